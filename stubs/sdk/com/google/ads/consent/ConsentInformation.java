/* Stand-in for the Google consent SDK, which cannot be had here: it keeps the status on the device. */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Keeps the consent status in private preferences; consent applies where the locale's country is in the EEA or the UK. */
public class ConsentInformation {
    static final String PREFERENCES = "consent";
    static final String STATUS = "status";
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "GB", "NO", "LI", "IS");

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Whether the user is in the consent region. */
    public boolean isRequestLocationInEeaOrUnknown() {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return EEA.contains(locale.getCountry());
    }

    /** Reports the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Ignores publisherIds and asks no server; the consent SDK fetches status and region
        // online.
        listener.onConsentInfoUpdated(getStatus());
    }

    ConsentStatus getStatus() {
        return ConsentStatus.valueOf(preferences().getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    void setStatus(ConsentStatus status) {
        preferences().edit().putString(STATUS, status.name()).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
