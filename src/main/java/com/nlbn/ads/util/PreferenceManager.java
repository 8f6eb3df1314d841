/*
 * Restores the pending-revenue amount stored by SharePreferenceUtils into AppUtil at startup. On a
 * first run nothing is stored, so the amount starts at 0.
 */
package com.nlbn.ads.util;

import android.content.Context;

/**
 * Restores the ad library's stored state when the application starts.
 */
public class PreferenceManager {
    public static void init(Context context) {
        // Pending revenue carries over from the last run, so it keeps adding up to the report threshold.
        AppUtil.pendingRevenueMicros = SharePreferenceUtils.getPreferences(context)
                .getFloat(SharePreferenceUtils.KEY_PENDING_REVENUE, 0.0f);
    }
}
