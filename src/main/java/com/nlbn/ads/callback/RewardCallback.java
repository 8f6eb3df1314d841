/*
 * Receives the reward item once the user has earned it.
 */
package com.nlbn.ads.callback;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Events of a rewarded ad show.
 */
public class RewardCallback {
    public void onEarnedReward(RewardItem rewardItem) {
    }
}
