/* Stand-in for the Google consent SDK, which cannot be had here: it keeps the status on the device. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The stored status was read. */
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    /** The update failed. */
    void onFailedToUpdateConsentInfo(String errorDescription);
}
