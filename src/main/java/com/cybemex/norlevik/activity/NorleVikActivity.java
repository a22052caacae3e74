/*
 * Hosts one board-game room on top of a voice room. launch() stores the room result in
 * TransportHelper under TAG and puts the user's details and the game key in the intent. onCreate
 * reads them back and exits at once if either is missing. It then fills the shared
 * NorleVikDataSourceManager singleton and runs init(), which sets up the window, the optional GL
 * runtime, the views, the data and finally the listeners that start the game socket. Server
 * messages, EventBus events and RxToolKit streams can then open dialogs, send gifts or trigger
 * exitRoom. exitRoom tears everything down and finishes the activity on the UI thread only after
 * the audio room has been left.
 */
package com.cybemex.norlevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import logging.Logger2;

import runtime.GlSurfaceManager;

import com.garteria.transport.TransportHelper;
import com.garteria.view.WindowUtils;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.norlevik.R;
import com.cybemex.norlevik.bridge.NorleVikRunTimeBridgeImpl;
import com.cybemex.norlevik.dialog.FlightUserDialog;
import com.cybemex.norlevik.dialog.VoiceOnlineUsersDialogFragment2;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;
import com.cybemex.norlevik.manager.NorleVikGameSocketManager;
import com.cybemex.norlevik.manager.NorleVikServerMessageManager;
import com.cybemex.norlevik.manager.NorleVikViewManager;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.dialog.SytarexFriendDialog;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareMedia;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import app.card.CardEvents;
import app.chat.listener.ChatRepository;
import app.dialogs.ConfirmDialog;
import app.event.Lifecycle2;
import app.event.PageTypes;
import app.event.RefreshEvent;
import app.event.States;
import app.gifts.GiftEvents;
import gme.GmeEvents;
import app.room.event.RoomEvents;
import app.share3.ShareRequest;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import cybemex.project.voice.dialog.VoiceLeaveDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callbacks that can arrive off the main thread are passed through runOnUiThreadSafely before they
 * touch dialogs, views or finish().
 */
public class NorleVikActivity extends RoomSafeActivity {
    /**
     * Within this class the count is only ever set to zero, in onCreate.
     */
    public static int instanceCount = 0;

    public static final String TAG = "NorleVikActivity";

    /**
     * Created in initView once the content view exists, so it is null if onCreate exits early;
     * every use outside init checks for null.
     */
    public NorleVikViewManager viewManager;

    /**
     * Shared by the normal quit dialog and the disconnect dialog, so whichever was built last is
     * the one destroyView and finishRoomActivity dismiss.
     */
    public VoiceLeaveDialog leaveDialog;
    /**
     * Only built by buildPermissionDialogCaseNoPermission; destroyView dismisses and clears it
     * only while it is showing.
     */
    public ConfirmDialog permissionDialog;

    /**
     * Stays null when useRuntime is false. It can be released more than once: by exitRoom, by
     * finish and by onDestroy.
     */
    public GlSurfaceManager glSurfaceManager;

    /**
     * Starts true and is cleared by initRuntimeBridge when GLES is unsupported; initView reads it
     * afterwards, so that order inside init() matters.
     */
    public boolean useRuntime = true;

    /**
     * Filled in onCreate from the TransportHelper slot keyed by TAG; the room id, child type and
     * password read later all come from its room field.
     */
    public EnterRoomResult enterRoomResult;
    /**
     * Set only by markDisconnectedAndExit; showDisconnectOrExitDialog reads it to choose between
     * the disconnect dialog and a direct exit.
     */
    public boolean isDisconnected = false;
    /**
     * Token read from the intent in onCreate; the same value registers the server message manager
     * and later shuts down the game socket.
     */
    public String gameKey = "";

