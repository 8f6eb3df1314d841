package com.nlbn.ads.util;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nlbn.ads.callback.AdCallback;

/**
 * Deferred single-id splash interstitial load. The context must be an Activity because the load
 * callback casts it when showing.
 */
class AdmobImpl$7 implements Runnable {
    public final AdCallback val$adCallback;
    public final Context val$appContext;
    public final String val$id;
    public final AdmobImpl this$0;

    public AdmobImpl$7(AdmobImpl this$0, Context context, String str, AdCallback adCallback) {
        this.this$0 = this$0;
        this.val$appContext = context;
        this.val$id = str;
        this.val$adCallback = adCallback;
    }

    @Override
    public final void run() {
        // Each run builds a fresh ad request.
        InterstitialAd.load(this.val$appContext, this.val$id, AdmobImpl.buildAdRequest(), new AdmobImpl$7$1(this));
    }
}
