/*
 * Captures one attempt of the list-based splash load so it can run later. run loads the first id
 * still in the list, and FloorSplashLoadCallback removes that id on failure.
 */
package com.nlbn.ads.util;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nlbn.ads.callback.AdCallback;

import java.util.List;

/**
 * Deferred list-based splash load that tries the first ad unit. The list must not be empty, or
 * get(0) throws IndexOutOfBoundsException.
 */
class FloorSplashLoadTask implements Runnable {
    public final List<String> adUnits;
    public final AdCallback adCallback;
    public final Context context;
    public final AdmobImpl admob;

    public FloorSplashLoadTask(AdmobImpl admob, Context context, List<String> adUnits, AdCallback adCallback) {
        this.admob = admob;
        this.context = context;
        // The list is stored by reference, not copied, so the callback's removals are seen by the
        // next attempt.
        this.adUnits = adUnits;
        this.adCallback = adCallback;
    }

    @Override
    public final void run() {
        InterstitialAd.load(this.context, this.adUnits.get(0), AdmobImpl.buildAdRequest(), new FloorSplashLoadCallback(this));
    }
}
