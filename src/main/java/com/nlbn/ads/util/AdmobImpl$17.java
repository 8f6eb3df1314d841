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
class AdmobImpl$17 implements NativeAd.OnNativeAdLoadedListener {
    public final Context val$context;
    public final String val$adUnitId;
    public final NativeCallback val$callback;

    public AdmobImpl$17(Context context, NativeCallback nativeCallback, String str) {
        this.val$context = context;
        this.val$adUnitId = str;
        this.val$callback = nativeCallback;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
        // The listener is set before onNativeAdLoaded, so it is already in place when the caller
        // displays the ad.
        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public final void onPaidEvent(@NonNull AdValue adValue) {
                Helper.trackAdRevenue(AdmobImpl$17.this.val$context, adValue.getValueMicros());
                Log.d("Admob", "OnPaidEvent getInterstitalAds:" + adValue.getValueMicros());
                FirebaseUtil.logPaidAdImpression(AdmobImpl$17.this.val$context, adValue, AdmobImpl$17.this.val$adUnitId, AdType.NATIVE);
                // Revenue is passed in micros as a double, not as a currency amount.
                AdmobImpl$17.this.val$callback.onEarnRevenue((double) adValue.getValueMicros());
            }
        });
        this.val$callback.onNativeAdLoaded(nativeAd);
    }
}
