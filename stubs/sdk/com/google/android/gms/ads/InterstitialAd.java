/* Stand-in for the Google Mobile Ads SDK, an ad service that is not run here: no ads are fetched. */
package com.google.android.gms.ads;

import android.content.Context;

/** Loads at once; showing it counts a show and reports the close to its listener. */
public class InterstitialAd {
    private String adUnitId;
    private AdRequest request;
    private AdListener listener;
    private boolean loaded;
    private int shows;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; the user closes it at once. */
    public void show() {
        // Counts even when not loaded; the SDK then shows nothing.
        loaded = false;
        shows++;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public int getShowCount() {
        return shows;
    }

    public AdRequest getRequest() {
        return request;
    }
}
