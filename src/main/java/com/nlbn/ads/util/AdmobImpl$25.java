package com.nlbn.ads.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nlbn.ads.callback.AdCallback;

/**
 * Full-screen callbacks for the splash interstitial. State lives on the shared AdmobImpl, so the
 * flags set here are seen by later shows.
 */
class AdmobImpl$25 extends FullScreenContentCallback {
    public final AdmobImpl this$0;
    public final Activity val$activity;
    public final AdCallback val$callback;

    public AdmobImpl$25(AdmobImpl admobImpl, Activity activity, AdCallback adCallback) {
        this.this$0 = admobImpl;
        this.val$activity = activity;
        this.val$callback = adCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.this$0.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        FirebaseUtil.logUserClickAd(this.this$0.context, this.this$0.interstitialSplash.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.e("Admob", "DismissedFullScreenContent Splash");
        // Resume is re-enabled only when the app-open manager has been initialized.
        if (AppOpenManager.getInstance().isInitialized()) {
            AppOpenManager.getInstance().enableAppResume();
        }
        this.this$0.isDismissed = true;
        if (this.this$0.dialog != null && this.this$0.dialog.isShowing()) {
            this.this$0.dialog.dismiss();
        }
        if (this.val$callback != null) {
            // A user close sends only onAdClosedByUser. Otherwise onAdClosed is sent, then
            // onNextAction, in that order.
            if (this.this$0.isClosedByUser) {
                this.val$callback.onAdClosedByUser();
            } else {
                this.val$callback.onAdClosed();
                this.val$callback.onNextAction();
            }
        }
        // An interstitial is shown only once, so the shown ad is dropped here.
        this.this$0.interstitialSplash = null;
        this.this$0.isAdShowing = false;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The ad is dropped and the showing flag cleared before any callback runs.
        this.this$0.interstitialSplash = null;
        this.this$0.isAdShowing = false;
        Log.e("Admob", "onAdFailedToShowFullScreenContent Splash");
        if (this.this$0.dialog != null && this.this$0.dialog.isShowing()) {
            this.this$0.dialog.dismiss();
        }
        // Nothing is reported once the user has closed the ad. Otherwise the failure is sent, then
        // onNextAction.
        if (this.val$callback != null && !this.this$0.isClosedByUser) {
            this.val$callback.onAdFailedToShow(adError);
            this.val$callback.onNextAction();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.this$0.isAdShowing = true;
        Log.e("Admob", "onAdShowedFullScreenContent ");
        // Measures from loadStartTime to the moment the ad appears on screen.
        if (this.this$0.trackLoadTime) {
            long currentTimeMillis = System.currentTimeMillis() - this.this$0.loadStartTime;
            Log.e("Admob", "load ads time :" + currentTimeMillis);
            // Report the splash load time in whole seconds
            int seconds = Math.round(currentTimeMillis / 1000L);
            Log.d("FirebaseAnalyticsUtil", String.format("Time load ads splash %s.", seconds));
            Bundle bundle = new Bundle();
            bundle.putString("time_load", String.valueOf(seconds));
            FirebaseAnalytics.getInstance(this.val$activity).logEvent("event_time_load_ads_splash", bundle);
        }
    }
}
