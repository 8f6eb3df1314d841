/*
 * Turns a banner click into one delayed reload. BannerAdListener adds this observer to the process
 * lifecycle; onResume removes it and posts a task to the main looper; that task calls
 * AdmobImpl.loadBannerView with the arguments the listener captured. The observer holds nothing
 * but the listener. The create, start, pause, stop and destroy overrides only call the interface
 * defaults, so resume is the only event that matters.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nlbn.ads.billing.AppPurchase;

/**
 * One-shot process lifecycle observer added when a banner is clicked. The first process resume
 * after the click schedules a reload of the same banner.
 */
class BannerReloadObserver implements DefaultLifecycleObserver {
    public final BannerAdListener listener;

    public BannerReloadObserver(BannerAdListener listener) {
        this.listener = listener;
    }

    // Reloads the banner once the user is back from a clicked ad
    private void reloadBannerIfAllowed(Context context, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout, String idBanner, int collapsibleGravity) {
        if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.reloadAdsAfterClick) {
            // canReloadAds is asked only after the context, purchase and reloadAdsAfterClick
            // checks pass. The reload targets the same shimmer and frame views the original load
            // used.
            if (this.listener.admob.canReloadAds()) {
                this.listener.admob.loadBannerView(context, shimmerFrameLayout, frameLayout, idBanner, collapsibleGravity);
            }
        }
    }

    /**
     * Pass-through override; it adds no behaviour to the interface default.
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
        // Removes itself first, so only the first resume after a click reloads. Later returns to
        // the foreground do nothing until another click adds a new observer.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // The reload runs on the main thread 1000 ms after resume. It still needs a context, no
        // recorded purchase, reloadAdsAfterClick and canReloadAds at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> reloadBannerIfAllowed(this.listener.context, this.listener.shimmerFrameLayout, this.listener.frameLayout, this.listener.id, this.listener.collapsibleGravity), 1000);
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
