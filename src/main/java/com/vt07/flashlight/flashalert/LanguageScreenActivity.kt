/*
 * Lets the user pick the app language from a fixed list, previews each pick at once by rewriting
 * the stored language and locale, and on confirmation saves it and opens the next screen. onCreate
 * chooses one of two modes from the "SCREEN_MAIN" extra: opened from the main screen (back arrow
 * shown, current language pre-checked) or the first-run flow (Done disabled until a language is
 * tapped). In both modes a native ad slot is filled from a preloaded ad whose load state is
 * observed as LiveData in AdsStorage. When that state reports FAILED, a fresh ad is loaded by unit
 * id, and when there is no network the slot is hidden. The field model carries the current pick
 * between onClick, updateLanguageUI and ivDone, and sharedPreferences must be assigned in onCreate
 * before startMainOrTur can run.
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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper
import com.vt07.flashlight.flashalert.Utilities.AdsStorage
import com.vt07.flashlight.flashalert.Utilities.IClickLanguage
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative
import com.vt07.flashlight.flashalert.ui.permission.PermissionActivity
import java.util.Locale
import kotlin.system.exitProcess

public class LanguageScreenActivity : AppCompatActivity(), IClickLanguage {
    private var currentApiVersion = 0
    /**
     * Null when the activity was started with no extras at all. onBackPressed and onClick treat
     * that as the first-run case, while the main-screen mode needs both non-null extras and the
     * "screen_main" value.
     */
    private val bundle by lazy { intent.extras }
    private var sharedPreferences: SharedPreferences? = null
    private lateinit var rclLanguage: RecyclerView
    private lateinit var ivBack: ImageView
    private lateinit var ivDone: ImageView
    private lateinit var tvLanguage1: TextView
    private lateinit var tvLanguage2: TextView
    private lateinit var frAds: FrameLayout
    private var adapter: LanguageAdapter? = null
    private var isFromMainScreen: Boolean = false
    /**
     * Latches so each LiveData observer pushes its ad into frAds at most once, even if the state
     * is emitted again.
     */
    private var isShowNativeAds: Boolean = false
    private var isShowNativeSelectedAds: Boolean = false

    /**
     * Does nothing when there is no activity or window; otherwise asks the input method manager to
     * close the soft keyboard for the decor view's window.
     */
    private fun Activity?.hideKeyboard() {
        if (this == null || this.window == null) return
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * Closes the keyboard when an up or move touch lands outside the focused EditText, skipping
     * editors whose class lives in android.webkit. The event is always passed on to super, so
     * normal dispatch is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val v: View? = currentFocus

        if (v != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE) && v is EditText &&
            !v.javaClass.name.startsWith("android.webkit.")
        ) {
            val scrcoords = IntArray(2)
            v.getLocationOnScreen(scrcoords)
            // Maps the raw screen point into the EditText's parent coordinates. For example, with
            // left = 20, the view drawn at screen x = 120 and rawX = 300, x = 300 + 20 - 120 =
            // 200; if right = 180, the touch is outside and the keyboard closes.
            val x = ev.rawX + v.left - scrcoords[0]
            val y = ev.rawY + v.top - scrcoords[1]
            if (x < v.left || x > v.right || y < v.top || y > v.bottom) hideKeyboard()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Starts as a default LanguageModel and is replaced by a tap in onClick, or by the pre-checked
     * entry in setLanguageDefault when opened from the main screen.
     */
    private var model: LanguageModel = LanguageModel()

    fun ivBack(v: View) {
        finish()
    }

    /**
     * Saves the picked iso code, applies the locale and marks "nativeLanguage" in MY_PRE before
     * navigating, so the next screen is started after the new language is in place.
     */
    fun ivDone(v: View) {
        SystemUtil.setPreLanguage(this, model.isoLanguage)
        SystemUtil.setLocale(this)
        val preferences = getSharedPreferences("MY_PRE", MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putBoolean("nativeLanguage", true)
        edit.apply()
        startMainOrTur()
        finish()
    }

    /**
     * Fallback used when a preloaded ad reports FAILED. A request is made only when there is a
     * network and consent allows ads; otherwise the slot is cleared and hidden. A failed request
     * only clears the slot and leaves it visible.
     */
    private fun loadAdsNativeLanguage(id: String) {
        if (hasNetworkConnection(this)){
            if (ConsentHelper.getInstance(this).canRequestAds()){
                Admob.getInstance().loadNativeAd(this, id, object : NativeCallback() {
                    @SuppressLint("InflateParams")
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        val inflater = LayoutInflater.from(this@LanguageScreenActivity)
                        val adView = inflater.inflate(
                            R.layout.ads_native_language,
                            null
                        ) as NativeAdView
                        frAds.removeAllViews()
                        frAds.addView(adView)
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                    }

                    override fun onAdFailedToLoad() {
                        frAds.removeAllViews()
                    }
                })
            }else{
                frAds.removeAllViews()
                frAds.visibility = View.GONE
            }
        }else {
            frAds.removeAllViews()
            frAds.visibility = View.GONE
        }
    }

    /**
     * Builds 16 entries, all unchecked, then works out the current language. A stored language
     * other than "en" wins; if the stored value is "en", the device language is used when
     * getLanguageApp contains it, and "en" otherwise. updateLanguageUI runs on the first and third
     * branches only.
     */
    private fun setLanguageDefault(): MutableList<LanguageModel> {
        val list = mutableListOf<LanguageModel>()
        list.add(LanguageModel(getString(R.string.language_spanish), "es", false, R.drawable.ic_spanish))
        list.add(LanguageModel(getString(R.string.language_france), "fr", false, R.drawable.ic_france))
        list.add(LanguageModel(getString(R.string.language_india), "hi", false, R.drawable.ic_india))
        list.add(LanguageModel(getString(R.string.language_english), "en", false, R.drawable.ic_english))
        list.add(LanguageModel(getString(R.string.language_brazil), "pt-rBR", false, R.drawable.ic_brazil))
        list.add(LanguageModel(getString(R.string.language_portugal), "pt", false, R.drawable.ic_portugal))
        list.add(LanguageModel(getString(R.string.language_japan), "ja", false, R.drawable.ic_japan))
        list.add(LanguageModel(getString(R.string.language_german), "de", false, R.drawable.ic_german))
        list.add(LanguageModel(getString(R.string.language_chinese_simplified), "zh-rCN", false, R.drawable.ic_chinese_simplified))
        list.add(LanguageModel(getString(R.string.language_chinese_traditional), "zh-rTW", false, R.drawable.ic_chinese_simplified))
        list.add(LanguageModel(getString(R.string.language_arabic), "ar", false, R.drawable.ic_arabic))
        list.add(LanguageModel(getString(R.string.language_bengali), "bn", false, R.drawable.ic_bengali))
        list.add(LanguageModel(getString(R.string.language_russian), "ru", false, R.drawable.ic_russian))
        list.add(LanguageModel(getString(R.string.language_turkey), "tr", false, R.drawable.ic_turkey))
        list.add(LanguageModel(getString(R.string.language_korean), "ko", false, R.drawable.ic_korean))
        list.add(LanguageModel(getString(R.string.language_indonesia), "id", false, R.drawable.ic_indonesia))

        val language = if (SystemUtil.getPreLanguage(this) != "en") {
            SystemUtil.getPreLanguage(this).also { updateLanguageUI() }
        } else if (!SystemUtil.getLanguageApp().contains(Locale.getDefault().language)) {
            "en"
        } else {
            Locale.getDefault().language.also { updateLanguageUI() }
        }
        // Is -1 when the chosen code matches no isoLanguage in the list. For example, a device
        // language of "ja" with "en" stored gives index 6.
        val index = list.indexOfFirst { it.isoLanguage == language }
        // Pre-checking happens only in main-screen mode. An unmatched language checks English
        // instead, and model takes whichever entry ended up checked.
        if (bundle != null && bundle!!.getString("SCREEN_MAIN") == "screen_main") {
            if (index == -1) {
                val english = list.indexOfFirst { it.isoLanguage == "en" }
                if (english != -1) list[english].check = true

            } else {
                list[index].check = true
            }
            model = list.firstOrNull { it.check } ?: model
        }
        // Move the current language to the fourth position
        if (index != -1) {
            val current: LanguageModel = list[index]
            list.removeAt(index)
            list.add(3, current)
        }
        return list
    }

    /**
     * Always attaches a Bundle to the intent, an empty one when none is given.
     */
    private fun showActivity(activityClass: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, activityClass)
        intent.putExtras(bundle ?: Bundle())
        startActivity(intent)
    }

    /**
     * Without a "SCREEN_MAIN" extra, the screen after language is chosen from stored flags. If the
     * intro has been shown and display_intro is false, the user goes to the permission screen when
     * manage-calls is not granted and to home when it is; otherwise the tutorial opens. With the
     * extra, home opens directly. Exceptions, including a null sharedPreferences, are only
     * printed.
     */
    private fun startMainOrTur() {
        try {
            if (intent.getStringExtra("SCREEN_MAIN") == null) {
                val isRequest = sharedPreferences!!.getBoolean("display_intro", false)
                if (sharedPreferences!!.getBoolean("IS_SHOWED_INTRO",false) && !isRequest) {
                    if (!PermissionUtils.isManageCallsGranted(this)) {
                        val intent = Intent(this, PermissionActivity::class.java)
                        intent.putExtra("action_extra","action_home")
                        startActivity(intent)
                    } else showActivity(HomeFlashActivity::class.java)
                } else {
                    showActivity(TutorialScreenActivity::class.java)
                }
                // IS_SHOWED_LANGUAGE is written only on the first-run path, after the next screen
                // has been started.
                sharedPreferences!!.edit().putBoolean("IS_SHOWED_LANGUAGE", true)?.apply()
            } else {
                showActivity(HomeFlashActivity::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * super is not called, so back never falls through to the default. When isLoadFullAds is set,
     * the same action runs inside AppUtils' back dialog callback. With no extras the whole task is
     * finished and the process exits; from the main screen only this activity finishes; with other
     * extras nothing happens.
     */
    override fun onBackPressed() {
        if (Admob.getInstance().isLoadFullAds) {
            AppUtils.setupDialogBack(this) {
                if (bundle == null) {
                    finishAffinity()
                    exitProcess(0)
                }
                if (bundle!!.getString("SCREEN_MAIN") == "screen_main") {
                    finish()
                }
            }
        } else {
            if (bundle == null) {
                finishAffinity()
                exitProcess(0)
            }
            if (bundle!!.getString("SCREEN_MAIN") == "screen_main") {
                finish()
            }
        }
    }


    /**
     * Highlights the tapped language in the adapter, stores it in model, enables Done and previews
     * the locale at once through updateLanguageUI.
     */
    override fun onClick(data: LanguageModel) {
        adapter?.setSelectLanguage(data)
        model = data
        ivDone.isEnabled = true
        ivDone.show()
        ivDone.alpha = 1f
        updateLanguageUI()
        // The selected-language ad is shown only in the no-extras flow. Each tap registers a
        // further observer, and isShowNativeSelectedAds keeps the ad from being pushed more than
        // once.
        if (bundle == null) {

            if (hasNetworkConnection(this)){
                AdsStorage.getInstance()?.stateLoadNativeLanguageSelected?.observe(this) {sln ->
                    if (!isShowNativeSelectedAds && !isDestroyed){
                        if (sln == StateLoadNative.LOADED){

                            val checkFullAds = Admob.getInstance().isLoadFullAds

                            val inflater = LayoutInflater.from(this@LanguageScreenActivity)
                            // The layout depends on isLoadFullAds: ads_native_intro_normal when it
                            // is set, ads_native_language otherwise.
                            val adView = inflater.inflate(if (checkFullAds) R.layout.ads_native_intro_normal else R.layout.ads_native_language, null) as NativeAdView
                            frAds.removeAllViews()
                            frAds.addView(adView)

                            Admob.getInstance().pushAdsToViewCustom(AdsStorage.getInstance()?.nativeAdsLanguageSelected, adView)

                            isShowNativeSelectedAds = true
                            Log.e("vu", "language load done")

                        } else if (sln == StateLoadNative.FAILED){
                            // Falls back to a fresh load with the native_language_select unit.
                            loadAdsNativeLanguage(getString(R.string.native_language_select))
                        }
                    }
                }
            }else {
                frAds.removeAllViews()
                frAds.visibility = View.GONE
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        currentApiVersion = Build.VERSION.SDK_INT
        // Immersive, hide-navigation flags are applied before super.onCreate and again in
        // onResume.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        ivBack = findViewById(R.id.iv_back)
        ivDone = findViewById(R.id.iv_done)
        tvLanguage1 = findViewById(R.id.tv_language1)
        tvLanguage2 = findViewById(R.id.tv_language2)
        rclLanguage = findViewById(R.id.rcl_language)
        frAds = findViewById(R.id.fr_ads)

        // True only when extras exist and "SCREEN_MAIN" equals "screen_main"; this value also goes
        // to the adapter through setFromMainScreen.
        isFromMainScreen = bundle != null && bundle!!.getString("SCREEN_MAIN") == "screen_main"
        if (isFromMainScreen){
            if (hasNetworkConnection(this)){
                AdsStorage.getInstance()?.stateLoadNativeLanguageHome?.observe(this) {sln ->
                    if (!isShowNativeAds && !isDestroyed) {
                        if (sln == StateLoadNative.LOADED){
                            val inflater = LayoutInflater.from(this)
                            val adView = inflater.inflate(R.layout.ads_native_language, null) as NativeAdView
                            frAds.removeAllViews()
                            frAds.addView(adView)
                            Admob.getInstance().pushAdsToViewCustom(AdsStorage.getInstance()?.nativeAdLanguageHome, adView)
                            isShowNativeAds = true

                            // Only the home ad state is moved to DONE after rendering; the other
                            // two observers leave their state as it is.
                            AdsStorage.getInstance()?.stateLoadNativeLanguageHome?.postValue(StateLoadNative.DONE)
                            Log.e("vu", "language load done")
                        } else if (sln == StateLoadNative.FAILED){
                            // The home-mode fallback uses the native_all unit, not a
                            // language-specific one.
                            loadAdsNativeLanguage(getString(R.string.native_all))
                        }
                    }
                }
            }else {
                frAds.removeAllViews()
                frAds.visibility = View.GONE
            }
            ivBack.visibility = View.VISIBLE
            tvLanguage1.visibility = View.GONE
            tvLanguage2.visibility = View.VISIBLE
        } else {
            // In the first-run flow, Done stays disabled and half transparent until onClick
            // enables it.
            ivDone.isEnabled = false
            ivDone.alpha = 0.5f
            if (hasNetworkConnection(this)){
                AdsStorage.getInstance()?.stateLoadNativeLanguage?.observe(this) {sln ->
                    if (!isShowNativeAds && !isDestroyed) {
                        if (sln == StateLoadNative.LOADED){
                            val inflater = LayoutInflater.from(this)
                            val adView = inflater.inflate(R.layout.ads_native_language, null) as NativeAdView
                            frAds.removeAllViews()
                            frAds.addView(adView)
                            Admob.getInstance().pushAdsToViewCustom(AdsStorage.getInstance()?.nativeAdLanguage, adView)
                            isShowNativeAds = true
                            Log.e("vu", "language load done")
                        } else if (sln == StateLoadNative.FAILED){
                            // First-run fallback with the native_language unit.
                            loadAdsNativeLanguage(getString(R.string.native_language))
                        }
                    }
                }
            }else {
                frAds.removeAllViews()
                frAds.visibility = View.GONE
            }
        }

        // Must be set before ivDone can call startMainOrTur, which reads it with !!.
        sharedPreferences = getSharedPreferences("MY_PRE", MODE_PRIVATE)
        // setLanguageDefault runs here and may replace model before updateLanguageUI below writes
        // model.isoLanguage as the preferred language.
        adapter = LanguageAdapter(this, setLanguageDefault(), this)
        adapter!!.setFromMainScreen(isFromMainScreen)
        rclLanguage.adapter = adapter
        updateLanguageUI()
    }

    /**
     * Writes model's iso code as the preferred language, applies the locale, then reloads the
     * title string so tvLanguage1 shows it in the new language.
     */
    private fun updateLanguageUI() {
        SystemUtil.setPreLanguage(this, model.isoLanguage)
        SystemUtil.setLocale(this)
        tvLanguage1.text = resources.getString(R.string.languages)
    }

    /**
     * Reapplies the same immersive flags each time the activity resumes.
     */
    override fun onResume() {
        super.onResume()
        currentApiVersion = Build.VERSION.SDK_INT
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

}
