/*
 * Foreground service that flashes the camera light when started, if the saved preferences allow
 * it. onCreate reads the default SharedPreferences for a master flag, a battery threshold, a
 * one-shot manual trigger or a daily time window, and a lock-screen rule, and stops itself when
 * any of these checks fails. In mode 1, two runnables on a main-looper Handler call toggle in turn
 * until the service is destroyed. In mode 2, a separate Handler toggles a set number of times and
 * then stops the service. toggle flips the flash through YadavCameraManager, tracks the state in
 * isEnableFlash and returns the next delay. onDestroy switches the flash off, releases the camera
 * manager and cancels the mode 1 runnables.
 */
package com.vt07.flashlight.flashalert;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraAccessException;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.vt07.flashlight.flashalert.Utilities.YadavCameraManager;

import java.util.Calendar;

public class Callservice extends Service {
    /**
     * True after the last toggle turned the flash on; toggle reads it to pick the next action and
     * delay.
     */
    private boolean isEnableFlash = false;
    /**
     * Delay in ms before the next toggle, shared by both modes. It starts at 0, so the first
     * toggle posted in onCreate runs almost at once.
     */
    private int timeDelay;
    /**
     * Main-looper Handler driving the mode 1 on/off runnables; onDestroy removes only its
     * callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SharedPreferences sharePreference;
    @Override
    public void onCreate() {
        super.onCreate();

        // On API 26+ the channel must exist before startInForeground posts a notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            stopForeground(true);
        }
        startInForeground();
        // Battery threshold in percent used when no bat preference is stored.
        int defaultMinBattery = 20;
        sharePreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean mainTurnOn = sharePreference.getBoolean("MAIN_TURN_ON",  false);

        // Master switch: with FLAG_FLASH_STATUS false the service stops at once and sets nothing
        // up.
        if(!sharePreference.getBoolean("FLAG_FLASH_STATUS",false))
        {
            stopSelf();
            return;
        }


        // Stops when the stored threshold is at or above the current level, or when neither the
        // manual trigger nor the time window allows flashing. Example with bat 20: at 20% it
        // stops, and at 21% it continues if the other condition holds.
        if(sharePreference.getInt("bat",defaultMinBattery)>=getBatteryLevel() || !(mainTurnOn || isScheduledNow()))
        {
            stopSelf();
        }
else {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            // Scheduled path: the lock-screen rule applies only here, not to the manual trigger.
            if (!mainTurnOn) {

                // With FLAG_UN_USE_WHEN_LOCK set, flashing happens only while the keyguard is
                // showing; an unlocked device stops the service.
                if (!keyguardManager.inKeyguardRestrictedInputMode() && sharePreference.getBoolean("FLAG_UN_USE_WHEN_LOCK", false)) {
                    stopSelf();
                    return;
                }
                try {
                    YadavCameraManager.getInstance().init(this);

                    // The call preference picks the mode. 1 flashes on and off until the service
                    // is destroyed, and 2 blinks a counted number of times. Any other value posts
                    // nothing and leaves the service running.
                    if (sharePreference.getInt("call", 1) == 1) {
                        handler.postDelayed(onFlashRunnable, timeDelay);
                    } else if (sharePreference.getInt("call", 1) == 2) {
                        // no is the blink count; the loop ends when blinkCount reaches twice this
                        // value.
                        int loopTime = sharePreference.getInt("no", 1);
                        final Handler blinkHandler = new Handler();
                        blinkHandler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // blinkCount starts at 1, so with no = 2 the runnable toggles
                                    // at counts 1, 2 and 3 (on, off, on). It stops the service
                                    // when the count reaches 4, and onDestroy then turns the flash
                                    // off.
                                    if (blinkCount == loopTime * 2) {
                                        stopService(new Intent(getBaseContext(), Callservice.class));
                                        return;
                                    }

                                    blinkCount++;
                                    // toggle returns the duration for the state it just set, so
                                    // this light state lasts that long before the next run.
                                    timeDelay = toggle();
                                    blinkHandler.postDelayed(this, timeDelay);
                                    Log.e(("blink"),""+timeDelay);
                                } catch (Exception ignored) {
                                }
                            }
                        }, timeDelay);
                    }

                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // The manual trigger is one-shot: it is cleared here so the next onCreate falls
                // back to the schedule check.
                sharePreference.edit().putBoolean("MAIN_TURN_ON", false).apply();
                try {
                    // Same flash setup as the scheduled path, without the keyguard check.
                    YadavCameraManager.getInstance().init(this);

                    if (sharePreference.getInt("call", 1) == 1) {
                        handler.postDelayed(onFlashRunnable, timeDelay);
                    } else if (sharePreference.getInt("call", 1) == 2) {

                        int loopTime = sharePreference.getInt("no", 1);
                        final Handler blinkHandler = new Handler();
                        blinkHandler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    if (blinkCount == loopTime * 2) {
                                        stopService(new Intent(getBaseContext(), Callservice.class));
                                        return;
                                    }

                                    blinkCount++;
                                    timeDelay = toggle();
                                    blinkHandler.postDelayed(this, timeDelay);
                                    Log.e(("blink"),""+timeDelay);
                                } catch (Exception ignored) {
                                }
                            }
                        }, timeDelay);
                    }

                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_MIN;
            // Channel id CHANNEL_1 must match the id used in startInForeground; IMPORTANCE_MIN
            // keeps the notification as quiet as the system allows.
            NotificationChannel channel = new NotificationChannel("CHANNEL_1", name, importance);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
    private void startInForeground() {

        // Below API 26 the service is never made foreground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_1");
            Notification notification = builder.setOngoing(true)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.flash)
                    .setContentTitle(getResources().getString(R.string.app_name)).build();
            // From API 33 the foreground service type is passed explicitly as media playback.
            // Notification id 1 is the one cancelled in onDestroy.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            {
                startForeground(1, notification);
            }
            else {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }

        }
    }

    @Override
    public void onDestroy() {
        try {
            // The flash is switched off before the camera manager's release call further down.
            YadavCameraManager.getInstance().turnOffFlash();
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }
        Log.e("Destroy","on");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        }
        YadavCameraManager.getInstance().release();
        // Removes pending mode 1 runnables so no toggle runs after destruction. The mode 2 Handler
        // is not held in a field; its runnable ends itself once the count is reached.
        handler.removeCallbacks(onFlashRunnable);
        handler.removeCallbacks(offFlashRunnable);
        super.onDestroy();

    }

    /**
     * Applies one direction value, -100 to lower or 100 to raise, to the notification, alarm,
     * music, ring and system streams. Flags of 0 mean no volume UI is shown.
     */
    public void adjustAudio(boolean decreaseVolume) {
        AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
        if(decreaseVolume){
            audio.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION,-100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_ALARM,-100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,-100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_RING,-100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_SYSTEM,-100, 0);
        }else{
            audio.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION,100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_ALARM,100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_RING,100, 0);
            audio.adjustStreamVolume(AudioManager.STREAM_SYSTEM,100, 0);


        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            // Each start command calls init on the camera manager. START_STICKY asks the system to
            // recreate the service if it is killed.
            YadavCameraManager.getInstance().init(this);
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    /**
     * Mode 1 cycle: each runnable toggles once and posts the other after the returned delay, so
     * the pair alternates until onDestroy removes them. Example with on 300 and off 700: the light
     * is on for 300 ms, then off for 700 ms, repeating.
     */
    private Runnable onFlashRunnable = new Runnable() {
        @Override
        public void run() {
            timeDelay = toggle();
            handler.postDelayed(offFlashRunnable,timeDelay);
        }
    };

