/* Stand-in for Firebase Analytics: there is no Google backend here, so each event is written to the log (tag "FA"). */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static class Param {
        public static final String CURRENCY = "currency";
    }

    private FirebaseAnalytics() {
    }

    /**
     * The context argument is ignored in this stub, unlike the real SDK, which uses it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
