/*
 * Starts the app's background work from a broadcast: it asks the BackgroundManager singleton,
 * bound to the application context, to start its receivers and then its alarm.
 */
package com.vt07.flashlight.flashalert.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vt07.flashlight.flashalert.BackgroundManager;
import com.vt07.flashlight.flashalert.MyApplication;

public class Bootreciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The action is never read, so every intent that reaches this receiver has the same
            // effect; any exception from either start is printed and the broadcast ends quietly.
            BackgroundManager.getInstance().init(MyApplication.getAppContext()).startReciver();
            BackgroundManager.getInstance().init(MyApplication.getAppContext()).startAlarmManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
