package com.nlbn.ads.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nlbn.ads.callback.AdCallback;

/**
 * Full-screen callbacks for the splash interstitial shown on an AppCompatActivity. App-open resume
 * is blocked while the ad is on screen and restored on dismiss.
 */
class AdmobImpl$26 extends FullScreenContentCallback {
    public final AdmobImpl this$0;
    public final Activity val$activity;
    public final AdCallback val$callback;

    public AdmobImpl$26(AdmobImpl admobImpl, AppCompatActivity appCompatActivity, AdCallback adCallback) {
        this.this$0 = admobImpl;
        this.val$activity = appCompatActivity;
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
        if (AppOpenManager.getInstance().isInitialized()) {
            AppOpenManager.getInstance().enableAppResume();
        }
        if (this.val$callback != null) {
            if (this.this$0.isClosedByUser) {
                this.val$callback.onAdClosedByUser();
            } else {
                this.val$callback.onAdClosed();
                this.val$callback.onNextAction();
            }
            // The dialog is dismissed only when a callback was given.
            if (this.this$0.dialog != null) {
                this.this$0.dialog.dismiss();
            }
        }
        this.this$0.interstitialSplash = null;
        this.this$0.isAdShowing = false;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        Log.e("Admob", "onAdFailedToShowFullScreenContent : " + adError);
        // Only error code 1 drops the ad and sends onAdClosed. For other codes the ad field is
        // kept.
        if (adError.getCode() == 1) {
            this.this$0.interstitialSplash = null;
            if (this.val$callback != null) {
                this.val$callback.onAdClosed();
            }
        }
        // The showing flag is cleared for every failure code.
        this.this$0.isAdShowing = false;
        if (this.val$callback != null) {
            this.val$callback.onAdFailedToShow(adError);
            if (this.this$0.dialog != null) {
                this.this$0.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        if (AppOpenManager.getInstance().isInitialized()) {
            // Keeps the app-open ad from resuming over the interstitial while it is showing.
            AppOpenManager.getInstance().disableAppResume();
        }
        this.this$0.isAdShowing = true;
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
