/*
 * Base listener for interstitial flows, with empty bodies so a subclass overrides only what it
 * needs. When AdmobImpl.showInterAds skips a show, it calls onAdClosed and then onNextAction, so
 * onNextAction is where the caller continues.
 */
package com.nlbn.ads.callback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Events of an interstitial load and show. Callers override the ones they need; every flow ends
 * with onNextAction, whether an ad was shown or not.
 */
public class AdCallback {
    public void onNextAction() {
    }

    public void onAdClosed() {
    }

    public void onAdClosedByUser() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onInterstitialLoad(InterstitialAd interstitialAd) {
    }

    /** Revenue of one paid impression, in micros. */
    public void onEarnRevenue(double valueMicros) {
    }
}
