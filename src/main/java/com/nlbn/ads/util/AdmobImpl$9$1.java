package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nlbn.ads.callback.AdCallback;

/**
 * Callback for the splash load over a list of ad units. On failure it drops the head ad unit and
 * retries with the next one.
 */
class AdmobImpl$9$1 extends InterstitialAdLoadCallback {
    public final AdmobImpl$9 this$1;

    public AdmobImpl$9$1(AdmobImpl$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.this$1.this$0.interstitialSplash = interstitialAd;
        AppOpenManager.getInstance().disableAppResume();
        final Context appContext = this.this$1.val$appContext;
        final AdCallback adCallback = this.this$1.val$adCallback;
        interstitialAd.setOnPaidEventListener(adValue -> {
            Helper.trackAdRevenue(appContext, adValue.getValueMicros());
            Log.d("Admob", "OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
            FirebaseUtil.logPaidAdImpression(appContext, adValue, interstitialAd.getAdUnitId(), AdType.INTERSTITIAL);
            // Revenue reaches the caller in micros, widened to double without scaling.
            adCallback.onEarnRevenue((double) adValue.getValueMicros());
        });
        this.this$1.this$0.showInterstitialSplash(this.this$1.val$adCallback, (Activity) this.this$1.val$appContext);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The shared list is changed in place, and index 0 is always the id just tried. With 3
        // ids, failures shrink it 3→2→1→0, and only the last failure reaches the caller.
        this.this$1.val$adUnits.remove(0);
        if (this.this$1.val$adUnits.size() == 0) {
            this.this$1.this$0.interstitialSplash = null;
            this.this$1.val$adCallback.onAdFailedToLoad(loadAdError);
            this.this$1.val$adCallback.onNextAction();
            return;
        }
        // Retries the remaining ids, passing 100 as the third argument.
        this.this$1.this$0.loadSplashInterAdsFloor(this.this$1.val$appContext, this.this$1.val$adUnits, 100, this.this$1.val$adCallback);
    }
}
