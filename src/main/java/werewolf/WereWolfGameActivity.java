/*
 * Hosts a werewolf game room screen. Launch stores the room entry result with TransportHelper and
 * packs user and game details into the intent. onCreate checks that the room socket is alive,
 * reads that result and the socket engine token back, then builds the room context, UI controller,
 * listeners, audio room entry and back-button delay in a fixed order. Leaving goes through
 * intentDestroy, which calls destroy directly or after a confirmation dialog; destroy exits the
 * audio room, sends a leave message, releases the engine by token and resets global user state,
 * and its exit callback finishes the screen. onDestroy unregisters listeners and may post a
 * request to join another room.
 */
package werewolf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import lifecycle.Destroyable;
import app.event.PageTypes;
import app.event.RefreshEvent;
import app.event.RequestEvents;
import app.event2.EventReporter;
import app.gme.engine.EnterRoomCallback;
import app.permission.PermissionUtils;
import app.share3.ShareRequest;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import log.Logger2;

import com.garteria.transport.TransportHelper;
import com.cybemex.game.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.utils.NotificationUtils;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareMedia;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import game.message.WereWolfMessages;

import countdown.CountdownUtils;

import app.room.event.RoomEvents;

import werewolf.dialog.SytarexFriendDialog2;
import werewolf.dialog.WereWolfHintDialog;

import cybemex.thirdparty.lovinad.InterstitialAdController;

import org.greenrobot.eventbus.ThreadMode;

public class WereWolfGameActivity extends RoomSafeActivity implements Destroyable {


    private static final String TAG = "WereWolfGameActivity";

    /**
     * Created in initWereWolfContext, so it is still null when onCreate aborts early and destroy
     * runs; that is why destroy, onDestroy and intentDestroy null-check it.
     */
    private WereWolfRoomContext mWereWolfGameContext = null;
    private WereWolfGameUIController mWereWolfGameViewController = null;

    private EnterRoomResult mEnterRoomResult;

    private WereWolfHintDialog mPermissionDialog = null;
    private WereWolfHintDialog mDisConnectFromRoomDialog = null;
    /**
     * Set only by the werewolf socket reconnect failure event; while true, every exit path shows
     * the disconnect dialog instead of finishing at once.
     */
    private boolean mSocketReConnectFailed = false;

    private WereWolfHintDialog mExitDialog;

    /**
     * Gates the title close button; initBackEnable sets it, either at once or after the seat
     * countdown ends.
     */
    private boolean mBackEnable = false;

    /**
     * Read from the intent in onCreate; an empty token aborts onCreate, and destroy later uses it
     * to release the room socket engine.
     */
    private String mSocketEngineToken = "";

    /**
     * Runs the delayed super.finish from finish; onDestroy clears it so a pending finish does not
     * fire after destruction.
     */
    private final Handler finishHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock milliseconds recorded at the start of onCreate.
     */
    public long time1 = 0;

