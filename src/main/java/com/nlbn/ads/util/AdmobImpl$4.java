package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nlbn.ads.callback.AdCallback;

/**
 * Splash timeout task. Setting isSplashTimeout makes the splash load callback ignore any result
 * that arrives later.
 */
class AdmobImpl$4 implements Runnable {
    public final AdCallback val$adCallback;
    public final Context val$context;
    public final AdmobImpl this$0;

    public AdmobImpl$4(Context context, AdCallback adCallback, AdmobImpl this$0) {
        this.this$0 = this$0;
        this.val$context = context;
        this.val$adCallback = adCallback;
    }

    @Override
    public final void run() {
        Log.e("Admob", "loadSplashInterstitalAds: on timeout");
        this.this$0.isSplashTimeout = true;
        if (this.this$0.interstitialSplash != null) {
            Log.i("Admob", "loadSplashInterstitalAds:show ad on timeout ");
            // A splash interstitial that loaded in time is still shown here. Otherwise the caller
            // gets onAdClosed and onNextAction.
            this.this$0.showInterstitialSplash(this.val$adCallback, (Activity) this.val$context);
        } else if (this.val$adCallback != null) {
            this.val$adCallback.onAdClosed();
            this.val$adCallback.onNextAction();
            // isSplashLoading is cleared only in the no-ad branch with a non-null callback.
            this.this$0.isSplashLoading = false;
        }
    }
}
