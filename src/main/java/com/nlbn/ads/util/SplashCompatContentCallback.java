/*
 * Handles full-screen events for the splash interstitial when it is shown from an
 * AppCompatActivity. All state sits on the shared AdmobImpl. Show sets isAdShowing and may log the
 * load time; dismiss or failure clears it, and dismiss also drops interstitialSplash. The caller's
 * AdCallback hears close or failure, and the loading dialog is closed only if a callback was
 * supplied. Click handling reads interstitialSplash, so it depends on that field still being set
 * during the show.
 */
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
class SplashCompatContentCallback extends FullScreenContentCallback {
    /**
     * Shared state: interstitialSplash, isAdShowing, isClosedByUser, dialog and the load-time
     * fields are all read or written here.
     */
    public final AdmobImpl admob;
    /**
     * Held as a plain Activity; used only as the context for the analytics event.
     */
    public final Activity activity;
    /**
     * When null, no close or failure callbacks are sent and the dialog is left open.
     */
    public final AdCallback callback;

    public SplashCompatContentCallback(AdmobImpl admobImpl, AppCompatActivity appCompatActivity, AdCallback adCallback) {
        this.admob = admobImpl;
        this.activity = appCompatActivity;
        this.callback = adCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // The unit id comes from interstitialSplash at click time, which is still set because it
        // is cleared only on dismiss or on a code-1 failure.
        FirebaseUtil.logUserClickAd(this.admob.context, this.admob.interstitialSplash.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.e("Admob", "DismissedFullScreenContent Splash");
        if (AppOpenManager.getInstance().isInitialized()) {
            AppOpenManager.getInstance().enableAppResume();
        }
        if (this.callback != null) {
            // isClosedByUser picks one branch only: a user close sends onAdClosedByUser alone,
            // otherwise onAdClosed is followed by onNextAction.
            if (this.admob.isClosedByUser) {
                this.callback.onAdClosedByUser();
            } else {
                this.callback.onAdClosed();
                this.callback.onNextAction();
            }
            // The dialog is dismissed only when a callback was given.
            if (this.admob.dialog != null) {
                this.admob.dialog.dismiss();
            }
        }
        // Cleared after the callbacks, so they still see the ad that was just dismissed.
        this.admob.interstitialSplash = null;
        this.admob.isAdShowing = false;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        Log.e("Admob", "onAdFailedToShowFullScreenContent : " + adError);
        // Only error code 1 drops the ad and sends onAdClosed. For other codes the ad field is
        // kept.
        if (adError.getCode() == 1) {
            this.admob.interstitialSplash = null;
            if (this.callback != null) {
                this.callback.onAdClosed();
            }
        }
        // The showing flag is cleared for every failure code.
        this.admob.isAdShowing = false;
        if (this.callback != null) {
            // onAdFailedToShow follows onAdClosed for code 1, so such a callback gets both.
            this.callback.onAdFailedToShow(adError);
            if (this.admob.dialog != null) {
                this.admob.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        if (AppOpenManager.getInstance().isInitialized()) {
            // Keeps the app-open ad from resuming over the interstitial while it is showing.
            AppOpenManager.getInstance().disableAppResume();
        }
        this.admob.isAdShowing = true;
        if (this.admob.trackLoadTime) {
            // Elapsed time runs from loadStartTime, set elsewhere, to the moment the ad appears.
            long currentTimeMillis = System.currentTimeMillis() - this.admob.loadStartTime;
            Log.e("Admob", "load ads time :" + currentTimeMillis);
            // Report the splash load time in whole seconds
            int seconds = Math.round(currentTimeMillis / 1000L);
            Log.d("FirebaseAnalyticsUtil", String.format("Time load ads splash %s.", seconds));
            Bundle bundle = new Bundle();
            bundle.putString("time_load", String.valueOf(seconds));
            // The seconds go out as a string under "time_load", logged through this callback's
            // activity.
            FirebaseAnalytics.getInstance(this.activity).logEvent("event_time_load_ads_splash", bundle);
        }
    }
}
