/*
 * Keeps one app-wide lobby socket connection alive on its own handler thread. Startup begins with
 * initWithOutServer, which posts a /server/get request; a successful reply becomes a
 * SocketEngineConfig passed to initWithServer, which builds a SocketEngine and sends an "enter"
 * message once connect info arrives. Public entry points and socket or request callbacks are
 * reposted onto mHandler, so state changes happen in order on that one thread. Failures set error
 * bits in mCurProcessState and schedule mRetryRunnable, which restarts from the stage that failed.
 * Incoming server events go first through the interceptors, then to the bound global observer,
 * then to each registered handler.
 */
package cybemex.project.common.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.garteria.Logger;
import app.toolkit.TimeUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.RequestTask;
import com.norvenex.transport.RequestTaskCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cybemex.project.MainApplication;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.bean.ConversationMsg;
import cybemex.project.common.engine.task.TaskCallback;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.GameEnterRoom;
import cybemex.project.common.model.ServerGet;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.model.ServerResponseEvent;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-element enum gives one instance per process; its constructor runs the first time
 * INSTANCE is touched, and that starts the worker thread.
 */
public enum GlobalSocketEngine {

    INSTANCE;

    private static final String TAG = "GlobalSocketEngine";
    /**
     * The PROCESS_ values are distinct bits combined with | in mCurProcessState, so one int
     * records both the stage reached and its outcome, for example PROCESS_SERVER_GET |
     * PROCESS_SERVER_GET_ERROR = 0x05.
     */
    private static final int PROCESS_NONE = 0x00;
    private static final int PROCESS_SERVER_GET = 0x01;
    private static final int PROCESS_SERVER_GET_SUCCESS = 0x02;
    private static final int PROCESS_SERVER_GET_ERROR = 0x04;
    private static final int PROCESS_SOCKET_ENTER = 0x08;
    private static final int PROCESS_SOCKET_ENTER_SUCCESS = 0x10;
    private static final int PROCESS_SOCKET_ENTER_ERROR = 0x20;
    /**
     * Holds the /server/get request in flight, so a later initWithOutServer can cancel it before
     * starting a new one.
     */
    private RequestTask mServerGetRequest = null;
    private SocketEngine mSocketEngine;
    /**
     * Set when /server/get succeeds or the enter message is acknowledged; while it is true,
     * initWithOutServer returns early, and the failure paths clear it.
     */
    private boolean isInit = false;
    /**
     * Set by destroy and cleared only by clearState; while it is true, retry schedules nothing and
     * a pending mRetryRunnable returns at once.
     */
    private boolean isDestroy = false;
    //全局Socket的状态
    private int mCurProcessState = PROCESS_NONE;
    /**
     * Read by mRetryRunnable to reconnect straight to a known server when it is non-null; destroy
     * resets it so later retries fall back to /server/get.
     */
    private SocketEngineConfig mSocketEngineConfig = null;
    /**
     * Delay in milliseconds between a reported failure and mRetryRunnable running.
     */
    private final long mRetryDelayTime = 3 * 1000;
    /**
     * Picks the restart point from the state bits: PROCESS_NONE starts from scratch, the
     * enter-error bit reconnects or redoes /server/get, and the server/get-error bit redoes
     * /server/get. For example, state 0x05 runs only the last branch, while 0x2B (server/get
     * succeeded, enter failed) runs only the middle branch.
     */
    private Runnable mRetryRunnable = () -> {
        if (isDestroy) {
            return;
        }
        Logger.info(TAG, "lobby connect retry");
        if (mCurProcessState == PROCESS_NONE) {
            // Passing true marks the attempt as a retry, so the enter payload later gets
            // is_lobby_reconnect.
            initWithOutServer(true);
            return;
        }
        //回话建立失败
        if ((mCurProcessState & PROCESS_SOCKET_ENTER_ERROR) != 0) {
            if (mSocketEngineConfig != null) {
                initWithServer(mSocketEngineConfig);
            } else {
                initWithOutServer(true);
            }
        }
        //server/get失败
        if ((mCurProcessState & PROCESS_SERVER_GET_ERROR) != 0) {
            initWithOutServer(true);
        }
    };
    private Handler mHandler = null;
    private HandlerThread mHandlerThread = null;
    private JSONObject mServerGetPayload;

