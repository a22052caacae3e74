/*
 * Drives the bottom control bar of a voice or video room: press-and-hold speaking, the mute
 * toggle, chat input, private messages, gifts, emotions, the function menu and image upload. Room
 * messages arrive through the handle callbacks registered with VoiceServerMessageHandler and
 * through greenrobot EventBus subscribers, and most of them end in updateSpeakView, which reads
 * LantaRenDataSourceManager to decide whether the local user is seated and which speak state to
 * show. Speaking itself is driven by onTouch, which pairs the RoomSocketEngineHelper start and end
 * calls with SpeakViewEvent posts. setMicrophoneSpeak swaps the active speak views between a
 * portrait set and a landscape set, and destroy undoes every registration made while the object is
 * built.
 */
package cybemex.project.voice.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.cybemex.lib_share.analytics.ReportRobot;
import cn.sytarex.support.SharedPrefUtils;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import com.mirezo.ProtectedClickListener;

import ed.k_2;
import ed.l_2;

import seat.SeatStateEvent;
import drawer.DrawerBoxType;
import app.room.event.RoomEvents;
import silence.SilenceInterceptor;
import silence.SilenceInterceptorImpl;
import image.ImageConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataManager;
import cybemex.project.common.activity.TemporaryConversationActivity;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import app.gme.engine.GmeEngineManager;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.event.RedpacketEvent;
import cybemex.project.common.event.ServerEvent;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.web.TransWebViewActivity;
import cybemex.project.lottery.LotteryActivity;
import com.cybemex.lib_common.old.lottery.LotteryConfig;
import cybemex.project.music.musiccompany.tecent.music.MusicCompanyManager;
import cybemex.project.view.InputMethodDialog;
import cybemex.project.voice.activity.VoiceSendGiftActivity;
import cybemex.project.voice.activity.VoiceSlideActivity;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.component.VoiceBulletSwitchListener;
import cybemex.project.voice.component.LantaRenViewContext;
import cybemex.project.voice.component.VoiceSpeakViewComponent;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.dialog.BasicTipDialog;
import cybemex.project.voice.dialog.TemporaryMsgDialog;
import cybemex.project.voice.dialog.TipsDialog;
import cybemex.project.voice.dialog.VoiceClickMsgDialog;
import cybemex.project.voice.dialog.VoiceFriendDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import cybemex.project.voice.msg.RoomTempManager;
import cybemex.project.voice.msg.TempMsgListener;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.video.dialog.VideoFunctionBottomDialog;
import cybemex.project.voice.view.VoiceSpeakStatusView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as a socket message handler, a speak-view component, a bullet-switch listener, the touch
 * listener of the speak status view and a temporary-message listener, so one instance receives
 * room events, touch input and private-message counts.
 */
public class VideoFragmentBottomView extends AbstractSocketMessageHandler implements VoiceSpeakViewComponent, VoiceBulletSwitchListener, View.OnTouchListener, TempMsgListener {

    private static final String TAG = "VideoFragmentBottomView";
    /**
     * Supplies the Context for dialogs and receives bullet-switch registration and touch-speaking
     * updates; several methods call it without a null check even though the constructor accepts
     * null.
     */
    private final LantaRenViewContext mRoomViewContext;
    private BasicTipDialog dialog;
    /**
     * Key of the single pending picture message; each new pick overwrites it, so upload callbacks
     * always update the most recently picked image.
     */
    private Long mSelectImageKey;
    private WrapImagePicker mWrapImagePicker;
    private final ViewGroup mContainer;
    /**
     * Consulted by the mute click listener in turnToNormal; when it reports an interception the
     * click is ignored.
     */
    private final SilenceInterceptor silenceInterceptor = new SilenceInterceptorImpl();
    /**
     * Views made unclickable while the speak button is held and re-enabled on release; initData
     * adds livMic so mute cannot be toggled mid-press.
     */
    private final List<View> exclusionViews = new ArrayList<>();
    private boolean mIsSpeak = false;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; a press refused in
     * onTouch leaves it unchanged.
     */
    public boolean mIsHoldSpeak = false;
    /**
     * Whether the seated user may press to talk; written by handleSpeak, updateUpSeat and
     * updateDownSeat, and read through judgeCanSpeak.
     */
    private boolean mCanSpeak = false;

    /**
     * Points at either the landscape or the vertical container, chosen in setMicrophoneSpeak; all
     * speak UI updates go through this alias.
     */
    private View mSpeakContainer;//当前按住说话容器
    private VoiceSpeakStatusView mSpeakStatus;//当前按住说话状态
    /**
     * Also decides whether updateUpSeat shows the container unconditionally and whether a released
     * press schedules onSpeakRelease.
     */
    public boolean isLandscapeOrientation = false; // 是否是横屏

    private VoiceSpeakStatusView mSpeakStatusLandscape;//横屏按住说话状态控制
    private View mSpeakContainerLandscape; //横屏按住说话容器
    /**
     * In landscape, updateUpSeat shows the speak container only while this view is VISIBLE; while
     * it is null the container stays as it was.
     */
    private View isThisDisplay; // 是否显示

    private VoiceSpeakStatusView mSpeakStatusVertical;//竖屏按住说话状态控制
    private View mSpeakContainerVertical; //竖屏按住说话容器

    private ImageView mMicCtrl;
    private ImageView livPrivate;
    private ImageView livGiftButton;
    private ImageView livMic;
    private TextView mMsgCount;
    private ImageView mSendEmotion;//功能表情

    private InputMethodDialog inputMethodDialog;

    private ImageView mFunctionBox;
    private VideoFunctionBottomDialog videoFunctionBottomDialog;

    /**
     * Used for the lottery config result and released in destroy, so posts after destroy are not
     * expected to run.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    private boolean isVideo;

    /**
     * Order matters: initBaseView must find the views and register with EventBus before
     * initListener attaches listeners, and inputMethod must build the dialog before any bullet or
     * mention event can reach it.
     */
    public VideoFragmentBottomView(ViewGroup container, LantaRenViewContext context, boolean isVideo) {
        this.mRoomViewContext = context;
        this.mContainer = container;
        this.isVideo = isVideo;
        initBaseView(container);
        initListener();
        inputMethod();
        initData();
    }


