/*
 * Receives each loaded native ad and wires the ad's paid events to the application revenue hooks,
 * to Firebase under the stored unit id, and to the caller's onEarnRevenue. It then passes the ad
 * to onNativeAdLoaded. callback must be non-null, because both the load and every paid event call
 * it without a check.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.nlbn.ads.callback.NativeCallback;

/**
 * Receives a loaded native ad, attaches revenue reporting, then hands the ad to the caller.
 */
class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Context context;
    public final String adUnitId;
    public final NativeCallback callback;

    /**
     * The context is used only for revenue tracking and Firebase logging on paid events.
     */
    public NativeAdLoadedListener(Context context, NativeCallback nativeCallback, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.callback = nativeCallback;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
        // The listener is set before onNativeAdLoaded, so it is already in place when the caller
        // displays the ad.
        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public final void onPaidEvent(@NonNull AdValue adValue) {
                Helper.trackAdRevenue(NativeAdLoadedListener.this.context, adValue.getValueMicros());
                Log.d("Admob", "OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
                // The unit id logged is the one given to the constructor; the interstitial
                // callbacks read theirs from the ad instead.
                FirebaseUtil.logPaidAdImpression(NativeAdLoadedListener.this.context, adValue, NativeAdLoadedListener.this.adUnitId, AdType.NATIVE);
                // Revenue is passed in micros as a double, not as a currency amount.
                NativeAdLoadedListener.this.callback.onEarnRevenue(adValue.getValueMicros());
            }
        });
        this.callback.onNativeAdLoaded(nativeAd);
    }
}
