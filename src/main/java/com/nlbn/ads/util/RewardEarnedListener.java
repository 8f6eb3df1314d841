/*
 * Passes the RewardItem from a rewarded ad to a RewardCallback unchanged, keeping no state of its
 * own.
 */
package com.nlbn.ads.util;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.nlbn.ads.callback.RewardCallback;

/**
 * Forwards the earned reward to the caller. With a null callback the reward is dropped.
 */
class RewardEarnedListener implements OnUserEarnedRewardListener {
    /**
     * Set once at construction; every reward of this listener goes only to it.
     */
    public final RewardCallback callback;

    public RewardEarnedListener(RewardCallback rewardCallback) {
        this.callback = rewardCallback;
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        if (this.callback != null) {
            this.callback.onEarnedReward(rewardItem);
        }
    }
}
