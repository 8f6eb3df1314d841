/*
 * Drives HomeFlashActivity under Robolectric through its drawer items, feature buttons and the
 * rating, feedback and exit dialogs. Every test starts with open(), which sets a named network,
 * builds Home, runs the looper for a second and clears the launches made at startup, so next()
 * returns only what the test's own clicks start. click() idles the main looper after each click,
 * so posted work, toasts and dialogs have run before any assert. Dialogs are read back as
 * ShadowDialog's latest one, and network() is static so SettingsTest can reuse it.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils;
import com.vt07.flashlight.flashalert.reciver.FeedbackDialog;
import com.vt07.flashlight.flashalert.reciver.RatingDialog;
import com.vt07.flashlight.flashalert.reciver.SharePrefUtils;
import com.vt07.flashlight.flashalert.ui.permission.AccessPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Home, its drawer and the rate / exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set only by open(); header() and next() dereference it, so each test calls open() before
     * using them.
     */
    private HomeFlashActivity home;

    /** Robolectric's default networks carry no type name, which home reads: named ones as on a device. */
    static void network(boolean connected) {
        // The shadow of this ConnectivityManager is what Home's network checks read during the
        // test.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both types are replaced, so no unnamed default network is left for Home to find.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Only WiFi can ever be connected: connected=true gives WIFI CONNECTED and MOBILE
            // DISCONNECTED, while false leaves both disconnected.
            boolean on = connected && type == ConnectivityManager.TYPE_WIFI;
            // Arguments are detailed state null, the type, subtype 0, available true and the
            // chosen state.
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
                    on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // newInstance takes no type name, so the field is written by reflection to the names a
            // device reports.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    private HomeFlashActivity open() {
        // The network is set before setup() so that Home's creation already sees a connection.
        network(true);
        home = Robolectric.buildActivity(HomeFlashActivity.class).setup().get();
        idle();
        // Startup launches are dropped here; otherwise the first next() in a test would return one
        // of them instead of the click's intent.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static void idle() {
        // Moves the paused main looper's clock on by one second and runs every task that falls due
        // in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Robolectric draws no frames: the drawer's slide advances in computeScroll, as a frame's draw would call it. */
    private static void slide(DrawerLayout drawer) {
        // Sixty steps of 16 ms come to 960 ms, about one second at sixty frames a second; the
        // asserts expect the slide to finish within it.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each call applies the scroller's current position, which is what moves the drawer.
            drawer.computeScroll();
        }
    }

    private void click(View root, int id) {
        // findViewById only searches below root, so callers pass a root that holds the id: the
        // decor view for Home's buttons, header() for drawer items and a dialog's decor view for
        // its buttons.
        root.findViewById(id).performClick();
        idle();
    }

    private View header() {
        // The drawer's rows are looked up in the first header view, not in a menu.
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private Intent next() {
        // Each call removes and returns the oldest recorded start, or null when none is left, so
        // every call consumes one intent.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Only valid for explicit intents; the chooser and VIEW intents have no component and are
        // checked by action instead.
        return intent.getComponent().getClassName();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawerOpensFromMenuAndItsItemsWork() {
        open();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The menu button belongs to Home's content, so it is found from the decor view rather
        // than from the drawer.
        click(home.getWindow().getDecorView(), R.id.menu);
        slide(drawer);
        assertTrue(drawer.isOpen());
        // With the drawer open, back only closes it; no rating or exit dialog is expected here.
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isOpen());

        click(header(), R.id.llLanguage);
        Intent intent = next();
        assertEquals(LanguageScreenActivity.class.getName(), target(intent));
        assertEquals("screen_main", intent.getStringExtra("SCREEN_MAIN"));

        click(header(), R.id.llShare);
        intent = next();
        // Sharing is wrapped in a chooser, so the real share intent and its text are read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(header(), R.id.llPrivacy);
        intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(SharePrefUtils.privacy), intent.getData());
    }

    @Test
    public void drawerLanguageShowsTheAdThatHomeLoaded() {
        network(true);
        // Splash runs first with the network on, and the ten-second idle lets its waits finish
        // before Home starts.
        Robolectric.buildActivity(Splash.class).setup(); // consent; its language ad gets no fill
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The flag is on only while Home is created, so only the loads Home starts then fill;
        // finally turns it off even if open() throws, keeping later tests unfilled.
        MobileAds.fillLoadsForTests = true;
        try {
            open();
        } finally {
            MobileAds.fillLoadsForTests = false;
        }
        click(header(), R.id.llLanguage);
        // The language screen is built from the exact intent Home started, so it receives Home's
        // extras.
        LanguageScreenActivity language = Robolectric.buildActivity(LanguageScreenActivity.class, next()).setup().get();
        idle();
        // A NativeAdView as the first child of fr_ads shows the language screen displayed the ad
        // Home had loaded.
        assertTrue(((FrameLayout) language.findViewById(R.id.fr_ads)).getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void feedbackNeedsTextThenOffersMail() {
        open();
        click(header(), R.id.llFeedback);
        Dialog d = dialog();
        assertTrue(d instanceof FeedbackDialog && d.isShowing());
        // Sending with an empty field only shows the toast; the dialog stays open for input.
        click(d.getWindow().getDecorView(), R.id.tv_send);
        assertEquals(home.getString(R.string.this_field_must_not_be_blank), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.edt_feedback)).setText("Bright flash");
        click(d.getWindow().getDecorView(), R.id.tv_send);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getDataString().startsWith("mailto:" + SharePrefUtils.email));
        // The mailto data is URL-encoded, so the space in "Bright flash" appears as %20.
        assertTrue(mail.getDataString().endsWith("Feedback content: Bright%20flash"));
        assertFalse(d.isShowing());
    }

    @Test
    public void ratingStarsChangeTheDialogAndLowStarsAreSent() {
        open();
        click(header(), R.id.llRate);
        Dialog d = dialog();
        assertTrue(d instanceof RatingDialog && d.isShowing());
        RatingBar rtb = d.findViewById(R.id.rtb);
        // The array is indexed by stars - 1, so 1 star expects rating_1 and 5 stars expects
        // rating_5.
        int[] icons = {R.drawable.rating_1, R.drawable.rating_2, R.drawable.rating_3, R.drawable.rating_4, R.drawable.rating_5};
        for (int stars = 1; stars <= 5; stars++) {
            rtb.setRating(stars);
            // Ratings of 1 to 3 count as low: stars=3 expects Oh_no and Send, stars=4 expects
            // We_like_you_too and rate.
            boolean low = stars <= 3;
            assertEquals(home.getString(low ? R.string.Oh_no : R.string.We_like_you_too),
                    ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(home.getString(low ? R.string.Please_leave_us_some_feedback : R.string.Thank_for_your_feedback),
                    ((TextView) d.findViewById(R.id.tvContent)).getText().toString());
            assertEquals(home.getString(low ? R.string.Send : R.string.rate),
                    ((TextView) d.findViewById(R.id.btnRate)).getText().toString());
            assertEquals(icons[stars - 1],
                    shadowOf(((ImageView) d.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        }
        // A low rating sent from the dialog marks the app rated, closes the dialog and hides the
        // Rate row.
        rtb.setRating(2);
        click(d.getWindow().getDecorView(), R.id.btnRate);
        assertTrue(SharePrefUtils.isRated(home));
        assertFalse(d.isShowing());
        assertEquals(View.GONE, header().findViewById(R.id.llRate).getVisibility());
    }

    @Test
    public void fiveStarsStartTheReviewFlow() {
        open();
        click(header(), R.id.llRate);
        Dialog d = dialog();
        // The bar is left at the rating the dialog opens with, and the asserts expect that to take
        // the rate path: a thank-you toast and the Rate row hidden at once.
        click(d.getWindow().getDecorView(), R.id.btnRate);
        assertEquals(home.getString(R.string.thank_you_for_rating), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, header().findViewById(R.id.llRate).getVisibility());
        // Without the Play Store the real review manager answers with a failure: the dialog closes, not rated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(d.isShowing());
        // The Rate row stays hidden, yet the rated flag remains unset after the failure.
        assertFalse(SharePrefUtils.isRated(home));
    }

    @Test
    public void featureButtonsOpenTheirScreens() {
        open();
        View root = home.getWindow().getDecorView();
        click(root, R.id.btnCustomFlash);
        // Custom Flash without phone-state permission first opens the permission screen for a
        // result.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // A start for result is also recorded in the plain queue; clearing it lets next() return
        // what the result handler starts.
        shadowOf(home).clearNextStartedActivities();
        assertEquals(AccessPermissionActivity.class.getName(), target(intent));
        // Returning RESULT_OK with OK=true makes Home go on to Main.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("OK", true));
        idle();
        assertEquals(Main.class.getName(), target(next()));

        // Once READ_PHONE_STATE is granted, Custom Flash opens Main directly with no permission
        // screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(root, R.id.btnCustomFlash);
        assertEquals(Main.class.getName(), target(next()));
        click(root, R.id.btnTools);
        assertEquals(ToolsActivity.class.getName(), target(next()));
        click(root, R.id.btnTextLight);
        assertEquals(BlinkTextActivity.class.getName(), target(next()));
        click(root, R.id.btnScreenLight);
        assertEquals(BlinkBackgroundActivity.class.getName(), target(next()));
        click(root, R.id.btnGuide);
        assertEquals(GuideActivity.class.getName(), target(next()));

        // offline, past the 15 s ad window: the screen still opens
        PermissionUtils.INSTANCE.setLastClick(0);
        network(false);
        click(root, R.id.btnScreenLight);
        assertEquals(BlinkBackgroundActivity.class.getName(), target(next()));
        click(root, R.id.btnTools);
        assertEquals(ToolsActivity.class.getName(), target(next()));
        // Null proves each click started exactly one screen and nothing else was queued.
        assertNull(next());
    }

    @Test
    public void backAtFirstOpenShowsRatingAndLaterLeaves() {
        open();
        // On a first open that is not yet rated, back shows the rating dialog and hides the ad
        // frame.
        home.onBackPressed();
        idle();
        Dialog d = dialog();
        assertTrue(d instanceof RatingDialog && d.isShowing());
        assertEquals(View.GONE, home.findViewById(R.id.fr_ads).getVisibility());
        click(d.getWindow().getDecorView(), R.id.btnLater);
        // Later finishes Home instead of just closing the dialog.
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWhenRatedShowsExitDialog() {
        // The rated state is stored before open() so Home reads it from the start.
        SharePrefUtils.forceRated(RuntimeEnvironment.getApplication());
        open();
        home.onBackPressed();
        idle();
        Dialog d = dialog();
        assertFalse(d instanceof RatingDialog);
        // No only closes the dialog; Home stays open, so a second back shows the dialog again.
        click(d.getWindow().getDecorView(), R.id.txtNo);
        assertFalse(d.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        idle();
        d = dialog();
        // Yes closes the dialog and finishes Home.
        click(d.getWindow().getDecorView(), R.id.txtYes);
        assertFalse(d.isShowing());
        assertTrue(home.isFinishing());
    }
}
