/*
 * Top-level helpers shared by the screens: visibility switches on nullable views, a click wrapper
 * that dims the view while pressed, a single-click variant, toasts, a network check and keyboard
 * show/hide. setOnSingleClickListener wraps its function in SafeOnClickListener and passes it to
 * the listener form of setOnClickAffect, so it gets the same dimming. Both showToast overloads
 * share the toast field, so a new toast cancels the one still on screen.
 */
package com.vt07.flashlight.flashalert

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

/**
 * Holds the last toast shown by either showToast overload, so the next call can cancel it first.
 */
var toast: Toast? = null
/**
 * A null receiver is skipped by the safe call, so callers need no null check. The same holds for
 * hide and invisible.
 */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

// Plain-call forms, as the screens call them: show(view), hide(view), hasNetworkConnection(context).
@JvmName("showView")
fun show(view: View?) = view.show()

@JvmName("hideView")
fun hide(view: View?) = view.hide()

@JvmName("hasNetworkConnectionOf")
fun hasNetworkConnection(context: Context) = context.hasNetworkConnection()

/**
 * Dims the view to half alpha on touch down and restores it on up or cancel. Cancel matters when a
 * parent, such as a scrolling list, takes over the gesture; without it the view would stay dimmed.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnClickAffect(onClick: (View) -> Unit) {
    this.setOnTouchListener { view, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                view.alpha = 0.5f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.alpha = 1f
            }
        }
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs the listener set below.
        return@setOnTouchListener false
    }
    this.setOnClickListener { onClick(it) }
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnClickAffect(onClick: View.OnClickListener) {
    this.setOnTouchListener { view, event ->
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                view.alpha = 0.5f
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.alpha = 1f
            }
        }
        return@setOnTouchListener false
    }
    this.setOnClickListener(onClick)
}

fun View.setOnSingleClickListener(function: ((View) -> Unit)? = null) {
    val safeClickListener = SafeOnClickListener()
    safeClickListener.setOnSafeClick(function)
    setOnClickAffect(safeClickListener)
}

// Plain-call form, as TutorialScreenActivity calls it: setOnSingleClickListener(view) { ... }.
@JvmName("setOnSingleClickListenerOf")
fun setOnSingleClickListener(view: View, function: ((View) -> Unit)? = null) = view.setOnSingleClickListener(function)

fun Context.showToast(message: String) {
    toast?.cancel()
    toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    // The !! cannot fail here because toast was assigned on the line above.
    toast!!.show()
}

fun Context.showToast(content: Int) {
    toast?.cancel()
    toast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
    toast!!.show()
}

/**
 * Returns true if any network whose type name equals WIFI or MOBILE, ignoring case, reports
 * connected. Other types are not counted, and an empty array gives false.
 */
fun Context.hasNetworkConnection(): Boolean {
    val cm =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val netInfos = cm.allNetworkInfo
    var haveConnectedWifi = false
    var haveConnectedMobile = false
    for (ni in netInfos) {
        if (ni.typeName.equals("WIFI", ignoreCase = true)) if (ni.isConnected) haveConnectedWifi =
            true
        if (ni.typeName.equals("MOBILE", ignoreCase = true)) if (ni.isConnected) haveConnectedMobile =
            true
    }
    return haveConnectedWifi || haveConnectedMobile
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

fun Activity.showKeyboard(editText: View) {
    val imm =
        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}
