package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybemex.lib_common.MainApplication;

/**
 * Whether the werewolf room's one-time tips (start, prepare) are still to be shown; kept in the
 * app's preferences, so a tip once shown stays hidden.
 */
public class TipsConfig {

    private static final String PREFS = "werewolf_tips";
    private static final String START_SHOWN = "start_tips_shown";
    private static final String PREPARE_SHOWN = "prepare_tips_shown";

    private static SharedPreferences prefs() {
        return MainApplication.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isStartTipsEnabled() {
        return !prefs().getBoolean(START_SHOWN, false);
    }

    public static void setStartTipsShown(boolean shown) {
        prefs().edit().putBoolean(START_SHOWN, shown).apply();
    }

    public static boolean shouldShowPrepareTips() {
        return !prefs().getBoolean(PREPARE_SHOWN, false);
    }

    public static void setPrepareTipsShown(boolean shown) {
        prefs().edit().putBoolean(PREPARE_SHOWN, shown).apply();
    }
}
