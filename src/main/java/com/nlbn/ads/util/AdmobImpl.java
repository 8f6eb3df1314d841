/*
 * Holds all ad state for the app in one instance and drives every format: splash and regular
 * interstitials, rewarded, native and banner. Each load builds its request with buildAdRequest and
 * hands results to a listener object that receives this instance. Through that object the splash
 * flags and the loading dialog are shared between the public methods and those listeners.
 * initAdmob must run first, since isLoadFullAds and canReloadAds read the context it stores.
 * Splash methods reset their flags before posting work to the main looper, and
 * showInterstitialSplash cancels whatever is still pending.
 */
package com.nlbn.ads.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.nlbn.ads.R;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.billing.AppPurchase;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.callback.RewardCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad library's implementation. Its ad listeners and delayed tasks are classes of their own
 * in this package (SplashDelayTask, InterLoadCallback, BannerAdListener and the like).
 */
public class AdmobImpl extends Admob {
    private static final String TAG = "Admob";

    /** Reloads of clicked native ads run only while ads are enabled. */
    static boolean adsEnabled = true;
    /** Clicked banners and checked-network native ads are reloaded when the user comes back. */
    static boolean reloadAdsAfterClick = true;

    /**
     * Application context stored by initAdmob; it stays null until then, and canReloadAds and
     * isLoadFullAds read it.
     */
    Context context;
    /**
     * The non-cancelable progress dialog shown while a full-screen ad opens; showLoadingDialog
     * replaces it and dismissLoadingDialog closes it.
     */
    Dialog dialog;

    // Splash interstitial: the loaded ad and the state of the flow that shows it
    InterstitialAd interstitialSplash;
    /**
     * True from the start of a splash load until showInterstitialSplash runs;
     * onCheckShowSplashWhenFail shows nothing while it is set.
     */
    boolean isSplashLoading = false;
    boolean isSplashTimeout = false;
    boolean showSplashWhenLoaded = false;
    boolean isInterstitialLoading = false;
    /**
     * Created only by loadSplashInterAds; it carries both splash tasks, so showInterstitialSplash
     * can cancel them together.
     */
    Handler timeoutHandler;
    Runnable timeoutRunnable;

    // State of the interstitial on screen
    boolean isAdShowing = false;
    boolean isDismissed = false;
    boolean isClosedByUser = false;
    boolean disableAdResumeOnClick = true;
    boolean trackLoadTime = true;
    boolean trackShowTime = true;
    long loadStartTime;
    long showStartTime;

    /**
     * In seconds; 0 lets every loaded interstitial through showInterAds.
     */
    private int intervalShowInterstitial = 0;
    /**
     * Starts at 0, so against the epoch-millisecond clock the first show is not held back by any
     * interval of practical size.
     */
    private long lastInterstitialShowTime = 0;

    /**
     * Package-private, so code outside com.nlbn.ads.util gets the instance from Admob.getInstance.
     */
    AdmobImpl() {
    }

