/*
 * Maps a game key to the Android string resource ids used for its messages, in four variants:
 * plain, master, action and action-master. Only the keys "poker" and "dice_v2" are filled, once,
 * in the static initializer, and each getter reads one of the four maps.
 */
package app.gamemessage;

import android.text.TextUtils;

import com.cybemex.lib_common.R;

import java.util.HashMap;

public class GameMessageResources {

    public static final HashMap<String, Integer> messageIds;
    public static final HashMap<String, Integer> masterMessageIds;
    public static final HashMap<String, Integer> actionMessageIds;
    public static final HashMap<String, Integer> actionMasterMessageIds;

    static {
        messageIds = new HashMap<>();
        messageIds.put("poker", R.string.str_poker_msg);
        messageIds.put("dice_v2", R.string.str_dice_new_msg);

        masterMessageIds = new HashMap<>();
        masterMessageIds.put("poker", R.string.str_poker_msg_master);
        masterMessageIds.put("dice_v2", R.string.str_dice_new_msg_master);

        actionMessageIds = new HashMap<>();
        actionMessageIds.put("poker", R.string.str_poker_action_msg);
        actionMessageIds.put("dice_v2", R.string.str_dice_new_action_msg);

        actionMasterMessageIds = new HashMap<>();
        actionMasterMessageIds.put("poker", R.string.str_poker_action_msg_master);
        actionMasterMessageIds.put("dice_v2", R.string.str_dice_new_action_msg_master);
    }

    /**
     * A null or empty key returns -1 without a lookup, while a non-empty key missing from the map
     * returns null. For example, "" gives -1 but "chess" gives null, so callers must handle both
     * values; the other three getters behave the same way.
     */
    public static Integer getActionMessage(String key) {
        Integer value = -1;
        if (!TextUtils.isEmpty(key)) {
            value = actionMessageIds.get(key);
        }
        return value;
    }

    public static Integer getActionMasterMessage(String key) {
        Integer value = -1;
        if (!TextUtils.isEmpty(key)) {
            value = actionMasterMessageIds.get(key);
        }
        return value;
    }

    public static Integer getMessage(String key) {
        Integer value = -1;
        if (!TextUtils.isEmpty(key)) {
            value = messageIds.get(key);
        }
        return value;
    }

    public static Integer getMasterMessage(String key) {
        Integer value = -1;
        if (!TextUtils.isEmpty(key)) {
            value = masterMessageIds.get(key);
        }
        return value;
    }
}
