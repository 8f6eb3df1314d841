/*
 * Runs the flash-alert settings screen. onCreate reads the default shared preferences into
 * switches, seek bars and buttons, and each listener writes its change straight back through one
 * shared Editor; some values are also written through SharePrefUtils. Switches that need
 * notification-listener access open the system settings with startActivityForResult under codes
 * 23, 24 or 25, and onActivityResult checks access again with isEnabled before saving anything.
 * Native, banner and interstitial ads are requested from onCreate. The back key and the back icon
 * share one leave flow: it finishes at once within 5000 ms of creation, and otherwise shows the
 * cached interstitial and finishes when that ad closes or fails.
 */
package com.vt07.flashlight.flashalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;
import com.vt07.flashlight.flashalert.Utilities.AdsInter;
import com.vt07.flashlight.flashalert.Utilities.AdsStorage;
import com.vt07.flashlight.flashalert.Utilities.CheckInternet;
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils;
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative;
import com.vt07.flashlight.flashalert.Utilities.YadavCameraManager;
import com.vt07.flashlight.flashalert.adopenapp.AppOpenManager2;
import com.vt07.flashlight.flashalert.databinding.ActivityMainBinding;
import com.vt07.flashlight.flashalert.reciver.SharePrefUtils;

/**
 * Nearly all state lives in the views and in default shared preferences; the fields only cache
 * view references, the Editor and a few timing and ad flags.
 */
public class Main extends AppCompatActivity {

    /**
     * Keys into the default shared preferences; the "on" and "off" keys hold durations in
     * milliseconds written by the seek bars as progress plus 50.
     */
    public static final String FLAG_FLASH_STATUS = "FLAG_FLASH_STATUS";
    public static final String FLAG_FLASH_ON_MILISECOND = "on";
    public static final String FLAG_FLASH_OFF_MILISECOND = "off";
    public static final String FLAG_INCOMING_CALL = "incomingcall";
    public static final String FLAG_INCOMING_TEXT = "incomingtext";
    public static final String FLAG_UN_USE_WHEN_LOCK = "FLAG_UN_USE_WHEN_LOCK";
    /**
     * Secure setting holding a colon-separated list of flattened component names; isEnabled splits
     * and parses it.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Request codes for startActivityForResult: 23 opens the per-app list once access is granted,
     * and 24 turns on the text flash; the incoming-call switch passes the literal 25.
     */
    private static final int PERMISSION_REQUEST_CODE = 23;
    private static final int PERMISSION_REQUEST_CODE2 = 24;
    /**
     * Public static flag that the leave flows set to true when btnActive is activated; this class
     * never sets it back to false.
     */
    public static Boolean backFromMain = false;
    /**
     * Public static flag set by btnActive, onflash and offflash; onStop reads it to decide whether
     * to stop Callservice.
     */
    public static Boolean serviceOn = false;
    private FrameLayout banner;
    private TextView tvActive;
    /**
     * Time this instance was created; each leave flow compares it with a 5000 ms window to skip
     * the interstitial right after opening.
     */
    private Long startTime = System.currentTimeMillis();
    private ImageView btnActive;
    private ImageView ivBack;
    private SwitchCompat swIncomingCall;
    private FrameLayout frAds;
    private View viewPreventClick1, viewPreventClick2;
    private LinearLayout layoutNotification, layoutFlashingSpeed;
    private ConstraintLayout advanceButton;

    /**
     * Returns the package name of the default SMS app; callers use it as a preference key whose
     * value is "Lock".
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    private AlertDialog dialog;

    private SwitchCompat swNotification;
    private TextView textFlashOn;
    private TextView textFlashOff;
    private TextView textFlashCount;
    private Button onflash;
    private Button offflash;
    /**
     * A single Editor shared by every listener; some listeners call commit and others apply.
     */
    private SharedPreferences sharePreference;
    private SharedPreferences.Editor editor;
    private ActivityMainBinding binding;

