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
class AdmobImpl$28 extends FullScreenContentCallback {
    public final AdmobImpl this$0;
    public final AdCallback val$callback;
    public final Context val$context;
    public final InterstitialAd val$interstitialAd;

    public AdmobImpl$28(AdmobImpl admobImpl, AdCallback adCallback, Context context, InterstitialAd interstitialAd) {
        this.this$0 = admobImpl;
        this.val$callback = adCallback;
        this.val$context = context;
        this.val$interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        if (this.this$0.disableAdResumeOnClick) {
            AppOpenManager.getInstance().disableAdResumeByClickAction();
        }
        FirebaseUtil.logUserClickAd(this.val$context, this.val$interstitialAd.getAdUnitId());
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (AppOpenManager.getInstance().isInitialized()) {
            AppOpenManager.getInstance().enableAppResume();
        }
        // isDismissed is set before the callbacks run, so code started from onAdClosed or
        // onNextAction already sees the ad as closed.
        this.this$0.isDismissed = true;
        if (this.val$callback != null) {
            // A user close sends only onAdClosedByUser. Otherwise onAdClosed is followed by
            // onNextAction.
            if (this.this$0.isClosedByUser) {
                this.val$callback.onAdClosedByUser();
            } else {
                this.val$callback.onAdClosed();
                this.val$callback.onNextAction();
            }
            if (this.this$0.dialog != null) {
                this.this$0.dialog.dismiss();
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
        if (this.val$callback != null) {
            if (!this.this$0.isClosedByUser) {
                this.val$callback.onAdClosed();
                this.val$callback.onNextAction();
            }
            if (this.this$0.dialog != null) {
                this.this$0.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Measures from showStartTime to the moment the ad is on screen.
        if (this.this$0.trackShowTime) {
            long currentTimeMillis = System.currentTimeMillis() - this.this$0.showStartTime;
            Log.e("Admob", "show ads time :" + currentTimeMillis);
            // Floating-point division keeps the fraction: 2700 ms is reported as "2.7".
            double seconds = currentTimeMillis / 1000.0;
            Log.d("FirebaseAnalyticsUtil", String.format("Time show ads  %s", seconds));
            Bundle bundle = new Bundle();
            bundle.putString("time_show", String.valueOf(seconds));
            FirebaseAnalytics.getInstance(this.val$context).logEvent("event_time_show_ads_inter", bundle);
        }
    }
}
