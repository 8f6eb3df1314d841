/*
 * Tracks the current activity through activity callbacks and listens to the process lifecycle,
 * whose onStart marks a return to the foreground. On that event it checks the flags and the
 * current activity, then loads an app-open ad with buildAdRequest. The ad is shown on the activity
 * that was current when the load began. isShowingAd is set just before show and cleared on dismiss
 * or on a failure to show, which keeps a second ad from starting over one on screen. init must be
 * called with the Application before anything happens.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nlbn.ads.billing.AppPurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Resume ads: once initialised, an app-open ad is loaded and shown over the current activity each
 * time the app comes back to the foreground, unless resume is disabled, the activity is excluded,
 * or the return is from a clicked ad.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private static final String TAG = "AppOpenManager";
    private static AppOpenManager instance;

    /**
     * Matched by exact class, so a subclass of a listed activity still gets resume ads; adding a
     * class twice changes nothing.
     */
    private final List<Class<?>> disabledAppOpenList = new ArrayList<>();
    private Application application;
    /**
     * Set on every start and resume, and cleared only when that same activity is destroyed; null
     * before any activity starts.
     */
    private Activity currentActivity;
    private String appResumeAdId;
    private boolean isInitialized = false;
    private boolean isAppResumeEnabled = true;
    private boolean isDisabledByClickAction = false;
    private boolean isShowingAd = false;

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    /**
     * Nothing happens until this runs: onStart and the activity callbacks arrive only through
     * these two registrations.
     */
    public void init(Application application) {
        isInitialized = true;
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setAppResumeAdId(String appResumeAdId) {
        this.appResumeAdId = appResumeAdId;
    }

    public void enableAppResume() {
        isAppResumeEnabled = true;
    }

    public void disableAppResume() {
        isAppResumeEnabled = false;
    }

    /** Skips the resume ad once: on the return from an ad the user clicked. */
    public void disableAdResumeByClickAction() {
        // Consumed by the next onStart, whether or not an ad would have been shown then.
        isDisabledByClickAction = true;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
        disabledAppOpenList.add(activityClass);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Checked and cleared before any other condition, so the skipped return is always the very
        // next one.
        if (isDisabledByClickAction) {
            isDisabledByClickAction = false;
            return;
        }
        // No ad when resume is off, an ad is already on screen, no activity is current, the ad
        // unit id is null or empty, the current activity is the SDK's own AdActivity or is on the
        // disabled list, or the purchase check says bought, which never happens because
        // AppPurchase answers false.
        if (!isAppResumeEnabled || isShowingAd || currentActivity == null || appResumeAdId == null || appResumeAdId.isEmpty()
                || currentActivity instanceof AdActivity || disabledAppOpenList.contains(currentActivity.getClass())
                || AppPurchase.getInstance().isPurchased(currentActivity)) {
            return;
        }
        // Captured now, so the ad is shown on the activity that was current when the load began,
        // even if currentActivity changes while the ad loads.
        final Activity activity = currentActivity;
        AppOpenAd.load(application, appResumeAdId, AdmobImpl.buildAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                showAd(activity, appOpenAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is only logged; the next return to the foreground tries again.
                Log.d(TAG, "resume ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    private void showAd(Activity activity, AppOpenAd appOpenAd) {
        // Paid impressions are tracked in micros and logged as APP_OPEN with the ad's own unit id.
        appOpenAd.setOnPaidEventListener(adValue -> {
            Helper.trackAdRevenue(activity, adValue.getValueMicros());
            FirebaseUtil.logPaidAdImpression(activity, adValue, appOpenAd.getAdUnitId(), AdType.APP_OPEN);
        });
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isShowingAd = false;
            }

            @Override
            public void onAdClicked() {
                FirebaseUtil.logUserClickAd(activity, appOpenAd.getAdUnitId());
            }
        });
        // Set before show, so an onStart arriving while the ad is up returns early.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity clears the field; destroying another, older activity leaves it
        // as it is.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
