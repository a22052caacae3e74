/*
 * Runs the werewolf game room screen. Launch parks the EnterRoomResult in TransportHelper under
 * TAG and copies the global user's fields and the socket token into the intent, and onCreate reads
 * both back, stopping when either is missing. Setup then runs in a fixed order: global state,
 * window, layout, room context, UI controller, listeners, voice engine. Every exit goes through
 * intentDestroy, which either shows a confirmation dialog or calls destroy. destroy leaves the
 * room, resets global state and shuts down the voice engine, whose callback finally calls finish.
 * A room-join request accepted during play is held in event and launched from onDestroy.
 */
package cybemex.werewolf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.sytarex.sdk.model.User;
import cn.sytarex.support.ReportRobot;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.nornedex.GlobalUserState;
import com.umeng.socialize.UMShareAPI;
import com.werewolf.R;

import lifecycle.Destroyable;

import fb.AppGotoEvent;
import g.AudioPermissionEvent;
import tracking.AdjustTracker;
import nb.GameEvents;
import cybemex.project.MainApplication;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.PersonalDataManager;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.activity.RoomSafeActivity;
import cybemex.project.common.dialog.LoginRegisterDialog;
import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.event.SocketEvent;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.PersonalData;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.werewolf.dialog.WereWolfHintDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sb.ResFormatter;
import y7.TouristDestroyEvent;

/**
 * Hosts one game room: it owns the room context and UI controller, listens on two event buses, and
 * implements Destroyable so the room can be left through destroy().
 */
public class WereWolfGameActivity extends RoomSafeActivity implements Destroyable {
    private static final String TAG = "WereWolfGameActivity";                               //日志TAG
    private EnterRoomResult mEnterRoomResult;                                               // 进入房间结果数据
    private WereWolfRoomContext mWereWolfGameContext = null;                                              // 游戏Context
    private WereWolfGameUIController mWereWolfGameViewController = null;                                  // 游戏View
    private boolean isDestroy = false;                                                      // 标记Activity是否销毁
    private WereWolfHintDialog mPermissionDialog = null;                         // 语音权限弹框
    /**
     * Built only in destroy's engine-shutdown callback when mSocketReConnectFailed is set; either
     * button finishes the activity.
     */
    private WereWolfHintDialog mDisConnectFromRoomDialog = null;
    /**
     * Set by the werewolf ReConnectedFailedEvent before destroy runs, so that the shutdown
     * callback shows the disconnected dialog instead of finishing silently.
     */
    private boolean mSocketReConnectFailed = false;
    /**
     * Gates the title close button; becomes true only once the rest of onCreate setup has run, via
     * initBackEnable.
     */
    private boolean mBackEnable = false;
    /**
     * Read from the intent in onCreate, where an empty value aborts the screen; destroy later
     * passes it to releaseEngine.
     */
    private String mSocketEngineToken = "";
    /**
     * JoinRoomEvent the user agreed to switch to; onDestroy launches RoomLaunchActivity with its
     * room id and password, then clears it.
     */
    private GameEvents.JoinRoomEvent event;


    /********************************************** Lifecycle ************************************************/

