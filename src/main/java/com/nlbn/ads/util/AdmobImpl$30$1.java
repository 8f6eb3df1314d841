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
class AdmobImpl$30$1 implements DefaultLifecycleObserver {
    public final AdmobImpl$30 this$1;

    public AdmobImpl$30$1(AdmobImpl$30 this$1) {
        this.this$1 = this$1;
    }

    // Reloads the banner once the user is back from a clicked ad
    private void reloadBannerIfAllowed(Context context, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout, String idBanner, int collapsibleGravity) {
        if (context != null && !AppPurchase.getInstance().isPurchased(context) && AdmobImpl.reloadAdsAfterClick) {
            if (this.this$1.this$0.canReloadAds()) {
                this.this$1.this$0.loadBannerView(context, shimmerFrameLayout, frameLayout, idBanner, collapsibleGravity);
            }
        }
    }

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
        final Context context = this.this$1.val$context;
        final ShimmerFrameLayout shimmerFrameLayout = this.this$1.val$shimmerFrameLayout;
        final FrameLayout frameLayout = this.this$1.val$frameLayout;
        final String idBanner = this.this$1.val$id;
        final int collapsibleGravity = this.this$1.val$index;
        // The reload runs on the main thread 1000 ms after resume. It still needs a context, no
        // recorded purchase, reloadAdsAfterClick and canReloadAds at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> reloadBannerIfAllowed(context, shimmerFrameLayout, frameLayout, idBanner, collapsibleGravity), 1000);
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
