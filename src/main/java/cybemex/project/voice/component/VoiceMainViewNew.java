/*
 * Runs the main area of a voice room. It owns the seat chairs in voiceChairs, keyed by seat
 * position, along with the chat list adapter, the function-box drawer items, the small-game
 * countdown and the pet helpers. It turns socket messages, LiveData values, EventBus and RxToolKit
 * events into chair and UI changes. The constructor builds the UI object first, then init() binds
 * the chairs, wires the observers and loads data, and then the socket and music handlers are
 * registered; destroy() undoes these registrations. Most handlers read users and seats from
 * LantaRenDataSourceManager and index voiceChairs by a position checked against
 * LantaRenConfig.getMaxChairNumber().
 */
package cybemex.project.voice.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import app.gme.engine.VolumeCallback;
import app.gme.engine.VolumeCallbackComparators;

import app.room2.ChatManager;
import app.room2.RoomEventAdapter;
import app.room2.RoomObserver;
import app.room2.LantaRenController3;

import app.room.event.RoomEvents;

import app.room.event2.RoomActionAdapter;

import events.BroadcastEvents;
import app.event.Lifecycle2;
import events.RedPacketEvents;
import app.event.Payloads;
import app.event.RequestEvents;
import app.event.Types;

import game.GameActionEvent;
import room.model.GameTypes;
import room.model.LabelPair;
import game.SmallGameEvent;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import app.chat.listener.ChatRepository;

import com.cybemex.lib_common.old.utils.ListUtils;

import app.util4.JsonUtils;


import hig.api.HigApiManager;

import utils.RedPacketServiceHelper;

import screenshot.ShareImageUtils;

import image.ImageConfig;


import logging.Logger2;

import app.gme.volume.VolumeChangeEvent;

import pet.RoleRemovedEvent;

import app.music.MusicEvents;

import giftmsg.GiftMessage;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.R;
import com.garteria.transport.TransportHelper;
import com.garteria.view.DensityUtils;
import com.quavonor.gdxkit.gdx.GdxViewController;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.effect.gifts.CurveType;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.lottery.LotteryActivity;
import com.cybemex.lib_common.old.lottery.LotteryConfig;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RedPacketGrabBean;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionRoleUpdate;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyBeforeVote;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.AdConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.dialog.BillboardActivityDialog;
import cybemex.project.common.functionbox.FunctionBoxItem;
import cybemex.project.common.functionbox.FunctionBoxListener;
import cybemex.project.common.functionbox.FunctionBoxManager;
import api.ApiManager;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.tool.DialogManager;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.gdx.GuestPetRoomHelper;
import cybemex.project.gdx.PetHelper;
import cybemex.project.voice.activity.LantaRenActivity;
import cybemex.project.voice.adapter.MessageAdapterNew;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.RoomSmallGameListDialog;
import cybemex.project.voice.dialog.VoiceClickMsgDialog;
import cybemex.project.voice.dialog.VoiceFreeStyleDialog;
import cybemex.project.voice.dialog.VoiceFriendDialog;
import cybemex.project.voice.dialog.VoiceSureDialog;
import cybemex.project.voice.dialog.VoiceSystemDialog;
import cybemex.project.voice.dialog.VoiceVictoryOrFailureDialog;
import cybemex.project.voice.element.RoomChair;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tortarix.TortaRixManager;
import tortarix.LantaRenDatingController;

import actions.AnimalAction;
import actions.HigAction;
import actions.LotteryAction;
import actions.PKLiveAction;
import actions.RedPacketAction;

/**
 * Its handle* overrides of AbstractSocketMessageHandler read a VoiceMessageBean payload and update
 * chairs and UI. The two inner handlers, preHandler and observer, are registered separately with
 * VoiceServerMessageHandler. As a FunctionBoxListener it redraws the drawer on every update.
 */