    GlobalSocketEngine() {
        // The /server/get body uses the user id as read at construction time; the same JSONObject
        // is reused by every later /server/get call.
        mServerGetPayload = new JSONObject();
        try {
            mServerGetPayload.put("user_id", GlobalUserState.getGlobalState().getUserId());
            mServerGetPayload.put("level", "lobby");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler must exist before threadChecker posts to it, so the thread is started and
        // the Handler is bound to its looper first.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        printLog("[GlobalSocketEngine] thread has start");
        threadChecker();
    }

    /**
     * Changed only inside posted tasks, so the loops that dispatch events on the same thread never
     * run while an add or remove is in progress.
     */
    private List<GlobalSocketHandler> mSocketHandler = new ArrayList<>();

    //全局Service
    private SocketEngine.ServerEventListener mGlobalSocketObserver;

    /**
     * Does nothing beyond logging, but calling it through INSTANCE forces the enum to initialise,
     * which runs the constructor and starts the thread.
     */
    public void setUp() {
        printLog("setUp()");
    }

    private void printLog(String msg) {
        Logger.debug(TAG, "Thread[" + Thread.currentThread().getName() + "]:" + msg);
    }

    /**
     * Reposts itself through threadChecker every 60 seconds, so a log line shows the worker thread
     * is still alive; nothing in this class removes it.
     */
    private Runnable mThreadChecker = () -> {
        printLog("[GlobalSocketEngine] thread is living");
        threadChecker();
    };

    private void threadChecker() {
        mHandler.postDelayed(mThreadChecker, 60 * 1000);
    }

    /**
     * Public mutators go through here, so their effects run one at a time, in call order, on the
     * worker thread.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelay(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Reads the field directly without posting; initSocket assigns it and releaseSocket clears it.
     */
    public boolean isSocketExist() {
        return mSocketEngine != null;
    }

    /**
     * The swap is posted so that it is ordered with respect to event dispatch on the worker
     * thread.
     */
    public void bindGlobalService(SocketEngine.ServerEventListener globalService) {
        post(() -> {
            mGlobalSocketObserver = globalService;
        });
    }

    public void unBindGlobalService() {
        post(() -> {
            mGlobalSocketObserver = null;
        });
    }

    /**
     * Runs later on the worker thread, so events that were already queued before this call are
     * dispatched without the new handler.
     */
    public void addHandler(GlobalSocketHandler globalSocketHandler) {
        post(() -> {
            mSocketHandler.add(globalSocketHandler);
        });
    }

    public void removeHanlder(GlobalSocketHandler globalSocketHandler) {
        post(() -> {
            mSocketHandler.remove(globalSocketHandler);
        });
    }

    /**
     * Releases and clears the current engine so that a new one can be built; both initSocket and
     * destroy call it.
     */
    private void releaseSocket() {
        if (mSocketEngine != null) {
            mSocketEngine.release();
            mSocketEngine = null;
        }
    }

    /**
     * Removing any pending retry first means several failures reported close together collapse
     * into one retry, run 3 seconds after the last of them.
     */
    private void retry() {
        if (!isDestroy) {
            mHandler.removeCallbacks(mRetryRunnable);
            postDelay(mRetryRunnable, mRetryDelayTime);
        }
    }

    /**
     * Builds the enter payload, creates a new SocketEngine sharing this thread, wires its state
     * and event listeners, then connects. The enter message is not sent on open; it is sent only
     * when onSocketConnectInfo fires.
     */
    private void initSocket(final SocketEngineConfig socketEngineConfig) {
        // OR keeps the server/get bits, for example 0x03 becomes 0x0B.
        this.mCurProcessState |= PROCESS_SOCKET_ENTER;
        releaseSocket();
        try {
            // User fields are read from GlobalUserState each time a socket is built, so a
            // reconnect picks up the current name, avatar and token.
            GameEnterRoom.GameEnterRoomItem gameUser = new GameEnterRoom.GameEnterRoomItem();
            gameUser.id = GlobalUserState.getGlobalState().getUserId();
            gameUser.name = GlobalUserState.getGlobalState().getUserName();
            gameUser.sex = GlobalUserState.getGlobalState().getUserSex();
            gameUser.avatar = GlobalUserState.getGlobalState().getUserIcon();
            // Client metadata sent inside the enter payload; tz and lg are read from the device on
            // each connect.
            GameEnterRoom.GameExtra gameExtra = new GameEnterRoom.GameExtra();
            gameExtra.pt = "android";
            gameExtra.sv = Integer.parseInt("220");
            gameExtra.tz = TimeUtils.getDefaultOffset();
            gameExtra.v = 2024120260;
            gameExtra.lg = Locale.getDefault().getLanguage();
            GameEnterRoom room = new GameEnterRoom();
            //全局服务room_id、password为空
            room.room_id = "";
            room.password = "";
            room.token = GlobalUserState.getGlobalState().getToken();
            room.type = socketEngineConfig.type;
            room.user = gameUser;
            room.extra = gameExtra;
            // The engine gets this class's handler and thread, so its callbacks and the reposted
            // work below share one looper.
            mSocketEngine = new SocketEngine(TAG, "global", socketEngineConfig.et, mHandler, mHandlerThread);
            // The engine reconnects by itself without a retry limit; the retry loop in this class
            // is layered on top of that for open, error and close failures.
            mSocketEngine.setMaxRetryCount(Integer.MAX_VALUE);
            mSocketEngine.setExtraData(socketEngineConfig.extraData);
            mSocketEngine.setServerInfo(socketEngineConfig.server, socketEngineConfig.type, "", "/connector");
            mSocketEngine.setAutoReconnect(true);
            // Serialised once per socket; the same object is later sent as the enter payload and
            // may receive is_lobby_reconnect first.
            JSONObject enterPayloads = new JSONObject(GsonUtils.getGson().toJson(room));
            mSocketEngine.setSocketStateListener(new SocketEngine.SocketStateListener() {
                // The open-error, error and close paths each clear isInit, set the enter-error bit
                // and schedule a retry; only close also notifies the handlers.
                private void handleSocketOpenError() {
                    printLog("onSocketOpenError");
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    retry();
                }

                private void handleSocketError() {
                    printLog("onSocketError");
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    retry();
                }

                private void handleSocketClose() {
                    printLog("onSocketClose");
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    for (GlobalSocketHandler socketHandler : mSocketHandler) {
                        socketHandler.onSocketClose();
                    }
                    retry();
                }

                private void handleSocketOpen() {
                    printLog("onSocketOpen");
                }

                private void handleSocketConnectInfo(SocketEngineConfig socketEngineConfig, JSONObject enterPayloads) {
                    // When the config came from a retry, the flag is added before entering;
                    // otherwise the payload is sent as built.
                    printLog("onSocketConnectInfo: retry = " + socketEngineConfig.retry);
                    if (socketEngineConfig.retry) {
                        try {
                            enterPayloads.put("is_lobby_reconnect", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    enterSocket(enterPayloads);
                }

                @Override
                public boolean onSocketClose() {
                    // Each listener method only reposts its handler onto the worker thread and
                    // returns true.
                    post(() -> handleSocketClose());
                    return true;
                }

                @Override
                public boolean onSocketOpen() {
                    post(() -> handleSocketOpen());
                    return true;
                }

                @Override
                public boolean onSocketOpenError() {
                    post(() -> handleSocketOpenError());
                    return true;
                }

                @Override
                public boolean onSocketError() {
                    post(() -> handleSocketError());
                    return true;
                }

                @Override
                public boolean onSocketConnectInfo() {
                    post(() -> handleSocketConnectInfo(socketEngineConfig, enterPayloads));
                    return true;
                }
            });
            mSocketEngine.addServerEventListener(new SocketEngine.ServerEventListener() {
                // Delivery order is interceptors, then the global observer, then every handler; an
                // intercepted event reaches neither of the last two.
                private void dispatchServerMessage(ServerMessageEvent event) {
                    //消息拦截
                    if (interceptServerMessageEvent(event)) {
                        return;
                    }
                    //全局信息监听
                    if (mGlobalSocketObserver != null) {
                        mGlobalSocketObserver.onServerMessageEvent(event);
                    }
                    //投放消息
                    for (GlobalSocketHandler socketHandler : mSocketHandler) {
                        socketHandler.onServerMessageEvent(event);
                    }
                }

                private void dispatchServerResponse(ServerResponseEvent event) {
                    //消息拦截
                    if (interceptServerResponseEvent(event)) {
                        return;
                    }
                    //全局信息监听
                    if (mGlobalSocketObserver != null) {
                        mGlobalSocketObserver.onServerResponseEvent(event);
                    }
                    //投放消息
                    for (GlobalSocketHandler socketHandler : mSocketHandler) {
                        socketHandler.onServerResponseEvent(event);
                    }
                }

                @Override
                public void onServerMessageEvent(ServerMessageEvent event) {
                    post(() -> dispatchServerMessage(event));
                }

                @Override
                public void onServerResponseEvent(ServerResponseEvent event) {
                    post(() -> dispatchServerResponse(event));
                }

                // These lifecycle callbacks are left empty; connection state is tracked through
                // the SocketStateListener above.
                @Override
                public void onConnecting() {
                }

                @Override
                public void onClosed(int code, String reason) {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onConnected() {
                }

                @Override
                public void onReconnecting() {
                }

                @Override
                public void onReconnected() {
                }
            });
            // Server, type and path were set by setServerInfo above, so connect gets empty
            // arguments here.
            mSocketEngine.connect("", "");
        } catch (Exception e) {
            // Any exception during setup is handled like a socket failure: isInit is cleared, the
            // enter-error bit is set and a retry is scheduled.
            printLog("Exception :" + e.getMessage());
            isInit = false;
            mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
            retry();
        }
    }

    private boolean interceptServerMessageEvent(ServerMessageEvent event) {
        // Uses |= rather than ||, so every handler is asked even after one returns true; with
        // three handlers where only the second returns true, all three run and the result is true.
        boolean handled = false;
        for (GlobalSocketHandler socketHandler : mSocketHandler) {
            handled |= socketHandler.onInterceptServerMessageEvent(event);
        }
        return handled;
    }

    private boolean interceptServerResponseEvent(ServerResponseEvent event) {
        boolean intercepted = false;
        for (GlobalSocketHandler socketHandler : mSocketHandler) {
            intercepted |= socketHandler.onInterceptServerResponseEvent(event);
        }
        return intercepted;
    }

    public void destroy() {
        // After this runs, retries stop and the socket is released, but the worker thread and its
        // heartbeat keep running; clearState must run before a new init can proceed.
        post(() -> {
            printLog("begin socket engine destroy");
            isDestroy = true;
            isInit = false;
            mSocketEngineConfig = null;
            releaseSocket();
            printLog("end socket engine destroy");
        });
    }

    public void clearState() {
        // Resets the flags so that a later initWithOutServer starts fresh; because both calls are
        // posted, clearState followed by initWithOutServer runs in that order.
        post(() -> {
            isDestroy = false;
            isInit = false;
            mCurProcessState = PROCESS_NONE;
            printLog("clear global socket state");
        });
    }

    public void initWithServer(SocketEngineConfig config) {
        post(() -> {
            printLog("initWithServer: ");
            if (isDestroy) {
                return;
            }
            // A missing config or an empty server address schedules a retry instead of connecting.
            if (config == null || TextUtils.isEmpty(config.server)) {
                retry();
                return;
            }
            initSocket(config);
        });
    }

    public long getServerCurTime() {
        // Without a socket this falls back to the device clock.
        SocketEngine socketEngine = mSocketEngine;
        return socketEngine != null ? socketEngine.getServerCurTime() : System.currentTimeMillis();
    }

    public void initWithOutServer(boolean isRetry) {
        post(() -> {
            // Once /server/get has succeeded or enter has been acknowledged, repeated calls do
            // nothing until a failure clears isInit.
            if (isInit) {
                printLog("initWithOutServer: has init");
                return;
            }
            printLog("initWithOutServer: isRetry" + isRetry);
            // Cancelling the old request keeps at most one /server/get outstanding.
            if (mServerGetRequest != null) {
                mServerGetRequest.cancel();
                mServerGetRequest = null;
            }
            // Plain assignment, not OR, so bits from earlier socket attempts are dropped; for
            // example 0x2B becomes 0x01.
            mCurProcessState = PROCESS_SERVER_GET;
            mServerGetRequest = RequestTask.create()
                    .request("/server/get")
                    .isGet(false)
                    .withToken(GlobalUserState.getGlobalState().getToken())
                    .load(mServerGetPayload)
                    .action(new RequestTaskCallBack() {
                        private void handleServerGetSuccess(String result, boolean isRetry) {
                            // isInit is set before parsing, so any initWithOutServer call queued
                            // behind this one returns early.
                            mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_SUCCESS;
                            isInit = true;
                            printLog("server/get success ");
                            try {
                                ServerGet serverGet = JsonUtils.fromJson(result, ServerGet.class);
                                // Copies the server reply into a new config; the isRetry captured
                                // from the original call decides whether the enter payload is
                                // marked as a reconnect.
                                SocketEngineConfig socketEngineConfig = new SocketEngineConfig();
                                socketEngineConfig.type = serverGet.type;
                                socketEngineConfig.level = serverGet.level;
                                socketEngineConfig.server = serverGet.server;
                                socketEngineConfig.extraData = serverGet.extraData;
                                socketEngineConfig.et = serverGet.et;
                                socketEngineConfig.retry = isRetry;
                                initWithServer(socketEngineConfig);
                            } catch (Exception e) {
                                e.printStackTrace();
                                isInit = false;
                                mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_ERROR;
                                retry();
                            }
                        }

                        private void handleRequestError() {
                            isInit = false;
                            mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_ERROR;
                            retry();
                        }

                        private void handleRequestFailed() {
                            isInit = false;
                            mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_ERROR;
                            retry();
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Request callbacks repost, so state changes happen on the worker
                            // thread and not on the request's callback thread.
                            post(() -> handleServerGetSuccess(result, isRetry));
                        }

                        @Override
                        public void onFailed(int errorCode, String error) {
                            printLog(error);
                            post(() -> handleRequestFailed());
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.error(TAG, "", e);
                            post(() -> handleRequestError());
                        }
                    })
                    .build();
            mServerGetRequest.execute();
        });
    }

    private void enterSocket(JSONObject enterPayloads) {
        post(() -> {
            // Sends only if a socket is still present when the posted task runs; otherwise the
            // enter attempt is dropped.
            if (mSocketEngine != null) {
                mSocketEngine.sendMessage("enter", enterPayloads, (code, msg) -> post(() -> {
                    // An acknowledged enter is the point at which handlers get onSocketOpen, not
                    // the earlier raw socket open; user info is refreshed only outside tourist
                    // mode.
                    isInit = true;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_SUCCESS;
                    for (GlobalSocketHandler socketHandler : mSocketHandler) {
                        socketHandler.onSocketOpen();
                    }
                    if (!MainApplication.getInstance().isTouristMode()) {
                        ApiRequestManager.requestUserInfo(GlobalUserState.getGlobalState().getUserId());
                    }
                }), (code, msg) -> post(() -> {
                    printLog("onOpen: " + msg);
                    // A rejected enter sets the error bit and schedules a retry, which reconnects
                    // through the middle branch of mRetryRunnable.
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    retry();
                }));
            }
        });
    }

    /**
     * 发送组队邀请
     */
    public void sendInvite(String gameType, Long waitTimer) {
        JSONObject payloads = new JSONObject();
        // If put throws, the exception is printed and the message is still sent with whatever
        // fields were already added.
        try {
            payloads.put("type", "invite");
            payloads.put("game_type", gameType);
            payloads.put("wait_timer", waitTimer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("play_mini_game", payloads);
    }

    /**
     * 发送接受邀请
     */
    public void sendAccept(String gameType, String inviteUserId, String uuid) {
        JSONObject payloads = new JSONObject();
        try {
            payloads.put("type", "accept_invite");
            payloads.put("game_type", gameType);
            payloads.put("invite_user_id", inviteUserId);
            payloads.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("play_mini_game", payloads);
    }

    /**
     * 发送私密房邀请
     */
    public void sendPrivateRoomSytarex(String targetUserId, long waitTimer) {
        // Empty or tourist target ids send nothing.
        if (!TextUtils.isEmpty(targetUserId) && !Utils.checkUserIdIsTourist(targetUserId)) {
            JSONObject payloads = new JSONObject();
            try {
                payloads.put("type", "invite");
                payloads.put("room_type", "privacy_double");
                payloads.put("target_user_id", targetUserId);
                payloads.put("wait_timer", waitTimer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendMessage("pri_room", payloads);
        }
    }

    /**
     * 接受私密房邀请
     */
    public void sendAcceptPrivateRoomSytarex(String inviteUserId) {
        // Empty or tourist inviter ids send nothing.
        if (!TextUtils.isEmpty(inviteUserId) && !Utils.checkUserIdIsTourist(inviteUserId)) {
            JSONObject payloads = new JSONObject();
            try {
                payloads.put("type", "accept_invite");
                payloads.put("room_type", "privacy_double");
                payloads.put("invite_user_id", inviteUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendMessage("pri_room", payloads);
        }
    }

    /**
     * 拒绝私密房邀请
     */
    public void sendPrivateRoomRefuseInvite(String inviteUserId) {
        // Empty or tourist inviter ids send nothing, as with accepting.
        if (!TextUtils.isEmpty(inviteUserId) && !Utils.checkUserIdIsTourist(inviteUserId)) {
            JSONObject payloads = new JSONObject();
            try {
                payloads.put("type", "refuse_invite");
                payloads.put("room_type", "privacy_double");
                payloads.put("invite_user_id", inviteUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendMessage("pri_room", payloads);
        }
    }

    /**
     * 取消私密房邀请
     */
    public void sendCancelPrivateRoomInvite() {
        JSONObject payloads = new JSONObject();
        // Cancelling needs no user id; the payload carries only its type.
        try {
            payloads.put("type", "cancel_invite");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage("pri_room", payloads);
    }

    public void sendMessage(String name, String payloads) {
        // An empty string sends an empty object; a string that does not parse is printed and
        // dropped without sending.
        if (TextUtils.isEmpty(payloads)) {
            sendMessage(name, new JSONObject());
        } else {
            try {
                sendMessage(name, new JSONObject(payloads));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMessage(String name, JSONObject payloads, TaskCallback successCallback, TaskCallback failedCallback, String requestId) {
        // Like the next overload but passes requestId through; the callbacks never run if no
        // socket exists when the task executes.
        post(() -> {
            if (isSocketExist()) {
                mSocketEngine.sendMessageWithId(name, payloads, successCallback, failedCallback, requestId);
            }
        });
    }

    public void sendMessage(String name, JSONObject payloads, TaskCallback successCallback, TaskCallback failedCallback) {
        // Both callbacks are handed to the engine; when no socket exists at run time, neither one
        // is invoked.
        post(() -> {
            if (isSocketExist()) {
                mSocketEngine.sendMessage(name, payloads, successCallback, failedCallback);
            }
        });
    }

    public void sendMessage(String name, JSONObject payloads) {
        // Fire and forget: the check runs on the worker thread, so a message sent before the
        // socket exists is silently dropped, not queued.
        post(() -> {
            if (isSocketExist()) {
                try {
                    mSocketEngine.sendMessage(name, payloads, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateSocketIsFront(boolean isFront) {
        // Forwards the foreground state to the current engine; it does nothing if no socket
        // exists.
        post(() -> {
            try {
                if (mSocketEngine != null) {
                    mSocketEngine.setIsFront(isFront);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public boolean isSocketError() {
        // Having no engine counts as an error, so callers see true before the first connect and
        // after destroy.
        if (mSocketEngine != null) {
            return mSocketEngine.isSocketError();
        }
        return true;
    }

    public void getMoneyInfo(int state) {
        // Nothing is returned; this sends a notify message shaped
        // {"type":"user_money_changed","data":{"state":state}}.
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            object.put("type", "user_money_changed");
            data.put("state", state);
            object.put("data", data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendMessage("notify", object);
    }

    public void getLastChatMsg(String tid) {
        // An empty tid sends nothing.
        if (android.text.TextUtils.isEmpty(tid)) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("tid", tid);
            data.put("cType", 1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        sendMessage("cs_get_p2p_info", data);
    }

    public void getChangeMsg(String tid, String coversationId, ConversationMsg.Data.Params bean) {
        // A null bean sends nothing; otherwise the bean is converted to JSON and nested under
        // params.
        if (bean == null) {
            return;
        }
        JSONObject com = new JSONObject();
        try {
            JSONObject data = JsonUtils.toJSONObject(bean);
            com.put("tid", tid);
            com.put("cov_data_id", coversationId);
            com.put("params", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("cs_change_cov_data_params", com);
    }

    public ConversationMessage params = null;

    public ConversationMessage getParams() {
        return params;
    }

    public void setParams(ConversationMessage params) {
        this.params = params;
    }
}
