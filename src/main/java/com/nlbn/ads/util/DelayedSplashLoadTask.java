/*
 * Holds the arguments of one splash interstitial request so the load can be posted and run later.
 * run starts the load, and DelayedSplashLoadCallback reads the admob, context and adCallback
 * fields back from this task.
 */
package com.nlbn.ads.util;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nlbn.ads.callback.AdCallback;

/**
 * Deferred single-id splash interstitial load. The context must be an Activity because the load
 * callback casts it when showing.
 */
class DelayedSplashLoadTask implements Runnable {
    public final AdCallback adCallback;
    public final Context context;
    public final String id;
    public final AdmobImpl admob;

    /**
     * adCallback must be non-null, because the failure path calls it without a check.
     */
    public DelayedSplashLoadTask(AdmobImpl admob, Context context, String id, AdCallback adCallback) {
        this.admob = admob;
        this.context = context;
        this.id = id;
        this.adCallback = adCallback;
    }

    @Override
    public final void run() {
        // Each run builds a fresh ad request.
        InterstitialAd.load(this.context, this.id, AdmobImpl.buildAdRequest(), new DelayedSplashLoadCallback(this));
    }
}
