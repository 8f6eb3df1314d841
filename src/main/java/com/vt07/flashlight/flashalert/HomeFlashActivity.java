/*
 * Runs the home screen: a navigation drawer, the feature buttons and several ad slots. onCreate
 * counts the opening, wires the drawer header and buttons, and waits for the consent helper's
 * callback before it starts most ad loads. Native-ad results go into the shared AdsStorage live
 * data, and observers here and the launcher callback decide what appears in frAds. The tools and
 * screen-light buttons share a stored last-click time to space out interstitials. The back press
 * and onResume use the rated flag and the open count to choose between a rating dialog, an exit
 * dialog with an ad, and a double-press exit.
 */
package com.vt07.flashlight.flashalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.valravia.translator.talkingdog.prank.simulator.RemoteConfig;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;
import com.vt07.flashlight.flashalert.Utilities.AdsInter;
import com.vt07.flashlight.flashalert.Utilities.AdsStorage;
import com.vt07.flashlight.flashalert.Utilities.CheckInternet;
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils;
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative;
import com.vt07.flashlight.flashalert.adopenapp.AppOpenManager2;
import com.vt07.flashlight.flashalert.databinding.ActivityHomeFlashBinding;
import com.vt07.flashlight.flashalert.reciver.FeedbackDialog;
import com.vt07.flashlight.flashalert.reciver.RatingDialog;
import com.vt07.flashlight.flashalert.reciver.SharePrefUtils;
import com.vt07.flashlight.flashalert.ui.permission.AccessPermissionActivity;

import java.util.Locale;

