/*
 * Schedules delayed wake-up broadcasts to the app's receivers through AlarmManager and checks
 * notification-listener access. It is a lazily created singleton: callers get it with getInstance
 * and must call init with a Context first. After that, startAlarmManager sets a first alarm and
 * chains the later one, and startReciver sends an immediate broadcast. Every start method catches
 * and prints its exceptions instead of throwing.
 */
package com.vt07.flashlight.flashalert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.vt07.flashlight.flashalert.reciver.Bootreciver;
import com.vt07.flashlight.flashalert.reciver.LongtimeReciver;
import com.vt07.flashlight.flashalert.reciver.RepeatetReciver;

public class BackgroundManager {
    private Context ctx;
    /**
     * Delay in milliseconds before the first alarm, which is 15 seconds.
     */
    private static final int period = 15000;

    private BackgroundManager() {
    }

    /**
     * Guards the alarm methods; its RuntimeException is caught by their own try blocks, so a
     * missing init only prints a stack trace.
     */
    private void checkContext() {
        if (ctx == null) {
            throw new RuntimeException("Context can not be null: Initialize context first");
        }
    }

    private static BackgroundManager mInstance = null;

    public static BackgroundManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {
            mInstance = new BackgroundManager();
            return mInstance;
        }
    }

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        // True when this app's package is among the enabled notification listener packages.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public BackgroundManager init(Context ctx) {
        this.ctx = ctx;
        return this;
    }

    public void startAlarmManager() {
        try {
            checkContext();
            AlarmManager alarmManager =
                    (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ctx, Bootreciver.class);
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(ctx, 111, intent, PendingIntent.FLAG_IMMUTABLE);
            // One-shot RTC_WAKEUP alarm at now + 15000 ms that can wake the device; set may be
            // deferred by the system on newer Android versions.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + period, pendingIntent);
            startAlarmManagerLongTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAlarmManagerLongTime() {
        try {
            checkContext();
            AlarmManager alarmManager =
                    (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ctx, LongtimeReciver.class);
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(ctx, 122, intent, PendingIntent.FLAG_IMMUTABLE);
            // Fires 15000 + 135000 = 150000 ms, two and a half minutes, after the call.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + period + 135000, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an explicit broadcast to RepeatetReciver right away. It skips checkContext, so without
     * init the null context throws inside the try and is only printed.
     */
    public void startReciver() {
        try {
            ctx.sendBroadcast(new Intent(ctx, RepeatetReciver.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
