/*
 * Keeps a set of numeric timings and on/off switches in one private SharedPreferences file, so
 * values survive process restarts. Every key in SharePrefConfig apart from the file name has
 * exactly one getter and one setter. Getters fall back to a hard-coded default when the key was
 * never written, and setters save with apply(). Callers reach the class through getInstance, which
 * hands out one shared instance. Nothing here fetches values from elsewhere, so the file holds
 * only what the setters were given.
 */
package com.valravia.translator.talkingdog.prank.simulator

import android.content.Context
import android.content.SharedPreferences

/**
 * The constructor's context is used only to open the preferences file and is not kept as a
 * property, so an instance holds no reference to the Activity or other Context passed in.
 */
class RemoteConfig(context: Context) {

    /**
     * Opened from the application context in MODE_PRIVATE, so only this app can read the file.
     * Android returns the same SharedPreferences object for the same name within a process, so
     * separate instances of this class would still see each other's writes.
     */
    private val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(SharePrefConfig.SHARE_PREF_NAME, Context.MODE_PRIVATE)


    /**
     * The key strings, not the constant names, are what gets stored. Renaming a constant is
     * harmless, but changing a string value makes earlier stored values unreachable, and the
     * getter then reverts to its default.
     */
    object SharePrefConfig {
        // This is the file name, not a key; any other code that opens preferences under this same
        // name shares these keys.
        const val SHARE_PREF_NAME = "app_preferences"
        const val TIME_DELAY_PERMISSION = "time_delay_permission"
        const val TIME_LOAD_INTER = "time_load_inter"
        const val INTERVAL_SHOW_INTERSTITIAL = "interval_show_interstitial"
        const val IS_LOAD_NATIVE_INTRO_1 = "is_load_native_intro_1"
        const val IS_LOAD_NATIVE_INTRO_2 = "is_load_native_intro_2"
        const val IS_LOAD_NATIVE_INTRO_3 = "is_load_native_intro_3"
        const val IS_LOAD_NATIVE_INTRO_4 = "is_load_native_intro_4"
        const val IS_LOAD_INTER_INTRO = "is_load_inter_intro"
        const val IS_LOAD_NATIVE_LANGUAGE = "is_load_native_language"
        const val IS_LOAD_NATIVE_PERMISSION = "is_load_native_permission"
        const val IS_LOAD_NATIVE_PERMISSION_CALL = "is_load_native_permission_call"
        const val IS_LOAD_NATIVE_PERMISSION_INAPP = "is_load_native_permission_inapp"
        const val IS_LOAD_NATIVE_LANGUAGE_SELECT = "is_load_native_language_select"
        const val IS_LOAD_BANNER = "is_load_banner"
        const val IS_LOAD_BANNER_GUIDE = "is_load_banner_guide"
        // The constant name and its stored string are spelled differently; the file is keyed by
        // "is_load_banner_collapse", which is what the collapse getter and setter read and write.
        const val IS_LOAD_BANNER_COLLPASE = "is_load_banner_collapse"
        const val IS_LOAD_NATIVE_HOME = "is_load_native_home"
        const val IS_LOAD_NATIVE_CUSTOM = "is_load_native_custom"
        const val IS_LOAD_INTER_ITEM = "is_load_inter_item"
        const val IS_LOAD_NATIVE_EXIT = "is_load_native_exit"
        const val IS_LOAD_NATIVE_BACK = "is_load_native_back"
        const val IS_LOAD_NATIVE_RATE = "is_load_native_rate"
    }

    /**
     * Returns 15 until setTimeDelayPermission has stored a value; the stored number is returned as
     * written, with no unit conversion here.
     */
    fun timeDelayPermission(): Long {
        return sharedPreferences.getLong(SharePrefConfig.TIME_DELAY_PERMISSION, 15)
    }

    /**
     * apply() updates the in-memory map at once, so an immediate timeDelayPermission() call sees
     * the new value, while the disk write happens in the background.
     */
    fun setTimeDelayPermission(timeDelay: Long) {
        sharedPreferences.edit().putLong(SharePrefConfig.TIME_DELAY_PERMISSION, timeDelay).apply()
    }


    fun setTimeLoadInter(timeLoadInter: Long) {
        sharedPreferences.edit().putLong(SharePrefConfig.TIME_LOAD_INTER, timeLoadInter).apply()
    }

    /**
     * The default is 10, unlike the 15 used by the other two timing getters; for example, with
     * nothing written yet this returns 10 while intervalShowInterstitial() returns 15.
     */
    fun timeLoadInter(): Long {
        return sharedPreferences.getLong(SharePrefConfig.TIME_LOAD_INTER, 10)
    }

    /**
     * Read with getLong, so a value stored under this key as a different type, such as an Int,
     * throws ClassCastException instead of falling back to 15.
     */
    fun intervalShowInterstitial(): Long {
        return sharedPreferences.getLong(SharePrefConfig.INTERVAL_SHOW_INTERSTITIAL, 15)
    }

    /**
     * Any Long is accepted, including zero or negative values; no range check is made before
     * storing.
     */
    fun setIntervalShowInterstitial(
        intervalShowInterstitial: Long
    ) {
        sharedPreferences.edit()
            .putLong(SharePrefConfig.INTERVAL_SHOW_INTERSTITIAL, intervalShowInterstitial)
            .apply()
    }

