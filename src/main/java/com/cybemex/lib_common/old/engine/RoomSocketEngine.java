package com.cybemex.lib_common.old.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cybemex.project.hig.sud.SudRoomActivity;
import cybemex.project.spyroom.SpyRoomActivity;
import cybemex.project.spyroom.model.SpyRoomBridgeBean;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.callback2.Callback2;
import app.room.socket.AckCallback;
import app.room.socket.WerewolfSocketClient;
import app.socket3.SocketCallback;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.TimeUtils;
import app.util4.JsonUtils;

import org.json.JSONObject;

import app.room2.ChatManager;
import app.room2.ChatService;
import app.room2.RoomContextRegistry;
import com.cybemex.lib_common.old.service.rennorex.IRennoRexService;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.service.lorreno.LorreNoService;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import cybemex.project.common.engine.context.impl.WhisperRoomContextImpl;
import com.cybemex.lib_common.old.service.ILantaRenService;
import utils.LantaRenServiceHelper;
import utils.NorleVikServiceHelper;
import utils.WereWolfServicesHelper;

/**
 * The socket engine of the room the user is in. It holds at most one SocketEngine (the
 * connection) at a time: connect gets it from the room's server address, sends "enter" once the
 * server has sent connect_info, and opens the room's screen with the enter result and a fresh
 * engine token. The screen later hands that token back to release or disconnect the connection.
 * Requests of the room go out through the connection; without one they fail at once with 1001.
 */
public class RoomSocketEngine implements RoomContextRegistry {

    private static final String TAG = "RoomSocketEngine";
    private static final String AUDIO_TYPE = "audio";
    /** The FM room's screen (route table fm_room); its enter result travels under this key. */
    public static final String FM_ROOM_PATH = "/fm_room/activity_fm_room";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    private SocketEngine connection;
    private String engineToken = "";
    private EnterRoomPayload enterPayload;
    private EnterRoomResult enterResult;
    private final Map<String, ChatService> roomContexts = new HashMap<>();

    /**
     * The SocketEngine of the current room, or null while the user is in none.
     */
    public synchronized SocketEngine getConnection() {
        return connection;
    }

