/* Stand-in for the Google consent SDK, which cannot be had here: it keeps the status on the device. */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** The form loaded. */
    public void a() {
    }

    /** The form closed with the user's choice. */
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** The form failed. */
    public void a(String errorDescription) {
    }

    /** The form opened. */
    public void b() {
    }
}
