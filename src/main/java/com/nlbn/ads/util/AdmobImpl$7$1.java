package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for a single-id splash interstitial. It shows the ad as soon as it loads, with no
 * timeout check.
 */
class AdmobImpl$7$1 extends InterstitialAdLoadCallback {
    public final AdmobImpl$7 this$1;

    public AdmobImpl$7$1(AdmobImpl$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.this$1.this$0.interstitialSplash = interstitialAd;
        // App resume ads are turned off before this interstitial is shown.
        AppOpenManager.getInstance().disableAppResume();
        this.this$1.this$0.isInterstitialLoading = false;
        if (this.this$1.this$0.interstitialSplash != null) {
            final Context appContext = this.this$1.val$appContext;
            this.this$1.this$0.interstitialSplash.setOnPaidEventListener(adValue -> {
                Helper.trackAdRevenue(appContext, adValue.getValueMicros());
                FirebaseUtil.logPaidAdImpression(appContext, adValue, interstitialAd.getAdUnitId(), AdType.BANNER);
            });
        }
        // val$appContext is cast to Activity, so the caller must pass an Activity context or this
        // throws ClassCastException.
        this.this$1.this$0.showInterstitialSplash(this.this$1.val$adCallback, (Activity) this.this$1.val$appContext);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Clears any earlier splash ad, so a failed load leaves nothing stale to show.
        this.this$1.this$0.interstitialSplash = null;
        this.this$1.val$adCallback.onAdFailedToLoad(loadAdError);
        this.this$1.val$adCallback.onNextAction();
    }
}
