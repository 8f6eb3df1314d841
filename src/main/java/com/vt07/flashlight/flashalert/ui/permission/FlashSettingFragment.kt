/*
 * Lets the user set flash on and off durations and start or stop the call alert service. initView
 * loads the default shared preferences once and keeps a single editor, and both seek bar listeners
 * and both buttons write through it, so durations, alert flags and the service switch all end up
 * in one preference file. Durations are also copied into SharePrefUtils. The b1 button starts the
 * receiver, the alarm and Callservice, then swaps itself for b2. b2 stops the service and swaps
 * back, and the seek bars stay locked while the service runs.
 */
package com.vt07.flashlight.flashalert.ui.permission

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.widget.SeekBar
import com.vt07.flashlight.flashalert.BackgroundManager
import com.vt07.flashlight.flashalert.Callservice
import com.vt07.flashlight.flashalert.Main
import com.vt07.flashlight.flashalert.Utilities.YadavCameraManager
import com.vt07.flashlight.flashalert.databinding.FragmentFlashSettingBinding
import com.vt07.flashlight.flashalert.reciver.SharePrefUtils
import com.vt07.flashlight.flashalert.ui.BaseFragment

class FlashSettingFragment : BaseFragment<FragmentFlashSettingBinding>() {

    /**
     * After initView runs this holds the same instance as defaultSharedPreferences; both are null
     * until then.
     */
    private var sharePreference: SharedPreferences? = null
    /**
     * One editor is shared by every listener set up in initView, and each write is committed
     * straight away.
     */
    private var editor: SharedPreferences.Editor? = null
    private var defaultSharedPreferences: SharedPreferences? = null
    override fun inflateViewBinding(): FragmentFlashSettingBinding {
        return FragmentFlashSettingBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        //retrieve the settings from shared preferences
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharePreference = defaultSharedPreferences
        editor = sharePreference?.edit()

        // Shows the stored durations, or 200 ms when a key has never been written.
        binding.textView3.text = "${sharePreference?.getInt("on", 200)} ms"
        binding.textView5.text = "${sharePreference?.getInt("off", 200)} ms"

        binding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is offset by 50, so the shortest duration is 50 ms; progress 150 stores
                // 200 ms under "on".
                val incrementValue = progress + 50
                binding.textView3.text = "$incrementValue ms"
                editor?.putInt("on", incrementValue)
                editor?.commit()
                editor?.apply()
                SharePrefUtils.setProgressFlashOn(requireContext(), incrementValue)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Uses the same offset as the on bar, so progress 0 stores 50 ms under "off".
                val incrementValue = progress + 50
                binding.textView5.text = "$incrementValue ms"
                editor?.putInt("off", incrementValue)
                editor?.commit()
                editor?.apply()
                SharePrefUtils.setProgressFlashOff(requireContext(), incrementValue)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        //init flash camera
        YadavCameraManager.getInstance().init(context)

        // Sets the flash flag to true every time the view is initialised, whatever state the
        // service is in.
        editor?.putBoolean("FLAG_FLASH_STATUS", true)
        editor?.commit()
        editor?.apply()

        // Starts the background receiver and the alarm, sets the call and MAIN_TURN_ON flags, then
        // starts Callservice before the buttons are swapped.
        binding.b1.setOnClickListener {
            BackgroundManager.getInstance().init(context).startReciver()
            BackgroundManager.getInstance().init(context).startAlarmManager()
            editor?.putInt("call", 1)
            editor?.commit()
            editor?.apply()
            Main.serviceOn = true
            editor?.putBoolean("MAIN_TURN_ON", true)
            editor?.commit()
            editor?.apply()
            activity?.startService(Intent(context, Callservice::class.java))

            binding.b1.isEnabled = false
            binding.b2.visibility = View.VISIBLE
            binding.b1.visibility = View.INVISIBLE
            binding.b2.isEnabled = true
            // Check the visibility of b1 and set the enabled state of other views accordingly
            if (binding.b1.visibility == View.VISIBLE) {
                binding.seekBar1.setEnabled(true)
                binding.seekBar2.setEnabled(true)
            } else {
                binding.seekBar1.setEnabled(false)
                binding.seekBar2.setEnabled(false)
            }
        }
        binding.b2.setOnClickListener {
            editor?.putBoolean("MAIN_TURN_ON", false)
            editor?.commit()
            editor?.apply()
            // If stopService throws, the trace is printed and Main.serviceOn keeps its old value,
            // although MAIN_TURN_ON has already been written as false.
            try {
                activity?.stopService(Intent(context, Callservice::class.java))
                Main.serviceOn = false
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding.b1.isEnabled = true
            binding.b1.visibility = View.VISIBLE
            binding.b2.isEnabled = false
            binding.b2.visibility = View.INVISIBLE
            // Check the visibility of b1 and set the enabled state of other views accordingly
            if (binding.b1.visibility == View.VISIBLE) {
                binding.seekBar1.setEnabled(true)
                binding.seekBar2.setEnabled(true)
            } else {
                binding.seekBar1.setEnabled(false)
                binding.seekBar2.setEnabled(false)
            }
        }
    }
}
