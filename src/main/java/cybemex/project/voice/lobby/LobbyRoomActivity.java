/*
 * Runs the lobby voice room screen. Launch stores the bridge bean with TransportHelper under TAG
 * and copies the user's identity into the intent. onCreate reads the bean back and quits at once
 * if the application socket is down or no bean was stored. Otherwise it builds the view, data
 * source and listeners in that order and starts the voice engine half a second later. Server
 * messages, RxToolKit events, EventBus events and the shared room context observer all lead to the
 * same few actions: refresh the UI, open a dialog or screen, or leave. Leaving goes through
 * exitRoom, which reports the exit, clears global state and data stores, shuts the sockets and
 * finishes; moving to the floating window finishes the screen but keeps the sockets, data and
 * gaming flag.
 */
package cybemex.project.voice.lobby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.R;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.dialog.SytarexFriendDialog;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionEvents;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGamesListResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareMedia;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;


import countrycode.CountryCodeManager;

import app.card.CardEvents;
import app.event.PageTypes;
import app.event.RequestEvents;
import app.event.States;
import app.gifts.GiftEvents;
import app.minigame.MiniGameApi;
import app.permission.PermissionUtils;
import app.room.event.RoomEvents;
import app.room2.ChatManager;
import app.room2.DefaultRoomEventListener;
import app.room3.RoomModels;
import app.share3.ShareRequest;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import com.cybemex.lib_tools.view.LoadingDialog;
import cybemex.project.common.dialog.MsgDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.activity.VoiceOnlineUsersActivity;
import cybemex.project.voice.dialog.VoiceDialogSendGift;
import cybemex.project.voice.dialog.VoiceFriendDialog;
import cybemex.project.voice.dialog.VoiceLeaveDialog;
import cybemex.project.voice.dialog.VoiceQuitDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.lobby.component.LobbyRoomUIController;
import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.manager.SWStyleManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lifecycle.RoomLifecycleManager;

public class LobbyRoomActivity extends RoomSafeActivity {

    public static final String TAG = "LobbyRoomActivity";

    /**
     * Handed over through TransportHelper under TAG rather than as an intent extra; onCreate
     * leaves the room when nothing was stored, so the rest of the class can read it without a null
     * check.
     */
    public VoiceToRoomBridgeBean bridgeBean;
    public LobbyRoomUIController uiController;
    public LoadingDialog loadingDialog;
    public VoiceQuitDialog quitDialog;
    public VoiceLeaveDialog leaveDialog;
    public MsgDialog msgDialog;

    /**
     * Copied from the bridge bean's enginToken in onCreate and used to register the server message
     * handler, shut down the game socket and start the small-window style manager; it stays empty
     * if no bean arrives.
     */
    public String engineToken = "";
    /**
     * Passed to RoomLifecycleManager.leaveRoom during destroyResource; it is empty unless
     * onPlayGame sets it to "play_game" just before leaving.
     */
    public String pendingAction = "";
    /**
     * Set only when the audio key event closes the room; showLeaveDialog reads it to choose
     * between a blocking leave dialog and an immediate exit.
     */
    public boolean isExiting = false;
    public static boolean isInitialized = false;
    /**
     * The lobby's chat channel: true while the friends' channel is picked (LobbyMainView sets it),
     * so messages and challenges go to friends only.
     */
    public static boolean isFriendChannel = false;
    /**
     * Taken from ChatManager when the activity object is built; roomListener is added to it in
     * onCreate and removed in onDestroy.
     */
    public final LantaRenContextImpl roomContext = (LantaRenContextImpl) ChatManager.INSTANCE.getRoomContext();

