/*
 * Keeps one app-wide socket connection alive. It first posts to /server/get for a server address,
 * room type and extra settings, then builds a SocketEngine, waits for its connect info and sends
 * an "enter" event carrying the user's profile. Almost every step, callback and public request is
 * posted onto one private HandlerThread, so the state flags, listener list and engine reference
 * change on that thread. Each failure clears isInit, sets an error bit in mCurProcessState and
 * schedules one retry three seconds later, which picks its restart stage from those bits. Incoming
 * events pass the listeners' intercept hooks, then reach the bound observer and every listener.
 */
package com.cybemex.lib_common.old.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.toolkit.LogUtils;
import cybemex.project.common.utils.Utils;
import app.toolkit.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.room.socket.SocketEventListener;

import app.game2.RequestTask;
import app.game2.RequestCallback;

import app.util4.JsonUtils;

import api.ApiManager;

import json.JsonHelper;

import app.socket3.SocketCallback;

/**
 * Enum with one constant, so the constructor runs once, on first access, and starts the worker
 * thread then.
 */
public enum GlobalSocketEngine {
    //枚举单例
    INSTANCE;

    private static final String TAG = "GlobalSocketEngine";
    /**
     * Single observer set by bindGlobalService; it receives server events after the intercept
     * checks and before the listener list.
     */
    private SocketEngine.SocketEngineListener mGlobalSocketObserver;
    private RequestTask mServerGetRequest = null;
    /**
     * Set when server/get succeeds and again when enter succeeds; initWithOutServer returns early
     * while it is true, so each failure path clears it to let the next retry restart.
     */
    private boolean isInit = false;
    /**
     * Set by destroy and cleared by clearState; while set, retry schedules nothing and a pending
     * retry runnable exits at once.
     */
    private boolean isDestroy = false;
    /**
     * Volatile because isSocketError, getServerCurTime and isSocketExist read it directly from the
     * caller's thread rather than through the handler.
     */
    private volatile SocketEngine mSocketEngine;

    /**
     * Bit flags combined in mCurProcessState to record which stages started, succeeded or failed;
     * e.g. a server/get success followed by a socket failure gives 1|2|8|32 = 43.
     */
    private static final int PROCESS_NONE = 0;
    private static final int PROCESS_SERVER_GET = 1;
    private static final int PROCESS_SERVER_GET_SUCCESS = 1 << 1;
    private static final int PROCESS_SERVER_GET_ERROR = 1 << 2;
    private static final int PROCESS_SOCKET_ENTER = 1 << 3;
    private static final int PROCESS_SOCKET_ENTER_SUCCESS = 1 << 4;
    private static final int PROCESS_SOCKET_ENTER_ERROR = 1 << 5;
    /**
     * Reset to PROCESS_NONE by clearState; initWithOutServer overwrites it, and later stages only
     * OR bits into it.
     */
    private int mCurProcessState = PROCESS_NONE;
    /**
     * Read by the retry runnable to reconnect to a known server; destroy sets it back to null.
     */
    private SocketEngineConfig mSocketEngineConfig = null;

    /**
     * Fixed delay between a failure and the next attempt; no backoff is applied, so retries
     * continue every three seconds until one succeeds or destroy is called.
     */
    private final long mRetryDelayTime = 3000L;
    /**
     * Chooses where to restart from the recorded bits. The socket-enter error is tested before the
     * server/get error, so 43 from above restarts at the socket stage, while 1|4 = 5 restarts at
     * server/get.
     */
    private final Runnable mRetryRunnable = () -> {
        if (isDestroy) return;
        // No recorded stage at all means setup never started, so it begins from server/get.
        if (mCurProcessState == PROCESS_NONE) {
            //const状态 socket连接的配置获得接口都没有调用。直接close的情况，重连一次
            printLog("socket enter retry because socket config is null at begin");
            initWithOutServer();
        } else if ((mCurProcessState & PROCESS_SOCKET_ENTER_ERROR) != 0) {
            printLog("socket enter retry");
            // Without a saved config the only way to get a server address is another server/get
            // call.
            if (mSocketEngineConfig != null) {
                initWithServer(mSocketEngineConfig);
            } else {
                initWithOutServer();
            }
        } else if ((mCurProcessState & PROCESS_SERVER_GET_ERROR) != 0) {
            printLog("server get retry");
            initWithOutServer();
        }
    };

    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;
    /**
     * Read and changed only inside posted code, so iteration and add/remove never overlap.
     */
    private final List<SocketEventListener> mSocketHandler = new ArrayList<>();
    /**
     * Self-rescheduling heartbeat: each run logs and posts itself again 5 seconds later, for the
     * life of the thread.
     */
    private final Runnable mThreadChecker = () -> {
        printLog("[GlobalSocketEngine] thread is living");
        threadChecker();
    };

