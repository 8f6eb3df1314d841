/*
 * Shows and stores the user's flash alert settings, reading and writing the app's default
 * SharedPreferences. onCreate binds each switch, time row and seek bar to a preference key and
 * attaches listeners that commit each change immediately through one shared editor. The action-bar
 * toggle controls the "enablef" key: it hides or shows the rows inside the lv layout and, when
 * turned on, starts the BackgroundManager receiver and alarm. onActivityResult handles returns
 * from screens started with request codes 23 and 24, acting only once isEnabled reports that this
 * package is a notification listener. A banner ad is loaded only when there is a network, ad
 * consent and the Admob full-ads flag.
 */
package com.vt07.flashlight.flashalert

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.provider.Telephony
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.nlbn.ads.banner.BannerPlugin
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper
import com.vt07.flashlight.flashalert.Utilities.CheckInternet
import com.vt07.flashlight.flashalert.databinding.ActivityAdvancedFlashBinding
import com.vt07.flashlight.flashalert.ui.BaseActivity

/**
 * prefs and editor are created in onCreate, and the menu callbacks and onActivityResult use them,
 * so those callbacks must not run before onCreate.
 */
class AdvancedFlashActivity : BaseActivity() {
    /**
     * Set to this activity in onCreate and never cleared in this class.
     */
    var instance: Activity? = null
    private var text: SwitchCompat? = null

    private var layout: LinearLayout? = null
    private var ivBack: ImageView? = null
    private var txtProcess: TextView? = null
    private var onTimeLayout: LinearLayout? = null
    private var off: LinearLayout? = null
    private var hideSetTime: LinearLayout? = null

    /**
     * One editor is shared by every listener; each change is written at once with commit, which
     * writes synchronously, rather than batched.
     */
    private lateinit var editor: SharedPreferences.Editor
    private var prefs: SharedPreferences? = null
    /**
     * Secure-settings key whose value is a colon-separated list of flattened ComponentNames, one
     * for each enabled notification listener.
     */
    private val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"

    private lateinit var binding : ActivityAdvancedFlashBinding
    private var exitDialog: AlertDialog? = null

    /**
     * Returns the package of the default SMS app, or null when there is none.
     */
    private fun getDefaultSmsAppPackage(context: Context): String? {
        return Telephony.Sms.getDefaultSmsPackage(context)
    }

    private fun setTextMo() {}