    /**
     * The bridge bean goes into TransportHelper under TAG, so onCreate must read it back with the
     * same key. User name, id, sex, token, avatar and exp are copied from the global user state
     * into the intent together with the game type and password, and the transition animation is
     * turned off.
     */
    public static void Launch(Context context, String gameType, String password, VoiceToRoomBridgeBean bridgeBean) {
        Intent intent = new Intent(context, LobbyRoomActivity.class);
        TransportHelper.putTransportable(TAG, bridgeBean);
        IntentExtras.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
        IntentExtras.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
        IntentExtras.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
        IntentExtras.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
        IntentExtras.setUserAvatar(intent, GlobalUserState.getGlobalState().getUserIcon());
        IntentExtras.setGameType(intent, gameType);
        IntentExtras.setPassword(intent, password);
        IntentExtras.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startContextActivity(context, intent);
    }

    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything; Launch always builds a non-null one.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate: ");
        // finish() does not return from onCreate, so setup stops here once the activity is finishing.
        finishIfSocketDead();
        if (isFinishing()) {
            return;
        }
        // Pairs with the put in Launch. If nothing is stored under TAG, bridgeBean stays null and
        // the check below leaves the room before any setup runs.
        VoiceToRoomBridgeBean bridgeBean = (VoiceToRoomBridgeBean) TransportHelper.getTransport(TAG);
        if (bridgeBean != null) {
            this.bridgeBean = bridgeBean;
            this.engineToken = this.bridgeBean.enginToken;
        }
        if (this.bridgeBean == null) {
            // exitRoom releases room resources and calls finish, whose override tolerates the
            // views and controller not yet existing.
            exitRoom();
            return;
        }
        // The game type is cleared back to an empty string in destroyResource.
        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(getIntent()));
        // init must run before handleSmallWindowEntry, which reads bridgeBean and uses the UI
        // controller that initView creates.
        init();
        ReportEventUtils.reportGameEnter();
        initVoiceEngineNow();
        // Set back to false in destroyResource; the small-window path sets it to true again so the
        // session counts as ongoing.
        GlobalUserState.getGlobalState().setGaming(true);
        handleSmallWindowEntry();
        app.event2.EventReporter.trackEvent("ss71sl");

        roomContext.addObserver(roomListener);

        AnalyticsTracker.INSTANCE.trackHallEnter();

        PermissionUtils.requestBluetoothConnect(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the EventBus registration done in init; the room context observer added in
        // onCreate is removed here as well.
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        if (roomContext != null) {
            roomContext.removeObserver(roomListener);
        }
        releaseExtraResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.info(TAG, "onPause: ");
        MobclickAgent.onPause(this);
        // Speaking stops when the screen pauses unless the personal data marks the user as free
        // style; with no personal data at all, the same stop path runs.
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (!personalData.isFreeStyle()) {
                RxToolKit.register(new RequestEvents.CounterValue(1));
                RoomSocketEngineHelper.endSpeak();
            }
        } else {
            RxToolKit.register(new RequestEvents.CounterValue(1));
            RoomSocketEngineHelper.endSpeak();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info(TAG, "onResume: ");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.info(TAG, "onStop: ");
    }

    @Override
    public void finish() {
        unRegisterRxBus();
        unRegisterUIMessageHandler();
        destroyView();
        hideKeyBoard();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through onBack to tipLeaveRoom, which leaves at once with no confirmation
        // dialog.
        onBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onBack() {
        tipLeaveRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayGame(CountryCodeManager countryCodeManager) {
        pendingAction = "play_game";
        exitRoom();
    }

    @Override
    public void onActivityWindowInitFinish() {
    }

    /**
     * destroyResource reports the leave and clears shared state first; only then are the message
     * handler and sockets shut down.
     */
    public final void releaseRoomResources() {
        destroyResource();
        shutDownSocket();
    }

    public final void initVoiceEngineNow() {
        initVoiceEngine();
    }

    /**
     * The caller checks isFinishing afterwards, because finish alone does not stop onCreate from
     * continuing.
     */
    public final void finishIfSocketDead() {
        if (!MainApplication.getApplicationInstance().socketIsAlive()) {
            finish();
        }
    }

    /**
     * The lobby flag is set before anything else reads the config. initView creates uiController,
     * which initData and initListener both use, so the order of these calls cannot change.
     */
    public final void init() {
        LantaRenConfig.setIsLobby(true);
        EventBus.getDefault().register(this);
        initWindow();
        initView();
        initData();
        initListener();
    }

    /**
     * Shared room context events: a disconnect shows the loading dialog, a successful reconnect
     * hides it and a failed reconnect leaves the room.
     */
    public DefaultRoomEventListener roomListener = new DefaultRoomEventListener() {
        @Override
        public void onRoomDisconnect() {
            super.onRoomDisconnect();
            showLoadingFor(LobbyRoomActivity.this);
        }

        @Override
        public void onRoomReconnectSuccess() {
            super.onRoomReconnectSuccess();
            hideLoadingFor(LobbyRoomActivity.this);
        }

        @Override
        public void onRoomReconnectFailed() {
            super.onRoomReconnectFailed();
            finishRoomFor(LobbyRoomActivity.this);
        }
    };

    public final void initData() {
        Intent intent = getIntent();
        // The data source is filled from the intent and bridge bean before the controller and the
        // online count read from it.
        LantaRenDataSourceManager.getInstance().init(intent, bridgeBean);
        uiController.init();
        initBg();
        refreshOnlineUserCount();
        restoreUI();
        LantaRenConfig.setIsSmallWindowStyle(false);
        // The mini game list loads asynchronously; its result is applied later on the UI thread
        // and does not hold up the rest of initData.
        MiniGameApi.fetchGamesList(true, (result, ex) -> {
            onMiniGamesLoaded(result, ex);
        });
        LantaRenDataSourceManager.getInstance().initUIFinish();
        LantaRenDataSourceManager.getInstance().setFragmentManager(getSupportFragmentManager());
    }

    private void onMiniGamesLoaded(MiniGamesListResult result, Exception ex) {
        // A failed or empty fetch is dropped with nothing shown; only a result with no exception
        // reaches LobbyDataStock.
        if (ex == null && result != null) {
            runOnUiThreadSafely(() -> {
                refreshMiniGames(result);
            });
        }
    }

    public final void initListener() {
        // All subscriptions and the UI handler are set up before the handler is registered with
        // the engine token and the game socket is started.
        initServerMessageEvent();
        initGameSocketConnectedStateListener();
        initAudioSocketConnectedStateListener();
        bindUiListeners();
        initUiExtras();
        initSocketSendGiftListener();
        initGiftEvent();
        initOnLineUsersEvent();
        VoiceServerMessageHandler.getInstance().register(engineToken);
        LantaRenGameSocketManager.getInstance().Start();
    }

    public final void initGameSocketConnectedStateListener() {
        // Only a VersionedKey whose key is "audio" closes the room; any other key is filtered out.
        RxToolKit.createFromObject(this, PageTypes.VersionedKey.class)
                .filter(LobbyRoomActivity::isAudioChannel)
                .onEvent(this::onGameSocketClosed)
                .build();

        // A visible screen event reconnects the UI, and a hidden one marks it disconnected and
        // blocks touches.
        RxToolKit.createFromObject(this, RoomEvents.ShowScreenEvent.class)
                .onEvent((event) -> onGameSocketStateChanged(event))
                .build();
    }

    private void onGameSocketStateChanged(RoomEvents.ShowScreenEvent event) {
        if (event.visible) {
            reconnect();
        } else {
            disconnect();
        }
    }

    public static boolean isAudioChannel(PageTypes.VersionedKey key) {
        // TextUtils.equals accepts null, so a key with a null value gives false instead of
        // throwing.
        return TextUtils.equals(key.getKey(), "audio");
    }

    private void onGameSocketClosed(PageTypes.VersionedKey key) {
        // The flag is set before the audio socket shuts down, so the shutdown callback shows the
        // blocking leave dialog instead of leaving straight away.
        isExiting = true;
        exitRoomCompletely();
    }

    public final void exitRoomCompletely() {
        // The dialog is shown from the shutdown callback and moved onto the UI thread, since the
        // callback may not run on it.
        LantaRenAudioSocketManager.getInstance().ShutDown(() -> {
            showLeaveDialogOnUi();
        });
    }

    private void showLeaveDialogOnUi() {
        runOnUiThreadSafely(() -> {
            showLeaveDialog();
        });
    }

    private void showLeaveDialog() {
        if (isExiting) {
            // Nothing is shown once the activity is finishing. The dialog cannot be dismissed by
            // touching outside it, and both of its buttons lead to exitRoom.
            if (!isFinishing()) {
                leaveDialog = new VoiceLeaveDialog(
                        this,
                        MessageUtils.getString(R.string.dialog_hint),
                        MessageUtils.getString(R.string.str_voice_leave_room),
                        this::onLeaveRoomConfirmed,
                        this::onLeaveRoomRejected,
                        false
                );
                leaveDialog.negative(false);
                leaveDialog.setCanceledOnTouchOutside(false);
                leaveDialog.show();
            }
        } else {
            exitRoom();
        }
    }

    private void onLeaveRoomRejected(View view) {
        exitRoom();
    }

    private void onLeaveRoomConfirmed(View view) {
        exitRoom();
    }

    public final void initAudioSocketConnectedStateListener() {
        RxToolKit.createFromObject(this, States.StateHolder.class)
                .onEvent((data) -> onAudioSocketStateChanged(data))
                .build();
    }

    /**
     * State 1 marks the audio link as connected and 0 as disconnected; any other value leaves the
     * indicator unchanged, and runSafely wraps the switch.
     */
    private void onAudioSocketStateChanged(States.StateHolder data) {
        Utils.runSafely(() -> {
            switch (data.getState()) {
                case 1: {
                    changeNetWorkState(true);
                    break;
                }
                case 0: {
                    changeNetWorkState(false);
                    break;
                }
            }
        });
    }

    public final void disconnect() {
        // Adds a grey system line to the chat, then marks the game socket down and blocks touches.
        // The controller is null-checked because destroyView clears it while socket events may
        // still arrive.
        LantaRenDataSourceManager.getInstance().addMessage(100012L,
                SystemMessageItem.createSystemMessage(getResources().getColor(R.color.color_9D9D9D),
                        MessageUtils.getString(R.string.socket_disconnect)));
        if (uiController != null) {
            uiController.changeGameSocketConnectedState(false);
            uiController.disableTouch();
        }
    }

    public final void reconnect() {
        // Mirror of disconnect: adds a grey reconnect line to the chat, marks the game socket up
        // again and re-enables touches.
        LantaRenDataSourceManager.getInstance().addMessage(100011L,
                SystemMessageItem.createSystemMessage(getResources().getColor(R.color.color_9D9D9D),
                        MessageUtils.getString(R.string.socket_reconnect)));
        if (uiController != null) {
            uiController.changeGameSocketConnectedState(true);
            uiController.enableTouch();
        }
    }

    public final void changeNetWorkState(boolean isConnected) {
        uiController.changeAudioSocketConnectedState(isConnected);
    }

    public final void initServerMessageEvent() {
        VoiceServerMessageHandler.getInstance().registerUIHandler(socketMessageHandler);
    }

    /**
     * Registered in initServerMessageEvent and unregistered in finish; in the small-window path
     * the server message handler releases it before the screen closes.
     */
    public AbstractSocketMessageHandler socketMessageHandler = new AbstractSocketMessageHandler() {

        @Override
        public void destroy() {
        }

        @Override
        public void handleChangeRoomOwner(VoiceMessageBean bean) {
            // Leaves the room when the owner change leaves this user with an illegal position.
            if (PositionHelper.isIllegalPosition()) {
                finishRoomFor(LobbyRoomActivity.this);
            }
        }

        @Override
        public void handleKickOut(VoiceMessageBean bean) {
            // The target seat comes from the message payload. The user leaves when the seat is
            // their own or illegal, and the kick-out toast is skipped when that seat is the
            // master's.
            int position = RoomSocketEngineHelper.getPositionFromJSON(bean.payload);
            if (PositionHelper.isSelfPosition(position) || PositionHelper.isIllegalPosition(position)) {
                if (!PositionHelper.isMaster(position)) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.you_have_been_kick_out));
                }
                finishRoomFor(LobbyRoomActivity.this);
            }
        }

        @Override
        public void handleUpdateTitle(VoiceMessageBean bean) {
            refreshBackground(LobbyRoomActivity.this);
        }

        @Override
        public void handleUpdateConfig(VoiceMessageBean bean) {
            getUiController(LobbyRoomActivity.this).customBG();
        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean bean) {
            // After a restore, the user must still be in the data source's user list; if not, the
            // room is left, and if so the online count and background are refreshed.
            String id = GlobalUserState.getGlobalState().getUserId();
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserById(id);
            if (user == null) {
                finishRoomFor(LobbyRoomActivity.this);
            } else {
                refreshOnlineUsers(LobbyRoomActivity.this);
                refreshBackground(LobbyRoomActivity.this);
            }
        }

        @Override
        public void handleLobbyAcceptGame(VoiceMessageBean bean) {
            // Only records the acceptance; onActivityEnter starts the room tasks the next time it
            // runs.
            lobbyAcceptedGame = true;
        }
    };

    /**
     * These static helpers let the anonymous listeners above call members of the outer activity.
     */
    public static void finishRoomFor(LobbyRoomActivity lobbyRoomActivity) {
        lobbyRoomActivity.exitRoom();
    }

    public static void showLoadingFor(LobbyRoomActivity lobbyRoomActivity) {
        lobbyRoomActivity.showLoading();
    }

    public static void hideLoadingFor(LobbyRoomActivity lobbyRoomActivity) {
        lobbyRoomActivity.hideLoading();
    }

    public static void refreshOnlineUsers(LobbyRoomActivity lobbyRoomActivity) {
        lobbyRoomActivity.refreshOnlineUserCount();
    }

    public final void initGiftEvent() {
        // Gift and card results from the game screen are each turned into a chat message sent
        // through the socket.
        RxToolKit.createFromObject(this, GiftEvents.FromGameEvent.class)
                .onEvent((giftEvent) -> {
                    sendGiftMessage(giftEvent);
                }).build();

        RxToolKit.createFromObject(this, CardEvents.CardResultEvent.class)
                .onEvent((cardEvent) -> {
                    sendCardMessage(cardEvent);
                }).build();
    }

    /**
     * The receiver (found by the event's receiver id) gives the name and seat for the chat line;
     * the count goes as its ticket, as the voice room sends it.
     */
    public static void sendCardMessage(CardEvents.CardResultEvent cardEvent) {
        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(cardEvent.getEvent().getReceiverId());
        // If the receiver is not in the room's user list, nothing is sent.
        if (userItem == null) {
            return;
        }
        String message = MessageUtils.getString(R.string.str_send_gift_msg, userItem.name, EffectsManager.GetCardNameByType(cardEvent.getCard().getType()));
        RoomSocketEngineHelper.sendGiftChatMessage(message,
                LantaRenDataSourceManager.getInstance().getSelfPosition(),
                userItem.position,
                cardEvent.getCard().getType(),
                String.valueOf(cardEvent.getEvent().getQuantity()));
    }

    public static void sendGiftMessage(GiftEvents.FromGameEvent giftEvent) {
        // Same flow as sendCardMessage, but the name comes from the gift type. For example, a
        // request for 3 of a gift sends the quantity as the string "3", with this user's seat as
        // sender and the receiver's seat as target.
        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(giftEvent.getRequest().getReceiverId());
        if (userItem == null) {
            return;
        }
        String message = MessageUtils.getString(R.string.str_send_gift_msg, userItem.name, EffectsManager.GetGiftNameByType(giftEvent.getGift().getGiftType()));
        RoomSocketEngineHelper.sendGiftChatMessage(message,
                LantaRenDataSourceManager.getInstance().getSelfPosition(),
                userItem.position,
                giftEvent.getGift().getGiftType(),
                String.valueOf(giftEvent.getRequest().getQuantity()));
    }

    public final void initOnLineUsersEvent() {
        // A seat index event opens the online user list in forced up-seat mode for that seat.
        RxToolKit.createFromObject(this, RoomEvents.SeatIndexEvent.class)
                .onEvent((event) -> {
                    onOnLineUsersChanged(event);
                }).build();
    }

    private void onOnLineUsersChanged(RoomEvents.SeatIndexEvent event) {
        launchOnlineUsers(true, event.index);
    }

    public final void initSocketSendGiftListener() {
        // Each page state type maps to one socket send: detail state sends a gift, full state a
        // souvenir and basic state a card.
        RxToolKit.createFromObject(this, PageTypes.DetailPageState.class)
                .onEvent((state -> {
                    postSendGift(state);
                })).build();

        RxToolKit.createFromObject(this, PageTypes.FullPageState.class)
                .onEvent((state -> {
                    postSouvenirEvent(state);
                })).build();

        RxToolKit.createFromObject(this, PageTypes.BasicPageState.class)
                .onEvent((state -> {
                    postCardEvent(state);
                })).build();
    }

    private void postSendGift(PageTypes.DetailPageState state) {
        runOnUiThreadSafely(() -> {
            sendGiftEvent(state);
        });
    }

    private void sendGiftEvent(PageTypes.DetailPageState state) {
        // The first callback leads to the state's success callback and the second to its failure
        // callback; both are moved onto the UI thread and skipped when the state has no such
        // callback.
        RoomSocketEngineHelper.SendGiftMessageEvent(
                state,
                (code, message) -> {
                    dispatchGiftResult(state, code, message);
                },
                (code, message) -> {
                    postGiftCallback(state, code, message);
                }
        );
    }

    private void dispatchGiftResult(PageTypes.DetailPageState state, int code, String message) {
        runOnUiThreadSafely(() -> {
            if (state.getSuccessCallback() != null) {
                state.getSuccessCallback().onResult(code, message);
            }
        });
    }

    private void postGiftCallback(PageTypes.DetailPageState state, int code, String message) {
        runOnUiThreadSafely(() -> {
            invokeGiftCallback(state, code, message);
        });
    }

    public static void invokeGiftCallback(PageTypes.DetailPageState state, int code, String message) {
        if (state.getFailureCallback() != null) {
            state.getFailureCallback().onResult(code, message);
        }
    }

    private void postSouvenirEvent(PageTypes.FullPageState state) {
        runOnUiThreadSafely(() -> {
            sendSouvenirEvent(state);
        });
    }

    private void sendSouvenirEvent(PageTypes.FullPageState state) {
        // Same two-callback flow as sendGiftEvent, with the souvenir send and FullPageState
        // callbacks.
        RoomSocketEngineHelper.SendSouvenirMessageEvent(
                state,
                (code, message) -> {
                    dispatchSouvenirResult(state, code, message);
                },
                (code, message) -> {
                    postSouvenirCallback(state, code, message);
                }
        );
    }

    private void dispatchSouvenirResult(PageTypes.FullPageState state, int code, String message) {
        runOnUiThreadSafely(() -> {
            if (state.getSuccessCallback() != null) {
                state.getSuccessCallback().onResult(code, message);
            }
        });
    }

    private void postSouvenirCallback(PageTypes.FullPageState state, int code, String message) {
        runOnUiThreadSafely(() -> {
            invokeSouvenirCallback(state, code, message);
        });
    }

    public static void invokeSouvenirCallback(PageTypes.FullPageState state, int code, String message) {
        if (state.getFailureCallback() != null) {
            state.getFailureCallback().onResult(code, message);
        }
    }

    private void postCardEvent(PageTypes.BasicPageState state) {
        runOnUiThreadSafely(() -> {
            sendCardEvent(state);
        });
    }

    private void sendCardEvent(PageTypes.BasicPageState state) {
        // Same two-callback flow as sendGiftEvent, with the card send and BasicPageState
        // callbacks.
        RoomSocketEngineHelper.SendCardMessageEvent(
                state,
                (code, message) -> {
                    dispatchCardResult(state, code, message);
                },
                (code, message) -> {
                    postCardCallback(state, code, message);
                }
        );
    }

    private void dispatchCardResult(PageTypes.BasicPageState state, int code, String message) {
        runOnUiThreadSafely(() -> {
            if (state.getSuccessCallback() != null) {
                state.getSuccessCallback().onResult(code, message);
            }
        });
    }

    private void postCardCallback(PageTypes.BasicPageState state, int code, String message) {
        runOnUiThreadSafely(() -> {
            invokeCardCallback(state, code, message);
        });
    }

    public static void invokeCardCallback(PageTypes.BasicPageState state, int code, String message) {
        if (state.getFailureCallback() != null) {
            state.getFailureCallback().onResult(code, message);
        }
    }

    public final void bindUiListeners() {
        setExhibitionEvent();
        setOnLineNumberClicked();
        // The on-screen back button takes the same path as the system back key.
        uiController.onBackPressed((view -> {
            onBack();
        }));
    }


    private void setExhibitionEvent() {
        // Each event of this type opens a gift dialog built from the data source's current gift
        // user list.
        RxToolKit.createFromObject(this, ExhibitionEvents.UnusedPlaceholder.class)
                .onEvent((e) -> {
                    runOnUiThreadSafely(() -> {
                        new VoiceDialogSendGift(LobbyRoomActivity.this
                                , LantaRenDataSourceManager.getInstance().getGiftUserList())
                                .show();
                    });
                }).build();
    }

    private void setOnLineNumberClicked() {
        uiController.onOnLineNumberClicked(view -> {
            // -1 marks no target seat, so launchOnlineUsers leaves newPosition unset and uses the
            // room title.
            launchOnlineUsers(false, -1);
        });
    }

    public final void refreshOnlineUserCount() {
        // A ReconnectEvent is posted first, then the count is read from the data source as it
        // stands at that moment.
        RxToolKit.register(new RoomEvents.ReconnectEvent());
        uiController.updateOnLineNumber(LantaRenDataSourceManager.getInstance().getOnLineUsersSize());
    }

    public static void refreshBackground(LobbyRoomActivity lobbyRoomActivity) {
        lobbyRoomActivity.initBg();
    }

    /**
     * The title depends on the arguments. A seat event (true, 3) gets the choose-user title and
     * newPosition 3; a count click (false, -1) gets the room title with newPosition unset; (false,
     * Integer.MAX_VALUE) gets the other chooser title and stores MAX_VALUE as the position. The
     * current online users are added to the bean before the list screen opens.
     */
    public final void launchOnlineUsers(boolean forceUpseat, int position) {
        VoiceToOnlineBridgeBean voiceToOnlineBridgeBean = new VoiceToOnlineBridgeBean();
        if (forceUpseat) {
            voiceToOnlineBridgeBean.roomTitle = MessageUtils.getString(R.string.str_choose_user);
        } else if (position == Integer.MAX_VALUE) {
            voiceToOnlineBridgeBean.roomTitle = MessageUtils.getString(R.string.str_choose_new_ro);
        } else {
            voiceToOnlineBridgeBean.roomTitle = LantaRenConfig.getRoomTitle();
        }
        if (position != -1) {
            voiceToOnlineBridgeBean.newPosition = position;
        }
        voiceToOnlineBridgeBean.isForceUpseat = forceUpseat;
        voiceToOnlineBridgeBean.onLineUsers.addAll(LantaRenDataSourceManager.getInstance().getOnLineUsers());
        VoiceOnlineUsersActivity.Launch(LobbyRoomActivity.this, voiceToOnlineBridgeBean);
    }

    public static LobbyRoomUIController getUiController(LobbyRoomActivity lobbyRoomActivity) {
        return lobbyRoomActivity.uiController;
    }

    public static void refreshMiniGames(MiniGamesListResult miniGamesListResult) {
        LobbyDataStock.getInstance().refreshMiniGames(miniGamesListResult.games);
    }


    public final void initUiExtras() {

    }

    public final void initWindow() {
        // White status bar, and the window asks to turn the screen on while this activity is
        // shown.
        WindowUtils.setStatusBarColorRes(LobbyRoomActivity.this, android.R.color.white);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    public final void initView() {
        setContentView(R.layout.activity_lobby_room);
        // The controller wraps the content root and can only be built after setContentView has
        // inflated the layout.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        uiController = new LobbyRoomUIController(LobbyRoomActivity.this, viewGroup);
    }

    public final void initVoiceEngine() {
        // The engine starts 500 ms later on the UI thread, after the synchronous setup in onCreate
        // has returned.
        runOnUiThreadSafely(() -> {
            startVoiceService();
        }, 500L);
    }

    public static void startVoiceService() {
        MainApplication.getApplicationInstance().getSocketEngine().startEngine();
    }

    /**
     * Main exit path: room resources are released before finish runs its UI teardown.
     */
    public final void exitRoom() {
        releaseRoomResources();
        finish();
    }

    public final void exitRoomOnUi() {
        // For callers off the main thread: the leave dialog is dismissed first if it is showing,
        // then the room is released and finished on the UI thread.
        runOnUiThreadSafely(() -> {
            dismissLeaveDialogAndExit();
        });
    }

    private void dismissLeaveDialogAndExit() {
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
        }
        releaseRoomResources();
        finish();
    }

    public final void hideKeyBoard() {
        // Any failure while hiding the keyboard is logged and does not stop finish.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtils.error("hideKeyBoard:", "error:" + e.getMessage());
        }
    }

    public final void unRegisterRxBus() {
        // Passes this activity to RxToolKit, the same owner object given to each createFromObject
        // subscription in this class.
        RxToolKit.publish(this);
    }

    public final void unRegisterUIMessageHandler() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(socketMessageHandler);
    }

    public final void shutDownSocket() {
        // The message handler is destroyed first, then the game socket is shut down with the
        // engine token, then the audio socket.
        VoiceServerMessageHandler.getInstance().destroy();
        LantaRenGameSocketManager.getInstance().ShutDown(engineToken);
        LantaRenAudioSocketManager.getInstance().destroy();
    }

    public final void destroyResource() {
        LogUtils.info(TAG, "Exec Destroy: ");
        // Reports the leave, hands pendingAction to the lifecycle manager and records the leave,
        // then resets global state. FinishConversationEvent is posted on both EventBus and
        // RxToolKit, and the personal data, data source and lobby stock are cleared last.
        RnBridgeEvents.leaveAudioRoom();
        RoomSocketEngineHelper.userLeaveReportRN();
        RoomLifecycleManager.INSTANCE.leaveRoom(pendingAction);
        ReportEventUtils.reportGameLeaveIsGaming();
        releaseMessage();
        clearPendingState();
        GlobalUserState.getGlobalState().setGaming(false);
        LantaRenConfig.clearConfig();
        GlobalUserState.getGlobalState().setCurGameType("");
        EventBus.getDefault().post(new FinishConversationEvent());
        RxToolKit.register(new FinishConversationEvent());
        ReportEventUtils.reportGameLeave();
        PersonalDataHolder.setPersonalData(null);
        LantaRenDataSourceManager.getInstance().destroy();
        LobbyDataStock.getInstance().destroy();
    }

    public final void clearPendingState() {

    }

    // Leaving is always allowed; the game socket state is queried but not used.
    public final boolean canQuitRoomWhilePlayingFilter() {
        if (LantaRenConfig.isIsPlaying()) {
            if (PositionHelper.isUpSeat()) {
                LantaRenGameSocketManager.getInstance().isConnected();
            }
        }
        return true;
    }

    public final void destroyView() {
        // Open dialogs are dismissed so the window is not leaked on finish. The controller is
        // destroyed and set to null, which is why later socket callbacks check it for null.
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
        if (quitDialog != null) {
            if (quitDialog.isShowing()) {
                quitDialog.dismiss();
            }
            quitDialog = null;
        }
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
            msgDialog = null;
        }
        if (uiController != null) {
            uiController.destroy();
            uiController = null;
        }
    }


    public final boolean needHandOverMasterFilter() {
        // Because this returns false, onHandOverMasterConfirmed always leaves the room and never
        // opens the master chooser.
        return false;
    }

    public final void tipLeaveRoom() {
        // Leaves at once; neither quit dialog is shown on this path.
        exitRoom();
    }

    public final void buildPermissionDialogCaseNoPermission() {
        // Only creates msgDialog; confirming dismisses it and leaves the room, and destroyView
        // dismisses it if it is still showing.
        msgDialog = new MsgDialog(LobbyRoomActivity.this,
                MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.audio_permission_error_in_gaming),
                this::onPermissionDialogConfirmed);
    }

    private void onPermissionDialogConfirmed(View view) {
        msgDialog.dismiss();
        exitRoom();
    }

    private void onHandOverDialogDismissed(View view) {
        leaveDialog.dismiss();
    }

    private void onHandOverMasterConfirmed(View view) {
        if (needHandOverMasterFilter()) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_choose_new_master));
            launchOnlineUsers(false, Integer.MAX_VALUE);
            leaveDialog.dismiss();
        } else {
            exitRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveRoomRequested(RoomModels.RoomListenerStub roomListenerStub) {
        onBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallWindowRequested(RoomModels.RoomCallbackStub roomCallbackStub) {
        comeInSmallWindow();
    }

    public final void popQuitDialogNormal() {
        leaveDialog = null;
        // Confirm goes to onHandOverMasterConfirmed, which leaves the room because
        // needHandOverMasterFilter is false; the other button only dismisses the dialog.
        leaveDialog = new VoiceLeaveDialog(LobbyRoomActivity.this,
                MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.leave_the_room),
                this::onHandOverMasterConfirmed,
                this::onHandOverDialogDismissed,
                false);
        leaveDialog.negative(true);
        leaveDialog.show();
    }

    public final void popQuitDialogSw() {
        quitDialog = null;
        // Offers two choices: shrink to the floating window, or quit through the play-state
        // filter.
        quitDialog = new VoiceQuitDialog(this);
        quitDialog.setOnInSamllWindowClickedListener(() -> {
            comeInSmallWindow();
        });
        quitDialog.setOnQuitRoomClickedListener(() -> {
            onQuitRoomChecked();
        });
        quitDialog.show();
    }

    private void onQuitRoomChecked() {
        if (!canQuitRoomWhilePlayingFilter()) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_playing_can_not_leave));
            return;
        }
        onQuitRoomClicked();
    }

    /**
     * Set by the lobby-accept server message and cleared by onActivityEnter once room tasks have
     * started.
     */
    public boolean lobbyAcceptedGame = false;

    public void onActivityEnter(Activity activity) {
        // The flag handoff lets tasks start once per acceptance. For example, accept, then enter,
        // starts the tasks and sets hasPendingStart; the next leave stops them and clears it, and
        // a leave without a start does nothing.
        if (lobbyAcceptedGame) {
            RoomLifecycleManager.INSTANCE.startRoomTasks();
            hasPendingStart = true;
            lobbyAcceptedGame = false;
        }
    }

    public boolean hasPendingStart = false;

    public void onActivityLeave(Activity activity) {
        if (hasPendingStart) {
            RoomLifecycleManager.INSTANCE.stopRoomTasks();
            hasPendingStart = false;
        }
    }

    public final void onQuitRoomClicked() {
        LogUtils.error(TAG, "can quick:" + needHandOverMasterFilter());
        // Both branches leave the room; missing personal data only adds an error log.
        if (PersonalDataHolder.getPersonalData() == null) {
            tipLeaveRoom();
            LogUtils.error(TAG, "Malicious click!");
        } else {
            tipLeaveRoom();
        }
    }

    @Subscribe
    public void onShareEvent(ShareRequest shareEvent) {
        if (shareEvent.media == ShareMedia.FRIENDS) {
            SytarexFriendDialog dialog = new SytarexFriendDialog(this);
            dialog.setOnCancelListener((dia) -> {
                onFriendDialogCancelled(dialog, dia);
            });
            dialog.show();
        }
    }

    public static void onFriendDialogCancelled(SytarexFriendDialog dialog, DialogInterface dia) {
        dialog.dismiss();
    }

    public final void handleSmallWindowEntry() {
        // Applies only when the room was entered from the floating window. judgeShouldExit may
        // already have finished the activity, so friend dialogs and restored messages are skipped
        // in that case.
        if (LantaRenConfig.isIsComeInBySW()) {
            judgeShouldExit();
            if (isFinishing()) {
                return;
            }
            showFriendRequest();
            uiController.restoreMessage();
        }
    }

    public final void showFriendRequest() {
        // Opens one dialog for each friend request not yet handled; handled ones are skipped.
        for (VoiceAddFriendBean bean : LantaRenDataSourceManager.getInstance().getAddFriendIdList()) {
            if (!bean.isHandle) {
                new VoiceFriendDialog(this, bean.id).show();
            }
        }
    }

    public final void judgeShouldExit() {
        // Leaves only when the bridge bean asks for a master handover and the data source also
        // reports one is needed.
        if (bridgeBean.isNeedHandleOverMaster) {
            if (LantaRenDataSourceManager.getInstance().needHandOverMaster()) {
                onQuitRoomClicked();
            }
        }
    }

    public final void comeInSmallWindow() {
        // The float window shows the user in seat 0. If that seat is empty, the FloatUser keeps
        // its default id, avatar and name.
        EnterRoomResult.EnterRoomUserItem masterItem = LantaRenDataSourceManager.getInstance().findUserByPosition(0);
        FloatUser floatUser = new FloatUser();
        floatUser.hide = true;
        if (masterItem != null) {
            floatUser.userId = masterItem.id;
            floatUser.userHead = masterItem.avatar;
            floatUser.userName = masterItem.name;
        }
        FloatWindowCommander.StartService(this, floatUser, i -> {
            onFloatWindowResult(i);
        });
    }

    private void onFloatWindowResult(Integer result) {
        // Only a result of 0 continues. The UI message handler is released and the small-window
        // style manager takes over with the engine token before the screen closes.
        if (result == 0) {
            VoiceServerMessageHandler.getInstance().releaseUIHandler();
            LantaRenConfig.setIsSmallWindowStyle(true);
            SWStyleManager.getInstance().init(engineToken);
            quitToSmallWindow();
        }
    }

    public final void quitToSmallWindow() {
        // Unlike exitRoom, this skips destroyResource and shutDownSocket, so the sockets, data
        // source and gaming flag stay live for the floating window, while finish still tears down
        // this screen's UI.
        releaseMessage();
        clearPendingState();
        GlobalUserState.getGlobalState().setGaming(true);
        destroySWResource();
        finish();
    }

    public final void destroySWResource() {
        // Clears only the queued add-friend dialogs; the friend request list itself stays in the
        // data source.
        LantaRenDataSourceManager.getInstance().clearAddFriendDialogList();
    }


    public final void restoreUI() {
        uiController.updateMasterUI();
    }

    public final void initBg() {
        uiController.updateBackground();
    }

    public final void releaseExtraResources() {

    }

}
