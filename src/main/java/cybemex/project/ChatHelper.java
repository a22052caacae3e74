package cybemex.project;

import android.content.Context;

import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.model.FriendItem;

import java.util.List;

/**
 * The chat entry points under the names the share, invite and room screens call: they hand on to
 * GlobalConversationHelper. An invite carries the room's type, the share title, the room id and
 * its password.
 */
public final class ChatHelper {

    private ChatHelper() {
    }

    /** Shares the room into the family's conversation (family id and its chat id last). */
    public static void sendRoomInvite(String type, String title, String roomId, String password, String familyId, String familyChatId) {
        GlobalConversationHelper.sendRoomMessage(type, title, roomId, password, familyId, familyChatId);
    }

    public static void sendFamilyInvite(String type, String title, String roomId, String password, String familyId, String familyChatId) {
        sendRoomInvite(type, title, roomId, password, familyId, familyChatId);
    }

    public static void shareRoomToFamily(String type, String title, String roomId, String password, String familyId, String familyChatId) {
        sendRoomInvite(type, title, roomId, password, familyId, familyChatId);
    }

    /** Sends the room invite to each chosen friend. */
    public static void sendRoomInvite(String type, String title, String roomId, String password, List<FriendItem> friends) {
        GlobalConversationHelper.sendFriendsMessage(type, title, roomId, password, friends);
    }

    public static void inviteToRoom(String type, String title, String roomId, String password, List<FriendItem> friends) {
        sendRoomInvite(type, title, roomId, password, friends);
    }

    /** The same invite from a mini-game room; the invite names the room, not the game. */
    public static void sendInvite(String type, String title, String roomId, String password, List<FriendItem> friends, String gameType) {
        sendRoomInvite(type, title, roomId, password, friends);
    }

    public static void inviteFriends(String type, String title, String roomId, String password, List<FriendItem> friends, String gameType) {
        sendRoomInvite(type, title, roomId, password, friends);
    }

    /** Opens the private chat with the user (who, then oneself: id, name, sex, avatar). */
    public static void startPrivateChat(Context context, String title, String userId, String userName, int userSex, String userHead,
                                        String selfId, String selfName, int selfSex, String selfHead) {
        GlobalConversationHelper.launchConversation(context, title, userId, userName, userSex, userHead, selfId, selfName, selfSex, selfHead);
    }

    public static void inviteToMiniGame(Context context, String title, String userId, String userName, int userSex, String userHead,
                                        String selfId, String selfName, int selfSex, String selfHead) {
        startPrivateChat(context, title, userId, userName, userSex, userHead, selfId, selfName, selfSex, selfHead);
    }

    /** Opens the feedback conversation of this session ("default", "game", "rank"). */
    public static void openFeedback(Context context, String sessionId) {
        GlobalConversationHelper.startFeedbackConversation(context, sessionId);
    }
}
