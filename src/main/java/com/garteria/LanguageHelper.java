package com.garteria;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language in use: what applyLanguage last set, else the device's (Chinese as "zh-CN"
 * or "zh-TW"; Indonesian as "in").
 */
public class LanguageHelper {

    private static String sLanguage;

    public static void applyLanguage(String language) {
        sLanguage = language;
    }

    public static String getLanguage() {
        if (!TextUtils.isEmpty(sLanguage)) {
            return sLanguage;
        }
        return systemLanguage(Locale.getDefault());
    }

    public static String getCurrentLanguage() {
        return getLanguage();
    }

    public static boolean isSimplifiedChinese() {
        String language = getLanguage();
        return "zh-CN".equals(language) || "zh".equals(language);
    }

    static String systemLanguage(Locale locale) {
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript())
                    || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? "zh-TW" : "zh-CN";
        }
        if ("id".equals(language)) {
            return "in";
        }
        return language;
    }
}
