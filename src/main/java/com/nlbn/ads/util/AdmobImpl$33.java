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
class AdmobImpl$33 extends AdListener {
    public final NativeCallback val$adCallback;
    public final NativeAdView val$adView;
    public final NativeAdView val$adViewHigh;
    public final AdmobImpl this$0;
    public final Context val$context;
    public final ViewGroup val$container;
    public final String val$id;

    public AdmobImpl$33(AdmobImpl this$0, NativeCallback nativeCallback, ViewGroup viewGroup, Context context, String str, NativeAdView nativeAdView, NativeAdView nativeAdView2) {
        this.this$0 = this$0;
        this.val$adCallback = nativeCallback;
        this.val$container = viewGroup;
        this.val$context = context;
        this.val$id = str;
        this.val$adView = nativeAdView;
        this.val$adViewHigh = nativeAdView2;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // A new observer is added per click and removes itself on the next process resume.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AdmobImpl$33$1(this));
        if (this.this$0.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // The click is logged under the ad unit id passed to this load.
        FirebaseUtil.logUserClickAd(this.val$context, this.val$id);
        if (this.val$adCallback != null) {
            this.val$adCallback.onAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "NativeAd onAdFailedToLoad: " + loadAdError.getMessage());
        this.val$adCallback.onAdFailedToLoad();
        // On failure the container is emptied, so no placeholder or earlier ad view stays visible.
        this.val$container.removeAllViews();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.val$adCallback.onAdImpression();
    }
}
