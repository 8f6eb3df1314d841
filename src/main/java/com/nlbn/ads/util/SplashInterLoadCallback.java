/*
 * Wraps the caller's AdCallback for the splash interstitial load and checks each result against
 * the shared timeout flag. A failure before the timeout cancels the pending timeout runnable and
 * tells the caller, who then moves on. A success before the timeout stores the ad. It shows the ad
 * at once only if the delay task has already asked for that, and it attaches revenue tracking.
 * Results after the timeout are logged and dropped.
 */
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
class SplashInterLoadCallback extends AdCallback {
    /**
     * The caller's callback, which gets the results; it may be null.
     */
    public final AdCallback adCallback;
    public final Context context;
    /**
     * Shared instance holding isSplashTimeout, the timeout handler and runnable,
     * showSplashWhenLoaded and interstitialSplash.
     */
    public final AdmobImpl admob;

    public SplashInterLoadCallback(Context context, AdCallback adCallback, AdmobImpl admob) {
        this.admob = admob;
        this.context = context;
        this.adCallback = adCallback;
    }

    @Override
    public final void onAdClicked() {
        // When disableAdResumeOnClick is set, the app-open resume ad is turned off for the return
        // from the clicked ad.
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        super.onAdClicked();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError interstitialAd) {
        super.onAdFailedToLoad(interstitialAd);
        Log.e("Admob", "loadSplashInterstitalAds  end time loading error:" + Calendar.getInstance().getTimeInMillis() + "     time limit:" + this.admob.isSplashTimeout);
        // After a timeout the timeout task has already called onNextAction, so a late failure must
        // not call it a second time.
        if (!this.admob.isSplashTimeout && this.adCallback != null) {
            // Both the handler and the runnable must be set before the timeout is cancelled.
            if (!(this.admob.timeoutHandler == null || this.admob.timeoutRunnable == null)) {
                // Cancels the pending timeout so it does not also fire after the failure has been
                // reported.
                this.admob.timeoutHandler.removeCallbacks(this.admob.timeoutRunnable);
            }
            if (interstitialAd != null) {
                Log.e("Admob", "loadSplashInterstitalAds: load fail " + interstitialAd.getMessage());
            }
            // The failure comes first, then onNextAction, so the caller learns the reason before
            // continuing.
            this.adCallback.onAdFailedToLoad(interstitialAd);
            this.adCallback.onNextAction();
        }
    }

    @Override
    public final void onInterstitialLoad(InterstitialAd t) {
        super.onInterstitialLoad(t);
        Log.e("Admob", "loadSplashInterstitalAds  end time loading success:" + Calendar.getInstance().getTimeInMillis() + "     time limit:" + this.admob.isSplashTimeout);
        // A load that arrives after the timeout is dropped: it is not stored and gets no
        // paid-event listener.
        if (!this.admob.isSplashTimeout) {
            if (t != null) {
                // Stored whether or not it is shown now, so the timeout task or the delay task can
                // still show it.
                this.admob.interstitialSplash = t;
                // The ad is shown at once only if showSplashWhenLoaded is set. Otherwise it stays
                // in interstitialSplash for the timeout task to show.
                if (this.admob.showSplashWhenLoaded) {
                    // Requires an Activity context.
                    this.admob.showInterstitialSplash(this.adCallback, (Activity) this.context);
                    Log.i("Admob", "loadSplashInterstitalAds:show ad on loaded ");
                }
            }
            if (t != null) {
                // The listener captures this ad, so its revenue reports always carry this ad's
                // unit id.
                t.setOnPaidEventListener(adValue -> {
                    // Revenue goes to Helper in micros, e.g. 0.002 of the currency arrives as
                    // 2000.
                    Helper.trackAdRevenue(this.context, adValue.getValueMicros());
                    Log.d("Admob", "OnPaidEvent loadInterstitialAds:" + adValue.getValueMicros());
                    FirebaseUtil.logPaidAdImpression(this.context, adValue, t.getAdUnitId(), AdType.BANNER);
                });
            }
        }
    }
}
