/*
 * Handles one attempt of a splash load that walks a list of ad unit ids in order. Success stores
 * and shows the interstitial. Failure removes the id just tried and starts the next attempt
 * through AdmobImpl.loadSplashInterAdsFloor. The same list object is passed from attempt to
 * attempt, so it shrinks as the load proceeds.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Callback for the splash load over a list of ad units. On failure it drops the head ad unit and
 * retries with the next one.
 */
class FloorSplashLoadCallback extends InterstitialAdLoadCallback {
    public final FloorSplashLoadTask task;

    public FloorSplashLoadCallback(FloorSplashLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.task.admob.interstitialSplash = interstitialAd;
        AppOpenManager.getInstance().disableAppResume();
        interstitialAd.setOnPaidEventListener(adValue -> {
            Helper.trackAdRevenue(this.task.context, adValue.getValueMicros());
            Log.d("Admob", "OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
            FirebaseUtil.logPaidAdImpression(this.task.context, adValue, interstitialAd.getAdUnitId(), AdType.INTERSTITIAL);
            // Revenue reaches the caller in micros, without scaling.
            this.task.adCallback.onEarnRevenue(adValue.getValueMicros());
        });
        // The ad is shown as soon as it loads. The context must be an Activity, or the cast throws
        // ClassCastException.
        this.task.admob.showInterstitialSplash(this.task.adCallback, (Activity) this.task.context);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The shared list is changed in place, and index 0 is always the id just tried. With 3
        // ids, failures shrink it 3→2→1→0, and only the last failure reaches the caller.
        this.task.adUnits.remove(0);
        if (this.task.adUnits.size() == 0) {
            // The stored splash ad is cleared only once every id has failed, so this callback
            // sends the caller one failure and one onNextAction for the whole list.
            this.task.admob.interstitialSplash = null;
            this.task.adCallback.onAdFailedToLoad(loadAdError);
            this.task.adCallback.onNextAction();
            return;
        }
        // Retries the remaining ids, passing 100 as the third argument.
        this.task.admob.loadSplashInterAdsFloor(this.task.context, this.task.adUnits, 100, this.task.adCallback);
    }
}
