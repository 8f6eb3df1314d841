/*
 * Chooses and applies the app language. The supported codes come from getLanguageApp.
 * getPreLanguage returns the saved "KEY_LANGUAGE" from "MY_PRE", falling back to the device
 * language when it is supported and to "" otherwise. setLocale applies the result: "" keeps the
 * current default locale, and any other code goes through changeLang, which maps it to a Locale
 * and updates the context's resource configuration. Activities call setLocale in onCreate before
 * inflating their layouts.
 */
package com.vt07.flashlight.flashalert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemUtil {
    private static Locale myLocale;

    public SystemUtil() {
    }

    /**
     * An empty code returns with nothing changed. Codes with "-r" use Android's resource-qualifier
     * form, and any unknown code falls to English: "pt-rBR" becomes Locale("pt", "BR"), while "it"
     * becomes ENGLISH.
     */
    private static void changeLang(String lang, Context context) {
        if (lang.equalsIgnoreCase("")) {
            return;
        }
        Locale locale;
        switch (lang) {
            case "zh-rCN":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh-rTW":
                locale = Locale.TAIWAN;
                break;
            case "ar":
                locale = new Locale("ar");
                break;
            case "hi":
                locale = new Locale("hi");
                break;
            case "pt":
                locale = new Locale("pt");
                break;
            case "pt-rBR":
                locale = new Locale("pt", "BR");
                break;
            case "es":
                locale = new Locale("es");
                break;
            case "bn":
                locale = new Locale("bn");
                break;
            case "ru":
                locale = new Locale("ru");
                break;
            case "de":
                locale = Locale.GERMAN;
                break;
            case "ja":
                locale = Locale.JAPANESE;
                break;
            case "fr":
                locale = Locale.FRENCH;
                break;
            case "tr":
                locale = new Locale("tr");
                break;
            case "ko":
                locale = Locale.KOREAN;
                break;
            case "id":
                locale = new Locale("id");
                break;
            case "en":
            default:
                locale = Locale.ENGLISH;
                break;
        }

        // This changes both the JVM default locale and this context's resources, so later
        // getString calls on the context use the new language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * A new list is built on each call. Chinese appears only as "zh-rCN" and "zh-rTW", so a device
     * language of "zh" is never matched by contains.
     */
    public static List<String> getLanguageApp() {
        List<String> arr = new ArrayList();
        arr.add("en");
        arr.add("zh-rCN");
        arr.add("zh-rTW");
        arr.add("hi");
        arr.add("pt");
        arr.add("pt-rBR");
        arr.add("es");
        arr.add("fr");
        arr.add("ar");
        arr.add("bn");
        arr.add("ru");
        arr.add("de");
        arr.add("ja");
        arr.add("tr");
        arr.add("ko");
        arr.add("id");
        return arr;
    }

    @SuppressLint({"ObsoleteSdkInt"})
    public static String getPreLanguage(Context ctx) {
        SharedPreferences pre = ctx.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);
        Locale.getDefault().getDisplayLanguage();
        String language;
        // On API 24 and later the first entry of the locale list is used; earlier versions have
        // only a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
        }

        // A saved choice always wins. Without one, a device set to "fr" gives "fr", while a device
        // set to "it" or "zh" gives "".
        if (!getLanguageApp().contains(language)) {
            return pre.getString("KEY_LANGUAGE", "");
        } else {
            return pre.getString("KEY_LANGUAGE", language);
        }
    }

    public static void saveLocale(Context context, String lang) {
        setPreLanguage(context, lang);
    }

    public static void setLocale(Context context) {
        String lang = getPreLanguage(context);
        if (lang.isEmpty()) {
            // An empty language reapplies the current default locale to the resources.
            Configuration config = new Configuration();
            Locale locale = Locale.getDefault();
            Locale.setDefault(locale);
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        } else {
            changeLang(lang, context);
        }

    }

    public static void setPreLanguage(Context ctx, String lang) {
        SharedPreferences pre = ctx.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the new value is visible at once to
        // getPreLanguage reading the same file.
        pre.edit().putString("KEY_LANGUAGE", lang).apply();
    }
}
