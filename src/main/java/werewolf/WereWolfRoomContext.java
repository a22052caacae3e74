package werewolf;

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

import app.callback2.Destroyable2;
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

/**
 * Room-wide state for one werewolf room, filled from the enter-room result and kept up to date
 * from server events. It also holds the registered handlers, listeners and inner services.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {
    private static final String TAG = "WereWolfRoomContext";

    private static final int MAX_POSITIONS = 12;

    private final int mWereWolfMessageMaxCount = 300;
    private final int mWereWolfPlayerMessageMaxCount = 200;
    private final int mWereWolfObserverMessageMaxCount = 100;

    private final Context mContext;
    private final Activity mActivity;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    private boolean isDestroy = false;

    private EnterRoomResult mEnterRoomResult;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private ViewGroup mGameRootView;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final WereWolfGameCardManager mCardManager;
    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;
    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;
    private ServerActionHighConfig mServerActionHighConfig;
    private String mGameType = "";
    private String mChildType = "";
    private String mRoomId = "";
    private String mPassword = "";
    private String mBackGround = "";
    private final List<String> mBackGroundPurchased = new ArrayList<>();
    private int mMessageInputAble;
    private int mCoupleAnimState;
    private int mAppendTime;
    private int mApplyRole;
    private int mEnterAble;
    private boolean showTips = true;
    private boolean mAudioDisconnect = true;
    private boolean mSocketDisconnect = false;
    private boolean isRoomOwner = false;
    private boolean isGaming = false;
    private boolean isSunSet = false;
    private boolean isDead = false;
    private boolean isPrepare = false;
    private boolean isCanCutSpeak = true;
    private boolean isObserver = false;
    /**
     * One-based seat of the local user. It stays -1 until the enter data is read.
     */
    private int mPersonalPosition = -1;
    private int mCurSpeechPosition = -1;
    @Deprecated
    private String mCurCallTitle = "";
    @Deprecated
    private String mCurCallType = "";
    private String mSelfRole = "";
    private String mRoomOwnerId = "";
    private String mRoomName = "";
    private int mRoomlevel = 1;
    private long mRoomLike = 0;
    private long mRoomPopular = 0;
    private boolean mMvpLikeSent = false;
    private int mLevel = 0;
    private final boolean isAdmin = false;
    /**
     * Wait before a call-up, in milliseconds. The default of 30000 is 30 s. The enter data
     * replaces it.
     */
    private int callDelayTime = 30000;
    /**
     * Keyed by one-based seat, matching mPersonalPosition.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    private final SparseArray<WereWolfGameMember> mVoteRecordMembers = new SparseArray<>();
    /**
     * Keyed by the server's observer position plus one.
     */
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();
    private List<Integer> mRoomLockedPosition = new ArrayList<>();


    private final List<WereWolfGameHandler> mProcessManager = new ArrayList<>(0);

    private final List<ProcessListener> mProcessLifeCycleManager = new ArrayList<>(0);

    private final List<RoomCallback> mWolfGameSelfStateObservers = new ArrayList<>(0);

    private final Map<String, InnerService> mInnerServiceMap = new HashMap<>();

    private Callback2<Boolean> mDestroyFatherAction = null;

    private final Runnable mWhenManifestRefresh = () -> onManifestRefresh();

    private final Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler = new HashMap<>();


    private final Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler = new HashMap<>();

    private int mWereWolfMemberHeight = 0;
    private int mWereWolfMemberWidth = 0;

    private boolean mCanSpeakInNight = false;
    private Map<String, Integer> gamingRoles = new HashMap<>();
    private Map<Integer,String> teammatesRoles = new HashMap<>();

    private final List<OnPlayerSelectedListener> mSelectObservers = new ArrayList<>();

    private final DialogManager mDialogManager = new DialogManager();
    private int mDayIndex = 0;

    private final WereWolfVoteResultRecord mVoteRecord = new WereWolfVoteResultRecord();

    private final WereWolfMatchState mMatchState = new WereWolfMatchState();
    private String countryCode = "";
    public FragmentManager fragmentManager = null;

    private final ServiceHolder audioEngine;

    /**
     * Enter data is read before the listeners are registered, and the card and music managers get
     * this only after both steps.
     */
    public WereWolfRoomContext(Activity activity, ViewGroup gameRootView, EnterRoomResult enterRoomResult) {
        this.mContext = activity;
        this.mActivity = activity;
        this.mEnterRoomResult = enterRoomResult;
        this.mRoomConfig = enterRoomResult.room.config;
        this.mGameRootView = gameRootView;

        initServerMessageHandler();
        countryCode = this.mRoomConfig.room_info.country_code;

        // A failure here is only printed. Fields set before the throw keep their values, later
        // ones keep their defaults, and construction carries on.
        try {
            initEnterData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initListener();
        mBackGroundMusicManager = new WereWolfBackGroundMusicManager(this);
        mCardManager = new WereWolfGameCardManager(this);

        updateWereWolfRoomTypeInfo();
        updateWerewolfSummonedTypeInfo();
        audioEngine = new ServiceHolder(activity.getApplicationContext());
    }

    private void addRoomMembers(int position, WereWolfGameMember member) {
        mRoomMembers.put(position, member);
        Log.i(TAG, "addRoomMembers: after add size is " + mRoomMembers.size());
    }

    private void addRoomObserverMembers(int position, WereWolfObserverMember member) {
        mRoomObserverMembers.put(position, member);
        Log.i(TAG, "addRoomObserverMembers: after add size is " + mRoomObserverMembers.size());
    }

    /**
     * Cleared first so the record holds exactly the seats present now, with no members left from
     * an earlier copy.
     */
    private void copyRoomMemberToVoteRecordMember() {
        mVoteRecordMembers.clear();
        travelRoomMembers(member -> addVoteRecordMember(member));
    }

    private WereWolfSelectMember gameMemberTurnIntoSelectMember(WereWolfGameMember member) {
        return gameMemberTurnIntoSelectMember(member, -1);
    }

    /**
     * Events are routed by type. A type with no handler is ignored. A handler that throws is
     * printed and swallowed, so later events still arrive.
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

    private void initAudioSocketListener() {
        RxToolKit.createFromObject(this, RoomStateEvent.class).action(event -> onAudioSocketEvent(event)).register();
    }


    /**
     * Runs once from the constructor, after the server message handlers are set up. Every seat
     * here is turned from zero-based to one-based.
     */
    private void initEnterData() {
        EnterRoomResult.EnterRoomMessage roomConfig = mEnterRoomResult.room;

        mGameType = roomConfig.config.type;
        mChildType = roomConfig.config.room_info.child_type;
        mRoomId = roomConfig.room_id;
        mPassword = roomConfig.password;
        updateRoomPassword(mPassword);

        // server positions are zero-based, seats here start at 1
        mPersonalPosition = mEnterRoomResult.position + 1;
        EnterRoomResult.RoomConfigRoomInfoBackGround roomInfoBackground = mEnterRoomResult.room.config.room_info.background;
        mBackGround = roomInfoBackground.type;
        updateRoomBackgroundPurchased(roomInfoBackground.purchased);

        EnterRoomResult.Detail detailData = roomConfig.config.room_info.right.detail;
        mApplyRole = detailData.apply_role;
        mAppendTime = detailData.append_time;

        isCanCutSpeak = roomConfig.config.can_cut_speaker;

        // A server key of 0 becomes seat 1. Ownership and the up-seat decor are taken only from
        // the entry at the local user's seat.
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> item : roomConfig.users.entrySet()) {
            int position = item.getKey() + 1;
            EnterRoomResult.EnterRoomUserItem itemVal = item.getValue();
            if (position == mPersonalPosition) {
                this.isRoomOwner = itemVal.is_master;
                itemVal.clientUpSeatDecor = mEnterRoomResult.upseat_decor;
            }
            mRoomMembers.put(position, WereWolfGameMember.FromEnterRoomResult(itemVal));
        }

        // If one observer fails, the ones already added stay and the rest of the enter data is
        // still read.
        try {
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> item : mEnterRoomResult.room.observers.entrySet()) {
                int position = item.getKey() + 1;
                EnterRoomResult.EnterRoomUserItem itemVal = item.getValue();
                mRoomObserverMembers.put(position, WereWolfObserverMember.TurnIntoWereWolfObserverMember(itemVal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The room title is used both as the call title and, below, as the room name.
        mCurCallTitle = mEnterRoomResult.room.title;
        mCurCallType = mEnterRoomResult.room.export_type;
        // The list from the enter result is used directly in place of the empty default.
        mRoomLockedPosition = mEnterRoomResult.room.locked_positions;
        isObserver = mEnterRoomResult.is_observer;

        EnterRoomResult.RoomConfigRoomInfo config = mEnterRoomResult.room.config.room_info;

        this.mRoomOwnerId = config.owner_id;
        this.mEnterAble = config.enterable;



        updateRoomLike(mEnterRoomResult.room.likeCount);
        updateRoomPopular(mEnterRoomResult.room.popVal);
        updateRoomLevel(mEnterRoomResult.room.config.room_info.room_level);

        mRoomName = mEnterRoomResult.room.title;

        EnterRoomResult.Detail rightDetail = mEnterRoomResult.room.config.room_info.right.detail;
        mMessageInputAble = rightDetail.chat;
        mCoupleAnimState = rightDetail.cpa;



        mMatchState.startType = mRoomConfig.start_type;
        // Match fields assigned before a failure are kept. mLevel is set last, so any failure
        // above it leaves mLevel at 0.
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

        // Sent only after room id, game type and password have been read above.
        RedPacketServiceHelper.sendRedPacket(getRoomId(), getGameType(), getPassword(), getEnterTime());
        // Needs mRoomMembers filled by the seat loop above, or the local user's prepare state
        // cannot be found.
        isPrepare = getGameMember(GlobalUserState.getGlobalState().getUserId()).isPrepare;
        setGaming(mEnterRoomResult.room.isPlaying);

        // The server gives seconds. For example, 20 becomes 20000 ms.
        callDelayTime = mEnterRoomResult.wait_for_call_up * 1000;
    }

    private void initGameSocketListener() {
        // Only events that acceptGameSocketEvent passes reach onGameSocketEvent.
        RxToolKit.createFromObject(this, PageTypes.NamedCount.class).filter(event -> acceptGameSocketEvent(event))
                .action(event -> onGameSocketEvent(event)).register();
    }

    /**
     * Registered after the enter data is read, so events are handled against room state that is
     * already set.
     */
    private void initListener() {
        RxToolKit.createFromObject(this, ServerMessageEvent.class).action(event -> onServerMessageEvent(event)).register();
        RxToolKit.createFromObject(this, ServerResponseEvent.class).action(event -> onServerResponseEvent(event)).register();
        initAudioSocketListener();
        initGameSocketListener();

        initSocketSendGiftListener();
    }

    public void post(Runnable runnable) {
        // A delay of 0 still goes through the poster, so the runnable runs later and never inline.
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
}
