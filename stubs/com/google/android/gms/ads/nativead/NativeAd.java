/*
 * Stand-in for Google Mobile Ads' NativeAd and its OnNativeAdLoadedListener and Image. AdLoader
 * hands out a blank one when fill is on: empty headline, body and call to action, no icon; firePaidEvent() hands an AdValue to its OnPaidEventListener.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    private OnPaidEventListener onPaidEventListener;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    /**
     * This is always null here, so display code must cope with a missing icon, as it must for real
     * ads that have none.
     */
    public Image getIcon() {
        return null;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /** Stand-in only: reports a paid impression, as the SDK does when the ad earns. */
    public void firePaidEvent(AdValue adValue) {
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(adValue);
        }
    }
}
