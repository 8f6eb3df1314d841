/*
 * Wraps a Context so callers can test connectivity through an object instead of calling the
 * extension function.
 */
package com.vt07.flashlight.flashalert.Utilities

import android.content.Context
import com.vt07.flashlight.flashalert.hasNetworkConnection

/**
 * Same test as Context.hasNetworkConnection: a connected WIFI or MOBILE network.
 */
class CheckInternet(private val context: Context) {
    fun haveNetworkConnection(): Boolean {
        return context.hasNetworkConnection()
    }
}
