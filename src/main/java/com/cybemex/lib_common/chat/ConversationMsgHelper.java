/*
 * Builds chat messages, sends them over the conversation socket, and turns server replies and
 * stored records back into message objects for the UI and the React Native side. Most create*
 * methods fill a ConversationMsg with sender, receiver, a numeric mType and an attrs map. In that
 * map, putUserInfo and putSingleMsgType or putFamilyMsgType add the sender fields and the MSG_TYPE
 * that isValidMsg later requires. sendMessage and sendMsgListRequest hand work to
 * ConversationsManager.INSTANCE with two lambdas that route the reply to the handleSend* or
 * handleMsgList* methods, which then call the caller's listener. The post* methods queue those
 * sends on GlobalSocketEngine.INSTANCE, and the emit* methods turn a message into an EVENT_CHAT
 * map for RoomSocketEngineHelper.sendEventToRn.
 */
package com.cybemex.lib_common.chat;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.chat.AudioFileHelper;
import app.chat.ChatLogger;
import app.chat.callback.ConversationMsgListCallback;
import app.chat.callback.RequestListener;
import app.chat.model.ChatMessageEntity;
import app.config2.GlobalConfig;
import app.event.Lifecycle2;
import app.socket3.SocketCallback;
import app.toolkit.AppContext;
import app.toolkit.DateToolKit;
import app.toolkit.StorageToolKit;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgListResponse;
import com.cybemex.lib_common.chat.bean.ConversationMsgRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUnReadMsg;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;

import com.norvenex.transport.Constant;

import family.FamilyUtils;
import json.GsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers. Every method reads shared state only through singletons such
 * as GlobalUserState.INSTANCE, ConversationsManager.INSTANCE and GlobalSocketEngine.INSTANCE.
 */
public class ConversationMsgHelper {

    /**
     * Builds a local audio message (mType -3) for either chat kind. The conversation id is derived
     * from the pair of ids, and the read and created times share one UTC timestamp. The file
     * carries only the local path, with url and oId left as empty strings, which satisfies
     * isValidMsg's rule that mType -3 must have a file.
     */
    public static ConversationMsg createAudioMsg(int type, String msgId, String userId, String targetId, String path, long size, long length) {
        ConversationMsg message = new ConversationMsg();
        message.client_msg_id = msgId;
        message.cType = type;
        message.from_id = userId;
        message.to_id = targetId;
        message.client_conversationId = buildConversationId(type, userId, targetId);
        message.readed_at = message.created_at = DateToolKit.getCurrentUtcTime();
        // cov_data is attached to the message before the Data object is built, because the later
        // steps reach the data through message.cov_data.
        ConversationMsg.ConversationMsgData covData = new ConversationMsg.ConversationMsgData();
        covData.mType = -3;
        message.cov_data = covData;
        covData.cMsgId = message.client_msg_id;
        ConversationMsg.Data data = new ConversationMsg.Data();
        data.attrs = new HashMap<>();
        // The shown text is a localized shorthand for audio, not the audio itself, so lists that
        // display data.text show a label for this message.
        data.text = OnlineStatusFormatter.getLocalizedString(R.string.lcim_message_shorthand_audio);
        putUserInfo(data.attrs);
        // type 1 is a single chat, type 2 a family chat
        if (type == 1) {
            putSingleMsgType(data.attrs);
        } else if (type == 2) {
            putFamilyMsgType(data.attrs);
        }
        message.cov_data.data = data;
        ConversationMsg.File file = new ConversationMsg.File();
        file.url = "";
        file.oId = "";
        file.path = path;
        message.cov_data.data.file = file;
        ConversationMsg.File.Meta meta = new ConversationMsg.File.Meta();
        meta.size = size;
        // The format is derived from the file path by AudioFileHelper.getMimeType; size and length
        // are stored exactly as the caller passed them.
        meta.format = AudioFileHelper.getMimeType(path);
        meta.length = length;
        file.meta = meta;
        return message;
    }

    /**
     * Produces the id both sides of a chat share. For type 1, the two user ids are joined with the
     * lexically smaller one first, so "b7" and "a3" give "a3b7" whichever user is userId. For any
     * other type, the target id (for example a family id) is used unchanged.
     */
    @NonNull
    public static String buildConversationId(int type, @NonNull String userId, @NonNull String targetId) {
        String conversationId;
        if (type == 1) {
            if (userId.compareTo(targetId) > 0) {
                conversationId = targetId + userId;
            } else {
                conversationId = userId + targetId;
            }
        } else {
            conversationId = targetId;
        }
        ChatLogger.logDebug("create conversation " + conversationId);
        return conversationId;
    }

