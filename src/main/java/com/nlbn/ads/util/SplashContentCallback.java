/*
 * Handles full-screen events for the splash interstitial and keeps the shared AdmobImpl flags in
 * step with what is on screen. Show sets isAdShowing and may log the load time. Dismiss restores
 * app-open resume, marks isDismissed, closes the dialog and notifies the caller, then drops the
 * ad. A failure to show drops the ad first and notifies only if the user has not closed it.
 */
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
class SplashContentCallback extends FullScreenContentCallback {
    /**
     * isDismissed, isClosedByUser, isAdShowing, interstitialSplash and dialog on this instance are
     * shared with the other splash tasks and callbacks.
     */
    public final AdmobImpl admob;
    public final Activity activity;
    /**
     * Optional: every use checks for null.
     */
    public final AdCallback callback;

    public SplashContentCallback(AdmobImpl admobImpl, Activity activity, AdCallback adCallback) {
        this.admob = admobImpl;
        this.activity = activity;
        this.callback = adCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        // Reads interstitialSplash at click time. Both dismiss and failure clear it, so it is set
        // only while the ad is on screen.
        FirebaseUtil.logUserClickAd(this.admob.context, this.admob.interstitialSplash.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.e("Admob", "DismissedFullScreenContent Splash");
        // Resume is re-enabled only when the app-open manager has been initialized.
        if (AppOpenManager.getInstance().isInitialized()) {
            AppOpenManager.getInstance().enableAppResume();
        }
        // Set before the dialog and the callbacks, so code they start already sees the dismissal.
        this.admob.isDismissed = true;
        // isShowing() is checked first, so a dialog that is already closed is left alone.
        if (this.admob.dialog != null && this.admob.dialog.isShowing()) {
            this.admob.dialog.dismiss();
        }
        if (this.callback != null) {
            // A user close sends only onAdClosedByUser. Otherwise onAdClosed is sent, then
            // onNextAction, in that order.
            if (this.admob.isClosedByUser) {
                this.callback.onAdClosedByUser();
            } else {
                this.callback.onAdClosed();
                this.callback.onNextAction();
            }
        }
        // An interstitial is shown only once, so the shown ad is dropped here.
        this.admob.interstitialSplash = null;
        this.admob.isAdShowing = false;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The ad is dropped and the showing flag cleared before any callback runs.
        this.admob.interstitialSplash = null;
        this.admob.isAdShowing = false;
        Log.e("Admob", "onAdFailedToShowFullScreenContent Splash");
        if (this.admob.dialog != null && this.admob.dialog.isShowing()) {
            this.admob.dialog.dismiss();
        }
        // Nothing is reported once the user has closed the ad. Otherwise the failure is sent, then
        // onNextAction.
        if (this.callback != null && !this.admob.isClosedByUser) {
            // The failure comes before onNextAction, so the caller has handled the error before it
            // moves on.
            this.callback.onAdFailedToShow(adError);
            this.callback.onNextAction();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.admob.isAdShowing = true;
        Log.e("Admob", "onAdShowedFullScreenContent ");
        // Measures from loadStartTime to the moment the ad appears on screen.
        if (this.admob.trackLoadTime) {
            // Elapsed time in ms from loadStartTime to the show.
            long currentTimeMillis = System.currentTimeMillis() - this.admob.loadStartTime;
            Log.e("Admob", "load ads time :" + currentTimeMillis);
            // Report the splash load time in whole seconds
            int seconds = Math.round(currentTimeMillis / 1000L);
            Log.d("FirebaseAnalyticsUtil", String.format("Time load ads splash %s.", seconds));
            Bundle bundle = new Bundle();
            bundle.putString("time_load", String.valueOf(seconds));
            FirebaseAnalytics.getInstance(this.activity).logEvent("event_time_load_ads_splash", bundle);
        }
    }
}
