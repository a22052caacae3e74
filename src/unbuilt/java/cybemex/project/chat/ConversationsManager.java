/*
 * Manages chat conversations over the global socket. It registers itself as a socket handler,
 * sends enter, leave and chat requests, and routes each server reply back to the caller's
 * callbacks. Every outgoing request is stored as a task record keyed by its message id. A reply
 * whose r_id matches that id, or a 30 second timeout, removes the record and fires at most one of
 * its callbacks. Incoming group, peer and feedback messages are checked, stored in the local
 * message database and passed to registered listeners. Most state changes run as tasks posted
 * through GlobalSocketEngine, and the task maps are also guarded by a lock on
 * mConversationTaskRecordMap.
 */
package cybemex.project.chat;

import android.text.TextUtils;

import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cybemex.project.AppState;
import cybemex.project.MainApplication;
import cybemex.project.chat.bean.ConversationBasePayload;
import cybemex.project.chat.bean.ConversationEnterRequest;
import cybemex.project.chat.bean.ConversationLaunch;
import cybemex.project.chat.bean.ConversationLeaveRequest;
import cybemex.project.chat.bean.ConversationMsg;
import cybemex.project.chat.bean.ConversationMsgReceive;
import cybemex.project.chat.bean.ConversationMsgRequest;
import cybemex.project.chat.bean.ConversationVipDecorModel;
import cybemex.project.chat.db.ConversationMsgDBHelper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.GlobalSocketHandler;
import cybemex.project.common.engine.task.TaskCallback;
import cybemex.project.common.exception.NetWorkException;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.model.ServerResponseEvent;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话管理者
 */
public enum ConversationsManager implements GlobalSocketHandler {

    /**
     * the static instance
     */
    INSTANCE;

    private static final String TAG = "ConversationsManager";

    /**
     * Delay in milliseconds, here 30 seconds, before a request with no reply is removed and
     * reported to its failed callback.
     */
    private final long mConversationMsgTimeOut = 30000;

    /**
     * Target ids of the conversations currently entered. It is a list, not a set, so entering the
     * same tid twice stores it twice, and one leave removes only one copy.
     */
    private final List<String> mConversationIds;
    /**
     * Live requests waiting for a server reply, keyed by message id. Its monitor also guards the
     * garbage map.
     */
    private final Map<String, ConversationTaskRecord> mConversationTaskRecordMap;
    /**
     * Requests whose sender left the conversation before a reply came. They are stored with null
     * callbacks, so a late reply fires nothing but can still be found by tryToReportMsgToRn.
     */
    private final Map<String, ConversationTaskRecord> mConversationTaskRecordGarbageMap;
    /**
     * Launch data keyed by client sender, recorded on enter and read when a message is reported
     * through the garbage path.
     */
    private final Map<String, ConversationLaunch> mLaunchRecordMap;
    /**
     * Outgoing chat messages keyed by message id, so a reply's r_id can be traced back to the
     * message that was sent.
     */
    private final Map<String, ConversationMsg> mConversationMsgRecordMap;
    private final HashMap<String, ConversationVipDecorModel> conversationVipMap;

    private final List<ConversationEventListener> mListeners;

    /**
     * Runs once, when the enum constant is first used. From then on the instance receives socket
     * events, because the constructor adds it as a handler.
     */
    ConversationsManager() {
        mConversationIds = new ArrayList<>();
        mConversationTaskRecordMap = new HashMap<>();
        mConversationTaskRecordGarbageMap = new HashMap<>();
        mLaunchRecordMap = new HashMap<>();
        mConversationMsgRecordMap = new HashMap<>();
        conversationVipMap = new HashMap<>();
        mListeners = new ArrayList<>();

        GlobalSocketEngine.INSTANCE.addHandler(this);
    }

    public void setUp() {
    }

    /**
     * Returns the live map itself, so callers read and change the same cache this manager holds.
     */
    public HashMap<String, ConversationVipDecorModel> getConversationVipCache() {
        return conversationVipMap;
    }

    /**
     * Called from the recall branch of onInterceptServerMessageEvent. It notifies listeners on the
     * calling thread, without posting to the socket engine.
     */
    public void onConversationWithdraw(ConversationMsg conversationMsg) {
        for (ConversationEventListener listener : mListeners) {
            listener.onConversationWithdraw(conversationMsg);
        }
    }

