/* Stand-in for Facebook's AppEventsLogger: there is no Facebook backend here, so each event is written to the log. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", "Logging event: " + eventName + ", params=" + parameters);
    }
}
