/*
 * Completes an interstitial load for a caller that shows the ad itself. On success it passes the
 * ad to onInterstitialLoad and wires the ad's paid events to the application revenue hooks, to
 * Firebase and to onEarnRevenue. On failure it reports the error and then sends onNextAction. With
 * a null callback, revenue reporting is still attached and failures are only logged.
 */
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
class InterLoadCallback extends InterstitialAdLoadCallback {
    public final AdCallback callback;
    public final Context context;

    /**
     * The context is captured by the paid-event listener, so it stays referenced as long as the
     * loaded ad keeps that listener.
     */
    public InterLoadCallback(Context context, AdCallback adCallback) {
        this.callback = adCallback;
        this.context = context;
    }

    @Override
    public final void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
        if (this.callback != null) {
            this.callback.onInterstitialLoad(interstitialAd);
        }
        // The listener is attached after the caller receives the ad. Each paid impression is then
        // recorded, logged to Firebase under this ad's unit id, and forwarded.
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public final void onPaidEvent(@NonNull AdValue adValue) {
                // Revenue tracking and Firebase logging run even when callback is null; only the
                // forward to onEarnRevenue depends on it.
                Helper.trackAdRevenue(InterLoadCallback.this.context, adValue.getValueMicros());
                Log.d("Admob", "OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
                FirebaseUtil.logPaidAdImpression(InterLoadCallback.this.context, adValue, interstitialAd.getAdUnitId(), AdType.INTERSTITIAL);
                // Revenue is passed in micros, as a double: 1500 micros arrives as 1500.0.
                if (InterLoadCallback.this.callback != null) {
                    InterLoadCallback.this.callback.onEarnRevenue(adValue.getValueMicros());
                }
            }
        });
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("Admob", loadAdError.getMessage());
        if (this.callback != null) {
            this.callback.onAdFailedToLoad(loadAdError);
            // Failure still ends with onNextAction, so the caller goes on without an ad.
            this.callback.onNextAction();
        }
    }
}
