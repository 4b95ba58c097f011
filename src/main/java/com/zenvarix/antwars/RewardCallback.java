/*
 * Passes the Google Mobile Ads rewarded-ad earn event on to onRewardGranted, an empty hook that
 * subclasses override to grant the reward.
 */
package com.zenvarix.antwars;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RewardCallback extends RewardedAdCallback {
    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // User earned reward.
        onRewardGranted();
    }

    public void onRewardGranted() {

    }
}
