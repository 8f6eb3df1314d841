/*
 * Runnable that ends the splash wait. It sets isSplashTimeout, then either shows a stored
 * interstitial or tells the caller there is none. Once the flag is set, SplashInterLoadCallback
 * ignores any late load result, so the caller moves on only once.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nlbn.ads.callback.AdCallback;

/**
 * Splash timeout task. Setting isSplashTimeout makes the splash load callback ignore any result
 * that arrives later.
 */
class SplashTimeoutTask implements Runnable {
    public final AdCallback adCallback;
    public final Context context;
    /**
     * Shared instance whose isSplashTimeout, interstitialSplash and isSplashLoading this task
     * changes.
     */
    public final AdmobImpl admob;

    public SplashTimeoutTask(Context context, AdCallback adCallback, AdmobImpl admob) {
        this.admob = admob;
        this.context = context;
        this.adCallback = adCallback;
    }

    @Override
    public final void run() {
        Log.e("Admob", "loadSplashInterstitalAds: on timeout");
        // Set before anything else, so a load result that arrives during the show or the callbacks
        // is already ignored.
        this.admob.isSplashTimeout = true;
        if (this.admob.interstitialSplash != null) {
            Log.i("Admob", "loadSplashInterstitalAds:show ad on timeout ");
            // A splash interstitial that loaded in time is still shown here. Otherwise the caller
            // gets onAdClosed and onNextAction.
            this.admob.showInterstitialSplash(this.adCallback, (Activity) this.context);
        } else if (this.adCallback != null) {
            this.adCallback.onAdClosed();
            this.adCallback.onNextAction();
            // isSplashLoading is cleared only in the no-ad branch with a non-null callback.
            this.admob.isSplashLoading = false;
        }
    }
}
