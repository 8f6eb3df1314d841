/*
 * Shows the manage-calls permission screen, keeps its switch and Go button in step with the real
 * grant state, and places native ads. onCreate builds the heading with its bold part, wires the
 * buttons and starts the first ad load. onResume and onRequestPermissionsResult both read the
 * grant again through PermissionUtils, so the switch reflects a choice made in the system dialog
 * or in settings. Tapping the manage-calls row can preload a second ad into nativePermissionCall.
 * onResume then shows that ad in place of the first one and sets isShowAds so it is not loaded
 * again.
 */
package com.vt07.flashlight.flashalert.ui.permission

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.vt07.flashlight.flashalert.HomeFlashActivity
import com.vt07.flashlight.flashalert.R
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils
import com.vt07.flashlight.flashalert.databinding.ActivityPermissionBinding
import com.vt07.flashlight.flashalert.hasNetworkConnection
import com.vt07.flashlight.flashalert.ui.BaseActivity

class PermissionActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPermissionBinding.inflate(layoutInflater)
    }

    /**
     * Set once the call ad is on screen, which stops the manage-calls row from loading further
     * call ads.
     */
    private var isShowAds = false
    /**
     * Filled by the callback in loadNativePermissionCall, and shown on every later onResume while
     * it is non-null.
     */
    var nativePermissionCall: NativeAd? = null
    private var nextAction = ""

    /**
     * Only the background changes here; txtGo stays clickable whether or not the permission is
     * granted.
     */
    private fun bindViewGo() {
        if (PermissionUtils.isManageCallsGranted(this)) {
            binding.txtGo.setBackgroundResource(R.drawable.bg_border_button_ads)
        } else {
            binding.txtGo.setBackgroundResource(R.drawable.bg_border_button_disable)
        }
    }

    private fun loadNativePermission() {
        // With no network, or when full-ads mode is off, the ad frame is emptied and collapsed
        // with GONE.
        if (hasNetworkConnection(this) && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadNativeAd(
                this,
                this.getString(R.string.native_permission),
                object : NativeCallback() {
                    @SuppressLint("InflateParams")
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        val view: NativeAdView = LayoutInflater.from(this@PermissionActivity)
                            .inflate(R.layout.ads_native_new_normal, null) as NativeAdView
                        // Removes any earlier ad view so that only the newly loaded ad is shown.
                        binding.frAds.run {
                            removeAllViews()
                            addView(view)
                        }
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, view)
                    }

                    override fun onAdFailedToLoad() {
                        binding.frAds.run {
                            removeAllViews()
                            visibility = View.GONE
                        }
                    }
                })
        } else {
            binding.frAds.run {
                removeAllViews()
                visibility = View.GONE
            }
        }
    }

    private fun loadNativePermissionCall() {
        if (hasNetworkConnection(this) && Admob.getInstance().isLoadFullAds()) {
            Admob.getInstance().loadNativeAd(
                this,
                this.getString(R.string.native_permission_call),
                object : NativeCallback() {
                    @SuppressLint("InflateParams")
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        // The ad is only cached here, not shown; onResume attaches it once the
                        // user comes back from the permission request.
                        nativePermissionCall = nativeAd
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val content: String = this.getString(R.string.txt_grant_permission)

        val spannableString = SpannableString(content)
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Bolds characters 0 to 13 of the localized text; setSpan throws if that string is shorter
        // than 13 characters.
        spannableString.setSpan(boldSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.txtRequire.text = spannableString

        nextAction = intent?.getStringExtra(ACTION_EXTRA) ?: ""

        binding.apply {
            btnManageCalls.setOnClickListener {
                // The switch is flipped before anything is requested, so a request is sent only
                // when turning it on. Turning it off revokes nothing, and onResume later resets it
                // to the real grant state.
                swManageCalls.isChecked = !swManageCalls.isChecked
                if (swManageCalls.isChecked) PermissionUtils.requestManageCallsPermission(
                    this@PermissionActivity
                )
                // Hides the first ad while the call ad loads; onResume makes the frame visible
                // again once the call ad is ready.
                if (!isShowAds && Admob.getInstance().isLoadFullAds()) {
                    binding.frAds.visibility = View.GONE
                    loadNativePermissionCall()
                }
            }

            txtGo.setOnClickListener {
                startActivity(Intent(this@PermissionActivity, HomeFlashActivity::class.java))
            }

            // Posted so that the scroll runs after layout, when scrollView.bottom has its measured
            // value.
            scrollView.post {
                scrollView.scrollTo(0, scrollView.bottom)
            }

            txtStart.setOnClickListener {
                startActivity(Intent(this@PermissionActivity, HomeFlashActivity::class.java))
            }
        }
        bindViewGo()
        if (Admob.getInstance().isLoadFullAds()) {
            loadNativePermission()
        } else {
            // INVISIBLE keeps the frame's space, unlike the GONE used when an ad load is skipped
            // or fails.
            binding.frAds.visibility = View.INVISIBLE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        binding.swManageCalls.isChecked = PermissionUtils.isManageCallsGranted(this)
        bindViewGo()
    }

    override fun onResume() {
        super.onResume()
        binding.swManageCalls.isChecked = PermissionUtils.isManageCallsGranted(this)
        bindViewGo()

        // Inflates and attaches the cached call ad again on every resume while it is non-null,
        // replacing whatever the frame holds.
        if (nativePermissionCall != null) {
            binding.frAds.visibility = View.VISIBLE
            val view = LayoutInflater.from(this)
                .inflate(R.layout.ads_native_new_normal, null) as NativeAdView

            binding.frAds.run {
                removeAllViews()
                addView(view)
            }
            Admob.getInstance().pushAdsToViewCustom(nativePermissionCall, view)
            isShowAds = true
        }

    }

    companion object {
        /**
         * Key of the intent extra read into nextAction in onCreate; if the extra is absent,
         * nextAction is an empty string.
         */
        const val ACTION_EXTRA = "action_extra"
        const val ACTION_HOME = "action_home"
        const val ACTION_TURN_ON_INCOMING = "action_turn_on_incoming"
        const val ACTION_FLASH = "action_flash"
    }
}