    public void postConversationMsg(ConversationMsg conversationMsg) {
        for (ConversationEventListener listener : mListeners) {
            listener.onReceiveConversationMsg(conversationMsg);
        }
    }

    /**
     * Adding and removing listeners are posted to the socket engine, so they apply after tasks
     * already queued, not at once.
     */
    public void register(ConversationEventListener listener) {
        GlobalSocketEngine.INSTANCE.post(() -> mListeners.add(listener));
    }

    public void unregister(ConversationEventListener listener) {
        GlobalSocketEngine.INSTANCE.post(() -> mListeners.remove(listener));
    }

    /**
     * Sends the same cs_ain enter request as enterConversation, but does not record the launch or
     * add the tid to mConversationIds.
     */
    public void syncLastReadAtConversation(String clientSender, ConversationLaunch launch, int type, String tid, TaskCallback success, TaskCallback failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            ConversationEnterRequest request = new ConversationEnterRequest();
            request.cType = type;
            request.tid = tid;
            // A launch with feedback turned off sends an empty feed_back_from, not null.
            if (launch.isFeedBackEnabled()) {
                request.feed_back_from = launch.feedBackType;
            } else {
                request.feed_back_from = "";
            }
            // Each call gets a fresh random id, so replies can only be matched to this exact
            // request.
            INSTANCE.sendConversationMessage(
                    clientSender, UUID.randomUUID().toString(), "cs_ain",
                    "cs_ain_sr",
                    JsonUtils.toJson(request),
                    success, failed);
        });
    }


    /**
     * Posts two tasks: the first records the launch for this sender, the second adds the tid and
     * sends cs_ain. The launch is stored so a late reply can be reported through
     * tryToReportMsgToRn.
     */
    public void enterConversation(String clientSender, ConversationLaunch launch, int type, String tid, TaskCallback success, TaskCallback failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            mLaunchRecordMap.put(clientSender, launch);
            Logger.info(TAG, "record launch[" + clientSender + "]:" + launch);
        });

        GlobalSocketEngine.INSTANCE.post(() -> {
            mConversationIds.add(tid);
            ConversationEnterRequest request = new ConversationEnterRequest();
            request.cType = type;
            request.tid = tid;
            if (launch.isFeedBackEnabled()) {
                request.feed_back_from = launch.feedBackType;
            } else {
                request.feed_back_from = "";
            }
            INSTANCE.sendConversationMessage(
                    clientSender, UUID.randomUUID().toString(), "cs_ain",
                    "cs_ain_sr",
                    JsonUtils.toJson(request),
                    success, failed);

        });
    }

    /**
     * An empty or null tid is never treated as an open conversation.
     */
    public boolean hasConversation(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return false;
        }
        return mConversationIds.contains(tid);
    }

    public boolean isInConversation() {
        return !mConversationIds.isEmpty();
    }

    /**
     * Pending requests for this sender are moved to the garbage map at once, before the leave task
     * is posted. Their callbacks can then no longer fire, not even from a reply already on its
     * way.
     */
    public void leaveConversation(String clientSender, ConversationLaunch launch, int type, String tid, TaskCallback success, TaskCallback failed) {
        clearTaskRecord(clientSender);
        GlobalSocketEngine.INSTANCE.post(() -> {
            mConversationIds.remove(tid);
            ConversationLeaveRequest request = new ConversationLeaveRequest();
            request.cType = type;
            request.tid = tid;
            INSTANCE.sendConversationMessage(
                    clientSender, UUID.randomUUID().toString(), "cs_alv",
                    "cs_alv_sr",
                    JsonUtils.toJson(request),
                    success, failed);
        });
    }

    /**
     * Builds the chat request, stamps it with CHAT_TIME taken from server time, and keeps the
     * message under its id. It then hands off to the JSONObject overload, which posts another task
     * to do the send and the tracking.
     */
    public void sendConversationMessage(String clientSender, String clientMsgId, String clientType, String serverType, ConversationMsg conversationMsg, TaskCallback success, TaskCallback failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            // An empty id is replaced here, before the message is stored. The record map and the
            // task record then share one key.
            String msgId = clientMsgId;
            if (TextUtils.isEmpty(msgId)) {
                msgId = UUID.randomUUID().toString();
            }

            ConversationMsgRequest request = new ConversationMsgRequest();

            // A cType of 2 sends to the group id. Any other cType sends to the peer's to_id. For
            // example, cType 2 with gid "g1" gives tid "g1".
            request.tid = conversationMsg.cType == 2 ? conversationMsg.gid : conversationMsg.to_id;
            request.cd = conversationMsg.cov_data;
            // If cov_data, its data or its attrs is null, the exception is caught here. The
            // request is still sent, just without CHAT_TIME.
            try {
                request.cd.data.attrs.put("CHAT_TIME", Long.toString(GlobalSocketEngine.INSTANCE.getServerCurTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mConversationMsgRecordMap.put(msgId, conversationMsg);

            sendConversationMessage(
                    clientSender, msgId, clientType, serverType,
                    JsonUtils.toJson(request),
                    success,
                    failed
            );
        });
    }

    /**
     * Same flow as the chat send above, except for how the target is chosen when the message was
     * addressed to the current user.
     */
    public void sendConversationRemoveMessage(String clientSender, String clientMsgId, String clientType, String serverType, ConversationMsg conversationMsg, TaskCallback success, TaskCallback failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            String msgId = clientMsgId;
            if (TextUtils.isEmpty(msgId)) {
                msgId = UUID.randomUUID().toString();
            }

            ConversationMsgRequest request = new ConversationMsgRequest();
            // When the message was sent to the current user, the target becomes the original
            // sender's USER_ID from the message attributes. USER_ID is then overwritten with the
            // current user's id, so the removal is sent back to the other side under this user's
            // name.
            if (GlobalUserState.INSTANCE.isSelf(conversationMsg.to_id)) {
                request.tid = conversationMsg.cov_data.fromAttrs("USER_ID");
                conversationMsg.cov_data.data.attrs.put("USER_ID", GlobalUserState.INSTANCE.getUserId());
            } else {
                request.tid = conversationMsg.cType == 2 ? conversationMsg.gid : conversationMsg.to_id;
            }

            request.cd = conversationMsg.cov_data;
            try {
                request.cd.data.attrs.put("CHAT_TIME", Long.toString(GlobalSocketEngine.INSTANCE.getServerCurTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mConversationMsgRecordMap.put(msgId, conversationMsg);

            sendConversationMessage(
                    clientSender, msgId, clientType, serverType,
                    JsonUtils.toJson(request),
                    success,
                    failed
            );
        });
    }

    /**
     * Core send path. Every other send method ends here, and it is the only place where task
     * records are created and timeouts are scheduled.
     */
    public void sendConversationMessage(String clientSender, String clientMsgId, String clientType, String serverType, JSONObject payload, TaskCallback success, TaskCallback failed) {
        GlobalSocketEngine.INSTANCE.post(() -> {
            String msgId = clientMsgId;
            if (TextUtils.isEmpty(msgId)) {
                msgId = UUID.randomUUID().toString();
            }

            // If the socket is in an error state, the failed callback fires at once with 1001 and
            // nothing is recorded or sent. A null failed callback makes this a silent drop.
            if (GlobalSocketEngine.INSTANCE.isSocketError()) {
                mConversationMsgRecordMap.remove(msgId);
                if (failed != null) {
                    failed.onResult(1001, new NetWorkException().getMessage());
                }
                return;
            }

            // The message id goes out with the request. The server echoes it back as r_id, and
            // onInterceptServerMessageEvent uses it to find this record.
            GlobalSocketEngine.INSTANCE.sendMessage(
                    clientType, payload,
                    null, null,
                    msgId);

            Logger.info(TAG, "sender:" + clientSender + " clientType:" + clientType + " sendMessage:" + payload);

            // serverType is stored so that only a reply of the expected type fires the callbacks.
            addTaskRecord(msgId, new ConversationTaskRecord(clientSender, msgId, clientType, serverType, success, failed));

            String finalMsgId = msgId;
            // The timeout fires failed only if the record is still present. A reply already
            // handled has removed the record, so removeTaskRecord returns null here and nothing
            // happens.
            GlobalSocketEngine.INSTANCE.postDelay(() -> {
                ConversationTaskRecord record = removeTaskRecord(finalMsgId);
                if (record == null) {
                    return;
                }
                if (record.failed != null) {
                    record.failed.onResult(1001, "CLIENT_MSG_TIME_OUT");
                }
            }, mConversationMsgTimeOut);
        });
    }

    private void addTaskRecord(String taskId, ConversationTaskRecord conversationTaskRecord) {
        synchronized (mConversationTaskRecordMap) {
            mConversationTaskRecordMap.put(taskId, conversationTaskRecord);
        }
    }

    /**
     * Moves all of this sender's records into the garbage map as copies with null callbacks.
     * Matching keys are collected first, and removal happens only after iteration ends, so the map
     * is never changed while it is being walked.
     */
    private void clearTaskRecord(String clientSender) {
        synchronized (mConversationTaskRecordMap) {
            List<String> removeList = new LinkedList<>();
            CollectionUtils.forEachEntry(mConversationTaskRecordMap, (key, value) -> {
                if (TextUtils.equals(value.getClientSender(), clientSender)) {
                    removeList.add(key);
                }
            });

            CollectionUtils.forEachItem(removeList, taskId -> {
                ConversationTaskRecord record = mConversationTaskRecordMap.remove(taskId);
                if (record != null) {
                    mConversationTaskRecordGarbageMap.put(taskId,
                            new ConversationTaskRecord(record.clientSender, record.msgId, record.clientType, record.serverType, null, null));
                }
            });
        }
    }

    private ConversationTaskRecord getTaskRecord(String taskId) {
        synchronized (mConversationTaskRecordMap) {
            return mConversationTaskRecordMap.get(taskId);
        }
    }

    /**
     * Uses the same lock as the live map, because removeTaskRecord and clearTaskRecord change both
     * maps while holding it.
     */
    private ConversationTaskRecord getTaskRecordFromGarbage(String taskId) {
        synchronized (mConversationTaskRecordMap) {
            return mConversationTaskRecordGarbageMap.get(taskId);
        }
    }

    /**
     * A received message is accepted only if it has non-empty attrs that contain USER_ID, USER_SEX
     * and USER_NAME. Anything less is dropped before storage or listener delivery.
     */
    private boolean msgIsComplete(ConversationMsgReceive msgReceive) {
        if (msgReceive == null) {
            return false;
        }
        if (msgReceive.cov_data == null) {
            return false;
        }
        if (msgReceive.cov_data.data == null) {
            return false;
        }
        if (msgReceive.cov_data.data.attrs == null || msgReceive.cov_data.data.attrs.isEmpty()) {
            return false;
        }
        if (!msgReceive.cov_data.data.attrs.containsKey("USER_ID")) {
            return false;
        }
        if (!msgReceive.cov_data.data.attrs.containsKey("USER_SEX")) {
            return false;
        }
        if (!msgReceive.cov_data.data.attrs.containsKey("USER_NAME")) {
            return false;
        }
        return true;
    }

    /**
     * Removes the id from both maps, so a garbage entry is dropped when its reply or its timeout
     * arrives. Only the live record is returned.
     */
    private ConversationTaskRecord removeTaskRecord(String taskId) {
        synchronized (mConversationTaskRecordMap) {
            if (mConversationTaskRecordGarbageMap.remove(taskId) != null) {
                Logger.debug(TAG, "remove dirtyTask [" + taskId + "]");
            }
            mConversationMsgRecordMap.remove(taskId);
            return mConversationTaskRecordMap.remove(taskId);
        }
    }

    /**
     * Returns true only for a null event. Every other event returns false, so it goes on to other
     * handlers even when handled here.
     */
    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent serverMessageEvent) {
        if (serverMessageEvent == null) {
            return true;
        }
        try {
            if (TextUtils.equals(serverMessageEvent.type, "cs_cgrp_s")
                    || TextUtils.equals(serverMessageEvent.type, "cs_cp2p_s")
                    || TextUtils.equals(serverMessageEvent.type, "cs_cfb_s")
            ) {
                // The same parse serves group (cs_cgrp_s), peer (cs_cp2p_s) and feedback
                // (cs_cfb_s) messages.
                ConversationMsgReceive msgReceive = JsonUtils.fromJson(serverMessageEvent.payload.toString(), ConversationMsgReceive.class);

                if (!msgIsComplete(msgReceive)) {
                    return false;
                }

                // The message is written to the database before the feedback flag is set, so the
                // stored copy is written before setFeedBack(true) runs.
                ConversationMsgDBHelper.invoke((dbHelper) -> dbHelper.insert(msgReceive));

                Logger.info("ConversationViewManager", "接收到一条消息：" + msgReceive.created_at);
                if (TextUtils.equals(serverMessageEvent.type, "cs_cfb_s")) {
                    msgReceive.setFeedBack(true);
                }
                postConversationMsg(msgReceive);

                // Only peer messages with no CHAT_AT_ROOM_ID are also forwarded into whatever room
                // the app is showing.
                if (TextUtils.equals(serverMessageEvent.type, "cs_cp2p_s")
                        && TextUtils.isEmpty(msgReceive.cov_data.data.attrs.get("CHAT_AT_ROOM_ID"))) {
                    sendTemporaryMsg(ConversationMsgHelper.buildPayload(msgReceive));
                }

            } else if (TextUtils.equals(serverMessageEvent.type, "cs_cp2p_recall_s")) {
                // Listeners hear about a recall before the completeness check. An incomplete
                // recall is still announced, but is not stored.
                ConversationMsgReceive msgReceive = JsonUtils.fromJson(serverMessageEvent.payload.toString(), ConversationMsgReceive.class);
                onConversationWithdraw(msgReceive);
                if (!msgIsComplete(msgReceive)) {
                    return false;
                }
                ConversationMsgDBHelper.invoke((dbHelper) -> dbHelper.insert(msgReceive));
            } else {
                // Any other event type is treated as a possible reply to one of our requests,
                // matched by its r_id.
                if (serverMessageEvent.payload.has("r_id")) {
                    String taskId = serverMessageEvent.payload.optString("r_id");
                    if (!TextUtils.isEmpty(taskId)) {

                        String payloadString = serverMessageEvent.payload.toString();
                        ConversationBasePayload basePayload = JsonUtils.fromJson(payloadString, ConversationBasePayload.class);
                        if (basePayload != null) {
                            // A reply with an err reports its msg to failed with 1001. Both
                            // callbacks require the server type stored with the record to match
                            // the event type.
                            if (basePayload.err != null) {
                                ConversationTaskRecord record = getTaskRecord(taskId);
                                if (record != null
                                        && TextUtils.equals(record.getServerType(), serverMessageEvent.type)
                                        && record.failed != null) {
                                    record.failed.onResult(1001, basePayload.err.msg);
                                }
                            } else {
                                ConversationTaskRecord record = getTaskRecord(taskId);
                                if (record != null) {
                                    if (TextUtils.equals(record.getServerType(), serverMessageEvent.type)
                                            && record.success != null) {
                                        record.success.onResult(1000, payloadString);
                                    }
                                } else {
                                    // No live record means the request timed out, was never
                                    // tracked, or was moved to garbage by a leave. The garbage
                                    // path is then tried so the sent message can still be
                                    // reported.
                                    tryToReportMsgToRn(taskId);
                                }
                            }
                        }

                        // Runs for every reply with an r_id, error or success, so each id
                        // completes at most once and a later timeout finds nothing.
                        ConversationTaskRecord record = removeTaskRecord(taskId);
                        if (record != null) {
                            Logger.debug(TAG, "remove task [" + taskId + "]");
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
     * Picks one room channel by app state, checked in this order: voice room, fm, ludo, rocket,
     * match rocket. If none match, the message is dropped.
     */
    private void sendTemporaryMsg(String temporaryMsg) {
        if (TextUtils.isEmpty(temporaryMsg)) {
            return;
        }
        Logger.info(TAG, "sendTemporaryMsg " + temporaryMsg);
        try {
            if (AppState.INSTANCE.isAudio() && LantaRenDataSourceManager.getInstance().isLantaRen()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("audio", new JSONObject(temporaryMsg));
                MainApplication.getInstance().getRoomManager().getMessageDispatcher().dispatch(serverMessageEvent);
            } else if (AppState.INSTANCE.isFm()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("fm", new JSONObject(temporaryMsg));
                MainApplication.getInstance().getRoomManager().getMessageDispatcher().dispatch(serverMessageEvent);
            } else if (AppState.INSTANCE.isLudo()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("hig_ludo", new JSONObject(temporaryMsg));
                MainApplication.getInstance().getRoomManager().getMessageDispatcher().dispatch(serverMessageEvent);
            } else if (AppState.INSTANCE.isRocket()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("hig_rocket", new JSONObject(temporaryMsg));
                MainApplication.getInstance().getRoomManager().getMessageDispatcher().dispatch(serverMessageEvent);
            } else if (AppState.INSTANCE.isMatchRocket()) {
                ServerMessageEvent serverMessageEvent = new ServerMessageEvent("hig_match_rocket", new JSONObject(temporaryMsg));
                MainApplication.getInstance().getRoomManager().getMessageDispatcher().dispatch(serverMessageEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a garbage record, the stored message and the launch for that record's sender. If any
     * of the three is missing, nothing is reported.
     */
    private void tryToReportMsgToRn(String taskId) {
        ConversationTaskRecord record = getTaskRecordFromGarbage(taskId);
        ConversationMsg msg = mConversationMsgRecordMap.get(taskId);
        if (msg != null && record != null) {
            ConversationLaunch launch = mLaunchRecordMap.get(record.getClientSender());
            if (launch != null) {
                sendConversationMsgToRN(launch, msg);
            }
        }
    }

    /**
     * Skipped for feedback launches. Group messages get the group id and the current user as
     * sender. Peer messages get the launch's leftUser as sender.
     */
    private void sendConversationMsgToRN(ConversationLaunch launch, ConversationMsg conversationMsg) {
        if (launch == null || launch.isFeedBackEnabled()) {
            return;
        }
        if (launch.isGroup()) {
            conversationMsg.gid = launch.tid;
            ConversationMsgHelper.fillSenderInfo(
                    conversationMsg,
                    GlobalUserState.INSTANCE.getUserId(),
                    GlobalUserState.INSTANCE.getUserIcon(),
                    Integer.toString(GlobalUserState.INSTANCE.getUserSex()),
                    GlobalUserState.INSTANCE.getUserName(),
                    true, 0);
        } else {
            ConversationMsgHelper.fillSenderInfo(
                    conversationMsg,
                    launch.leftUser.userId,
                    launch.leftUser.userHead,
                    Integer.toString(launch.leftUser.userSex),
                    launch.leftUser.userName,
                    true, 0);
        }
    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent serverResponseEvent) {
        return false;
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent serverMessageEvent) {
        // no use
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent serverResponseEvent) {
        // no use
    }

    /**
     * Tells the React Native side first, then each listener, all on the calling thread.
     */
    @Override
    public void onSocketClose() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_GLOBAL_SOCKET_DISCONNECT");
        for (ConversationEventListener listener : mListeners) {
            listener.onConversationClose();
        }
    }

    @Override
    public void onSocketOpen() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_GLOBAL_SOCKET_CONNECTION");
        for (ConversationEventListener listener : mListeners) {
            listener.onConversationOpen();
        }
    }

    /**
     * Immutable record of one pending request. The copy kept in the garbage map has both callbacks
     * set to null.
     */
    private static class ConversationTaskRecord {
        private final String clientSender;
        private final String msgId;
        private final String clientType;
        private final String serverType;
        private final TaskCallback success;
        private final TaskCallback failed;

        public ConversationTaskRecord(String clientSender, String msg_id, String clientType, String serverType, TaskCallback success, TaskCallback failed) {
            this.clientSender = clientSender;
            this.msgId = msg_id;
            this.clientType = clientType;
            this.serverType = serverType;
            this.success = success;
            this.failed = failed;
        }

        public String getClientSender() {
            return clientSender;
        }

        public String getClientType() {
            return clientType;
        }

        public TaskCallback getFailed() {
            return failed;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getServerType() {
            return serverType;
        }

        public TaskCallback getSuccess() {
            return success;
        }
    }
}
