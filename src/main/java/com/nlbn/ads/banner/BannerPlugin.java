/*
 * Builds one AdView from a Config, sizes it, wires its listeners and starts the load. loadAd first
 * shows the shimmer; the AdListener then swaps it for the container on success or hides both on
 * failure. Clicks are logged to FirebaseUtil with the config's ad unit id. Paid impressions are
 * tracked through Helper in micros and logged as BANNER.
 */
package com.nlbn.ads.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.nlbn.ads.util.AdType;
import com.nlbn.ads.util.AdmobImpl;
import com.nlbn.ads.util.FirebaseUtil;
import com.nlbn.ads.util.Helper;

/**
 * A banner for a screen's banner container, set up by a Config. The shimmer placeholder shows
 * until the banner answers; with no banner both are hidden.
 */
public class BannerPlugin {
    public enum BannerType {
        Adaptive
    }

    /**
     * Both fields are public and read only in loadAd; a null defaultBannerType falls through to
     * the fixed AdSize.BANNER size.
     */
    public static class Config {
        public String defaultAdUnitId;
        public BannerType defaultBannerType;
    }

    private final Activity activity;
    private final ViewGroup adContainer;
    private final ViewGroup shimmer;
    private final Config config;

    public BannerPlugin(Activity activity, ViewGroup adContainer, ViewGroup shimmer, Config config) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.shimmer = shimmer;
        this.config = config;
    }

    public void loadAd() {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(config.defaultAdUnitId);
        if (config.defaultBannerType == BannerType.Adaptive) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // Width in dp is the screen width in pixels over density, truncated: 1080 px at
            // density 2.625 gives 411 dp, and the SDK picks the height for that width in the
            // current orientation.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        // The placeholder is shown before the request; only the listener below hides it again.
        shimmer.setVisibility(View.VISIBLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                shimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                shimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                FirebaseUtil.logUserClickAd(activity, config.defaultAdUnitId);
            }
        });
        adView.setOnPaidEventListener(adValue -> {
            Helper.trackAdRevenue(activity, adValue.getValueMicros());
            FirebaseUtil.logPaidAdImpression(activity, adValue, config.defaultAdUnitId, AdType.BANNER);
        });
        // The view is attached before the load starts, so the container already holds it when
        // onAdLoaded makes the container visible.
        adContainer.addView(adView);
        adView.loadAd(AdmobImpl.buildAdRequest());
    }
}
