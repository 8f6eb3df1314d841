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
class AdmobImpl$18 extends AdListener {
    public final AdmobImpl this$0;
    public final NativeCallback val$callback;
    public final Context val$context;
    public final String val$adUnitId;
    public final int val$layoutId;

    public AdmobImpl$18(AdmobImpl admobImpl, NativeCallback nativeCallback, Context context, String str, int i) {
        this.this$0 = admobImpl;
        this.val$callback = nativeCallback;
        this.val$context = context;
        this.val$adUnitId = str;
        this.val$layoutId = i;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Registered on the process lifecycle, so onResume means the whole app is back in the
        // foreground after the click.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            private void reloadNativeAd(Context context, String str, int i, NativeCallback nativeCallback) {
                // The reload is skipped if the context is null, the user has purchased, ads are
                // globally off, or canReloadAds() refuses.
                if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.adsEnabled && AdmobImpl$18.this.this$0.canReloadAds()) {
                    AdmobImpl$18.this.this$0.loadNativeAd(context, str, nativeCallback, i);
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
                        reloadNativeAd(AdmobImpl$18.this.val$context, AdmobImpl$18.this.val$adUnitId, AdmobImpl$18.this.val$layoutId, AdmobImpl$18.this.val$callback);
                    }
                }, 1000);
            }
        });
        // When the flag is set, the app-open ad is kept from appearing on return from the clicked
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
