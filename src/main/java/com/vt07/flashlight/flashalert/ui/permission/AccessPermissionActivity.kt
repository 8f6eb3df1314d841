/*
 * Walks the user through one or two permission steps and returns RESULT_OK with an "OK" extra once
 * the last step succeeds. The steps are shown as tabs over a ViewPager2 whose pages cannot be
 * swiped. setupData fills three parallel lists from the launch extra, and their size sets both the
 * page count and the tabs that TabLayoutMediator builds. currentPosition marks the active step:
 * tab taps snap back to it, a reselect either counts toward a hint toast or asks for
 * READ_PHONE_STATE, and a granted result advances it. Two Handlers post delayed hint toasts, which
 * are cancelled on each new request and in onDestroy, while a native ad loads into frAds
 * alongside.
 */
package com.vt07.flashlight.flashalert.ui.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.valravia.translator.talkingdog.prank.simulator.RemoteConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.AppOpenManager
import com.vt07.flashlight.flashalert.Callservice
import com.vt07.flashlight.flashalert.Main
import com.vt07.flashlight.flashalert.R
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils
import com.vt07.flashlight.flashalert.databinding.AccessPermissionBinding
import com.vt07.flashlight.flashalert.ui.BaseActivity
import com.vt07.flashlight.flashalert.hasNetworkConnection
import com.vt07.flashlight.flashalert.hide
import com.vt07.flashlight.flashalert.show

class AccessPermissionActivity : BaseActivity() {

    /**
     * Inflated on first access; LazyThreadSafetyMode.NONE skips locking, so it must be read only
     * from the main thread, as every use here is.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        AccessPermissionBinding.inflate(layoutInflater)
    }
    /**
     * Index of the active step into listTitleTab, listPermission and listSwitchValue; it only
     * grows, by one per granted request.
     */
    private var currentPosition = 0
    /**
     * The same index in the three lists describes one step: its tab title, the permission key read
     * by requestPermission, and whether startHandler has marked the step's switch as on.
     */
    private var listTitleTab = ArrayList<String>()
    private var listPermission = ArrayList<String>()
    private var listSwitchValue = ArrayList<Boolean>()
    private var defaultSharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var sharePreference: SharedPreferences? = null
    private var dialogSetting: Dialog? = null
    private var isAdLoaded = false
    private var mess = ""
    private var messSwitch = ""
    /**
     * Counts taps on the current tab while its switch is off; it is reset to 0 when the step
     * advances, and only the value 2 posts the switch hint.
     */
    private var currentClick = 0
    private var textTab: TextView? = null
    private var handlerReloadAds: Handler? = null
    private var runnableReloadAsd: Runnable? = null
    private var currentTimeDelay = 0

    /**
     * Called from onCreate before any pause can happen, so onPause finds handlerReloadAds and
     * runnableReloadAsd set when it uses !!.
     */
    private fun getInstanceHandler() {
        currentTimeDelay = 15
        handlerReloadAds = Handler()
        runnableReloadAsd = Runnable { }
    }