    public SocketEngine getSocketEngine() {
        return getConnection();
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * Server time as the room's socket last reported it; the device clock without a connection.
     */
    public long getServerTime() {
        SocketEngine engine = getConnection();
        return engine != null ? engine.getServerTime() : System.currentTimeMillis();
    }

    /**
     * Opens the room socket at payload.socketUrl and enters payload.roomId. A connection held
     * before is released first, so the user is in one room at a time. On success the room's
     * screen is opened from context and ack gets the enter result as JSON; a failure before the
     * room is entered releases the new connection and reports the error to ack.
     */
    public void connect(Context context, EnterRoomPayload payload, AckCallback ack) {
        if (payload == null || TextUtils.isEmpty(payload.gameType) || TextUtils.isEmpty(payload.socketUrl)) {
            failConnect(null, ack, new IllegalArgumentException("room payload has no type or server"), getString(R.string.room_engine_enter_failed));
            return;
        }
        final SocketEngine engine;
        final String token = UUID.randomUUID().toString();
        synchronized (this) {
            releaseConnection();
            engine = new SocketEngine(TAG, payload.gameType, payload.socketEt == null ? "" : payload.socketEt);
            connection = engine;
            engineToken = token;
            enterPayload = payload;
            enterResult = null;
        }
        engine.createSocket(payload.socketUrl, payload.gameType, payload.roomId, WerewolfSocketClient.WEREWOLF_PATH);
        if (engine.socket == null || engine.socket.socket == null) {
            failConnect(engine, ack, new IllegalStateException("bad room server " + payload.socketUrl), getString(R.string.network_is_unavailable));
            return;
        }
        engine.setRoomId(payload.roomId);
        engine.setRoomType(payload.gameType);
        final JSONObject enterJson;
        try {
            enterJson = buildEnterJson(payload.roomId, payload.password, payload.gameType, payload.child_type,
                    payload.from, payload.inviter, payload.invitee);
        } catch (Exception e) {
            failConnect(engine, ack, e, getString(R.string.room_engine_enter_failed));
            return;
        }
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

            /**
             * "enter" goes out on the first connect_info only; later ones come after a reconnect,
             * which SocketEngine resumes with its connect id.
             */
            @Override
            public boolean onConnectInfo() {
                if (enterSent) {
                    return false;
                }
                enterSent = true;
                engine.sendEvent("enter", enterJson, (code, data) -> {
                    entered = true;
                    onEntered(context, engine, token, data, ack);
                }, (code, message) -> {
                    entered = true;
                    failConnect(engine, ack, new IllegalStateException("enter failed: " + code), message);
                });
                return true;
            }

            // Before the room is entered a dropped socket ends the attempt; afterwards the engine
            // reconnects by itself.
            private boolean failIfNotEntered() {
                if (entered) {
                    return false;
                }
                entered = true;
                failConnect(engine, ack, new IllegalStateException("room socket closed before enter"), getString(R.string.network_is_unavailable));
                return true;
            }
        });
        engine.connect(payload.roomId, payload.gameType);
    }

    private void onEntered(Context context, SocketEngine engine, String token, String data, AckCallback ack) {
        EnterRoomResult result;
        try {
            result = JsonUtils.getGson().fromJson(data, EnterRoomResult.class);
        } catch (Exception e) {
            failConnect(engine, ack, e, getString(R.string.room_engine_enter_failed));
            return;
        }
        EnterRoomPayload payload;
        synchronized (this) {
            if (connection != engine) {
                // Another connect or a release came first; this room is no longer wanted.
                return;
            }
            enterResult = result;
            payload = enterPayload;
        }
        SocketEngine.RoomInfo roomInfo = SocketEngine.RoomInfo.fromEnterResult(result);
        if (roomInfo != null) {
            engine.setRoomInfo(roomInfo);
            if (!TextUtils.isEmpty(roomInfo.getRoomId())) {
                engine.setRoomId(roomInfo.getRoomId());
            }
        }
        engine.saveStatsAsync();
        String roomId = roomInfo != null ? roomInfo.getRoomId() : payload.roomId;
        GlobalUserState.getGlobalState().setGaming(true);
        GlobalUserState.getGlobalState().setCurGameType(payload.gameType);
        GlobalUserState.getGlobalState().setCurRoomId(roomId);
        mainHandler.post(() -> {
            launchRoom(context, payload, result, token);
            if (ack != null) {
                ack.onSuccess(data);
            }
        });
    }

    /**
     * Opens the screen of the room type. Werewolf rooms open through the werewolf module's
     * service, which is looked up by route and may be absent.
     */
    private void launchRoom(Context context, EnterRoomPayload payload, EnterRoomResult result, String token) {
        String type = payload.gameType;
        if (TextUtils.equals(type, SocketEngine.WEREWOLF_TYPE) || WereWolfServicesHelper.isWereWolfEnabled(type)) {
            WereWolfServicesHelper.enterWereWolfRoom(context, type, payload.password, result, token, payload.from);
        } else if (TextUtils.equals(type, AUDIO_TYPE) || TextUtils.equals(type, SocketEngine.PRIVACY_DOUBLE_TYPE)) {
            // A voice room: its context (seats, mic, voice channel) is held from here on, before the
            // room's screen reads it; the screen comes from the voice room module's service. The
            // two-person private room is a voice room of two seats: its own context (the pair, the
            // identity reveal, the topics) extends the voice room's, on the voice room's screen.
            String roomId = result.room != null && !TextUtils.isEmpty(result.room.room_id) ? result.room.room_id : payload.roomId;
            ChatManager.instance.setChatService(TextUtils.equals(type, SocketEngine.PRIVACY_DOUBLE_TYPE)
                    ? new WhisperRoomContextImpl(roomId, result) : new LantaRenContextImpl(roomId, result));
            ILantaRenService service = LantaRenServiceHelper.getLantaRenService();
            if (service != null) {
                service.startLantaRen(context, type, payload.password, result, token, false);
            } else {
                LogUtils.info(TAG, "no voice room screen is registered");
            }
        } else if (TextUtils.equals(type, SocketEngine.FM_TYPE)) {
            // An FM room: a voice room with a host on air; its context is held as the voice room's
            // is, and its screen is found by its route with the enter result beside it.
            String roomId = result.room != null && !TextUtils.isEmpty(result.room.room_id) ? result.room.room_id : payload.roomId;
            ChatManager.instance.setChatService(new LantaRenContextImpl(roomId, result));
            TransportHelper.putTransportable(FM_ROOM_PATH, new VoiceToRoomBridgeBean(result, false, token, ""));
            Bundle extras = new Bundle();
            extras.putString(IntentExtras.GAME_TYPE, type);
            extras.putString(IntentExtras.PASSWORD, payload.password);
            ARouter.getInstance().build(FM_ROOM_PATH).with(extras).navigation(context);
        } else if (TextUtils.equals(type, SocketEngine.PAIR_TYPE)) {
            // The lobby room (game hall): a voice room's context, its screen from the lobby's
            // service (found by its route), handed the game type and password as the room's
            // screens are.
            String roomId = result.room != null && !TextUtils.isEmpty(result.room.room_id) ? result.room.room_id : payload.roomId;
            ChatManager.instance.setChatService(new LantaRenContextImpl(roomId, result));
            LorreNoService service = (LorreNoService) ARouter.getInstance().build(LorreNoService.LOBBY_GAME_ROOM_PATH).navigation();
            if (service != null) {
                service.startLorreNoRoom(context, type, payload.password, new VoiceToRoomBridgeBean(result, false, token, ""));
            } else {
                LogUtils.info(TAG, "no lobby room screen is registered");
            }
        } else if (TextUtils.equals(type, SocketEngine.FLY_CHESS_LUDO_TYPE) && NorleVikServiceHelper.getNorleVikService() != null) {
            // Flight chess and Ludo open through the module's service, found by its route.
            NorleVikServiceHelper.getNorleVikService().startNorleVikRoom(context, token, type, result, GlobalUserState.getGlobalState().getUserId());
        } else if (TextUtils.equals(type, SocketEngine.SOLO_SING_TYPE)) {
            // A sing room: the module's service registers the room's context here, then opens its screen.
            IRennoRexService service = (IRennoRexService) ARouter.getInstance().build(IRennoRexService.ROB_SING_ROOM_PATH).navigation();
            if (service != null) {
                service.startRennoRexRoom(this, context, result);
            } else {
                LogUtils.info(TAG, "no sing room screen is registered");
            }
        } else if (TextUtils.equals(type, SocketEngine.UNDERCOVER_TYPE)) {
            // The spy game: its screen holds the room's context (SpyRoomContext) over this socket.
            SpyRoomActivity.Companion.launch(context, type, payload.password, new SpyRoomBridgeBean(result, token));
        } else if (type != null && type.startsWith("sud_")) {
            // A Sud game room (a bounty tournament's, sud_high): its screen holds the room's view.
            SudRoomActivity.launch(context, result, token);
        } else {
            LogUtils.info(TAG, "no room screen is registered for type " + type);
        }
    }

    private void failConnect(SocketEngine engine, AckCallback ack, Throwable error, String message) {
        LogUtils.info(TAG, "connect failed: " + error.getMessage());
        if (engine != null) {
            synchronized (this) {
                if (connection == engine) {
                    releaseConnection();
                } else {
                    engine.release();
                }
            }
        }
        if (ack != null) {
            mainHandler.post(() -> ack.onError(error, message));
        }
    }

    /**
     * Reopens the screen of the room the user is still connected to, for example from the float
     * window. With needHandOver the session is handed over again: "enter" is sent anew on the
     * same connection and the screen opens with the fresh result. Errors go to onError.
     */
    public void restoreRoom(Context context, boolean needHandOver, Callback2<Exception> onError) {
        final SocketEngine engine;
        final EnterRoomPayload payload;
        final EnterRoomResult result;
        final String token;
        synchronized (this) {
            engine = connection;
            payload = enterPayload;
            result = enterResult;
            token = engineToken;
        }
        if (engine == null || payload == null || result == null) {
            if (onError != null) {
                onError.func(new IllegalStateException(getString(R.string.room_engine_no_room)));
            }
            return;
        }
        if (!needHandOver) {
            mainHandler.post(() -> launchRoom(context, payload, result, token));
            return;
        }
        JSONObject enterJson;
        try {
            enterJson = buildEnterJson(payload.roomId, payload.password, payload.gameType, payload.child_type,
                    payload.from, payload.inviter, payload.invitee);
        } catch (Exception e) {
            if (onError != null) {
                onError.func(e);
            }
            return;
        }
        engine.sendEvent("enter", enterJson, (code, data) -> {
            onEntered(context, engine, token, data, null);
        }, (code, message) -> {
            if (onError != null) {
                onError.func(new IllegalStateException(message));
            }
        });
    }

    /**
     * Sends a room request; success and failed (either may be null) get the server's answer.
     */
    public void requestMessage(String action, JSONObject params, SocketCallback success, SocketCallback failed) {
        SocketEngine engine = getConnection();
        if (engine == null) {
            failNoConnection(failed);
            return;
        }
        engine.sendEvent(action, params, success, failed);
    }

    public void request(String action, JSONObject params, SocketCallback success, SocketCallback failed) {
        requestMessage(action, params, success, failed);
    }

    public void sendMessage(String action, JSONObject params, SocketCallback success, SocketCallback failed) {
        requestMessage(action, params, success, failed);
    }

    /**
     * Emoticons are broadcast to the whole room as messages of the same type, so only the
     * server's response to this request completes the callbacks.
     */
    public void requestEmoticon(String action, JSONObject params, SocketCallback success, SocketCallback failed) {
        SocketEngine engine = getConnection();
        if (engine == null) {
            failNoConnection(failed);
            return;
        }
        engine.sendResponseAsync(action, params, success, failed);
    }

    private void failNoConnection(SocketCallback failed) {
        if (failed != null) {
            failed.onResult(SocketCallback.CODE_TIMEOUT, getString(R.string.network_is_unavailable));
        }
    }

    /**
     * Called by the room's screen once it is ready: messages held since entering are delivered and
     * later ones go out as they come.
     */
    public void onAudioRoomEntered() {
        startEngine();
    }

    public void startEngine() {
        SocketEngine engine = getConnection();
        if (engine != null) {
            engine.enableAndFlush();
        }
    }

    public void start() {
        startEngine();
    }

    /**
     * Releases the connection handed out under token. A token of an older connection does nothing.
     */
    public synchronized void release(String token) {
        if (connection != null && TextUtils.equals(token, engineToken)) {
            releaseConnection();
        }
    }

    /**
     * Leaves the room of token: "leave" is sent, then the connection is released.
     */
    public void disconnect(String token) {
        SocketEngine engine;
        synchronized (this) {
            if (connection == null || !TextUtils.equals(token, engineToken)) {
                return;
            }
            engine = connection;
        }
        engine.sendEvent("leave", null, null, null);
        release(token);
    }

    public void shutDown(String token) {
        disconnect(token);
    }

    /**
     * Leaves the room whose context a room's service registered (the sing room's screen holds no
     * token): "leave" is sent and the connection released. A context of an older room does nothing.
     */
    public void leave(ChatService roomContext) {
        String token;
        synchronized (this) {
            token = roomContexts.containsValue(roomContext) ? engineToken : null;
        }
        if (token != null) {
            disconnect(token);
        }
    }

    private void releaseConnection() {
        if (connection != null) {
            connection.release();
            connection = null;
            GlobalUserState.getGlobalState().setGaming(false);
            GlobalUserState.getGlobalState().setCurGameType("");
            GlobalUserState.getGlobalState().setCurRoomId("");
        }
        engineToken = "";
        enterPayload = null;
        enterResult = null;
        if (roomContexts.containsValue(ChatManager.instance.getChatService())) {
            ChatManager.instance.setChatService(null);
        }
        roomContexts.clear();
    }

    /**
     * A room's context, held (and in ChatManager) until the connection is released.
     */
    @Override
    public synchronized void register(String key, ChatService roomContext) {
        roomContexts.put(key, roomContext);
        ChatManager.instance.setChatService(roomContext);
    }

    @Override
    public synchronized ChatService getRoomContext(String key) {
        return roomContexts.get(key);
    }

    private static String getString(int resId) {
        return OnlineStatusFormatter.getLocalizedString(resId);
    }

    /**
     * The "enter" payload of a room or mini game socket: the room, the current user and the client
     * (platform, version, time zone, language).
     */
    static JSONObject buildEnterJson(String roomId, String password, String type, String childType,
                                     String from, String inviter, String invitee) throws Exception {
        GlobalUserState state = GlobalUserState.getGlobalState();
        GameEnterRoom.GameEnterRoomItem user = new GameEnterRoom.GameEnterRoomItem();
        user.id = state.getUserId();
        user.name = state.getUserName();
        user.sex = state.getUserSex();
        user.avatar = state.getUserIcon();
        user.experience = state.getUserExp();

        GameEnterRoom.GameExtra extra = new GameEnterRoom.GameExtra();
        extra.pt = "android";
        extra.sv = 95;
        extra.tz = TimeUtils.getDefaultOffset();
        extra.v = MainApplication.get().getBC_VERSION_CODE();
        extra.lg = Locale.getDefault().getLanguage();
        extra.inviter = inviter;
        extra.invitee = invitee;

        GameEnterRoom enterRoom = new GameEnterRoom();
        enterRoom.room_id = roomId == null ? "" : roomId;
        enterRoom.password = password == null ? "" : password;
        enterRoom.token = state.getToken();
        enterRoom.type = type;
        enterRoom.child_type = childType;
        enterRoom.from = from == null ? "" : from;
        enterRoom.user = user;
        enterRoom.extra = extra;
        return new JSONObject(JsonUtils.getGson().toJson(enterRoom));
    }

    /**
     * Hands server messages made on the client (for example from a chat conversation) to the room
     * as if the room socket had received them.
     */
    public class EventDispatcher {

        public void dispatchServerMessageEvent(ServerMessageEvent event) {
            SocketEngine engine = getConnection();
            if (engine != null) {
                engine.onServerMessage(event);
            } else {
                RxToolKit.register(event);
            }
        }
    }
}
