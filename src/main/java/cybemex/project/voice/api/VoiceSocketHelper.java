/*
 * Sends room, seat, PK and spy-game commands over the app's socket engine. Most static methods put
 * their arguments into a JSONObject under fixed keys. They hand it, with a message type string, to
 * INSTANCE.nativeRequestMessage, which forwards both to the socket engine held by MainApplication.
 * Success and error callbacks are passed through when a method takes them, and are null otherwise.
 * The right-changing methods read the room's update mask from LantaRenConfig, flip one bit and
 * send the whole mask back. The enum holds no state of its own; its single constant only carries
 * the two instance methods.
 */
package cybemex.project.voice.api;

import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.List;

import app.room2.ChatManager;
import app.room2.LantaRenController3;
import app.socket3.SocketCallback;
import app.util4.JsonUtils;
import cybemex.project.MainApplication;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-constant enum gives a single shared instance, and every static helper below routes its
 * request through INSTANCE rather than building its own sender.
 */
public enum VoiceSocketHelper {
    INSTANCE;

    /**
     * The child type is sent as given, with no check on its value.
     */
    public static void changeToWhisperMode(String childType, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("child_type", childType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("transfer_to_anonymous", data, successCallback, errorCallback);
    }

    public static void changeAnonymousRole(String name, String role, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("name", name);
            data.put("role", role);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_role", data, successCallback, errorCallback);
    }

    public static void updateMiniModeStatus(String state, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("state", state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("mini_mode", data, successCallback, errorCallback);
    }

    /**
     * The int is sent as the enable value; no range is enforced here, so any int reaches the
     * server.
     */
    public static void setRedPacketLimitation(int enable) {
        JSONObject data = new JSONObject();
        try {
            data.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("enable_red_packet", data);
    }

    /**
     * Each uid goes into a JSON array in list order, and duplicates are kept. An empty list sends
     * an empty uids array rather than skipping the request.
     */
    public static void sendAddTrustUser(List<String> trustUsers) {
        JSONObject data = new JSONObject();
        try {
            JSONArray uids = new JSONArray();
            for (String user : trustUsers) {
                uids.put(user);
            }
            data.put("uids", uids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("add_trust", data);
    }

    public static void sendRemoveTrustUser(String uid) {
        JSONObject data = new JSONObject();
        try {
            data.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("remove_trust", data);
    }

    /**
     * The update value is a bit mask of room rights, and each canChange method flips one bit of
     * it. The mask is read from the locally held LantaRenConfig right and sent whole, so other
     * bits go out as they stand locally. For example, with update 0x9 (bits 1 and 8 set),
     * canChangeBgAndCover(true) sends 0x9 & ~0x8 = 0x1.
     */
    public static void canChangeTheme(boolean canChange) {
        // a set bit forbids the change
        long update = LantaRenConfig.getRight().update;
        if (!canChange) {
            update |= 1L;
        } else {
            update &= ~1L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * Bit 0x8, set when the change is forbidden. For example, with update 0x1,
     * canChangeBgAndCover(false) sends 0x1 | 0x8 = 0x9.
     */
    public static void canChangeBgAndCover(boolean canChange) {
        long update = LantaRenConfig.getRight().update;
        if (!canChange) {
            update |= 8L;
        } else {
            update &= ~8L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * Bit 0x4 follows the same rule: a set bit forbids the change. With update 0x9,
     * canChangePSW(false) sends 0xD, and canChangePSW(true) sends 0x9 unchanged, since the bit was
     * already clear.
     */
    public static void canChangePSW(boolean canChange) {
        long update = LantaRenConfig.getRight().update;
        if (!canChange) {
            update |= 4L;
        } else {
            update &= ~4L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * Bit 0x20, set when the change is forbidden. With update 0x0, canChangeFunctionSwitch(false)
     * sends 0x20.
     */
    public static void canChangeFunctionSwitch(boolean canChange) {
        long update = LantaRenConfig.getRight().update;
        if (!canChange) {
            update |= 0x20L;
        } else {
            update &= ~0x20L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * Bit 0x10, set when the change is forbidden. With update 0x30, canChangeSeatCount(true) sends
     * 0x30 & ~0x10 = 0x20.
     */
    public static void canChangeSeatCount(boolean canChange) {
        long update = LantaRenConfig.getRight().update;
        if (!canChange) {
            update |= 0x10L;
        } else {
            update &= ~0x10L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * The polarity here is the reverse of the canChange methods above: true sets bit 0x100 instead
     * of clearing it. With update 0x1, sendOnlyTrustBeMaster(true) sends 0x101.
     */
    public static void sendOnlyTrustBeMaster(boolean canChange) {
        long update = LantaRenConfig.getRight().update;
        if (canChange) {
            update |= 0x100L;
        } else {
            update &= ~0x100L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * Bit 0x200 also uses the reversed polarity: true sets it. With update 0x201,
     * sendTrustCanUseAllFunction(false) sends 0x1.
     */
    public static void sendTrustCanUseAllFunction(boolean canChange) {
        long update = LantaRenConfig.getRight().update;
        if (canChange) {
            update |= 0x200L;
        } else {
            update &= ~0x200L;
        }
        sendCanChange("change_update_right", update);
    }

    /**
     * The mask goes out as a JSON long under the given message type. The local LantaRenConfig
     * right is not updated here, so a later canChange call reads whatever value is held locally at
     * that time.
     */
    public static void sendCanChange(String type, long update) {
        JSONObject data = new JSONObject();
        try {
            data.put("update", update);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(type, data);
    }


    /**
     * The short form passes null callbacks, so the caller gets no reply handling.
     */
    public static void updateRightDetail(String type, int detail) {
        updateRightDetail(type, detail, null, null);
    }

    /**
     * The right type and its detail value travel together in one update_right_detail message. The
     * type string is sent as is.
     */
    public static void updateRightDetail(String type, int detail, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_right_detail", data, successCallback, errorCallback);
    }


    public static void updateBackground(String url) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_background", data);
    }

    /**
     * An empty JSONObject is sent instead of null, so the engine always gets a data object.
     */
    public static void purchaseRoom() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("purchase_room", data);
    }

    /**
     * The limitation value goes out with no sub_upseat_limit key. Compare setUpSeatApply, which
     * uses the same message type.
     */
    public static void setUpseatLimiation(int limitation) {
        JSONObject data = new JSONObject();
        try {
            data.put("limitation", limitation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_upseat_limitation", data);
    }

    /**
     * Same message type as setUpseatLimiation, but with fixed values: limitation 2 plus a
     * sub_upseat_limit of 1. A caller that needs other values must use setUpseatLimiation, which
     * cannot send the sub key.
     */
    public static void setUpSeatApply() {
        JSONObject data = new JSONObject();
        try {
            data.put("limitation", 2);
            data.put("sub_upseat_limit", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_upseat_limitation", data);
    }

    /**
     * The int status is sent under the key audio_role, paired with the target's user_id.
     */
    public static void setUserStatus(String switchUid, int status, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", switchUid);
            data.put("audio_role", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_role", data, successCallback, errorCallback);
    }

    public static void changeSeatNumber(int count) {
        JSONObject data = new JSONObject();
        try {
            data.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_active_count", data);
    }

    public static void handleOverCreator(String nextCreator) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", nextCreator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_creator", data);
    }

    /**
     * The boolean goes under the camel-case key isMute, unlike the snake-case keys used elsewhere.
     */
    public static void sendSilence(boolean silence) {
        JSONObject data = new JSONObject();
        try {
            data.put("isMute", silence);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("mute_mic_speaker", data);
    }

    public static void sendEndSpeech() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("end_speech", data);
    }

    public static void applyTakeAway(String uid, boolean result, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", uid);
            data.put("accept", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("take_away_result", data, successCallback, errorCallback);
    }

    /**
     * Two identifiers go out: the voted-for user as a string under user_id, and the caller's own
     * id as a long under uid.
     */
    public static void sendPkVote(String userId, long myUid) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userId);
            data.put("uid", myUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("pk_vote_v2", data);
    }

    /**
     * The sub-command travels inside the data as type, while the message type stays the generic
     * game_message.
     */
    public static void requestSmallGameList() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", "get_sig_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("game_message", data);
    }

    /**
     * The int argument is sent under the key micVolume.
     */
    public static void sendGmeStateToServer(int status) {
        JSONObject data = new JSONObject();
        try {
            data.put("micVolume", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("current_gme_state", data);
    }

    public static void requestTakeAway(String uid, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_take_away", data, successCallback, errorCallback);
    }

    public static void secretLove(String loveUid, SocketCallback successCallback, SocketCallback errorCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", loveUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("secret_love", data, successCallback, errorCallback);
    }

    /**
     * No socket message is built here. The seat's current user id is looked up by position and
     * handed to the room controller's updateSeatUserInfo. When ChatManager has no controller, the
     * call does nothing.
     */
    public static void sendDatingLike(int position) {
        LantaRenController3 lantaRenController = ChatManager.instance.getLantaRenController();
        if (lantaRenController != null) {
            lantaRenController.updateSeatUserInfo(position, LantaRenDataSourceManager.getInstance().findUserByPosition(position).id);
        }
    }

    public static void sendTopicComment(boolean like) {
        JSONObject data = new JSONObject();
        try {
            data.put("approve", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("comment", data);
    }

    public static void requestFreeMode(int position) {
        JSONObject data = new JSONObject();
        try {
            data.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_free_mode", data);
    }

    public static void acceptFreeMode() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("accept_free_mode", data);
    }

    public static void rejectFreeMode() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("reject_free_mode", data);
    }

    /**
     * Data is passed as null, not an empty object, so this is the one request here that sends no
     * JSON body.
     */
    public static void sendSpyGameStart(SocketCallback successCallback, SocketCallback errorCallback) {
        INSTANCE.nativeRequestMessage("start", null, successCallback, errorCallback);
    }

    public static void sendSpyGamePrepare() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("prepare", data);
    }

    public static void sendSpyGameUnPrepare() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("unprepare", data);
    }

    public static void sendSpyGameVote(int position) {
        JSONObject data = new JSONObject();
        try {
            data.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("vote", data);
    }

    /**
     * A null PKInfo sends nothing.
     */
    public static void sendStartPK(PKInfo startPk) {
        if (startPk != null) {
            try {
                // The PKInfo is turned into a JSON string by JsonUtils.toJson2 and parsed back, so
                // the field names come from that serializer. If parsing throws, the exception is
                // printed and no start_pk_v2 message is sent.
                JSONObject data = new JSONObject(JsonUtils.toJson2(startPk));
                INSTANCE.nativeRequestMessage("start_pk_v2", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public static void sendStopPK() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("stop_pk_v2", data);
    }

    /**
     * Shares the uc_get_words message type with sendSpyGetCustomWords; only the type value in the
     * data, system or custom, tells them apart.
     */
    public static void sendSpyGetSystemWords() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", "system");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_get_words", data);
    }

    public static void sendSpyGetCustomWords() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", "custom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_get_words", data);
    }

    public static void sendSpyGuessWord(String word) {
        JSONObject data = new JSONObject();
        try {
            data.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_guess_word", data);
    }

    /**
     * All six settings go out in one message, so the server gets the full configuration each time,
     * not just the changed field. The two strings are sent as is and may be null.
     */
    public static void sendSpySettingUpdate(boolean moreUndercover, boolean hasGhost, boolean cutSpeaker, boolean canGuess, String first, String second) {
        JSONObject data = new JSONObject();
        try {
            data.put("more_undercover", moreUndercover);
            data.put("has_ghost", hasGhost);
            data.put("can_cut_speaker", cutSpeaker);
            data.put("can_guess", canGuess);
            data.put("first", first);
            data.put("second", second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_update_config", data);
    }


    public static void sendSpySettingStart() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("uc_start_config", data);
    }

    public static void sendSpySettingStop() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("uc_stop_config", data);
    }

    public static void requestMaster() {
        JSONObject data = new JSONObject();
        INSTANCE.nativeRequestMessage("request_master", data);
    }

    /**
     * Passes null for both callbacks, so fire-and-forget helpers get no success or error notice.
     */
    public void nativeRequestMessage(String message, JSONObject data) {
        nativeRequestMessage(message, data, null, null);
    }

    /**
     * The single point where requests leave this class: it looks up the socket engine from the
     * application instance on each call and passes the four arguments through unchanged.
     */
    public void nativeRequestMessage(String message, JSONObject data, SocketCallback successCallback, SocketCallback errorCallback) {
        MainApplication.getApplicationInstance().getSocketEngine().sendMessage(message, data, successCallback, errorCallback);
    }

    // Written from its caller (PKEndDialog): ends the room-against-room PK under the message type
    // that Constant names for it.
    public static void sendStopRoomPK() {
        // Sends an empty JSONObject under the message type taken from the transport Constant
        // class, not a literal string as elsewhere.
        INSTANCE.nativeRequestMessage(com.norvenex.transport.Constant.STOP_ROOM_PK, new JSONObject());
    }
}
