/*
 * Runnable posted for the end of the splash minimum delay. It shows the interstitial if one is
 * already stored. Otherwise it sets showSplashWhenLoaded, which makes SplashInterLoadCallback show
 * the ad the moment it arrives. Either way the show goes through AdmobImpl.showInterstitialSplash
 * with this task's callback.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nlbn.ads.callback.AdCallback;

/**
 * Runs when the splash delay ends. If the interstitial has loaded it is shown; otherwise only
 * showSplashWhenLoaded is set, so the load shows it when it arrives.
 */
class SplashDelayTask implements Runnable {
    /**
     * Shared instance whose interstitialSplash and showSplashWhenLoaded link this task to the load
     * callback.
     */
    public final AdmobImpl admob;
    public final Context context;
    public final AdCallback callback;

    public SplashDelayTask(Context context, AdCallback adCallback, AdmobImpl admobImpl) {
        this.admob = admobImpl;
        this.context = context;
        this.callback = adCallback;
    }

    @Override
    public final void run() {
        // A stored ad means the load finished before the delay, so it can be shown at once.
        if (this.admob.interstitialSplash != null) {
            Log.d("Admob", "loadSplashInterAds:show ad on delay ");
            // The context is cast to Activity, so this path needs an Activity context.
            this.admob.showInterstitialSplash(this.callback, (Activity) this.context);
            return;
        }
        Log.d("Admob", "loadSplashInterAds: delay validate");
        // Nothing else is called on this path; the caller hears nothing until a load or the
        // timeout arrives.
        this.admob.showSplashWhenLoaded = true;
    }
}
