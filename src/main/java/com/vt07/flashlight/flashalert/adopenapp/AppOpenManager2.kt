/*
 * A process-wide singleton, reached through getInstance and set up through init, which registers
 * it both for per-activity callbacks and for process lifecycle events. The activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity. When the process returns to
 * the foreground, onStartApp puts a loading dialog over that activity and requests an ad, and the
 * load callback shows the ad over the same activity. isLoadingAd and isShowingAd keep a second
 * request from starting while one is loading or on screen. A single content callback clears
 * isShowingAd and closes the dialog when the ad ends.
 */
package com.vt07.flashlight.flashalert.adopenapp

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.vt07.flashlight.flashalert.Splash

/**
 * Loads an App Open Ad when the app comes to the foreground and shows it over the current activity.
 */
class AppOpenManager2 : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private val LOG_TAG = "AppOpenLog"
    /**
     * Activity classes on which resume ads are suppressed, matched by class name in onStartApp;
     * duplicates are kept and remove drops only one, so a class added twice needs two enable
     * calls.
     */
    private val disabledAppOpenList: MutableList<Class<*>> = ArrayList()

    private lateinit var appContext: Context
    /**
     * Cleared when any activity is destroyed, not only the tracked one, so onStartApp does nothing
     * until another activity starts or resumes.
     */
    private var currentActivity: Activity? = null
    private var dialogLoading: Dialog? = null
    /**
     * Set around the load and the display; loadAd returns early while either is true.
     */
    private var isLoadingAd = false
    private var isShowingAd = false
    /**
     * Global switch, checked in onStartApp and again in loadAd, independent of the per-class list.
     */
    private var isAppResumeEnabled = true
    private lateinit var resumeAdId: String

    fun disableAppResume() {
        isAppResumeEnabled = false
    }

    fun disableAppResumeWithActivity(activityClass: Class<*>) {
        disabledAppOpenList.add(activityClass)
    }

    fun enableAppResume() {
        isAppResumeEnabled = true
    }

    fun enableAppResumeWithActivity(activityClass: Class<*>) {
        disabledAppOpenList.remove(activityClass)
    }

    /**
     * The context is later used for the connectivity check and the ad load; the two registrations
     * feed currentActivity and onStartApp respectively.
     */
    fun init(context: Context, application: Application, appOpenAdId: String) {
        appContext = context
        resumeAdId = appOpenAdId
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartApp() {
        Log.d(LOG_TAG, "onStartApp.ON_START")
        // Process ON_START fires when the app returns to the foreground. Nothing is shown if no
        // activity is tracked, no network is up or resume ads are turned off.
        if (currentActivity == null || !hasNetworkConnection() || !isAppResumeEnabled) return
        // Comparing by class name skips the ad's own activity coming back to the front, as well as
        // the splash screen.
        if (setOf(
                AdActivity::class.java.name,
                Splash::class.java.name
            ).contains(currentActivity!!.javaClass.name)
        ) {
            return
        }
        for (disabledClass in disabledAppOpenList) {
            if (disabledClass.name == currentActivity!!.javaClass.name) {
                return
            }
        }
        Log.d(LOG_TAG, "onStartApp: show loading and load ads")
        // A dialog from an earlier start is closed before its reference is replaced; errors from
        // dismiss are only logged.
        if (dialogLoading != null) {
            try {
                dialogLoading!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialogLoading = ResumeLoadingDialog2(currentActivity)
        dialogLoading!!.show()
        // If a load or show is already under way loadAd returns at once, and the new dialog is
        // closed by that earlier request's callbacks, since dismissLoading reads the shared field.
        loadAd(appContext, currentActivity!!)
    }

    /**
     * Check for Internet connection
     */
    private fun hasNetworkConnection(): Boolean {
        // True when any network of type WIFI or MOBILE reports connected; a device with only other
        // network types counts as offline.
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfos = connectivityManager.allNetworkInfo
        var isWIFI = false
        var isMobile = false
        for (networkInfo in networkInfos) {
            if (networkInfo.typeName.equals("WIFI", ignoreCase = true)) {
                if (networkInfo.isConnected) {
                    isWIFI = true
                }
            }
            if (networkInfo.typeName.equals("MOBILE", ignoreCase = true)) {
                if (networkInfo.isConnected) {
                    isMobile = true
                }
            }
        }
        return isWIFI || isMobile
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call.
     */
    private class Holder {
        companion object {
            @SuppressLint("StaticFieldLeak")
            val instance = AppOpenManager2()
        }
    }

    /**
     * Utility method to load an ad and handle the result
     */
    private fun loadAd(context: Context, activity: Activity) {
        if (isLoadingAd || isShowingAd) {
            return
        }
        if (!isAppResumeEnabled) return
        Log.d(LOG_TAG, "start load Ad ")
        // Set before the request so another foreground start during loading hits the guard above.
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            resumeAdId,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    Log.d(LOG_TAG, "Ad was loaded.")
                    isLoadingAd = false
                    // Shows over the activity captured when the load began, even if
                    // currentActivity has changed since.
                    showAd(activity, appOpenAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(LOG_TAG, "error : " + loadAdError.message)
                    // Reuses the dismissed handler to close the loading dialog; isShowingAd is
                    // already false here.
                    fullScreenContentCallback.onAdDismissedFullScreenContent()
                    isLoadingAd = false
                }
            })
    }

    /**
     * Shared by every shown ad; both end paths reset isShowingAd and close the loading dialog,
     * while a successful show changes nothing.
     */
    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(LOG_TAG, "Ad dismissed fullscreen content.")
                isShowingAd = false
                dismissLoading()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(LOG_TAG, adError.message)
                isShowingAd = false
                dismissLoading()
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(LOG_TAG, "Ad showed fullscreen content.")
            }
        }

    /**
     * Shows the loaded ad over the given activity.
     */
    private fun showAd(activity: Activity, ad: AppOpenAd) {
        ad.setFullScreenContentCallback(fullScreenContentCallback)
        // Set before show so a foreground start while the ad is up cannot begin another load.
        isShowingAd = true
        ad.show(activity)
    }

    /**
     * Leaves the reference in place; onStartApp dismisses it again before replacing it.
     */
    private fun dismissLoading() {
        if (dialogLoading != null) {
            try {
                dialogLoading!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Get instance.
         *
         * @return instance
         */
        @JvmStatic
        fun getInstance(): AppOpenManager2 = Holder.instance
    }
}