    /**
     * The room entry result is not put in the intent; it is parked in TransportHelper and read
     * back in onCreate. The user fields come from the current global user state at launch time.
     */
    public static void Launch(Context context, String gameType, String roomPassword,
                              EnterRoomResult enterRoomResult, String socketEngineToken, String from) {
        Intent intent = new Intent(context, WereWolfGameActivity.class);
        // The key is the class simple name, and onCreate must fetch with the same key or it sees a
        // null result and destroys itself.
        TransportHelper.putTransportable(WereWolfGameActivity.class.getSimpleName(), enterRoomResult);
        IntentExtras.setUserName(intent, GlobalUserState.getGlobalState().getUserName());
        IntentExtras.setUserId(intent, GlobalUserState.getGlobalState().getUserId());
        IntentExtras.setUserSex(intent, GlobalUserState.getGlobalState().getUserSex());
        IntentExtras.setUserToken(intent, GlobalUserState.getGlobalState().getToken());
        IntentExtras.setUserAvatar(intent, GlobalUserState.getGlobalState().getUserIcon());
        IntentExtras.setGameType(intent, gameType);
        IntentExtras.setPassword(intent, roomPassword);
        IntentExtras.setUserExp(intent, GlobalUserState.getGlobalState().getUserExp());
        IntentExtras.setSocketEngineToken(intent, socketEngineToken);
        IntentExtras.setFrom(intent, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivitySafely(context, intent);
    }



    /**
     * The message is chosen by whether a game is running when the dialog is built;
     * getAudioPermissionFailure builds it only once, so later failures reuse that first message.
     * Both buttons act the same: during a game they just dismiss, otherwise they dismiss and leave
     * the room without confirmation.
     */
    private void buildPermissionDialogCaseNoPermission() {
        WereWolfHintDialog dialog = new WereWolfHintDialog(this);
        int msgId;
        if (mWereWolfGameContext.isGaming()) {
            msgId = R.string.audio_permission_error_in_gaming;
        } else {
            msgId = R.string.audio_permission_error_not_in_gaming;
        }
        dialog.setHeaderText(OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint))
                .setMessage(OnlineStatusFormatter.getLocalizedString(msgId))
                .setAutoDismiss(false)
                .setLeftClickable(true)
                .setRightClickable(true)
                .setLeftClickListener(v -> {
                    if (mWereWolfGameContext.isGaming()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        intentDestroy(false);
                    }
                })
                .setRightClickListener(v -> {
                    if (mWereWolfGameContext.isGaming()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        intentDestroy(false);
                    }
                });
        mPermissionDialog = dialog;
    }

    /**
     * On failure the toast goes through runOnUiThreadSafely. On success the room socket engine is
     * told the audio room is entered, unless the activity was already destroyed.
     */
    private void enterAudioRoom() {
        mWereWolfGameContext.enterAudioRoom(new EnterRoomCallback() {
                    @Override
                    public void onFailure(String s) {
                        runOnUiThreadSafely(() -> showToast(s));
                    }

                    @Override
                    public void onSuccess() {
                        // The connection can finish after the user has left; exiting again here
                        // keeps the audio room from staying joined with no screen.
                        if (isDestroy()) {
                            LogUtils.error(TAG, "退出房间后才连上语音服务器，再做一个退出操作");
                            mWereWolfGameContext.exitAudioRoom(() -> logExitSuccess());
                        } else {
                            MainApplication.get().getRoomSocketEngine().onAudioRoomEntered();
                        }
                    }

                    private void showToast(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    private void logExitSuccess() {
                        LogUtils.error(TAG, "二次退出成功");
                    }
                }
        );
    }

    private RxPermissions mRxPermissions;

    /**
     * Precondition: mEnterRoomResult and its room are non-null, which onCreate checks first. Marks
     * the user as gaming and stores game type, room ID and password in global state; destroy
     * undoes the gaming flag, game type and room ID.
     */
    private void initData() {
        mRxPermissions = new RxPermissions(this);
        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(getIntent()));
        GlobalUserState.getGlobalState().setGaming(true);
        GlobalUserState.getGlobalState().setCurRoomId(mEnterRoomResult.room.room_id);
        NotificationUtils.IMPL().clearAllNotification(this);

        //记录房间密码和ID
        PersonalData mPersonalData = new PersonalData();
        mPersonalData.setCurPassword(mEnterRoomResult.room.password);
        mPersonalData.setRoomId(mEnterRoomResult.room.room_id);

        GlobalUserState.getGlobalState().setPassword(mEnterRoomResult.room.password);
        GlobalUserState.getGlobalState().setCurRoomId(mEnterRoomResult.room.room_id);
    }