    /**
     * Binds a preloaded native ad from the shared AdsStorage instead of requesting a new one. It
     * observes the LiveData state bound to this activity's lifecycle: LOADED inflates a layout and
     * pushes the stored ad into it, and FAILED falls back to loadNativeCustomFlash, which makes a
     * fresh request. Without a network or outside full-ads mode, the ad frame is emptied and
     * hidden, and nothing is observed.
     */
    private void loadAdsNativeAll() {
        if (!hasNetworkConnection(this) || !Admob.getInstance().isLoadFullAds()) {
            frAds.removeAllViews();
            frAds.setVisibility(View.GONE);
            return;
        }
        AdsStorage instance = AdsStorage.Companion.getInstance();
        instance.getStateLoadNativeCustom().observe(this, new Observer<StateLoadNative>() {
            @Override
            public void onChanged(StateLoadNative stateView) {
                // isShowNativeAds binds the ad only once when the state emits again, and the
                // isDestroyed check keeps a late emission from inflating into a finished activity.
                if (!isShowNativeAds && !isDestroyed()) {
                    if (stateView == StateLoadNative.LOADED) {
                        View adView;
                        if (Admob.getInstance().isLoadFullAds())
                            adView = LayoutInflater.from(Main.this).inflate(R.layout.ads_native_custom_flash_normal, null);
                        else
                            adView = LayoutInflater.from(Main.this).inflate(R.layout.ads_native_setup, null);
                        // The cast requires the root of the inflated layout to be a NativeAdView,
                        // which pushAdsToViewCustom needs.
                        NativeAdView nativeAdView = (NativeAdView) adView;
                        frAds.removeAllViews();
                        frAds.addView(nativeAdView);
                        Admob.getInstance().pushAdsToViewCustom(instance.getNativeAdCustom(), nativeAdView);
                        isShowNativeAds = true;
                        Log.d("Theme", "Loaded");
                    } else if (stateView == StateLoadNative.FAILED) {
                        loadNativeCustomFlash();
                        Log.d("Theme", "fail");
                    }
                }
            }
        });
    }

    /**
     * Loads an interstitial into the static AdsInter.inter_item, but only when consent allows ad
     * requests and full-ads mode is on. The leave flows show that cached ad and call this again
     * after it closes, so the next ad is ready.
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
     * Guard set once a native ad has been bound in loadAdsNativeAll, so later LOADED or FAILED
     * emissions do nothing.
     */
    private Boolean isShowNativeAds = false;

