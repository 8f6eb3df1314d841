/*
 * Turns a native-ad click into one reload of the same ad. CheckedNetworkNativeAdListener registers
 * this observer on the process lifecycle. The next onResume unregisters it and posts a delayed
 * task. That task calls loadAndShowNativeWithCheckingNetworkType with the listener's context, id,
 * container, both ad views and callback. The observer keeps no state besides the listener, so
 * every reload goes into the views captured at the original load.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.billing.AppPurchase;
import com.nlbn.ads.callback.NativeCallback;

/**
 * One-shot process lifecycle observer added when a native ad is clicked. It reloads into the same
 * container with the same ad views and callback.
 */
class CheckedNetworkNativeReloadObserver implements DefaultLifecycleObserver {
    public final CheckedNetworkNativeAdListener listener;

    public CheckedNetworkNativeReloadObserver(CheckedNetworkNativeAdListener listener) {
        this.listener = listener;
    }

    // Reloads the native ad once the user is back from a clicked ad
    private void reloadNativeIfAllowed(Context context, String id, ViewGroup container, NativeAdView adView, NativeAdView adViewHigh, NativeCallback adCallback) {
        // reloadAdsAfterClick is static, so it gates banner and native click reloads alike.
        // canReloadAds is then asked on the listener's own AdmobImpl instance, and only after the
        // earlier checks pass.
        if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.reloadAdsAfterClick) {
            if (this.listener.admob.canReloadAds()) {
                this.listener.admob.loadAndShowNativeWithCheckingNetworkType(context, id, container, adView, adViewHigh, adCallback);
            }
        }
    }

    /**
     * Pass-through override; resume is the only event this observer acts on.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        // Unregisters before scheduling, so only the first resume after a click triggers a reload.
        // Otherwise every later return to the foreground would load another native ad.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // The reload is delayed 1000 ms on the main looper. When it fires it rechecks the context,
        // purchase state, reloadAdsAfterClick and canReloadAds.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> reloadNativeIfAllowed(this.listener.context, this.listener.id, this.listener.container, this.listener.adView, this.listener.adViewHigh, this.listener.adCallback), 1000);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
