/* Stand-in for the MoPub SDK, which cannot be had here: it only records the calls made to it. */
package com.mopub.common;

import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static SdkConfiguration configuration;
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     SdkInitializationListener listener) {
        // Never calls the listener, unlike MoPub.
        configuration = sdkConfiguration;
    }

    public static boolean isSdkInitialized() {
        return configuration != null;
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
