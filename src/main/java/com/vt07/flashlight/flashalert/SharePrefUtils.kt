package com.vt07.flashlight.flashalert

import android.content.Context
import android.content.SharedPreferences

/**
 * Uses its own "FLASH_ON_CALL" file, separate from the default preferences NotificationService
 * reads.
 */
object SharePrefUtils {
    private const val PREFERENCES_NAME = "FLASH_ON_CALL"
    private var sharePref: SharedPreferences? = null

    /**
     * Only the first context passed is used. Later calls do nothing.
     */
    fun init(context: Context) {
        if (sharePref == null)
            sharePref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Before init, or for types other than the five handled, the default is returned unchanged.
     */
    fun <T> getValue(keyWord: String, t: T): T {
        val result = when (t) {
            is Int -> sharePref?.getInt(keyWord, t) ?: t
            is Long -> sharePref?.getLong(keyWord, t) ?: t
            is Float -> sharePref?.getFloat(keyWord, t) ?: t
            is Boolean -> sharePref?.getBoolean(keyWord, t) ?: t
            is String -> sharePref?.getString(keyWord, t) ?: t
            else -> t
        }

        return result as T
    }

    /**
     * Before init nothing is saved. A null or unsupported value is ignored. apply() writes
     * asynchronously.
     */
    fun setValue(keyWord: String, value: Any?) {
        val editor = sharePref?.edit()
        when (value) {
            is Int -> editor?.putInt(keyWord, value)
            is Float -> editor?.putFloat(keyWord, value)
            is Long -> editor?.putLong(keyWord, value)
            is Boolean -> editor?.putBoolean(keyWord, value)
            is String -> editor?.putString(keyWord, value)
        }
        editor?.apply()
    }
}