    /**
     * Builds the rate-or-exit dialog from dialog_rate_us. It is reached only through the home item
     * in onOptionsItemSelected; the back icon in onCreate finishes without it.
     */
    fun backDialog() {
        val builder = AlertDialog.Builder(this)
        val layoutDialog: View = getLayoutInflater().inflate(R.layout.dialog_rate_us, null)
        builder.setView(layoutDialog)
        layoutDialog.findViewById<Button>(R.id.rate).setOnClickListener {
            // Opens the store page for this app's own package; the dialog stays open afterwards.
            startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))
            )
        }
        layoutDialog.findViewById<Button>(R.id.exit).setOnClickListener {
          // Reads exitDialog when the button is clicked, which is after the assignment below has
          // run.
          exitDialog!!.dismiss()
          finish()
        }
        exitDialog = builder.create()
        val window = exitDialog!!.getWindow()!!
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        // Clearing only the FLAG_DIM_BEHIND bit keeps the screen behind the dialog undimmed and
        // leaves every other window flag as it was.
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = lp
        exitDialog!!.show()
    }

    /**
     * Gives true when any listed component belongs to this package. For example "p.a/.S:p.b/.T"
     * splits into two names, and the result is true if this app's package is p.a or p.b. A null or
     * empty setting gives false, and names that cannot be unflattened are skipped.
     */
    fun isEnabled(): Boolean {
        val pkgName = getPackageName()
        val flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS)
        if (!TextUtils.isEmpty(flat)) {
            // dropLastWhile removes the empty entries left by a trailing colon before the names
            // are parsed.
            val names = flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in names.indices) {
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * resultCode is not checked. Each branch checks isEnabled again, so returning without granting
     * listener access changes nothing.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 23 && isEnabled()) {
            startActivity(Intent(getApplicationContext(), MainActivity::class.java))
        }
        if (requestCode == 24 && isEnabled()) {
            // Turns on "incomingtext" and stores "Lock" under a key named after the default SMS
            // package.
            editor.putBoolean("incomingtext", true)
            editor.commit()
            editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock")
            editor.commit()
            text!!.setChecked(true)
        }
    }

    @SuppressLint("CutPasteId", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAdvancedFlashBinding.inflate(layoutInflater)
        SystemUtil.setLocale(this)
        super.onCreate(savedInstanceState)
        hideSystemNavigation(window)
        instance = this
        setContentView(binding.root)
        txtProcess = findViewById<TextView>(R.id.textPercent)
        ivBack = findViewById<ImageView>(R.id.menu)
        hideSetTime = findViewById<LinearLayout>(R.id.hideSetTime)
        // These three switches are bound below to the "ring", "vib" and "silent" keys, each
        // defaulting to true.
        val ring = findViewById<SwitchCompat>(R.id.a)
        val vib = findViewById<SwitchCompat>(R.id.aa)
        val silent = findViewById<SwitchCompat>(R.id.aaa)

        // GONE rather than INVISIBLE means the banner takes up no space when any of the three
        // conditions fails.
        val hasNetwork = CheckInternet(this).haveNetworkConnection()
        if (hasNetwork && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
          binding.banner.visibility = View.VISIBLE
          val bannerPluginConfig: BannerPlugin.Config = BannerPlugin.Config()
          bannerPluginConfig.defaultAdUnitId = getString(R.string.banner)
          bannerPluginConfig.defaultBannerType = BannerPlugin.BannerType.Adaptive
          Admob.getInstance().loadBannerPlugin(this, findViewById(R.id.banner), findViewById(R.id.shimmer), bannerPluginConfig)
        } else {
          binding.banner.visibility = View.GONE
        }

        LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL)
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
        editor = prefs!!.edit()
        // The receiver and the alarm are started each time this screen is created, whatever the
        // value of "enablef".
        BackgroundManager.getInstance().init(MyApplication.getAppContext()).startReciver()
        BackgroundManager.getInstance().init(MyApplication.getAppContext())
          .startAlarmManager()

        val off1 = findViewById<TextView>(R.id.offtime1)
        val on1 = findViewById<TextView>(R.id.ontime1)
        onTimeLayout = findViewById<LinearLayout>(R.id.ontime)
        val onMinutes: String
        // Pads only the minutes: with nothing stored, the hour default 6 and minute 0 display as
        // "6:00", and a stored minute of 5 gives "6:05".
        onMinutes = if (prefs!!.getInt("ontm", 0) < 10) {
            ("0" + prefs!!.getInt("ontm", 0))
        } else {
            prefs!!.getInt("ontm", 0).toString()
        }
        on1.setText(prefs!!.getInt("onth", 6).toString() + ":" + onMinutes)
        // Highlights the start label and opens a 24-hour picker seeded with the stored time.
        // Setting or cancelling the picker returns both labels to the unselected border.
        onTimeLayout!!.setOnClickListener {
            on1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_sellect))
            off1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
            val time =
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    var minuteText: String
                    // The same single-digit padding is applied here, so the label matches what
                    // onCreate shows on the next launch.
                    minuteText = if (minute < 10) {
                        "0$minute"
                    } else {
                        minute.toString()
                    }
                    on1.setText(hourOfDay.toString() + ":" + minuteText)
                    // Hour and minute are committed separately, so the two keys are written one
                    // after the other.
                    editor.putInt("onth", hourOfDay)
                    editor.commit()
                    editor.putInt("ontm", minute)
                    editor.commit()
                    on1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
                    off1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
                }
            val hour = prefs!!.getInt("onth", 6)
            val min = prefs!!.getInt("ontm", 0)
            val dialog = TimePickerDialog(this, R.style.TimePicker, time, hour, min, true)
            dialog.setOnCancelListener {
                on1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
                off1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
            }
            dialog.setTitle(getString(R.string.start_time))
            dialog.show()
        }
        off = findViewById<LinearLayout>(R.id.offtime)
        val offMinutes: String
        // Same padding as the start time, with defaults 18 and 0, so an empty store shows "18:00".
        offMinutes = if (prefs!!.getInt("offtm", 0) < 10) {
            ("0" + prefs!!.getInt("offtm", 0))
        } else {
            prefs!!.getInt("offtm", 0).toString()
        }
        off1.setText(prefs!!.getInt("offth", 18).toString() + ":" + offMinutes)
        // Mirrors the start-time handler, but highlights the stop label and writes "offth" and
        // "offtm".
        off!!.setOnClickListener {
            on1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
            off1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_sellect))
            val time =
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    var minuteText: String
                    minuteText = if (minute < 10) {
                        "0$minute"
                    } else {
                        minute.toString()
                    }
                    off1.setText(hourOfDay.toString() + ":" + minuteText)
                    editor.putInt("offth", hourOfDay)
                    editor.commit()
                    editor.putInt("offtm", minute)
                    editor.commit()
                    on1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
                    off1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
                }
            val hour = prefs!!.getInt("offth", 18)
            val min = prefs!!.getInt("offtm", 0)
            val dialog = TimePickerDialog(this, R.style.TimePicker, time, hour, min, true)
            dialog.setOnCancelListener {
                on1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
                off1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_unselect))
            }
            dialog.setTitle(getString(R.string.stop_time))
            dialog.show()
        }

        val dnd = findViewById<SwitchCompat>(R.id.dnd)
        // On first run the key is missing, so it is written as true and the switch starts checked;
        // the false default below only matters if the key were removed later.
        if (!prefs!!.contains("dnd")) {
            editor.putBoolean("dnd", true).commit()
        }
        dnd.setChecked(prefs!!.getBoolean("dnd", false))
        // While "dnd" is checked, both time rows are disabled and hideSetTime is hidden. The
        // listener below keeps this same pairing whenever the switch changes.
        onTimeLayout!!.setEnabled(!dnd.isChecked())
        off!!.setEnabled(!dnd.isChecked())
        if (dnd.isChecked()) {
            hideSetTime!!.visibility = View.GONE
        } else {
            hideSetTime!!.visibility = View.VISIBLE
        }
        dnd.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                hideSetTime!!.visibility = View.GONE
                editor.putBoolean("dnd", true)
                editor.commit()
                onTimeLayout!!.setEnabled(false)
                off!!.setEnabled(false)
            } else {
                hideSetTime!!.visibility = View.VISIBLE
                editor.putBoolean("dnd", false)
                editor.commit()

                onTimeLayout!!.setEnabled(true)
                off!!.setEnabled(true)
            }
        }

        val call = findViewById<SwitchCompat>(R.id.swIncoming)
        // Incoming-call alerts default to on when the key has never been written.
        call.setChecked(prefs!!.getBoolean("incomingcall", true))
        call.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                editor.putBoolean("incomingcall", true)
                editor.commit()
            } else {
                editor.putBoolean("incomingcall", false)
                editor.commit()
            }
        }

        // Stored under key "b", defaulting to off for the switch.
        val batterySwitch = findViewById<SwitchCompat>(R.id.battery)
        batterySwitch.setChecked(prefs!!.getBoolean("b", false))
        batterySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                editor.putBoolean("b", true)
                editor.commit()
            } else {
                editor.putBoolean("b", false)
                editor.commit()
            }
        }
        val batteryRow = findViewById<LinearLayout>(R.id.bat)
        batteryRow.setOnClickListener {
            // The default here is true, unlike the false used when setting the switch, so the row
            // opens the battery screen unless the switch was turned off.
            if (prefs!!.getBoolean("b", true)) {
                startActivity(Intent(getApplicationContext(), battery::class.java))
            }
        }

        // The threshold is kept under "bat" with a default of 20, shown as "20%". setProgress runs
        // before the listener is attached, so loading the value does not write it back.
        val scrub = findViewById<SeekBar>(R.id.seekBar1)
        scrub.setProgress(prefs!!.getInt("bat", 20))
        txtProcess!!.setText(prefs!!.getInt("bat", 20).toString() + "%")
        scrub.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires on every progress step, whether from a drag or set in code, and each step
                // commits a new value.
                txtProcess!!.setText(progress.toString() + "%")
                editor.putInt("bat", progress)
                editor.commit()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        layout = findViewById<LinearLayout>(R.id.lv)
        // INVISIBLE keeps each row's space, so the layout does not shift when the menu toggle
        // hides and shows them.
        if (!prefs!!.getBoolean("enablef", true)) {
            val parent = layout
            val count = parent!!.getChildCount()
            for (i in 0 until count) {
                parent.getChildAt(i).setVisibility(View.INVISIBLE)
            }
        }
        // Finishes directly with RESULT_OK and skips the rate dialog.
        ivBack!!.setOnClickListener { view ->
            setResult(RESULT_OK)
            finish()
        }

        // The switches are set before their listeners are attached, so loading the stored values
        // does not trigger writes.
        ring.setChecked(prefs!!.getBoolean("ring", true))
        vib.setChecked(prefs!!.getBoolean("vib", true))
        silent.setChecked(prefs!!.getBoolean("silent", true))
        ring.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                editor.putBoolean("ring", true)
            } else {
                editor.putBoolean("ring", false)
            }
            editor.commit()
            setTextMo()
        }
        vib.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                editor.putBoolean("vib", true)
            } else {
                editor.putBoolean("vib", false)
            }
            editor.commit()
            setTextMo()
        }
        silent.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                editor.putBoolean("silent", true)
            } else {
                editor.putBoolean("silent", false)
            }
            editor.commit()
            setTextMo()
        }
    }

    /**
     * Runs after onCreate, so prefs and layout are ready. Turning the toggle on shows the rows and
     * starts the background work; turning it off hides the rows and writes false, with no stop
     * call here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.main_menu, menu)
        val toggle =
            menu.findItem(R.id.action_settings).getActionView()!!.findViewById<SwitchCompat>(R.id.switchForActionBar)
        // The toggle is checked before its listener is attached, so showing the menu does not
        // re-run the start calls.
        toggle.setChecked(prefs!!.getBoolean("enablef", true))
        toggle.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                editor.putBoolean("enablef", true)
                editor.commit()
                val parent = layout
                val count = parent!!.getChildCount()
                for (i in 0 until count) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE)
                }
                BackgroundManager.getInstance().init(getApplicationContext()).startReciver()
                BackgroundManager.getInstance().init(getApplicationContext()).startAlarmManager()
            } else {
                editor.putBoolean("enablef", false)
                editor.commit()
                val parent = layout
                val count = parent!!.getChildCount()
                for (i in 0 until count) {
                    parent.getChildAt(i).setVisibility(View.INVISIBLE)
                }
            }
        }
        return true
    }

    /**
     * The home item opens the rate-or-exit dialog, and the event still goes to the superclass,
     * whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == android.R.id.home) {
            backDialog()
        }
        return super.onOptionsItemSelected(item)
    }
}
