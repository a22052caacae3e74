/*
 * Builds and drives the on-screen layer of an anonymous voice room. init inflates the layout into
 * the given container and wires child managers for seated members, bullet chat, bottom pop-ins,
 * online members and throwable toys. It also subscribes to the room data source, EventBus, RxToolKit
 * and the server message handler. Server actions arrive as mObserverAdapter callbacks and are
 * mapped onto those managers, while music socket messages go through the observer handler and
 * refresh the album view. Most decisions read shared state from the LantaRenDataSourceManager
 * singleton and LantaRenConfig, and release undoes every registration; isInit makes repeated init
 * or release calls do nothing.
 */
package cybemex.project.voice.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import emoji.EmojiEvents;
import emoji.GameReceiveEvent;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import cybemex.project.ChannelConfig;
import cybemex.project.WindowUtils;
import cybemex.project.common.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.effect.SecondAnimationViewGroup;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import app.gme.engine.GmeEngineManager;
import cybemex.project.common.event.RedpacketEvent;
import cybemex.project.common.event.ServerEvent;
import cybemex.project.common.exhibition.gift.giftboard.GiftBoardEvent;
import cybemex.project.common.manager.DeviceChecker;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionForceSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.common.tool.DialogManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.music.MusicStock;
import cybemex.project.music.activity.MusicActivity;
import cybemex.project.music.musiccompany.download.MusicDownloadManager;
import cybemex.project.music.view.MusicAlbumView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.view.InputMethodDialog;
import cybemex.project.voice.anonymous.AnonymousChangeVoiceDialog;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.contextpatch.AnonyFMPatchContext;
import cybemex.project.voice.dialog.AnonymousRoleNameEditDialog;
import cybemex.project.voice.dialog.AnonymousSceneUserDialog;
import cybemex.project.voice.dialog.VoiceSettingPasswordDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.LightWeightDataSourceObserverAdapter;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import cybemex.project.voice.msg.RoomTempManager;
import cybemex.project.voice.popwindow.AnonymousRolesPopWindow;
import cybemex.project.voice.popwindow.GameActionListener;
import cybemex.project.voice.utils.AnonymousUtils;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

import musiccontext.MusicPlaybackControl;

import tracking.AdjustTracker;

import screenshot.ScreenshotHelper;

import musicevent.MusicEvents;

/**
 * Acts as the room UI component through LantaRenUIComponent; music socket messages are handled by
 * the separate observer field, which is the instance registered with VoiceServerMessageHandler.
 */
public class AnonymousRoomUIComponentImpl extends AbstractSocketMessageHandler implements LantaRenUIComponent {

    /**
     * Tags passed to mDialogManager.putAndShow so each kind of dialog is registered under its own
     * key; release hands all of them to mDialogManager.destroy.
     */
    private static final String CHANGE_VOICE_DIALOG = "1";
    private static final String CHANGE_VOICE_PASSWORD_DIALOG = "2";
    private static final String CHANGE_VOICE_ROLE_EDIT = "3";
    private static final String CHANGE_VOICE_SELF_DIALOG = "4";
    private static final String RED_PACKET = "5";
    /**
     * Log tag used when the music playback context is not the expected AnonyFMPatchContext.
     */
    private static final String TAG = "AnonymousRoomUIComponentImpl";

    //matrix 1
    private AnonymousThrowableManager mAnonymousThrowableManager;

    //matrix 2
    private AnonymousSender mAnonymousSender = new AnonymousSenderImpl();
    /**
     * Holds the seated members; getMember and removeUser are called both by seat position and by
     * user id, and most server callbacks go through it.
     */
    private AnonymousMembersManager mMembersViewManager;
    /**
     * Second gift board layer, prepared for voice rooms in init.
     */
    private SecondAnimationViewGroup mSecondAnimationViewGroup;
    private AnonymousBulletMessageManager mBulletMessageManager;
    private AnonymousBottomViewAddManager mBottomViewManager;
    private AnonymousOnlineMembersView mAnonymousOnlineMembersView;
    /**
     * Gift animation layer whose availability follows onStart and onStop.
     */
    private AnimationViewGroup mAnimationViewGroup;

    //body
    private CircleImageView mAvatar;
    private TextView mRole;
    private VipNameView mRoleText;
    private View mRoleEdit;
    private View mLeave;
    /**
     * Seat toggle button; its text and click action are replaced on every updateRoleAngle call.
     */
    private Button mSeatsAction;
    private TextView mVoiceType;
    private View mBack;
    private View mLock;
    private ImageView mLockIcon;
    private TextView mLockText;
    private TextView mComeIn;
    private View mRedPacket;
    private View mRedPacketNew;
    //bottom

    private View mThrowButtonsGroup;

    private View mToolButtonsGroup;
    private TextView mUseTools;
    private TextView mChangeVoice;

    private View mVoice;
    private View mTool;
    private View mShare;

    /**
     * Opens the role pop window when tapped, but only while the anonymous status carries a
     * child_type.
     */
    private View mChangeCharacterContainer;


    private Button mBtnRedPacket;
    /**
     * Owns the dialogs opened through putAndShow; destroyed in release.
     */
    private DialogManager mDialogManager = new DialogManager();

    private FragmentActivity mActivity;
    private ViewGroup mContainer;
    /**
     * Status bar height, used as top padding when DeviceChecker asks for it.
     */
    private int mStatusBarHeight;
    /**
     * Guards init and release so each runs once per cycle; release sets it back to false so init
     * can run again.
     */
    private boolean isInit;

    /**
     * Resumed at the start of init and released in release; RxToolKit audio events, graffiti effects
     * and delayed gift animations are posted through it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Found only when Logger.debug is set, so it stays null in other builds and every debug helper
     * checks it first.
     */
    private Button tvAudioType;

    /**
     * Remembers whether the input dialog's mic label should be visible; inputMethod reads it when
     * the dialog is created, which happens before updateRoleAngle first sets it, so the label
     * starts hidden until the seat state is known.
     */
    private Boolean isTextMic = false;

    /**
     * Input dialog created and shown by inputMethod; pop windows hide it while they are visible
     * and show it again afterwards.
     */
    private InputMethodDialog inputMethodDialog;

    /**
     * Created on first use by either the character container or the seat button and reused
     * afterwards; release dismisses it and clears the reference so the next init builds a new one.
     */
    private AnonymousRolesPopWindow popWindow;

    /**
     * Only stores the container and activity; nothing is inflated or registered until init.
     */
    public AnonymousRoomUIComponentImpl(ViewGroup contentView, FragmentActivity activity) {
        mActivity = activity;
        mContainer = contentView;
    }

    /**
     * Forwards the audio socket state to the debug label; in non-debug builds this hides the
     * label.
     */
    @Override
    public void changeAudioSocketConnectedState(boolean isConnected) {
        refreshDebugUI(isConnected);
    }

    @Override
    public void changeGameSocketConnectedState(boolean isConnected) {

    }

