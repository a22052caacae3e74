package werewolf;

import java.util.concurrent.atomic.AtomicBoolean;
import app.socket3.SocketCallback;
import com.cybemex.lib_common.MainApplication;
import app.SafeRunner;
import app.gme.engine.AudioExitCallback;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeConfig;
import app.gme.engine.GmeEngineManager;
import com.cybemex.lib_share.analytics.ReportRobot;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentManager;

import com.cybemex.game.GameApplication;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ServerActionHighConfig;
import com.cybemex.lib_common.old.tool.DialogManager;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.PageTypes;

import app.werewolf.InnerService;
import app.werewolf.WereWolfGameHandler;
import app.werewolf.ProcessListener;
import app.werewolf.RoomCallback;
import app.werewolf.OnPlayerSelectedListener;
import app.werewolf.ServiceHolder;

import utils.RedPacketServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;
import app.callback2.Callback2;

import app.toolkit.RxToolKit;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;
import werewolf.model.WereWolfRoomTypeInfo;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WerewolfSummonedTypeInfo;

import match.WereWolfMatchState;
import match.WereWolfVoteResultRecord;

import app.dispatch2.MainThreadPoster;

import app.holder.RoomStateEvent;

import logging.Logger2;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import android.widget.Button;
import com.cybemex.lib_common.old.model.CheckResult;
import werewolf.model.ClientActionUpdateMemberMark;
import app.util2.CommonUtils;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.effect.EffectModels;
import org.greenrobot.eventbus.EventBus;
import com.cybemex.lib_common.old.model.GameOverResult;
import gameevent.GameStartEvent;
import json.GsonParser;
import java.util.Iterator;
import org.json.JSONObject;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.model.KillInfoResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.LockResult;
import androidx.annotation.Nullable;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import werewolf.model.ServerActionCancelMergeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFight;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionLv;
import werewolf.model.ServerActionMergeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionPlayVoice;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import werewolf.model.ServerActionStartMergeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionTipTourLogin;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import android.text.TextUtils;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import app.toolkit.ToastUtils;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import app.werewolf.WereWolfApi;
import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.dialog.WereWolfHintDialog;
import app.werewolf.WereWolfManifestHelper;
import werewolf.model.WereWolfSpeechResult;
import app.config2.WindowUtils;
import android.view.View;
import android.graphics.Bitmap;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_share.bean.ShareData;
import werewolf.model.ClientActionCancelCountDown;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;
import werewolf.model.ClientActionEndKill;
import werewolf.model.ClientActionEndPk;
import werewolf.model.ClientActionSelectEnd;
import werewolf.model.ClientActionSelectStart;
import werewolf.model.ClientActionSelectState;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.ClientActionStartKill;
import werewolf.model.ClientActionStartPK;
import match.KillMemberData;
import app.share.ShareCache;
import com.cybemex.lib_share.ShareActivity;
import app.dispatch2.AsyncExecutor;
import com.cybemex.lib_common.old.family.FamilyMemo;
import app.ModelConverter;
import com.garteria.ImageUtils;
import game.message.WereWolfMessages;
import androidx.core.content.ContextCompat;
import java.util.Collections;

