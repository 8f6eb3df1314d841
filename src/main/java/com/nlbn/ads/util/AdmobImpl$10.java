package com.nlbn.ads.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nlbn.ads.callback.AdCallback;

/**
 * Load callback for an interstitial. It hands the loaded ad to the caller and attaches revenue
 * reporting to that ad.
 */
class AdmobImpl$10 extends InterstitialAdLoadCallback {
    public final AdCallback val$callback;
    public final Context val$context;

    public AdmobImpl$10(Context context, AdCallback adCallback) {
        this.val$callback = adCallback;
        this.val$context = context;
    }

    @Override
    public final void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
        if (this.val$callback != null) {
            this.val$callback.onInterstitialLoad(interstitialAd);
        }
        // The listener is attached after the caller receives the ad. Each paid impression is then
        // recorded, logged to Firebase under this ad's unit id, and forwarded.
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public final void onPaidEvent(@NonNull AdValue adValue) {
                Helper.trackAdRevenue(AdmobImpl$10.this.val$context, adValue.getValueMicros());
                Log.d("Admob", "OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
                FirebaseUtil.logPaidAdImpression(AdmobImpl$10.this.val$context, adValue, interstitialAd.getAdUnitId(), AdType.INTERSTITIAL);
                // Revenue is passed in micros, cast to double: 1500 micros arrives as 1500.0.
                if (AdmobImpl$10.this.val$callback != null) {
                    AdmobImpl$10.this.val$callback.onEarnRevenue((double) adValue.getValueMicros());
                }
            }
        });
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("Admob", loadAdError.getMessage());
        if (this.val$callback != null) {
            this.val$callback.onAdFailedToLoad(loadAdError);
            // Failure still ends with onNextAction, so the caller goes on without an ad.
            this.val$callback.onNextAction();
        }
    }
}
