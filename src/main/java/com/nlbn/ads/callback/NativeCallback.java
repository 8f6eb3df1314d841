/*
 * Hooks for a native ad request; every body is empty, so a subclass overrides only the events it
 * reacts to and the rest are ignored.
 */
package com.nlbn.ads.callback;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Events of a native ad load. Callers override the ones they need.
 */
public class NativeCallback {
    public void onNativeAdLoaded(NativeAd nativeAd) {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    /** Revenue of one paid impression, in micros. */
    public void onEarnRevenue(double valueMicros) {
    }
}
