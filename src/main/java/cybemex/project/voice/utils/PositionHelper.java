/*
 * Answers seat and role questions for the current user or for a given user. Checks on the current
 * user read the seat from PersonalDataHolder, and when no personal data exists they answer false,
 * except isIllegalPosition, which answers true. Position 0 is the master seat and -1 means gave
 * up. Negative positions are illegal, 1 through the max chair number are players, and 0 through
 * the max chair number are up seat. Checks by user id look the user up in
 * LantaRenDataSourceManager, and isGuest and isAdmin then fall back to ChatManager's ChatService.
 */
package cybemex.project.voice.utils;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import app.room2.ChatManager;
import app.room2.ChatService;

public final class PositionHelper {

    /**
     * True only when personal data exists and its seat is 0.
     */
    public static boolean isMaster() {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data == null) {
            return false;
        }
        return data.getSelfPosition() == 0;
    }

    public static boolean isMaster(int targetPosition) {
        return 0 == targetPosition;
    }

    public static boolean isSelfPosition(int targetPosition) {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data == null) {
            return false;
        }
        return data.getSelfPosition() == targetPosition;
    }

    /**
     * Missing personal data counts as illegal, the opposite default from the other current-user
     * checks.
     */
    public static boolean isIllegalPosition() {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data == null) {
            return true;
        }
        return data.getSelfPosition() < 0;
    }

    public static boolean isGiveUpPosition(int targetPosition) {
        // -1 lies in the negative range, so a gave-up position also passes isIllegalPosition(int).
        return -1 == targetPosition;
    }

    public static boolean isIllegalPosition(int targetPosition) {
        return targetPosition < 0;
    }


    /**
     * Players hold seats 1 through LantaRenConfig.getMaxChairNumber() inclusive, so seat 0 is left
     * out, unlike isUpSeat; for example, with a maximum of 8, seat 8 is a player and seat 9 is
     * not.
     */
    public static boolean isPlayer() {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data == null) {
            return false;
        }
        int position = data.getSelfPosition();
        return position <= LantaRenConfig.getMaxChairNumber() && position > 0;
    }

    public static boolean isPlayer(int position) {
        return position <= LantaRenConfig.getMaxChairNumber() && position > 0;
    }

    public static boolean isUpSeat() {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data == null) {
            return false;
        }
        int position = data.getSelfPosition();
        // Same range as isPlayer plus seat 0.
        return position <= LantaRenConfig.getMaxChairNumber() && position >= 0;
    }

    public static boolean isUpSeat(int position) {
        return position <= LantaRenConfig.getMaxChairNumber() && position >= 0;
    }

    public static boolean isRoomOwner(String userId) {
        String roomOwnerId = LantaRenConfig.getRoomOwnerId();
        // TextUtils.equals treats two nulls as equal, so a null id matches when the config holds
        // no owner id.
        return TextUtils.equals(roomOwnerId, userId);
    }

    /**
     * A deed owner is the room owner while LantaRenConfig also reports the room as purchased.
     */
    public static boolean isDeedOwner(String userId) {
        return isRoomOwner(userId) && LantaRenConfig.isIsPurchased();
    }

    public static boolean isUpSeat(String userId) {
        // A user who is not found, or whose record has an empty id, is not up seat; otherwise the
        // answer comes from their position.
        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
        if (userItem == null || TextUtils.isEmpty(userItem.id)) {
            return false;
        }
        return isUpSeat(userItem.position);
    }

    public static boolean inRoom(String userId) {
        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
        if (userItem == null || TextUtils.isEmpty(userItem.id)) {
            return false;
        }
        return true;
    }

    public static boolean isSelf(String userId) {
        // A tourist id never counts as self, even when it equals the stored user id.
        if (Utils.checkUserIdIsTourist(userId)) {
            return false;
        }
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId);
    }

    /**
     * As isSelf, without its tourist check: the id is the stored global user id.
     */
    public static boolean isSelfNoCheck(String userId) {
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId);
    }

    public static boolean isSinger() {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            return data.isSing();
        }
        return false;
    }

    public static boolean canSing() {
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            return data.isCanSing();
        }
        return false;
    }

    /**
     * Guest means audio_role 1 or higher. The room data source is asked first, and only a guest
     * result there is final. Otherwise the ChatService record decides, and a missing service or
     * user gives false.
     */
    public static boolean isGuest() {
        boolean is_guest = false;
        EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        if (item != null) {
            is_guest = item.audio_role >= 1;
            if (is_guest) return is_guest;
        }

        ChatService chatService = ChatManager.instance.getChatService();
        if (chatService == null) {
            return false;
        }
        EnterRoomResult.EnterRoomUserItem chatUser = chatService.findUserById(GlobalUserState.getGlobalState().getUserId());
        if (chatUser == null) {
            return false;
        } else {
            is_guest = chatUser.audio_role >= 1;
            return is_guest;
        }
    }

    /**
     * Same two-source lookup as isGuest with a threshold of 2; for example, audio_role 1 is a
     * guest but not an admin.
     */
    public static boolean isAdmin() {
        boolean is_admin = false;
        EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        if (item != null) {
            is_admin = item.audio_role >= 2;
            if (is_admin) return is_admin;
        }

        ChatService chatService = ChatManager.instance.getChatService();
        if (chatService == null) {
            return false;
        }
        EnterRoomResult.EnterRoomUserItem chatUser = chatService.findUserById(GlobalUserState.getGlobalState().getUserId());
        if (chatUser == null) {
            return false;
        } else {
            is_admin = chatUser.audio_role >= 2;
            return is_admin;
        }
    }
}
