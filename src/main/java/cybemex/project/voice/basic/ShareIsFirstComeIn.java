package cybemex.project.voice.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user enters a voice room for the first time (kept in preferences): the room's view
 * marks it when it is built.
 */
public class ShareIsFirstComeIn {

    private static final String NAME = "voice_first_come_in";
    private static final String KEY = "first";

    public static boolean build(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        boolean first = preferences.getBoolean(KEY, true);
        if (first) {
            preferences.edit().putBoolean(KEY, false).apply();
        }
        return first;
    }
}
