package com.vt07.flashlight.flashalert;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vt07.flashlight.flashalert.ui.permission.AccessPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 7: the permission wizard opened from home's custom-flash button. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private HomeFlashActivity home;
    private Intent wizardIntent;
    private AccessPermissionActivity wizard;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private AccessPermissionActivity openFromHome() {
        // Offline (Robolectric's default networks carry no type name, which home's check reads).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        home = Robolectric.buildActivity(HomeFlashActivity.class).setup().get();
        home.findViewById(R.id.btnCustomFlash).performClick();
        wizardIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AccessPermissionActivity.class.getName(), wizardIntent.getComponent().getClassName());
        wizard = Robolectric.buildActivity(AccessPermissionActivity.class, wizardIntent).setup().get();
        idle(100);
        return wizard;
    }

    private TabLayout tabs() {
        return wizard.findViewById(R.id.tabLayout);
    }

    private void tapTab(int i) {
        tabs().getTabAt(i).view.performClick();
        idle(100);
    }

    private void armAndRequest() {
        wizard.findViewById(R.id.viewSwitch).performClick();
        tapTab(0);
    }

    private void answer(int result) {
        wizard.onRequestPermissionsResult(101, new String[]{READ_PHONE_STATE}, new int[]{result});
        idle(100);
    }

    @Test
    public void switchArmsTheStepAndTheTabAsksForThePhonePermission() {
        openFromHome();
        TabLayout tabs = tabs();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Step 1. Manage calls", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Step 2. Flash setting", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        // Not armed: taps on the current tab ask nothing; the second one schedules the switch hint.
        tapTab(0);
        tapTab(0);
        assertNull(shadowOf(wizard).getLastRequestedPermission());
        idle(15_000);
        assertEquals(wizard.getString(R.string.enable_switch), ShadowToast.getTextOfLatestToast());
        // Another step's tab bounces back to the current one.
        tapTab(1);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(0, ((ViewPager2) wizard.findViewById(R.id.viewPager)).getCurrentItem());

        SwitchCompat sw = wizard.findViewById(R.id.permissionSwitch);
        wizard.findViewById(R.id.viewSwitch).performClick();
        assertTrue(sw.isChecked());
        idle(15_000);
        assertEquals("Tap the tab of step 1 to allow the permission", ShadowToast.getTextOfLatestToast());
        tapTab(0);
        ShadowActivity.PermissionsRequest request = shadowOf(wizard).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    @Test
    public void grantMovesToFlashSettingAndDoneReturnsOkSoHomeOpensMain() {
        openFromHome();
        armAndRequest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, ((ViewPager2) wizard.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(1, tabs().getSelectedTabPosition());
        assertEquals(wizard.getString(R.string.flash_setting),
                ((TextView) wizard.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.imgDone).getVisibility());

        // The flash-setting page stores the timings Callservice reads and starts / stops it.
        assertTrue(prefs.getBoolean("FLAG_FLASH_STATUS", false));
        SeekBar on = wizard.findViewById(R.id.seekBar1);
        on.setProgress(250);
        assertEquals(300, prefs.getInt("on", 0));
        assertEquals("300 ms", ((TextView) wizard.findViewById(R.id.textView3)).getText().toString());
        wizard.findViewById(R.id.b1).performClick();
        assertTrue(prefs.getBoolean("MAIN_TURN_ON", false));
        assertEquals(Callservice.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.b2).getVisibility());
        assertFalse(on.isEnabled());

        wizard.findViewById(R.id.imgDone).performClick();
        assertEquals(Callservice.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("FLAG_FLASH_STATUS", true));
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        Intent result = shadowOf(wizard).getResultIntent();
        assertTrue(result.getBooleanExtra("OK", false));

        shadowOf(home).receiveResult(wizardIntent, Activity.RESULT_OK, result);
        idle(100);
        assertEquals(Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denialShowsGoToSettingsOnlyWithoutRationale() {
        openFromHome();
        Dialog before = ShadowDialog.getLatestDialog();
        armAndRequest();
        shadowOf(wizard.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        answer(PackageManager.PERMISSION_DENIED);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(0, tabs().getSelectedTabPosition());

        shadowOf(wizard.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        answer(PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtGoToSetting).performClick();
        Intent settings = shadowOf(wizard).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + wizard.getPackageName(), settings.getData().toString());
        assertFalse(dialog.isShowing());
    }
}
