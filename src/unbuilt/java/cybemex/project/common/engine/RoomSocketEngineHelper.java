/*
 * Builds JSON payloads for room actions such as chat, seats, gifts, kicks, titles, backgrounds,
 * weddings, red packets and room PK, sends them over the app's socket engine, and reads a few
 * fields back from incoming payloads. Almost every static helper fills an org.json JSONObject,
 * logs and swallows any JSONException, then calls INSTANCE.nativeRequestMessage, which passes the
 * message type, payload and optional success and failure TaskCallbacks to MainApplication's socket
 * engine. A few paths take another route: sendEmotion uses the engine's sendMessage, the RN
 * helpers emit events through MainApplication.sendEvent, sendLikeRoomForPet goes through
 * PetMessageSender, and createUpdateMasterInner only builds a ServerMessageEvent and returns it.
 * The class keeps no mutable state of its own; the one shared input is
 * LantaRenConfig.getNewPropose, which picks between the old and the v2 message types in the
 * wedding helpers.
 */
package cybemex.project.common.engine;

import android.content.Context;
import android.text.TextUtils;

import com.R;
import com.alibaba.fastjson.JSON;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tracking.AdjustTracker;
import bridge.WritableMapHelper;
import cybemex.flutter.WritableMap;
import cybemex.project.MainApplication;
import cybemex.project.PetMessageSender;
import cybemex.project.common.engine.task.TaskCallback;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.event.SocketEvent;
import cybemex.project.common.model.CupidSelectData;
import cybemex.project.common.model.GameEvent;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.model.StartResult;
import cybemex.project.common.model.action.ClientActionRoleMove;
import cybemex.project.common.model.action.ClientActionSendCustomSelect;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.dialog.graffiti.locationBean;
import cybemex.project.emotion.model.EmotionPackage;
import cybemex.project.emotion.model.SendEmotionInRoom;
import cybemex.project.voice.config.LantaRenConfig;
import cybemex.project.voice.video.dialog.VideoHouseOwnerDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enum with a single constant, used as a process-wide singleton; the static helpers below all
 * reach the socket engine through INSTANCE, so no caller ever needs a reference to an object.
 */
public enum RoomSocketEngineHelper {

    /**
     * The only instance; static methods call INSTANCE.nativeRequestMessage rather than an instance
     * method on a passed-in helper.
     */
    INSTANCE;

    /**
     * Log tag; used only by createUpdateMasterInner when it logs the body it built.
     */
    private static final String TAG = "RoomSocketEngineHelper";


    /**
     * Reads the clock straight from the socket engine on each call, so the value follows whatever
     * time sync that engine holds; serverTime() below is the static shortcut to this.
     */
    public long getServerTime() {
        return MainApplication.getInstance().getSocketEngine().getServerTime();
    }

    /**
     * Fire-and-forget form: both callbacks are passed as null, so the caller never learns whether
     * the server accepted the request. Most helpers in this enum go through this overload.
     */
    public void nativeRequestMessage(final String type, JSONObject payload) {
        INSTANCE.nativeRequestMessage(type, payload, null, null);
    }

    /**
     * Single choke point for requests: every helper that needs a server reply ends here, handing
     * type, payload and callbacks unchanged to the engine's requestMessage. A null payload is
     * passed straight on, as sendEmptyType and the wedding helpers do.
     */
    public void nativeRequestMessage(final String type, JSONObject payload, final TaskCallback successCallback, final TaskCallback firledCallback) {
        MainApplication.getInstance().getSocketEngine().requestMessage(type, payload, successCallback, firledCallback);
    }

    /**
     * 发送发送聊天的消息
     *
     * @param message 消息内容
     * @param isBroad 是否是喇叭
     */
    public static void sendChatMessage(String message, List<String> markIds, boolean isBroad, TaskCallback successCallback, TaskCallback failedCallback) {
        // Chat with mentions: markIds is wrapped into a JSONArray under mark_user_ids next to the
        // text and the barrage flag. If a put fails, the exception is only printed and the request
        // still goes out with the keys added before it.
        JSONObject payload = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(markIds);
            payload.put("message", message);
            payload.put("barrage", isBroad);
            payload.put("mark_user_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", payload, successCallback, failedCallback);
    }

