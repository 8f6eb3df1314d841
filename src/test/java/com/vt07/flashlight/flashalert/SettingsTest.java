/*
 * Exercises Main's flash settings, AdvancedFlashActivity, the battery screen and MainActivity's
 * per-app list, all through the one default SharedPreferences. setUp gives each test a back camera
 * with a flash from FlashEngineTest, the camera-flash system feature and an offline network that
 * reports type names. Tests build screens with Robolectric, change views directly, then assert
 * stored keys, started or stopped intents and the torch state. view() and text() accept either an
 * Activity or a View as the root to search.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.util.ConsentHelper;
import com.vt07.flashlight.flashalert.Utilities.AdsStorage;
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Main, AdvancedFlashActivity, the battery screen and the per-app list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private ShadowCameraManager camera;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Keeps the shadow camera so torch state can be read under FlashEngineTest.CAMERA.
        camera = FlashEngineTest.backCamera(app);
        // Declaring the flash feature lets code that checks for it treat the device as having one.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        HomeTest.network(false); // offline, with the type names a device reports (Main compares them)
    }

    private static <T extends View> T view(Object parent, int id) {
        // T is inferred from the caller's assignment, so a wrong view type only fails there with a
        // ClassCastException.
        return parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
    }

    private static String text(Object parent, int id) {
        return ((TextView) view(parent, id)).getText().toString();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void listenerAccess(boolean granted) {
        // The setting lists allowed listeners as package/class; writing this app's
        // NotificationService grants access, anything else withdraws it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? app.getPackageName() + "/" + NotificationService.class.getName() : "");
    }

    @Test
    public void mainActivatesStoresBarsAndTestsTheFlash() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertBelowActionBar(main, view(main, R.id.ivBack));
        View notifications = view(main, R.id.layoutNotification);
        // 0.4 alpha marks the section dimmed while flashing is inactive; a delta of 0 requires the
        // exact value.
        assertEquals(0.4f, notifications.getAlpha(), 0f);
        assertEquals(View.VISIBLE, view(main, R.id.viewPreventClick1).getVisibility());
        // Activating stores FLAG_FLASH_STATUS, undims the sections and removes the click-blocking
        // overlay.
        view(main, R.id.btnActive).performClick();
        assertTrue(prefs.getBoolean(Main.FLAG_FLASH_STATUS, false));
        assertEquals(1f, notifications.getAlpha(), 0f);
        assertEquals(View.GONE, view(main, R.id.viewPreventClick2).getVisibility());

        ((SeekBar) view(main, R.id.seekBar1)).setProgress(250);
        ((SeekBar) view(main, R.id.seekBar3)).setProgress(4);
        // The bars store offset values: progress 250 is saved as on=300 (250 + 50) and progress 4
        // as no=5 (4 + 1).
        assertEquals(300, prefs.getInt("on", 0));
        assertEquals(5, prefs.getInt("no", 0));

        view(main, R.id.b1).performClick();
        // A non-null result shows b1 started a service, and running it turns the torch on.
        assertNotNull(FlashEngineTest.runStartedService(shadowOf(app)));
        assertTrue(camera.getTorchMode(FlashEngineTest.CAMERA));
        // Moving time on by the stored 300 ms on-period lets the flash turn the torch off again.
        FlashEngineTest.advance(300);
        assertFalse(camera.getTorchMode(FlashEngineTest.CAMERA));
        view(main, R.id.b2).performClick();
        // b2 stops Callservice rather than starting anything.
        assertOpens(Callservice.class, shadowOf(app).getNextStoppedService());

        // Reopened, the bar stands where it was left; deactivating dims the sections again.
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        // The bar shows 250 again, not the stored 300, so the offset is removed when it is read
        // back.
        assertEquals(250, ((SeekBar) view(again, R.id.seekBar1)).getProgress());
        view(again, R.id.btnActive).performClick();
        assertFalse(prefs.getBoolean(Main.FLAG_FLASH_STATUS, true));
        assertEquals(0.4f, view(again, R.id.layoutFlashingSpeed).getAlpha(), 0f);
    }

    @Test
    public void mainShowsItsOwnAdWhenTheSharedOneFailed() {
        // Only this test goes online; setUp left every test offline.
        HomeTest.network(true);
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Consent is obtained on a plain activity so Main's ad request is allowed to proceed.
        ConsentHelper.getInstance(any).obtainConsentAndShow(any, () -> { });
        // Marking the shared native ad as FAILED is what makes Main load its own.
        AdsStorage.Companion.getInstance().getStateLoadNativeCustom().setValue(StateLoadNative.FAILED);
        MobileAds.fillLoadsForTests = true;
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((ViewGroup) view(main, R.id.fr_ads)).getChildAt(0) instanceof NativeAdView);
        } finally {
            MobileAds.fillLoadsForTests = false;
            AdsStorage.Companion.getInstance().getStateLoadNativeCustom().setValue(null);
            ConsentHelper.getInstance(any).reset();
        }
    }

    @Test
    public void mainAsksForListenerAccessThenOpensTheAppList() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        CompoundButton call = view(main, R.id.swIncoming);
        call.setChecked(true);
        // Turning on the incoming-call switch without listener access opens the listener settings
        // with request code 25 and turns the switch back off.
        ShadowActivity.IntentForResult asked = shadowMain.getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", asked.intent.getAction());
        assertEquals(25, asked.requestCode);
        assertFalse(call.isChecked());
        listenerAccess(true);
        // With access granted, the result for request 25 turns the switch on and stores
        // incomingcall.
        shadowMain.receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(call.isChecked());
        assertTrue(prefs.getBoolean("incomingcall", false));

        listenerAccess(false);
        // Without access, App list asks for it with request code 23 instead of opening the list.
        view(main, R.id.tvAppList).performClick();
        ShadowActivity.IntentForResult list = shadowMain.getNextStartedActivityForResult();
        assertEquals(23, list.requestCode);
        shadowMain.clearNextStartedActivities();
        listenerAccess(true);
        shadowMain.receiveResult(list.intent, Activity.RESULT_OK, null);
        // With access, the result for request 23 opens MainActivity, and later clicks open it
        // directly.
        assertOpens(MainActivity.class, shadowMain.getNextStartedActivity());
        view(main, R.id.tvAppList).performClick();
        assertOpens(MainActivity.class, shadowMain.getNextStartedActivity());
    }

    @Test
    public void advancedSettingsAndBatteryScreenStoreTheirKeys() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        view(main, R.id.advanceButton).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertOpens(AdvancedFlashActivity.class, opened.intent);
        AdvancedFlashActivity advanced = Robolectric.buildActivity(AdvancedFlashActivity.class, opened.intent).setup().get();
        assertEquals(View.GONE, view(advanced, R.id.banner).getVisibility()); // offline: no banner

        int[] switches = {R.id.a, R.id.aa, R.id.aaa, R.id.swIncoming};
        String[] keys = {"ring", "vib", "silent", "incomingcall"};
        for (int i = 0; i < switches.length; i++) {
            CompoundButton sw = view(advanced, switches[i]);
            assertTrue(sw.isChecked());
            sw.setChecked(false);
            // Unset keys read as true here, so after switch i is turned off, keys 0 to i are false
            // and later ones still true: at i=1 ring and vib are false, silent and incomingcall
            // true.
            for (int j = 0; j < keys.length; j++) assertEquals(keys[j], j > i, prefs.getBoolean(keys[j], true));
        }

        View times = view(advanced, R.id.hideSetTime);
        // The time row is hidden while do-not-disturb is on and appears once it is switched off.
        assertEquals(View.GONE, times.getVisibility());
        ((CompoundButton) view(advanced, R.id.dnd)).setChecked(false);
        assertEquals(View.VISIBLE, times.getVisibility());
        view(advanced, R.id.ontime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming 7:05 stores onth=7 and ontm=5 and shows the minutes padded to two digits.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(7, prefs.getInt("onth", 0));
        assertEquals(5, prefs.getInt("ontm", 0));
        assertEquals("7:05", text(advanced, R.id.ontime1));

        ((SeekBar) view(advanced, R.id.seekBar1)).setProgress(30);
        // Unlike Main's bars, the battery bar stores its progress unchanged under bat.
        assertEquals(30, prefs.getInt("bat", 0));
        ((CompoundButton) view(advanced, R.id.battery)).setChecked(true);
        assertTrue(prefs.getBoolean("b", false));
        view(advanced, R.id.bat).performClick();
        Intent batteryIntent = shadowOf(advanced).getNextStartedActivity();
        assertOpens(battery.class, batteryIntent);
        battery screen = Robolectric.buildActivity(battery.class, batteryIntent).setup().get();
        // The battery screen reads the same bat key, showing 30 on its bar and as "30%".
        assertEquals(30, ((SeekBar) view(screen, R.id.seekBar1)).getProgress());
        assertEquals("30%", text(screen, R.id.textView2));
        ((SeekBar) view(screen, R.id.seekBar1)).setProgress(10);
        assertEquals(10, prefs.getInt("bat", 0));

        // Runs whatever FlashEngineTest has queued at the current time before the next change.
        FlashEngineTest.advance(0);
        ((CompoundButton) view(advanced, R.id.switchForActionBar)).setChecked(false);
        assertFalse(prefs.getBoolean("enablef", true));
        // Disabling hides the time row as INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, times.getVisibility());
        view(advanced, R.id.menu).performClick();
        // The menu button finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(advanced).getResultCode());
        assertTrue(advanced.isFinishing());
        // Passes the result back to Main so its result handler runs as on a device.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
    }

    /**
     * The label goes in nonLocalizedLabel so it loads without resources, and the activity is named
     * pkg + ".Start".
     */
    private static ResolveInfo launchable(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Start";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        return info;
    }

    /** The view's on-screen top lies at or below the action bar's bottom. */
    private static void assertBelowActionBar(Activity screen, View view) {
        // Idling first lets the pending layout run before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] bar = new int[2];
        int[] top = new int[2];
        View container = screen.findViewById(androidx.appcompat.R.id.action_bar_container);
        container.getLocationOnScreen(bar);
        view.getLocationOnScreen(top);
        // The view's top must be no higher than the bar's top plus its height.
        assertTrue(top[1] >= bar[1] + container.getHeight());
    }

    private static View row(MainActivity list, int position) {
        ListView listView = view(list, R.id.installed_app_list);
        // Three launcher entries are registered but two rows are expected: the package that also
        // answers CATEGORY_HOME is left out, and the rest are sorted by label, Alpha first.
        assertEquals(2, listView.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for the position.
        return listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void appListStoresLockPerPackage() {
        // AsyncTask work runs inline, so the app list is loaded before setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The same ResolveInfo serves as the home launcher and as a launcher entry.
        ResolveInfo home = launchable("com.example.home", "Home");
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addResolveInfoForIntent(launcher, launchable("com.example.zeta", "Zeta"));
        pm.addResolveInfoForIntent(launcher, home);
        pm.addResolveInfoForIntent(launcher, launchable("com.example.alpha", "Alpha"));

        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlashEngineTest.advance(0);
        assertEquals("Zeta", text(row(list, 1), R.id.app_name_tv));
        assertBelowActionBar(list, ((ListView) view(list, R.id.installed_app_list)).getChildAt(0));
        View alpha = row(list, 0);
        assertEquals("Alpha", text(alpha, R.id.app_name_tv));
        CompoundButton lock = view(alpha, R.id.checkBoxEdit);
        lock.setChecked(true);
        // A checked row stores "Lock" under its package name; unchecking stores the package name
        // itself instead of removing the key.
        assertEquals("Lock", prefs.getString("com.example.alpha", null));
        lock.setChecked(false);
        assertEquals("com.example.alpha", prefs.getString("com.example.alpha", null));
        lock.setChecked(true);

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlashEngineTest.advance(0);
        // A new MainActivity reads the stored value back, so Alpha's row starts checked.
        assertTrue(((CompoundButton) view(row(reopened, 0), R.id.checkBoxEdit)).isChecked());
        ((CompoundButton) view(reopened.getSupportActionBar().getCustomView(), R.id.n)).setChecked(false);
        assertFalse(prefs.getBoolean("noti", true));
        reopened.onBackPressed();
        // Back from the list opens Main.
        assertOpens(Main.class, shadowOf(reopened).getNextStartedActivity());
    }
}