    /**
     * Loads a native ad only with a network connection and when Admob reports full ads. Every
     * other outcome, including an exception from the load call, falls through to hiding and
     * emptying frAds.
     */
    private fun loadNative() {
        if (hasNetworkConnection(this) && Admob.getInstance().isLoadFullAds()) {
            try {
                Admob.getInstance().loadNativeAd(this,
                    getString(R.string.native_permission_inapp),
                    object : NativeCallback() {
                        override fun onAdFailedToLoad() {
                            isAdLoaded = true
                            startDelayReloadAds()
                            binding.frAds.visibility = View.GONE
                            binding.frAds.removeAllViews()
                        }

                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            try {
                                // isLoadFullAds is checked again when the ad arrives: true picks
                                // the normal layout, false the other one.
                                val adView: NativeAdView = if (Admob.getInstance().isLoadFullAds()) {
                                    LayoutInflater.from(this@AccessPermissionActivity)
                                        .inflate(R.layout.ads_native_new_normal, null) as NativeAdView
                                } else {
                                    LayoutInflater.from(this@AccessPermissionActivity)
                                        .inflate(R.layout.ads_native_new, null) as NativeAdView
                                }
                                // Clears whatever frAds held, such as the shimmer placeholder from
                                // reloadNativeAd, so only one ad view is shown.
                                binding.frAds.removeAllViews()
                                binding.frAds.addView(adView)
                                Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                                isAdLoaded = true
                                startDelayReloadAds()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                // Returning skips the hide below; the callbacks decide the container's state
                // later.
                return
            } catch (e: Exception) {
                // Falls through and hides the ad container
            }
        }
        binding.frAds.visibility = View.GONE
        binding.frAds.removeAllViews()
    }

    /**
     * Hands the caller a RESULT_OK intent with "OK" = true; the launcher passed to newInstance
     * receives it after finish.
     */
    private fun openFeature() {
        val resultIntent = Intent()
        resultIntent.putExtra("OK", true)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Shows a shimmer placeholder in frAds while loadNative fetches. If inflating fails,
     * layoutNative becomes INVISIBLE, which keeps its space.
     */
    private fun reloadNativeAd() {
        try {
            val adView: View = LayoutInflater.from(this)
                .inflate(R.layout.ads_native_shimmer_new, null)
            binding.layoutNative.visibility = View.VISIBLE
            binding.frAds.removeAllViews()
            binding.frAds.addView(adView)
            loadNative()
        } catch (e: Exception) {
            binding.layoutNative.visibility = View.INVISIBLE
        }
    }

    private fun startDelayReloadAds() {
    }

    companion object {
        const val FROM_EXTRA: String = "FROM_EXTRA"

        const val CUSTOM_FLASH: String = "CUSTOM_FLASH"

        /**
         * Starts the activity through the given launcher so the result from openFeature reaches
         * the caller. isFrom must be CUSTOM_FLASH for any step to appear.
         */
        fun newInstance(
            context: Context,
            isFrom: String,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            val intent = Intent(context, AccessPermissionActivity::class.java)
            intent.putExtra(FROM_EXTRA, isFrom)
            launcher.launch(intent)
        }
    }

    private fun requestPermission() {
        // Cancels a pending guide toast so it does not pop up over the system permission dialog.
        handler.removeCallbacks(runnable)
        when (listPermission[currentPosition]) {
            "MANAGE_CALLS" -> {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.READ_PHONE_STATE),
                    101
                )
                hide(binding.layoutNative)
            }
        }
    }

    private fun setupData() {
        val fromExtra = intent.getStringExtra(FROM_EXTRA)

        // Any other or missing extra leaves the lists empty, so the pager and the tab layout get
        // zero items.
        when (fromExtra) {
            CUSTOM_FLASH -> {
                // Without the permission there are two steps, both keyed MANAGE_CALLS: step 1 on
                // PermissionFragment and step 2 on FlashSettingFragment. With it granted, only
                // step 1 is listed.
                if (!PermissionUtils.isManageCallsGranted(this)) {
                    listTitleTab.add(getString(R.string.step) + " 1. " + getString(R.string.manage_calls))
                    listPermission.add("MANAGE_CALLS")
                    listSwitchValue.add(false)

                    listTitleTab.add(getString(R.string.step) + " 2. " + getString(R.string.flash_setting))
                    listPermission.add("MANAGE_CALLS")
                    listSwitchValue.add(false)
                } else {
                    listTitleTab.add(getString(R.string.step) + " 1. " + getString(R.string.manage_calls))
                    listPermission.add("MANAGE_CALLS")
                    listSwitchValue.add(false)
                }
            }
        }
    }

    /**
     * Created once and reused; tapping outside cancels it, and show is skipped while it is already
     * visible.
     */
    private fun showDialogGotoSetting() {
        if (dialogSetting == null) {
            dialogSetting = Dialog(this, R.style.CustomBottomSheetDialog)
            dialogSetting?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogSetting?.setContentView(R.layout.dialog_go_to_permission)
            dialogSetting?.setCanceledOnTouchOutside(true)
            // 90% of the screen in each direction; for example, 1080 px wide gives (1080 *
            // 0.9).toInt() = 972.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            val height = (resources.displayMetrics.heightPixels * 0.9).toInt()
            dialogSetting?.window?.setLayout(width, height)
            val btn = dialogSetting?.findViewById<TextView>(R.id.txtGoToSetting)
            btn?.setOnClickListener {
                // Keeps the app-open ad from showing when the user returns from system settings to
                // this activity.
                AppOpenManager.getInstance()
                    .disableAppResumeWithActivity(AccessPermissionActivity::class.java)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                dialogSetting?.dismiss()
            }
        }
        if (dialogSetting != null && !dialogSetting!!.isShowing)
            dialogSetting?.show()
    }

    private fun startAnim(view: View) {
        val btnAnim = AnimationUtils.loadAnimation(
            this,
            R.anim.shake
        )
        view.startAnimation(btnAnim)
    }

    /**
     * Public so other code can mark the current step's switch as turned on. It resets both delayed
     * toasts and schedules the guide hint again; for example, at currentPosition 1 the message is
     * formatted with 2.
     */
    fun startHandler() {
        mess = getString(R.string.guide_permission)
        mess = String.format(mess, currentPosition + 1)
        handler.removeCallbacks(runnable)
        handlerSwitch.removeCallbacks(runnableSwitch)
        // The delay is the remote value in seconds times 1000 ms, so 5 gives 5000 ms.
        handler.postDelayed(runnable, RemoteConfig.getInstance(this).timeDelayPermission() * 1000L)
        listSwitchValue[currentPosition] = true
    }

    private val runnable = Runnable {
        Toast.makeText(this, mess, Toast.LENGTH_SHORT).show()
        // Skips the shake if the activity is destroyed or no tab text is known; onDestroy also
        // removes this callback.
        if (textTab != null && !this@AccessPermissionActivity.isDestroyed)
            startAnim(textTab!!)
    }
    /**
     * Property initializers run in declaration order when the activity is constructed, so handler
     * and runnable exist before onCreate. Handler() binds to the constructing thread's Looper.
     */
    private val handler = Handler()

    private val runnableSwitch = Runnable {
        Toast.makeText(this, messSwitch, Toast.LENGTH_SHORT).show()
    }

    private val handlerSwitch = Handler()
    /**
     * False between the programmatic select in onTabSelected and the reselect it triggers, so that
     * internal reselect is not treated as a user tap.
     */
    private var isClickCurrentTab = true

    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            // Keeps the tab in step with the page. Page 0 is the permission page without the done
            // button; every later page is flash settings with it.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
            if (position == 0) {
                binding.txtTitle.setText(getString(R.string.access_permission))
                hide(binding.imgDone)
            } else {
                binding.txtTitle.setText(getString(R.string.flash_setting))
                show(binding.imgDone)
            }

        }
    }

