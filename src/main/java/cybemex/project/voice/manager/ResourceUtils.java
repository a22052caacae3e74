/*
 * Looks up string resource IDs for mini-game messages in four fixed tables: result or action text,
 * each in a plain and a master form. Only the keys "poker" and "dice_v2" are stored, once, when
 * the class loads.
 */
package cybemex.project.voice.manager;

import android.text.TextUtils;

import com.R;

import java.util.HashMap;

public class ResourceUtils {

    private static final HashMap<String, Integer> smallGameResultMsg = new HashMap<>();
    private static final HashMap<String, Integer> smallGameResultMasterMsg = new HashMap<>();
    private static final HashMap<String, Integer> smallGameActionMsg = new HashMap<>();
    private static final HashMap<String, Integer> smallGameActionMasterMsg = new HashMap<>();

    static {
        smallGameResultMsg.put("poker", com.R.string.str_poker_msg);
        smallGameResultMsg.put("dice_v2", R.string.str_dice_new_msg);

        smallGameResultMasterMsg.put("poker", R.string.str_poker_msg_master);
        smallGameResultMasterMsg.put("dice_v2", R.string.str_dice_new_msg_master);

        smallGameActionMsg.put("poker", R.string.str_poker_action_msg);
        smallGameActionMsg.put("dice_v2", R.string.str_dice_new_action_msg);

        smallGameActionMasterMsg.put("poker", R.string.str_poker_action_msg_master);
        smallGameActionMasterMsg.put("dice_v2", R.string.str_dice_new_action_msg_master);
    }

    /**
     * Three outcomes: a resource ID for "poker" or "dice_v2", null for any other non-empty key
     * since HashMap.get finds nothing, and -1 for a null or empty key; the other three getters
     * follow the same rule, so callers must check both null and -1.
     */
    public static Integer getSmallGameActionDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameActionMsg.get(key);
        } else {
            return -1;
        }
    }

    public static Integer getSmallGameActionMasterDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameActionMasterMsg.get(key);
        } else {
            return -1;
        }
    }

    public static Integer getSmallGameResultDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameResultMsg.get(key);
        } else {
            return -1;
        }
    }

    public static Integer getSmallGameResultMasterDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameResultMasterMsg.get(key);
        } else {
            return -1;
        }
    }
}
