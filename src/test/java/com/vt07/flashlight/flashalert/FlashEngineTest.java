/*
 * Robolectric tests of the torch engine: a phone-state broadcast or a posted notification causes a
 * start of Callservice, which the helpers then create as the system would. The service then blinks
 * the back camera's torch. The tests check the torch state as looper time advances, and check the
 * stops recorded on the shadow application. A shared setUp fakes a back camera with a flash at 50
 * % battery. It also stores flash on, dnd on and 300 ms on / 700 ms off, and each test commits its
 * own preference changes on top. The boot test checks which alarms and receivers are armed and
 * that the listener rebind is requested.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.camera2.*;
import android.os.*;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.vt07.flashlight.flashalert.reciver.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The torch engine, its call and notification triggers and the background arming. */
@RunWith(RobolectricTestRunner.class)
public class FlashEngineTest {
    /**
     * Camera id under which the fake back camera is registered and whose torch the tests read.
     */
    static final String CAMERA = "0";
    private Application app;
    private ShadowApplication shadowApp;
    private ShadowCameraManager camera;
    private SharedPreferences prefs;

    /** A back camera with a flash and the battery at 50 %. */
    static ShadowCameraManager backCamera(Context app) throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera(CAMERA, back);
        // Sets the torch off first, so the start state is known before any trigger.
        manager.setTorchMode(CAMERA, false);
        // A sticky broadcast, so a later read of battery state gets level 50 of scale 100, that is
        // 50 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        return shadowOf(manager);
    }

    /** Creates Callservice as Android would for the next started intent (null if none was started). */
    static ServiceController<Callservice> runStartedService(ShadowApplication shadowApp) {
        // Robolectric records started services without running them; the first idle delivers
        // pending broadcasts so their start is recorded.
        advance(0);
        Intent started = shadowApp.getNextStartedService();
        if (started == null) return null;
        assertEquals(Callservice.class.getName(), started.getComponent().getClassName());
        // Builds the service with the started intent, then runs create and onStartCommand with
        // flags 0 and start id 1; the last idle runs what they posted.
        ServiceController<Callservice> service = Robolectric.buildService(Callservice.class, started).create().startCommand(0, 1);
        advance(0);
        return service;
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        camera = backCamera(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // With on 300 and off 700, a ringing call lights the torch at 0 ms, turns it off at 300 ms
        // and on again at 1000 ms.
        prefs.edit().putBoolean("FLAG_FLASH_STATUS", true).putBoolean("dnd", true)
                .putInt("on", 300).putInt("off", 700).commit();
    }

    private ServiceController<Callservice> phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        return runStartedService(shadowApp);
    }

    @Test
    public void ringingBlinksWithStoredTimesAndIdleStops() {
        ServiceController<Callservice> service = phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(camera.getTorchMode(CAMERA));
        advance(300);
        assertFalse(camera.getTorchMode(CAMERA));
        advance(700);
        assertTrue(camera.getTorchMode(CAMERA));

        // IDLE makes the app stop the service; the stop is recorded and checked, but destroy()
        // must still be called to run its teardown.
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(Callservice.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        service.destroy();
        advance(5000);
        assertFalse(camera.getTorchMode(CAMERA));

        // Mode 2 blinks "no" times (on at 0 and 1000 ms), stops itself at 1300 ms and stays dark.
        prefs.edit().putInt("call", 2).putInt("no", 2).commit();
        // Only create() is run here, with no start command, and that alone blinks in mode 2.
        service = Robolectric.buildService(Callservice.class).create();
        // With "no" 2 the flashes fall at 0 and 1000 ms and the service stops itself at 1300 ms,
        // before 1500.
        advance(1500);
        assertTrue(stopped());
        service.destroy();
        advance(600);
        assertFalse(camera.getTorchMode(CAMERA));
    }

    /**
     * Each gate leaves the torch dark: either no service starts, or it stops itself at once. A schedule
     * over midnight lets it flash after midnight.
     */
    @Test
    public void gatesKeepTheTorchOff() {
        prefs.edit().putBoolean("incomingcall", false).commit();
        // With incomingcall false, or ring false, no service is started at all.
        assertNull(phone(TelephonyManager.EXTRA_STATE_RINGING));
        prefs.edit().putBoolean("incomingcall", true).putBoolean("ring", false).commit();
        assertNull(phone(TelephonyManager.EXTRA_STATE_RINGING));

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Each Editor keeps its pending change until commit, so all four gates can be built here
        // and applied one at a time below.
        SharedPreferences.Editor[] gates = {
                prefs.edit().putInt("bat", 50),
                prefs.edit().putBoolean("dnd", false).putInt("onth", (hour + 2) % 24).putInt("offth", (hour + 3) % 24),
                prefs.edit().putBoolean("FLAG_FLASH_STATUS", false),
                prefs.edit().putBoolean("FLAG_UN_USE_WHEN_LOCK", true)};
        for (SharedPreferences.Editor gate : gates) {
            // Every round starts from a cleared file with only flash on and dnd on, so each gate
            // is tested alone.
            prefs.edit().clear().putBoolean("FLAG_FLASH_STATUS", true).putBoolean("dnd", true).commit();
            gate.commit();
            ServiceController<Callservice> service = phone(TelephonyManager.EXTRA_STATE_RINGING);
            advance(2000);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            assertFalse(camera.getTorchMode(CAMERA));
            service.destroy();
        }

        TimeZone zone = TimeZone.getDefault();
        // Offset so the local clock reads 03:00: if 10 hours of the UTC day have passed, 10 800
        // 000 − 36 000 000 gives UTC−7.
        TimeZone.setDefault(new SimpleTimeZone(3 * 3600000 - (int) (System.currentTimeMillis() % 86400000), "at 03:00"));
        // The window from 22 to 6 crosses midnight and holds 03:00, so the service keeps running
        // and the torch lights.
        prefs.edit().clear().putBoolean("FLAG_FLASH_STATUS", true).putInt("onth", 22).putInt("offth", 6).commit();
        ServiceController<Callservice> service = phone(TelephonyManager.EXTRA_STATE_RINGING);
        // The real zone is restored at once, so later code reads the normal local time.
        TimeZone.setDefault(zone);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(camera.getTorchMode(CAMERA));
        service.destroy();
    }

    private ServiceController<Callservice> post(String category, String channel) {
        Notification notification = new Notification.Builder(app, channel).setCategory(category).build();
        // Feeds the notification straight into the listener's callback, from a made-up package
        // under this process's uid and user.
        Robolectric.buildService(NotificationService.class).create().get().onNotificationPosted(new StatusBarNotification(
                "com.example.chat", "com.example.chat", 1, null, Process.myUid(), 0, 0, notification, Process.myUserHandle(), 0L));
        // Returns the created service, or null when the notification caused no start.
        return runStartedService(shadowApp);
    }

    private boolean stopped() {
        // Pops one recorded stop, so each true result needs a stop of its own.
        return shadowApp.getNextStoppedService() != null;
    }

    @Test
    public void notificationCategoriesStartOrStopTheFlash() {
        // setUp does not set incomingcall, so a call notification starts nothing.
        assertNull(post(Notification.CATEGORY_CALL, "calls"));

        prefs.edit().putBoolean("incomingcall", true).putBoolean("incomingtext", true).commit();
        assertNotNull(post(Notification.CATEGORY_CALL, "calls"));
        assertTrue(camera.getTorchMode(CAMERA));

        assertNotNull(post(Notification.CATEGORY_MESSAGE, "chats"));
        assertFalse(stopped());
        // The message flash stops within 1.5 s, while the call flash does not stop on its own.
        advance(1500);
        assertTrue(stopped());

        // Email and uncategorised notifications start nothing, but each records a stop.
        assertNull(post(Notification.CATEGORY_EMAIL, "mail"));
        assertTrue(stopped());
        assertNull(post(null, "messages"));
        assertTrue(stopped());

        // With "noti" false, even an enabled call category is ignored.
        prefs.edit().putBoolean("noti", false).commit();
        assertNull(post(Notification.CATEGORY_CALL, "calls"));
    }

    @Test
    public void bootArmsAlarmsReceiversAndListener() {
        // A new process: no receivers kept by RepeatetReciver from an earlier test's app.
        for (String kept : new String[] {"incomingReceiver", "bootReceiver"}) {
            ReflectionHelpers.setStaticField(RepeatetReciver.class, kept, null);
        }
        // Names NotificationService as an enabled listener, so the boot path asks for a rebind.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        advance(0);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm shortAlarm = alarms.getNextScheduledAlarm();
        ShadowAlarmManager.ScheduledAlarm longAlarm = alarms.getNextScheduledAlarm();
        assertEquals(Bootreciver.class.getName(), shadowOf(shortAlarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(LongtimeReciver.class.getName(), shadowOf(longAlarm.operation).getSavedIntent().getComponent().getClassName());
        // The two alarms fire 135 s apart, within 100 ms, the Bootreciver one first.
        assertEquals(135000, longAlarm.getTriggerAtMs() - shortAlarm.getTriggerAtMs(), 100);
        assertTrue(shadowApp.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof Callreciver
                && w.intentFilter.hasAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)));
        assertTrue(shadowApp.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof Bootreciver
                && w.intentFilter.hasAction(Intent.ACTION_BOOT_COMPLETED)));
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
        // Both alarm PendingIntents are immutable.
        assertTrue(shadowOf(shortAlarm.operation).isImmutable() && shadowOf(longAlarm.operation).isImmutable());

        // Android hands each delivery to a new RepeatetReciver: the receivers it registers replace the last ones.
        int registered = shadowApp.getRegisteredReceivers().size();
        // A fresh receiver instance; the count stays the same, so the receivers it registered
        // before were unregistered first.
        new RepeatetReciver().onReceive(app, new Intent(app, RepeatetReciver.class));
        assertEquals(registered, shadowApp.getRegisteredReceivers().size());
    }
}
