/*
 * Builds JSON payloads for room actions and sends them over the room socket, and also reads fields
 * back out of incoming payloads. Most senders fill a JSONObject and pass it, with an action name
 * and optional success and failure callbacks, to nativeRequestMessage, which hands everything to
 * the application's room socket engine. There are exceptions to that path. sendEmotion uses the
 * engine's requestEmoticon, sendLikeRoomForPet goes through RoomSocketHelper, and the React Native
 * notifications travel over the default EventBus. createUpdateMasterInner builds an incoming-style
 * message locally and sends nothing. The helpers keep no state of their own; server time and every
 * request are taken from the engine at call time.
 */
package com.cybemex.lib_common.old.engine;

import android.text.TextUtils;

import app.config2.RoomSocketHelper;

import logging.Logger2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.model.CupidSelectData;
import com.cybemex.lib_common.old.model.GameEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.action.ClientActionRoleMove;
import com.cybemex.lib_common.old.model.action.ClientActionSendCustomSelect;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.SendEmotionInRoom;
import com.cybemex.lib_datasource.GlobalUserState;

import app.bridge.ReactCallbackHolder;
import app.event.PageTypes;
import app.event2.EventReporter;
import app.socket3.SocketCallback;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.util4.JsonUtils;
import app.SafeRunner;
import profile.ProfileNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the payloads of room socket requests and sends them through the room socket engine.
 */
public enum RoomSocketEngineHelper {

    /**
     * The only enum constant. The static helpers reach the instance methods nativeRequestMessage
     * and getServerTime through it, so every request passes through this one object.
     */
    INSTANCE;

    /**
     * Log tag shared by sendEventToRn, the three-argument sendChatMessage and
     * createUpdateMasterInner.
     */
    private static final String TAG = "RoomSocketEngineHelper";

    public static void postMessageIntoDebug(String message) {
        // The message goes to RxToolKit.register wrapped in a GameEvent.SendMessageEvent; nothing
        // is sent over the socket.
        RxToolKit.register(new GameEvent.SendMessageEvent(message));
    }

    /**
     * Both leave notifications send an empty map, so only the event name tells the receiver which
     * kind of leave happened.
     */
    public static void userLeaveReportRN() {
        sendEventToRn("EVENT_USER_LEAVE", Arguments.createMap());
    }


    public static void userLeaveFromWeb() {
        sendEventToRn("EVENT_USER_LEAVE_FROM_WEB", Arguments.createMap());
    }

