/*
 * Keeps one boolean consent flag in a private preferences file, reached through a lazily created
 * singleton. obtainConsentAndShow sets the flag and runs the caller's continuation. canRequestAds
 * and canLoadAndShowAds read it, and reset clears it. Before the first obtainConsentAndShow, or
 * after reset, both readers return false.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad consent state. There is no consent service here, so no form is shown: the consent flow
 * records that consent is settled, keeps it in this app's preferences, and goes on.
 */
public class ConsentHelper {
    private static final String PREF_NAME = "nlbn_ads_consent";
    private static final String KEY_CONSENT_OBTAINED = "consent_obtained";
    private static ConsentHelper instance;

    private final SharedPreferences preferences;

    /**
     * The application context is used, so the singleton keeps only the preferences and not the
     * caller's activity.
     */
    private ConsentHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized ConsentHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentHelper(context);
        }
        return instance;
    }

    /** True once the consent flow has run and not been reset since. */
    public boolean canRequestAds() {
        return preferences.getBoolean(KEY_CONSENT_OBTAINED, false);
    }

    /** The stored consent is the only consent here, so it decides both loading and showing. */
    public boolean canLoadAndShowAds() {
        return canRequestAds();
    }

    /** Forgets the stored consent, so the next consent flow runs again. */
    public void reset() {
        preferences.edit().remove(KEY_CONSENT_OBTAINED).apply();
    }

    /** Settles consent (no form to show here) and then runs onDone on the activity's thread. */
    public void obtainConsentAndShow(Activity activity, Runnable onDone) {
        preferences.edit().putBoolean(KEY_CONSENT_OBTAINED, true).apply();
        activity.runOnUiThread(onDone);
    }
}