    /**
     * Builds a single-chat gift message (cType 1, mType 101) from the current user to
     * params.toUserId. GIFT_TYPE is always written, while name, image, rebate and rebate data are
     * written only when non-empty. The text is a formatted "present gift" string built around the
     * name EffectsManager.GetSupportTypeName returns for the gift type and name.
     */
    public static ConversationMsg createGiftMsg(ChatMsgParams.Gift params) {
        ConversationMsg message = new ConversationMsg();
        message.cType = 1;
        message.from_id = GlobalUserState.INSTANCE.getUserId();
        message.to_id = params.toUserId;
        message.created_at = DateToolKit.getCurrentUtcTime();
        ConversationMsg.ConversationMsgData covData = new ConversationMsg.ConversationMsgData();
        covData.mType = 101;
        message.cov_data = covData;
        covData.cMsgId = message.client_msg_id;
        ConversationMsg.Data data = new ConversationMsg.Data();
        data.text = OnlineStatusFormatter.getFormattedString(R.string.present_gift, EffectsManager.GetSupportTypeName(params.giftType, params.giftName));
        data.attrs = new HashMap<>();
        putUserInfo(data.attrs);
        data.attrs.put("GIFT_TYPE", params.giftType);
        if (!TextUtils.isEmpty(params.giftName)) {
            data.attrs.put("GIFT_NAME", params.giftName);
        }
        if (!TextUtils.isEmpty(params.giftImage)) {
            data.attrs.put("GIFT_IMAGE", params.giftImage);
        }
        if (!TextUtils.isEmpty(params.rebate)) {
            data.attrs.put("GIFT_REBATE", params.rebate);
        }
        if (!TextUtils.isEmpty(params.rebateData)) {
            data.attrs.put("GIFT_REBATE_DATA", params.rebateData);
        }
        putUserInfo(data.attrs);
        putSingleMsgType(data.attrs);
        message.cov_data.data = data;
        return message;
    }

    /**
     * Builds a local image message (mType -2) the same way as createAudioMsg, but its metadata
     * holds width and height instead of length. The format also comes from
     * AudioFileHelper.getMimeType on the path.
     */
    public static ConversationMsg createImageMsg(int type, String userId, String targetId, String path, int width, int height, long size) {
        ConversationMsg message = new ConversationMsg();
        message.cType = type;
        message.from_id = userId;
        message.to_id = targetId;
        message.client_conversationId = buildConversationId(type, userId, targetId);
        message.readed_at = message.created_at = DateToolKit.getCurrentUtcTime();
        ConversationMsg.ConversationMsgData covData = new ConversationMsg.ConversationMsgData();
        covData.mType = -2;
        message.cov_data = covData;
        covData.cMsgId = message.client_msg_id;
        ConversationMsg.Data data = new ConversationMsg.Data();
        data.attrs = new HashMap<>();
        data.text = OnlineStatusFormatter.getLocalizedString(R.string.lcim_message_shorthand_image);
        putUserInfo(data.attrs);
        if (type == 1) {
            putSingleMsgType(data.attrs);
        } else if (type == 2) {
            putFamilyMsgType(data.attrs);
        }
        message.cov_data.data = data;
        ConversationMsg.File file = new ConversationMsg.File();
        file.url = "";
        file.oId = "";
        file.path = path;
        message.cov_data.data.file = file;
        ConversationMsg.File.Meta meta = new ConversationMsg.File.Meta();
        meta.size = size;
        meta.format = AudioFileHelper.getMimeType(path);
        meta.width = width;
        meta.height = height;
        file.meta = meta;
        return message;
    }

    /**
     * Builds a room invite (mType 100) whose text names the room id. When fromRoom is true, the
     * message is addressed as a family chat: gid and to_id both hold toId, cType is 2 and MSG_TYPE
     * is FAMILY. Otherwise it is a single chat with cType 1.
     */
    public static ConversationMsg createRoomInviteMsg(String toId, String gameType, String childType, String roomId, String roomPassword, boolean fromRoom) {
        ConversationMsg message = new ConversationMsg();
        message.from_id = GlobalUserState.INSTANCE.getUserId();
        message.to_id = toId;
        message.created_at = DateToolKit.getCurrentUtcTime();
        ConversationMsg.ConversationMsgData covData = new ConversationMsg.ConversationMsgData();
        covData.mType = 100;
        message.cov_data = covData;
        covData.cMsgId = message.client_msg_id;
        ConversationMsg.Data data = new ConversationMsg.Data();
        data.attrs = new HashMap<>();
        data.text = OnlineStatusFormatter.getFormattedString(R.string.conversation_room_invite, roomId);
        // Room attributes go in first, and the user info and MSG_TYPE are added after; the keys do
        // not overlap, so this order does not change the map.
        putRoomAttrs(data.attrs, gameType, roomId, roomPassword, childType);
        putUserInfo(data.attrs);
        if (fromRoom) {
            message.gid = toId;
            putFamilyMsgType(data.attrs);
            message.cType = 2;
        } else {
            putSingleMsgType(data.attrs);
            message.cType = 1;
        }
        message.cov_data.data = data;
        return message;
    }

