/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ads are fetched. */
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

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdRequest request) {
        this.request = request;
        loaded = true;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad; the user closes it at once. */
    public void b() {
        loaded = false;
        shows++;
        if (listener != null) {
            listener.c();
        }
    }

    public int getShowCount() {
        return shows;
    }

    public AdRequest getRequest() {
        return request;
    }
}
