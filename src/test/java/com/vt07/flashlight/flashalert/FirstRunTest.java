/*
 * Robolectric tests of the first-run path and the language screen it leads to. The path goes from
 * splash to language choice, then the intro pager, then the phone-permission screen, and ends at
 * the home screen. Each screen is built on its own, and the helper opened() pops the activity it
 * started and checks its class. The chained screens share state only through the "MY_PRE"
 * preferences, which hold the chosen language and the shown-language and shown-intro flags. The
 * returned intent is kept where its extras matter.
 */
package com.vt07.flashlight.flashalert;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vt07.flashlight.flashalert.ui.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Splash, language choice, intro pages, phone-permission screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private to the app; the keys read here are the ones the screens write.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MY_PRE", 0);

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent opened(Activity activity, Class<?> expected) {
        // Pops the next started activity from the shadow's queue, so each call checks a different
        // start; a null here, from nothing started, fails with a NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static LanguageScreenActivity language(Intent intent) {
        LanguageScreenActivity a = Robolectric.buildActivity(LanguageScreenActivity.class, intent).setup().get();
        // The 100 ms idle lets posted work run before the list is read.
        idle(100);
        return a;
    }

    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.rcl_language);
        // Returns null, and so throws here, unless the row has been laid out and bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void splashShowsProgressAndOpensLanguageScreen() throws Exception {
        assertTrue(app instanceof MyApplication);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // A real-time sleep, not looper time: the progress bar must have moved without the main
        // looper being idled.
        Thread.sleep(300);
        assertTrue(((ProgressBar) splash.findViewById(R.id.progress_bar)).getProgress() > 0);
        // Ten seconds of looper time is enough for the splash to start the language screen and
        // finish.
        idle(10_000);
        opened(splash, LanguageScreenActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunSpanishDoneStoresEsShowsSpanishTitleAndOpensIntro() {
        LanguageScreenActivity a = language(new Intent(app, LanguageScreenActivity.class));
        ImageView done = a.findViewById(R.id.iv_done);
        // Sixteen languages; Done starts disabled and half transparent until one is chosen.
        assertEquals(16, ((RecyclerView) a.findViewById(R.id.rcl_language)).getAdapter().getItemCount());
        assertFalse(done.isEnabled());
        assertEquals(0.5f, done.getAlpha(), 0f);

        View spanish = row(a, 0);
        assertEquals("Español", ((TextView) spanish.findViewById(R.id.tv_title)).getText().toString());
        spanish.findViewById(R.id.relay_language).performClick();
        idle(100);
        assertTrue(done.isEnabled());
        // The heading switches to Spanish as soon as the row is tapped, before Done is pressed.
        assertEquals("Idiomas", ((TextView) a.findViewById(R.id.tv_language1)).getText().toString());

        done.performClick();
        // Done stores the code "es" and marks the language screen as shown, then moves on to the
        // intro.
        assertEquals("es", prefs.getString("KEY_LANGUAGE", ""));
        assertTrue(prefs.getBoolean("IS_SHOWED_LANGUAGE", false));
        opened(a, TutorialScreenActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void languageDoneRoutesReturningUserAndDrawer() {
        // Intro already seen, no READ_PHONE_STATE: the permission screen, asked to go home after.
        prefs.edit().putBoolean("IS_SHOWED_INTRO", true).apply();
        LanguageScreenActivity a = language(new Intent(app, LanguageScreenActivity.class));
        // Tapping the radio button of row 1 selects French, the same as tapping the row.
        row(a, 1).findViewById(R.id.rb_active).performClick();
        a.findViewById(R.id.iv_done).performClick();
        assertEquals("fr", prefs.getString("KEY_LANGUAGE", ""));
        // READ_PHONE_STATE is not granted, so Done sends a returning user to the permission screen
        // with the extra that sends them home afterwards.
        assertEquals("action_home", opened(a, PermissionActivity.class).getStringExtra("action_extra"));

        // From the drawer: back shown, the current language checked in fourth place, Done goes home.
        LanguageScreenActivity b = language(new Intent(app, LanguageScreenActivity.class)
                .putExtra("SCREEN_MAIN", "screen_main"));
        assertEquals(View.VISIBLE, b.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.tv_language2).getVisibility());
        assertTrue(b.findViewById(R.id.iv_done).isEnabled());
        // The saved language, French, now sits in fourth place, checked, in place of its first-run
        // position.
        View current = row(b, 3);
        assertEquals("Français", ((TextView) current.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((android.widget.RadioButton) current.findViewById(R.id.rb_active)).isChecked());
        assertEquals("fr", prefs.getString("KEY_LANGUAGE", "")); // opening keeps the saved language
        // Row 0 is then tapped, and Done saves its code "es" and goes straight home.
        row(b, 0).findViewById(R.id.relay_language).performClick();
        b.findViewById(R.id.iv_done).performClick();
        opened(b, HomeFlashActivity.class);
        assertEquals("es", prefs.getString("KEY_LANGUAGE", ""));
        // Done without a tap keeps the checked language.
        LanguageScreenActivity c = language(new Intent(app, LanguageScreenActivity.class)
                .putExtra("SCREEN_MAIN", "screen_main"));
        c.findViewById(R.id.iv_done).performClick();
        assertEquals("es", prefs.getString("KEY_LANGUAGE", ""));
    }

    @Test
    public void introNextTurnsFourPagesThenPermissionOrHome() {
        // Two passes, first without and then with READ_PHONE_STATE; the grant stays for the second
        // pass because the application persists within the test.
        for (boolean granted : new boolean[]{false, true}) {
            if (granted) {
                shadowOf(app).grantPermissions(READ_PHONE_STATE);
            }
            TutorialScreenActivity t = Robolectric.buildActivity(TutorialScreenActivity.class).setup().get();
            ViewPager2 pager = t.findViewById(R.id.view_pager2);
            View next = t.findViewById(R.id.tv_next);
            for (int page = 1; page <= 3; page++) {
                // One second of looper time passes before each Next tap.
                idle(1000);
                next.performClick();
                assertEquals(page, pager.getCurrentItem());
            }
            idle(1000);
            // ViewPager2's only child is its internal RecyclerView, which holds the page views.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            assertEquals(app.getString(R.string.intro_4), ((TextView) pages
                    .findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title)).getText().toString());
            next.performClick();
            idle(1000);
            // The last Next goes home if the permission is held, otherwise to the permission
            // screen, and always sets IS_SHOWED_INTRO.
            opened(t, granted ? HomeFlashActivity.class : PermissionActivity.class);
            assertTrue(prefs.getBoolean("IS_SHOWED_INTRO", false));
            assertTrue(t.isFinishing());
        }
    }

    @Test
    public void permissionSwitchAsksAndFollowsGrantGoAndStartOpenHome() {
        PermissionActivity p = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("action_extra", "action_home")).setup().get();
        SwitchCompat sw = p.findViewById(R.id.sw_manage_calls);
        View go = p.findViewById(R.id.txt_go);
        assertFalse(sw.isChecked());
        // The Go button starts with the disabled border drawable while the switch is off.
        assertEquals(R.drawable.bg_border_button_disable, shadowOf(go.getBackground()).getCreatedFromResId());

        p.findViewById(R.id.btn_manage_calls).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(p).getLastRequestedPermission();
        // The switch row asks for READ_PHONE_STATE alone, with request code 101.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, request.requestedPermissions);
        // A denied result leaves the switch off.
        p.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(sw.isChecked());

        // The permission is granted in the shadow before the granted result is delivered, so the
        // switch reads on by either route.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        p.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(sw.isChecked());
        // Once granted, Go takes the ads border drawable.
        assertEquals(R.drawable.bg_border_button_ads, shadowOf(go.getBackground()).getCreatedFromResId());

        go.performClick();
        opened(p, HomeFlashActivity.class);
        // Go and Start each open the home screen; each opened() call pops one of the two starts.
        p.findViewById(R.id.txt_start).performClick();
        opened(p, HomeFlashActivity.class);
    }
}
