package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nlbn.ads.callback.AdCallback;

import java.util.Calendar;

/**
 * Wraps the caller's callback for the splash interstitial load. It drops results that arrive after
 * the timeout task has run.
 */
class AdmobImpl$5 extends AdCallback {
    public final AdCallback val$adCallback;
    public final Context val$context;
    public final AdmobImpl this$0;

    public AdmobImpl$5(Context context, AdCallback adCallback, AdmobImpl this$0) {
        this.this$0 = this$0;
        this.val$context = context;
        this.val$adCallback = adCallback;
    }

    @Override
    public final void onAdClicked() {
        // When disableAdResumeOnClick is set, the app-open resume ad is turned off for the return
        // from the clicked ad.
        if (this.this$0.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        super.onAdClicked();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError interstitialAd) {
        super.onAdFailedToLoad(interstitialAd);
        Log.e("Admob", "loadSplashInterstitalAds  end time loading error:" + Calendar.getInstance().getTimeInMillis() + "     time limit:" + this.this$0.isSplashTimeout);
        // After a timeout the timeout task has already called onNextAction, so a late failure must
        // not call it a second time.
        if (!this.this$0.isSplashTimeout && this.val$adCallback != null) {
            if (!(this.this$0.timeoutHandler == null || this.this$0.timeoutRunnable == null)) {
                // Cancels the pending timeout so it does not also fire after the failure has been
                // reported.
                this.this$0.timeoutHandler.removeCallbacks(this.this$0.timeoutRunnable);
            }
            if (interstitialAd != null) {
                Log.e("Admob", "loadSplashInterstitalAds: load fail " + interstitialAd.getMessage());
            }
            this.val$adCallback.onAdFailedToLoad(interstitialAd);
            this.val$adCallback.onNextAction();
        }
    }

    @Override
    public final void onInterstitialLoad(InterstitialAd t) {
        super.onInterstitialLoad(t);
        Log.e("Admob", "loadSplashInterstitalAds  end time loading success:" + Calendar.getInstance().getTimeInMillis() + "     time limit:" + this.this$0.isSplashTimeout);
        // A load that arrives after the timeout is dropped: it is not stored and gets no
        // paid-event listener.
        if (!this.this$0.isSplashTimeout) {
            if (t != null) {
                this.this$0.interstitialSplash = t;
                // The ad is shown at once only if showSplashWhenLoaded is set. Otherwise it stays
                // in interstitialSplash for the timeout task to show.
                if (this.this$0.showSplashWhenLoaded) {
                    this.this$0.showInterstitialSplash(this.val$adCallback, (Activity) this.val$context);
                    Log.i("Admob", "loadSplashInterstitalAds:show ad on loaded ");
                }
            }
            if (t != null) {
                t.setOnPaidEventListener(adValue -> {
                    Helper.trackAdRevenue(this.val$context, adValue.getValueMicros());
                    Log.d("Admob", "OnPaidEvent loadInterstitialAds:" + adValue.getValueMicros());
                    FirebaseUtil.logPaidAdImpression(this.val$context, adValue, t.getAdUnitId(), AdType.BANNER);
                });
            }
        }
    }
}
