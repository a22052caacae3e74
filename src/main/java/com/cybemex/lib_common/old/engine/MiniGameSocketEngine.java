package com.cybemex.lib_common.old.engine;

import android.text.TextUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.callback2.ResultCallback;
import app.room.socket.WerewolfSocketClient;
import app.socket3.SocketCallback;
import app.toolkit.LogUtils;
import app.util4.JsonUtils;

import org.json.JSONObject;

/**
 * The mini game's socket engine, one per application. enterGame names the game to join and who
 * hears the enter result; start then opens a "mini_game" SocketEngine at the game's server and
 * sends "enter" once the server has sent connect_info. Server messages go out as events at once
 * (the mini game screen listens from its start), and requests go through sendMessage.
 */
public class MiniGameSocketEngine {

    private static final String TAG = "MiniGameSocketEngine";

    private SocketEngine connection;
    private MiniGameLaunch launch;
    private ResultCallback<EnterRoomResult> enterCallback;

    /**
     * Sets the game that the next start enters and the callback of its enter result: the result,
     * or null and the error.
     */
    public synchronized void enterGame(MiniGameLaunch launch, ResultCallback<EnterRoomResult> callback) {
        this.launch = launch;
        this.enterCallback = callback;
    }

    /**
     * Connects to the server of the game given to enterGame, releasing any connection held before.
     */
    public void start() {
        final MiniGameLaunch game;
        final ResultCallback<EnterRoomResult> callback;
        final SocketEngine engine;
        synchronized (this) {
            game = launch;
            callback = enterCallback;
            releaseConnection();
            if (game == null || TextUtils.isEmpty(game.getServer()) || TextUtils.isEmpty(game.getType())) {
                engine = null;
            } else {
                engine = new SocketEngine(TAG, SocketEngine.MINI_GAME_TYPE);
                connection = engine;
            }
        }
        if (engine == null) {
            deliver(callback, null, new IllegalStateException(getString(R.string.mini_game_engine_no_launch)));
            return;
        }
        final JSONObject enterJson;
        try {
            enterJson = RoomSocketEngine.buildEnterJson(game.getRoomId(), game.getPassword(), game.getType(), "", "", null, null);
        } catch (Exception e) {
            failStart(engine, callback, e);
            return;
        }
        if (!TextUtils.isEmpty(game.getExtraData())) {
            engine.setCareType(game.getExtraData());
        }
        engine.createSocket(game.getServer(), game.getType(), game.getRoomId(), WerewolfSocketClient.CONNECTOR_PATH);
        if (engine.socket == null || engine.socket.socket == null) {
            failStart(engine, callback, new IllegalStateException(getString(R.string.network_is_unavailable)));
            return;
        }
        engine.setRoomId(game.getRoomId());
        engine.setRoomType(game.getType());
        engine.setReady(true);
        engine.setStateListener(new SocketEngine.SocketStateListener() {
            private boolean entered = false;
            private boolean enterSent = false;

            @Override
            public boolean onSocketClose() {
                return failIfNotEntered();
            }

            @Override
            public boolean onSocketOpen() {
                return false;
            }

            @Override
            public boolean onSocketErrorHandled() {
                return failIfNotEntered();
            }

            @Override
            public boolean onConnectTimeout() {
                return failIfNotEntered();
            }

            // Later connect_info messages follow a reconnect, which the engine resumes itself.
            @Override
            public boolean onConnectInfo() {
                if (enterSent) {
                    return false;
                }
                enterSent = true;
                engine.sendEvent("enter", enterJson, (code, data) -> {
                    entered = true;
                    try {
                        EnterRoomResult result = JsonUtils.getGson().fromJson(data, EnterRoomResult.class);
                        engine.saveStatsAsync();
                        deliver(callback, result, null);
                    } catch (Exception e) {
                        failStart(engine, callback, e);
                    }
                }, (code, message) -> {
                    entered = true;
                    failStart(engine, callback, new IllegalStateException(message));
                });
                return true;
            }

            private boolean failIfNotEntered() {
                if (entered) {
                    return false;
                }
                entered = true;
                failStart(engine, callback, new IllegalStateException(getString(R.string.network_is_unavailable)));
                return true;
            }
        });
        engine.connect(game.getRoomId(), game.getType());
    }

    /**
     * True while the socket is open and has not failed since.
     */
    public boolean isConnected() {
        SocketEngine engine = getConnection();
        return engine != null && engine.isSocketOpen() && !engine.hasSocketError();
    }

    /**
     * Sends a request of the game; without a connection failed gets 1001 at once.
     */
    public void sendMessage(String event, JSONObject payload, SocketCallback success, SocketCallback failed) {
        SocketEngine engine = getConnection();
        if (engine == null) {
            if (failed != null) {
                failed.onResult(SocketCallback.CODE_TIMEOUT, getString(R.string.network_is_unavailable));
            }
            return;
        }
        engine.sendEvent(event, payload, success, failed);
    }

    public synchronized void release() {
        releaseConnection();
        launch = null;
        enterCallback = null;
    }

    private synchronized SocketEngine getConnection() {
        return connection;
    }

    private void releaseConnection() {
        if (connection != null) {
            connection.release();
            connection = null;
        }
    }

    private void failStart(SocketEngine engine, ResultCallback<EnterRoomResult> callback, Exception error) {
        LogUtils.info(TAG, "start failed: " + error.getMessage());
        synchronized (this) {
            if (connection == engine) {
                releaseConnection();
            } else {
                engine.release();
            }
        }
        deliver(callback, null, error);
    }

    private static void deliver(ResultCallback<EnterRoomResult> callback, EnterRoomResult result, Exception error) {
        if (callback != null) {
            callback.onResult(result, error);
        }
    }

    private static String getString(int resId) {
        return OnlineStatusFormatter.getLocalizedString(resId);
    }
}
