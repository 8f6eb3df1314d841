/*
 * Relays a native ad's events to a NativeCallback, keeping the layout id so that a reload after a
 * click builds the same view. The click handler places a self-removing observer on the process
 * lifecycle. On the next app resume it posts a one-second delayed task that calls
 * AdmobImpl.loadNativeAd, provided the purchase, global-enable and canReloadAds checks pass at
 * that moment. Failure and impression events go straight to the callback.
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
 * Native ad listener that also carries a layout id. A reload after a click uses the same unit id,
 * layout and callback.
 */
class NativeLayoutAdListener extends AdListener {
    /**
     * Supplies the reload gate canReloadAds(), the disableAdResumeOnClick flag and the
     * loadNativeAd call used by the reload.
     */
    public final AdmobImpl admob;
    /**
     * Null is tolerated only in onAdClicked; the other handlers call it unchecked.
     */
    public final NativeCallback callback;
    public final Context context;
    public final String adUnitId;
    public final int layoutId;

    public NativeLayoutAdListener(AdmobImpl admobImpl, NativeCallback nativeCallback, Context context, String adUnitId, int layoutId) {
        this.admob = admobImpl;
        this.callback = nativeCallback;
        this.context = context;
        this.adUnitId = adUnitId;
        this.layoutId = layoutId;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Registered on the process lifecycle, so onResume means the whole app is back in the
        // foreground after the click.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            // The checks run when the delayed task fires, so a purchase made while the user was
            // away from the app cancels the reload.
            private void reloadNativeAd(Context context, String adUnitId, int layoutId, NativeCallback nativeCallback) {
                // The reload is skipped if the context is null, the user has purchased, ads are
                // globally off, or canReloadAds() refuses.
                if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.adsEnabled && NativeLayoutAdListener.this.admob.canReloadAds()) {
                    // loadNativeAd takes the callback before the layout id, the reverse of the
                    // full-screen variant's order.
                    NativeLayoutAdListener.this.admob.loadNativeAd(context, adUnitId, nativeCallback, layoutId);
                }
            }

            @Override
            public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                // Removed before scheduling, so one click leads to at most one reload.
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                // Waits 1000 ms on the main thread before reloading.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Forwards the listener's construction-time values, so every reload after
                        // a click targets the same unit and layout.
                        reloadNativeAd(NativeLayoutAdListener.this.context, NativeLayoutAdListener.this.adUnitId, NativeLayoutAdListener.this.layoutId, NativeLayoutAdListener.this.callback);
                    }
                }, 1000);
            }
        });
        // When the flag is set, the app-open ad is kept from appearing on return from the clicked
        // ad.
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // Logging happens after the reload is scheduled and is independent of whether a callback
        // exists.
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
}
