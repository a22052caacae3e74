package cn.sytarex.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences kept per user: each user id has a preferences file of its own, so one user's
 * values never show for another, and clearing one user leaves the others alone.
 */
public class UserPreferenceUtils {

    private static SharedPreferences prefs(String userId, Context context) {
        return context.getSharedPreferences("user_pref_" + userId, Context.MODE_PRIVATE);
    }

    public static long getLong(String userId, Context context, String key) {
        return prefs(userId, context).getLong(key, 0L);
    }

    public static void putLong(String userId, Context context, String key, long value) {
        prefs(userId, context).edit().putLong(key, value).apply();
    }

    public static void clear(String userId, Context context) {
        prefs(userId, context).edit().clear().apply();
    }
}