    /**
     * 禁用特定控件的点击
     */
    private void banExclusionView() {
        // Paired with canExclusionView in onTouch; the views stay disabled until an ACTION_UP or
        // ACTION_CANCEL arrives.
        for (View view : exclusionViews) {
            Logger.debug(TAG, "ban click: " + view);
            view.setClickable(false);
        }
    }


    /**
     * 恢复特定控件的点击
     */
    private void canExclusionView() {
        for (View view : exclusionViews) {
            Logger.debug(TAG, "can: " + view);
            view.setClickable(true);
        }
    }


    /**
     * Binds views, selects the portrait speak set and registers this object with greenrobot
     * EventBus; the video flag picks the bar background and, only when false, sets up the
     * function-count badge.
     */
    private void initBaseView(View view) {
        view.setVisibility(View.VISIBLE);
        mSpeakContainerVertical = view.findViewById(R.id.speak_by_mouth_container);//主播女生按住说话
        mSpeakStatusVertical = view.findViewById(R.id.speak_by_mouth);
        mMicCtrl = view.findViewById(R.id.liv_news);//输入框文字
        livPrivate = view.findViewById(R.id.liv_private);//私聊
        livGiftButton = view.findViewById(R.id.liv_gift_button);//送礼物
        livMic = view.findViewById(R.id.liv_mic);//静音
        mMsgCount = view.findViewById(R.id.msg_count);//未读私信
        mSendEmotion = view.findViewById(R.id.send_emotion);
        mFunctionBox = view.findViewById(R.id.function_box);//功能菜单
        mFunctionCount = view.findViewById(R.id.function_count);
        // Runs displayData through the portrait views, so the speak area reflects the seat state
        // before any listener is attached.
        setMicrophoneSpeak(false);
        // inputMethodDialog is still null here, so this call has no effect; it only matters once
        // inputMethod has run.
        onBulletSwitchChanged(false);

        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        if (isVideo) {
            mSpeakContainerVertical.setBackgroundResource(R.drawable.bg_video_buttom);
        } else {
            mSpeakContainerVertical.setBackgroundResource(R.drawable.bg_ktv_buttom);
            // Must follow the lookup of mFunctionCount just above, since it sets that view's
            // visibility and starts observing the room master LiveData.
            initFunctionCount();
        }
    }

    private void initHideKeyboardEvent() {
    }


    /**
     * Attaches click handlers and registrations; everything registered here is undone in destroy.
     */
    private void initListener() {

        livPrivate.setOnClickListener(v -> {
            TemporaryConversationActivity.Companion.launch(mContainer.getContext(), null);
        });

        livGiftButton.setOnClickListener(v -> {
            // Visitors get a toast instead of the gift screen.
            if (GlobalUserState.getGlobalState().isTourist()) {
                ToastUtils.show(R.string.gifts_preset_from_tourist);
            } else {
                VoiceSendGiftActivity.Launch(mContainer.getContext());
            }
        });

        // Registering lets onBulletSwitchChanged keep the input dialog's bullet toggle in sync.
        if (mRoomViewContext != null) {
            mRoomViewContext.registerBulletSwitchListener(this);
        }

        mMicCtrl.setOnClickListener(v -> upDialogInput());
        // Installs the correct mute listener for the current silence state; turnToNormal and
        // turnToSilence then swap it on each click.
        refreshSilenceBtn();
        initHideKeyboardEvent();
        // From here on, server room messages are delivered to the handle methods of this object
        // until destroy unregisters it.
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);

