/* Stand-in for the Google Mobile Ads SDK, an ad service that is not run here: no ads are fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that remembers its last request. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }
}
