/*
 * Runs one mini-game session on top of the shared socket engine. initListener subscribes to server
 * message and response events; each event is re-posted onto a SafeHandler, used to update the
 * stage in mCurProcess or the switch stage in mSwitchProcess, and then handed to
 * MiniGameProcessManager, which notifies the MiniGameCallbacks registered through registerProcess.
 * initSocketEngine enters the game, and its result goes through handleEnterServer, which records
 * the room, password, position and participants. Later join_server or change_at_gameover_server
 * events grow the participant list or rebuild the launch description. destroy ends the
 * subscriptions, resets the global user state, and sends leave on the engine and releases it.
 */
package cybemex.project.voice.minigame;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.gme.engine.GmeEngineManager;

import logger.Logger2;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.MiniGameSocketEngine;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameChangeUserAtGameOver;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameNotify;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameReplay;
import com.cybemex.lib_datasource.GlobalUserState;

import app.minigame.ResultCallback;
import app.minigame.MiniGameCallbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.CommonUtils;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.SafeHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.JsonUtils;

/**
 * 进阶版小游戏功能
 * 对外只使用  MiniGameContext   方法进行互动
 */


public class MiniGameContext implements Destroyable {


    private static final String TAG = "MiniGameContext";
    /**
     * none                        -     -2
     * loading resources           -     -1
     * success                     -     0
     * loading                     -     1
     * matching                    -     2
     * matched                     -     3
     * gaming                      -     4
     * gameover                    -     5
     */
    public static final int MINI_PROCESS_NONE = -2;
    public static final int MINI_PROCESS_LOADING_RESOURCE = -1;
    public static final int MINI_PROCESS_LOADING_RESOURCE_SUCCESS = 0;
    public static final int MINI_PROCESS_LOADING = 1;
    public static final int MINI_PROCESS_MATCHING = 2;
    public static final int MINI_PROCESS_MATCHED = 3;
    public static final int MINI_PROCESS_GAMING = 4;
    public static final int MINI_PROCESS_GAME_OVER = 5;
    /**
     * These last three values belong to mSwitchProcess, not mCurProcess. They track a game or
     * opponent change after game over separately from the main stage, so a switch can run while
     * mCurProcess still reads GAME_OVER.
     */
    public static final int MINI_PROCESS_GAME_SWITCHING = 6;
    public static final int MINI_PROCESS_GAME_SWITCH_DONE = 7;
    public static final int MINI_PROCESS_GAME_NONE = 8;

    /**
     * Participants seen in the room, including the local user. add and addAll append without
     * checking for duplicates, so checkGameMember counts entries, not distinct users.
     */
    private List<EnterRoomResult.EnterRoomUserItem> mEnterUsers = new ArrayList<>(2);
    private MiniGameProcessManager mProcessManager;
    private MiniGameLaunch mMiniGameLaunch;
    private View mRootView;
    private Context mContext;
    private String mRoomId;
    private EnterRoomResult.RoomServerMessage mRoomServerMessage;
    /**
     * Every post, including the engine sends in sendMessage, runs through this handler. destroy
     * releases it as its last engine-independent step.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * These start times hold System.currentTimeMillis values in milliseconds; 0 means that stage
     * was never entered. handleEnterServer and reportProcessLoadingResource set them, and the
     * setters can overwrite them.
     */
    private long mProcessMatchingStartTime = 0;
    private long mProcessLoadingStartTime = 0;
    private long mProcessResourceLoadingStartTime = 0;
    /**
     * Starts at NONE. It is written by the server handlers and by the public stage methods, many
     * of which run inside post, so a read on the caller's thread can come before a queued change.
     */
    private int mCurProcess = MINI_PROCESS_NONE;
    /**
     * Starts at GAME_NONE. handleChangeAtGameOverServer sets it to SWITCHING, and enter_server
     * events are handled only while it stays there.
     */
    private int mSwitchProcess = MINI_PROCESS_GAME_NONE;
    private ResultCallback mMiniGameContextController;
    private GmeEngineManager gmeEngine;

    /**
     * -1 until handleEnterServer stores the server-assigned seat. A kick_out whose position equals
     * this value is the local user's kick.
     */
    private int mPosition = -1;
    private boolean mAgainAble = true;

    /**
     * Empty until a change_at_gameover_server reply carries change_type. isSwitchGame and
     * isSwitchOpponent compare against it.
     */
    private String mSwitchType = "";

