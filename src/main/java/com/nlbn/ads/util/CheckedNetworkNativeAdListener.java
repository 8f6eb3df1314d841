/*
 * Handles the events of one native load made through loadAndShowNativeWithCheckingNetworkType. A
 * click adds a CheckedNetworkNativeReloadObserver that repeats that load later, may keep the
 * app-open ad from showing on return, logs the click and forwards it. Failure and impression are
 * forwarded to the NativeCallback. The final fields are exactly the arguments that load needs, and
 * the observer reads them back when it reloads.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.NativeCallback;

/**
 * Listener for one native ad load. It carries every argument needed to repeat the same load after
 * a click.
 */
class CheckedNetworkNativeAdListener extends AdListener {
    public final NativeCallback adCallback;
    public final NativeAdView adView;
    public final NativeAdView adViewHigh;
    public final AdmobImpl admob;
    public final Context context;
    public final ViewGroup container;
    public final String id;

    /**
     * adView and adViewHigh are only kept so they can be handed back to the reload; this class
     * never touches them.
     */
    public CheckedNetworkNativeAdListener(AdmobImpl admob, NativeCallback nativeCallback, ViewGroup viewGroup, Context context, String id, NativeAdView adView, NativeAdView adViewHigh) {
        this.admob = admob;
        this.adCallback = nativeCallback;
        this.container = viewGroup;
        this.context = context;
        this.id = id;
        this.adView = adView;
        this.adViewHigh = adViewHigh;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // A new observer is added per click and removes itself on the next process resume.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new CheckedNetworkNativeReloadObserver(this));
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // The click is logged under the ad unit id passed to this load.
        FirebaseUtil.logUserClickAd(this.context, this.id);
        // adCallback may be null only on the click path. onAdFailedToLoad and onAdImpression call
        // it without a check, so a load that can fail or record an impression needs a non-null
        // callback.
        if (this.adCallback != null) {
            this.adCallback.onAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "NativeAd onAdFailedToLoad: " + loadAdError.getMessage());
        this.adCallback.onAdFailedToLoad();
        // On failure the container is emptied, so no placeholder or earlier ad view stays visible.
        this.container.removeAllViews();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.adCallback.onAdImpression();
    }
}
