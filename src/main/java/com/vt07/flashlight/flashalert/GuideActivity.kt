/*
 * Lists six guide entries; tapping one opens GuideDetailActivity with the tapped index in the
 * "position" extra. Leaving by the back key or the back icon goes through
 * AppUtils.setupDialogBack, with finish as its callback, when Admob reports isLoadFullAds;
 * otherwise the screen finishes at once. A banner loads only when consent allows ads,
 * CheckInternet finds a connection and isLoadFullAds is true. Otherwise the container is hidden.
 */
package com.vt07.flashlight.flashalert

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.nlbn.ads.banner.BannerPlugin
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper
import com.vt07.flashlight.flashalert.Utilities.CheckInternet
import com.vt07.flashlight.flashalert.databinding.ActivityGuideBinding
import com.vt07.flashlight.flashalert.ui.BaseActivity
import kotlin.LazyThreadSafetyMode

class GuideActivity : BaseActivity() {

    /**
     * NONE skips locking, since the binding is used only on the main thread. It is created on
     * first access, in setContentView.
     */
    private val binding: ActivityGuideBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGuideBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        if (Admob.getInstance().isLoadFullAds){
            AppUtils.setupDialogBack(this){
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            if (Admob.getInstance().isLoadFullAds){
                AppUtils.setupDialogBack(this){
                    // Only the back icon sets RESULT_OK; the back key finishes without setting a
                    // result.
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }

        // List order fixes the index sent on tap: content_guide_1 is 0, so the third entry sends
        // 2.
        binding.rvGuide.adapter = GuideAdapter(
            mutableListOf(
                getString(R.string.content_guide_1),
                getString(R.string.content_guide_2),
                getString(R.string.content_guide_3),
                getString(R.string.content_guide_4),
                getString(R.string.content_guide_5),
                getString(R.string.content_guide_6),
            )
        ) {
            val intent = Intent(this@GuideActivity, GuideDetailActivity::class.java)
            intent.putExtra("position", it)
            startActivity(intent)
        }

        if (ConsentHelper.getInstance(this).canRequestAds() && CheckInternet(this).haveNetworkConnection()
            && Admob.getInstance().isLoadFullAds) {
            binding.banner.visibility = View.VISIBLE
            val config = BannerPlugin.Config()
            config.defaultAdUnitId = getString(R.string.banner)
            config.defaultBannerType = BannerPlugin.BannerType.Adaptive
            // The shimmer container is looked up by id together with the banner and passed to the
            // plugin with the adaptive config.
            Admob.getInstance().loadBannerPlugin(
                this,
                findViewById<ViewGroup>(R.id.banner),
                findViewById<ViewGroup>(R.id.shimmer),
                config
            )
        } else {
            binding.banner.visibility = View.GONE
        }
    }
}