    /**
     * Order matters here: the input dialog must exist before initData styles its texts, the views
     * must be found before initData and initListener touch them, and initOtherView must run after
     * all views are bound because it reconfigures them from the current seat state.
     */
    @Override
    public void init() {
        // A second call while already initialised returns without inflating the layout again.
        if (isInit) {
            return;
        }
        isInit = true;
        // The handler is resumed before anything can post to it, including the RxToolKit subscription
        // registered below.
        mSafeHandler.resume();
        mAnonymousSender.init();
        // Registers mObserverAdapter so server actions reach this UI; release removes it.
        LantaRenDataSourceManager.getInstance().addLightWeightDataSourceObserver(mObserverAdapter);

        // Padding is applied to the container before the layout is added to it.
        initWindow();
        // The layout is inflated without a parent and then added with MATCH_PARENT in both
        // directions.
        View anonymousView = View.inflate(mContainer.getContext(), R.layout.layout_voice_activity_anonymous, null);
        mContainer.addView(anonymousView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The input dialog is created and shown here, early, because initData and the adapter
        // callbacks both update its mic and speaker labels.
        inputMethod();
        //init matrix 1
        FrameLayout mMembersViewFragmentContainer = (FrameLayout) mContainer.findViewById(R.id.members_container);
        // The members manager gets the shared sender so member views can send actions through it.
        mMembersViewManager = new AnonymousMembersManager(mMembersViewFragmentContainer, mAnonymousSender);
        mMembersViewManager.init();
        mSecondAnimationViewGroup = mContainer.findViewById(R.id.secondGiftAnimation);
        // Prepares the second gift board for voice rooms before any gift can arrive.
        mSecondAnimationViewGroup.initGiftBoardForVoice();
        mAnimationViewGroup = mContainer.findViewById(R.id.giftAnimationView);

        //init matrix 2
        FrameLayout mBoardViewFragmentContainer = (FrameLayout) mContainer.findViewById(R.id.board_view_container);
        // The bullet message manager and the bottom view manager share the same board container.
        mBulletMessageManager = new AnonymousBulletMessageManager(mBoardViewFragmentContainer);
        mBulletMessageManager.init();
        mBottomViewManager = new AnonymousBottomViewAddManager(mBoardViewFragmentContainer);
        mBottomViewManager.init();
        // Online members view, shown only in rooms that came from an audio room (see
        // initOtherView).
        mAnonymousOnlineMembersView = new AnonymousOnlineMembersViewImpl(mContainer.findViewById(R.id.online_members_container), mAnonymousSender);

        //init matrix body
        mThrowButtonsGroup = anonymousView.findViewById(R.id.throwContainer);
        mAvatar = (CircleImageView) anonymousView.findViewById(R.id.anonymous_head);
        mRole = (TextView) anonymousView.findViewById(R.id.anonymous_my_role);
        mRoleText = (VipNameView) anonymousView.findViewById(R.id.anonymous_role);
        mRoleEdit = anonymousView.findViewById(R.id.anonymous_edit);
        mLeave = anonymousView.findViewById(R.id.anonymous_leave);
        mSeatsAction = (Button) anonymousView.findViewById(R.id.anonymous_watch);
        mVoiceType = (TextView) anonymousView.findViewById(R.id.anonymous_name);
        mBack = anonymousView.findViewById(R.id.anonymous_back);
        mLock = anonymousView.findViewById(R.id.anonymous_lock);
        mLockIcon = (ImageView) anonymousView.findViewById(R.id.anonymous_lock_icon);
        mLockText = (TextView) anonymousView.findViewById(R.id.anonymous_lock_text);
        mShare = anonymousView.findViewById(R.id.anonymous_share);

        // Voice type label uses the app-wide typeface and starts from the data source's current
        // anonymous voice type.
        mVoiceType.setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
        mVoiceType.setText(AnonymousUtils.getVoiceTypeString(LantaRenDataSourceManager.getInstance().getCurAnonymousVoiceType()));

        // Built from the inflated view so it can find the throw buttons inside it.
        mAnonymousThrowableManager = new AnonymousThrowableManagerImpl(anonymousView, mAnonymousSender);

        //init tool button group
        mToolButtonsGroup = anonymousView.findViewById(R.id.toolContainer);
        mUseTools = (TextView) anonymousView.findViewById(R.id.anonymous_tool);
        mChangeVoice = (TextView) anonymousView.findViewById(R.id.anonymous_voice);
        mRedPacket = anonymousView.findViewById(R.id.red_packet);
        mBtnRedPacket = (Button) anonymousView.findViewById(R.id.btn_red_packet);
        mRedPacketNew = anonymousView.findViewById(R.id.red_packet_new);
        mVoice = anonymousView.findViewById(R.id.voice);
        mTool = anonymousView.findViewById(R.id.tool);
        mChangeCharacterContainer = anonymousView.findViewById(R.id.anonymous_character_container);
        mComeIn = anonymousView.findViewById(R.id.tv_come_in);

        // Sets typefaces and default texts; it needs mUseTools and mChangeVoice found just above.
        initData();
        //initAction
        initListener();

        // Enables the @Subscribe methods below for music and red packet events; release
        // unregisters this instance.
        EventBus.getDefault().register(this);

        // Only action 1 is handled: the current mute and speaker flags from the anonymous status
        // are pushed back through the adapter callbacks, which reapply them to OrbitEngineManager;
        // other actions are ignored.
        RxToolKit.build(this, ServerEvent.AudioServerEvent.class).onEvent(event -> {
            // The work is posted through mSafeHandler instead of running directly on the event
            // thread.
            mSafeHandler.postSafely(() -> {
                switch (event.getAction()) {
                    case 1: {
                        mObserverAdapter.onClientSelfMute(getSelfMute());
                        mObserverAdapter.onClientSelfSpeaker(getSelfSpeaker());
                        break;
                    }
                }
            });
        }).start();

        //insure client status
        initOtherView();
        // Brings the red packet entry in line with the room rights before the user can tap it.
        updateReadPacketVisibility();
        // Replays the stored mute state so the recorder and mic label match it on entry.
        mObserverAdapter.onClientSelfMute(getSelfMute());
        // Speaker state is replayed from the data source's stored anonymous speaker value.
        mObserverAdapter.onClientSelfSpeaker(LantaRenDataSourceManager.getInstance().getCurAnonymousSpeaker());
        // Starts the throwable counters from the data source's client counts.
        mAnonymousThrowableManager.updateSnowBallCount(LantaRenDataSourceManager.getInstance().getClientSnowBallCount());
        mAnonymousThrowableManager.updateTomatoCount(LantaRenDataSourceManager.getInstance().getClientTomatoCount());
        // Places the effect anchor at the user's current position, passing whether the user is
        // seated.
        PositionEffectHelper.updateEffectPosition(LantaRenDataSourceManager.getInstance().getSelfPosition(), 0, LantaRenDataSourceManager.getInstance().selfIsUpSeat());

        // init music
        MusicPlaybackControl mpc = LantaRenDataSourceManager.getInstance().getMusicPlayContext();
        // Only an AnonyFMPatchContext receives the GME engine and is kept in musicPlayContext; any
        // other context only produces a log line.
        if (mpc instanceof AnonyFMPatchContext) {
            musicPlayContext = (AnonyFMPatchContext) mpc;
            musicPlayContext.inflateGmeEngine(GmeEngineManager.getInstance(mContainer.getContext()));
        } else {
            Logger.log(TAG, "are you create IMusicPlayContext correctly?");
        }

        // init music
        albumView = anonymousView.findViewById(R.id.rl_music_stock);
        // The album view gets the context exactly as returned by the data source.
        albumView.setMusicPlayContext(mpc);
        // init music element

        btnMusic = anonymousView.findViewById(R.id.btn_music);
        // The music button opens the music screen; onRoomMasterUpdate controls whether it is
        // visible.
        btnMusic.setOnClickListener(v -> {
            MusicActivity.Companion.start(anonymousView.getContext());
        });

        //music socket
        VoiceServerMessageHandler.getInstance().registerUIHandler(observer);
        // init music play status
        initMusic();
        //anonymous
        if (LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
            // In a pure anonymous room the music button is hidden.
            btnMusic.setVisibility(View.GONE);
        } else {
            // Outside pure anonymous rooms the user always enters muted.
            LantaRenDataSourceManager.getInstance().updateAnonymousSelfMute(true);
        }
        // insure roomMaster
        onRoomMasterUpdate(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData().getValue());
        // The current master value is applied directly before the LiveData observer is added, so
        // the music button is correct on entry and follows later master changes.
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData(), mMasterObserver);
        // Clears the room temp data held by RoomTempManager on every entry.
        RoomTempManager.INSTANCE.clearTemp();
        // Resets the pendant flag in LantaRenConfig on entry.
        LantaRenConfig.setIsPendantInBySW(false);
        if (Logger.debug) {
            // The audio type label is set up only in debug builds.
            setaAudioType(anonymousView);
        }
    }

    // debug only: shows the audio engine type and the connection state
    private void setaAudioType(View anonymousView) {
        // Shows the engine type from OrbitEngineManager and then appends the current audio socket
        // state.
        tvAudioType = anonymousView.findViewById(R.id.tv_audio_type);
        String audioTypeText = OrbitEngineManager.INSTANCE.getEngineType();
        tvAudioType.setText(audioTypeText);
        tvAudioType.setVisibility(View.VISIBLE);
        showDebug(LantaRenAudioSocketManager.getInstance().isConnected());

    }

