/*
 * Finishes a single-id splash load run by DelayedSplashLoadTask. On success it stores the ad in
 * AdmobImpl.interstitialSplash, disables app resume, clears isInterstitialLoading, attaches
 * revenue reporting and shows the ad through showInterstitialSplash. On failure it clears the
 * stored ad and then sends onAdFailedToLoad followed by onNextAction. All shared state lives on
 * the task's AdmobImpl.
 */
package com.nlbn.ads.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for a single-id splash interstitial. It shows the ad as soon as it loads, with no
 * timeout check.
 */
class DelayedSplashLoadCallback extends InterstitialAdLoadCallback {
    public final DelayedSplashLoadTask task;

    public DelayedSplashLoadCallback(DelayedSplashLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.task.admob.interstitialSplash = interstitialAd;
        // App resume ads are turned off before this interstitial is shown.
        AppOpenManager.getInstance().disableAppResume();
        // isInterstitialLoading is cleared only on success; the failure path leaves it as it is.
        this.task.admob.isInterstitialLoading = false;
        if (this.task.admob.interstitialSplash != null) {
            // Each paid impression goes to the application revenue hooks and to Firebase. It is
            // not forwarded to adCallback.onEarnRevenue, unlike the list-based splash load.
            this.task.admob.interstitialSplash.setOnPaidEventListener(adValue -> {
                Helper.trackAdRevenue(this.task.context, adValue.getValueMicros());
                FirebaseUtil.logPaidAdImpression(this.task.context, adValue, interstitialAd.getAdUnitId(), AdType.BANNER);
            });
        }
        // The context is cast to Activity, so the caller must pass an Activity context or this
        // throws ClassCastException.
        this.task.admob.showInterstitialSplash(this.task.adCallback, (Activity) this.task.context);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clears any earlier splash ad, so a failed load leaves nothing stale to show.
        this.task.admob.interstitialSplash = null;
        this.task.adCallback.onAdFailedToLoad(loadAdError);
        this.task.adCallback.onNextAction();
    }
}
