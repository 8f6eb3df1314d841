/*
 * Base for the app's activities: applies the locale from SystemUtil on create and on every resume,
 * and hides the navigation bar each time window focus changes, so it is hidden again after focus
 * returns.
 */
package com.vt07.flashlight.flashalert.ui

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.vt07.flashlight.flashalert.SystemUtil

abstract class BaseActivity: AppCompatActivity() {
    fun hideSystemNavigation(mWindow: Window?) {
        if (mWindow == null) return
        // On API 30 and above only the navigation bar is hidden through the insets controller, and
        // a swipe shows it briefly; below 30 the immersive sticky visibility flags do the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = ViewCompat.getWindowInsetsController(mWindow.decorView)
            if (controller != null) {
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                //Hide the navigation bars
                controller.hide(WindowInsetsCompat.Type.navigationBars())
                mWindow.setDecorFitsSystemWindows(true)
            }
        } else {
            val uiOptions =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            mWindow.decorView.systemUiVisibility = uiOptions
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUtil.setLocale(this)
        Log.d(this::class.java.name, "onCreate()...")
    }

    /**
     * Runs on focus gain and loss alike, re-hiding the bar after dialogs or other windows take
     * focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemNavigation(window)
    }

    override fun onResume() {
        super.onResume()
        SystemUtil.setLocale(this)
    }

    companion object {
        const val REQUEST_CODE_MANAGE_CALLS = 101
    }
}
