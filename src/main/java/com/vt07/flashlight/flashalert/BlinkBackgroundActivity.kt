/*
 * Runs a full-screen blinking background. A main-looper Handler reposts one Runnable that swaps a
 * view between black and a user-chosen color, reading the delay from the speed field on every
 * tick. The color is loaded from default SharedPreferences under one key and written back there
 * when the picker applies a new one. Preview starts the loop and hides the controls, while the
 * show button, back navigation and onDestroy each remove the Runnable. Two seek bars set window
 * brightness and blink delay.
 */
package com.vt07.flashlight.flashalert

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.util.Admob
import com.vt07.flashlight.flashalert.databinding.ActivityBlinkBackgroundBinding
import com.vt07.flashlight.flashalert.ui.BaseActivity
import kotlin.LazyThreadSafetyMode

class BlinkBackgroundActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBlinkBackgroundBinding.inflate(layoutInflater) }
    private val defaultColor = "#FFE500"
    private var backgroundColor = defaultColor
    private lateinit var preference: SharedPreferences
    private var interCallback: AdCallback? = null
    /**
     * Delay in milliseconds between color swaps, recomputed from the speed seek bar. The Runnable
     * reads it at each repost, so a change applies from the next swap.
     */
    private var speed = 30L * 1
    private val stepSpeed = 30L
    private val blinkHandler = Handler(Looper.getMainLooper())
    /**
     * True while black is showing. It starts false, so the first tick after preview paints black.
     */
    private var isBlackColor: Boolean = false
    /**
     * Alternates black and the chosen color, then reposts itself, so it keeps running until
     * removeCallbacks is called.
     */
    private val blinkRunnable = object : Runnable {
        override fun run() {
            if (isBlackColor)
                binding.background.setBackgroundColor(Color.parseColor(backgroundColor))
            else
                binding.background.setBackgroundColor(Color.parseColor("#000000"))
            isBlackColor = !isBlackColor
            blinkHandler.postDelayed(this, speed)
        }
    }

    private fun setScreenBrightness(screenBrightness: Float) {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.screenBrightness = screenBrightness // Giá trị từ 0.0 đến 1.0
        window.attributes = lp
    }

    /**
     * When isLoadFullAds is set, stopping the loop and finishing happen only inside the callback
     * handed to setupDialogBack; otherwise they run at once.
     */
    override fun onBackPressed() {
        if (Admob.getInstance().isLoadFullAds) {
            AppUtils.setupDialogBack(this) {
                blinkHandler.removeCallbacks(blinkRunnable)
                finish()
            }
        } else {
            blinkHandler.removeCallbacks(blinkRunnable)
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        preference = PreferenceManager.getDefaultSharedPreferences(this)
        // Falls back to the default color when nothing has been saved under this key.
        backgroundColor =
            preference.getString("color_blink_background", defaultColor) ?: defaultColor // Custom color, default color
        binding.background.setBackgroundColor(Color.parseColor(backgroundColor))
        binding.btnHide.setOnClickListener {
            binding.scrollView.visibility = View.GONE
            binding.layoutToolbar.visibility = View.GONE
            binding.btnShow.visibility = View.VISIBLE
            binding.btnHide.visibility = View.GONE
        }
        binding.btnShow.setOnClickListener {
            // Stops the loop and restores the chosen color, since the last tick may have left the
            // view black.
            blinkHandler.removeCallbacks(blinkRunnable)
            binding.scrollView.visibility = View.VISIBLE
            binding.layoutToolbar.visibility = View.VISIBLE
            binding.btnShow.visibility = View.GONE
            binding.btnHide.visibility = View.VISIBLE
            binding.background.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnPreview.setOnClickListener {
            // Posts the loop first, then reuses the hide handler to collapse the controls.
            blinkHandler.post(blinkRunnable)
            binding.btnHide.performClick()
        }

        binding.ChangeBackgroundColor.setOnClickListener {
            val colorPickerDialog = ColorPickerDialog(
                this,
                Color.parseColor(backgroundColor),
                false,
                object : ColorPickerDialog.OnColorPickerListener {
                    override fun onCancel(dialog: ColorPickerDialog?) {
                    }

                    override fun onApply(dialog: ColorPickerDialog?, color: String) {
                        // The picker's color string gets a leading '#', giving the form parseColor
                        // reads and the form stored under the key loaded in onCreate.
                        backgroundColor = "#$color"
                        binding.background.setBackgroundColor(Color.parseColor(backgroundColor))
                        preference.edit().putString("color_blink_background", backgroundColor)
                            .apply()
                    }
                })
            colorPickerDialog.show()
        }

        binding.sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress 80 gives 0.8f for the window's screenBrightness.
                    val brightness = progress / 100f
                    setScreenBrightness(brightness)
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
                    // Higher progress means a shorter delay: progress 0 gives 300 ms and progress
                    // 9 gives 30 ms, while the label shows progress + 1.
                    speed = (10 - progress) * stepSpeed
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Set giá trị mặc định
        binding.sbBrightness.progress = 80
        // Setting progress in code reaches the listener with fromUser false, so the label and
        // brightness are applied here by hand.
        binding.tvBrightness.text = "80%"
        setScreenBrightness(0.8f)
        // Derives the initial delay from whatever progress the speed seek bar holds at startup,
        // using the same formula as its listener.
        speed = (10 - binding.sbSpeed.progress) * stepSpeed
        binding.tvSpeed.text = "${binding.sbSpeed.progress + 1}"

    }

    override fun onDestroy() {
        // Removes the pending post so the main-looper handler stops touching this activity's views
        // after destroy.
        blinkHandler.removeCallbacks(blinkRunnable)
        super.onDestroy()
    }
}
