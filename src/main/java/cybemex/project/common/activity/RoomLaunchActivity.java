/*
 * Runs one room or mini-game launch per instance, driven by the intent's type extra, and reports
 * the outcome through a LaunchCallback. onCreate claims the static launched flag, builds the
 * callback and calls beginLaunch, which blocks other actions and hides the float window. When
 * onActivityWindowInitFinish fires, checkFloatWindowAndEnter either reopens the float-window room
 * or routes by intent type. Routing leads to a server lookup, then a socket connect or a
 * MiniGameActivity start. Every terminal callback (onCancel, onError, onComplete) finishes the
 * activity; destroy() then releases the launched flag and shows the float window again.
 */
package cybemex.project.common.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.R;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.dialog.VoiceTurnRoomDialog;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.view.RNActivityManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;

import app.room2.ChatManager;
import app.room2.ChatService;
import app.database.MiniGameLaunchRecordHelper;
import app.room.event.RoomEvents;
import org.greenrobot.eventbus.EventBus;
import app.event.Lifecycle2;
import app.room.socket.AckCallback;
import app.support2.RoomState;
import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;
import app.util4.JsonUtils;
import app.util4.NetworkUtil;

import cybemex.project.MainApplication;
import cybemex.project.common.dialog.EnterLoadingDialog;
import cybemex.project.common.dialog.SystemMessageDialog;
import com.cybemex.lib_tools.network.ApiFailedException;
import api.ApiManager;
import cybemex.project.common.system.SystemMessage;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.dialog.RoomPasswordDialog;
import cybemex.project.voice.minigame.MiniGameActivity;

/**
 * 房间唤起
 * 针对不同的情况，提供不同的回调接口
 */

public class RoomLaunchActivity extends SafeActivity {

    /**
     * Created in onCreate only, so it stays null in an instance that finishes early as a
     * duplicate; the show and hide helpers check for that.
     */
    private EnterLoadingDialog loadingDialog;
    /**
     * Created only when the server says a password is needed and the payload has none; until then
     * it is null.
     */
    private RoomPasswordDialog passwordDialog;

    public static final String TAG = "LaunchActivity";

    /**
     * Set once, by destroy() or by a duplicate onCreate. Once it is true, dialogs are neither
     * shown nor dismissed, error toasts are skipped and onActivityWindowInitFinish does nothing.
     */
    private boolean destroyed = false;

    /**
     * Built in onCreate and set to null in finish(), so results that arrive after finishing are
     * dropped; every call site checks for null first.
     */
    private LaunchCallback callback = null;

    /**
     * Steps of one launch. In the implementation built in onCreate, onCancel, onError and
     * onComplete are terminal: each one finishes the activity and clears the action block.
     */
    public interface LaunchCallback {
        void onPrepare();

        void onConnecting();

        void onStart();

        void onTypeChanged(String oldType, String newType);

        void onCancel();

        void onError(String error);

        void onComplete();
    }


    /**
     * Refuses while another launch holds the static flag. The in-room check applies only when
     * showTips is true, so callers passing false can reach enterRoomFromChat, which then offers to
     * switch rooms.
     */
    public static boolean canEnterRoom(boolean showTips) {
        if (isLaunched()) {
            return false;
        }
        if (showTips && RoomState.INSTANCE.isInRoom()) {
            ToastUtils.show(MessageUtils.getString(R.string.mini_game_enter_error));
            return false;
        }
        return true;
    }

    /**
     * Same gate as canEnterRoom, but the state checked is RoomState.canStartMiniGame.
     */
    public static boolean canEnterMiniGame(boolean showTips) {
        if (isLaunched()) {
            return false;
        }

        if (showTips && !RoomState.INSTANCE.canStartMiniGame()) {
            ToastUtils.show(MessageUtils.getString(R.string.mini_game_enter_error));
            return false;
        }
        return true;

    }

    /**
     * Passes an empty room id, which fetchMiniGameAndLaunch sends to the server as is.
     */
    public static void startAmusementActivity(Context context, String gameType) {
        startAmusementActivity(context, "", gameType);
    }

    /**
     * No "type" extra is set here, so enterAmusementActivity takes the server-fetch path rather
     * than the console path.
     */
    public static void startAmusementActivity(Context context, String roomId, String gameType) {
        if (canEnterMiniGame(true) == false) {
            return;
        }
        Intent intent = new Intent(context, RoomLaunchActivity.class);
        IntentExtras.setIntentType(intent, "TYPE_EVENT_AMUSEMENT_ACTIVITY");
        IntentExtras.setRoomId(intent, roomId);
        IntentExtras.setGameType(intent, gameType);
        context.startActivity(intent);
    }

