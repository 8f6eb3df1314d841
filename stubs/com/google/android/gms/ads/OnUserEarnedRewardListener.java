/* Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told of a reward from a rewarded ad. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
