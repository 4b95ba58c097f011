/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ads are fetched. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