    /**
     * A plain request with no extras; BannerPlugin and AppOpenManager use it too, while
     * collapsible banners build their own request.
     */
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void initAdmob(Context context, List<String> testDeviceList) {
        // The application context outlives whatever activity is passed in, so keeping it does not
        // hold on to that activity.
        this.context = context.getApplicationContext();
        MobileAds.initialize(context);
        // With a null list the SDK's request configuration is left as it is.
        if (testDeviceList != null) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceList).build());
        }
    }

    @Override
    public boolean isLoadFullAds() {
        // AppPurchase.isPurchased always answers false, so this is always true.
        return !AppPurchase.getInstance().isPurchased(context);
    }

    @Override
    public void setIntervalShowInterstitial(int intervalSeconds) {
        intervalShowInterstitial = intervalSeconds;
    }

    /** A reload after a click needs a connection. */
    public boolean canReloadAds() {
        // getActiveNetworkInfo returns null when no network is active, and that counts as no
        // connection.
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    // ---------------------------------------------------------------- splash interstitial

    /**
     * Loads the splash interstitial at once. It is shown when both timeDelay has passed and the
     * ad has loaded; at timeOut (when above 0) it is shown if loaded, otherwise the flow goes on
     * without it and a later load is dropped.
     */
    public void loadSplashInterAds(Context context, String id, long timeOut, long timeDelay, AdCallback adCallback) {
        // Clears the previous flow's ad and flags first, so a result left over from an earlier
        // splash cannot be shown in this one.
        interstitialSplash = null;
        isSplashTimeout = false;
        showSplashWhenLoaded = false;
        isSplashLoading = true;
        loadStartTime = System.currentTimeMillis();
        // A fresh main-looper handler for each flow; the delay task and the optional timeout task
        // are both posted on it, and the timeout task is kept in timeoutRunnable.
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutRunnable = null;
        timeoutHandler.postDelayed(new SplashDelayTask(context, adCallback, this), timeDelay);
        // A timeOut of 0 or below posts no timeout task and leaves timeoutRunnable null.
        if (timeOut > 0) {
            timeoutRunnable = new SplashTimeoutTask(context, adCallback, this);
            timeoutHandler.postDelayed(timeoutRunnable, timeOut);
        }
        // The load starts at once, in parallel with the delay; the tasks and the load callback all
        // receive this instance, whose fields hold the shared state.
        loadInterAds(context, id, new SplashInterLoadCallback(context, adCallback, this));
    }

    /** Loads the splash interstitial after timeDelay and shows it as soon as it loads. */
    @Override
    public void loadSplashInterAds2(Context context, String id, long timeDelay, AdCallback adCallback) {
        // Only the ad and the loading flags are reset; isSplashTimeout and showSplashWhenLoaded
        // keep their values from any earlier flow.
        interstitialSplash = null;
        isSplashLoading = true;
        isInterstitialLoading = true;
        loadStartTime = System.currentTimeMillis();
        // Unlike loadSplashInterAds, nothing is requested until timeDelay milliseconds have
        // passed, and no timeout task is posted.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedSplashLoadTask(this, context, id, adCallback), timeDelay);
    }

    /**
     * Loads the splash interstitial from a list of ad units, after timeDelay: on a failure the
     * next unit is tried, and only the last failure reaches the caller.
     */
    public void loadSplashInterAdsFloor(Context context, List<String> listId, int timeDelay, AdCallback adCallback) {
        interstitialSplash = null;
        isSplashLoading = true;
        loadStartTime = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).postDelayed(new FloorSplashLoadTask(this, context, listId, adCallback), timeDelay);
    }

    /**
     * Shows the loaded splash interstitial. An AppCompatActivity that is not in the foreground
     * keeps the ad for onCheckShowSplashWhenFail.
     */
    public void showInterstitialSplash(AdCallback adCallback, Activity activity) {
        // timeoutHandler is set only by loadSplashInterAds; after a loadSplashInterAds2 or floor
        // load it is null or left from an earlier flow.
        if (timeoutHandler != null) {
            // Nothing else of this splash flow may run once the ad is on its way to the screen.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Cleared before the lifecycle check, so an ad held back for a backgrounded activity
        // passes the !isSplashLoading test in onCheckShowSplashWhenFail later.
        isSplashLoading = false;
        // Activities that are not AppCompatActivity skip the lifecycle check and show at once.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            // RESUMED is the only state that passes; STARTED, for example, counts as background
            // here, and interstitialSplash stays set.
            if (!appCompatActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                Log.i(TAG, "showInterstitialSplash: activity in background, kept for later");
                return;
            }
            interstitialSplash.setFullScreenContentCallback(new SplashCompatContentCallback(this, appCompatActivity, adCallback));
        } else {
            interstitialSplash.setFullScreenContentCallback(new SplashContentCallback(this, activity, adCallback));
        }
        // Reset before each show, so a value left from an earlier ad does not carry over.
        isClosedByUser = false;
        // The dialog goes up before show() and, being non-cancelable, stays until
        // dismissLoadingDialog is called.
        showLoadingDialog(activity);
        // Precondition: interstitialSplash holds a loaded ad.
        interstitialSplash.show(activity);
    }

    /** Shows, after timeDelay, a splash interstitial that loaded but could not be shown then. */
    @Override
    public void onCheckShowSplashWhenFail(Activity activity, AdCallback adCallback, int timeDelay) {
        // The condition is checked when the delay ends, not at the call: if a new splash load
        // started in the meantime, or no ad is held, nothing happens.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (interstitialSplash != null && !isSplashLoading) {
                Log.i(TAG, "onCheckShowSplashWhenFail: show splash");
                showInterstitialSplash(adCallback, activity);
            }
        }, timeDelay);
    }

    private void showLoadingDialog(Activity activity) {
        // Closes any dialog still showing first, so at most one loading dialog is on screen and
        // the field refers to the latest one.
        dismissLoadingDialog();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back presses and outside touches cannot close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever shown or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---------------------------------------------------------------- interstitial

    @Override
    public void loadInterAds(Context context, String id, AdCallback adCallback) {
        // Results go to InterLoadCallback with the caller's callback; this method returns before
        // the load finishes.
        InterstitialAd.load(context, id, buildAdRequest(), new InterLoadCallback(context, adCallback));
    }

    /**
     * Shows a loaded interstitial. With none loaded, or within the interval since the last one
     * shown, the caller goes on as after a close.
     */
    @Override
    public void showInterAds(Activity activity, InterstitialAd interstitialAd, AdCallback adCallback) {
        long now = System.currentTimeMillis();
        // intervalSeconds * 1000L is computed in long, so a large interval cannot overflow int.
        // Example: with an interval of 30, a call 10000 ms after the last show is skipped, and one
        // 30000 ms after it goes through.
        if (interstitialAd == null || now - lastInterstitialShowTime < intervalShowInterstitial * 1000L) {
            // A skipped show still reports onAdClosed and then onNextAction, so the caller
            // continues as after a real close; a null callback is simply not told.
            if (adCallback != null) {
                adCallback.onAdClosed();
                adCallback.onNextAction();
            }
            return;
        }
        // The interval counts from when a show starts, not from when the ad is closed.
        lastInterstitialShowTime = now;
        showStartTime = now;
        isClosedByUser = false;
        interstitialAd.setFullScreenContentCallback(new InterContentCallback(this, adCallback, activity, interstitialAd));
        showLoadingDialog(activity);
        interstitialAd.show(activity);
    }

    /** Loads an interstitial and shows it as the splash flow does: after timeDelay, or not at all past timeOut. */
    @Override
    public void loadAndShowInter(Activity activity, String id, int timeDelay, int timeOut, AdCallback adCallback) {
        // loadSplashInterAds takes timeOut before timeDelay; both are milliseconds for
        // postDelayed.
        loadSplashInterAds(activity, id, timeOut, timeDelay, adCallback);
    }

    // ---------------------------------------------------------------- rewarded

    public void showRewardAds(Activity activity, RewardedAd rewardedAd, RewardCallback rewardCallback) {
        // rewardedAd must already be loaded; the listener built around rewardCallback receives the
        // earned reward.
        rewardedAd.show(activity, new RewardEarnedListener(rewardCallback));
    }

    // ---------------------------------------------------------------- native

    @Override
    public void loadNativeAd(Context context, String id, NativeCallback callback) {
        // The loaded ad and the load events go to separate listeners; both get the caller's
        // callback and the ad unit id.
        new AdLoader.Builder(context, id)
                .forNativeAd(new NativeAdLoadedListener(context, callback, id))
                .withAdListener(new NativeAdListener(context, callback, this, id))
                .build()
                .loadAd(buildAdRequest());
    }

    /** As loadNativeAd; the layout the caller shows the ad in travels along for a reload after a click. */
    public void loadNativeAd(Context context, String id, NativeCallback callback, int layoutId) {
        new AdLoader.Builder(context, id)
                .forNativeAd(new NativeAdLoadedListener(context, callback, id))
                .withAdListener(new NativeLayoutAdListener(this, callback, context, id, layoutId))
                .build()
                .loadAd(buildAdRequest());
    }

    /** Native ad for a full-screen layout; a click reloads it for that layout. */
    public void loadNativeAdFullScreen(Context context, String id, int layoutId, NativeCallback callback) {
        new AdLoader.Builder(context, id)
                .forNativeAd(new NativeAdLoadedListener(context, callback, id))
                .withAdListener(new NativeFullScreenAdListener(this, callback, context, id, layoutId))
                .build()
                .loadAd(buildAdRequest());
    }

    /** Tries the ad units in order; only when the last one fails does the caller hear of it. */
    @Override
    public void loadNativeAdFloor(Context context, List<String> listId, NativeCallback callback) {
        // The first id is tried, and the whole list rides along in FloorNativeCallback for the
        // next step.
        loadNativeAd(context, listId.get(0), new FloorNativeCallback(context, listId, callback));
    }

    /**
     * Wraps the caller's callback for one step of the floor: success, impression, click and
     * revenue pass straight through, and only failure is intercepted.
     */
    private class FloorNativeCallback extends NativeCallback {
        private final Context context;
        private final List<String> listId;
        private final NativeCallback callback;

        FloorNativeCallback(Context context, List<String> listId, NativeCallback callback) {
            this.context = context;
            this.listId = listId;
            this.callback = callback;
        }

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            callback.onNativeAdLoaded(nativeAd);
        }

        @Override
        public void onAdFailedToLoad() {
            // Example with [a, b, c]: a fails, so the floor restarts on a copy of [b, c]; b fails,
            // giving [c]; c fails with size 1, and the caller gets one onAdFailedToLoad. The
            // original callback, not this wrapper, is passed on, so wrappers never nest.
            if (listId.size() > 1) {
                // new ArrayList copies the sublist, so the next step does not depend on a view of
                // the older list.
                loadNativeAdFloor(context, new ArrayList<>(listId.subList(1, listId.size())), callback);
            } else {
                callback.onAdFailedToLoad();
            }
        }

        @Override
        public void onAdImpression() {
            callback.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            callback.onAdClicked();
        }

        @Override
        public void onEarnRevenue(double valueMicros) {
            callback.onEarnRevenue(valueMicros);
        }
    }

    /**
     * Loads a native ad into container: adViewHigh on Wi-Fi, adView on other connections. On a
     * failure the container is emptied.
     */
    public void loadAndShowNativeWithCheckingNetworkType(Context context, String id, ViewGroup container, NativeAdView adView, NativeAdView adViewHigh, NativeCallback adCallback) {
        new AdLoader.Builder(context, id)
                .forNativeAd(nativeAd -> {
                    // Each paid impression is tracked in micros, logged as NATIVE with this unit
                    // id and passed on through onEarnRevenue.
                    nativeAd.setOnPaidEventListener(adValue -> {
                        Helper.trackAdRevenue(context, adValue.getValueMicros());
                        FirebaseUtil.logPaidAdImpression(context, adValue, id, AdType.NATIVE);
                        adCallback.onEarnRevenue(adValue.getValueMicros());
                    });
                    // The network type is read when the ad arrives, not when the load starts; no
                    // active network counts as not Wi-Fi and gets adView.
                    NetworkInfo networkInfo = getActiveNetworkInfo(context);
                    NativeAdView view = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? adViewHigh : adView;
                    pushAdsToViewCustom(nativeAd, view);
                    // Emptying the container first leaves exactly one ad view in it.
                    container.removeAllViews();
                    container.addView(view);
                    // The caller hears of the ad only after it is bound and in the container.
                    adCallback.onNativeAdLoaded(nativeAd);
                })
                .withAdListener(new CheckedNetworkNativeAdListener(this, adCallback, container, context, id, adView, adViewHigh))
                .build()
                .loadAd(buildAdRequest());
    }

    /** Binds the native ad's assets to the asset views of an ads_native_* layout. */
    @Override
    public void pushAdsToViewCustom(NativeAd nativeAd, NativeAdView adView) {
        // Asset views are looked up by fixed ids, so the layout must use ad_media, ad_headline,
        // ad_body, ad_call_to_action and ad_app_icon; an id missing from the layout registers
        // null, and that asset is skipped below.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (adView.getBodyView() != null) {
            // A missing body or call to action turns INVISIBLE and keeps its space, while a
            // missing icon below turns GONE and frees it.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    // ---------------------------------------------------------------- banner

    /** Collapsible banner into the activity's banner frame; gravity "top" or "bottom". */
    @Override
    public void loadCollapsibleBanner(Activity activity, String id, String gravity) {
        // The activity's layout must contain views with the ids banner and shimmer.
        FrameLayout adContainer = activity.findViewById(R.id.banner);
        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer);
        // Any gravity other than "top", null included, gives BOTTOM, since "top".equals accepts
        // null.
        loadBannerView(activity, shimmerFrameLayout, adContainer, id, "top".equals(gravity) ? Gravity.TOP : Gravity.BOTTOM);
    }

    /** Loads a banner into frameLayout; collapsibleGravity is Gravity.TOP or BOTTOM, or 0 for a plain banner. */
    public void loadBannerView(Context context, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout, String id, int collapsibleGravity) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        AdView adView = new AdView(context);
        adView.setAdUnitId(id);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width in dp is screen pixels over density, truncated: 720 px at density 2.0 gives 360
        // dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        // Any earlier banner is removed, so a reload replaces it rather than stacking a second
        // one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.setAdListener(new BannerAdListener(this, shimmerFrameLayout, frameLayout, context, id, collapsibleGravity));
        adView.setOnPaidEventListener(adValue -> {
            Helper.trackAdRevenue(context, adValue.getValueMicros());
            FirebaseUtil.logPaidAdImpression(context, adValue, id, AdType.BANNER);
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        // A gravity of 0 sends a plain request; any other value asks for a collapsible banner,
        // "top" for Gravity.TOP and "bottom" for every other value.
        if (collapsibleGravity != 0) {
            Bundle extras = new Bundle();
            extras.putString("collapsible", collapsibleGravity == Gravity.TOP ? "top" : "bottom");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }

    @Override
    public void loadBannerPlugin(Activity activity, ViewGroup adContainer, ViewGroup shimmer, BannerPlugin.Config config) {
        // A new BannerPlugin is built for each call, and none is kept.
        new BannerPlugin(activity, adContainer, shimmer, config).loadAd();
    }
}