    /**
     * initListener runs before gmeEngine is assigned, so the event subscriptions are already live
     * when the constructor returns. The engine's context is then set to the application instance
     * rather than the passed-in context.
     */
    public MiniGameContext(Context context, View contentView, MiniGameLaunch miniGameLaunch, ResultCallback callback) {
        this.mContext = context;
        this.mRootView = contentView;
        this.mProcessManager = new MiniGameProcessManager();
        this.mMiniGameContextController = callback;
        this.mMiniGameLaunch = miniGameLaunch;
        this.initListener();
        gmeEngine = GmeEngineManager.getInstance(context);
        gmeEngine.setContext(MainApplication.getApplicationInstance());
    }

    public void addAllEnterUsers(List<EnterRoomResult.EnterRoomUserItem> users) {
        mEnterUsers.addAll(users);
    }

    public void addEnterUsers(EnterRoomResult.EnterRoomUserItem enterRoomUserItem) {
        mEnterUsers.add(enterRoomUserItem);
    }

    /**
     * Builds {"type":"change_game","game_type":type} and sends it as change_at_gameover through
     * the posted sendMessage. A JSONException is only logged, and whatever fields were already put
     * are still sent.
     */
    public void changeGameAtGameOver(String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "change_game");
            object.put("game_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("change_at_gameover", object);
    }

