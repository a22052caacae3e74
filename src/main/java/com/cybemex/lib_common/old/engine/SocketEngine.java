/*
 * Runs one room connection over a WerewolfSocketClient and does all of its work on a single worker
 * Handler: open, message, close and error callbacks from the socket are reposted there.
 * parseMessage turns each incoming frame into a ServerResponseEvent or ServerMessageEvent, passes
 * it to taskManager so pending request callbacks can resolve, then hands it to engineListener and
 * RxToolKit. Outgoing requests go through dispatchRequest, which registers a pending task and
 * calls sendWithAck, which may also start a SocketEngineARQTask before buildPayload frames the
 * data. Events produced while ready is false wait in messageQueue until enableAndFlush. A close or
 * error schedules reconnects every 5 seconds, and releaseResources tears everything down.
 */
package com.cybemex.lib_common.old.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import logger.Logger2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.engine.task.SocketEngineARQTask;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.old.utils.SynchronizedQueue;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import app.SafeRunner;
import app.event.PageTypes;
import misc.MiscUtils;
import app.room.socket.RoomEventStore;
import app.room.socket.WerewolfSocketClient;
import app.toolkit.RxToolKit;

import io.socket.engineio.client.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flags read from several threads go through stateLock, connectIdLock or careTypeLock. Most other
 * fields are changed inside tasks posted to workerHandler, which keeps them in step with message
 * handling.
 */
public class SocketEngine {

    /**
     * This name is both the event sent by requestReconnect and the taskManager key whose callbacks
     * lead to onReconnectSuccess or onReconnectFailed.
     */
    public static final String RECONNECT_EVENT = "reconnect";
    /**
     * A server message of this type carries connect_id and marks the connection as established.
     * parseMessage handles it itself and never forwards it to listeners.
     */
    public static final String CONNECT_INFO_KEY = "connect_info";
    public static final String CONNECT_ID_KEY = "connect_id";
    public static final String CARE_TYPE_KEY = "client_request_care_type";
    /**
     * These values are the first element of every frame array, and they decide whether
     * parseMessage builds a ServerResponseEvent or a ServerMessageEvent.
     */
    public static final String RESPONSE_TYPE = "response";
    public static final String MESSAGE_TYPE = "message";
    public static final String CONFIRM_TYPE = "confirm";
    public static final String RECEIVED_TYPE = "received";

	/**
	 * mapEventName adds "_server" only for mini_game and global. Every other type keeps the event
	 * name as it is.
	 */
	public static final String WEREWOLF_TYPE = "werewolf";
	public static final String AUDIO_TYPE = "audio";
	public static final String MINI_GAME_TYPE = "mini_game";
	public static final String GLOBAL_TYPE = "global";
	public static final String PRIVACY_TYPE = "privacy";
	public static final String UNDERCOVER_TYPE = "undercover";
	public static final String PAIR_TYPE = "pair";
	public static final String FM_TYPE = "fm";
	public static final String ANONYMOUS_TYPE = "anonymous";
    public static final String PRIVACY_DOUBLE_TYPE = "privacy_double";
    public static final String HIG_LUDO_TYPE = "hig_ludo";
    public static final String SOLO_SING_TYPE = "solo_sing";
    public static final String FLY_CHESS_LUDO_TYPE = "fly_chess_ludo";

    /**
     * 60000 ms, used both as the connect timeout in connect and as the task timeout for gift, card
     * and enter requests.
     */
    public static final long TIMEOUT_MS = 60 * 1000;
    /**
     * nextInt(99) gives 0..98, and adding the offset gives a suffix of 10..108. For example,
     * makeUniqueId("seat") can return "seat_57".
     */
    public static final int RANDOM_BOUND = 99;
    public static final int RANDOM_OFFSET = 10;
    /**
     * One shared instance, put in place of a null payload by dispatchRequest.
     */
    public static final JSONObject EMPTY_OBJECT = new JSONObject();
    public String socketType = WEREWOLF_TYPE;
    /**
     * Stays empty until the first connect_info message arrives. handleSocketOpen needs it to be
     * non-empty before it sends a reconnect request.
     */
    public String connectId = "";
    public final Object connectIdLock = new Object();// 重连需要

    /**
     * Guarded by connectIdLock together with connectId. It is set by the close and error handlers
     * and cleared when a reconnect succeeds.
     */
    public boolean needReconnect = false; // 是否需要重连
    public final String tag;
    public WerewolfSocketClient socket;
    /**
     * Holds events produced while ready is false. It is set to null on release, which is why every
     * user checks it for null first.
     */
    public SynchronizedQueue<Object> messageQueue;
    public HandlerThread workerThread = null;
    public Handler workerHandler = null;
    /**
     * Set to true by a "leave" request and by release. While it is true, handleSocketClose and
     * handleSocketError do nothing, so no reconnect is scheduled.
     */
    public boolean socketDisconnect = false; // 是否是用户操作导致的socket关闭
    public boolean socketOpen = false; // 是否socket链接正常
    public boolean socketError = false; // 是否socket出现的异常
    /**
     * Stays false until enableAndFlush runs. Until then, server messages and state events are
     * queued instead of dispatched.
     */
    public boolean ready = false;
    /**
     * True when the caller supplied the thread and handler. releaseWorker then leaves both
     * running.
     */
    public boolean externalThread = false;

    public final Object stateLock = new Object();
    public final Random random;

    /**
     * Goes up by one each time reconnectRunnable runs. It goes back to 0 when a reconnect succeeds
     * or when scheduleReconnect gives up.
     */
    public int reconnectCount = 0;
    public int maxReconnectCount = 12;
    public boolean front = true;
    /**
     * Keyed by task id, so registering a second task with the same id replaces the first. It
     * becomes null after release.
     */
    public Map<String, SocketEngineARQTask> arqTasks;
    /**
     * Event names for which sendWithAck creates and starts a SocketEngineARQTask.
     */
    public final List<String> arqEvents;
    // 控制互动返回的消息
    public final SocketEngineTaskManager taskManager;
    /**
     * Fires only once: it is set to null right after its first onSuccess or onError call.
     */
    public SocketCallback errorCallback;
    public SocketStateListener stateListener;
    public Map<String,String> extraParams = new HashMap<>();

