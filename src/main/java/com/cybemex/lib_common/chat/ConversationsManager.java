/*
 * Tracks chat conversations over the global socket. It sends conversation requests, matches server
 * replies to pending requests by request id, and hands incoming chat messages to registered
 * listeners and to the React Native side. enterConversation and leaveConversation add or remove a
 * conversation id and send an enter or leave request. Every request goes through
 * sendConversationMessage, which records a TaskRecord and schedules a timeout;
 * onInterceptServerMessageEvent then resolves the reply through that record's callbacks and drops
 * it. A leave moves the sender's pending records into a garbage map without callbacks, so a chat
 * message reply arriving later is still reported through the sender's saved launch.
 */
package com.cybemex.lib_common.chat;

import android.text.TextUtils;

import app.chat.ConversationListener;

import app.config2.RoomGameChecker;

import app.room.socket.SocketEventListener;

import app.socket3.SocketCallback;

import app.toolkit.LogUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.chat.bean.ConversationBasePayload;
import com.cybemex.lib_common.chat.bean.ConversationEnterRequest;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationLeaveRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgReceive;
import com.cybemex.lib_common.chat.bean.ConversationMsgRequest;
import com.cybemex.lib_common.chat.db.ConversationMsgDBHelper;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.util2.CommonUtils;

