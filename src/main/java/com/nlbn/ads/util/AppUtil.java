/*
 * Two static fields that other classes read and write directly, with no accessors or locking.
 */
package com.nlbn.ads.util;

/**
 * Process-wide state of the ad library.
 */
public class AppUtil {
    public static boolean isBuildDebug = false;

    /** Revenue not yet reported as a Daily_Ads_Revenue event, in micros; restored by PreferenceManager.init. */
    public static float pendingRevenueMicros = 0.0f;
}
