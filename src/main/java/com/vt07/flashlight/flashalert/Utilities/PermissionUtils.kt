/*
 * Checks and requests READ_PHONE_STATE for an activity.
 */
package com.vt07.flashlight.flashalert.Utilities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    var lastClick: Long = 0
    var REQUEST_CODE_PERMISSION_READ_PHONE_STATE = 1
    /**
     * Whatever the name says, this tests READ_PHONE_STATE.
     */
    fun isManageCallsGranted(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks only when the permission is not yet granted. The result comes back with request code
     * 101, not REQUEST_CODE_PERMISSION_READ_PHONE_STATE.
     */
    fun requestManageCallsPermission(activity: Activity) {
        if (!isManageCallsGranted(activity)) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 101
            )
        }
    }
}
