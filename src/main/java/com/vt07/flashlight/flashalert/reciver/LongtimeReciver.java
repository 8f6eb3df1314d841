package com.vt07.flashlight.flashalert.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vt07.flashlight.flashalert.BackgroundManager;
import com.vt07.flashlight.flashalert.MyApplication;

/**
 * Same body as Bootreciver: re-arms the receivers and alarm manager, and prints and swallows any
 * failure.
 */
public class LongtimeReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            BackgroundManager.getInstance().init(MyApplication.getAppContext()).startReciver();
            BackgroundManager.getInstance().init(MyApplication.getAppContext()).startAlarmManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
