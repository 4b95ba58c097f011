/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ads are fetched. */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onAdFailedToShow(int errorCode) {
    }
}
