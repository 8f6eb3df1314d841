/*
 * Robolectric tests that drive the Admob singleton, AppOpenManager2 and the Splash screen on the
 * main looper. Each test turns fill on or off through MobileAds.fillLoadsForTests, starts a flow,
 * moves the main looper's clock forward with idleFor, and then checks the order of callbacks, log
 * lines counted by tag and text, dialog state, and stored preferences. The recorder stores a
 * loaded interstitial in AdsInter.inter_item, the static field later show calls read. Fill is
 * reset after each test so no test inherits another's setting.
 */
package com.nlbn.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.vt07.flashlight.flashalert.LanguageScreenActivity;
import com.vt07.flashlight.flashalert.R;
import com.vt07.flashlight.flashalert.Splash;
import com.vt07.flashlight.flashalert.Utilities.AdsInter;
import com.vt07.flashlight.flashalert.Utilities.AdsStorage;
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative;
import com.vt07.flashlight.flashalert.adopenapp.AppOpenManager2;
import com.vt07.flashlight.flashalert.adopenapp.ResumeLoadingDialog2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ads layer, on the ad stand-in: no fill by default, fill switched on per test. */
@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {

    @After
    public void fillOff() {
        // Runs after every test, including failed ones, so a test that turned fill on cannot leave
        // it on for whichever test JUnit runs next.
        MobileAds.fillLoadsForTests = false;
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due;
        // delayed posts such as the splash wait only run when the clock is moved this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long logCount(String tag, String text) {
        // Counts the log lines under the tag whose message contains text as a substring. Callers
        // that end the text with a comma keep an event name from also matching a longer name that
        // starts with it.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    /** Records the AdCallback events in order. */
    private static AdCallback recorder(List<String> events) {
        // Each callback adds one fixed word, so a test compares the whole sequence of events in
        // order and catches both a missing event and a duplicate.
        return new AdCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                events.add("failed");
            }

            @Override
            public void onInterstitialLoad(InterstitialAd interstitialAd) {
                // Stores the loaded ad where later showInterAds calls and paid-event checks pick
                // it up.
                AdsInter.inter_item = interstitialAd;
                events.add("loaded");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onNextAction() {
                events.add("next");
            }
        };
    }

    @Test
    public void splashInterstitialIsShownAndDismissedBeforeTheLanguageScreenOpens() {
        MobileAds.fillLoadsForTests = true;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // 2900 ms is short of the 3000 ms wait, so no next activity can have been started yet.
        idleFor(2900);
        // loadSplashInterAds2 waits 3 s before it loads; nothing has moved on yet
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 2900 + 200 = 3100 ms passes the wait; with fill on, the load, show and dismissal all
        // complete within this step.
        idleFor(200);
        assertEquals(1, logCount("FA", "name=event_time_load_ads_splash"));
        assertEquals(1, logCount("Admob", "DismissedFullScreenContent Splash"));
        assertEquals(LanguageScreenActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After dismissal the splash ad reference is cleared and isAdShowing reset, so the same ad
        // cannot be shown again and other full-screen ads are not blocked.
        assertNull(((AdmobImpl) Admob.getInstance()).interstitialSplash);
        assertFalse(((AdmobImpl) Admob.getInstance()).isAdShowing);
        // the language native ad asked for on the way (floor load) is kept for the next screen
        idleFor(100);
        assertEquals(StateLoadNative.LOADED, AdsStorage.Companion.getInstance().getStateLoadNativeLanguage().getValue());
    }

    @Test
    public void withNoFillEveryLoadFailsAndEachFlowGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        Admob.getInstance().loadInterAds(activity, activity.getString(R.string.inter_item), recorder(events));
        idleFor(10);
        // With no fill, a failure is followed by next, so the caller continues without waiting for
        // an ad.
        assertEquals(Arrays.asList("failed", "next"), events);

        // nothing loaded to show: the caller goes on as after a close, once
        events.clear();
        // Showing a null ad calls the callback as if an ad had closed, and exactly once: the list
        // holds one closed and one next.
        Admob.getInstance().showInterAds(activity, null, recorder(events));
        assertEquals(Arrays.asList("closed", "next"), events);

        // floor load: both units are tried, the caller hears of one failure
        int[] nativeFailures = {0};
        // Two units are tried in turn, yet the callback counts only one failure, reported after
        // the last unit fails.
        Admob.getInstance().loadNativeAdFloor(activity, Arrays.asList("unit-1", "unit-2"), new NativeCallback() {
            @Override
            public void onAdFailedToLoad() {
                nativeFailures[0]++;
            }
        });
        idleFor(10);
        assertEquals(1, nativeFailures[0]);

        // banners: the collapsible banner's frame and the banner plugin's container are hidden
        FrameLayout content = new FrameLayout(activity);
        FrameLayout banner = new FrameLayout(activity);
        banner.setId(R.id.banner);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        shimmer.setId(R.id.shimmer);
        banner.addView(shimmer);
        content.addView(banner);
        activity.setContentView(content);
        Admob.getInstance().loadCollapsibleBanner(activity, activity.getString(R.string.collapsible_banner_home), "bottom");
        FrameLayout pluginBanner = new FrameLayout(activity);
        FrameLayout pluginShimmer = new FrameLayout(activity);
        BannerPlugin.Config config = new BannerPlugin.Config();
        config.defaultAdUnitId = activity.getString(R.string.banner);
        config.defaultBannerType = BannerPlugin.BannerType.Adaptive;
        Admob.getInstance().loadBannerPlugin(activity, pluginBanner, pluginShimmer, config);
        idleFor(10);
        // After no fill, both banner paths hide their containers, and the plugin also hides its
        // shimmer.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, pluginBanner.getVisibility());
        assertEquals(View.GONE, pluginShimmer.getVisibility());
    }

    @Test
    public void loadedInterstitialIsShownAndWithinTheIntervalTheNextOneIsSkipped() {
        MobileAds.fillLoadsForTests = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        Admob.getInstance().loadInterAds(activity, activity.getString(R.string.inter_item), recorder(events));
        idleFor(10);
        assertNotNull(AdsInter.inter_item);

        // The interval is set after the load and before the first show, so the first show counts
        // as the start of the interval.
        Admob.getInstance().setIntervalShowInterstitial(20);
        events.clear();
        Admob.getInstance().showInterAds(activity, AdsInter.inter_item, recorder(events));
        // A dialog is already showing when showInterAds returns, before the looper has run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(10);
        assertEquals(Arrays.asList("closed", "next"), events);
        assertEquals(1, logCount("Admob", "onAdDismissedFullScreenContent"));
        // The dialog is dismissed together with the ad, so nothing is left covering the activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        events.clear();
        // This second show falls within the interval, so it must go straight to closed and next.
        Admob.getInstance().showInterAds(activity, AdsInter.inter_item, recorder(events));
        idleFor(10);
        assertEquals(Arrays.asList("closed", "next"), events);
        // The dismissal count stays at 1, which shows the second call skipped the ad instead of
        // showing it again.
        assertEquals(1, logCount("Admob", "onAdDismissedFullScreenContent"));
    }

    @Test
    public void loadAndShowInterShowsTheAdOnceWhenDelayAndTimeoutFallDueTogether() {
        MobileAds.fillLoadsForTests = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // as TutorialScreenActivity asks: 100 ms delay, 100 ms timeout
        Admob.getInstance().loadAndShowInter(activity, activity.getString(R.string.inter_intro), 100, 100, recorder(events));
        idleFor(300);
        // A single closed and next pair, with one dismissal log line, shows that the two timers
        // together led to one show only.
        assertEquals(Arrays.asList("closed", "next"), events);
        assertEquals(1, logCount("Admob", "DismissedFullScreenContent Splash"));
        assertFalse(((AdmobImpl) Admob.getInstance()).isAdShowing);
    }

    @Test
    public void interstitialEventsWithNoCallbackAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // no fill and no callback: the failure goes nowhere
        Admob.getInstance().loadInterAds(activity, activity.getString(R.string.inter_item), null);
        idleFor(10);

        // a paid impression of an ad loaded with no callback is still logged
        MobileAds.fillLoadsForTests = true;
        Admob.getInstance().loadInterAds(activity, activity.getString(R.string.inter_item), recorder(new ArrayList<>()));
        idleFor(10);
        // Hands the loaded ad to an InterLoadCallback that has no AdCallback, so the paid event
        // fired next goes through handling with a null callback.
        new InterLoadCallback(activity, null).onAdLoaded(AdsInter.inter_item);
        // One paid event of 2500 micros must give exactly one impression log line, even though no
        // callback is attached.
        AdsInter.inter_item.firePaidEvent(new AdValue(0, "USD", 2500));
        assertEquals(1, logCount("FA", "name=nlbn_admob_paid_ad_impression,"));

        // the AppCompat splash interstitial fails to show with code 1
        AdmobImpl admob = (AdmobImpl) Admob.getInstance();
        // isAdShowing is forced to true first, so the assertion below shows the failure handler
        // resets it.
        admob.isAdShowing = true;
        // The content callback is built with null arguments besides admob, so the show-failure
        // path is exercised with nothing else attached.
        new SplashCompatContentCallback(admob, null, null).onAdFailedToShowFullScreenContent(new AdError(1, "Internal error.", "com.google.android.gms.ads"));
        assertNull(admob.interstitialSplash);
        assertFalse(admob.isAdShowing);
    }

    @Test
    public void nativeAdIsPushedIntoItsLayoutAndItsPaidEventsAreLoggedAndStored() {
        MobileAds.fillLoadsForTests = true;
        Context app = RuntimeEnvironment.getApplication();
        NativeAd[] loaded = new NativeAd[1];
        double[] earned = {0};
        Admob.getInstance().loadNativeAd(app, app.getString(R.string.native_all), new NativeCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                loaded[0] = nativeAd;
            }

            @Override
            public void onEarnRevenue(double valueMicros) {
                earned[0] += valueMicros;
            }
        });
        idleFor(10);
        // Inflating the real native layout lets the test check which child views
        // pushAdsToViewCustom registers on the NativeAdView.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(app).inflate(R.layout.ads_native_new_normal, null);
        Admob.getInstance().pushAdsToViewCustom(loaded[0], adView);
        assertSame(adView.findViewById(R.id.ad_headline), adView.getHeadlineView());
        assertSame(adView.findViewById(R.id.ad_call_to_action), adView.getCallToActionView());
        // The icon view is hidden for this ad.
        assertEquals(View.GONE, adView.getIconView().getVisibility());

        // 4 x 2500 micros: each impression is logged and stored; the 4th reaches one cent and is reported
        for (int i = 0; i < 4; i++) {
            loaded[0].firePaidEvent(new AdValue(0, "USD", 2500));
        }
        assertEquals(4, logCount("FA", "name=nlbn_admob_paid_ad_impression,"));
        // Exactly one daily revenue report: the first three events stay below the threshold, and
        // the fourth crosses it.
        assertEquals(1, logCount("FA", "name=nlbn_admob_Daily_Ads_Revenue"));
        SharedPreferences stored = app.getSharedPreferences(SharePreferenceUtils.PREF_NAME, Context.MODE_PRIVATE);
        // The total holds all 10000 micros, while the pending amount is back to 0 after the
        // report; the default of -1 makes sure a missing key would fail the check.
        assertEquals(10000f, stored.getFloat(SharePreferenceUtils.KEY_TOTAL_REVENUE, 0f), 0.01f);
        assertEquals(0f, stored.getFloat(SharePreferenceUtils.KEY_PENDING_REVENUE, -1f), 0.01f);
        // The callback receives every event's value, so its sum also comes to 10000 micros.
        assertEquals(10000.0, earned[0], 0.01);
    }

    @Test
    public void appOpenAdIsShownOverTheScreenTheAppComesBackTo() {
        MobileAds.fillLoadsForTests = true;
        // online over Wi-Fi, with the type name a device reports (AppOpenManager2 compares it)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Sets up an activity so there is a screen in the foreground when the app start is
        // signalled.
        Robolectric.buildActivity(Activity.class).setup();
        AppOpenManager2.getInstance().onStartApp();
        // The loading dialog is already shown when onStartApp returns, before any looper time has
        // passed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ResumeLoadingDialog2);
        assertTrue(loading.isShowing());
        idleFor(10);
        assertEquals(1, logCount("AppOpenLog", "Ad showed fullscreen content."));
        // Once the ad has shown its full-screen content, the loading dialog is dismissed.
        assertFalse(loading.isShowing());
        // With resume ads turned off, no loading dialog is left covering the screen.
        AppOpenManager2.getInstance().disableAppResume();
        try {
            AppOpenManager2.getInstance().onStartApp();
            idleFor(10);
            // The latest dialog is still the earlier one, so this call did not create a new
            // loading dialog.
            assertSame(loading, ShadowDialog.getLatestDialog());
        } finally {
            // Turns resume ads back on even when an assertion fails, because the AppOpenManager2
            // singleton would otherwise carry the disabled state into later tests.
            AppOpenManager2.getInstance().enableAppResume();
        }
    }
}
