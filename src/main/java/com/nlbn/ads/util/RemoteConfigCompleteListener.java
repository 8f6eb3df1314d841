/*
 * Applies Remote Config values to the ad singletons once fetch-and-activate finishes. On success
 * it sets the interstitial interval from the remote key named by the application, or 20 if no key
 * is named. It then picks the resume ad id from the two application flags. On failure it falls
 * back to the application's local resume id and an interval of 20.
 */
package com.nlbn.ads.util;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Applies Remote Config once fetch-and-activate completes: the interstitial interval and, when
 * resume ads are on, the resume ad id.
 */
class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    /**
     * The instance whose fetch produced the task; the interval is read from it.
     */
    public final FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Supplies the remote key names, the two resume flags and the local resume id.
     */
    public final AdsApplication application;

    public RemoteConfigCompleteListener(AdsApplication application, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.application = application;
        this.firebaseRemoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // Without a remote key the interval falls back to 20.
            if (this.application.getKeyRemoteIntervalShowInterstitial() == null || this.application.getKeyRemoteIntervalShowInterstitial().isEmpty()) {
                Admob.getInstance().setIntervalShowInterstitial(20);
            } else {
                // The remote long is narrowed to int, so values outside int range wrap.
                Admob.getInstance().setIntervalShowInterstitial((int) this.firebaseRemoteConfig.getLong(this.application.getKeyRemoteIntervalShowInterstitial()));
            }
            // Remote and local flags both on: the remote id is used. Remote on, local off: no id
            // is set. Remote off, local on: the local id is used. Both off: no id is set.
            if (this.application.enableRemoteAdsResume()) {
                if (this.application.enableAdsResume()) {
                    // The remote resume id is used only when both the remote and local resume
                    // flags are on.
                    AppOpenManager.getInstance().setAppResumeAdId(FirebaseRemoteConfig.getInstance().getString(this.application.getKeyRemoteAdsResume()));
                }
            } else if (this.application.enableAdsResume()) {
                // With remote resume off, the id comes from the application, not from Remote
                // Config.
                AppOpenManager.getInstance().setAppResumeAdId(this.application.getResumeAdId());
            }
        } else {
            // On fetch failure the local resume id and interval 20 are set, even when
            // enableAdsResume is false.
            AppOpenManager.getInstance().setAppResumeAdId(this.application.getResumeAdId());
            Admob.getInstance().setIntervalShowInterstitial(20);
        }
    }
}