    /**
     * 发送发送聊天的消息
     *
     * @param message 消息内容
     * @param isBroad 是否是喇叭
     */
    public static void sendChatMessage(String message, boolean isBroad, TaskCallback successCallback, TaskCallback failedCallback) {
        // Same "chat" message as the overload above, without the mark_user_ids array, for plain
        // text or barrage messages.
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            payload.put("barrage", isBroad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", payload, successCallback, failedCallback);
    }

    /**
     * 发送礼物聊天消息
     */
    @SuppressWarnings("all")
    public static void sendGiftChatMessage(String message, int from, int to, String giftName, String imageId) {
        // Gift notice sent as ordinary "chat": the gift details go in a nested "gift" object,
        // where giftName travels under "type" and imageId under "ticket"; for example from 2, to 5
        // yields {"message":…,"gift":{"from":2,"to":5,"type":giftName,"ticket":imageId}}. No
        // callbacks are attached.
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            JSONObject data = new JSONObject();
            data.put("from", from);
            data.put("to", to);
            data.put("type", giftName);
            data.put("ticket", imageId);
            payload.put("gift", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", payload);
    }


    /**
     * Identical to sendGiftChatMessage except the nested gift object also carries giftType under
     * display_type.
     */
    @SuppressWarnings("all")
    public static void sendGiftChatMessageByType(String message, int from, int to, String giftName, String imageId, String giftType) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("message", message);
            JSONObject data = new JSONObject();
            data.put("from", from);
            data.put("to", to);
            data.put("type", giftName);
            data.put("ticket", imageId);
            data.put("display_type", giftType);
            payload.put("gift", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", payload);
    }


    /**
     * 发送图片消息
     *
     * @param ticketId
     */
    public static void sendImageChatMessage(String ticketId, String serverImage, long expire_time) {
        // Image chat: the payload is {"type":"image","image":{image_id, url, expire_time}}, so the
        // outer "type" marks the chat kind, while the text chat helpers send no type at all. No
        // callbacks are attached.
        JSONObject imageMessage = new JSONObject();
        JSONObject imageObj = new JSONObject();
        try {
            imageObj.put("image_id", ticketId);
            imageObj.put("url", serverImage);
            imageObj.put("expire_time", expire_time);
            imageMessage.put("type", "image");
            imageMessage.put("image", imageObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", imageMessage);
    }

    /**
     * Same payload as the three-argument overload, with success and failure callbacks passed
     * through to the engine.
     */
    public static void sendImageChatMessage(String ticketId, String serverImage, long expire_time, final TaskCallback successCallBack, final TaskCallback failCallBack) {
        JSONObject imageMessage = new JSONObject();
        JSONObject imageObj = new JSONObject();
        try {
            imageObj.put("image_id", ticketId);
            imageObj.put("url", serverImage);
            imageObj.put("expire_time", expire_time);
            imageMessage.put("type", "image");
            imageMessage.put("image", imageObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", imageMessage, successCallBack, failCallBack);
    }

    /**
     * Sends both the room type and its child type in one update_room_type request; chilld_type is
     * written under the key child_type.
     */
    public static void updateRoomType(String type, String chilld_type, TaskCallback successCallback, TaskCallback failedCallback) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
            payload.put("child_type", chilld_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_room_type", payload, successCallback, failedCallback);
    }

    /**
     * 发送游戏动作
     *
     * @param game
     * @param body
     */
    public static void sendGameAction(String game, String body) {
        // Wraps an already serialized action string under "action" with the game name under
        // "type"; body is sent as a string value, not parsed into nested JSON.
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", game);
            payload.put("action", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("game_action", payload);
    }

    /**
     * 发送空体类型的Type
     */
    public static void sendEmptyType(String type) {
        // Sends a bare message type with a null payload and no callbacks, for server messages that
        // carry no body.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(type, null);
    }

    /**
     * Game emoticon: a res of 0 or more adds {"data":{"res":res}}, while any negative res leaves
     * the data object out entirely, e.g. res -1 sends only mark and position.
     */
    public static void sendGameEmotion(String type, int position, int res) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("mark", type);
            payload.put("position", position);
            if (res >= 0) {
                JSONObject data = new JSONObject();
                data.put("res", res);
                payload.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("show_game_emoticon", payload);
    }

    /**
     * 发送一个简单的消息类型
     */
    public static void sendPositionMessage(String type, int position) {
        // Subtracts one before sending, so a caller's seat 3 goes out as position 2; sendKill and
        // savePeople route through here, while sendChangeUserState, sendDownSeat and the others
        // below send the position unchanged.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(type, payload);
    }

    //踢人和拉黑
    public static void sendWereWolfKickOutMessage(String type, int position, String id, boolean isInterval, boolean isBlock, TaskCallback successCallBack, TaskCallback failCallBack) {
        // Kick or block in a werewolf room: the position is shifted down by one like
        // sendPositionMessage, and joinTimeLimit and block are added as 1 only when their flags
        // are true, so a plain kick sends neither key.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position - 1);
            payload.put("id", id);
            if (isInterval) {
                payload.put("joinTimeLimit", 1);
            }
            if (isBlock) {
                payload.put("block", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(type, payload, successCallBack, failCallBack);
    }

    /**
     * Sends reset_master with no payload and no callbacks; ResetMasterAllowed below sends the
     * matching reset_master_result answer.
     */
    public static void resetMaster() {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("reset_master", null);
    }

    /**
     * Answers a reset_master request with {"allow": isAllow} under reset_master_result.
     */
    public static void ResetMasterAllowed(boolean isAllow) {
        JSONObject payLod = new JSONObject();
        try {
            payLod.put("allow", isAllow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("reset_master_result", payLod);
    }

    /**
     * optBoolean yields false when "dead" is missing or not a boolean, so an absent flag reads as
     * "did not leave by death".
     */
    public static boolean getLeaveByDeath(JSONObject payload) {
        return payload.optBoolean("dead");
    }

    /**
     * Same fallback as getLeaveByDeath: a missing "remove" key reads as false.
     */
    public static boolean getLeaveByNormal(JSONObject payload) {
        return payload.optBoolean("remove");
    }

    /**
     * Leaving a seat sends the position under "position" as given, with no one-based shift and no
     * callbacks.
     */
    public static void sendDownSeat(int to_position) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", to_position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("down_seat", payload);
    }

    /**
     * Taking a seat uses the key dest_position, unlike down_seat, which uses "position"; the value
     * is sent unchanged.
     */
    public static void sendUpSeat(int to_position, TaskCallback successCallback, TaskCallback failCallback) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("dest_position", to_position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("up_seat", payload, successCallback, failCallback);
    }

    /**
     * 当前座位号
     */
    public static int getPositionFromJSON(JSONObject payload) {
        // optInt returns 0 when "position" is absent or not numeric, so callers cannot tell a
        // missing field from seat 0.
        return payload.optInt("position");
    }

    /**
     * 排麦
     */
    public static void sendUpSeatApply(int position, String userId, TaskCallback successCallback, TaskCallback failedCallback) {
        // Queues a seat application: dest_position plus user_id under apply_seat, with both
        // callbacks passed through.
        JSONObject payload = new JSONObject();
        try {
            payload.put("dest_position", position);
            payload.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("apply_seat", payload, successCallback, failedCallback);
    }

    /**
     * 取消排麦
     */
    public static void sendUpSeatApplyCancel(int position, String userId, TaskCallback successCallback, TaskCallback failedCallback) {
        // Same payload shape as sendUpSeatApply but under rm_apply_seat, so the position and user
        // must match the application being withdrawn.
        JSONObject payload = new JSONObject();
        try {
            payload.put("dest_position", position);
            payload.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("rm_apply_seat", payload, successCallback, failedCallback);
    }


    public static void sendUpdateTitle(String title, String current_type) {
        // Convenience overload that sends update_title with no callbacks.
        sendUpdateTitle(title, current_type, null, null);
    }

    public static void sendUpdateTitle(String title, String current_type, TaskCallback successCallback, TaskCallback failCallback) {
        // The room type goes under "type" next to the title in one update_title request.
        JSONObject payload = new JSONObject();
        try {
            payload.put("title", title);
            payload.put("type", current_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_title", payload, successCallback, failCallback);
    }

    public static void sendUpdateKTVTitle(String title, String current_type, TaskCallback successCallback, TaskCallback failCallback, boolean confirm) {
        // Same update_title payload as sendUpdateTitle; "confirm": true is added only when confirm
        // is set, so a false confirm leaves the key out rather than sending false.
        JSONObject payload = new JSONObject();
        try {
            payload.put("title", title);
            payload.put("type", current_type);
            if (confirm) {
                payload.put("confirm", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_title", payload, successCallback, failCallback);
    }

    public static void sendChangePassword(String password) {
        // Sends the new password as-is under change_password; no check for null or empty is made
        // here.
        JSONObject payable = new JSONObject();
        try {
            payable.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("change_password", payable);
    }

    public static void sendChangeRoomChildType(String type, TaskCallback successCallBack, TaskCallback failCallBack) {
        // Child type alone under update_child_type; updateRoomType above sends type and child type
        // together.
        JSONObject payable = new JSONObject();
        try {
            payable.put("child_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_child_type", payable, successCallBack, failCallBack);
    }

    public static void sendRequestKickOut(int position, String userId) {
        // Both user_id and position are sent, and the position is not shifted by one.
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", userId);
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("request_kick_out", payload);
    }

    public static boolean hasWitch(JSONObject payload) {
        // Parses the start payload with Gson into StartResult and checks role_map for the key
        // "witch"; a null payload, a parse error or a missing role_map all end as false.
        try {
            StartResult startResult = GsonUtils.getGson().fromJson(payload.toString(), StartResult.class);
            Map map = startResult.role_map;
            if (map != null && map.containsKey("witch"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static boolean hasSeer(JSONObject payload) {
        // Same parse as hasWitch, checking role_map for the key "seer".
        try {
            StartResult startResult = GsonUtils.getGson().fromJson(payload.toString(), StartResult.class);
            Map map = startResult.role_map;
            if (map != null && map.containsKey("seer"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static int getOptDurTime(JSONObject payload) {
        // Converts the "duration" field to whole seconds by integer division, e.g. 15500 becomes
        // 15 and 999 becomes 0; a missing field also yields 0.
        return payload.optInt("duration") / 1000;
    }

    public static void sendKill(int to_position) {
        // Goes through sendPositionMessage, so the target seat is shifted down by one before the
        // "kill" message is sent.
        RoomSocketEngineHelper.sendPositionMessage("kill", to_position);
    }

    public static void savePeople(int to_position) {
        // Like sendKill, shifts the seat down by one and sends "save".
        RoomSocketEngineHelper.sendPositionMessage("save", to_position);
    }

    public static void sendBanMic(int position) {
        // The state "limit" is sent with the position unchanged through sendChangeUserState.
        RoomSocketEngineHelper.sendChangeUserState("limit", position);
    }

    public static void sendUnFreeStyle(int to_position) {
        // Sends an empty state string, the same request sendUnBanMic sends, so the server cannot
        // tell the two calls apart.
        RoomSocketEngineHelper.sendChangeUserState("", to_position);
    }

    public static void sendUnBanMic(int position) {
        // Empty state string, identical to sendUnFreeStyle.
        RoomSocketEngineHelper.sendChangeUserState("", position);
    }


    public static void sendFreeStyle(int to_position) {
        // The state "free" is sent with the position unchanged.
        RoomSocketEngineHelper.sendChangeUserState("free", to_position);
    }

    public static void sendChangeUserState(String state, int position) {
        // Common body for the mic state helpers above: state and position go under
        // change_user_state with no callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("state", state);
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("change_user_state", payload);
    }

    public static void sendCoupleMessage(int from, int to) {
        // The pair is sent in from, to order as a positions list serialized by Gson from
        // CupidSelectData; unlike sendCustomSelectPosition, the numbers are not shifted by one.
        List<Integer> positions = new ArrayList<>();
        positions.add(from);
        positions.add(to);
        CupidSelectData mSelectData = new CupidSelectData();
        mSelectData.positions = positions;
        try {
            JSONObject payload = new JSONObject(GsonUtils.getGson().toJson(mSelectData));
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("link", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendElection(boolean apply) {
        // Election application or withdrawal, sent as {"apply": apply} under the type "apply".
        JSONObject payload = new JSONObject();
        try {
            payload.put("apply", apply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("apply", payload);

    }

    private static String getFirstElement(List<String> ids) {
        // Returns an empty string for an empty list so the single-target send paths always have a
        // peer_id value; a null list is not handled here.
        if (ids.size() >0) {
            return ids.get(0);
        }else{
            return "";
        }
    }

    public static void sendBroadcastMessage(String type, String msg) {
        // An empty or null msg sends nothing at all; the type, the text and a fixed "sv" value go
        // under broadcast_system_msg.
        if (!TextUtils.isEmpty(msg)) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", type);
                object.put("message", msg);
                object.put("sv","220");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("broadcast_system_msg", object);
        }
    }

    public static void sendSpeechDirection(String direction) {
        // Sends only the direction string under speech_direction, with no callbacks.
        JSONObject object = new JSONObject();
        try {
            object.put("direction", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("speech_direction", object);
    }

    public static void sendGlobalPropaganda(String content, TaskCallback successCallBack, TaskCallback faliedCallBack) {
        // Empty content returns before any request is made, so neither callback runs in that case.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("world_broadcast", object, successCallBack, faliedCallBack);
    }

    public static void sendCollectRoom(boolean collected) {
        // collected is the room's current state: false sends add_collect_room and true sends
        // cancel_collect_room, each after reporting the matching click. The payload is an empty
        // object, not null.
        JSONObject object = new JSONObject();
        if (!collected) {
            ReportUtils.INSTANCE.giftRoombosClick("collect_click");
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("add_collect_room", object);
        } else {
            ReportUtils.INSTANCE.giftRoombosClick("discollect_click");
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("cancel_collect_room", object);
        }
    }

    public static void sendEventToRn(String eventName, WritableMap params) {
        // Forwards an event name and map to MainApplication.sendEvent; the RN helpers below all
        // end here.
        MainApplication.getInstance().sendEvent(eventName, params);
    }

    public static void sendExportMsg(String text, String lng) {
        // The text goes under "title" and lng under "type" in an export_pay request with no
        // callbacks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", text);
            jsonObject.put("type", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("export_pay", jsonObject);
    }

    public static void sendExportMsgWithCallBack(String text, String lng,
                                                 TaskCallback successCallBack, TaskCallback failCallBack) {
        // Same export_pay payload as sendExportMsg, with callbacks passed through.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", text);
            jsonObject.put("type", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("export_pay", jsonObject, successCallBack, failCallBack);
    }

    public static void sendForceSeat(String userId, int position, int dest_position) {
        // Moves a user from position to dest_position; both values are sent unchanged and no
        // callbacks are attached.
        JSONObject payload = new JSONObject();
        try {
            payload.put("user_id", userId);
            payload.put("position", position);
            payload.put("dest_position", dest_position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("force_seat", payload);
    }

    public static void sendMoveState(int state, float x, float y) {
        // The move state and coordinates are copied into ClientActionRoleMove, serialized with
        // Gson and re-parsed into a JSONObject for role_move; a JSONException here means nothing
        // is sent.
        ClientActionRoleMove moveActionMsg = new ClientActionRoleMove();
        moveActionMsg.state = state;
        moveActionMsg.x = x;
        moveActionMsg.y = y;
        try {
            JSONObject payload = new JSONObject(GsonUtils.getGson().toJson(moveActionMsg));
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("role_move", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendGameUpSeat() {
        // Sends up_seat with a null payload, unlike sendUpSeat, which names a dest_position.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("up_seat", null);
    }

    public static void sendGameStart(TaskCallback successCallback, TaskCallback failedCallback) {
        // Sends start with no payload; the result is reported only through the given callbacks.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("start", null, successCallback, failedCallback);
    }

    public static void sendHigEmotion(String emotion) {
        // Sends the emotion under "mark" in a hig_emotion request.
        JSONObject payload = new JSONObject();
        try {
            payload.put("mark", emotion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("hig_emotion", payload);
    }

    public static void sendRoomUpdateBackGround(int type, String url, String id, String imageId, JSONObject left, JSONObject center, JSONObject right, JSONObject cover) {
        // The parameter type is sent as bg_type while id is sent as "type". org.json's put removes
        // the key when the value is null, so a null left, center, right or cover is simply left
        // out of the payload.
        JSONObject payload = new JSONObject();
        try {
            payload.put("bg_type", type);
            payload.put("url", url);
            payload.put("type", id);
            payload.put("image_id", imageId);
            payload.put("left", left);
            payload.put("center", center);
            payload.put("right", right);
            payload.put("cover", cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_background", payload);
    }


    public static void sendUpdateBackGround(String url, String type, String image_id, String coverUrl, String coverId) {
        // Builds a nested cover object {url, image_id} beside the main background url, type and
        // image_id.
        JSONObject payload = new JSONObject();
        try {
            payload.put("url", url);
            payload.put("type", type);
            payload.put("image_id", image_id);
            JSONObject cover = new JSONObject();
            cover.put("url", coverUrl);
            cover.put("image_id", coverId);
            payload.put("cover", cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_background", payload);
    }

    public static void sendUpdateBackGround(String type) {
        // Sends only the background type, leaving out url, image and cover.
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_background", payload);
    }
    public static void sendRoomUpdateKtvBackGround(JSONObject left, JSONObject right) {
        // Only the left and right objects go into update_ktv_background; a null one is dropped
        // from the payload by put.
        JSONObject payload = new JSONObject();
        try {
            payload.put("left", left);
            payload.put("right", right);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_ktv_background", payload);
    }


    public static void userLeaveFromWeb() {
        // Sends EVENT_USER_LEAVE_FROM_WEB with an empty map.
        WritableMap params = WritableMapHelper.createMap();
        RoomSocketEngineHelper.sendEventToRn("EVENT_USER_LEAVE_FROM_WEB", params);
    }

    public static void userStartGameReportRn() {
        // Runs inside Utils.runSafely; the current game type read from GlobalUserState goes out
        // under GAME_TYPE with EVENT_USER_START.
        Utils.runSafely(() -> {
            WritableMap params = WritableMapHelper.createMap();
            params.putString("GAME_TYPE", GlobalUserState.getGlobalState().getCurGameType());
            RoomSocketEngineHelper.sendEventToRn("EVENT_USER_START", params);
        });
    }

    public static void userLeaveReportRN() {
        // Sends EVENT_USER_LEAVE with an empty map.
        WritableMap params = WritableMapHelper.createMap();
        RoomSocketEngineHelper.sendEventToRn("EVENT_USER_LEAVE", params);
    }

    public static void openUserMainPage(String userId) {
        // Calls MainApplication.sendEvent directly rather than sendEventToRn, with the user id
        // under USER_ID.
        WritableMap map = WritableMapHelper.createMap();
        map.putString("USER_ID", userId);
        MainApplication.getInstance().sendEvent("EVENT_USER_MAIN_PAGE", map);
    }

    public static void fireFoxRankLoadOver(int position) {
        // Reports rocket_finish_load for the given position, unchanged and with no callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("rocket_finish_load", payload);
    }

    public static void sendCustomSelectPosition(String type, List<Integer> positions) {
        // An empty type returns without sending anything, because the type doubles as the message
        // name.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Each position is shifted down by one, e.g. [1, 4] becomes [0, 3]; a null list or a null
        // element would throw here.
        List<Integer> selectPositions = new ArrayList<>();
        for (Integer position : positions) {
            selectPositions.add(position - 1);
        }

        ClientActionSendCustomSelect mSelectData = new ClientActionSendCustomSelect();

        mSelectData.positions = selectPositions;
        try {
            // Serialized via Gson from ClientActionSendCustomSelect, then sent under the caller's
            // type; a JSONException means nothing is sent.
            JSONObject payload = new JSONObject(GsonUtils.getGson().toJson(mSelectData));
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(type, payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendDropMsg(String dropMsgType) {
        // Sends the drop message type under child_type in a drop_msg request.
        JSONObject payloag = new JSONObject();
        try {
            payloag.put("child_type", dropMsgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("drop_msg", payloag);
    }

    public static void getVoiceBlackList() {
        // Asks for the block list with no payload; any reply arrives outside this call, as no
        // callbacks are attached.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("block_user_list", null);
    }

    public static void addVoiceBlack(String userId, TaskCallback successCallBack, TaskCallback faliedCallback) {
        // Blocking reuses kick_out with "block": 1 and the user under "uid"; kickOut below sends
        // the same type without the block key.
        JSONObject payload = new JSONObject();
        try {
            payload.put("uid", userId);
            payload.put("block", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("kick_out", payload, successCallBack, faliedCallback);
    }

    public static void kickOut(String userId, TaskCallback successCallBack, TaskCallback faliedCallback) {
        // Plain kick: only "uid" is sent, so the server gets the kick_out message without the
        // block flag.
        JSONObject payload = new JSONObject();
        try {
            payload.put("uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("kick_out", payload, successCallBack, faliedCallback);
    }

    public static void removeVoiceBlack(String userId, TaskCallback successCallBack, TaskCallback failCallBack) {
        // Unblocking uses the key "userId", unlike kick_out, which uses "uid".
        JSONObject payload = new JSONObject();
        try {
            payload.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("unblock_user", payload, successCallBack, failCallBack);
    }

    public static void SendCardMessageEvent(SocketEvent.SocketSendCardEvent socketSendCardEvent, TaskCallback successCallBack, TaskCallback failedCallBack) {
        // Splits on isAllSeat: the all-seat path sends every peer id as a peer_ids array under
        // send_card_to_all_seat, while the single path sends only the first id from
        // getFirstElement under send_card.
        JSONObject payload;
        if (socketSendCardEvent.isAllSeat()) {
            payload = new JSONObject();
            JSONArray peerArray = new JSONArray();
            // Every id is copied in order; an empty list sends an empty peer_ids array.
            for (String id : socketSendCardEvent.getPeer_ids()) {
                peerArray.put(id);
            }
            try {
                payload.put("peer_ids", peerArray);
                payload.put("gift_type", socketSendCardEvent.getGift_type());
                payload.put("open_lock", socketSendCardEvent.getOpenLock());
                payload.put("main_type", socketSendCardEvent.getMainType());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Sent only when every put above succeeded, because the catch block returns first.
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_card_to_all_seat", payload, successCallBack, failedCallBack);
        } else {
            payload = new JSONObject();
            try {
                // Only the first peer id is used; an empty list sends peer_id "".
                payload.put("peer_id", getFirstElement(socketSendCardEvent.getPeer_ids()));
                payload.put("card_type", socketSendCardEvent.getGift_type());
                payload.put("open_lock", socketSendCardEvent.getOpenLock());
                payload.put("main_type", socketSendCardEvent.getMainType());
                if (!TextUtils.isEmpty(socketSendCardEvent.getDisplayType())) {
                    payload.put("display_type", socketSendCardEvent.getDisplayType());
                }
                // send_count is added only when above 1, so a count of 1 or 0 leaves the key out.
                if (socketSendCardEvent.getSendCount() > 1) {
                    payload.put("send_count", socketSendCardEvent.getSendCount());
                }
                // The send sits inside the try, so a failed put returns before any request goes
                // out.
                RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_card", payload, successCallBack, failedCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public static void SendGiftMessageEvent(SocketEvent.SocketSendGiftEvent socketSendGiftEvent, TaskCallback successCallBack, TaskCallback failedCallBack) {
        // Same two-way split as SendCardMessageEvent, using send_gift_to_all_seat for all seats
        // and send_gift_v1 for a single target.
        JSONObject payload;
        if (socketSendGiftEvent.isAllSeat()) {
            payload = new JSONObject();
            JSONArray peerArray = new JSONArray();
            for (String id : socketSendGiftEvent.getPeer_ids()) {
                peerArray.put(id);
            }
            try {
                payload.put("peer_ids", peerArray);
                payload.put("gift_type", socketSendGiftEvent.getGift_type());
                payload.put("open_lock", socketSendGiftEvent.getOpenLock());
                payload.put("main_type", socketSendGiftEvent.getMainType());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_gift_to_all_seat", payload, successCallBack, failedCallBack);
        } else {
            payload = new JSONObject();
            try {
                payload.put("peer_id", getFirstElement(socketSendGiftEvent.getPeer_ids()));
                payload.put("gift_type", socketSendGiftEvent.getGift_type());
                payload.put("open_lock", socketSendGiftEvent.getOpenLock());
                payload.put("main_type", socketSendGiftEvent.getMainType());
                // display_type is added only when getDisplayType is non-empty, and the display
                // type value itself is sent.
                if (!TextUtils.isEmpty(socketSendGiftEvent.getDisplayType())) {
                    payload.put("display_type", socketSendGiftEvent.getDisplayType());
                }
                if (socketSendGiftEvent.getSendCount() > 1) {
                    payload.put("send_count", socketSendGiftEvent.getSendCount());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // The single-target request is built fully before this call; the catch above returns
            // on failure so nothing partial is sent.
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_gift_v1", payload, successCallBack, failedCallBack);
        }
    }


    public static void SendSouvenirMessageEvent(SocketEvent.SocketSendSouvenirEvent socketSendCardEvent, TaskCallback successCallBack, TaskCallback failedCallBack) {
        // Souvenir gifts follow the same split as cards and gifts, using
        // send_gift_card_to_all_seat and send_gift_card_v1.
        JSONObject payload;
        if (socketSendCardEvent.isAllSeat()) {
            payload = new JSONObject();
            JSONArray peerArray = new JSONArray();
            for (String id : socketSendCardEvent.getPeer_ids()) {
                peerArray.put(id);
            }
            try {
                payload.put("peer_ids", peerArray);
                payload.put("gift_type", socketSendCardEvent.getGift_type());
                payload.put("open_lock", socketSendCardEvent.getOpenLock());
                payload.put("main_type", socketSendCardEvent.getMainType());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_gift_card_to_all_seat", payload, successCallBack, failedCallBack);
        } else {
            payload = new JSONObject();
            try {
                // As in the card path, only the first peer id is sent, and an empty list sends "".
                payload.put("peer_id", getFirstElement(socketSendCardEvent.getPeer_ids()));
                payload.put("gift_type", socketSendCardEvent.getGift_type());
                payload.put("open_lock", socketSendCardEvent.getOpenLock());
                payload.put("main_type", socketSendCardEvent.getMainType());
                if (!TextUtils.isEmpty(socketSendCardEvent.getDisplayType())) {
                    payload.put("display_type", socketSendCardEvent.getDisplayType());
                }
                if (socketSendCardEvent.getSendCount() > 1) {
                    payload.put("send_count", socketSendCardEvent.getSendCount());
                }
                RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_gift_card_v1", payload, successCallBack, failedCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public static void robCardApplyRole(String role) {
        // Sends the requested role under apply_role, with no callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("apply_role", payload);
    }

    public static void sendEmotion(String type, String emotion, int position, TaskCallback successCallBack, TaskCallback failedCallback) {
        // Goes through the engine's sendMessage under show_emoticon, not requestMessage as the
        // other helpers do, still passing both callbacks along.
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
            payload.put("url", emotion);
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainApplication.getInstance().getSocketEngine().sendMessage("show_emoticon", payload, successCallBack, failedCallback);
    }

    public static void sendUnPrepare(boolean isRecord) {
        // Sends the is_record flag with unprepare; no callbacks are attached.
        JSONObject payload = new JSONObject();
        try {
            payload.put("is_record", isRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("unprepare", payload);
    }

    public static void sendHandOverRoomOwner(int position, Context context) {
        // Hand-over takes two steps: the first handover_master request carries only the position,
        // and a failure code of 2000 opens a dialog that can resend it.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The success callback does nothing; any failure code other than 2000 is ignored silently.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("handover_master", payload, (i, s) -> {
        }, (code, text) -> {
            switch (code) {
                case 2000:
                    // The dialog shows the server's failure text; only the quit click on it
                    // triggers the follow-up request.
                    VideoHouseOwnerDialog dialog = new VideoHouseOwnerDialog(context);
                    dialog.initData(text);
                    dialog.setOnQuitRoomClickedListener(() -> {
                        try {
                            // The same payload object captured by the lambda is changed in place,
                            // so the resend carries the original position plus "confirm": true.
                            payload.put("confirm", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The confirmed resend has no callbacks, so a second failure is not shown
                        // to the user.
                        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("handover_master", payload);
                        dialog.dismiss();
                        // Returns null because the listener must return a value.
                        return null;
                    });
                    dialog.show();
                    break;
            }
        });
    }

    public static void sendHandOverRoomOwner(int position, String userId, boolean leave, Context context) {
        // Same two-step hand-over as the position-only overload, also sending user_id and the
        // leave flag in both the first and the confirmed request.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
            payload.put("user_id", userId);
            payload.put("leave", leave);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("handover_master", payload, (i, s) -> {
        }, (code, text) -> {
            switch (code) {
                case 2000:
                    VideoHouseOwnerDialog dialog = new VideoHouseOwnerDialog(context);
                    dialog.initData(text);
                    dialog.setOnQuitRoomClickedListener(() -> {
                        try {
                            // As in the other overload, confirm is added to the captured payload,
                            // so the resend keeps position, user_id and leave.
                            payload.put("confirm", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("handover_master", payload);
                        dialog.dismiss();
                        return null;
                    });
                    dialog.show();
                    break;
            }
        });
    }

    public static void sendEmotionInRoom(EmotionPackage.EmotionPackageItem emotionPackageItem) {
        // A null item, or one missing child_name or child_type, returns silently and sends
        // nothing.
        if (emotionPackageItem == null) {
            return;
        }
        if (TextUtils.isEmpty(emotionPackageItem.child_name)) {
            return;
        }
        if (TextUtils.isEmpty(emotionPackageItem.child_type)) {
            return;
        }
        // The item is wrapped in SendEmotionInRoom and serialized with Gson, then sent as a "chat"
        // message like text and image chat.
        SendEmotionInRoom mSendEmotionInRoom = new SendEmotionInRoom();
        mSendEmotionInRoom.emotionByFight = emotionPackageItem;
        try {
            JSONObject payload = new JSONObject(GsonUtils.getGson().toJson(mSendEmotionInRoom));
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendRedPackage(long ammount, long count, String title, String specialType, TaskCallback successCallBack, TaskCallback failCallback) {
        // Sends count and the amount under the key "ammount" as spelled, plus title and
        // special_type, under send_packet.
        JSONObject payload = new JSONObject();
        try {
            payload.put("count", count);
            payload.put("ammount", ammount);
            payload.put("title", title);
            payload.put("special_type", specialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_packet", payload, successCallBack, failCallback);
    }

    /**
     * 发送口令红包
     */
    public static void sendWordRedPackage(long ammount, long count, String param_msgKey, String specialType, TaskCallback successCallBack, TaskCallback failCallback) {
        // Password red packet: shares send_packet with sendRedPackage but sets packet_type to
        // "msgkey" and sends the password under msgkey in place of a title.
        JSONObject payload = new JSONObject();
        try {
            payload.put("count", count);
            payload.put("ammount", ammount);
            payload.put("packet_type", "msgkey");
            payload.put("msgkey", param_msgKey);
            payload.put("special_type", specialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_packet", payload, successCallBack, failCallback);
    }

    public static void updateConfig(int mode) {
        // The mode is sent under the key "level" in update_config.
        JSONObject payload = new JSONObject();
        try {
            payload.put("level", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_config", payload);
    }

    public static void requestRoomPKInvite(String room_id, long durTime, TaskCallback success, TaskCallback failed) {
        // durTime is sent as given under "duration", with no unit conversion.
        JSONObject payload = new JSONObject();
        try {
            payload.put("room_id", room_id);
            payload.put("duration", durTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("request_room_pk", payload, success, failed);
    }

    public static void answerRoomPKInvite(String room_id, boolean accept, TaskCallback success, TaskCallback failed) {
        // Accepts or declines a PK invite, with the success and failure callbacks passed through.
        JSONObject payload = new JSONObject();
        try {
            payload.put("room_id", room_id);
            payload.put("accept", accept);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("answer_room_pk", payload, success, failed);
    }

    public static void cancelRoomPKInvite(String room_id, TaskCallback success, TaskCallback failed) {
        // Cancels the invite to room_id under cancel_room_pk with callbacks passed through.
        JSONObject payload = new JSONObject();
        try {
            payload.put("room_id", room_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("cancel_room_pk", payload, success, failed);
    }

    public static void SendGraffitiMessageEvent(int graffitiSize, String peer_ids, String gift_type, ArrayList<ArrayList<locationBean>> all, String mainType) {
        // The stroke lists are serialized with fastjson into one string, so "graffiti" holds a
        // JSON string rather than a nested array; graffitiSize is sent as send_count.
        JSONObject payload = new JSONObject();
        String allStr = JSON.toJSONString(all);
        try {
            payload.put("peer_id", peer_ids);
            payload.put("gift_type", gift_type);
            payload.put("send_count", graffitiSize);
            payload.put("graffiti", allStr);
            payload.put("main_type", mainType);
            // The send sits inside the try, so a failed put means no request goes out.
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_graffiti_gift", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void SendGraffitiblockMessageEvent(int graffitiSize, String peer_ids, String gift_type, ArrayList<ArrayList<locationBean>> all, String mainType, TaskCallback successCallBack, TaskCallback failCallback) {
        // Same payload as SendGraffitiMessageEvent, sent as send_graffiti_gift_card with
        // callbacks.
        JSONObject payload = new JSONObject();
        String allStr = JSON.toJSONString(all);
        try {
            payload.put("peer_id", peer_ids);
            payload.put("gift_type", gift_type);
            payload.put("send_count", graffitiSize);
            payload.put("graffiti", allStr);
            payload.put("main_type", mainType);
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("send_graffiti_gift_card", payload, successCallBack, failCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*Wedding*/

    public static void beWitness(TaskCallback successCallBack, TaskCallback failCallBack) {
        // getNewPropose picks the v2 type wedding_be_witness_v2 over the old be_witness; the
        // callbacks are passed either way.
        boolean newPropose = LantaRenConfig.getNewPropose();
        if (newPropose) {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("wedding_be_witness_v2", null, successCallBack, failCallBack);
        } else {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("be_witness", null, successCallBack, failCallBack);
        }
    }

    public static void endWedding() {
        // Uses end_wedding_v2 when the new propose flow is on, otherwise end_wedding; neither
        // carries a payload.
        boolean newPropose = LantaRenConfig.getNewPropose();
        if (newPropose) {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("end_wedding_v2", null);
        } else {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("end_wedding", null);
        }
    }

    public static void iDo() {
        // Chooses wedding_I_do_v2 or I_do by the same flag, with no payload and no callbacks.
        boolean newPropose = LantaRenConfig.getNewPropose();
        if (newPropose) {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("wedding_I_do_v2", null);
        } else {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("I_do", null);
        }

    }

    public static void endSpeak() {
        // Sends unspeak with no payload, the counterpart of startSpeak.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("unspeak", null);
    }

    public static void startSpeak() {
        // Sends speak, then records a tracking event with AdjustTracker; the event is tracked
        // whether or not the request succeeds.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("speak", null);
        AdjustTracker.trackEvent("hxdafq");
    }

    public static void proposeReceived() {
        // Only the old flow sends propose_received; with the new propose flow on this method does
        // nothing.
        boolean newPropose = LantaRenConfig.getNewPropose();
        if (!newPropose) {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("propose_received", null);
        }
    }

    public static void setProposeResult(boolean result) {
        // The accept flag is built before the flag check, so both flows send the same {"accept":
        // result} payload.
        JSONObject payload = new JSONObject();
        try {
            payload.put("accept", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean newPropose = LantaRenConfig.getNewPropose();
        if (newPropose) {
            // In the v2 flow a failure shows the server's text as a toast; success has no
            // callback.
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("propose_result_v2", payload, null, (code, text) -> {
                ToastUtils.showToast(text);
            });
        } else {
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("propose_result", payload);
        }
    }

    public static void setSubject(String subject) {
        // Sends the subject under update_subject, with no callbacks.
        JSONObject payload = new JSONObject();
        try {
            payload.put("subject", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_subject", payload);
    }

    public static void setProposeV2Result(String target, String giftId, boolean isCardUsed) {
        // Uses camelCase keys peerId and giftType; use_card is added only when isCardUsed is true.
        JSONObject payload = new JSONObject();
        try {
            payload.put("peerId", target);
            payload.put("giftType", giftId);
            if (isCardUsed) {
                payload.put("use_card", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("propose_v2", payload,
                (code, text) -> {
                    // A success code of 1000 shows the waiting-for-reply toast; any other success
                    // code shows nothing.
                    if (code == 1000) {
                        ToastUtils.showToastRes(R.string.str_wedding_wait_application);
                    }
                },
                (code, text) -> {
                    // Code 1039 also posts WeddingPurchaseNotEnoughMoney; the server's text is
                    // shown as a toast for every failure code.
                    if (code == 1039) {
                        //积分不足
                        RxToolKit.post(new ActivityEvent.WeddingPurchaseNotEnoughMoney());
                    }
                    ToastUtils.showToast(text);
                });
    }

    /*pet family*/
    public static void sendLikeRoom() {
        // Sends like_room with no payload, through the room socket engine.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("like_room", null);
    }

    public static void sendLikeRoomForPet(String petId, String roomId) {
        // Unlike the other helpers, this goes through PetMessageSender with the channel
        // "pet-message" and action "likeRoom", not the room socket engine.
        JSONObject payload = new JSONObject();
        try {
            payload.put("roomId", roomId);
            payload.put("petId", petId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PetMessageSender.send("pet-message", "likeRoom", payload);

    }

    public static long serverTime() {
        // Static shortcut to INSTANCE.getServerTime.
        return RoomSocketEngineHelper.INSTANCE.getServerTime();
    }

    public static ServerMessageEvent createUpdateMasterInner(int position) {
        // Builds a local update_master event wrapped as
        // {"type":"update_master","payload":{"position":position}} under the "werewolf" kind;
        // nothing is sent to the server, and the caller must dispatch the returned event.
        JSONObject body = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            body.put("type", "update_master");
            payload.put("position", position);
            body.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log(RoomSocketEngineHelper.TAG, "createUpdateMasterInner: " + body);
        ServerMessageEvent event = new ServerMessageEvent("werewolf", body);
        return event;
    }

    public static int getPositionJSONFrom(JSONObject payload) {
        // optInt gives 0 when "from" is missing.
        return payload.optInt("from");
    }

    public static int getPositionJSONTo(JSONObject payload) {
        // optInt gives 0 when "to" is missing.
        return payload.optInt("to");
    }

    public static void postMessageIntoDebug(String message) {
        // Posts the text as a GameEvent.SendMessageEvent on EventBus and does not touch the
        // socket.
        RxToolKit.post(new GameEvent.SendMessageEvent(message));
    }

    public static boolean isCupid(String value) {
        // TextUtils.equals is null-aware, so a null value returns false, not an exception.
        return TextUtils.equals(value, "cupid");
    }

    public static void sendRequestFriendInGame(String id, int position) {
        // putOpt skips a null user id, so the key is left out rather than sent as null; position
        // is always added.
        JSONObject payload = new JSONObject();
        try {
            payload.putOpt("user_id", id);
            payload.putOpt("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("add_friend", payload);
    }

    /**
     * 发布公告
     */
    public static void sendBillboard(String title, String imageId, String serverImage, int oper_mode, TaskCallback success, TaskCallback failed) {
        // The notice title goes under "content" and the image id and url under img_id and img_url,
        // with oper_mode passed through.
        JSONObject payload = new JSONObject();
        try {
            payload.put("content", title);
            payload.put("img_id", imageId);
            payload.put("img_url", serverImage);
            payload.put("oper_mode", oper_mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("pub_notice", payload, success, failed);
    }

    public static void sendToObserve(int position) {
        // Leaves the seat to watch by reusing down_seat with the position unchanged, the same
        // request as sendDownSeat.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("down_seat", payload);
    }

    public static void handleSeatApply(int isAgree, final List<String> uid, TaskCallback success, TaskCallback failed) {
        // Applies one decision to a batch of users: every uid goes into a userIds array, and
        // isAgree is sent as an int under handleState.
        JSONObject payload = new JSONObject();
        try {
            final JSONArray array = new JSONArray();
            for (final String userId : uid) {
                array.put(userId);
            }
            payload.put("userIds", array);
            payload.put("handleState", isAgree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("handle_apply_seat", payload, success, failed);
    }

    public static void sendToObserveAndKick(int position) {
        // Same down_seat request as sendToObserve plus "is_kicked": true, marking the move as
        // forced.
        JSONObject payload = new JSONObject();
        try {
            payload.put("position", position);
            payload.put("is_kicked", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("down_seat", payload);
    }
}