    public static ConversationMsg createBlankMsg5(String cUserId, String cUserIcon, String cUserSex, String cUserName, String cConversationId) {
        ConversationMsg message = new ConversationMsg();
        return message;
    }

    public static ConversationMsg createBlankMsg2(String cUserId, String cConversationId) {
        ConversationMsg message = new ConversationMsg();
        return message;
    }

    /**
     * Rebuilds a wrapper from a stored chat record by parsing its JSON content with GsonParser.
     * The record's conversation id and local file path replace whatever the JSON held, and the
     * stored message state is applied through setFlags after switchToAltState has run.
     */
    public static ConversationMsgWrapper restoreMsgFromDraft(@NonNull ChatMessageEntity entity) {
        ConversationMsgWrapper wrapper = new ConversationMsgWrapper(GsonParser.fromJson2(entity.getContent(), ConversationMsg.class));
        wrapper.getMsg().client_conversationId = entity.getConversationId();
        wrapper.switchToAltState();
        wrapper.getMsg().setLocalFilePath(entity.getLocalFilePath());
        wrapper.setFlags(entity.getMsgState());
        return wrapper;
    }

    /**
     * Like restoreMsgFromDraft, but it also refreshes the creation time, copies the record's
     * message id in as the local id, and calls resetState after the stored flags are applied
     * rather than switchToAltState before them.
     */
    public static ConversationMsgWrapper restoreMsgFromDraftWithLocalId(@NonNull ChatMessageEntity entity) {
        ConversationMsgWrapper wrapper = new ConversationMsgWrapper(GsonParser.fromJson2(entity.getContent(), ConversationMsg.class));
        wrapper.getMsg().refreshCreateAt();
        wrapper.getMsg().client_conversationId = entity.getConversationId();
        wrapper.getMsg().setLocalId(entity.getMsgId());
        wrapper.getMsg().setLocalFilePath(entity.getLocalFilePath());
        wrapper.setFlags(entity.getMsgState());
        wrapper.resetState();
        return wrapper;
    }

    public static ConversationMsgWrapper wrapMsg(ConversationMsg message) {
        return new ConversationMsgWrapper(message);
    }

    /**
     * A null list yields an empty list rather than null. Each element goes through
     * wrapMsgWithHistory, so every wrapper ends in the alternate state, unlike a wrapper from
     * wrapMsg.
     */
    public static List<ConversationMsgWrapper> wrapMsgList(List<ConversationMsg> list) {
        List<ConversationMsgWrapper> result = new ArrayList<>();
        if (list != null) {
            for (ConversationMsg message : list) {
                result.add(wrapMsgWithHistory(message));
            }
        }
        return result;
    }

    public static ConversationMsgWrapper wrapMsgWithHistory(ConversationMsg message) {
        ConversationMsgWrapper wrapper = new ConversationMsgWrapper(message);
        wrapper.switchToAltState();
        return wrapper;
    }

    /**
     * Copies the logged-in user's icon, id, sex and name from GlobalUserState into attrs. These
     * are four of the five keys isValidMsg requires, so a message built without this call fails
     * validation.
     */
    public static void putUserInfo(Map<String, String> attrs) {
        GlobalUserState state = GlobalUserState.INSTANCE;
        putUserFields(attrs, state.getUserIcon(), state.getUserId(), state.getUserSex(), state.getUserName());
    }

    /**
     * Sex is stored as a decimal string, so 1 becomes "1". Existing values under the same keys are
     * overwritten.
     */
    public static void putUserFields(Map<String, String> attrs, String cUserIcon, String cUserId, int cUserSex, String cUserName) {
        attrs.put("USER_ICON", cUserIcon);
        attrs.put("USER_ID", cUserId);
        attrs.put("USER_SEX", Integer.toString(cUserSex));
        attrs.put("USER_NAME", cUserName);
    }

    public static void putSingleMsgType(Map<String, String> attrs) {
        attrs.put("MSG_TYPE", "SINGLE");
    }

    public static void putFamilyMsgType(Map<String, String> attrs) {
        attrs.put("MSG_TYPE", "FAMILY");
    }

    /**
     * Writes a fixed countdown value of "30" under PRIVACY_COUNTDOWN_TIME.
     */
    public static void putPrivacyCountdown(Map<String, String> attrs) {
        attrs.put("PRIVACY_COUNTDOWN_TIME", "30");
    }

    /**
     * The countdown time is stored as text, so 15 becomes "15", alongside the game type, icon and
     * name as given.
     */
    public static void putMiniGameAttrs(Map<String, String> attrs, String type, String icon, String name, int time) {
        attrs.put("MINI_GAME_TYPE", type);
        attrs.put("MINI_GAME_ICON", icon);
        attrs.put("MINI_GAME_NAME", name);
        attrs.put("MINI_COUNTDOWN_TIME", Integer.toString(time));
    }

