package app.util4;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's named SharedPreferences files: each call names the file, then the key.
 * Missing keys give the default passed in, or "" and 0 where none is passed.
 */
public class PreferenceStore {

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, Context context, String key) {
        return prefs(name, context).getString(key, "");
    }

    public static String getString(String name, Context context, String key, String defValue) {
        return prefs(name, context).getString(key, defValue);
    }

    public static void putString(String name, Context context, String key, String value) {
        prefs(name, context).edit().putString(key, value).apply();
    }

    public static void put(String name, Context context, String key, String value) {
        putString(name, context, key, value);
    }

    public static int getInt(String name, Context context, String key) {
        return getInt(name, context, key, 0);
    }

    public static int getInt(String name, Context context, String key, int defValue) {
        return prefs(name, context).getInt(key, defValue);
    }

    public static void putInt(String name, Context context, String key, int value) {
        prefs(name, context).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, Context context, String key, long defValue) {
        return prefs(name, context).getLong(key, defValue);
    }

    public static void putLong(String name, Context context, String key, long value) {
        prefs(name, context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String name, Context context, String key, boolean defValue) {
        return prefs(name, context).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, Context context, String key, boolean value) {
        prefs(name, context).edit().putBoolean(key, value).apply();
    }

    /** A flag is a boolean value under its key. */
    public static boolean getFlag(String name, Context context, String key, boolean defValue) {
        return getBoolean(name, context, key, defValue);
    }

    public static void setFlag(String name, Context context, String key, boolean value) {
        putBoolean(name, context, key, value);
    }
}
