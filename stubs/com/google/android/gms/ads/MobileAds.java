/*
 * Stand-in for Google Mobile Ads' MobileAds entry point. No ad server can be reached here, so the
 * stand-ins in this package answer every load later on the main looper:
 * - by default with no fill (onAdFailedToLoad with LoadAdError code 3 "No fill.", as an offline
 *   device gets);
 * - when a test sets {@link #fillLoadsForTests} to true, with a blank ad: full-screen ads report
 *   shown then dismissed on show(), and each ad's paid event can be fired with firePaidEvent(AdValue).
 * Only tests set the switch.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class MobileAds {
    /** The one fill switch: false (default) = every load fails with no fill; true = blank ads. */
    public static boolean fillLoadsForTests = false;

    /** There is no SDK to start here. */
    public static void initialize(Context context) {
    }

    /** Test device ids only matter to the ad server, which is not here. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    /** Posts a load or show answer to the main looper, as the SDK answers on the main thread. */
    public static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A full-screen ad load: answered later with a blank ad from blankAd while fill is on, else with no fill. */
    public static <T> void answerLoad(AdLoadCallback<T> loadCallback, Supplier<T> blankAd) {
        boolean fill = fillLoadsForTests;
        answerLater(() -> {
            if (fill) {
                loadCallback.onAdLoaded(blankAd.get());
            } else {
                loadCallback.onAdFailedToLoad(noFill());
            }
        });
    }

    /** show() of a blank full-screen ad: reports shown, runs whileShown (if any), then reports dismissed. */
    public static void showBlank(FullScreenContentCallback callback, Runnable whileShown) {
        answerLater(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (whileShown != null) {
                whileShown.run();
            }
            // Dismissal is posted as a separate message, so a test must idle the looper twice, or
            // long enough, to see both reports.
            answerLater(() -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        });
    }

    /** The error every load gets while no fill is on. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
