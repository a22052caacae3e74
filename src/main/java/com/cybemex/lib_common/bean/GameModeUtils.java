/*
 * Maps the three difficulty keys to their entries in the game mode config held by the
 * application's main context, and to string resources for display.
 */
package com.cybemex.lib_common.bean;

import androidx.annotation.StringRes;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;

public class GameModeUtils {

    public static String easyKey = "easy";
    public static String normalKey = "normal";
    public static String hardKey = "hard";

    /**
     * Fetches the config on every call. A null or unknown key falls through to null, because
     * equals is called on the constant key.
     */
    public static GameModeConfig.GameMode getGameMode(String key) {
        GameModeConfig modeConfig = MainApplication.get().getMainContext().getGameModeConfig();
        if (easyKey.equals(key)) {
            return modeConfig.easy;
        } else if (normalKey.equals(key)) {
            return modeConfig.normal;
        } else if (hardKey.equals(key)) {
            return modeConfig.hard;
        }
        return null;
    }

    /**
     * Returns 0 wherever no resource is mapped, which includes null and unknown keys.
     */
    @StringRes
    public static int getGameModeTextRes(String key) {
        if (easyKey.equals(key)) {
            return 0;
        } else if (normalKey.equals(key)) {
            return R.string.game_normal;
        } else if (hardKey.equals(key)) {
            return R.string.game_hard;
        }
        return 0;
    }
}