    /**
     * The non-empty "console" type is what makes enterAmusementActivity choose launchConsoleGame;
     * no room id is stored.
     */
    public static void startConsoleActivity(Context context, String gameType) {
        if (canEnterMiniGame(true) == false) {
            return;
        }
        Intent intent = new Intent(context, RoomLaunchActivity.class);
        IntentExtras.setIntentType(intent, "TYPE_EVENT_AMUSEMENT_ACTIVITY");
        IntentExtras.setGameType(intent, gameType);
        IntentExtras.setType(intent, "console");
        context.startActivity(intent);
    }


    /**
     * Passes showTips false, so being in a room does not block the start; the in-room case is
     * handled later by the turn dialogs.
     */
    public static void startRoomWithPayload(Context context, String fromEvent, EnterRoomPayload payload) {
        if (canEnterRoom(false) == false) return;
        Intent intent = new Intent(context, RoomLaunchActivity.class);
        IntentExtras.setIntentType(intent, fromEvent);
        IntentExtras.setEnterRoomPayload(intent, payload);
        context.startActivity(intent);
    }

    public static void startRoom(Context context, String fromEvent, String gameType, String roomId) {
        startRoomWithSimplePayload(context, fromEvent, gameType, roomId, "");
    }

    /**
     * startRoom passes an empty password, so if the server reports that a password is needed, the
     * password dialog is shown.
     */
    public static void startRoomWithSimplePayload(Context context, String fromEvent, String gameType, String roomId, String password) {
        if (canEnterRoom(true) == false) return;

        EnterRoomPayload payload = EnterRoomPayload.CreateSimplePayload(roomId, gameType, password);
        Intent intent = new Intent(context, RoomLaunchActivity.class);
        IntentExtras.setIntentType(intent, fromEvent);
        IntentExtras.setEnterRoomPayload(intent, payload);
        context.startActivity(intent);
    }

    public static boolean isLaunched() {
        return launched;
    }

    /**
     * Shared by every instance. It is set true in onCreate or onNewIntent and set back to false
     * only by destroy(), and it makes later starts and duplicate creations back off.
     */
    private static boolean launched = false;

    /**
     * 显示加载
     */
    public void showLoading() {
        // Shows only when the dialog exists, is not already up and the activity is not destroyed.
        if (loadingDialog != null && !loadingDialog.isShowing() && (destroyed == false)) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // The destroyed check means this must run before destroy() sets the flag; destroy() calls
        // it first for that reason.
        if (loadingDialog != null && loadingDialog.isShowing() && (destroyed == false)) {
            loadingDialog.dismiss();
        }
    }

    private void showPasswordDialog() {
        if (passwordDialog != null && !passwordDialog.isShowing() && (destroyed == false)) {
            passwordDialog.show();
        }
    }

    private void hidePasswordDialog() {
        if (passwordDialog != null && passwordDialog.isShowing() && (destroyed == false)) {
            passwordDialog.dismiss();
        }
    }

    private void showFullMemberToast() {
        Toast.makeText(RoomLaunchActivity.this, "show------------>mWhisperFullMemberDialog", Toast.LENGTH_SHORT).show();
        return;
    }

    private void dismissFullMemberToast() {
        Toast.makeText(RoomLaunchActivity.this, "dismiss----------------->mWhisperFullMemberDialog", Toast.LENGTH_SHORT).show();
        return;
    }

    @Override
    public void onActivityWindowInitFinish() {
        // The window is up: unless this instance has already finished, the launch goes on
        // (float-window check, then routing by intent type).
        if (destroyed) {
            return;
        }
        resumeLaunch();
    }

