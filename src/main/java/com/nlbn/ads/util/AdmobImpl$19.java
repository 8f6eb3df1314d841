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
class AdmobImpl$19 extends AdListener {
    public final AdmobImpl this$0;
    public final NativeCallback val$callback;
    public final Context val$context;
    public final String val$adUnitId;
    public final int val$layoutId;

    public AdmobImpl$19(AdmobImpl admobImpl, NativeCallback nativeCallback, Context context, String str, int i) {
        this.this$0 = admobImpl;
        this.val$callback = nativeCallback;
        this.val$context = context;
        this.val$adUnitId = str;
        this.val$layoutId = i;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // The process lifecycle is used so that the reload waits for the whole app to resume, not
        // a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            private void reloadNativeAdFullScreen(Context context, String str, int i, NativeCallback nativeCallback) {
                // The same guards as other reloads apply: a non-null context, no purchase, ads
                // enabled globally, and canReloadAds().
                if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.adsEnabled && AdmobImpl$19.this.this$0.canReloadAds()) {
                    AdmobImpl$19.this.this$0.loadNativeAdFullScreen(context, str, i, nativeCallback);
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
                        reloadNativeAdFullScreen(AdmobImpl$19.this.val$context, AdmobImpl$19.this.val$adUnitId, AdmobImpl$19.this.val$layoutId, AdmobImpl$19.this.val$callback);
                    }
                }, 1000);
            }
        });
        // When the flag is set, the app-open ad is kept from showing on return from the clicked
        // ad.
        if (this.this$0.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        FirebaseUtil.logUserClickAd(this.val$context, this.val$adUnitId);
        if (this.val$callback != null) {
            this.val$callback.onAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "NativeAd onAdFailedToLoad: " + loadAdError.getMessage());
        this.val$callback.onAdFailedToLoad();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        this.val$callback.onAdImpression();
    }
}