    /**
     * Hides the debug label; nothing happens if it was never found.
     */
    private void closeDebug() {
        if (tvAudioType != null) {
            tvAudioType.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the label as the engine type followed by a connected or not-connected suffix;
     * nothing happens outside debug builds because the label is null there.
     */
    private void showDebug(boolean isConnected) {
        if (tvAudioType != null) {
            String str = isConnected ? "已连接" : "未连接";
            tvAudioType.setText(OrbitEngineManager.INSTANCE.getEngineType() + str);
        }
    }

    /**
     * The listener method names do not match what they do: mBulletSetting toggles the speaker and
     * mSendImage toggles the mic, while mSendMsg sends the typed chat text.
     */
    private void inputMethod() {
        inputMethodDialog = new InputMethodDialog(mContainer.getContext(), false, true);
        inputMethodDialog.setOnInputMethodMessage(new InputMethodDialog.InputMethodMessageListener() {
            @Override
            public void mBulletSetting() {
                switchSpeakerStatus();
            }

            @Override
            public void mSendImage() {
                //静音
                switchMicStatus();
            }

            @Override
            public void mSendMsg(@NotNull String text, List<String> markUserIds) {
                // Empty text is never sent.
                if (!TextUtils.isEmpty(text)) {
                    // On success the edit text is cleared; on failure the server's message is
                    // shown as a toast and the text is kept.
                    RoomSocketEngineHelper.sendChatMessage(text, false, (status, result) -> {
                        if (inputMethodDialog != null) {
                            inputMethodDialog.clearEditText();
                        }
                    }, (code, message) -> {
                        ToastUtils.show(message);
                    });
                }
            }
        });
        // The mic label follows isTextMic, which is false on first creation, so the label starts
        // hidden.
        if (inputMethodDialog.getTextMic() != null) {
            if (isTextMic) {
                inputMethodDialog.getTextMic().setVisibility(View.VISIBLE);
            } else {
                inputMethodDialog.getTextMic().setVisibility(View.GONE);
            }
        }
        // The dialog is shown at once and stays up, except while a pop window is visible.
        inputMethodDialog.show();
    }

    /**
     * Null unless the data source supplied an AnonyFMPatchContext; every music refresh below reads
     * it.
     */
    private AnonyFMPatchContext musicPlayContext;
    private MusicAlbumView albumView;
    private View btnMusic;


    /**
     * Receives data source callbacks for this room and maps each server action onto the member,
     * bullet, bottom-view and throwable managers.
     */
    private LightWeightDataSourceObserverAdapter mObserverAdapter = new LightWeightDataSourceObserverAdapter() {


        @Override
        public void onClientChangeVoiceType(int voiceType) {
            // Converts the numeric voice type to its display text through AnonymousUtils.
            mVoiceType.setText(AnonymousUtils.getVoiceTypeString(voiceType));
        }

        @Override
        public void onClientSelfMute(boolean isSelfMute) {
            if (isSelfMute) {
                if (inputMethodDialog != null) {
                    if (inputMethodDialog.getTextMic() != null) {
                        inputMethodDialog.getTextMic().setText(R.string.anonymity_mute_mic);
                    }
                }
                OrbitEngineManager.INSTANCE.closeRecord();
            } else {
                if (inputMethodDialog != null) {
                    if (inputMethodDialog.getTextMic() != null) {
                        inputMethodDialog.getTextMic().setText(R.string.anonymity_open_mic);
                    }
                }
                OrbitEngineManager.INSTANCE.openRecord();
            }
        }

        @Override
        public void onClientSelfSpeaker(boolean isSelfSpeaker) {
            if (isSelfSpeaker) {
                OrbitEngineManager.INSTANCE.openSpeaker();
                if (inputMethodDialog != null) {
                    if (inputMethodDialog.getTextSpeaker() != null) {
                        inputMethodDialog.getTextSpeaker().setText(R.string.anonymity_open_sound);
                    }
                }
            } else {
                OrbitEngineManager.INSTANCE.closeSpeaker();
                if (inputMethodDialog != null) {
                    if (inputMethodDialog.getTextSpeaker() != null) {
                        inputMethodDialog.getTextSpeaker().setText(R.string.anonymity_mute_sound);
                    }
                }
            }
        }

        @Override
        public void onServerActionAddFriend(String user_id) {
            // The user is looked up by id and shown as a bottom view of kind 0; the lookup result
            // is passed on as is.
            EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(user_id);
            mBottomViewManager.addView(userItem, 0);
        }

        @Override
        public void onServerActionChangePsw() {
            // A password change only changes the lock icon and text, which updateLockView reads
            // from LantaRenConfig.
            updateLockView();
        }

        @Override
        public void onServerActionChangeRoleResult(ServerActionChangeRoleResult result) {
            // The user's own role label changes only when the changed display is at the user's own
            // position; the member view at that position is updated in all cases if one exists.
            if (LantaRenDataSourceManager.getInstance().isSelfPosition(result.display.position)) {
                mRoleText.setText(result.display.name);
            }
            AnonymousMember member = mMembersViewManager.getMember(result.display.position);
            if (member != null) {
                member.updateDisplay(result.display);
            }
        }

        @Override
        public void onServerActionChangeUserState(ServerActionChangeUserState result) {
            AnonymousMember member = mMembersViewManager.getMember(result.position);
            if (member != null) {
                member.updateState(result.state);
            }
        }

        @Override
        public void onServerActionChat(SystemMessageItem message) {
            mBulletMessageManager.addMessage(message);
        }

        @Override
        public void onServerActionDownSeat(ServerActionDownSeat result) {
            // When the user leaves a seat, initOtherView rebuilds the header, buttons and mic
            // label for audience mode.
            if (LantaRenDataSourceManager.getInstance().isSelfId(result.user_id)) {
                initOtherView();
            }
            // The member view is removed by user id, and only if one exists.
            AnonymousMember member = mMembersViewManager.getMember(result.user_id);
            if (member != null) {
                mMembersViewManager.removeUser(result.user_id);
            }
        }

        @Override
        public void onServerActionForceSeat(ServerActionForceSeat result) {
        }

        @Override
        public void onServerActionGmeState(ServerActionGMEState result) {
            AnonymousMember member = mMembersViewManager.getMember(result.user_id);
            if (member != null) {
                member.updateAudioVolume(result.volume);
            }
        }

        @Override
        public void onServerActionJoin(ServerActionJoin result) {
            mMembersViewManager.addUser(result.user);
            showComeIn(result.user);
        }

        @Override
        public void onServerActionKickOut(ServerActionKickOut result) {
            mMembersViewManager.removeUser(result.position);
        }

        @Override
        public void onServerActionLeave(ServerActionLeave result) {
            mMembersViewManager.removeUser(result.position);
        }

        @Override
        public void onServerActionMultiJoin(ServerActionMultiJoin result) {
            for (ServerMessageEnterResult serverMessageEnterResult : result.users) {
                mMembersViewManager.addUser(serverMessageEnterResult.user);
            }
        }

        @Override
        public void onServerActionRequestKickOut(ServerActionRequestKickOut result) {
            AnonymousMember member = mMembersViewManager.getMember(result.position);
            if (member != null) {
                member.updateVote(result.total, result.duration);
            }
        }

        @Override
        public void onServerActionRequestTakeAway(AnonymousElopingInvite info) {
            if (!isFromLantaRen()) {
                EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(info.user_id);
                EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
                if (item != null && status != null) {
                    AnonymousMember giver = mMembersViewManager.getMember(item.id);
                    AnonymousMember acceptor = mMembersViewManager.getMember(info.invitee);
                    if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), info.invitee)) {
                        mBottomViewManager.addView(item, 1);
                        status.taking_away = true;
                    }
                    if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), item.id)) {
                        status.taking_away = true;
                    }
                    if (giver != null && acceptor != null) {
                        mBottomViewManager.addElopingView(info, giver, acceptor);
                    }
                }
            }
        }

        @Override
        public void onServerActionRestoreRoom(RestoreResult result) {
            // Restore runs only for anonymous rooms.
            if (!LantaRenDataSourceManager.getInstance().isAnonymousRoom()) {
                return;
            }
            List<EnterRoomResult.EnterRoomUserItem> users = LantaRenDataSourceManager.getInstance().getOnLineUsers();
            // Every member view is marked dirty first; seated online users clear their own mark
            // below, so mMembersViewManager.clearDirty afterwards deals with the members the
            // restore did not confirm.
            mMembersViewManager.markDirty();
            int position;
            // For example, if seat 3 shows user A but the server now lists user B there, A's view
            // is removed, any other seat view of B is removed, and B is added fresh. If the server
            // still lists A at seat 3, A is rebound and moved to the server's rect and role.
            for (EnterRoomResult.EnterRoomUserItem userItem : users) {
                position = userItem.position;
                // Online users who are not seated are skipped.
                if (LantaRenDataSourceManager.getInstance().isUpSeat(position)) {
                    AnonymousMember member = mMembersViewManager.getMember(position);
                    if (member != null) {
                        if (TextUtils.equals(member.getUser().id, userItem.id)) {
                            member.bindUser(userItem);
                            ServerActionUpdateRolesPosition.ServerActionUpdateRolesPositionItem item = new ServerActionUpdateRolesPosition.ServerActionUpdateRolesPositionItem();
                            item.rect = userItem.display.rect;
                            item.role = userItem.display.role.role;
                            mMembersViewManager.updateMemberPosition(userItem.position, item);
                        } else {
                            mMembersViewManager.removeUser(member.getPosition());
                            mMembersViewManager.removeUser(userItem.id);
                            mMembersViewManager.addUser(userItem);
                        }
                        // The member found at the seat clears its dirty mark whether it was
                        // rebound or replaced.
                        member.clearDirty();
                    } else {
                        mMembersViewManager.addUser(userItem);
                    }
                }
            }
            // After members are reconciled, the header, lock and red packet entry are refreshed
            // from the restored state.
            mMembersViewManager.clearDirty();
            updateRoleAngle();
            updateLockView();
            updateReadPacketVisibility();
        }

        @Override
        public void onServerActionRoleMove(ServerActionUpdateRolesPosition result) {
            // rect_info maps seat positions to new rects and roles; when it is missing, nothing
            // moves.
            Map<Integer, ServerActionUpdateRolesPosition.ServerActionUpdateRolesPositionItem> rects = result.rect_info;
            if (rects != null) {
                CollectionUtils.forEach(rects, (position, item) -> {
                    mMembersViewManager.updateMemberPosition(position, item);
                });
            }
        }


        @Override
        public void onServerActionRunAway(AnonymnousRunAwayRoom room) {
            // The run-away room is posted to EventBus only when both the message and its room are
            // present.
            if (room != null && room.room != null) {
                EventBus.getDefault().post(room);
            }
        }

        @Override
        public void onServerActionRunAwayResult(AnonymousElopingInfo msg) {
            mBulletMessageManager.addMessage(msg);
        }

        @Override
        public void onServerActionSecretLove() {
            if (!isFromLantaRen()) {
                mBottomViewManager.addView(null, 2);
            }
        }

        @Override
        public void onServerActionSendGift(ServerActionChat.ServerActionChatGift gift, long serialTime) {
            // Gifts to a position with no known user are dropped before any animation.
            if (LantaRenDataSourceManager.getInstance().findUserByPosition(gift.to) == null) {
                return;
            }
            sendGift(gift);
        }

        @Override
        public void onServerActionSendPacket(RedPacketResult result) {
            RedPacketDialogFactory.sendPacket(mContainer.getContext(), LantaRenConfig.getRoomId(), LantaRenConfig.getPsw(), LantaRenConfig.getRoomType(), result);
        }

        @Override
        public void onServerActionShowGameEmotion(ServerActionShowGameEmotion result) {
            // Codes 1039 and 1020 only show the server message as a toast. Any other code plays
            // the effect, but only over an existing member view.
            if (result != null && result.data != null) {
                int code = result.data.code;
                String msg = result.data.msg;
                if (code == 1039){
                    ToastUtils.show(msg);
                } else if (code == 1020){
                    ToastUtils.show(msg);
                } else {
                    AnonymousMember anonymousMember = mMembersViewManager.getMember(result.position);
                    if (anonymousMember == null) {
                        return;
                    } else {
                        //success
                        EmojiEvents.EmojiUsedEvent usedEvent = new EmojiEvents.EmojiUsedEvent();
                        usedEvent.type = "small_game";
                        usedEvent.mark = result.mark;
                        usedEvent.position = result.position;
                        usedEvent.point = anonymousMember.getPoint();
                        usedEvent.width = anonymousMember.getWidth();
                        // A width-by-width square: getPoint already shifts y by (height - width) / 2
                        // to centre it on the image.
                        usedEvent.height = anonymousMember.getWidth();
                        try {
                            // The repeat count is at least 1, and stay_time is converted from
                            // seconds to milliseconds: repeat_time 0 and stay_time 3 give
                            // repeatCount 1 and stayTime 3000.
                            int count = result.data.repeat_time;
                            if (count <= 0) {
                                count = 1;
                            }
                            usedEvent.repeatCount = count;
                            usedEvent.sound = result.data.sound;
                            usedEvent.stayTime = result.data.stay_time * 1000L;
                            //不能为空。否则解析会异常
                            if (!TextUtils.isEmpty(result.data.res)) {
                                usedEvent.resId = Integer.parseInt(result.data.res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the effect targets the user's own seat, a GameReceiveEvent is
                        // posted as well, before the general effect event.
                        if (PositionHelper.isSelfPosition(usedEvent.position)) {
                            RxToolKit.post(new GameReceiveEvent(usedEvent.mark, usedEvent.repeatCount, usedEvent.stayTime));
                        }
                        RxToolKit.post(usedEvent);
                    }
                }
            }
        }

        @Override
        public void onServerActionTakeAwayResult(AnonymousElopingResult result) {
            // Only the user named in the result sees a rejection toast. The inviter's name comes
            // from the display name, falling back to the role name, or stays empty when no display
            // or role is set.
            if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), result.user_id)) {
                if (!result.accept) {
                    EnterRoomResult.EnterRoomUserItem sender = LantaRenDataSourceManager.getInstance().findUserByPosition(result.sender);
                    String senderName = "";
                    if (sender != null && sender.display != null && sender.display.role != null) {
                        if (!TextUtils.isEmpty(sender.display.name)) {
                            senderName = sender.display.name;
                        } else {
                            senderName = sender.display.role.name;
                        }
                    }
                    ToastUtils.show(MessageUtils.getString(R.string.anonymity_eloping_failed, senderName));
                }
            }
            // For every result the invite view is removed and taking_away is cleared, whether or
            // not the invite was accepted.
            mBottomViewManager.removeElopingView(result.user_id);
            EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
            if (status != null) {
                status.taking_away = false;
            }
        }

        @Override
        public void onServerActionThrowToys(ServerActionThrowToys toys) {
            // Toys fly from the thrower's seat; a throw from a position with no member view is
            // ignored.
            int index = toys.position;
            AnonymousMember fromMember = mMembersViewManager.getMember(index);
            if (fromMember != null) {
                int width = fromMember.getWidth();
                int height = fromMember.getWidth();
                PointF fromPoint = fromMember.getPoint();
                // The target point is moved left and up by half the member size so the toy is
                // centered on the tapped spot: with size 100 and target (300, 500) it becomes
                // (250, 450).
                PointF toPoint = fromMember.requestPoint(toys.toX, toys.toY);
                toPoint.set(toPoint.x - width / 2.0f, toPoint.y - height / 2.0f);
                EffectsManager.DispatchAnimEvent(mContainer.getContext(), "GIFT_FROM_TYPE_VOICE",
                        toys.giftType, fromPoint, toPoint, 1, 1, width, height, index, -1);
            }
        }

        @Override
        public void onServerActionUpSeat(ServerActionUpSeat upSeat) {
            // When the user takes a seat, initOtherView switches the UI to seated mode. If the
            // previous position was not a seat, the user starts muted, and the throw buttons are
            // shown.
            if (LantaRenDataSourceManager.getInstance().isSelfId(upSeat.user_id)) {
                initOtherView();
                if (!LantaRenDataSourceManager.getInstance().isUpSeat(upSeat.client_old_position)) {
                    LantaRenDataSourceManager.getInstance().updateAnonymousSelfMute(true);
                }
                mThrowButtonsGroup.setVisibility(View.VISIBLE);
            }
            // Any existing view for this user is removed before the user is added again, so a seat
            // change never leaves two views of one user.
            if (upSeat.client_user != null) {
                AnonymousMember member = mMembersViewManager.getMember(upSeat.user_id);
                if (member != null) {
                    mMembersViewManager.removeUser(member.getPosition());
                }
                mMembersViewManager.addUser(upSeat.client_user);
            }
        }

        @Override
        public void onServerActionUpdateConfig() {
            updateReadPacketVisibility();
        }

        @Override
        public void onServerActionUpdateToysCount(ServerActionUpdateToysCount result) {
            // Count updates arriving while the throwable manager is not yet built are dropped.
            if (mAnonymousThrowableManager != null) {
                mAnonymousThrowableManager.updateThrowableCount(result);
            }
        }
    };

    /**
     * Registered with VoiceServerMessageHandler in init and unregistered in release; it updates
     * the album view from music socket messages.
     */
    private AbstractSocketMessageHandler observer = new AbstractSocketMessageHandler() {
        @Override
        public void handleRestoreRoom(VoiceMessageBean messageBean) {
            // On restore the download manager is refreshed before the CD and song info are
            // redrawn.
            MusicDownloadManager.INSTANCE.refresh();
            refreshCD();
            refreshSongInfo();
        }

        @Override
        public void handleStartSong(VoiceMessageBean messageBean) {
            refreshCD();
            // A newly started song is editable only according to the song-info flag and the checks
            // in refreshSongEditable.
            refreshSongEditable(musicPlayContext.getSongInfoVisiable());
            showPlayInfo();
            refreshSongInfo();
        }

        @Override
        public void handleStopSong(VoiceMessageBean messageBean) {
            // On stop the song info and animation are cleared and editing is turned off.
            albumView.clearSongInfo();
            albumView.stopMusicAnim();
            refreshCD();
            refreshSongEditable(false);
        }
    };

    /**
     * Static helper that takes the component explicitly, so the delayed lambdas in sendGift can
     * call it. Both user items are needed for their avatars and names.
     */
    public static void dispatchGiftAnim(AnonymousRoomUIComponentImpl component, ServerActionChat.ServerActionChatGift gift, PointF fromPoint, PointF toPoint, int xCount, int yCount,
                                        int width, int height, int fromIndex, int toIndex, EnterRoomResult.EnterRoomUserItem fromUserItem, EnterRoomResult.EnterRoomUserItem toUserItem) {
        EffectsManager.DispatchAnimEvent(component.mContainer.getContext(), "GIFT_FROM_TYPE_VOICE",
                gift.type, fromPoint, toPoint, xCount, yCount, width, height, fromIndex, toIndex,
                fromUserItem.avatar, fromUserItem.name, toUserItem.avatar, toUserItem.name);
    }

    /**
     * Activity results are not used by this component.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Both the speaker and mic labels start in their "on" text; the state replay at the end of
     * init overwrites them.
     */
    private void initData() {
        if (inputMethodDialog != null) {
            if (inputMethodDialog.getTextSpeaker() != null) {
                inputMethodDialog.getTextSpeaker().setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
                inputMethodDialog.getTextSpeaker().setText(R.string.anonymity_open_sound);
            }
        }
        if (inputMethodDialog != null) {
            if (inputMethodDialog.getTextMic() != null) {
                inputMethodDialog.getTextMic().setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
                inputMethodDialog.getTextMic().setText(R.string.anonymity_open_mic);
            }
        }
        mUseTools.setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
        mChangeVoice.setTypeface(AppLifecycleDataStore.INSTANCE.getTypeface());
        mUseTools.setText(R.string.anonymity_use_tool);
        mChangeVoice.setText(R.string.anonymity_change_voice);
    }

    private void initListener() {
        // Each tap opens a new change-voice dialog under the CHANGE_VOICE_DIALOG key.
        mChangeVoice.setOnClickListener(view -> {
            AnonymousChangeVoiceDialog dialog = new AnonymousChangeVoiceDialog(mContainer.getContext());
            mDialogManager.putAndShow(CHANGE_VOICE_DIALOG, dialog);
        });

        mBtnRedPacket.setOnClickListener(view -> {
            // redPacketEnabled is checked first, so its toast still appears on taps that the 1000
            // ms fast-click check then rejects. When the factory returns no dialog, nothing is
            // shown.
            if (redPacketEnabled() && Utils.isFastClick(1000)) {
                RedPacketDialogFactory.setSelfManager(LantaRenDataSourceManager.getInstance().selfIsManager());
                DialogFragment df = RedPacketDialogFactory.createSendDialog(mContainer.getContext(), this::redPacketInfoClick);
                if (df != null) {
                    df.show(mActivity.getSupportFragmentManager(), "send_red_packet");
                }
            }
        });

        // The emoticon pop listener hides the input dialog while the pop is visible and shows it
        // again on dismiss.
        mUseTools.setOnClickListener(view -> {
            PositionEffectHelper.bindPopListener("show_game_emoticon", new GameActionListener() {
                @Override
                public void onDismiss() {
                    if (inputMethodDialog != null) {
                        inputMethodDialog.show();
                    }
                }

                @Override
                public void onShow() {
                    if (inputMethodDialog != null) {
                        inputMethodDialog.dismiss();
                    }
                }
            });
        });
        mBack.setOnClickListener(view -> {
            mAnonymousSender.backToAudio();
        });
        // Sharing is offered only in rooms that came from an audio room.
        if (isFromLantaRen()) {
            mShare.setVisibility(View.VISIBLE);
            mShare.setOnClickListener(view -> {
                PublicShareCase.ShareBean shareContent = PublicShareManager.INSTANCE.getLantaRenShareContent();
                if (shareContent != null) {
                    // A screenshot of the container's parent is stored for the share screen only
                    // when share content exists and the capture succeeds; the share itself is sent
                    // either way.
                    Bitmap bitmap = ScreenshotHelper.INSTANCE.captureView((ViewGroup) mContainer.getParent(), shareContent.jump_screen);
                    if (bitmap != null) {
                        TransportHelper.putTransportable("voice_content_view", bitmap);
                    }
                }
                ShareBridgeData data = new ShareBridgeData("share_from_voice");
                data.userName = GlobalUserState.getGlobalState().getUserName();
                data.roomId = LantaRenDataSourceManager.getInstance().getRoomConfig().room_info.room_id;
                data.password = LantaRenConfig.getPsw();
                SharePoolManager.getProvider(ChannelConfig.VOICE_ROOM).share(mContainer.getContext(), data);
            });
        }
        mAvatar.setOnClickListener(view -> {
            // In pure anonymous rooms tapping the own avatar does nothing; otherwise a user dialog
            // for the user's own entry opens.
            if (!LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
                EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
                AnonymousSceneUserDialog dialog = new AnonymousSceneUserDialog(mContainer.getContext(), mAnonymousSender, item, item.id);
                mDialogManager.putAndShow(CHANGE_VOICE_SELF_DIALOG, dialog);
            }
        });
        mLeave.setOnClickListener(view -> {
            // Leaving is requested through EventBus rather than handled here.
            EventBus.getDefault().post(new RoomEvents.LeaveRoomEvent());
        });
        mChangeCharacterContainer.setOnClickListener(v -> {
            EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
            // The role pop window opens only while the anonymous status has a child_type. It is
            // created once and re-initialised with the current child_type on every tap.
            if (status != null && !TextUtils.isEmpty(status.child_type)) {
                if (popWindow == null) {
                    popWindow = new AnonymousRolesPopWindow(mContainer.getContext(), mAnonymousSender, mMembersViewManager, new GameActionListener() {
                        @Override
                        public void onDismiss() {
                            if (inputMethodDialog != null) {
                                inputMethodDialog.show();
                            }
                        }

                        @Override
                        public void onShow() {
                            if (inputMethodDialog != null) {
                                inputMethodDialog.dismiss();
                            }
                        }
                    });
                }
                popWindow.init(status.child_type);
                popWindow.setFocusable(true);
                popWindow.setTouchable(true);
                // A window that is already showing is not shown again.
                if (!popWindow.isShowing()) {
                    popWindow.showAtLocation(mContainer, Gravity.BOTTOM, 0, 0);
                }
            }
        });

    }

    /**
     * The CD is redrawn first; the animation, song info and edit state are restored only if music
     * is already playing.
     */
    private void initMusic() {
        refreshCD();
        if (musicPlayContext.isPlayingMusic()) {
            startMusicAnim();
            showPlayInfo();
            refreshSongInfo();
            refreshSongEditable(false);
        }
    }

    private void refreshCD() {
        // The CD shows when the user is master and the song stock is not empty, or when music is
        // playing; a non-master with nothing playing sees it hidden.
        if ((isRoomMaster() && !MusicStock.INSTANCE.getSongList().isEmpty()) | musicPlayContext.isPlayingMusic()) {
            albumView.show();
        } else {
            albumView.hide();
        }
    }

    private void refreshSongEditable(Boolean hide) {
        // Passing true always turns editing off. Otherwise editing is on only for the master while
        // music plays and song info is visible.
        if (hide) {
            albumView.editable(false);
        } else if (isRoomMaster() && musicPlayContext.isPlayingMusic() && musicPlayContext.getSongInfoVisiable()) {
            albumView.editable(true);
        } else {
            albumView.editable(false);
        }
    }

    private void refreshSongInfo() {
        // Song info visibility follows the flag in the playback context.
        if (musicPlayContext.getSongInfoVisiable()) {
            albumView.showSongInfo();
        } else {
            albumView.hideSongInfo();
        }
    }

    /**
     * Does nothing when no music is playing.
     */
    private void showPlayInfo() {
        if (musicPlayContext.isPlayingMusic()) {
            albumView.refreshSongInfo(musicPlayContext.getSongName(), musicPlayContext.getSongAuthor(),
                    musicPlayContext.getSongImg());
            albumView.startMusicAnim();
            albumView.show();
        }
    }

    /**
     * Called from red packet dialogs with a user id; this user dialog is shown directly and is not
     * registered with mDialogManager.
     */
    private void redPacketInfoClick(String user_id) {
        AnonymousSceneUserDialog userDialog = new AnonymousSceneUserDialog(mContainer.getContext(), mAnonymousSender,
                LantaRenDataSourceManager.getInstance().findUserById(user_id), user_id);
        userDialog.show();
    }

    private void showComeIn(EnterRoomResult.EnterRoomUserItem item) {
        // The banner uses the display name, then the role name, then the plain name when there is
        // no display at all. If a display exists but both names are empty, the previous banner
        // text is kept, and the animation still plays.
        if (item != null) {
            if (item.display != null) {
                if (!TextUtils.isEmpty(item.display.name)) {
                    mComeIn.setText(MessageUtils.getString(R.string.str_comein, item.display.name));
                } else if (item.display.role != null && !TextUtils.isEmpty(item.display.role.name)) {
                    mComeIn.setText(MessageUtils.getString(R.string.str_comein, item.display.role.name));
                }
            } else {
                mComeIn.setText(MessageUtils.getString(R.string.str_comein, item.name));
            }
        }
        // The banner is visible only while the animation runs and is hidden when it ends.
        Animation animation = AnimationUtils.loadAnimation(mContainer.getContext(), R.anim.voice_member_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mComeIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mComeIn != null) {
                    mComeIn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mComeIn.startAnimation(animation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicEvents.MusicPlayEvent event) {
        // Each flag is checked on its own, so the last matching check wins: an event with both
        // start and pause set ends with the animation stopped.
        if (event.isStartRequested()) {
            startMusicAnim();
        }

        if (event.isStopRequested()) {
            stopMusicAnim();
        }
        if (event.isResumeRequested()) {
            startMusicAnim();
        }
        if (event.isPauseRequested()) {
            stopMusicAnim();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicEvents.MusicRefreshEvent obj) {
        // The CD is redrawn only for song change, clear, stop or restore events.
        if (obj.isSongChanged() || obj.isSongCleared() || obj.isSongStopped() || obj.isSongRestored()) {
            refreshCD();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketCheck(RedpacketEvent.RedPacketCheck result) {
        // The packet is marked read and the manager flag refreshed before its info dialog is
        // created.
        RedPacketDialogFactory.markRead(result.id);
        RedPacketDialogFactory.setSelfManager(LantaRenDataSourceManager.getInstance().selfIsManager());
        DialogFragment df = RedPacketDialogFactory.createInfoDialog(mContainer.getContext(), result.id, result.cover_type, this::redPacketInfoClick);
        if (df != null) {
            df.show(mActivity.getSupportFragmentManager(), "red_packet_info");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketNewEvent(RedpacketEvent.RedPacketNewEvent event) {
        // The new-packet dot follows the event's status flag.
        if (event.status) {
            mRedPacketNew.setVisibility(View.VISIBLE);
        } else {
            mRedPacketNew.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketWordEvent(RedpacketEvent.PacketWordEvent event) {
        // The packet word is sent as a normal chat message; only failures are reported, as a
        // toast.
        RoomSocketEngineHelper.sendChatMessage(event.getPacketWord(), false, null, (code, message) -> {
            ToastUtils.show(message);
        });
    }

    private void startMusicAnim() {
        albumView.startMusicAnim();
    }

    private void stopMusicAnim() {
        albumView.stopMusicAnim();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
        // Gift animations run only while the activity is started; onStop turns them off again.
        if (mAnimationViewGroup != null) {
            mAnimationViewGroup.setAvailable(true);
        }
    }

    @Override
    public void onStop() {
        if (mAnimationViewGroup != null) {
            mAnimationViewGroup.setAvailable(false);
        }
    }

    public void refreshDebugUI(boolean isConnected) {
        // Debug builds refresh the label text; other builds hide it.
        if (Logger.debug) {
            showDebug(isConnected);
        } else {
            closeDebug();
        }
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void release() {
        if (!isInit) {
            return;
        }
        // The audio engine is returned to the speaker-on, voice-type-0 setup before the views and
        // managers go away.
        audioRecover();
        mContainer.removeAllViews();
        mMembersViewManager.destroy();
        mBottomViewManager.destroy();
        mDialogManager.destroy();
        mAnonymousSender.destroy();
        mAnonymousOnlineMembersView.destroy();
        // The handler is released before the observers are removed.
        mSafeHandler.release();
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData(), mMasterObserver);
        LantaRenDataSourceManager.getInstance().removeLightWeightDataSourceObserver(mObserverAdapter);
        // The stored voice type is reset to 0 here even when the engine rejected the change in
        // audioRecover.
        LantaRenDataSourceManager.getInstance().updateAnonymousVoiceType(0);
        RxToolKit.release(this);
        EventBus.getDefault().unregister(this);
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(observer);
        stopMusicAnim();
        // Cleared before the dialog and pop window are dismissed, which lets init run again later.
        isInit = false;
        if (inputMethodDialog != null) {
            inputMethodDialog.dismiss();
        }
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    @Override
    public void updateMasterUI() {

    }

    @Override
    public void restoreMessage() {

    }

    private void updateLockView() {
        // An empty room password shows the unlocked icon and text; any other value shows the
        // locked ones.
        if (TextUtils.isEmpty(LantaRenConfig.getPsw())) {
            mLockIcon.setImageResource(R.drawable.ico_anonymous_unlock);
            mLockText.setText(R.string.anonymity_unencryption);
        } else {
            mLockIcon.setImageResource(R.drawable.ico_anonymous_lock);
            mLockText.setText(R.string.anonymity_encryption);
        }
    }

    private void updateReadPacketVisibility() {
        // When the room has no rights object, the red packet entry keeps its current visibility.
        if (LantaRenConfig.getRight() != null) {
            if (LantaRenConfig.getRight().canSendRedPacket()) {
                mRedPacket.setVisibility(View.VISIBLE);
            } else {
                mRedPacket.setVisibility(View.GONE);
            }
        }
    }

    private boolean isRoomMaster() {
        // Master status always comes from the data source, so it reflects changes that happen
        // after init.
        return LantaRenDataSourceManager.getInstance().selfIsMaster();
    }

    private boolean isFromLantaRen() {
        // Only a room config whose type is "audio" counts; a missing config returns false.
        EnterRoomResult.RoomConfig result = LantaRenDataSourceManager.getInstance().getRoomConfig();
        if (result != null) {
            return TextUtils.equals(result.type, "audio");
        }
        return false;
    }

    /**
     * Reconfigures the header and tools for three cases: seated in a room from an audio room,
     * audience in such a room, and any other room. Click listeners are set again on each call and
     * capture the user entry looked up at that time.
     */
    private void updateRoleAngle() {
        EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        if (isFromLantaRen()) {
            // Seated branch: the seat button leaves the seat, the role name becomes editable, and
            // tools, voice and throwables are enabled.
            if (LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
                updateSelfInfo(item);
                mSeatsAction.setText(R.string.anonymity_watch);
                mSeatsAction.setOnClickListener(view -> {
                    // The master cannot leave the seat and gets a toast; other users send downSeat
                    // for their current position, and only failures show a message.
                    if (!isRoomMaster()) {
                        mAnonymousSender.downSeat(LantaRenDataSourceManager.getInstance().getSelfPosition(), (status, result) -> {
                        }, (code, message) -> ToastUtils.showText(message));
                    } else {
                        ToastUtils.showRes(R.string.str_voice_whisper_mode_not_master);
                    }
                });
                // The display name is preferred; the plain name is used when there is no display
                // or the display name is empty.
                if (item.display != null && !TextUtils.isEmpty(item.display.name)) {
                    mRoleText.setText(item.display.name);
                } else {
                    mRoleText.setText(item.name);
                }
                mRoleText.clearNameEffect();
                mRoleText.handleVipInfo(item.vipInfo);
                mRoleText.setNameEffect(item.name_effect);
                mToolButtonsGroup.setVisibility(View.VISIBLE);
                mTool.setVisibility(View.VISIBLE);
                mVoice.setVisibility(View.VISIBLE);
                updateReadPacketVisibility();
                mRoleEdit.setVisibility(View.VISIBLE);
                // The edit dialog gets the role and the label's current text, and opens only when
                // a display with a role exists.
                mRoleEdit.setOnClickListener(view -> {
                    if (item.display != null && item.display.role != null && mRoleText.getText() != null) {
                        AnonymousRoleNameEditDialog editDialog = new AnonymousRoleNameEditDialog(mContainer.getContext(), item.display.role.role, mRoleText.getText().toString());
                        mDialogManager.putAndShow(CHANGE_VOICE_ROLE_EDIT, editDialog);
                    }
                });
                mAnonymousThrowableManager.disableThrowableToys(false);
                // Only the master sees the back and character controls, and the lock opens the
                // password dialog. The master check is repeated at click time because the role can
                // change after this listener is set.
                if (isRoomMaster()) {
                    mBack.setVisibility(View.VISIBLE);
                    mChangeCharacterContainer.setVisibility(View.VISIBLE);
                    //加锁
                    mLock.setOnClickListener(view -> {
                        if (isRoomMaster()) {
                            showPasswordDialog();
                        }
                    });
                } else {
                    // Non-master seated users see the back button only as deed owners, and their
                    // lock taps do nothing.
                    if (LantaRenConfig.isDeedOwner()) {
                        // deed owner can loading anonymous
                        mBack.setVisibility(View.VISIBLE);
                    } else {
                        mBack.setVisibility(View.GONE);
                    }
                    mLock.setOnClickListener(view -> {
                    });
                }
                // Seated users get the mic label, and isTextMic records that for later dialog
                // creation.
                if (inputMethodDialog != null) {
                    if (inputMethodDialog.getTextMic() != null) {
                        isTextMic = true;
                        inputMethodDialog.getTextMic().setVisibility(View.VISIBLE);
                    }
                }
                mVoiceType.setVisibility(View.VISIBLE);
            } else {
                // Audience branch: plain name without editing, tools shown but the tool and voice
                // buttons hidden.
                updateSelfInfo(item);
                mRoleText.setText(item.name);
                mRoleEdit.setVisibility(View.GONE);
                mRoleText.clearNameEffect();
                mRoleText.handleVipInfo(item.vipInfo);
                mRoleText.setNameEffect(item.name_effect);
                mToolButtonsGroup.setVisibility(View.VISIBLE);
                mTool.setVisibility(View.GONE);
                mVoice.setVisibility(View.GONE);
                updateReadPacketVisibility();
                // Audience members are always muted.
                LantaRenDataSourceManager.getInstance().updateAnonymousSelfMute(true);
                mSeatsAction.setText(R.string.anonymity_join_in);
                // The seat button opens the same role pop window as the character container, under
                // the same child_type check.
                mSeatsAction.setOnClickListener(view -> {
                    EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
                    if (status != null && !TextUtils.isEmpty(status.child_type)) {
                        if (popWindow == null) {
                            popWindow = new AnonymousRolesPopWindow(mContainer.getContext(), mAnonymousSender, mMembersViewManager, new GameActionListener() {
                                @Override
                                public void onDismiss() {
                                    if (inputMethodDialog != null) {
                                        inputMethodDialog.show();
                                    }
                                }

                                @Override
                                public void onShow() {
                                    if (inputMethodDialog != null) {
                                        inputMethodDialog.dismiss();
                                    }
                                    
                                }
                            });
                        }
                        popWindow.init(status.child_type);
                        popWindow.setFocusable(true);
                        popWindow.setTouchable(true);
                        if (!popWindow.isShowing()) {
                            popWindow.showAtLocation(mContainer, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });
                // Audience members cannot throw toys, and their mic label and voice type label are
                // hidden.
                mAnonymousThrowableManager.disableThrowableToys(true);
                if (inputMethodDialog != null) {
                    if (inputMethodDialog.getTextMic() != null) {
                        inputMethodDialog.getTextMic().setVisibility(View.GONE);
                        isTextMic = false;
                    }
                }
                mVoiceType.setVisibility(View.GONE);
            }
        } else {

            // Rooms not from an audio room: back and lock are hidden, the role label shows a fixed
            // string, and throwing plus the mic label are enabled.
            updateSelfInfo(item);

            mBack.setVisibility(View.GONE);
            mLock.setVisibility(View.GONE);

            mToolButtonsGroup.setVisibility(View.VISIBLE);

            mRoleText.setText(R.string.anonymity_my_role);
            mRoleEdit.setVisibility(View.GONE);
            mAnonymousThrowableManager.disableThrowableToys(false);

            if (inputMethodDialog != null) {
                if (inputMethodDialog.getTextMic() != null) {
                    inputMethodDialog.getTextMic().setVisibility(View.VISIBLE);
                    isTextMic = true;
                }
            }
        }
        // In all three branches throwable counts are restored and the lock view refreshed.
        mAnonymousThrowableManager.resumeThrowableCount();
        updateLockView();
    }

    private void updateSelfInfo(EnterRoomResult.EnterRoomUserItem selfItem) {
        // With a role, the role label is shown (subject to updateRoleText) and the avatar is the
        // real one in rooms from an audio room and the role's avatar otherwise. Without a display
        // or role, the label is hidden and the real avatar is used; a null entry changes nothing.
        if (selfItem != null) {
            if (selfItem.display != null && selfItem.display.role != null) {
                if (TextUtils.isEmpty(selfItem.display.role.name)) {
                    mRole.setVisibility(View.GONE);
                } else {
                    updateRoleText(selfItem.display.role.name);
                }
                if (isFromLantaRen()) {
                    ImageLoader.loadAvatar(48, selfItem.avatar, 150, 150, mAvatar, WindowUtils.getDefaultAvatar(selfItem.sex));
                } else {
                    ImageLoader.loadAvatar(48, selfItem.display.role.avatar, 150, 150, mAvatar, WindowUtils.getDefaultAvatar(selfItem.sex));
                }
            } else {
                mRole.setVisibility(View.GONE);
                ImageLoader.loadAvatar(48, selfItem.avatar, 150, 150, mAvatar, WindowUtils.getDefaultAvatar(selfItem.sex));
            }
        }
    }

    private void updateRoleText(String name) {
        // The role label shows in pure anonymous rooms, or elsewhere only while the user is
        // seated.
        if (LantaRenDataSourceManager.getInstance().isPureAnonymousRoom() || LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
            mRole.setVisibility(View.VISIBLE);
            mRole.setText(name);
        } else {
            mRole.setVisibility(View.GONE);
        }
    }

    private void showPasswordDialog() {
        // The dialog starts from the current room password.
        VoiceSettingPasswordDialog passwordDialog = new VoiceSettingPasswordDialog(mContainer.getContext(), LantaRenConfig.getPsw());
        mDialogManager.putAndShow(CHANGE_VOICE_PASSWORD_DIALOG, passwordDialog);
    }

    private boolean redPacketEnabled() {
        // Setting 0 allows everyone; setting 2 blocks with a toast; any other value allows only
        // seated users. For example, setting 1 and an audience member gives the up-seat toast and
        // false.
        if (LantaRenConfig.getRedpacketSetting() == 0) {
            return true;
        } else if (LantaRenConfig.getRedpacketSetting() == 2) {
            ToastUtils.showRes(R.string.str_voice_red_packet_close_comment);
            return false;
        } else {
            if (LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
                return true;
            } else {
                ToastUtils.showRes(R.string.str_voice_red_packet_upseat_comment);
                return false;
            }
        }
    }

    private void switchMicStatus() {
        // Audience members cannot toggle the mic.
        if (!LantaRenDataSourceManager.getInstance().selfIsUpSeat()) {
            return;
        }
        // Unmuted becomes muted. Muted becomes unmuted and, if the audio socket is down, the
        // socket is restarted with the stored audio config.
        if (!getSelfMute()) {
            LantaRenDataSourceManager.getInstance().updateAnonymousSelfMute(true);
        } else {
            LantaRenDataSourceManager.getInstance().updateAnonymousSelfMute(false);
            if (!LantaRenAudioSocketManager.getInstance().isConnected()) {
                LantaRenAudioConfigBean audioConfigBean = LantaRenDataSourceManager.getInstance().getAudioConfig();
                Logger.log("OrbitEngineManager", "restore room, start " + audioConfigBean.mediaServer.server_type);
                LantaRenAudioSocketManager.getInstance().Start(audioConfigBean);
            }
        }
    }

    private void switchSpeakerStatus() {
        // The speaker flag is flipped first and then read again. When it is now on and the audio
        // socket is down, the socket is restarted with the stored audio config.
        if (getSelfSpeaker()) {
            LantaRenDataSourceManager.getInstance().updateAnonymousSelfSpeaker(false);
        } else {
            LantaRenDataSourceManager.getInstance().updateAnonymousSelfSpeaker(true);
        }
        if (getSelfSpeaker() && !LantaRenAudioSocketManager.getInstance().isConnected()) {
            LantaRenAudioConfigBean audioConfigBean = LantaRenDataSourceManager.getInstance().getAudioConfig();
            Logger.log("OrbitEngineManager", "restore room, start " + audioConfigBean.mediaServer.server_type);
            LantaRenAudioSocketManager.getInstance().Start(audioConfigBean);
        }
    }

    private void sendGift(ServerActionChat.ServerActionChatGift gift) {
        // Card types handled by EffectsManager are not animated here.
        if (EffectsManager.SupportThisCard(gift.type)) {
            //card not show
            return;
        }
        int fromIndex = gift.from;
        int toIndex = gift.to;
        AnonymousMember toMember = mMembersViewManager.getMember(toIndex);
        AnonymousMember fromMember = mMembersViewManager.getMember(fromIndex);
        PointF endPoint = null;
        PointF startPoint = null;
        // Start and end points depend on who is seated: seat to seat uses both member points,
        // audience to seat starts at the screen start point, seat to audience ends at the screen
        // start point, and audience to audience goes from the screen start point to the screen end
        // point.
        if (LantaRenDataSourceManager.getInstance().isUpSeat(fromIndex) && LantaRenDataSourceManager.getInstance().isUpSeat(toIndex)) {
            if (fromMember != null) {
                startPoint = fromMember.getPoint();
            }
            if (toMember != null) {
                endPoint = toMember.getPoint();
            }
        }
        if (!LantaRenDataSourceManager.getInstance().isUpSeat(fromIndex) && LantaRenDataSourceManager.getInstance().isUpSeat(toIndex)) {
            startPoint = ScreenUtils.getStartPoint();
            if (toMember != null) {
                endPoint = toMember.getPoint();
            }
        }
        if (LantaRenDataSourceManager.getInstance().isUpSeat(fromIndex) && !LantaRenDataSourceManager.getInstance().isUpSeat(toIndex)) {
            if (fromMember != null) {
                startPoint = fromMember.getPoint();
            }
            endPoint = ScreenUtils.getStartPoint();
        }
        if (!LantaRenDataSourceManager.getInstance().isUpSeat(fromIndex) && !LantaRenDataSourceManager.getInstance().isUpSeat(toIndex)) {
            startPoint = ScreenUtils.getStartPoint();
            endPoint = ScreenUtils.getEndPoint();
        }
        // A point is still null when a seated side has no member view, and then the gift is
        // dropped.
        if (startPoint == null || endPoint == null) {
            return;
        }
        int width, height;
        // The animation size comes from the sender's view, then the receiver's, then the user's
        // own avatar.
        if (fromMember != null) {
            width = fromMember.getWidth();
            height = fromMember.getHeight();
        } else if (toMember != null) {
            width = toMember.getWidth();
            height = toMember.getHeight();
        } else {
            width = mAvatar.getWidth();
            height = mAvatar.getHeight();
        }
        int xCount = 1;
        int yCount = 1;
        PointF finalStartPoint = startPoint;
        PointF finalEndPoint = endPoint;
        try {
            EnterRoomResult.EnterRoomUserItem fromItem = LantaRenDataSourceManager.getInstance().findUserByPosition(fromIndex);
            EnterRoomResult.EnterRoomUserItem toItem = LantaRenDataSourceManager.getInstance().findUserByPosition(toIndex);

            GiftBoardEvent giftBoardEvent = null;
            // The gift board event is built only outside pure anonymous rooms, so those rooms get
            // animations without board entries.
            if (!LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
                RoomMember.RoomMemberData fromMember2 = RoomMember.RoomMemberData.create(fromItem);
                RoomMember.RoomMemberData toMember2 = RoomMember.RoomMemberData.create(toItem);
                giftBoardEvent = new GiftBoardEvent(
                        fromMember2, toMember2, gift.type,
                        gift.image,
                        gift.name,
                        gift.msg_i18n);
            }
            // A graffiti gift plays one graffiti effect. Otherwise each of send_count copies posts
            // the board event at once and schedules its flight 800 ms apart: a send_count of 3
            // gives delays of 0, 800 and 1600 ms.
            if (!TextUtils.isEmpty(gift.graffiti)) {
                GiftBoardEvent finalGiftBoardEvent = giftBoardEvent;
                mSafeHandler.post(() -> {
                    EffectsManager.GraffitiAnimEvent(gift.graffiti, gift.type, gift.image, finalGiftBoardEvent);
                });

            } else {
                for (int i = 0; i < gift.send_count; i++) {
                    if (giftBoardEvent != null) {
                        RxToolKit.post(giftBoardEvent);
                    }
                    mSafeHandler.postDelaySafely(() -> dispatchGiftAnim(this, gift, finalStartPoint, finalEndPoint, xCount, yCount, width, height, fromIndex, toIndex, fromItem, toItem), i * 800L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            // The tracking event fires only when the gift's receiver is the current user.
            int toId = toIndex;
            EnterRoomResult.EnterRoomUserItem item = LantaRenDataSourceManager.getInstance().findUserByPosition(toId);
            if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                AdjustTracker.track("u8grns");
            }

            //礼物返点
            try {
                // A rebate animation follows the same path and size as the gift, only for
                // supported types that carry a rebate and only when the receiver is seated.
                if (EffectsManager.SupportThisType(gift.type)) {
                    if (gift.rebate != null) {
                        String rebateCount = Integer.toString(gift.rebate.value);
                        if (TextUtils.isEmpty(rebateCount)) return;
                        if (PositionHelper.isUpSeat(toId)) {
                            Logger.log("gift-rebate", "to:" + toId);
                            EffectsManager.DispatchRebateAnimEvent(mContainer.getContext(), rebateCount, gift.rebate.img,
                                    new PointF(startPoint.x, startPoint.y), new PointF(endPoint.x, endPoint.y), 1, 1, width, height);
                        }
                        // The checks on the receiver only lead to a log line when the receiver is
                        // neither the user nor a tourist.
                        if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                        } else if (Utils.checkUserIdIsTourist(item.id)) {
                        } else {
                            Logger.log("gift-rebate", "is not self and tourist");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean getSelfMute() {
        EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
        // With no anonymous status, the user counts as not muted.
        if (status != null) {
            return status.client_self_mute;
        }
        return false;
    }

    private boolean getSelfSpeaker() {
        EnterRoomResult.AnonymousStatus status = LantaRenDataSourceManager.getInstance().getAnonymousStatus();
        // With no anonymous status, the speaker counts as on.
        if (status != null) {
            return status.client_self_speaker;
        }
        return true;
    }

    /**
     * The speaker is opened and voice type 0 is requested from the engine; the data source records
     * type 0 only when the engine returns 0.
     */
    private void audioRecover() {
        //匿名房频道变回普通频道
        OrbitEngineManager.INSTANCE.openSpeaker();
        boolean setSuccess = OrbitEngineManager.INSTANCE.changeVoiceType(0) == 0;
        if (setSuccess) {
            LantaRenDataSourceManager.getInstance().updateAnonymousVoiceType(0);
        }
    }

    private void initOtherView() {
        // Rooms from an audio room show the online members, seat button, back and lock controls
        // according to role; other rooms hide all four.
        if (isFromLantaRen()) {
            mAnonymousOnlineMembersView.setVisibility(View.VISIBLE);
            mSeatsAction.setVisibility(View.VISIBLE);
            // The master always gets back and lock, and the lock view is refreshed at once.
            if (isRoomMaster()) {
                mBack.setVisibility(View.VISIBLE);
                mLock.setVisibility(View.VISIBLE);
                //房主不需要在匿名房中上麦下麦
                mSeatsAction.setVisibility(View.GONE);
                updateLockView();
            } else {
                // Non-masters see back only as deed owners but always see the lock.
                if (LantaRenConfig.isDeedOwner()) {
                    // deed owner can loading anonymous
                    mBack.setVisibility(View.VISIBLE);
                } else {
                    mBack.setVisibility(View.GONE);
                }
                mLock.setVisibility(View.VISIBLE);
            }
        } else {
            mAnonymousOnlineMembersView.setVisibility(View.GONE);
            mSeatsAction.setVisibility(View.GONE);
            mBack.setVisibility(View.GONE);
            mLock.setVisibility(View.GONE);
        }
        // Always ends by reconfiguring the header for the current seat state.
        updateRoleAngle();
    }

    /**
     * Forwards each room master LiveData change to onRoomMasterUpdate; release removes it.
     */
    private Observer<EnterRoomResult.EnterRoomUserItem> mMasterObserver = (data) -> {
        onRoomMasterUpdate(data);
    };

    private void onRoomMasterUpdate(EnterRoomResult.EnterRoomUserItem master) {
        // The music button is shown only when the user is the master and the room is not pure
        // anonymous; a null master hides it.
        if (master != null && LantaRenDataSourceManager.getInstance().isSelfId(master.id)
                && !LantaRenDataSourceManager.getInstance().isPureAnonymousRoom()) {
            btnMusic.setVisibility(View.VISIBLE);
        } else {
            btnMusic.setVisibility(View.GONE);
        }
    }

    private void initWindow() {
        mStatusBarHeight = ScreenUtils.getStatusBarHeight(mContainer.getContext());
        // The status bar padding is added only when DeviceChecker asks for it.
        if (DeviceChecker.needsStatusBarPadding()) {
            mContainer.setPadding(0, mStatusBarHeight, 0, 0);
        }
    }
}