    /**
     * Events reach React Native indirectly. The name and map are wrapped in a
     * ReactCallbackHolder.PayloadData and posted on the default EventBus, so delivery depends on
     * whatever subscribes to that type there.
     */
    public static void sendEventToRn(String event, WritableMap params) {
        // params must not be null, because it is turned into a string for this log line before
        // anything is posted.
        Logger2.debug(TAG, "sendEventToRn: event=" + event + " map =" + params.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(new ReactCallbackHolder.PayloadData(event, params));
    }

    public static void userStartGameReportRn() {
        // The game type is read from GlobalUserState when the lambda runs, so the event carries
        // whatever type is current at that moment.
        SafeRunner.runSafely(() -> {
            WritableMap map = Arguments.createMap();
            map.putString("GAME_TYPE", GlobalUserState.getGlobalState().getCurGameType());
            sendEventToRn("EVENT_USER_START", map);
        });
    }

    /**
     * Sends reset_master_result with an allow flag, unlike resetMaster, which sends reset_master
     * with no payload at all.
     */
    public static void ResetMasterAllowed(boolean allowed) {
        JSONObject payload = new JSONObject();
        // This pattern repeats in most senders. A failed put prints its stack trace, and the
        // request below is still sent with whatever fields were added before the failure.
        try {
            payload.put("allow", allowed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("reset_master_result", payload);
    }

    public static void startSpeak() {
        // The null payload is passed straight to the engine. startSpeak, endSpeak, resetMaster and
        // sendGameStart send null, whereas other field-less actions such as beWitness or
        // proposeReceived send an empty JSONObject.
        INSTANCE.nativeRequestMessage("speak", null);
        // The tracking event is recorded right after the request is handed off. No callbacks are
        // passed, so nothing here depends on the server's reply.
        EventReporter.trackEvent("hxdafq");
    }

    public static void endSpeak() {
        INSTANCE.nativeRequestMessage("unspeak", null);
    }

    public static void resetMaster() {
        INSTANCE.nativeRequestMessage("reset_master", null);
    }

    public static void beWitness(SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        // The payload is empty but callbacks are passed, so the caller is told how be_witness_v2
        // turned out.
        INSTANCE.nativeRequestMessage("be_witness_v2", payload, success, failed);
    }

    public static void robCardApplyRole(String role) {
        JSONObject payload = new JSONObject();
        try {
            // The role string is forwarded under "role" exactly as given; it is not checked
            // against any known roles here.
            payload.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("apply_role", payload);
    }

    public static void proposeReceived() {
        JSONObject payload = new JSONObject();
        INSTANCE.nativeRequestMessage("propose_received", payload);
    }

    public static void endWedding() {
        JSONObject payload = new JSONObject();
        INSTANCE.nativeRequestMessage("end_wedding_v2", payload);
    }

    public static void iDo() {
        JSONObject payload = new JSONObject();
        INSTANCE.nativeRequestMessage("I_do_v2", payload);
    }

    public static void setProposeResult(boolean agree) {
        JSONObject payload = new JSONObject();
        try {
            // agree maps directly to the accept flag of propose_result_v2: true sends accept true.
            payload.put("accept", agree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("propose_result_v2", payload);
    }

    public static void sendCoupleMessage(int from, int to) {
        // Positions are sent as given, without the 1-based to 0-based shift that
        // sendPositionMessage and sendCustomSelectPosition apply. For example, from 2 and to 5
        // yield the list [2, 5] in the serialized CupidSelectData.
        List<Integer> positions = new ArrayList<>();
        positions.add(from);
        positions.add(to);
        CupidSelectData data = new CupidSelectData();
        data.positions = positions;
        try {
            // The model is serialized with Gson and parsed back, because nativeRequestMessage
            // takes a JSONObject. If parsing throws, the send inside this try is skipped and
            // nothing goes out.
            String json = JsonUtils.getGson().toJson(data);
            JSONObject jsonObject = new JSONObject(json);
            INSTANCE.nativeRequestMessage("link", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void kickOut(String uid, SocketCallback success, SocketCallback failed) {
        // Plain kick: only uid is sent. addVoiceBlack uses the same action with block added.
        JSONObject payload = new JSONObject();
        try {
            payload.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("kick_out", payload, success, failed);
    }

    public static void openUserMainPage(String userId) {
        // Navigation only; no socket request is made.
        ProfileNavigator.openProfile(userId);
    }

    public static void handleSeatApply(int handleState, List<String> userIds, SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            // User ids are copied in order into a JSONArray, and an empty list sends an empty
            // array. A null list throws NullPointerException from this loop, which the
            // JSONException catch does not handle, so nothing is sent.
            for (String id : userIds) {
                ids.put(id);
            }
            payload.put("userIds", ids);
            payload.put("handleState", handleState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handle_apply_seat", payload, success, failed);
    }

    /**
     * Kicks the user out and blocks them.
     *
     * @param uid
     */
    public static void addVoiceBlack(String uid, SocketCallback success, SocketCallback failed) {
        // Same kick_out action and uid key as kickOut. The only difference is block set to 1, so
        // one request both kicks the user and asks for the block.
        JSONObject payload = new JSONObject();
        try {
            payload.put("uid", uid);
            payload.put("block", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("kick_out", payload, success, failed);
    }

    public static void removeVoiceBlack(String userId, SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            // Unblocking uses the key userId and the action unblock_user, not the uid key that
            // addVoiceBlack uses when blocking.
            payload.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("unblock_user", payload, success, failed);
    }

    public static void getVoiceBlackList() {
        JSONObject payload = new JSONObject();
        // Returns nothing and passes no callbacks, so the list is not handed back to this caller.
        INSTANCE.nativeRequestMessage("block_user_list", payload);
    }

    public static void sendChangePassword(String password) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_password", payload);
    }

    public static void sendChangeUserState(String state, int position) {
        // Shared by the four mic-state helpers below. The position is sent as given, with no shift
        // to 0-based, and state is the only thing that varies between them.
        JSONObject payload = new JSONObject();
        try {
            payload.put("state", state);
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_user_state", payload);
    }

    public static void sendBanMic(int position) {
        // The "limit" state marks the seat as mic-limited.
        sendChangeUserState("limit", position);
    }

    public static void sendUnBanMic(int position) {
        // Sends the empty state string, which is the same request sendUnFreeStyle produces, so the
        // server receives identical payloads for both.
        sendChangeUserState("", position);
    }

    public static void sendFreeStyle(int position) {
        // The "free" state; sendUnFreeStyle replaces it with the empty string.
        sendChangeUserState("free", position);
    }

    public static void sendUnFreeStyle(int position) {
        sendChangeUserState("", position);
    }

    public static void sendChatMessage(String message) {
        // Defaults barrage to false, so this is an ordinary chat line.
        sendChatMessage(message, false);
    }

    public static void sendChatMessage(String message, boolean isBarrage) {
        // Plain text chat. The "chat" action also carries gifts, images and emotions elsewhere in
        // this class, and only the payload fields tell them apart.
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            payload.put("barrage", isBarrage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", payload);
    }

    /**
     * Sends the selected positions, converted from 1-based to 0-based.
     */
    public static void sendCustomSelectPosition(String type, List<Integer> positions) {
        // A null or empty type returns without sending, because type is used as the action name.
        if (TextUtils.isEmpty(type)) return;

        List<Integer> selectedPositions = new ArrayList<>();
        // Each position is shifted down by one, so [1, 4] becomes [0, 3]. A null list throws
        // NullPointerException here, which is not caught.
        for (int p : positions) {
            selectedPositions.add(p - 1);
        }

        ClientActionSendCustomSelect sendCustomSelect = new ClientActionSendCustomSelect();
        sendCustomSelect.positions = selectedPositions;
        try {
            // Gson round-trip into a JSONObject. A parse failure skips the send, so nothing is
            // sent in that case.
            String content = JsonUtils.getGson().toJson(sendCustomSelect);
            JSONObject contents = new JSONObject(content);
            INSTANCE.nativeRequestMessage(type, contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void sendGiftChatMessage(String message, int from, int to, String type, String ticket) {
        // The gift details are nested under "gift" beside the message. from and to are sent as
        // given, with no 1-based shift.
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            JSONObject gift = new JSONObject();
            gift.put("from", from);
            gift.put("to", to);
            gift.put("type", type);
            gift.put("ticket", ticket);
            payload.put("gift", gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", payload);
    }

    public static void sendGiftChatMessageByType(String message, int from, int to, String type, String ticket, String displayType) {
        // Same payload as sendGiftChatMessage, plus display_type inside the nested gift object.
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            JSONObject gift = new JSONObject();
            gift.put("from", from);
            gift.put("to", to);
            gift.put("type", type);
            gift.put("ticket", ticket);
            gift.put("display_type", displayType);
            payload.put("gift", gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", payload);
    }

    /**
     * Sends an image chat message.
     *
     * @param url
     */
    public static void sendImageChatMessage(String imageId, String url, long timeout) {
        // timeout is put unconverted under expire_time. The payload marks itself with type "image"
        // and nests the id and url under "image".
        JSONObject payload = new JSONObject();
        JSONObject image = new JSONObject();
        try {
            image.put("image_id", imageId);
            image.put("url", url);
            image.put("expire_time", timeout);
            payload.put("type", "image");
            payload.put("image", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("chat", payload);
    }

    public static void sendUpdateTitle(String title, String type) {
        // Delegates with null callbacks, so the result of update_title is not reported to the
        // caller.
        sendUpdateTitle(title, type, null, null);
    }

    public static void sendUpdateTitle(String title, String type, SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("title", title);
            payload.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_title", payload, success, failed);
    }

    public static void sendKill(int position) {
        // The 1-based position is sent 0-based through sendPositionMessage, so seat 3 goes out as
        // 2.
        sendPositionMessage("kill", position);
    }

    /**
     * Sends the 1-based position as a 0-based one.
     */
    public static void sendPositionMessage(String type, int position) {
        JSONObject payload = new JSONObject();
        try {
            // Shifts by one with no range check. Position 1 becomes 0, and position 0 would go out
            // as -1.
            payload.put("position", position - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(type, payload);
    }

    public static void sendBroadcastMessage(String type, String message) {
        // A null or empty message sends nothing. type is not checked and is sent even when empty.
        if (!TextUtils.isEmpty(message)) {
            JSONObject payload = new JSONObject();
            try {
                payload.put("type", type);
                payload.put("message", message);
                // sv is a fixed string constant added to every broadcast payload.
                payload.put("sv", "95");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            INSTANCE.nativeRequestMessage("broadcast_system_msg", payload);
        }
    }


    public static void savePeople(int position) {
        // Uses the same 1-based to 0-based shift as sendKill, under the action save.
        sendPositionMessage("save", position);
    }

    public static void sendToObserve(int position) {
        // Builds the same down_seat payload as sendDownSeat, with the position unshifted.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("down_seat", payload);
    }

    public static void sendDownSeat(int position) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("down_seat", payload);
    }

    public static void sendElection(boolean is) {
        JSONObject payload = new JSONObject();
        try {
            // The boolean goes under "apply" in an action also named apply: true applies and false
            // withdraws the application.
            payload.put("apply", is);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("apply", payload);
    }

    /**
     * @param position 1-based, sent as 0-based
     */
    public static void sendWereWolfKickOutMessage(String action, int position, String id, boolean isSpeak, boolean igonCheckRole,
                                                  SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            // The position is shifted from 1-based to 0-based, so 4 becomes 3. Each flag adds its
            // key only when true; a false flag omits the key rather than sending 0.
            payload.put("position", position - 1);
            payload.put("id", id);
            if (isSpeak) {
                payload.put("joinTimeLimit", 1);
            }
            if (igonCheckRole) {
                payload.put("block", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(action, payload, success, failed);
    }

    public static void sendWereWolfKickOutMessage(String action, int position, String id) {
        // This overload sends only position, shifted, and id. It never adds joinTimeLimit or block
        // and passes no callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position - 1);
            payload.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(action, payload, null, null);
    }

    public static void sendHandOverRoomOwner(int position) {
        // The position is sent unshifted. The overload below uses the same action but adds user_id
        // and leave.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_master", payload);
    }

    /**
     * @param userId
     * @param position
     */
    public static void sendHandOverRoomOwner(int position, String userId, boolean is) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
            payload.put("user_id", userId);
            // The is flag is sent under "leave" next to the target's user_id and position.
            payload.put("leave", is);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_master", payload);
    }

    /**
     * @param mark
     */
    public static void sendHigEmotion(String mark) {
        JSONObject payload = new JSONObject();
        try {
            // mark is forwarded as given to hig_emotion; nothing else goes in the payload.
            payload.put("mark", mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("hig_emotion", payload);
    }

    public static void sendChatMessage(String message, boolean isBarrage, String channel) {
        // Adds channel to the usual chat fields and logs the full payload before sending, which
        // the two-argument overload does not do.
        JSONObject payload = new JSONObject();
        try {
            payload.put("channel", channel);
            payload.put("message", message);
            payload.put("barrage", isBarrage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug(TAG, payload);
        INSTANCE.nativeRequestMessage("chat", payload);
    }

    public static void sendEmotion(String type, String url, int position, SocketCallback sucess, SocketCallback failed) {
        // The position is sent unshifted, and the type and url are forwarded as given.
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
            payload.put("url", url);
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other senders, this one goes through the engine's requestEmoticon rather than
        // request, with the action show_emoticon.
        MainApplication.get().getRoomSocketEngine().requestEmoticon("show_emoticon", payload, sucess, failed);
    }

    /**
     * Sends an emotion as a chat message; items without a child name or child type are ignored.
     */
    public static void sendEmotionInRoom(EmotionPackage.EmotionPackageItem item) {

        // The three guards return silently. Only an item with both child_name and child_type set
        // is wrapped in SendEmotionInRoom and sent as chat.
        if (item == null) return;
        if (TextUtils.isEmpty(item.child_name)) return;
        if (TextUtils.isEmpty(item.child_type)) return;

        SendEmotionInRoom sendEmotionInRoom = new SendEmotionInRoom();
        sendEmotionInRoom.emotionByFight = item;
        try {
            // Gson round-trip into a JSONObject. If parsing fails, nothing is sent.
            String content = JsonUtils.getGson().toJson(sendEmotionInRoom);
            JSONObject contents = new JSONObject(content);
            INSTANCE.nativeRequestMessage("chat", contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the given event with an empty payload.
     */
    public static void sendEmptyType(String eventType) {
        JSONObject payload = new JSONObject();
        INSTANCE.nativeRequestMessage(eventType, payload);
    }


    public static void sendDropMsg(String type) {
        JSONObject payload = new JSONObject();
        try {
            // The parameter goes under child_type of a drop_msg request.
            payload.put("child_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("drop_msg", payload);
    }

    public static void sendMoveState(int state, float x, float y) {
        // The state and coordinates are set on ClientActionRoleMove and serialized with Gson. A
        // parse failure skips the send.
        ClientActionRoleMove roleMove = new ClientActionRoleMove();
        roleMove.state = state;
        roleMove.x = x;
        roleMove.y = y;
        try {
            String roleMoveStr = JsonUtils.getGson().toJson(roleMove);
            JSONObject contents = new JSONObject(roleMoveStr);
            INSTANCE.nativeRequestMessage("role_move", contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ServerMessageEvent createUpdateMasterInner(int position) {
        // Nothing is sent. An envelope of type update_master with a nested position payload is
        // wrapped as a ServerMessageEvent under "werewolf", and the position is left unshifted.
        JSONObject jsonObject = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            jsonObject.put("type", "update_master");
            payload.put("position", position);
            jsonObject.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the built envelope, which shows exactly what the returned event holds.
        LogUtils.info(TAG, "createUpdateMasterInner: " + jsonObject.toString());
        return new ServerMessageEvent("werewolf", jsonObject);
    }

    /**
     * @param emoji
     */
    public static void sendGameEmotion(String emoji, int position, int gesture) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("mark", emoji);
            payload.put("position", position);
            // A negative gesture omits data. Zero or more nests it as data.res, so gesture 2 adds
            // {"res": 2} and -1 adds no data key.
            if (gesture >= 0) {
                JSONObject data = new JSONObject();
                data.put("res", gesture);
                payload.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("show_game_emoticon", payload);
    }

    public static void sendGameStart(SocketCallback success, SocketCallback failed) {
        // Null payload with callbacks, so the caller learns whether start succeeded.
        INSTANCE.nativeRequestMessage("start", null, success, failed);
    }

    public static void sendUpSeatApply(int position, String userId, SocketCallback successCallback, SocketCallback failedCallback) {
        JSONObject payload = new JSONObject();
        try {
            // The destination seat is sent unshifted under dest_position, along with the
            // applicant's user_id.
            payload.put("dest_position", position);
            payload.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("apply_seat", payload, successCallback, failedCallback);
    }

    /**
     * Builds the cancel payload; no request is sent.
     */
    public static void sendUpSeatApplyCancel(int position, String userId, SocketCallback successCallback, SocketCallback failedCallback) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("dest_position", position);
            payload.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param user
     */
    public static void sendForceSeat(String user, int from, int to) {
        JSONObject payload = new JSONObject();
        try {
            // from goes under position and to under dest_position, both unshifted, to move the
            // given user between seats.
            payload.put("user_id", user);
            payload.put("position", from);
            payload.put("dest_position", to);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("force_seat", payload);
    }

    public static void sendUpSeat(int position, SocketCallback successCallback, SocketCallback failedCallback) {
        // Only dest_position is sent. sendGameUpSeat uses the same up_seat action with an empty
        // payload and no callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("dest_position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("up_seat", payload, successCallback, failedCallback);
    }

    public static void sendExportMsg(String title, String type) {
        // export_pay without callbacks. sendExportMsgWithCallBack builds the identical payload and
        // passes callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("title", title);
            payload.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("export_pay", payload);
    }

    public static void sendExportMsgWithCallBack(String title, String type, SocketCallback successCallback, SocketCallback failedCallback) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("title", title);
            payload.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("export_pay", payload, successCallback, failedCallback);
    }

    public static void sendRequestKickOut(int position, String userId) {
        JSONObject payload = new JSONObject();
        try {
            // The target's user_id and unshifted position are sent under request_kick_out; no
            // callbacks are passed.
            payload.put("user_id", userId);
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_kick_out", payload);
    }

    public static void sendSpeechDirection(String isOpen) {
        JSONObject payload = new JSONObject();
        try {
            // direction takes the String parameter as given, not a boolean.
            payload.put("direction", isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("speech_direction", payload);
    }

    public static void sendUnPrepare(boolean isRecord) {
        JSONObject payload = new JSONObject();
        try {
            // is_record goes with unprepare and nothing else.
            payload.put("is_record", isRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("unprepare", payload);
    }

    public static void sendUpdateBackGround(String url, String type, String imageId, String coverUrl, String coverImageId) {
        // The background's url, type and image_id sit at the top level. The cover's own url and
        // image_id are nested under "cover".
        JSONObject payload = new JSONObject();
        try {
            payload.put("url", url);
            payload.put("type", type);
            payload.put("image_id", imageId);
            JSONObject cover = new JSONObject();
            cover.put("url", coverUrl);
            cover.put("image_id", coverImageId);
            payload.put("cover", cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_background", payload);
    }

    /**
     * @param WORD
     * @param count
     * @param msgkey
     * @param specialType
     * @param success
     * @param failed
     */
    public static void sendWordRedPackage(long WORD, long count, String msgkey, String specialType,
                                          SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            // The WORD amount goes under the key "ammount". packet_type is always the literal
            // "msgkey", while the msgkey parameter is sent under its own key.
            payload.put("count", count);
            payload.put("ammount", WORD);
            payload.put("packet_type", "msgkey");
            payload.put("msgkey", msgkey);
            payload.put("special_type", specialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("send_packet", payload, success, failed);
    }

    public static void sendRedPackage(long THB, long count, String title, String specialType,
                                      SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            // Same action and amount key as sendWordRedPackage, but with title in place of
            // packet_type and msgkey.
            payload.put("count", count);
            payload.put("ammount", THB);
            payload.put("title", title);
            payload.put("special_type", specialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("send_packet", payload, success, failed);
    }

    public static void sendRequestFriendInGame(String userId, int position) {
        JSONObject payload = new JSONObject();
        try {
            // putOpt skips a null value, so a null userId leaves user_id out instead of sending
            // it. position is an int and is always added.
            payload.putOpt("user_id", userId);
            payload.putOpt("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("add_friend", payload);
    }

    public static void setSubject(String subject) {
        JSONObject payload = new JSONObject();
        try {
            // The subject string goes under update_subject unchanged.
            payload.put("subject", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_subject", payload);
    }

    public static void sendGameAction(String type, String action) {
        JSONObject payload = new JSONObject();
        try {
            // type and action both sit inside the payload; the outer action name is always
            // game_action.
            payload.put("type", type);
            payload.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("game_action", payload);
    }

    public static void sendGameUpSeat() {
        JSONObject payload = new JSONObject();
        INSTANCE.nativeRequestMessage("up_seat", payload);
    }

    /**
     * @param content
     * @param imgId
     * @param imgUrl
     * @param operMode
     */
    public static void sendBillboard(String content, String imgId, String imgUrl, int operMode, SocketCallback successCallback,
                                     SocketCallback failedCallback) {
        JSONObject payload = new JSONObject();
        try {
            // The four fields are forwarded as given to pub_notice, with oper_mode as an int.
            payload.put("content", content);
            payload.put("img_id", imgId);
            payload.put("img_url", imgUrl);
            payload.put("oper_mode", operMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("pub_notice", payload, successCallback, failedCallback);
    }

    /**
     * @param content
     * @param successCallback
     * @param failedCallback
     */
    public static void sendGlobalPropaganda(String content, SocketCallback successCallback, SocketCallback failedCallback) {
        // Null or empty content returns before any payload is built. Neither callback is called,
        // so the caller gets no notice in that case.
        if (TextUtils.isEmpty(content)) return;
        JSONObject payload = new JSONObject();
        try {
            payload.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("world_broadcast", payload, successCallback, failedCallback);
    }

    /**
     * @param id
     */
    public static void updateConfig(int id) {
        JSONObject payload = new JSONObject();
        try {
            // The id parameter is sent under the key "level".
            payload.put("level", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_config", payload);
    }

    /**
     * @param type
     */
    public static void updateRoomType(String type, String childType, SocketCallback success, SocketCallback failed) {
        JSONObject payload = new JSONObject();
        try {
            // type and child_type are sent together, with callbacks, under update_room_type.
            payload.put("type", type);
            payload.put("child_type", childType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_room_type", payload, success, failed);
    }

    /**
     * Returns the duration in seconds; the payload holds milliseconds.
     */
    public static int getOptDurTime(JSONObject payload) {
        // Integer division truncates, so 2500 gives 2 and 999 gives 0. A missing or non-numeric
        // duration also gives 0.
        return payload.optInt("duration") / 1000;
    }

    public static int getPositionFromJSON(JSONObject payload) {
        // optInt returns 0 when the key is missing, so a missing position can't be told apart from
        // position 0.
        return payload.optInt("position");
    }

    public static boolean getLeaveByDeath(JSONObject payload) {
        // optBoolean gives false when dead is missing; getLeaveByNormal does the same for remove.
        return payload.optBoolean("dead");
    }

    public static boolean getLeaveByNormal(JSONObject payload) {
        return payload.optBoolean("remove");
    }

    public static int getPositionJSONFrom(JSONObject payload) {
        // from and to are read as sent, with no 1-based shift, and each defaults to 0 when
        // missing.
        return payload.optInt("from");
    }

    public static int getPositionJSONTo(JSONObject payload) {
        return payload.optInt("to");
    }

    private static String getFirstElement(List<String> list) {
        // An empty list gives "", so the single-target senders still send, with an empty peer_id.
        // A null list throws NullPointerException.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return "";
        }
    }

    public static void SendGiftMessageEvent(PageTypes.DetailPageState state, SocketCallback callback, SocketCallback socketCallback) {

        // Routes on isEnabled. When it is true, every tag goes into peer_ids for
        // send_gift_to_all_seat; otherwise only the first tag becomes peer_id for send_gift_v1.
        // Both branches send getLabel as gift_type and getCount as open_lock.
        if (state.isEnabled()) {
            JSONObject jsonPayload = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String uid : state.getTags())
                jsonArray.put(uid);

            try {
                jsonPayload.put("peer_ids", jsonArray);
                jsonPayload.put("gift_type", state.getLabel());
                jsonPayload.put("open_lock", state.getCount());
            } catch (JSONException e) {
                // Unlike the other senders, a JSONException returns before the request, so no
                // partial payload is sent and neither callback runs.
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_to_all_seat", jsonPayload, callback, socketCallback);
        } else {
            JSONObject jsonPayload = new JSONObject();
            String who = getFirstElement(state.getTags());
            try {
                jsonPayload.put("peer_id", who);
                jsonPayload.put("gift_type", state.getLabel());
                jsonPayload.put("open_lock", state.getCount());
                // display_type is added only when the summary is non-empty.
                if (!TextUtils.isEmpty(state.getSummary())) {
                    jsonPayload.put("display_type", state.getSummary());
                }
                // send_count is added only when the priority exceeds 1. Priority 3 adds send_count
                // 3, while 1 or 0 leaves it out.
                if (state.getPriority() > 1) {
                    jsonPayload.put("send_count", state.getPriority());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_v1", jsonPayload, callback, socketCallback);
        }

    }

    public static void SendSouvenirMessageEvent(PageTypes.FullPageState state, final SocketCallback callback, final SocketCallback socketCallback) {

        // Same routing as SendGiftMessageEvent, but with the gift card actions
        // send_gift_card_to_all_seat and send_gift_card_v1.
        if (state.isEnabled()) {
            JSONObject jsonPayload = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String uid : state.getTags())
                jsonArray.put(uid);

            try {
                jsonPayload.put("peer_ids", jsonArray);
                jsonPayload.put("gift_type", state.getLabel());
                jsonPayload.put("open_lock", state.getCount());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_card_to_all_seat", jsonPayload, callback, socketCallback);

        } else {
            JSONObject jsonPayload = new JSONObject();
            String who = getFirstElement(state.getTags());

            try {
                jsonPayload.put("peer_id", who);
                jsonPayload.put("gift_type", state.getLabel());
                jsonPayload.put("open_lock", state.getCount());
                if (!TextUtils.isEmpty(state.getSummary())) {
                    jsonPayload.put("display_type", state.getSummary());
                }
                if (state.getPriority() > 1) {
                    jsonPayload.put("send_count", state.getPriority());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            INSTANCE.nativeRequestMessage("send_gift_card_v1", jsonPayload, callback, socketCallback);
        }

    }

    public static void SendCardMessageEvent(PageTypes.BasicPageState state, SocketCallback callback, SocketCallback socketCallback) {

        // Same routing again. The single-target branch puts the label under card_type, while the
        // group branch keeps gift_type.
        if (state.isEnabled()) {
            JSONObject jsonPayload = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String uid : state.getTags())
                jsonArray.put(uid);

            try {
                jsonPayload.put("peer_ids", jsonArray);
                jsonPayload.put("gift_type", state.getLabel());
                jsonPayload.put("open_lock", state.getCount());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            String actionName = "send_card_to_all_seat";
            INSTANCE.nativeRequestMessage(actionName, jsonPayload, callback, socketCallback);

        } else {
            JSONObject jsonPayload = new JSONObject();
            String who = getFirstElement(state.getTags());

            try {
                jsonPayload.put("peer_id", who);
                jsonPayload.put("card_type", state.getLabel());
                jsonPayload.put("open_lock", state.getCount());
                if (!TextUtils.isEmpty(state.getSummary())) {
                    jsonPayload.put("display_type", state.getSummary());
                }
                if (state.getPriority() > 1) {
                    jsonPayload.put("send_count", state.getPriority());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            INSTANCE.nativeRequestMessage("send_card", jsonPayload, callback, socketCallback);
        }
    }

    public static void sendLikeRoom() {
        JSONObject jsonObject = new JSONObject();
        // Empty payload and no callbacks; the room is implied by the socket connection.
        INSTANCE.nativeRequestMessage("like_room", jsonObject);
    }

    public static void sendLikeRoomForPet(String userId, String roomId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("petId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Bypasses the room socket engine and sends through RoomSocketHelper on the "pet-message"
        // channel as likeRoom. The userId parameter goes out as petId.
        RoomSocketHelper.sendMessage("pet-message", "likeRoom", jsonObject);
    }

    public static boolean isCupid(String role) {
        // TextUtils.equals treats null as unequal to "cupid", so a null role returns false.
        return TextUtils.equals(role, "cupid");
    }

    public static boolean hasSeer(JSONObject jsonObject) {
        try {
            // The JSON is parsed into StartResult with Gson and role_map is checked for the key.
            // Any exception, including one from a null jsonObject or malformed JSON, is printed
            // and returns false.
            StartResult result = JsonUtils.getGson().fromJson(jsonObject.toString(), StartResult.class);
            Map role_map = result.role_map;
            if (role_map != null && role_map.containsKey("seer")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasWitch(JSONObject jsonObject) {
        try {
            // Same parse and fallback as hasSeer, checking for the witch key instead.
            StartResult result = JsonUtils.getGson().fromJson(jsonObject.toString(), StartResult.class);
            Map role_map = result.role_map;
            if (role_map != null && role_map.containsKey("witch")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public long getServerTime() {
        // The engine is looked up on every call. The static serverTime simply forwards here
        // through INSTANCE.
        return MainApplication.get().getRoomSocketEngine().getServerTime();
    }

    public static long serverTime() {
        return INSTANCE.getServerTime();
    }

    public void nativeRequestMessage(String action, JSONObject jsonObject) {
        // Null callbacks, so a caller of this overload never hears about success or failure.
        nativeRequestMessage(action, jsonObject, null, null);
    }

    public void nativeRequestMessage(String action, JSONObject jsonObject, SocketCallback success, SocketCallback failed) {
        // Every sender in this class except sendEmotion, sendLikeRoomForPet and the React Native
        // notifications ends here. The engine is fetched from MainApplication on each call, not
        // cached.
        MainApplication.get().getRoomSocketEngine().request(action, jsonObject, success, failed);
    }
}