    private Runnable offFlashRunnable = new Runnable() {
        @Override
        public void run() {
            timeDelay = toggle();
            handler.postDelayed(onFlashRunnable,timeDelay);
        }
    };

    public int getBatteryLevel()
    {
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Missing extras fall back to 50, which only passes a stored threshold below 50.
        if(level == -1 || scale == -1) {
            return 50;
        }

        // Percent from level over scale, truncated: level 45 of scale 100 gives 45, and level 3 of
        // scale 4 gives 75.
        return (int) (((float)level / (float)scale) * 100.0f);
    }


    /**
     * Flips the flash and returns how long the new state should last. That is the off preference
     * after switching off and the on preference after switching on, each 500 ms by default. It
     * also writes timeDelay itself.
     */
    public int toggle() {
        int time = 500;
        if (isEnableFlash) {
            timeDelay = sharePreference.getInt("off", time);
            turnOffFlash();
        } else {
            timeDelay = sharePreference.getInt("on", time);
            turnOnFlash();
        }

        return timeDelay;
    }

    /**
     * Counts mode 2 steps; it starts at 1 and is never reset within an instance.
     */
    private int blinkCount = 1;
    Boolean isScheduledNow()
    {
        // With dnd set, the time window is ignored and flashing is always allowed.
        if(sharePreference.getBoolean("dnd",false))
        {
            return true;
        }
        Calendar now = Calendar.getInstance();

        Calendar onTime = Calendar.getInstance();
        Calendar offTime = Calendar.getInstance();

        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // The window defaults to 06:00 to 18:00 when no times are saved.
        int onHour = sharePreference.getInt("onth",6);
        int onMinute = sharePreference.getInt("ontm",0);

        int offHour = sharePreference.getInt("offth",18);
        int offMinute = sharePreference.getInt("offtm",0);

        Log.e(""+hour,""+minute);
        Log.e(""+onHour,""+onMinute);
        Log.e(""+offHour,""+offMinute);

        // Both bounds start as today's date with the saved hour and minute.
        onTime.set(Calendar.HOUR_OF_DAY, onHour);
        onTime.set(Calendar.MINUTE, onMinute);
        onTime.set(Calendar.MILLISECOND, 0);

        offTime.set(Calendar.HOUR_OF_DAY, offHour);
        offTime.set(Calendar.MINUTE, offMinute);
        offTime.set(Calendar.MILLISECOND, 0);

        if(onTime.getTimeInMillis() > offTime.getTimeInMillis())
        {
            // For a window like 22:00 to 06:00, on moves to the previous day while now is not past
            // today's off, else off moves to the next day. 24*3600*1000 = 86,400,000 ms, which fits
            // in an int.
            if(now.getTimeInMillis() <= offTime.getTimeInMillis())
            {
                onTime.setTimeInMillis(onTime.getTimeInMillis() - 24*3600*1000);
            }
            else {
                offTime.setTimeInMillis(offTime.getTimeInMillis() + 24*3600*1000);
            }
        }

        // Bounds are inclusive. Example for 22:00 to 06:00: at 03:00, on becomes yesterday 22:00
        // and 03:00 falls inside. At 12:00, off becomes tomorrow 06:00, but 12:00 is before
        // today's 22:00, so the result is false.
        if(now.getTimeInMillis() >= onTime.getTimeInMillis() && now.getTimeInMillis() <= offTime.getTimeInMillis() ) {

            return true;
        }
        return false;
    }

    /**
     * isEnableFlash is set even if the camera call throws, so it follows the request rather than
     * the hardware.
     */
    private void turnOnFlash()
    {
        try {
            YadavCameraManager.getInstance().turnOnFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        isEnableFlash = true;
    }
    private void turnOffFlash()
    {
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        isEnableFlash = false;
    }
}