        ProtectedClickListener emotionClickListener = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                PositionEffectHelper.play("show_emoji_magic");
            }
        };
        // A 500 ms intercept on the emotion button, so rapid taps do not replay the effect each
        // time.
        emotionClickListener.addIntercept(new ProtectedClickListener.ClickIntercept(500L));
        mSendEmotion.setOnClickListener(emotionClickListener);

        // The dialog may already exist because updateThemeStatus, updateLotteryConfig,
        // updateRedPacketNewStatus or refreshPKBtn create it lazily; this reuses whichever
        // instance is held.
        mFunctionBox.setOnClickListener(v -> {
            if (videoFunctionBottomDialog == null) {
                videoFunctionBottomDialog = new VideoFunctionBottomDialog(mFunctionBox.getContext());
            }

            videoFunctionBottomDialog.show();
        });


        // A mention request opens the input dialog if it is hidden and inserts the member into the
        // text, posted to the handler so the dialog is touched on its thread.
        RxToolKit.build(this, RoomEvents.AitMemberEvent.class)
                .subscribe(event -> {
                    safeHandler.postSafely(() -> {
                        if (inputMethodDialog != null) {
                            if (!inputMethodDialog.isShowing()) {
                                inputMethodDialog.showIn();
                            }
                            inputMethodDialog.insertAitMemberInner(event.getMemberId(), event.getMemberName());
                        }
                    });
                }).start();
    }


    /**
     * Builds the chat input dialog and wires its send, image and bullet callbacks; the dialog is
     * created once and reused by upDialogInput and mention events.
     */
    private void inputMethod() {
        //输入法回调
        inputMethodDialog = new InputMethodDialog(mRoomViewContext.getContext(), true, false);
        inputMethodDialog.setOnInputMethodMessage(new InputMethodDialog.InputMethodListener() {
            @Override
            public void mSendMsg(@k_2 String s, List<String> list) {

                try {
                    String[] split = (s).split(" ");
                    if (split.length > 1) {
                        GmeEngineManager.getInstance(mRoomViewContext.getContext()).startShareRoom(split[0], split[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sending requires a room right with canChat; with no right object at all the user
                // gets the no-permission toast.
                if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canChat()) {
                    Utils.handleSendMessage(s, list, mRoomViewContext, inputMethodDialog);
                } else {
                    ToastUtils.show(MessageUtils.getString(R.string.str_no_permission));
                }
            }

            @Override
            public void mSendImage() {
                safeHandler.post(this::stopShareRoom);
                // The image right gates the picker; on success the SendPicEvent is handled by
                // onSendPicEvent in this same class, and the input dialog closes so the picker is
                // visible.
                if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canSendImage()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ActivityEvent.SendPicEvent());
                    inputMethodDialog.dismiss();
                } else {
                    ToastUtils.show(MessageUtils.getString(R.string.str_no_permission));
                }
            }

            @Override
            public void mBulletSetting() {
                // Only users who can manage bullets flip the room's bullet flag; others tap with
                // no effect.
                if (mRoomViewContext.canManageBullet()) {
                    mRoomViewContext.setMBulletOpen(!mRoomViewContext.getBulletOpen());
                }
            }

            private void stopShareRoom() {
                GmeEngineManager.getInstance(mRoomViewContext.getContext()).stopShareRoom();
            }
        });
        inputMethodDialog.refreshSendImageBtn();
        // Whether the bullet toggle is available follows the multi-screen state, and its initial
        // value mirrors the room's current bullet flag.
        inputMethodDialog.canManageBullet(LantaRenDataSourceManager.getInstance().isMultiScreen());
        inputMethodDialog.setBulletSetting(mRoomViewContext.getBulletOpen());
        // Back closes the input dialog and consumes the key, so the room screen does not also
        // handle it.
        inputMethodDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                inputMethodDialog.dismiss();
                return true;
            }
            return false;
        });
    }


    /**
     * Returns true when a press must be refused: either speaking is not currently allowed or the
     * user has no seat. Example: seated with mCanSpeak false gives true, so ACTION_DOWN stops
     * early.
     */
    private boolean judgeCanSpeak() {
        return !mCanSpeak || !PositionHelper.isUpSeat();
    }

    /**
     * Enables mMicCtrl only for a seated user who is not out; any other case goes through
     * noInsertMic, which also ends ongoing speech.
     */
    private void canInsertMic() {
        if (PositionHelper.isUpSeat() && !PersonalDataManager.getPersonalData().isOut()) {
            mMicCtrl.setEnabled(true);
        } else {
            noInsertMic();
        }
    }

    /**
     * Always ends speech; mMicCtrl is disabled only when the user is seated, so an unseated user's
     * control is left as it was.
     */
    private void noInsertMic() {
        sendEndSpeak();

        if (PositionHelper.isUpSeat()) {
            mMicCtrl.setEnabled(false);
        }
    }

    /**
     * SpeakViewEvent 1 is posted together with every endSpeak path, and SpeakViewEvent 0 with
     * every startSpeak path, so listeners track the same state as the engine.
     */
    private void endSpeak() {
        RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
        RoomSocketEngineHelper.endSpeak();
    }

    /**
     * Warns about low volume when the data source asks for it, then sets status 2, the state shown
     * during a video press.
     */
    private void onTouchDownSpeaking() {
        if (LantaRenDataSourceManager.getInstance().showLowVolumeTips()) {
            ToastUtils.show(R.string.str_low_volume_tips);
        }
        mSpeakStatus.updateSpeakStatus(2);
    }


    private void onTouchUpEndSpeak() {
        mSpeakStatus.updateSpeakStatus(1);
    }

    /**
     * Handles a tap on a user inside the red packet dialog. A master or admin tapping someone
     * else, or a user who is unknown or not at position 0, gets VoiceClickMsgDialog; every other
     * case posts UserInfoEvent with the user's position, or -1 when the user is not found in the
     * room.
     */
    private void redPacketInfoClick(String id) {
        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(id);
        if (LantaRenDataSourceManager.getInstance().selfIsMaster() || LantaRenDataSourceManager.getInstance().selfIsAdmin()) {
            if (!PositionHelper.isSelf(id) && (userItem == null || userItem.position != 0)) {
                new VoiceClickMsgDialog(mRoomViewContext.getContext(), userItem, id).show();
            } else {
                if (userItem != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RoomEvents.UserInfoEvent(userItem.id, userItem.position));
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RoomEvents.UserInfoEvent(id, -1));
                }
            }
        } else {
            if (userItem != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new RoomEvents.UserInfoEvent(userItem.id, userItem.position));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new RoomEvents.UserInfoEvent(id, -1));
            }
        }
    }

    private void refreshSilenceBtn() {
        if (LantaRenDataSourceManager.getInstance().isSilence()) {
            turnToSilence();
        } else {
            turnToNormal();
        }
    }

    /**
     * Each level of the restored game info may be missing; any null simply leaves the mic control
     * untouched.
     */
    private void restoreSpeech(RestoreResult.RestoreRoleMessage game_info) {
        if (game_info == null) {
            return;
        }

        if (game_info.speech_info == null) {
            return;
        }

        if (game_info.speech_info.current == null) {
            return;
        }

        // Only the user whose position holds the current speech turn gets the mic control enabled.
        if (PositionHelper.isSelfPosition(game_info.speech_info.current.position)) {
            canInsertMic();
        }
    }

    private void sendEndSpeak() {
        Logger.info(TAG, "sendEndSpeak: " + LantaRenAudioSocketManager.getInstance().isConnected());
        endSpeak();
    }

    /**
     * If the audio socket is down it is restarted with the stored audio config before speaking
     * starts, so a press after a dropped connection still reaches the engine; the config is
     * assumed non-null here.
     */
    private void sendStartSpeak() {
        boolean isConnected = LantaRenAudioSocketManager.getInstance().isConnected();
        Logger.info(TAG, "sendStartSpeak: " + isConnected);

        if (!isConnected) {
            LantaRenAudioConfigBean audioConfig = LantaRenDataSourceManager.getInstance().getAudioConfig();
            Logger.debug("OrbitEngineManager", "restore room, start " + audioConfig.mediaServer.server_type);
            LantaRenAudioSocketManager.getInstance().Start(audioConfig);
        }
        startSpeak();
    }

    /**
     * Tells seat listeners with SeatStateEvent(false) and shows a one-button notice; the dialog is
     * built once and reused, and a second call while it is showing does nothing.
     */
    private void showBeUpSeat() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new SeatStateEvent(false));
        if (dialog == null) {
            dialog = new BasicTipDialog(mContainer.getContext());
            dialog.setTitle(MessageUtils.getString(R.string.dialog_hint))
                    .setMsg(MessageUtils.getString(R.string.str_be_up_seat))
                    .setImage(R.mipmap.vocie_be_seat_bg)
                    .positive();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Used by the free-style tap on the container: marks the local flag and sets status 3; unSpeak
     * is its counterpart with status 4.
     */
    private void speak() {
        mIsSpeak = true;
        mSpeakStatus.updateSpeakStatus(3);
    }

    private void startSpeak() {
        RxToolKit.post(new ViewEvent.SpeakViewEvent(0));
        RoomSocketEngineHelper.startSpeak();
    }

    /**
     * Puts the mute button in the unmuted state. Its click mutes: clears any pending silence
     * runnable, restores the accompaniment for a singer, records silence, closes speaker and
     * recording, tells the server, then swaps to the muted listener.
     */
    private void turnToNormal() {
        livMic.setImageResource(R.drawable.ic_video_sound);
        livMic.setOnClickListener(v -> {
            if (silenceInterceptor.isIntercepted()) {
                return ;
            }
            ReportRobot.robot.reportSilenceShow();
            Runnable silenceRunnable = () ->{
                LantaRenAudioSocketManager.getInstance().clearSilenceRunnable();
                if(PositionHelper.isSinger()){
                    MusicCompanyManager.getInstance().toRestore();
                }
                LantaRenDataSourceManager.getInstance().silence(true);
                OrbitEngineManager.INSTANCE.closeSpeaker();
                OrbitEngineManager.INSTANCE.closeRecord();
                VoiceSocketHelper.sendSilence(true);
                turnToSilence();
            };
            // The first time, a confirm dialog asks before muting and only Confirm runs the mute;
            // the shown flag is set as soon as the dialog opens, so later clicks mute directly
            // with a toast even if this one was cancelled.
            if (LantaRenDataSourceManager.getInstance().showSilenceTips()) {
                TipsDialog dialog = new TipsDialog(livMic.getContext());
                dialog.setTitles(R.string.dialog_hint)
                        .setTips(R.string.str_silence_tips)
                        .setConfirm(R.string.confirm, ()->{
                            silenceRunnable.run();
                            dialog.dismiss();
                            ReportRobot.robot.reportSilenceConfirm();
                        })
                        .setCancel(R.string.str_cancel, ()->{
                            dialog.dismiss();
                            ReportRobot.robot.reportSilenceCancel();
                        }).show();
                LantaRenDataSourceManager.getInstance().setShownSilence(true);
            } else {
                silenceRunnable.run();
                ToastUtils.show(R.string.str_silence_ing);
            }
        });
    }


    /**
     * Puts the mute button in the muted state; a click unmutes immediately without confirmation,
     * tells the server, swaps back to the unmuted listener and shows a toast.
     */
    private void turnToSilence() {
        livMic.setImageResource(R.drawable.ic_video_sound_sel);
        livMic.setOnClickListener(v -> {
            LantaRenAudioSocketManager.getInstance().clearSilenceRunnable();
            // 直接打开麦克风
            LantaRenDataSourceManager.getInstance().silence(false);
            OrbitEngineManager.INSTANCE.openSpeaker();
            VoiceSocketHelper.sendSilence(false);
            turnToNormal();
            ToastUtils.show(R.string.str_silence_closed);
        });
    }

    private void unSpeak() {
        mIsSpeak = false;
        mSpeakStatus.updateSpeakStatus(4);
    }

    /**
     * Leaving the seat ends speech on the engine, hides the speak container and emotion button,
     * and drops mCanSpeak so later presses are refused.
     */
    private void updateDownSeat() {
        RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
        RoomSocketEngineHelper.endSpeak();
        mSpeakContainer.setVisibility(View.GONE);
        mSendEmotion.setVisibility(View.GONE);
        mCanSpeak = false;
    }

    private LotteryConfig mLotteryConfig;

    /**
     * Fetches the lottery config for the room; on success the parsed config is kept for launches,
     * and the function dialog's lottery entry is updated on the handler only when icons are
     * present. A failed request leaves the previous config in place.
     */
    private void updateLotteryConfig() {
        ApiRequestManager.fetchLotteryConfig(LantaRenConfig.getRoomId(), (result, ex) -> {
            if (ex == null) {
                mLotteryConfig = JsonUtils.fromJson(result, LotteryConfig.class);
                mSafeHandler.post(() -> {
                    if (
                            mLotteryConfig != null
                                    && mLotteryConfig.getConfig() != null
                                    && mLotteryConfig.getConfig().icons != null
                    ) {
                        if (videoFunctionBottomDialog == null) {
                            videoFunctionBottomDialog = new VideoFunctionBottomDialog(mFunctionBox.getContext());
                        }
                        videoFunctionBottomDialog.setLotteryStatus(mLotteryConfig.getConfig().icons.audio, mLotteryConfig.getConfig().name);
                    }
                });
            }
        });
    }


    // 修改主题牌状态
    private void updateThemeStatus() {
        // Only KTV rooms have the theme action; elsewhere the dialog is not created here.
        if (!LantaRenConfig.isIsKTV()) {
            return;
        }
        if (videoFunctionBottomDialog == null) {
            videoFunctionBottomDialog = new VideoFunctionBottomDialog(mFunctionBox.getContext());
        }
        // The theme action is enabled only for the room master.
        videoFunctionBottomDialog.setThemeActionStatus(LantaRenDataSourceManager.getInstance().selfIsMaster());
    }


    /**
     * 红包更新
     */
    private void updateRedPacketNewStatus(boolean isboolean) {
        if (videoFunctionBottomDialog == null) {
            videoFunctionBottomDialog = new VideoFunctionBottomDialog(mFunctionBox.getContext());
        }
        videoFunctionBottomDialog.setRedStatus(isboolean);
    }

    /**
     * Central refresh for the speak area, reached from displayData and most handle methods; the
     * seat check picks the up-seat or down-seat layout.
     */
    private void updateSpeakView() {
        if (LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
            updateUpSeat();
        } else {
            updateDownSeat();
        }
    }

    /**
     * Starts from an enabled status 1 with mCanSpeak true, then adjusts for the user's room entry.
     * A mic-banned user gets status 0, disabled, and mCanSpeak false. A free-style user gets a
     * disabled press target and status 3 or 4 depending on whether the room entry or personal data
     * says they are speaking, with mCanSpeak true.
     */
    private void updateUpSeat() {
        if (isLandscapeOrientation) {
            // In landscape the container is shown only while the display marker is visible, so the
            // landscape speak button follows the visibility of the view supplied in
            // setLandscapeInitialization.
            if (isThisDisplay != null && isThisDisplay.getVisibility() == View.VISIBLE) {
                mSpeakContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mSpeakContainer.setVisibility(View.VISIBLE);
        }
        mSendEmotion.setVisibility(View.VISIBLE);
        mSpeakStatus.setEnabled(true);
        mSpeakStatus.updateSpeakStatus(1);
        mCanSpeak = true;
        String userId = GlobalUserState.getGlobalState().getUserId();
        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
        PersonalData personalData = PersonalDataManager.getPersonalData();
        if (userItem != null) {
            if (userItem.isBanMic()) {
                mSpeakStatus.updateSpeakStatus(0);
                mSpeakStatus.setEnabled(false);
                RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
                mCanSpeak = false;
            } else if (userItem.isFreeStyle()) {
                mSpeakStatus.setEnabled(false);
                if (userItem.speaking || (personalData != null && personalData.isSpeaking())) {
                    mSpeakStatus.updateSpeakStatus(3);
                    RxToolKit.post(new ViewEvent.SpeakViewEvent(0));
                } else {
                    mSpeakStatus.updateSpeakStatus(4);
                    RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
                }
                mCanSpeak = true;
            }
        }
    }

    /**
     * Opens a drawer entry. The lottery type launches the lottery page with the cached config's
     * url, doing nothing if no config has been loaded; any other type opens the web page of every
     * sidebar button whose type matches, so for a button url U and room 42 it opens U?room_id=42.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DrawerBoxEvent(ActivityEvent.DrawerBoxEvent event) {
        List<VoiceTopicManager.Params.SidebarButton> sidebarButtons = LantaRenConfig.getSidebarButtonListe().getValue();
        if (TextUtils.equals(event.getType(), DrawerBoxType.LOTTERY)) {
            if (mLotteryConfig != null && mLotteryConfig.getConfig() != null) {
                LotteryActivity.launcher.launch(mFunctionBox.getContext(), LantaRenConfig.getRoomId(), mLotteryConfig.getConfig().url);
            }
        } else {
            if (sidebarButtons != null && sidebarButtons.size() > 0) {
                for (int i = 0; i < sidebarButtons.size(); i++) {
                    if (TextUtils.equals(sidebarButtons.get(i).type, event.getType())) {
                        TransWebViewActivity.openUrl(mFunctionBox.getContext(), sidebarButtons.get(i).url + "?room_id=" + LantaRenConfig.getRoomId());
                    }
                }
            }
        }
    }

    /**
     * Null and duplicates are ignored, so each view is toggled once per press.
     */
    @Override
    public void addExclusionView(View view) {
        if (view == null) {
            return;
        }
        if (!exclusionViews.contains(view)) {
            exclusionViews.add(view);
        }
    }

    /**
     * Tears down in a fixed order: listener registrations, the container's children, all dialogs,
     * the handler, the exclusion list, the active speak status view, socket, EventBus and
     * temp-message registrations, the image picker, and finally the room master observer.
     */
    @Override
    public void destroy() {
        LantaRenViewContext roomViewContext = mRoomViewContext;

        if (roomViewContext != null) {
            roomViewContext.unregisterBulletSwitchListener(this);
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
        }

        if (inputMethodDialog != null) {
            inputMethodDialog.dismiss();
        }

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (videoFunctionBottomDialog != null) {
            if (videoFunctionBottomDialog.isShowing()) {
                videoFunctionBottomDialog.dismiss();
            }
            videoFunctionBottomDialog.releaseRx();
            videoFunctionBottomDialog = null;
        }

        mSafeHandler.release();

        exclusionViews.clear();
        // Only the currently selected status view (portrait or landscape) is destroyed here.
        mSpeakStatus.destroy();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        RoomTempManager.INSTANCE.unregisterListener(this);
        if (mWrapImagePicker != null) {
            mWrapImagePicker.cancelUpload();
            mWrapImagePicker.destroy();
        }
        RxToolKit.release(this);
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomObserver);
    }

    /**
     * Called from setMicrophoneSpeak, so switching orientation re-applies the speak state and the
     * PK entry to the new views.
     */
    @Override
    public void displayData() {
        updateSpeakView();
        // false keeps the existing function dialog instead of building a new one.
        refreshPKBtn(false);
    }

    @Override
    public void handleAddFriend(VoiceMessageBean event) {
        // The friend dialog is shown only for a request that has not been handled yet.
        VoiceAddFriendBean addFriend = LantaRenDataSourceManager.getInstance().getLatestAddFriendBean();
        if (!addFriend.isHandle) {
            new VoiceFriendDialog(mContainer.getContext(), addFriend.id).show();
        }
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean event) {
        // A master ignores owner changes; everyone else refreshes speak and theme state only when
        // the change names their own position.
        if (PositionHelper.isMaster()) {
            return;
        }
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        if (position == PersonalDataManager.getPersonalData().getSelfPosition()) {
            updateSpeakView();
            updateThemeStatus();
        }
        refreshPKBtn(false);
    }

    /**
     * Updates the speak area when the state change concerns the local user's seat, then ends
     * engine speech unless the user is free-style, whose speech is toggled by tapping the
     * container instead of holding.
     */
    @Override
    public void handleChangeState(VoiceMessageBean event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        boolean isSelf = LantaRenDataSourceManager.getInstance().isSelfPosition(position);
        //更新按住说话的底部UI
        if (isSelf) {
            updateSpeakView();
            EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            if (userItem != null && !userItem.isFreeStyle()) {
                RoomSocketEngineHelper.endSpeak();
            }
        }
    }

    /**
     * When the local user leaves the seat, the ban and free-style flags on personal data are
     * cleared so a later up-seat starts clean, then the speak area, theme and PK entry are
     * refreshed and a SpeakViewEvent 1 is posted.
     */
    @Override
    public void handleDownSeat(VoiceMessageBean event) {
        JSONObject payload = event.payload;
        String userId = payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            PersonalData personalData = PersonalDataManager.getPersonalData();
            if (personalData != null) {
                personalData.setBanMic(false);
                personalData.setFreeStyle(false);
                updateSpeakView();
                updateThemeStatus();
                // true builds a fresh function dialog so its PK entry matches the new role.
                refreshPKBtn(true);
                RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
            }
        }
    }

    /**
     * Runs the normal up-seat path first, then shows the forced-seat notice only if the local user
     * is the target and is now seated.
     */
    @Override
    public void handleForceSeat(VoiceMessageBean event) {
        handleUpSeat(event);

        JSONObject payload = event.payload;
        String userId = payload.optString("user_id");
        if (PositionHelper.isSelf(userId) && PositionHelper.isUpSeat()) {
            showBeUpSeat();
        }
    }

    @Override
    public void handleJoin(VoiceMessageBean event) {
        if (event.userItem != null) {
            String userId = GlobalUserState.getGlobalState().getUserId();
            if (TextUtils.equals(event.userItem.id, userId)) {
                updateSpeakView();
                updateThemeStatus();
            }
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean event) {

    }

    /**
     * Rebuilds state after a room restore: speaking follows personal data, with free-style users
     * restarting audio and speech when they were speaking. In a spy room that is playing, mic
     * control follows the game rules and the restored speech turn, and an out user is always
     * denied.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean event) {
        updateSpeakView();

        PersonalData personalData = PersonalDataManager.getPersonalData();
        if (personalData != null) {
            // Any user not speaking at restore gets endSpeak, so the engine cannot stay open from
            // before the restore.
            mIsSpeak = personalData.isSpeaking();
            if (!mIsSpeak) {
                endSpeak();
            }

            if (personalData.isFreeStyle()) {
                if (mIsSpeak) {
                    RxToolKit.post(new ServerEvent.AudioServerEvent(1));
                    startSpeak();
                } else {
                    endSpeak();
                }
            }
        }

        if (LantaRenConfig.isSpyRoom()) {
            boolean isPlaying = LantaRenConfig.isIsPlaying();
            if (isPlaying) {
                // The payload is parsed only in a playing spy room, where the restored game info
                // decides the speech turn.
                RestoreResult result = GsonUtils.getGson().fromJson(event.payload.toString(), RestoreResult.class);

                if (LantaRenConfig.SpyConfig.isCanInsertMic() || PositionHelper.isMaster()) {
                    canInsertMic();
                } else {
                    noInsertMic();
                }

                // This check runs after the one above and wins over it, so an out user ends with
                // the mic disabled even when inserting the mic is allowed.
                if (personalData != null && personalData.isOut()) {
                    noInsertMic();
                } else {
                    restoreSpeech(result.game_info);
                }
            }
        }

        updateThemeStatus();
        refreshPKBtn(true);
    }

    @Override
    public void handleServerEvent(VoiceMessageBean event) {
        Logger.verbose(TAG, "event:" + event.type);
        handleMessageEvent(event);
    }

    /**
     * The server's speak permission is stored and applied at once, though updateUpSeat may
     * overwrite it for banned or free-style users.
     */
    @Override
    public void handleSpeak(boolean can) {
        Logger.info(TAG, "mCanSpeak:" + can);
        mCanSpeak = can;
        updateSpeakView();
    }

    /**
     * Only the local user's own up-seat triggers a refresh; restoreFormSmallWindow updates the
     * speak area and may end speech in a playing spy room.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean event) {
        JSONObject payload = event.payload;
        String userId = payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            restoreFormSmallWindow();
            updateThemeStatus();
            refreshPKBtn(true);
        }
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean event) {
        updateSpeakView();
        refreshPKBtn(false);
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean event) {
        refreshPKBtn(true);
    }

    /**
     * Fetches the lottery config, protects the mute button during presses, starts temp-message
     * tracking for this room and user, and sets up the picker whose callbacks are posted to the
     * handler so message updates run on one thread.
     */
    public void initData() {
        updateLotteryConfig();
        addExclusionView(livMic);
        RoomTempManager.INSTANCE.registerListener(this);
        RoomTempManager.INSTANCE.initRoom(LantaRenConfig.getRoomId(), GlobalUserState.getGlobalState().getUserId());
        mWrapImagePicker = new WrapImagePicker();
        mWrapImagePicker.initImageConfig(ImageConfig.INSTANCE.getWidth(), ImageConfig.INSTANCE.getHeight());
        mWrapImagePicker.bindCallBack(new WrapImagePicker.Callback() {
            @Override
            public void onPicked(String path) {
                safeHandler.postSafely(() -> handlePicked(path));
            }

            @Override
            public void onUploadStart(String path) {
                safeHandler.postSafely(() -> handleUploadStart(path));
            }

            @Override
            public void onUploadError(String path, Exception e) {
                safeHandler.postSafely(() -> handleUploadError(path));
            }

            @Override
            public void onUploadSuccess(String path, String key, String url) {
                safeHandler.postSafely(() -> handleUploadSuccess(path, key, url));
            }

            @Override
            public void onUploadProgress(String path, double progress) {
                safeHandler.postSafely(() -> handleUploadProgress(path, progress));
            }

            // Adds a placeholder picture message at progress 0 under a new key before uploading,
            // so the chat shows the image while it uploads. Nothing is added or uploaded when the
            // local user is not found in the room or has an empty id.
            private void handlePicked(String path) {
                Logger.info(TAG, "onPicked " + path);
                SystemMessageItem message = new SystemMessageItem();
                EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
                if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                    message.setType(7);
                    message.setName(userItem.name);
                    message.setUser(userItem);
                    ServerActionChat.ServerActionChatImage image = new ServerActionChat.ServerActionChatImage();
                    image.url = path;
                    image.client_is_uploading = true;
                    image.client_upload_progress = 0;
                    message.image = image;
                    // The key is the current time in milliseconds doubled; it only has to identify
                    // this message in the data source between pick and upload completion.
                    mSelectImageKey = System.currentTimeMillis() * 2;
                    LantaRenDataSourceManager.getInstance().addPictureMessage(mSelectImageKey, message);
                    mWrapImagePicker.startUpLoad(LantaRenConfig.getRoomId(), path, safeHandler);
                }
            }

            private void handleUploadStart(String path) {
                Logger.info(TAG, "onUploadStart " + path);
                SystemMessageItem message = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                if (message != null && message.image != null) {
                    ServerActionChat.ServerActionChatImage image = message.image;
                    image.client_upload_progress = 0;
                    image.client_is_uploading = true;
                    LantaRenDataSourceManager.getInstance().updateMessage(mSelectImageKey, message);
                }
            }

            // A failed upload removes the placeholder message; its fields are reset first but the
            // message is no longer stored.
            private void handleUploadError(String path) {
                Logger.info(TAG, "onUploadError " + path);
                SystemMessageItem message = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                if (message != null && message.image != null) {
                    ServerActionChat.ServerActionChatImage image = message.image;
                    image.client_upload_progress = 0;
                    image.client_is_uploading = false;
                    LantaRenDataSourceManager.getInstance().removeMessage(mSelectImageKey);
                }
            }

            // Marks the placeholder complete at 100 and sends the uploaded key and url as an image
            // chat message; the send happens even if the placeholder is no longer found.
            private void handleUploadSuccess(String path, String key, String url) {
                Logger.info(TAG, "onUploadSuccess " + path);
                SystemMessageItem message = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                if (message != null && message.image != null) {
                    ServerActionChat.ServerActionChatImage image = message.image;
                    image.client_upload_progress = 100;
                    image.client_is_uploading = false;
                    LantaRenDataSourceManager.getInstance().updateMessage(mSelectImageKey, message);
                }
                RoomSocketEngineHelper.sendImageChatMessage(key, url, 0L);
            }

            private void handleUploadProgress(String path, double progress) {
                Logger.info(TAG, "onUploadProgress " + path);
                SystemMessageItem message = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                if (message != null && message.image != null) {
                    ServerActionChat.ServerActionChatImage image = message.image;
                    // Updates are throttled to whole multiples of 5 percent. Example: progress
                    // 0.37 gives 37, remainder 2, skipped; 0.40 gives 40, remainder 0, stored as
                    // 40. Values like 0.999 truncate to 99 and are skipped.
                    int progressInt = (int) (progress * 100);
                    int fiveCount = progressInt % 5;
                    if (fiveCount == 0) {
                        image.client_upload_progress = (int) (progress * 100);
                        image.client_is_uploading = true;
                        LantaRenDataSourceManager.getInstance().updateMessage(mSelectImageKey, message);
                    }
                }
            }
        });
    }

    /**
     * Launches with the config already cached, then refetches so the next launch and the dialog's
     * lottery entry use fresh data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void launchLottery(ActivityEvent.LotteryLaunchEvent event) {
        if (mLotteryConfig != null && mLotteryConfig.getConfig() != null) {
            LotteryActivity.launcher.launch(mFunctionBox.getContext(), LantaRenConfig.getRoomId(), mLotteryConfig.getConfig().url);
        }
        updateLotteryConfig();
    }

    /**
     * The activity must forward its results here so picked images reach the picker and start the
     * callback chain in initData.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (mWrapImagePicker != null && context instanceof Activity) {
            mWrapImagePicker.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    /**
     * Keeps the input dialog's bullet controls in sync with the room; ignored before the dialog
     * exists.
     */
    @Override
    public void onBulletSwitchChanged(boolean isOpen) {
        if (inputMethodDialog != null) {
            inputMethodDialog.canManageBullet(LantaRenDataSourceManager.getInstance().isMultiScreen());
            inputMethodDialog.setBulletSetting(isOpen);
        }
    }

    @Override
    public void onReceiveApplySeatForBox(int count) {

    }

    @Override
    public void onReceivePetCallApplyForBox(int count) {

    }

    @Override
    public void onReceiveRoomPKApplyForBox(int count) {

    }

    /**
     * Shows the unread private message count as a badge; zero or less hides it.
     */
    @Override
    public void onReceiveTempMsgForBox(int unReadCount) {
        if (unReadCount > 0) {
            mMsgCount.setVisibility(View.VISIBLE);
            mMsgCount.setText(String.valueOf(unReadCount));
        } else {
            mMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveTempMsgForConversion(@l_2 String sender, @l_2 String receive, @l_2 String content, @l_2 String image) {

    }

    @Override
    public void onReceiveTempMsgForConversionList(@k_2 EnterRoomResult.EnterRoomUserItem fromUser, @k_2 EnterRoomResult.EnterRoomUserItem toUser, @k_2 String content, @k_2 Date date, boolean unread, boolean lobby) {

    }

    @Override
    public void onReceiveTempMsgForDialog(@k_2 EnterRoomResult.EnterRoomUserItem self, @k_2 EnterRoomResult.EnterRoomUserItem other, @k_2 ServerActionChat serverActionChat) {
        RoomTempManager.INSTANCE.setCurrentTempMsg(RoomTempManager.INSTANCE.getCurrentTempMsg());
        // Each incoming temporary message opens its own dialog showing the other user and the chat
        // action.
        TemporaryMsgDialog dialog = new TemporaryMsgDialog(mContainer.getContext(), other, serverActionChat);
        dialog.show();
    }

    /**
     * Configures the red packet factory with the id and the local user's manager status, then
     * shows the dialog only when the room context is a VoiceSlideActivity, since that is where the
     * fragment manager comes from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketCheck(RedpacketEvent.RedPacketCheck event) {
        RedPacketDialogFactory.setRedPacketId(event.id);
        RedPacketDialogFactory.setManagerStatus(LantaRenDataSourceManager.getInstance().selfIsManager());
        DialogFragment fragment = RedPacketDialogFactory.create(mRoomViewContext.getContext(), event.id, event.cover_type, this::redPacketInfoClick);
        if (fragment != null && mRoomViewContext.getContext() instanceof VoiceSlideActivity) {
            fragment.show(((VoiceSlideActivity) mRoomViewContext.getContext()).getSupportFragmentManager(), "red_packet_info");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketNewEvent(RedpacketEvent.RedPacketNewEvent event) {
        updateRedPacketNewStatus(event.status);
    }

    /**
     * Triggered by the image send path of the input dialog; picking needs an Activity context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPicEvent(ActivityEvent.SendPicEvent event) {
        if (mRoomViewContext.getContext() instanceof Activity && mWrapImagePicker != null) {
            mWrapImagePicker.startPick((Activity) mRoomViewContext.getContext());
        }
    }

    /**
     * Always consumes the event. DOWN disables the exclusion views, refuses when speaking is not
     * allowed or the room is silenced, otherwise starts speech. MOVE keeps the parent from
     * stealing the gesture and ends speech if permission was lost mid-press. UP and CANCEL
     * re-enable views and end speech.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                banExclusionView();
                // 要判断 判断自己当前的麦位 有麦位才能说话
                if (judgeCanSpeak()) {
                    return true;
                }
                // 禁麦就直接return
                if (LantaRenConfig.Silence && LantaRenDataSourceManager.getInstance().isSilence()) {
                    ToastUtils.show(R.string.str_silence_press_speak);
                    return true;
                }

                // Only the video variant shows the pressed state on touch-down; the other variant
                // changes status only on release.
                if (isVideo) {
                    onTouchDownSpeaking();
                }

                sendStartSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(true);
                }
                mIsHoldSpeak = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Without this a scrolling parent could intercept the move and the press would
                // never receive its UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (judgeCanSpeak()) {
                    sendEndSpeak();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                canExclusionView();
                onTouchUpEndSpeak();
                // End is sent even for a press that was refused on DOWN, so the engine is always
                // told to stop on release.
                sendEndSpeak();
                if (mRoomViewContext != null) {
                    mRoomViewContext.updateTouchSpeakingStatus(false);
                }
                mIsHoldSpeak = false;
                // In landscape the listener is told of the release after 5 * 1000L = 5000 ms, if a
                // listener is set at release time.
                if(isLandscapeOrientation){
                    if (myVideoRoomSpeakListener!=null){
                    safeHandler.postDelaySafely(() -> myVideoRoomSpeakListener.onSpeakRelease(), 5 * 1000L);
                }}
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * KTV rooms only. With create true a new function dialog always replaces the held reference;
     * with false one is made only if none exists. A master gets PK status 1 when the room right
     * supports PK outside spy rooms and 3 otherwise; non-masters get 0.
     */
    public void refreshPKBtn(boolean create) {
        if (!LantaRenConfig.isIsKTV()) {
            return;
        }
        if (create) {
            if (videoFunctionBottomDialog != null) {
                if (videoFunctionBottomDialog.isShowing()) {
                    videoFunctionBottomDialog.dismiss();
                }
                videoFunctionBottomDialog.releaseRx();
            }
            videoFunctionBottomDialog = new VideoFunctionBottomDialog(mFunctionBox.getContext());
        } else {
            if (videoFunctionBottomDialog == null) {
                videoFunctionBottomDialog = new VideoFunctionBottomDialog(mFunctionBox.getContext());
            }
        }
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportPK() && !LantaRenConfig.isSpyRoom()) {
                videoFunctionBottomDialog.setPKLiveStatus(1);
            } else {
                videoFunctionBottomDialog.setPKLiveStatus(3);
            }
        } else {
            videoFunctionBottomDialog.setPKLiveStatus(0);
        }
    }


    @Override
    public void restoreFormSmallWindow() {
        updateSpeakView();
        // In a playing game where mic insertion is off, a non-master's speech is ended after the
        // refresh.
        if (LantaRenConfig.isIsPlaying() && !LantaRenConfig.SpyConfig.isCanInsertMic() && !PositionHelper.isMaster()) {
            sendEndSpeak();
        }
    }


    /**
     * Must be called before setMicrophoneSpeak(true), which makes these views the active set and
     * attaches listeners to them.
     */
    public void setLandscapeInitialization(FrameLayout flVideoPressHoldSpeak, VoiceSpeakStatusView speakByMouth, View isDisplay) {
        mSpeakContainerLandscape = flVideoPressHoldSpeak;
        mSpeakStatusLandscape = speakByMouth;
        isThisDisplay = isDisplay;
    }

    /**
     * Switches the active speak views, refreshes them through displayData and attaches the touch
     * and click listeners to the new set; the previously active set keeps its listeners.
     */
    public void setMicrophoneSpeak(Boolean isSpeakDirection) {
        isLandscapeOrientation = isSpeakDirection;
        if (isSpeakDirection) {
            mSpeakContainer = mSpeakContainerLandscape;
            mSpeakStatus = mSpeakStatusLandscape;
        } else {
            //女生和主播挨着的容器 mSpeakContainer 为了方便引用
            mSpeakContainer = mSpeakContainerVertical;
            mSpeakStatus = mSpeakStatusVertical;
        }
        displayData();
        mSpeakStatus.setOnTouchListener(this);
        // A tap on the container toggles speech only for free-style users: speaking users stop,
        // others start. A user not found in the room is ignored.
        mSpeakContainer.setOnClickListener(v -> {
            String userId = GlobalUserState.getGlobalState().getUserId();
            EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
            PersonalData personalData = PersonalDataManager.getPersonalData();
            if (userItem != null && userItem.isFreeStyle()) {
                if (userItem.speaking || (personalData != null && personalData.isSpeaking())) {
                    sendEndSpeak();
                    unSpeak();
                } else {
                    sendStartSpeak();
                    speak();
                }
            }
        });
    }

    interface VideoRoomSpeakListener {
        void onSpeakRelease();
    }

    /**
     * Called 5 seconds after a landscape press is released.
     */
    private VideoRoomSpeakListener myVideoRoomSpeakListener;

    public void setVideoRoomSpeakListener(VideoRoomSpeakListener videoRoomSpeakListener) {
        myVideoRoomSpeakListener = videoRoomSpeakListener;
    }

    /**
     * Watches the room master entry: the badge shows only when the master is the local user, and
     * stays hidden once the OpenSweetyFirst preference is true.
     */
    private Observer<EnterRoomResult.EnterRoomUserItem> mRoomObserver = new Observer<EnterRoomResult.EnterRoomUserItem>() {

        @Override
        public void onChanged(EnterRoomResult.EnterRoomUserItem enterRoomUserItem) {
            boolean isLocalUserState = enterRoomUserItem != null
                    && TextUtils.equals(GlobalUserState.INSTANCE.getUserId(), enterRoomUserItem.id);
            if (SharedPrefUtils.getBoolean("OpenSweetyFirst", MainApplication.getInstance(), "OpenSweetyFirst")) {
                mFunctionCount.setVisibility(View.GONE);
                return;
            }
            if (isLocalUserState) {
                mFunctionCount.setVisibility(View.VISIBLE);
            } else {
                mFunctionCount.setVisibility(View.GONE);
            }
        }
    };
    private ImageView mFunctionCount;


    /**
     * Sets the initial badge from the master check and then observes master changes; destroy
     * clears this observer. Once the OpenSweetyFirst preference is true the badge stays hidden and
     * no observer is registered.
     */
    private void initFunctionCount() {
        if (SharedPrefUtils.getBoolean("OpenSweetyFirst", MainApplication.getInstance(), "OpenSweetyFirst")) {
            mFunctionCount.setVisibility(View.GONE);
            return;
        }
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            mFunctionCount.setVisibility(View.VISIBLE);
        } else {
            mFunctionCount.setVisibility(View.GONE);
        }
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomObserver);
    }

    /**
     * Opens the chat input only for users whose room right allows chat; otherwise, including when
     * there is no right object, a no-permission toast is shown.
     */
    public void upDialogInput() {
        if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canChat()) {
            if (inputMethodDialog != null) {
                inputMethodDialog.showIn();
            }
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.str_no_permission));
        }
    }
}
