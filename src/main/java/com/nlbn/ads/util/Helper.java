/*
 * Holds the library-wide packageAllowed flag and routes each paid impression's micros value to the
 * AdsApplication revenue methods, with the currency fixed to USD.
 */
package com.nlbn.ads.util;

import android.content.Context;

/**
 * Shared ad-library state and the revenue hand-off to the application's tracking hooks.
 */
public class Helper {
    /** Set by AdsApplication when the package's hash is on the allow-list asset. */
    public static boolean packageAllowed = false;

    /**
     * Hands one paid impression to the AdsApplication revenue hooks: Adjust when the app enables
     * it, and AppsFlyer.
     */
    public static void trackAdRevenue(Context context, long valueMicros) {
        // Nothing is reported, and no error is raised, when the application object is not an
        // AdsApplication.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof AdsApplication) {
            AdsApplication application = (AdsApplication) appContext;
            if (application.enableAdjustTracking()) {
                application.logRevenueAdjustWithCustomEvent(valueMicros, "USD");
            }
            application.logRevenueAppsflyerWithCustomEvent(valueMicros, "USD");
        }
    }
}
