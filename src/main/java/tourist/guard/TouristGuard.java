/*
 * Guards social actions with static checks built on two tests: whether the current user is a
 * tourist according to GlobalUserState, and whether the target id is numeric. When a check blocks
 * the action, it posts an error toast with a localized message through UiThread2 and returns true,
 * so callers should stop when they get true. Most of the checks that take a user id block every
 * combination except a non-tourist acting on a non-numeric id.
 */
package tourist.guard;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_datasource.GlobalUserState;

import app.LogicUtils;
import app.toolkit.UiThread2;

/**
 * 游客模式帮助类
 * 各 check 方法在操作受限时 toast 提示并返回 true
 */

public class TouristGuard {

    // 是否是游客
    public static boolean isTouristUser() {
        return GlobalUserState.getGlobalState().isTourist();
    }

    // 是否是好友
    public static boolean isFriend(String id) {
        // Only tests whether the id is numeric via LogicUtils.isNumeric; it never looks up any
        // friend relationship.
        return LogicUtils.isNumeric(id);
    }

    /**
     * Three of the four tourist/numeric combinations return true, each with its own message: a
     * tourist with a non-numeric id, a non-tourist with a numeric id, and a tourist with a numeric
     * id. Only a non-tourist acting on a non-numeric id passes.
     */
    public static boolean checkFriendAllowed(String userId) {
        if (isTouristUser() && !isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_friend)));
            return true;
        } else if (!isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_friend_2)));
            return true;
        } else if (isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_friend_3)));
            return true;
        }
        return false;
    }

    /**
     * Same decision table as checkFriendAllowed, but all three blocked cases show the same block
     * message.
     */
    public static boolean checkBlockAllowed(String userId) {
        if (isTouristUser() && !isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_block)));
            return true;
        } else if (!isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_block)));
            return true;
        } else if (isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_block)));
            return true;
        }
        return false;
    }


    /**
     * Depends only on tourist status: tourists are refused and everyone else passes.
     */
    public static boolean checkFamilyApplyAllowed() {
        if (isTouristUser()) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_family_apply)));
            return true;
        }
        return false;
    }

    public static boolean checkProfileAllowed(String userId) {

        // A tourist acting on a non-numeric id falls through to false with no toast. Numeric ids
        // are refused whether or not the caller is a tourist.
        if (isTouristUser() && !isFriend(userId)) {

        } else if (!isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_profile)));
            return true;
        } else if (isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_profile)));
            return true;
        }
        return false;
    }

    /**
     * Blocks the same three cases as checkFriendAllowed. A tourist with a non-numeric id gets the
     * second report message, and the two numeric cases share the first.
     */
    public static boolean checkReportAllowed(String userId) {
        if (isTouristUser() && !isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_report_2)));
            return true;
        } else if (!isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_report)));
            return true;
        } else if (isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_report)));
            return true;
        }
        return false;
    }

    /**
     * Each of the three blocked combinations has its own gift message; a non-tourist with a
     * non-numeric id is allowed.
     */
    public static boolean checkSendGiftAllowed(String userId) {
        if (isTouristUser() && !isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_send_gift)));
            return true;
        } else if (!isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_send_gift_2)));
            return true;
        } else if (isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_send_gift_3)));
            return true;
        }
        return false;
    }

    /**
     * Blocks the same three combinations with one shared message.
     */
    public static boolean checkSendMessageAllowed(String userId) {
        if (isTouristUser() && !isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_send_message)));
            return true;
        } else if (!isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_send_message)));
            return true;
        } else if (isTouristUser() && isFriend(userId)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_send_message)));
            return true;
        }
        return false;
    }

}
