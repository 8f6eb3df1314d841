/*
 * Stand-in for Google Mobile Ads' AdView (a banner): an empty FrameLayout. loadAd() answers later on
 * the main looper to its AdListener: onAdFailedToLoad with no fill unless MobileAds.fillLoadsForTests
 * is on, then onAdLoaded; firePaidEvent() hands an AdValue to its OnPaidEventListener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * The view gets no child views even when onAdLoaded is reported, whereas the SDK draws the
     * banner into it.
     */
    public void loadAd(AdRequest adRequest) {
        boolean fill = MobileAds.fillLoadsForTests;
        // The switch is read when loadAd is called, so flipping it afterwards does not change an
        // answer that is already posted.
        MobileAds.answerLater(() -> {
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    /** Stand-in only: reports a paid impression, as the SDK does when the banner earns. */
    public void firePaidEvent(AdValue adValue) {
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(adValue);
        }
    }
}