    public static void Launch(Context context, String roomType, String roomPassword, String enterRoomFrom, EnterRoomResult enterRoomResult, String socketToken) {
        Intent intent = new Intent(context, WereWolfGameActivity.class);
        // The room result travels outside the Intent, keyed by TAG; onCreate fetches it back with
        // the same key.
        TransportHelper.putTransportable(TAG, enterRoomResult);
        IntentDataHelper.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
        IntentDataHelper.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
        IntentDataHelper.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
        IntentDataHelper.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
        IntentDataHelper.setUserAvater(intent, GlobalUserState.getGlobalState().getUserIcon());
        IntentDataHelper.setGameType(intent, roomType);
        IntentDataHelper.setEnterRoomFrom(intent, enterRoomFrom);
        IntentDataHelper.setRoomPassword(intent, roomPassword);
        IntentDataHelper.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
        IntentDataHelper.setSocketEngineToken(intent, socketToken);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows started from this screen get
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * The back key is ignored; leaving is only possible through the title close action or the
     * dialogs, which all route through intentDestroy or destroy.
     */
    @Override
    public void onBackPressed() {
        // Empty don't finish
        return;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // preInit has already called finish when the application isn't initialized, so nothing
            // is registered or built in that case.
            if (preInit()) return;
            EnterRoomResult enterRoomResult = (EnterRoomResult) TransportHelper.getTransport(TAG);
            if (enterRoomResult != null) {
                mEnterRoomResult = enterRoomResult;
            }
            // A missing room result ends the screen through destroy; the context-dependent
            // reporting there is skipped because mWereWolfGameContext is still null.
            if (enterRoomResult == null || enterRoomResult == null) {
                destroy();
                return;
            }
            mSocketEngineToken = IntentDataHelper.getSocketEngineToken(getIntent());
            if (TextUtils.isEmpty(mSocketEngineToken)) {
                destroy();
                return;
            }
            // Registers the @Subscribe methods below with the greenrobot bus; onDestroy
            // unregisters them.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            initData();
            // Window & Content
            initWindow();
            // The layout must be set before initWereWolfContext, which looks up
            // id_werewolf_game_root in it.
            setContentView(R.layout.layout_werewolf_activity_game);
            // Order matters: the UI controller is built from the context, and the listeners and
            // voice engine read the context's room config and gaming state.
            initWereWolfContext();
            initView();
            initListener();
            initVoiceEngine();
            initBackEnable();
            ReportEventUtils.reportGameEnter();
            //游戏打点
            AdjustTracker.track("7soisq");
            //游戏资源
            EffectsMainFestManager.getWereWolfResourceManager().get()
                    .prepareResources(mWereWolfGameContext.getRoomId(), mWereWolfGameContext.getGameType());
            //入房
            ReportUtils.INSTANCE.enterRoomWerewolf(mWereWolfGameContext.getRoomId(), IntentDataHelper.getEnterRoomFrom(getIntent()), mWereWolfGameContext.getGameType(), mWereWolfGameContext.getGameType(), mWereWolfGameContext.getRoomConfig().level == mWereWolfGameContext.getRoomConfig().min_level ? 0 : mWereWolfGameContext.getRoomConfig().level, !TextUtils.isEmpty(mWereWolfGameContext.getPassword()) ? true : false);
            AdjustTracker.track("jogcp2");
        } catch (Exception e) {
            Logger.log(TAG, "onCreate failed: " + e);
            destroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown posts SobotFinishEvent and unregisters from both buses before any pending room
        // switch is launched.
        RxToolKit.post(new ActivityEvent.SobotFinishEvent());
        RxToolKit.release(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // The accepted join request is launched only here, after this room has been left through
        // destroy.
        if (event != null) {
            RoomLaunchActivity.launch(this, "TYPE_ENTER_ROOM_FROM_RN", event.roomId, event.password);
            event = null;
        }
        // The controller may be null when onCreate stopped early.
        if (mWereWolfGameViewController != null) {
            mWereWolfGameViewController.destroy();
            mWereWolfGameViewController = null;
        }
    }

    /********************************************** Lifecycle ************************************************/

    private boolean preInit() {
        // Returns true when the caller must stop because finish has already been requested.
        if (!MainApplication.getInstance().isInitialized()) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Copies the room id and password into GlobalUserState and a fresh PersonalData; destroy
     * clears both again.
     */
    private void initData() {
        GlobalUserState.getGlobalState().setCurGameType(IntentDataHelper.getGameType(getIntent()));
        GlobalUserState.getGlobalState().setGaming(true);
        GlobalUserState.getGlobalState().setCurRoomId(mEnterRoomResult.room.room_id);
        PersonalData personalData = new PersonalData();
        personalData.setCurPassword(mEnterRoomResult.room.password);
        personalData.setRoomId(mEnterRoomResult.room.room_id);
        GlobalUserState.getGlobalState().setPassword(mEnterRoomResult.room.password);
        GlobalUserState.getGlobalState().setCurRoomId(mEnterRoomResult.room.room_id);
        PersonalDataManager.setPersonalData(personalData);
    }

    private void initWindow() {
        // initWindow
        final Window window = getWindow();
        // Lets the window show over the keyguard and wake the screen when the room opens.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Content is laid out under the status bar, which is made transparent, and the status bar
        // theme is then set through Utils.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        Utils.setWindowStatusBarTheme(this, true);
    }

    private void initBackEnable() {
        mBackEnable = true;
    }

    private void initWereWolfContext() {
        // The context is bound to the root view and the room result. Its destroy action reuses
        // intentDestroy, so true means "ask for confirmation first" and false means "leave now".
        mWereWolfGameContext = new WereWolfRoomContext(this, (ViewGroup) findViewById(R.id.id_werewolf_game_root), mEnterRoomResult);
        mWereWolfGameContext.bindDestroyFatherAction((needDestroy) -> {
            intentDestroy(needDestroy);
        });
    }

    private void initView() {
        mWereWolfGameViewController = new WereWolfGameUIController(mWereWolfGameContext);
        // Before mBackEnable is set the close button does nothing; after that it always goes
        // through the confirmation path.
        mWereWolfGameViewController.setTitleCloseAction(v -> {
            if (!mBackEnable) {
                return;
            } else {
                intentDestroy(true);
            }
        });
        mWereWolfGameViewController.afterInit();
    }

    private void initListener() {
        // AudioPermissionEvent
        // intentDestroy
        RxToolKit.build(this, AudioPermissionEvent.class).accept((event) -> {
            // Work is posted through the context's check() handler rather than run inside the bus
            // callback.
            mWereWolfGameContext.check().post(() -> {
                int error = event.getCode();
                // Codes -1 and -2 both count as a permission failure; -1 is what initVoiceEngine
                // posts on denial. A dialog that is already showing is left alone; otherwise a new
                // dialog replaces the old one, so its text matches the current gaming state.
                if (error == -1 || error == -2) {
                    if (mPermissionDialog == null) {
                        buildPermissionDialogCaseNoPermission();
                        mPermissionDialog.showDialog(0);
                    } else if (mPermissionDialog.isShowing()) {
                        return;
                    } else {
                        buildPermissionDialogCaseNoPermission();
                        mPermissionDialog.showDialog(0);
                    }
                    ReportRobot.robot.report("AUDIO_PERMISSION_FAIL_ALL");
                }
            });
        }).subscribe();
        // Only reconnect failures tagged "werewolf" are handled here. The room is left without
        // confirmation, and the flag makes the shutdown callback show the disconnected dialog.
        RxToolKit.build(this, SocketEvent.ReConnectedFailedEvent.class).filter((event) -> TextUtils.equals(event.getIntent(), "werewolf")).accept((event) -> {
            mSocketReConnectFailed = true;
            intentDestroy(false);
        }).subscribe();
    }

    private void buildPermissionDialogCaseNoPermission() {
        // The message is chosen once, by isGaming at build time. Both buttons behave the same:
        // during a game they only dismiss, so the player stays without voice; outside a game they
        // dismiss and leave immediately.
        WereWolfHintDialog dialog = new WereWolfHintDialog(WereWolfGameActivity.this);
        dialog.setHintTitle(MessageUtils.getString(R.string.dialog_hint))
                .setHintMessage(mWereWolfGameContext.isGaming() ? MessageUtils.getString(R.string.audio_permission_error_in_gaming) : MessageUtils.getString(R.string.audio_permission_error_not_in_gaming))
                .setDismissWhenCountDownFinish(false)
                .setEnableLeftWhenCounting(true)
                .setEnableRightWhenCounting(true)
                .setLeftOnClick((View view) -> {
                    if (mWereWolfGameContext.isGaming()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        intentDestroy(false);
                    }
                })
                .setRightOnClick((View view) -> {
                    if (mWereWolfGameContext.isGaming()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        intentDestroy(false);
                    }
                });
        mPermissionDialog = dialog;
    }

    private void initVoiceEngine() {
        // 语音权限检查后启动语音引擎
        ChatShareUtils.requestAudioPermission(this, (granted) -> {
            // Granted: AI rooms and normal rooms both end by calling onVoiceEngineReady, but only
            // normal rooms start OrbitEngineManager.
            if (granted) {
                // AI rooms skip the voice engine entirely and record the robot guide popup report.
                if (mWereWolfGameContext.getRoomConfig().ai) {
                    MainApplication.getInstance().getSocketEngineManager().onVoiceEngineReady();
                    ReportUtils.INSTANCE.robotRoomGuidePopup("enter_success");
                    return;
                }
                User user = new User();
                // The voice user name is a version string plus "_" plus the user name, with "-x86"
                // added when CPU_ABI contains "86". For example, an ABI of "x86_64" with the name
                // "Ann" gives "2.7.12026-x86_Ann".
                String version = Build.CPU_ABI.contains("86") ? "2.7.12026" + "-x86" : "2.7.12026";
                user.setName(version + "_" + GlobalUserState.getGlobalState().getUserName());
                user.setID(GlobalUserState.getGlobalState().getUserId());
                // When media server data is present, its media_server field is overwritten before
                // being handed to the engine.
                if (mEnterRoomResult.media_server != null) {
                    mEnterRoomResult.media_server.media_server = "gme";
                }
                OrbitEngineManager.INSTANCE.start(this, mWereWolfGameContext.getRoomId(), mEnterRoomResult.media_server, user);
                MainApplication.getInstance().getSocketEngineManager().onVoiceEngineReady();
            } else {
                // Denial is reported as code -1, which the AudioPermissionEvent listener turns
                // into the permission dialog.
                RxToolKit.post(new AudioPermissionEvent(-1));
            }
        });
    }

    @Override
    public void destroy() {
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        // The server is told "leave" and RN is notified before the local context is torn down.
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        RoomSocketEngineHelper.userLeaveReportRN();
        // The context is null when onCreate aborted before initWereWolfContext, so reporting and
        // context teardown are skipped in that case.
        if (mWereWolfGameContext != null) {
            if (mWereWolfGameContext.getRoomConfig() != null) {
                // Exit is reported with the same fields as entry. level is sent as 0 when it
                // equals min_level (level 3 with min_level 3 gives 0, level 5 gives 5), and the
                // last flag is whether the room has a password.
                ReportUtils.INSTANCE.outRoomWerewolf(mWereWolfGameContext.getRoomId(), mWereWolfGameContext.getGameType(), mWereWolfGameContext.getGameType(), mWereWolfGameContext.getRoomConfig().level == mWereWolfGameContext.getRoomConfig().min_level ? 0 : mWereWolfGameContext.getRoomConfig().level, !TextUtils.isEmpty(mWereWolfGameContext.getPassword()) ? true : false);
            }
            mWereWolfGameContext.destroy();
        }
        // finish is deferred until the voice engine reports shutdown, and then run on the UI
        // thread. Everything after this call runs right away, before that callback fires.
        OrbitEngineManager.INSTANCE.shutDown(() -> {
            WereWolfGameActivity.this.runOnUiThreadSafely(() -> {
                if (mSocketReConnectFailed) {
                    mDisConnectFromRoomDialog = new WereWolfHintDialog(WereWolfGameActivity.this);
                    mDisConnectFromRoomDialog.setHintTitle(ResFormatter.getString(R.string.dialog_hint))
                            .setHintMessage(ResFormatter.getString(R.string.you_have_been_disconnected))
                            .setEnableRightWhenCounting(true)
                            .setEnableLeftWhenCounting(true)
                            .setDismissWhenCountDownFinish(false)
                            .setLeftOnClick((v) -> {
                                mDisConnectFromRoomDialog.dismiss();
                                finish();
                            })
                            .setRightOnClick((v) -> {
                                mDisConnectFromRoomDialog.dismiss();
                                finish();
                            }).showDialog(0);
                } else {
                    finish();
                }
            });
        });
        // The socket engine is released by the token from the intent, and the global gaming flags
        // are reset so that other screens see the user as out of a game.
        MainApplication.getInstance().getSocketEngineManager().releaseEngine(mSocketEngineToken);
        GlobalUserState.getGlobalState().setGaming(false);
        GlobalUserState.getGlobalState().setCurGameType("");
        // AppGotoEvent is posted on both the greenrobot bus and the toolkit bus, so listeners on
        // either one receive it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppGotoEvent());
        RxToolKit.post(new AppGotoEvent());
        ReportEventUtils.reportGameLeave();
        // clear dataset
        PersonalDataManager.setPersonalData(null);
        GlobalUserState.getGlobalState().setCurRoomId("");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Start
        if (mWereWolfGameViewController != null) {
            mWereWolfGameViewController.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop
        if (mWereWolfGameViewController != null) {
            mWereWolfGameViewController.onStop();
        }
    }

    @Override
    public void finish() {
        // finish is also reached straight from preInit and from the dialogs, so every cleanup step
        // checks for null. Open dialogs are dismissed so that none stays attached to the finishing
        // activity.
        super.finish();
        if (mWereWolfGameContext != null) {
            mWereWolfGameContext.destroy();
        }
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        if (mDisConnectFromRoomDialog != null && mDisConnectFromRoomDialog.isShowing()) {
            mDisConnectFromRoomDialog.dismiss();
        }
        RxToolKit.release(this);
        mEnterRoomResult = null;
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    /**
     * Exposes the room context, which is null until onCreate reaches initWereWolfContext.
     */
    public WereWolfRoomContext getWereWolfGameContext() {
        return mWereWolfGameContext;
    }

    /**
     * Null means no exit dialog exists yet. It stays non-null after a plain dismiss, which sends
     * the next request through the rebuild branch in intentDestroy.
     */
    private WereWolfHintDialog mExitDialog;

    /**
     * need=false leaves at once through destroy. need=true shows a confirmation whose text depends
     * on state: a non-player or observer gets leave_notdead_not_in_game with showDialog(0), a dead
     * player gets leave_dead, and a living player gets leave_notdead_in_game, both with
     * showDialog(5).
     */
    public void intentDestroy(boolean need) {
        if (!need) {
            destroy();
        } else {
            // Without a context there is no state to choose a message from, so a confirmed exit
            // request is ignored.
            if (mWereWolfGameContext == null) {
                return;
            }
            if (mExitDialog == null) {
                Logger.log(TAG, "1");
                if (!mWereWolfGameContext.isGaming() || mWereWolfGameContext.isObserver()) {
                    Logger.log(TAG, "7");
                    //不在游戏中
                    mExitDialog = new WereWolfHintDialog(WereWolfGameActivity.this, ResFormatter.getString(R.string.dialog_hint), ResFormatter.getString(R.string.leave_notdead_not_in_game), (v) -> {
                        {
                            // The confirm button dismisses the dialog and leaves; the other button
                            // only dismisses it.
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                            destroy();
                        }
                    }, (v) -> {
                        {
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                        }
                    });
                    mExitDialog.showDialog(0);
                } else {
                    Logger.log(TAG, "3");
                    if (mWereWolfGameContext.isDead()) {
                        Logger.log(TAG, "5");
                        mExitDialog = new WereWolfHintDialog(WereWolfGameActivity.this, ResFormatter.getString(R.string.dialog_hint), ResFormatter.getString(R.string.leave_dead), (v) -> {
                            {
                                if (mExitDialog != null) {
                                    mExitDialog.dismiss();
                                }
                                destroy();
                            }
                        }, (v) -> {
                            {
                                if (mExitDialog != null) {
                                    mExitDialog.dismiss();
                                }
                            }
                        });
                        mExitDialog.showDialog(5);
                    } else {
                        Logger.log(TAG, "6");
                        mExitDialog = new WereWolfHintDialog(WereWolfGameActivity.this, ResFormatter.getString(R.string.dialog_hint), ResFormatter.getString(R.string.leave_notdead_in_game), (v) -> {
                            {
                                if (mExitDialog != null) {
                                    mExitDialog.dismiss();
                                }
                                destroy();
                            }
                        }, (v) -> {
                            {
                                if (mExitDialog != null) {
                                    mExitDialog.dismiss();
                                }
                            }
                        });
                        mExitDialog.showDialog(5);
                    }
                }

            } else {
                // An existing dialog may describe an outdated state, so it is dismissed and
                // cleared. The recursive call then builds a fresh one; it recurses only once
                // because mExitDialog is now null.
                Logger.log(TAG, "2");
                if (mExitDialog.isShowing()) {
                    Logger.log(TAG, "4");
                    mExitDialog.dismiss();
                }
                mExitDialog = null;
                intentDestroy(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isTouristDestroy(TouristDestroyEvent touristDestroyEvent) {
        destroy();
        UnifiedBridgeHelper.sendTouristDestroyToRN();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameEvents.JoinRoomEvent event) {
        // A join request is refused with a toast for an active, non-observer player, or when the
        // target is the current room. Otherwise the user is asked to confirm the switch.
        if (mWereWolfGameContext.isGaming() && !mWereWolfGameContext.isObserver()) {
            ToastUtils.show(ResFormatter.getString(R.string.string_werewolf_join_tip_1));
        } else if (TextUtils.equals(mWereWolfGameContext.getRoomId(), event.roomId)) {
            ToastUtils.show(ResFormatter.getString(R.string.string_werewolf_join_tip_2));
        } else {
            // The confirmation dialog is built on the first request and reused afterwards. Its
            // right button records the event and leaves, and onDestroy then launches the new room.
            if (hintDialog == null) {
                hintDialog = new WereWolfHintDialog(this);
                hintDialog.setHintTitle(ResFormatter.getString(R.string.dialog_hint));
                hintDialog.setHintMessage(ResFormatter.getString(R.string.string_werewolf_join_tip_3));
                hintDialog.setLeftOnClick((v) -> {
                    hintDialog.dismiss();
                });
            }
            hintDialog.setRightOnClick((v) -> {
                hintDialog.dismiss();
                this.event = event;
                destroy();
            });
            hintDialog.showDialog(0);
        }
    }

    /**
     * Created lazily by onEvent and reused for later join requests.
     */
    private WereWolfHintDialog hintDialog;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wereWolfshowLoginRegister(TouristDestroyEvent.LoginRegisterEvent event) {
        // Showing the dialog reports a visitorsTo event. Completing login or registration leaves
        // the room, notifies RN, reports toRegister with the same source and room fields, and then
        // dismisses the dialog.
        LoginRegisterDialog dialog = new LoginRegisterDialog(WereWolfGameActivity.this);
        dialog.setLoginRegisterListener(() -> {
            destroy();
            UnifiedBridgeHelper.sendTouristDestroyToRN();
            ReportUtils.INSTANCE.toRegister(event.source, "狼人杀房间", mWereWolfGameContext.getRoomId(), mWereWolfGameContext.getGameType());
            dialog.dismiss();
        });
        ReportUtils.INSTANCE.visitorsTo(event.source, "狼人杀房间", mWereWolfGameContext.getRoomId(), mWereWolfGameContext.getGameType());
        dialog.show();
    }
}
