/*
 * Shows the user's text rotated 90 degrees on a colored background and can blink it between the
 * chosen text color and black at an adjustable interval. Text and both colors are read from
 * default SharedPreferences in onCreate and written back whenever the user changes them. Blinking
 * is a runnable that reposts itself on a main-looper Handler: preview starts it, and the show
 * button, the back icon and onDestroy remove it. correctWidth fits the text and sets the pixel
 * range that the size slider maps into. Leaving through the back icon may first show an
 * interstitial ad, depending on elapsed time, network and remote config.
 */
package com.vt07.flashlight.flashalert

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import com.valravia.translator.talkingdog.prank.simulator.RemoteConfig
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper
import com.vt07.flashlight.flashalert.AppUtils.setupDialogBack
import com.vt07.flashlight.flashalert.Utilities.AdsInter
import com.vt07.flashlight.flashalert.Utilities.CheckInternet
import com.vt07.flashlight.flashalert.Utilities.PermissionUtils
import com.vt07.flashlight.flashalert.databinding.ActivityBlinkTextBinding
import com.vt07.flashlight.flashalert.ui.BaseActivity

class BlinkTextActivity : BaseActivity() {

    val binding: ActivityBlinkTextBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBlinkTextBinding.inflate(layoutInflater)
    }
    /**
     * Flips on every blink step. When true, the next step applies textColor; when false, it
     * applies black.
     */
    var isBlackColor = false
    /**
     * Pixel bounds for the size slider. onCreate seeds them from dimensions, and correctWidth
     * overwrites them once the layout is measured.
     */
    private var maxTextSize = 1F
    private var minTextSize = 1F
    var backgroundColor = "#0104CA"
    var textColor = "#FFFFFF"
    /**
     * Delay in milliseconds between blink steps, computed as stepSpeed * (10 - progress). Slider
     * progress 0 gives 300 ms and progress 9 gives 30 ms.
     */
    var speed = 30L
    private val stepSpeed = 30L
    val blinkHandler = Handler(Looper.getMainLooper())
    lateinit var preference: SharedPreferences
    /**
     * Captured when the activity object is constructed. The back icon skips the ad when fewer than
     * 5000 ms have passed since then.
     */
    private val startTime = System.currentTimeMillis()

    // Shrinks the text size until the text fits into the given width
    fun correctWidth(layoutWidth: Int) {
        val paint = Paint()
        val bounds = Rect()
        paint.typeface = binding.content.typeface
        // Starts from the largest configured size and lowers it one pixel per pass until the
        // measured text bounds are no wider than layoutWidth.
        var textSize = resources.getDimension(R.dimen.text_size_max)
        paint.textSize = textSize
        val text = binding.content.text.toString()
        var textLength = text.length

        paint.getTextBounds(text, 0, textLength, bounds)

        while (bounds.width() > layoutWidth) {
            textSize -= 1
            paint.textSize = textSize
            textLength = text.length
            paint.getTextBounds(text, 0, textLength, bounds)
        }
        // The upper bound is 90% of the fitted size, the lower bound a third of that, and the text
        // starts at their midpoint. Example: fitted 100 px gives max 90, min 30 and a starting
        // size of 60.
        maxTextSize = textSize * 9 / 10
        minTextSize = maxTextSize / 3
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (maxTextSize + minTextSize) / 2)
    }

    /**
     * Alternates the text between textColor and black and reposts itself with the current speed,
     * so it keeps running until removeCallbacks is called.
     */
    val blinkRunnable = object : Runnable {
        override fun run() {
            binding.content.setTextColor(Color.parseColor(if (isBlackColor) textColor else "#000000"))
            isBlackColor = !isBlackColor
            blinkHandler.postDelayed(this, speed)
        }
    }


    /**
     * Loads only when consent allows requesting ads and full ads are enabled. The result is kept
     * in AdsInter.inter_item for the back icon to show.
     */
    fun loadInterItem() {
        if (ConsentHelper.getInstance(this).canRequestAds()) {
            if (Admob.getInstance().isLoadFullAds()) {
                Admob.getInstance().loadInterAds(
                    this,
                    resources.getString(R.string.inter_item),
                    object : AdCallback() {
                        override fun onInterstitialLoad(inter: InterstitialAd?) {
                            super.onInterstitialLoad(inter)
                            AdsInter.inter_item = inter
                        }
                    })
            }
        }
    }

    /**
     * screenBrightness is a per-window override where 1.0 is full brightness; callers pass slider
     * progress / 100.
     */
    private fun setScreenBrightness(value: Float) {
        val layoutParams = window.attributes
        layoutParams.screenBrightness = value
        window.attributes = layoutParams
    }

    /**
     * With full ads enabled, a confirmation dialog runs before finish. This path shows no
     * interstitial, and the blink loop is removed later in onDestroy.
     */
    override fun onBackPressed() {
        if (Admob.getInstance().isLoadFullAds()) {
            setupDialogBack(this) {
                finish()
            }
        } else {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Skips loading when an interstitial is already cached.
        if (AdsInter.inter_item == null) {
            loadInterItem()
        }
        // Defaults that hold only until correctWidth runs after layout.
        maxTextSize = resources.getDimension(R.dimen.text_size_max)
        minTextSize = resources.getDimension(R.dimen.text_size_min)
        preference = PreferenceManager.getDefaultSharedPreferences(this)
        // The elvis fallback also covers a null stored under the key.
        backgroundColor = preference.getString("color_blink_text_background_color", "#0104CA")
            ?: "#0104CA"
        binding.background.setBackgroundColor(Color.parseColor(backgroundColor))
        textColor = preference.getString("color_blink_text_content_color", "#FFFFFF") ?: "#FFFFFF"
        binding.content.setTextColor(Color.parseColor(textColor))
        binding.content.text = preference.getString("color_blink_text_content", "Your text")
            ?: "Your text"
        // Hides the controls and toolbar so only the text remains; btnShow reverses this.
        binding.btnHide.setOnClickListener {
            binding.scrollView.visibility = View.GONE
            binding.layoutToolbar.visibility = View.GONE
            binding.btnShow.visibility = View.VISIBLE
            binding.btnHide.visibility = View.GONE
        }
        binding.btnShow.setOnClickListener {
            // Stops blinking and restores textColor, because the runnable may have left the text
            // black.
            blinkHandler.removeCallbacks(blinkRunnable)
            binding.scrollView.visibility = View.VISIBLE
            binding.layoutToolbar.visibility = View.VISIBLE
            binding.btnShow.visibility = View.GONE
            binding.btnHide.visibility = View.VISIBLE
            binding.content.setTextColor(Color.parseColor(textColor))
        }
        binding.ivBack.setOnClickListener {
            if (Admob.getInstance().isLoadFullAds()) {
                setupDialogBack(this, false) {
                    setResult(RESULT_OK)
                    val currentClick = System.currentTimeMillis()
                    // The ad is skipped when the screen has been open under 5 s, there is no
                    // network, or remote config turns it off. Example: a tap 3000 ms after
                    // creation finishes at once.
                    if (currentClick - startTime < 5000 || !CheckInternet(this).haveNetworkConnection() || !RemoteConfig.getInstance(
                            this
                        ).isLoadInterItem()
                    ) {
                        blinkHandler.removeCallbacks(blinkRunnable)
                        finish()
                    } else {
                        // On this branch finish happens only in onAdClosed. A load failure is
                        // routed to onAdClosed, so the screen still closes, records the click time
                        // and reloads an ad.
                        Admob.getInstance().showInterAds(
                            this, AdsInter.inter_item,
                            object : AdCallback() {
                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    blinkHandler.removeCallbacks(blinkRunnable)
                                    PermissionUtils.lastClick = currentClick
                                    loadInterItem()
                                    finish()
                                }

                                override fun onAdFailedToLoad(adError: LoadAdError?) {
                                    super.onAdFailedToLoad(adError)
                                    onAdClosed()
                                }
                            })
                    }
                }
            } else {
                // Same decision as above, taken without the confirmation dialog when full ads are
                // off.
                setResult(RESULT_OK)
                val currentClick = System.currentTimeMillis()
                if (currentClick - startTime < 5000 || !CheckInternet(this).haveNetworkConnection() || !RemoteConfig.getInstance(
                        this
                    ).isLoadInterItem()
                ) {
                    blinkHandler.removeCallbacks(blinkRunnable)
                    finish()
                } else {
                    Admob.getInstance().showInterAds(
                        this, AdsInter.inter_item,
                        object : AdCallback() {
                            override fun onAdClosed() {
                                super.onAdClosed()
                                blinkHandler.removeCallbacks(blinkRunnable)
                                PermissionUtils.lastClick = currentClick
                                loadInterItem()
                                finish()
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError?) {
                                super.onAdFailedToLoad(adError)
                                onAdClosed()
                            }
                        })
                }
            }
        }
        binding.btnPreview.setOnClickListener {
            // Starts blinking immediately and reuses the hide button's handler to collapse the
            // controls.
            blinkHandler.post(blinkRunnable)
            binding.btnHide.performClick()
        }
        binding.ChangeContentText.setOnClickListener {
            // Saving new text resets the size slider to 50 and refits. 50 matches the midpoint
            // size that correctWidth applies.
            DialogInputText(this, binding.content.text.toString()) {
                preference.edit().putString("color_blink_text_content", it).apply()
                binding.content.text = it
                binding.sbTextSize.progress = 50
                correctWidth(binding.layoutParentText.height)
            }.show()
        }
        binding.ChangeBackgroundColor.setOnClickListener {
            ColorPickerDialog(
                this,
                Color.parseColor(backgroundColor),
                false,
                object : ColorPickerDialog.OnColorPickerListener {
                    override fun onCancel(dialog: ColorPickerDialog?) {
                    }

                    override fun onApply(dialog: ColorPickerDialog?, color: String) {
                        // The picker returns the color without a leading '#', which parseColor
                        // needs.
                        backgroundColor = "#${color}"
                        binding.background.setBackgroundColor(Color.parseColor(backgroundColor))
                        preference.edit()
                            .putString("color_blink_text_background_color", backgroundColor).apply()
                    }

                }).show()
        }
        binding.ChangeTextColor.setOnClickListener {
            ColorPickerDialog(this, Color.parseColor(textColor), false, object :
                ColorPickerDialog.OnColorPickerListener {
                override fun onCancel(dialog: ColorPickerDialog?) {
                }

                override fun onApply(dialog: ColorPickerDialog?, color: String) {
                    textColor = "#${color}"
                    binding.content.setTextColor(Color.parseColor(textColor))
                    preference.edit().putString("color_blink_text_content_color", textColor)
                        .apply()
                }
            }).show()
        }
        binding.sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Applied only for user drags. The initial 80% is set explicitly further down
                    // because programmatic progress changes are ignored here.
                    setScreenBrightness(progress.toFloat() / 100)
                    binding.tvBrightness.text = "$progress%"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.tvSpeed.text = "${progress + 1}"
                    // Same mapping as the initial setup: higher progress means a shorter delay.
                    // The label shows progress + 1.
                    speed = stepSpeed * (10 - progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.sbTextSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Linear interpolation between the fitted bounds. Example: min 30, max 90,
                    // progress 25 gives 30 + 60 * 25 / 100 = 45 px.
                    binding.content.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        minTextSize + (maxTextSize - minTextSize) * progress / 100
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // Setting progress from code does not pass the fromUser check, so the label and window
        // brightness are set directly.
        binding.sbBrightness.progress = 80
        binding.tvBrightness.text = "80%"
        setScreenBrightness(0.8F)
        // Derives the starting delay from the slider's initial progress, since the listener only
        // reacts to user changes.
        speed = stepSpeed * (10 - binding.sbSpeed.progress)
        binding.tvSpeed.text = "${binding.sbSpeed.progress + 1}"
        // Posting waits until the parent has been measured. The content view takes the parent's
        // height as its width and vice versa, then rotates 90 degrees, so the text runs along the
        // parent's height. That is why the parent's height is passed to correctWidth.
        binding.layoutParentText.post(Runnable {
            binding.content.layoutParams.width = binding.layoutParentText.height
            binding.content.layoutParams.height = binding.layoutParentText.width
            binding.content.rotation = 90F
            correctWidth(binding.layoutParentText.height)
        })
    }

    override fun onDestroy() {
        // Removes any pending blink step so the self-reposting runnable stops touching the views
        // after destruction.
        blinkHandler.removeCallbacks(blinkRunnable)
        super.onDestroy()
    }
}
