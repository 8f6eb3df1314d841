/*
 * Reports each paid ad impression to Firebase Analytics and the Facebook app events logger, and
 * forwards it to AppFlyer. Every impression is sent twice, once with the raw micros and once with
 * the amount converted to whole currency units. The micros are also added to a stored running
 * total and to a pending amount in AppUtil.pendingRevenueMicros, which is saved after each change.
 * Once the pending amount reaches 0.01, it is reported as a revenue event and reset. Click events
 * go to the same two loggers.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseUtil {
    private static final String TAG = "FirebaseAnalyticsUtil";

    public static void logPaidAdImpression(Context context, AdValue adValue,
                                           String adUnitId, AdType adType) {
        Log.e("logPaidAdImpression", "" + adValue.getCurrencyCode());
        AppFlyer.getInstance().pushTrackEventAdmob(adValue, adUnitId,adType.toString());
        float valuemicros = adValue.getValueMicros();
        int precisionType = adValue.getPrecisionType();
        String adNetwork = adType.toString();
        String currencyCode = adValue.getCurrencyCode();
        Log.d(
                TAG,
                String.format(
                        "Paid event of value %.0f microcents in currency USD of precision %s%n"
                                + " occurred for ad unit %s from ad network %s."
                                + "mediation provider: %s%n",
                        valuemicros,
                        precisionType,
                        adUnitId,
                        adNetwork,
                        currencyCode
                ));
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putDouble("valuemicros", valuemicros);
        firebaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        firebaseBundle.putInt("precision", precisionType);
        firebaseBundle.putString("adunitid", adUnitId);
        firebaseBundle.putString("network", adNetwork);

        // This second bundle carries the same fields as firebaseBundle, except that "value"
        // replaces "valuemicros".
        Bundle blundel=new Bundle();
        // Micros are divided by one million, so 2500 micros become a value of 0.0025.
        double value=valuemicros / 1000000.0;
        blundel.putDouble("value",value);
        blundel.putString("currency", adValue.getCurrencyCode());
        blundel.putInt("precision", precisionType);
        blundel.putString("adunitid", adUnitId);
        blundel.putString("network", adNetwork);
        FirebaseAnalytics.getInstance(context).logEvent("nlbn_admob_paid_ad_impression_value",blundel);
        AppEventsLogger.newLogger(context).logEvent("paid_ad_impression_value", blundel);

        FirebaseAnalytics.getInstance(context).logEvent("nlbn_admob_paid_ad_impression",firebaseBundle);
        AppEventsLogger.newLogger(context).logEvent("paid_ad_impression", firebaseBundle);

        SharePreferenceUtils.updateTotalRevenue(context,valuemicros);
        // The pending amount carries over between calls and is stored through SharePreferenceUtils
        // after each addition.
        AppUtil.pendingRevenueMicros+=valuemicros;
        SharePreferenceUtils.savePendingRevenue(context,AppUtil.pendingRevenueMicros);
        // Report the accumulated revenue once it reaches one cent
        float revenue=AppUtil.pendingRevenueMicros/1000000.0f;
        // For example, impressions of 4000 micros each leave 0.004 and then 0.008 pending. The
        // third impression brings it to 0.012, so 0.012 is reported and the pending amount drops
        // to zero.
        if (revenue>=0.01f){
            // The pending amount is cleared and saved before the event is logged, so the next
            // impression starts counting from zero.
            AppUtil.pendingRevenueMicros=0.0f;
            SharePreferenceUtils.savePendingRevenue(context,AppUtil.pendingRevenueMicros);
            blundel=new Bundle();
            blundel.putFloat("value",revenue);
            // The currency here is fixed at "USD", while the per-impression bundles use the code
            // from adValue.
            blundel.putString("currency", "USD");
            FirebaseAnalytics.getInstance(context).logEvent("nlbn_admob_Daily_Ads_Revenue",blundel);
            AppEventsLogger.newLogger(context).logEvent("Daily_Ads_Revenue", blundel);

        }

    }

    /**
     * Logs an event indicating the user clicked an ad.
     */
    public static void logUserClickAd(Context context, String adUnitId) {
        Log.d(TAG, String.format("User click ad for ad unit %s.", adUnitId));
        Bundle bundle = new Bundle();
        // The key here is "ad_unit_id", which differs from the "adunitid" key used in the
        // impression events.
        bundle.putString("ad_unit_id", adUnitId);
        FirebaseAnalytics.getInstance(context).logEvent("nlbn_admob_event_user_click_ads", bundle);
        AppEventsLogger.newLogger(context).logEvent("event_user_click_ads", bundle);
    }
}
