package com.nlbn.ads.util;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nlbn.ads.callback.AdCallback;

import java.util.List;

/**
 * Deferred list-based splash load that tries the first ad unit. The list must not be empty, or
 * get(0) throws IndexOutOfBoundsException.
 */
class AdmobImpl$9 implements Runnable {
    public final List val$adUnits;
    public final AdCallback val$adCallback;
    public final Context val$appContext;
    public final AdmobImpl this$0;

    public AdmobImpl$9(AdmobImpl this$0, Context context, List list, AdCallback adCallback) {
        this.this$0 = this$0;
        this.val$appContext = context;
        this.val$adUnits = list;
        this.val$adCallback = adCallback;
    }

    @Override
    public final void run() {
        InterstitialAd.load(this.val$appContext, (String) this.val$adUnits.get(0), AdmobImpl.buildAdRequest(), new AdmobImpl$9$1(this));
    }
}
