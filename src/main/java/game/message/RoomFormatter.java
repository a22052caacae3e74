package game.message;

import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

/**
 * Texts shown for game rooms in lists: the room's name from its werewolf level and its state from
 * its start time.
 */
public class RoomFormatter {

    /**
     * The simple levels (simple, simple_6 ... simple_10, pre_simple...) are the beginner rooms,
     * normal and normal_guard the standard rooms, high_king the advanced room. Any other level is
     * shown as it is.
     */
    public static String roomNameForLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            return "";
        }
        if (level.startsWith("simple") || level.startsWith("pre_simple")) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_level_simple);
        }
        if (level.startsWith("normal")) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_level_normal);
        }
        if (level.startsWith("high")) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_level_high);
        }
        return level;
    }

    /**
     * A start time of 0 or less means the game has not started yet; otherwise the room is in game
     * for the minutes since the start (a time in milliseconds since the epoch).
     */
    public static String formatStartTime(long startTime) {
        if (startTime <= 0) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_state_waiting);
        }
        long minutes = Math.max(0, (System.currentTimeMillis() - startTime) / 60000L);
        return OnlineStatusFormatter.getFormattedString(R.string.str_room_state_playing, minutes);
    }
}
