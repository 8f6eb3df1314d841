/*
 * Runs a four-page onboarding pager that the user steps through only with the Next button, showing
 * a native ad under the pages and finally handing off to the permission or home screen. Ads work
 * in two steps: a preload step posts a NativeAd or null into shared AdsStorage LiveData, and an
 * observer step renders whatever arrives into the frAds container. Each page selection observes
 * its own slot and preloads a later one. Leaving the last page may first show an interstitial,
 * whose callbacks switch app-resume handling for the next activities off and on, and finishing
 * records that the intro was seen.
 */
package com.vt07.flashlight.flashalert

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper
import com.vt07.flashlight.flashalert.Utilities.AdsStorage
import com.vt07.flashlight.flashalert.Utilities.CheckInternet
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative
import com.vt07.flashlight.flashalert.adopenapp.AppOpenManager2
import com.vt07.flashlight.flashalert.databinding.ActivityTutorialBinding
import com.vt07.flashlight.flashalert.ui.permission.PermissionActivity
import kotlin.system.exitProcess

class TutorialScreenActivity : AppCompatActivity() {
    /**
     * Opened in onCreate as the private "MY_PRE" file and written only in startActivity, so it is
     * null until onCreate has run.
     */
    private var sharedPreferences: SharedPreferences? = null
    private lateinit var mDataBinding: ActivityTutorialBinding
    private var currentApiVersion = 0
    private var isNativeLoading: Boolean = false
    private var introAdapter: IntroAdapter? = null
    /**
     * Page models for the pager, filled once in bindView; its four entries fix the positions 0 to
     * 3 that onPageSelected and the Next handler switch on.
     */
    private val mHelpGuid = ArrayList<IntroModel>()
    /**
     * Set only when gotoNextScreen takes the interstitial path; otherwise it stays null.
     */
    private var interCallback: AdCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        currentApiVersion = Build.VERSION.SDK_INT
        // Hides the navigation bar and lays content out as if the bar were hidden. Sticky
        // immersive mode lets a swipe show the bars only briefly. These flags are set before
        // super.onCreate and again in onResume.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Called before the layout is inflated and before bindView reads its strings.
        SystemUtil.setLocale(this)
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial)
        mDataBinding.lifecycleOwner = this
        sharedPreferences = getSharedPreferences("MY_PRE", MODE_PRIVATE)
        // Must run after the binding exists. It fills the pager, and page 0's case in
        // onPageSelected is what starts observing the first ad slot.
        bindView()
        val paramLayout = mDataBinding.llAction.layoutParams as ViewGroup.MarginLayoutParams
        // With full ads on, the action row is pulled down by a negative bottom margin; otherwise
        // it sits 30sdp above the bottom edge.
        if (Admob.getInstance().isLoadFullAds) {
            paramLayout.bottomMargin = resources.getDimensionPixelSize(R.dimen._minus5sdp)
        } else {
            paramLayout.bottomMargin = resources.getDimensionPixelSize(R.dimen._30sdp)
        }
        // Preloads slot 1 into AdsStorage. observerIntro1, run when page 0 is selected, picks the
        // result up, or falls back to a direct load when the slot holds null.
        loadNativeIntro1()
    }

    override fun onResume() {
        super.onResume()
        currentApiVersion = Build.VERSION.SDK_INT
        // Reapplied so that the immersive flags from onCreate hold again each time the activity
        // returns to the foreground.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    @SuppressLint("CommitPrefEdits")
    private fun gotoNextScreen() {
        // The interstitial path needs both full-ads mode and a connection; otherwise the next
        // screen opens at once.
        if (Admob.getInstance().isLoadFullAds && hasNetworkConnection(this)) {
            // These callbacks keep PermissionActivity and HomeFlashActivity out of app-resume
            // handling when the interstitial loads, when the flow moves on and in onAdClosed. Only
            // onAdClosedByUser turns that handling back on.
            interCallback = object : AdCallback() {
                override fun onNextAction() {
                    super.onNextAction()
                    // On this path, this is the only place the flow moves on; startActivity also
                    // finishes this activity.
                    startActivity()
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(PermissionActivity::class.java)
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity::class.java)
                }

                override fun onInterstitialLoad(interstitialAd: InterstitialAd?) {
                    super.onInterstitialLoad(interstitialAd)
                    Log.d("AdsInter", "onInterstitialLoad: ")
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(PermissionActivity::class.java)
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity::class.java)
                }

                override fun onAdClosedByUser() {
                    super.onAdClosedByUser()
                    AppOpenManager2.getInstance().enableAppResumeWithActivity(PermissionActivity::class.java)
                    AppOpenManager2.getInstance().enableAppResumeWithActivity(HomeFlashActivity::class.java)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(PermissionActivity::class.java)
                    AppOpenManager2.getInstance().disableAppResumeWithActivity(HomeFlashActivity::class.java)
                }
            }
            // Every outcome of the interstitial goes to interCallback, so here the next screen
            // opens only through onNextAction.
            Admob.getInstance().loadAndShowInter(this, resources.getString(R.string.inter_intro), 100, 100, interCallback)
        } else {
            startActivity()
        }
    }

    fun bindView() {
        // The order of these adds sets the page positions: index 0 is intro 1, up to index 3 for
        // intro 4.
        mHelpGuid.add(IntroModel(R.drawable.image_intro_1, getString(R.string.intro_1), getString(R.string.content_intro_1)))
        mHelpGuid.add(IntroModel(R.drawable.image_intro_2, getString(R.string.intro_2), getString(R.string.content_intro_2)))
        mHelpGuid.add(IntroModel(R.drawable.image_intro_3, getString(R.string.intro_3), getString(R.string.content_intro_3)))
        mHelpGuid.add(IntroModel(R.drawable.image_intro_4, getString(R.string.intro_4), getString(R.string.content_intro_4)))
        introAdapter = IntroAdapter(mHelpGuid, this)
        mDataBinding.viewPager2.adapter = introAdapter
        // With four pages, a limit of 4 keeps every page created, so moving between them does not
        // rebuild any page.
        mDataBinding.viewPager2.offscreenPageLimit = 4
        // Swiping is off. Pages change only through the Next handler below, one position at a
        // time, so positions are visited in the order 0, 1, 2, 3.
        mDataBinding.viewPager2.isUserInputEnabled = false
        mDataBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("InvalidAnalyticsName", "UseCompatLoadingForDrawables")
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each case highlights its dot, shows the ad slot for its page and starts loading
                // a later slot, so an ad can be ready before the user arrives. Page 0 preloads
                // slot 2, page 1 preloads slot 3, page 2 preloads slot 4, and page 3 preloads the
                // home native ad.
                when (position) {
                    0 -> {
                        // Slot 2 is only requested in full-ads mode, matching observerIntro2,
                        // which shows nothing without it.
                        if (Admob.getInstance().isLoadFullAds) {
                            loadNativeIntro2()
                        }
                        observerIntro1()
                        mDataBinding.view1.setImageResource(R.drawable.ic_dot_position)
                        mDataBinding.view2.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view3.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view4.setImageResource(R.drawable.ic_dot)
                        mDataBinding.lytContent.visibility = View.INVISIBLE
                    }

                    1 -> {
                        if (Admob.getInstance().isLoadFullAds) {
                            // Without full ads this page has no slot 2 ad, so the container is
                            // hidden instead.
                            observerIntro2()
                        } else {
                            mDataBinding.frAds.visibility = View.GONE
                        }
                        // Slot 3 loads in either mode, because observerIntro3 renders it in either
                        // mode.
                        loadNativeIntro3()

                        mDataBinding.view1.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view2.setImageResource(R.drawable.ic_dot_position)
                        mDataBinding.view3.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view4.setImageResource(R.drawable.ic_dot)
                    }

                    2 -> {
                        if (Admob.getInstance().isLoadFullAds) {
                            loadNativeIntro4()
                        }
                        observerIntro3()
                        mDataBinding.view1.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view2.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view3.setImageResource(R.drawable.ic_dot_position)
                        mDataBinding.view4.setImageResource(R.drawable.ic_dot)
                    }

                    3 -> {
                        if (Admob.getInstance().isLoadFullAds) {
                            observerIntro4()
                        } else {
                            mDataBinding.frAds.visibility = View.GONE
                        }
                        // Prefetches the home screen's native ad into AdsStorage while the user is
                        // on the last page.
                        loadAdsNativeHome()
                        mDataBinding.lytContent.visibility = View.INVISIBLE
                        mDataBinding.view1.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view2.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view3.setImageResource(R.drawable.ic_dot)
                        mDataBinding.view4.setImageResource(R.drawable.ic_dot_position)
                    }

                    else -> return
                }

                // Reset on every handled position; the else branch returns early and skips it.
                mDataBinding.tvNext.text = getString(R.string.txt_next)
            }
        })

        setOnSingleClickListener(mDataBinding.tvNext) {
            // Example: at position 2 a click moves to 3; at 3, the last index, it leaves through
            // gotoNextScreen instead of advancing.
            var currentPosition = mDataBinding.viewPager2.currentItem
            if (currentPosition >= 3) {
                gotoNextScreen()
            } else {
                currentPosition++
                mDataBinding.viewPager2.currentItem = currentPosition
            }
        }


    }

    // Hides the keyboard when a touch lands outside the focused EditText
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val view = currentFocus
        // Only release and move events on a focused EditText are checked; every event still
        // reaches super below.
        if (view != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) && view is EditText) {
            // Views whose class lives in android.webkit are skipped.
            if (!view.javaClass.name.startsWith("android.webkit.")) {
                val scrcoords = IntArray(2)
                view.getLocationOnScreen(scrcoords)
                // Converts the raw screen point into the EditText's parent coordinates so it can
                // be compared with left, right, top and bottom. Example: an EditText at screen x
                // 100 with left 20 and a touch at rawX 50 give dx = 50 + 20 - 100 = -30. That is
                // below left 20, so the keyboard is hidden.
                val dx: Float = event.rawX + view.getLeft() - scrcoords[0]
                val dy: Float = event.rawY + view.getTop() - scrcoords[1]
                if (dx < view.getLeft() || dx > view.getRight() || dy < view.getTop() || dy > view.getBottom()) {
                    hideKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun hideKeyboard(activity: Activity?) {
        if (activity != null && activity.window != null) {
            val inputMethodManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the decor view's window token, so the keyboard tied to this window closes
            // whichever view holds focus; flag 0 adds no extra hide conditions.
            inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }

    override fun onBackPressed() {
        // Back does not return to the previous page. It removes the task and then ends the whole
        // process, so the app exits from the intro.
        finishAndRemoveTask()
        exitProcess(0)
    }

    private fun loadAdsNativeHome() {
        // Runs only with a connection and full-ads mode; otherwise the home state LiveData is left
        // untouched.
        if (hasNetworkConnection(this) && Admob.getInstance().isLoadFullAds) {
            // postValue can be called from any thread and hands the value to observers on the main
            // thread, which fits ad callbacks.
            AdsStorage.getInstance()?.stateLoadNativeLiveDataHome?.postValue(StateLoadNative.LOADING)
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_home), object : NativeCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    AdsStorage.getInstance()?.stateLoadNativeLiveDataHome?.postValue(StateLoadNative.LOADED)
                    AdsStorage.getInstance()?.nativeAdHome = nativeAd
                    Log.d("AdsNative", "onNativeAdLoaded: anti $nativeAd")
                }

                override fun onAdFailedToLoad() {
                    AdsStorage.getInstance()?.stateLoadNativeLiveDataHome?.postValue(StateLoadNative.FAILED)
                }
            })
        }
    }

    /**
     * Fallback used by observerIntro1 when slot 1 came back null. It loads the intro 1 ad again
     * and renders it straight into frAds, with a shimmer placeholder while it waits. A failure, an
     * exception, or a missing connection or consent leaves the container invisible rather than
     * gone, so the layout keeps its space.
     */
    private fun loadAdsNativeIntro1() {
        val nativeAddIntroId = getString(R.string.native_intro_1)
        val isEnableInternet = CheckInternet(this).haveNetworkConnection()
        if (isEnableInternet && ConsentHelper.getInstance(this).canRequestAds()) {
            try {
                val loading = LayoutInflater.from(this).inflate(R.layout.ads_native_shimmer, null)

                mDataBinding.frAds.visibility = View.VISIBLE
                mDataBinding.frAds.removeAllViews()
                mDataBinding.frAds.addView(loading)
                Admob.getInstance().loadNativeAd(this, nativeAddIntroId, object : NativeCallback() {
                    @SuppressLint("InflateParams")
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        isNativeLoading = false
                        // Always inflates ads_native_intro, while the observers use the normal
                        // layout in full-ads mode.
                        val adView: NativeAdView = LayoutInflater.from(this@TutorialScreenActivity).inflate(R.layout.ads_native_intro, null) as NativeAdView
                        mDataBinding.frAds.removeAllViews()
                        mDataBinding.frAds.addView(adView)
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                    }

                    override fun onAdFailedToLoad() {
                        isNativeLoading = false
                        mDataBinding.frAds.visibility = View.INVISIBLE
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                isNativeLoading = false
                mDataBinding.frAds.visibility = View.INVISIBLE
            }
        } else {
            isNativeLoading = false
            mDataBinding.frAds.visibility = View.INVISIBLE
        }
    }

    private fun loadNativeIntro1() {
        // Each branch posts a value, a loaded ad or null, so observerIntro1 has something to act
        // on either way.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds()) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_intro_1), object : NativeCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    AdsStorage.getInstance()?.nativeIntro1?.postValue(nativeAd)
                }

                override fun onAdFailedToLoad() {
                    AdsStorage.getInstance()?.nativeIntro1?.postValue(null)
                }
            })
        } else {
            AdsStorage.getInstance()?.nativeIntro1?.postValue(null)
        }
    }

    private fun loadNativeIntro2() {
        // Same pattern as loadNativeIntro1, but full-ads mode is also required. Null stands for
        // either a failure or a skipped load.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_intro_2), object : NativeCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    AdsStorage.getInstance()?.nativeIntro2?.postValue(nativeAd)
                }

                override fun onAdFailedToLoad() {
                    AdsStorage.getInstance()?.nativeIntro2?.postValue(null)
                }
            })
        } else {
            AdsStorage.getInstance()?.nativeIntro2?.postValue(null)
        }
    }

    private fun loadNativeIntro3() {
        // Unlike slots 2 and 4, slot 3 does not require full-ads mode.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds()) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_intro_3), object : NativeCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    AdsStorage.getInstance()?.nativeIntro3?.postValue(nativeAd)
                }

                override fun onAdFailedToLoad() {
                    AdsStorage.getInstance()?.nativeIntro3?.postValue(null)
                }
            })
        } else {
            AdsStorage.getInstance()?.nativeIntro3?.postValue(null)
        }
    }

    private fun loadNativeIntro4() {
        // Mirrors loadNativeIntro2 for slot 4.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds) {
            Admob.getInstance().loadNativeAd(this, getString(R.string.native_intro_4), object : NativeCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    AdsStorage.getInstance()?.nativeIntro4?.postValue(nativeAd)
                }

                override fun onAdFailedToLoad() {
                    AdsStorage.getInstance()?.nativeIntro4?.postValue(null)
                }
            })
        } else {
            AdsStorage.getInstance()?.nativeIntro4?.postValue(null)
        }
    }

    /**
     * Shows the container first, then renders each value that slot 1 receives. A NativeAd goes
     * into a fresh NativeAdView, and null triggers the direct load in loadAdsNativeIntro1.
     * LiveData hands a new observer the value it already holds, so an ad preloaded in onCreate
     * appears as soon as this runs.
     */
    private fun observerIntro1() {
        mDataBinding.frAds.visibility = View.VISIBLE
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds()) {
            AdsStorage.getInstance()?.nativeIntro1?.observe(this@TutorialScreenActivity) {
                if (it != null) {
                    val layout: NativeAdView
                    layout = if (Admob.getInstance().isLoadFullAds) {
                        LayoutInflater.from(this@TutorialScreenActivity).inflate(R.layout.ads_native_intro_normal, null) as NativeAdView
                    } else {
                        LayoutInflater.from(this@TutorialScreenActivity).inflate(R.layout.ads_native_intro, null) as NativeAdView
                    }

                    // Clearing first drops any earlier ad or shimmer, so the container holds a
                    // single ad view.
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.addView(layout)
                    Admob.getInstance().pushAdsToViewCustom(it, layout)
                } else {
                    loadAdsNativeIntro1()
                }
            }
        } else {
            // Without a connection or consent, the container is emptied and collapsed.
            mDataBinding.frAds.removeAllViews()
            mDataBinding.frAds.visibility = View.GONE
        }
    }

    private fun observerIntro2() {
        mDataBinding.frAds.visibility = View.VISIBLE
        // Also requires full-ads mode, matching loadNativeIntro2. A null slot here just hides the
        // container, with no retry as in observerIntro1.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds) {
            AdsStorage.getInstance()?.nativeIntro2?.observe(this@TutorialScreenActivity) {
                if (it != null) {
                    val resId: Int = if (Admob.getInstance().isLoadFullAds) {
                        R.layout.ads_native_intro_normal
                    } else {
                        R.layout.ads_native_intro
                    }
                    val layout = LayoutInflater.from(this).inflate(resId, null) as NativeAdView
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.addView(layout)
                    Admob.getInstance().pushAdsToViewCustom(it, layout)
                } else {
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.visibility = View.GONE
                }
            }
        } else {
            mDataBinding.frAds.removeAllViews()
            mDataBinding.frAds.visibility = View.GONE
        }
    }

    private fun observerIntro3() {
        mDataBinding.frAds.visibility = View.VISIBLE
        // Works like observerIntro1, except that null hides the container instead of retrying.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds()) {
            AdsStorage.getInstance()?.nativeIntro3?.observe(this@TutorialScreenActivity) {
                if (it != null) {
                    val resId: Int = if (Admob.getInstance().isLoadFullAds) {
                        R.layout.ads_native_intro_normal
                    } else {
                        R.layout.ads_native_intro
                    }
                    val layout = LayoutInflater.from(this).inflate(resId, null) as NativeAdView
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.addView(layout)
                    Admob.getInstance().pushAdsToViewCustom(it, layout)
                } else {
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.visibility = View.GONE
                }
            }
        } else {
            mDataBinding.frAds.removeAllViews()
            mDataBinding.frAds.visibility = View.GONE
        }
    }

    private fun observerIntro4() {
        mDataBinding.frAds.visibility = View.VISIBLE
        // Uses the same rules as observerIntro2, applied to slot 4.
        if (hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds) {
            AdsStorage.getInstance()?.nativeIntro4?.observe(this@TutorialScreenActivity) {
                if (it != null) {
                    val resId: Int = if (Admob.getInstance().isLoadFullAds) {
                        R.layout.ads_native_intro_normal
                    } else {
                        R.layout.ads_native_intro
                    }
                    val layout = LayoutInflater.from(this).inflate(resId, null) as NativeAdView
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.addView(layout)
                    Admob.getInstance().pushAdsToViewCustom(it, layout)
                } else {
                    mDataBinding.frAds.removeAllViews()
                    mDataBinding.frAds.visibility = View.GONE
                }
            }
        } else {
            mDataBinding.frAds.removeAllViews()
            mDataBinding.frAds.visibility = View.GONE
        }
    }

    private fun startActivity() {
        // Marks the intro as seen before leaving; apply writes the change to disk in the
        // background.
        sharedPreferences?.edit()?.putBoolean("IS_SHOWED_INTRO", true)?.apply()
        // Without the manage-calls permission the user goes to PermissionActivity, with
        // action_extra set to action_home; otherwise straight to HomeFlashActivity.
        val intent: Intent = if (!PermissionUtils.isManageCallsGranted(this)) {
            Intent(this, PermissionActivity::class.java).apply {
                putExtra("action_extra", "action_home")
            }
        } else {
            Intent(this, HomeFlashActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the intro from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }
}