    /**
     * ROOM_ID and GAME_TYPE are always written, even when null. Password and child type are added
     * only when non-empty, and child type uses the lowercase key child_type.
     */
    public static void putRoomAttrs(Map<String, String> attrs, String gameType, String roomId, String roomPassword, String childType) {
        attrs.put("ROOM_ID", roomId);
        attrs.put("GAME_TYPE", gameType);
        if (!TextUtils.isEmpty(roomPassword)) {
            attrs.put("ROOM_PASSWORD", roomPassword);
        }
        if (!TextUtils.isEmpty(childType)) {
            attrs.put("child_type", childType);
        }
    }

    /**
     * Accepts a message only when it has a sender, a receiver unless it is a group message, a
     * creation time, cov_data with data and attrs, and all of USER_ID, USER_NAME, USER_SEX,
     * USER_ICON and MSG_TYPE present as keys. Any exception, such as one from a null msg, counts
     * as invalid. Types not listed below need no file.
     */
    public static boolean isValidMsg(ConversationMsg msg) {
        try {
            if (TextUtils.isEmpty(msg.from_id)) {
                return false;
            }
            if (!msg.isGroup()) {
                if (TextUtils.isEmpty(msg.to_id)) {
                    return false;
                }
            }
            if (TextUtils.isEmpty(msg.created_at)) {
                return false;
            }
            ConversationMsg.ConversationMsgData cov_data = msg.cov_data;
            if (cov_data == null) {
                return false;
            }
            ConversationMsg.Data data = cov_data.data;
            if (data == null) {
                return false;
            }
            Map<String, String> attrs = data.attrs;
            if (attrs == null) {
                return false;
            }
            if (!attrs.containsKey("USER_ID")) {
                return false;
            }
            if (!attrs.containsKey("USER_NAME")) {
                return false;
            }
            if (!attrs.containsKey("USER_SEX")) {
                return false;
            }
            if (!attrs.containsKey("USER_ICON")) {
                return false;
            }
            if (!attrs.containsKey("MSG_TYPE")) {
                return false;
            }
            int mType = cov_data.mType;
            // file based message types must carry a file
            if (mType == -6
                    || mType == -3
                    || mType == -2) {
                return data.file != null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Handles a successful message-list reply. If the JSON does not parse or no callback was
     * given, nothing is called. Otherwise a non-empty response.to is copied into request.from, so
     * the same request object sent again carries that value. The list is then reversed, every
     * message takes the request's cType, and messages failing isValidMsg are dropped before
     * onSuccess.
     */
    public static void handleMsgListResponse(ConversationMsgListCallback callback,
                                             ConversationMsgListRequest request,
                                             int code,
                                             String data) {
        ConversationMsgListResponse response = GsonParser.fromJson2(data, ConversationMsgListResponse.class);
        if (callback != null && response != null) {
            if (!TextUtils.isEmpty(response.to)) {
                request.from = response.to;
            }
            List<ConversationMsg> msgList = response.datas;
            if (msgList != null && msgList.size() != 0) {
                try {
                    // Reversal happens before filtering, so the kept messages stay in the reversed
                    // order. A failure here is only logged, and the list is still retyped and
                    // filtered.
                    Collections.reverse(response.datas);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                for (ConversationMsg msg : response.datas) {
                    msg.cType = request.cType;
                }
                List<ConversationMsg> temp = new ArrayList<>();
                for (ConversationMsg msg : response.datas) {
                    if (isValidMsg(msg)) {
                        temp.add(msg);
                    }
                }
                response.datas = temp;
            }
            callback.onSuccess(request, response);
        }
    }

    /**
     * The code is ignored. Only the reply text decides the path: exactly CLIENT_MSG_TIME_OUT goes
     * to onTimeOut, and anything else goes to onError with that text.
     */
    public static void handleMsgListError(ConversationMsgListCallback callback,
                                          ConversationMsgListRequest request,
                                          int code,
                                          String data) {
        if (TextUtils.equals(data, "CLIENT_MSG_TIME_OUT")) {
            if (callback != null) {
                callback.onTimeOut(request);
            }
        } else {
            if (callback != null) {
                callback.onError(request, data);
            }
        }
    }

    /**
     * A null request returns at once without calling the callback. Otherwise onStart fires before
     * the request is sent, keyed by request.msg_id with the cs_gcds request type and cs_gcds_sr
     * reply type. The reply reaches handleMsgListResponse or handleMsgListError through the
     * lambdas, which capture this same request object.
     */
    public static void sendMsgListRequest(ConversationMsgListRequest request,
                                          ConversationMsgListCallback callback,
                                          String channel) {
        if (request == null) {
            return;
        }
        if (callback != null) {
            callback.onStart(request);
        }
        ConversationsManager.INSTANCE.sendConversationMessage(channel, request.msg_id, "cs_gcds", "cs_gcds_sr",
                GsonParser.toJsonObject(request), (code, data) -> handleMsgListResponse(callback, request, code, data),
                ((code, data) -> handleMsgListError(callback, request, code, data)));
    }

    /**
     * Parses the server reply as JSON and stores its doc_id in msg._id, which optString makes an
     * empty string when the key is absent. It then copies client_msg_id into cov_data.cMsgId
     * before onSuccess. A reply that is not JSON goes to onFinish instead of onSuccess, and is
     * reported as parse_error only when a listener exists.
     */
    public static void handleSendSuccess(ConversationMsg msg, RequestListener<ConversationMsg> listener,
                                         int code, String data) {
        try {
            JSONObject object = new JSONObject(data);
            msg._id = object.optString("doc_id");
            msg.cov_data.cMsgId = msg.client_msg_id;
            if (listener != null) {
                listener.onSuccess(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFinish(msg);
                ReportRobot.robot.reportGlobalMsgError("parse_error");
            }
        }
    }

    /**
     * The exact text CLIENT_MSG_TIME_OUT becomes onTimeOut plus a time_out report. Any other
     * failure becomes onError plus an error report. Reports are sent only when a listener is
     * present.
     */
    public static void handleSendError(RequestListener<ConversationMsg> listener,
                                       ConversationMsg msg, int code, String data) {
        if (TextUtils.equals(data, "CLIENT_MSG_TIME_OUT")) {
            if (listener != null) {
                listener.onTimeOut(msg);
                ReportRobot.robot.reportGlobalMsgError("time_out");
            }
        } else {
            if (listener != null) {
                listener.onError(msg, data);
                ReportRobot.robot.reportGlobalMsgError("error");
            }
            // a gift message the sender cannot pay for: the gift panel opens the recharge screen
            if (code == Constant.ERROR_CODE_NOT_ENOUGH_MONEY) {
                // This event is posted whether or not a listener exists, but never on the timeout
                // path.
                EventBus.getDefault().post(new Lifecycle2.CreatedState());
            }
        }
    }

    /**
     * Builds and sends a family text message (cType 2, mType -1) to familyId over the given
     * channel. When the app has a current user, that user's avatar box type, message box type and
     * VIP info are copied onto the message data; getAvatar_box() and getMessage_box() are used
     * without null checks.
     */
    public static void sendFamilyChatMsg(String familyId, String message, String channel, RequestListener<ConversationMsg> listener) {
        ConversationMsg msg = new ConversationMsg();
        msg.cType = 2;
        msg.from_id = GlobalUserState.INSTANCE.getUserId();
        msg.to_id = familyId;
        msg.created_at = DateToolKit.getCurrentUtcTime();
        ConversationMsg.ConversationMsgData cov_data = new ConversationMsg.ConversationMsgData();
        cov_data.mType = -1;
        msg.cov_data = cov_data;
        ConversationMsg.Data data = new ConversationMsg.Data();
        cov_data.data = data;
        data.text = message;
        data.attrs = new HashMap<>();
        UserBean userBean = MainApplication.get().getMainContext().getCurrentUser();
        if (null != userBean) {
            data.avatar_box_type = userBean.getAvatar_box().avatar_box_type;
            data.message_box_type = userBean.getMessage_box().message_box_type;
            data.vipInfo = userBean.getVipInfo();
        }
        putUserInfo(data.attrs);
        putFamilyMsgType(data.attrs);
        sendMessage(channel, msg, listener);
    }

    /**
     * Same as sendFamilyChatMsg, but for a single chat (cType 1) to userId. The sender id comes
     * from currentUser rather than GlobalUserState, while the attrs user info still comes from
     * GlobalUserState through putUserInfo. isAssistant marks the message as feedback.
     */
    public static void sendSingleChatMsg(boolean isAssistant, ConversationUser currentUser, String userId, String message, String channel, RequestListener<ConversationMsg> listener) {
        ConversationMsg msg = new ConversationMsg();
        msg.cType = 1;
        msg.setFeedBack(isAssistant);
        msg.from_id = currentUser.userId;
        msg.to_id = userId;
        msg.created_at = DateToolKit.getCurrentUtcTime();
        ConversationMsg.ConversationMsgData cov_data = new ConversationMsg.ConversationMsgData();
        cov_data.mType = -1;
        msg.cov_data = cov_data;
        ConversationMsg.Data data = new ConversationMsg.Data();
        cov_data.data = data;
        data.text = message;
        data.attrs = new HashMap<>();
        UserBean userBean = MainApplication.get().getMainContext().getCurrentUser();
        if (null != userBean) {
            data.avatar_box_type = userBean.getAvatar_box().avatar_box_type;
            data.message_box_type = userBean.getMessage_box().message_box_type;
            data.vipInfo = userBean.getVipInfo();
        }
        putUserInfo(data.attrs);
        putSingleMsgType(data.attrs);
        sendMessage(channel, msg, listener);
    }

    /**
     * Passes straight through to ConversationsManager.INSTANCE with the same arguments.
     */
    public static void enterConversation(String conversationId, ConversationLaunch launch, int role, String reason,
                                         SocketCallback successCallback, SocketCallback failedCallback) {
        ConversationsManager.INSTANCE.enterConversation(conversationId, launch, role, reason, successCallback, failedCallback);
    }

    /**
     * Passes straight through to ConversationsManager.INSTANCE with the same arguments.
     */
    public static void leaveConversation(String conversationId, ConversationLaunch launch, int role, String reason,
                                         SocketCallback successCallback, SocketCallback failedCallback) {
        ConversationsManager.INSTANCE.leaveConversation(conversationId, launch, role, reason, successCallback, failedCallback);
    }

    public static void sendInviteMsgWithParams(String channel, String cUserId, String cUserIcon, String cUserSex, String cUserName, String cConversationId, RequestListener<ConversationMsg> listener) {
        ConversationMsg msg = createBlankMsg5(cUserId, cUserIcon, cUserSex, cUserName, cConversationId);
        sendMessage(channel, msg, listener);
    }

    public static void sendInviteMsg(String channel, String cUserId, String cConversationId, RequestListener<ConversationMsg> listener) {
        ConversationMsg msg = createBlankMsg2(cUserId, cConversationId);
        sendMessage(channel, msg, listener);
    }

    /**
     * Common send path. onStart fires first, then ConversationsManager sends the message keyed by
     * client_msg_id, using the message's own client and server type names. Both reply lambdas
     * capture this msg object, so handleSendSuccess writes the server id onto the same instance
     * the caller holds.
     */
    public static void sendMessage(String channel, ConversationMsg msg, RequestListener<ConversationMsg> listener) {
        if (listener != null) {
            listener.onStart(msg);
        }
        ConversationsManager.INSTANCE.sendConversationMessage(channel, msg.client_msg_id, msg.getClientType(),
                msg.getServerType(), msg, (code, data) -> handleSendSuccess(msg, listener, code, data),
                (code, data) -> handleSendError(listener, msg, code, data));
    }

    /**
     * Queues sendMsgListRequest on GlobalSocketEngine.INSTANCE, so the request is sent when that
     * engine runs the task rather than inside this call.
     */
    public static void postMsgListRequest(String channel, ConversationMsgListRequest request, ConversationMsgListCallback callback) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            sendMsgListRequest(request, callback, channel);
        });
    }

    /**
     * Sends one EVENT_CHAT map to React Native. For the user's own message that carries receiver
     * info, the receiver's id, name, sex and icon replace the passed-in user fields. Any
     * exception, such as one from missing cov_data or attrs, is only logged, and then no event is
     * sent.
     */
    public static void emitChatEvent(ConversationMsg originMsg, String userId, String userIcon, String userSex, String userName,
                                     boolean hasUnread, int unreadCount) {
        try {
            ConversationMsg msg = originMsg;
            // own messages show the receiver's info
            if (msg.hasToUserInfo() && GlobalUserState.INSTANCE.isSelf(msg.getMsgUserId())) {
                userId = msg.cov_data.data.to_info.get("USER_ID");
                userName = msg.cov_data.data.to_info.get("USER_NAME");
                userSex = msg.cov_data.data.to_info.get("USER_SEX");
                userIcon = msg.cov_data.data.to_info.get("USER_ICON");
            }
            WritableMap params = Arguments.createMap();
            // Feedback messages always report MSG_TYPE as FEEDBACK. Other messages report the
            // MSG_TYPE stored in their attrs.
            if (!msg.isFeedBack()) {
                params.putString("MSG_TYPE", msg.getMsgTypeFromAttrs());
            } else {
                params.putString("MSG_TYPE", "FEEDBACK");
            }
            params.putString("CHAT_MESSAGE", msg.getMsgText());
            params.putString("MESSAGE_TYPE", "MESSAGE_TYPE_CHAT");
            params.putString("USER_ID", userId);
            params.putString("USER_NAME", userName);
            params.putString("USER_SEX", userSex);
            params.putString("USER_ICON", userIcon);
            params.putString("CHAT_TIME", String.valueOf(msg.getMsgTimeLong()));
            if (!TextUtils.isEmpty(msg.gid)) {
                params.putString("GID", msg.gid);
            }
            if (unreadCount > 0) {
                params.putInt("UNREAD_COUNT", unreadCount);
            }
            // For family-type messages READ is true if group notices are enabled or hasUnread is
            // true, and otherwise READ is just hasUnread. Any non-empty CHAT_AT_ROOM_ID then
            // forces it true. For example, a family message with notices off, hasUnread false and
            // CHAT_AT_ROOM_ID "r1" sends READ true.
            boolean readSrc;
            if (FamilyUtils.isFamilyType(msg.getMsgTypeFromAttrs())) {
                readSrc = GlobalConfig.isGroupNoticeEnabled(AppContext.getContext()) || hasUnread;
            } else {
                readSrc = hasUnread;
            }
            readSrc = TextUtils.isEmpty(msg.cov_data.data.attrs.get("CHAT_AT_ROOM_ID")) ? readSrc : true;
            params.putBoolean("READ", readSrc);
            RoomSocketEngineHelper.sendEventToRn("EVENT_CHAT", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the sender fields stored on the message itself; emitChatEvent may still swap them for
     * receiver info on the user's own messages.
     */
    public static void emitChatEventFromMsg(ConversationMsg chatMsg, boolean hasUnread, int unreadCount) {
        emitChatEvent(chatMsg, chatMsg.getMsgUserId(), chatMsg.getMsgUserIcon(), chatMsg.getMsgUserSex(), chatMsg.getMsgUserName(), hasUnread, unreadCount);
    }

    /**
     * Reads the user fields from the unread message's attrs and always passes hasUnread false and
     * count 0. A non-family message therefore gets READ false, and no UNREAD_COUNT is ever added.
     */
    public static void emitUnreadEvent(ConversationUnReadMsg chatMsg) {
        try {
            emitUnreadEventToRn(chatMsg, chatMsg.fromAttrs("USER_ID"), chatMsg.fromAttrs("USER_ICON"),
                    chatMsg.fromAttrs("USER_SEX"), chatMsg.fromAttrs("USER_NAME"), false, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike emitChatEvent, a family-type message is READ only when its MSG_TYPE is exactly FAMILY
     * and group notices are enabled, and hasUnread is ignored on that branch. No GID or
     * CHAT_AT_ROOM_ID handling is done here.
     */
    public static void emitUnreadEventToRn(ConversationUnReadMsg chatMsg, String userId, String userIcon, String userSex, String userName,
                                           boolean hasUnread, int unreadCount) {
        try {
            boolean readSrc;
            if (FamilyUtils.isFamilyType(chatMsg.fromAttrs("MSG_TYPE"))) {
                readSrc = TextUtils.equals(chatMsg.fromAttrs("MSG_TYPE"), "FAMILY")
                        && GlobalConfig.isGroupNoticeEnabled(AppContext.getContext());
            } else {
                readSrc = hasUnread;
            }
            WritableMap params = Arguments.createMap();
            params.putString("MSG_TYPE", chatMsg.fromAttrs("MSG_TYPE"));
            params.putString("CHAT_MESSAGE", chatMsg.msg.data.text);
            params.putString("MESSAGE_TYPE", "MESSAGE_TYPE_CHAT");
            params.putString("USER_ID", userId);
            params.putString("USER_NAME", userName);
            params.putString("USER_SEX", userSex);
            params.putString("USER_ICON", userIcon);
            params.putString("CHAT_TIME", String.valueOf(chatMsg.getMsgTimeLong()));
            if (unreadCount > 0) {
                params.putInt("UNREAD_COUNT", unreadCount);
            }
            params.putBoolean("READ", readSrc);
            RoomSocketEngineHelper.sendEventToRn("EVENT_CHAT", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queues sendInviteMsgWithParams on GlobalSocketEngine.INSTANCE with the same arguments.
     */
    public static void postInviteMsgWithParams(String channel, String cUserId, String cUserIcon, String cUserSex, String cUserName, String cConversationId,
                                               RequestListener<ConversationMsg> listener) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            sendInviteMsgWithParams(channel, cUserId, cUserIcon, cUserSex, cUserName, cConversationId, listener);
        });
    }

    /**
     * Queues sendInviteMsg on GlobalSocketEngine.INSTANCE with the same arguments.
     */
    public static void postInviteMsg(String channel, String cUserId, String cConversationId,
                                     RequestListener<ConversationMsg> listener) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            sendInviteMsg(channel, cUserId, cConversationId, listener);
        });
    }

    /**
     * The conversationId argument is passed on as the channel of sendFamilyChatMsg, and the send
     * runs when GlobalSocketEngine.INSTANCE executes the queued task.
     */
    public static void postFamilyChatMsg(String conversationId, String familyId, String message, RequestListener<ConversationMsg> listener) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            sendFamilyChatMsg(familyId, message, conversationId, listener);
        });
    }

    /**
     * The conversationId argument becomes the channel of sendSingleChatMsg. The send runs inside a
     * task queued on GlobalSocketEngine.INSTANCE.
     */
    public static void postSingleChatMsg(String conversationId, String userId, String message, boolean isAssistant, ConversationUser currentUser, ConversationUser targetUser,
                                         RequestListener<ConversationMsg> listener) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            sendSingleChatMsg(isAssistant, currentUser, userId, message, conversationId, listener);
        });
    }

    /**
     * Sends the wrapped message again through sendMessage and adapts the message-level callbacks
     * to the wrapper listener. Each callback hands back the original wrapper, so the caller keeps
     * its wrapper state while handleSendSuccess updates the inner message.
     */
    public static void resendMsg(String channel, ConversationMsgWrapper msg, RequestListener<ConversationMsgWrapper> listener) {
        ConversationMsgRequest request = new ConversationMsgRequest();
        request.tid = msg.getMsg().to_id;
        request.cd = msg.getMsg().cov_data;
        sendMessage(channel, msg.getMsg(), new RequestListener<ConversationMsg>() {
            @Override
            public void onStart(ConversationMsg message) {
                if (listener != null) {
                    listener.onStart(msg);
                }
            }

            @Override
            public void onSuccess(ConversationMsg message) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onTimeOut(ConversationMsg message) {
                if (listener != null) {
                    listener.onTimeOut(msg);
                }
            }

            @Override
            public void onError(ConversationMsg message, String error) {
                if (listener != null) {
                    listener.onError(msg, error);
                }
            }

            @Override
            public void onFinish(ConversationMsg message) {
                if (listener != null) {
                    listener.onFinish(msg);
                }
            }
        });
    }

    /**
     * Builds a lobby_temporary_msg JSON string only for a non-feedback, non-group message from
     * someone other than the current user that has attrs. Otherwise it returns an empty string.
     * Images (mType -2) use a fixed placeholder text, and types -1, 100 and 101 use data.text.
     * Every other type also gives an empty string.
     */
    public static String buildLobbyTempMsgJson(ConversationMsg msg) {
        if (!msg.isFeedBack && !msg.isGroup() && msg.cov_data != null && msg.cov_data.data != null && msg.cov_data.data.attrs != null
                && !TextUtils.isEmpty(msg.from_id) && !TextUtils.equals(msg.from_id, GlobalUserState.getGlobalState().getUserId())) {
            String content;
            switch (msg.cov_data.mType) {
                case -2:
                    content = "[图片]";
                    break;
                case -1:
                case 100:
                case 101:
                    content = msg.cov_data.data.text;
                    break;
                default:
                    return "";
            }
            // For example, text "hi" from "u1" to "u2" with USER_SEX "1" gives
            // {"type":"chat","payload":{"type":"lobby_temporary_msg","message":"hi","display_alert":true,"to":{"users":[{"id":"u2"}]},"from":{"name":…,"image":…,"id":"u1","sex":1}},"msg_type":"message"}.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"type\":\"chat\",");
            sb.append("\"payload\":{");
            {
                sb.append("\"type\":\"lobby_temporary_msg\",");
                sb.append("\"message\":\"");
                sb.append(escapeJson(content));
                sb.append("\",");
                sb.append("\"display_alert\":true,");
                sb.append("\"to\":{\"users\":[{\"id\":\"");
                sb.append(escapeJson(msg.to_id));
                sb.append("\"}]},");
                sb.append("\"from\":{");
                {
                    sb.append("\"name\":\"");
                    sb.append(escapeJson(msg.cov_data.data.attrs.get("USER_NAME")));
                    sb.append("\",");
                    sb.append("\"image\":\"");
                    sb.append(escapeJson(msg.cov_data.data.attrs.get("USER_ICON")));
                    sb.append("\",");
                    sb.append("\"id\":\"");
                    sb.append(escapeJson(msg.from_id));
                    sb.append("\",");
                    sb.append("\"sex\":");
                    sb.append(jsonIntValue(msg.cov_data.data.attrs.get("USER_SEX")));
                }
                sb.append("}");
            }
            sb.append("},");
            sb.append("\"msg_type\":\"message\"");
            sb.append("}");
            return sb.toString();
        }
        return "";
    }

    // Escapes a value for use inside a JSON string literal; null stays null
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // JSONObject.quote escapes quotes, backslashes and control characters and wraps the result
        // in quotes. Stripping the first and last character leaves the escaped body, so a"b
        // becomes a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    // Renders a value as a JSON integer; non-numeric text becomes a JSON string, null stays null
    private static String jsonIntValue(String value) {
        if (value == null) {
            return "null";
        }
        // Surrounding spaces are trimmed before parsing, so " 2 " becomes 2. Text such as "x" is
        // emitted as the quoted string "x" instead.
        try {
            return Integer.toString(Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return JSONObject.quote(value);
        }
    }

    /**
     * Returns an absolute path in the cache directory named record_ followed by the current
     * millisecond count, with no extension. Only the path is built; no file is created, and two
     * calls in the same millisecond return the same path.
     */
    public static String createRecordFilePath(Context context) {
        File dir = StorageToolKit.getCacheDirectory(context);
        File file = new File(dir, "record_" + System.currentTimeMillis());
        return file.getAbsolutePath();
    }
}
