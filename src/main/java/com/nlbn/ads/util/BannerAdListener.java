/*
 * Reacts to the events of one banner load. A click adds a BannerReloadObserver that later reloads
 * the same banner, may keep the app-open ad from showing on return, and logs the click. A failed
 * load hides both the shimmer placeholder and the banner frame. The final fields are the only
 * state the reload observer reads, so a reload repeats the load with exactly the arguments
 * captured here.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listener for one banner load. It keeps the views, context, ad unit id and gravity so that a
 * click can reload the same banner later.
 */
class BannerAdListener extends AdListener {
    public final AdmobImpl admob;
    public final Context context;
    public final FrameLayout frameLayout;
    public final String id;
    public final int collapsibleGravity;
    public final ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Stores every argument of the original loadBannerView call. None is checked for null here; a
     * null context later just makes the reload skip.
     */
    public BannerAdListener(AdmobImpl admob, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout, Context context, String id, int collapsibleGravity) {
        this.admob = admob;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.frameLayout = frameLayout;
        this.context = context;
        this.id = id;
        this.collapsibleGravity = collapsibleGravity;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Each click adds a new observer, which stays registered until the process next resumes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new BannerReloadObserver(this));
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        FirebaseUtil.logUserClickAd(this.context, this.id);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob", "onAdFailedToLoad: " + loadAdError.getMessage());
        this.shimmerFrameLayout.stopShimmer();
        // On failure both the shimmer placeholder and the banner frame are hidden.
        this.shimmerFrameLayout.setVisibility(View.GONE);
        this.frameLayout.setVisibility(View.GONE);
    }
}
