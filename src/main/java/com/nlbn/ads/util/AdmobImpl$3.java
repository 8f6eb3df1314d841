package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nlbn.ads.callback.AdCallback;

/**
 * Runs when the splash delay ends. If the interstitial has loaded it is shown; otherwise only
 * showSplashWhenLoaded is set, so the load shows it when it arrives.
 */
class AdmobImpl$3 implements Runnable {
    public final AdmobImpl this$0;
    public final Context val$context;
    public final AdCallback val$callback;

    public AdmobImpl$3(Context context, AdCallback adCallback, AdmobImpl admobImpl) {
        this.this$0 = admobImpl;
        this.val$context = context;
        this.val$callback = adCallback;
    }

    @Override
    public final void run() {
        if (this.this$0.interstitialSplash != null) {
            Log.d("Admob", "loadSplashInterAds:show ad on delay ");
            // The context is cast to Activity, so this path needs an Activity context.
            this.this$0.showInterstitialSplash(this.val$callback, (Activity) this.val$context);
            return;
        }
        Log.d("Admob", "loadSplashInterAds: delay validate");
        this.this$0.showSplashWhenLoaded = true;
    }
}
