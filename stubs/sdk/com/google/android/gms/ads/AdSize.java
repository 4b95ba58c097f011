/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ads are fetched. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Medium rectangle. */
    public static final AdSize e = new AdSize(300, 250);
    /** Smart banner. */
    public static final AdSize g = new AdSize(-1, 50);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    /** Height in pixels on this device. */
    public int a(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density);
    }
}
