/*
 * Runs one mini game session inside an activity. The launch data is handed over through
 * TransportHelper under TAG, and a shared MiniGameContext is built that both the prepare view
 * (loading, matching and matched states) and the game view use. startGame loads the game page from
 * its online URL or from a downloaded local copy. MiniGameCallbacks from the context then drive
 * the rest: revealing the game, showing finish dialogs, switching to another game, or ending the
 * session. Every way out ends in destroy(), which releases the views and context and finishes the
 * activity once the voice room exit completes.
 */
package cybemex.project.voice.minigame;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.dialogs.DialogHost;
import app.event.PageTypes;
import app.gme.engine.GmeEngineManager;
import app.minigame.MiniGameCallbacks;
import app.minigame.ResultCallback;
import app.permission.PermissionUtils;
import app.support2.RoomState;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util4.JsonUtils;

import logging.Logger2;

import com.R;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameNotify;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameOver;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameOverForConsole;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameReplay;
import com.cybemex.lib_datasource.GlobalUserState;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import gameevents.ChatEvent;
import gameevents.LeaveEvent;

import resourceloader.GameResourceLoader;

import resourcelistener.GameResourceCallback;

import utils.WereWolfServicesHelper;

import javax.annotation.Nullable;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.minigame.dialog.MiniGameConsoleFinishDialog;
import cybemex.project.voice.minigame.dialog.MiniGameFinishDialog;
import cybemex.project.voice.minigame.view.MiniGamePrepareView;
import cybemex.project.voice.minigame.view.MiniGameView;
import com.cybemex.lib_common.old.model.UserData;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniGameActivity extends RoomSafeActivity implements ResultCallback {

    /**
     * Also used as the key under which start() stores the launch data and onCreate reads it back.
     */
    private static final String TAG = "MiniGameActivity";
    private MiniGamePrepareView prepareView;
    private MiniGameView gameView;
    private MiniGameLaunch launch;
    private MiniGameContext gameContext;

    /**
     * Counts page reloads made by onLoadUrlError. It resets after a successful load or once the
     * limit is hit. With a limit of 3, errors one to three reload (0→1→2→3), and the fourth error
     * ends the session.
     */
    private int retryCount = 0;
    private final int maxRetryCount = 3;
    private MiniGameFinishDialog finishDialog;
    private MiniGameConsoleFinishDialog consoleFinishDialog;
    /**
     * Makes sure only the first onLoadUrlFinish per load runs socket and matching setup. A game
     * switch and destroy reset it.
     */
    private boolean urlFinished = false;
    private View backView;
    private View exitView;
    /**
     * Makes sure revealGameWhenReady tears down the prepare view only once. Both dom-show and
     * start-ready callbacks call it.
     */
    private boolean gameShown = false;
    /**
     * Set when the opponent leaves and cleared on their return or on a game switch. It is passed
     * into the regular finish dialog.
     */
    private boolean opponentLeft = false;
    private DialogHost hintDialog;
    /**
     * Read by the resource loader callback's isDestroyed, so a download finishing after teardown
     * can be recognised.
     */
    private boolean destroyed = false;
    /**
     * Last game-over payload from onMiniGameOverServer. The non-console branch of
     * onMiniGameOverServerReady parses this, not its own argument. While it is still empty, that
     * parse throws and is caught, so no dialog appears.
     */
    private String overJson = "";
    /**
     * Nanosecond stamps. Console start-ready sets the start and console over-ready sets the end;
     * the difference becomes a cost in milliseconds.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Keeps the back button hide-and-delay logic in showMatched to once per game start. startGame
     * and destroy reset it.
     */
    private boolean matchTipShown = false;
    private RxPermissions permissions;

    /**
     * Filter for VersionedKey events; only the "mini_game" key is treated as a disconnect for this
     * screen.
     */
    private static boolean isMiniGameEvent(PageTypes.VersionedKey event) {
        return TextUtils.equals(event.getKey(), "mini_game");
    }

    private void handleDisconnect() {
        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.you_have_been_disconnected));
        destroy();
    }

    /**
     * Posted through runOnUiThreadSafely, so the event is dropped if the session is already torn
     * down.
     */
    private void onDisconnectEvent(PageTypes.VersionedKey event) {
        runOnUiThreadSafely(() -> {
            handleDisconnect();
        });
    }

    /**
     * Builds the local user's details from the global user state and opens a conversation with the
     * opponent taken from gameContext. It then destroys this session.
     */
    private void startChat() {
        UserData selfData = UserData.createUserData(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getUserName(), GlobalUserState.getGlobalState().getUserSex(), GlobalUserState.getGlobalState().getUserIcon());
        EnterRoomResult.EnterRoomUserItem item = gameContext.getOpponent();
        GlobalConversationHelper.launchConversationWithTitle(MiniGameActivity.this,
                "",
                item.id, item.name, item.sex, item.avatar
                , selfData.userId, selfData.userName, selfData.userSex, selfData.userImageUrl);
        destroy();
    }

    private void onChatEvent(ChatEvent event) {
        runOnUiThreadSafely(() -> {
            startChat();
        });
    }

    private void handleLeave() {
        destroy();
    }

    private void onLeaveEvent(LeaveEvent event) {
        runOnUiThreadSafely(() -> {
            handleLeave();
        });
    }

    /**
     * Filter for NamedCount events so only "mini_game" server connection changes reach the game
     * page.
     */
    private static boolean isMiniGameServerEvent(PageTypes.NamedCount event) {
        return TextUtils.equals(event.getName(), "mini_game");
    }

    /**
     * Relays server connection state to the game's JavaScript. A count of 1 sends
     * server_disconnect, 2 sends server_connect, and any other count is ignored. The null check
     * covers calls after destroy has cleared gameView.
     */
    private void postServerConnectState(PageTypes.NamedCount event) {
        switch (event.getCount()) {
            case 1: {
                if (gameView != null) {
                    gameView.postJSDirectlyCommend("server_disconnect", "{}");
                }
            }
            break;
            case 2: {
                if (gameView != null) {
                    gameView.postJSDirectlyCommend("server_connect", "{}");
                }
            }
            break;
        }
    }

    private void onServerConnectEvent(PageTypes.NamedCount event) {
        runOnUiThreadSafely(() -> {
            postServerConnectState(event);
        });
    }

    private void finishActivity() {
        this.finish();
    }

    /**
     * Uses the activity's own runOnUiThread rather than runOnUiThreadSafely. destroy clears
     * gameContext before this runs from the room exit callback, so a post through the context
     * would be dropped and the activity would never finish.
     */
    private void finishOnUiThread() {
        runOnUiThread(() -> {
            finishActivity();
        });
    }

    /**
     * Confirming dismisses the dialog and ends the session; cancelling only dismisses it.
     */
    private void onLeaveConfirmed(View v) {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        destroy();
    }

    private void onLeaveCancelled(View v) {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
    }

    /**
     * Builds the leave confirmation from the exit button. The dialog is kept in hintDialog so the
     * confirm and cancel handlers can dismiss it.
     */
    private void showLeaveDialog(View view) {
        hintDialog = WereWolfServicesHelper.createWereWolfConfirmDialog(this, MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.leave_notdead_not_in_game), MessageUtils.getString(R.string.confirm),
                (v) -> {
                    onLeaveConfirmed(v);
                },
                MessageUtils.getString(R.string.str_cancel),
                (v) -> {
                    onLeaveCancelled(v);
                });
        if (hintDialog != null) {
            hintDialog.showDialog(0);
        }

    }

    private void onBackClicked(View view) {
        destroy();
    }

    /**
     * Passes the launch through TransportHelper keyed by TAG instead of as an intent extra;
     * onCreate fetches it with the same key.
     */
    public static void start(Context context, MiniGameLaunch mini_game_data) {
        Intent intent = new Intent(context, MiniGameActivity.class);
        TransportHelper.putTransportable(TAG, mini_game_data);
        safeStartActivity(context, intent);
    }

    private void showBackButton() {
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by first start and game switch. It puts the prepare view into the loading-resource
     * state, starts the counter and tips, and re-arms the matched tip. It then picks a source:
     * with no download URL, it loads the console URL or the regular game URL directly; otherwise
     * loadGameResource downloads a local copy first.
     */
    private void startGame() {
        prepareView.reSet();
        prepareView.show();
        showLoadingResource();
        startCounting();
        prepareView.startTips();
        matchTipShown = false;
        if (launch.isConsoleGame()) {
            if (TextUtils.isEmpty(launch.getGameDownloadUrl())) {
                gameView.load(launch.getGameConsoleUrl());
                LogUtils.debug(TAG, "load console use url");
            } else {
                loadGameResource();
                LogUtils.debug(TAG, "load console use local url");
            }
        } else {
            if (TextUtils.isEmpty(launch.getGameDownloadUrl())) {
                gameView.load(launch.getGameUrl());
                LogUtils.debug(TAG, "load use url");
            } else {
                LogUtils.debug(TAG, "load use local url");
                loadGameResource();
            }
        }
    }

    /**
     * Creates the socket engine at most once per context. With a room id the prepare view shows
     * loading; without one it shows the matching animation with the back button visible.
     */
    private void initSocket() {

        if (gameContext.isSocketExist()) {
            return;
        }
        if (!TextUtils.isEmpty(launch.getRoomId())) {
            showPrepareLoading();
        } else {
            showMatching();
        }
        gameContext.initSocketEngine();
    }


    /**
     * Downloads the game package for this type. Success loads index_single.html (console) or
     * index.html appended directly to the returned path, so that path must end with a separator.
     * Any error falls back to the online URL for the same mode. Both results go through
     * runOnUiThreadSafely and are dropped after destroy.
     */
    private void loadGameResource() {
        GameResourceLoader.instance.load(launch.getType(), launch.getGameDownloadUrl(), new GameResourceCallback() {
            @Override
            public boolean isDestroyed() {
                return destroyed;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String resourcePath) {
                runOnUiThreadSafely(() -> {
                    loadLocalUrl(resourcePath);
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThreadSafely(() -> {
                    loadOnlineUrl();
                });
            }

            private void loadOnlineUrl() {
                if (launch.isConsoleGame()) {
                    gameView.load(launch.getGameConsoleUrl());
                } else {
                    gameView.load(launch.getGameUrl());
                }
                LogUtils.debug(TAG, "load use url");
            }

            private void loadLocalUrl(String resourcePath) {
                if (launch.isConsoleGame()) {
                    gameView.load(resourcePath + "index_single.html");
                } else {
                    gameView.load(resourcePath + "index.html");
                }
            }
        });
    }

    /**
     * Subscribes to four event types bound to this activity. Leave and chat events are taken
     * unfiltered; connection count and disconnect events are filtered to the "mini_game" name or
     * key.
     */
    public void initListener() {
        RxToolKit.createFromObject(this, LeaveEvent.class)
                .onNext(this::onLeaveEvent)
                .subscribe();
        RxToolKit.createFromObject(this, PageTypes.NamedCount.class)
                .filter(MiniGameActivity::isMiniGameServerEvent)
                .onNext(this::onServerConnectEvent)
                .subscribe();
        RxToolKit.createFromObject(this, PageTypes.VersionedKey.class)
                .filter(MiniGameActivity::isMiniGameEvent)
                .onNext(this::onDisconnectEvent)
                .subscribe();
        RxToolKit.createFromObject(this, ChatEvent.class)
                .onNext(this::onChatEvent)
                .subscribe();
    }

    public void initWindow() {
        try {
            // Show over the keyguard and lay the content out behind a transparent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            // Status bar colour and these layout flags need API 21, so older devices only get the
            // keyguard and screen-on flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per loaded game. It releases the prepare view's animations and hides it, switches
     * to landscape if the launch asks for it, and shows the game view.
     */
    private void revealGameWhenReady() {
        if (gameShown == false) {
            prepareView.releaseBackGroundAnim();
            prepareView.releaseRandomAnim();
            prepareView.release();
            prepareView.gone();
            // Landscape is only requested here. onMiniGameSwitchLaunch puts the screen back to
            // portrait before the next game loads.
            if (launch.isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            gameView.show();
            gameShown = true;
        }
    }

    private void startCounting() {
        prepareView.startCounting();
    }

    private void showPrepareLoading() {
        prepareView.turnIntoLoading();
    }

    /**
     * Reports the loading-resource step through the context when it exists; it is null only after
     * destroy.
     */
    private void showLoadingResource() {
        if (gameContext != null) {
            gameContext.reportProcessLoadingResource();
        }
        prepareView.turnIntoLoadingResource();
    }

    /**
     * The first call per game start hides the back button and schedules it to reappear after 6000
     * ms through the context. Later calls only update the opponent icon.
     */
    private void showMatched(String icon) {
        LogUtils.debug(TAG, "turnIntoMatched");
        if (!matchTipShown) {
            matchTipShown = true;
            backView.setVisibility(View.INVISIBLE);
            if (gameContext != null) {
                gameContext.post(() -> {
                    showBackButton();
                }, 6 * 1000);
            }
        }
        prepareView.turnIntoMatched(icon);
    }

    /**
     * Makes the back button visible so the user can leave while waiting for an opponent.
     */
    private void showMatching() {
        backView.setVisibility(View.VISIBLE);
        prepareView.startRandomAnim();
        prepareView.turnIntoMatching();
    }

    /**
     * Marks the session destroyed first, so loader callbacks see it. It then releases and clears
     * the views and context, which turns later runOnUiThreadSafely posts into no-ops. Next it
     * dismisses any finish dialog and clears room state. Finishing waits for the voice room exit
     * callback, and any running resource download is cancelled.
     */
    @Override
    public void destroy() {
        matchTipShown = false;
        permissions = null;
        destroyed = true;
        if (prepareView != null) {
            prepareView.destroy();
            prepareView = null;
        }
        if (gameView != null) {
            gameView.destroy();
            gameView = null;
        }
        if (gameContext != null) {
            gameContext.destroy();
            gameContext = null;
        }
        try {
            if (finishDialog != null && finishDialog.isShowing()) {
                finishDialog.dismiss();
            }
            if (consoleFinishDialog != null && consoleFinishDialog.isShowing()) {
                consoleFinishDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RoomState.instance.clear();
        GmeEngineManager.getInstance(this).exitRoomWithCallback(() -> {
            finishOnUiThread();
        });
        urlFinished = false;
        GameResourceLoader.instance.cancel();
    }


    /**
     * Shows loading before the game action runs. Afterwards it hides loading and finishes this
     * activity, and toasts the error only when it is non-empty.
     */
    public void enterRoom(GameActionBean data) {
        new GameActionLauncher().launch(data, this, new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(@Nullable String error) {
                hideLoading();
                finish();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.enqueueIfNotEmpty(error);
                }
            }
        });
    }

    /**
     * After finishing, publishes this activity instance on RxToolKit so subscribers can react to
     * the mini game closing.
     */
    @Override
    public void finish() {
        super.finish();
        RxToolKit.publish(MiniGameActivity.this);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiniGameLaunch launch = (MiniGameLaunch) TransportHelper.getTransport(TAG);
        permissions = new RxPermissions(this);
        if (launch != null) {
            this.launch = launch;
        }
        // Here gameContext is still null, so destroy only clears room state, exits the voice room
        // and finishes from that callback.
        if (launch == null) {
            destroy();
            return;
        }
        View root = View.inflate(this, R.layout.layout_minigame_activity_amusement, null);
        this.backView = root.findViewById(R.id.id_mini_game_back);
        this.exitView = root.findViewById(R.id.id_mini_game_exit);
        exitView.setOnClickListener((v) -> showLeaveDialog(v));
        backView.setOnClickListener((v) -> onBackClicked(v));
        // The context is created before both views because each view is built from it.
        gameContext = new MiniGameContext(this, root, launch, this);
        // Each handler returns true except two: console over-ready with an unparsable result, and
        // a switch with a null launch, which return false.
        gameContext.registerProcess(new MiniGameCallbacks() {

            @Override
            public boolean onMiniGameKickOutServer() {
                // Kick-out and forced destroy both end the session through onResult, showing the
                // message as a toast.
                onResult(MessageUtils.getString(R.string.you_have_been_kick_out));
                return true;
            }

            @Override
            public boolean onMiniGameDomShow() {
                Log.i(TAG, "onMiniGameDomShow: ");
                revealGameWhenReady();
                return true;
            }

            // Parses game_mode from the payload; malformed JSON returns without revealing the
            // game. Console mode stamps the start time and closes a stale console result dialog.
            // Any other mode closes the regular finish dialog. Both paths then reveal the game.
            @Override
            public boolean onMiniGameStartServerReady(String info) {
                Log.i(TAG, "onMiniGameStartServerReady: ");
                String mode = null;
                try {
                    mode = new JSONObject(info).optString("game_mode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
                if (TextUtils.equals(mode, "console")) {
                    startTime = System.nanoTime();
                    if (consoleFinishDialog != null && consoleFinishDialog.isShowing()) {
                        consoleFinishDialog.dismiss();
                    }
                } else {
                    if (finishDialog != null && finishDialog.isShowing()) {
                        finishDialog.dismiss();
                    }
                }
                revealGameWhenReady();
                return true;
            }

            @Override
            public boolean onMiniGameEnterServer(EnterRoomResult result) {
                Log.i(TAG, "onMiniGameEnterServer: ");
                // Forwards the whole enter result to the page as JSON under the enter_init
                // command.
                gameView.postJSDirectlyCommend("enter_init", JsonUtils.getGson().toJson(result));
                return true;
            }

            @Override
            public boolean onMiniGameMatched() {
                Log.i(TAG, "onMiniGameMatched: ");
                // Falls back to an empty icon when the context has no opponent yet.
                EnterRoomResult.EnterRoomUserItem opponentUserItem = gameContext.getOpponent();
                if (opponentUserItem != null) {
                    showMatched(opponentUserItem.avatar);
                } else {
                    showMatched("");
                }
                return true;
            }

            @Override
            public boolean onMiniGameUserReturnServer() {
                opponentLeft = false;
                return true;
            }

            @Override
            public boolean onMiniGameUserLeaveServer() {
                Log.i(TAG, "onMiniGameUserLeaveServer: ");
                opponentLeft = true;
                // The opponent leaving ends the session with a toast; opponentLeft is set first.
                onResult(getString(R.string.room_has_leave));
                return true;
            }

            @Override
            public boolean onMiniGameOverServer(String mode, String info) {
                Log.i(TAG, "onMiniGameOverServer: ");
                // Passes the result to the page now and keeps the payload for the finish dialog
                // built on over-ready.
                gameView.postJSDirectlyCommend(mode, info);
                overJson = info;
                return true;
            }

            // Console mode builds a result dialog from this payload plus the elapsed time. Other
            // modes build the regular finish dialog from overJson. Any failure inside either
            // branch is caught, and then no dialog is shown.
            @Override
            public boolean onMiniGameOverServerReady(String info) {
                Log.i(TAG, "onMiniGameOverServerReady: ");
                String mode = null;
                try {
                    mode = new JSONObject(info).optString("game_mode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
                if (TextUtils.equals(mode, "console")) {
                    try {
                        endTime = System.nanoTime();
                        MiniGameOverForConsole result = JsonUtils.getGson().fromJson(info, MiniGameOverForConsole.class);
                        if (result == null) {
                            return false;
                        }
                        // Nanoseconds to milliseconds, e.g. 12,500,000,000 ns becomes 12,500 ms.
                        long cost = (endTime - startTime) / 1000000l;
                        Log.i(TAG, "onMiniGameOverServerReady: Time Cost " + cost);
                        if (consoleFinishDialog != null && consoleFinishDialog.isShowing()) {
                            consoleFinishDialog.dismiss();
                        }
                        consoleFinishDialog = new MiniGameConsoleFinishDialog(gameContext, result, cost);
                        consoleFinishDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // score_data is looked up by the current user id. If either level is
                        // missing, the call throws, that exception is caught, scoreData stays
                        // null, and the dialog is still shown.
                        JSONObject object = new JSONObject(overJson);
                        MiniGameOver finish = JsonUtils.getGson().fromJson(overJson, MiniGameOver.class);
                        MiniGameOver.ScoreData scoreData = null;
                        try {
                            scoreData = JsonUtils.getGson().fromJson(object.optJSONObject("score_data").optJSONObject(GlobalUserState.getGlobalState().getUserId()).toString(), MiniGameOver.ScoreData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finishDialog = new MiniGameFinishDialog(gameContext, finish, scoreData, opponentLeft);
                        finishDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public boolean onMiniGameNotifyServer(MiniGameNotify notify) {
                Logger2.d("miniGameNotify", "Thread[onMiniGameReplayServer------" + "MiniGame");
                // Notify and replay updates only go to an existing regular finish dialog; without
                // one they are dropped.
                if (finishDialog != null) {
                    finishDialog.updateNotify(notify);
                }
                return true;
            }

            @Override
            public boolean onMiniGameReplayServer(MiniGameReplay replay) {
                Logger2.d("miniGameNotify", "Thread[onMiniGameReplayServer------" + "MiniGame");
                if (finishDialog != null) {
                    finishDialog.updateState(replay);
                }
                return true;
            }

            // Resets per-game state for a new launch and restarts loading. The sequence: leave the
            // voice room when the opponent changes, blank the page, return to portrait, replace
            // the launch, and close the finish dialog. urlFinished and gameShown are cleared so
            // the next load and reveal run again.
            @Override
            public boolean onMiniGameSwitchLaunch(MiniGameLaunch launch) {
                Log.i(TAG, "onMiniGameSwitchLaunch: " + MiniGameActivity.this.launch);
                if (launch == null) {
                    return false;
                }
                opponentLeft = false;
                if (gameContext.isSwitchOpponent()) {
                    gameContext.getGmeEngine(MiniGameActivity.this).exitRoom();
                }
                gameView.loadBlank();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MiniGameActivity.this.launch = launch;
                if (finishDialog != null && finishDialog.isShowing()) {
                    finishDialog.dismiss();
                }
                urlFinished = false;
                gameShown = false;
                startGame();
                // With a known opponent the matched state and icon appear right away instead of
                // waiting for a new match.
                if (gameContext.getOpponent() != null) {
                    showMatched(gameContext.getOpponent().avatar);
                }
                return true;
            }

            @Override
            public boolean onMiniGameChangeRequired(String self_name, String self_avatar, String opponent_name, String opponent_avatar) {
                // Only a visible finish dialog is switched to the change-game view; otherwise the
                // request is ignored.
                if (finishDialog != null && finishDialog.isShowing()) {
                    finishDialog.turnIntoChangeGame(self_name, self_avatar, opponent_name, opponent_avatar);
                }
                return true;
            }

            // Only the first finish per load is handled. A mode string that fails to parse leaves
            // game_mode null, which takes the non-console path. For non-console games a switch in
            // progress shows matching (new opponent) or loading plus the known opponent icon, then
            // marks the switch done. Without a switch, the socket is started.
            @Override
            public boolean onLoadUrlFinish(String mode) {
                Log.i(TAG, "onLoadUrlFinish: ");
                if (!urlFinished) {
                    urlFinished = true;
                    String game_mode = null;
                    try {
                        game_mode = new JSONObject(mode).optString("game_mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.equals(game_mode, "console")) {
                        if (gameContext.isSwitchProcessGameSwitching()) {
                            if (gameContext.isSwitchOpponent()) {
                                showMatching();
                            } else {
                                showPrepareLoading();
                                showMatched(MiniGameActivity.this.launch.getOppoIcon());
                            }
                            gameContext.gameSwitchDone();
                        } else {
                            initSocket();
                        }
                    }
                    // A successful load clears the retry budget so later errors get three fresh
                    // reloads.
                    retryCount = 0;
                } else {
                    Log.i(TAG, "onLoadUrlFinish: url has been finished");
                }
                return true;
            }

            @Override
            public boolean onLoadUrlError(String error) {
                Log.i(TAG, "onLoadUrlError: ");
                // Errors are ignored once the process is matching, loading, matched, gaming or
                // over, so only errors before that stage cause reloads.
                if (gameContext.isCurProcessMatching()
                        || gameContext.isCurProcessLoading()
                        || gameContext.isCurProcessMatched()
                        || gameContext.isCurProcessGaming()
                        || gameContext.isCurProcessGameOver()) {
                    return true;
                }
                if (retryCount >= maxRetryCount) {
                    onResult(MessageUtils.getString(R.string.mini_game_resource_loading_error));
                    retryCount = 0;
                } else {
                    gameView.reload();
                    retryCount++;
                }
                return true;
            }

            @Override
            public boolean onMiniGameForceDestroy(String error) {
                onResult(error);
                return true;
            }
        });
        prepareView = new MiniGamePrepareView(gameContext, launch);
        gameView = new MiniGameView(gameContext, permissions);
        initWindow();
        setContentView(root);
        initListener();
        startGame();
        RoomState.instance.init();
        PermissionUtils.requestBluetoothConnect(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty so the system back key cannot leave the game; leaving goes through the back and
     * exit views or events.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void runOnUiThreadSafely(Runnable action) {
        runOnUiThreadSafely(action, 0);
    }

    /**
     * Posts through the game context with the given delay. When gameContext is null (after
     * destroy, or when onCreate bailed) the action is silently dropped.
     */
    @Override
    public void runOnUiThreadSafely(Runnable action, long delay) {
        if (gameContext != null) {
            gameContext.post(action, delay);
        }
    }

    /**
     * Toasts a non-empty message, then posts destroy. If the context is already gone, that post is
     * dropped and no second teardown runs.
     */
    @Override
    public void onResult(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
        runOnUiThreadSafely(() -> {
            destroy();
        });
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
