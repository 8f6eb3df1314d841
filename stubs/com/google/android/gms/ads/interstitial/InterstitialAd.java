/*
 * Stand-in for Google Mobile Ads' InterstitialAd. load() answers later on the main looper: no fill
 * unless MobileAds.fillLoadsForTests is on, then a blank ad whose show() reports shown, then
 * dismissed; firePaidEvent() hands an AdValue to its OnPaidEventListener.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(loadCallback, () -> new InterstitialAd(adUnitId));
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
     * The activity is ignored and nothing is drawn, whereas the SDK presents the ad full screen
     * over that activity.
     */
    public void show(Activity activity) {
        MobileAds.showBlank(fullScreenContentCallback, null);
    }

    /** Stand-in only: reports a paid impression, as the SDK does when the ad earns. */
    public void firePaidEvent(AdValue adValue) {
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(adValue);
        }
    }
}
