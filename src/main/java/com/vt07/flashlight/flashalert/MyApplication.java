/*
 * Application entry point. It initialises the preference helper, keeps the application context in
 * a static field, and sets up the app-open ad manager with an ad unit from resources, with Splash
 * excluded from resume ads. It then starts attribution tracking. The remaining overrides give
 * AdsApplication its settings: no test devices, a non-debug build, Adjust tracking and resume ads
 * turned off, and empty or null keys.
 */
package com.vt07.flashlight.flashalert;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.nlbn.ads.util.AdsApplication;
import com.nlbn.ads.util.AppFlyer;
import com.vt07.flashlight.flashalert.adopenapp.AppOpenManager2;
import com.vt07.flashlight.flashalert.reciver.SharePrefUtils;

import java.util.List;

public class MyApplication extends AdsApplication {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        SharePrefUtils.init(this);
        // getAppContext returns null until this line has run.
        MyApplication.context = getApplicationContext();


        AppOpenManager2.getInstance()
                .init(this, this, getString(R.string.app_open_on_resume));
        // Splash is excluded so that an app-open ad is not shown over the launch screen when the
        // app resumes.
        AppOpenManager2.getInstance().disableAppResumeWithActivity(Splash.class);
        AppFlyer.getInstance().initAppFlyer(this, "YOUR_APPSFLYER_DEV_KEY", true, false, true);
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }

    @Override
    public List<String> getListTestDeviceId() {
        return null;
    }

    @Override
    public Boolean buildDebug() {
        return false;
    }

    @Override
    public String getAdjustToken() {
        return "";
    }

    @Override
    public void logRevenueAdjustWithCustomEvent(double valueMicros, String currencyCode) {

    }

    @Override
    public boolean enableAdjustTracking() {
        return false;
    }

    @Override
    public String getKeyRemoteIntervalShowInterstitial() {
        return null;
    }

    @Override
    public String getResumeAdId() {
        return "";
    }

    @Override
    public boolean enableAdsResume() {
        return false;
    }

    public static int getCountOpenApp(@NonNull Context context) {
        SharedPreferences pre = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Reads "counts" from the "data" file and falls back to 1 when the key was never written.
        return pre.getInt("counts", 1);
    }
}