public class VoiceMainViewNew extends AbstractSocketMessageHandler
        implements VoiceMainViewComponent, FunctionBoxListener {

    private static final String TAG = "VoiceMainView";

    /**
     * Key passed to mDialogManager.putAndShow for the dialog that opens when a master or admin
     * clicks a user name in chat.
     */
    private static final String VOICE_MSG_CLICK_DIALOG = "VOICE_MSG_CLICK_DIALOG";

    /**
     * Key 0 holds the room owner's chair: handleChangeRoomOwner seats the position-0 user there,
     * and the gift and pet code reads it for sizes and points. Many methods call
     * voiceChairs.get(pos) with no null check for any pos up to
     * LantaRenConfig.getMaxChairNumber(), so each key in that range must hold a chair once init()
     * has run. Loops bounded by size() treat the keys as running contiguously from 0.
     */
    private final SparseArray<RoomChair> voiceChairs = new SparseArray<>();

    /**
     * Holds dialogs opened through putAndShow; destroy() calls its destroy().
     */
    private final DialogManager mDialogManager = new DialogManager();

    /**
     * Carries UI work posted from LiveData observers, network callbacks and the pet code, often
     * with a delay. It is released in destroy().
     */
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Built in initData() over the data source's room message list. Its toBottom() is called when
     * the tip is tapped, when an upload starts and after the keyboard closes.
     */
    private MessageAdapterNew adapter;

    private Context mContext;
    /**
     * Shared by handleSystemMsg, handleUpdateTitle and saveTitle. The first stores a system
     * message type here, while the other two store a room type, so the value is only the last one
     * written.
     */
    private String type;

    //公屏操作区
    private final List<FunctionBoxItem> mExpandViewData = new ArrayList<>();

    /**
     * At most one game-list dialog is kept. mRoomGameListObserver dismisses a showing dialog
     * before it builds the next one.
     */
    private RoomSmallGameListDialog mRoomSmallGameListDialog;
    /**
     * Read once when the object is built. The same instance takes the music observer and the
     * volume callback, answers the pet and owner checks, and is used by destroy() to remove them.
     */
    private final LantaRenController3 lantaRenContext = ChatManager.INSTANCE.getLantaRenController();

    /**
     * Used to post the delayed small-game restore, and captured as the share image when a spy game
     * ends.
     */
    private final View mParentView;

    /**
     * Set by the pause and resume lifecycle methods. While it is true, restoreGameNew does nothing
     * and leaves the restore pending.
     */
    private boolean isPause;
    /**
     * Set by displayData and handleUpdateConfig, and cleared once restoreGameNew runs. If a
     * restore was asked for while paused, onFragmentResume retries it.
     */
    private boolean needRefreshGameNew;
    /**
     * Key of the image message added by the last pick. Every upload callback looks its message up
     * by this key, so only the most recent pick is tracked.
     */
    private Long mSelectImageKey;
    private VoiceSystemDialog msgDialog;
    private PetHelper petHelper;
    private GuestPetRoomHelper guestPetRoomHelper;
    /**
     * Vertical screen offset for pet points 101 and 102 in setUpPetPointMap; setPetPositionA sets
     * it.
     */
    private float positionAY = 0.0F;
    /**
     * Stored under key 103 of the pet point map; setThumbPosition replaces it.
     */
    private PointF thumbPosition = new PointF();
    private VoiceMainViewUINew voiceMainViewUI;
    /**
     * Created in the constructor after init() has run, so code reached from init() sees null. For
     * that reason onSendPicEvent and onActivityResult check it before use.
     */
    private final WrapImagePicker mWrapImagePicker;

    /**
     * Registered as a pre-handler in init() and removed in destroy(). It overrides only
     * handlePreDownSeat: a seated position has its chair cleared with downSeat(-101) and a room
     * level effect posted for it. A position with no chair is skipped.
     */
    private final AbstractSocketMessageHandler preHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handlePreDownSeat(int position) {
            if (PositionHelper.isUpSeat(position)) {
                RoomChair roomChair = voiceChairs.get(position);
                if (roomChair != null) {
                    roomChair.downSeat(-101);
                    RoomLevelEffect.postEffectEvent(position);
                }
            }
        }

        @Override
        public void destroy() {

        }
    };

    /**
     * A non-null game state goes to refreshHigStatus on mSafeHandler; null values are ignored.
     */
    private final Observer<ClientActionRoomGameState> mRoomGameStateObserver = action -> {
        if (action != null) {
            mSafeHandler.post(() -> refreshHigStatus(action));
        }
    };

    /**
     * Applies one seat decoration name to the chairs. default_empty clears every chair's
     * decoration with the flag true. Any other name is looked up by type in the seat decoration
     * manifest, and its cached path is applied with the flag false. If the manifest, its list or a
     * matching non-empty path is missing, no chair changes.
     */
    private final Observer<String> mRoomChairDecorObserver = seatDecorName -> {
        String realPath = "";
        if (TextUtils.equals(seatDecorName, "default_empty")) {
            // Visits keys 0 to size()-1, which covers every chair only while the keys are
            // contiguous from 0.
            for (int i = 0; i < voiceChairs.size(); i++) {
                voiceChairs.get(i).setSeatDecor("", true);
            }
        } else {
            VoiceSeatDecorationManifest decorationManifest = EffectsMainFestManager.aManager.getVoiceSeatDecorationManifest();
            if (decorationManifest == null) return;
            if (decorationManifest.seat_d_s == null) return;
            // The loop does not break, so when several beans share the type, the last match sets
            // realPath.
            for (SeatDecorationBean bean : decorationManifest.seat_d_s) {
                if (TextUtils.equals(bean.type, seatDecorName)) {
                    realPath = EffectsMainFestManager.aManager.mVoiceSeatDecorManifestHolder.getCachePath(bean.path);
                }
            }
            if (TextUtils.isEmpty(realPath)) return;
            for (int i = 0; i < voiceChairs.size(); i++) {
                voiceChairs.get(i).setSeatDecor(realPath, false);
            }
        }
    };

    //当前麦上人员正在发话的时候显示一个动效
    private final VolumeCallback callback = new VolumeCallback() {
        // Fixed priority 1. Ordering against other callbacks is handed to
        // VolumeCallbackComparators in both compare methods.
        @Override
        public int priority() {
            return 1;
        }

        @Override
        public int compareTo(Object other) {
            return VolumeCallbackComparators.compareTo(this, other);
        }

        @Override
        public int comparePriority(VolumeCallback other) {
            return VolumeCallbackComparators.compare(this, other);
        }

        // The event object is not read; speaking and volume come from the seated user items in the
        // data source. A speaking user with volume above 0 gets speakAnimation, a speaking user at
        // 0 gets unSpeakAnimation, and a silent user gets unSpeakUI. Positions without a chair are
        // skipped. Any exception, such as a null user list, is caught and printed.
        @Override
        public void onGmeVolumeChange(VolumeChangeEvent event) {
            Logger2.debug(TAG, "onGmeVolumeChange,使用gme绘制");
            try {
                List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = LantaRenDataSourceManager.getInstance().getOnSeatUsers();
                for (EnterRoomResult.EnterRoomUserItem userItem : onSeatUsers) {
                    int position = userItem.position;
                    RoomChair chair = voiceChairs.get(position);
                    if (userItem.speaking) {
                        if (chair != null) {
                            Logger2.debug(TAG, "onGmeVolumeChange---volume:" + userItem.volume);
                            if (userItem.volume > 0) {
                                chair.speakAnimation();
                            } else {
                                chair.unSpeakAnimation();
                            }
                        }
                    } else {
                        if (chair != null) {
                            chair.unSpeakUI();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns the clear-messages control on only when the master item's id equals the current user
     * id. A null master turns it off.
     */
    private final Observer<EnterRoomResult.EnterRoomUserItem> mRoomMasterObserver = value -> {
        boolean clearMsg = value != null &&
                TextUtils.equals(GlobalUserState.INSTANCE.getUserId(), value.id);
        voiceMainViewUI.refreshClearMsg(clearMsg);
    };

    /**
     * Song restore, start and stop from the room controller. onStopSong passes whether self is the
     * room master.
     */
    private final RoomObserver musicObserver = new RoomEventAdapter() {

        @Override
        public void onSongInfoRestore() {
            voiceMainViewUI.onSongRestore();
        }

        @Override
        public void onStartSong(@NonNull ServerActionStartSong serverActionStartSong) {
            voiceMainViewUI.onSongStart();
        }

        @Override
        public void onStopSong() {
            voiceMainViewUI.onSongStop(lantaRenContext.selfIsRoomMaster());
        }
    };

    /**
     * Registered as a UI handler in the constructor and removed in destroy(). A public notice
     * opens the billboard. The song handlers mirror musicObserver, except that stop passes the
     * negation of isClient where musicObserver passes selfIsRoomMaster().
     */
    private final AbstractSocketMessageHandler observer = new AbstractSocketMessageHandler() {

        @Override
        public void handlePubNotice(EnterRoomResult.PubNotice notice) {
            BillboardActivityDialog.Companion.launch(mContext, false);
        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean messageBean) {
            voiceMainViewUI.onSongRestore();
        }

        @Override
        public void handleStartSong(VoiceMessageBean voiceMessageBean) {
            voiceMainViewUI.onSongStart();
        }

        @Override
        public void handleStopSong(VoiceMessageBean voiceMessageBean) {
            voiceMainViewUI.onSongStop(!voiceMessageBean.isClient);
        }
    };

    /************************************************
     ***************************功能按钮区域***********************
     ************************************************/
    private HigAction mHigAction;
    /**
     * Built in initData() but not put in mExpandViewData there. handleActiveList adds it to the
     * drawer when the first non-empty active list arrives.
     */
    private PKLiveAction mPKLiveAction;
    /**
     * Added to the drawer only when updateLotteryConfig finds animal_wheel open.
     */
    private AnimalAction mAnimalAction;

    /**
     * Holds active_count - 1 from the last config update and starts at
     * LantaRenConfig.getMaxChairNumber(). handleUpdateConfig compares against it to decide whether
     * users must be re-seated.
     */
    private int mChairCount = 0;
    /**
     * Replaced by the parsed result of updateLotteryConfig. The animal and idle lottery launches
     * read its animal_wheel and smash_golden_egg open flags.
     */
    private LotteryConfig mLotteryConfig = new LotteryConfig();


    /**************************************************************
     *****************初次拿到这个数据做显示，此后活动模块如果要更新，使用mPKLiveAction*****************
     **************************************************************/
    private final Observer<Params.ActiveListResult> mActiveListObserver = result -> {
        // Only non-null results reach handleActiveList, and that call runs on mSafeHandler.
        if (result != null) {
            mSafeHandler.post(() -> handleActiveList(result.activeConfig));
        }
    };

    /**
     * A value with showDialog set replaces any showing dialog with a new one built from its data
     * and current game state. A null value, or one without showDialog, is ignored.
     */
    private final Observer<ClientActionRoomGameList> mRoomGameListObserver = game -> {
        if (game != null && game.showDialog) {
            if (mRoomSmallGameListDialog != null && mRoomSmallGameListDialog.isShowing()) {
                mRoomSmallGameListDialog.dismiss();
            }
            mRoomSmallGameListDialog = new RoomSmallGameListDialog(mContext, game.datas, game.curGameState);
            mRoomSmallGameListDialog.show();
        }
    };

    /**
     * Built from the same chairs, UI and controller. It gets speak and unspeak hooks when pets are
     * enabled, and emotion and gift-position lookups when self owns the room.
     */
    private LantaRenDatingController lantaRenDating;


    /**
     * addRoomCallback is used when isGmeDrawMic() is true and setRoomCallback otherwise.
     * displayData, handleStopSing, handleUpdateConfig and handleRestoreRoom call it again, so the
     * attachment follows the current mode. Without a controller it does nothing.
     */
    private void initGmeVolumeTrack() {
        LantaRenController3 controller3 = ChatManager.INSTANCE.getLantaRenController();
        if (controller3 == null) return;
        if (LantaRenDataSourceManager.getInstance().isGmeDrawMic()) {
            controller3.addRoomCallback(callback);
        } else {
            controller3.setRoomCallback(callback);
        }
    }

    /**
     * A gift chat action from the light-weight data source becomes an animation through sendGift,
     * using the gift's display_type.
     */
    private final RoomActionAdapter mObserverAdapter = new RoomActionAdapter() {
        @Override
        public void onServerActionSendGift(ServerActionChat.ServerActionChatGift gift, long targetId) {
            sendGift(gift, gift.display_type);
        }
    };

    /************************************************
     ***************************游戏倒计时***********************
     ************************************************/

    private String mGameType = "";
    /**
     * True while the one-second tick chain of mTimeHandler runs. getGamingStatus checks it so that
     * a second chain is never started.
     */
    private boolean mIsTimeRecording = false;
    /**
     * Tick limit of the countdown. getGamingStatus sets it from the game state at start and puts
     * it back to 30 when the game ends.
     */
    private int mDuration = 30;
    /**
     * Ticks counted since the countdown started, reset to 0 at start and at stop.
     */
    private int mSecondCount;
    /**
     * DARTS, GUESSDRAW and FLYINGCHESS are the only game types that start the countdown in
     * getGamingStatus.
     */
    private final String DARTS_GAME = "DARTS";
    private final String DRAW_GUESSDRAW_GAME = "GUESSDRAW";
    private final String FLYING_CHESS_GAME = "FLYINGCHESS";

    /**
     * Message 1 is one tick, posted once per second. Each tick adds one to mSecondCount. While the
     * count is at or below mDuration the next tick is posted; the first tick past it stops the
     * chain and calls getCurGameStatus. With mDuration 30, ticks 1 to 30 repost, and tick 31,
     * about 31 seconds after start, queries the status. The no-argument Handler constructor binds
     * it to the looper of the thread that builds this object.
     */
    private final Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mSecondCount += 1;
                    if (mSecondCount > mDuration) {
                        // Clears every pending tick before the reset, so no queued tick can
                        // continue the chain.
                        removeCallbacksAndMessages(null);
                        mIsTimeRecording = false;
                        mSecondCount = 0;
                        getCurGameStatus();
                    } else {
                        sendEmptyMessageDelayed(1, 1000);
                        mIsTimeRecording = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order matters. The UI object must exist before LantaRenDatingController and init(),
     * which both read it. The picker is created after init(). The UI handler and music observer
     * are registered last, once the UI they update is in place.
     */
    public VoiceMainViewNew(
            Context context, ViewGroup voiceMainViewRoot, View mainView
    ) {
        this.mContext = context;
        this.mParentView = mainView;
        // safeHandler, which every picker callback below posts through, is resumed before any of
        // them can be called.
        safeHandler.resume();
        initMusicConsole();
        voiceMainViewUI = new VoiceMainViewUINew(mContext, voiceMainViewRoot, ChatManager.INSTANCE.getLantaRenController());
        lantaRenDating = new LantaRenDatingController(voiceChairs, voiceMainViewUI, ChatManager.INSTANCE.getLantaRenController());
        init();
        // Baseline for the change check in handleUpdateConfig.
        mChairCount = LantaRenConfig.getMaxChairNumber();
        mWrapImagePicker = new WrapImagePicker();
        ImageConfig imageConfig = ImageConfig.INSTANCE;
        mWrapImagePicker.initImageConfig(imageConfig.getWidth(), imageConfig.getHeight());
        // Each callback moves to safeHandler and works on the message stored under
        // mSelectImageKey.
        mWrapImagePicker.bindCallBack(new WrapImagePicker.PickerCallback() {
            @Override
            public void onPicked(String uri) {
                // Adds a local image message of type 7 for the current user, with upload progress
                // 0 and the uploading flag on, then starts the upload with safeHandler. If the
                // current user is not in the room list or has an empty id, no message is added and
                // no upload starts.
                safeHandler.postSafely(() -> {
                    LogUtils.info(TAG, "onPicked " + uri);
                    SystemMessageItem item = new SystemMessageItem();
                    EnterRoomResult.EnterRoomUserItem selfItem = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
                    if (selfItem != null) {
                        if (!TextUtils.isEmpty(selfItem.id)) {
                            item.setType(7);
                            item.setName(selfItem.name);
                            item.setUser(selfItem);
                            ServerActionChat.ServerActionChatImage imageItem = new ServerActionChat.ServerActionChatImage();
                            imageItem.url = uri;
                            imageItem.client_is_uploading = true;
                            imageItem.client_upload_progress = 0;
                            item.image = imageItem;
                            // The same key is used in the data source and in every later upload
                            // callback.
                            mSelectImageKey = System.currentTimeMillis() * 2L;
                            LantaRenDataSourceManager.getInstance().addPictureMessage(mSelectImageKey, item);
                            mWrapImagePicker.startUpLoad(LantaRenConfig.getRoomId(),
                                    uri, safeHandler);
                        }
                    }

                });
            }

            @Override
            public void onUploadError(String message, Exception exception) {
                safeHandler.postSafely(() -> {
                    LogUtils.info(TAG, "onUploadError " + message);
                    SystemMessageItem item = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (item != null) {
                        if (null != item.image) {
                            item.image.client_upload_progress = 0;
                            item.image.client_is_uploading = false;
                            LantaRenDataSourceManager.getInstance().removeMessage(mSelectImageKey);
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(String cookie, double progress) {
                safeHandler.postSafely(() -> {
                    LogUtils.info(TAG, "onUploadProgress " + cookie);
                    SystemMessageItem item = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (item != null) {
                        if (null != item.image) {
                            double percent = progress * 100;
                            if ((int) (percent % 5) == 0) {
                                item.image.client_upload_progress = (int) percent;
                                item.image.client_is_uploading = true;
                                LantaRenDataSourceManager.getInstance().updateMessage(mSelectImageKey, item);
                            }
                        }
                    }
                });
            }

            @Override
            public void onUploadStart(String uri) {
                safeHandler.postSafely(() -> {
                    LogUtils.info(TAG, "onUploadStart " + uri);
                    SystemMessageItem item = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (item != null) {
                        if (null != item.image) {
                            item.image.client_upload_progress = 0;
                            item.image.client_is_uploading = true;
                            LantaRenDataSourceManager.getInstance().updateMessage(mSelectImageKey, item);
                            adapter.toBottom();
                        }
                    }
                });
            }

            @Override
            public void onUploadSuccess(String uri, String url, String hash) {
                safeHandler.postSafely(() -> {
                    LogUtils.info(TAG, "onUploadSuccess " + uri);
                    SystemMessageItem item = LantaRenDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (item != null) {
                        if (null != item.image) {
                            item.image.client_upload_progress = 100;
                            item.image.client_is_uploading = false;
                            LantaRenDataSourceManager.getInstance().updateMessage(mSelectImageKey, item);
                        }
                    }
                    RoomSocketEngineHelper.sendImageChatMessage(url, hash, 0L);
                });
            }
        });
        VoiceServerMessageHandler.getInstance().registerUIHandler(observer);
        lantaRenContext.addObserver(musicObserver);
    }

    /**
     * Chairs are bound into voiceChairs first: the dating layout is used when pets are enabled and
     * the member layout otherwise. Then come the observers and events, the adapter and function
     * items, the tip click, the pre-handler and the light-weight observer, and pets last.
     */
    private void init() {
        if (lantaRenContext.isPetEnable()) {
            datingUtils.bindDatingChairs(voiceChairs, voiceMainViewUI);
        } else {
            datingUtils.bindMemberChairs(voiceChairs, voiceMainViewUI);
        }
        initUIEvent();
        initData();
        initListener();
        VoiceServerMessageHandler.getInstance().registerPreHandler(preHandler);
        LantaRenDataSourceManager.getInstance().addLightWeightDataSourceObserver(mObserverAdapter);
        // When isIsComeInBySW() holds and a public notice is cached, the billboard opens 600 ms
        // later. The cache is cleared at once, so the notice is shown only for this entry.
        if (LantaRenConfig.isIsComeInBySW() && LantaRenDataSourceManager.getInstance().pubNoticeCache != null) {
            mSafeHandler.postDelaySafely(new Runnable() {
                @Override
                public void run() {
                    BillboardActivityDialog.Companion.launch(mContext, false);
                }
            }, 600L);
            LantaRenDataSourceManager.getInstance().pubNoticeCache = null;
        }
        initPet();
    }

    private void initMusicConsole() {
    }

    /**
     * Creates the chat adapter over the room message list, builds the function-box actions and
     * drawer data, asks for the lottery config, and schedules handlePetCache for 3000 ms later.
     */
    private final void initData() {
        /*************************************************
         *********************消息列表区*********************
         *************************************************/
        adapter = new MessageAdapterNew("VoiceMain",
                mContext,
                voiceMainViewUI.getRecyclerView(),
                voiceMainViewUI.getTvNewMessageTips(),
                2,
                LantaRenDataSourceManager.getInstance().getRoomAllMessage());

        voiceMainViewUI.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        voiceMainViewUI.getRecyclerView().setAdapter(adapter);
        adapter.toBottom();

        /*************************************************
         *********************功能按钮区*********************
         *************************************************/
        mHigAction = new HigAction(mContext, this);
        // At this point only the red packet and lottery actions go into mExpandViewData. The PK
        // and animal actions reach the drawer later, through handleActiveList and
        // updateLotteryConfig.
        mPKLiveAction = new PKLiveAction(mContext, this);

        mExpandViewData.add(new RedPacketAction(mContext, this));
        mExpandViewData.add(new LotteryAction(mContext, this));
        // The animal action opens the lottery screen in room mode with the animal_wheel open flag.
        // Inside a LantaRenActivity that has an ad controller, the launch waits for the callback
        // of tryShowAd.
        mAnimalAction = new AnimalAction(mContext, this) {
            @Override
            public void onClick() {
                super.onClick();
                if (mContext instanceof LantaRenActivity
                        && ((LantaRenActivity) mContext).getAdController() != null) {
                    ((LantaRenActivity) mContext).getAdController().tryShowAd(AdConfig.LOTTERY, () -> {
                        LotteryActivity.Companion.launchInRoomMode(mContext, LantaRenConfig.getRoomId(),
                                mLotteryConfig.animal_wheel.open);
                    });
                } else {
                    LotteryActivity.Companion.launchInRoomMode(mContext, LantaRenConfig.getRoomId(),
                            mLotteryConfig.animal_wheel.open);
                }
            }
        };

        //设置其item数据
        voiceMainViewUI.getDrawerView().setNewData(mExpandViewData);

        //first enter
        updateLotteryConfig();

        // Cached guest pets are handled 3000 ms after setup.
        mSafeHandler.postDelaySafely(() -> handlePetCache(), 3000L);
    }

    /**
     * Role-removed events are sent to leaveRoom. The pet helper is then built, enabled only when
     * isIsComeInBySW() is false, and a pet status request is sent.
     */
    private void initPet() {
        RxToolKit.createFromObject(this, RoleRemovedEvent.class).subscribe(this::leaveRoom).start();
        initPetHelper();
        // Pets are disabled when LantaRenConfig.isIsComeInBySW() is true. petLeave re-enables
        // them.
        petHelper.setPetEnabled(!LantaRenConfig.isIsComeInBySW());
        LantaRenDataSourceManager.getInstance().sendGetPetStatus();
    }

    /**
     * The listener gives the helper the views, data and screen points it asks for. Point lookups
     * read voiceChairs when they are called, not when the helper is built.
     */
    private void initPetHelper() {
        petHelper = new PetHelper(LantaRenDataSourceManager.getInstance(),
                LantaRenDataSourceManager.getInstance().petCache,
                new PetHelper.PetHelperListener() {
                    @Override
                    public void findThumbCache() {

                        // A thumb is tried only when likeRoomCache has an entry; the entry is
                        // peeked here, not removed.
                        JSONObject likeJson = LantaRenDataSourceManager.getInstance().likeRoomCache.peekFirst();
                        if (likeJson == null) {
                            return;
                        }
                        if (petHelper.getCurrentPet() != null) {
                            petHelper.getCurrentPet().tryToThumb();
                        }
                    }

                    @Override
                    public void onThumbAction() {

                    }

                    @NonNull
                    @Override
                    public TextView getCounterView() {
                        return voiceMainViewUI.getPetCounterView();
                    }

                    // Chair 0 supplies the master point, so it must exist whenever the helper
                    // asks.
                    @NonNull
                    @Override
                    public PointF getMasterChairPointF() {
                        return voiceChairs.get(0).getEmotionHeadPositionOnScreen();
                    }

                    // Any failure, including a null master value, yields an empty avatar.
                    @NonNull
                    @Override
                    public String getPetOwnerAvatar() {
                        EnterRoomResult.EnterRoomUserItem owner;
                        try {
                            owner = (EnterRoomResult.EnterRoomUserItem)
                                    LantaRenDataSourceManager.getInstance().getRoomMasterLiveData().getValue();
                            return owner.avatar;
                        } catch (Exception e) {
                            return "";
                        }
                    }

                    @Nullable
                    @Override
                    public GdxViewController getGdxController() {
                        return null;
                    }

                    @Override
                    public int getFirstLineSeatNumber() {
                        return 4;
                    }

                    @Override
                    public boolean selfIsRoomMaster() {
                        return LantaRenDataSourceManager.getInstance().selfIsMaster();
                    }

                    @Nullable
                    @Override
                    public FragmentManager getSupportFragmentManager() {
                        return LantaRenDataSourceManager.getInstance().getSupportFragmentManager();
                    }

                    // A user with position -1 gets an empty point. Otherwise the result is the
                    // chair's emotion-head point, normalized by PetPointUtils and moved down by
                    // the head height. userId must belong to a listed user, and a seated user's
                    // chair must exist.
                    @NonNull
                    @Override
                    public PointF getGuestPointById(@NonNull String userId) {
                        EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
                        int pos = userItem.position;
                        if (pos == -1) {
                            return new PointF();
                        } else {
                            PointF userPoint = voiceChairs.get(pos).getEmotionHeadPositionOnScreen();
                            PetHelper.PetPointUtils.normalize(userPoint);
                            userPoint.y = userPoint.y + voiceChairs.get(pos).getEmotionHeadHeight();
                            return userPoint;
                        }
                    }

                    @Override
                    public void sendChatMessage(@NonNull VoiceMessageBean commonBean) {
                        LantaRenDataSourceManager.getInstance().handleChat(commonBean);
                    }

                });
    }

    /**
     * If the removed pet is the main pet, its id is blanked. If it is the guest pet currently
     * shown, the guest helper removes it and prepares the next one, given both the main and the
     * removed pet ids.
     */
    private void leaveRoom(RoleRemovedEvent leaveEvent) {
        String mainPetId;
        if (petHelper.getCurrentPet() == null) {
            mainPetId = "";
        } else {
            mainPetId = petHelper.getCurrentPet().getPetId();
        }
        Log.i(TAG, " leave  pet is : " + leaveEvent.getPetId() + "....current main pet is " + mainPetId);

        if (TextUtils.equals(mainPetId, leaveEvent.getPetId())) {
            petHelper.getCurrentPet().setPetId("");
        }
        if (guestPetRoomHelper != null &&
                TextUtils.equals(guestPetRoomHelper.getCurrentPetId(), leaveEvent.getPetId())) {
            guestPetRoomHelper.removeAndPrepareNextPet(mainPetId, leaveEvent.getPetId());
        }
    }

    private void initGuestPetHelper() {

    }

    private void initListener() {
        voiceMainViewUI.getTvNewMessageTips().setOnClickListener(v -> adapter.toBottom());
    }

    /**
     * Subscribes the four LiveData observers, two Rx event streams, the recycler view callbacks
     * and the clear-message button, then registers for EventBus. destroy() reverses the LiveData
     * and EventBus parts.
     */
    private void initUIEvent() {
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getActiveList(),
                mActiveListObserver);
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData(),
                mRoomMasterObserver);
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getRoomGameList(),
                mRoomGameListObserver);
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getRoomGameState(),
                mRoomGameStateObserver);

        // A name event sends an in-game friend request to that user with the user's current
        // position. Unknown users are ignored.
        RxToolKit.createFromObject(this, RequestEvents.NameHolder.class).subscribe(value -> {
            EnterRoomResult.EnterRoomUserItem user = findUserById(value.getName());
            if (user == null) {
                return;
            }
            int targetPosition = user.position;
            RoomSocketEngineHelper.sendRequestFriendInGame(value.getName(), targetPosition);
        }).start();
        voiceMainViewUI.getRecyclerView().setObserver(new FlexibleRecycleView.FlexibleRecycleViewObserver() {

            @Override
            public void onTouched() {
            }

            @Override
            public void onScrolled(int dx, int dy) {
            }

            // Showing the keyboard resets isScrollToBottomBySelf. On dismiss the list scrolls to
            // the bottom 50 ms later, but only if the flag is set at that moment.
            @Override
            public void onKeyBoardShow() {
                adapter.isScrollToBottomBySelf = false;
            }

            @Override
            public void onKeyBoardDismiss() {
                if (adapter.isScrollToBottomBySelf) {
                    mSafeHandler.postDelaySafely(() -> adapter.toBottom(), 50L);
                }
            }

            @Override
            public void onSlideEnd(boolean isScrollToBottom) {
                adapter.isScrollToBottom = isScrollToBottom;
            }

            // Reaching the bottom clears the unread count and hides the new-message tip.
            @Override
            public void onSlideToBottom() {
                adapter.mNewMsgNum = 0;
                voiceMainViewUI.setNewMsgTipsVisibility(false);
            }

            @Override
            public void onEndTouch() {

            }

            @Override
            public void onScrollStopped() {

            }
        });
        // Any team-type event turns the debug UI on.
        RxToolKit.createFromObject(this, Types.TeamType.class).subscribe(value -> {
            voiceMainViewUI.refreshDebugUI(true);
        }).start();
        // Clearing needs confirmation. Only the master then sends a drop of all messages; anyone
        // else gets a toast.
        voiceMainViewUI.setClearMsg(v -> {
            VoiceSureDialog dialog = new VoiceSureDialog(mContext);
            dialog.setTip(MessageUtils.getString(R.string.str_sure_clear_msg));
            dialog.setOnSureListener(() -> {
                if (PositionHelper.isMaster()) {
                    RoomSocketEngineHelper.sendDropMsg("all");
                } else {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_whisper_mode_not_master));
                }
            });
            dialog.show();
        });

        // Chat name click. Empty and tourist ids are ignored. A master or admin who clicks anyone
        // other than self or the user at position 0 gets the click dialog, even when that user has
        // left and currentUser is null. Clicking self or position 0 posts a UserMessageEvent, or
        // shows a left-room toast if the user is gone. Other viewers post the event only for a
        // found user with a non-empty id.
        RxToolKit.createFromObject(this, RoomEvents.NameEvent.class).subscribe(value -> {
            String id = value.getName();
            if (!TextUtils.isEmpty(id)) {
                if (!Utils.checkUserIdIsTourist(id))
                    if (LantaRenDataSourceManager.getInstance().selfIsMaster() || LantaRenDataSourceManager.getInstance().selfIsAdmin()) {
                        EnterRoomResult.EnterRoomUserItem currentUser = findUserById(id);
                        if (!(PositionHelper.isSelf(id) || (currentUser != null && currentUser.position == 0))) {
                            mDialogManager.putAndShow(VOICE_MSG_CLICK_DIALOG, new VoiceClickMsgDialog(mContext, currentUser, id));
                        } else {
                            if (currentUser != null) {
                                EventBus.getDefault().post(new RoomEvents.UserMessageEvent(id, currentUser.position));
                            } else {
                                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
                            }
                        }
                    } else {
                        EnterRoomResult.EnterRoomUserItem currentUser = findUserById(id);
                        if (currentUser != null && !TextUtils.isEmpty(currentUser.id)) {
                            EventBus.getDefault().post(new RoomEvents.UserMessageEvent(id, currentUser.position));
                        } else {
                            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
                        }
                    }
            }
        }).start();
        // Registered after all the subscriptions above; destroy() unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * An idle-state event opens the lottery screen in the room, passing smash_golden_egg.open.
     * Inside a LantaRenActivity with an ad controller, the launch runs in the callback of
     * tryShowAd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void launchLottery(Lifecycle2.IdleState idleState) {
        if (mContext instanceof LantaRenActivity
                && ((LantaRenActivity) mContext).getAdController() != null) {
            ((LantaRenActivity) mContext).getAdController().tryShowAd(AdConfig.LOTTERY, () -> {
                LotteryActivity.Companion.launchInRoom(mContext, LantaRenConfig.getRoomId(),
                        mLotteryConfig.smash_golden_egg.open);
            });
        } else {
            LotteryActivity.Companion.launchInRoom(mContext, LantaRenConfig.getRoomId(),
                    mLotteryConfig.smash_golden_egg.open);
        }
    }

    /**
     * The action code is ignored; any function-box update redraws the whole drawer list.
     */
    @Override
    public void onUpdate(int action) {
        voiceMainViewUI.getDrawerView().notifyDataSetChanged();
    }

    /**
     * Called when the countdown passes its limit. If a game is playing, the point view loads the
     * game's status icon and expands on safeHandler. An error is shown as a toast, and a game that
     * is not playing changes nothing.
     */
    private void getCurGameStatus() {
        HigApiManager.fetchCurGameStatus(LantaRenConfig.getRoomId(),
                (bean, exception) -> {
                    if (exception == null) {
                        if (bean.getPlaying()) {
                            safeHandler.postSafely(() -> {
                                voiceMainViewUI.getPointView().loadIcon(bean.getGameData().getStatusIcon());
                                voiceMainViewUI.getPointView().expand();
                            });
                        }
                    } else {
                        ToastUtils.enqueueIfNotEmpty(exception.getMessage());
                    }
                });
    }

    /**
     * The countdown starts only when the state is in game, its type is one of the three game
     * constants and differs from mGameType, and no countdown is already running. The count then
     * restarts at 0 and the limit takes the state's duration. A state that is not in game stops
     * the timer, puts the type and limit back to "" and 30, and collapses the point view. An
     * in-game state that fails the start test leaves everything as it is.
     */
    public void getGamingStatus() {
        if (LantaRenDataSourceManager.getInstance().getRoomGameState() != null
                && LantaRenDataSourceManager.getInstance().getRoomGameState().getValue() != null) {
            ClientActionRoomGameState value = (ClientActionRoomGameState) LantaRenDataSourceManager.getInstance()
                    .getRoomGameState().getValue();
            if (!TextUtils.equals(mGameType, value.gameType) && value.inGame
                    && (TextUtils.equals(DARTS_GAME, value.gameType)
                    || TextUtils.equals(DRAW_GUESSDRAW_GAME, value.gameType)
                    || TextUtils.equals(FLYING_CHESS_GAME, value.gameType)) && !mIsTimeRecording) {
                mTimeHandler.sendEmptyMessageDelayed(1, 1000L);
                mSecondCount = 0;
                mIsTimeRecording = true;
                mGameType = value.gameType;
                mDuration = value.duration;
            } else if (!value.inGame) {
                mTimeHandler.removeCallbacksAndMessages(null);
                mSecondCount = 0;
                mIsTimeRecording = false;
                mGameType = "";
                mDuration = 30;
                voiceMainViewUI.getPointView().collapse();
            }
        }
    }

    /**
     * The broadcast button shows when the current user's vipInfo has a broadcast_count above 0,
     * for example 2. Otherwise, including for a missing user or missing vipInfo, it is hidden. The
     * early return keeps the show from being followed by the dismiss.
     */
    private void refreshBroadCast() {
        try {
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            if (user != null) {
                UserVipInfo vipInfo = user.vipInfo;
                if (vipInfo != null) {
                    int count = vipInfo.broadcast_count;
                    if (count > 0) {
                        onBroadCastBtnShow(null);
                        return;
                    }
                }
            }
            onBroadCastBtnDismiss(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers the stored count by one and recomputes the button. A missing user or vipInfo throws
     * inside the try and is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastBtnDecCount(BroadcastEvents.DecreaseCount event) {
        try {
            LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId()).vipInfo.broadcast_count--;
            refreshBroadCast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastBtnDismiss(BroadcastEvents.Dismiss event) {
        FunctionBoxManager.INSTANCE.setBroadcastStatus(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastBtnShow(BroadcastEvents.Show event) {
        FunctionBoxManager.INSTANCE.setBroadcastStatus(true);
    }

    /**
     * Writes the event's count over the stored one, then recomputes the button from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastUpdateCount(BroadcastEvents.UpdateCount event) {
        try {
            LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId()).vipInfo.broadcast_count = event.getCount();
            refreshBroadCast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events that are neither play, stop nor pause go to the UI's music handler. The three
     * playback states only refresh the CD view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicEvents.DownloadEvent event) {
        if (!event.isPlay() && !event.isStop() && !event.isPause()) {
            voiceMainViewUI.handleMusicEvent(event);
            return;
        }
        voiceMainViewUI.refreshCD();
    }

    /**
     * The packet id and manager flag are stored in RedPacketServiceHelper before the info dialog
     * is created. The dialog shows only when the context is a LantaRenActivity, and a user click
     * inside it goes to redPacketInfoClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketCheck(Payloads.NamePair event) {
        RedPacketServiceHelper.setPacketId(event.first);
        RedPacketServiceHelper.setSelfIsManager(LantaRenDataSourceManager.getInstance().selfIsManager());
        DialogFragment fragment = RedPacketServiceHelper.createInfoDialog(mContext, event.first, event.second,
                userId -> redPacketInfoClick(userId));
        if (fragment != null) {
            if (mContext instanceof LantaRenActivity) {
                fragment.show(((LantaRenActivity) mContext).getSupportFragmentManager(), "red_packet_info");
            }
        }
    }

    /**
     * Each red packet item gets state 1 when the event has a new packet, or 0 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketNewEvent(RedPacketEvents.NewPacket event) {
        for (FunctionBoxItem item : mExpandViewData) {
            if (item instanceof RedPacketAction) {
                if (event.hasNew) {
                    ((RedPacketAction) item).updateState(1);
                } else {
                    ((RedPacketAction) item).updateState(0);
                }
            }
        }
    }

    /**
     * Picking needs an Activity context. The chosen image comes back through onActivityResult and
     * then onPicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPicEvent(Lifecycle2.SendPicture event) {
        if (mContext instanceof Activity) {
            if (mWrapImagePicker != null) {
                mWrapImagePicker.startPick((Activity) mContext);
            }
        }
    }

    /**
     * Passes the result to the picker, which then drives onPicked and the upload callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWrapImagePicker != null) {
            if (mContext instanceof Activity) {
                mWrapImagePicker.onActivityResult((Activity) mContext, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Routes like the chat name click but without the tourist check. Other users post a
     * UserMessageEvent, with position -1 when the user is gone. A master or admin opens the click
     * dialog for anyone other than self or the position-0 user, and posts the event otherwise.
     */
    private void redPacketInfoClick(String userId) {
        EnterRoomResult.EnterRoomUserItem item = findUserById(userId);
        if (!LantaRenDataSourceManager.getInstance().selfIsMaster()
                && !LantaRenDataSourceManager.getInstance().selfIsAdmin()) {
            if (item != null) {
                EventBus.getDefault().post(new RoomEvents.UserMessageEvent(item.id, item.position));
            } else {
                EventBus.getDefault().post(new RoomEvents.UserMessageEvent(userId, -1));
            }
        } else if (!PositionHelper.isSelf(userId) && (item == null || item.position != 0)) {
            new VoiceClickMsgDialog(mContext, item, userId).show();
        } else if (item != null) {
            EventBus.getDefault().post(new RoomEvents.UserMessageEvent(item.id, item.position));
        } else {
            EventBus.getDefault().post(new RoomEvents.UserMessageEvent(userId, -1));
        }
    }

    /**
     * Called once from initData(). The lottery item follows the first match in this order:
     * smash_golden_egg open gives state 1, lottery2 open gives state 2, and a present lottery
     * gives state 0 with no open check. For example, smash_golden_egg closed and lottery2 open
     * gives state 2 with lottery2's icon and name. If animal_wheel is open, the animal action
     * takes its icon and name and is added to the drawer. An error changes nothing.
     */
    private void updateLotteryConfig() {
        ApiManager.getLotteryConfig(LantaRenConfig.getRoomId(), (result, exception) -> {
            if (exception == null) {
                // Parsed on the callback thread. The item updates below run on mSafeHandler.
                mLotteryConfig = cybemex.project.common.tool.JsonUtils.parse(result, LotteryConfig.class);
                mSafeHandler.post(() -> {
                    for (FunctionBoxItem item : mExpandViewData) {
                        if (item instanceof LotteryAction) {
                            LotteryConfig config = mLotteryConfig;
                            if (config != null && config.smash_golden_egg != null && config.smash_golden_egg.open) {
                                ((LotteryAction) item).updateState(1, config.smash_golden_egg.icons.one,
                                        config.smash_golden_egg.name);
                            } else if (config != null && config.lottery2 != null && config.lottery2.open) {
                                ((LotteryAction) item).updateState(2, config.lottery2.icons.one, config.lottery2.name);
                            } else if (config != null && config.lottery != null) {
                                ((LotteryAction) item).updateState(0, config.lottery.icons.one, config.lottery.name);
                            }
                        }
                    }
                    LotteryConfig lotteryConfig = mLotteryConfig;
                    if (lotteryConfig != null && lotteryConfig.animal_wheel != null && lotteryConfig.animal_wheel.open) {
                        mAnimalAction.setAnimaltate(lotteryConfig.animal_wheel.icons.one, lotteryConfig.animal_wheel.name);
                        voiceMainViewUI.getDrawerView().addData(mAnimalAction);
                    }
                });
            }
        });
    }

    /**
     * For an empty list, if a PK item is in mExpandViewData, the drawer is told that its index was
     * removed; nothing else changes. For a non-empty list, when mPKLiveAction is already in
     * mExpandViewData or pets are enabled, only a PK item found in that list is updated. Otherwise
     * mPKLiveAction is updated and added to the drawer. Only the jump url of the first entry is
     * used.
     */
    private void handleActiveList(List<Params.ActiveBean> list) {
        if (ListUtils.isEmptyList(list)) {
            for (FunctionBoxItem item : mExpandViewData) {
                if (item instanceof PKLiveAction) {
                    voiceMainViewUI.getDrawerView().notifyItemRemoved(mExpandViewData.indexOf(item));
                    return;
                }
            }
            return;
        }
        if (mExpandViewData.contains(mPKLiveAction) || lantaRenContext.isPetEnable()) {
            for (FunctionBoxItem item : mExpandViewData) {
                if (item instanceof PKLiveAction) {
                    ((PKLiveAction) item).updateState(1, list.get(0).jumpUrl);
                    return;
                }
            }
            return;
        }
        mPKLiveAction.updateState(1, list.get(0).jumpUrl);
        voiceMainViewUI.getDrawerView().addData(mPKLiveAction);
    }


    /**
     * Reverses the registrations. These are the LiveData observers, including the seat decoration
     * one added in displayData, the game-list dialog intent, the pre-handler, the light-weight
     * observer, the UI handler, the music observer and volume callback, the Rx subscriptions made
     * on this object, and EventBus. After that the UI, dialogs, adapter, chairs, picker, handlers
     * and pet helpers are released, the countdown is cancelled and likeRoomCache is cleared.
     */
    @Override
    public void destroy() {
        //清理UI
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getActiveList(), mActiveListObserver);
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomMasterObserver);
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getRoomGameList(), mRoomGameListObserver);
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getRoomGameState(), mRoomGameStateObserver);
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getSeatDecor(), mRoomChairDecorObserver);
        LantaRenDataSourceManager.getInstance().clearRoomGameListDialogIntent();
        VoiceServerMessageHandler.getInstance().unRegisterPreHandler(preHandler);
        //数据Source
        LantaRenDataSourceManager.getInstance().removeLightWeightDataSourceObserver(mObserverAdapter);
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(observer);
        if (lantaRenContext != null) {
            lantaRenContext.removeObserver(musicObserver);
            lantaRenContext.removeRoomCallback(callback);
        }

        //RXtoolkit
        RxToolKit.publish(this);
        //eventbus
        EventBus.getDefault().unregister(this);

        voiceMainViewUI.destroy();
        mDialogManager.destroy();
        adapter.destroy();
        destroyChairs();
        destroyDialog();
        mWrapImagePicker.cancelUpload();
        mWrapImagePicker.destroy();
        mSafeHandler.release();
        petHelper.release();
        if (guestPetRoomHelper != null) {
            guestPetRoomHelper.release();
        }
        if (lantaRenDating != null) {
            lantaRenDating.release();
        }
        guestPetRoomHelper = null;
        mTimeHandler.removeCallbacksAndMessages(null);
        LantaRenDataSourceManager.getInstance().likeRoomCache.clear();
    }

    /**
     * Dismisses the system message dialog and the free-style dialog if they are showing.
     */
    private void destroyDialog() {

        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        if (freeStyleDialog != null && freeStyleDialog.isShowing()) {
            freeStyleDialog.dismiss();
        }
    }

    /**
     * Destroys each existing chair at keys 0 through 16, then empties the map.
     */
    private void destroyChairs() {
        for (int i = 0; i <= 16; i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.destroy();
            }
        }
        voiceChairs.clear();
    }

    /**
     * Sets isPause so that restoreGameNew waits, and pauses the pet helper.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onFragmentPause() {
        LogUtils.info(TAG, "GameNew:onFragmentPause");
        isPause = true;
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.onResume();
            }
        }
        petHelper.onPause();
    }

    /**
     * Clears isPause and runs any small-game restore that was held back while paused, then resumes
     * the pet helper.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onFragmentResume() {
        LogUtils.info(TAG, "GameNew:onFragmentResume");
        isPause = false;
        if (needRefreshGameNew) {
            restoreGameNew();
        }
        petHelper.onResume();
    }

    /**
     * Applies the data source snapshot in order: locks, then seated users, then the broadcast
     * button, the chair PK buttons, the volume callbacks and a small-game restore. The seat
     * decoration observer is added last. Every locked or seated position that passes isUpSeat must
     * have a chair.
     */
    @Override
    public void displayData() {
        List<Integer> lockedSeatList = LantaRenDataSourceManager.getInstance().getLockedSeatList();
        if (lockedSeatList != null) {
            for (Integer pos : lockedSeatList) {
                if (PositionHelper.isUpSeat(pos)) {
                    voiceChairs.get(pos).lockSeat();
                }
            }
        }
        List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = LantaRenDataSourceManager.getInstance().getOnSeatUsers();
        if (onSeatUsers != null) {
            for (EnterRoomResult.EnterRoomUserItem user : onSeatUsers) {
                if (PositionHelper.isUpSeat(user.position)) {
                    voiceChairs.get(user.position).upSeat(user);
                }
            }
        }
        refreshBroadCast();
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair roomChair = voiceChairs.get(i);
            if (roomChair != null) {
                roomChair.refreshPKBtn();
            }
        }
        initGmeVolumeTrack();
        //小游戏要重置
        LogUtils.info(TAG, "GameNew:displayData");
        needRefreshGameNew = true;
        restoreGameNew();
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getSeatDecor(), mRoomChairDecorObserver);
    }

    /**
     * Runs only when not paused. For a LantaRen room it waits 200 ms on the parent view and then
     * replays each alive entry of the game-new map through toGameActionResult. The flag is cleared
     * before the isLantaRen check, so any other room also counts as restored.
     */
    private void restoreGameNew() {
        if (!isPause) {
            needRefreshGameNew = false;
            if (LantaRenDataSourceManager.getInstance().isLantaRen()) {
                mParentView.postDelayed(() -> {
                    Map<Integer, ServerActionGameActionResult> gameNewBeanMap = LantaRenDataSourceManager.getInstance()
                            .getGameNewBeanMap();
                    if (gameNewBeanMap.size() > 0) {
                        for (Map.Entry<Integer, ServerActionGameActionResult> entry : gameNewBeanMap.entrySet()) {
                            ServerActionGameActionResult value = entry.getValue();
                            if (value.isAlive()) {
                                LogUtils.info(TAG, "GameNew:restoreGameNew---position:" + entry.getKey());
                                toGameActionResult(value);
                            }
                        }
                    }
                }, 200L);
            }
        }
    }

    /**
     * Turns a game action result into a game_new item and registers it with RxToolKit. Nothing is
     * sent if the result or its data is null, no user sits at the position, the user's position is
     * -1, or the chair is missing. Some item fields carry other values: cost holds the seat
     * position, and rank and level hold the head width and height. A self seat also gets a
     * GameActionEvent before the item.
     */
    private void toGameActionResult(ServerActionGameActionResult result) {
        if (result != null && result.data != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(result.position);
            if (user != null && user.position != -1) {
                RoomChair chair = voiceChairs.get(result.position);
                if (chair == null) {
                    return;
                }
                GameTypes.GameItem item = new GameTypes.GameItem();
                item.group = "game_new";
                item.type = result.type;
                item.action = result.action;
                item.cost = result.position;
                item.position = chair.getChairPositionOnScreen();
                LogUtils.info(TAG, "GameNew:point:" + item.position);
                item.rank = chair.getHeadWidth();
                item.level = chair.getHeadHeight();
                item.showTime = result.getShowTime();
                item.isSelf = PositionHelper.isSelfPosition(item.cost);
                // A repeat at or below 0 becomes 1, and cards are joined with commas, so [3, 7,
                // 12] becomes 3,7,12. If data cannot be read, for example because cards is null,
                // the error is logged and the item is still registered with the fields set so far.
                try {
                    ServerActionGameActionResult.ServerActionGameActionResultData data = result.data;
                    int repeat = data.repeat;
                    item.index = repeat <= 0 ? 1 : repeat;
                    item.startTime = data.stay;
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < result.data.cards.size(); i++) {
                        builder.append(result.data.cards.get(i));
                        if (i < result.data.cards.size() - 1) {
                            builder.append(",");
                        }
                    }
                    item.cards = builder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error(TAG, "error occur when handle small game in voice room");
                }
                if (PositionHelper.isSelfPosition(item.cost)) {
                    RxToolKit.register(new GameActionEvent(item.type));
                }
                RxToolKit.register(item);
            }
        }
    }

    @Override
    public void updateMasterUI() {
        voiceMainViewUI.showMasterUI();
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnLineMembers() {
        return LantaRenDataSourceManager.getInstance().getOnLineUsers();
    }

    /**
     * These lookups pass straight to LantaRenDataSourceManager, and callers here treat null as a
     * user that is not found.
     */
    @Override
    public EnterRoomResult.EnterRoomUserItem findUserById(String id) {
        return LantaRenDataSourceManager.getInstance().findUserById(id);
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        return LantaRenDataSourceManager.getInstance().findUserByPosition(position);
    }

    /**
     * The hide toggles, initLikeCount, onReEnter and updateSocketState do nothing in this view.
     */
    @Override
    public void hideChatMessage(boolean isHide) {

    }

    @Override
    public void hideJoinMessage(boolean isHide) {

    }

    @Override
    public void hideGiftMessage(boolean isHide) {

    }

    @Override
    public void initLikeCount(int count) {
    }

    /**
     * The audio hook state only switches the debug UI.
     */
    @Override
    public void updateAudioEngineState(boolean isEnableHook) {
        voiceMainViewUI.refreshDebugUI(isEnableHook);
    }

    @Override
    public void onReEnter() {
    }

    @Override
    public void updateSocketState(boolean isConnected) {

    }

    /**
     * Locks the listed positions up to max chair number, then seats each listed user whose
     * position is at most max and whose chair exists, then refreshes the master UI.
     */
    @Override
    public void initMembers(EnterRoomResult.EnterRoomMessage message) {
        for (Integer pos : message.locked_positions) {
            if (pos <= LantaRenConfig.getMaxChairNumber()) {
                voiceChairs.get(pos).lockSeat();
            }
        }
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : message.users.entrySet()) {
            EnterRoomResult.EnterRoomUserItem value = entry.getValue();
            if (value == null || value.position > LantaRenConfig.getMaxChairNumber()) {
                continue;
            }
            RoomChair chair = voiceChairs.get(value.position);
            if (chair != null) {
                chair.upSeat(value);
            }
        }
        voiceMainViewUI.showMasterUI();
    }

    /**
     * The message argument is not read. The friend dialog opens for the latest add-friend request
     * unless that request is already handled.
     */
    @Override
    public void handleAddFriend(VoiceMessageBean addFriend) {
        VoiceAddFriendBean latestAddFriendBean = LantaRenDataSourceManager.getInstance().getLatestAddFriendBean();
        if (!latestAddFriendBean.isHandle) {
            new VoiceFriendDialog(mContext, latestAddFriendBean.id).show();
        }
    }

    /**
     * Stops singing on every chair before a new song is prepared.
     */
    @Override
    public void handlePrepareSing(VoiceMessageBean prepareSing) {
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.stopSing();
            }
        }
    }

    /**
     * For a real message, all KTV marks are hidden and one is shown on the chair of the payload's
     * user_id, if that user is seated. Otherwise a non-empty message text is toasted. Exceptions
     * are printed.
     */
    @Override
    public void handleAuthorizeSing(VoiceMessageBean prepareSing) {
        if (prepareSing.isMessage) {
            try {
                for (int i = 0; i < voiceChairs.size(); i++) {
                    RoomChair chair = voiceChairs.get(i);
                    if (chair != null) {
                        chair.hideKTV();
                    }
                }
                EnterRoomResult.EnterRoomUserItem item = findUserById(prepareSing.payload.optString("user_id"));
                if (item != null && !TextUtils.isEmpty(item.id)) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        RoomChair chair = voiceChairs.get(item.position);
                        if (chair != null) {
                            chair.showKTV();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(prepareSing.message)) {
                ToastUtils.enqueueIfNotEmpty(prepareSing.message);
            }
        }
    }

    @Override
    public void handlePurchasedResult(VoiceMessageBean purchased) {
        if (!TextUtils.isEmpty(purchased.message)) {
            ToastUtils.enqueueIfNotEmpty(purchased.message);
        }
    }

    /**
     * Only the chair of the user named in user_id, if seated, loses its KTV mark and stops
     * singing.
     */
    @Override
    public void handleRemoveSong(VoiceMessageBean removeSong) {
        EnterRoomResult.EnterRoomUserItem item = findUserById(removeSong.payload.optString("user_id"));
        if (item != null && !TextUtils.isEmpty(item.id)) {
            if (PositionHelper.isUpSeat(item.position)) {
                RoomChair chair = voiceChairs.get(item.position);
                if (chair != null) {
                    chair.hideKTV();
                    chair.stopSing();
                }
            }
        }
    }

    /**
     * Clears KTV and singing on every chair before the callbacks are reattached.
     */
    @Override
    public void handleStopSing(VoiceMessageBean stopSing) {
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.hideKTV();
                chair.stopSing();
            }
        }
        //切换音轨
        initGmeVolumeTrack();

    }

    @Override
    public void handleStartSing(VoiceMessageBean startSing) {

    }

    @Override
    public void handleEnableAutoSing(VoiceMessageBean enableAutoSing) {

    }

    /**
     * Moves a user between seats. The user is looked up by user_id before the move, so
     * user.position is the old seat. That chair is cleared with downSeat(-101) if it was a seat.
     * The chair at dest_position then takes the user and gets a level effect. An unknown user ends
     * the method. handleForceSeat reuses this.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean upSeat) {
        ServerActionUpSeat action = JsonUtils.getGson().fromJson(upSeat.payload.toString(), ServerActionUpSeat.class);
        String userId = action.user_id;
        EnterRoomResult.EnterRoomUserItem user = findUserById(userId);
        if (user == null) {
            return;
        }
        // down
        if (PositionHelper.isUpSeat(user.position)) {
            RoomChair preChair = voiceChairs.get(user.position);
            if (preChair != null) {
                preChair.downSeat(-101);
            }
        }
        // up
        int pos = upSeat.payload.optInt("dest_position");
        if (PositionHelper.isUpSeat(pos)) {
            RoomChair currentChair = voiceChairs.get(pos);
            if (currentChair != null) {
                currentChair.upSeat(user);
                RoomLevelEffect.postEffectEvent(pos);
            }
        }
        voiceMainViewUI.showMasterUI();
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    @Override
    public void handleGameActionResult(VoiceMessageBean actionResult) {
        toGameActionResult(JsonUtils.fromJson3(actionResult.payload.toString(), ServerActionGameActionResult.class));
    }

    /**
     * Codes 1039 and 1020 only toast the message. Otherwise a small_game item is built at the
     * chair's emotion head: repeat_time at or below 0 becomes 1, stay_time is multiplied by 1000
     * (3 becomes 3000), and a non-empty res is parsed as the status. The self seat also gets a
     * SmallGameEvent, and the item is posted on EventBus. The chair at action.position must exist.
     */
    @Override
    public void handleSmallGame(VoiceMessageBean serverMessageBean) {
        ServerActionShowGameEmotion action = JsonUtils.fromJson3(serverMessageBean.payload.toString(), ServerActionShowGameEmotion.class);
        if (action == null || action.data == null) {
            return;
        }
        int code = action.data.code;
        String msg = action.data.msg;
        if (code == 1039) {
            ToastUtils.enqueueIfNotEmpty(msg);
            return;
        }
        if (code == 1020) {
            ToastUtils.enqueueIfNotEmpty(msg);
            return;
        }
        RoomChair chair = voiceChairs.get(action.position);
        GameTypes.GameItem item = new GameTypes.GameItem();
        item.group = "small_game";
        item.type = action.mark;
        item.cost = action.position;
        item.position = chair.getEmotionHeadPositionOnScreen();
        item.rank = chair.getEmotionHeadWidth();
        item.level = chair.getEmotionHeadHeight();
        try {
            int repeat_time = action.data.repeat_time;
            item.index = repeat_time <= 0 ? 1 : repeat_time;
            item.url = action.data.sound;
            item.startTime = action.data.stay_time * 1000;
            if (!TextUtils.isEmpty(action.data.res)) {
                item.status = Integer.parseInt(action.data.res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "error occur when handle small game in voice room");
        }
        if (PositionHelper.isSelfPosition(item.cost)) {
            RxToolKit.register(new SmallGameEvent(item.type, item.index, item.startTime));
        }
        EventBus.getDefault().post(item);
    }

    @Override
    public void handleLotteryNotification(VoiceMessageBean lotteryNotification) {
    }

    /**
     * Hides the speech marks, then gives each alive seat's chair status 10002. The vote control
     * with the vote duration appears on a seat only when self is a player who is not out, the seat
     * is a player seat and its user is not out.
     */
    @Override
    public void handleBeforeVote(VoiceMessageBean beforeVote) {
        hideEndSpeech();
        VoiceSpyBeforeVote vote = JsonUtils.fromJson3(beforeVote.payload.toString(), VoiceSpyBeforeVote.class);
        List<Integer> alives = vote.alives;
        if (alives != null && alives.size() > 0) {
            for (int pos : vote.alives) {
                RoomChair chair = voiceChairs.get(pos);
                if (chair != null) {
                    chair.updateStatus(10002);
                    if (PositionHelper.isPlayer() && !PersonalDataHolder.getPersonalData().isOut()) {
                        if (PositionHelper.isPlayer(pos)) {
                            //只有存活的人才能显示投票ui
                            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(pos);
                            if (user != null && !user.isOut) {
                                chair.showVote(vote.duration);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Within max chair number the chair shows speaking through speakUI when isGmeDrawMic() is
     * true, or through speak otherwise; the chair must exist. With pets enabled the dating
     * controller is told as well, even for higher positions.
     */
    @Override
    public void handleSpeak(VoiceMessageBean messageBean) {
        int position = messageBean.payload.optInt("position");
        if (LantaRenDataSourceManager.getInstance().isGmeDrawMic()) {
            LogUtils.error(TAG, "handleSpeak,使用gme绘制");
            if (position <= LantaRenConfig.getMaxChairNumber()) {
                RoomChair member = voiceChairs.get(position);
                member.speakUI();
            }
        } else {
            if (position <= LantaRenConfig.getMaxChairNumber()) {
                RoomChair member = voiceChairs.get(position);
                member.speak();
            }
        }
        if (lantaRenContext.isPetEnable()) {
            lantaRenDating.onSpeak(position);
        }
    }

    /**
     * Mirrors handleSpeak with unSpeak, in both modes.
     */
    @Override
    public void handleUnSpeak(VoiceMessageBean messageBean) {
        int position = messageBean.payload.optInt("position");
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair member = voiceChairs.get(position);
            member.unSpeak();
        }
        if (lantaRenContext.isPetEnable()) {
            lantaRenDating.onUnSpeak(position);
        }
    }

    /**
     * Positions above max chair number are ignored entirely. Otherwise, if self owns the room, the
     * dating controller may consume the emotion. If it does not, the emotion plays for 2000 ms at
     * the chair's head. The self seat also gets a LabelPair with the type and url.
     */
    @Override
    public void handleEmotion(VoiceMessageBean serverMessageBean) {
        String title = serverMessageBean.payload.optString("type");
        String dataUrl = serverMessageBean.payload.optString("url");
        int position = RoomSocketEngineHelper.getPositionFromJSON(serverMessageBean.payload);
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            boolean consumed = false;
            if (lantaRenContext.isRoomOwner()) {
                consumed = lantaRenDating.handleEmotion(serverMessageBean);
            }

            if (chair != null && !consumed) {
                RoomLevelEffect.postRoomEmotion(position, chair.getEmotionHeadPositionOnScreen(),
                        chair.getEmotionHeadWidth(), chair.getEmotionHeadHeight(), title, dataUrl, 2000L);
            }
            if (PositionHelper.isSelfPosition(position)) {
                RxToolKit.register(new LabelPair(title, dataUrl));
            }
        }

    }

    @Override
    public void handleDownSeat(VoiceMessageBean downSeat) {
        voiceMainViewUI.showMasterUI();
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    @Override
    public void handleGuessWordResult(VoiceMessageBean messageBean) {
    }

    /**
     * Seats a joined user when its position is at most max chair number, then refreshes the master
     * UI and posts a ReconnectEvent.
     */
    @Override
    public void handleJoin(VoiceMessageBean join) {
        EnterRoomResult.EnterRoomUserItem item = join.userItem;
        if (item != null) {
            if (item.position <= LantaRenConfig.getMaxChairNumber()) {
                RoomChair member = voiceChairs.get(item.position);
                member.upSeat(item);
            }
            voiceMainViewUI.showMasterUI();
            RxToolKit.register(new RoomEvents.ReconnectEvent());
        }
    }

    @Override
    public void handleForceSeat(VoiceMessageBean forceSeatMessage) {
        handleUpSeat(forceSeatMessage);
    }

    @Override
    public void handleServerEvent(VoiceMessageBean serverPeerMessageBean) {
        LogUtils.error(TAG, "event:" + serverPeerMessageBean);
        handleMessageEvent(serverPeerMessageBean);
    }

    @Override
    public void handleServerResponseEvent(VoiceMessageBean serverPeerMessageBean) {
        handleResponseEvent(serverPeerMessageBean);
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean multiJoinBean) {
        voiceMainViewUI.showMasterUI();
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    /**
     * Unlocks every chair from 0 to max, then locks the listed positions up to max. Each key in
     * that range must hold a chair. handleStateChanged reuses this.
     */
    @Override
    public void handleLocked(ServerActionLock serverActiontLock) {
        for (int i = 0; i <= LantaRenConfig.getMaxChairNumber(); i++) {
            RoomChair member = voiceChairs.get(i);
            member.unLockSeat();
        }
        for (Integer pos : serverActiontLock.locked_positions) {
            if (pos <= LantaRenConfig.getMaxChairNumber()) {
                RoomChair member = voiceChairs.get(pos);
                member.lockSeat();
            }
        }
    }

    /**
     * Reconnect and disconnect change only a seated chair; a disconnect sets status 10003.
     */
    @Override
    public void handleConnect(VoiceMessageBean serverPeerMessageBean) {
        int conPosition = serverPeerMessageBean.payload.optInt("position");
        if (PositionHelper.isUpSeat(conPosition)) {
            RoomChair chair = voiceChairs.get(conPosition);
            if (chair != null) {
                chair.reConnected();
            }
        }
    }

    @Override
    public void handleDisconnect(VoiceMessageBean serverPeerMessageBean) {
        int disconPosition = serverPeerMessageBean.payload.optInt("position");
        if (PositionHelper.isUpSeat(disconPosition)) {
            RoomChair chair = voiceChairs.get(disconPosition);
            if (chair != null) {
                chair.updateStatus(10003);
            }
        }
    }

    /**
     * Clears the kicked seat with downSeat(-1), where leave uses -101. A ReconnectEvent is posted
     * even for positions above max.
     */
    @Override
    public void handleKickOut(VoiceMessageBean kickOutMessage) {
        int kickPosition = RoomSocketEngineHelper.getPositionFromJSON(kickOutMessage.payload);
        if (kickPosition <= LantaRenConfig.getMaxChairNumber()) {
            voiceChairs.get(kickPosition).downSeat(-1);
            voiceMainViewUI.showMasterUI();
            RoomLevelEffect.postEffectEvent(kickPosition);
        }
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    /**
     * The seat is cleared only within max chair number, but the ReconnectEvent is posted for any
     * position.
     */
    @Override
    public void handleLeave(VoiceMessageBean leaveMessage) {
        int leavePosition = RoomSocketEngineHelper.getPositionFromJSON(leaveMessage.payload);
        if (leavePosition <= LantaRenConfig.getMaxChairNumber()) {
            voiceChairs.get(leavePosition).downSeat(-101);
            RoomLevelEffect.postEffectEvent(leavePosition);
        }
        RxToolKit.register(new RoomEvents.ReconnectEvent());
        //如果是房主，那么房主离开之后就要取消宠物模式
        if (leavePosition == 0) {
            petLeave();
        }
    }

    /**
     * State limit bans the mic, free opens free style, and an empty or missing state undoes both.
     * Any other value changes nothing. The log line reads findUserByPosition(position).state, so a
     * user must exist at that position.
     */
    @Override
    public void handleChangeState(VoiceMessageBean stateMessage) {
        String state = stateMessage.payload.optString("state");
        int position = RoomSocketEngineHelper.getPositionFromJSON(stateMessage.payload);
        LogUtils.error(TAG, "uerState: " + findUserByPosition(position).state);
        if (TextUtils.equals("limit", state)) {
            handleBanMic(position);
        } else if (TextUtils.equals("free", state)) {
            handleFreeStyle(position);
        } else if (TextUtils.equals("", state) || TextUtils.isEmpty(state)) {
            handleUnBanMic(position);
            handleUnFreeStyle(position);
        }
    }

    /**
     * This helper and the three below share one guard: the position is at most max chair number
     * and its chair exists.
     */
    private void handleBanMic(int position) {
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.banMic();
            }
        }
    }

    private void handleUnBanMic(int position) {
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.openMic();
            }
        }
    }

    private void handleFreeStyle(int position) {
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.openFreeStyle();
            }
        }
    }

    private void handleUnFreeStyle(int position) {
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.closeFreeStyle();
            }
        }
    }

    /**
     * Updates the stored user's audio_role and that user's chair. A self role of 1 or more
     * refreshes the chat repository. The dating controller refresh and the ReconnectEvent happen
     * even when the user is unknown.
     */
    @Override
    public void handleRoleUpdate(VoiceMessageBean messageBean) {
        ServerActionRoleUpdate roleUpdate = JsonUtils.fromJson3(messageBean.payload.toString(), ServerActionRoleUpdate.class);
        EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserById(roleUpdate.user_id);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            user.audio_role = roleUpdate.audio_role;
            if (user.position <= LantaRenConfig.getMaxChairNumber()) {
                voiceChairs.get(user.position).updateRole(user.audio_role);
            }
            if (roleUpdate.audio_role >= 1 &&
                    TextUtils.equals(user.id, GlobalUserState.getGlobalState().getUserId())) {
                ChatRepository.INSTANCE.refresh();
            }
        }
        lantaRenDating.refreshAll();
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    /**
     * Every gift is cached in petCache. If it targets the current main pet, a peer user on a seat
     * makes the helper show the same-as-owner notice; otherwise the chat message is replayed and a
     * thumb is tried. In both cases an empty JSON object is queued in likeRoomCache. A gift for
     * any other pet goes to the guest pet helper.
     */
    @Override
    public void handlePetGift(PetSocketEntity entity) {
        //如果第二只宠物的主人和当前相同的话，就notify一下，并加入到缓存列表里面
        GuestPetCacheEntity cacheEntity = GuestPetRoomHelper.Companion.create(entity.getPet(), entity.getPeerInfo().getPeerUserId(), entity.getChatInfo());
        LantaRenDataSourceManager.getInstance().petCache.add(cacheEntity);
        if (petHelper.getCurrentPet() != null && TextUtils.equals(petHelper.getCurrentPet().getPetId(), entity.getPet().get_id())) {
            int position = getPetTargetPosition(entity.getPeerInfo().getPeerUserId());
            if (position != -1) {
                Log.e(TAG, "handleGuestPet: guest is same with owner");
                petHelper.notifyPetSameAsOwner();
            } else {
                LantaRenDataSourceManager.getInstance().handleChat(new VoiceMessageBean(cacheEntity.getChatInfo()));
                petHelper.getCurrentPet().tryToThumb();
            }
            LantaRenDataSourceManager.getInstance().likeRoomCache.add(new JSONObject());
        } else {
            initGuestPetHelper();
            addGuestPet(cacheEntity);
        }
    }

    /**
     * guestPetRoomHelper must be set before this is called.
     */
    private void addGuestPet(GuestPetCacheEntity entity) {
        guestPetRoomHelper.addPet(entity);
    }

    /**
     * Returns the user's seat when the data source says isUpSeat, otherwise -1, which also covers
     * an unknown user.
     */
    private int getPetTargetPosition(String userId) {
        EnterRoomResult.EnterRoomUserItem item = findUserById(userId);
        int position = -1;
        if (item != null) {
            if (LantaRenDataSourceManager.getInstance().isUpSeat(item.position)) {
                position = item.position;
            }
        }
        return position;
    }

    /**
     * True only when there is no current pet id, petCache is empty and no pet is showing.
     */
    private boolean currentNoPet() {
        if (petHelper.getCurrentPet() != null && !TextUtils.isEmpty(petHelper.getCurrentPet().getPetId())) {
            return false;
        }
        if (LantaRenDataSourceManager.getInstance().petCache.size() != 0) {
            return false;
        }
        return !petHelper.isPetShowing();
    }

    /**
     * Raises the room-like timestamp by one, so 41 becomes 42, and adds a pet thumb chat message.
     * A missing value throws inside the try and is printed.
     */
    private void doThumbByPet(String userId, String userName) {
        try {
            long count = ((RoomEvents.TimedMessage) LantaRenDataSourceManager.getInstance().getRoomLike().getValue()).timestamp;
            LantaRenDataSourceManager.getInstance().getRoomLike().postValue(new RoomEvents.TimedMessage(count + 1L));
            LantaRenDataSourceManager.getInstance().addPetThumbMessage(userId, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs 3000 ms after initData(). It drops cached guest pets that have already entered. If any
     * remain, each one matching the main pet triggers the same-as-owner notice after 3000 ms.
     * After 2000 ms, takeNextPet picks a pet using the main pet id and it goes to the guest
     * helper. The main pet id is read now, not when the delayed tasks run.
     */
    private void handlePetCache() {
        String mainPetId;
        if (petHelper.getCurrentPet() == null) {
            mainPetId = "";
        } else {
            mainPetId = petHelper.getCurrentPet().getPetId();
        }
        LinkedList<GuestPetCacheEntity> petCache = LantaRenDataSourceManager.getInstance().petCache;
        if (petCache == null) {
            return;
        }
        Iterator<GuestPetCacheEntity> iterator = petCache.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getHasEntered()) {
                iterator.remove();
            }
        }
        Log.e(TAG, "handlePetCache when come in room ,cache left " + petCache.size());
        if (petCache.size() > 0) {
            for (GuestPetCacheEntity entity : petCache) {
                if (!TextUtils.isEmpty(mainPetId) && TextUtils.equals(entity.getPet().get_id(), mainPetId)) {
                    mSafeHandler.postDelaySafely(() -> petHelper.notifyPetSameAsOwner(), 3000L);
                }
            }
            mSafeHandler.postDelaySafely(() -> {
                initGuestPetHelper();
                addGuestPet(guestPetRoomHelper.takeNextPet(mainPetId));
            }, 2000L);
        }
    }

    /**
     * Retries every 2000 ms, with no limit, until the main pet exists. It then queues the like and
     * tries a thumb.
     */
    @Override
    public void handlePetLikeRoom(JSONObject jsonObject, long systemTime) {
        // pet not created yet, retry later
        if (petHelper.getCurrentPet() == null) {
            mSafeHandler.postDelayed(() -> handlePetLikeRoom(jsonObject, systemTime), 2000L);
            return;
        }
        LantaRenDataSourceManager.getInstance().likeRoomCache.add(jsonObject);
        petHelper.getCurrentPet().tryToThumb();
    }

    @Override
    public void handlePetLeave(PetInfoEntity entity) {
        petLeave();
    }

    /**
     * Re-enables pets, then stops and resets the current pet. Pet leave, a master update and a
     * leave from position 0 all call it.
     */
    private void petLeave() {
        petHelper.setPetEnabled(true);
        petHelper.stopPet();
        petHelper.resetPet();
    }

    @Override
    public void handlePetInfo(PetInfoEntity entity) {

    }

    /**
     * The expiry is expire_time minus server_time, cast to int; for example 5000 and 3200 give
     * 1800. Without export nothing changes.
     */
    @Override
    public void handlePetUpdate(PetInfoEntity entity) {
        if (entity.getExport() != null) {
            petHelper.setExpireSeconds((int) (entity.getExport().getExpire_time() - entity.getExport().getServer_time()));
            return;
        }
    }

    /**
     * Shows the packet using the room id, password and room type from LantaRenConfig.
     */
    @Override
    public void handleSendPacket(VoiceMessageBean packetMessage) {
        RedPacketResult result = JsonUtils.fromJson3(packetMessage.payload.toString(), RedPacketResult.class);
        RedPacketServiceHelper.sendRedPacketWithDetails(
                mContext,
                result.packet_id,
                result.title,
                result.avatar,
                result.name,
                LantaRenConfig.getRoomId(),
                LantaRenConfig.getPsw(),
                LantaRenConfig.getRoomType(),
                result.msgkey,
                result.special_type
        );
    }

    /**
     * Only payloads that carry a type are handled. toast shows the content. dialog shows the
     * content for the time from getOptDurTime and keeps the dialog in msgDialog for destroyDialog.
     * Other types do nothing.
     */
    @Override
    public void handleSystemMsg(VoiceMessageBean systemMsg) {
        if (systemMsg.payload.has("type")) {
            type = systemMsg.payload.optString("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "toast": {
                    ToastUtils.enqueueIfNotEmpty(systemMsg.payload.optString("content"));
                    break;
                }
                case "dialog": {
                    String content = systemMsg.payload.optString("content");
                    int time = RoomSocketEngineHelper.getOptDurTime(systemMsg.payload);
                    msgDialog = new VoiceSystemDialog(mContext, content);
                    msgDialog.showDialog(time);
                    break;
                }
            }

        }
    }

    /**
     * Skipped when self is the master. Otherwise the seat from the payload is cleared if within
     * max, and the user now at position 0 is put on chair 0, which must exist.
     */
    @Override
    public void handleChangeRoomOwner(VoiceMessageBean changeRoomOwnerMessage) {
        if (PositionHelper.isMaster()) return;
        // The data has already moved the new owner to position 0; the payload holds his old seat.
        int lastPosition = RoomSocketEngineHelper.getPositionFromJSON(changeRoomOwnerMessage.payload);
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(0);
        if (lastPosition <= LantaRenConfig.getMaxChairNumber()) {
            voiceChairs.get(lastPosition).downSeat(-1);
        }
        voiceChairs.get(0).upSeat(item);
        voiceMainViewUI.showMasterUI();
    }

    /**
     * Only the first death entry is applied: a player seat's chair is marked out.
     */
    @Override
    public void handleDeathInfo(VoiceMessageBean deathMessage) {
        final VoiceSpyGameDeathInfo deathInfo = JsonUtils.fromJson3(deathMessage.payload.toString(), VoiceSpyGameDeathInfo.class);
        List<VoiceSpyGameDeathInfo.DeathInfo> list = deathInfo.death_info;
        if (list != null && list.size() > 0) {
            int position = deathInfo.death_info.get(0).killed;
            if (PositionHelper.isPlayer(position)) {
                RoomChair chair = voiceChairs.get(position);
                if (chair != null) {
                    chair.out();
                }
            }
        }
    }

    /**
     * A player seat's chair gets status 10001.
     */
    @Override
    public void handleSpyGamePrepare(VoiceMessageBean prepareMessage) {
        int position = prepareMessage.payload.optInt("position");
        if (PositionHelper.isPlayer(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.updateStatus(10001);
            }
        }
    }

    /**
     * The chair loses its prepared state and shows the prepare tip again.
     */
    @Override
    public void handleSpyGameUnPrepare(VoiceMessageBean unPrepareMessage) {
        int position = unPrepareMessage.payload.optInt("position");
        if (PositionHelper.isPlayer(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.unPrepare();
                chair.tipPrepare();
            }
        }
    }

    /**
     * While playing, the ready and status marks are hidden on chairs keyed 0 to size()-1. With
     * pets enabled the start message is toasted.
     */
    @Override
    public void handleSpyGameStart(VoiceMessageBean startMessage) {
        if (LantaRenConfig.isIsPlaying()) {
            for (int i = 0; i < voiceChairs.size(); i++) {
                RoomChair chair = voiceChairs.get(i);
                if (chair != null) {
                    chair.hideReady();
                    chair.hideStatus();
                }
            }
        }
        if (lantaRenContext.isPetEnable()) {
            ToastUtils.enqueueIfNotEmpty(startMessage.message);
        }
    }

    /**
     * goodWord is the first people role's detail. spyWord is the first undercover role's detail,
     * or, when that is empty, the word in result.words that is not goodWord; words a and b with
     * goodWord a give b. Self wins if winners contains its position, but a master's result follows
     * win_type instead: undercover gives false and people gives true. Self counts as a spy when
     * its role is empty while a player, or when its role equals spyWord.
     */
    @Override
    public void handleSpyGameOver(VoiceMessageBean gameOverMessage) {
        final VoiceSpyGameOverBean result = JsonUtils.fromJson3(gameOverMessage.payload.toString(), VoiceSpyGameOverBean.class);
        final VoiceSpyGameOverBean.Roles roles = result.roles;
        final List<VoiceSpyGameOverBean.RoleInfo> spies = roles.undercover;
        final List<VoiceSpyGameOverBean.RoleInfo> goods = roles.people;
        String goodWord = "";
        String spyWord = "";
        if (goods != null && goods.size() > 0) {
            goodWord = goods.get(0).detail;
        }
        if (spies != null && spies.size() > 0) {
            VoiceSpyGameOverBean.RoleInfo info = spies.get(0);
            if (info != null) {
                spyWord = info.detail;
            }
            if (TextUtils.isEmpty(spyWord)) {
                if (result.words != null) {
                    spyWord = TextUtils.equals(goodWord, result.words.first) ? result.words.second : result.words.first;
                }
            }
        }
        final PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData == null) {
            return;
        }
        final boolean victory = result.winners != null ? result.winners.contains(personalData.getSelfPosition()) : false;
        final String selfRole = personalData.getSelfRole();
        final boolean isSpy = (TextUtils.isEmpty(selfRole) && PositionHelper.isPlayer())
                || TextUtils.equals(spyWord, selfRole);
        final String winType = result.win_type;
        boolean finalResult = victory;
        if (PositionHelper.isMaster()) {
            if (TextUtils.equals("undercover", winType)) {
                finalResult = false;
            } else if (TextUtils.equals("people", winType)) {
                finalResult = true;
            }
        }
        // Both lists put self first. The spy side comes first in the dialog when self is a spy,
        // and the dialog appears only for players. Any failure while building the lists, such as
        // no user at a listed position, is logged and skips the dialog.
        try {
            final List<VoiceSimpleUserBean> spyList = new ArrayList<>();
            for (VoiceSpyGameOverBean.RoleInfo info : result.roles.undercover) {
                EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(info.position);
                if (PositionHelper.isSelf(userItem.id)) {
                    spyList.add(0, new VoiceSimpleUserBean(userItem.id, userItem.name, userItem.avatar, userItem.position, userItem.special_id_info));
                } else
                    spyList.add(new VoiceSimpleUserBean(userItem.id, userItem.name, userItem.avatar, userItem.position, userItem.special_id_info));
            }
            final List<VoiceSimpleUserBean> goodList = new ArrayList<>();
            for (VoiceSpyGameOverBean.RoleInfo info : result.roles.people) {
                EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(info.position);
                if (PositionHelper.isSelf(userItem.id)) {
                    goodList.add(0, new VoiceSimpleUserBean(userItem.id, userItem.name, userItem.avatar, userItem.position, userItem.special_id_info));
                } else {
                    goodList.add(new VoiceSimpleUserBean(userItem.id, userItem.name, userItem.avatar, userItem.position, userItem.special_id_info));
                }
            }
            final VoiceSAFBean safBean = new VoiceSAFBean();
            safBean.isSpy = isSpy;
            safBean.victory = finalResult;
            safBean.spyWord = spyWord;
            safBean.goodWord = goodWord;
            if (isSpy) {
                safBean.first = spyList;
                safBean.second = goodList;
            } else {
                safBean.first = goodList;
                safBean.second = spyList;
            }
            if (PositionHelper.isPlayer()) {
                final VoiceVictoryOrFailureDialog dialog = new VoiceVictoryOrFailureDialog(mContext);
                dialog.setOnConfirmClickedListener(v -> dialog.dismiss());
                dialog.setData(safBean);
                dialog.show();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "no user message!");
        }

        // When share content is set up, a capture of the parent view is stored under
        // voice_content_view for the share screen.
        PublicShareCase.ShareBean lantaRenShareContent = PublicShareManager.INSTANCE.getLantaRenShareContent();
        if (lantaRenShareContent != null) {
            Bitmap bitmap = ShareImageUtils.INSTANCE.captureShareImage(mParentView, lantaRenShareContent.jump_screen);
            if (bitmap != null) {
                TransportHelper.putTransportable("voice_content_view", bitmap);
            }
        }

        reOpenGame();

    }

    /**
     * Shows the master UI, resets the status and prepare tips on chairs from key 1 so chair 0 is
     * left alone, and has the master request system words for the next round.
     */
    private void reOpenGame() {
        voiceMainViewUI.showMasterUI();
        for (int i = 1; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.resetStatus();
                chair.tipPrepare();
            }
        }

        if (PositionHelper.isMaster()) {
            VoiceSocketHelper.sendSpyGetSystemWords();
        }
    }

    /**
     * A state change reuses handleLocked with only its locked positions copied over.
     */
    @Override
    public void handleStateChanged(ServerActionStateChanged changedMessage) {
        ServerActionLock payload = new ServerActionLock();
        payload.locked_positions = changedMessage.locked_positions;
        handleLocked(payload);
    }

    /**
     * Clears earlier speech marks, then starts the turn timer on the speaker's chair with the
     * duration divided by 1000; 60000 gives 60. A dead speaker gets no timer.
     */
    @Override
    public void handleSpyGameSpeech(VoiceMessageBean speechMessage) {
        hideEndSpeech();
        final VoiceSpySpeech speech = JsonUtils.fromJson3(speechMessage.payload.toString(), VoiceSpySpeech.class);
        if (!speech.dead) {
            final RoomChair chair = voiceChairs.get(speech.position);
            if (chair != null) {
                chair.turns(speech.duration / 1000);
            }
        }
    }

    @Override
    public void handleSpyGameEndSpeech(VoiceMessageBean localMessage) {
        final VoiceSpySpeech speech = JsonUtils.fromJson3(localMessage.payload.toString(), VoiceSpySpeech.class);
        if (!speech.dead) {
            final RoomChair chair = voiceChairs.get(speech.position);
            if (chair != null) {
                chair.endSpeech();
            }
        }
    }

    /**
     * Ends the speech marks on chairs 1 to max; chair 0 is skipped.
     */
    private void hideEndSpeech() {
        for (int i = 1; i <= LantaRenConfig.getMaxChairNumber(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.endSpeech();
            }
        }
    }

    private void hideChairVote() {
        for (int i = 1; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.hideVote();
            }
        }
    }

    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean gameVoteResult) {
        final VoiceSpyVoteResult voteResult = JsonUtils.fromJson3(gameVoteResult.payload.toString(), VoiceSpyVoteResult.class);
        if (TextUtils.equals(voteResult.type, "death")) {
            hideChairVote();
            if (!voteResult.finished) {
                for (int to : voteResult.vote_info.keySet()) {
                    if (PositionHelper.isPlayer(to)) {
                        final RoomChair chair = voiceChairs.get(to);
                        if (chair != null) {
                            chair.clearVoteInfo();
                            List<Integer> from = voteResult.vote_info.get(to);
                            if (from != null) {
                                for (int position : from) {
                                    chair.beVote(position);
                                }
                            }
                        }
                    }
                }
            } else {
                for (int i = 1; i < voiceChairs.size(); i++) {
                    final RoomChair chair = voiceChairs.get(i);
                    if (chair != null) {
                        chair.clearVoteInfo();
                        chair.hideStatus();
                    }
                }
                if (voteResult.positions != null && voteResult.positions.size() > 0) {
                    final StringBuilder sb = new StringBuilder();
                    for (int to : voteResult.vote_info.keySet()) {
                        List<Integer> list = voteResult.vote_info.get(to);
                        if (list != null && !list.isEmpty()) {
                            final StringBuilder temp = new StringBuilder();
                            for (int i : list) {
                                temp.append(i).append("\u3001");
                            }
                            if (to > 0) {
                                final String value = temp.deleteCharAt(temp.length() - 1).toString();
                                sb.append(MessageUtils.getString(R.string.str_voice_vote_msg, value, to));
                                sb.append("\n");
                            } else {
                                final String value = temp.deleteCharAt(temp.length() - 1).toString();
                                sb.append(MessageUtils.getString(R.string.str_voice_vote_msg_give_up_number, value));
                                sb.append("\n");
                            }
                        }
                    }
                    if (voteResult.need_pk) {
                        if (voteResult.positions != null && voteResult.positions.size() >= 2) {
                            // Sorts the server's list in place. Two tied positions use the pair
                            // text; more are joined like the voters.
                            Collections.sort(voteResult.positions);
                            final String msg;
                            if (voteResult.positions.size() == 2) {
                                msg = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold,
                                        voteResult.positions.get(0),
                                        voteResult.positions.get(1))).toString();
                            } else {
                                StringBuilder temp = new StringBuilder();
                                for (int i : voteResult.positions) {
                                    temp.append(i).append("\u3001");
                                }
                                String value = temp.deleteCharAt(temp.length() - 1).toString();
                                msg = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, value)).toString();
                            }
                            sb.append(msg);

                        }

                    } else if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void handleSpyUpdateConfig(VoiceMessageBean upDateMessage) {
        handleSpyStopConfig();
    }

    /**
     * Chair 0 shows status 20001 while the spy config is open. On stop it shows 20002 once
     * configured, and otherwise hides its status.
     */
    @Override
    public void handleSpyStartConfig() {
        final RoomChair chair = voiceChairs.get(0);
        if (chair != null) {
            chair.updateStatus(20001);
        }
    }

    @Override
    public void handleSpyStopConfig() {
        final RoomChair chair = voiceChairs.get(0);
        if (chair != null) {
            if (LantaRenConfig.SpyConfig.isIsConfiged()) {
                chair.updateStatus(20002);
            } else {
                chair.hideStatus();
            }
        }
    }

    @Override
    public void handleActionMsg(VoiceMessageBean actionMsg) {
    }

    /**
     * A null payload, or a missing from or to, shows the message as a toast if there is one. When
     * self is from, the message is toasted. When self is to, the be_deed toast shows and the chat
     * repository refreshes.
     */
    @Override
    public void handleHandleOverCreatorResult(VoiceMessageBean handleOverCreatorResult) {
        final JSONObject jsonObject = handleOverCreatorResult.payload;
        if (jsonObject == null) {
            if (!TextUtils.isEmpty(handleOverCreatorResult.message)) {
                ToastUtils.enqueueIfNotEmpty(handleOverCreatorResult.message);
            }
            return;
        }

        final String from = jsonObject.optString("from");
        final String to = handleOverCreatorResult.payload.optString("to");
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            if (!TextUtils.isEmpty(handleOverCreatorResult.message)) {
                ToastUtils.enqueueIfNotEmpty(handleOverCreatorResult.message);
            }
            return;
        }

        if (!TextUtils.isEmpty(from)
                && (PositionHelper.isSelf(from))) {
            if (!TextUtils.isEmpty(handleOverCreatorResult.message)) {
                ToastUtils.enqueueIfNotEmpty(handleOverCreatorResult.message);
            }
        } else if (!TextUtils.isEmpty(to) && (PositionHelper.isSelf(to))) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_be_deed));
            ChatRepository.INSTANCE.refresh();
        }

    }

    /**
     * Sets mChairCount to active_count - 1, so 9 gives 8, and records whether it changed. Locks
     * and all function buttons then refresh. Only when the count changed are users re-seated.
     * Volume callbacks and a small-game restore follow in every case.
     */
    @Override
    public void handleUpdateConfig(VoiceMessageBean config) {
        final ServerActionUpdateConfig updateConfig = JsonUtils.getGson().fromJson(config.payload.toString(), ServerActionUpdateConfig.class);
        boolean same = false;
        if (mChairCount == updateConfig.config.active_count - 1) {
            same = true;
        }
        mChairCount = updateConfig.config.active_count - 1;
        updateChairNumber();
        voiceMainViewUI.refreshPKBtn();
        voiceMainViewUI.refreshWhisperBtn();
        voiceMainViewUI.refreshFunctionSPY();
        voiceMainViewUI.refreshFunctionKTV();
        voiceMainViewUI.refreshFunctionTheme();
        voiceMainViewUI.refreshFunctionRank();
        voiceMainViewUI.updateMessageDisplay();
        voiceMainViewUI.refreshMusicConsole();
        voiceMainViewUI.refreshCD();
        refreshHigStatus((ClientActionRoomGameState) LantaRenDataSourceManager.getInstance().getRoomGameState().getValue());
        if (!same) {
            // Walks all online users, not only seated ones. isUpSeat decides whether a user is
            // seated on its chair or clears whatever chair sits at its position.
            List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = LantaRenDataSourceManager.getInstance().getOnLineUsers();
            if (onSeatUsers != null) {
                for (EnterRoomResult.EnterRoomUserItem item : onSeatUsers) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        voiceChairs.get(item.position).upSeat(item);
                    } else {
                        RoomChair member = voiceChairs.get(item.position);
                        if (member != null) {
                            member.downSeat(-101);
                            RoomLevelEffect.postEffectEvent(item.position);
                            RxToolKit.register(new RoomEvents.ReconnectEvent());
                        }
                    }
                }
            }
        }
        initGmeVolumeTrack();
        //小游戏要重置
        LogUtils.info(TAG, "GameNew:updateConfig");
        needRefreshGameNew = true;
        restoreGameNew();
    }

    /**
     * Lays the chairs out for the current pet mode, unlocks chairs 0 to max, then locks the data
     * source's locked positions up to max.
     */
    private void updateChairNumber() {
        voiceMainViewUI.updateChairNumber(lantaRenContext.isPetEnable());
        for (int i = 0; i <= LantaRenConfig.getMaxChairNumber(); i++) {
            voiceChairs.get(i).unLockSeat();
        }
        for (Integer pos : LantaRenDataSourceManager.getInstance().getLockedSeatList()) {
            if (pos <= LantaRenConfig.getMaxChairNumber()) {
                voiceChairs.get(pos).lockSeat();
            }
        }
    }

    /**
     * Declared down here, but like every field initializer it is set before the constructor body
     * runs, so init() can use it.
     */
    private final TortaRixManager datingUtils = new TortaRixManager();

    /**
     * The undercover type shows prepare tips and the spy config state, hides the PK vote buttons
     * and sets each seated role to 0. Any other type clears the spy marks and restores each seated
     * user's audio_role. Chairs are re-laid out for the pet mode. When needChangeUI() holds, KTV
     * is cleared and the pet point map is rebuilt 1000 ms later.
     */
    @Override
    public void handleUpdateTitle(VoiceMessageBean updateTitle) {
        type = updateTitle.payload.optString("type");
        if (TextUtils.equals("undercover", type)) {
            showChairReady();
            handleSpyStopConfig();
        } else {
            clearChairSpyInfo();
        }
        datingUtils.refreshChairs(lantaRenContext.isPetEnable(), voiceChairs, voiceMainViewUI);
        voiceMainViewUI.showMasterUI();
        if (LantaRenConfig.needChangeUI()) {
            for (int i = 0; i < voiceChairs.size(); i++) {
                RoomChair chair = voiceChairs.get(i);
                if (chair != null) {
                    chair.hideKTV();
                    chair.stopSing();
                }
            }
            mSafeHandler.postDelaySafely(() -> {
                petHelper.getPointMap().clear();
                setUpPetPointMap();
            }, 1000L);
        }
        if (TextUtils.equals("undercover", type)) {
            hideAllPkVoteBtn();
            List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = LantaRenDataSourceManager.getInstance().getOnLineUsers();
            if (onSeatUsers != null) {
                for (EnterRoomResult.EnterRoomUserItem user : onSeatUsers) {
                    if (PositionHelper.isUpSeat(user.position)) {
                        voiceChairs.get(user.position).updateRole(0);
                    }
                }
            }
        } else {
            List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = LantaRenDataSourceManager.getInstance().getOnLineUsers();
            if (onSeatUsers != null) {
                for (EnterRoomResult.EnterRoomUserItem user : onSeatUsers) {
                    if (PositionHelper.isUpSeat(user.position)) {
                        voiceChairs.get(user.position).updateRole(user.audio_role);
                    }
                }
            }
        }
        voiceMainViewUI.refreshWhisperBtn();
    }

    private void showChairReady() {
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.tipPrepare();
            }
        }
    }

    private void clearChairSpyInfo() {
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.clearVoteInfo();
                chair.hideStatus();
                chair.hideVote();
                chair.hideReady();
            }
        }
    }

    private void hideAllPkVoteBtn() {
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.hidePKVoteBtn();
            }
        }
    }

    /**
     * Keys 1 to 4 take the head points of chairs 1 to 4, normalized and moved right by half the
     * head width. Key 101 sits 70 dp from the right edge and key 102 sits 80 dp from the left,
     * both at positionAY plus half of chair 0's head height. Key 103 is the thumb point. For
     * example, a 1080 px screen where dp2px(70) is 210 puts key 101 at x 870.
     */
    private void setUpPetPointMap() {
        for (int i = 1; i < 5; i++) {
            PointF headPoint = voiceChairs.get(i).getEmotionHeadPositionOnScreen();
            PetHelper.PetPointUtils.normalize(headPoint);
            headPoint.x += voiceChairs.get(i).getHeadWidth() / 2.0F;
            petHelper.getPointMap().put(i, headPoint);
        }
        PointF rightPoint = new PointF(DensityUtils.getScreenWidth() - DensityUtils.dp2px(70.0F),
                positionAY + voiceChairs.get(0).getHeadHeight() / 2.0F);
        PointF leftPoint = new PointF(DensityUtils.dp2px(80.0F),
                positionAY + voiceChairs.get(0).getHeadHeight() / 2.0F);
        voiceMainViewUI.setPetCounterPosition(rightPoint.x, voiceChairs.get(0).getHeadHeight() / 2.0F);
        petHelper.getPointMap().put(101, rightPoint);
        petHelper.getPointMap().put(102, leftPoint);
        petHelper.getPointMap().put(103, thumbPosition);
    }

    public void setPetPositionA(float positionAY) {
        this.positionAY = positionAY;
    }

    /**
     * Moves the given point 30 dp left and 30 dp down in place, so the caller's PointF changes
     * too. It then stores the point under key 103 and pushes the map to the helper, which must
     * already exist.
     */
    public void setThumbPosition(PointF thumbPosition) {
        thumbPosition.x -= (float) DensityUtils.dp2px(30.0F);
        thumbPosition.y += (float) DensityUtils.dp2px(30.0F);
        this.thumbPosition = thumbPosition;
        petHelper.getPointMap().put(103, thumbPosition);
        petHelper.updatePointMap(petHelper.getPointMap());
    }

    @Override
    public void handleUpdatePkRank(VoiceMessageBean updatePkRank) {

    }

    /**
     * Refreshes the main PK button and then each chair's button.
     */
    @Override
    public void handleStartPK(VoiceMessageBean startPK) {
        voiceMainViewUI.refreshPKBtn();
        for (int i = 0; i < voiceChairs.size(); i++) {
            voiceChairs.get(i).refreshPKBtn();
        }
    }

    @Override
    public void handlePkVoteResult(VoiceMessageBean pkVoteResult) {
        for (int i = 0; i < voiceChairs.size(); i++) {
            voiceChairs.get(i).refreshPKBtn();
        }
    }

    @Override
    public void handleStopPK(VoiceMessageBean stopPK) {
        voiceMainViewUI.refreshPKBtn();
        for (int i = 0; i < voiceChairs.size(); i++) {
            voiceChairs.get(i).hidePKVoteBtn();
        }
    }

    /**
     * Refreshes only the chair at the user's position, if there is one.
     */
    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem userItem) {
        RoomChair chair = voiceChairs.get(userItem.position);
        if (chair != null) {
            chair.refresh(userItem);
        }
    }

    /**
     * An accepted request opens free style on the chair at that position; otherwise the message is
     * toasted.
     */
    @Override
    public void handleAcceptFreeMode(VoiceMessageBean acceptFreeModeMessage) {
        if (acceptFreeModeMessage.isMessage) {
            int position = acceptFreeModeMessage.payload.optInt("position");
            handleFreeStyle(position);
        } else {
            if (!TextUtils.isEmpty(acceptFreeModeMessage.message)) {
                ToastUtils.enqueueIfNotEmpty(acceptFreeModeMessage.message);
            }
        }
    }

    private VoiceFreeStyleDialog freeStyleDialog;

    /**
     * Any earlier free-style dialog is closed first. Only the requested seat acts: the master
     * accepts at once, and anyone else gets a dialog with the duration divided by 1000, so 15000
     * gives 15.
     */
    @Override
    public void handleRequestFreeMode(VoiceMessageBean requestFreeModeMessage) {
        if (requestFreeModeMessage.isMessage) {
            if (freeStyleDialog != null) {
                if (freeStyleDialog.isShowing()) {
                    freeStyleDialog.dismiss();
                }
                freeStyleDialog = null;
            }
            int position = requestFreeModeMessage.payload.optInt("position");
            int duration = requestFreeModeMessage.payload.optInt("duration") / 1000;
            if (PositionHelper.isSelfPosition(position)) {
                if (PositionHelper.isMaster(position)) {
                    VoiceSocketHelper.acceptFreeMode();
                } else {
                    freeStyleDialog = new VoiceFreeStyleDialog(mContext, duration, position);
                    freeStyleDialog.show();
                }
            }
        } else {
            if (!TextUtils.isEmpty(requestFreeModeMessage.message)) {
                ToastUtils.enqueueIfNotEmpty(requestFreeModeMessage.message);
            }
        }
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean updateMaster) {
        petLeave();
    }

    /**
     * Grab feedback is parsed and published through RxToolKit.
     */
    @Override
    public void handlePacketFeedback(VoiceMessageBean packetFeedbackMessage) {
        RedPacketGrabBean result = JsonUtils.fromJson3(packetFeedbackMessage.payload.toString(), RedPacketGrabBean.class);
        RxToolKit.register(result);
    }

    /**
     * Nothing runs without room_info. The order is lock config, chair reset and re-seat, speech
     * timer, deaths, master UI, volume callbacks, music CD, then game state.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean restoreMessage) {
        RestoreResult result = JsonUtils.getGson().fromJson(restoreMessage.payload.toString(), RestoreResult.class);
        if (result.room_info != null) {
            LogUtils.error(TAG, "restore: " + result.room_info.toString());
            restoreConfig();
            restoreMembers(result.room_info);
            restoreSpeech(result.game_info);
            restoreDeath(result.game_info);
            voiceMainViewUI.showMasterUI();
            initGmeVolumeTrack();
            voiceMainViewUI.initMusicCD();
            refreshHigStatus((ClientActionRoomGameState) LantaRenDataSourceManager.getInstance().getRoomGameState().getValue());
        }
    }

    private void restoreConfig() {
        updateChairNumber();
    }

    private void restoreMembers(EnterRoomResult.EnterRoomMessage message) {
        resetChairs();
        restoreChairs(message);
    }

    /**
     * Resets chairs keyed 0 to size()-1, each of which must exist.
     */
    private void resetChairs() {
        for (int i = 0; i < voiceChairs.size(); i++) {
            voiceChairs.get(i).reset();
        }
    }

    /**
     * Locks, then seats users up to max chair number. Chairs must exist for all of these
     * positions.
     */
    private void restoreChairs(EnterRoomResult.EnterRoomMessage message) {
        for (Integer pos : message.locked_positions) {
            if (pos <= LantaRenConfig.getMaxChairNumber()) {
                voiceChairs.get(pos).lockSeat();
            }
        }
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : message.users.entrySet()) {
            EnterRoomResult.EnterRoomUserItem value = entry.getValue();
            if (value == null || value.position > LantaRenConfig.getMaxChairNumber()) {
                continue;
            }
            voiceChairs.get(value.position).upSeat(value);
        }
    }

    /**
     * Restarts the current speaker's timer on a player seat, using the duration divided by 1000.
     */
    private void restoreSpeech(RestoreResult.RestoreRoleMessage message) {
        if (message != null) {
            LogUtils.error(TAG, "restore: " + message.toString());
            RestoreResult.SpeechInfo speechInfo = message.speech_info;
            if (speechInfo != null) {
                RestoreResult.SpeechInfoCurrent current = speechInfo.current;
                if (current != null) {
                    int position = current.position;
                    int seconds = speechInfo.duration / 1000;
                    if (PositionHelper.isPlayer(position)) {
                        RoomChair chair = voiceChairs.get(position);
                        if (chair != null) {
                            chair.turns(seconds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks each listed player death as out.
     */
    private void restoreDeath(RestoreResult.RestoreRoleMessage message) {
        if (message != null) {
            ArrayList<RestoreResult.GameInfoDeathInfo> deathInfo = message.death_info;
            if (deathInfo != null && deathInfo.size() > 0) {
                for (RestoreResult.GameInfoDeathInfo info : message.death_info) {
                    if (PositionHelper.isPlayer(info.position)) {
                        RoomChair chair = voiceChairs.get(info.position);
                        if (chair != null) {
                            chair.out();
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty body; callers pass the current game state.
     */
    public void refreshHigStatus(ClientActionRoomGameState state) {
    }

    /**
     * A KTV room stops singing before the title update is sent. The type is kept in the shared
     * type field.
     */
    @Override
    public void saveTitle(String title, String type) {
        this.type = type;
        if (LantaRenConfig.isIsKTV()) {
            MusicSocketHelper.INSTANCE.sendStopSing();
        }
        RoomSocketEngineHelper.sendUpdateTitle(title, type);
    }

    /**
     * Gifts that EffectsManager supports as a card return with no animation. A non-empty to_list
     * takes the one-to-many path; otherwise the one-to-one path is used.
     */
    private void sendGift(ServerActionChat.ServerActionChatGift gift, String displayType) {
        if (EffectsManager.SupportThisCard(gift.type)) {
            return;
        }
        List<Integer> toList = gift.to_list;
        if (toList != null && toList.size() > 0) {
            handleGiftByOneToMore(gift, displayType);
        } else {
            handleGiftByOneToOne(gift, displayType);
        }
    }

    // shifts a point so that an animation of targetSize is centered on a head of headSize
    private void calibrationPoint(PointF point, int targetSize, int headSize) {
        // The integer shift halves the difference. targetSize 140 and headSize 100 give offset 20,
        // moving (300, 400) to (280, 380), and headSize 0 gives half the target, 70. A negative
        // difference moves the point the other way, rounded down, so -5 gives -3. A null point is
        // left as it is.
        if (point != null) {
            float offset = targetSize - headSize >> 1;
            point.set(point.x - offset, point.y - offset);
        }
    }

    /**
     * When self owns the room, the dating controller supplies positions other than 0 if it has
     * one. Otherwise a position up to max uses its chair's screen point, or null without a chair,
     * and higher positions use the off-seat point.
     */
    private PointF getGiftPosition(int position) {
        if (lantaRenContext.isRoomOwner() && lantaRenDating.getDatingGiftPosition(position) != null && position != 0) {
            return lantaRenDating.getDatingGiftPosition(position);
        }
        if (position <= LantaRenConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                return chair.getPositionOnScreen();
            }
            return null;
        }
        return DensityUtils.getOffSeatPoint();
    }

    /**
     * Builds the sender's data from gift.pinfo; when that is missing it logs and returns null.
     */
    private RoomMember.RoomMemberData getFromDataFromPet(ServerActionChat.ServerActionChatGift gift) {
        if (gift != null) {
            EnterRoomResult.EnterRoomUserItem pinfo = gift.pinfo;
            if (pinfo != null) {
                return RoomMember.RoomMemberData.createPet(pinfo);
            }
        }
        Log.e(TAG, "getFromDataFromPet: pet info is null");
        return null;
    }

    /**
     * The animation starts from the centre point of getCenterPoint(80), shifted by half the size.
     * The size is 1.4 times chair 0's head width, so 100 gives 140. Every to_list position needs a
     * chair or the whole method returns. Positions within max add a point and a curve, linear for
     * 0 and cubic otherwise; others are removed from gift.to_list, which keeps that list aligned
     * with targetPoints by index.
     */
    private void handleGiftByOneToMore(ServerActionChat.ServerActionChatGift gift, String displayType) {
        RoomChair masterChair = voiceChairs.get(0);
        if (masterChair == null) {
            return;
        }
        int size = (int) (masterChair.getEmotionHeadWidth() * 1.4F);
        PointF fromPoint = DensityUtils.getCenterPoint(80.0F);
        calibrationPoint(fromPoint, size, 0);
        List<PointF> targetPoints = new ArrayList<>();
        List<CurveType> curveTypes = new ArrayList<>();
        Iterator<Integer> iterator = gift.to_list.iterator();
        while (iterator.hasNext()) {
            int position = iterator.next();
            RoomChair chair = voiceChairs.get(position);
            if (chair == null) {
                return;
            }
            if (position <= LantaRenConfig.getMaxChairNumber()) {
                if (position == 0) {
                    curveTypes.add(CurveType.LINEAR);
                } else {
                    curveTypes.add(CurveType.CUBIC);
                }
                PointF giftPosition = getGiftPosition(position);
                calibrationPoint(giftPosition, size, chair.getEmotionHeadWidth());
                targetPoints.add(giftPosition);
                continue;
            }
            iterator.remove();
        }
        if (targetPoints.isEmpty()) {
            return;
        }
        // The board message names the first target along with the target count. A manifest
        // animation with a single screenMid point plays once per target, 200 ms apart, so three
        // targets play at 0, 200 and 400 ms. Any other case plays one animation across all
        // targets.
        try {
            EnterRoomResult.EnterRoomUserItem fromUser = LantaRenDataSourceManager.getInstance()
                    .findUserByPosition(gift.from);
            if (fromUser == null) {
                return;
            }
            RoomMember.RoomMemberData fromData = RoomMember.RoomMemberData.create(fromUser);
            EnterRoomResult.EnterRoomUserItem firstTarget = LantaRenDataSourceManager.getInstance()
                    .findUserByPosition(gift.to_list.get(0));
            if (firstTarget == null) {
                return;
            }
            RoomMember.RoomMemberData toData = RoomMember.RoomMemberData.create(firstTarget,
                    MessageUtils.getString(R.string.str_voice_room_gift_all_seat_board_tip, gift.to_list.size()));
            RxToolKit.register(new GiftMessage(fromData, toData, gift.type, true, gift.image, gift.name, gift.name_i18n));
            CustomGiftAnim anim = EffectsMainFestManager.FindGiftAnimFromGiftManifest(gift.type);
            if (anim != null && anim.point != null && anim.point.size() == 1) {
                if (TextUtils.equals(anim.point.get(0).location, "screenMid")) {
                    int delayIndex = 0;
                    for (int i = 0; i < targetPoints.size(); i++) {
                        PointF targetPoint = targetPoints.get(i);
                        Integer targetPosition = gift.to_list.get(i);
                        EnterRoomResult.EnterRoomUserItem targetUser = LantaRenDataSourceManager.getInstance()
                                .findUserByPosition(targetPosition);
                        if (targetUser == null) {
                            return;
                        }
                        mSafeHandler.postDelaySafely(() -> EffectsManager.DispatchAnimEvent(mContext,
                                "GIFT_FROM_TYPE_VOICE", gift.type, fromPoint, targetPoint, 1, 1, size, size, gift.from,
                                targetPosition.intValue(), fromUser.avatar, fromUser.name, targetUser.avatar,
                                targetUser.name), delayIndex * 200);
                        delayIndex++;
                    }
                } else {
                    mSafeHandler.postSafely(() -> EffectsManager.DispatchAnimEventMore(mContext, "GIFT_FROM_TYPE_VOICE",
                            gift.type, curveTypes, fromPoint, targetPoints, 1, 1, size, size, gift.from, gift.to_list));
                }
            } else {
                mSafeHandler.postSafely(() -> EffectsManager.DispatchAnimEventMore(mContext, "GIFT_FROM_TYPE_VOICE",
                        gift.type, curveTypes, fromPoint, targetPoints, 1, 1, size, size, gift.from, gift.to_list));
            }
            // Rebates run only when rebate_list has as many entries as to_list, pairing them by
            // index. An unsupported gift type stops at the first step. The animation shows only
            // for seated targets, drawn from copies of the points.
            List<ServerActionChat.ServerActionChatGift.Rebate> rebateList = gift.rebate_list;
            if (rebateList != null && rebateList.size() > 0 && gift.rebate_list.size() == gift.to_list.size()) {
                for (int i = 0; i < gift.to_list.size(); i++) {
                    if (!EffectsManager.SupportThisType(gift.type)) {
                        return;
                    }
                    int targetPosition = gift.to_list.get(i);
                    ServerActionChat.ServerActionChatGift.Rebate rebate = gift.rebate_list.get(i);
                    PointF targetPoint = targetPoints.get(i);
                    EnterRoomResult.EnterRoomUserItem targetUser = findUserByPosition(targetPosition);
                    if (targetUser != null && TextUtils.equals(targetUser.id, GlobalUserState.getGlobalState().getUserId())) {
                        app.event2.EventReporter.trackEvent("u8grns");
                    }
                    if (rebate != null) {
                        String value = Integer.toString(rebate.value);
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        if (PositionHelper.isUpSeat(targetPosition)) {
                            LogUtils.error("gift-rebate", "to:" + targetPosition);
                            mSafeHandler.postSafely(() -> EffectsManager.DispatchRebateAnimEvent(mContext, value,
                                    rebate.img, new PointF(fromPoint.x, fromPoint.y),
                                    new PointF(targetPoint.x, targetPoint.y), 1, 1, size, size));
                        }
                        if (targetUser != null && !TextUtils.equals(targetUser.id, GlobalUserState.getGlobalState().getUserId())
                                && !Utils.checkUserIdIsTourist(targetUser.id)) {
                            LogUtils.error("gift-rebate", "is not self and tourist");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-to-one gift animation and rebate. A sender or target past
     * LantaRenConfig.getMaxChairNumber() is drawn at the off-seat points instead of a chair.
     */
    private void handleGiftByOneToOne(ServerActionChat.ServerActionChatGift gift, String displayType) {
        // The size is computed as in the one-to-many path. There are four cases, depending on
        // whether from and to are within max: chair to chair; off-seat point to chair; chair to
        // off-seat point; or off-seat point to the off-seat target point. A needed chair that is
        // missing ends the method.
        int from = gift.from;
        int to = gift.to;
        RoomChair masterChair = voiceChairs.get(0);
        if (masterChair == null) {
            return;
        }
        int size = (int) (masterChair.getEmotionHeadWidth() * 1.4F);
        int maxChairNumber = LantaRenConfig.getMaxChairNumber();
        RoomMember.RoomMemberData toData = null;
        PointF toPoint;
        PointF fromPoint;
        if (from <= maxChairNumber && to <= LantaRenConfig.getMaxChairNumber()) {
            fromPoint = getGiftPosition(from);
            RoomChair fromChair = voiceChairs.get(from);
            if (fromChair == null) {
                return;
            }
            calibrationPoint(fromPoint, size, fromChair.getEmotionHeadWidth());
            toPoint = getGiftPosition(to);
            RoomChair toChair = voiceChairs.get(to);
            if (toChair == null) {
                return;
            }
            calibrationPoint(toPoint, size, toChair.getEmotionHeadWidth());
        } else if (from > LantaRenConfig.getMaxChairNumber() && to <= LantaRenConfig.getMaxChairNumber()) {
            fromPoint = DensityUtils.getOffSeatPoint();
            calibrationPoint(fromPoint, size, 0);
            toPoint = getGiftPosition(to);
            RoomChair toChair = voiceChairs.get(to);
            if (toChair == null) {
                return;
            }
            calibrationPoint(toPoint, size, toChair.getEmotionHeadWidth());
        } else if (from <= LantaRenConfig.getMaxChairNumber() && to > LantaRenConfig.getMaxChairNumber()) {
            fromPoint = getGiftPosition(from);
            RoomChair fromChair = voiceChairs.get(from);
            if (fromChair == null) {
                return;
            }
            calibrationPoint(fromPoint, size, fromChair.getEmotionHeadWidth());
            toPoint = DensityUtils.getOffSeatPoint();
            calibrationPoint(toPoint, size, 0);
        } else if (from > LantaRenConfig.getMaxChairNumber() && to > LantaRenConfig.getMaxChairNumber()) {
            fromPoint = DensityUtils.getOffSeatPoint();
            calibrationPoint(fromPoint, size, 0);
            toPoint = DensityUtils.getOffSeatTargetPoint();
            calibrationPoint(toPoint, size, 0);
        } else {
            toPoint = null;
            fromPoint = null;
        }
        if (fromPoint != null && toPoint != null) {
            try {
                RoomMember.RoomMemberData fromData;
                // A sender at 10001 takes its data from the gift's pet info. A target at 10000
                // takes pet data only when it is not the main pet, from the guest helper's current
                // cache or gift.pinfo; for the main pet toData stays null and the method returns.
                // Other targets fall back from the seat to gift.uinfo and then to target_id.
                if (from == 10001) {
                    fromData = getFromDataFromPet(gift);
                } else {
                    EnterRoomResult.EnterRoomUserItem fromUser = LantaRenDataSourceManager.getInstance()
                            .findUserByPosition(from);
                    if (fromUser == null) {
                        return;
                    }
                    fromData = RoomMember.RoomMemberData.create(fromUser);
                }
                if (to == 10000) {
                    if (!petHelper.isMainPet(gift.target_id)) {
                        toData = guestPetRoomHelper != null && guestPetRoomHelper.getCurrentCache() != null
                                ? RoomMember.RoomMemberData.createPet(guestPetRoomHelper.getCurrentCache().getPet())
                                : RoomMember.RoomMemberData.createPet(gift.pinfo);
                    }
                } else {
                    EnterRoomResult.EnterRoomUserItem toUser = LantaRenDataSourceManager.getInstance()
                            .findUserByPosition(to);
                    if (toUser == null) {
                        toUser = gift.uinfo;
                    }
                    if (toUser == null) {
                        toUser = LantaRenDataSourceManager.getInstance().findUserById(gift.target_id);
                    }
                    if (toUser == null) {
                        return;
                    }
                    toData = RoomMember.RoomMemberData.create(toUser);
                }
                if (toData == null || fromData == null) {
                    return;
                }
                final RoomMember.RoomMemberData targetData = toData;
                GiftMessage message = new GiftMessage(fromData, targetData, gift.type, gift.image, gift.name, gift.name_i18n);
                // There are send_count copies: each registers the same message and animates 200 ms
                // after the one before, so 3 gives 0, 200 and 400 ms. A count of 0 draws nothing.
                for (int i = 0; i < gift.send_count; i++) {
                    RxToolKit.register(message);
                    mSafeHandler.postDelaySafely(() -> EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_VOICE",
                            gift.type, fromPoint, toPoint, 1, 1, size, size, from, to, fromData.userImage,
                            fromData.userName, targetData.userImage, targetData.userName), i * 200);
                }
                // The rebate step runs only for supported types. The receiver is found again by
                // the same fallbacks, and must be found here.
                if (!EffectsManager.SupportThisType(gift.type)) {
                    return;
                }
                EnterRoomResult.EnterRoomUserItem toUser = findUserByPosition(to);
                // A receiver off its seat is found as above, from uinfo and then by target_id.
                if (toUser == null) {
                    toUser = gift.uinfo != null ? gift.uinfo : LantaRenDataSourceManager.getInstance().findUserById(gift.target_id);
                }
                if (TextUtils.equals(toUser.id, GlobalUserState.getGlobalState().getUserId())) {
                    app.event2.EventReporter.trackEvent("u8grns");
                }
                // The rebate animation shows only for a seated receiver, and uses copies of the
                // points.
                ServerActionChat.ServerActionChatGift.Rebate rebate = gift.rebate;
                if (rebate != null) {
                    String value = Integer.toString(rebate.value);
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    if (PositionHelper.isUpSeat(to)) {
                        LogUtils.error("gift-rebate", "to:" + to);
                        EffectsManager.DispatchRebateAnimEvent(mContext, value, gift.rebate.img,
                                new PointF(fromPoint.x, fromPoint.y), new PointF(toPoint.x, toPoint.y), 1, 1,
                                size, size);
                    }
                    if (!TextUtils.equals(toUser.id, GlobalUserState.getGlobalState().getUserId())
                            && !Utils.checkUserIdIsTourist(toUser.id)) {
                        LogUtils.error("gift-rebate", "is not self and tourist");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
