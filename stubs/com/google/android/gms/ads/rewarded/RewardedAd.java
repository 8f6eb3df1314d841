/*
 * Stand-in for Google Mobile Ads' RewardedAd. load() answers later on the main looper: no fill
 * unless MobileAds.fillLoadsForTests is on, then a blank ad whose show() reports shown, grants a
 * reward of 1 "reward", then reports dismissed; firePaidEvent() hands an AdValue to its
 * OnPaidEventListener.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(loadCallback, () -> new RewardedAd(adUnitId));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * The activity is ignored and the reward is fixed here, whereas the SDK shows the ad and
     * grants the reward set up for its ad unit.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.showBlank(fullScreenContentCallback, () -> rewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "reward";
            }
        }));
    }

    /** Stand-in only: reports a paid impression, as the SDK does when the ad earns. */
    public void firePaidEvent(AdValue adValue) {
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(adValue);
        }
    }
}
