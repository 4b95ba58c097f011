/* Stand-in for the Google Mobile Ads SDK, an ad service that is not run here: no ads are fetched. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean initialized;

    /** Initialises the SDK and reports completion at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Initialises the SDK with an application id. */
    public static void initialize(Context context, String applicationId) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