    /**
     * Replaces any pending switch hint, so repeated triggers show one toast after the delay.
     */
    private fun startSwitchHandler() {
        handlerSwitch.removeCallbacks(runnableSwitch)
        handlerSwitch.postDelayed(
            runnableSwitch,
            RemoteConfig.getInstance(this).timeDelayPermission() * 1000L
        )
    }

    inner class ViewPagerAdapter : FragmentStateAdapter(this@AccessPermissionActivity) {
        override fun getItemCount(): Int {
            return listTitleTab.size
        }

        /**
         * Position 0 is always the permission page; any later position is the flash settings page.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0)
                PermissionFragment()
            else
                FlashSettingFragment()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        getInstanceHandler()
        setupData()
        loadNative()
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharePreference = defaultSharedPreferences
        editor = sharePreference?.edit()
        binding.imgBack.setOnClickListener { finish() }
        // Swiping is off, so only tab selection (through TabLayoutMediator) or the step advance
        // changes the page.
        binding.viewPager.setAdapter(ViewPagerAdapter())
        binding.viewPager.isUserInputEnabled = false
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                show(binding.layoutNative)
                val tabTxt = tab?.customView
                textTab = if (tabTxt is TextView) tabTxt else null
                textTab?.setTextColor(
                    ContextCompat.getColor(
                        this@AccessPermissionActivity,
                        R.color.white
                    )
                )
                // TabLayout calls onTabReselected when select is called on an already selected
                // tab. Tapping another tab leads to onTabSelected for the current tab and then
                // that reselect; the false flag makes the reselect skip counting and reset the
                // flag to true.
                isClickCurrentTab = false
                textTab?.setBackgroundResource(R.drawable.btn_background)
                // Keep the selection on the current step
                val tabAt = binding.tabLayout.getTabAt(currentPosition)
                tabAt?.select()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                show(binding.layoutNative)
                val tabTxt = tab?.customView
                val text = if (tabTxt is TextView) tabTxt else null
                text?.setTextColor(
                    ContextCompat.getColor(
                        this@AccessPermissionActivity,
                        R.color.unselect_tab_permission
                    )
                )
                text?.setBackgroundResource(R.drawable.bg_tab_unslect_permission)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // With the switch off, the first tap on the current tab only counts, the second
                // posts the switch hint, and later taps do nothing until the step advances. With
                // the switch on, a tap requests the step's permission. Neither branch changes
                // listSwitchValue, so at most one runs.
                if (!listSwitchValue[currentPosition] && isClickCurrentTab) {
                    if (tab!!.position == currentPosition) {
                        currentClick += 1
                        if (currentClick == 2)
                            startSwitchHandler()
                    }
                }
                if (listSwitchValue[currentPosition] && isClickCurrentTab) {
                    if (tab!!.position == currentPosition) {
                        requestPermission()
                    }
                }
                isClickCurrentTab = true
            }
        })

        // Each tab's custom view is a TextView carrying the step title; onTabSelected and
        // onTabUnselected rely on that to recolor it.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val view = layoutInflater.inflate(R.layout.custom_tab_layout_permission, null)
            (view as TextView).text = listTitleTab[position]
            tab.customView = view
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(viewpagerCallback)

        // The initial guide text uses step 1, since currentPosition is still 0 here.
        mess = getString(R.string.guide_permission)
        mess = String.format(mess, currentPosition + 1)
        messSwitch = getString(R.string.enable_switch)
        binding.imgDone.setOnClickListener {
            // The flash flags are cleared and Callservice is stopped before the result is
            // returned.
            editor?.putBoolean("FLAG_FLASH_STATUS", false)
            editor?.commit()
            editor?.apply()

            editor?.putBoolean("MAIN_TURN_ON", false)
            editor?.commit()
            editor?.apply()
            try {
                stopService(Intent(this, Callservice::class.java))
                Main.serviceOn = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            openFeature()

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        show(binding.layoutNative)
        if (requestCode == 101) {
            // Granted on the last step finishes with RESULT_OK; otherwise the next step's tab is
            // selected. For example, with two steps, granting at position 0 moves to 1; at
            // position 1, 1 == size - 1, so openFeature runs.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (currentPosition == listTitleTab.size - 1) {
                    openFeature()
                } else {
                    currentPosition++
                    currentClick = 0
                    val tabAt = binding.tabLayout.getTabAt(currentPosition)
                    tabAt?.select()
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_PHONE_STATE,
                )
            ) {
                // Reached on denial when no rationale should be shown, which after a denial means
                // the system will not show the dialog again, so the settings dialog is offered
                // instead. A denial with a rationale just stays on the step.
                showDialogGotoSetting()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Without this, pending hint toasts would run after the activity is gone.
        handler.removeCallbacks(runnable)
        handlerSwitch.removeCallbacks(runnableSwitch)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the ad reload callback while the activity is in the background.
        if (handlerReloadAds != null)
            handlerReloadAds!!.removeCallbacks(runnableReloadAsd!!)
    }
}
