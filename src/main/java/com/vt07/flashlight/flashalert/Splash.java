/*
 * Launch screen. It applies immersive mode and the saved locale, moves the progress bar on a
 * worker thread, and sets the Remote Config defaults. It then obtains ad consent and loads a
 * splash interstitial with a 3000 ms timeout. interCallback.onNextAction leads to
 * goToLanguageScreen, which starts preloading two native ads into AdsStorage and opens
 * LanguageScreenActivity. onResume asks Admob to retry the splash ad with the same callback, and
 * onStop dismisses its loading dialog.
 */
package com.vt07.flashlight.flashalert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;
import com.vt07.flashlight.flashalert.Utilities.AdsStorage;
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative;
import com.vt07.flashlight.flashalert.adopenapp.AppOpenManager2;

import java.util.ArrayList;
import java.util.List;

public class Splash extends AppCompatActivity {

    private ProgressBar progressBar;
    private SharedPreferences sharedPreferences;
    private final int PERMISSION_READ_STATE = 1232;
    private int loadAdsCount = 0;
    private int successfulLoadCount = 0;
    public AdCallback interCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        SystemUtil.setLocale(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        progressBar = findViewById(R.id.progress_bar);

        // "MY_PRE" is the same file in which SystemUtil keeps the chosen language.
        sharedPreferences = getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);

        // The progress loop sleeps for about five seconds in total, so it runs off the UI thread.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                startProgress();
            }
        });

        thread.start();

        // The close handler turns off app-open resume ads for LanguageScreenActivity, while a
        // close by the user turns them on; navigation happens only in onNextAction.
        interCallback = new AdCallback(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppOpenManager2.getInstance().disableAppResumeWithActivity(LanguageScreenActivity.class);
            }

            @Override
            public void onAdClosedByUser() {
                super.onAdClosedByUser();
                AppOpenManager2.getInstance().enableAppResumeWithActivity(LanguageScreenActivity.class);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // A failed load is treated as a close, so the same resume-ad rule applies.
                onAdClosed();
            }

            @Override
            public void onNextAction() {
                super.onNextAction();
                goToLanguageScreen();
            }
        };
        setupRemoteConfig();
        ConsentHelper consentHelper = ConsentHelper.getInstance(this);
        // When consent does not allow ads, the stored consent is reset before the user is asked
        // again.
        if (!consentHelper.canLoadAndShowAds()) {
            consentHelper.reset();
        }
        consentHelper.obtainConsentAndShow(this, new Runnable() {
            @Override
            public void run() {
                // The timeout is 3*1000 = 3000 ms, and the interCallback field is shared with the
                // check in onResume.
                Admob.getInstance().loadSplashInterAds2(Splash.this,getString(R.string.inter_splash), 3*1000, interCallback);
            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        SystemUtil.setLocale(this);
        // Uses the same callback with a 1000 ms delay, so a retry from onResume ends in the same
        // navigation.
        Admob.getInstance().onCheckShowSplashWhenFail(this, interCallback, 1000);
    }

    @Override
    protected void onStop() {
        Admob.getInstance().dismissLoadingDialog();
        super.onStop();
    }

    /**
     * Posts LOADING and then LOADED or FAILED to the LiveData in AdsStorage; postValue can be
     * called from any thread. Without ad consent, the stored ad is set to null and nothing is
     * posted after LOADING.
     */
    private void loadNativeLanguage() {

        final List<String> nativeIdList = new ArrayList<>();
        nativeIdList.add(getString(R.string.native_language));
        AdsStorage.Companion.getInstance().getStateLoadNativeLanguage().postValue(StateLoadNative.LOADING);

        if (ConsentHelper.getInstance(this).canRequestAds()) {
            // The floor loader takes a list of unit ids; here the list holds only the language
            // unit.
            Admob.getInstance().loadNativeAdFloor(this, nativeIdList, new NativeCallback() {
                @Override
                public void onAdFailedToLoad() {
                    AdsStorage.Companion.getInstance().getStateLoadNativeLanguage().postValue(StateLoadNative.FAILED);

                }

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    AdsStorage.Companion.getInstance().getStateLoadNativeLanguage().postValue(StateLoadNative.LOADED);
                    AdsStorage.Companion.getInstance().setNativeAdLanguage(nativeAd);
                    Log.e("vu", "language load loaded");

                }

            });
        } else {
            AdsStorage.Companion.getInstance().setNativeAdLanguage(null);
        }
    }

    /**
     * Follows the same pattern as loadNativeLanguage for the language-selected screen, but uses
     * the single-id loadNativeAd.
     */
    private void loadNativeLanguageSelected() {

        AdsStorage.Companion.getInstance().getStateLoadNativeLanguageSelected().postValue(StateLoadNative.LOADING);

        if (ConsentHelper.getInstance(this).canRequestAds()) {

            Admob.getInstance().loadNativeAd(this, getString(R.string.native_language_select), new NativeCallback() {
                @Override
                public void onAdFailedToLoad() {
                    super.onAdFailedToLoad();
                    AdsStorage.Companion.getInstance().getStateLoadNativeLanguageSelected().postValue(StateLoadNative.FAILED);
                }

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    super.onNativeAdLoaded(nativeAd);
                    AdsStorage.Companion.getInstance().getStateLoadNativeLanguageSelected().postValue(StateLoadNative.LOADED);
                    AdsStorage.Companion.getInstance().setNativeAdsLanguageSelected(nativeAd);
                    Log.e("vu", "language load loaded");
                }
            });
        } else {
            AdsStorage.Companion.getInstance().setNativeAdsLanguageSelected(null);

        }


    }

    private void startProgress() {


        // Makes 100 steps of 50 ms each, about 5 s, setting the progress from 0 to 99.
        for (int i = 0; i < 100; i++) {
            try {
                Thread.sleep(50);
                progressBar.setProgress(i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * The two native ad loads start before LanguageScreenActivity opens, so they can finish while
     * that screen is visible; finish removes the splash from the back stack.
     */
    void goToLanguageScreen() {
        sharedPreferences.getBoolean("display_intro", false);
        sharedPreferences.getBoolean("IS_SHOWED_LANGUAGE", false);
        loadNativeLanguage();
        loadNativeLanguageSelected();
        startActivity(new Intent(this, LanguageScreenActivity.class));
        finish();

    }

    /**
     * Sets a 30 s fetch timeout and a minimum fetch interval of 3600 s, so fetches within the same
     * hour use cached values, and loads the defaults from XML. Both calls are asynchronous and are
     * not awaited.
     */
    private void setupRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(30)
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

}