    /**
     * Every boolean getter in this class defaults to true, so a switch stays on until its setter
     * stores false, and clearing the file turns all switches back on.
     */
    fun isLoadNativeIntro1(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_NATIVE_INTRO_1,
            true
        )
    }

    /**
     * Each setter writes one key per call, so setting several switches in a row issues a separate
     * edit and apply() for each rather than one batched edit.
     */
    fun setIsLoadNativeIntro1(isLoadNativeIntro1: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_INTRO_1,
                isLoadNativeIntro1
            )
            .apply()
    }

    fun isLoadNativeIntro2(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_INTRO_2, true)
    }

    fun setIsLoadNativeIntro2(isLoadNativeIntro2: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_INTRO_2,
                isLoadNativeIntro2
            )
            .apply()
    }

    fun isLoadNativeIntro3(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_INTRO_3, true)
    }

    fun setIsLoadNativeIntro3(isLoadNativeIntro3: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_INTRO_3,
                isLoadNativeIntro3
            )
            .apply()
    }

    fun isLoadNativeIntro4(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_INTRO_4, true)
    }

    fun setIsLoadNativeIntro4(isLoadNativeIntro4: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_INTRO_4,
                isLoadNativeIntro4
            )
            .apply()
    }

    fun isLoadInterIntro(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_INTER_INTRO,
            true
        )
    }

    fun setIsLoadInterIntro(isLoadInterIntro: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_INTER_INTRO, isLoadInterIntro)
            .apply()
    }

    fun isLoadNativeLanguage(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_NATIVE_LANGUAGE,
            true
        )
    }

    fun setIsLoadNativeLanguage(isLoadNativeLanguage: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_LANGUAGE, isLoadNativeLanguage)
            .apply()
    }

    fun isLoadNativePermission(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_NATIVE_PERMISSION,
            true
        )
    }

    fun setIsLoadNativePermission(isLoadNativePermission: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_PERMISSION, isLoadNativePermission)
            .apply()
    }

    fun isLoadNativePermissionCall(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_NATIVE_PERMISSION_CALL,
            true
        )
    }

    fun setIsLoadNativePermissionCall(isLoadNativePermissionCall: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_PERMISSION_CALL,
                isLoadNativePermissionCall
            )
            .apply()
    }

    fun isLoadNativePermissionInapp(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_NATIVE_PERMISSION_INAPP,
            true
        )
    }

    fun setIsLoadNativePermissionInapp(isLoadNativePermissionInapp: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_PERMISSION_INAPP,
                isLoadNativePermissionInapp
            )
            .apply()
    }

    fun isLoadNativeLanguageSelect(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_NATIVE_LANGUAGE_SELECT,
            true
        )
    }

    fun setIsLoadNativeLanguageSelect(isLoadNativeLanguageSelect: Boolean) {
        sharedPreferences.edit()
            .putBoolean(
                SharePrefConfig.IS_LOAD_NATIVE_LANGUAGE_SELECT,
                isLoadNativeLanguageSelect
            )
            .apply()
    }

    fun isLoadBanner(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_BANNER, true)
    }

    fun setIsLoadBanner(isLoadBanner: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_BANNER, isLoadBanner)
            .apply()
    }

    fun isLoadNativeHome(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_HOME, true)
    }

    fun setIsLoadNativeHome(isLoadNativeHome: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_HOME, isLoadNativeHome)
            .apply()
    }

    fun isLoadNativeCustom(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_CUSTOM, true)
    }

    fun setIsLoadNativeCustom(isLoadNativeCustom: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_CUSTOM, isLoadNativeCustom)
            .apply()
    }

    fun isLoadInterItem(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_INTER_ITEM, true)
    }

    fun setIsLoadInterItem(isLoadInterItem: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_INTER_ITEM, isLoadInterItem)
            .apply()
    }

    fun isLoadBannerGuide(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_BANNER_GUIDE,
            true
        )
    }

    fun setIsLoadBannerGuide(isLoadBannerGuide: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_BANNER_GUIDE, isLoadBannerGuide)
            .apply()
    }

    /**
     * Reads through the differently spelled constant noted at its declaration; the getter and
     * setter both use that same constant, so they agree on the stored key.
     */
    fun isLoadBannerCollapse(): Boolean {
        return sharedPreferences.getBoolean(
            SharePrefConfig.IS_LOAD_BANNER_COLLPASE,
            true
        )
    }

    fun setIsLoadBannerCollapse(isLoadBannerCollapse: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_BANNER_COLLPASE, isLoadBannerCollapse)
            .apply()
    }

    fun isLoadNativeExit(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_EXIT, true)
    }

    /**
     * The parameter is named isEnableExit, but the value goes under IS_LOAD_NATIVE_EXIT, the same
     * key that isLoadNativeExit() reads.
     */
    fun setIsLoadNativeExit(isEnableExit: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_EXIT, isEnableExit)
            .apply()
    }

    fun isLoadNativeBack(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_BACK, true)
    }

    fun setIsLoadNativeBack(isEnableBack: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_BACK, isEnableBack)
            .apply()
    }

    fun isLoadNativeRate(): Boolean {
        return sharedPreferences.getBoolean(SharePrefConfig.IS_LOAD_NATIVE_RATE, true)
    }

    fun setIsLoadNativeRate(isLoadNativeRate: Boolean) {
        sharedPreferences.edit()
            .putBoolean(SharePrefConfig.IS_LOAD_NATIVE_RATE, isLoadNativeRate)
            .apply()
    }

    companion object {
        /**
         * Holds the shared instance once it is created; it stays null until the first getInstance
         * call and is never set back to null afterwards.
         */
        private var instance: RemoteConfig? = null
        /**
         * The first call builds the instance from the given context; later calls ignore their
         * context argument and return that same object, so it makes no difference which Context
         * they pass.
         */
        fun getInstance(context: Context): RemoteConfig {
            if (instance == null) {
                instance = RemoteConfig(context)
            }
            // Because instance is never reset once assigned, the branch above guarantees a value
            // here and the !! finds it non-null.
            return instance!!
        }
    }
}
