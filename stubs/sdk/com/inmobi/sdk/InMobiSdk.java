/* Stand-in for the InMobi SDK, which cannot be had here: it only records the calls made to it. */
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    private static String accountId;
    private static JSONObject gdprConsent;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }

    public static boolean isInitialized() {
        return accountId != null;
    }

    public static JSONObject getGDPRConsent() {
        return gdprConsent;
    }
}
