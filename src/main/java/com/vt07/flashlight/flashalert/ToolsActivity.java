/*
 * Runs a tools screen with three flash modes: SOS, DJ and screen light. Each start button first
 * stops the other two modes, then sets timeDelay and isScreenLightMode and adds a repeatWithDelay
 * subscription to the shared disposables; each stop method clears that container and turns the
 * flash off. A native ad is shown through the shared ad storage's live data, with a direct request
 * as the fallback. The "enablef" preference, toggled from the action-bar switch, hides or shows
 * the tool rows. onStop resets every button, ends the streams, then turns off and releases the
 * camera.
 */
package com.vt07.flashlight.flashalert;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;
import com.vt07.flashlight.flashalert.Utilities.AdsInter;
import com.vt07.flashlight.flashalert.Utilities.AdsStorage;
import com.vt07.flashlight.flashalert.Utilities.CheckInternet;
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative;
import com.vt07.flashlight.flashalert.Utilities.YadavCameraManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ToolsActivity extends AppCompatActivity {
    /**
     * Public keys for settings that this screen and other parts of the app share;
     * FLAG_INCOMING_TEXT is written by onActivityResult as a boolean preference.
     */
    public static final String FLAG_FLASH_STATUS = "FLAG_FLASH_STATUS";
    public static final String FLAG_FLASH_ON_MILISECOND = "on";
    public static final String FLAG_FLASH_OFF_MILISECOND = "off";
    public static final String FLAG_UN_USE_WHEN_LOCK = "FLAG_UN_USE_WHEN_LOCK";
    public static final String FLAG_INCOMING_CALL = "incomingcall";
    public static final String FLAG_INCOMING_TEXT = "incomingtext";
    /**
     * Static, so it outlives this activity; each turnOff method sets it to true.
     */
    public static Boolean backFromTools = false;
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private static final int PERMISSION_REQUEST_CODE = 23;
    private static final int PERMISSION_REQUEST_CODE2 = 24;
    private Button btnDJOn, btnDJOff, btnModeSOSOn, btnModeSOSOff, btnScreenLightOn, btnScreenLightOff;
    private ImageView remoteFlashOn, remoteFlashOff, ivBack;
    private SharedPreferences sharePreference;
    private Boolean serviceOn = false;
    private SwitchCompat text;
    private LinearLayout layout;
    private SharedPreferences.Editor editor;
    private FrameLayout frAds;
    /**
     * Holds the running flash stream; every turnOff method, onStop and onDestroy clear it, so
     * clearing stops whichever mode is active.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tick period in milliseconds for repeatWithDelay: 1000 for SOS, 50 for DJ, 0 for screen
     * light.
     */
    private Long timeDelay = 1000L;
    /**
     * When true, the stream only turns the flash on and never turns it off, so it stays lit.
     */
    private Boolean isScreenLightMode = false;

    /**
     * Returns the package of the user's default SMS app, used below as a preference key.
     */
    public static String getDefaultSmsAppPackage(final Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * Shows a native ad only when there is a network connection, ad consent and the full-ads flag;
     * otherwise the container is emptied and hidden so it takes no space.
     */
    private void loadAdsNative() {
        if (new CheckInternet(this).haveNetworkConnection() && ConsentHelper.getInstance(this).canRequestAds()
                && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_tools), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    super.onNativeAdLoaded(nativeAd);
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(ToolsActivity.this)
                            .inflate(R.layout.ads_native_tools_screen, null);
                    // Replace rather than add, so a repeated load never stacks two ad views.
                    frAds.removeAllViews();
                    frAds.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }

                @Override
                public void onAdFailedToLoad() {
                    super.onAdFailedToLoad();
                    frAds.removeAllViews();
                    frAds.setVisibility(View.GONE);
                }
            });
        } else {
            frAds.removeAllViews();
            frAds.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an interstitial only with consent and the full-ads flag, and stores the result in the
     * static AdsInter field so it can be shown later from there.
     */
    private void loadInterItem() {
        if (ConsentHelper.getInstance(this).canRequestAds()) {
            if (Admob.getInstance().isLoadFullAds()) {
                Admob.getInstance().loadInterAds(this, getResources().getString(R.string.inter_item), new AdCallback() {
                    @Override
                    public void onInterstitialLoad(InterstitialAd interstitialAd) {
                        super.onInterstitialLoad(interstitialAd);
                        AdsInter.inter_item = interstitialAd;
                    }
                });
            }
        }
    }

    /**
     * Fallback used when the shared native ad fails; the same checks as loadAdsNative apply, but
     * it requests the native_all unit.
     */
    private void loadNativeTools() {
        if (new CheckInternet(this).haveNetworkConnection() && ConsentHelper.getInstance(this).canRequestAds()
                && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_all), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    super.onNativeAdLoaded(nativeAd);
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(ToolsActivity.this)
                            .inflate(R.layout.ads_native_new, null);
                    frAds.removeAllViews();
                    frAds.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }

                @Override
                public void onAdFailedToLoad() {
                    super.onAdFailedToLoad();
                    frAds.removeAllViews();
                    frAds.setVisibility(View.GONE);
                }
            });
        } else {
            frAds.removeAllViews();
            frAds.setVisibility(View.GONE);
        }
    }

    /**
     * The observer is bound to this activity's lifecycle, so updates stop after it is destroyed;
     * LOADED shows the cached ad, FAILED falls back to a direct request, and other states do
     * nothing.
     */
    private void loadAdsNativeAll() {
        AdsStorage.Companion.getInstance().getStateLoadNativeAllLiveData().observe(this, new Observer<StateLoadNative>() {
            @Override
            public void onChanged(StateLoadNative stateLoadNative) {
                // isShowNativeAds keeps a later LOADED emission from inflating the same ad again,
                // and isDestroyed avoids touching views of a finished activity.
                if (!isShowNativeAds && !isDestroyed()) {
                    if (stateLoadNative == StateLoadNative.LOADED) {
                        View adView;
                        // The compact layout is used when the full-ads flag is off, the normal
                        // layout when it is on.
                        if (!Admob.getInstance().isLoadFullAds())
                            adView = LayoutInflater.from(ToolsActivity.this).inflate(R.layout.ads_native_new, null);
                        else
                            adView = LayoutInflater.from(ToolsActivity.this).inflate(R.layout.ads_native_new_normal, null);

                        NativeAdView nativeAdView = (NativeAdView) adView;
                        frAds.removeAllViews();
                        frAds.addView(adView);
                        Admob.getInstance().pushAdsToViewCustom(AdsStorage.Companion.getInstance().getNativeAdAll(), nativeAdView);
                        isShowNativeAds = true;
                        Log.d("Theme", "Loaded");
                    } else if (stateLoadNative == StateLoadNative.FAILED) {
                        loadNativeTools();
                        Log.d("Theme", "fail");
                    }
                }
            }
        });
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as flattened component
     * names separated by colons, and reports whether any of them belongs to this package; an empty
     * or missing setting yields false. For example "other/.A:<this package>/.Listener" splits into
     * two names, and the second matches.
     */
    public boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString returns null for a malformed entry; such entries are skipped
                // rather than failing the check.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the notification-access settings screen returns, the result code is ignored;
        // isEnabled() is checked again to see whether the user granted access.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (isEnabled()) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE2) {
            if (isEnabled()) {
                // Stores the incoming-text flag and then uses the default SMS package name as a
                // key with the value "Lock"; each put is committed synchronously before the switch
                // is updated.
                editor.putBoolean(ToolsActivity.FLAG_INCOMING_TEXT, true);
                editor.commit();
                editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                editor.commit();
                text.setChecked(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the full-ads flag set, back asks for confirmation and only finishes on yes;
        // otherwise the default back behaviour applies.
        if (Admob.getInstance().isLoadFullAds()) {

            AppUtils.setupDialogBack(this, new AppUtils.OnYesClickListener() {
                @Override
                public void onYesClick() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set once the shared native ad has been placed in frAds; read by the observer in
     * loadAdsNativeAll.
     */
    private Boolean isShowNativeAds = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Locale and immersive flags are applied before super.onCreate and setContentView, so the
        // layout is inflated with the chosen language.
        SystemUtil.setLocale(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // A camera access failure is only logged; the screen still opens.
        try {
            YadavCameraManager.getInstance().init(this);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sharePreference = PreferenceManager.getDefaultSharedPreferences(ToolsActivity.this.getApplicationContext());
        editor = sharePreference.edit();
        // The background receiver and alarm are started each time this screen is created, whatever
        // the "enablef" value.
        BackgroundManager.getInstance().init(MyApplication.getAppContext()).startReciver();
        BackgroundManager.getInstance().init(MyApplication.getAppContext()).startAlarmManager();
        btnScreenLightOn = findViewById(R.id.b5);
        btnScreenLightOff = findViewById(R.id.b6);
        btnModeSOSOff = findViewById(R.id.b2);
        btnModeSOSOn = findViewById(R.id.b1);
        btnDJOff = findViewById(R.id.b4);
        btnDJOn = findViewById(R.id.b3);
        remoteFlashOn = findViewById(R.id.remoteFlashOn);
        remoteFlashOff = findViewById(R.id.remoteFlashOff);
        frAds = findViewById(R.id.fr_ads);
        layout = findViewById(R.id.layoutTools);
        // Started before the click listeners are set, so the ad request begins as soon as frAds is
        // found.
        loadAdsNativeAll();
        // Starting SOS first stops DJ and screen light; both stops clear the disposables, so only
        // the new stream runs afterwards.
        btnModeSOSOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                turnOffDJ();
                turnOffLight();
                remoteFlashOn.setVisibility(View.VISIBLE);
                remoteFlashOff.setVisibility(View.GONE);
                btnModeSOSOn.setEnabled(false);
                btnModeSOSOff.setVisibility(View.VISIBLE);
                btnModeSOSOn.setVisibility(View.INVISIBLE);
                btnModeSOSOff.setEnabled(true);
                // With 1000 ms the flash blinks once per second; repeatWithDelay reads timeDelay
                // when it is called, so it must be set before the subscribe line.
                timeDelay = 1000L;
                isScreenLightMode = false;
                // Values are ignored; errors from the camera end the stream and are printed.
                disposables.add(repeatWithDelay().subscribe(data -> { }, Throwable::printStackTrace));
            }
        });
        btnModeSOSOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                turnOffSOS();
            }
        });
        btnDJOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                turnOffLight();
                turnOffSOS();
                remoteFlashOn.setVisibility(View.VISIBLE);
                remoteFlashOff.setVisibility(View.GONE);
                btnDJOn.setEnabled(false);
                btnDJOff.setVisibility(View.VISIBLE);
                btnDJOn.setVisibility(View.INVISIBLE);
                btnDJOff.setEnabled(true);
                // A 50 ms period gives a fast strobe: twenty on-off cycles per second.
                timeDelay = 50L;
                isScreenLightMode = false;
                disposables.add(repeatWithDelay().subscribe(data -> { }, Throwable::printStackTrace));
            }
        });
        btnDJOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                turnOffDJ();
            }
        });
        btnScreenLightOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                turnOffDJ();
                turnOffSOS();
                remoteFlashOn.setVisibility(View.VISIBLE);
                remoteFlashOff.setVisibility(View.GONE);
                btnScreenLightOn.setEnabled(false);
                btnScreenLightOff.setVisibility(View.VISIBLE);
                btnScreenLightOn.setVisibility(View.INVISIBLE);
                btnScreenLightOff.setEnabled(true);
                // Period 0 together with isScreenLightMode true means each tick turns the flash on
                // and no tick turns it off.
                timeDelay = 0L;
                isScreenLightMode = true;
                disposables.add(repeatWithDelay().subscribe(data -> { }, Throwable::printStackTrace));
            }
        });
        btnScreenLightOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                turnOffLight();
            }
        });
        // The stored flag defaults to true; when it is false the tool rows start hidden. INVISIBLE
        // keeps their space in the layout.
        if (!sharePreference.getBoolean("enablef", true)) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation rule as onBackPressed, but here a confirmed exit also sets
                // RESULT_OK and increments the stored open-app count before finishing.
                if (Admob.getInstance().isLoadFullAds()) {
                    AppUtils.setupDialogBack(ToolsActivity.this, new AppUtils.OnYesClickListener() {
                        @Override
                        public void onYesClick() {
                            setResult(RESULT_OK);
                            com.vt07.flashlight.flashalert.reciver.SharePrefUtils.increaseCountOpenApp(ToolsActivity.this);
                            finish();
                        }
                    });
                } else {
                    setResult(RESULT_OK);
                    com.vt07.flashlight.flashalert.reciver.SharePrefUtils.increaseCountOpenApp(ToolsActivity.this);
                    finish();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Switch inside the action view enables or disables the alerts
        final MenuItem menuItem = menu.findItem(R.id.action_settings);
        // The action view holds a switch that mirrors and edits the "enablef" preference.
        View actionView = menuItem.getActionView();
        SwitchCompat compat = actionView.findViewById(R.id.switchForActionBar);
        compat.setChecked(sharePreference.getBoolean("enablef", true));
        compat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Turning on stores true, shows every row and starts the background receiver and
                // alarm again; turning off only stores false and hides the rows.
                if (isChecked) {
                    editor.putBoolean("enablef", true);
                    editor.commit();
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    BackgroundManager.getInstance().init(getApplicationContext()).startReciver();
                    BackgroundManager.getInstance().init(getApplicationContext()).startAlarmManager();
                } else {
                    editor.putBoolean("enablef", false);
                    editor.commit();
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        layout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Observable.interval waits one full period before its first tick, so SOS first fires after
     * 1000 ms. The flash is turned on in the timer's thread, then the stream hops to the io
     * scheduler and turns it off unless screen-light mode is set. No delay is added between the
     * two calls. A camera failure ends the cycle and is only logged by its subscriber.
     */
    private Observable<Long> repeatWithDelay() {
        // Each mode builds a new stream from the current timeDelay; a stream already running keeps
        // its own period.
        return Observable.interval(timeDelay, TimeUnit.MILLISECONDS)
                .flatMap(data -> {
                    YadavCameraManager.getInstance().turnOnFlash();
                    return Observable.just(data);
                })
                .observeOn(Schedulers.io())
                .doOnNext(data -> {
                    if (!isScreenLightMode) {
                        YadavCameraManager.getInstance().turnOffFlash();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every held subscription but leaves the container usable.
        disposables.clear();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locale and immersive flags are applied again on each resume, as in onCreate.
        SystemUtil.setLocale(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onStop() {
        // The views are reset first, then the streams are cleared so no later tick can relight the
        // flash, then the flash is turned off and the camera released.
        setViewTurnOffAll();
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        YadavCameraManager.getInstance().release();
        // Callservice is stopped only when serviceOn is true; any failure in stopping it is
        // printed and ignored.
        if (serviceOn) {
            try {
                stopService(new Intent(getApplicationContext(), Callservice.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Puts all three mode pairs and the indicator into their idle state; it does not touch the
     * streams or the camera.
     */
    public void setViewTurnOffAll() {
        remoteFlashOn.setVisibility(View.INVISIBLE);
        remoteFlashOff.setVisibility(View.VISIBLE);
        btnModeSOSOn.setEnabled(true);
        btnModeSOSOn.setVisibility(View.VISIBLE);
        btnModeSOSOff.setEnabled(false);
        btnModeSOSOff.setVisibility(View.INVISIBLE);
        btnDJOn.setEnabled(true);
        btnDJOn.setVisibility(View.VISIBLE);
        btnDJOff.setEnabled(false);
        btnDJOff.setVisibility(View.INVISIBLE);
        btnScreenLightOn.setEnabled(true);
        btnScreenLightOn.setVisibility(View.VISIBLE);
        btnScreenLightOff.setEnabled(false);
        btnScreenLightOff.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets only the DJ buttons and the shared indicator, but clearing disposables ends whatever
     * mode is running; flash errors are printed, not thrown.
     */
    public void turnOffDJ() {
        backFromTools = true;
        remoteFlashOn.setVisibility(View.INVISIBLE);
        remoteFlashOff.setVisibility(View.VISIBLE);
        btnDJOn.setEnabled(true);
        btnDJOn.setVisibility(View.VISIBLE);
        btnDJOff.setEnabled(false);
        btnDJOff.setVisibility(View.INVISIBLE);
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as turnOffDJ, applied to the screen-light buttons.
     */
    public void turnOffLight() {
        backFromTools = true;
        remoteFlashOn.setVisibility(View.INVISIBLE);
        remoteFlashOff.setVisibility(View.VISIBLE);
        btnScreenLightOn.setEnabled(true);
        btnScreenLightOn.setVisibility(View.VISIBLE);
        btnScreenLightOff.setEnabled(false);
        btnScreenLightOff.setVisibility(View.INVISIBLE);
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as turnOffDJ, applied to the SOS buttons.
     */
    public void turnOffSOS() {
        backFromTools = true;
        remoteFlashOn.setVisibility(View.INVISIBLE);
        remoteFlashOff.setVisibility(View.VISIBLE);
        btnModeSOSOn.setEnabled(true);
        btnModeSOSOn.setVisibility(View.VISIBLE);
        btnModeSOSOff.setEnabled(false);
        btnModeSOSOff.setVisibility(View.INVISIBLE);
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