    /**
     * Runs the action on the engine's own thread; the class routes its state changes through this
     * to keep them in order.
     */
    public void post(Runnable action) {
        mHandler.post(action);
    }

    public void postDelay(Runnable action, long delay) {
        mHandler.postDelayed(action, delay);
    }

    private void threadChecker() {
        mHandler.postDelayed(mThreadChecker, 5 * 1000L);
    }

    /**
     * Built once in the constructor, so the user id sent to /server/get is the one known when the
     * enum is first used.
     */
    private final JSONObject mServerGetPayload = new JSONObject();

    GlobalSocketEngine() {
        try {
            // A failure here is only printed; the thread is still started below.
            mServerGetPayload.put("user_id", GlobalUserState.getGlobalState().getUserId());
            mServerGetPayload.put("level", "lobby");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandlerThread = new HandlerThread("GlobalSocketEngine");
        mHandlerThread.start();
        // The handler is bound to the new thread's looper, so everything posted runs in order on
        // that thread.
        mHandler = new Handler(mHandlerThread.getLooper());
        printLog("[GlobalSocketEngine] thread has start");
        threadChecker();

    }

    /**
     * Starts full setup from the server/get request. Returns early when already initialised; any
     * earlier pending request is cancelled first so only one callback chain stays alive.
     */
    public void initWithOutServer() {
        post(() -> {
            if (isInit) {
                this.printLog("initWithOutServer: has init");
                return;
            }
            printLog("initWithOutServer: ");
            if (mServerGetRequest != null) {
                mServerGetRequest.cancel();
                mServerGetRequest = null;
            }
            // Assigned rather than ORed, dropping all bits from an earlier attempt.
            mCurProcessState = PROCESS_SERVER_GET;
            mServerGetRequest = RequestTask.builder()
                    .url("/server/get")
                    .isGet(false)
                    .token(GlobalUserState.getGlobalState().getToken())
                    .payload(mServerGetPayload)
                    .callback(new RequestCallback() {

                        @Override
                        public void onError(Exception exception) {
                            LogUtils.errorWithThrowable(TAG, "", exception);
                            // Network callbacks may arrive on another thread, so the state update
                            // and retry are posted back to the engine thread.
                            post(() -> {
                                isInit = false;
                                mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_ERROR;
                                retry();
                            });
                        }

                        @Override
                        public void onFailed(int resno, String resp) {
                            printLog(resp);
                            post(() -> {
                                isInit = false;
                                mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_ERROR;
                                retry();
                            });
                        }

                        @Override
                        public void onSuccess(String res) {
                            // isInit is set before parsing, so an initWithOutServer call posted
                            // meanwhile returns early while the socket is being built.
                            post(() -> {
                                mCurProcessState = PROCESS_SERVER_GET | PROCESS_SERVER_GET_SUCCESS;
                                isInit = true;
                                printLog("server/get success ");
                                try {
                                    // The parsed server, type, level, extra data and et are copied
                                    // into a fresh config; a parse failure lands in the catch and
                                    // triggers a retry.
                                    ServerGet serverGetResponse = JsonHelper.fromJson(res, ServerGet.class);
                                    SocketEngineConfig config = new SocketEngineConfig();
                                    config.type = serverGetResponse.type;
                                    config.level = serverGetResponse.level;
                                    config.server = serverGetResponse.server;
                                    config.extraData = serverGetResponse.extraData;
                                    config.et =serverGetResponse.et;
                                    initWithServer(config);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isInit = false;
                                    mCurProcessState |= PROCESS_SERVER_GET_ERROR;
                                    retry();
                                }
                            });


                        }
                    }).build();
            mServerGetRequest.execute();
        });
    }

    private void printLog(String message) {
        LogUtils.info(TAG, "Thread[" + Thread.currentThread().getName() + "]:" + message);
    }

    /**
     * Entry for connecting to a known server; a null config or blank address is treated as a
     * server/get failure, so the retry falls back to initWithOutServer.
     */
    public void initWithServer(SocketEngineConfig config) {
        post(() -> {
            printLog("initWithServer: ");
            if (config == null || TextUtils.isEmpty(config.server)) {
                isInit = false;
                mCurProcessState |= PROCESS_SERVER_GET_ERROR;
                retry();
            } else {
                initSocket(config);
            }
        });
    }

    /**
     * A missing engine also counts as an error, so callers see true before the first connection
     * and after release.
     */
    public boolean isSocketError() {
        SocketEngine engine = mSocketEngine;
        return engine == null || engine.checkSocketError();
    }

    /**
     * Set and cleared through the handler so observer changes stay in order with event delivery.
     */
    public void bindGlobalService(SocketEngine.SocketEngineListener observer) {
        post(() -> GlobalSocketEngine.this.mGlobalSocketObserver = observer);
    }

    public void unBindGlobalService() {
        post(() -> GlobalSocketEngine.this.mGlobalSocketObserver = null);
    }


    /**
     * Runs on the engine thread. The previous engine is released before the new one is created, so
     * at most one connection is live; any exception while building or connecting marks a
     * socket-enter error and retries.
     */
    private void initSocket(SocketEngineConfig config) {
        mCurProcessState |= PROCESS_SOCKET_ENTER;
        releaseSocket();
        try {
            GameEnterRoom.GameEnterRoomItem gameEnterRoomItem = new GameEnterRoom.GameEnterRoomItem();
            gameEnterRoomItem.id = GlobalUserState.getGlobalState().getUserId();
            gameEnterRoomItem.name = GlobalUserState.getGlobalState().getUserName();
            gameEnterRoomItem.sex = GlobalUserState.getGlobalState().getUserSex();
            gameEnterRoomItem.avatar = GlobalUserState.getGlobalState().getUserIcon();

            GameEnterRoom.GameExtra gameExtra = new GameEnterRoom.GameExtra();
            gameExtra.pt = "android";
            // Parsed from a fixed string, so this value is the same on every connection.
            gameExtra.sv = Integer.parseInt("95");
            gameExtra.tz = TimeUtils.getDefaultOffset();
            gameExtra.v = MainApplication.get().getBC_VERSION_CODE();
            gameExtra.lg = Locale.getDefault().getLanguage();

            GameEnterRoom enterRoom = new GameEnterRoom();
            enterRoom.room_id = "";
            enterRoom.password = "";
            enterRoom.token = GlobalUserState.getGlobalState().getToken();
            enterRoom.type = config.type;
            enterRoom.user = gameEnterRoomItem;
            enterRoom.extra = gameExtra;


            // The engine gets this class's handler and thread, so its callbacks can be handled on
            // the same thread as the posted work.
            mSocketEngine = new SocketEngine(TAG, "global", config.et, mHandler, mHandlerThread);
            // Reconnection inside SocketEngine is left unbounded; the retry here handles the
            // failures SocketEngine reports through the state listener.
            mSocketEngine.setMaxReconnectCount(Integer.MAX_VALUE);
            mSocketEngine.setCareType(config.extraData);
            mSocketEngine.createSocketWithPath(config.server, config.type, "", "/connector");
            mSocketEngine.setReady(true);
            // The enter payload is serialised once here and captured by the state listener, so
            // every connect info resends the profile and token taken when this socket was built.
            JSONObject roomJson = new JSONObject(JsonUtils.getGson().toJson(enterRoom));
            // Each callback returns true at once and posts its real handling to the engine thread,
            // keeping state changes on one thread.
            mSocketEngine.setStateListener(new SocketEngine.SocketStateListener() {
                private void handleSocketClose() {
                    GlobalSocketEngine.this.printLog("onSocketClose");
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    for (SocketEventListener handler : mSocketHandler) {
                        handler.onSocketClose();
                    }
                    retry();
                }

                @Override
                public boolean onSocketClose() {
                    // A close informs every listener before scheduling the retry.
                    post(this::handleSocketClose);
                    return true;
                }

                private void handleConnectInfo(JSONObject jsonObject) {
                    GlobalSocketEngine.this.printLog("onSocketConnectInfo");
                    enterSocket(jsonObject);
                }

                @Override
                public boolean onConnectInfo() {
                    // Connect info is the trigger to send "enter"; an open socket alone is not
                    // counted as success.
                    post(() -> handleConnectInfo(roomJson));
                    return true;
                }

                private void handleSocketOpen() {
                    GlobalSocketEngine.this.printLog("onSocketOpen");
                    //目前为成功，在Enter Socket中处理
                }

                @Override
                public boolean onSocketOpen() {
                    post(this::handleSocketOpen);
                    return true;
                }

                private void handleSocketError() {
                    GlobalSocketEngine.this.printLog("onSocketError");
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    retry();
                }

                @Override
                public boolean onSocketErrorHandled() {
                    post(this::handleSocketError);
                    return true;
                }

                private void handleSocketOpenError() {
                    GlobalSocketEngine.this.printLog("onSocketOpenError");
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    retry();
                }

                @Override
                public boolean onConnectTimeout() {
                    // onConnectTimeout 与 onSocketOpenError 相同的处理
                    post(this::handleSocketOpenError);
                    return true;
                }

            });
            mSocketEngine.setSocketListener(new SocketEngine.SocketEngineListener() {
                private void handleServerMessageEvent(ServerMessageEvent event) {
                    // If any listener intercepts, neither the observer nor any listener receives
                    // the event.
                    if (interceptServerMessageEvent(event)) {
                        return;
                    }
                    if (mGlobalSocketObserver != null) {
                        mGlobalSocketObserver.onServerMessageEvent(event);
                    }
                    for (SocketEventListener handler : mSocketHandler) {
                        handler.onServerMessageEvent(event);
                    }
                }

                @Override
                public void onServerMessageEvent(ServerMessageEvent event) {
                    post(() -> handleServerMessageEvent(event));
                }

                private void handleServerResponseEvent(ServerResponseEvent event) {
                    if (interceptServerResponseEvent(event)) {
                        return;
                    }
                    if (mGlobalSocketObserver != null) {
                        mGlobalSocketObserver.onServerResponseEvent(event);
                    }
                    for (SocketEventListener handler : mSocketHandler) {
                        handler.onServerResponseEvent(event);
                    }
                }

                @Override
                public void onServerResponseEvent(ServerResponseEvent event) {
                    post(() -> handleServerResponseEvent(event));
                }

                @Override
                public void onConnected() {
                    //donothing
                }

                @Override
                public void onDisconnected() {
                    //donothing
                }

                @Override
                public void onReleased() {
                    //donothing
                }

                @Override
                public void onReconnecting() {
                    //donothing
                }

                @Override
                public void onReconnected() {
                    //donothing
                }

                @Override
                public void onError2(int code, String error) {
                    //donothing
                }
            });
            mSocketEngine.connect("", "");
        } catch (Exception e) {
            printLog("Exception :" + e.getMessage());
            isInit = false;
            mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
            retry();
        }
    }

    /**
     * Removing the pending retry first means several failures within three seconds produce only
     * one restart, three seconds after the last of them.
     */
    private void retry() {
        if (isDestroy) return;
        mHandler.removeCallbacks(mRetryRunnable);
        postDelay(mRetryRunnable, mRetryDelayTime);//3s delay...
    }

    private boolean interceptServerMessageEvent(ServerMessageEvent event) {
        boolean isInterceptEvent = false;
        for (SocketEventListener handler : mSocketHandler) {
            // Uses |= rather than ||, so every listener's intercept hook is called even after one
            // has returned true.
            isInterceptEvent |= handler.onInterceptServerMessageEvent(event);
        }
        return isInterceptEvent;
    }

    private boolean interceptServerResponseEvent(ServerResponseEvent event) {
        boolean isInterceptEvent = false;
        for (SocketEventListener handler : mSocketHandler) {
            isInterceptEvent |= handler.onInterceptServerResponseEvent(event);
        }
        return isInterceptEvent;
    }

    // 进入那个房间之前, 要把握手数据之前打包好
    private void enterSocket(final JSONObject jsonObject) {
        // Skipped if the engine was released before this runs. Acceptance counts as open: isInit
        // is set, the success bit is added and listeners get onSocketOpen; rejection clears isInit
        // and retries.
        post(() -> {
            if (mSocketEngine != null) {
                mSocketEngine.sendEvent("enter", jsonObject, (resno, values) -> post(() -> {
                    isInit = true;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_SUCCESS;
                    for (SocketEventListener handler : mSocketHandler) {
                        handler.onSocketOpen();
                    }
                    // The new evocation request is skipped when isJustlog reports true.
                    if(!MainApplication.get().isJustlog()){
                        ApiManager.requestNewEvocation(GlobalUserState.getGlobalState().getUserId());
                    }
                }), (resno, values) -> post(() -> {
                    // Enter was rejected: clears isInit, marks the error and retries.
                    printLog("onOpen: " + values);
                    isInit = false;
                    mCurProcessState |= PROCESS_SOCKET_ENTER_ERROR;
                    retry();
                }));
            }
        });
    }

    public void setUp() {
        printLog("setUp()");
        //do nothing
    }

    /**
     * Added and removed on the engine thread, so the list never changes while a posted event loop
     * walks it.
     */
    public void addHandler(SocketEventListener handler) {
        post(() -> mSocketHandler.add(handler));
    }


    public void removeHanlder(SocketEventListener handler) {
        post(() -> mSocketHandler.remove(handler));
    }


    /**
     * Exceptions from setFront are printed and ignored.
     */
    public void updateSocketIsFront(boolean isFront) {
        post(() -> {
            try {
                if (mSocketEngine != null) {
                    mSocketEngine.setFront(isFront);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Falls back to the device clock when no engine exists.
     */
    public long getServerCurTime() {
        SocketEngine engine = mSocketEngine;
        return engine != null ? engine.getServerTime() : System.currentTimeMillis();
    }

    public boolean isSocketExist() {
        return mSocketEngine != null;
    }

    /**
     * Blank data is sent as an empty object; data that is not valid JSON is printed and nothing is
     * sent.
     */
    public void sendMessage(String event, String data) {
        if (TextUtils.isEmpty(data)) {
            sendMessage(event, new JSONObject());
        } else {
            try {
                sendMessage(event, new JSONObject(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dropped without queuing when no engine exists, for example between a failure and the next
     * retry.
     */
    public void sendMessage(String event, JSONObject data) {
        post(() -> {
            if (mSocketEngine != null) {
                try {
                    mSocketEngine.sendEvent(event, data, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Goes through sendEventAsync with a tag and both callbacks; with no engine neither callback
     * is called.
     */
    public void sendMessage(String action, JSONObject payload, SocketCallback successCallback, SocketCallback errorCallback, String tag) {
        post(() -> {
            if (mSocketEngine != null) mSocketEngine.sendEventAsync(action, payload, successCallback, errorCallback, tag);
        });
    }

    /**
     * Cancels the pending server/get and releases the engine; isDestroy blocks further retries
     * until clearState.
     */
    public void destroy() {
        post(() -> {
            printLog("begin socket engine destroy");
            isDestroy = true;
            isInit = false;
            mSocketEngineConfig = null;
            if (mServerGetRequest != null) {
                mServerGetRequest.cancel();
                mServerGetRequest = null;
            }
            releaseSocket();
            printLog("end socket engine destroy");
        });
    }

    /**
     * Only resets flags and starts no connection, so initWithOutServer must be called afterwards.
     */
    public void clearState() {
        post(() -> {
            isDestroy = false;
            isInit = false;
            mCurProcessState = PROCESS_NONE;
            printLog("clear global socket state");
        });
    }

    /**
     * Called before each new socket and on destroy; the null field makes sendMessage skip and
     * isSocketExist return false.
     */
    private void releaseSocket() {
        if (mSocketEngine != null) {
            mSocketEngine.release();
            mSocketEngine = null;
        }
    }


    /**
     * Sends a "notify" event shaped as {"type":"user_money_changed","data":{"state":state}}.
     */
    public void getMoneyInfo(int state) {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            object.put("type","user_money_changed");
            data.put("state",state);
            object.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("notify",object);
    }

    public void sendPrivateRoomSytarex(String friendID, long roomID) {
        //donothing
    }

    public void sendCancelPrivateRoomInvite() {
        //donothing
    }

    public void sendAcceptPrivateRoomSytarex(String invite_id) {
        // Empty or tourist inviter ids send nothing.
        if (!TextUtils.isEmpty(invite_id) && !Utils.checkUserIdIsTourist(invite_id)) {
            JSONObject payloads = new JSONObject();
            try {
                payloads.put("type", "accept_invite");
                payloads.put("room_type", "privacy_double");
                payloads.put("invite_user_id", invite_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendMessage("pri_room", payloads);
        }
    }

    public void sendPrivateRoomRefuseInvite(String refuse_id) {
        // Empty or tourist inviter ids send nothing, as with accepting.
        if (!TextUtils.isEmpty(refuse_id) && !Utils.checkUserIdIsTourist(refuse_id)) {
            JSONObject payloads = new JSONObject();
            try {
                payloads.put("type", "refuse_invite");
                payloads.put("room_type", "privacy_double");
                payloads.put("invite_user_id", refuse_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendMessage("pri_room", payloads);
        }
    }

    /**
     * Sends a "play_mini_game" invite; the game type and wait timer are passed through as given.
     */
    public void sendInvite(String gameType, Long waitTimer) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "invite");
            object.put("game_type", gameType);
            object.put("wait_timer", waitTimer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("play_mini_game", object);
    }

    public void sendInviteCancel() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "cancel_invite");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("play_mini_game", object);
    }

    /**
     * Sends acceptance of a mini game invite, with the room id carried under the key "uuid".
     */
    public void sendAccept(String gameType, String userId, String roomId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "accept_invite");
            object.put("game_type", gameType);
            object.put("invite_user_id", userId);
            object.put("uuid", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("play_mini_game", object);
    }


}
