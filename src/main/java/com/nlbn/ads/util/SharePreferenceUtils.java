/*
 * Keeps two float totals in a private SharedPreferences file. updateTotalRevenue adds each value
 * to the running total, while savePendingRevenue overwrites the pending amount that
 * PreferenceManager restores at startup.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored ad revenue: the running total and the amount still pending a report, both in micros.
 */
public class SharePreferenceUtils {
    static final String PREF_NAME = "nlbn_ads_revenue";
    static final String KEY_TOTAL_REVENUE = "total_revenue_micros";
    static final String KEY_PENDING_REVENUE = "pending_revenue_micros";

    static SharedPreferences getPreferences(Context context) {
        // Goes through the application context, so an Activity or any other Context reaches the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void updateTotalRevenue(Context context, float valueMicros) {
        SharedPreferences preferences = getPreferences(context);
        // Read, add, write. For example, a stored 1500000 plus 250000 gives 1750000. A missing key
        // counts as 0.
        float total = preferences.getFloat(KEY_TOTAL_REVENUE, 0.0f) + valueMicros;
        // apply() updates memory at once and writes to disk in the background, so the next read
        // already sees the new total.
        preferences.edit().putFloat(KEY_TOTAL_REVENUE, total).apply();
    }

    public static void savePendingRevenue(Context context, float pendingMicros) {
        // Replaces the stored value instead of adding to it; the caller passes the full pending
        // amount.
        getPreferences(context).edit().putFloat(KEY_PENDING_REVENUE, pendingMicros).apply();
    }
}
