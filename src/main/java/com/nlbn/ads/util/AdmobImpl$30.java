package com.nlbn.ads.util;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listener for one banner load. It keeps the views, context, ad unit id and gravity so that a
 * click can reload the same banner later.
 */
class AdmobImpl$30 extends AdListener {
    public final AdmobImpl this$0;
    public final Context val$context;
    public final FrameLayout val$frameLayout;
    public final String val$id;
    public final int val$index;
    public final ShimmerFrameLayout val$shimmerFrameLayout;

    public AdmobImpl$30(AdmobImpl this$0, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout, Context context, String str, int i) {
        this.this$0 = this$0;
        this.val$shimmerFrameLayout = shimmerFrameLayout;
        this.val$frameLayout = frameLayout;
        this.val$context = context;
        this.val$id = str;
        this.val$index = i;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Each click adds a new observer, which stays registered until the process next resumes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AdmobImpl$30$1(this));
        if (this.this$0.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        FirebaseUtil.logUserClickAd(this.val$context, this.val$id);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "onAdFailedToLoad: " + loadAdError.getMessage());
        this.val$shimmerFrameLayout.stopShimmer();
        // 8 is View.GONE: on failure both the shimmer placeholder and the banner frame are hidden.
        this.val$shimmerFrameLayout.setVisibility(8);
        this.val$frameLayout.setVisibility(8);
    }
}