    public String careType = "";
    public final Object careTypeLock = new Object();

    public String socketKey;

    public SocketEngineListener engineListener;
    public RoomInfo roomInfo;
    /**
     * Server clock minus local clock, updated from every incoming frame. For example, a server
     * 1000 ms ahead gives an offset of 1000.
     */
    public long serverTimeOffset = 0;

    public String roomId = "";
    public String roomType = "";
    public String extraType = "";
    public long statsStartTime = 0;

    /**
     * When non-empty, added as the last element of every outgoing frame. It is replaced whenever a
     * "ufo" message arrives.
     */
    public String ufoData = "";//临时的ufo数据

    /**
     * initWorkerThread must run before taskManager is built, because taskManager is given
     * workerHandler; built earlier, it would receive null.
     */
    public SocketEngine(String tag, String type, String extraType) {
        this.tag = tag;
        // This value is replaced below once type has been checked. The key later passed to
        // RxToolKit.postTag is tag + type + hashCode, and the hashCode part keeps engines with the
        // same tag and type apart.
        this.socketKey = tag + hashCode();
        this.extraType = extraType;
        this.random = new Random();
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("Socket Type Must Be Not Null!!!!");
        }
        this.socketType = type;
        this.socketKey = tag + this.socketType + hashCode();
        initWorkerThread();
        this.messageQueue = new SynchronizedQueue<>();
        this.arqTasks = new HashMap<>();
        this.arqEvents = new ArrayList<>();
        this.taskManager = new SocketEngineTaskManager(tag, type, workerHandler);
        this.externalThread = false;
    }

    public SocketEngine(String tag, String type) {
        this(tag, type, "");
    }

    /**
     * This constructor does not start the thread it is given. postDelayed only posts while
     * workerThread.isAlive(), so the caller must start the thread first.
     */
    public SocketEngine(String tag, String type, String extraType, Handler workerHandler, HandlerThread workerThread) {
        this.tag = tag;
        this.socketKey = tag + hashCode();
        this.extraType = extraType;
        this.random = new Random();
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("Socket Type Must Be Not Null!!!!");
        }
        if (workerHandler == null || workerThread == null) {
            throw new IllegalArgumentException("Socket Thread or Handler Must Be Not Null!!!!");
        }
        this.socketType = type;
        this.socketKey = tag + this.socketType + hashCode();
        this.messageQueue = new SynchronizedQueue<>();
        this.arqTasks = new HashMap<>();
        this.arqEvents = new ArrayList<>();
        this.workerHandler = workerHandler;
        this.workerThread = workerThread;
        this.taskManager = new SocketEngineTaskManager(tag, type, workerHandler);
        this.externalThread = true;
    }

    public void setMaxReconnectCount(int maxReconnectCount) {
        this.maxReconnectCount = maxReconnectCount;
    }

    /**
     * careType is sent as the third array element of outgoing frames and is updated from the third
     * element of incoming frames.
     */
    public void setCareType(String careType) {
        synchronized (careTypeLock) {
            this.careType = careType;
        }
    }

    public void createSocket(String token, String roomType, String roomId) {
        createSocket(token, roomType, roomId, "/werewolf");
    }

    /**
     * Only the first call creates a client. Later calls are ignored until releaseResources sets
     * socket back to null. The query looks like "room_id=42&room_type=audio".
     */
    public void createSocket(String token, String roomType, String roomId, String namespace) {
        if (socket == null) {
            String query = buildRoomQuery(roomType, roomId);
            socket = new WerewolfSocketClient(token, namespace, query);
        }
    }

    /**
     * Passes server in the token position and path as the namespace of createSocket.
     */
    public void createSocketWithPath(String server, String roomType, String roomId, String path) {
        createSocket(server, roomType, roomId, path);
    }

    /**
     * Does nothing once release has set arqTasks to null.
     */
    public void registerTask(SocketEngineARQTask task) {
        if (arqTasks != null) {
            arqTasks.put(task.getTaskId(), task);
        }
    }

    /**
     * Must follow createSocket, or nothing happens. Handlers are registered again on every call.
     * If the socket has not opened within TIMEOUT_MS, connectTimeoutRunnable reports the failure.
     */
    public void connect(String roomId, String roomType) {
        if (socket != null) {
            socket.on("open", args -> handleSocketOpenAsync(args));
            socket.on("message", args -> onSocketMessage(args));
            socket.on("close", args -> onSocketCloseAsync(args));
            socket.on("error", args -> onSocketErrorAsync(args));
            socket.on("transport", args -> onTransportCreated(roomId, roomType, args));
            socket.connect();
            postDelayed(connectTimeoutRunnable, TIMEOUT_MS);
        }
    }

    /**
     * Runs on the socket's own thread. It hooks requestHeaders on each new transport, so every
     * handshake request carries the room headers.
     */
    private void onTransportCreated(String roomId, String roomType, Object[] args) {
        SafeRunner.runSafely(() -> {
            setTransportHeaders(args, roomId, roomType);
        });
    }

    private void setTransportHeaders(Object[] args, String roomId, String roomType) {
        ((Transport) args[0]).on("requestHeaders", headersArray -> addRequestHeadersAsync(roomId, roomType, headersArray));
    }

    private void addRequestHeadersAsync(String roomId, String roomType, Object[] headersArray) {
        SafeRunner.runSafely(() -> {
            addRequestHeaders(headersArray, roomId, roomType);
        });
    }

    /**
     * The engine.io header map links each name to a list of values, which is why each header is a
     * one-element list. The global decorator runs first, so rid, tp and et overwrite any entries
     * of the same name.
     */
    private void addRequestHeaders(Object[] headersArray, String roomId, String roomType) {
        Map headers = (Map) headersArray[0];
        GlobalDecorateManager manager = GlobalDecorateManager.INSTANCE;
        if (manager.getHeaderDecorate() != null) {
            manager.getHeaderDecorate().decorateHeaders(headers);
        }
        if (!TextUtils.isEmpty(roomId)) {
            headers.put("rid", Arrays.asList(new String[]{roomId}));
        }
        if (!TextUtils.isEmpty(roomType)) {
            headers.put("tp", Arrays.asList(new String[]{roomType}));
        }
        if (!TextUtils.isEmpty(extraType)) {
            headers.put("et", Arrays.asList(new String[]{extraType}));
        }
        logDebug("openSocketEngine: header " + headers);
    }

    /**
     * Moves the socket-thread callback onto the worker so that it is ordered with message
     * handling.
     */
    private void handleSocketOpenAsync(Object[] args) {
        postTask(() -> {
            handleSocketOpen();
        });
    }

    /**
     * A heartbeat starts on every open. On a first connect needReconnect is false, so nothing more
     * is sent and connect_info supplies connectId. After a close or error, the saved connectId is
     * sent to resume, unless stateListener returns true.
     */
    private void handleSocketOpen() {
        try {
            logDebug("Socket.EVENT_OPEN");
            setSocketOpen(true);
            onOpenHook();
            startHeartBeat();
            if (this.stateListener != null && this.stateListener.onSocketOpen()) {
                return;
            }
            if (shouldReconnect() && !TextUtils.isEmpty(getConnectId())) {
                requestReconnect(getConnectId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSocketMessage(Object[] args) {
        postTask(() -> {
            handleSocketMessage(args);
        });
    }

    private void handleSocketMessage(Object[] args) {
        // Only the first argument is used. An empty args array becomes null, which parseMessage
        // logs and ignores.
        parseMessage(args.length > 0 ? args[0].toString() : null);
    }

    private void onSocketCloseAsync(Object[] args) {
        postTask(() -> {
            handleSocketClose();
        });
    }

    /**
     * Does nothing once socketDisconnect is set. The posted NamedCount count 1 means
     * "disconnected" and turns into onDisconnected when it is replayed from the queue. If
     * stateListener returns true, reconnecting is left to it.
     */
    private void handleSocketError() {
        try {
            logDebug("Socket.EVENT_ERROR");
            onErrorHook();
            if (!socketDisconnect) {
                stopHeartBeat();
                setSocketError(true);
                if (errorCallback != null) {
                    errorCallback.onError();
                    errorCallback = null;
                }
                if (engineListener != null) {
                    engineListener.onDisconnected();
                }
                postEvent(new PageTypes.NamedCount(socketType, 1));
                setSocketOpen(false);
                if (this.stateListener != null && this.stateListener.onSocketErrorHandled()) {
                    return;
                }
                setNeedReconnect(true);
                scheduleReconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSocketErrorAsync(Object[] args) {
        postTask(() -> {
            handleSocketError();
        });
    }

    /**
     * Works the same way as handleSocketError, but asks stateListener.onSocketClose whether it has
     * taken over reconnecting.
     */
    private void handleSocketClose() {
        try {
            logDebug("Socket.EVENT_CLOSE");
            onCloseHook();
            if (!socketDisconnect) {
                stopHeartBeat();
                setSocketError(true);
                if (errorCallback != null) {
                    errorCallback.onError();
                    errorCallback = null;
                }
                if (engineListener != null) {
                    engineListener.onDisconnected();
                }
                postEvent(new PageTypes.NamedCount(socketType, 1));
                setSocketOpen(false);
                if (this.stateListener != null && this.stateListener.onSocketClose()) {
                    return;
                }
                setNeedReconnect(true);
                scheduleReconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * NamedCount count 2 turns into onConnected when replayed from the queue. The server may hand
	 * out a new connect_id, and if so it replaces the stored one for later resumes.
	 */
	private void onReconnectSuccess(int code, String data) {
        postEvent(new PageTypes.NamedCount(socketType, 2));
        setNeedReconnect(false);
        reconnectCount = 0;
        setSocketError(false);
        try {
            JSONObject responseJson = new JSONObject(data);
            String connectId = responseJson.optString(CONNECT_ID_KEY);
            if (!TextUtils.isEmpty(connectId)) {
                setConnectId(connectId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (engineListener != null) {
            engineListener.onReconnected();
            engineListener.onConnected();
        }
        setNeedReconnect(false);
        reconnectCount = 0;
        setSocketError(false);
        logDebug("reconnect Success");
    }

    /**
     * Reports an error code of -1 directly. The VersionedKey of version -1 passes the same code to
     * onError2 if it is replayed later. No further attempt is scheduled from here.
     */
    private void onReconnectFailed(int code, String data) {
        if (engineListener != null) {
            engineListener.onError2(-1, "");
        }
        postEvent(new PageTypes.VersionedKey(socketType, -1));
        logDebug("reconnect Failed");
    }

    /**
     * Frame format is optional leading digits followed by a JSON array [type, payloadString,
     * careType?]. For example, 42["message","{...}"] is stripped to ["message","{...}"]. A payload
     * that is not a string fails the cast, and the frame is dropped by the catch.
     */
    public final void parseMessage(@Nullable String data) {
        logDebug("Receive Msg :" + data);
        if (data != null) {
            data = stripPrefixDigits(data);
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONArray json = new JSONArray(data);
                    String type = (String) json.get(0);
                    String payload = (String) json.get(1);
                    // An empty third element leaves the previous careType unchanged.
                    if (json.length() > 2) {
                        String careType = (String) json.get(2);
                        if (!TextUtils.isEmpty(careType)) {
                            setCareType(careType);
                        }
                    }

                    try {
                        if (type.equals(RESPONSE_TYPE)) {
                            ServerResponseEvent response = new ServerResponseEvent(socketType, new JSONObject(payload));
                            // taskManager sees the response before any listener, so pending
                            // request callbacks resolve first.
                            taskManager.handleTask(response);
                            updateServerTime(response.getMsgTime());
                            // If the payload carries a respond id, it is acknowledged at once with
                            // msg_respond, before the event is dispatched.
                            String respondId = SocketEngineARQTask.OptRespondId(response.payload);
                            if (!TextUtils.isEmpty(respondId)) {
                                sendObject("msg_respond", SocketEngineARQTask.CreateARQPayload(respondId), CommonUtils.currentTimeMillisString());
                            }
                            if (engineListener != null) {
                                engineListener.onServerResponseEvent(response);
                            }
                            // Responses are not held back by the ready flag; they are dispatched
                            // even before enableAndFlush.
                            postServerResponse(response);
                        } else if (type.equals(MESSAGE_TYPE)) {
                            ServerMessageEvent message = new ServerMessageEvent(socketType, new JSONObject(payload));
                            taskManager.handleTask(message);
                            updateServerTime(message.getMsgTime());
                            String respondId = SocketEngineARQTask.OptRespondId(message.payload);
                            if (!TextUtils.isEmpty(respondId)) {
                                sendObject("msg_respond", SocketEngineARQTask.CreateARQPayload(respondId), CommonUtils.currentTimeMillisString());
                            }
                            if (message.type.equals(CONNECT_INFO_KEY)) {
                                // Only the first connect_info sets connectId, because it is
                                // written only while connectId is empty. Only onReconnectSuccess
                                // can replace it later.
                                if (TextUtils.isEmpty(getConnectId())) {
                                    setConnectId(message.payload.optString(CONNECT_ID_KEY));
                                }
                                /**
                                 * 连接成功回调
                                 */
                                if (errorCallback != null) {
                                    errorCallback.onSuccess();
                                    errorCallback = null;
                                }
                                if (stateListener != null) {
                                    stateListener.onConnectInfo();
                                }
                                setSocketError(false);
                            } else if (message.type.equals("ufo")) {
                                this.ufoData = message.payload.optString("data");
                            } else {
                                // Ordinary messages are buffered until ready and then replayed by
                                // flushMessageQueue.
                                if (!isReady()) {
                                    enqueueServerMessage(message);
                                } else {
                                    if (engineListener != null) {
                                        engineListener.onServerMessageEvent(message);
                                    }
                                    postServerMessage(message);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    logDebug("receive Server Msg is Empty");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            logDebug("receive data is null");
        }
    }

    /**
     * Gives the name under which taskManager waits for the reply. For example, "enter" on a
     * mini_game engine becomes "enter_server", while werewolf and audio keep "enter".
     */
    public final String mapEventName(String eventName) {
        if (TextUtils.equals(socketType, WEREWOLF_TYPE) || TextUtils.equals(socketType, AUDIO_TYPE) ) {
            return eventName;
        } else if (TextUtils.equals(socketType, MINI_GAME_TYPE) || TextUtils.equals(socketType, GLOBAL_TYPE)) {
            return eventName + "_server";
        } else {
            return eventName;
        }
    }

    public final String getConnectId() {
        synchronized (connectIdLock) {
            String connectId = this.connectId;
            logDebug("getConnectId " + connectId);
            return connectId;
        }
    }

    public final void setConnectId(String connectId) {
        synchronized (connectIdLock) {
            this.connectId = connectId;
            logDebug("setSocketConnectId " + connectId);
        }
    }

    /**
     * Shares connectIdLock with connectId, so resume decisions read both under the same lock.
     */
    public final boolean shouldReconnect() {
        synchronized (connectIdLock) {
            boolean need = this.needReconnect;
            logDebug("getSocketNeedReconnect " + need);
            return need;
        }
    }

    public final void setNeedReconnect(boolean need) {
        synchronized (connectIdLock) {
            this.needReconnect = need;
            logDebug("requestSocketNeedReconnect " + need);
        }
    }

    /**
     * No shown path sets this back to false, so after a leave or release this engine stops
     * reacting to close and error events.
     */
    public void setDisconnect(boolean disconnect) {
        synchronized (stateLock) {
            this.socketDisconnect = disconnect;
            logDebug("setSocketDisconnect " + disconnect);
        }
    }

    public void setReady(boolean ready) {
        synchronized (stateLock) {
            this.ready = ready;
        }
    }

    public final boolean isReady() {
        synchronized (stateLock) {
            return this.ready;
        }
    }

    public void setSocketListener(SocketEngineListener engineListener) {
        synchronized (stateLock) {
            this.engineListener = engineListener;
        }
    }

    public void setErrorCallback(SocketCallback socketCallback) {
        this.errorCallback = socketCallback;
    }

    public void setStateListener(SocketStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final void onOpenHook() {

    }

    public final void onCloseHook() {

    }

    public final void onErrorHook() {

    }

    public final void onReleaseHook() {

    }

    public String generateId() {
        return CommonUtils.currentTimeMillisString();
    }

    public boolean isSocketOpen() {
        synchronized (stateLock) {
            boolean open = this.socketOpen;
            logDebug("isSocketOpen " + open);
            return open;
        }
    }

    public void setSocketOpen(boolean value) {
        synchronized (stateLock) {
            this.socketOpen = value;
            logDebug("setSocketOpen " + value);
        }
    }

    public void setSocketError(boolean value) {
        synchronized (stateLock) {
            this.socketError = value;
            logDebug("setSocketError " + this.socketError);
        }
    }

    public boolean hasSocketError() {
        synchronized (stateLock) {
            return socketError;
        }
    }

    /**
     * Returns the same flag as hasSocketError.
     */
    public boolean checkSocketError() {
        synchronized (stateLock) {
            return this.socketError;
        }
    }

    public void release() {
        // Posted so it runs after work already queued on the worker. If the worker thread is no
        // longer alive, postDelayed drops the task and nothing is released.
        postTask(() -> {
            releaseOnWorker();
        });
    }

    public void scheduleDelayedRelease() {
        logDebug("releaseDelay: ");
        // Waits 1000 ms on the worker and then goes through release, which posts once more.
        postDelayed(() -> {
            runDelayedRelease();
        }, 1000);
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public final String buildRoomQuery(String roomType, String roomId) {
        StringBuilder sb = new StringBuilder();
        // Values are appended exactly as given, e.g. roomId "42" and roomType "audio" give
        // "room_id=42&room_type=audio".
        sb.append("room_id=").append(roomId)
                .append("&room_type=").append(roomType);
        return sb.toString();
    }

    public void setRoomId(String roomId) {
        // The room fields are changed on the worker, so a read right after this call may still see
        // the old value.
        postTask(() -> {
            applyRoomId(roomId);
        });
    }

    private void applyRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String roomType) {
        postTask(() -> {
            applyRoomType(roomType);
        });
    }

    private void applyRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        postTask(() -> {
            applyRoomInfo(roomInfo);
        });
    }

    private void applyRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Nullable
    public RoomInfo getRoomInfo() {
        // Set asynchronously through setRoomInfo, so it can be null or out of date just after that
        // call.
        return roomInfo;
    }

    //<<-------------------------------------------消息队列相关

    public final void initWorkerThread() {
        // The engine owns this looper thread, and workerHandler is bound to its looper.
        // releaseWorker quits it unless the thread came from outside.
        workerThread = new HandlerThread(tag + "_WorkerThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public final void startHeartBeat() {
        if (workerHandler != null) {
            // Stopping first keeps repeated opens from starting two ping chains. The first post
            // only schedules, so the first ping goes out 20 s after open: onHeartBeat, then
            // heartBeatRunnable at 20 s, then sendPing, which schedules the next one.
            stopHeartBeat();
            workerHandler.post(() -> onHeartBeat());
            logDebug("startHeart Beat");
        }
    }

    public final void scheduleHeartBeat() {
        if (workerHandler != null) {
            // Each ping is 20 seconds after the previous one, because sendPing calls this again
            // after sending.
            workerHandler.postDelayed(heartBeatRunnable, 20 * 1000);
        }
    }

    public final void stopHeartBeat() {
        if (workerHandler != null) {
            workerHandler.removeCallbacks(heartBeatRunnable);
            logDebug("stopHeart Beat");
        }
    }

    private void onHeartBeat() {
        scheduleHeartBeat();
    }

    public final void scheduleReconnect() {
        // While reconnectCount differs from maxReconnectCount, one reconnect is queued 5 s later,
        // and a pending one is cancelled first so only one waits. With max 12, the 12th attempt
        // raises the count to 12, and the next close or error gives up.
        if ((reconnectCount == Integer.MAX_VALUE || reconnectCount != maxReconnectCount)) {
            cancelReconnect();
            if (shouldReconnect()) {
                postDelayed(reconnectRunnable, 5 * 1000);
            }
        } else {
            // Giving up sends onError2(-1) directly and a VersionedKey of version 0 through
            // postEvent, then resets the count for a later cycle.
            cancelReconnect();
            if (engineListener != null) {
                engineListener.onError2(-1, "");
            }
            postEvent(new PageTypes.VersionedKey(socketType, 0));
            reconnectCount = 0;
        }
    }

    public final void cancelReconnect() {
        removeCallback(reconnectRunnable);
    }


    public final void requestReconnect(String connectId) {
        // Forcibly ends any earlier reconnect task so that only one pending reconnect callback
        // exists. Because the request goes through sendObject, it gets an ARQ task only if
        // "reconnect" is in arqEvents.
        taskManager.endTaskForce(RECONNECT_EVENT);
        logDebug("requestReconnect " + connectId);
        JSONObject payload = new JSONObject();
        try {
            payload.put(CONNECT_ID_KEY, connectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        taskManager.addTask(RECONNECT_EVENT, (result, data) -> {
            onReconnectSuccess(result, data);
        }, (result, data) -> {
            onReconnectFailed(result, data);
        });
        logDebug("reconnect Start");
        if (engineListener != null) {
            engineListener.onReconnecting();
        }
        sendObject(RECONNECT_EVENT, payload, CommonUtils.currentTimeMillisString());
    }

    public void addArqEvents(List<String> events) {
        // Duplicate names are kept, which does not change the contains check in sendWithAck.
        arqEvents.addAll(events);
    }

    public final void postTask(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * Silently drops the runnable when there is no handler or the thread has died, which is the
     * case for an owned thread after release.
     */
    public final void postDelayed(Runnable runnable, long time) {
        try {
            if (workerHandler != null && workerThread != null && workerThread.isAlive()) {
                workerHandler.postDelayed(runnable, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void postEvent(Object event) {
        // When ready, the event goes only to RxToolKit and EventBus, because the handlers call
        // engineListener themselves. While not ready it is queued, and flushMessageQueue later
        // both posts it and calls the listener.
        if (isReady()) {
            RxToolKit.register(event);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } else {
            enqueueMessage(event);
        }
    }

    public final void postServerMessage(ServerMessageEvent event) {
        RxToolKit.register(event);
    }

    public final void postServerResponse(ServerResponseEvent event) {
        RxToolKit.register(event);
    }

    public final void enqueueMessage(Object object) {
        if (messageQueue != null) {
            messageQueue.push(object);
        }
    }

    public final void enqueueServerMessage(ServerMessageEvent event) {
        if (messageQueue != null) {
            messageQueue.push(event);
        }
    }

    /**
     * Lets outside code inject a server message. It passes through the same ready gate as messages
     * parsed by parseMessage.
     */
    public void onServerMessage(ServerMessageEvent event) {
        postTask(() -> {
            dispatchServerMessage(event);
        });
    }

    private void dispatchServerMessage(ServerMessageEvent event) {
        if (!isReady()) {
            enqueueServerMessage(event);
        } else {
            if (engineListener != null) {
                engineListener.onServerMessageEvent(event);
            }
            postServerMessage(event);
        }
    }

	public String getSocketType() {
		return socketType;
	}

    public void enableAndFlush() {
        postTask(() -> {
            enableAndFlushOnWorker();
        });
    }

    private void enableAndFlushOnWorker() {
        // ready is set before the queue is flushed, so events that come later go straight out.
        // Both steps run on the worker, so parseMessage cannot slip in between.
        setReady(true);
        flushMessageQueue();
    }

    public void reportStats() {
        try {
            if (!TextUtils.isEmpty(roomId)) {
                // Whole seconds since statsStartTime, e.g. 2500 ms gives 2. Stays under one second
                // are not recorded.
                int duration = (int) ((System.currentTimeMillis() - statsStartTime) / 1000L);
                if (duration > 0) {
                    RoomEventStore.setRoomEventDuration(roomId, roomType, duration);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces "2" followed by [type, payload, careType?, event, ufoData?]. With no careType and
     * no ufo data, a ping gives 2["message","{...}","ping"]. The position of event shifts
     * depending on whether careType is present.
     */
    public final String buildPayload(String type, String event, String payload) {
        StringBuilder buffer = new StringBuilder();
        JSONArray eventArray = new JSONArray();
        eventArray.put(type);
        eventArray.put(payload);
        if (!TextUtils.isEmpty(getCareType())) {
            eventArray.put(getCareType());
        }
        eventArray.put(event);
        if (!TextUtils.isEmpty(ufoData)) {
            eventArray.put(ufoData);
        }
        buffer.append("2").append(eventArray.toString());
        return buffer.toString();
    }

    public void sendRawMessage(String event, String payload) {
        // Sends a ready-made string payload with no ARQ task and no pending callback.
        sendPayload(MESSAGE_TYPE, event, payload);
    }

    public void sendPayload(String type, String event, String payload) {
        writeToSocket(buildPayload(type, event, payload));
    }

    //<<-------------------------------------------消息送出
    public void sendObject(String event, JSONObject object, String id) {
        // Always uses MESSAGE_TYPE as the frame type.
        sendWithAck(MESSAGE_TYPE, event, object, id);
    }

    public void sendWithAck(String type, String event, JSONObject payload, String id) {
        // The ARQ task is created, bound to workerHandler, started and registered before the frame
        // is written. The id given here also goes into the message JSON through buildMessageJson.
        if (arqEvents.contains(event)) {
            ReportEventUtils2.reportSocketMsgCount();
            SocketEngineARQTask task = new SocketEngineARQTask(this, event, payload, id);
            task.replaceRespondId();
            task.bindHandler(workerHandler);
            task.startCheck();
            registerTask(task);
        }
        String message = CommonUtils.buildMessageJson(event, payload, id);
        sendPayload(type, event, message);
    }

    public final void writeToSocket(String message) {
        // Without a socket (before createSocket or after release) the frame is dropped, not
        // queued.
        if (socket != null) {
            RxToolKit.register(new GameEvent.SendMessageEvent("发送的数据\n" + message));
            logDebug("Send Msg: " + message);
            socket.send(message);
        }
    }

    public final void sendTypedRequest(String type, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error, String respondType, String taskId) {
        // Here type is the socket event name. respondType is the kind of server frame the pending
        // task waits for.
        dispatchRequest(MESSAGE_TYPE, type, payload, success, error, respondType, taskId);
    }

    public void sendEvent(String type, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error) {
        // Posts to the worker with an empty respondType and taskId. sendPing calls this with null
        // callbacks, which means no pending task is created.
        sendEventAsync(type, payload, success, error, "");
    }

    private void sendMessage(String event, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error) {
        sendTypedRequest(event, payload, success, error, MESSAGE_TYPE, "");
    }

    private void sendResponse(String event, JSONObject payload, app.socket3.SocketCallback succcess, app.socket3.SocketCallback error) {
        sendTypedRequest(event, payload, succcess, error, RESPONSE_TYPE, "");
    }

    public void sendEventAsync(String type, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error, String taskId) {
        postTask(() -> {
            sendTypedRequest(type, payload, success, error, "", taskId);
        });
    }

    public void sendMessageAsync(String event, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error) {
        postTask(() -> {
            sendMessage(event, payload, success, error);
        });
    }

    public void sendResponseAsync(String event, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error) {
        postTask(() -> {
            sendResponse(event, payload, success, error);
        });
    }

    public void sendRequestAsync(String type, String socketEvent, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error, String messageType, String taskId) {
        postTask(() -> {
            dispatchRequest(type, socketEvent, payload, success, error, messageType, taskId);
        });
    }

    /**
     * A "leave" is marked as a deliberate disconnect before the error check, so a later close will
     * not reconnect. While socketError is set, the request fails right away with code 1001 and
     * nothing is sent. An empty taskId becomes the current time in milliseconds.
     */
    public final void dispatchRequest(String event, String socketEvent, JSONObject payload, app.socket3.SocketCallback success, app.socket3.SocketCallback error, String messageType, String taskId) {
        try {
            if (TextUtils.equals(socketEvent, "leave")) {
                setDisconnect(true); //调用离开房间接口时，设置为主动断开
            }
            if (socketError) {
                if (error != null) {
                    error.onResult(1001, OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable));
                }
                return;
            }
            if (TextUtils.isEmpty(taskId)) {
                taskId = CommonUtils.currentTimeMillisString();
            }
            if (payload == null) {
                payload = EMPTY_OBJECT;
            }
            // With no callbacks at all, the request is sent without registering a task.
            if (success == null && error == null) {
                sendWithAck(event, socketEvent, payload, taskId);
            } else {
                if (TextUtils.equals(socketEvent, "send_gift_v1")
                        || TextUtils.equals(socketEvent, "send_card")
                        || TextUtils.equals(socketEvent, "send_gift_card_v1")
                        || TextUtils.equals(socketEvent, "send_gift_to_all_seat")
                        || TextUtils.equals(socketEvent, "send_card_to_all_seat")
                        || TextUtils.equals(socketEvent, "send_gift_card_to_all_seat")
                        ) {
                    // Gift and card sends wait 60 s, keyed by the mapped event name, and always
                    // match a RESPONSE_TYPE frame with this taskId.
                    taskManager.addTask(mapEventName(socketEvent), success, error, TIMEOUT_MS, taskId, RESPONSE_TYPE);
                    sendWithAck(event, socketEvent, payload, taskId);
                } else if (TextUtils.equals(socketEvent, "enter")) {
                    taskManager.addTask(mapEventName(socketEvent), success, error, TIMEOUT_MS);
                    sendWithAck(event, socketEvent, payload, taskId);
                } else {
                    // Other events pass 0 as the timeout, and the caller's messageType picks the
                    // frame kind to match.
                    taskManager.addTask(mapEventName(socketEvent), success, error, 0, messageType);
                    sendWithAck(event, socketEvent, payload, taskId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void flushMessageQueue() {
        // Does nothing until ready, and after release, when messageQueue is null.
        if (!isReady() || messageQueue == null) {
            return;
        }
        Object message = null;
        while (!messageQueue.isEmpty()) {
            message = messageQueue.pop();
            if (message instanceof ServerMessageEvent) {
                ServerMessageEvent event = (ServerMessageEvent) message;
                this.postServerMessage(event);
                if (engineListener != null) {
                    engineListener.onServerMessageEvent(event);
                }
            } else if (message instanceof PageTypes.NamedCount) {
                RxToolKit.register(message);
                org.greenrobot.eventbus.EventBus.getDefault().post(message);
                PageTypes.NamedCount event = (PageTypes.NamedCount) message;
                if (TextUtils.equals(event.getName(), socketType)) {
                    switch (event.getCount()) {
                        case 1:
                            if (engineListener != null) {
                                engineListener.onDisconnected();
                            }
                            break;
                        case 2:
                            if (engineListener != null) {
                                engineListener.onConnected();
                            }
                            break;
                    }
                }
            } else if (message instanceof PageTypes.VersionedKey) {
                RxToolKit.register(message);
                org.greenrobot.eventbus.EventBus.getDefault().post(message);
                if (engineListener != null) {
                    PageTypes.VersionedKey event = (PageTypes.VersionedKey) message;
                    int version = event.getVersion();
                    engineListener.onError2(version, OnlineStatusFormatter.getLocalizedString(R.string.str_voice_leave_by_disconnect));
                }
            } else if (message instanceof ServerResponseEvent) {
                ServerResponseEvent event = (ServerResponseEvent) message;
                postServerResponse(event);
                if (engineListener != null) {
                    engineListener.onServerResponseEvent(event);
                }
            }
        }
    }

    public final void clearMessageQueue() {
        if (messageQueue != null) {
            messageQueue.clear();
        }
    }

    public static void destroyTask(String key, SocketEngineARQTask task) {
        // Only the task is used here; the key is not.
        task.destroyOutSide();
    }

    public void destroyAllTasks() {
        // Requires arqTasks to be non-null, which releaseResources checks before calling this.
        MiscUtils.forEachEntry(arqTasks, (key, task) -> {
            destroyTask(key, task);
        });
        arqTasks.clear();
    }

    public void saveStatsAsync() {
        // Clears the stored room event and restarts the timer that reportStats measures from. Does
        // nothing until roomId has been set.
        postTask(() -> {
            saveStats();
        });
    }

    private void saveStats() {
        if (!TextUtils.isEmpty(roomId)) {
            RoomEventStore.clearRoomEvent(roomId, roomType);
            statsStartTime = System.currentTimeMillis();
        }
    }

    private void runDelayedRelease() {
        release();
    }

    /**
     * A single instance, so stopHeartBeat can remove the scheduled ping by identity.
     */
    public final Runnable heartBeatRunnable = () -> sendPing();

    public final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            logDebug("execute reconnect");
            // Reuses the existing client; a reconnect does not go through createSocket again. It
            // runs on the worker, and each run counts as one attempt.
            socket.connect();
            reconnectCount++;
        }
    };

    public final Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only checks the open flag when 60 s have passed. A socket that opened and then
            // closed again before that also counts as timed out.
            if (!isSocketOpen()) {
                if (errorCallback != null) {
                    errorCallback.onError();
                    errorCallback = null;
                }
                if (stateListener != null) {
                    stateListener.onConnectTimeout();
                }
            }
        }
    };

    public final String getCareType() {
        synchronized (careTypeLock) {
            return this.careType;
        }
    }

    private void releaseOnWorker() {
        releaseResources();
    }

    public final void releaseResources() {
        logDebug("releaseInner: begin release");
        // Stats are reported while roomId and statsStartTime are still valid. The close that
        // socket.disconnect triggers is posted to the worker: clearWorker later removes it for an
        // owned thread, and socketDisconnect makes it do nothing otherwise.
        reportStats();
        onReleaseHook();
        stopHeartBeat();
        if (this.socket != null) {
            this.socket.disconnect();
            setDisconnect(true);
            setSocketOpen(false);
            this.socket = null;
        }
        if (messageQueue != null) {
            clearMessageQueue();
            messageQueue = null;
        }

        taskManager.destroy();
        if (arqTasks != null) {
            destroyAllTasks();
            arqTasks = null;
        }
        // After this the engine cannot be reused: the queue and the task map are null, and for an
        // owned thread posting no longer works.
        arqEvents.clear();
        if (stateListener != null) {
            stateListener = null;
        }
        if (errorCallback != null) {
            errorCallback = null;
        }
        RxToolKit.postTag(socketKey);
        logDebug("releaseInner: socket release finish");

        releaseWorker();
        logDebug("releaseInner: socket Thread stopped");

        // The listener is told last, after the worker has been released, and is then cleared.
        if (engineListener != null) {
            engineListener.onReleased();
            setSocketListener(null);
        }
        logDebug("report finish");
    }

    public final void releaseWorker() {
        cancelReconnect();
        // A thread supplied from outside keeps running, and its handler is kept; only the
        // reconnect callback is cancelled on it.
        if (!externalThread) {
            clearWorker();
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }
        }
    }

    public final void removeCallback(Runnable runnable) {
        if (workerHandler != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }

    public final void clearWorker() {
        if (workerHandler != null) {
            // Removes every pending callback, including the connect timeout. Once workerHandler is
            // null, postDelayed and removeCallback stop doing anything.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
    }

    public void logDebug(String msg) {
        Logger2.d(tag, "Thread[" + MiscUtils.currentThreadName() + "]:[" + socketType + "]:[" + hashCode() + "]:" + msg);
    }

    public final String stripPrefixDigits(String data) {
        // Removes leading characters in the range '0' through '8', e.g. "42[...]" becomes "[...]".
        // An all-digit string becomes empty, which parseMessage logs as an empty message.
        while (data.length() > 0) {
            char c = data.charAt(0);
            if (c >= '0' && c < '9') {
                data = data.substring(1);
            } else {
                break;
            }
        }
        return data;
    }

    // Sends a heartbeat carrying the foreground state, then schedules the next one
    private void sendPing() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("front", front);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With null callbacks, dispatchRequest sends the ping without a pending task. While
        // socketError is set, the ping is skipped but the next one is still scheduled.
        sendEvent("ping", payload, null, null);
        scheduleHeartBeat();
    }

    public void removeTask(SocketEngineARQTask task) {
        // Called with a task's own id. Does nothing after release has set arqTasks to null.
        if (task != null && arqTasks != null) {
            logDebug("AROTask remove [" + task.getTaskId() + "]");
            arqTasks.remove(task.getTaskId());
        }
    }

    public long getServerTime() {
        // Local time corrected by the last offset, e.g. local 5000 with offset 1000 gives 6000.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public final void updateServerTime(long serverTime) {
        // Recomputed from every response and message, so the latest frame decides the offset.
        this.serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    public String makeUniqueId(String type) {
        final StringBuilder builder = new StringBuilder();
        builder.append(type)
                .append("_")
                .append(random.nextInt(RANDOM_BOUND) + RANDOM_OFFSET);
        return builder.toString();
    }

    /**
     * 该接口主要用于 外部调用 socket
     */
    public interface SocketEngineListener {
        /**
         * Called on the worker thread, either directly by the handlers or later when
         * flushMessageQueue replays queued events.
         */
        void onConnected();

        void onDisconnected();

        void onReleased();

        void onServerResponseEvent(ServerResponseEvent event);

        void onServerMessageEvent(ServerMessageEvent event);

        void onReconnecting();

        void onReconnected();

        /**
         * errorCode is -1 after a failed reconnect or when attempts run out. When the event is
         * replayed from the queue, it is the VersionedKey version (0 or -1).
         */
        void onError2(int errorCode, String msg);
    }

    /**
     * Socket状态监听器
     */
    public interface SocketStateListener {
        /**
         * A true return from onSocketClose, onSocketOpen or onSocketErrorHandled stops the
         * engine's own reconnect steps. The results of onConnectTimeout and onConnectInfo are
         * ignored.
         */
        boolean onSocketClose();

        boolean onSocketOpen();

        boolean onSocketErrorHandled();

        boolean onConnectTimeout();

        boolean onConnectInfo();

    }

    /**
     * Socket的成功失败回调
     */
    public interface SocketCallback {
        /**
         * onSuccess comes from connect_info. onError comes from close, error or the connect
         * timeout. Whichever comes first, the callback is then cleared.
         */
        void onSuccess();

        void onError();
    }

    /**
     * Socket Info
     */
    public static class RoomInfo {
        public final String roomId;
        public String childType = "";
        public String password = "";
        public final String type;

        /**
         * Returns null for a null result, and also when reading the nested room fields throws,
         * because the exception is caught.
         */
        public static RoomInfo fromEnterResult(EnterRoomResult result) {
            RoomInfo roomInfo = null;
            try {
                if (result != null) {
                    roomInfo = new RoomInfo(
                            result.room.room_id,
                            result.room.type,
                            result.room.child_type,
                            result.room.password
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return roomInfo;
        }

        /**
         * childType and password default to empty strings.
         */
        public RoomInfo(String roomId, String type) {
            this(roomId, type, "");
        }

        public RoomInfo(String roomId, String type, String childType) {
            this(roomId, type, childType, "");
        }

        public RoomInfo(String roomId, String type, String childType, String password) {
            this.roomId = roomId;
            this.type = type;
            this.childType = childType;
            this.password = password;
        }

        public String getChildType() {
            return childType;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getPassword() {
            return password;
        }

        public String getType() {
            return type;
        }
    }
}
