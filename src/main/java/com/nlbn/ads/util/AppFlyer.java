/*
 * A lazily created singleton whose two methods only write to the log. initAppFlyer records the
 * three tracking flags. pushTrackEventAdmob records each paid event's value in micros, currency
 * code, unit id and type.
 */
package com.nlbn.ads.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdValue;

/**
 * AppsFlyer attribution hook. There is no AppsFlyer service here, so its calls are only logged.
 */
public class AppFlyer {
    private static final String TAG = "AppFlyer";
    private static AppFlyer instance;

    /**
     * Created on the first call under the class lock; later calls return the same object.
     */
    public static synchronized AppFlyer getInstance() {
        if (instance == null) {
            instance = new AppFlyer();
        }
        return instance;
    }

    public void initAppFlyer(Context context, String devKey, boolean enableTrackingRevenue, boolean enableDebugLog, boolean enableTrackingAdRevenue) {
        Log.i(TAG, "initAppFlyer: trackingRevenue=" + enableTrackingRevenue + ", debugLog=" + enableDebugLog
                + ", trackingAdRevenue=" + enableTrackingAdRevenue);
    }

    public void pushTrackEventAdmob(AdValue adValue, String adUnitId, String adType) {
        Log.i(TAG, "pushTrackEventAdmob: " + adValue.getValueMicros() + " " + adValue.getCurrencyCode()
                + " adUnitId=" + adUnitId + " adType=" + adType);
    }
}
