/*
 * Wraps one private preferences file, FLASH_ON_CALL, with typed get and set helpers. init must run
 * first: before it, reads return the default and writes are dropped.
 */
package com.vt07.flashlight.flashalert

import android.content.Context
import android.content.SharedPreferences

object SharePrefUtils {
    private const val PREFERENCES_NAME = "FLASH_ON_CALL"
    private var sharePref: SharedPreferences? = null

    fun init(context: Context) {
        if (sharePref == null)
            sharePref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The runtime type of defaultValue picks the getter, e.g. getValue("count", 0) reads an Int.
     * Any other type, or a stored null String, yields defaultValue.
     */
    fun <T> getValue(keyWord: String, defaultValue: T): T {
        val result = when (defaultValue) {
            is Int -> sharePref?.getInt(keyWord, defaultValue) ?: defaultValue
            is Long -> sharePref?.getLong(keyWord, defaultValue) ?: defaultValue
            is Float -> sharePref?.getFloat(keyWord, defaultValue) ?: defaultValue
            is Boolean -> sharePref?.getBoolean(keyWord, defaultValue) ?: defaultValue
            is String -> sharePref?.getString(keyWord, defaultValue) ?: defaultValue
            else -> defaultValue
        }

        return result as T
    }

    /**
     * Values of other types, including null, are ignored, and apply saves asynchronously.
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