    /**
     * 判断浮窗，是否登入房间
     * 1.如果浮窗没有打开，则直接进入房间
     * 2.检查进入房间的ID 和 当前的正在打开的房间ID 是否一致，如果家一致则直接进入浮窗的房间
     * 3.不一致：则有浮窗管理进行处理（弹出对应的框和业务实现）
     */
    private void checkFloatWindowAndEnter() {
        // Amusement intents that arrive while a mini game is running skip the float-window
        // comparison; enterAmusementActivity then decides using canStartMiniGame.
        if (TextUtils.equals(IntentExtras.getIntentType(getIntent()), "TYPE_EVENT_AMUSEMENT_ACTIVITY")) {
            if (RoomState.INSTANCE.isInMiniGame()) {
                routeByIntentType();
                return;
            }
        }
        if (FloatWindowCommander.IsFloatWindowOpen()) {
            EnterRoomPayload payload = null;
            try {
                // If the payload is null, reading its roomId at the second comparison throws, and
                // the outer catch cancels the launch.
                payload = IntentExtras.getEnterRoomPayload(getIntent());
                //当payload中的roomId和chatService内部的roomId一样时直接显示窗口；否则显示弹框是否要进入房间
                ChatService chatService = null;
                // A failure while reading the chat service is only logged, and the check falls
                // through to the LantaRenConfig room id.
                try{
                    chatService = ChatManager.Companion.getChatService();
                    // The requested room is the one the chat service already holds, so the
                    // float-window room is reopened instead of starting a new entry.
                    if (chatService != null && TextUtils.equals(payload.roomId, chatService.getRoomId())) {
                        FloatWindowCommander.ReEnterRoom();
                        if (callback != null) {
                            callback.onComplete();
                        }
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // An empty LantaRenConfig room id never matches, so with no room recorded the turn
                // dialog is shown.
                if (!TextUtils.isEmpty(LantaRenConfig.getRoomId()) && TextUtils.equals(payload.roomId, LantaRenConfig.getRoomId())) {
                    FloatWindowCommander.ReEnterRoom();
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    // A different room was asked for. The result listener resumes routing and the
                    // dismiss callback reports onCancel.
                    VoiceTurnRoomDialog turnDialog = new VoiceTurnRoomDialog(this);
                    turnDialog.setOnResultListener((isYesOption) -> {
                        continueAfterTurnDialog(turnDialog, isYesOption);
                    });
                    turnDialog.setOnDismissCallback(() -> {
                        onTurnRoomCancelled();
                    });
                    turnDialog.show();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        } else {
            // With no float window open, its service is stopped before the launch is routed.
            FloatWindowCommander.StopService(this, null);
            routeByIntentType();
        }
    }

    /**
     * Routing runs first and the asking dialog is dismissed afterwards.
     */
    private void continueAfterTurnDialog(VoiceTurnRoomDialog dialog, boolean isYesOption) {
        routeByIntentType();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onTurnRoomCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Does not connect from here. When the target differs from the LantaRenConfig room (or none is
     * set), it stores the payload with TransportHelper under its room id and posts a
     * GameActionEvent built from the payload. It completes in either case.
     */
    private void enterRoomAfterVoiceTurn(VoiceTurnRoomDialog dialog, EnterRoomPayload payload, boolean isYesOption) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (TextUtils.isEmpty(LantaRenConfig.getRoomId()) || !TextUtils.equals(payload.roomId, LantaRenConfig.getRoomId())) {
            //当前没有房间或房间和当前的ID不相等
            TransportHelper.putTransportable(payload.roomId, payload);
            GameActionBean gameActionBean = new GameActionBean();
            gameActionBean.setLevel(payload.gameType);
            gameActionBean.setChildType(payload.child_type);
            gameActionBean.setToken(payload.token);
            gameActionBean.setTitle(payload.userName);
            gameActionBean.setRoomId(payload.roomId);
            gameActionBean.setUserId(payload.userId);
            gameActionBean.setCountry_code(payload.from);
            EventBus.getDefault().post(new RoomEvents.GameActionEvent(gameActionBean));
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Dismiss handler of the turn dialog built for the LantaRen case; it cancels the launch.
     */
    private void cancelSameTypeTurn() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Same as enterRoomAfterVoiceTurn, but compares against the room id captured when the dialog
     * was built and posts a Lifecycle2.GameActionHolder. For example, with currentRoomId "" the
     * event is always posted.
     */
    private void enterRoomAfterSameTypeTurn(VoiceTurnRoomDialog dialog, String currentRoomId, EnterRoomPayload payload, boolean isYesOption) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (TextUtils.isEmpty(currentRoomId) || !TextUtils.equals(payload.roomId, currentRoomId)) {
            //当前没有房间或房间和当前的ID不相等
            TransportHelper.putTransportable(payload.roomId, payload);
            GameActionBean gameActionBean = new GameActionBean();
            gameActionBean.setLevel(payload.gameType);
            gameActionBean.setChildType(payload.child_type);
            gameActionBean.setToken(payload.token);
            gameActionBean.setTitle(payload.userName);
            gameActionBean.setRoomId(payload.roomId);
            gameActionBean.setUserId(payload.userId);
            gameActionBean.setCountry_code(payload.from);
            EventBus.getDefault().post(new Lifecycle2.GameActionHolder(gameActionBean));
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Dismiss handler of the turn dialog built for the chat-room case; it cancels the launch.
     */
    private void cancelVoiceTurn() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Used as the close action of the system message dialog, so closing that dialog ends the
     * launch.
     */
    private void cancelLaunchFromTurnDialog() {
        if (callback != null) {
            callback.onCancel();
        }
    }


    /**
     * 继续启动，浮窗
     */
    public void resumeLaunch() {
        // Re-runs the whole float-window check, so calling it twice can show a second turn dialog.
        checkFloatWindowAndEnter();
    }

    /**
     * 通过启动的类型，去启动页面
     */
    private void routeByIntentType() {
        // Two types share enterRoomFromChat. An unknown or missing type cancels, which finishes
        // the activity.
        String intentType = IntentExtras.getIntentType(getIntent());
        //根据不同的类型，进行不用的处理
        if (TextUtils.equals(intentType, "TYPE_ENTER_ROOM_FROM_RN")) {
            enterRoomFromChat();
        } else if (TextUtils.equals(intentType, "TYPE_EVENT_ROOM_FROM_CHAT")) {
            enterRoomFromChat();
        } else if (TextUtils.equals(intentType, "TYPE_NOTIFACTION_FROM_SYTAREX")) {
            enterFromInterview();
        } else if (TextUtils.equals(intentType, "TYPE_EVENT_AMUSEMENT_ACTIVITY")) {
            enterAmusementActivity();
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * 启动 RN页面
     */
    private void launchRnActivity() {
        try {
            // Reuses this activity's own intent with all its extras, pointed at the class of the
            // activity RNActivityManager returns.
            getIntent().setComponent(new ComponentName(this, RNActivityManager.INSTANCE.GetRNActivity().getClass()));
            getIntent().addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Completes even when the start threw, so this activity always finishes after handing off.
        if (callback!=null){
            callback.onComplete();
        }
    }

    /**
     * 处理Destroy
     */
    @Override
    public void destroy() {
        // Idempotent, because both finish() and onDestroy() call it. hideLoading runs before
        // destroyed is set, since it skips once destroyed is true. Showing the float window undoes
        // beginLaunch's hide.
        if (!destroyed) {
            hideLoading();
            FloatWindowCommander.ShowFloatWindow();
            destroyed = true;
            launched = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance created while a launch is running finishes here without touching the
        // running launch's state. It never creates the callback or the loading dialog.
        if (launched) {
            // With destroyed already true, destroy() becomes a no-op for this instance, so the
            // running launch keeps the launched flag and the float window stays hidden.
            destroyed = true;
            finish();
            return;
        }
        // The flag is claimed before any other setup, so a creation racing in behind this one
        // takes the duplicate branch.
        launched = true;
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        loadingDialog = new EnterLoadingDialog(this);
        // Captured before the launch changes it; onCancel and onError put it back, undoing any
        // onTypeChanged.
        String gameType = GlobalUserState.getGlobalState().getCurGameType();
        callback = new LaunchCallback() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onStart() {
                // Cleared again by every terminal callback.
                GlobalUserState.getGlobalState().setActionBlock(true);
            }

            @Override
            public void onTypeChanged(String oldType, String newType) {
                // The "old type" logged is the type captured in onCreate, not the oldType
                // argument.
                LogUtils.info(TAG, "old type is " + gameType);
                LogUtils.info(TAG, "new type is " + newType);
                GlobalUserState.getGlobalState().setCurGameType(newType);
            }

            @Override
            public void onCancel() {
                // finish() runs destroy() and drops the callback; the global state is restored
                // after that.
                hideLoading();
                finish();
                GlobalUserState.getGlobalState().setGaming(false);
                GlobalUserState.getGlobalState().setCurGameType(gameType);
                GlobalUserState.getGlobalState().setActionBlock(false);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // The error text is toasted by finishWithMessage before finishing.
                finishWithError(error);
                GlobalUserState.getGlobalState().setGaming(false);
                GlobalUserState.getGlobalState().setCurGameType(gameType);
                GlobalUserState.getGlobalState().setActionBlock(false);
            }

            @Override
            public void onComplete() {
                hideLoading();
                finish();
                // Unlike cancel and error, the gaming flag and current game type are left as they
                // are, so a type set by onTypeChanged persists.
                GlobalUserState.getGlobalState().setActionBlock(false);
            }
        };
        // This only marks the start; routing waits for onActivityWindowInitFinish.
        beginLaunch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a normal finish() this call does nothing, because destroyed is already true.
        destroy();
    }

    /**
     * Sets the action block through onStart and hides the float window until destroy() shows it
     * again.
     */
    private void beginLaunch() {
        if (callback != null) {
            callback.onStart();
        }
        FloatWindowCommander.HideFloatWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While a launch holds the flag the new intent is ignored. Without setIntent, getIntent()
        // keeps returning the intent the activity was created with.
        if (launched) {
            return;
        }
        launched = true;
        beginLaunch();
    }

    @Override
    public void finish() {
        // destroy() runs here rather than waiting for onDestroy, so the static flag is freed as
        // soon as the launch ends.
        super.finish();
        destroy();
        // Clearing the callback makes later async results (socket or API) do nothing.
        if (callback != null) {
            callback = null;
        }
    }

    private void finishWithError(String error) {
        finishWithMessage(error, true);
    }

    private void finishWithMessage(String message, boolean needAlert) {
        // The toast has to come before finish(), because finish() runs destroy() and sets
        // destroyed, after which the toast would be skipped.
        if (needAlert && !destroyed) {
            ToastUtils.show(message);
        }
        finish();
    }


    /**
     * 显示系统消息
     *
     * @param systemMessage
     */
    private void showSystemMessage(SystemMessage systemMessage) {
        // The launch stays open while this dialog is up and ends when its close action cancels.
        SystemMessageDialog dialog = new SystemMessageDialog(this, () -> {
            cancelLaunchFromTurnDialog();
        });
        dialog.setTitle(systemMessage.getTitle());
        dialog.setContent(systemMessage.getContent());
        dialog.show();
    }

    //========================RoomLaunchActivity API==========================

    /**
     * 进入之前进行一次Room Get
     */
    private void fetchRoomAndEnter(EnterRoomPayload payload) {
        // The server lookup is skipped only when socketUrl, child_type and roomId are all set and
        // gameType equals "anonymous". For example, "anonymous" with all three set enters
        // directly, while the same payload with any other type, or with an empty socketUrl, is
        // fetched first.
        if (callback != null) {
            callback.onPrepare();
        }
        if (TextUtils.isEmpty(payload.socketUrl) || TextUtils.isEmpty(payload.child_type) || TextUtils.isEmpty(payload.roomId) ||
                !TextUtils.equals(payload.gameType, "anonymous")) {
            ApiManager.fetchServerGet(payload.roomCostType, payload.gameType, payload.child_type, payload.roomId, GlobalUserState.getGlobalState().getUserId(), payload.active_count,
                    GlobalUserState.getGlobalState().getUserLocation(), null, (server, ex) -> {
                        // The result may arrive off the UI thread; postRoomResponse moves it onto
                        // it.
                        postRoomResponse(payload, server, ex);
                    });
        } else {
            enterRoom(payload);
        }
    }

    private void postRoomResponse(EnterRoomPayload payload, ServerGet serverGet, Exception e) {
        runOnUiThreadSafely(() -> {
            if (e == null) {
                try {
                    // The server's type, address and et replace the payload's values; the room id
                    // is replaced only when the server returns a non-empty one.
                    payload.gameType = serverGet.type;
                    payload.socketUrl = serverGet.server;
                    payload.socketEt = serverGet.et;
                    if (!TextUtils.isEmpty(serverGet.room_id)) {
                        payload.roomId = serverGet.room_id;//更新房间ID
                    }
                    if (callback != null) {
                        // The server's room_id goes in as the old type and its type as the new
                        // one; the callback stores the new type as the current game type.
                        callback.onTypeChanged(serverGet.room_id, serverGet.type);
                    }
                    // There are three outcomes. If a password is needed and one is present, entry
                    // proceeds. If one is needed and missing, loading is hidden and the password
                    // dialog is shown. If none is needed, entry proceeds.
                    if (serverGet.password_needed && !TextUtils.isEmpty(payload.password)) {
                        enterRoom(payload);
                    } else if (serverGet.password_needed && TextUtils.isEmpty(payload.password)) {
                        // The title shows display_room_id. Confirming calls enterRoomWithPassword;
                        // cancelling ends the launch.
                        passwordDialog = new RoomPasswordDialog(MessageUtils.getString(R.string.string_common_room_id, serverGet.display_room_id), this, "",
                                (password) -> {
                                    enterRoomWithPassword(payload, password);
                                }, (password) -> {
                            cancelPasswordInput(password);
                        });
                        hideLoading();
                        showPasswordDialog();
                    } else {
                        enterRoom(payload);
                    }
                } catch (Exception ex) {
                    // Any exception while applying the response, such as a null serverGet, cancels
                    // instead of erroring.
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            } else {
                hideLoading();
                if (e instanceof ApiFailedException) {
                    ApiFailedException failedException = (ApiFailedException) e;
                    // Code 1009 shows a system message and leaves the launch open until that
                    // dialog closes. Any other API code reports onError with the exception's
                    // message.
                    if (failedException.getCode() == 1009) {
                        showSystemMessage(new SystemMessage(MessageUtils.getString(R.string.system_hint_dialog_title_noplay), e.getMessage()));
                    } else if (failedException.getCode() == 1200) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        // Failures that are not API failures are all reported as network
                        // unavailable.
                        callback.onError(MessageUtils.getString(R.string.network_is_unavailable));
                    }
                }
            }
        });
    }

    /**
     * 进入房间使用密码
     *
     * @param payload
     * @param password
     */
    private void enterRoomWithPassword(EnterRoomPayload payload, String password) {
        // Loading was hidden before the dialog was shown, so it is shown again here. The entered
        // password is not checked locally; the connect decides.
        hidePasswordDialog();
        payload.password = password;
        showLoading();
        enterRoom(payload);
    }

    /**
     * 取消密码
     *
     * @param password
     */
    private void cancelPasswordInput(String password) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 进入房间
     *
     * @param payload
     */
    private void enterRoom(EnterRoomPayload payload) {
        connectRoom(payload);
    }

    /**
     * Stops a second entry from starting while one is in progress. Only the socket callbacks clear
     * it; the mini-game paths end by finishing instead.
     */
    private boolean entering = false;


    private void enterRoomFromChat() {

        // A null payload leads to cancel in every branch below that needs it.
        EnterRoomPayload payload = IntentExtras.getEnterRoomPayload(getIntent());

        RoomState state = RoomState.INSTANCE;

        // Asking for the chat or voice room already joined completes at once.
        if ((state.isInChatRoom() || state.isInLantaRen()) && payload != null
                && TextUtils.equals(payload.roomId, LantaRenConfig.getRoomId())) {
            Toast.makeText(RoomLaunchActivity.this, "------------pk_enter_room_same", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onComplete();
            } else {
                finish();
            }
            return;
        }

        // Already in a room: a chat room and a LantaRen room each get a turn dialog with their own
        // handlers, and any other room state is an error.
        if (RoomState.INSTANCE.isInRoom()) {
            if (RoomState.INSTANCE.isInChatRoom()) {
                if (payload != null && !entering) {
                    VoiceTurnRoomDialog turnDialog = new VoiceTurnRoomDialog(this);
                    turnDialog.setOnResultListener((isYesOption) -> {
                        enterRoomAfterVoiceTurn(turnDialog, payload, isYesOption);
                    });
                    turnDialog.setOnDismissCallback(() -> {
                        cancelVoiceTurn();
                    });
                    turnDialog.show();
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            } else if (RoomState.INSTANCE.isInLantaRen()) {
                if (payload != null && !entering) {
                    VoiceTurnRoomDialog turnDialog = new VoiceTurnRoomDialog(this);
                    // The id is read now, so the later comparison uses the room current when the
                    // dialog appeared.
                    String currentRoomId = LantaRenConfig.getRoomId();
                    turnDialog.setOnResultListener((isYesOption) -> {
                        enterRoomAfterSameTypeTurn(turnDialog, currentRoomId, payload, isYesOption);
                    });
                    turnDialog.setOnDismissCallback(() -> {
                        cancelSameTypeTurn();
                    });
                    turnDialog.show();
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(MessageUtils.getString(R.string.mini_game_enter_error));
                }
            }
        } else {
            if (payload != null && !entering) {
                // Not in any room, so entry starts straight away: entering is set, loading is
                // shown and the room info is fetched.
                entering = true;
                showLoading();
                fetchRoomAndEnter(payload);
            } else {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    }

    private void connectRoom(EnterRoomPayload payload) {
        if (callback != null) {
            callback.onConnecting();
        }
        // Both results are moved to the UI thread and clear entering first.
        MainApplication.getApplicationInstance().getSocketEngine().connect(this, payload, new AckCallback() {

            @Override
            public void onSuccess(String s) {
                runOnUiThreadSafely(() -> {
                    entering = false;
                    if (callback != null) {
                        callback.onComplete();
                    }
                });
            }

            @Override
            public void onError(Throwable ex, String s) {
                runOnUiThreadSafely(() -> {
                    entering = false;
                    // An error with a message is reported through onError, which toasts it; an
                    // error without a message cancels silently.
                    if (s != null) {
                        if (callback != null) {
                            callback.onError(s);
                        }
                    } else {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
        });
    }

    private void enterAmusementActivity() {

        // Checked again here because the float-window path can route amusement intents without
        // going through canEnterMiniGame.
        if (!RoomState.INSTANCE.canStartMiniGame()) {
            if (callback != null) {
                callback.onError(MessageUtils.getString(R.string.mini_game_enter_error));
            }
            return;
        }

        if (!entering) {
            entering = true;
            showLoading();
            String roomId = IntentExtras.getRoomId(getIntent());
            String gameType = IntentExtras.getGameType(getIntent());
            // An empty type extra selects the server mini-game fetch, and a null room id becomes
            // "". Any non-empty type selects the console launch.
            if (TextUtils.isEmpty(IntentExtras.getType(getIntent()))) {
                if (TextUtils.isEmpty(roomId)) {
                    roomId = "";
                }
                fetchMiniGameAndLaunch(roomId, gameType);
            } else {
                launchConsoleGame(gameType);
            }
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * 控制台启动
     *
     * @param gameType
     */
    private void launchConsoleGame(String gameType) {
        // When offline, the last saved launch record is used without asking the server.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Console requests send no room id, an empty location and a count of 0.
            ApiManager.fetchServerGet(null, gameType, null, "", GlobalUserState.getGlobalState().getUserId(), 0, "", null,
                    (serverGet, e) -> {
                        postConsoleResponse(gameType, serverGet, e);
                    });
        } else {
            launchCachedMiniGame(gameType);
        }
    }

    private void postConsoleResponse(String gameType, ServerGet serverGet, Exception e) {
        runOnUiThreadSafely(() -> {
            if (e == null) {
                ServerGet.ServerGetMiniGame miniGame = serverGet.mini_game;
                if (miniGame != null) {
                    //save launch via user and gametype
                    try {
                        MiniGameLaunchRecordHelper helper;
                        helper = new MiniGameLaunchRecordHelper();
                        helper.saveLaunchJson(GlobalUserState.getGlobalState().getUserId(), gameType, JsonUtils.getGson().toJson(miniGame));
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // Console launches carry no server, room or password.
                    MiniGameActivity.start(RoomLaunchActivity.this, new MiniGameLaunch.Builder()
                            .type(serverGet.type)
                            .server("")
                            .roomId("")
                            .launchMode("console")
                            .gameName(miniGame.name_i18n.getName())
                            .gameIcon(miniGame.icon)
                            .gameUrl(miniGame.url)
                            .gameConsoleUrl(miniGame.single_url)
                            .gameDownloadUrl(miniGame.download)
                            .landscape(miniGame.landscape)
                            .extraData("")
                            .password("")
                            .user_images(new ArrayList<>())
                            .tips(miniGame.tips)
                            .build());
                } else {
                    if (callback != null) {
                        callback.onError(MessageUtils.getString(R.string.network_is_unavailable));
                    }
                    // The return skips the onComplete below.
                    return;
                }
                if (callback != null) {
                    callback.onComplete();
                }
            } else {
                if (e instanceof ApiFailedException) {
                    ApiFailedException ex = (ApiFailedException) e;
                    // Code 1009 shows the system message; every other failure falls back to the
                    // cached record.
                    if (ex.getCode() == 1009) {
                        showSystemMessage(new SystemMessage(MessageUtils.getString(R.string.system_hint_dialog_title_noplay), e.getMessage()));
                    } else {
                        launchCachedMiniGame(gameType);
                    }
                } else {
                    launchCachedMiniGame(gameType);
                }
            }
        });
    }

    private void postMiniGameResponse(ServerGet serverGet, Exception e) {
        runOnUiThreadSafely(() -> {
            handleMiniGameResponse(e, serverGet);
        });
    }

    private void handleMiniGameResponse(Exception e, ServerGet serverGet) {
        if (e == null) {
            try {
                ServerGet.ServerGetMiniGame miniGame = serverGet.mini_game;
                MiniGameLaunch.Builder build = new MiniGameLaunch.Builder();
                // Unlike the console path, this uses the server address, room id (or "" when
                // null), extraData, password and user_images from the response.
                build.type(serverGet.type).server(serverGet.server).roomId(serverGet.room_id != null ? serverGet.room_id : "").gameName(miniGame.name_i18n.getName()).gameIcon(miniGame.icon).gameUrl(miniGame.url).gameConsoleUrl(miniGame.single_url).gameDownloadUrl(miniGame.download).landscape(miniGame.landscape).extraData(serverGet.extraData).password(serverGet.password).user_images(serverGet.user_images).tips(miniGame.tips);
                MiniGameActivity.start(RoomLaunchActivity.this, build.build());
                if (callback != null) {
                    callback.onComplete();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        } else {
            if (e instanceof ApiFailedException) {
                ApiFailedException ex = (ApiFailedException) e;
                if (ex.getCode() == 1009) {
                    showSystemMessage(new SystemMessage(MessageUtils.getString(R.string.system_hint_dialog_title_noplay), e.getMessage()));
                } else {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(MessageUtils.getString(R.string.network_is_unavailable));
                }
            }
        }
    }

    private void enterFromInterview() {
        // Any room, not only a mini game, blocks this entry.
        if (RoomState.INSTANCE.isInRoom()) {
            if (callback != null) {
                callback.onError(MessageUtils.getString(R.string.mini_game_enter_error));
            }
            return;
        }
        // Without a token, the intent is handed to the RN activity instead of entering a room.
        if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken())) {
            launchRnActivity();
            return;
        }
        // The game type is empty, which is never "anonymous", so fetchRoomAndEnter always asks the
        // server first.
        EnterRoomPayload payload = EnterRoomPayload.CreateSimplePayload(IntentExtras.getRoomId(getIntent()), "", IntentExtras.getPassword(getIntent()));
        fetchRoomAndEnter(payload);
    }

    /**
     * 获取Mini Game 的数据并进入房间
     *
     * @param roomId
     * @param type
     */
    private void fetchMiniGameAndLaunch(String roomId, String type) {
        // The result goes through postMiniGameResponse to reach the UI thread.
        ApiManager.fetchServerGet(null, type, null, roomId, GlobalUserState.getGlobalState().getUserId(), 0, GlobalUserState.getGlobalState().getUserLocation(), null, (server, ex) -> {
            postMiniGameResponse(server, ex);
        });
    }

    private void launchCachedMiniGame(String gameType) {

        try {
            MiniGameLaunchRecordHelper helper = new MiniGameLaunchRecordHelper();
            // Reads the record saved by postConsoleResponse for this user and game type.
            String json = helper.getLaunchJson(GlobalUserState.getGlobalState().getUserId(), gameType);
            if (!TextUtils.isEmpty(json)) {
                // A malformed record or missing fields throw, and the catch below reports network
                // unavailable.
                ServerGet.ServerGetMiniGame miniGame = JsonUtils.getGson().fromJson(json, ServerGet.ServerGetMiniGame.class);
                MiniGameActivity.start(RoomLaunchActivity.this, new MiniGameLaunch.Builder()
                        .type(gameType)
                        .server("")
                        .roomId("")
                        .launchMode("console")
                        .gameName(miniGame.name_i18n.getName())
                        .gameIcon(miniGame.icon)
                        .gameUrl(miniGame.url)
                        .gameConsoleUrl(miniGame.single_url)
                        .gameDownloadUrl(miniGame.download)
                        .landscape(miniGame.landscape)
                        .extraData("")
                        .password("")
                        .user_images(new ArrayList<>())
                        .tips(miniGame.tips)
                        .build());
                if (callback != null) {
                    callback.onComplete();
                }
            } else {

                // No saved record for this user and type leads to the same network-unavailable
                // error.
                if (callback != null) {
                    callback.onError(MessageUtils.getString(R.string.network_is_unavailable));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(MessageUtils.getString(R.string.network_is_unavailable));
            }
        }
    }

    //========================RoomLaunchActivity API==========================


}