public class HomeFlashActivity extends AppCompatActivity {
    /**
     * Static, so its value is shared by every instance of this activity rather than kept per
     * screen.
     */
    private static Boolean isShownInter = false;
    /**
     * 1 means the next plain back press only warns; 2 means it closes the app. showDialogExit sets
     * this to 2 and a delayed task sets it back to 1.
     */
    private int countExit = 1;
    private ActivityHomeFlashBinding binding;
    /**
     * Registered as a field initializer, which is before the activity starts, as
     * registerForActivityResult requires. Screens opened through it reload the home native ad when
     * they return RESULT_OK. Screens opened with plain startActivity never reach this callback.
     */
    private final ActivityResultLauncher<Intent> mainActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    loadAdsNative();
                }
            });
    /**
     * Becomes true the first time observeNativeHome places the stored home ad. Later state changes
     * are then ignored, so that ad is put into frAds at most once per activity instance.
     */
    private Boolean isShownNativeHome = false;
    /**
     * Drawer-header rate entry. It is hidden in onCreate when the app is already rated, and again
     * by the rating callbacks below.
     */
    TextView rateView;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Assigned at the end of onCreate, which still counts as before start for registration. It is
     * read only inside the custom-flash click listener, which cannot run until onCreate has
     * finished, so it is set by then.
     */
    private ActivityResultLauncher<Intent> launchPermission;
    /**
     * Remembers which feature asked for the permission screen. The launchPermission callback
     * switches on it to decide where to go once access is granted.
     */
    private String feature = "CUSTOM_FLASH";

    /**
     * Sets the JVM default locale and pushes a configuration with that locale into the
     * application's resources. The change takes effect through updateConfiguration; the context
     * that createConfigurationContext returns is not kept.
     */
    public static void changeLanguage(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getApplicationContext().createConfigurationContext(configuration);
        context.getApplicationContext().getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Fills the home ad slot with this screen's own native request. It runs only when
     * CheckInternet reports a network and the remote config allows the home native ad. In every
     * other case, and on load failure, the slot is emptied and hidden so no blank box remains. It
     * is called from the consent callback, from mainActivityLauncher on RESULT_OK, and from
     * observeNativeHome when the shared home ad failed.
     */
    private void loadAdsNative() {
        boolean haveNetwork = new CheckInternet(this).haveNetworkConnection();
        if (haveNetwork && RemoteConfig.Companion.getInstance(HomeFlashActivity.this).isLoadNativeHome()) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_home), new NativeCallback() {
                @Override
                public void onAdFailedToLoad() {
                    super.onAdFailedToLoad();
                    binding.appBarHomeFlash.frAds.removeAllViews();
                    binding.appBarHomeFlash.frAds.setVisibility(View.GONE);
                }
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    super.onNativeAdLoaded(nativeAd);
                    NativeAdView adView;
                    // Full-ads mode uses the normal layout; otherwise the alternate native layout
                    // is inflated.
                    if (Admob.getInstance().isLoadFullAds()) {
                        adView = (NativeAdView) LayoutInflater.from(HomeFlashActivity.this).inflate(R.layout.ads_native_new_normal, null);
                    } else
                        adView = (NativeAdView) LayoutInflater.from(HomeFlashActivity.this).inflate(R.layout.ads_native_new, null);
                    // A FrameLayout stacks its children, so the old ad is removed first. A reload
                    // after returning from a feature screen then replaces the previous ad instead
                    // of piling on top of it.
                    binding.appBarHomeFlash.frAds.removeAllViews();
                    binding.appBarHomeFlash.frAds.addView(adView);
                    binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }
            });
        } else {
            binding.appBarHomeFlash.frAds.removeAllViews();
            binding.appBarHomeFlash.frAds.setVisibility(View.GONE);
        }
    }

    /**
     * Uses hasNetworkConnection (Wi-Fi or mobile only), unlike loadAdsNative, which uses
     * CheckInternet. Without a network or outside full-ads mode, the banner container is hidden so
     * it takes no space.
     */
    private void loadBannerCollapsible() {
        boolean haveNetwork = hasNetworkConnection(this);
        if (haveNetwork && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadCollapsibleBanner(this, getString(R.string.collapsible_banner_home), "bottom");
        } else {
            binding.appBarHomeFlash.banner.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both consent to request ads and full-ads mode, otherwise nothing is requested. The
     * loaded ad goes into the static AdsInter.inter_item, which outlives this activity and which
     * the tools and screen-light buttons pass to showInterAds.
     */
    private void loadInterItem() {
        if (ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadInterAds(this, getResources().getString(R.string.inter_item), new AdCallback() {
                @Override
                public void onInterstitialLoad(@Nullable InterstitialAd interstitialAd) {
                    super.onInterstitialLoad(interstitialAd);
                    AdsInter.inter_item = interstitialAd;
                }
            });
        }
    }

    /**
     * Preloads the shared native ad that other screens read from AdsStorage. LOADING is posted
     * first so observers know a request is in flight. postValue may be called from any thread and
     * delivers the latest value on the main thread. Unlike loadAdsNative, there is no network
     * check here; a failed request just posts FAILED.
     */
    private void loadNativeAll() {
        AdsStorage.Companion.getInstance().getStateLoadNativeAllLiveData().postValue(StateLoadNative.LOADING);
        Admob.getInstance().loadNativeAd(this, getString(R.string.native_all), new NativeCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                AdsStorage.Companion.getInstance().getStateLoadNativeAllLiveData().postValue(StateLoadNative.LOADED);
                AdsStorage.Companion.getInstance().setNativeAdAll(nativeAd);
                Log.d("Home", "onNativeAdLoaded: " + nativeAd);

            }

            @Override
            public void onAdFailedToLoad() {
                AdsStorage.Companion.getInstance().getStateLoadNativeAllLiveData().postValue(StateLoadNative.FAILED);
                Log.d("Home", "onNativeAdLoadedFailed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // The shown ad is used up, so a fresh one is preloaded
                AdsStorage.Companion.getInstance().setNativeAdAll(null);
                HomeFlashActivity.this.loadNativeAll();
                Log.d("Home", "onNativeAdLoadedImpression");
            }
        });
    }

    /**
     * Fills the shared custom-screen native ad slot in AdsStorage, following the same pattern as
     * loadNativeAll. Each impression clears the stored ad and requests a new one, so a later
     * screen does not reuse an ad that has already been shown.
     */
    private void loadNativeCustom() {
        if (!hasNetworkConnection(this) || !Admob.getInstance().isLoadFullAds()) {
        } else {
            AdsStorage.Companion.getInstance().getStateLoadNativeCustom().postValue(StateLoadNative.LOADING);
        }
        Admob.getInstance().loadNativeAd(this, getString(R.string.native_custom), new NativeCallback() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                AdsStorage.Companion.getInstance().getStateLoadNativeCustom().postValue(StateLoadNative.LOADED);
                AdsStorage.Companion.getInstance().setNativeAdCustom(nativeAd);
                Log.d("Home", "onNativeAdLoaded: " + nativeAd);

            }

            @Override
            public void onAdFailedToLoad() {
                AdsStorage.Companion.getInstance().getStateLoadNativeCustom().postValue(StateLoadNative.FAILED);
                Log.d("Home", "onNativeAdLoadedFailed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdsStorage.Companion.getInstance().setNativeAdCustom(null);
                HomeFlashActivity.this.loadNativeCustom();
                Log.d("Home", "onNativeAdLoadedImpression");
            }
        });
    }

    /**
     * Keeps a native ad ready for the language screen opened from the drawer, using the native_all
     * unit. The request needs consent and full-ads mode. Otherwise the stored ad is set to null so
     * the language screen does not show a stale one. Results are posted to the language-home
     * state, which onCreate also watches to request a fresh ad once that state becomes DONE.
     */
    private void loadNativeLanguage() {
        AdsStorage.Companion.getInstance().getStateLoadNativeLanguage().postValue(StateLoadNative.LOADING);
        if (ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {

            Admob.getInstance().loadNativeAd(this, getString(R.string.native_all), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    AdsStorage.Companion.getInstance().getStateLoadNativeLanguageHome().postValue(StateLoadNative.LOADED);
                    AdsStorage.Companion.getInstance().setNativeAdLanguageHome(nativeAd);
                    Log.e("HomeLanguage", "language load loaded");
                }

                @Override
                public void onAdFailedToLoad() {
                    AdsStorage.Companion.getInstance().getStateLoadNativeLanguageHome().postValue(StateLoadNative.FAILED);
                }
            });
        } else {
            AdsStorage.Companion.getInstance().setNativeAdLanguageHome(null);
        }
    }

    /**
     * Shows the home native ad that is loaded and stored in AdsStorage. On LOADED it inflates the
     * layout and binds the stored ad. On FAILED it falls back to loadAdsNative. The observer is
     * tied to this activity's lifecycle, so it fires only while the screen is started and is
     * dropped on destroy. It is called from the consent callback and from every onResume, so
     * several observers can exist. The flag lets only the first LOADED delivery place the ad.
     */
    private void observeNativeHome() {
        AdsStorage.Companion.getInstance().getStateLoadNativeLiveDataHome().observe(this, new Observer<StateLoadNative>() {
            @Override
            public void onChanged(StateLoadNative stateLoadNative) {
                // A newly added LiveData observer receives the current value at once, so a state
                // posted before this screen began observing is still handled here.
                if (isShownNativeHome) return;
                if (stateLoadNative == StateLoadNative.LOADED) {
                    isShownNativeHome = true;
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(HomeFlashActivity.this).inflate(R.layout.ads_native_new, null);
                    binding.appBarHomeFlash.frAds.removeAllViews();
                    binding.appBarHomeFlash.frAds.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(AdsStorage.Companion.getInstance().getNativeAdHome(), adView);
                    Log.d("HomeNative", "loaded: anti " + stateLoadNative);
                } else if (stateLoadNative == StateLoadNative.FAILED) {
                    HomeFlashActivity.this.loadAdsNative();
                    Log.d("HomeNative", "failed: anti " + stateLoadNative);
                }
            }
        });
    }

    /**
     * Double-press exit, used when the exit dialog with an ad is not shown. finishAffinity closes
     * every activity in this task, not just this one.
     */
    private void showDialogExit() {
        // After the toast, a second back press closes the app while the toast shows (2 s, as
        // LENGTH_SHORT); later, the count starts again.
        if (countExit == 1) {
            Toast.makeText(this, getString(R.string.please_click_back_again), Toast.LENGTH_SHORT).show();
            countExit++;
            // Posted to the main looper, so the reset writes countExit on the UI thread, the same
            // thread that reads it in onBackPressed.
            new Handler(Looper.getMainLooper()).postDelayed(() -> countExit = 1, 2000);
        } else if (countExit == 2) {
            finishAffinity();
        }
    }

    /**
     * Shows the rating dialog after 150 ms. Meanwhile, the app-open ad on resume is turned off for
     * this activity so the review flow does not bring up an ad. The dialog cannot be cancelled, so
     * one of the four callbacks must close it. Each callback makes frAds visible again, since the
     * callers hide it while the dialog is up. With isExit true, later() also closes the app. Only
     * cancel and later turn the resume ad back on; in the other cases onResume does it.
     */
    private void showDialogRateApp(boolean isExit) {
        AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            RatingDialog ratingDialog = new RatingDialog(this, isExit);
            ratingDialog.setCancelable(false);
            ratingDialog.init(this, new RatingDialog.OnPress() {
                @Override
                public void cancel() {
                    AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);
                    ratingDialog.dismiss();
                    binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);

                }

                @Override
                public void later() {
                    AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);

                    ratingDialog.dismiss();
                    binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);
                    if (isExit) {
                        finishAffinity();
                    }
                }

                @Override
                public void rating() {
                    // Asks Google Play for an in-app review. The launched flow's task succeeds
                    // once the flow finishes, whether or not the user left a review, so success is
                    // treated as rated. If the request fails, the dialog closes and the rate entry
                    // is hidden without setting the rated flag, so onCreate shows the entry again
                    // on the next launch.
                    ReviewManager manager = ReviewManagerFactory.create(HomeFlashActivity.this);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = manager.launchReviewFlow(HomeFlashActivity.this, reviewInfo);
                            flow.addOnSuccessListener(result -> {
                                SharePrefUtils.forceRated(HomeFlashActivity.this);
                                ratingDialog.dismiss();
                                rateView.setVisibility(View.GONE);
                                binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);
                            });
                        } else {
                            ratingDialog.dismiss();
                            rateView.setVisibility(View.GONE);
                            binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void send() {
                    Toast.makeText(HomeFlashActivity.this, getString(R.string.thank_you_for_rating), Toast.LENGTH_SHORT).show();
                    SharePrefUtils.forceRated(HomeFlashActivity.this);
                    ratingDialog.dismiss();
                    rateView.setVisibility(View.GONE);
                    binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);
                }
            });
            // By the time this delayed task runs, the activity window may already be gone, and
            // show() then throws BadTokenException. The exception is caught so a late dialog does
            // not crash the app.
            try {
                ratingDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }, 150);

    }

    /**
     * Walks every network entry the connectivity service reports and returns true if any entry of
     * type WIFI or MOBILE is connected. Other types, such as ethernet, do not count. Used for the
     * banner, the custom native ad and the exit-dialog ad.
     */
    public boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself, and nothing else happens.
        if (binding.drawerLayout.isOpen()) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (com.vt07.flashlight.flashalert.reciver.SharePrefUtils.isRated(this)) {
                // For a rated user in full-ads mode, the exit dialog with an ad replaces the
                // double press. The return keeps showDialogExit below from also running.
                if (Admob.getInstance().isLoadFullAds()) {
                    setupDialogExit(this::finishAffinity);
                    return;
                }
                showDialogExit();
            } else {
                // The count is increased in each onCreate of this activity. Odd counts offer the
                // rating dialog in exit mode: 1 gives 1 % 2 == 1, so the dialog shows; 4 gives 0,
                // so the exit path runs; 5 shows it again. The ad slot is hidden while the dialog
                // is up, and the dialog's callbacks restore it.
                int countOpenApp = com.vt07.flashlight.flashalert.reciver.SharePrefUtils.getCountOpenApp(this);
                boolean shouldShowRateDialog = (countOpenApp == 1 || countOpenApp % 2 == 1);
                if (shouldShowRateDialog) {
                    showDialogRateApp(true);
                    binding.appBarHomeFlash.frAds.setVisibility(View.GONE);
                } else if (Admob.getInstance().isLoadFullAds()) {
                    setupDialogExit(this::finishAffinity);
                } else {
                    showDialogExit();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale and the system UI flags are applied before super.onCreate and before the
        // layout below is inflated. Immersive sticky hides the navigation bar; onResume applies
        // the flags again.
        SystemUtil.setLocale(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onCreate(savedInstanceState);
        binding = ActivityHomeFlashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // onCreate also runs when the activity is recreated, for example after a configuration
        // change, so the count can rise without the app being reopened. That changes the odd/even
        // choices in onBackPressed and onResume.
        SharePrefUtils.increaseCountOpenApp(this);
        setSupportActionBar(binding.appBarHomeFlash.toolbar);
        DrawerLayout drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_home_flash);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        View headerView = navigationView.getHeaderView(0);
        ImageView ivBack = headerView.findViewById(R.id.ivBack);
        LinearLayout llLanguage = headerView.findViewById(R.id.llLanguage);
        TextView llShare = headerView.findViewById(R.id.llShare);
        TextView llFeedback = headerView.findViewById(R.id.llFeedback);
        rateView = headerView.findViewById(R.id.llRate);

        TextView llPrivacy = headerView.findViewById(R.id.llPrivacy);
        // The slot starts visible. Each ad loader hides it again when it has nothing to show.
        binding.appBarHomeFlash.frAds.setVisibility(View.VISIBLE);
        // When the language-home state becomes DONE, a fresh language ad is requested. The direct
        // call below makes the first request without waiting for that state.
        AdsStorage.Companion.getInstance().getStateLoadNativeLanguageHome().observe(this, new Observer<StateLoadNative>() {
            @Override
            public void onChanged(StateLoadNative stateLoadNative) {
                if (stateLoadNative == StateLoadNative.DONE) {
                    HomeFlashActivity.this.loadNativeLanguage();
                }
            }
        });
        HomeFlashActivity.this.loadNativeLanguage();
        // If stored consent does not allow loading and showing ads, it is reset so that
        // obtainConsentAndShow asks again. Every ad load except the language one starts from its
        // callback, so none of them run until that callback is invoked.
        ConsentHelper consentHelper = ConsentHelper.getInstance(this);
        if (!consentHelper.canLoadAndShowAds()) {
            consentHelper.reset();
        }
        consentHelper.obtainConsentAndShow(this, () -> {
            // AdsInter.inter_item is static and survives this activity, so a new interstitial is
            // requested only when none is cached.
            if (AdsInter.inter_item == null) loadInterItem();
            HomeFlashActivity.this.loadAdsNative();
            HomeFlashActivity.this.loadNativeAll();
            HomeFlashActivity.this.loadNativeCustom();
            HomeFlashActivity.this.observeNativeHome();
            HomeFlashActivity.this.loadBannerCollapsible();
        });

        // Opens the language screen with a SCREEN_MAIN extra set to screen_main.
        llLanguage.setOnClickListener(view -> {
            Intent intent = new Intent(this, LanguageScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SCREEN_MAIN", "screen_main");
            intent.putExtras(bundle);
            startActivity(intent);
        });
        if (com.vt07.flashlight.flashalert.reciver.SharePrefUtils.isRated(this)) {
            rateView.setVisibility(View.GONE);
        }
        llShare.setOnClickListener(view -> {
            // Sharing leaves the app through the chooser, so the app-open ad on return is turned
            // off here; onResume turns it back on. The 150 ms delay keeps the pressed background
            // visible before it is cleared and the chooser opens.
            AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
            llShare.setBackgroundColor(getResources().getColor(R.color.nav_item_background));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                llShare.setBackground(null);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareMessage = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                this.startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.app_name)));
            }, 150);
        });
        llFeedback.setOnClickListener(view -> {
            llFeedback.setBackgroundColor(getResources().getColor(R.color.nav_item_background));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                llFeedback.setBackground(null);
                FeedbackDialog dialog = new FeedbackDialog(this);
                dialog.setCancelable(false);
                dialog.init(this, new FeedbackDialog.OnPress() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void send(String text) {
                        // The address and subject come from SharePrefUtils. Only the user's text
                        // is passed through Uri.encode, so characters like & or ? cannot break the
                        // query: "a&b" becomes "a%26b".
                        Uri uri = Uri.parse("mailto:" + com.vt07.flashlight.flashalert.reciver.SharePrefUtils.email +
                                "?subject=" + com.vt07.flashlight.flashalert.reciver.SharePrefUtils.subjectFeedback
                                + "&body=" + "Feedback content: " + Uri.encode(text));
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(uri);
                        startActivity(Intent.createChooser(intent, getString(R.string.Send_Email)));

                        dialog.dismiss();
                    }
                });
                // Same BadTokenException guard as the rating dialog, since this dialog is also
                // shown from a delayed task.
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }, 150);
        });
        // Opens the rating dialog from the drawer with isExit false. Unlike showDialogRateApp,
        // this path leaves the resume ad and frAds unchanged.
        rateView.setOnClickListener(view -> {
            rateView.setBackgroundColor(getResources().getColor(R.color.nav_item_background));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                rateView.setBackground(null);
                RatingDialog ratingDialog = new RatingDialog(this, false);
                ratingDialog.setCancelable(false);
                ratingDialog.init(this, new RatingDialog.OnPress() {
                    @Override
                    public void cancel() {
                        ratingDialog.dismiss();
                    }

                    @Override
                    public void later() {
                        ratingDialog.dismiss();
                    }

                    @Override
                    public void rating() {
                        ReviewManager manager = ReviewManagerFactory.create(HomeFlashActivity.this);
                        Task<ReviewInfo> request = manager.requestReviewFlow();
                        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                            @Override
                            public void onComplete(@NonNull Task<ReviewInfo> task) {
                                if (task.isSuccessful()) {
                                    ReviewInfo reviewInfo = task.getResult();
                                    Task<Void> flow = manager.launchReviewFlow(HomeFlashActivity.this, reviewInfo);
                                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void result) {
                                            SharePrefUtils.forceRated(HomeFlashActivity.this);
                                            ratingDialog.dismiss();
                                        }
                                    });
                                } else {
                                    ratingDialog.dismiss();
                                }
                            }
                        });
                        // The entry is hidden as soon as rating is chosen, whatever the review
                        // request returns. The rated flag is set only when the flow succeeds.
                        rateView.setVisibility(View.GONE);
                    }

                    @Override
                    public void send() {
                        Toast.makeText(HomeFlashActivity.this, getString(R.string.thank_you_for_rating), Toast.LENGTH_SHORT).show();
                        SharePrefUtils.forceRated(HomeFlashActivity.this);
                        ratingDialog.dismiss();
                        rateView.setVisibility(View.GONE);
                    }
                });
                try {
                    ratingDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }, 150);
        });
        llPrivacy.setOnClickListener(view -> {
            // The browser leaves the app, so the app-open ad on return is turned off; onResume
            // turns it back on.
            AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(com.vt07.flashlight.flashalert.reciver.SharePrefUtils.privacy)));
        });

        ivBack.setOnClickListener(view -> {
            // Turns the resume ad back on in case a header action turned it off, then closes the
            // drawer.
            AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);
            drawer.closeDrawer(GravityCompat.START);
        });

        binding.appBarHomeFlash.btnCustomFlash.setOnClickListener(v -> {
            // With the calls permission, Main opens through mainActivityLauncher. Otherwise the
            // feature is recorded and the permission screen opens through launchPermission, whose
            // callback opens Main once the returned intent carries OK = true.
            if (PermissionUtils.INSTANCE.isManageCallsGranted(this)) {
                Intent intent = new Intent(this, Main.class);
                mainActivityLauncher.launch(intent);
            } else {
                feature = "CUSTOM_FLASH";
                AccessPermissionActivity.Companion.newInstance(this, "CUSTOM_FLASH", launchPermission);

            }
        });
        // An interstitial is shown at most once every 15 seconds
        binding.appBarHomeFlash.btnTools.setOnClickListener(v -> {
            long lastClick = PermissionUtils.INSTANCE.getLastClick();
            long clickTime = System.currentTimeMillis();
            // The window is measured from clickTime, which is stored only after an ad closes or
            // fails. For example, with lastClick=100000, a click at 110000 gives 10000 <
            // 15000, so it opens directly.
            if (clickTime - lastClick < 15000) {
                // Within the window, no ad is shown. Launching through mainActivityLauncher means
                // a RESULT_OK return reloads the home native ad, while the other branches use
                // plain startActivity.
                mainActivityLauncher.launch(new Intent(this, ToolsActivity.class));
            } else if (!new CheckInternet(this).haveNetworkConnection()) {
                // Offline, the screen opens without an ad, and the last-click time is not updated.
                isShownInter = false;
                startActivity(new Intent(this, ToolsActivity.class));
            } else {
                // inter_item may still be null or already used. onAdFailedToLoad forwards to
                // onAdClosed, so ToolsActivity opens whether or not an ad was shown.
                Admob.getInstance().showInterAds(this, AdsInter.inter_item, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AppOpenManager2.getInstance().disableAppResumeWithActivity(ToolsActivity.class);
                        // The stored time is shared with the screen-light button, so an ad shown
                        // from either button starts the 15 s window for both.
                        PermissionUtils.INSTANCE.setLastClick(clickTime);
                        startActivity(new Intent(HomeFlashActivity.this, ToolsActivity.class));
                        // A new interstitial is requested right after one is used, so a later
                        // click has one ready.
                        loadInterItem();
                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        onAdClosed();
                    }

                    @Override
                    public void onAdClosedByUser() {
                        super.onAdClosedByUser();
                        AppOpenManager2.getInstance().enableAppResumeWithActivity(ToolsActivity.class);
                    }
                });
            }
        });
        // Opens with no ad and no cooldown check.
        binding.appBarHomeFlash.btnTextLight.setOnClickListener(v -> {
            mainActivityLauncher.launch(new Intent(this, BlinkTextActivity.class));
        });
        binding.appBarHomeFlash.btnScreenLight.setOnClickListener(v -> {
            long lastClick = PermissionUtils.INSTANCE.getLastClick();
            long clickTime = System.currentTimeMillis();
            // Same shared 15 s window as the tools button, with the launchers the other way round:
            // here only the path after the ad uses mainActivityLauncher, so only that return can
            // reload the home native ad.
            if (clickTime - lastClick < 15000) {
                startActivity(new Intent(this, BlinkBackgroundActivity.class));
            } else if (new CheckInternet(this).haveNetworkConnection()) {
                Admob.getInstance().showInterAds(this, AdsInter.inter_item, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AppOpenManager2.getInstance().disableAppResumeWithActivity(BlinkBackgroundActivity.class);
                        PermissionUtils.INSTANCE.setLastClick(clickTime);
                        mainActivityLauncher.launch(new Intent(HomeFlashActivity.this, BlinkBackgroundActivity.class));
                        loadInterItem();
                    }

                    @Override
                    public void onAdFailedToLoad(@Nullable LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        onAdClosed();
                    }

                    @Override
                    public void onAdClosedByUser() {
                        super.onAdClosedByUser();
                        AppOpenManager2.getInstance().enableAppResumeWithActivity(BlinkBackgroundActivity.class);
                    }
                });
            } else {
                startActivity(new Intent(this, BlinkBackgroundActivity.class));
            }

        });
        binding.appBarHomeFlash.btnGuide.setOnClickListener(view -> {
            mainActivityLauncher.launch(new Intent(this, GuideActivity.class));
        });

        binding.appBarHomeFlash.menu.setOnClickListener(v -> {
            drawer.openDrawer(GravityCompat.START);
        });
        // Registered inside onCreate, which is still before the activity starts, so registration
        // is allowed here.
        launchPermission = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.getBooleanExtra("OK", false)) {
                            // Only CUSTOM_FLASH is handled; any other feature value leaves the
                            // result unused.
                            switch (feature) {
                                case "CUSTOM_FLASH" -> {
                                    startActivity(new Intent(this, Main.class));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first, so every key, including the menu key, still gets the default handling.
        boolean result = super.onKeyDown(keyCode, event);
        // Swallow a long press on the menu key
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.isLongPress()) {
                return true;
            }
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds a new observer on each resume; isShownNativeHome keeps a second observer from
        // placing the ad twice.
        observeNativeHome();
        // Turns the resume ad back on for this screen, undoing the disables made by share, privacy
        // and the rating dialog.
        AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        SystemUtil.setLocale(this);

        int countOpenApp = SharePrefUtils.getCountOpenApp(this);
        Log.d("HomeResume", "onResume: " + countOpenApp);
        Log.d("HomeResume", "onResume: " + Main.backFromMain + ToolsActivity.backFromTools);
        // Offer the rating dialog on every other return from a feature screen
        if (Main.backFromMain || ToolsActivity.backFromTools) {
            // Both flags are cleared before the checks, so one return from a feature screen
            // triggers the dialog at most once.
            Main.backFromMain = ToolsActivity.backFromTools = false;
            if (!com.vt07.flashlight.flashalert.reciver.SharePrefUtils.isRated(HomeFlashActivity.this)) {
                // The count is lowered by one before the parity test: count 3 gives 2, which is
                // even, so the dialog shows; count 4 gives 3, so it does not. The dialog therefore
                // shows on the same odd counts as on the back press.
                --countOpenApp;
                if (countOpenApp % 2 == 0) {
                    showDialogRateApp(false);
                    Log.d("HomeResume", "onResume: showdialog");
                    binding.appBarHomeFlash.frAds.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_home_flash);
        // With the three top-level destinations and the drawer set in onCreate, navigateUp opens
        // the drawer or goes up. When it cannot handle the event, the default handling runs.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Builds a non-cancelable exit dialog with a transparent window background, so only No or Yes
     * can close it. With a network and full-ads mode, it requests a fresh native_exit ad each time
     * it opens. Otherwise the ad area is hidden.
     */
    public void setupDialogExit(OnYesClickListener onYesClickListener) {
        String idNativeBackHome = getString(R.string.native_exit);
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_back_press_home);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        @SuppressLint({"MissingInflatedId", "LocalSuppress"}) TextView txtNo = dialog.findViewById(R.id.txtNo);
        @SuppressLint({"MissingInflatedId", "LocalSuppress"}) TextView txtYes = dialog.findViewById(R.id.txtYes);
        FrameLayout frAds = dialog.findViewById(R.id.fr_ads);
        boolean haveNetwork = hasNetworkConnection(this);
        if (haveNetwork && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadNativeAd(HomeFlashActivity.this, idNativeBackHome, new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The ad can arrive after the activity has closed; inflating into a dead
                    // activity is skipped.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(HomeFlashActivity.this).inflate(R.layout.ads_native_new, null);
                    frAds.removeAllViews();
                    frAds.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }

                @Override
                public void onAdFailedToLoad() {
                    frAds.setVisibility(View.GONE);
                    frAds.removeAllViews();
                }
            });
        } else {
            frAds.setVisibility(View.GONE);
        }
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes runs the caller's action first, which is finishAffinity in onBackPressed,
                // then dismisses the dialog.
                onYesClickListener.onYesClick();
                dialog.dismiss();
            }
        });
        // Showing a dialog on a finishing or destroyed activity would fail, so the dialog stays
        // hidden in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dialog.show();
    }

    /**
     * The action that the exit dialog runs when the user confirms with Yes.
     */
    public interface OnYesClickListener {
        void onYesClick();
    }
}
