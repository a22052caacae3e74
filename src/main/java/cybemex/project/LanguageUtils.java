package cybemex.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garteria.LanguageHelper;

/**
 * The language the user chose (kept in the "language_utils" preferences, with a temporary
 * override on top), a few user settings kept beside it, and text read from input fields.
 */
public class LanguageUtils {

    public static final String PREFS = "language_utils";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEV_MODE = "dev_mode";
    private static final String KEY_ANNOUNCE_NO_POP = "announce_no_pop";

    private static String languageOverride = "";
    private static String requestUrl = "";

    private static SharedPreferences prefs() {
        Context context = toolkit.ContextHolder.getContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ----------------------------------------------------------------- language

    /** The override when one is set, else the chosen language, else the device's. */
    public static String getLanguage() {
        if (!TextUtils.isEmpty(languageOverride)) {
            return languageOverride;
        }
        String saved = prefs().getString(KEY_LANGUAGE, "");
        return TextUtils.isEmpty(saved) ? LanguageHelper.getLanguage() : saved;
    }

    public static String getCurrentLanguage() {
        return getLanguage();
    }

    public static void setLanguage(String language) {
        prefs().edit().putString(KEY_LANGUAGE, language).apply();
    }

    /** A language used instead of the chosen one until cleared with "". */
    public static void setLanguageOverride(String language) {
        languageOverride = language == null ? "" : language;
    }

    public static boolean isTraditionalChinese() {
        String language = getLanguage();
        return "zh-TW".equals(language) || "zh-HK".equals(language) || "zh-Hant".equals(language);
    }

    public static boolean isSimplifiedChinese() {
        String language = getLanguage();
        return "zh-CN".equals(language) || "zh".equals(language) || "zh-Hans".equals(language);
    }

    // ----------------------------------------------------------------- settings

    public static boolean isDevModeEnabled() {
        return prefs().getBoolean(KEY_DEV_MODE, false);
    }

    public static void setDevModeEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_DEV_MODE, enabled).apply();
    }

    /** The backend address chosen on the developer screen for this run. */
    public static void setRequestUrl(String url) {
        requestUrl = url == null ? "" : url;
    }

    /** The announcement's "don't show again" box is offered. */
    public static boolean supportsNoPopAnnounce() {
        return true;
    }

    /** Flips the announcement's "don't show again" choice. */
    public static void toggleAnnounceNoPop() {
        SharedPreferences prefs = prefs();
        prefs.edit().putBoolean(KEY_ANNOUNCE_NO_POP, !prefs.getBoolean(KEY_ANNOUNCE_NO_POP, false)).apply();
    }

    /** A tourist (not registered) has a numeric user id. */
    public static boolean isTourist(String userId) {
        try {
            Long.parseLong(userId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ----------------------------------------------------------------- input text

    /** The text of an input as a String; "" for none. */
    public static String toSafeString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String toStringSafe(CharSequence text) {
        return toSafeString(text);
    }

    public static String textOf(CharSequence text) {
        return toSafeString(text);
    }

    public static String getTrimmedText(CharSequence text) {
        return toSafeString(text).trim();
    }
}
