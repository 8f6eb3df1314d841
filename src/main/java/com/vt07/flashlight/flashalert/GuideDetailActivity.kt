/*
 * Shows one guide page inside a fragment and fills the frAds container with a native ad. onCreate
 * passes the "position" extra to GuideDetailFragment as an argument, then calls loadNativeAll.
 * loadNativeAll watches the shared ad-load state held by AdsStorage. On LOADED it shows the shared
 * cached ad once. On FAILED it falls back to loadNativeGuideDetails, which requests this screen's
 * own ad. The ad requests in this file hide the container when there is no network, ads may not be
 * requested under consent, or full ads are turned off.
 */
package com.vt07.flashlight.flashalert

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper
import com.vt07.flashlight.flashalert.Utilities.AdsStorage
import com.vt07.flashlight.flashalert.Utilities.CheckInternet
import com.vt07.flashlight.flashalert.Utilities.StateLoadNative
import com.vt07.flashlight.flashalert.databinding.ActivityGuideDetailBinding
import com.vt07.flashlight.flashalert.ui.BaseActivity

class GuideDetailActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; LazyThreadSafetyMode.NONE
     * skips the synchronization that a default lazy would add.
     */
    private val binding : ActivityGuideDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGuideDetailBinding.inflate(layoutInflater)
    }
    /**
     * Becomes true once a shared ad is placed, so later emissions of the shared state do not
     * inflate and replace it again.
     */
    private var isShowNativeAds: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // A missing extra gives 0, which the fragment maps to the first guide layout.
        val position = intent.getIntExtra("position", 0)
        val fragment= GuideDetailFragment()
        val bundle = Bundle()
        bundle.putInt("position", position)
        fragment.arguments=bundle
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container,fragment)
            .commitAllowingStateLoss()
        loadNativeAll()
    }

    /**
     * Requests an ad with the native_guide unit id and shows it in the small layout, or hides the
     * container on failure.
     */
    private fun loadNative() {
        if (!CheckInternet(this).haveNetworkConnection() || !ConsentHelper.getInstance(this).canRequestAds()
            || !Admob.getInstance().isLoadFullAds()){
            binding.frAds.removeAllViews()
            binding.frAds.visibility = View.GONE
            return
        }
        Admob.getInstance().loadNativeAd(this,getString(R.string.native_guide),object : NativeCallback(){
            override fun onAdFailedToLoad() {
                super.onAdFailedToLoad()
                binding.frAds.removeAllViews()
                binding.frAds.visibility = View.GONE
            }

            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                super.onNativeAdLoaded(nativeAd)
                val adView = LayoutInflater.from(this@GuideDetailActivity).inflate(R.layout.native_ads_small, null) as NativeAdView
                binding.frAds.removeAllViews()
                binding.frAds.addView(adView)
                Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
            }

        })

    }

    private fun loadNativeAll() {
        // With full ads off, no observer is registered, so frAds is left as the layout defines it.
        if (!Admob.getInstance().isLoadFullAds())
            return
        AdsStorage.getInstance()?.stateLoadNativeAllLiveData?.observe(this) { state ->
            if (isShowNativeAds || isDestroyed) {
                return@observe
            }
            val message: String
            when (state) {
                StateLoadNative.LOADED -> {
                    val adView: NativeAdView
                    // The layout is chosen from the flag's value at the moment of the emission,
                    // not when the observer was registered.
                    if (Admob.getInstance().isLoadFullAds()) {
                        adView = LayoutInflater.from(this).inflate(R.layout.ads_native_new_normal, null) as NativeAdView
                    } else {
                        adView = LayoutInflater.from(this).inflate(R.layout.ads_native_new, null) as NativeAdView
                    }
                    binding.frAds.removeAllViews()
                    binding.frAds.addView(adView)
                    Admob.getInstance().pushAdsToViewCustom(
                        AdsStorage.getInstance()?.nativeAdAll, adView)
                    isShowNativeAds = true
                    message = "Loaded"
                }
                StateLoadNative.FAILED -> {
                    message = "fail"
                    // Each FAILED emission starts a new request of this screen's own, because
                    // isShowNativeAds stays false on this path.
                    loadNativeGuideDetails()
                }
                else -> {
                    // Any other state, such as one still loading, returns before logging.
                    return@observe
                }
            }
            Log.d("Theme", message)
        }
    }

    private fun loadNativeGuideDetails() {
        if (!CheckInternet(this).haveNetworkConnection() || !ConsentHelper.getInstance(this).canRequestAds()
            || !Admob.getInstance().isLoadFullAds()){
            binding.frAds.removeAllViews()
            binding.frAds.visibility = View.GONE
            return
        }
        // Uses the native_all unit id, unlike loadNative, which uses native_guide.
        Admob.getInstance().loadNativeAd(this,getString(R.string.native_all),object : NativeCallback(){
            override fun onAdFailedToLoad() {
                super.onAdFailedToLoad()
                binding.frAds.removeAllViews()
                binding.frAds.visibility = View.GONE
            }

            override fun onAdImpression() {
                super.onAdImpression()
                // Clears the shared cached ad once this screen's own ad has been seen. Calling
                // loadNativeAll again registers another observer, which shows a shared ad on a
                // later LOADED state unless one is already shown; while the shared state is still
                // FAILED it would at once ask for yet another ad of its own, so it is not called then.
                AdsStorage.getInstance()?.nativeAdAll = null
                if (AdsStorage.getInstance()?.stateLoadNativeAllLiveData?.value != StateLoadNative.FAILED) loadNativeAll()
            }

            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                super.onNativeAdLoaded(nativeAd)
                val adView: NativeAdView
                adView = LayoutInflater.from(this@GuideDetailActivity).inflate(R.layout.ads_native_new, null) as NativeAdView
                // Clearing first keeps frAds holding a single ad view, even if an earlier ad was
                // already added.
                binding.frAds.removeAllViews()
                binding.frAds.addView(adView)
                Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
            }

        })
    }
}
