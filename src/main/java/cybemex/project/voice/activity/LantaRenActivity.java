/*
 * Runs a voice room screen: Launch hands the room bridge bean over through TransportHelper under
 * TAG and puts user fields in the intent, and onCreate reads the bean back, fills
 * LantaRenDataSourceManager, builds the UI and listeners, joins the chat room and, after the
 * record permission, enters the audio engine. RxToolKit listeners, EventBus subscriptions and
 * messageHandler turn room events into UI updates or into one of three exits. A full exit
 * unregisters everything, asks mRoomContext to leave, then on the UI thread runs destroyResource,
 * shutDownSocket and finish; transRoom does the same but launches another room before finishing;
 * quitToSmallWindow finishes while leaving the room and sockets running. State is shared through
 * static LantaRenConfig flags, the ChatManager room context and engineToken.
 */
package cybemex.project.voice.activity;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.gme.engine.EnterRoomCallback;
import app.card.CardEvents;
import app.chat.listener.ChatRepository;
import app.event.Lifecycle2;
import app.event.PageTypes;
import app.event.RequestEvents;
import app.event.States;
import app.gifts.GiftEvents;
import app.holder.Holders;
import app.permission.PermissionUtils;
import app.room.event.RoomEvents;
import app.room2.ChatManager;
import app.share3.ShareRequest;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util4.JsonUtils;
import app.lantaren.RoomApi;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;

import logger.Logger2;

import com.R;
import com.garteria.transport.TransportHelper;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.dialog.SytarexFriendDialog;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareMedia;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tracking.AdjustTracker;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.dialog.MsgDialog;
import cybemex.project.common.functionbox.FunctionBoxManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.component.LantaRenController;
import cybemex.project.voice.dialog.VoiceFriendDialog;
import cybemex.project.voice.dialog.VoiceLeaveDialog;
import cybemex.project.voice.dialog.VoiceOnlineUsersDialogFragment;
import cybemex.project.voice.dialog.VoiceQuitDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.SWStyleManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;
import cybemex.thirdparty.lovinad.InterstitialAdController;

import org.greenrobot.eventbus.ThreadMode;

public class LantaRenActivity extends RoomSafeActivity {

    /**
     * Also serves as the TransportHelper key, so Launch and onCreate must use the same value for
     * the bean to arrive.
     */
    public static final String TAG = "LantaRenActivity";

    private MsgDialog permissionDialog;
    private VoiceLeaveDialog quitDialogNormal;
    private VoiceQuitDialog quitDialogSW;

    /**
     * Set only in onCreate from the transported object; when it is null onCreate leaves at once,
     * and later code reads bean.result.room.room_id.
     */
    private VoiceToRoomBridgeBean bean;

    /**
     * Created in initView; many methods null-check it because events and dialogs can arrive before
     * init or after destroyView.
     */
    private LantaRenController lantaRenUIController;

    /**
     * Fetched from ChatManager when the activity is constructed, so the cast must match whatever
     * context ChatManager holds at that moment; leaveRoom, enterEngine and destroy all go through
     * this object.
     */
    private final LantaRenContextImpl mRoomContext = (LantaRenContextImpl) ChatManager.INSTANCE.getRoomContext();

    //广告控制器
    private InterstitialAdController interstitialAdController;

    /**
     * Empty until onCreate copies bean.enginToken; it is then passed to the server message
     * handler, the game socket shutdown and the small-window style manager.
     */
    private String engineToken = "";

