/*
 * Declares the public ad API and keeps the single instance behind it. getInstance creates an
 * AdmobImpl on the first call under the class lock, so every caller shares that one object's
 * splash flags, loading dialog and interval timer.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;

import java.util.List;

/**
 * The ad library's entry point. getInstance() hands out the one AdmobImpl, which holds the ad
 * state and does the work.
 */
public abstract class Admob {
    private static Admob instance;

    public static synchronized Admob getInstance() {
        if (instance == null) {
            instance = new AdmobImpl();
        }
        return instance;
    }

    /**
     * Must run before isLoadFullAds, which reads the context stored here.
     */
    public abstract void initAdmob(Context context, List<String> testDeviceList);

    /** Full ads are on while nothing has been purchased. */
    public abstract boolean isLoadFullAds();

    /** Minimum time, in seconds, between two interstitials shown by showInterAds. */
    public abstract void setIntervalShowInterstitial(int intervalSeconds);

    /**
     * timeDelay is in milliseconds; the load itself waits for it.
     */
    public abstract void loadSplashInterAds2(Context context, String id, long timeDelay, AdCallback adCallback);

    /**
     * timeDelay is in milliseconds; the check is made when it ends.
     */
    public abstract void onCheckShowSplashWhenFail(Activity activity, AdCallback adCallback, int timeDelay);

    public abstract void dismissLoadingDialog();

    public abstract void loadInterAds(Context context, String id, AdCallback adCallback);

    public abstract void showInterAds(Activity activity, InterstitialAd interstitialAd, AdCallback adCallback);

    /**
     * timeDelay and timeOut are milliseconds; a timeOut of 0 or below posts no timeout.
     */
    public abstract void loadAndShowInter(Activity activity, String id, int timeDelay, int timeOut, AdCallback adCallback);

    public abstract void loadNativeAd(Context context, String id, NativeCallback callback);

    /**
     * listId must hold at least one id.
     */
    public abstract void loadNativeAdFloor(Context context, List<String> listId, NativeCallback callback);

    public abstract void pushAdsToViewCustom(NativeAd nativeAd, NativeAdView adView);

    public abstract void loadCollapsibleBanner(Activity activity, String id, String gravity);

    public abstract void loadBannerPlugin(Activity activity, ViewGroup adContainer, ViewGroup shimmer, BannerPlugin.Config config);
}