    //region 初始化基本内容
    private void initListener() {
        // A mode-flags event always ends the screen: type one after a reconnect failure shows the
        // disconnect dialog whose buttons finish, and every other case finishes directly.
        RxToolKit.createFromObject(this, RequestEvents.ModeFlags.class)
                .action(flags -> {
                    if (flags.isTypeOne()) {
                        if (mSocketReConnectFailed) {
                            mDisConnectFromRoomDialog = new WereWolfHintDialog(WereWolfGameActivity.this);
                            mDisConnectFromRoomDialog.setHeaderText(WereWolfMessages.getString2(R.string.dialog_hint))
                                    .setMessage(WereWolfMessages.getString2(R.string.you_have_been_disconnected))
                                    .setRightClickable(true)
                                    .setLeftClickable(true)
                                    .setAutoDismiss(false)
                                    .setLeftClickListener(v -> {
                                        mDisConnectFromRoomDialog.dismiss();
                                        finish();
                                    })
                                    .setRightClickListener(v -> {
                                        mDisConnectFromRoomDialog.dismiss();
                                        finish();
                                    }).showDialog(0);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }).build();

        // 狼人杀房间socket重连失败时退出
        RxToolKit.createFromObject(this, PageTypes.VersionedKey.class)
                .filter(key -> TextUtils.equals(key.getKey(), "werewolf"))
                .action(key -> {
                    mSocketReConnectFailed = true;
                    intentDestroy(false);
                }).build();
        // Enables the onEvent and onShareEvent subscribers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Must run after initWereWolfContext because the controller is built on the context.
     */
    private void initView() {
        mWereWolfGameViewController = new WereWolfGameUIController(mWereWolfGameContext);
        // The close button does nothing until mBackEnable is true, and then asks for confirmation
        // (force true) instead of leaving at once.
        mWereWolfGameViewController.setTitleCloseAction(view -> {
            if (mBackEnable) {
                intentDestroy(true);
            }
        });
        mWereWolfGameViewController.afterInit();
    }

    /**
     * Audio room entry depends on the record-audio grant; a denial shows the permission dialog
     * instead.
     */
    private void initVoiceEngine() {
        PermissionUtils.requestBluetoothConnect(this);
        PermissionUtils.requestRecordAudioWith(mRxPermissions, granted -> {
            if (granted) {
                enterAudioRoom();
            } else {
                getAudioPermissionFailure();
            }
        });
    }

    /**
     * Reports the failure, builds the dialog on first use, and avoids showing it twice when it is
     * already visible.
     */
    private void getAudioPermissionFailure() {
        ReportRobot.robot.report("AUDIO_PERMISSION_FAIL_ALL");
        if (mPermissionDialog == null) {
            buildPermissionDialogCaseNoPermission();
        }
        if (!mPermissionDialog.isShowing()) {
            mPermissionDialog.showDialog(0);
        }
    }

    /**
     * Observers may leave at once. Seated players wait a countdown computed from the number of
     * seated positions: if getCountdownSeconds returns 5, the board shows 5 and mBackEnable turns
     * true after 5 * 1000 = 5000 ms through the context's post. A result of zero or less enables
     * back immediately.
     */
    private void initBackEnable() {
        mBackEnable = false;
        if (mWereWolfGameContext != null) {
            if (mWereWolfGameContext.isObserver()) {
                mBackEnable = true;
            } else {
                int time = CountdownUtils.getCountdownSeconds(mWereWolfGameContext.getSitedPositionsSize());
                if (time > 0) {
                    if (mWereWolfGameViewController != null) {
                        mWereWolfGameViewController.setBoardCountDown(time);
                    }
                    if (mWereWolfGameContext != null) {
                        mWereWolfGameContext.post(() -> mBackEnable = true, time * 1000);
                    }
                } else {
                    mBackEnable = true;
                }
            }
        }
    }

    /**
     * Needs the content view set first, since it looks up the root view by ID. The bound action
     * lets the context request an exit through intentDestroy with its own force flag.
     */
    private void initWereWolfContext() {
        mWereWolfGameContext = new WereWolfRoomContext(this,
                (ViewGroup) findViewById(R.id.id_werewolf_game_root),
                mEnterRoomResult);
        mWereWolfGameContext.bindDestroyFatherAction(isForce -> {
            intentDestroy(isForce);
        });
    }

    /**
     * Keeps the screen on and past the keyguard; on Lollipop and later the layout extends under a
     * transparent status bar.
     */
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    //endregion

    private boolean preInit() {
        // Returns true after finishing when the room socket is not alive, so onCreate stops before
        // touching any room data.
        if (!MainApplication.get().socketIsAlive()) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Exit sequence, reached from intentDestroy, dialogs, events or an aborted onCreate. The
     * tracked level is 0 when level equals min_level, otherwise the level: level 3 with min_level
     * 3 gives 0, level 5 with min_level 3 gives 5. The last argument tells whether the room had a
     * password.
     */
    @Override
    public void destroy() {
        ReportRobot.robot.reportLeaveGaming();
        if (mWereWolfGameContext != null) {
            if (mWereWolfGameContext.getRoomConfig() != null) {
                AnalyticsTracker.INSTANCE.trackOutRoomWerewolf(mWereWolfGameContext.getRoomId(),
                        mWereWolfGameContext.getGameType(), mWereWolfGameContext.getGameType(),
                        (mWereWolfGameContext.getRoomConfig().level == mWereWolfGameContext
                                .getRoomConfig().min_level ? 0 : mWereWolfGameContext
                                .getRoomConfig().level),
                        !TextUtils.isEmpty(mWereWolfGameContext.getPassword()));
            }

        }
        // The audio exit callback does the final close: the disconnect dialog after a reconnect
        // failure, otherwise finish.
        Runnable exitGmeRoom = () -> {
            Logger2.d(TAG, "exit gme room success");
            if (mSocketReConnectFailed) {
                mDisConnectFromRoomDialog = new WereWolfHintDialog(WereWolfGameActivity.this);
                mDisConnectFromRoomDialog.setHeaderText(WereWolfMessages.getString2(R.string.dialog_hint))
                        .setMessage(WereWolfMessages.getString2(R.string.you_have_been_disconnected))
                        .setRightClickable(true)
                        .setLeftClickable(true)
                        .setAutoDismiss(false)
                        .setLeftClickListener(v -> {
                            mDisConnectFromRoomDialog.dismiss();
                            finish();
                        })
                        .setRightClickListener(v -> {
                            mDisConnectFromRoomDialog.dismiss();
                            finish();
                        }).showDialog(0);
            } else {
                finish();
            }
        };
        // With no context, as when onCreate aborted early, the callback runs synchronously, so
        // finish happens right here.
        if (mWereWolfGameContext == null) {
            exitGmeRoom.run();
        } else {
            mWereWolfGameContext.exitAudioRoom(exitGmeRoom::run);
        }

        // Send leave room
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(
                "leave",
                null,
                null,
                null
        );
        Log.i(TAG, "begin destroy: ");

        // The room context and controller are torn down here, and the context again in onDestroy;
        // the controller field is cleared so later null checks skip it.
        if (mWereWolfGameContext != null) {
            mWereWolfGameContext.destroy();
        }

        if (mWereWolfGameViewController != null) {
            mWereWolfGameViewController.destroy();
            mWereWolfGameViewController = null;
        }
        // Releases the engine with the token read in onCreate.
        MainApplication.get().getRoomSocketEngine().release(mSocketEngineToken);

        // Resets the global gaming flag, game type and room ID, then posts a refresh event on both
        // EventBus and RxToolKit.
        GlobalUserState.getGlobalState().setGaming(false);
        GlobalUserState.getGlobalState().setCurGameType("");
        EventBus.getDefault().post(new RefreshEvent());
        RxToolKit.register(new RefreshEvent());
        ReportEventUtils2.reportGameLeave();
        GlobalUserState.getGlobalState().setCurRoomId("");
        if (interstitialAdController != null) {
            interstitialAdController.destroy();
        }
    }

    /**
     * Every close, including the dialog buttons and the exit callback, comes through here. Visible
     * permission and disconnect dialogs are dismissed first so they are not left attached to a
     * finishing window.
     */
    @Override
    public void finish() {
        Logger2.d(TAG, "finish()");
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        if (mDisConnectFromRoomDialog != null && mDisConnectFromRoomDialog.isShowing()) {
            mDisConnectFromRoomDialog.dismiss();
        }
        RxToolKit.publish(this);
        // The single | makes both finishActivity calls run even when the first returns true; if
        // either closed an activity, the real finish waits 300 ms on finishHandler.
        if (MainApplication.get().finishActivity("ShareActivity") | MainApplication.get().finishActivity("RechargeActivity")) {
            Log.e(TAG, "finish game Activity after 300ms");
            Runnable runnable = () -> {
                Log.e(TAG, "finish game Activity in runnable");
                super.finish();
            };
            finishHandler.postDelayed(runnable, 300);
        } else {
            Log.e(TAG, "finish game Activity immediately");
            super.finish();
        }
    }

    private InterstitialAdController interstitialAdController;

    /**
     * Null until the end of onCreate, and stays null when onCreate aborts early.
     */
    public InterstitialAdController getAdController() {
        return interstitialAdController;
    }

    /**
     * With force false the room is left at once. With force true a confirmation dialog is shown: a
     * dead player in a running game gets the leave_dead message, a living player the in-game
     * message, and observers or users outside a game the not-in-game message. Confirm calls
     * destroy, cancel only dismisses. A null context makes the forced path do nothing.
     */
    public void intentDestroy(boolean force) {
        if (!force) {
            destroy();
        } else {
            if (mWereWolfGameContext == null) return;
            if (mExitDialog == null) {
                if (mWereWolfGameContext.isGaming() && !mWereWolfGameContext.isObserver()) {
                    if (mWereWolfGameContext.isDead()) {
                        mExitDialog = new WereWolfHintDialog(WereWolfGameActivity.this,
                                WereWolfMessages.getString2(R.string.dialog_hint),
                                WereWolfMessages.getString2(R.string.leave_dead),
                                view -> {
                                    if (mExitDialog != null) {
                                        mExitDialog.dismiss();
                                    }
                                    destroy();
                                }, (View view) -> {
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                        });
                        mExitDialog.showDialog(5);
                        return;
                    }
                    mExitDialog = new WereWolfHintDialog(WereWolfGameActivity.this,
                            WereWolfMessages.getString2(R.string.dialog_hint),
                            WereWolfMessages.getString2(R.string.leave_notdead_in_game),
                            view -> {
                                if (mExitDialog != null) {
                                    mExitDialog.dismiss();
                                }
                                destroy();
                            }, (View view) -> {
                        if (mExitDialog != null) {
                            mExitDialog.dismiss();
                        }
                    });
                    mExitDialog.showDialog(5);
                    return;
                }
                mExitDialog = new WereWolfHintDialog(WereWolfGameActivity.this,
                        WereWolfMessages.getString2(R.string.dialog_hint),
                        WereWolfMessages.getString2(R.string.leave_notdead_not_in_game),
                        v -> {
                            if (mExitDialog != null) {
                                mExitDialog.dismiss();
                            }
                            destroy();
                        }, v -> {
                    if (mExitDialog != null) {
                        mExitDialog.dismiss();
                    }
                });
                mExitDialog.showDialog(0);
            } else {
                if (mExitDialog.isShowing()) {
                    mExitDialog.dismiss();
                }
                mExitDialog = null;
                intentDestroy(force);
            }
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so the back key never finishes the screen directly; the controller
     * decides.
     */
    @Override
    public void onBackPressed() {
        if (mWereWolfGameViewController != null) {
            mWereWolfGameViewController.onBackPress();
        }
    }

    /**
     * Each early return goes through finish or destroy before any view or context exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time1 = System.currentTimeMillis();
        if (preInit()) return;

        // The result stored by Launch; if it is missing, mEnterRoomResult stays null and destroy
        // ends the screen.
        EnterRoomResult transport = (EnterRoomResult) TransportHelper.getTransport(WereWolfGameActivity.class.getSimpleName());
        if (transport != null) {
            mEnterRoomResult = transport;
        }

        if (mEnterRoomResult == null) {
            destroy();
            return;
        }

        mSocketEngineToken = IntentExtras.getSocketEngineToken(getIntent());
        if (TextUtils.isEmpty(mSocketEngineToken)) {
            destroy();
            return;
        }

        // Order matters: initData reads the room result, the content view must exist before the
        // context looks up its root, the view controller needs the context, and initBackEnable
        // uses both.
        initData();
        initWindow();
        setContentView(R.layout.layout_werewolf_activity_game);
        initWereWolfContext();
        initView();
        initListener();
        initVoiceEngine();
        initBackEnable();
        ReportEventUtils2.reportGameEnter();
        EventReporter.trackEvent("7soisq");
        EffectsMainFestManager.getWereWolfResourceManager().getResourceCache().downloadBackgroundAsync(mWereWolfGameContext.getRoomId(), mWereWolfGameContext.getGameType());

        // Uses the same level rule as destroy: 0 when level equals min_level, otherwise the level.
        AnalyticsTracker.INSTANCE.trackEnterRoomWerewolf(mWereWolfGameContext.getRoomId(),
                IntentExtras.getFrom(getIntent()), mWereWolfGameContext.getGameType(), mWereWolfGameContext.getGameType(),
                (mWereWolfGameContext.getRoomConfig().level == mWereWolfGameContext
                        .getRoomConfig().min_level ? 0 : mWereWolfGameContext
                        .getRoomConfig().level),
                !TextUtils.isEmpty(mWereWolfGameContext.getPassword()), mWereWolfGameContext.getRoomConfig().ai
        );

        // In dark mode the controller hides its background.
        if (MainApplication.get().isDark()) {
            mWereWolfGameViewController.hideBg();
        }
        ReportRobot.robot.reportEnterGame();
        // Created last, so getAdController returns null during the earlier init steps.
        this.interstitialAdController = new InterstitialAdController(this);
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "onDestroy()");
        super.onDestroy();
        // Drops a 300 ms delayed finish that may still be pending.
        finishHandler.removeCallbacksAndMessages(null);
        if (mWereWolfGameContext != null) {
            mWereWolfGameContext.destroy();
        }
        RxToolKit.publish(this);
        EventBus.getDefault().unregister(this);
        ReportRobot.robot.reportLeaveGame();
        // Non-null only when the user confirmed joining another room in onEvent; the join request
        // for that room is posted only now, once this screen is gone, with the current user's ID
        // and token, then cleared so it is sent once.
        if (event != null) {
            GameActionBean gameActionBean = new GameActionBean(event.gameAction.getRoomId());
            gameActionBean.setUserId(GlobalUserState.getGlobalState().getUserId());
            gameActionBean.setToken(GlobalUserState.getGlobalState().getToken());
            gameActionBean.setChildType(event.gameAction.getChildType());
            EventBus.getDefault().post(gameActionBean);
            event = null;
        }
    }

    /**
     * The pending join request captured from onEvent and consumed in onDestroy.
     */
    private RoomEvents.GameActionEvent event;

    /**
     * Runs on the main thread. A seated player in a running game cannot switch rooms, and a
     * request for the current room is refused with its own tip. Otherwise one confirmation dialog
     * is reused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.GameActionEvent actionEvent) {
        if (mWereWolfGameContext.isGaming() && !mWereWolfGameContext.isObserver()) {
            ToastUtils.showToast(WereWolfMessages.getString2(R.string.string_werewolf_join_tip_1));
            return;
        }
        if (TextUtils.equals(mWereWolfGameContext.getRoomId(), actionEvent.gameAction.getRoomId())) {
            ToastUtils.showToast(WereWolfMessages.getString2(R.string.string_werewolf_join_tip_2));
            return;
        }
        if (hintDialog == null) {
            hintDialog = new WereWolfHintDialog(this);
            hintDialog.setHeaderText(WereWolfMessages.getString2(R.string.dialog_hint));
            hintDialog.setMessage(WereWolfMessages.getString2(R.string.string_werewolf_join_tip_3));
            hintDialog.setLeftClickListener(view -> {
                hintDialog.dismiss();
            });
        }
        // Set again on every event so confirming stores the latest request, not the one from when
        // the dialog was built.
        hintDialog.setRightClickListener(view -> {
            hintDialog.dismiss();
            event = actionEvent;
            destroy();
        });
        hintDialog.showDialog(0);
    }

    private WereWolfHintDialog hintDialog;

    /**
     * Only friend shares are handled here; other share media are ignored. The request's callback
     * is passed to the friend dialog for sending.
     */
    @Subscribe
    public void onShareEvent(ShareRequest request) {
        if (request.media == ShareMedia.FRIENDS) {
            SytarexFriendDialog2 dialog = new SytarexFriendDialog2("ACTION_REQUEST_FRIENDS_LIST", this);
            dialog.setSendCallback(request.callback);
            dialog.show();
        }
    }

    /**
     * A null intent does nothing; otherwise the given context starts the activity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