    /**
     * The bean does not go into the intent but into TransportHelper under TAG, while game type and
     * password come from the arguments and the other user fields from the global user state;
     * FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
     */
    public static void Launch(Context context, String gameType, String password, VoiceToRoomBridgeBean bean) {
        Intent intent = new Intent(context, LantaRenActivity.class);
        TransportHelper.putTransportable(TAG, bean);
        IntentExtras.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
        IntentExtras.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
        IntentExtras.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
        IntentExtras.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
        IntentExtras.setUserAvatar(intent, GlobalUserState.getGlobalState().getUserIcon());
        IntentExtras.setGameType(intent, gameType);
        IntentExtras.setPassword(intent, password);
        IntentExtras.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    //允许退出房间
    private boolean canQuitRoomWhilePlayingFilter() {
        // True when any one of the three checks fails: for example, not playing, or playing but
        // off seat, or playing on seat with the game socket down; only a seated player with a live
        // game socket during play gets false.
        return !LantaRenConfig.isIsPlaying()
                || !PositionHelper.isUpSeat()
                || !LantaRenGameSocketManager.getInstance().isConnected();
    }

    //网络状态
    private void changeNetWorkState(boolean state) {
        // Silently ignored before initView or after the controller is gone.
        if (lantaRenUIController != null) {
            lantaRenUIController.changeAudioSocketConnectedState(state);
        }
    }

    private void changeWifiNetWhenSing(boolean isConnect) {
        //K歌中同步网络状态
        if (MusicCompanyConfig.isSing) {
            // Outside singing the audio-socket UI is not touched by screen visibility events.
            changeNetWorkState(isConnect);
        }
    }

    //小窗
    private void comeInSmallWindow() {
        // The float window shows the user at seat 0; if nobody sits there the FloatUser keeps its
        // default fields.
        EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserByPosition(0);
        LantaRenDataSourceManager.getInstance().updateSeatApplyChanged(false);
        FloatUser float_user = new FloatUser();
        if (item != null) {
            float_user.userId = item.id;
            float_user.userHead = item.avatar;
            float_user.userName = item.name;
        }
        // Only a result of 0 switches to small-window mode; any other value leaves this activity
        // as it was, with listeners still registered.
        FloatWindowCommander.StartService(this, float_user, integer -> {
            if (integer == 0) {
                VoiceServerMessageHandler.getInstance().releaseUIHandler();
                // The flag is set before finishing so that the next initData sees the small-window
                // return once and then clears it.
                LantaRenConfig.setIsSmallWindowStyle(true);
                SWStyleManager.getInstance().init(engineToken);
                unRegisterEvent();
                quitToSmallWindow();
            }
        });
    }

    //释放资源
    private void destroyResource() {
        // Tears down the session in a fixed order: native "leave" request, leave reports, message
        // release, gaming flag and config reset, conversation finish, personal data, data source,
        // room context, the room's chat data and the ad controller.
        LogUtils.info(TAG, "Exec Destroy: ");
        RnBridgeEvents.leaveAudioRoom();
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        ReportEventUtils.reportGameLeaveIsGaming();
        releaseMessage();
        GlobalUserState.getGlobalState().setGaming(false);
        LantaRenConfig.clearConfig();
        GlobalUserState.getGlobalState().setCurGameType("");
        // The same FinishConversationEvent type goes to both EventBus and RxToolKit so subscribers
        // on either bus see it.
        EventBus.getDefault().post(new FinishConversationEvent());
        RxToolKit.register(new FinishConversationEvent());
        ReportEventUtils.reportGameLeave();
        PersonalDataHolder.setPersonalData(null);
        LantaRenDataSourceManager.getInstance().destroy();
        mRoomContext.destroy();
        // Chat data is cleared only when the bean carries an enter-room result; an early exit with
        // no bean skips it.
        if (bean != null && bean.result != null) {
            ChatRepository.INSTANCE.clearRoomData(
                    bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
        }
        if (interstitialAdController != null) {
            interstitialAdController.destroy();
        }
    }

    //释放小窗特有的资源
    private void destroySWResource() {
        // Used only on the small-window path, where the room is kept: pending add-friend dialogs
        // and the chat's small-window state are dropped instead of the whole room data.
        LantaRenDataSourceManager.getInstance().clearAddFriendDialogList();
        ChatRepository.INSTANCE.clearSmallWindowState(
                bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
    }

    //销毁界面Dialog
    private void destroyView() {
        // The normal quit dialog field is cleared only if it was showing, whereas the small-window
        // dialog field is cleared whether or not it was visible; the permission dialog follows the
        // normal dialog's rule.
        if (quitDialogNormal != null && quitDialogNormal.isShowing()) {
            quitDialogNormal.dismiss();
            quitDialogNormal = null;
        }
        if (quitDialogSW != null) {
            if (quitDialogSW.isShowing()) {
                quitDialogSW.dismiss();
            }
            quitDialogSW = null;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (lantaRenUIController != null) {
            lantaRenUIController.destroy();
        }
    }

    //游戏长连接断开
    private void disconnect() {
        // Marks the game socket as down and blocks touch input; reconnect undoes both.
        if (lantaRenUIController != null) {
            lantaRenUIController.changeGameSocketConnectedState(false);
            lantaRenUIController.disableTouch();
        }
    }

    /**
     * Unregistering first stops new events and server messages from reaching this activity while
     * leaving is in progress; the rest of the teardown waits for leaveRoom's callback.
     */
    private void exitRoom() {
        unRegisterEvent();
        if (mRoomContext != null) {
            mRoomContext.leaveRoom(this::exitRoomStep);
        }
    }

    /**
     * Called from an RxToolKit listener; posting keeps the unregister and dialog work on the main
     * thread.
     */
    private void exitRoomCompletely() {
        // exitRoom unregisters on the UI thread and leaves the room once before cleanup.
        runOnUiThreadSafely(this::exitRoom);
    }

    //退出房间的第二步
    private void exitRoomStep() {
        // Wrapping in runOnUiThreadSafely puts the teardown on the main thread whatever thread
        // leaveRoom calls back on; destroyResource sends the native leave before shutDownSocket
        // closes the sockets, and finish comes last.
        runOnUiThreadSafely(() -> {
            if (quitDialogNormal != null && quitDialogNormal.isShowing()) {
                quitDialogNormal.dismiss();
            }
            destroyResource();
            shutDownSocket();
            finish();
        });
    }

    //隐藏键盘
    private void hideKeyBoard() {
        // Any failure is only logged so that unRegisterEvent carries on with its remaining steps.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtils.error("hideKeyBoard:", "error:" + e.getMessage());
        }
    }

    /**
     * The order matters: the controller made in initView is used by initData, and listeners start
     * last so events find a ready controller.
     */
    private void init() {
        //1:init 一些窗口属性 UI层互动层面
        initWindow();
        //2:init View
        initView();
        //3:init 静态数据
        initData();
        //4:开启监听 开始各种View的回调
        initListener();
    }

    /**
     * KTV房不需要开启麦克风权限
     */
    private void initAudioEngine() {
        // In KTV rooms the record permission is not requested, and because initVoiceEngine is only
        // reached through requestPermission in this file, the engine is not started from here for
        // KTV.
        if (!LantaRenConfig.isIsKTV()) {
            requestPermission(false);
        }
        // The Bluetooth connect request is made for every room type.
        PermissionUtils.requestBluetoothConnect(this);
    }

    //初始化音频网络状态的改变
    private void initAudioSocketConnectedStateListener() {
        // State 1 marks the audio socket connected and 0 disconnected; any other value is ignored,
        // and exceptions are contained by Utils.runSafely.
        RxToolKit.createFromObject(this, States.StateHolder.class)
                .onNext(event -> Utils.runSafely(() -> {
                    switch (event.getState()) {
                        case 1:
                            changeNetWorkState(true);
                            break;

                        case 0:
                            changeNetWorkState(false);
                            break;
                    }
                })).subscribe();
    }

    //更新背景
    private void initBg() {
        if (lantaRenUIController != null) {
            lantaRenUIController.updateBackground();
        }
    }

    /**
     * Passes the room id, current user id and the room's password to the chat repository's
     * enter-mode call.
     */
    private void initByEnterMode(String roomId, String password) {
        ChatRepository.INSTANCE.enterRoomMode(
                roomId, GlobalUserState.getGlobalState().getUserId(), password);
    }

    //初始化静态数据 - 切换房间的数据 UI状态 等等
    private void initData() {
        lantaRenUIController.init(LantaRenConfig.isIsSmallWindowStyle());
        restoreUI();
        LantaRenConfig.setIsSmallWindowStyle(false);

        // the room's params (room types, seat options): the settings' type grid and seat dialog read them
        String roomId = LantaRenConfig.getRoomId();
        // The topic is initialised only on success and keyed by the roomId captured before the
        // request.
        RoomApi.getAudioConfig(roomId, (s, error) -> {
            if (error == null) {
                VoiceTopicManager.getInstance().initTopic(roomId, s);
            }
        });
        //初始化活动列表
        RoomApi.getActiveConfigList((s, error) -> {
            if (error == null) {
                try{
                    // A parse failure is printed and dropped, and a null result posts nothing;
                    // postValue lets this callback run off the main thread.
                    final Params.ActiveListResult activeListResult =
                            JsonUtils.fromJson3(s, Params.ActiveListResult.class);
                    if (activeListResult != null) {
                        LantaRenDataSourceManager.getInstance().getActiveList().postValue(activeListResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //游戏socket的连接变化
    private void initGameSocketConnectedStateListener() {
        // Only VersionedKey events whose key equals "audio" trigger a full exit; other keys pass
        // through the filter and are ignored.
        RxToolKit.createFromObject(this, PageTypes.VersionedKey.class)
                .filter(it -> TextUtils.equals(it.getKey(), "audio"))
                .onNext(event -> exitRoomCompletely())
                .subscribe();

        // A visible screen restores the game socket state and touch, a hidden one disables them;
        // in KTV rooms the same visibility also drives the audio state while singing.
        RxToolKit.createFromObject(this, RoomEvents.ShowScreenEvent.class)
                .onNext(event -> {
                    if (event.visible) {
                        reconnect();
                    } else {
                        disconnect();
                    }
                    if (LantaRenConfig.isIsKTV()) {
                        changeWifiNetWhenSing(event.visible);
                    }
                })
                .subscribe();
    }

    //礼物事件
    private void initGiftEvent() {
        // Sends the chat line from this user's seat to the receiver's seat, carrying the gift
        // type, the quantity as text and the "gift" tag.
        RxToolKit.createFromObject(this, GiftEvents.FromGameEvent.class)
                .onNext(c -> {
                    // The chat line names the receiving user, plus the gift name for the gift type.
                    EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(c.getRequest().getReceiverId());
                    // A receiver missing from the room data source gets no chat message at all.
                    if (userItem == null) {
                        return;
                    }
                    RoomSocketEngineHelper.sendGiftChatMessageByType(MessageUtils.getString(R.string.str_send_gift_msg, userItem.name, EffectsManager.GetGiftNameByType(c.getGift().getGiftType())),
                            LantaRenDataSourceManager.getInstance().getSelfPosition(), userItem.position, c.getGift().getGiftType(), String.valueOf(c.getRequest().getQuantity()), "gift");
                }).subscribe();
        // Same flow as gifts, but the name comes from the card type and the message is tagged
        // "card".
        RxToolKit.createFromObject(this, CardEvents.CardResultEvent.class)
                .onNext(c -> {
                    EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(c.getEvent().getReceiverId());
                    // As with gifts, an unknown receiver ends the handler without sending.
                    if (userItem == null) {
                        return;
                    }
                    RoomSocketEngineHelper.sendGiftChatMessageByType(MessageUtils.getString(R.string.str_send_gift_msg, userItem.name, EffectsManager.GetCardNameByType(c.getCard().getType())),
                            LantaRenDataSourceManager.getInstance().getSelfPosition(), userItem.position, c.getCard().getType(), String.valueOf(c.getEvent().getQuantity()), "card");
                }).subscribe();

    }

    //初始化各种Listener
    private void initListener() {
        // All event subscriptions exist before the server message handler is registered with
        // engineToken and the game socket is started.
        initServerMessageEvent();
        initGameSocketConnectedStateListener();
        initAudioSocketConnectedStateListener();
        initSocketSendGiftListener();
        initGiftEvent();
        initOnLineUsersEvent();
        VoiceServerMessageHandler.getInstance().register(engineToken);
        LantaRenGameSocketManager.getInstance().Start();
    }

    //监听在线列表的选项改变
    private void initOnLineUsersEvent() {
        // A seat index event opens the online list in force-up-seat mode targeting that seat.
        RxToolKit.createFromObject(this, RoomEvents.SeatIndexEvent.class)
                .onNext(c -> toOnLineUsersList(true, c.index, false)).subscribe();
    }

    //服务器信息的监听刷新
    private void initServerMessageEvent() {
        // messageHandler is a field initializer, so it is already built when onCreate reaches here
        // even though it is declared further down.
        VoiceServerMessageHandler.getInstance().registerUIHandler(messageHandler);
    }

    //发送礼物
    private void initSocketSendGiftListener() {
        // Detail, full and basic page states map to gift, souvenir and card sends; each result is
        // posted back to the UI thread, and a missing success or failure callback is skipped.
        RxToolKit.createFromObject(this, PageTypes.DetailPageState.class)
                .onNext(event -> runOnUiThreadSafely(() -> RoomSocketEngineHelper.SendGiftMessageEvent(event,
                        (code, message) -> runOnUiThreadSafely(() -> {
                            if (event.getSuccessCallback() != null) {
                                event.getSuccessCallback().onResult(code, message);
                            }
                        }), (code, message) -> runOnUiThreadSafely(() -> {
                            if (event.getFailureCallback() != null) {
                                event.getFailureCallback().onResult(code, message);
                            }
                        }))))
                .subscribe();
        RxToolKit.createFromObject(this, PageTypes.FullPageState.class)
                .onNext(event -> runOnUiThreadSafely(() -> RoomSocketEngineHelper.SendSouvenirMessageEvent(event,
                        (code, message) -> runOnUiThreadSafely(() -> {
                            if (event.getSuccessCallback() != null) {
                                event.getSuccessCallback().onResult(code, message);
                            }
                        }), (code, message) -> runOnUiThreadSafely(() -> {
                            if (event.getFailureCallback() != null) {
                                event.getFailureCallback().onResult(code, message);
                            }
                        }))))
                .subscribe();
        RxToolKit.createFromObject(this, PageTypes.BasicPageState.class)
                .onNext(event -> runOnUiThreadSafely(() -> RoomSocketEngineHelper.SendCardMessageEvent(event,
                        (code, message) -> runOnUiThreadSafely(() -> {
                            if (event.getSuccessCallback() != null) {
                                event.getSuccessCallback().onResult(code, message);
                            }
                        }), (code, message) -> runOnUiThreadSafely(() -> {
                            if (event.getFailureCallback() != null) {
                                event.getFailureCallback().onResult(code, message);
                            }
                        }))))
                .subscribe();
    }

    //初始化界面
    private void initView() {
        setContentView(R.layout.layout_music_activity_music_room);
        // The controller is bound to the root view of the layout just set, so setContentView must
        // run first.
        lantaRenUIController = new LantaRenController(this, findViewById(R.id.activity_voice_room_root_view));
    }

    /**
     * 直接开启Engine
     */
    private void initVoiceEngine(boolean isSmallWindow) {
        // 如果是小窗进来的
        //小窗直接开启Engine
        if (LantaRenConfig.isIsComeInBySW() && !isSmallWindow) {
            // In this file requestPermission is only called with false, so this branch depends on
            // the come-in-by-small-window flag: the socket engine restarts without entering GME
            // and the UI shows the current audio socket state.
            MainApplication.getApplicationInstance().getSocketEngine().startEngine();
            changeNetWorkState(LantaRenAudioSocketManager.getInstance().isConnected());
        } else {
            // Otherwise the GME room is entered first, and the socket engine and audio socket
            // start only on success. A failure is shown and the room is left.
            mRoomContext.enterEngine(new EnterRoomCallback() {
                @Override
                public void onFailure(String error) {
                    Logger2.d(TAG, "enter gme failure, " + error);
                    runOnUiThreadSafely(() -> {
                        ToastUtils.enqueueIfNotEmpty(error);
                        exitRoom();
                    });
                }

                @Override
                public void onSuccess() {
                    Logger2.d(TAG, "enter gme success");
                    MainApplication.getInstance().getSocketEngine().startEngine();
                    LantaRenAudioSocketManager.getInstance().Start();
                }
            });
        }
    }

    //UI状态
    private void initWindow() {
        // Layout extends under a transparent status bar on API 21 and above; a failure there is
        // printed and ignored, while the turn-screen-on flag is added in every case.
        try {
            //设置全屏沉浸
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    //判断是否需要转让房间
    private void judgeShouldExit() {
        // Starts the quit flow only when the bean asks for a hand-over check and the data source
        // also reports that the master must be handed over.
        if (bean.isNeedHandleOverMaster) {
            if (LantaRenDataSourceManager.getInstance().needHandOverMaster()) {
                onQuitRoomClicked();
            }
        }
    }

    //返回键 弹出退出弹窗
    private void onBack() {
        // The room state, not the static config flag, decides which quit dialog appears.
        if (mRoomContext.getRoomState().isSmallWindow()) {
            popQuitDialogSw();
        } else {
            popQuitDialogNormal();
        }
    }

    /**
     * 退出房间
     */
    private void onQuitRoomClicked() {
        // The log only records the hand-over filter result; the actual decision is made in
        // tipLeaveRoom.
        LogUtils.error(TAG, "can quick:" + needHandOverMasterFilter());
        tipLeaveRoom();
    }

    /**
     * 正常状态的dialog
     */
    private void popQuitDialogNormal() {
        // On confirm, a master who must hand over gets a toast and the online list with
        // Integer.MAX_VALUE, which selects the choose-new-owner title, and the dialog closes;
        // otherwise the room is left. Cancel only dismisses.
        quitDialogNormal = null;
        quitDialogNormal = new VoiceLeaveDialog(this, MessageUtils.getString(R.string.dialog_hint), MessageUtils.getString(R.string.leave_the_room), v -> {
            if (needHandOverMasterFilter()) {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_choose_new_master));
                toOnLineUsersList(false, Integer.MAX_VALUE, false);
                quitDialogNormal.dismiss();
            } else {
                exitRoom();
            }
        }, v -> {
            quitDialogNormal.dismiss();
        }, false);
        quitDialogNormal.negative(true);
        // Showing a dialog over a finishing activity is avoided here.
        if (!isFinishing()) {
            quitDialogNormal.show();
        }
    }

    private void popQuitDialogSw() {
        quitDialogSW = null;
        // The small-window dialog offers two actions: shrink into the float window or run the
        // normal quit flow.
        quitDialogSW = new VoiceQuitDialog(this);
        quitDialogSW.setOnInSamllWindowClickedListener(this::comeInSmallWindow);
        quitDialogSW.setOnQuitRoomClickedListener(this::onQuitRoomClicked);
        if (!isFinishing()) {
            quitDialogSW.show();
        }
    }

    //退回小窗状态
    private void quitToSmallWindow() {
        // Unlike a full exit, nothing here leaves the room, calls destroyResource or shuts the
        // sockets, and the gaming flag stays true, so the session continues after finish.
        releaseMessage();
        GlobalUserState.getGlobalState().setGaming(true);
        destroySWResource();
        finish();
    }

    //游戏长连接恢复
    private void reconnect() {
        if (lantaRenUIController != null) {
            lantaRenUIController.changeGameSocketConnectedState(true);
            lantaRenUIController.enableTouch();
        }
    }

    //请求录音权限
    private void requestPermission(boolean isSmallWindow) {
        // Granted starts the voice engine; denied shows a dialog whose button leaves the room and
        // reports the failure.
        PermissionUtils.requestRecordAudio(this, isPermissionGranted -> {
            if (isPermissionGranted) {
                initVoiceEngine(isSmallWindow);
            } else {
                tipsNoAudioPermission();
                ReportEventUtils.reportGetAudioFailureInKtv();
            }
        });
    }

    //恢复房主UI
    private void restoreUI() {
        if (lantaRenUIController != null) {
            lantaRenUIController.updateMasterUI();
        }
    }

    private void showFriendRequest() {
        // One dialog is shown for each request not yet handled; handled entries are skipped.
        for (VoiceAddFriendBean addFriendBean : LantaRenDataSourceManager.getInstance().getAddFriendIdList()) {
            if (!addFriendBean.isHandle) {
                new VoiceFriendDialog(this, addFriendBean.id).show();
            }
        }
    }

    //销毁Socket
    private void shutDownSocket() {
        // The server message handler is destroyed before the game socket is shut down with the
        // same engineToken used to register it.
        VoiceServerMessageHandler.getInstance().destroy();
        LantaRenGameSocketManager.getInstance().ShutDown(engineToken);
    }

    //判断是否允许转让房间
    private void tipLeaveRoom() {
        //是否在游戏中
        if (mRoomContext.isPlayingGame()) {
            if (needDateHandOverMasterFilter()) {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_choose_new_master));
                toOnLineUsersList(false, Integer.MAX_VALUE, true);
                if (quitDialogNormal != null) {
                    quitDialogNormal.dismiss();
                }
            } else {
                exitRoom();
            }
        } else {
            if (needHandOverMasterFilter()) {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_choose_new_master));
                toOnLineUsersList(false, Integer.MAX_VALUE, false);
                if (quitDialogNormal != null) {
                    quitDialogNormal.dismiss();
                }
            } else {
                try {
                    // An analytics failure is caught and printed so exitRoom still runs; the
                    // password argument is true only when a password is set.
                    AnalyticsTracker.INSTANCE.trackLeaveChatRoom(
                            LantaRenConfig.getRoomId(),
                            "主动离开",
                            "语音房",
                            SkuDetailsManager.INSTANCE.getRoomDescription(),
                            TextUtils.isEmpty(LantaRenConfig.getPsw()) ? false : true,
                            (String) LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue(),
                            LantaRenConfig.getMaxChairNumber(),
                            String.valueOf(LantaRenDataSourceManager.getInstance().getSelfPosition()),
                            ""
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exitRoom();
            }
        }
    }

    private void tipsNoAudioPermission() {
        // The only button leaves the room, so refusing the record permission ends the session.
        permissionDialog = new MsgDialog(this,
                MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.audio_permission_error_in_gaming),
                v -> {
                    permissionDialog.dismiss();
                    exitRoom();
                });
        permissionDialog.show();
    }

    //打开在线用户列表
    private void toOnLineUsersList(boolean isForceUpseat, int newPosition, boolean isDateGame) {
        // An existing "VoiceOnlineUsersFragment" transport entry is taken as the list already
        // being open, and nothing new is shown.
        if (TransportHelper.hasTransportable("VoiceOnlineUsersFragment")) {
            return;
        }
        VoiceToOnlineBridgeBean bean = new VoiceToOnlineBridgeBean();
        // Title priority: force up-seat first, then Integer.MAX_VALUE for choosing a new owner,
        // else the plain list; for example PauseEvent passes (false, -1, false) and gets the plain
        // title with newPosition left at its default.
        if (isForceUpseat) {
            bean.roomTitle = MessageUtils.getString(R.string.str_choose_user);
        } else if (newPosition == Integer.MAX_VALUE) {
            bean.roomTitle = MessageUtils.getString(R.string.str_choose_new_ro);
        } else {
            bean.roomTitle = MessageUtils.getString(R.string.str_online_user_list);
        }
        if (newPosition != -1) {
            bean.newPosition = newPosition;
        }
        bean.isForceUpseat = isForceUpseat;
        bean.isDateGame = isDateGame;
        // The fragment gets the online users as they are at this moment.
        bean.onLineUsers.addAll(LantaRenDataSourceManager.getInstance().getOnLineUsers());
        VoiceOnlineUsersDialogFragment fragment = VoiceOnlineUsersDialogFragment.Companion.newInstance(bean);
        fragment.showSafe(getSupportFragmentManager(), "voice_on_line_users");
    }

    //拉起新的房间界面
    private void transRoom(GameActionBean gameActionBean) {
        // Same leave sequence as exitRoom, but the next step launches another room instead of only
        // finishing.
        unRegisterEvent();
        mRoomContext.leaveRoom(() -> transRoomStep(gameActionBean));
    }

    private void transRoomStep(GameActionBean gameActionBean) {
        runOnUiThreadSafely(() -> {
            if (quitDialogNormal != null && quitDialogNormal.isShowing()) {
                quitDialogNormal.dismiss();
            }
            destroyResource();
            shutDownSocket();
            // finish runs only in afterEnter, so this screen stays behind the loading indicator
            // until the launcher reports back, and a non-empty message is toasted first.
            new GameActionLauncher().launch(gameActionBean, this, new EnterCallback() {
                @Override
                public void beforeEnter() {
                    showLoading();
                }

                @Override
                public void afterEnter(String message) {
                    hideLoading();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.enqueueIfNotEmpty(message);
                    }
                    finish();
                }
            });
        });
    }

    //判断是否需要在游戏内转让房间
    private boolean needDateHandOverMasterFilter() {
        // Any online user whose position is above the max chair number counts as off seat; for
        // example with 8 chairs a user at position 9 sets the flag.
        boolean hasUserLeaveSeat = false;
        for (EnterRoomResult.EnterRoomUserItem item : LantaRenDataSourceManager.getInstance().getOnLineUsers()) {
            if (item.position > LantaRenConfig.getMaxChairNumber()) {
                hasUserLeaveSeat = true;
            }
        }
        // A fully anonymous room never needs a hand-over, whatever the other checks say.
        if (LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
            return false;
        }
        // Requires more online than seated users, this user as master, a connected game socket and
        // at least one off-seat user; any one failing lets the master leave directly.
        return LantaRenDataSourceManager.getInstance().getOnLineUsers().size()
                > LantaRenDataSourceManager.getInstance().getOnSeatUsers().size()
                && PositionHelper.isMaster()
                && LantaRenGameSocketManager.getInstance().isConnected()
                && hasUserLeaveSeat;
    }

    //是否需要转让房主
    private boolean needHandOverMasterFilter() {
        // 如果是完全匿名房间不需要
        if (LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
            return false;
        }
        // When only trusted users may become master and none is present, no hand-over is demanded;
        // for example 3 online users with the master connected but no trusted user gives false.
        boolean needUserTrustHandOverMaster = LantaRenConfig.getRight().isOnlyTrustCanBeMaster()
                && !LantaRenDataSourceManager.getInstance().hasTrustUser();
        // More than one online user is needed, since a lone master has nobody to hand over to.
        return LantaRenDataSourceManager.getInstance().getOnLineUsersSize() > 1
                && PositionHelper.isMaster()
                && LantaRenGameSocketManager.getInstance().isConnected()
                && !needUserTrustHandOverMaster;
    }

    private void unRegisterEvent() {
        // Called before every leave and before the small-window finish, so after it no bus, server
        // message, dialog or keyboard callback reaches this activity.
        unRegisterRxBus();
        unRegisterUIMessageHandler();
        destroyView();
        hideKeyBoard();
        EventBus.getDefault().unregister(this);
        FunctionBoxManager.INSTANCE.destroy();
    }

    private void unRegisterRxBus() {
        RxToolKit.publish(this);
    }

    //取消注册服务器监听
    private void unRegisterUIMessageHandler() {
        // Must pass the same messageHandler instance that initServerMessageEvent registered.
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(messageHandler);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public InterstitialAdController getAdController() {
        return this.interstitialAdController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the controller exists.
        if (lantaRenUIController != null) {
            lantaRenUIController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Fragments on the back stack are popped first; only an empty stack opens a quit dialog.
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack();
        } else {
            onBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate: ");
        // EventBus is registered before the bean check; on the null path exitRoom's
        // unRegisterEvent undoes it.
        EventBus.getDefault().register(this);
        VoiceToRoomBridgeBean transportEngine = (VoiceToRoomBridgeBean) TransportHelper.getTransport(TAG);
        if (transportEngine != null) {
            bean = transportEngine;
            engineToken = bean.enginToken;
        }
        // Without a bean nothing is initialised, so leaving and finishing right away avoids
        // touching bean.result below.
        if (null == bean) {
            exitRoom();
            finish();
            return;
        }
        //初始化数据源
        LantaRenDataSourceManager.getInstance().init(getIntent(), bean);
        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(getIntent()));

        //绑定context 注册键盘高度监听
        FunctionBoxManager.INSTANCE.bindContext(this);
        init();
        ReportEventUtils.reportGameEnter();
        GlobalUserState.getGlobalState().setGaming(true);
        KeyboardHeightManager.INSTANCE.registerListener(this);

        // Enters the chat room with the room id and user id, then attaches the repository's
        // message, event and notify listeners.
        ChatRepository.INSTANCE.enterRoom(bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
        ChatRepository.INSTANCE.addListener(ChatRepository.INSTANCE.getMessageListener());
        ChatRepository.INSTANCE.addListener(ChatRepository.INSTANCE.getEventListener());
        ChatRepository.INSTANCE.addListener(ChatRepository.INSTANCE.getNotifyListener());
        initByEnterMode(bean.result.room.room_id, bean.result.room.password);

        AdjustTracker.track("8qr1px");

        //初始化GME 检查相关权限 根据房间类型选择开启录播
        initAudioEngine();
        LantaRenDataSourceManager.getInstance().initUIFinish();
        //发下步骤 在这里提前把 FragmentManager的赋值
        LantaRenDataSourceManager.getInstance().setFragmentManager(getSupportFragmentManager());

        //初始化广告SDK
        interstitialAdController = new InterstitialAdController(this);
    }

    //消息处理监听
    private final AbstractSocketMessageHandler messageHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handleChangeRoomOwner(VoiceMessageBean data) {
            // After an owner change, an illegal own position makes this user leave the room.
            if (PositionHelper.isIllegalPosition()) {
                exitRoom();
            }
        }

        @Override
        public void handleKickOut(VoiceMessageBean data) {
            // The seat index is read from the payload; the exit applies when it is this user's
            // seat or an illegal one, and the kicked-out toast is skipped when that index is the
            // master's.
            int index = RoomSocketEngineHelper.getPositionFromJSON(data.payload);
            if (PositionHelper.isSelfPosition(index) || PositionHelper.isIllegalPosition(index)) {
                if (!PositionHelper.isMaster(index)) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.you_have_been_kick_out));
                }
                exitRoom();
            }
        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean data) {
            // After a restore, a user missing from the data source or with an empty id leaves;
            // otherwise only the background is refreshed.
            String user_id = GlobalUserState.getGlobalState().getUserId();
            EnterRoomResult.EnterRoomUserItem selfPositions = LantaRenDataSourceManager.getInstance().findUserById(user_id);
            if (selfPositions == null || TextUtils.isEmpty(selfPositions.id)) {
                exitRoom();
            } else {
                initBg();
            }
        }

        @Override
        public void handleUpdateTitle(VoiceMessageBean data) {
            // Anonymous rooms keep their background on title and config updates.
            if (!LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
                initBg();
            }
        }

        @Override
        public void handleUpdateConfig(VoiceMessageBean data) {
            if (!LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
                if (lantaRenUIController != null) {
                    lantaRenUIController.customBG();
                }
            }
        }

        @Override
        public void destroy() {

        }
    };

    @Override
    public void onDestroy() {
        // Only the keyboard listener is released here; room teardown happens in the exit, transfer
        // and small-window paths.
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy: ");
        KeyboardHeightManager.INSTANCE.unRegisterListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.PauseEvent event) {
        // Opens the plain online list; -1 leaves the target seat unset.
        runOnUiThreadSafely(() -> toOnLineUsersList(false, -1, false));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.info(TAG, "onPause: ");
        MobclickAgent.onPause(this);
        // Speaking is ended and CounterValue(1) posted when no personal data exists, or when it is
        // not free-style and the room is not anonymous; otherwise the mic is left alone.
        PersonalData mData = PersonalDataHolder.getPersonalData();
        if (mData != null) {
            if (!mData.isFreeStyle() && !LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
                RxToolKit.register(new RequestEvents.CounterValue(1));
                RoomSocketEngineHelper.endSpeak();
            }
        } else {
            RxToolKit.register(new RequestEvents.CounterValue(1));
            RoomSocketEngineHelper.endSpeak();
        }
        // The lifecycle event is posted before the controller's own onPause runs.
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onPause"));
        if (lantaRenUIController != null) {
            lantaRenUIController.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info(TAG, "onResume: ");
        MobclickAgent.onResume(this);
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onResume"));
        if (lantaRenUIController != null) {
            lantaRenUIController.onResume();
        }
    }

    @Subscribe
    public void onShareEvent(ShareRequest request) {
        // Only the FRIENDS share target opens the friend dialog; other media are ignored here.
        if (request.media == ShareMedia.FRIENDS) {
            SytarexFriendDialog sytarexFriendDialog = new SytarexFriendDialog(this);
            sytarexFriendDialog.setOnCancelListener(dialog -> sytarexFriendDialog.dismiss());
            sytarexFriendDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Lifecycle2.OpenState event) {
        // Starts the float window flow, which finishes this activity only if the service reports
        // 0.
        comeInSmallWindow();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.info(TAG, "onStop: ");
        RxToolKit.register(new Lifecycle2.LifecycleEvent("onStop"));
        if (lantaRenUIController != null) {
            lantaRenUIController.onStop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.StartGameEvent event) {
        // A start-game event shows the same quit dialog as the back key.
        runOnUiThreadSafely(this::onBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.RefreshEvent event) {
        // Goes straight to the quit checks, with no confirmation dialog.
        onQuitRoomClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.GameActionEvent event) {
        // With a game action the user moves to the new room; without one the room is simply left.
        if (event != null && event.getGameAction() != null) {
            runOnUiThreadSafely(() -> transRoom(event.getGameAction()));
        } else {
            runOnUiThreadSafely(this::exitRoom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Holders.IntHolder holder) {
        // Shows the str_gme_weak_tips toast whatever value the holder carries.
        ToastUtils.showShort(MessageUtils.getString(R.string.str_gme_weak_tips));
    }

    //不保存页面状态
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {}
}
