/*
 * Static access to app settings: flash on/off values, main switch, first-permission flag, open
 * count, call category, native-ad reload time and rated flag. Each method takes a Context and
 * opens the same private "data" file. Setters write with apply(), and getters return fixed
 * defaults when a key is absent, so callers can read before any write.
 */
package com.vt07.flashlight.flashalert.reciver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the private "data" preference file. Every getter and setter reopens that
 * file by name rather than using mSharePref.
 */
public class SharePrefUtils {

    /**
     * Set only by init, and only on the first call.
     */
    private static SharedPreferences mSharePref;

    public static String privacy="https://studio.example/policy";
    public static String email="feedback@studio.example";
    public static String subject="Flash on Call and SMS Feedback";
    public static String subjectFeedback="Flash on Call and SMS Feedback";


    /**
     * Later calls keep the first value, whatever context they pass.
     */
    public static void init(Context context) {

        if (mSharePref == null){
            mSharePref = PreferenceManager.getDefaultSharedPreferences(context);
        }

    }

    /**
     * Paired with getShowFirstPermission, which returns false until this has stored a value.
     */
    public static void setShowFirstPermission(Context context, Boolean isShown) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isShowFirstPermission",isShown);
        editor.apply();
    }

    public static boolean getMainTurnOn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean("MAIN_TURN_ON", false);
    }

    public static void setMainTurnOn(Context context, boolean turnOn) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("MAIN_TURN_ON", turnOn);
        editor.apply();
    }

    public static boolean getShowFirstPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean("isShowFirstPermission",false);
    }

    /**
     * Defaults to 200 when never set. setProgressFlashOn stores the value without clamping it.
     */
    public static int getProgressFlashOn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt("on",200);
    }

    public static void setProgressFlashOn(Context context, int progress) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("on", progress);
        editor.apply();
    }

    /**
     * Same default of 200, under the separate key "off".
     */
    public static int getProgressFlashOff(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt("off",200);
    }

    public static void setProgressFlashOff(Context context, int progress) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("off", progress);
        editor.apply();
    }
    /**
     * Reads with a default of 1, while increaseCountOpenApp counts up from 0. Before any call and
     * after the first call both give 1. After two calls it gives 2.
     */
    public static int getCountOpenApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt("counts",1);
    }

    public static void increaseCountOpenApp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Read and write happen as two steps, not as one atomic update. apply() updates the
        // in-memory map at once, so back-to-back calls still each add 1. Past Integer.MAX_VALUE
        // the sum wraps to a negative number.
        int count = sp.getInt("counts", 0) + 1;
        editor.putInt("counts", count);
        editor.apply();
    }

    /**
     * The call category is read from key "call" in "data" with default 0.
     */
    public static int getCategoryCall(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt("call", 0);
    }

    public static void setCategoryCall(Context context, int categoryEnum) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("call", categoryEnum);
        editor.apply();
    }




    /**
     * Always stores 999, ignoring any input. That equals the getter's default, so
     * getTimeReloadNative gives 999 whether this ran or not.
     */
    public static void setTimeReloadNative(Context context){
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("reload_ads_time", 999);
        editor.apply();
    }

    public static int getTimeReloadNative(Context context){
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt("reload_ads_time", 999);
    }

    /**
     * False until forceRated runs. No method here sets it back to false.
     */
    public static boolean isRated(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean("rated", false);
    }

    /**
     * apply() writes asynchronously, but isRated sees true right away through the in-memory copy.
     */
    public static void forceRated(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("rated", true);
        editor.apply();
    }
}
