/*
 * Abstract Application base that subclasses configure through abstract and overridable hooks,
 * which onCreate reads in a fixed order. It first sets the debug flag, then initialises AdMob with
 * the test device ids and the preferences, and starts the app-open manager only when resume ads
 * are enabled. It then configures Firebase Remote Config with the fetch interval and defaults and
 * hands the fetch result to RemoteConfigCompleteListener. Finally a background thread runs
 * checkPackageAllowed, which sets the shared Helper.packageAllowed flag from a bundled asset.
 */
package com.nlbn.ads.util;

import android.app.Application;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nlbn.ads.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AdsApplication extends Application {
    public abstract Boolean buildDebug();

    public abstract List<String> getListTestDeviceId();

    public abstract String getKeyRemoteIntervalShowInterstitial();

    public abstract String getResumeAdId();

    // ADS RESUME
    public abstract boolean enableAdsResume();

    public boolean enableRemoteAdsResume() {
        return false;
    }

    public String getKeyRemoteAdsResume() {
        return "";
    }

    // Adjust
    public boolean enableAdjustTracking() {
        return false;
    }

    public String getAdjustToken() {
        return null;
    }

    /**
     * Empty by default, so no revenue event is sent unless a subclass overrides it; the AppsFlyer
     * hook below behaves the same way.
     */
    public void logRevenueAdjustWithCustomEvent(double valueMicros, String currencyCode) {
    }

    // Firebase
    public int getDefaultsAsyncFirebase() {
        return R.xml.remote_config_defaults;
    }

    /**
     * Value in seconds, passed to setMinimumFetchIntervalInSeconds in onCreate; with 30, a fetch
     * within 30 seconds of the last one may be served from the Firebase cache.
     */
    public long getMinimumFetch() {
        return 30;
    }

    // AppsFlyer
    public void logRevenueAppsflyerWithCustomEvent(double valueMicros, String currencyCode) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // check debug or release
        AppUtil.isBuildDebug = buildDebug();
        Log.i("Application", " run debug: " + AppUtil.isBuildDebug);
        // init AdMob
        Admob.getInstance().initAdmob(this, getListTestDeviceId());

        PreferenceManager.init(this);

        // The app-open manager is only initialised when resume ads are enabled. RemoteConfigCompleteListener
        // still sets a resume ad id on it when the fetch fails.
        if (enableAdsResume()) {
            // ADS RESUME
            AppOpenManager.getInstance().init(this);
        }

        int defaultsAsyncFirebase = getDefaultsAsyncFirebase();
        long minimumFetch = getMinimumFetch();
        // init Firebase
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minimumFetch)
                .build();
        // The settings and defaults are applied asynchronously, and fetchAndActivate is issued
        // right after them without waiting for either task.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(defaultsAsyncFirebase);
        // fetch
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(this, firebaseRemoteConfig));

        // Runs off the main thread because it reads an asset and hashes; the executor is created
        // here and no reference to it is kept.
        Executors.newSingleThreadScheduledExecutor().execute(this::checkPackageAllowed);
    }

    // Marks the package as allowed when the MD5 of its name (with suffix) is listed in package_apps.json
    private void checkPackageAllowed() {
        String jsonString = null;
        String packageMd5 = null;
        try {
            InputStream is = getAssets().open("package_apps.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The suffix is appended before hashing, so each list entry must be the hash of the
        // package name plus that suffix.
        String pk = getApplicationContext().getPackageName() + "123";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            byte[] messageDigest = digest.digest(pk.getBytes());

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            // Each byte is masked to 0..255 and zero-padded to two hex digits, for example -1
            // becomes "ff" and 10 becomes "0a", giving 32 characters for MD5's 16 bytes.
            for (byte element : messageDigest) {
                String h = Integer.toHexString(0xFF & element);
                if (h.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(h);
            }
            packageMd5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If the asset could not be read, the flag is left unchanged; if hashing failed,
        // packageMd5 stays null and no string entry can match it.
        if (jsonString != null) {
            try {
                JSONArray allKey = new JSONArray(jsonString);
                for (int i = 0; i < allKey.length(); i++) {
                    if (Objects.equals(allKey.getString(i), packageMd5)) {
                        Helper.packageAllowed = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON, or an element that cannot be read as a string, clears the flag
                // instead of leaving it unchanged.
                Helper.packageAllowed = false;
            }
        }
    }
}
