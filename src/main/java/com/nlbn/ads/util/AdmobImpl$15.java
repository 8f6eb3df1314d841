package com.nlbn.ads.util;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.nlbn.ads.callback.RewardCallback;

/**
 * Forwards the earned reward to the caller. With a null callback the reward is dropped.
 */
class AdmobImpl$15 implements OnUserEarnedRewardListener {
    public final RewardCallback val$callback;

    public AdmobImpl$15(RewardCallback rewardCallback) {
        this.val$callback = rewardCallback;
    }

    @Override
    public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        if (this.val$callback != null) {
            this.val$callback.onEarnedReward(rewardItem);
        }
    }
}