    /**
     * Registered in initServerMessageEvent and removed by unRegisterUIMessageHandler, which runs
     * from both unRegisterEvent and onDestroy. Each handler that leaves calls exitRoomOf on this
     * activity.
     */
    public final AbstractSocketMessageHandler socketMessageHandler = new AbstractSocketMessageHandler() {

        @Override
        public void handleChangeRoomOwner(VoiceMessageBean msg) {
            // leave when self has no seat
            int position = NorleVikDataSourceManager.getInstance().getSelfPosition();
            if (position < 0) {
                exitRoomOf(NorleVikActivity.this);
            }
        }

        @Override
        public void handleKickOut(VoiceMessageBean msg) {
            // The seat position comes from the message payload rather than from local data.
            int position = RoomSocketEngineHelper.getPositionFromJSON(msg.payload);
            // Leaves when the position is this user's own seat, and also for any negative
            // position.
            if (NorleVikDataSourceManager.getInstance().isSelfPosition(position) || position < 0) {
                // A kicked master leaves without the toast; anyone else sees it first.
                if (!NorleVikDataSourceManager.getInstance().selfIsMaster()) {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.you_have_been_kick_out));
                }
                exitRoomOf(NorleVikActivity.this);
            }
        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean msg) {
            // After a restore the current user must still be in the room data; a missing entry or
            // an empty id means this user is no longer in the room, so the activity exits.
            String curUid = GlobalUserState.getGlobalState().getUserId();
            EnterRoomResult.EnterRoomUserItem userItem = NorleVikDataSourceManager.getInstance().findUserById(curUid);
            if (null == userItem || TextUtils.isEmpty(userItem.id)) {
                exitRoomOf(NorleVikActivity.this);
            }
        }

        @Override
        public void destroy() {

        }
    };

    /**
     * The room result is not written into the intent but parked in TransportHelper under TAG, and
     * onCreate reads it back with the same key. The user fields are snapshots of GlobalUserState
     * taken at launch time. flightGameKey travels as the socket engine token and becomes gameKey.
     */
    public static void launch(Context context, String gameType, String password, EnterRoomResult enterRoomResult, String flightGameKey) {
        Intent intent = new Intent(context, NorleVikActivity.class);
        TransportHelper.putTransportable(TAG, enterRoomResult);
        IntentExtras.setSocketEngineToken(intent, flightGameKey);
        IntentExtras.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
        IntentExtras.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
        IntentExtras.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
        IntentExtras.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
        IntentExtras.setUserAvatar(intent, GlobalUserState.getGlobalState().getUserIcon());
        IntentExtras.setGameType(intent, gameType);
        IntentExtras.setPassword(intent, password);
        IntentExtras.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivitySafely(context, intent);
    }

    /**
     * Static entry point so the anonymous socket handler can trigger the same exit path as the
     * rest of the activity.
     */
    public static void exitRoomOf(NorleVikActivity activity) {
        activity.exitRoom();
    }

    public static void onCardSent(CardEvents.CardResultEvent event) {
        // Builds the localized card chat line from the receiver's name and the card name. It then
        // forwards sender and receiver positions, card type and count.
        EnterRoomResult.EnterRoomUserItem userItem = NorleVikDataSourceManager.getInstance().findUserById(event.getEvent().getReceiverId());
        // The quantity is sent as a string and the final "card" argument tags the message kind;
        // onGiftSent sends the same call tagged "gift". The receiver must be found in room data,
        // because its name and position are read directly.
        RoomSocketEngineHelper.sendGiftChatMessageByType(OnlineStatusFormatter.getFormattedString(R.string.str_send_gift_msg, userItem.name, EffectsManager.GetCardNameByType(event.getCard().getType())), NorleVikDataSourceManager.getInstance().getSelfPosition(), userItem.position, event.getCard().getType(), String.valueOf(event.getEvent().getQuantity()), "card");
    }

    /**
     * Same flow as onCardSent, except that the name comes from GetGiftNameByType and the message
     * is tagged "gift".
     */
    public static void onGiftSent(GiftEvents.FromGameEvent event) {
        //发送礼物消息
        EnterRoomResult.EnterRoomUserItem userItem = NorleVikDataSourceManager.getInstance().findUserById(event.getRequest().getReceiverId());
        RoomSocketEngineHelper.sendGiftChatMessageByType(OnlineStatusFormatter.getFormattedString(R.string.str_send_gift_msg, userItem.name, EffectsManager.GetGiftNameByType(event.getGift().getGiftType())), NorleVikDataSourceManager.getInstance().getSelfPosition(), userItem.position, event.getGift().getGiftType(), String.valueOf(event.getRequest().getQuantity()), "gift");
    }

    /**
     * The order is required: initRuntimeBridge decides useRuntime and creates glSurfaceManager
     * before initView reads them. initView creates viewManager before initData calls init on it.
     * Listeners come last because initListener starts the game socket, whose events assume the
     * views exist.
     */
    public final void init() {
        initWindow();
        initRuntimeBridge();
        initView();
        initData();
        initListener();
    }

    public final void initView() {
        Logger2.d(TAG, "useRuntime: " + useRuntime);
        View view = View.inflate(this, R.layout.layout_flight_chess_activity, null);
        // With the runtime on, the inflated layout fills the GL root layout and that root becomes
        // the content view; otherwise the layout is the content view itself.
        if (useRuntime) {
            FrameLayout glRootLayout = glSurfaceManager.getRootLayout();
            glRootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(glRootLayout);
        } else {
            setContentView(view);
        }
        // Works in both branches because the inflated layout is in the window hierarchy either
        // way.
        viewManager = new NorleVikViewManager(findViewById(R.id.activity_flight_room_root_view));
    }

    public final void initWindow() {
        // 透明状态栏
        try {
            // Lollipop and later get a layout under a transparent status bar; any exception is
            // only printed so window setup continues. The screen-on and keyguard flags below are
            // added on every API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        WindowUtils.setStatusBarTransparent(this);
    }

    /**
     * Open fragments are popped one per press; the leave dialog appears only once the back stack
     * is empty.
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            onBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate: ");

        // Reset on every create, whatever value a previous instance left.
        instanceCount = 0;

        // Registered before the early exits below, because exitRoom's unRegisterEvent unregisters
        // unconditionally.
        EventBus.getDefault().register(this);

        // A null transport leaves the field as it is; if it is still null the room cannot be shown
        // and the activity exits.
        EnterRoomResult temp = (EnterRoomResult) TransportHelper.getTransport(TAG);
        if (temp != null) {
            enterRoomResult = temp;
        }
        if (enterRoomResult == null) {
            exitRoom();
            return;
        }

        // An empty token also ends the activity, since the game socket is registered and shut down
        // with this key.
        gameKey = IntentExtras.getSocketEngineToken(getIntent());
        if (TextUtils.isEmpty(gameKey)) {
            exitRoom();
            return;
        }

        //初始化 房间数据
        NorleVikDataSourceManager.getInstance().init(enterRoomResult);
        // The data source is filled before init(), which later hands the runtime bridge to the
        // same singleton.
        NorleVikDataSourceManager.getInstance().initVoiceEngine(this);

        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(getIntent()));

        init();

        // Cleared again, together with the game type, by destroyResource.
        GlobalUserState.getGlobalState().setGaming(true);
        KeyboardHeightManager.INSTANCE.registerListener(this);

        // Binds the chat store to this room and user, re-applies its current state and refreshes
        // it; destroyResource clears it on exit.
        ChatRepository.INSTANCE.setRoomInfo(enterRoomResult.room.room_id, GlobalUserState.getGlobalState().getUserId(), enterRoomResult.room.password);
        ChatRepository.INSTANCE.setCurrentState(ChatRepository.INSTANCE.getCurrentState());
        ChatRepository.INSTANCE.refresh();

        // The last argument records whether the room has a non-empty password.
        AnalyticsTracker.INSTANCE.trackEnterAeroplaneChess(enterRoomResult.room.room_id, enterRoomResult.room.child_type, !TextUtils.isEmpty(enterRoomResult.room.password));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy: ");
        KeyboardHeightManager.INSTANCE.unRegisterListener(this);
        // Listeners and the GL surface are detached here too, for when exitRoom did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RxToolKit.release(this);
        unRegisterUIMessageHandler();
        if (null != glSurfaceManager) {
            glSurfaceManager.release();
        }
    }

    /**
     * A game action event ends the room with no confirmation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.GameActionEvent event) {
        runOnUiThreadSafely(this::exitRoom);
    }

    /**
     * A start-game event opens the leave confirmation rather than exiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.StartGameEvent event) {
        runOnUiThreadSafely(this::onBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.PauseEvent event) {
        runOnUiThreadSafely(this::showOnLineUsersDialog);
    }

    /**
     * A refresh event exits directly through onQuitRoomClicked, without the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.RefreshEvent event) {
        onQuitRoomClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GmeEvents.WeakSignalEvent event) {
        ToastUtils.enqueueResId(R.string.str_gme_weak_tips);
    }

    /**
     * Pausing also closes the microphone and ends speaking; onResume reopens neither, so the user
     * has to start speaking again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.info(TAG, "onPause: ");
        if (null != glSurfaceManager) {
            glSurfaceManager.pause();
        }
        MobclickAgent.onPause(this);
        NorleVikDataSourceManager.getInstance().closeMic();
        RoomSocketEngineHelper.endSpeak();
        // Lifecycle changes are also broadcast on RxToolKit as named events: "onPause", "onResume"
        // and "onStop".
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onPause"));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info(TAG, "onResume: ");
        if (null != glSurfaceManager) {
            glSurfaceManager.resume();
        }
        MobclickAgent.onResume(this);
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onResume"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop are forwarded to the data source singleton so it can follow
        // visibility.
        NorleVikDataSourceManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.info(TAG, "onStop: ");
        NorleVikDataSourceManager.getInstance().onStop();
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onStop"));
    }

    public final void onBack() {
        popQuitDialogNormal();
    }

    public final void onQuitRoomClicked() {
        exitRoom();
    }

    /**
     * Builds a fresh dialog on every call. Confirm runs exitRoom and cancel only dismisses; it is
     * not shown if the activity is already finishing.
     */
    public final void popQuitDialogNormal() {
        leaveDialog = null;
        leaveDialog = new VoiceLeaveDialog(this,
                OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint),
                OnlineStatusFormatter.getLocalizedString(R.string.leave_the_room),
                (v) -> onLeaveRoomConfirmed(v),
                (v) -> onLeaveRoomCancelled(v), false);
        leaveDialog.negative(true);
        if (!isFinishing()) {
            leaveDialog.show();
        }
    }

    private void onLeaveRoomConfirmed(View v) {
        // 退出房间
        exitRoom();
    }

    private void onLeaveRoomCancelled(View v) {
        // 关闭弹窗
        leaveDialog.dismiss();
    }

    /**
     * Copies the current online user list into a new bridge bean, so the dialog gets a snapshot
     * taken at this moment.
     */
    public final void showOnLineUsersDialog() {

        VoiceToOnlineBridgeBean voiceToOnlineBridgeBean = new VoiceToOnlineBridgeBean();
        voiceToOnlineBridgeBean.onLineUsers.addAll(NorleVikDataSourceManager.getInstance().getOnLineUsers());
        VoiceOnlineUsersDialogFragment2 dialogFragment = VoiceOnlineUsersDialogFragment2.Factory.newInstance(voiceToOnlineBridgeBean);
        dialogFragment.showSafe(getSupportFragmentManager(), "voice_on_line_users");
    }

    /**
     * true marks the audio socket as connected and false as disconnected; before initView there is
     * no view to update.
     */
    public final void changeNetWorkState(boolean changed) {
        if (viewManager != null) {
            viewManager.changeAudioSocketConnectedState(changed);
        }
    }

    public final void initServerMessageEvent() {
        NorleVikServerMessageManager.getInstance().registerUIHandler(socketMessageHandler);
    }

    /**
     * The subscription is tied to this activity as owner and feeds onNetworkStateEvent.
     */
    public final void initAudioSocketConnectedStateListener() {
        RxToolKit.createFromObject(this, States.StateHolder.class)
                .onReceive(this::onNetworkStateEvent).subscribe();
    }

    public final void initData() {
        viewManager.init();
    }

    /**
     * Stops all event sources first, then removes dialogs and views and hides the keyboard. This
     * way no late message can start a second exit while teardown runs.
     */
    public final void unRegisterEvent() {
        unRegisterRxBus();
        unRegisterUIMessageHandler();
        destroyView();
        hideKeyBoard();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes this activity to RxToolKit.publish; it is the same owner given to every
     * createFromObject subscription here.
     */
    public final void unRegisterRxBus() {
        RxToolKit.publish(this);
    }

    public final void unRegisterUIMessageHandler() {
        NorleVikServerMessageManager.getInstance().unRegisterUIHandler(socketMessageHandler);
    }

    /**
     * Sends "leave" to the native socket engine, reports the leave, resets the gaming flag and
     * game type, and posts RefreshEvent on both buses so other screens can update. It then
     * destroys the room data; chat is cleared only when a room result was loaded.
     */
    public final void destroyResource() {
        LogUtils.info(TAG, "Exec Destroy: ");
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        ReportEventUtils2.reportGameLeaveIsGaming();
        releaseMessage();
        GlobalUserState.getGlobalState().setGaming(false);
        GlobalUserState.getGlobalState().setCurGameType("");
        EventBus.getDefault().post(new RefreshEvent());
        RxToolKit.register(new RefreshEvent());
        ReportEventUtils2.reportGameLeave();
        NorleVikDataSourceManager.getInstance().destroy();
        if (enterRoomResult != null) {
            ChatRepository.INSTANCE.clear();
        }
    }

    /**
     * Dialogs are dismissed only while showing; the view manager is destroyed whenever it exists.
     */
    public final void destroyView() {
        if (null != leaveDialog && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }

        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (null != viewManager) {
            viewManager.destroy();
        }
    }

    /**
     * Uses the decor view's window token, so it works whichever view has focus; a failure is only
     * logged.
     */
    public final void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtils.error("hideKeyBoard:", "error:" + e.getMessage());
        }
    }

    //网络变化
    private void onNetworkStateEvent(States.StateHolder holder) {
        try {
            // State 1 marks the audio socket as connected and 0 as disconnected; any other value,
            // such as 2, changes nothing.
            switch (holder.getState()) {
                case 1:
                    changeNetWorkState(true);
                    break;
                case 0:
                    changeNetWorkState(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the audio room first; its completion callback then shows the disconnect dialog or
     * exits, on the UI thread.
     */
    public final void exitRoomCompletely() {
        NorleVikDataSourceManager.getInstance().exitAudioRoom(() -> showExitDialogOnUi());
    }

    private void showExitDialogOnUi() {
        runOnUiThreadSafely(this::showDisconnectOrExitDialog);
    }

    private void onDisconnectDialogConfirmed(View v) {
        exitRoom();
    }

    private void onDisconnectDialogCancelled(View v) {
        exitRoom();
    }

    /**
     * After a lost game connection the user sees a dialog that cannot be dismissed by touching
     * outside it, and both buttons run exitRoom. Without a lost connection the room is left
     * directly.
     */
    private void showDisconnectOrExitDialog() {
        if (isDisconnected) {
            if (!isFinishing()) {
                leaveDialog = new VoiceLeaveDialog(this,
                        OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint),
                        OnlineStatusFormatter.getLocalizedString(R.string.str_voice_leave_by_disconnect),
                        (v) -> onDisconnectDialogConfirmed(v),
                        (v) -> onDisconnectDialogCancelled(v), false);
                leaveDialog.negative(false);
                leaveDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing()) {
                    leaveDialog.show();
                }
            }
        } else {
            exitRoom();
        }
    }

    /**
     * Runs on the UI thread once the audio room has been left: it dismisses the dialog, releases
     * room data, closes the sockets and then finishes.
     */
    private void finishRoomActivity() {
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
        }
        destroyResource();
        shutDownSocket();
        this.finish();
    }

    /**
     * GL is released and every listener removed before leaving audio, so no further message can
     * re-enter this path. Finishing waits for the audio exit callback. This also runs from
     * onCreate before init(), which is why the fields it touches are null-checked.
     */
    public final void exitRoom() {
        if (glSurfaceManager != null) {
            glSurfaceManager.release();
        }
        unRegisterEvent();
        NorleVikDataSourceManager.getInstance().exitAudioRoom(() -> {
            exitRoomStep();
        });
    }

    public final void exitRoomStep() {
        runOnUiThreadSafely(this::finishRoomActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUserDialog(RoomEvents.UserMessageEvent event) {
        showFlightUserDialog(event);
    }

    /**
     * The GL surface is released after the system finish call; release may already have run in
     * exitRoom.
     */
    @Override
    public void finish() {
        super.finish();
        if (null != glSurfaceManager) {
            glSurfaceManager.release();
        }
    }

    /**
     * Kept empty; initListener still calls it in its fixed order.
     */
    public final void initReserved() {

    }

    /**
     * Only builds the dialog; nothing in this class shows it. Its confirm button dismisses it and
     * exits the room.
     */
    public final void buildPermissionDialogCaseNoPermission() {
        permissionDialog = new ConfirmDialog(this,
                OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint),
                OnlineStatusFormatter.getLocalizedString(R.string.audio_permission_error_in_gaming),
                (v) -> onPermissionDialogConfirmed(v));
    }

    private void onPermissionDialogConfirmed(View v) {
        permissionDialog.dismiss();
        exitRoom();
    }

    /**
     * The event text is both shown and used to look up whether that user is on a seat.
     */
    public final void showFlightUserDialog(RoomEvents.UserMessageEvent event) {
        FlightUserDialog dialog = new FlightUserDialog(this, event.text, event.type, NorleVikDataSourceManager.getInstance().isUpSeat(event.text));
        dialog.bindEvent(event);
        dialog.show();
    }

    /**
     * Only friend-share requests open a dialog; other media are ignored. Cancelling dismisses the
     * dialog.
     */
    @Subscribe
    public void onShareEvent(ShareRequest event) {
        if (event.media == ShareMedia.FRIENDS) {
            SytarexFriendDialog sytarexFriendDialog = new SytarexFriendDialog(this);
            sytarexFriendDialog.setOnCancelListener(dialogInterface -> {
                sytarexFriendDialog.dismiss();
            });
            sytarexFriendDialog.show();
        }
    }

    /**
     * The socket message handler and the Rx streams are subscribed before the server message
     * manager is registered with gameKey and the game socket is started, so early messages have
     * receivers.
     */
    public final void initListener() {
        initServerMessageEvent();
        initGameSocketConnectedStateListener();
        initAudioSocketConnectedStateListener();
        initReserved();
        initSocketSendGiftListener();
        initGiftEvent();
        NorleVikServerMessageManager.getInstance().register(gameKey);
        NorleVikGameSocketManager.getInstance().Start();
    }

    /**
     * Leaves audio again without a callback, then destroys the server message manager and shuts
     * down the game socket for the same key used at start.
     */
    public final void shutDownSocket() {
        NorleVikDataSourceManager.getInstance().exitAudioRoom(null);
        NorleVikServerMessageManager.getInstance().destroy();
        NorleVikGameSocketManager.getInstance().ShutDown(gameKey);
    }

    // gift

    public static void dispatchGiftSuccess(PageTypes.DetailPageState state, int code, String message) {
        if (null != state.getSuccessCallback()) {
            state.getSuccessCallback().onResult(code, message);
        }
    }

    private void postGiftSuccess(PageTypes.DetailPageState state, int code, String message) {
        runOnUiThreadSafely(() -> dispatchGiftSuccess(state, code, message));
    }

    public static void dispatchGiftFailure(PageTypes.DetailPageState state, int code, String message) {
        if (null != state.getFailureCallback()) {
            state.getFailureCallback().onResult(code, message);
        }
    }

    private void postGiftFailure(PageTypes.DetailPageState state, int code, String message) {
        runOnUiThreadSafely(() -> dispatchGiftFailure(state, code, message));
    }

    private void sendGiftMessage(PageTypes.DetailPageState state) {
        RoomSocketEngineHelper.SendGiftMessageEvent(state,
                (code, message) -> postGiftSuccess(state, code, message),
                (code, message) -> postGiftFailure(state, code, message));
    }

    private void postSendGiftMessage(PageTypes.DetailPageState state) {
        runOnUiThreadSafely(() -> sendGiftMessage(state));
    }

    // card

    public static void dispatchCardSuccess(PageTypes.BasicPageState state, int code, String message) {
        if (null != state.getSuccessCallback()) {
            state.getSuccessCallback().onResult(code, message);
        }
    }

    private void postCardSuccess(PageTypes.BasicPageState state, int code, String message) {
        runOnUiThreadSafely(() -> dispatchCardSuccess(state, code, message));
    }

    public static void dispatchCardFailure(PageTypes.BasicPageState state, int code, String message) {
        if (null != state.getFailureCallback()) {
            state.getFailureCallback().onResult(code, message);
        }
    }

    private void postCardFailure(PageTypes.BasicPageState state, int code, String message) {
        runOnUiThreadSafely(() -> dispatchCardFailure(state, code, message));
    }

    private void sendCardMessage(PageTypes.BasicPageState state) {
        RoomSocketEngineHelper.SendCardMessageEvent(state,
                (code, message) -> postCardSuccess(state, code, message),
                (code, message) -> postCardFailure(state, code, message));
    }

    private void postSendCardMessage(PageTypes.BasicPageState state) {
        runOnUiThreadSafely(() -> sendCardMessage(state));
    }

    // souvenir

    public static void dispatchSouvenirSuccess(PageTypes.FullPageState state, int code, String message) {
        if (null != state.getSuccessCallback()) {
            state.getSuccessCallback().onResult(code, message);
        }
    }

    private void postSouvenirSuccess(PageTypes.FullPageState state, int code, String message) {
        runOnUiThreadSafely(() -> dispatchSouvenirSuccess(state, code, message));
    }

    public static void dispatchSouvenirFailure(PageTypes.FullPageState state, int code, String message) {
        if (null != state.getFailureCallback()) {
            state.getFailureCallback().onResult(code, message);
        }
    }

    private void postSouvenirFailure(PageTypes.FullPageState state, int code, String message) {
        runOnUiThreadSafely(() -> dispatchSouvenirFailure(state, code, message));
    }

    private void sendSouvenirMessage(PageTypes.FullPageState state) {
        RoomSocketEngineHelper.SendSouvenirMessageEvent(state,
                (code, message) -> postSouvenirSuccess(state, code, message),
                (code, message) -> postSouvenirFailure(state, code, message));
    }

    private void postSendSouvenirMessage(PageTypes.FullPageState state) {
        runOnUiThreadSafely(() -> sendSouvenirMessage(state));
    }

    /**
     * Detail states send gifts, full states send souvenirs and basic states send cards.
     */
    public final void initSocketSendGiftListener() {
        RxToolKit.createFromObject(this, PageTypes.DetailPageState.class)
                .onReceive(this::postSendGiftMessage).subscribe();
        RxToolKit.createFromObject(this, PageTypes.FullPageState.class)
                .onReceive(this::postSendSouvenirMessage).subscribe();
        RxToolKit.createFromObject(this, PageTypes.BasicPageState.class)
                .onReceive(this::postSendCardMessage).subscribe();
    }

    /**
     * Completed gift and card events become chat lines through the static onGiftSent and
     * onCardSent.
     */
    public final void initGiftEvent() {
        RxToolKit.createFromObject(this, GiftEvents.FromGameEvent.class)
                .onReceive(NorleVikActivity::onGiftSent).subscribe();
        RxToolKit.createFromObject(this, CardEvents.CardResultEvent.class)
                .onReceive(NorleVikActivity::onCardSent).subscribe();
    }

    /**
     * A versioned key passes the filter only for this game, and then marks the connection as lost
     * and starts the full exit. A show-screen event toggles the game socket indicator and touch
     * input.
     */
    public final void initGameSocketConnectedStateListener() {
        RxToolKit.createFromObject(this, PageTypes.VersionedKey.class)
                .filter(NorleVikActivity::isNorleVikGame)
                .onReceive(this::markDisconnectedAndExit).subscribe();
        RxToolKit.createFromObject(this, RoomEvents.ShowScreenEvent.class)
                .onReceive(this::onConnectionStateChanged).subscribe();
    }

    /**
     * For example, a key of "fly_chess_ludo" returns true and any other key returns false;
     * TextUtils.equals also handles a null key without throwing.
     */
    public static boolean isNorleVikGame(PageTypes.VersionedKey it) {
        return TextUtils.equals(it.getKey(), "fly_chess_ludo");
    }

    private void markDisconnectedAndExit(PageTypes.VersionedKey it) {
        isDisconnected = true;
        exitRoomCompletely();
    }

    private void onConnectionStateChanged(RoomEvents.ShowScreenEvent event) {
        // Visible re-enables touch and marks the game socket as connected; hidden marks it as
        // disconnected and blocks touch.
        if (event.visible) {
            reconnect();
        } else {
            disconnect();
        }
    }

    public final void reconnect() {
        if (viewManager != null) {
            viewManager.changeGameSocketConnectedState(true);
            viewManager.enableTouch();
        }
    }

    public final void disconnect() {
        if (viewManager != null) {
            viewManager.changeGameSocketConnectedState(false);
            viewManager.disableTouch();
        }
    }

    public final void initRuntimeBridge() {
        if (!useRuntime) {
            return;
        }
        glSurfaceManager = new GlSurfaceManager(this);
        // On devices without GLES the manager is released and the activity falls back to the plain
        // layout in initView.
        if (!glSurfaceManager.isGlEsSupported()) {
            LogUtils.error(TAG, "The device not support GlEs");
            glSurfaceManager.release();
            useRuntime = false;
            return;
        }

        // The render settings are fixed before the bridge is built around this manager.
        glSurfaceManager.config.enabled = false;
        glSurfaceManager.config.frameRate = 30;
        glSurfaceManager.config.vsync = true;
        glSurfaceManager.config.multisample = false;
        glSurfaceManager.config.delayMillis = 0L;
        glSurfaceManager.config.keepAlive = true;
        glSurfaceManager.config.renderOnDemand = true;
        glSurfaceManager.config.debugMode = false;

        // The bridge is handed to the data source singleton, so game data can reach the GL runtime
        // through it.
        NorleVikRunTimeBridgeImpl runTimeBridge = new NorleVikRunTimeBridgeImpl(this, glSurfaceManager);
        NorleVikDataSourceManager.getInstance().setRunTimeBridge(runTimeBridge);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; otherwise the given context starts the activity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