/**
 * Room-wide state for one werewolf room (game handler), filled from the enter-room result and kept
 * up to date from server events. It also holds the registered handlers, listeners and inner
 * services.
 * <p>
 * Server and client events are fanned out to the handlers in mProcessManager in registration
 * order; in the boolean handlers the first handler that returns true stops the pass, and the
 * dispatcher itself returns false whether or not a handler took the event. The server sends
 * zero-based positions and the seat maps are keyed by one-based seat number, so every position
 * read from a payload is shifted by one (server position 0 is seat 1).
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable {
    private static final String TAG = "WereWolfRoomContext";

    /**
     * Seats are numbered 1 to this value. getGameMember, getVoteRecordMember, isOverMaxPosition,
     * selfIsObserver, getRoomGameMaxMember and the unlock helpers compare against the literal 12
     * with the same meaning, so getGameMember and getVoteRecordMember return null for any position
     * above it.
     */
    private static final int MAX_POSITIONS = 12;

    /**
     * Message caps; the three getters at the end of the class return these same numbers, written
     * there as literals.
     */
    private final int mWereWolfMessageMaxCount = 300;
    private final int mWereWolfPlayerMessageMaxCount = 200;
    private final int mWereWolfObserverMessageMaxCount = 100;

    /**
     * Both mContext and mActivity hold the Activity passed to the constructor; mContext backs
     * getAndroidContext, getColor, the inactivity dialog, the red packet details and sharing.
     */
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Every post(...) in this class, and every repost of a gift, card or souvenir send result,
     * goes through this poster; destroy() calls its removeAll.
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    //标示游戏房间是否被销毁
    private boolean isDestroy = false;

    /**
     * After construction this is read only by getEnterTime; destroy() sets it to null, so
     * getEnterTime must not be called after destroy().
     */
    private EnterRoomResult mEnterRoomResult;
    /**
     * Replaced wholesale by restore_room and by an update_config message that carries a config
     * object; getMinPairCount, getRoomCallConfig, isPurchased and handleUpdateConfig read
     * whichever object is current at call time.
     */
    private EnterRoomResult.RoomConfig mRoomConfig;
    /**
     * Set to null by destroy(), so getGameRootView returns null afterwards.
     */
    private ViewGroup mGameRootView;
    // 背景音乐
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    //录音服务和卡片管理
    private final WereWolfGameCardManager mCardManager;
    /**
     * Filled asynchronously by updateWereWolfRoomTypeInfo. It stays null until WereWolfApi calls
     * back, and that callback assigns it directly instead of posting to the main thread.
     */
    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;
    /**
     * Filled by updateWerewolfSummonedTypeInfo. Unlike the room type info, the value is posted to
     * the main thread before it is stored; it stays null until then.
     */
    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;
    private ServerActionHighConfig mServerActionHighConfig;
    /**
     * Room type from the config; replaced on restore_room but not on update_config.
     */
    private String mGameType = "";
    //初始化 房间信息
    private String mChildType = "";
    /**
     * Set from the enter data and from restore_room.
     */
    private String mRoomId = "";
    /**
     * Each write here is mirrored into GlobalUserState through updateRoomPassword. After a change,
     * RedPacketServiceHelper.clearRedPacket is called with the new password; initEnterData calls
     * sendRedPacket instead.
     */
    private String mPassword = "";//房间密码
    /**
     * Background type, refreshed by update_config and restore_room.
     */
    private String mBackGround = "";
    /**
     * Ends with an extra "default" entry appended by updateRoomBackgroundPurchased. If the
     * incoming list is null, it is left empty.
     */
    private final List<String> mBackGroundPurchased = new ArrayList<>();
    /**
     * The right.detail.chat value. canInputMessage treats 1 as chat open to everyone; with any
     * other value only observers, the owner, dead players, or anyone outside a game may type.
     */
    private int mMessageInputAble;
    /**
     * The right.detail.cpa value, refreshed by handleUpdateConfig and restore_room.
     */
    private int mCoupleAnimState;
    /**
     * mAppendTime and mApplyRole come from right.detail and are refreshed by update_config and
     * restore_room; handleUpdateConfig itself does not touch them.
     */
    private int mAppendTime;
    private int mApplyRole;
    /**
     * The enterable flag, refreshed by handleUpdateConfig.
     */
    private int mEnterAble;// 是否可进入房间
    /**
     * Read by showTips(). setTips(false) runs at game over and forwards the flag to handleTips on
     * every handler.
     */
    private boolean showTips = true;
    //声音连接状态。
    private boolean mAudioDisconnect = true;//麦是否是未连接
    //Socket连接状态。
    private boolean mSocketDisconnect = false;//socket是否未连接
    //公共状态
    private boolean isRoomOwner = false;//是否是房主
    // 是否在游戏中
    private boolean isGaming = false;
    //是否是夜晚。
    private boolean isSunSet = false;
    //是否被杀
    private boolean isDead = false;//是否已经死亡
    /**
     * Local ready flag. It is set by prepare and unprepare at the own seat, taken from the
     * snapshot by restore_room when the own seat is matched, and cleared at game start and game
     * over.
     */
    private boolean isPrepare = false;//是否准备
    /**
     * Mirrors config.can_cut_speaker. Each change from update_config or restore_room is posted to
     * RoomCallback.setShowTips; setCanCutSpeak changes only this field.
     */
    private boolean isCanCutSpeak = true;
    /**
     * True while the local user sits in the observer area. It is flipped by up_seat, down_seat,
     * restore_room and the initial enter data.
     */
    private boolean isObserver = false;
    /**
     * One-based seat of the local user (本人位置), compared directly with server positions after
     * their +1 shift. It stays -1 until the enter data is read.
     */
    private int mPersonalPosition = -1;//个人位置
    // 当前在说话的人位置
    private int mCurSpeechPosition = -1;
    /**
     * mCurCallTitle and mCurCallType start as the room title and export type. Each export message
     * and each restore_room overwrites them, and only the deprecated getters read them.
     */
    @Deprecated
    private String mCurCallTitle = "";
    @Deprecated
    private String mCurCallType = "";
    // 本人角色
    private String mSelfRole = "";
    // 房主的id
    private String mRoomOwnerId = "";
    /**
     * Written from the enter data and from handleServerActionUpdateTitle, which may set a null
     * title.
     */
    private String mRoomName = "";
    /**
     * Starts at 1. updateRoomLevel accepts only a positive value that differs from the current
     * one, so 0 or a repeated level never reaches the RoomCallback observers.
     */
    private int mRoomlevel = 1;
    /**
     * mRoomLike and mRoomPopular start at 0. updateRoomLike and updateRoomPopular follow the same
     * rule, dropping non-positive or unchanged values.
     */
    private long mRoomLike = 0;
    private long mRoomPopular = 0;
    /**
     * Set through setMvpLikeSent; nothing inside this class resets it.
     */
    private boolean mMvpLikeSent = false;
    /**
     * The user's game level. It is read from global user data at entry and later replaced by
     * game_over_lv when that message lists the local user id.
     */
    private int mLevel = 0;
    /**
     * Always false; isAdmin() returns the literal false as well.
     */
    private final boolean isAdmin = false;
    /**
     * Milliseconds. Defaults to 30000 and is replaced at entry by wait_for_call_up times 1000, so
     * a server value of 20 becomes 20000.
     */
    private int callDelayTime = 30000;
    //房间成员
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    /**
     * Seat position to member, filled by copyToVoteRecordMember and read by getVoteRecordMember.
     */
    private final SparseArray<WereWolfGameMember> mVoteRecordMembers = new SparseArray<>();
    /**
     * Observer position (server position plus 1) to observer. These keys are independent of the
     * seat numbers used for seated members, and restore_room swaps in a new array.
     */
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();
    //锁住的座位。
    private List<Integer> mRoomLockedPosition = new ArrayList<>();


    /**
     * Ordered handler list. List order is dispatch priority: in the stop-at-first-true handlers,
     * an earlier handler returning true hides the event from every later one.
     */
    private final List<WereWolfGameHandler> mProcessManager = new ArrayList<>(0);

    //房间内模块管理
    private final List<ProcessListener> mProcessLifeCycleManager = new ArrayList<>(0);

    /**
     * RoomCallback observers fed by the notify* helpers and the update* methods: speech position,
     * match state, gaming state, observer channel, cut-speak flag, level, like count, popularity
     * and owner changes.
     */
    private final List<RoomCallback> mWolfGameSelfStateObservers = new ArrayList<>(0);

    //各种服务
    private final Map<String, InnerService> mInnerServiceMap = new HashMap<>();

    /**
     * Called with false when the local user is kicked out, presses leave in the inactivity dialog,
     * or that dialog completes; destroy() drops the reference.
     */
    private Callback2<Boolean> mDestroyFatherAction = null;

    /**
     * A single fixed instance, so the same Runnable is handed to WereWolfManifestHelper each time
     * high_config arrives.
     */
    private final Runnable mWhenManifestRefresh = () -> onManifestRefresh();

    /**
     * Message type to handler. initServerMessageHandler fills it once in the constructor, before
     * any subscription exists.
     */
    private final Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler = new HashMap<>();


    /**
     * Response type to handler. Only append_time is registered, in initServerMessageHandler.
     */
    private final Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler = new HashMap<>();

    /**
     * Layout size of a member cell. Callers store it through the setters and read it back through
     * the getters; nothing here derives it.
     */
    private int mWereWolfMemberHeight = 0;
    private int mWereWolfMemberWidth = 0;

    /**
     * Set from outside through setCanSpeakInNight and read by blockGift.
     */
    private boolean mCanSpeakInNight = false;
    /**
     * Role map from StartResult.role_map or restore's config.role_map. setGaming(false) replaces
     * it with an empty map, and getGamingRoles substitutes an empty map for null.
     */
    private Map<String, Integer> gamingRoles = new HashMap<>();
    /**
     * Keys are zero-based server positions; setTeammateRole and restoreMemberRole add 1 before the
     * seat lookup. setGaming(false) empties it.
     */
    private Map<Integer,String> teammatesRoles = new HashMap<>();

    /**
     * Notified by selectPosition, and only for positions that hold a seated member.
     */
    private final List<OnPlayerSelectedListener> mSelectObservers = new ArrayList<>();

    //房间内的弹框管理
    private final DialogManager mDialogManager = new DialogManager();
    /**
     * Zero-based day used as the vote-record key. A sunup with day_index 3 sets it to 2, and game
     * start resets it to 0.
     */
    private int mDayIndex = 0;

    /**
     * Per-day apply, quit-apply and vote results. Positions stored here stay zero-based;
     * onGiveUpApplyMessage subtracts 1 from the seat again before storing.
     */
    private final WereWolfVoteResultRecord mVoteRecord = new WereWolfVoteResultRecord();

    /**
     * Handed out by getMatchState. The pair, prepare and merge messages change its flags in place,
     * and game over resets pairing.
     */
    private final WereWolfMatchState mMatchState = new WereWolfMatchState();
    /**
     * Set at construction and by restore_room. update_config changes it only when its change
     * object carries a non-empty country code.
     */
    private String countryCode = "";//房间的国家
    /**
     * Public and also set through setSupportFragmentManager; stays null until one of them assigns
     * it.
     */
    public FragmentManager fragmentManager = null;

    /**
     * Created last in the constructor from the application context. The mic, speaker and
     * audio-room methods reach the engine through getService().
     */
    private final ServiceHolder audioEngine;

    /**
     * The order matters here. The type map is filled before any subscription is made, and the
     * enter data is parsed before the listeners are registered, so events handled later find a
     * populated seat map. A failure inside initEnterData is printed, and the context is still
     * built with whatever fields were set before the failure.
     */
    public WereWolfRoomContext(Activity activity, ViewGroup gameRootView, EnterRoomResult enterRoomResult) {
        this.mContext = activity;
        this.mActivity = activity;
        this.mEnterRoomResult = enterRoomResult;
        this.mRoomConfig = enterRoomResult.room.config;
        this.mGameRootView = gameRootView;

        initServerMessageHandler();
        // Read outside the try block, so an enter result without room_info makes the constructor
        // itself fail.
        countryCode = this.mRoomConfig.room_info.country_code;

        try {
            initEnterData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
        // The music manager is told about the game phases: start, role assignment, sunset, sunup,
        // vote, apply, speech, boom, take-away, fight-away, link, voice lines, restore and game
        // over. The card manager backs hasCard, userCard and the append_time refreshes.
        mBackGroundMusicManager = new WereWolfBackGroundMusicManager(this);
        mCardManager = new WereWolfGameCardManager(this);

        // Both fetches run asynchronously; the results arrive through onRoomTypeInfoLoaded and
        // onWerewolfSummonedTypeInfoError.
        updateWereWolfRoomTypeInfo();
        updateWerewolfSummonedTypeInfo();
        audioEngine = new ServiceHolder(activity.getApplicationContext());
    }

    /**
     * Overwrites any member already keyed at that seat.
     */
    private void addRoomMembers(int position, WereWolfGameMember member) {
        mRoomMembers.put(position, member);
        Log.i(TAG, "addRoomMembers: after add size is " + mRoomMembers.size());
    }

    private void addRoomObserverMembers(int position, WereWolfObserverMember member) {
        mRoomObserverMembers.put(position, member);
        Log.i(TAG, "addRoomObserverMembers: after add size is " + mRoomObserverMembers.size());
    }

    /**
     * Runs when gaming starts and snapshots the seat map into mVoteRecordMembers. The record holds
     * the same member objects, so flag changes on them show up in the record. Members replaced
     * later, for example by update_user_info or a restore, do not show up.
     */
    private void copyRoomMemberToVoteRecordMember() {
        mVoteRecordMembers.clear();
        travelRoomMembers(member -> copyToVoteRecordMember(member));
    }

    private WereWolfSelectMember gameMemberTurnIntoSelectMember(WereWolfGameMember member) {
        return gameMemberTurnIntoSelectMember(member, -1);
    }

    /**
     * A type with no registered handler is ignored. Handler exceptions are printed here, so
     * dispatchServerMessage still calls processEnd after a failing handler, and its processError
     * path is never reached by them.
     */
    private void handleServerMessageEvent(ServerMessageEvent event) {
        Callback2<ServerMessageEvent> eventCallback2 = mServerMessageHandler.get(event.type);
        if (eventCallback2 != null) {
            try {
                eventCallback2.func(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RoomStateEvent updates are reposted to the main thread before handleAudioSocketState reads
     * them.
     */
    private void initAudioSocketListener() {
        RxToolKit.createFromObject(this, RoomStateEvent.class).action(event -> postAudioSocketState(event)).register();
    }


    private void initEnterData() {
        // Reads the enter result in a fixed order. Each step dereferences nested config objects,
        // so a missing one throws, and the constructor's catch leaves the later fields at their
        // defaults.
        EnterRoomResult.EnterRoomMessage roomConfig = mEnterRoomResult.room;

        mGameType = roomConfig.config.type;
        mChildType = roomConfig.config.room_info.child_type;
        mRoomId = roomConfig.room_id;
        mPassword = roomConfig.password;
        // Mirrors the password into GlobalUserState; a null password is stored there as an empty
        // string.
        updateRoomPassword(mPassword);

        // server positions are zero-based, seats here start at 1
        mPersonalPosition = mEnterRoomResult.position + 1;
        EnterRoomResult.RoomConfigRoomInfoBackGround roomInfoBackground = mEnterRoomResult.room.config.room_info.background;
        mBackGround = roomInfoBackground.type;
        // Appends "default" to the server's purchased list before copying it.
        updateRoomBackgroundPurchased(roomInfoBackground.purchased);

        EnterRoomResult.Detail detailData = roomConfig.config.room_info.right.detail;
        mApplyRole = detailData.apply_role;
        mAppendTime = detailData.append_time;

        isCanCutSpeak = roomConfig.config.can_cut_speaker;

        // Keys are zero-based. The own seat is found by comparing with mPersonalPosition, and only
        // that item gets the owner flag and the up-seat decoration before it is converted.
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> item : roomConfig.users.entrySet()) {
            int position = item.getKey() + 1;
            EnterRoomResult.EnterRoomUserItem itemVal = item.getValue();
            if (position == mPersonalPosition) {
                this.isRoomOwner = itemVal.is_master;
                itemVal.clientUpSeatDecor = mEnterRoomResult.upseat_decor;
            }
            mRoomMembers.put(position, WereWolfGameMember.FromEnterRoomResult(itemVal));
        }

        // Kept in its own try, so a missing observers map loses only the observers and not the
        // rest of the enter data.
        try {
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> item : mEnterRoomResult.room.observers.entrySet()) {
                int position = item.getKey() + 1;
                EnterRoomResult.EnterRoomUserItem itemVal = item.getValue();
                mRoomObserverMembers.put(position, WereWolfObserverMember.TurnIntoWereWolfObserverMember(itemVal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCurCallTitle = mEnterRoomResult.room.title;
        mCurCallType = mEnterRoomResult.room.export_type;
        // Stored as the server's zero-based list: positionIsLocked subtracts 1 before the lookup,
        // and getUnLockPosition adds 1 back.
        mRoomLockedPosition = mEnterRoomResult.room.locked_positions;
        isObserver = mEnterRoomResult.is_observer;

        EnterRoomResult.RoomConfigRoomInfo config = mEnterRoomResult.room.config.room_info;

        this.mRoomOwnerId = config.owner_id;
        this.mEnterAble = config.enterable;



        // Each update* call drops non-positive or unchanged values, so a room with 0 likes keeps
        // the default 0 without notifying anyone.
        updateRoomLike(mEnterRoomResult.room.likeCount);
        updateRoomPopular(mEnterRoomResult.room.popVal);
        updateRoomLevel(mEnterRoomResult.room.config.room_info.room_level);

        mRoomName = mEnterRoomResult.room.title;

        EnterRoomResult.Detail rightDetail = mEnterRoomResult.room.config.room_info.right.detail;
        mMessageInputAble = rightDetail.chat;
        mCoupleAnimState = rightDetail.cpa;



        // mLevel is read inside the same try as game_info, so an enter result without game_info
        // also leaves mLevel at 0.
        mMatchState.startType = mRoomConfig.start_type;
        try {
            RestoreResult.RestoreRoleMessage game_info = mEnterRoomResult.game_info;
            mMatchState.pairing = game_info.paring;
            mMatchState.preparing = game_info.preparing;
            mMatchState.prepareable = game_info.prepareable;
            mMatchState.merging = game_info.merging;
            mMatchState.pairStartTime = game_info.preparing_left_time;
            mMatchState.updateTime = game_info.merging_time;
            mLevel = GameApplication.getGameContext().getUserData().getGame().getLevel();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.d(TAG,e+"");
        }

        // Goes through the getters, so it sees the room id, type and password parsed just above.
        RedPacketServiceHelper.sendRedPacket(getRoomId(), getGameType(), getPassword(), getEnterTime());
        // isPrepare comes from the member whose id equals the local user id, not from the seat
        // position.
        WereWolfGameMember selfMember = getGameMember(GlobalUserState.getGlobalState().getUserId());
        isPrepare = selfMember != null && selfMember.isPrepare;
        // At construction no handlers are registered yet, so the mark clearing in setGaming(false)
        // reaches none of them. The gaming-state notice, however, is posted and reaches every
        // RoomCallback observer added before it runs.
        setGaming(mEnterRoomResult.room.isPlaying);

        // Seconds to milliseconds: 15 becomes 15000.
        callDelayTime = mEnterRoomResult.wait_for_call_up * 1000;
    }

    /**
     * Only NamedCount events whose name is exactly werewolf reach handleGameSocketState.
     */
    private void initGameSocketListener() {
        RxToolKit.createFromObject(this, PageTypes.NamedCount.class).filter(event -> isWereWolfSocket(event))
                .action(event -> postGameSocketState(event)).register();
    }

    /**
     * Every subscription is created with this object as its owner; destroy() passes the same
     * object to RxToolKit.publish.
     */
    private void initListener() {
        RxToolKit.createFromObject(this, ServerMessageEvent.class).action(event -> postServerMessage(event)).register();
        RxToolKit.createFromObject(this, ServerResponseEvent.class).action(event -> postServerResponse(event)).register();
        initAudioSocketListener();
        initGameSocketListener();

        initSocketSendGiftListener();
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void post(Runnable runnable, long delay) {
        mSafeHandler.postDelayed(runnable, delay);
    }

    public void remove(Runnable runnable) {
        mSafeHandler.remove(runnable);
    }

    public Context getAndroidContext() {
        return mContext;
    }

    public int getPersonalPosition() {
        return mPersonalPosition;
    }

    public String getSelfRole() {
        return mSelfRole;
    }


    /**
     * Keyed by the member's current one-based seat.
     */
    private void copyToVoteRecordMember(WereWolfGameMember wereWolfSeat) {
        mVoteRecordMembers.put(wereWolfSeat.memberPosition, wereWolfSeat);
    }

    /**
     * The one-element array lets the lambda in getGameMember(String) hand back a result. The
     * traversal does not stop, so a later match overwrites an earlier one.
     */
    private static void matchGameMember(String memberId, WereWolfGameMember[] result, WereWolfGameMember wereWolfSeat) {
        if (TextUtils.equals(memberId, wereWolfSeat.memberId)) {
            result[0] = wereWolfSeat;
        }
    }

    /**
     * DetailPageState leads to gifts, BasicPageState to cards and FullPageState to souvenirs; each
     * is reposted to the main thread before sending.
     */
    private void initSocketSendGiftListener() {
        //注册发送礼物相关事件的监听
        RxToolKit.createFromObject(this, PageTypes.DetailPageState.class)
                .action(state -> postSendGift(state)).register();
        RxToolKit.createFromObject(this, PageTypes.BasicPageState.class)
                .action(state -> postSendCard(state)).register();
        RxToolKit.createFromObject(this, PageTypes.FullPageState.class)
                .action(state -> postSendSouvenir(state)).register();
    }

    /**
     * Binds each server message type to its handler. Types missing here are dropped by
     * handleServerMessageEvent, and a repeated key would replace the earlier binding.
     */
    private void initServerMessageHandler() {
        mServerMessageHandler.put("join", event -> onJoinMessage(event));
        mServerMessageHandler.put("observer_join", event -> onObserverJoinMessage(event));
        mServerMessageHandler.put("observer_leave", event -> onObserverLeaveMessage(event));
        mServerMessageHandler.put("update_config" , event -> onUpdateConfigMessage(event));
        mServerMessageHandler.put("add_friend" , event -> onAddFriendMessage(event));
        mServerMessageHandler.put("lock" , event -> onLockMessage(event));
        mServerMessageHandler.put("leave" , event -> onLeaveMessage(event));
        mServerMessageHandler.put("request_reset_master" , event -> onResetMasterMessage(event));
        mServerMessageHandler.put("reject_reset_master" , event -> onRejectResetMasterMessage(event));
        mServerMessageHandler.put("change_password" , event -> onUpdatePasswordMessage(event));
        mServerMessageHandler.put("chat" , event -> onChatMessage(event));
        mServerMessageHandler.put("wake_to_kill" , event -> onWakeToKillMessage(event));
        mServerMessageHandler.put("system_msg" , event -> onSystemMessage(event));
        mServerMessageHandler.put("export" , event -> onExportMessage(event));
        mServerMessageHandler.put("unactive_warning" , event -> onUnActiveWarningMessage(event));
        mServerMessageHandler.put("kick_out" , event -> onKickOutMessage(event));
        mServerMessageHandler.put("speak" , event -> onSpeakMessage(event));
        mServerMessageHandler.put("unspeak" , event -> onUnSpeakMessage(event));
        mServerMessageHandler.put("prepare" , event -> onPrepareMessage(event));
        mServerMessageHandler.put("unprepare" , event -> onUnPrepareMessage(event));
        mServerMessageHandler.put("update_master" , event -> onUpdateMasterMessage(event));
        mServerMessageHandler.put("start" , event -> onGameStart(event));
        mServerMessageHandler.put("boom_state" , event -> onCanBoom(event));
        mServerMessageHandler.put("assigned_role" , event -> onAssignedRole(event));
        mServerMessageHandler.put("sunset" , event -> onSunSet(event));
        mServerMessageHandler.put("check" , event -> onSeerCheck(event));
        mServerMessageHandler.put("protect" , event -> onProtect(event));
        mServerMessageHandler.put("save" , event -> onSave(event));
        mServerMessageHandler.put("poison" , event -> onPoison(event));
        mServerMessageHandler.put("sunup" , event -> onSunUp(event));
        mServerMessageHandler.put("death_info" , event -> onDeathInfo(event));
        mServerMessageHandler.put("vote" , event -> onVote(event));
        mServerMessageHandler.put("vote_result" , event -> onVoteResult(event));
        mServerMessageHandler.put("check_result" , event -> onCheckResult(event));
        mServerMessageHandler.put("kill_result" , event -> onKillResult(event));
        mServerMessageHandler.put("take_away" , event -> onTakeAway(event));
        mServerMessageHandler.put("take_away_result" , event -> onTakeAwayResult(event));
        mServerMessageHandler.put("sheriff_result" , event -> onSheriffResult(event));
        mServerMessageHandler.put("hand_over" , event -> onHandOver(event));
        mServerMessageHandler.put("hand_over_result" , event -> onHandOverResult(event));
        mServerMessageHandler.put("link" , event -> onLink(event));
        mServerMessageHandler.put("link_result" , event -> onLinkResult(event));
        mServerMessageHandler.put("apply" , event -> onApply(event));
        mServerMessageHandler.put("apply_result" , event -> onApplyMessage(event));
        mServerMessageHandler.put("give_up_apply" , event -> onGiveUpApplyMessage(event));
        mServerMessageHandler.put("card_check_result" , event -> onCheckCardResultMessage(event));
        mServerMessageHandler.put("append_time_result" , event -> onAppendTimeResultMessage(event));
        mServerMessageHandler.put("apply_role_result" , event -> onRobCardResultMessage(event));
        mServerMessageHandler.put("append_time" , event -> onAppendTimeMessage(event));
        mServerMessageHandler.put("protect_result" , event -> onProtectResultMessage(event));
        mServerMessageHandler.put("boom" , event -> onBoomMessage(event));
        mServerMessageHandler.put("boom_away" , event -> onBoomAwayMessage(event));
        mServerMessageHandler.put("boom_away_result" , event -> onBoomAwayResultMessage(event));
        mServerMessageHandler.put("save_result" , event -> onSaveResultMessage(event));
        mServerMessageHandler.put("poison_result" , event -> onPoisonResultMessage(event));
        mServerMessageHandler.put("speech" , event -> onSpeechMessage(event));
        mServerMessageHandler.put("end_speech" , event -> onUnSpeechMessage(event));
        mServerMessageHandler.put("speech_direction" , event -> onSpeechDirectionMessage(event));
        mServerMessageHandler.put("speech_direction_result" , event -> onSpeechDirectionResultMessage(event));
        mServerMessageHandler.put("mute_all" , event -> onMuteAllMessage(event));
        mServerMessageHandler.put("unmute_all" , event -> onUnMuteAllMessage(event));
        mServerMessageHandler.put("game_over_guest" , event -> onTourWinMessage(event));
        // restore_room rebuilds most of the context from a full snapshot; see
        // handleRestoreRoomEvent.
        mServerMessageHandler.put("restore_room" , event -> handleRestoreRoomEvent(event));
        mServerMessageHandler.put("can_speak" , event -> handleWolfCanSpeakEvent(event));
        mServerMessageHandler.put("game_over" , event -> handleGameOverEvent(event));
        mServerMessageHandler.put("exchange" , event -> handleExchangeEvent(event));
        mServerMessageHandler.put("exchange_result" , event -> handleExchangeResultEvent(event));
        mServerMessageHandler.put("demon_check" , event -> handleDemonCheckEvent(event));
        mServerMessageHandler.put("demon_check_result" , event -> handleDemonCheckResultEvent(event));
        mServerMessageHandler.put("up_seat" , event -> handleUpSeatEvent(event));
        // down_seat moves a seated player into the observer area, and up_seat above does the
        // reverse; both are ignored while a game runs.
        mServerMessageHandler.put("down_seat" , event -> handleToObserveEvent(event));
        mServerMessageHandler.put("fight" , event -> handleServerActionFightEvent(event));
        mServerMessageHandler.put("fight_away" , event -> handleServerActionFightAwayEvent(event));
        mServerMessageHandler.put("fight_away_result" , event -> handleServerActionFightAwayResultEvent(event));
        mServerMessageHandler.put("fight_state" , event -> handleServerActionFightStateEvent(event));
        mServerMessageHandler.put("update_user_info" , event -> handleUpdateUserInfoEvent(event));
        mServerMessageHandler.put("select_dialog" , event -> handleServerActionSelectDialogEvent(event));
        mServerMessageHandler.put("high_config" , event -> handleServerActionHighConfigEvent(event));
        mServerMessageHandler.put("select_result" , event -> handleServerActionSelectResultEvent(event));
        mServerMessageHandler.put("judge_message" , event -> handleServerActionJudgeMessageEvent(event));
        mServerMessageHandler.put("update_display" , event -> handleServerActionUpdateDisplayEvent(event));
        mServerMessageHandler.put("death_info_new" , event -> handleServerActionDeathInfoNewEvent(event));
        mServerMessageHandler.put("purchase_room_result" , event -> handlePurchasedResultEvent(event));
        mServerMessageHandler.put("handover_creator_result" , event -> handleHandOverCreatorEvent(event));
        mServerMessageHandler.put("like_room" , event -> onRoomLikeMessage(event));
        mServerMessageHandler.put("update_title" , event -> onUpdateTitleMessage(event));
        mServerMessageHandler.put("mvp_result" , event -> onMvpResultMessage(event));
        mServerMessageHandler.put("send_packet" , event -> onRedPacketMessage(event));
        mServerMessageHandler.put("mvp_info" , event -> onMvpInfoMessage(event));
        mServerMessageHandler.put("noti" , event -> onLotteryMessage(event));
        mServerMessageHandler.put("sync_state" , event -> onSyncStateMessage(event));
        mServerMessageHandler.put("count_down" , event -> onCountDownMessage(event));
        mServerMessageHandler.put("game_detail" , event -> onGameDetailMessage(event));
        mServerMessageHandler.put("start_pair" , event -> onStartPairMessage(event));
        mServerMessageHandler.put("stop_pair" , event -> onStopPairMessage(event));
        mServerMessageHandler.put("prepare_state" , event -> onPrepareStateMessage(event));
        mServerMessageHandler.put("start_prepare" , event -> onStartPrepareMessage(event));
        mServerMessageHandler.put("stop_prepare" , event -> onStopPrepareMessage(event));
        mServerMessageHandler.put("save_kill" , event -> onSaveKillMessage(event));
        // This entry goes into the response map, not the message map. The append_time message
        // bound above and this append_time response are therefore handled separately.
        mServerResponseHandler.put("append_time" , event -> onResponseRechargeMessage(event));
        mServerMessageHandler.put("kill" , event -> onKillInfoMessage(event));
        mServerMessageHandler.put("merge_room" , event -> onMergeRoomMessage(event));
        mServerMessageHandler.put("start_merge" , event -> onStartMergeRoomMessage(event));
        mServerMessageHandler.put("cancel_merge" , event -> onCancelMergeRoomMessage(event));
        mServerMessageHandler.put("werewolf_dialogview" , event -> onWereWolfDialogMessage(event));
        mServerMessageHandler.put("cp_animation" , event -> onCpAnimationMessage(event));
        mServerMessageHandler.put("play_voice" , event -> onPlayVoiceMessage(event));
        mServerMessageHandler.put("waiting_ready" , event -> onWaitReadyMessage(event));
        mServerMessageHandler.put("seat_tip" , event -> onSeatTipMessage(event));
        mServerMessageHandler.put("game_over_lv" , event -> onGameLvMessage(event));
        mServerMessageHandler.put("invite_room" , event -> onInviteRoomMessage(event));
    }

    private void postGameSocketState(PageTypes.NamedCount message) {
        post(() -> handleGameSocketState(message));
    }

    /**
     * 处理游戏socket状态：1 为断开，2 为已连接
     */
    private void handleGameSocketState(PageTypes.NamedCount message) {
        // Counts other than 1 and 2 are ignored. On disconnect the mic is closed before any
        // handler hears of it. Both branches stop at the first handler that returns true; the
        // empty-bodied while loop does the same as the for loop.
        switch (message.getCount()) {
            case 1: {
                Logger2.d("WereWolfRoomContext", "SOCKET_DISCONNECT");
                mSocketDisconnect = true;
                closeMic();
                Iterator<WereWolfGameHandler> iterator = mProcessManager.iterator();
                while (iterator.hasNext() && !iterator.next().handleGameSocketDisconnect()) {}
            }
            break;
            case 2: {
                Logger2.d("WereWolfRoomContext", "SOCKET_CONNECT");
                mSocketDisconnect = false;
                for (WereWolfGameHandler handler : mProcessManager) {
                    if (handler.handleGameSocketConnect()) {
                        break;
                    }
                }
            }
            break;
        }
    }

    /**
     * Exact, case-sensitive match on the socket name.
     */
    private static boolean isWereWolfSocket(PageTypes.NamedCount message) {
        return TextUtils.equals(message.getName(), "werewolf");
    }

    private void postServerResponse(ServerResponseEvent message) {
        post(() -> dispatchServerResponse(message));
    }

    /**
     * Unlike messages, responses get no isWereWolf filter, no lifecycle callbacks and no try
     * block, so a handler exception leaves this method.
     */
    private void dispatchServerResponse(ServerResponseEvent message) {
        Callback2<ServerResponseEvent> action = mServerResponseHandler.get(message.type);
        if (action != null) {
            action.func(message);
        }
    }

    private void postServerMessage(ServerMessageEvent message) {
        post(() -> dispatchServerMessage(message));
    }

    /**
     * Non-werewolf messages are dropped before any listener sees them. Listeners get start before
     * the handler and end after it, and the elapsed milliseconds are logged per type.
     */
    private void dispatchServerMessage(ServerMessageEvent message) {
        try {
            if (!message.isWereWolf()) {
                return;
            }
            String type = message.type;
            JSONObject payload = message.payload;
            long time = System.currentTimeMillis();
            processStart(type, payload);
            handleServerMessageEvent(message);
            processEnd(type, payload);
            Log.i("WereWolfRoomContext", "handle " + type + " message. cost " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
            processError(e);
        }
    }

    private void postAudioSocketState(RoomStateEvent event) {
        post(() -> handleAudioSocketState(event));
    }

    /**
     * 处理麦的连接状态：0 为断开，1 为已连接
     */
    private void handleAudioSocketState(RoomStateEvent event) {
        // States other than 0 and 1 are ignored. On disconnect the mic is closed before the
        // handlers are told.
        switch (event.getState()) {
            case 1: {
                mAudioDisconnect = false;
                for (WereWolfGameHandler handler : mProcessManager) {
                    if (handler.handleAudioSocketConnect()) {
                        break;
                    }
                }
            }
            break;
            case 0: {
                mAudioDisconnect = true;
                closeMic();
                Iterator<WereWolfGameHandler> iterator = mProcessManager.iterator();
                while (iterator.hasNext() && !iterator.next().handleAudioSocketDisConnect()) {}
            }
            break;
        }
    }

    /**
     * Runs from a post in handleWolfCanSpeak, so handlers hear can_speak only after this context
     * has reacted. An exception from one handler is printed and the next handler is tried.
     */
    private void dispatchWolfCanSpeak(int from, JSONObject message) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleWolfCanSpeak(from, message)) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //全麦结束
    private void onUnMuteAllMessage(ServerMessageEvent message) {
        // optInt defaults to 0, so a payload without position is reported as seat 1.
        int position = message.payload.optInt("position") + 1;
        handleUnMuteAll(position, message.payload);
    }

    private void onTourWinMessage(ServerMessageEvent message) {
        onTourWin(GsonParser.fromJson2(message.payload.toString(), ServerActionTipTourLogin.class));
    }

    //自爆
    private void onBoomMessage(ServerMessageEvent message) {
        // The speaker is cleared first. The local dead flag (when it is the own seat) and the
        // member entry are both set, with deadReason boom, before the music manager and the
        // handlers run.
        notifySpeechPositionChange(-1);
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1;
        boolean kingWolf = message.payload.optBoolean("is_werewolf_king");
        int time = RoomSocketEngineHelper.getOptDurTime(message.payload);
        if (position == mPersonalPosition) {
            setDead(true);
        }
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isDead = true;
            member.deadReason = "boom";
        }
        mBackGroundMusicManager.handleBoom();
        handleBoom(position, kingWolf, time, message.payload);
    }

    //取消发言
    private void onUnSpeechMessage(ServerMessageEvent message) {
        // A dead local player whose own speech ends moves into the observer channel; the speaker
        // is then cleared for everyone.
        ServerActionUnSpeech actionUnSpeech = GsonParser.fromJson2(message.payload.toString(), ServerActionUnSpeech.class);
        if ((actionUnSpeech.position + 1) == mPersonalPosition) {
            if (isDead) {
                notifyIntoObserverChannel(true);
            }
        }
        notifySpeechPositionChange(-1);
        handleServerActionUnSpeech(actionUnSpeech);
    }

    //取消举手
    private void onGiveUpApplyMessage(ServerMessageEvent message) {
        // The quit is stored for the current day with the zero-based position, hence the -1 right
        // after the +1: seat 4 is stored as 3.
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1;
        mVoteRecord.findOrCreateItem(mDayIndex).addQuitApplyPosition(position - 1);
        mVoteRecord.logItems();
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isHandup = false;
        }
        handleGiveUpApply(position, message.payload);
    }

    //使用增加时长卡
    private void onAppendTimeResultMessage(ServerMessageEvent message) {
        // Handlers see the result first. Then, if the user holds an append_time card, one use is
        // consumed and the card observers are told.
        handleAppendTimeResult(message.payload.optString("type"), message.payload);
        if (mCardManager.getCard("append_time") != null) {
            mCardManager.getCard("append_time").consume();
            mCardManager.notifyCardChange("append_time");
        }
    }

    //举手
    private void onApplyMessage(ServerMessageEvent message) {
        // With positions, each zero-based position is added to today's apply record and every
        // member's hand-up flag is recomputed, so members missing from the list lose it. Without
        // positions, handlers receive null.
        ApplyResult applyResult;
        if (message.payload.has("positions")) {
            applyResult = JsonUtils.getGson().fromJson(message.payload.toString(), ApplyResult.class);
            CommonUtils.forEach(applyResult.positions, position -> addVote(position));
            ApplyResult finalApplyResult = applyResult;
            travelRoomMembers(member -> updateHandup(finalApplyResult, member));
        } else {
            applyResult = null;
        }
        handleApplyResult(applyResult);
    }

    /**
     * Seat 3 is marked exactly when the server list contains 2.
     */
    private static void updateHandup(ApplyResult applyResult, WereWolfGameMember member) {
        member.isHandup = applyResult.positions.contains(member.memberPosition - 1);
    }

    //使用抢票卡/抢牌卡
    private void onRobCardResultMessage(ServerMessageEvent message) {
        handleRobCardResult(message.payload.optString("type"), message.payload);
    }

    /**
     * Each side becomes a one-based seat when present and -1 when absent; a present value of 0
     * gives seat 1.
     */
    private void onSpeechDirectionMessage(ServerMessageEvent message) {
        int duration = RoomSocketEngineHelper.getOptDurTime(message.payload);
        int left = message.payload.has("left") ? (message.payload.optInt("left") + 1) : -1;
        int right = message.payload.has("right") ? (message.payload.optInt("right") + 1) : -1;
        handleSpeechDirection(duration, left, right, message.payload);
    }

    //使用投票卡
    private void onCheckCardResultMessage(ServerMessageEvent message) {
        handleCheckCardResult(message.payload.optString("type"), message.payload);
    }

    //{"type":"direction_result","duration":20000,"left":"","right":""}
    private void onSpeechDirectionResultMessage(ServerMessageEvent message) {
        int duration = RoomSocketEngineHelper.getOptDurTime(message.payload);
        handleSpeechDirectionResult(duration, message.payload);
    }

    //使用时长卡增加时长
    private void onAppendTimeMessage(ServerMessageEvent message) {
        // Both durations arrive in milliseconds and are cut to whole seconds by integer division,
        // so 15500 becomes 15.
        handleAppendTime(
                RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1,
                (message.payload.optInt("append_duration") / 1000),
                (message.payload.optInt("left_time") / 1000),
                message.payload);
    }

    /**
     * Reconciles one old member against the restore snapshot, whose users map is keyed by
     * zero-based position. With the same id at that position, only the master, prepare and
     * speaking flags are refreshed on the old object. With a different id, handlers get a leave
     * for the old member and a join, with an empty enter result, for the new one. With no entry,
     * they get only the leave. All changes go into tempRoomUsers, never into the map being walked.
     */
    private void restoreRoomMember(Map enterRoomUserItems, SparseArray tempRoomUsers, WereWolfGameMember member) {
        int memberPosition = member.memberPosition;
        EnterRoomResult.EnterRoomUserItem fillItem = (EnterRoomResult.EnterRoomUserItem) enterRoomUserItems.get(memberPosition - 1);
        if (fillItem != null) {//新的重连数据中有这个item的数据，有可能是同一个用户，有可能是不同用户
            // If the snapshot puts the local user here, the own seat, ready flag and owner flag
            // are taken from it, and observer mode ends.
            if (TextUtils.equals(fillItem.id, GlobalUserState.getGlobalState().getUserId())) {
                mPersonalPosition = fillItem.position + 1;
                isPrepare = fillItem.prepared;
                setObserver(false);
                isRoomOwner = fillItem.is_master;
            }
            if (TextUtils.equals(fillItem.id, member.memberId)) {//同一个用户
                member.isRoomMaster = fillItem.is_master;
                member.isPrepare = fillItem.prepared;
                member.isSpeaking = fillItem.speaking;
            } else {//不是同一个用户，替换为新的用户
                tempRoomUsers.remove(memberPosition);
                handleLeave(memberPosition, member, new JSONObject());
                WereWolfGameMember tempJoinMember = WereWolfGameMember.FromEnterRoomResult(fillItem);
                tempRoomUsers.put(memberPosition, tempJoinMember);
                handleJoin(tempJoinMember, new ServerMessageEnterResult());
            }
        } else {//新的重连数据中没有这个item的数据，移除掉
            tempRoomUsers.remove(memberPosition);
            handleLeave(memberPosition, member, new JSONObject());
        }
    }

    /**
     * The role is overwritten only when the snapshot names one; the reason is always copied.
     */
    private void restoreDeathInfo(RestoreResult.GameInfoDeathInfo info) {
        int position = info.position + 1;
        String role = info.role;
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isDead = true;
            member.deadReason = info.reason;
            if (!TextUtils.isEmpty(role)) {
                member.setMemberRole(role);
            }
        }
    }

    /**
     * Marks teammates as plain werewolf. handleRestoreRoomEvent applies teammate_roles afterwards,
     * so a specific role listed there wins.
     */
    private static void restoreTeammateRole(RestoreResult.RestoreRoleMessage message, WereWolfGameMember member) {
        if (message.teammates.contains(member.memberPosition - 1)) {
            member.setMemberRole("werewolf");
        }
    }

    //全麦
    private void onMuteAllMessage(ServerMessageEvent message) {
        int position = message.payload.optInt("position") + 1;
        handleMuteAll(position, message.payload);
    }

    //女巫救人结果
    private void onSaveResultMessage(ServerMessageEvent message) {
        // Without position the seat is -1; with it, the zero-based value is shifted by one.
        int position = message.payload.has("position") ? RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1 : -1;
        handleSaveResult(position, message.payload);
    }

    //警徽自爆投票结果
    private void onBoomAwayResultMessage(ServerMessageEvent message) {
        // Handlers get the parsed result even when it is null or carries no deaths.
        DeathInfo result = JsonUtils.getGson().fromJson(message.payload.toString(), DeathInfo.class);
        if (result != null) {
            if (result.death_info != null && result.death_info.size() > 0) {
                CommonUtils.forEach(result.death_info, item -> applyDeathInfoItem(item));
            }
        }
        handleBoomAwayResult(result);
    }

    /**
     * For the own seat the local flag follows item.dead, so a non-dead entry clears it. The member
     * entry changes only for dead entries.
     */
    private void applyDeathInfoItem(DeathInfo.DeathInfoItem item) {
        int position = item.killed + 1;
        if (position == mPersonalPosition) {
            setDead(item.dead);
        }
        WereWolfGameMember target = getGameMember(position);
        if (target != null && item.dead) {
            target.isDead = true;
            target.deadReason = item.reason;
            target.setMemberRole(item.role);
        }
    }

    //女巫毒人结果
    private void onPoisonResultMessage(ServerMessageEvent message) {
        // Same -1 rule as the save result.
        int position = message.payload.has("position") ? RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1 : -1;
        handlePoisonResult(position, message.payload);
    }

    //守卫守护结果
    private void onProtectResultMessage(ServerMessageEvent message) {
        // Every member gets the same one-based last-protect seat. A shifted value of 0 or less
        // skips that update but still reaches the handlers.
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1;
        if (position > 0) {
            travelRoomMembers(member -> setLastProtectPosition(position, member));
        }
        handleProtectResult(position, message.payload);
    }

    private static void setLastProtectPosition(int position, WereWolfGameMember member) {
        member.memberLastProtectPosition = position;
    }

    //更新当前发言位置
    private void onSpeechMessage(ServerMessageEvent message) {
        // Converts milliseconds to whole seconds. After the handlers run, a dead local player
        // moves to the observer channel if not the current speaker and not among the remaining
        // speakers. For example, with own seat 5 and lefts [1, 6], 4 is missing, so the switch
        // happens. The check uses the local dead flag, not the payload's dead field.
        WereWolfSpeechResult result = JsonUtils.getGson().fromJson(message.payload.toString(), WereWolfSpeechResult.class);
        int duration = result.duration / 1000;
        boolean isDeath = result.dead;
        int position = result.position + 1;
        notifySpeechPositionChange(position);
        String speechType = result.type;
        List<Integer> lefts = result.lefts;
        if (lefts == null) {
            lefts = new ArrayList<>();
        }
        mBackGroundMusicManager.handleSpeech(result);
        handleSpeech(position, duration, isDeath, speechType, lefts, message.payload);
        if (isDead) {
            if (!lefts.contains(mPersonalPosition - 1) && position != mPersonalPosition) {
                notifyIntoObserverChannel(true);
            }
        }
    }

    //警徽自爆
    private void onBoomAwayMessage(ServerMessageEvent message) {
        notifySpeechPositionChange(-1);
        WereWolfGameSurvivorsInfo survivorsInfo = JsonUtils.getGson().fromJson(message.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleBoomAway(survivorsInfo);
    }

    /**
     * The duration is passed as the second argument of handleDemonCheckResult.
     */
    private void handleDemonCheckResultEvent(ServerMessageEvent event) {
        boolean is_god = event.payload.optBoolean("is_god");
        int duration = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleDemonCheckResult(is_god, duration, event.payload);
    }

    /**
     * handleWolfCanSpeak treats this value as seconds, multiplying it by 1000 for its delay. The
     * restore path divides its millisecond duration by 1000 to match.
     */
    private void handleWolfCanSpeakEvent(ServerMessageEvent event) {
        int can_speak_duration = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleWolfCanSpeak(can_speak_duration, event.payload);
    }

    /**
     * Deaths are applied before handlers see the message; a null parse still reaches the handlers.
     */
    private void handleServerActionDeathInfoNewEvent(ServerMessageEvent event) {
        ServerActionDeathInfoNew action = GsonParser.fromJson2(event.payload.toString(), ServerActionDeathInfoNew.class);
        if (null != action && null != action.death_info && action.death_info.size() > 0) {
            //更新死亡信息
            CommonUtils.forEach(action.death_info, item -> updateNewDeathInfo(item));
        }
        handleServerActionDeathInfoNew(action);
    }

    /**
     * Unlike applyDeathInfoItem, a non-dead entry never clears the local dead flag here.
     */
    private void updateNewDeathInfo(DeathInfo.DeathInfoItem item) {
        int killed = item.killed + 1;
        if (killed == mPersonalPosition && item.dead) {
            setDead(true);
        }
        WereWolfGameMember member = getGameMember(killed);
        if (null != member && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    private void handleServerActionFightEvent(ServerMessageEvent event) {
        ServerActionFight action = GsonParser.fromJson2(event.payload.toString(), ServerActionFight.class);
        handleServerActionFight(action);
    }

    /**
     * Ignored during a game. The member is found by user id and removed from the seat map.
     * handleToObserveView sees it while it still has its old seat and isObserver false. It is then
     * moved into the observer map under dest_position plus 1 and reported to handleToObserve.
     */
    private void handleToObserveEvent(ServerMessageEvent event) {
        if (isGaming()) return;
        String downSeatId = event.payload.optString("user_id");
        int downSeatPosition = event.payload.optInt("dest_position") + 1;
        int orgPosition = getPositionByUserId(downSeatId);
        if (orgPosition >= 0) {
            WereWolfGameMember waitDownSeat = getGameMember(orgPosition);
            if (null != waitDownSeat) {
                removeRoomMembers(waitDownSeat.memberPosition);
                handleToObserveView(waitDownSeat, event.payload);
                waitDownSeat.isObserver = true;
                waitDownSeat.memberPosition = downSeatPosition;
                // For the local user, observer mode starts and the personal position becomes the
                // new observer position.
                if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), downSeatId)) {
                    setObserver(true);
                    mPersonalPosition = downSeatPosition;
                }
                addRoomObserverMembers(waitDownSeat.memberPosition, waitDownSeat);
                handleToObserve(waitDownSeat, event.payload);
            } else {
                Logger2.d("WereWolfRoomContext", "handleDownseat member is null");
            }
        }
    }

    private void handleHandOverCreatorEvent(ServerMessageEvent event) {
        ServerActionHandOverCreator creator = GsonParser.fromJson2(event.payload.toString(), ServerActionHandOverCreator.class);
        handleHandleOverCreatorResult(creator, event.message);
    }

    private void handlePurchasedResultEvent(ServerMessageEvent event) {
        handlePurchasedResult(event.message);
    }

    private void handleServerActionJudgeMessageEvent(ServerMessageEvent event) {
        handleServerActionJudgeMessage(GsonParser.fromJson2(event.payload.toString(), ServerActionJudgeMessage.class));
    }

    /**
     * The speaker is cleared and the music updated before the deaths are applied and the handlers
     * run.
     */
    private void handleServerActionFightAwayResultEvent(ServerMessageEvent event) {
        notifySpeechPositionChange(-1);
        mBackGroundMusicManager.handleFightAwayResult();
        ServerActionFightAwayResult action = GsonParser.fromJson2(event.payload.toString(), ServerActionFightAwayResult.class);
        if (null != action && null != action.death_info && action.death_info.size() > 0) {
            //更新死亡信息
            CommonUtils.forEach(action.death_info, item -> updateFightAwayDeathInfo(item));
        }
        handleServerActionFightAwayResult(action);
    }

    /**
     * Same rule as applyDeathInfoItem: a non-dead entry for the own seat clears the local flag.
     */
    private void updateFightAwayDeathInfo(DeathInfo.DeathInfoItem item) {
        int killed = item.killed + 1;
        if (killed == mPersonalPosition) {
            setDead(item.dead);
        }
        WereWolfGameMember member = getGameMember(killed);
        if (null != member && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    private void handleServerActionSelectDialogEvent(ServerMessageEvent event) {
        ServerActionSelectDialog action = GsonParser.fromJson2(event.payload.toString(), ServerActionSelectDialog.class);
        handleServerActionSelectDialog(action);
    }

    private void handleDemonCheckEvent(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo info = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleDemonCheck(info, event.payload);
    }

    /**
     * Applies the snapshot step by step, then dispatches it and replays any sync state.
     */
    private void handleRestoreRoomEvent(ServerMessageEvent event) {
        Log.i("WereWolfRoomContext", "RESTORE_ROOM func: ");
        // Parsed outside the try, so a failure partway through the rebuild is printed and the
        // handlers still get the snapshot through handleRestoreRoom.
        RestoreResult restoreResult = JsonUtils.getGson().fromJson(event.payload.toString(), RestoreResult.class);
        try {
            mBackGroundMusicManager.handleRestoreRoom(restoreResult);
            this.mRoomConfig = restoreResult.room_info.config;
            this.mGameType = mRoomConfig.type;
            this.mRoomId = restoreResult.room_info.room_id;
            this.mPassword = restoreResult.room_info.password;
            this.mBackGround = mRoomConfig.room_info.background.type;
            this.mAppendTime = restoreResult.room_info.config.room_info.right.detail.append_time;
            this.mApplyRole = restoreResult.room_info.config.room_info.right.detail.apply_role;
            this.countryCode = restoreResult.room_info.config.room_info.country_code;
            // Match flags are reset and refilled from game_info. If game_info is missing, the
            // inner catch leaves them reset, and observers are notified either way.
            mMatchState.resetPairing();
            mMatchState.startType = mRoomConfig.start_type;
            try {
                RestoreResult.RestoreRoleMessage gameInfo = restoreResult.game_info;
                mMatchState.pairing = gameInfo.paring;
                mMatchState.preparing = gameInfo.preparing;
                mMatchState.prepareable = gameInfo.prepareable;
                mMatchState.merging = gameInfo.merging;
                mMatchState.pairStartTime = gameInfo.preparing_left_time;
                mMatchState.updateTime = gameInfo.merging_time;
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyRoomMatchStateChange(mMatchState);
            this.mRoomName = restoreResult.room_info.title;
            // Replaced here, but setGaming(false) a few steps later swaps in an empty map when the
            // room is not playing.
            this.gamingRoles = restoreResult.room_info.config.role_map;
            mMessageInputAble = mRoomConfig.room_info.right.detail.chat;
            mCoupleAnimState = mRoomConfig.room_info.right.detail.cpa;
            updateRoomLike(restoreResult.room_info.likeCount);
            updateRoomPopular(restoreResult.room_info.popVal);
            updateRoomPassword(mPassword);
            updateRoomBackgroundPurchased(mRoomConfig.room_info.background.purchased);
            updateRoomLevel(restoreResult.room_info.config.room_info.room_level);
            // Runs the owner-change, level, enterable and chat-right updates against the new
            // config before the gaming state is set.
            handleUpdateConfig(mRoomConfig);
            setGaming(restoreResult.room_info.isPlaying);
            RedPacketServiceHelper.clearRedPacket(mPassword);
            // This check and the next read isGaming as just set by setGaming.
            if (!isGaming) {
                setDead(false);
            }
            isCanCutSpeak = restoreResult.room_info.config.can_cut_speaker;
            notifyCanCutSpeak(isCanCutSpeak);
            if (!isGaming) {
                travelRoomMembers(member -> clearMemberData(member));
            }
            this.mCurCallTitle = restoreResult.room_info.title;
            this.mCurCallType = restoreResult.room_info.export_type;
            // A null locked list keeps the previous one.
            if (null != restoreResult.room_info.locked_positions) {
                this.mRoomLockedPosition = restoreResult.room_info.locked_positions;
            }
            Map<Integer, EnterRoomResult.EnterRoomUserItem> users = restoreResult.room_info.users;
            // The seat map is rebuilt in three passes. First the old members are copied into a
            // fresh array, then each old member is reconciled against the snapshot into that
            // array, and finally the array is swapped in and snapshot users whose seat is still
            // empty are added. Walking the old map while writing only to the copy keeps the
            // traversal stable.
            SparseArray<WereWolfGameMember> roomMembers = new SparseArray<>();
            //填充数据
            travelRoomMembers(member -> putMemberByPosition(roomMembers, member));
            travelRoomMembers(member -> restoreRoomMember(users, roomMembers, member));
            mRoomMembers = roomMembers;
            // Keys are zero-based; addNewRoomMember shifts them by one.
            CommonUtils.forEachEntry(users, (index, user) -> addNewRoomMember(index, user));
            //如果找不到则说明一定是旁观者 加入到旁观者席位
            try {
                // The observer area is rebuilt from scratch. If observers is null, the exception
                // is printed and the old observers stay. A local user found here becomes an
                // observer at that position.
                Map<Integer, EnterRoomResult.EnterRoomUserItem> observers = restoreResult.room_info.observers;
                SparseArray<WereWolfObserverMember> oldObserver = new SparseArray<>();
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : observers.entrySet()) {
                    Integer position = entry.getKey();
                    int _position = position + 1;
                    EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                    if (TextUtils.equals(user.id, GlobalUserState.getGlobalState().getUserId())) {
                        mPersonalPosition = user.position + 1;
                        isRoomOwner = user.is_master;
                        setObserver(true);
                    }
                    WereWolfObserverMember observer = WereWolfObserverMember.TurnIntoWereWolfObserverMember(user);
                    oldObserver.put(_position, observer);
                }
                //更新旁观者信息
                mRoomObserverMembers.clear();
                mRoomObserverMembers = oldObserver;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Game-state restore. Roles are applied in this order, and later steps win: own role,
            // teammates as werewolf, teammate_roles, king, demon, lovers (werewolf only when
            // flagged), then death_info roles.
            if (null != restoreResult.game_info) {
                notifySpeechPositionChange(-1);
                //更新角色信息
                RestoreResult.RestoreRoleMessage gameInfo = restoreResult.game_info;
                this.mSelfRole = gameInfo.role;
                WereWolfGameMember waitUpdateSelfRole = getGameMember(mPersonalPosition);
                if (null != waitUpdateSelfRole) {
                    waitUpdateSelfRole.setMemberRole(mSelfRole);
                }
                // A negative sheriff means none; otherwise every member's sheriff flag is
                // recomputed.
                if (gameInfo.sheriff >= 0) {
                    int sheriff = gameInfo.sheriff + 1;
                    travelRoomMembers(member -> updateSheriff(sheriff, member));
                }
                // With an empty or missing apply list, all hand-up flags are cleared.
                if (null != gameInfo.apply && gameInfo.apply.size() > 0) {
                    travelRoomMembers(member -> restoreHandup(gameInfo, member));
                } else {
                    travelRoomMembers(member -> resetHandup(member));
                }
                if (null != gameInfo.teammates && gameInfo.teammates.size() > 0) {
                    travelRoomMembers(member -> restoreTeammateRole(gameInfo, member));
                }
                if (null != gameInfo.teammate_roles && gameInfo.teammate_roles.size() > 0) {
                    this.teammatesRoles = gameInfo.teammate_roles;
                    //进入房间直接确定队友身份
                    CommonUtils.forEachEntry(teammatesRoles, (index, role) -> restoreMemberRole(index, role));
                }
                if (gameInfo.king >= 0) {
                    WereWolfGameMember king = getGameMember(gameInfo.king + 1);
                    if (null != king) {
                        king.setMemberRole("werewolf_king");
                    }
                }
                if (gameInfo.demon >= 0) {
                    WereWolfGameMember demon = getGameMember(gameInfo.demon + 1);
                    if (null != demon) {
                        demon.setMemberRole("demon");
                    }
                }
                //恢复情侣
                if (null != gameInfo.linked && gameInfo.linked.size() > 0) {
                    CommonUtils.forEachEntry(gameInfo.linked, (index, linked) -> restoreLover(index, linked));
                }
                if (null != gameInfo.death && gameInfo.death.size() > 0) {//恢复死亡列表
                    travelRoomMembers(member -> restoreDeath(gameInfo, member));
                }
                if (null != gameInfo.death_info && gameInfo.death_info.size() > 0) {
                    CommonUtils.forEach(gameInfo.death_info, info -> restoreDeathInfo(info));
                }
                // day_index is one-based on the wire, so 2 becomes mDayIndex 1. The sunset
                // duration and the can_speak duration are milliseconds and are passed on as whole
                // seconds.
                if (null != gameInfo.day_info) {
                    isSunSet = gameInfo.day_info.is_night;
                    mDayIndex = gameInfo.day_info.day_index - 1;
                    mVoteRecord.findOrCreateItem(mDayIndex).setDayIndex(mDayIndex);
                    mVoteRecord.logItems();
                    if (isSunSet) {
                        handleSunSet(gameInfo.day_info.day_index,
                                gameInfo.day_info.duration / 1000,
                                new JSONObject());
                    } else {
                        handleSunUp(gameInfo.day_info.day_index, new JSONObject());
                    }
                    if (gameInfo.day_info.can_speak) {
                        handleWolfCanSpeak(gameInfo.day_info.can_speak_duration / 1000, new JSONObject());
                    }
                }
                // Boom and fight state are replayed through the normal dispatchers with synthetic
                // payloads.
                handleBoomState(restoreResult.game_info.boomable, new JSONObject());
                ServerActionFightState fightState = new ServerActionFightState();
                fightState.can_fight = restoreResult.game_info.fightable;
                handleServerActionFightState(fightState);
                // The current speaker comes from speech_info. A dead local player moves to the
                // observer channel unless still listed in lefts or currently speaking. With no
                // speech_info, any dead local player moves there.
                if (null != gameInfo.speech_info) {
                    notifySpeechPositionChange(gameInfo.speech_info.current.position + 1);
                    if (isDead) {
                        //已经死亡 之后发言列表里没有自己说话了
                        if (!gameInfo.speech_info.lefts.contains(mPersonalPosition - 1) &&
                                mPersonalPosition != mCurSpeechPosition) {
                            //进入到假旁观频道
                            notifyIntoObserverChannel(true);
                        }
                    }
                } else {
                    if (isDead) {
                        notifyIntoObserverChannel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleRestoreRoom(restoreResult);
        // Sync state from the snapshot is replayed last, after the handlers have seen the restore,
        // and only when it is non-empty.
        if (null != restoreResult && null != restoreResult.game_info &&
                !CommonUtils.isCollectionEmpty(restoreResult.game_info.sync_state)) {
            ServerActionSyncState state = new ServerActionSyncState();
            state.roles = restoreResult.game_info.sync_state;
            handleServerActionSyncState(state);
        }
    }

    private void handleServerActionFightAwayEvent(ServerMessageEvent event) {
        ServerActionFightAway action = GsonParser.fromJson2(event.payload.toString(), ServerActionFightAway.class);
        handleServerActionFightAway(action);
    }

    /**
     * Ignored during a game. The observer is found by id and removed from the observer map, along
     * with any seated entry keyed by its old observer position. It is then given the destination
     * seat, dest_position plus 1. handleUpSeatView sees the observer object, while handleUpSeat
     * sees the converted game member that now occupies the seat.
     */
    private void handleUpSeatEvent(ServerMessageEvent event) {
        if (isGaming()) return;
        ServerActionUpSeat upSeat = GsonParser.fromJson2(event.payload.toString(), ServerActionUpSeat.class);
        String upseatId = upSeat.user_id;
        int upseatPosition = upSeat.dest_position + 1;
        WereWolfObserverMember pendingUpSeat = getObserverMember(upseatId);
        if (null != pendingUpSeat) {
            pendingUpSeat.upSeatDecor = upSeat.upseat_decor;
            removeObserverMember(pendingUpSeat.memberPosition);
            removeRoomMembers(pendingUpSeat.memberPosition);
            pendingUpSeat.isObserver = false;
            pendingUpSeat.memberPosition = upseatPosition;
            handleUpSeatView(pendingUpSeat, event.payload);
            if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), upseatId)) {
                setObserver(false);
                mPersonalPosition = upseatPosition;
                // RoomLevelEffect gets the zero-based destination and the just-updated observer
                // flag, so setObserver has to run before this call.
                RoomLevelEffect.postContextData(upSeat.dest_position, 0, !isObserver);
            }
            WereWolfGameMember transMember = WereWolfObserverMember.TurnIntoGameMember(pendingUpSeat);
            transMember.upSeatDecor = pendingUpSeat.upSeatDecor;
            addRoomMembers(pendingUpSeat.memberPosition, transMember);
            handleUpSeat(transMember, event.payload);
        } else {
            Logger2.d("WereWolfRoomContext", "handleUpseat member is null");
        }
    }

    private void handleServerActionFightStateEvent(ServerMessageEvent event) {
        ServerActionFightState state = GsonParser.fromJson2(event.payload.toString(), ServerActionFightState.class);
        handleServerActionFightState(state);
    }

    private void handleExchangeResultEvent(ServerMessageEvent event) {
        WereWolfExchangeResult result = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfExchangeResult.class);
        handleExchangeResult(result, event.payload);
    }

    private void handleUpdateUserInfoEvent(ServerMessageEvent event) {
        handleUpdateUserInfo(GsonParser.fromJson2(event.payload.toString(), ServerActionUpdateUserInfo.class));
    }

    /**
     * The config is kept for getHighConfig. When the manifest finishes loading,
     * mWhenManifestRefresh fans onWereWolfManifestRefreshDone out to every handler.
     */
    private void handleServerActionHighConfigEvent(ServerMessageEvent event) {
        this.mServerActionHighConfig = GsonParser.fromJson2(event.payload.toString(), ServerActionHighConfig.class);
        //刷新最新配置
        WereWolfManifestHelper.INSTANCE.loadManifest(mServerActionHighConfig.role_list, mWhenManifestRefresh);
    }

    private void handleServerActionUpdateDisplayEvent(ServerMessageEvent event) {
        handleServerActionUpdateDisplay(GsonParser.fromJson2(event.payload.toString(), ServerActionUpdateDisplay.class));
    }

    /**
     * Local state is reset before the handlers run, so handleGameOver sees gaming off, no role,
     * alive, not ready, and roles and marks cleared. Afterwards the observer channel is closed and
     * the append_time card refreshed.
     */
    private void handleGameOverEvent(ServerMessageEvent event) {
        setTips(false);
        mMatchState.resetPairing();
        notifySpeechPositionChange(-1);
        setGaming(false);
        setDead(false);
        mSelfRole = "";
        isPrepare = false;
        GameOverResult gameOverResult = JsonUtils.getGson().fromJson(event.payload.toString(), GameOverResult.class);
        travelRoomMembers(member -> clearMemberWhenGameOver(member));
        mBackGroundMusicManager.handleGameOver(gameOverResult);
        notifyRoomMatchStateChange(mMatchState);
        handleGameOver(gameOverResult);
        notifyIntoObserverChannel(false);
        mCardManager.requestRefreshCard("append_time");
    }

    private static void clearMemberWhenGameOver(WereWolfGameMember member) {
        member.clearWhenGameOver();
    }

    private void handleServerActionSelectResultEvent(ServerMessageEvent event) {
        ServerActionSelectResult action = GsonParser.fromJson2(event.payload.toString(), ServerActionSelectResult.class);
        handleServerActionSelectResult(action);
    }

    private void handleExchangeEvent(ServerMessageEvent event) {
        WereWolfExchange exchange = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfExchange.class);
        handleExchange(exchange, event.payload);
    }

    private void onMergeRoomMessage(ServerMessageEvent event) {
        ServerActionMergeRoom mergeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionMergeRoom.class);
        handleServerActionMergeRoom(mergeRoom);

    }

    /**
     * A missing or empty list is ignored, so neither the local list nor the handlers change.
     */
    private void onLockMessage(ServerMessageEvent event) {
        LockResult lockResult = JsonUtils.getGson().fromJson(event.payload.toString(), LockResult.class);
        if (lockResult != null && lockResult.locked_positions != null && lockResult.locked_positions.size() > 0) {
            mRoomLockedPosition = lockResult.locked_positions;
            handleLock(mRoomLockedPosition, event.payload);
        }
    }

    /**
     * The own ready flag and the member flag are both set before the handlers run.
     */
    private void onPrepareMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (mPersonalPosition == position) {
            isPrepare = true;
        }
        if (getGameMember(position) != null) {
            getGameMember(position).isPrepare = true;
        }
        handlePrepare(position, event.payload);
    }

    /**
     * Missing fields become empty strings. Handlers get the type as the second argument and the
     * title as the third.
     */
    private void onExportMessage(ServerMessageEvent event) {
        mCurCallTitle = event.payload.optString("title");
        mCurCallType = event.payload.optString("type");
        handleExport(mCurCallType, mCurCallTitle, event.payload);
    }

    private void onMvpInfoMessage(ServerMessageEvent event) {
        handlerServerActionMvpInfo(GsonParser.fromJson2(event.payload.toString(), ServerActionMvpInfo.class));
    }

    /**
     * Regroups the pairs by value: each value seat maps to the list of key seats, both shifted to
     * one-based. For example, kill_info {0:4, 2:4} gives {5:[1,3]}. A missing kill_info sends
     * nothing to the handlers.
     */
    private void onKillInfoMessage(ServerMessageEvent event) {
        KillInfoResult killInfoResult = JsonUtils.getGson().fromJson(event.payload.toString(), KillInfoResult.class);
        if (killInfoResult.kill_info != null) {
            SparseArray<List<Integer>> killMap = new SparseArray<List<Integer>>();
            for (Map.Entry<Integer, Integer> entry : killInfoResult.kill_info.entrySet()) {
                int suspect = entry.getKey() + 1;
                int witch = entry.getValue() + 1;
                List<Integer> suspects = killMap.get(witch);
                if (suspects == null) {
                    List<Integer> newsuspect = new ArrayList<>();
                    newsuspect.add(suspect);
                    killMap.put(witch, newsuspect);
                } else {
                    killMap.get(witch).add(suspect);
                }
            }
            handleMarkKillers(killMap);
        }
    }

    /**
     * A config object replaces mRoomConfig and the fields derived from it. A change object updates
     * only countryCode, and only when it carries a non-empty code. handleUpdateConfig runs in
     * every case, with whichever config is current.
     */
    private void onUpdateConfigMessage(ServerMessageEvent event) {
        if (event.payload.has("config")) {
            EnterRoomResult.RoomConfig config = JsonUtils.getGson().fromJson(event.payload.optJSONObject("config").toString(), EnterRoomResult.RoomConfig.class);
            mRoomConfig = config;
            mMatchState.startType = config.start_type;
            mPassword = config.room_info.password;
            isCanCutSpeak = mRoomConfig.can_cut_speaker;
            notifyCanCutSpeak(isCanCutSpeak);
            mBackGround = mRoomConfig.room_info.background.type;
            mAppendTime = mRoomConfig.room_info.right.detail.append_time;
            mApplyRole = mRoomConfig.room_info.right.detail.apply_role;
            updateRoomBackgroundPurchased(mRoomConfig.room_info.background.purchased);
            updateRoomPassword(mPassword);
            RedPacketServiceHelper.clearRedPacket(mPassword);
        }

        if (event.payload.has("change")) {
            ServerActionUpdateConfig actionUpdateConfig = JsonUtils.getGson().fromJson(event.payload.toString(), ServerActionUpdateConfig.class);
            if (actionUpdateConfig != null && actionUpdateConfig.change != null && !TextUtils.isEmpty(actionUpdateConfig.change.country_code)) {
                //此处仅仅当房间的国家变化的时候进行操作
                countryCode = actionUpdateConfig.change.country_code;
            }
        }
        handleUpdateConfig(mRoomConfig);
    }

    /**
     * Only the local user's level is used. It is copied into the action before dispatch and stored
     * afterwards; if the id is not listed, nothing is dispatched.
     */
    private void onGameLvMessage(ServerMessageEvent event) {
        ServerActionLv serverActionLv = GsonParser.fromJson2(event.payload.toString(), ServerActionLv.class);
        if (serverActionLv != null && serverActionLv.userLv != null) {
            Integer level_num = serverActionLv.userLv.get(GlobalUserState.getGlobalState().getUserId());
            if (level_num != null) {
                serverActionLv.level = level_num;
                handleGameLV(serverActionLv);
                mLevel = level_num;
            } else {
                Logger2.d("WereWolfRoomContext", "get game lv but is null, id:" + GlobalUserState.getGlobalState().getUserId());
            }
        } else {
            Logger2.d("WereWolfRoomContext", "get game lv but data is null");
        }
    }

    /**
     * The position is looked up first among the seats and then among the observers, and the
     * removed entry goes to the handlers. For the own position, the toast (when display is set)
     * and the destroy action run before the handlers get the kick.
     */
    private void onKickOutMessage(ServerMessageEvent event) {
        ServerActionKickOut action = JsonUtils.getGson().fromJson(event.payload.toString(), ServerActionKickOut.class);

        int position = action.position + 1;

        WereWolfGameMember member = removeRoomMembers(position);
        if (member == null) {
            WereWolfObserverMember observerMember = removeObserverMember(position);
            member = WereWolfGameMember.ObserverMemberTurnIntoGameMember(observerMember);
        }

        if (position == mPersonalPosition) {
            if (action.display) {
                ToastUtils.showLongResId(R.string.you_have_been_kick_out);
            }
            if (mDestroyFatherAction != null) {
                mDestroyFatherAction.func(false);
            }
        }
        handleKickOut(position, member, event.payload);
    }

    /**
     * The member is keyed by its own memberPosition from the enter item, replacing any member
     * already at that seat.
     */
    private void onJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = JsonUtils.getGson().fromJson(event.payload.toString(), ServerMessageEnterResult.class);
        WereWolfGameMember member = WereWolfGameMember.FromEnterRoomResult(result.user);
        member.upSeatDecor = result.upseat_decor;
        addRoomMembers(member.memberPosition, member);
        handleJoin(member, result);
    }

    private void onRedPacketMessage(ServerMessageEvent event) {
        RedPacketResult victoryResult = JsonUtils.fromJson3(event.payload.toString(), RedPacketResult.class);
        // Room id, password and game type come from the current context, not from the packet.
        RedPacketServiceHelper.sendRedPacketWithDetails(mContext, victoryResult.packet_id, victoryResult.title, victoryResult.avatar, victoryResult.name, getRoomId(), getPassword(), getGameType(), victoryResult.msgkey, victoryResult.special_type);
    }

    /**
     * Both flags drop before the handlers run. Unlike the pair handlers, no RoomCallback
     * match-state notice is sent.
     */
    private void onStopPrepareMessage(ServerMessageEvent event) {
        mMatchState.preparing = false;
        mMatchState.pairing = false;
        ServerActionStopPrepare stopPrepare = GsonParser.fromJson2(event.payload.toString(), ServerActionStopPrepare.class);
        handleServerActionStopPrepare(stopPrepare);
    }

    /**
     * Gifts and chat exclude each other: a message with a gift never reaches handleChat.
     * Popularity updates only for a positive value. During a game, a seated local player refreshes
     * the append_time card when such a gift is sent from or to the own seat.
     */
    private void onChatMessage(ServerMessageEvent event) {
        ServerActionRoomChat action = GsonParser.fromJson2(event.payload.toString(), ServerActionRoomChat.class);
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (action != null) {
            if (action.gift != null) {
                handleGift(action);
                if (action.gift.popular > 0) {
                    updateRoomPopular(action.gift.popular);
                }
                //判断这个赠送的人或者被赠送的是不是自己，如果是自己的加时礼物  那么就需要刷新卡片
                if (isGaming && !isObserver && action.gift.type.equals("append_time")
                        && (isSelfPosition(action.gift.from + 1) || isSelfPosition(action.gift.to + 1))) {
                    mCardManager.requestRefreshCard("append_time");
                }
            } else {
                handleChat(position, action);
            }
        }
    }

    private void onStartPairMessage(ServerMessageEvent event) {
        ServerActionStartPair startPair = GsonParser.fromJson2(event.payload.toString(), ServerActionStartPair.class);
        mMatchState.pairing = true;
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionStartPair(startPair);
    }

    private void onUnActiveWarningMessage(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleUnActiveWarning(time, event.payload);
    }

    /**
     * The removed member may be null for an empty seat; the handlers are told either way.
     */
    private void onLeaveMessage(ServerMessageEvent event) {
        int pos = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        WereWolfGameMember member = removeRoomMembers(pos);

        handleLeave(pos, member, event.payload);
    }

    private void onObserverJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = JsonUtils.getGson().fromJson(event.payload.toString(), ServerMessageEnterResult.class);
        WereWolfObserverMember member = WereWolfObserverMember.TurnIntoWereWolfObserverMember(result.user);
        member.upSeatDecor = result.upseat_decor;
        addRoomObserverMembers(member.memberPosition, member);
        handleObserverJoin(member, result);
    }

    private void onWereWolfDialogMessage(ServerMessageEvent event) {
        WereWolfDialogViewConfig viewConfig = GsonParser.fromJson2(event.payload.toString(), WereWolfDialogViewConfig.class);
        handleServerWereWolfDialogViewAction(viewConfig);
    }

    /******************************************监听消息回调**********************************************************/

    private void onRoomLikeMessage(ServerMessageEvent event) {
        ServerActionLikeRoom likeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionLikeRoom.class);
        updateRoomLike(likeRoom.count);
        handleServerActionRoomLike(likeRoom);
    }

    /**
     * The merge timestamp is cleared only after the handlers run, so they still see the old value.
     */
    private void onCancelMergeRoomMessage(ServerMessageEvent event) {
        ServerActionCancelMergeRoom cancelMergeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionCancelMergeRoom.class);
        handleServerActionCancelMergeRoom(cancelMergeRoom);
        mMatchState.updateTime = 0L;
    }

    private void onUpdateTitleMessage(ServerMessageEvent event) {
        ServerActionUpdateTitle updateTitle = GsonParser.fromJson2(event.payload.toString(), ServerActionUpdateTitle.class);
        handleServerActionUpdateTitle(updateTitle);
    }

    /**
     * Only a response with code 1008 is acted on; every other code is ignored.
     */
    private void onResponseRechargeMessage(ServerResponseEvent event) {
        if (event.code == 1008) {
            handleGoRecharge();
        }
    }

    /**
     * Voice lines go only to the music manager, never to the handlers.
     */
    private void onPlayVoiceMessage(ServerMessageEvent event) {
        ServerActionPlayVoice voice = GsonParser.fromJson2(event.payload.toString(), ServerActionPlayVoice.class);
        mBackGroundMusicManager.handlePlayVoice(voice);
    }

    /**
     * Preparing is set and pairing cleared before the handlers run; no RoomCallback notice is
     * sent.
     */
    private void onStartPrepareMessage(ServerMessageEvent event) {
        mMatchState.preparing = true;
        mMatchState.pairing = false;
        ServerActionStartPrepare startPrepare = GsonParser.fromJson2(event.payload.toString(), ServerActionStartPrepare.class);
        handleServerActionStartPrepare(startPrepare);
    }

    private void onAddFriendMessage(ServerMessageEvent event) {
        String user_id = event.payload.optString("user_id");
        String user_name = event.payload.optString("name");
        String user_avatar = event.payload.optString("avatar");
        handleAddFriend(user_id, user_name, user_avatar, event.payload);
    }

    private void onStopPairMessage(ServerMessageEvent event) {
        ServerActionStopPair stopPair = GsonParser.fromJson2(event.payload.toString(), ServerActionStopPair.class);
        mMatchState.pairing = false;
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionStopPair(stopPair);
    }

    private void onSaveKillMessage(ServerMessageEvent event) {
        ServerActionSaveKill saveKill = GsonParser.fromJson2(event.payload.toString(), ServerActionSaveKill.class);
        handleServerActionSaveKill(saveKill);
    }

    private void onStartMergeRoomMessage(ServerMessageEvent event) {
        ServerActionStartMergeRoom startMergeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionStartMergeRoom.class);
        handleServerActionStartMergeRoom(startMergeRoom);
    }

    /**
     * optString yields an empty string when password is missing, which clears the room password
     * here and in GlobalUserState.
     */
    private void onUpdatePasswordMessage(ServerMessageEvent event) {
        mPassword = event.payload.optString("password");
        updateRoomPassword(mPassword);
        handleUpdatePassword(mPassword, event.payload);
        RedPacketServiceHelper.clearRedPacket(mPassword);
    }

    private void onUnPrepareMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (mPersonalPosition == position) {
            isPrepare = false;
        }
        if (getGameMember(position) != null) {
            getGameMember(position).isPrepare = false;
        }
        handleUnPrepare(position, event.payload);
    }

    /**
     * A missing type or content becomes an empty string.
     */
    private void onSystemMessage(ServerMessageEvent event) {
        String type = event.payload.has("type") ? event.payload.optString("type") : "";
        String content = event.payload.optString("content");
        handleSystemMessage(type, content, event.payload);
    }

    private void onWakeToKillMessage(ServerMessageEvent event) {
        WakeToKillResult wakeToKillResult = JsonUtils.getGson().fromJson(event.payload.toString(), WakeToKillResult.class);
        handleWakeToKill(wakeToKillResult);
    }

    private void onCpAnimationMessage(ServerMessageEvent event) {
        ServerActionCpAnimation cpAnimation = GsonParser.fromJson2(event.payload.toString(), ServerActionCpAnimation.class);
        handleServerActionCpAnimation(cpAnimation);
    }

    private void onWaitReadyMessage(ServerMessageEvent event) {
        handleServerActionWaitReady();
    }

    private void onInviteRoomMessage(ServerMessageEvent event) {
        ServerActionInviteRoom inviteRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionInviteRoom.class);
        handleServerActionInviteRoom(inviteRoom);
    }

    /**
     * The condition stores prepareable and tests it at once: false ends preparing, true ends
     * pairing. Observers are then told.
     */
    private void onPrepareStateMessage(ServerMessageEvent event) {
        ServerActionPrepareState prepareState = GsonParser.fromJson2(event.payload.toString(), ServerActionPrepareState.class);
        if (!(mMatchState.prepareable = prepareState.prepareable)) {
            mMatchState.preparing = false;
        } else {
            mMatchState.pairing = false;
        }
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionPrepareState(prepareState);
    }

    private void onMvpResultMessage(ServerMessageEvent event) {
        ServerActionMvpResult result = GsonParser.fromJson2(event.payload.toString(), ServerActionMvpResult.class);
        handleServerActionMvpResult(result);
    }

    private void onGameDetailMessage(ServerMessageEvent event) {
        ServerActionGameDetail gameDetail = GsonParser.fromJson2(event.payload.toString(), ServerActionGameDetail.class);
        handleServerActionGameDetail(gameDetail);
    }

    private void onObserverLeaveMessage(ServerMessageEvent event) {
        WereWolfObserverMember member = removeObserverMember(RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1);

        handleObserverLeave(member, event.payload);
    }

    private void onCountDownMessage(ServerMessageEvent event) {
        ServerActionCountDown actionCountDown = GsonParser.fromJson2(event.payload.toString(), ServerActionCountDown.class);
        handleServerActionCountDown(actionCountDown);
    }

    private void onLotteryMessage(ServerMessageEvent event) {
        ServerActionLotteryNotification actionLotteryNotification = GsonParser.fromJson2(event.payload.toString(), ServerActionLotteryNotification.class);
        handleLotteryNotification(actionLotteryNotification);
    }

    private void onResetMasterMessage(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleResetMaster(time, event.payload);
    }

    private void onSyncStateMessage(ServerMessageEvent event) {
        ServerActionSyncState syncState = GsonParser.fromJson2(event.payload.toString(), ServerActionSyncState.class);
        handleServerActionSyncState(syncState);
    }

    private void onUnSpeakMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (getGameMember(position) != null) {
            getGameMember(position).isSpeaking = false;
        }
        handleUnSpeak(position, event.payload);
    }

    /**
     * Every member's master flag is recomputed, so only a member at the new position keeps it; the
     * local owner flag follows the same comparison.
     */
    private void onUpdateMasterMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;

        travelRoomMembers(m -> onMasterChangedPosition(position, m));
        isRoomOwner = (position == mPersonalPosition);
        handleUpdateMaster(position, event.payload);
    }

    /**
     * Looks the member up again by its own seat, which returns the same object while the map is
     * consistent.
     */
    private void onMasterChangedPosition(int position, WereWolfGameMember m) {
        WereWolfGameMember member = getGameMember(m.memberPosition);
        if (member != null) {
            member.isRoomMaster = (position == member.memberPosition);
        }
    }

    private void onSeatTipMessage(ServerMessageEvent event) {
        ServerActionSeatTip action = GsonParser.fromJson2(event.payload.toString(), ServerActionSeatTip.class);
        handleServerActionSeatTip(action);
    }

    private void onSpeakMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (getGameMember(position) != null) {
            getGameMember(position).isSpeaking = true;
        }
        handleSpeak(position, event.payload);
    }

    private void onRejectResetMasterMessage(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleRejectResetMaster(time, event.payload);
    }

    private void onManifestRefresh() {
        onWereWolfManifestRefreshDone();
    }

    private void postSendCard(PageTypes.BasicPageState pageState) {
        post(() -> WereWolfRoomContext.this.sendCard(pageState));
    }

    /**
     * At night, a seated living player cannot send and sees an error toast; observers and dead
     * players can send. Both outcomes are reposted to the main thread before the page callbacks
     * run.
     */
    private void sendCard(PageTypes.BasicPageState pageState) {
        if (isSunSet && !isObserver && !isDead) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
        } else {
            RoomSocketEngineHelper.SendCardMessageEvent(pageState, (i, s) -> WereWolfRoomContext.this.postCardSentCallback(pageState, i, s),
                    (i, s) -> WereWolfRoomContext.this.postCardFailCallback(pageState, i, s));
        }
    }

    /**
     * Both values are passed unchanged to the page state's failure callback, if one is set.
     */
    private void postCardFailCallback(PageTypes.BasicPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeCardFailCallback(pageState, i, s));
    }

    private void postCardSentCallback(PageTypes.BasicPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeCardSentCallback(pageState, i, s));
    }

    private void postSendGift(PageTypes.DetailPageState pageState) {
        post(() -> WereWolfRoomContext.this.sendGift(pageState));
    }

    /**
     * Same night rule as sendCard.
     */
    private void sendGift(PageTypes.DetailPageState pageState) {
        if (isSunSet && !isObserver && !isDead) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
        } else {
            RoomSocketEngineHelper.SendGiftMessageEvent(pageState, (i, s) -> WereWolfRoomContext.this.postGiftSentCallback(pageState, i, s),
                    (i, s) -> WereWolfRoomContext.this.postGiftFailCallback(pageState, i, s));
        }
    }

    private void postGiftFailCallback(PageTypes.DetailPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeGiftFailCallback(pageState, i, s));
    }

    private void postGiftSentCallback(PageTypes.DetailPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeGiftSentCallback(pageState, i, s));
    }

    private void postSendSouvenir(PageTypes.FullPageState pageState) {
        post(() -> WereWolfRoomContext.this.sendSouvenir(pageState));
    }

    /**
     * Same night rule as sendCard.
     */
    private void sendSouvenir(PageTypes.FullPageState pageState) {
        if (isSunSet && !isObserver && !isDead) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
        } else {
            RoomSocketEngineHelper.SendSouvenirMessageEvent(pageState, (i, s) -> WereWolfRoomContext.this.postSouvenirSentCallback(pageState, i, s),
                    (i, s) -> WereWolfRoomContext.this.postSouvenirFailCallback(pageState, i, s));
        }
    }

    private void postSouvenirFailCallback(PageTypes.FullPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeSouvenirFailCallback(pageState, i, s));
    }

    private void postSouvenirSentCallback(PageTypes.FullPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeSouvenirSentCallback(pageState, i, s));
    }

    /**
     * 分配角色数据
     */
    private void onAssignedRole(ServerMessageEvent event) {
        // Teammates are marked before the own role is written onto the member at
        // mPersonalPosition; the music manager and the handlers follow.
        AssginedRoleResult assginedRoleResult = JsonUtils.getGson().fromJson(event.payload.toString(), AssginedRoleResult.class);
        if (assginedRoleResult.teammate_roles != null && assginedRoleResult.teammate_roles.size() > 0) {
            teammatesRoles = assginedRoleResult.teammate_roles;
            CommonUtils.forEachEntry(teammatesRoles, (team, role) -> {
                WereWolfRoomContext.this.setTeammateRole(team, role);
            });
        }
        mSelfRole = assginedRoleResult.role;
        getGameMember(mPersonalPosition).setMemberRole(mSelfRole);
        mBackGroundMusicManager.handleAssignedRole();
        handleAssginedRole(assginedRoleResult, event.payload);
    }

    /**
     * 设置队友身份
     *
     * @param position 队友位置
     * @param role     角色身份
     */
    private void setTeammateRole(Integer position, String role) {
        // Converts the zero-based key to a seat.
        WereWolfGameMember member = getGameMember(position + 1);
        if (member != null) {
            member.setMemberRole(role);
        }
    }

    /**
     * 女巫投毒
     */
    private void onPoison(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handlePoison(survivalsInfo, event.payload);
    }


    /**
     * 天黑
     */
    private void onSunSet(ServerMessageEvent event) {
        // isSunSet is set before the handlers run. The duration goes from milliseconds to seconds,
        // both sunset dispatchers fire, and afterwards a dead local player moves to the observer
        // channel.
        ServerActionSunSet sunSet = GsonParser.fromJson2(event.payload.toString(), ServerActionSunSet.class);
        this.isSunSet = true;
        notifySpeechPositionChange(-1);
        int dayIndex = sunSet.day_index;
        int duration = sunSet.duration / 1000;
        mBackGroundMusicManager.handleSunSet();
        handleSunSet(dayIndex, duration, event.payload);
        handleServerActionSunSet(sunSet);
        if (isDead) {
            notifyIntoObserverChannel(true);
        }
    }

    /**
     * 丘比特连线
     */
    private void onLink(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        if (mBackGroundMusicManager != null) {
            mBackGroundMusicManager.handleLink();
        }
        handleLink(time, event.payload);
    }

    /**
     * 投票结果
     */
    private void onVoteResult(ServerMessageEvent event) {
        // Every result is stored under today's key first. A death result applies the deaths. An
        // apply result with need_pk recomputes hand-up flags from positions, and one without it
        // recomputes sheriff flags. Other types are only stored and dispatched.
        VoteResultInfo voteResultInfo = JsonUtils.getGson().fromJson(event.payload.toString(), VoteResultInfo.class);
        /** vote result **/
        mVoteRecord.findOrCreateItem(mDayIndex).setVoteResultInfo(voteResultInfo);
        mVoteRecord.logItems();
        if (TextUtils.equals(voteResultInfo.type, "death")) {
            if (voteResultInfo.death_info != null && voteResultInfo.death_info.size() > 0) {
                CommonUtils.forEach(voteResultInfo.death_info, death -> WereWolfRoomContext.this.applyVoteDeathItem(death));
            }
        } else if (TextUtils.equals(voteResultInfo.type, "apply")) {
            if (voteResultInfo.need_pk) {
                if (voteResultInfo.positions != null && voteResultInfo.positions.size() > 0) {
                    travelRoomMembers((member) -> markHandup(voteResultInfo.positions, member));
                }
            } else {
                if (voteResultInfo.positions != null && voteResultInfo.positions.size() > 0) {
                    travelRoomMembers((member) -> markSheriff(voteResultInfo.positions, member));
                }
            }
        }
        handleVoteResult(voteResultInfo);
    }

    private void applyVoteDeathItem(DeathInfo.DeathInfoItem deathInfoItem) {
        int deathPosition = deathInfoItem.killed + 1;
        if (deathPosition == mPersonalPosition) {
            setDead(deathInfoItem.dead);
        }
        WereWolfGameMember member = getGameMember(deathPosition);
        if (member != null && deathInfoItem.dead) {
            member.isDead = true;
            member.deadReason = deathInfoItem.reason;
            member.setMemberRole(deathInfoItem.role);
        }
    }

    /**
     * Recomputed for every member, so anyone absent from the list loses the flag.
     */
    private static void markSheriff(List handups, WereWolfGameMember member) {
        member.isSheriff = handups.contains(member.memberPosition - 1);
    }

    private static void markHandup(List handups, WereWolfGameMember member) {
        member.isHandup = handups.contains(member.memberPosition - 1);
    }

    /**
     * 天亮
     */
    private void onSunUp(ServerMessageEvent event) {
        // Day 2 on the wire becomes mDayIndex 1, and the record entry for that day exists before
        // the handlers run.
        int dayIndex = event.payload.optInt("day_index");
        mDayIndex = (dayIndex - 1);
        mVoteRecord.findOrCreateItem(mDayIndex).setDayIndex(mDayIndex);
        mVoteRecord.logItems();
        notifySpeechPositionChange(-1);
        this.isSunSet = false;
        mBackGroundMusicManager.handleSunUp();
        handleSunUp(dayIndex, event.payload);
    }

    private void onVote(ServerMessageEvent event) {
        notifySpeechPositionChange(-1);
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        mBackGroundMusicManager.handleVote();
        handleVote(time, survivalsInfo, event.payload);
    }

    /**
     * 守卫保护事件
     */
    private void onProtect(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        // A missing last_protected gives -1; a present value is shifted by one.
        int lastProtected = event.payload.has("last_protected") ? event.payload.optInt("last_protected") + 1 : -1;
        handleProtect(survivalsInfo, lastProtected, event.payload);
    }

    /**
     * 带走结果
     */
    private void onTakeAwayResult(ServerMessageEvent event) {
        DeathInfo deathInfo = JsonUtils.getGson().fromJson(event.payload.toString(), DeathInfo.class);
        mBackGroundMusicManager.handleTakeAwayResult();
        if (deathInfo != null && deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            CommonUtils.forEach(deathInfo.death_info, death -> WereWolfRoomContext.this.applyTakeAwayItem(death));
        }
        handleTakeAwayResult(deathInfo);
    }

    /**
     * When the entry is not dead, real_dead holds the zero-based seat that actually died, or -1,
     * and that member is marked dead instead. The role is always written onto the entry's own
     * seat.
     */
    private void applyTakeAwayItem(DeathInfo.DeathInfoItem deathInfoItem) {
        int notifyPosition = deathInfoItem.killed + 1;
        if (deathInfoItem.dead) {
            if (notifyPosition == mPersonalPosition) {
                setDead(deathInfoItem.dead);
            }
        } else {
            if (deathInfoItem.real_dead != -1 && deathInfoItem.real_dead + 1 == mPersonalPosition) {
                setDead(true);
            }
        }
        WereWolfGameMember member = getGameMember(notifyPosition);
        if (member != null) {
            if (deathInfoItem.dead) {
                member.isDead = true;
                member.deadReason = deathInfoItem.reason;
            } else {
                if (deathInfoItem.real_dead != -1) {
                    WereWolfGameMember realMember = getGameMember(deathInfoItem.real_dead + 1);
                    realMember.isDead = true;
                    realMember.deadReason = deathInfoItem.reason;
                }
            }
            member.setMemberRole(deathInfoItem.role);
        }
    }

    /**
     * 游戏开始处理
     */
    private void onGameStart(ServerMessageEvent event) {
        // The resets run before parsing: day 0, empty vote record, dialogs closed, no role, no
        // speaker, gaming on (which snapshots the vote members), not ready, alive, member data
        // cleared. The mic is closed after the handlers run, then GameStartEvent is posted on
        // EventBus.
        mDayIndex = 0;
        mVoteRecord.clear();
        mDialogManager.clearShowingDialog();
        mSelfRole = "";
        notifySpeechPositionChange(-1);
        setGaming(true);
        this.isPrepare = false;
        setDead(false);
        travelRoomMembers(member -> clearMember(member));
        StartResult startResult = JsonUtils.getGson().fromJson(event.payload.toString(), StartResult.class);
        gamingRoles = startResult.role_map;
        mBackGroundMusicManager.handleStart(startResult);
        handleStart(startResult, event.payload);
        closeMic();
        mCardManager.requestRefreshCard("append_time");
        /**
         * game start !
         **/
        EventBus.getDefault().post(new GameStartEvent.Event());
    }

    /**
     * Each side is -1 when absent, and the sheriff flag moves only for members that exist.
     */
    private void onHandOverResult(ServerMessageEvent event) {
        int fromPosition = -1;
        int toPosition = -1;
        if (event.payload.has("from")) {
            fromPosition = event.payload.optInt("from") + 1;
            WereWolfGameMember fromMember = getGameMember(fromPosition);
            if (fromMember != null) {
                fromMember.isSheriff = false;
            }
        }
        if (event.payload.has("to")) {
            toPosition = event.payload.optInt("to") + 1;
            WereWolfGameMember toMember = getGameMember(toPosition);
            if (toMember != null) {
                toMember.isSheriff = true;
            }
        }
        handleHandOverResult(fromPosition, toPosition, event.payload);
    }

    /**
     * 预言家查看
     */
    private void onSeerCheck(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleSeerCheck(survivalsInfo, event.payload);
    }

    /**
     * 死亡信息
     */
    private void onDeathInfo(ServerMessageEvent event) {
        DeathInfo deathInfo = JsonUtils.getGson().fromJson(event.payload.toString(), DeathInfo.class);
        if (deathInfo != null && deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            CommonUtils.forEach(deathInfo.death_info, death -> WereWolfRoomContext.this.applyDeathItem(death));
        }
        handleDeathInfo(deathInfo);
    }

    private void applyDeathItem(DeathInfo.DeathInfoItem deathInfoItem) {
        int deathPosition = deathInfoItem.killed + 1;
        if (deathPosition == mPersonalPosition) {
            setDead(deathInfoItem.dead);
        }
        WereWolfGameMember member = getGameMember(deathPosition);
        if (member != null && deathInfoItem.dead) {
            member.isDead = true;
            member.deadReason = deathInfoItem.reason;
            member.setMemberRole(deathInfoItem.role);
        }
    }

    /**
     * 狼人击杀结果
     */
    private void onKillResult(ServerMessageEvent event) {
        // Only the shift happens here; this message does not mark any member dead.
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        handleKillResult(position + 1, event.payload);
    }

    /**
     * 移交警徽
     */
    private void onHandOver(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleHandOver(survivalsInfo);
    }

    /**
     * 上警
     */
    private void onApply(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleApply(time, event.payload);
    }

    /**
     * 检测结果
     */
    private void onCheckResult(ServerMessageEvent event) {
        // The position is shifted in place before dispatch, so handlers get a one-based seat.
        CheckResult checkResult = JsonUtils.getGson().fromJson(event.payload.toString(), CheckResult.class);
        if (checkResult != null) {
            checkResult.position += 1;
        }
        handleCheckResult(checkResult);
    }

    /**
     * 竞选警长结果
     */
    private void onSheriffResult(ServerMessageEvent event) {
        // -1 when position is absent. A found sheriff also loses the hand-up flag.
        int sheriffPosition = -1;
        if (event.payload.has("position")) {
            sheriffPosition = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        }
        final int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        if (sheriffPosition > 0) {
            WereWolfGameMember sheriffMember = getGameMember(sheriffPosition);
            sheriffMember.isSheriff = true;
            sheriffMember.isHandup = false;
        }
        handleSheriffResult(sheriffPosition, time, event.payload);
    }

    /**
     * 带走
     */
    private void onTakeAway(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleTakeAway(survivalsInfo, event.payload);
    }

    /**
     * 自爆状态
     */
    private void onCanBoom(ServerMessageEvent event) {
        handleBoomState(event.payload.optBoolean("can_boom"), event.payload);
    }

    /**
     * 丘比特连线结果
     */
    private void onLinkResult(ServerMessageEvent event) {
        // linkResult stays null without lovers, and the handlers receive that null.
        LinkResult linkResult = null;
        if (event.payload.has("lovers")) {
            linkResult = JsonUtils.getGson().fromJson(event.payload.toString(), LinkResult.class);
            CommonUtils.forEachEntry(linkResult.lovers, (position, isWolf) -> {
                WereWolfRoomContext.this.setLoverRole(position, isWolf);
            });
        }
        handleLinkResult(linkResult);
    }

    /**
     * Members flagged true are also marked werewolf.
     */
    private void setLoverRole(Integer position, Boolean isWolf) {
        WereWolfGameMember member = getGameMember(position + 1);
        if (member != null) {
            member.isLover = true;
            if (isWolf) {
                member.setMemberRole("werewolf");
            }
        }
    }

    /**
     * 女巫拯救
     */
    private void onSave(ServerMessageEvent event) {
        // optInt defaults to 0, so a missing position becomes seat 1.
        int position = event.payload.optInt("position");
        boolean canSave = event.payload.optBoolean("can_save");
        handleSave(position + 1, canSave, event.payload);
    }

    /**
     * A null or empty password is stored globally as an empty string; exceptions from the global
     * state are printed.
     */
    private void updateRoomPassword(String password) {
        try {
            password = TextUtils.isEmpty(password) ? "" : password;
            GlobalUserState.getGlobalState().setPassword(password);
        } catch (Exception mWereWolfException) {
            mWereWolfException.printStackTrace();
        }
    }


    /**
     * Passes the new level to every observer through RoomCallback.setPlayerCount.
     */
    private void updateRoomLevel(int difference) {
        if (difference != mRoomlevel && difference > 0) {
            this.mRoomlevel = difference;
            for (RoomCallback iGameAtmosphere : mWolfGameSelfStateObservers) {
                iGameAtmosphere.setPlayerCount(this.mRoomlevel);
            }
        }
    }

    public void closeMic() {
        audioEngine.getService().closeMic();
    }

    /**
     * Passes the new popularity to every observer through RoomCallback.setStartTime.
     */
    private void updateRoomPopular(long differenceTime) {
        if (differenceTime != mRoomPopular && differenceTime > 0) {
            this.mRoomPopular = differenceTime;
            for (RoomCallback mMainAtmosphere : mWolfGameSelfStateObservers) {
                mMainAtmosphere.setStartTime(differenceTime);
            }
        }
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * processEnd, processError and processStart share one loop shape: the first true ends the
     * pass. Because the try wraps the whole loop, an exception in one listener also skips the ones
     * after it.
     */
    private void processEnd(final String processName, final JSONObject context) {
        try {
            for (ProcessListener listener : mProcessLifeCycleManager) {
                if (listener.onProcessEnd(processName, context)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processError(Exception mWereWolfException) {
        try {
            for (ProcessListener listener : mProcessLifeCycleManager) {
                if (listener.onProcessError(mWereWolfException)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processStart(String processName, final JSONObject config) {
        try {
            for (ProcessListener listener : mProcessLifeCycleManager) {
                if (listener.onProcessStart(processName, config)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getEnterTime() {
        return mEnterRoomResult.enter_time;
    }

    /**
     * Stores the result directly, on whatever thread the API calls back on. The exception is not
     * examined, so a failed load can leave null here.
     */
    private void onRoomTypeInfoLoaded(WereWolfRoomTypeInfo info, Exception exception) {
        this.mWereWolfRoomTypeInfo = info;
    }

    /**
     * Positions above 12 return null, and so does an empty seat.
     */
    @Nullable
    public WereWolfGameMember getGameMember(int position) {
        if (position > 12) return null;
        return mRoomMembers.get(position);
    }

    /**
     * Turning gaming off clears the roles, the teammate roles and, through the handlers, every
     * member's mark. Turning it on snapshots the seat map for the vote record. Observers hear
     * about it either way.
     */
    private void setGaming(boolean gaming) {
        isGaming = gaming;
        if (!isGaming) {
            gamingRoles = new HashMap<>();
            teammatesRoles = new HashMap<>();
            /**
             * 角色身份标识重置清除。
             */
            travelRoomMembers((it) -> clearMemberMark(it));
        } else {
            copyRoomMemberToVoteRecordMember();
        }
        notifyGamingStateUpdate(gaming);
    }

    /**
     * SignalEvent is registered at once when gaming starts; the observer update is posted.
     */
    private void notifyGamingStateUpdate(final boolean isGaming) {
        if (isGaming) {
            RxToolKit.register(new EffectModels.SignalEvent());
        }
        post(() -> notifyGamingStateAll(isGaming));
    }

    /**
     * Sends an empty mark for this seat through the handler dispatcher.
     */
    private void clearMemberMark(WereWolfGameMember member) {
        handleClientActionUpdateMemberMark(new ClientActionUpdateMemberMark(member.memberPosition, ""));
    }

    public String getGameType() {
        return mGameType;
    }

    /**
     * publish runs on every call, before the guard; everything after the guard runs only once.
     */
    @Override
    public void destroy() {
        Logger2.d("WereWolfRoomContext", "destroy");
        RxToolKit.publish(this);
        if (isDestroy) {
            return;
        }
        isDestroy = true;

        // Set to null here. onLink is the one caller in this class that checks this field for null
        // before use.
        if (mBackGroundMusicManager != null) {
            mBackGroundMusicManager.destroy();
            mBackGroundMusicManager = null;
        }

        mRoomMembers.clear();
        mRoomObserverMembers.clear();
        mProcessLifeCycleManager.clear();
        mProcessManager.clear();
        mWolfGameSelfStateObservers.clear();
        mCardManager.destroy();
        mDialogManager.destroy();
        clearService();
        mGameRootView = null;
        mSafeHandler.removeAll();
        mEnterRoomResult = null;
        mDestroyFatherAction = null;
        RedPacketServiceHelper.closeRedPacket();
    }

    public void clearService() {
        mInnerServiceMap.clear();
    }

    /**
     * The caller's list gets "default" appended as well. A null list throws inside the try,
     * leaving mBackGroundPurchased empty.
     */
    private void updateRoomBackgroundPurchased(List<String> list) {
        try {
            mBackGroundPurchased.clear();
            String value = "default";
            list.add(value);
            mBackGroundPurchased.addAll(list);
        } catch (Exception getException) {
            getException.printStackTrace();
        }
    }

    /**
     * Passes the new like count to every observer through RoomCallback.setEndTime.
     */
    private void updateRoomLike(long differenceTime) {
        if (differenceTime != mRoomLike && differenceTime > 0) {
            this.mRoomLike = differenceTime;
            for (RoomCallback mWerewolfAtmosphere : mWolfGameSelfStateObservers) {
                mWerewolfAtmosphere.setEndTime(differenceTime);
            }
        }
    }

    public String getRoomId() {
        return mRoomId;
    }


    private void notifyIntoObserverChannel(final boolean isObserver) {
        post(() -> notifyObserverChannelAll(isObserver));
    }

    private void setDead(boolean dead) {
        isDead = dead;
    }

    /**
     * Observers are notified only on a real change, and they read mCurSpeechPosition, which is
     * updated first.
     */
    private void notifySpeechPositionChange(int position) {
        if (mCurSpeechPosition != position) {
            this.mCurSpeechPosition = position;
            CommonUtils.forEach(mWolfGameSelfStateObservers, (it) -> notifySpeechPosition(it));
        }
    }

    private void notifyCanCutSpeak(final boolean canCutSpeak) {
        post(() -> notifyCanCutSpeakAll(canCutSpeak));
    }

    /**
     * Returns null when the position is empty.
     */
    private WereWolfObserverMember removeObserverMember(int position) {
        WereWolfObserverMember mWereWolfObserverMember = mRoomObserverMembers.get(position);
        mRoomObserverMembers.remove(position);
        return mWereWolfObserverMember;
    }

    private WereWolfGameMember removeRoomMembers(int position) {
        WereWolfGameMember member = mRoomMembers.get(position);
        mRoomMembers.remove(position);
        Log.i("WereWolfRoomContext", "removeRoomMembers: after remove size is " + mRoomMembers.size());
        return member;
    }

    /**
     * True when a seated player alive in a running game receives a chat on the death channel, or
     * when the local player is dead and night speech is allowed.
     */
    public boolean blockGift(ServerActionChat mWereWolfServerActionChat) {
        return (!isObserver && TextUtils.equals(mWereWolfServerActionChat.channel, "death") && (isGaming && !isDead)) ||
                (isDead && mCanSpeakInNight);
    }

    private void notifyRoomMatchStateChange(WereWolfMatchState mState) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, (it) -> notifyMatchState(mState, it));
    }

    //根据userid获取在房间里位置
    public int getPositionByUserId(String userId) {
        // Returns the one-based seat of the last seated member with that id, or -1 for an empty id
        // or no match; observers are not searched.
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        final int[] mPosition = {-1};
        travelRoomMembers((val) -> fillPositionIfUserMatches(userId, mPosition, val));
        return mPosition[0];
    }

    private void setObserver(boolean observer) {
        this.isObserver = observer;
    }

    public WereWolfObserverMember getObserverMember(int position) {
        return mRoomObserverMembers.get(position);
    }

    /**
     * Calls the handlers without a try, so an exception stops the pass and leaves this method.
     */
    @Override
    public boolean handleClientActionUpdateMemberMark(ClientActionUpdateMemberMark action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            if (handle.handleClientActionUpdateMemberMark(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleDemonCheckResult(
            boolean isGoodMan,
            int returnPosition,
            JSONObject extend
    ) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleDemonCheckResult(isGoodMan, returnPosition, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public boolean handleAssginedRole(AssginedRoleResult roleResult, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleAssginedRole(roleResult, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLock(List<Integer> positions, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleLock(positions, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLink(int position, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleLink(position, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleExport(String from, String to, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleExport(from, to, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleBoom(int position, boolean isBoom, int time, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleBoom(position, isBoom, time, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleGiveUpApply(int position, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleGiveUpApply(position, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Every handler is called whatever it returns, without a try.
     */
    @Override
    public void handleGameLV(ServerActionLv lv) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleGameLV(lv);
        }
    }

    @Override
    public boolean handleAppendTimeResult(String result, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleAppendTimeResult(result, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult applyResult) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleApplyResult(applyResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int position, WereWolfGameMember member, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleKickOut(position, member, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult enterResult) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleJoin(member, enterResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int getSelfPosition() {
        return mPersonalPosition;
    }

    /**
     * A blocked gift reaches no handler.
     */
    @Override
    public boolean handleGift(ServerActionChat chat) {
        if (blockGift(chat)) {
            return false;
        }
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleGift(chat)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleChat(int position, ServerActionRoomChat chat) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleChat(position, chat)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleLeave(position, member, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Has no try, unlike most dispatchers, so a handler exception leaves this method.
     */
    @Override
    public boolean handleHandleOverCreatorResult(ServerActionHandOverCreator creator, String message) {
        for (WereWolfGameHandler handle : mProcessManager) {
            if (handle.handleHandleOverCreatorResult(creator, message)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String card, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleCheckCardResult(card, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo survivorsInfo, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleDemonCheck(survivorsInfo, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleHandOverResult(int from, int to, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleHandOverResult(from, to, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleAppendTime(int currentTurn, int momentTime, int backGroundTime, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleAppendTime(currentTurn, momentTime, backGroundTime, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Has no try either; a handler exception leaves this method.
     */
    @Override
    public boolean handleGoRecharge() {
        for (WereWolfGameHandler handle : mProcessManager) {
            if (handle.handleGoRecharge()) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleBoomState(boolean canBoom, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleBoomState(canBoom, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleDeathInfo(deathInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleKillResult(int position, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleKillResult(position, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // ***************************** action *****************************//

    @Override
    public boolean handleAddFriend(String id, String name, String image, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleAddFriend(id, name, image, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleHandOver(WereWolfGameSurvivorsInfo survivorsInfo) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleHandOver(survivorsInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo deathInfo) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleBoomAwayResult(deathInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The music manager is told before any handler.
     */
    @Override
    public boolean handleApply(int position, JSONObject extend) {
        mBackGroundMusicManager.handleApply();
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleApply(position, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleExchangeResult(WereWolfExchangeResult exchangeResult, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleExchangeResult(exchangeResult, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleCheckResult(CheckResult checkResult) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleCheckResult(checkResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult gameOverResult) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleGameOver(gameOverResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo survivorsInfo) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleBoomAway(survivorsInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult linkResult) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleLinkResult(linkResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleExchange(WereWolfExchange exchange, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleExchange(exchange, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * All handlers are called, with no early stop.
     */
    @Override
    public void handleServerActionMergeRoom(ServerActionMergeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionMergeRoom(action);
        }
    }

    @Override
    public boolean handlePoison(WereWolfGameSurvivorsInfo info, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePoison(info, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Every handler runs, and its return value is ignored.
     */
    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionDeathInfoNew(action);
        }
        return false;
    }

    @Override
    public void handleServerActionSunSet(ServerActionSunSet action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionSunSet(action);
        }
    }

    @Override
    public boolean handleSunSet(int day, int index, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSunSet(day, index, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handlePrepare(int day, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePrepare(day, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFight(ServerActionFight action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFight(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleMarkKillers(SparseArray<List<Integer>> killers) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleMarkKillers(killers);
        }
    }
    /**
     * Every handler runs, and its return value is ignored.
     */
    @Override
    public boolean handleServerActionUnSpeech(ServerActionUnSpeech speech) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionUnSpeech(speech);
        }
        return false;
    }

    /**
     * Stops at the first true but has no try.
     */
    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStopPrepare(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleRobCardResult(String result, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleRobCardResult(result, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int serial, int direction, int to, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeechDirection(serial, direction, to, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSunUp(int day, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSunUp(day, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStartPair(ServerActionStartPair action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStartPair(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleObserverJoin(member, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerWereWolfDialogViewAction(action);
        }
    }

    @Override
    public boolean handleServerActionRoomLike(ServerActionLikeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionRoomLike(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionCancelMergeRoom(action);
        }
    }

    @Override
    public boolean handleProtect(WereWolfGameSurvivorsInfo info, int seat, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleProtect(info, seat, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handlePurchasedResult(String result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handlePurchasedResult(result)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionJudgeMessage(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFightAwayResult(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The title is stored first, even when it is null.
     */
    @Override
    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle action) {
        mRoomName = action.title;
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionUpdateTitle(action);
        }
        return false;
    }

    @Override
    public boolean handleServerActionSelectDialog(ServerActionSelectDialog action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionSelectDialog(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirectionResult(int serial, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeechDirectionResult(serial, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleTakeAwayResult(info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleStart(StartResult result, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleStart(result, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSeerCheck(WereWolfGameSurvivorsInfo info, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSeerCheck(info, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightState(ServerActionFightState action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFightState(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null or empty roles list reaches neither the members nor the handlers. Otherwise the
     * member flags are synced first and then every handler is called.
     */
    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState state) {
        if (state != null && state.roles != null && state.roles.size() != 0) {
            CommonUtils.forEach(state.roles, item -> syncMemberState(item));
            for (WereWolfGameHandler handler : mProcessManager) {
                handler.handleServerActionSyncState(state);
            }
        }
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleRestoreRoom(result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStartPrepare(ServerActionStartPrepare action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStartPrepare(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAway(ServerActionFightAway action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFightAway(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPair(ServerActionStopPair action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStopPair(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionSaveKill(ServerActionSaveKill action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionSaveKill(action);
        }
    }

    @Override
    public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionStartMergeRoom(action);
        }
    }

    @Override
    public boolean handleMuteAll(int serial, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleMuteAll(serial, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSaveResult(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSaveResult(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSystemMessage(String action, String content, JSONObject args) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSystemMessage(action, content, args)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleServerActionCpAnimation(ServerActionCpAnimation action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionCpAnimation(action);
        }
    }

    @Override
    public void handleServerActionWaitReady() {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionWaitReady();
        }
    }

    @Override
    public void handleServerActionInviteRoom(ServerActionInviteRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionInviteRoom(action);
        }
    }

    @Override
    public boolean handlePoisonResult(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePoisonResult(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionPrepareState(ServerActionPrepareState action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionPrepareState(action))
                return false;
        }
        return false;
    }

    @Override
    public boolean handleProtectResult(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleProtectResult(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionMvpResult(ServerActionMvpResult action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionMvpResult(action);
        }
        return false;
    }

    @Override
    public boolean handleSpeech(int serial, int to, boolean isHunter, String type, List<Integer> players, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeech(serial, to, isHunter, type, players, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionGameDetail(ServerActionGameDetail action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionGameDetail(action);
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int first, int second, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSheriffResult(first, second, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo info, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleTakeAway(info, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleObserverLeave(WereWolfObserverMember member, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleObserverLeave(member, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionCountDown(action))
                return false;
        }
        return false;
    }

    @Override
    public boolean handleLotteryNotification(ServerActionLotteryNotification notification) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleLotteryNotification(notification);
        }
        return false;
    }

    @Override
    public boolean handleServerActionUpdateDisplay(ServerActionUpdateDisplay action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionUpdateDisplay(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleResetMaster(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleResetMaster(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleTips(boolean isBlindMode) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleTips(isBlindMode);
        }
    }

    @Override
    public void handleServerActionSeatTip(ServerActionSeatTip action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionSeatTip(action);
        }
    }

    @Override
    public boolean handleSpeak(int serial, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeak(serial, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleRejectResetMaster(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleRejectResetMaster(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSave(int first, boolean isFirst, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSave(first, isFirst, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionSelectResult(action)) {
                return false;
            }
        }
        return false;
    }

    public void updateWerewolfSummonedTypeInfo() {
        WereWolfApi.getSummonedTypes((info, e) -> onWerewolfSummonedTypeInfoError(info, e));
    }

    public void updateWereWolfRoomTypeInfo() {
        WereWolfApi.getRoomTypes((info, e) -> onRoomTypeInfoLoaded(info, e));
    }

    /*************************************************************** 访问函数 *******************************************************************/

    public void travelRoomMembers(Callback2<WereWolfGameMember> callback) {
        travelSparseArray(mRoomMembers, callback);
    }

    /**
     * The size is read once, so the callback must not add or remove entries of the array being
     * walked. Null entries and a null callback are skipped.
     */
    public <T> void travelSparseArray(SparseArray<T> sparseArray, Callback2<T> callback) {
        if (sparseArray == null) return;
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            int key = sparseArray.keyAt(i);
            T item = sparseArray.get(key);
            if (item != null && callback != null) {
                callback.func(item);
            }
        }
    }

    /**
     * The last matching seat wins; null when no seated member has the id.
     */
    public WereWolfGameMember getGameMember(String id) {
        WereWolfGameMember[] gameMember = new WereWolfGameMember[1];
        travelRoomMembers((temp) -> matchGameMember(id, gameMember, temp));
        return gameMember[0];
    }

    /**
     * Copies the display fields. setSelect starts false, and myselfPosition is the own seat at the
     * time of the call.
     */
    private WereWolfSelectMember gameMemberTurnIntoSelectMember(WereWolfGameMember member, int lastProtectPosition) {
        WereWolfSelectMember selectMember = new WereWolfSelectMember();
        selectMember.lastProtectPosition = lastProtectPosition;
        selectMember.myselfPosition = mPersonalPosition;
        selectMember.setSelect = false;
        selectMember.memberPosition = member.memberPosition;
        selectMember.memberImage = member.memberHead;
        selectMember.memberName = member.memberName;
        selectMember.isLover = member.isLover;
        selectMember.isSheriff = member.isSheriff;
        selectMember.memberId = member.memberId;
        selectMember.memberRole = member.memberRole;
        selectMember.avatar_box = member.avatar_box;
        selectMember.vipInfo = member.vipInfo;
        selectMember.message_box = member.message_box;
        selectMember.mic = member.mic;
        return selectMember;
    }

    /**
     * Every handler is told, with no early stop.
     */
    @Override
    public void onWereWolfManifestRefreshDone() {
        Logger2.d("WereWolfRoomContext", "onWereWolfManifestRefreshDone");
        for (WereWolfGameHandler process : mProcessManager) {
            process.onWereWolfManifestRefreshDone();
        }
    }

    /**
     * Music is stopped first. If the boomed zero-based seat is the own one, the observer channel
     * is closed now and reopened after time seconds (10 gives 10000 ms). A missing boomed defaults
     * to -1. The fan-out to handlers is posted, not run inline.
     */
    @Override
    public boolean handleWolfCanSpeak(int time, JSONObject object) {
        mBackGroundMusicManager.stopMedia(getAndroidContext());
        int boomed = object.optInt("boomed", -1);
        if (boomed + 1 == mPersonalPosition) {
            notifyIntoObserverChannel(false);
            post(() -> enterObserverChannel(), time * 1000L);
        }
        post(() -> dispatchWolfCanSpeak(time, object));
        return false;
    }

    @Override
    public boolean handleUnMuteAll(int position, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUnMuteAll(position, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onTourWin(ServerActionTipTourLogin login) {
        for (WereWolfGameHandler process : mProcessManager) {
            process.onTourWin(login);
        }
    }

    @Override
    public boolean handlerServerActionMvpInfo(ServerActionMvpInfo info) {
        for (WereWolfGameHandler process : mProcessManager) {
            process.handlerServerActionMvpInfo(info);
        }
        return false;
    }

    /*************************************************************** 房间消息相关处理 *******************************************************************/
    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        // The owner is read from mRoomConfig, which both callers have already set to config. On a
        // change, each observer gets the new owner id through setRoomId. Level, enterable, chat
        // and cpa are refreshed before the handlers run.
        String roomOwnerId = mRoomConfig.room_info.owner_id;
        if (!TextUtils.equals(roomOwnerId, mRoomOwnerId)) {
            //更换房主通知界面变化
            for (RoomCallback observer : mWolfGameSelfStateObservers) {
                observer.setRoomId(roomOwnerId);
            }
            mRoomOwnerId = roomOwnerId;
        }
        // 更新房间等级等信息
        updateRoomLevel(config.room_info.room_level);
        mEnterAble = config.room_info.enterable;
        EnterRoomResult.RoomConfigRoomInfo info = config.room_info;
        mMessageInputAble = info.right.detail.chat; // 是否可以输入聊天内容
        mCoupleAnimState = info.right.detail.cpa; // 情侣动画状态
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUpdateConfig(config)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo info) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleVoteResult(info)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isSelfPosition(int position) {
        return getSelfPosition() == position;
    }

    @Override
    public boolean handleVote(int position, WereWolfGameSurvivorsInfo member, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleVote(position, member, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Shows the inactivity dialog itself instead of asking the handlers, and returns true. The
     * leave button and the completion callback both dismiss and call the destroy action with
     * false. The continue button dismisses and sends an empty continue message.
     */
    @Override
    public boolean handleUnActiveWarning(int time, JSONObject object) {
        //不活跃弹窗。
        WereWolfHintDialog dialog = new WereWolfHintDialog(mContext, OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint), OnlineStatusFormatter.getLocalizedString(R.string.active_warning_string), null, null, true, true);
        Button leftBtn = dialog.getLeftButton();
        leftBtn.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_common_room_leave));
        leftBtn.setOnClickListener((v) -> onUnActiveWarningLeave(dialog, v));
        Button rightBtn = dialog.getRightButton();
        rightBtn.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_room_game_continue));
        rightBtn.setOnClickListener((v) -> onUnActiveWarningContinue(dialog, v));
        dialog.setCompleteCallback(() -> onUnActiveWarningDismiss(dialog));
        dialog.showDialog(time);
        return true;
    }

    @Override
    public boolean handleToObserveView(WereWolfGameMember temp, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleToObserveView(temp, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleToObserve(WereWolfGameMember temp, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleToObserve(temp, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isGaming() {
        return isGaming;
    }

    /**
     * Linear search by id; returns null when the area is empty or no id matches.
     */
    public WereWolfObserverMember getObserverMember(String id) {
        if (mRoomObserverMembers == null || mRoomObserverMembers.size() == 0)
            return null;
        for (int i = 0; i < mRoomObserverMembers.size(); i++) {
            int position = mRoomObserverMembers.keyAt(i);
            WereWolfObserverMember gameMember = mRoomObserverMembers.get(position);
            if (gameMember != null && TextUtils.equals(gameMember.memberId, id)) {
                return gameMember;
            }
        }
        return null;
    }

    @Override
    public boolean handleUpSeatView(WereWolfObserverMember member, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUpSeatView(member, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember member, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUpSeat(member, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUpdatePassword(String password, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUpdatePassword(password, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUnPrepare(int position, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUnPrepare(position, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleWakeToKill(WakeToKillResult result) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleWakeToKill(result)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Refreshes the VIP level on the item first. It then replaces, without merging, the seated and
     * observer entries at position plus 1, but only where one already exists.
     */
    @Override
    public boolean handleUpdateUserInfo(ServerActionUpdateUserInfo message) {
        EnterRoomResult.EnterRoomUserItem temp = message.user;
        WindowUtils.updateVipLevel(temp);
        WereWolfGameMember oldGameMember = mRoomMembers.get(temp.position + 1);
        if (oldGameMember != null) {
            WereWolfGameMember newGameMember = WereWolfGameMember.FromEnterRoomResult(message.user);
            mRoomMembers.remove(temp.position + 1);
            mRoomMembers.put(temp.position + 1, newGameMember);
        }
        WereWolfObserverMember oldObserverGameMember = mRoomObserverMembers.get(temp.position + 1);
        if (oldObserverGameMember != null) {
            WereWolfObserverMember newObserverGameMember = WereWolfObserverMember.TurnIntoWereWolfObserverMember(message.user);
            mRoomObserverMembers.remove(temp.position + 1);
            mRoomObserverMembers.put(temp.position + 1, newObserverGameMember);
        }
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUpdateUserInfo(message)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUnSpeak(position, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUpdateMaster(int position, JSONObject object) {
        for (WereWolfGameHandler process : mProcessManager) {
            try {
                if (process.handleUpdateMaster(position, object)) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setTips(boolean showTips) {
        this.showTips = showTips;
        handleTips(showTips);
    }


    /**
     * Same as setLoverRole, used by the restore path.
     */
    private void restoreLover(Integer position, Boolean isWolf) {
        WereWolfGameMember member = getGameMember(position.intValue() + 1);
        if (member != null) {
            member.isLover = true;
            if (isWolf) {
                member.setMemberRole("werewolf");
            }
        }
    }

    /**
     * Every listed member's dead flag follows alive. For the own seat the local flag follows too
     * and the role is left alone; for other seats a non-empty role is written.
     */
    private void syncMemberState(ServerActionSyncState.ServerActionSyncStateItem item) {
        WereWolfGameMember member = getGameMember(item.position + 1);
        if (member != null) {
            boolean alive = item.alive;
            member.isDead = !alive;
            if (member.memberPosition == mPersonalPosition) {
                setDead(!alive);
            } else if (!TextUtils.isEmpty(item.role)) {
                member.setMemberRole(item.role);
            }
        }
    }

    private static void clearMemberData(WereWolfGameMember member) {
        member.clearGameData();
        member.clearStateData();
    }

    /**
     * Fills only empty seats, so seats kept by the reconcile pass are untouched.
     */
    private void addNewRoomMember(Integer position, EnterRoomResult.EnterRoomUserItem item) {
        if (mRoomMembers.get(position.intValue() + 1) == null) {//找不到，说明是新加入的用户
            if (isSelfId(item.id)) {
                mPersonalPosition = item.position + 1;
                isRoomOwner = item.is_master;
            }
            mRoomMembers.put(position.intValue() + 1, WereWolfGameMember.FromEnterRoomResult(item));
        }
    }

    /**
     * death holds zero-based positions.
     */
    private void restoreDeath(RestoreResult.RestoreRoleMessage message, WereWolfGameMember member) {
        if (message.death.contains(member.memberPosition - 1)) {
            if (member.memberPosition == mPersonalPosition) {
                setDead(true);
            }
            member.isDead = true;
        }
    }

    private static void putMemberByPosition(SparseArray array, WereWolfGameMember member) {
        array.put(member.memberPosition, member);
    }

    private static void updateSheriff(int position, WereWolfGameMember member) {
        member.isSheriff = member.memberPosition == position;
    }

    private void enterObserverChannel() {
        notifyIntoObserverChannel(true);
    }

    /**
     * The last match wins.
     */
    private static void fillPositionIfUserMatches(String userId, int[] target, WereWolfGameMember member) {
        if (TextUtils.equals(member.memberId, userId)) {
            target[0] = member.memberPosition;
        }
    }

    private static void resetHandup(WereWolfGameMember member) {
        member.isHandup = false;
    }

    private void restoreMemberRole(Integer position, String role) {
        WereWolfGameMember member = getGameMember(position.intValue() + 1);
        if (member != null) {
            member.setMemberRole(role);
        }
    }

    private static void restoreHandup(RestoreResult.RestoreRoleMessage message, WereWolfGameMember member) {
        member.isHandup = message.apply.contains(member.memberPosition - 1);
    }

    private static void clearMember(WereWolfGameMember member) {
        member.clearWhenGameOver();
    }

    private static void invokeGiftSentCallback(PageTypes.DetailPageState pageState, int i, String s) {
        if (pageState.getSuccessCallback() != null) {
            pageState.getSuccessCallback().onResult(i, s);
        }
    }

    private static void invokeCardFailCallback(PageTypes.BasicPageState pageState, int i, String s) {
        if (pageState.getFailureCallback() != null) {
            pageState.getFailureCallback().onResult(i, s);
        }
    }

    private static void invokeSouvenirFailCallback(PageTypes.FullPageState pageState, int i, String s) {
        if (pageState.getFailureCallback() != null) {
            pageState.getFailureCallback().onResult(i, s);
        }
    }

    private static void notifyMatchState(WereWolfMatchState matchState, RoomCallback callback) {
        callback.setGameConfig(matchState);
    }

    private void notifyCanCutSpeakAll(boolean isSupport) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, rt -> WereWolfRoomContext.notifyCanCutSpeakState(isSupport, rt));
    }

    private static void notifyCanCutSpeakState(boolean isSupport, RoomCallback roomCallback) {
        roomCallback.setShowTips(isSupport);
    }

    /**
     * 添加投票人
     *
     * @param position 投票的位置
     */
    private void addVote(Integer position) {
        mVoteRecord.findOrCreateItem(mDayIndex).addApplyPosition(position);
        mVoteRecord.logItems();
    }

    private void notifyObserverChannelAll(boolean isObserver) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, rt -> WereWolfRoomContext.setObserverChannelState(isObserver, rt));
    }

    private static void setObserverChannelState(boolean isObserver, RoomCallback callback) {
        callback.setEnabled(isObserver);
    }

    private static void invokeGiftFailCallback(PageTypes.DetailPageState pageState, int i, String s) {
        if (pageState.getFailureCallback() != null) {
            pageState.getFailureCallback().onResult(i, s);
        }
    }

    private void notifySpeechPosition(RoomCallback callback) {
        callback.setMode(mCurSpeechPosition);
    }

    private void notifyGamingStateAll(boolean isGaming) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, rt -> WereWolfRoomContext.updateGamingState(isGaming, rt));
    }

    private static void updateGamingState(boolean isGaming, RoomCallback callback) {
        callback.setAutoPlay(isGaming);
        if (!isGaming) {
            callback.setEnabled(false);
        }
    }

    private static void invokeSouvenirSentCallback(PageTypes.FullPageState pageState, int i, String s) {
        if (pageState.getSuccessCallback() != null) {
            pageState.getSuccessCallback().onResult(i, s);
        }
    }

    private static void invokeCardSentCallback(PageTypes.BasicPageState pageState, int i, String s) {
        if (pageState.getSuccessCallback() != null) {
            pageState.getSuccessCallback().onResult(i, s);
        }
    }

    /**
     * Called for every API result: the value is posted to the main thread and stored, and the
     * exception is ignored.
     */
    private void onWerewolfSummonedTypeInfoError(WerewolfSummonedTypeInfo info, Exception exception) {
        post(() -> applySummonedTypeInfo(info));
    }

    private void applySummonedTypeInfo(WerewolfSummonedTypeInfo info) {
        this.mWerewolfSummonedTypeInfo = info;
    }

    public boolean isSelfId(String id) {
        return TextUtils.equals(id, GlobalUserState.getGlobalState().getUserId());
    }


    /**
     * Dismisses and then calls the destroy action with false, like the leave button.
     */
    private void onUnActiveWarningDismiss(WereWolfHintDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Callback2<Boolean> destroyAction = this.mDestroyFatherAction;
        if (destroyAction != null) {
            destroyAction.func(Boolean.FALSE);
        }
    }

    /**
     * Dismisses and sends an empty message of type continue; the room stays open.
     */
    private static void onUnActiveWarningContinue(WereWolfHintDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        RoomSocketEngineHelper.sendEmptyType("continue");
    }

    private void onUnActiveWarningLeave(WereWolfHintDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Callback2<Boolean> destroyAction = this.mDestroyFatherAction;
        if (destroyAction != null) {
            destroyAction.func(Boolean.FALSE);
        }
    }

    public void addProcessObserver(RoomCallback mIGameAtmosphere) {
        mWolfGameSelfStateObservers.add(mIGameAtmosphere);
    }

    public void bindDestroyFatherAction(Callback2<Boolean> action) {
        this.mDestroyFatherAction = action;
    }

    /**
     * Throws IllegalArgumentException once destroy() has run; otherwise returns this for chaining.
     */
    public WereWolfRoomContext check() {
        if (isDestroy) {
            throw new IllegalArgumentException("Game Context is Destroy");
        }
        return this;
    }

    /**
     * Both audio-room calls go through SafeRunner.runSafely.
     */
    public void enterAudioRoom(final EnterRoomCallback callback) {
        SafeRunner.runSafely(() -> doEnterAudioRoom(callback));
    }

    public void exitAudioRoom(final AudioExitCallback callback) {
        SafeRunner.runSafely(() -> doExitAudioRoom(callback));
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns the seated members, minus any whose id also appears in the observer area.
     */
    public List<WereWolfGameMember> getAllGameMember() {
        List<WereWolfGameMember> allList = new ArrayList<>();
        travelRoomMembers((val) -> addGameMember(allList, val));
        //将观察者列表数据，从游戏数据中移除
        List<WereWolfObserverMember> obList = getAllObserverMember();
        removeObserverData(allList, obList);
        return allList;
    }

    public List<WereWolfObserverMember> getAllObserverMember() {
        List<WereWolfObserverMember> allList = new ArrayList<>();
        travelRoomObserverMembers((val) -> addObserverMember(allList, val));
        return allList;
    }

    public int getAppendTime() {
        return mAppendTime;
    }

    public int getApplyRole() {
        return mApplyRole;
    }

    public String getBackGround() {
        return mBackGround;
    }

    public List<String> getBackGroundPurchased() {
        return mBackGroundPurchased;
    }

    public int getCallDelayTime() {
        return callDelayTime;
    }

    public String getChildType() {
        return mChildType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Deprecated
    public String getCurCallTitle() {
        return mCurCallTitle;
    }

    @Deprecated
    public String getCurCallType() {
        return mCurCallType;
    }

    public Callback2<Boolean> getDestroyFatherAction() {
        return mDestroyFatherAction;
    }

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    public ViewGroup getGameRootView() {
        return mGameRootView;
    }

    public WereWolfMatchState getMatchState() {
        return mMatchState;
    }

    /**
     * Reads the current config, so the value follows the last update_config or restore.
     */
    public int getMinPairCount() {
        return mRoomConfig.min_pair_count;
    }

    public EnterRoomResult.ExportConfig getRoomCallConfig() {
        return mRoomConfig.export_request;
    }

    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    public long getRoomLike() {
        return mRoomLike;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public long getRoomPopular() {
        return mRoomPopular;
    }

    /**
     * Reads the seat map directly, without the 12 check of getGameMember.
     */
    public WereWolfSelectMember getSelectMember(int position) {
        WereWolfGameMember gameMember = mRoomMembers.get(position);
        if (gameMember != null) {
            return gameMemberTurnIntoSelectMember(gameMember);
        }
        return null;
    }

    /**
     * Counts seated members after the observer-id filter of getAllGameMember.
     */
    public int getSitedPositionsSize() {
        return getAllGameMember().size();
    }

    public WereWolfVoteResultRecord getVoteRecord() {
        return mVoteRecord;
    }

    @Nullable
    public WereWolfGameMember getVoteRecordMember(int position) {
        if (position <= 12)
            return mVoteRecordMembers.get(position);
        return null;
    }

    public WereWolfRoomTypeInfo getWereWolfRoomTypeInfo() {
        return mWereWolfRoomTypeInfo;
    }

    public WerewolfSummonedTypeInfo getWerewolfSummonedTypeInfo() {
        return mWerewolfSummonedTypeInfo;
    }

    public boolean hasCard(String type) {
        return mCardManager.hasCard(type);
    }

    /*
     *******************************自定义函数区***************************************/
    public boolean isAdmin() {
        return false;
    }

    public boolean isAudioDisconnect() {
        return mAudioDisconnect;
    }

    public boolean isCanCutSpeak() {
        return isCanCutSpeak;
    }

    public boolean isDead() {
        return isDead;
    }

    public boolean isMvpLikeSent() {
        return mMvpLikeSent;
    }

    public boolean isObserver() {
        return isObserver;
    }

    /**
     * True when any observer has this id; seats are not searched.
     */
    public boolean isObserver(String id) {
        AtomicBoolean isObserver = new AtomicBoolean(false);
        travelRoomObserverMembers((item) -> matchObserverMember(id, isObserver, item));
        return isObserver.get();
    }

    /**
     * Positions above 12 lie outside the seats.
     */
    public boolean isOverMaxPosition(int personal) {
        return personal > 12;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    /**
     * True only when room_info.owner_type is purchased.
     */
    public boolean isPurchased() {
        if (mRoomConfig != null && mRoomConfig.room_info != null) {
            return TextUtils.equals(mRoomConfig.room_info.owner_type, "purchased");
        }
        return false;
    }

    public boolean isRoomMaster() {
        return isRoomOwner;
    }

    /**
     * Ignores the id and returns false.
     */
    public boolean isRoomMaster(String id) {
        return false;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    /**
     * Null and duplicates are ignored, and insertion order becomes dispatch order.
     */
    public void registerProcessListener(WereWolfGameHandler processInterface) {
        if (processInterface != null && !mProcessManager.contains(processInterface)) {
            mProcessManager.add(processInterface);
        }
    }

    public void registerSelectedObserver(OnPlayerSelectedListener observer) {
        mSelectObservers.add(observer);
    }

    public void removeProcessObserver(RoomCallback observer) {
        mWolfGameSelfStateObservers.remove(observer);
    }

    public void sendMessage(String message) {
        sendMessage(message, new JSONObject(), null, null);
    }

    public void sendMessage(String message, JSONObject object) {
        sendMessage(message, object, null, null);
    }

    /**
     * All overloads end in RoomSocketEngineHelper.INSTANCE.nativeRequestMessage; the shorter ones
     * pass an empty object and null callbacks.
     */
    public void sendMessage(String message, JSONObject object, SocketCallback callback, SocketCallback ack) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(message, object, callback, ack);
    }

    public void setMvpLikeSent(boolean mvpLikeSent) {
        this.mMvpLikeSent = mvpLikeSent;
    }

    public void setWereWolfMemberHeight(int mWereWolfMemberHeight) {
        this.mWereWolfMemberHeight = mWereWolfMemberHeight;
    }

    public void setWereWolfMemberWidth(int mWereWolfMemberWidth) {
        this.mWereWolfMemberWidth = mWereWolfMemberWidth;
    }

    public void unRegisterProcessListener(WereWolfGameHandler processInterface) {
        if (processInterface != null) mProcessManager.remove(processInterface);
    }

    public void unregisterSelectedObserver(OnPlayerSelectedListener observer) {
        mSelectObservers.remove(observer);
    }

    public boolean useNewStartType() {
        return mMatchState.isPair();
    }

    public void userCard(String type) {
        mCardManager.useCard(type);
    }

    private static void addGameMember(List result, WereWolfGameMember wereWolfSeat) {
        result.add(wereWolfSeat);
    }

    /**
     * After each removal the scan restarts through recursion, and the outer pass then continues
     * from the same index. Ids are compared with equals.
     */
    private void removeObserverData(List<WereWolfGameMember> allList, List<WereWolfObserverMember> obList) {
        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < obList.size(); j++) {
                WereWolfGameMember wereWolfGameMember = allList.get(i);
                WereWolfObserverMember wereWolfObserverMember = obList.get(j);
                if (wereWolfGameMember.memberId.equals(wereWolfObserverMember.memberId)) {
                    allList.remove(i);
                    removeObserverData(allList, obList);
                    break;
                }
            }
        }
    }

    public void travelRoomObserverMembers(Callback2<WereWolfObserverMember> callback) {
        travelSparseArray(mRoomObserverMembers, callback);
    }

    private static void addObserverMember(List tmpObserverList, WereWolfObserverMember wereWolfObserver) {
        tmpObserverList.add(wereWolfObserver);
    }

    /**
     * The callback is registered before entering so it can hear the result; the identifier is the
     * current user's uid.
     */
    private void doEnterAudioRoom(EnterRoomCallback callback) {
        GmeEngineManager engine = audioEngine.getService();
        engine.addEnterRoomCallback(callback);
        GmeConfig config = new GmeConfig();
        config.identifier = MainApplication.get().getMainContext().getUser().getUid();
        engine.enterRoom(getRoomId(), config);
        ReportRobot.robot.reportAudioCreate();
    }

    /**
     * The exit listener is registered before exitRoom is called.
     */
    private void doExitAudioRoom(AudioExitCallback callback) {
        GmeEngineManager engine = audioEngine.getService();
        engine.addExitRoomListener(callback);
        engine.exitRoom();
        ReportRobot.robot.reportAudioRelease();
    }

    private static void matchObserverMember(String memberId, AtomicBoolean result, WereWolfObserverMember observer) {
        if (TextUtils.equals(memberId, observer.memberId)) {
            result.set(true);
        }
    }

    /**
     * Sets the loaded avatar, renders the share view to a bitmap, caches it under FROM_GAME, and
     * opens the share screen with data.game().
     */
    private static void shareWithAvatar(AppShareView.ShareInfo shareInfo, Bitmap bitmap, Context context, ShareData data) {
        shareInfo.avatarBitmap = bitmap;
        AppShareView shareView = new AppShareView(context, shareInfo);
        ShareCache.putBitmap(ShareCache.FROM_GAME, shareView.createBitmap());
        ShareActivity.start(context, data.game());
    }

    /**
     * Rendering and starting the share run on AsyncExecutor, off the image loader's callback.
     */
    private static void onShareAvatarLoaded(AppShareView.ShareInfo shareInfo, Context context, ShareData data, Bitmap bitmap) {
        AsyncExecutor.execute(() -> {
            shareWithAvatar(shareInfo, bitmap, context, data);
        });
    }

    /**
     * Both lists hold zero-based positions. A candidate also listed in protectPositions gets its
     * own one-based seat as lastProtectPosition; the others keep -1.
     */
    private void addSelectMemberForMagician(List candidatePositions, List protectPositions, List members,
            WereWolfGameMember member) {
        if (candidatePositions.contains(member.memberPosition - 1)) {
            WereWolfSelectMember selectMember = gameMemberTurnIntoSelectMember(member);
            if (protectPositions.contains(member.memberPosition - 1)) {
                selectMember.lastProtectPosition = member.memberPosition;
            }
            members.add(selectMember);
        }
    }

    private static void addWolfKillMember(List candidatePositions, List members, WereWolfGameMember member) {
        if (candidatePositions.contains(member.memberPosition - 1)) {
            KillMemberData killMember = new KillMemberData();
            killMember.isDead = false;
            killMember.deadReason = null;
            killMember.position = member.memberPosition;
            killMember.name = member.memberName;
            killMember.head = member.memberHead;
            killMember.role = member.memberRole;
            killMember.isLover = member.isLover;
            killMember.isSheriff = member.isSheriff;
            members.add(killMember);
        }
    }

    private static void matchObserverName(String memberId, AtomicBoolean atomicBoolean, WereWolfObserverMember member) {
        if (TextUtils.equals(memberId, member.memberId)) {
            atomicBoolean.set(member.isObserver);
        }
    }

    private void postManifestRefresh() {
        post(() -> WereWolfRoomContext.this.onManifestRefresh());
    }

    /**
     * Null and duplicates are ignored.
     */
    public void addProcessLifeCycle(ProcessListener processListener) {
        if (processListener != null && !mProcessLifeCycleManager.contains(processListener)) {
            mProcessLifeCycleManager.add(processListener);
        }
    }

    public void addService(String serviceKey, InnerService innerService) {
        mInnerServiceMap.put(serviceKey, innerService);
    }

    /**
     * Chat is allowed when the room right is 1, or for observers, the owner, dead players, or
     * anyone outside a game. A living, seated non-owner during a game with the right off cannot
     * type.
     */
    public boolean canInputMessage() {
        return mMessageInputAble == 1 || isObserver || isRoomOwner || isRoomMaster() || isDead || !isGaming;
    }

    public void closeSpeaker() {
        audioEngine.getService().closeSpeaker();
    }

    /**
     * Builds share data for the current room. The message and the link include the password only
     * when one is set, so the link ends in &roomId=R or &roomId=R&password=P. The avatar bitmap is
     * loaded asynchronously before the share view is built.
     */
    public void doShare() {
        Context context = getAndroidContext();

        ShareData data = new ShareData();
        data.setTitle(context.getString(com.cybemex.lib_share.R.string.share_title_room));

        String password = getPassword();
        data.setRoomId(getRoomId());
        data.setPassword(password);

        if (TextUtils.isEmpty(password)) {
            data.setMessage(context.getString(R.string.share_message_room, getRoomId()));
        } else {
            data.setMessage(context.getString(com.cybemex.lib_share.R.string.share_message_room_psw, getRoomId(), password));
        }

        String appShareUrl = MainApplication.get().getShareUrl();
        String uid = GlobalUserState.getGlobalState().getUserUid();

        String link = appShareUrl + "&uid=" + uid + "&roomId=" + getRoomId();
        if (!TextUtils.isEmpty(getPassword())) {
            link = link + "&password=" + getPassword();
        }

        data.setLink(link);
        data.setToken(GlobalUserState.getGlobalState().getToken());
        data.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());

        AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getCurrentUser());
        shareInfo.roomId = getRoomId();
        shareInfo.type = MainApplication.get().getMainContext().getModeName(getGameType(), getChildType());
        ImageUtils.loadUrlBitmapAsync(context, shareInfo.avatarUrl, bitmap -> onShareAvatarLoaded(shareInfo, context, data, bitmap));
    }

    public ServiceHolder getAudioEngine() {
        return audioEngine;
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public int getCoupleAnimState() {
        return mCoupleAnimState;
    }

    public int getCurSpeechPosition() {
        return mCurSpeechPosition;
    }

    public int getEnterAble() {
        return mEnterAble;
    }

    /**
     * Returns a fresh empty map for null, without storing it.
     */
    public Map<String, Integer> getGamingRoles() {
        return gamingRoles == null ? new HashMap<>() : gamingRoles;
    }

    public ServerActionHighConfig getHighConfig() {
        return mServerActionHighConfig;
    }

    /**
     * Sorts the shared list in place and returns it, not a copy.
     */
    public List<Integer> getLockPositions() {
        Collections.sort(mRoomLockedPosition);
        return mRoomLockedPosition;
    }

    public int getLockPositionsSize() {
        return mRoomLockedPosition.size();
    }

    /**
     * Searches seated members first, then observers; the seated loop reads game members through
     * the observer type.
     */
    public WereWolfObserverMember getMember(String findId) {
        final int size = mRoomMembers.size();
        for (int i = 0; i < size; i++) {
            int key = mRoomMembers.keyAt(i);
            WereWolfObserverMember mWereWolfGameMember = mRoomMembers.get(key);
            if (TextUtils.equals(mWereWolfGameMember.memberId, findId)) {
                return mWereWolfGameMember;
            }
        }


        final int obSize = mRoomObserverMembers.size();
        for (int i = 0; i < obSize; i++) {
            int key = mRoomObserverMembers.keyAt(i);
            WereWolfObserverMember mWereWolfObserverMember = mRoomObserverMembers.get(key);
            if (TextUtils.equals(mWereWolfObserverMember.memberId, findId)) {
                return mWereWolfObserverMember;
            }
        }
        return null;
    }

    public int getMessageInputAble() {
        return mMessageInputAble;
    }

    public int getObserverMembersCount() {
        return mRoomObserverMembers.size();
    }

    /**
     * 12 minus the locked seats: 3 locked seats leave 9.
     */
    public int getRoomGameMaxMember() {
        return 12 - getLockPositionsSize();
    }

    public String getRoomOwnerId() {
        return mRoomOwnerId;
    }

    public int getRoomlevel() {
        return mRoomlevel;
    }

    /***
     * 只返回位置在给定列表中的成员
     */
    public List<WereWolfSelectMember> getSelectMember(List<Integer> lockPosition) {
        // The list is a zero-based filter: a member at seat 4 is included exactly when the list
        // contains 3.
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        final int size = mRoomMembers.size();
        for (int i = 0; i < size; i++) {
            int postion = mRoomMembers.keyAt(i);
            WereWolfGameMember mWereWolfGameMember = mRoomMembers.get(postion);
            if (mWereWolfGameMember != null) {
                boolean filterItem = false;
                for(int position : lockPosition){
                    if (position + 1 == mWereWolfGameMember.memberPosition) {
                        filterItem = true;
                        break;
                    }
                }
                if(filterItem){
                    stateList.add(gameMemberTurnIntoSelectMember(mWereWolfGameMember));
                }
            }
        }
        return stateList;
    }

    /*获取房间所有成员的数据*/
    public List<WereWolfSelectMember> getSelectMemberAll() {
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        final int size = mRoomMembers.size();
        for (int i = 0; i < size; i++) {
            int postion = mRoomMembers.keyAt(i);
            WereWolfGameMember mWereWolfGameMember = mRoomMembers.get(postion);
            if (mWereWolfGameMember != null) {
                stateList.add(gameMemberTurnIntoSelectMember(mWereWolfGameMember));
            }
        }
        return stateList;
    }

    /***
     * 魔术师被选中+被换中的逻辑
     * */
    public List<WereWolfSelectMember> getSelectMemberForMagician(List<Integer> firstSelect, List<Integer> firstLockPosition) {
        // A null or empty candidate list returns an empty list at once.
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        if (firstSelect == null || firstSelect.size() == 0) {
            return stateList;
        }
        travelRoomMembers((val) -> addSelectMemberForMagician(firstSelect, firstLockPosition, stateList, val));
        return stateList;
    }

    /***
     * 守卫 只返回位置在给定列表中的成员，并带上上一次守护的位置
     */
    public List<WereWolfSelectMember> getSelectMemberForProtector(List<Integer> lockPosition, int lastProtectPosition) {
        // Same zero-based filter as getSelectMember(List), and every item carries the same
        // lastProtectPosition.
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        final int size = mRoomMembers.size();
        for (int i = 0; i < size; i++) {
            int postion = mRoomMembers.keyAt(i);
            WereWolfGameMember mWereWolfGameMember = mRoomMembers.get(postion);
            if (mWereWolfGameMember != null) {
                boolean filterItem = false;
                for(int position : lockPosition){
                    if (position + 1 == mWereWolfGameMember.memberPosition) {
                        filterItem = true;
                        break;
                    }
                }
                if(filterItem){
                    stateList.add(gameMemberTurnIntoSelectMember(mWereWolfGameMember, lastProtectPosition));
                }
            }
        }
        return stateList;
    }

    // *******************************  get ******************************///
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public int getmLevel() {
        return mLevel;
    }

    public String getString(int str) {
        return WereWolfMessages.getString2(str);
    }

    public InnerService getService(String name){
        return mInnerServiceMap.get(name);
    }

    public Map<Integer, String> getTeamMatesRoles() {
        return teammatesRoles == null ? new HashMap<Integer, String>() : teammatesRoles;
    }

    /**
     * 12 minus locked minus seated: 2 locked and 7 seated leave 3.
     */
    public int getUnLockPositionsSize() {
        return 12 - getLockPositionsSize() - getSitedPositionsSize();
    }

    //转化为前端位置需要加一
    public List<Integer> getUnLockPosition() {
        // Builds seats 1..12, then removes the locked seats (stored zero-based, hence +1) and the
        // occupied seats.
        List<Integer> unLockPosition = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            unLockPosition.add(new Integer(i));
        }

        for (Integer i : mRoomLockedPosition) {
            // new Integer makes this remove(Object); a plain int would call remove(index) instead.
            unLockPosition.remove(new Integer(i + 1));
        }

        // Visits every entry of mRoomMembers by index. Member positions are already one-based, so
        // they are removed without adjustment.
        for (int i = 0, mi = mRoomMembers.size(); i < mi; i++) {
            int key = mRoomMembers.keyAt(i);
            // The cast relies on a game member being a WereWolfObserverMember, as getMember also
            // does.
            WereWolfObserverMember wereWolfObserverMember = (WereWolfObserverMember) mRoomMembers.get(key);
            if (wereWolfObserverMember != null) {
                unLockPosition.remove(new Integer(wereWolfObserverMember.memberPosition));
            }
        }

        return unLockPosition;
    }

    public int getWereWolfMemberWidth() {
        return mWereWolfMemberWidth;
    }

    public int getWereWolfMemberHeight() {
        return mWereWolfMemberHeight;
    }

    // positions are zero-based, member positions one-based
    public List<WereWolfSelectMember> getSelectMemberWithOutSelf(final List<Integer> positions) {
        // Uses the same zero-based filter as getSelectMember(List) and also skips the own seat.
        List<WereWolfSelectMember> selectMembers = new ArrayList<>();

        for (int i = 0, size = mRoomMembers.size(); i < size; i++) {
            int key = mRoomMembers.keyAt(i);
            WereWolfGameMember wereWolfGameMember = mRoomMembers.get(key);
            if (wereWolfGameMember != null
                    && wereWolfGameMember.memberPosition != getPersonalPosition()) {
                boolean isInclude = false;
                for (Integer i1 : positions) {
                    if (i1.intValue() + 1 == wereWolfGameMember.memberPosition) {
                        isInclude = true;
                        break;
                    }
                }
                if (isInclude) {
                    selectMembers.add(gameMemberTurnIntoSelectMember(wereWolfGameMember));
                }
            }
        }

        return selectMembers;
    }

    @Override
    public boolean handleCardUseResult(String card, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleCardUseResult(card, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleClientActionAbleBottom() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionAbleBottom();
        }
    }

    @Override
    public void handleClientActionAbleTop() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionAbleTop();
        }
    }

    @Override
    public boolean handleClientActionCancelCountDown(ClientActionCancelCountDown action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            if (handle.handleClientActionCancelCountDown(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDialogViewBaseDismiss(action);
        }
    }

    @Override
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDialogViewBaseShow(action);
        }
    }

    @Override
    public void handleClientActionDisableBottom() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDisableBottom();
        }
    }

    @Override
    public void handleClientActionDisableTop() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDisableTop();
        }
    }

    @Override
    public void handleClientActionEndKill(ClientActionEndKill action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionEndKill(action);
        }
    }

    @Override
    public void handleClientActionEndPK(ClientActionEndPk action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionEndPK(action);
        }
    }

    @Override
    public void handleClientActionSelectEnd(ClientActionSelectEnd action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionSelectEnd(action);
        }
    }

    @Override
    public void handleClientActionSelectStart(ClientActionSelectStart action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionSelectStart(action);
        }
    }

    @Override
    public void handleClientActionSelectState(ClientActionSelectState action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionSelectState(action);
        }
    }

    @Override
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionShowVoteRecord(action);
        }
    }

    @Override
    public void handleClientActionStartKill(ClientActionStartKill action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionStartKill(action);
        }
    }

    @Override
    public void handleClientActionStartPK(ClientActionStartPK action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionStartPK(action);
        }
    }

    /**
     * Alive members only. Each item gets the zero-based seat and a flag that is true when that
     * seat is not in werewolf.
     */
    public List<KillMemberData> getWolfKillMember(List<Integer> werewolf) {
        final List<KillMemberData> killMembers = new ArrayList<>();
        travelRoomMembers((gameMember -> {
            if (gameMember != null) {
                // Dead members are left out of the list.
                if (gameMember.isDead) return;
                killMembers.add(new KillMemberData(gameMember.memberName, gameMember.memberPosition - 1, !werewolf.contains(gameMember.memberPosition - 1)));
            }
        }));
        return killMembers;
    }

    @Override
    public boolean handlePreAllMessage(String action, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePreAllMessage(action, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * True only when the position is both the own seat and the current speaker.
     */
    public boolean isSelfSpeeching(int position) {
        return isSelfPosition(position) && isSpeeching(position);
    }

    public boolean showTips(){
        return showTips;
    }

    public boolean isSocketDisconnect() {
        return mSocketDisconnect;
    }

    public void openMic() {
        audioEngine.getService().openMic();
    }

    public void openSpeaker() {
        audioEngine.getService().openSpeaker();
    }

    /**
     * Own positions above 12 count as the observer area.
     */
    public boolean selfIsObserver() {
        return getSelfPosition() > 12;
    }

    public boolean isSpeeching(int position) {
        return mCurSpeechPosition == position;
    }

    /**
     * Looks the seat up directly; an empty seat notifies nobody.
     */
    public void selectPosition(int position) {
        WereWolfGameMember gameMember = mRoomMembers.get(position);
        if (gameMember != null) {
            for (OnPlayerSelectedListener observer : mSelectObservers) {
                observer.onSelected(position, gameMember);
            }
        }
    }

    public boolean isCanSpeakInNight() {
        return mCanSpeakInNight;
    }

    public void setCanSpeakInNight(boolean mCanSpeakInNight) {
        this.mCanSpeakInNight = mCanSpeakInNight;
    }

    /**
     * Takes a one-based seat: seat 3 is locked exactly when the list contains 2.
     */
    public boolean positionIsLocked(int position) {
        return mRoomLockedPosition.contains(position - 1);
    }

    public String getString(int stringId, Object... formats) {
        return WereWolfMessages.getFormattedString(stringId, formats);
    }

    /**
     * Changes only the field; unlike the config updates, observers are not notified.
     */
    public void setCanCutSpeak(boolean canCutSpeak) {
        isCanCutSpeak = canCutSpeak;
    }

    public void setSupportFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * All handlers are called, with no early stop.
     */
    @Override
    public void showTips(View view, String text, boolean isTop) {
        for (WereWolfGameHandler process : mProcessManager) {
            process.showTips(view, text, isTop);
        }
    }

    @Override
    public void hideTips() {
        for (WereWolfGameHandler process : mProcessManager) {
            process.hideTips();
        }
    }

    public void registerCardObserver(WereWolfGameCardManager.CardChangeObserver observer) {
        mCardManager.registerObserver(observer);
    }

    public void removeService(String room) {
        mInnerServiceMap.remove(room);
    }

    public void unregisterCardObserver(WereWolfGameCardManager.CardChangeObserver observer) {
        mCardManager.unregisterObserver(observer);
    }

    public void removeProcessLeftCycle(ProcessListener processInterface) {
        mProcessLifeCycleManager.remove(processInterface);
    }

    public void requestGameCard(String type) {
        mCardManager.requestRefreshCard(type);
    }

    /**
     * Same as requestGameCard with append_time.
     */
    public void refreshDelayCard() {
        mCardManager.requestRefreshCard("append_time");
    }

    public boolean canShowSummoned() {
        return true;
    }

    public int getWereWolfMessageMaxCount() {
        return 300;
    }

    public int getmWereWolfPlayerMessageMaxCount() {
        return 200;
    }

    public int getmWereWolfObserverMessageMaxCount() {
        return 100;
    }
}
