/*
 * Relays the ad events of one full-screen native ad to a NativeCallback, and reloads the same ad
 * after a click. The click handler registers a one-shot observer on the process lifecycle. When
 * the app resumes, that observer removes itself and posts a delayed task on the main thread, which
 * calls AdmobImpl.loadNativeAdFullScreen with the values captured in this listener's fields.
 * Clicks also touch the AppOpenManager singleton and the click log.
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
 * Listener for a full-screen native ad. A click schedules a full-screen reload with the same unit
 * id, layout and callback once the app is back in the foreground.
 */
class NativeFullScreenAdListener extends AdListener {
    /**
     * Shared AdmobImpl: its disableAdResumeOnClick flag and canReloadAds() decide what a click
     * does, and it performs the reload.
     */
    public final AdmobImpl admob;
    /**
     * Clicks check this for null, but the failure and impression handlers call it directly.
     */
    public final NativeCallback callback;
    public final Context context;
    public final String adUnitId;
    public final int layoutId;

    public NativeFullScreenAdListener(AdmobImpl admobImpl, NativeCallback nativeCallback, Context context, String adUnitId, int layoutId) {
        this.admob = admobImpl;
        this.callback = nativeCallback;
        this.context = context;
        this.adUnitId = adUnitId;
        this.layoutId = layoutId;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // The process lifecycle is used so that the reload waits for the whole app to resume, not
        // a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            // Takes its inputs as parameters, and the delayed task passes in the outer fields, so
            // the reload uses exactly what the listener was built with.
            private void reloadNativeAdFullScreen(Context context, String adUnitId, int layoutId, NativeCallback nativeCallback) {
                // The same guards as other reloads apply: a non-null context, no purchase, ads
                // enabled globally, and canReloadAds().
                if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.adsEnabled && NativeFullScreenAdListener.this.admob.canReloadAds()) {
                    // Arguments go in loadNativeAdFullScreen's order: context, unit id, layout,
                    // then callback.
                    NativeFullScreenAdListener.this.admob.loadNativeAdFullScreen(context, adUnitId, layoutId, nativeCallback);
                }
            }

            @Override
            public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
                // Unregistered first, so the reload runs once per click instead of on every later
                // resume.
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                // A one-second delay (1000 ms) on the main thread comes before the reload.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The outer fields are read when the task runs, one second after the
                        // resume, not at click time; they are final, so the values are the same
                        // either way.
                        reloadNativeAdFullScreen(NativeFullScreenAdListener.this.context, NativeFullScreenAdListener.this.adUnitId, NativeFullScreenAdListener.this.layoutId, NativeFullScreenAdListener.this.callback);
                    }
                }, 1000);
            }
        });
        // When the flag is set, the app-open ad is kept from showing on return from the clicked
        // ad.
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // The click is logged under this listener's unit id whether or not a callback was
        // supplied.
        FirebaseUtil.logUserClickAd(this.context, this.adUnitId);
        if (this.callback != null) {
            this.callback.onAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "NativeAd onAdFailedToLoad: " + loadAdError.getMessage());
        // A failed load only logs and notifies; nothing here schedules a retry.
        this.callback.onAdFailedToLoad();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.callback.onAdImpression();
    }
}
