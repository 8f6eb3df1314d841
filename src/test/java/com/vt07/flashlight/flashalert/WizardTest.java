/*
 * Robolectric tests that drive the READ_PHONE_STATE permission wizard from end to end. Before each
 * test, openFromHome makes every network look offline, starts HomeFlashActivity, clicks its
 * custom-flash button and builds AccessPermissionActivity from the intent home started for a
 * result; home, wizardIntent, wizard and tabs are set again there for each test. The helpers
 * tapTab and answer idle the main looper for 100 ms after each action, so work the wizard posts
 * has run before the asserts. One test follows a grant through the flash-setting page and back to
 * home, which then opens Main. The other checks taps made before the switch is armed, the timed
 * hints and how a denial is handled with and without a rationale.
 */
package com.vt07.flashlight.flashalert;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vt07.flashlight.flashalert.ui.permission.AccessPermissionActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The permission wizard, opened from home's custom-flash button without READ_PHONE_STATE. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private HomeFlashActivity home;
    private Intent wizardIntent;
    private AccessPermissionActivity wizard;
    private TabLayout tabs;

    /**
     * Moves the paused main looper ahead by ms and runs everything posted for that span, including
     * delayed tasks such as the 15-second hints.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void openFromHome() {
        // Offline; Robolectric's default networks also carry no type name, which home's check reads.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // TYPE_WIFI networks get the name "WIFI" and all others "MOBILE", and each one is then
            // marked DISCONNECTED, so home finds a type name but no connection.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        home = Robolectric.buildActivity(HomeFlashActivity.class).setup().get();
        home.findViewById(R.id.btnCustomFlash).performClick();
        // The intent is kept so that the wizard's result can later be handed back to home under
        // the same request.
        wizardIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        // setup() runs create, start and resume, and building from home's intent gives the wizard
        // the extras home put in it.
        wizard = Robolectric.buildActivity(AccessPermissionActivity.class, wizardIntent).setup().get();
        tabs = wizard.findViewById(R.id.tabLayout);
        idle(100);
    }

    private void tapTab(int i) {
        tabs.getTabAt(i).view.performClick();
        idle(100);
    }

    private void answer(int result) {
        // Robolectric shows no system dialog, so the reply is delivered by calling the wizard's
        // callback directly with request code 101 and one result for READ_PHONE_STATE.
        wizard.onRequestPermissionsResult(101, new String[]{READ_PHONE_STATE}, new int[]{result});
        idle(100);
    }

    private int page() {
        return ((ViewPager2) wizard.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void armedTabRequestsAndGrantLeadsThroughFlashSettingToMain() {
        assertEquals(2, tabs.getTabCount());
        assertEquals("Step 1. Manage calls", ((TextView) tabs.getTabAt(0).getCustomView()).getText());
        // Clicking viewSwitch arms the permission switch; only after that does a tap on tab 0
        // request the permission, as the second test shows.
        wizard.findViewById(R.id.viewSwitch).performClick();
        assertTrue(((SwitchCompat) wizard.findViewById(R.id.permissionSwitch)).isChecked());
        tapTab(0);
        assertEquals(READ_PHONE_STATE, shadowOf(wizard).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made in the shadow application before the reply arrives, so a check of the
        // real permission state agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1, page());
        assertEquals("Flash setting", ((TextView) wizard.findViewById(R.id.txtTitle)).getText());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.imgDone).getVisibility());

        // The flash-setting page stores what Callservice reads and starts it.
        assertTrue(prefs.getBoolean("FLAG_FLASH_STATUS", false));
        ((SeekBar) wizard.findViewById(R.id.seekBar1)).setProgress(250);
        // A progress of 250 is stored as 300 and shown as "300 ms", so the page saves the progress
        // plus 50.
        assertEquals(300, prefs.getInt("on", 0));
        assertEquals("300 ms", ((TextView) wizard.findViewById(R.id.textView3)).getText());
        wizard.findViewById(R.id.b1).performClick();
        assertTrue(prefs.getBoolean("MAIN_TURN_ON", false));
        assertEquals(Callservice.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());

        // imgDone undoes the armed state: it stops Callservice, clears FLAG_FLASH_STATUS and
        // finishes with RESULT_OK and the extra "OK" set to true.
        wizard.findViewById(R.id.imgDone).performClick();
        assertEquals(Callservice.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("FLAG_FLASH_STATUS", true));
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        Intent result = shadowOf(wizard).getResultIntent();
        assertTrue(result.getBooleanExtra("OK", false));
        // Each activity has its own controller, so the result is passed to home by hand; home
        // answers it by starting Main.
        shadowOf(home).receiveResult(wizardIntent, Activity.RESULT_OK, result);
        idle(100);
        assertEquals(Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unarmedTapsHintOtherTabsBounceAndDenialWithoutRationaleOffersSettings() {
        tapTab(0);
        tapTab(0);
        // Taps made while the switch is off request nothing, and the hint toast appears only once
        // 15 seconds have passed.
        assertNull(shadowOf(wizard).getLastRequestedPermission());
        idle(15_000);
        assertEquals("Turn on the switch first", ShadowToast.getTextOfLatestToast());
        tapTab(1);
        // Tapping tab 1 leaves the pager on step 1.
        assertEquals(0, page());

        wizard.findViewById(R.id.viewSwitch).performClick();
        idle(15_000);
        assertEquals("Tap the tab of step 1 to allow the permission", ShadowToast.getTextOfLatestToast());
        tapTab(0);
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(wizard.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        answer(PackageManager.PERMISSION_DENIED);
        // When a rationale may be shown, a denial opens no new dialog, so the latest dialog is
        // still the one from before.
        assertSame(before, ShadowDialog.getLatestDialog());

        shadowOf(wizard.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        answer(PackageManager.PERMISSION_DENIED);
        // With no rationale, a denial opens a dialog whose txtGoToSetting opens this app's details
        // page in system settings.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtGoToSetting).performClick();
        Intent settings = shadowOf(wizard).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + wizard.getPackageName(), settings.getDataString());
    }
}
