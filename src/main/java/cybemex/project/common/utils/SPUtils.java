package cybemex.project.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the "sp_utils" preferences.
 */
public class SPUtils {

    public static final String PREFS = "sp_utils";
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return toolkit.ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
