/*
 * Handles the events of a native ad loaded by unit id. A click adds an anonymous process-lifecycle
 * observer that reloads the same unit once, through AdmobImpl.loadNativeAd, after the app returns.
 * The click may also keep the app-open ad from showing, is logged, and is forwarded. Failure and
 * impression are forwarded to the NativeCallback. The observer is an inner class, so it reads
 * context, unit id, callback and admob from this listener instead of copying them. Unlike the
 * other click reloaders, it is gated on AdmobImpl.adsEnabled rather than reloadAdsAfterClick.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.nlbn.ads.billing.AppPurchase;
import com.nlbn.ads.callback.NativeCallback;

/**
 * Listener for a native ad loaded by unit id. A click schedules a reload of the same unit for when
 * the app comes back to the foreground.
 */
class NativeAdListener extends AdListener {
    public final AdmobImpl admob;
    public final NativeCallback callback;
    public final Context context;
    public final String adUnitId;

    /**
     * callback may be null only on the click path. onAdFailedToLoad and onAdImpression call it
     * without a check, so a load that can fail needs a non-null callback.
     */
    public NativeAdListener(Context context, NativeCallback nativeCallback, AdmobImpl admobImpl, String adUnitId) {
        this.admob = admobImpl;
        this.callback = nativeCallback;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        Log.e("Admob", "NativeAd onAdClicked ");
        // The observer is on the process lifecycle. onResume therefore fires when the whole app
        // returns after the click, not when one activity resumes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            // It takes its inputs as arguments, but its only caller passes this listener's own
            // fields.
            private void reloadNativeAd(Context context, String adUnitId, NativeCallback nativeCallback) {
                // The reload is skipped if the context is null, the user has purchased, ads are
                // globally off, or canReloadAds() refuses.
                if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.adsEnabled && NativeAdListener.this.admob.canReloadAds()) {
                    NativeAdListener.this.admob.loadNativeAd(context, adUnitId, nativeCallback);
                }
            }

            @Override
            public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                // The observer is removed first, so each click gives one reload rather than one on
                // every later resume.
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                // Waits 1000 ms on the main thread before reloading.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        reloadNativeAd(NativeAdListener.this.context, NativeAdListener.this.adUnitId, NativeAdListener.this.callback);
                    }
                }, 1000);
            }
        });
        // When the flag is set, the app-open ad is kept from showing on return from the clicked
        // ad.
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // The click is logged under the unit id this listener was built with.
        FirebaseUtil.logUserClickAd(this.context, this.adUnitId);
        if (this.callback != null) {
            this.callback.onAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "NativeAd onAdFailedToLoad: " + loadAdError.getMessage());
        this.callback.onAdFailedToLoad();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.callback.onAdImpression();
    }

    /**
     * Does nothing beyond the superclass; a successful load sends nothing to the callback from
     * here.
     */
    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