    /**
     * Same change_at_gameover request as changeGameAtGameOver, but with only type change_user and
     * no game_type.
     */
    public void changeOppoAtGameOver() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "change_user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("change_at_gameover", object);
    }

    /**
     * 检查是否两个人
     */
    public boolean checkGameMember() {
        try {
            // True only for exactly two entries; with one or three it is false, so a duplicate
            // entry can prevent a match.
            return mEnterUsers.size() == 2 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean checkGameMember(EnterRoomResult result) {
        try {
            // A null result, room or user list throws inside the try and yields false instead of
            // propagating.
            return result.room.users.size() == 2 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps every entry whose id equals the current user id and removes all others. With entries
     * [self, opp] the list becomes [self].
     */
    public void clearOpponent() {
        Iterator<EnterRoomResult.EnterRoomUserItem> iterator = mEnterUsers.iterator();
        while (iterator.hasNext()) {
            EnterRoomResult.EnterRoomUserItem item = iterator.next();
            if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                continue;
            }
            iterator.remove();
        }
    }

    @Override
    public void destroy() {
        // Publishing first ends the subscriptions made in initListener, so no new server events
        // are posted while the rest of the teardown runs.
        RxToolKit.publish(this);//通知所有 rxjava 、rxbus 注销
        GlobalUserState.getGlobalState().setGaming(false);
        GlobalUserState.getGlobalState().setCurGameType("");
        GlobalUserState.getGlobalState().setCurRoomId("");
        if (mProcessManager != null) {
            mProcessManager.destroy();
            mProcessManager = null;
        }
        if (mMiniGameLaunch != null) {
            mMiniGameLaunch = null;
        }

        /**
         * 小游戏结束时销毁 engine
         */
        try {
            // leave, the report and release all run only when the engine is connected; a
            // disconnected engine is left unreleased. Any exception here is caught so the handler
            // release and list clear below still happen.
            MiniGameSocketEngine engine = MainApplication.getApplicationInstance().getEngine();
            if (engine != null && engine.isConnected()) {
                engine.sendMessage("leave", null, null, null);
                RoomSocketEngineHelper.userLeaveReportRN();
                engine.release();
                Log.i(TAG, "destroy: Engine release");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSafeHandler.release();
        mEnterUsers.clear();
    }

    /**
     * 强制销毁小游戏
     */
    public void forceDestroy(String message) {
        // Queued on the handler, so the process manager is notified on the handler's thread after
        // anything posted earlier.
        post(() -> {
            mProcessManager.onMiniGameForceDestroy(message);
        });
    }

    /**
     * 直接进入游戏界面
     */
    public void forceIntoGame() {
        post(() -> {
            // Sets the stage to GAMING inside the posted task, before the process manager is asked
            // to show the game view.
            mCurProcess = MINI_PROCESS_GAMING;
            mProcessManager.onMiniGameDomShow();
        });
    }

    /**
     * 游戏结束
     */
    public void gameOverReady(String payload) {
        post(() -> {
            // The stage is set to GAME_OVER before listeners are told, so a callback that calls
            // isCurProcessGameOver already sees true.
            mCurProcess = MINI_PROCESS_GAME_OVER;
            mProcessManager.onMiniGameOverServerReady(payload);
        });
    }

    /**
     * Unlike most stage changes, this runs directly on the caller's thread and is not posted.
     */
    public void gameSwitchDone() {
        mSwitchProcess = MINI_PROCESS_GAME_SWITCH_DONE;
        mProcessManager.onMiniGameSwitchDone();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Ignores the gmeEngine field and looks up the instance again for the given context.
     */
    public GmeEngineManager getGmeEngine(Context context) {
        return GmeEngineManager.getInstance(context);
    }

    /**
     * Handles the server's reply to a change_at_gameover request. A change_game_required reply
     * only forwards the other user's proposal. Any other reply starts a switch: the new
     * MiniGameLaunch is built from data.mini_game_cfg, the room fields are copied from the current
     * launch, the participants are cleared, and switchLaunch is posted. The following enter_server
     * event then repopulates the state through handleEnterServer.
     */
    private void handleChangeAtGameOverServer(String payload) {
        try {
            MiniGameChangeUserAtGameOver result = JsonUtils.getGson().fromJson(payload, MiniGameChangeUserAtGameOver.class);
            if (TextUtils.equals(result.type, "change_game_required")) {
                mProcessManager.onMiniGameChangeRequired(result.icon, result.name_i18n.getName(), result.game_type, result.from_user);
            } else {
                mSwitchType = result.change_type;
                mSwitchProcess = MINI_PROCESS_GAME_SWITCHING;
                mProcessManager.onMiniGameSwitchStart();
                // mSwitchType was assigned just above, so this tests the change_type of this
                // reply.
                if (isSwitchOpponent()) {
                    MiniGameLaunch.Builder builder = new MiniGameLaunch.Builder();
                    ServerGet.ServerGetMiniGame miniGame = result.data.mini_game_cfg;
                    builder.gameName(miniGame.name_i18n.getName());
                    builder.gameUrl(miniGame.url);
                    builder.gameDownloadUrl(miniGame.download);
                    builder.gameIcon(miniGame.icon);
                    builder.landscape(miniGame.landscape);
                    builder.tips(miniGame.tips);
                    builder.user_images(mMiniGameLaunch.getUser_images());
                    // When only the opponent changes, the game type stays the same as in the
                    // previous launch.
                    builder.type(mMiniGameLaunch.getType());
                    builder.server(mMiniGameLaunch.getServer());
                    builder.fromRoomType(mMiniGameLaunch.getFromRoomType());
                    builder.fromPassword(mMiniGameLaunch.getFromPassword());
                    builder.fromRoomId(mMiniGameLaunch.getFromRoomId());
                    builder.setFromWhisperRoom(mMiniGameLaunch.isFromWhisperRoom());
                    mMiniGameLaunch = builder.build();
                    // Clearing before the relaunch lets the enter_server result rebuild the list
                    // from scratch instead of appending to the old participants.
                    mEnterUsers.clear();
                    switchLaunch(mMiniGameLaunch);
                } else {
                    MiniGameLaunch.Builder builder = new MiniGameLaunch.Builder();
                    ServerGet.ServerGetMiniGame miniGame = result.data.mini_game_cfg;
                    builder.gameName(miniGame.name_i18n.getName());
                    builder.gameUrl(miniGame.url);
                    builder.gameDownloadUrl(miniGame.download);
                    builder.gameIcon(miniGame.icon);
                    builder.landscape(miniGame.landscape);
                    builder.tips(miniGame.tips);
                    builder.user_images(mMiniGameLaunch.getUser_images());
                    // When the game changes, the type comes from the reply, and the current
                    // opponent's avatar is carried over as oppoIcon.
                    builder.type(result.data.game_type);
                    builder.server(mMiniGameLaunch.getServer());
                    // Read before the list is cleared below. If no opponent is present,
                    // getOpponent returns null, and the resulting exception falls to the catch.
                    builder.oppoIcon(getOpponent().avatar);
                    builder.fromRoomType(mMiniGameLaunch.getFromRoomType());
                    builder.fromPassword(mMiniGameLaunch.getFromPassword());
                    builder.fromRoomId(mMiniGameLaunch.getFromRoomId());
                    builder.setFromWhisperRoom(mMiniGameLaunch.isFromWhisperRoom());
                    mMiniGameLaunch = builder.build();
                    mEnterUsers.clear();
                    switchLaunch(mMiniGameLaunch);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or build failure marks the switch as done, so later enter_server events
            // are ignored rather than applied to a half-built launch.
            mSwitchProcess = MINI_PROCESS_GAME_SWITCH_DONE;
        }
    }

    private void handleEnterServer(EnterRoomResult result) {
        try {
            // A failure reading position is logged and mPosition keeps its previous value. A null
            // room on the next lines is not caught here and propagates to the caller.
            mPosition = result.position;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRoomId = result.room.room_id;
        Log.i(TAG, "Room Id=" + mRoomId);
        mRoomServerMessage = result.media_server;
        mMiniGameLaunch.setRoomId(mRoomId);
        mMiniGameLaunch.setPassword(result.room.password);
        try {
            GlobalUserState.getGlobalState().setGaming(true);
            GlobalUserState.getGlobalState().setCurRoomId(result.room.room_id);
            GlobalUserState.getGlobalState().setCurGameType(mMiniGameLaunch.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProcessManager.onMiniGameEnterServer(result);
        // For example, an enter result with two users adds both and moves straight to MATCHED.
        // With one user, only the local user's entry at result.position is added, and a later
        // join_server completes the pair.
        if (checkGameMember(result)) {
            CommonUtils.forEachEntry(result.room.users, (integer, item) -> {
                addEnterUsers(item);
            });
            mCurProcess = MINI_PROCESS_MATCHED;//已匹配到用户
            mProcessManager.onMiniGameMatched();
        } else {
            try {
                int position = result.position;
                addEnterUsers(result.room.users.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //如果有密码直接进入loading环节
            if (mMiniGameLaunch != null) {
                // Without a password the session waits for an opponent and times matching. With a
                // password it skips matching and times loading instead.
                if (TextUtils.isEmpty(mMiniGameLaunch.getPassword())) {
                    mCurProcess = MINI_PROCESS_MATCHING;//匹配中
                    mProcessMatchingStartTime = System.currentTimeMillis();
                } else {
                    mCurProcess = MINI_PROCESS_LOADING;
                    mProcessLoadingStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Dispatches on event.type. Most types also forward the raw payload through
     * onMiniGameServerMessage. Unknown types reach only that generic path, inside their own try.
     */
    private void handleServerMessageEvent(ServerMessageEvent event) {
        Logger2.d("miniGameNotify", "Thread[" + event.type);
        if (TextUtils.equals(event.type, "join_server")) {
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
            ServerMessageEnterResult result = JsonUtils.getGson().fromJson(event.payload.toString(), ServerMessageEnterResult.class);
            // Appends the joining user; the stage becomes MATCHED only once the list holds exactly
            // two entries.
            mEnterUsers.add(result.user);
            if (checkGameMember()) {
                mCurProcess = MINI_PROCESS_MATCHED;//已匹配到用户
                mProcessManager.onMiniGameMatched();
            }
        } else if (TextUtils.equals(event.type, "leave_server")) {
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
            mProcessManager.onMiniGameUserLeaveServer();
        } else if (TextUtils.equals(event.type, "user_return_server")) {
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
            mProcessManager.onMiniGameUserReturnServer();
        } else if (TextUtils.equals(event.type, "start_game_server")) {
            mCurProcess = MINI_PROCESS_GAMING;
            mProcessManager.onMiniGameStartServer(event.type, event.payload.toString());
        } else if (TextUtils.equals(event.type, "game_over_server")) {//游戏结束
            mCurProcess = MINI_PROCESS_GAME_OVER;
            mProcessManager.onMiniGameOverServer(event.type, event.payload.toString());
            // Besides the local listeners, the raw game-over payload is sent to the RN side
            // through the unified bridge under ACTION_MINI_GAME_OVER.
            UnifiedBridgeRouter.getBridge().sendToRNWithData("ACTION_MINI_GAME_OVER", event.payload);
        } else if (TextUtils.equals(event.type, "replay_server")) {
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
            MiniGameReplay replay = JsonUtils.getGson().fromJson(event.payload.toString(), MiniGameReplay.class);
            mProcessManager.onMiniGameReplayServer(replay);
        } else if (TextUtils.equals(event.type, "kick_out")) {
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
            // Kick notices for other seats are forwarded as raw messages only;
            // onMiniGameKickOutServer fires just for the local position.
            if (RoomSocketEngineHelper.getPositionFromJSON(event.payload) == mPosition) {
                mProcessManager.onMiniGameKickOutServer();
            }
        } else if (TextUtils.equals(event.type, "force_leave_server")) {
            String message = "";
            try {
                // The message defaults to an empty string. Only the ResultCallback is told; the
                // process manager receives nothing for this type.
                message = event.payload.optString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mMiniGameContextController != null) {
                mMiniGameContextController.onResult(message);
            }
        } else if (TextUtils.equals(event.type, "notify_server")) {
            MiniGameNotify notify = JsonUtils.getGson().fromJson(event.payload.toString(), MiniGameNotify.class);
            notify.serverType = event.type;
            mProcessManager.onMiniGameNotifyServer(notify);
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
        } else if (TextUtils.equals(event.type, "friend_require_server")) {
            MiniGameNotify notify = JsonUtils.getGson().fromJson(event.payload.toString(), MiniGameNotify.class);
            notify.serverType = event.type;
            mProcessManager.onMiniGameNotifyServer(notify);
            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
        } else if (TextUtils.equals(event.type, "change_at_gameover_server")) {
            handleChangeAtGameOverServer(event.payload.toString());
        } else if (TextUtils.equals(event.type, "enter_server")) {
            // Enter results are handled here only during a switch. The first enter result arrives
            // through the callback in initSocketEngine instead.
            if (isSwitchProcessGameSwitching()) {
                EnterRoomResult result = JsonUtils.getGson().fromJson(event.payload.toString(), EnterRoomResult.class);
                handleEnterServer(result);
            }
        } else {
            try {
                mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * socket 交互和 ui 交互功能全在此
     */
    private void initListener() {
        // Each event is re-posted to the handler before its isMiniGame check, so all state changes
        // in handleServerMessageEvent happen on the handler's thread. Exceptions from a handler
        // are logged per event and do not end the subscription.
        RxToolKit.createFromObject(this, ServerMessageEvent.class)
                .action(event -> {
                    post(() -> {
                        try {
                            if (!event.isMiniGame()) return;
                            handleServerMessageEvent(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }).build();

        // Only responses whose source socket type is mini_game are passed on, and only as raw
        // type-payload pairs.
        RxToolKit.createFromObject(this, ServerResponseEvent.class)
                .filter(event -> TextUtils.equals(event.getFromSocketType(), "mini_game"))
                .action(event -> {
                    post(() -> {
                        try {
                            mProcessManager.onMiniGameServerMessage(event.type, event.payload.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }).build();
    }

    /**
     * The enterGame callback is registered before start so the first enter result is not missed.
     * If the application has no engine, nothing happens and no callback is invoked.
     */
    public void initSocketEngine() {
        MiniGameSocketEngine engine = MainApplication.getApplicationInstance().getEngine();
        if (engine != null) {
            engine.enterGame(mMiniGameLaunch, (result, err) -> {
                post(() -> {
                    // An error reaches the ResultCallback as its message text; a success goes
                    // through the same handleEnterServer used for switches.
                    if (err != null) {
                        err.printStackTrace();
                        if (mMiniGameContextController != null) {
                            mMiniGameContextController.onResult(err.getMessage());
                        }
                    } else {
                        handleEnterServer(result);
                    }
                });
            });
            engine.start();
        }
    }

    public boolean isAgainAble() {
        return mAgainAble;
    }

    public boolean isCurProcessGameOver() {
        return mCurProcess == MINI_PROCESS_GAME_OVER;
    }

    public boolean isCurProcessGaming() {
        return mCurProcess == MINI_PROCESS_GAMING;
    }

    public boolean isCurProcessLoading() {
        return mCurProcess == MINI_PROCESS_LOADING;
    }

    public boolean isCurProcessMatched() {
        return mCurProcess == MINI_PROCESS_MATCHED;
    }

    public boolean isCurProcessMatching() {
        return mCurProcess == MINI_PROCESS_MATCHING;
    }

    public boolean isCurProcessResourceLoading() {
        return mCurProcess == MINI_PROCESS_LOADING_RESOURCE;
    }

    public boolean isSocketExist() {
        MiniGameSocketEngine engine = MainApplication.getApplicationInstance().getEngine();
        // Looks up the engine each call, so the answer reflects the engine's current connection
        // rather than a cached value.
        return engine != null && engine.isConnected();
    }

    public boolean isSwitchGame() {
        return TextUtils.equals(mSwitchType, "change_game");
    }

    public boolean isSwitchOpponent() {
        return TextUtils.equals(mSwitchType, "change_user");
    }

    public boolean isSwitchProcessGameSwitchDone() {
        return mSwitchProcess == MINI_PROCESS_GAME_SWITCH_DONE;
    }

    public boolean isSwitchProcessGameSwitching() {
        return mSwitchProcess == MINI_PROCESS_GAME_SWITCHING;
    }

    /**
     * 一些必要的参数
     */
    public MiniGameLaunch getMiniGameLaunch() {
        return mMiniGameLaunch;
    }

    /**
     * Returns the first entry whose id is not the current user's, or null when the list is empty
     * or holds only the local user.
     */
    public EnterRoomResult.EnterRoomUserItem getOpponent() {
        Iterator<EnterRoomResult.EnterRoomUserItem> iterator = mEnterUsers.iterator();
        while (iterator.hasNext()) {
            EnterRoomResult.EnterRoomUserItem item = iterator.next();
            if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                continue;
            }
            return item;
        }
        return null;
    }

    public long getProcessLoadingStartTime() {
        return mProcessLoadingStartTime;
    }

    public long getProcessMatchingStartTime() {
        return mProcessMatchingStartTime;
    }

    public long getProcessResourceLoadingStartTime() {
        return mProcessResourceLoadingStartTime;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public EnterRoomResult.RoomServerMessage getRoomServerMessage() {
        return mRoomServerMessage;
    }

    public View getRootView() {
        return mRootView;
    }

    public void loadUrlError(String errMessage) {
        post(() -> {
            mProcessManager.onLoadUrlError(errMessage);
        });
    }

    public void loadUrlFinish(String url) {
        post(() -> {
            // Loading the page succeeded, so the stage moves from LOADING_RESOURCE to
            // LOADING_RESOURCE_SUCCESS before listeners hear of it.
            mCurProcess = MINI_PROCESS_LOADING_RESOURCE_SUCCESS;//加载 html 成功
            mProcessManager.onLoadUrlFinish(url);
        });
    }

    public void post(Runnable runnable) {
        // Same as post with a zero delay; the task still runs later on the handler, never inline.
        post(runnable, 0);
    }

    public void registerProcess(MiniGameCallbacks callbacks) {
        mProcessManager.add(callbacks);
    }

    public void removePost(Runnable runnable) {
        mSafeHandler.removeCallbacks(runnable);
    }

    /**
     * 开始加载资源
     */
    public void reportProcessLoadingResource() {
        // Runs synchronously and also stamps the resource-loading start time read by
        // getProcessResourceLoadingStartTime.
        mCurProcess = MINI_PROCESS_LOADING_RESOURCE;//准备加载资源
        mProcessResourceLoadingStartTime = System.currentTimeMillis();
    }


    public void sendMessage(String event, String payload) {
        try {
            // The payload must be a JSON object string. Invalid text is logged and nothing is
            // sent.
            sendMessage(event, new JSONObject(payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendMiniGameMessage(String event, String payload) {
        // Goes only to local listeners through the process manager; nothing is sent on the socket.
        post(() -> mProcessManager.onMiniGameMessage(event, payload));
    }

    public void setAgainAble(boolean againAble) {
        mAgainAble = againAble;
    }

    public void setProcessMatchingStartTime(long processMatchingStartTime) {
        mProcessMatchingStartTime = processMatchingStartTime;
    }

    public void setProcessResourceLoadingStartTime(long processResourceLoadingStartTime) {
        mProcessResourceLoadingStartTime = processResourceLoadingStartTime;
    }

    /**
     * 游戏开始
     */
    public void startGameReady(String payload) {
        post(() -> {
            mCurProcess = MINI_PROCESS_GAMING;//游戏开始
            mProcessManager.onMiniGameStartServerReady(payload);
        });
    }

    public void switchLaunch(MiniGameLaunch launch) {
        post(() -> {
            mProcessManager.onMiniGameSwitchLaunch(launch);
        });
    }

    public void unRegisterProcess(MiniGameCallbacks callbacks) {
        mProcessManager.remove(callbacks);
    }

    /**
     * Every posted task in this class funnels through here.
     */
    public void post(Runnable runnable, long delay) {
        mSafeHandler.postDelaySafely(runnable, delay);
    }

    public void sendMessage(String event, JSONObject payload) {
        // The engine is looked up when the posted task runs, not at call time. If it is missing or
        // disconnected then, the message is dropped without notice, and send errors are only
        // logged.
        post(() -> {
            MiniGameSocketEngine engine = MainApplication.getApplicationInstance().getEngine();
            if (engine != null && engine.isConnected()) {
                try {
                    engine.sendMessage(event, payload, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