import json.GsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public enum ConversationsManager implements SocketEventListener {

    INSTANCE;

    private final static String TAG = "ConversationsManager";

    /**
     * Delay given to socketEngine.postDelay for every sent request. A request still pending when
     * it elapses gets its error callback with "CLIENT_MSG_TIME_OUT".
     */
    private final long mConversationMsgTimeOut = 30000;
    /**
     * Ids (tid) of open conversations, appended on enter and removed on leave. Because it is a
     * list, entering the same tid twice keeps two entries and one leave removes only one of them.
     */
    private final List<String> mConversationIds = new ArrayList<String>();
    /**
     * Pending requests keyed by request id. This map's monitor also guards the garbage map in
     * every method that touches the garbage map.
     */
    private final Map<String, TaskRecord> mConversationTaskRecordMap = new HashMap<>();
    /**
     * Callback-less copies of a sender's requests that were still pending when that sender left.
     * tryToReportMsgToRn reads them to find the sender of a late reply.
     */
    private final Map<String, TaskRecord> mConversationTaskRecordGarbageMap = new HashMap<>();
    /**
     * Last ConversationLaunch per sender, written on enter and never removed. A later enter by the
     * same sender replaces it.
     */
    private final Map<String, ConversationLaunch> mLaunchRecordMap = new HashMap<>();
    /**
     * Outgoing chat messages keyed by request id. They are kept so that a reply to a message sent
     * just before leaving can still be reported.
     */
    private final Map<String, ConversationMsg> mConversationMsgRecordMap = new HashMap<>();
    /**
     * Entries are added and removed in tasks posted to the socket engine, not directly inside
     * register and unregister.
     */
    private final List<ConversationListener> mListeners = new ArrayList<>();

    /**
     * Registers the singleton with the global socket engine so it receives the open, close and
     * server message callbacks below.
     */
    ConversationsManager() {
        GlobalSocketEngine.INSTANCE.addHandler(this);
    }

    /**
     * Does nothing itself. Calling it only forces INSTANCE to be created, which runs the
     * constructor's handler registration.
     */
    public void setUp() {
    }

    /**
     * Immutable description of one outgoing request: who sent it, its id, the request type sent
     * and the reply type it expects, plus callbacks that may be null.
     */
    public static class TaskRecord {

        public final String sender;
        public final String requestId;
        public final String clientType;
        public final String responseType;
        public final SocketCallback successCallback;
        public final SocketCallback errorCallback;

        public TaskRecord(String sender, String requestId, String clientType, String responseType, SocketCallback successCallback, SocketCallback errorCallback) {
            this.sender = sender;
            this.requestId = requestId;
            this.clientType = clientType;
            this.responseType = responseType;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        /**
         * These static accessors return the same fields as the instance getters below; this class
         * uses both forms.
         */
        public static String senderOf(TaskRecord taskRecord) {
            return taskRecord.sender;
        }

        public static SocketCallback errorCallbackOf(TaskRecord taskRecord) {
            return taskRecord.errorCallback;
        }

        public static SocketCallback successCallbackOf(TaskRecord taskRecord) {
            return taskRecord.successCallback;
        }

        public static String requestIdOf(TaskRecord taskRecord) {
            return taskRecord.requestId;
        }

        public static String clientTypeOf(TaskRecord taskRecord) {
            return taskRecord.clientType;
        }

        public static String responseTypeOf(TaskRecord taskRecord) {
            return taskRecord.responseType;
        }

        public String getSender() {
            return TaskRecord.this.sender;
        }

        public String getClientType() {
            return TaskRecord.this.clientType;
        }

        public SocketCallback getErrorCallback() {
            return TaskRecord.this.errorCallback;
        }

        public String getRequestId() {
            return TaskRecord.this.requestId;
        }

        public String getResponseType() {
            return TaskRecord.this.responseType;
        }

        public SocketCallback getSuccessCallback() {
            return TaskRecord.this.successCallback;
        }
    }

    /**
     * Replaces any record already stored under the same request id.
     */
    private void addTaskRecord(String requestId, TaskRecord taskRecord) {
        synchronized (mConversationTaskRecordMap) {
            mConversationTaskRecordMap.put(requestId, taskRecord);
        }
    }

    /**
     * Ending a request also drops any garbage entry and recorded message with the same id, so a
     * reply or timeout clears all three maps.
     */
    private TaskRecord removeTaskRecord(String requestId) {
        synchronized (mConversationTaskRecordMap) {
            this.mConversationMsgRecordMap.remove(requestId);
            if (this.mConversationTaskRecordGarbageMap.remove(requestId) != null) {
                LogUtils.info(TAG, "remove dirtyTask [" + requestId + "]");
            }

            // Only the pending record is returned, so callers see null once a reply or timeout has
            // already ended the request.
            return mConversationTaskRecordMap.remove(requestId);
        }
    }

    private TaskRecord getTaskRecord(String requestId) {
        synchronized (mConversationTaskRecordMap) {
            return mConversationTaskRecordMap.get(requestId);
        }
    }


    private TaskRecord getTaskRecordFromGarbage(String requestId) {
        synchronized (mConversationTaskRecordMap) {
            return mConversationTaskRecordGarbageMap.get(requestId);
        }
    }

    /**
     * Moves every pending record of one sender into the garbage map. For example, with two pending
     * sends from sender "A" and one from "B", clearing "A" moves two and leaves "B"'s in place.
     */
    private void clearTaskRecord(String sender) {
        synchronized (mConversationTaskRecordMap) {
            // Ids are collected first and removed in a second pass, so the map is never changed
            // while it is being iterated.
            final List<String> requestIds = new LinkedList<>();
            CommonUtils.forEachEntry(mConversationTaskRecordMap, (requestId, taskRecord) -> {
                if (TextUtils.equals(taskRecord.getSender(), sender)) {
                    requestIds.add(requestId);
                }
            });


            // pending tasks of this sender move to the garbage map without their callbacks
            CommonUtils.forEach(requestIds, requestId -> {
                final TaskRecord taskRecord = mConversationTaskRecordMap.remove(requestId);
                if (taskRecord != null) {
                    this.mConversationTaskRecordGarbageMap.put(requestId, new TaskRecord(TaskRecord.senderOf(taskRecord), TaskRecord.requestIdOf(taskRecord)
                            , TaskRecord.clientTypeOf(taskRecord), TaskRecord.responseTypeOf(taskRecord), null, null));
                }
            });

            LogUtils.info(TAG, "add :" + requestIds.size() + " dirty task record");
        }
    }

    public void enterConversation(String sender, ConversationLaunch launch, int cType, String tid,
                                  SocketCallback successCallback, SocketCallback errorCallback) {

        // The launch is recorded in its own posted task ahead of the task that adds the tid and
        // sends the request. The send itself is posted once more inside sendConversationMessage.
        GlobalSocketEngine.INSTANCE.post(() -> {
            this.mLaunchRecordMap.put(sender, launch);
            LogUtils.info(TAG, "record launch[" + sender + "]:" + launch);
        });

        GlobalSocketEngine.INSTANCE.post(() -> {
            this.mConversationIds.add(tid);
            final ConversationEnterRequest conversationEnterRequest = new ConversationEnterRequest();
            conversationEnterRequest.cType = cType;
            conversationEnterRequest.tid = tid;
            // Only feedback launches carry feedBackFrom. Other launches send an empty value rather
            // than leaving the field unset.
            if (launch.isFeedBack()) {
                conversationEnterRequest.feed_back_from = launch.feedBackFrom;
            } else {
                conversationEnterRequest.feed_back_from = "";
            }
            // Each enter gets a fresh random id, which keys its TaskRecord and comes back as the
            // reply's r_id.
            final String requestId = UUID.randomUUID().toString();
            INSTANCE.sendConversationMessage(sender, requestId, "cs_ain",
                    "cs_ain_sr", GsonParser.toJsonObject(conversationEnterRequest),
                    successCallback, errorCallback);
        });
    }

    public boolean hasConversation(String tid) {

        // A null or empty tid returns false without searching the list.
        if (TextUtils.isEmpty(tid)) {
            return false;
        }

        return this.mConversationIds.contains(tid);
    }

    /**
     * True while at least one tid is recorded, whichever conversation it belongs to.
     */
    public boolean isInConversation() {
        return !this.mConversationIds.isEmpty();
    }

    public void leaveConversation(String sender, ConversationLaunch launch, int cType, String tid,
                                  SocketCallback successCallback, SocketCallback errorCallback) {

        // Pending tasks are cleared on the socket engine queue, after earlier queued sends have
        // recorded theirs. The leave request's own task is recorded afterwards, so its callbacks
        // are kept.
        GlobalSocketEngine.INSTANCE.post(() -> {

            GlobalSocketEngine.INSTANCE.post(() -> clearTaskRecord(sender));
            // Removes one occurrence of tid. The leave request is still sent even if that tid was
            // never entered.
            this.mConversationIds.remove(tid);
            final ConversationLeaveRequest conversationLeaveRequest = new ConversationLeaveRequest();
            conversationLeaveRequest.cType = cType;
            conversationLeaveRequest.tid = tid;
            final String requestId = UUID.randomUUID().toString();
            INSTANCE.sendConversationMessage(sender, requestId, "cs_alv",
                    "cs_alv_sr", GsonParser.toJsonObject(conversationLeaveRequest),
                    successCallback, errorCallback);
        });
    }

    /**
     * A pushed chat message counts only if it reaches non-empty attrs holding USER_ID, USER_SEX
     * and USER_NAME. Any null step along msg.cov_data.data.attrs gives false.
     */
    private boolean msgIsComplete(final ConversationMsgReceive msg) {

        if (msg == null) {
            return false;
        }

        if ((msg.cov_data) == null) {
            return false;
        }

        if (msg.cov_data.data == null) {
            return false;
        }

        if (msg.cov_data.data.attrs == null || (msg.cov_data.data.attrs.isEmpty())) {
            return false;
        }

        if (!msg.cov_data.data.attrs.containsKey("USER_ID")) {
            return false;
        }

        if (!msg.cov_data.data.attrs.containsKey("USER_SEX")) {
            return false;
        }

        if (!msg.cov_data.data.attrs.containsKey("USER_NAME")) {
            return false;
        }

        return true;
    }

    @Override
    public void onSocketOpen() {
        // Tells the React Native side the socket connected, then notifies each listener in turn.
        UnifiedBridgeRouter.getBridge().sendToRN("ACTION_GLOBAL_SOCKET_CONNECTION");
        for (ConversationListener listener : this.mListeners) {
            listener.onConversationOpen();
        }
    }

    @Override
    public void onSocketClose() {
        // Mirrors onSocketOpen for disconnects.
        UnifiedBridgeRouter.getBridge().sendToRN("ACTION_GLOBAL_SOCKET_DISCONNECT");
        for (ConversationListener listener : this.mListeners) {
            listener.onConversationClose();
        }
    }


    /**
     * Returns true only for a null event. Every other path, including parse failures and caught
     * exceptions, returns false.
     */
    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent event) {

        if (event == null) {
            return true;
        }

        try {

            final String type = event.type;

            // These three types are pushed chat messages. Any other type is treated as a possible
            // reply to one of this class's own requests.
            if (TextUtils.equals(type, "cs_cgrp_s") ||
                    TextUtils.equals(type, "cs_cp2p_s") ||
                    TextUtils.equals(type, "cs_cfb_s")) {

                final ConversationMsgReceive msg = GsonParser.fromJson2(event.payload.toString(), ConversationMsgReceive.class);

                if (msg == null) {
                    return false;
                }

                //过滤消息不完整的数据
                if (!msgIsComplete(msg)) {
                    return false;
                }

                // The message is handed to the database helper before the feedback flag is set on
                // it and before listeners see it.
                ConversationMsgDBHelper.invoke(dbHelper -> dbHelper.insert(msg));

                if (TextUtils.equals(type, "cs_cfb_s")) {
                    msg.setFeedBack(true);
                }

                this.postConversationMsg(msg);
                // Only this type is echoed into the room socket as a temporary message, and only
                // when CHAT_AT_ROOM_ID is absent or empty.
                if (TextUtils.equals(type, "cs_cp2p_s")) {
                    final String attached_room_id = msg.cov_data.data.attrs.get("CHAT_AT_ROOM_ID");
                    //大厅消息没有房间id
                    if (TextUtils.isEmpty(attached_room_id)) {
                        final String json = ConversationMsgHelper.buildLobbyTempMsgJson(msg);
                        sendTemporaryMsg(json);
                    }
                }

            } else {

                // Events without a non-empty r_id are skipped, since there is no request to match
                // them against.
                if (event.payload.has("r_id")) {


                    final String requestId = event.payload.optString("r_id");

                    if (!TextUtils.isEmpty(requestId)) {

                        final String json = event.payload.toString();
                        final ConversationBasePayload conversationBasePayload = GsonParser.fromJson2(json, ConversationBasePayload.class);

                        if (conversationBasePayload != null) {

                            // A payload with err set is a failure reply; one without err is
                            // treated as a success.
                            if (conversationBasePayload.err != null) {


                                final TaskRecord taskRecord = getTaskRecord(requestId);

                                // The error callback gets the server's code and message, but only
                                // when the reply type is the one the request expected.
                                if (taskRecord != null
                                        && TextUtils.equals(taskRecord.getResponseType(), type)
                                        && TaskRecord.errorCallbackOf(taskRecord) != null) {
                                    TaskRecord.errorCallbackOf(taskRecord).onResult(conversationBasePayload.err.code, conversationBasePayload.err.msg);
                                }

                            } else {

                                final TaskRecord taskRecord = getTaskRecord(requestId);

                                // No pending record means the request already timed out, or a
                                // leave moved it to the garbage map. In either case the reply may
                                // still be reported to React Native.
                                if (taskRecord == null) {

                                    tryToReportMsgToRn(requestId);

                                } else {

                                    // A reply of the wrong type still finishes the task below, but
                                    // without calling the success callback.
                                    if (TextUtils.equals(taskRecord.getResponseType(),
                                            type)) {
                                        if (TaskRecord.successCallbackOf(taskRecord) != null) {
                                            // Success callbacks get code 1000 and the whole reply
                                            // payload as JSON text.
                                            TaskRecord.successCallbackOf(taskRecord).onResult(1000, json);
                                        }
                                    }

                                    LogUtils.info(TAG, "finish task [" + requestId + "],sender:" + taskRecord.getSender());
                                }
                            }
                        }

                        // Runs for every reply with a non-empty r_id: success or error, matched or
                        // not, and also when parsing returned null. It clears the garbage entry
                        // and recorded message too, and leaves nothing for the later timeout to
                        // find.
                        if (removeTaskRecord(requestId) != null) {
                            LogUtils.info(TAG, "remove task [" + requestId + "]");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Reports only when three lookups succeed: a garbage record for the id, a recorded message for
     * the id, and a launch saved for that record's sender. Otherwise nothing happens. It runs
     * before removeTaskRecord clears the first two.
     */
    private void tryToReportMsgToRn(String requestId) {
        final TaskRecord oldTaskRecord = getTaskRecordFromGarbage(requestId);
        final ConversationMsg msg = this.mConversationMsgRecordMap.get(requestId);
        if (msg != null) {
            if (oldTaskRecord != null) {
                final ConversationLaunch launch = this.mLaunchRecordMap.get(TaskRecord.senderOf(oldTaskRecord));
                if (launch != null) {
                    sendConversationMsgToRN(launch, msg);
                }
            }
        }
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {

    }


    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent event) {
        return false;
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {
    }

    /**
     * Both changes are posted rather than applied at once. A listener being unregistered can
     * therefore still be called by events handled before the posted removal runs.
     */
    public void register(ConversationListener listener) {
        GlobalSocketEngine.INSTANCE.post(() -> mListeners.add(listener));
    }

    public void unregister(ConversationListener listener) {
        GlobalSocketEngine.INSTANCE.post(() -> mListeners.remove(listener));
    }

    public void postConversationMsg(ConversationMsg msg) {

        // Each registered listener is called in list order with the same message object.
        for (ConversationListener listener : mListeners) {
            listener.onReceiveConversationMsg(msg);
        }

    }

    /**
     * Sends one request and tracks its reply. An empty requestId is replaced with a random UUID.
     */
    public void sendConversationMessage(String sender, String requestId, String clientType, String responseType, JSONObject request,
                                        SocketCallback successCallback, SocketCallback errorCallback) {


        GlobalSocketEngine.INSTANCE.post(() -> {

            final String real_requestId =
                    TextUtils.isEmpty(requestId) ? UUID.randomUUID().toString() : requestId;

            final GlobalSocketEngine socketEngine = GlobalSocketEngine.INSTANCE;
            // When the socket is in error, nothing is sent or recorded. The error callback gets
            // code 1001 with the NetWorkException message straight away.
            if (socketEngine.isSocketError()) {
                // Drops any message the ConversationMsg overload recorded under this id, since no
                // reply will come to report it.
                this.mConversationMsgRecordMap.remove(real_requestId);
                if (errorCallback != null) {
                    errorCallback.onResult(1001, new NetWorkException().getMessage());
                }
                return;
            }

            socketEngine.sendMessage(clientType, request, null, null, real_requestId);

            LogUtils.info(TAG, "sender:" + sender + " clientType:"
                    + clientType + " sendMessage:" + request);
            final TaskRecord taskRecord = new TaskRecord(sender, real_requestId, clientType, responseType,
                    successCallback, errorCallback);
            // The record is added only after sendMessage returns, and the timeout is scheduled
            // after that.
            addTaskRecord(real_requestId, taskRecord);
            LogUtils.info(TAG, "record task [" + real_requestId + "],sender:" + sender);
            // fail the task if no response arrives in time
            socketEngine.postDelay(() -> {
                // Whichever comes first wins. If a reply already removed the record, this removal
                // returns null and no timeout error fires; for example, a reply arriving before
                // the delay ends leaves nothing here.
                final TaskRecord record = removeTaskRecord(real_requestId);
                if (record != null) {
                    if (TaskRecord.errorCallbackOf(record) != null) {
                        TaskRecord.errorCallbackOf(record).onResult(1001, "CLIENT_MSG_TIME_OUT");
                    }
                }
            }, mConversationMsgTimeOut);
        });
    }


    /**
     * Wraps a chat message in a ConversationMsgRequest addressed to msg.to_id and sends it through
     * the JSON overload, reusing the resolved request id.
     */
    public void sendConversationMessage(String sender, String requestId, String clientType, String responseType, ConversationMsg msg,
                                        SocketCallback successCallback, SocketCallback errorCallback) {

        GlobalSocketEngine.INSTANCE.post(() -> {

            final String real_requestId =
                    TextUtils.isEmpty(requestId) ? UUID.randomUUID().toString() : requestId;

            final ConversationMsgRequest msgRequest = new ConversationMsgRequest();
            msgRequest.tid = msg.to_id;
            // cd is the message's own cov_data object, so the CHAT_TIME put below also shows up on
            // msg.
            msgRequest.cd = msg.cov_data;
            // If data or attrs is null, the put throws and the exception is printed. The message
            // is then sent without CHAT_TIME.
            try {
                msgRequest.cd.data.attrs.put("CHAT_TIME", Long.toString(GlobalSocketEngine.INSTANCE.getServerCurTime()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recorded under the request id so tryToReportMsgToRn can find it if the sender leaves
            // before the reply arrives.
            this.mConversationMsgRecordMap.put(real_requestId, msg);

            sendConversationMessage(sender, real_requestId, clientType, responseType, GsonParser.toJsonObject(msgRequest),
                    successCallback, errorCallback);
        });
    }

    /**
     * Feedback launches are never reported. Group launches stamp the conversation id on msg.gid
     * and use the current user's id, icon, sex and name. One-to-one launches use leftUser's
     * profile instead.
     */
    private void sendConversationMsgToRN(ConversationLaunch launch, ConversationMsg msg) {

        if (launch == null) {
            return;
        }

        if (launch.isFeedBack()){
            return;
        }

        if (launch.isGroup()) {
            msg.gid = launch.conversationId;
            final GlobalUserState userState = GlobalUserState.INSTANCE;
            ConversationMsgHelper.emitChatEvent(msg, userState.getUserId(), userState.getUserIcon(),
                        Integer.toString(userState.getUserSex()), userState.getUserName(), true, 0);

        } else {
            ConversationMsgHelper.emitChatEvent(msg, launch.leftUser.userId, launch.leftUser.userHead,
                    Integer.toString(launch.leftUser.userSex), launch.leftUser.userName, true, 0);
        }
    }

    /**
     * Dispatches the JSON to the room socket's event dispatcher under a type matching the current
     * game. Checks run in order and the first true one wins; when none is true, nothing is
     * dispatched.
     */
    private void sendTemporaryMsg(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LogUtils.info(TAG, "sendTemporaryMsg " + json);

        // Invalid JSON is caught and printed, so a bad lobby message only skips the room echo.
        try {
            final RoomGameChecker gameChecker = RoomGameChecker.INSTANCE;

            if (gameChecker.isHigLudoGame()) {

                final ServerMessageEvent event = new ServerMessageEvent("hig_ludo", new JSONObject(json));
                MainApplication.get().getRoomSocketEngine().getEventDispatcher().dispatchServerMessageEvent(event);

            } else if (gameChecker.isAudioGame()) {

                final ServerMessageEvent event = new ServerMessageEvent("audio", new JSONObject(json));
                MainApplication.get().getRoomSocketEngine().getEventDispatcher().dispatchServerMessageEvent(event);
            } else if (gameChecker.isFmGame()) {

                final ServerMessageEvent event = new ServerMessageEvent("fm", new JSONObject(json));
                MainApplication.get().getRoomSocketEngine().getEventDispatcher().dispatchServerMessageEvent(event);
            } else if (gameChecker.isFlyChessGame()) {

                final ServerMessageEvent event = new ServerMessageEvent("fly_chess_ludo", new JSONObject(json));
                MainApplication.get().getRoomSocketEngine().getEventDispatcher().dispatchServerMessageEvent(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