    /**
     * Requests a native ad and shows it with layout_new_native_home. It hides the frame when there
     * is no network, no consent or no full-ads mode, and also when the load fails.
     */
    private void loadNative() {
        if (!new CheckInternet(this).haveNetworkConnection() || !ConsentHelper.getInstance(this).canRequestAds() || !Admob.getInstance().isLoadFullAds()) {
            frAds.removeAllViews();
            frAds.setVisibility(View.GONE);
            return;
        }
        Admob.getInstance().loadNativeAd(this, getString(R.string.native_custom), new NativeCallback() {
            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();
                frAds.removeAllViews();
                frAds.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                super.onNativeAdLoaded(nativeAd);
                View adView = LayoutInflater.from(Main.this).inflate(R.layout.layout_new_native_home, null);
                frAds.removeAllViews();
                frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(nativeAd, (NativeAdView) adView);
            }
        });
    }

    /**
     * Fresh native ad request used when the shared preload fails and when the advanced screen
     * returns RESULT_OK. It uses the same network, consent and full-ads checks as loadNative, but
     * it can pick one of two layouts.
     */
    private void loadNativeCustomFlash() {
        if (!new CheckInternet(this).haveNetworkConnection() || !ConsentHelper.getInstance(this).canRequestAds() || !Admob.getInstance().isLoadFullAds()) {
            frAds.removeAllViews();
            frAds.setVisibility(View.GONE);
            return;
        }

        Admob.getInstance().loadNativeAd(this, getString(R.string.native_custom), new NativeCallback() {
            @Override
            public void onAdFailedToLoad() {
                super.onAdFailedToLoad();
                frAds.removeAllViews();
                frAds.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                super.onNativeAdLoaded(nativeAd);
                View adView;
                if (Admob.getInstance().isLoadFullAds())
                    adView = LayoutInflater.from(Main.this).inflate(R.layout.ads_native_new_normal, null);
                else
                    adView = LayoutInflater.from(Main.this).inflate(R.layout.ads_native_new, null);
                // binding.frAds is the fr_ads view from the bound layout, the same view held in
                // frAds, because the content view is binding.getRoot().
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(nativeAd, (NativeAdView) adView);
            }
        });
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. A RESULT_OK from AdvancedFlashActivity triggers a new native ad
     * request.
     */
    private ActivityResultLauncher<Intent> mainActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                result.getData();
                                loadNativeCustomFlash();
                            }

                        }
                    });

    /**
     * Switches the three settings sections between the active look, with full alpha and enabled,
     * and the inactive look, with 0.4 alpha and disabled, and updates the tap hint. setEnabled on
     * a layout does not reach its child views, so in the inactive state the two viewPreventClick
     * views are shown along with the dimming. Callers are the btnActive toggle, the
     * missing-camera-flash check, the "enablef" check and the menu switch.
     */
    private void setActiveFlash(boolean actived) {
        if (actived) {
            layoutNotification.setAlpha(1f);
            layoutFlashingSpeed.setAlpha(1f);
            advanceButton.setAlpha(1f);
            layoutNotification.setEnabled(true);
            layoutFlashingSpeed.setEnabled(true);
            advanceButton.setEnabled(true);
            viewPreventClick1.setVisibility(View.GONE);
            viewPreventClick2.setVisibility(View.GONE);
            tvActive.setText(R.string.tap_to_inactive);
        } else {
            layoutNotification.setAlpha(0.4f);
            layoutFlashingSpeed.setAlpha(0.4f);
            advanceButton.setAlpha(0.4f);

            layoutNotification.setEnabled(false);
            layoutFlashingSpeed.setEnabled(false);
            advanceButton.setEnabled(false);

            viewPreventClick1.setVisibility(View.VISIBLE);
            viewPreventClick2.setVisibility(View.VISIBLE);
            tvActive.setText(R.string.tap_to_active);
        }
    }

    /**
     * Goes through every NetworkInfo and returns true if any network whose type name is WIFI or
     * MOBILE, ignoring case, is connected. Any other connected type does not count; with only an
     * ETHERNET network connected, for example, the result is false.
     */
    public boolean hasNetworkConnection(Context mContext) {
        boolean hasWifiConnected = false;
        boolean hasMobileConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo networkInfo : connMgr.getAllNetworkInfo()) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected())
                    hasWifiConnected = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    hasMobileConnected = true;
                }
            }
        }
        return hasWifiConnected || hasMobileConnected;
    }

    /**
     * Reports whether any component of this package holds notification-listener access. A null or
     * empty setting returns false. Entries that ComponentName.unflattenFromString cannot parse are
     * skipped. For "a.b/.L:<this package>/.Svc", the second entry matches and the result is true.
     */
    public boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(this.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The listener settings screen gives no useful result code, so each branch checks access again
     * with isEnabled instead of reading resultCode. If access is still missing, nothing is saved
     * and the switch stays off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (isEnabled()) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }

        if (requestCode == PERMISSION_REQUEST_CODE2) {
            if (isEnabled()) {
                editor.putBoolean(FLAG_INCOMING_TEXT, true).apply();
                // Saves "Lock" under the default SMS app's package name; the swNotification
                // listener writes the same entry.
                editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock").apply();
                // setChecked(true) fires the swNotification listener, which now finds access
                // granted and commits the same values again.
                swNotification.setChecked(true);
            }
        }

        // Incoming-call switch result; 25 matches the literal used in the swIncomingCall listener.
        if (requestCode == 25) {
            if (isEnabled()) {
                editor.putBoolean(FLAG_INCOMING_CALL, true).apply();
                swIncomingCall.setChecked(true);
            }
        }
    }

    /**
     * In full-ads mode, the leave flow runs only after the user confirms in setupDialogBack;
     * otherwise it runs at once. Before each finish, an activated btnActive sets backFromMain and
     * increases the open count in SharePrefUtils.
     */
    @Override
    public void onBackPressed() {
        if (Admob.getInstance().isLoadFullAds()) {
            AppUtils.setupDialogBack(this, false, new AppUtils.OnYesClickListener() {
                @Override
                public void onYesClick() {
                    // With startTime 10,000 and a click at 13,000, the gap is 3000, which is less
                    // than 5000, so the screen finishes without an interstitial.
                    Long currentClick = System.currentTimeMillis();
                    if (currentClick - startTime < 5000) {
                        if (btnActive.isActivated()) {
                            backFromMain = true;
                            SharePrefUtils.increaseCountOpenApp(Main.this);
                        }
                        finish();
                    } else {
                        if (new CheckInternet(Main.this).haveNetworkConnection()) {
                            // Unlike the ivBack flow, this branch does not check isLoadFullAds
                            // again before showing the interstitial.
                            Admob.getInstance().showInterAds(Main.this, AdsInter.inter_item, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
                                    if (btnActive.isActivated()) {
                                        backFromMain = true;
                                        SharePrefUtils.increaseCountOpenApp(Main.this);
                                    }
                                    PermissionUtils.INSTANCE.setLastClick(currentClick);
                                    loadInterItem();
                                    finish();
                                }

                                @Override
                                public void onAdClosedByUser() {
                                    super.onAdClosedByUser();
                                    AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);
                                }

                                @Override
                                public void onAdFailedToLoad(@Nullable LoadAdError error) {
                                    super.onAdFailedToLoad(error);
                                    // A failed show goes to onAdClosed, so the screen still
                                    // finishes and a new interstitial is requested.
                                    onAdClosed();
                                }
                            });
                        } else {
                            if (btnActive.isActivated()) {
                                backFromMain = true;
                                SharePrefUtils.increaseCountOpenApp(Main.this);
                            }
                            finish();
                        }
                    }
                }
            });
        } else {
            // Same leave logic as the dialog branch, without the confirmation step.
            Long currentClick = System.currentTimeMillis();
            if (currentClick - startTime < 5000) {
                if (btnActive.isActivated()) {
                    backFromMain = true;
                    SharePrefUtils.increaseCountOpenApp(Main.this);
                }
                finish();
            } else {
                if (new CheckInternet(Main.this).haveNetworkConnection()) {
                    Admob.getInstance().showInterAds(this, AdsInter.inter_item, new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
                            if (btnActive.isActivated()) {
                                backFromMain = true;
                                SharePrefUtils.increaseCountOpenApp(Main.this);
                            }

                            PermissionUtils.INSTANCE.setLastClick(currentClick);
                            loadInterItem();
                            finish();
                        }

                        @Override
                        public void onAdClosedByUser() {
                            super.onAdClosedByUser();
                            AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);
                        }

                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError error) {
                            super.onAdFailedToLoad(error);
                            onAdClosed();
                        }
                    });
                } else {
                    if (btnActive.isActivated()) {
                        backFromMain = true;
                        SharePrefUtils.increaseCountOpenApp(Main.this);
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Builds the screen, restores every control from preferences, attaches listeners that write
     * back on each change, and starts the ad loads.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SystemUtil.setLocale(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Sets RESULT_OK before anything else, so a caller that launched this screen for a result
        // gets OK however it closes.
        setResult(Activity.RESULT_OK);
        // Requests an interstitial only when none is cached in AdsInter.inter_item.
        if (AdsInter.inter_item == null) {
            loadInterItem();
        }
        // Hides the navigation bar in sticky immersive mode; onResume applies the same flags
        // again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        SystemUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        btnActive = findViewById(R.id.btnActive);
        tvActive = findViewById(R.id.tvActive);
        layoutNotification = findViewById(R.id.layoutNotification);
        layoutFlashingSpeed = findViewById(R.id.layoutFlashingSpeed);
        viewPreventClick1 = findViewById(R.id.viewPreventClick1);
        viewPreventClick2 = findViewById(R.id.viewPreventClick2);
        advanceButton = findViewById(R.id.advanceButton);
        swIncomingCall = findViewById(R.id.swIncoming);
        swNotification = findViewById(R.id.swNotification);
        textFlashOn = findViewById(R.id.textView3);
        textFlashOff = findViewById(R.id.textView5);
        textFlashCount = findViewById(R.id.textView7);
        onflash = findViewById(R.id.b1);
        offflash = findViewById(R.id.b2);
        frAds = findViewById(R.id.fr_ads);
        banner = findViewById(R.id.banner);
        final SeekBar seekBarFlashOn = findViewById(R.id.seekBar1);
        final SeekBar seekBarFlashOff = findViewById(R.id.seekBar2);
        final SeekBar seekBarFlashCount = findViewById(R.id.seekBar3);
        getIntent();
        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(Main.this);
        layoutManagerVertical.setOrientation(RecyclerView.VERTICAL);
        // Without a camera flash, the sections start inactive and the btnActive listener returns
        // at once, so the flash can't be activated.
        boolean hasCameraFlash = getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (!hasCameraFlash) {
            setActiveFlash(false);
        }

        // All reads and writes below go through the default shared preferences, with the same key
        // constants that onActivityResult uses.
        sharePreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharePreference.edit();

        // Starts the receiver and the alarm manager on each creation, using the application
        // context.
        BackgroundManager.getInstance().init(MyApplication.getAppContext()).startReciver();
        BackgroundManager.getInstance().init(MyApplication.getAppContext()).startAlarmManager();
        // Unchecking saves false. Checking with access saves true. Checking without access opens
        // the settings with code 25, and onActivityResult saves the value later.
        swIncomingCall.setChecked(sharePreference.getBoolean(FLAG_INCOMING_CALL, false));
        swIncomingCall.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked)  editor.putBoolean(FLAG_INCOMING_CALL, false).apply();
            else if (!isEnabled()) {
                AppOpenManager2.getInstance().disableAppResumeWithActivity(Main.class);
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 25);
                // This re-enters the listener with isChecked false, which writes FLAG_INCOMING_CALL
                // false.
                swIncomingCall.setChecked(false);
            } else editor.putBoolean(FLAG_INCOMING_CALL, true).apply();
        });

        // The saved FLAG_FLASH_STATUS restores both the activated state of btnActive and the look
        // of the sections.
        boolean isFlashStatus = sharePreference.getBoolean(FLAG_FLASH_STATUS, false);
        setActiveFlash(isFlashStatus);
        btnActive.setActivated(isFlashStatus);
        // Flips the activated state, saves it synchronously with commit and updates the sections;
        // turning it on also initializes the camera manager singleton with this activity.
        btnActive.setOnClickListener(v -> {
            if (!hasCameraFlash) return;
            boolean newStatus = !btnActive.isActivated();
            btnActive.setActivated(newStatus);
            editor.putBoolean(FLAG_FLASH_STATUS, newStatus);
            editor.commit();
            setActiveFlash(newStatus);
            try {
                if (newStatus) {
                    // If init throws, the exception is printed and serviceOn stays at its old
                    // value, because the assignment comes after init.
                    YadavCameraManager.getInstance().init(this);
                    serviceOn = true;
                } else {
                    serviceOn = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        swNotification.setChecked(sharePreference.getBoolean(FLAG_INCOMING_TEXT, false));
        // Unchecking saves false and checking with access saves true; both then save "Lock" under
        // the default SMS package. Checking without access returns before that write.
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    editor.putBoolean(FLAG_INCOMING_TEXT, false);
                    editor.commit();
                } else if (!isEnabled()) {
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(Main.class);
                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), PERMISSION_REQUEST_CODE2);
                    // This re-enters the listener with isChecked false, which saves
                    // FLAG_INCOMING_TEXT false and writes the "Lock" entry.
                    swNotification.setChecked(false);
                    return;
                } else {
                    editor.putBoolean(FLAG_INCOMING_TEXT, true);
                    editor.commit();
                }
                editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                editor.commit();
            }
        });
        // The per-app list: without listener access the settings open with code 23 first.
        findViewById(R.id.tvAppList).setOnClickListener(v -> {
            if (isEnabled()) startActivity(new Intent(getApplicationContext(), MainActivity.class));
            else {
                AppOpenManager2.getInstance().disableAppResumeWithActivity(Main.class);
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), PERMISSION_REQUEST_CODE);
            }
        });



        SwitchCompat switchCompat = findViewById(R.id.swBlink);
        // Saves FLAG_UN_USE_WHEN_LOCK on every change, with no permission check.
        switchCompat.setChecked(sharePreference.getBoolean(FLAG_UN_USE_WHEN_LOCK, false));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean(FLAG_UN_USE_WHEN_LOCK, isChecked);
                editor.commit();
            }
        });


        // The banner loads only with a network, ad consent and full-ads mode; in every other case
        // the container is emptied and hidden.
        loadAdsNativeAll();
        if (!hasNetworkConnection(this) || !ConsentHelper.getInstance(this).canRequestAds()) {
            banner.removeAllViews();
            banner.setVisibility(View.GONE);
        } else {
            if (Admob.getInstance().isLoadFullAds()) {
                banner.setVisibility(View.VISIBLE);
                BannerPlugin.Config bannerPluginConfig = new BannerPlugin.Config();
                bannerPluginConfig.defaultAdUnitId = getString(R.string.banner);
                bannerPluginConfig.defaultBannerType = BannerPlugin.BannerType.Adaptive;
                Admob.getInstance().loadBannerPlugin(this, findViewById(R.id.banner), findViewById(R.id.shimmer), bannerPluginConfig);
            } else {
                banner.removeAllViews();
                banner.setVisibility(View.GONE);
            }

        }

        // The bars store offsets: progress equals milliseconds minus 50, so the 200 ms default
        // becomes progress 150, and the count bar stores count minus 1, so the default 2 becomes
        // 1. The listeners are attached after these calls, so restoring the bars does not write
        // back.
        seekBarFlashOn.setProgress(sharePreference.getInt(FLAG_FLASH_ON_MILISECOND, 200) - 50);
        seekBarFlashOff.setProgress(sharePreference.getInt(FLAG_FLASH_OFF_MILISECOND, 200) - 50);
        seekBarFlashCount.setProgress(sharePreference.getInt("no", 2) - 1);
        // The millisecond labels come from SharePrefUtils, while the bars read the "on" and "off"
        // keys; the listeners below write both stores on every change.
        textFlashOn.setText(SharePrefUtils.getProgressFlashOn(Main.this) + "ms");
        textFlashOff.setText(SharePrefUtils.getProgressFlashOff(Main.this) + "ms");
        textFlashCount.setText(sharePreference.getInt("no", 2) + "");
        seekBarFlashOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 shows and saves 50 ms, the smallest duration. The same value goes to
                // SharePrefUtils and to the "on" key.
                textFlashOn.setText(Integer.toString(progress + 50) + "ms");
                SharePrefUtils.setProgressFlashOn(Main.this, progress + 50);
                editor.putInt("on", progress + 50);
                editor.commit();
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });


        seekBarFlashOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same offset as the on-duration bar, saved under the "off" key and through
                // SharePrefUtils.
                textFlashOff.setText(Integer.toString(progress + 50) + "ms");
                SharePrefUtils.setProgressFlashOff(Main.this, progress + 50);
                editor.putInt("off", progress + 50);
                editor.commit();
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBarFlashCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The count is progress plus 1, so progress 0 gives 1 flash, saved under "no".
                textFlashCount.setText(progress + 1 + "");
                editor.putInt("no", progress + 1);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The duration bars can be dragged only while the on button is visible, that is, while
        // Callservice has not been started from this screen.
        offflash.setEnabled(false);
        if (onflash.getVisibility() == View.VISIBLE) {
            seekBarFlashOn.setEnabled(true);
            seekBarFlashOff.setEnabled(true);
        } else {
            seekBarFlashOn.setEnabled(false);
            seekBarFlashOff.setEnabled(false);
        }
        // Starts the call flash: restarts the background manager, saves call category 1 and
        // MAIN_TURN_ON true in both stores, starts Callservice and swaps the buttons. onflash is
        // set INVISIBLE just before the check, so the duration bars always end up disabled here.
        onflash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackgroundManager.getInstance().init(getApplicationContext()).startReciver();
                BackgroundManager.getInstance().init(getApplicationContext()).startAlarmManager();
                SharePrefUtils.setCategoryCall(Main.this, 1);
                editor.putInt("call", 1);
                editor.commit();
                serviceOn = true;
                SharePrefUtils.setMainTurnOn(Main.this, true);
                editor.putBoolean("MAIN_TURN_ON", true);
                editor.commit();
                startService(new Intent(Main.this, Callservice.class));
                onflash.setEnabled(false);
                offflash.setVisibility(View.VISIBLE);
                onflash.setVisibility(View.INVISIBLE);
                offflash.setEnabled(true);
                if (onflash.getVisibility() == View.VISIBLE) {
                    seekBarFlashOn.setEnabled(true);
                    seekBarFlashOff.setEnabled(true);
                } else {
                    seekBarFlashOn.setEnabled(false);
                    seekBarFlashOff.setEnabled(false);
                }
            }
        });

        // Stops the call flash: saves MAIN_TURN_ON false, stops Callservice and catches any
        // exception, then swaps the buttons back. onflash is now VISIBLE, so the duration bars are
        // enabled again.
        offflash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharePrefUtils.setMainTurnOn(Main.this, false);
                editor.putBoolean("MAIN_TURN_ON", false);
                editor.commit();
                try {
                    stopService(new Intent(getApplicationContext(), Callservice.class));
                    serviceOn = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onflash.setEnabled(true);
                onflash.setVisibility(View.VISIBLE);
                offflash.setEnabled(false);
                offflash.setVisibility(View.INVISIBLE);
                if (onflash.getVisibility() == View.VISIBLE) {
                    seekBarFlashOn.setEnabled(true);
                    seekBarFlashOff.setEnabled(true);
                } else {
                    seekBarFlashOn.setEnabled(false);
                    seekBarFlashOff.setEnabled(false);
                }
            }
        });

        // Runs after every other setup step, so a saved "enablef" of false leaves the sections
        // inactive even when FLAG_FLASH_STATUS is true.
        if (!sharePreference.getBoolean("enablef", true)) {
            setActiveFlash(false);
        }

        // Opens the advanced screen through the launcher, so a RESULT_OK coming back triggers a
        // new native ad request.
        advanceButton.setOnClickListener(v -> {
            mainActivityLauncher.launch(new Intent(Main.this, AdvancedFlashActivity.class));
        });

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same leave flow as onBackPressed, but both branches also require full-ads mode
                // before showing the interstitial.
                if (Admob.getInstance().isLoadFullAds()) {
                    AppUtils.setupDialogBack(Main.this, false, new AppUtils.OnYesClickListener() {
                        @Override
                        public void onYesClick() {
                            Long currentClick = System.currentTimeMillis();
                            if (currentClick - startTime < 5000) {
                                if (btnActive.isActivated()) {
                                    backFromMain = true;
                                    SharePrefUtils.increaseCountOpenApp(Main.this);
                                }
                                finish();
                            } else {
                                // Without a network or outside full-ads mode, the screen finishes
                                // directly after the activated check.
                                if (new CheckInternet(Main.this).haveNetworkConnection() && Admob.getInstance().isLoadFullAds()) {
                                    Admob.getInstance().showInterAds(Main.this, AdsInter.inter_item, new AdCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
                                            if (btnActive.isActivated()) {
                                                backFromMain = true;
                                                SharePrefUtils.increaseCountOpenApp(Main.this);
                                            }
                                            PermissionUtils.INSTANCE.setLastClick(currentClick);
                                            loadInterItem();
                                            finish();
                                        }

                                        @Override
                                        public void onAdClosedByUser() {
                                            super.onAdClosedByUser();
                                            AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@Nullable LoadAdError error) {
                                            super.onAdFailedToLoad(error);
                                            onAdClosed();
                                        }
                                    });
                                } else {
                                    if (btnActive.isActivated()) {
                                        backFromMain = true;
                                        SharePrefUtils.increaseCountOpenApp(Main.this);
                                    }
                                    finish();
                                }
                            }
                        }
                    });
                } else {
                    Long currentClick = System.currentTimeMillis();
                    if (currentClick - startTime < 5000) {
                        if (btnActive.isActivated()) {
                            backFromMain = true;
                            SharePrefUtils.increaseCountOpenApp(Main.this);
                        }
                        finish();
                    } else {
                        if (new CheckInternet(Main.this).haveNetworkConnection() && Admob.getInstance().isLoadFullAds()) {
                            Admob.getInstance().showInterAds(Main.this, AdsInter.inter_item, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity.class);
                                    if (btnActive.isActivated()) {
                                        backFromMain = true;
                                        SharePrefUtils.increaseCountOpenApp(Main.this);
                                    }
                                    PermissionUtils.INSTANCE.setLastClick(currentClick);
                                    loadInterItem();
                                    finish();
                                }

                                @Override
                                public void onAdClosedByUser() {
                                    super.onAdClosedByUser();
                                    AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity.class);
                                }

                                @Override
                                public void onAdFailedToLoad(@Nullable LoadAdError error) {
                                    super.onAdFailedToLoad(error);
                                    onAdClosed();
                                }
                            });
                        } else {
                            if (btnActive.isActivated()) {
                                backFromMain = true;
                                SharePrefUtils.increaseCountOpenApp(Main.this);
                            }
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the action-bar switch bound to "enablef", with a default of true. It uses
     * sharePreference and editor, which onCreate has already set. Turning it on saves true,
     * activates the sections and starts the background manager again; turning it off only saves
     * false and deactivates them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_settings);
        View view = item.getActionView();
        SwitchCompat switchCompat = view.findViewById(R.id.switchForActionBar);
        switchCompat.setChecked(sharePreference.getBoolean("enablef", true));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("enablef", true);
                    editor.commit();
                    setActiveFlash(true);
                    BackgroundManager.getInstance().init(getApplicationContext()).startReciver();
                    BackgroundManager.getInstance().init(getApplicationContext()).startAlarmManager();
                } else {
                    editor.putBoolean("enablef", false);
                    editor.commit();
                    setActiveFlash(false);
                }
            }
        });
        return true;
    }

    /**
     * Turns app-open resume for Main back on after the switches turned it off before opening the
     * listener settings, and applies the immersive flags again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SystemUtil.setLocale(this);
        AppOpenManager2.getInstance().enableAppResumeWithActivity(Main.class);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * When FLAG_FLASH_STATUS is saved true and serviceOn is set, stops Callservice, catching any
     * exception, and puts the buttons back in their stopped state before the activity stops.
     */
    @Override
    public void onStop() {
        if (sharePreference.getBoolean(FLAG_FLASH_STATUS, false)) {
            if (serviceOn) {
                try {
                    stopService(new Intent(getApplicationContext(), Callservice.class));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                onflash.setEnabled(true);
                onflash.setVisibility(View.VISIBLE);
                offflash.setEnabled(false);
                offflash.setVisibility(View.INVISIBLE);
            }
        }
        super.onStop();
    }
}
