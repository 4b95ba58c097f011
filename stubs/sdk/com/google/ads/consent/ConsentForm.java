/* Stand-in for the Google consent SDK, which cannot be had here: it keeps the status on the device. */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

/** A dialog that asks for personalised or non-personalised ads, stores the answer and reports it. */
public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void load() {
        // Reports the form as loaded at once and on the calling thread, where the consent SDK
        // loads its form in a web view and reports load or error later.
        listener.onConsentFormLoaded();
    }

    public void show() {
        // Shows a plain AlertDialog, unlike the SDK, which shows its form in a web view.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage("May ads be personalised? Privacy policy: " + privacyUrl)
                .setCancelable(false);
        if (personalizedOption) {
            dialog.setPositiveButton("Personalised", new Choice(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            dialog.setNegativeButton("Non-personalised", new Choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    private class Choice implements DialogInterface.OnClickListener {
        private final ConsentStatus status;

        Choice(ConsentStatus status) {
            this.status = status;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ConsentInformation.getInstance(context).setStatus(status);
            listener.onConsentFormClosed(status, false);
        }
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
