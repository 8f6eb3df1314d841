/*
 * Drives the caller's AdCallback while one interstitial is on screen. It notes clicks, turns a
 * dismiss or a failure to show into close callbacks, dismisses the shared loading dialog, and
 * times how long the ad took to appear. It shares state with AdmobImpl through fields:
 * isClosedByUser chooses which close callbacks fire, isDismissed records the close, dialog is the
 * dialog to dismiss, and trackShowTime with showStartTime drive the timing. showStartTime must be
 * set before the show for the measured time to mean anything.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nlbn.ads.callback.AdCallback;

/**
 * Full-screen callbacks for an interstitial passed in directly. Click logging reads the unit id
 * from that ad, not from the shared field.
 */
class InterContentCallback extends FullScreenContentCallback {
    public final AdmobImpl admob;
    public final AdCallback callback;
    public final Context context;
    public final InterstitialAd interstitialAd;

    /**
     * callback may be null, and every path checks it. The dialog is dismissed only when a callback
     * is present.
     */
    public InterContentCallback(AdmobImpl admobImpl, AdCallback adCallback, Context context, InterstitialAd interstitialAd) {
        this.admob = admobImpl;
        this.callback = adCallback;
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // With disableAdResumeOnClick set, the app-open ad is kept from showing when the user
        // returns from the clicked ad.
        if (this.admob.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        FirebaseUtil.logUserClickAd(this.context, this.interstitialAd.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // App resume is re-enabled only if AppOpenManager is initialised; otherwise a dismiss
        // leaves its resume state unchanged.
        if (AppOpenManager.getInstance().isInitialized()) {
            AppOpenManager.getInstance().enableAppResume();
        }
        // isDismissed is set before the callbacks run, so code started from onAdClosed or
        // onNextAction already sees the ad as closed.
        this.admob.isDismissed = true;
        if (this.callback != null) {
            // A user close sends only onAdClosedByUser. Otherwise onAdClosed is followed by
            // onNextAction.
            if (this.admob.isClosedByUser) {
                this.callback.onAdClosedByUser();
            } else {
                this.callback.onAdClosed();
                this.callback.onNextAction();
            }
            // The dialog is dismissed after the close callbacks have run, so code in those
            // callbacks still sees it showing.
            if (this.admob.dialog != null) {
                this.admob.dialog.dismiss();
            }
        }
        Log.e("Admob", "onAdDismissedFullScreenContent");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Log.e("Admob", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        // A failure to show is reported as an ordinary close followed by onNextAction, so the
        // caller continues as after a dismiss. Nothing is sent once the user has closed the ad.
        if (this.callback != null) {
            if (!this.admob.isClosedByUser) {
                this.callback.onAdClosed();
                this.callback.onNextAction();
            }
            if (this.admob.dialog != null) {
                this.admob.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Measures from showStartTime to the moment the ad is on screen.
        if (this.admob.trackShowTime) {
            long currentTimeMillis = System.currentTimeMillis() - this.admob.showStartTime;
            Log.e("Admob", "show ads time :" + currentTimeMillis);
            // Floating-point division keeps the fraction: 2700 ms is reported as "2.7".
            double seconds = currentTimeMillis / 1000.0;
            Log.d("FirebaseAnalyticsUtil", String.format("Time show ads  %s", seconds));
            Bundle bundle = new Bundle();
            bundle.putString("time_show", String.valueOf(seconds));
            FirebaseAnalytics.getInstance(this.context).logEvent("event_time_show_ads_inter", bundle);
        }
    }
}
