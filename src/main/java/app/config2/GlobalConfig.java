package app.config2;

import android.content.Context;

/**
 * App-wide switches the user sets, kept in the "global_config" preferences.
 */
public class GlobalConfig {

    public static final String PREFS = "global_config";
    private static final String KEY_GROUP_NOTICE = "group_notice_enabled";

    /** Whether family group messages notify; on until the user turns it off. */
    public static boolean isGroupNoticeEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GROUP_NOTICE, true);
    }

    public static void setGroupNoticeEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GROUP_NOTICE, enabled).apply();
    }
}
