/*
 * Keeps the live state of one werewolf room: seats, observers, the local player's flags, room info
 * and the server handler tables. initEnterData fills the fields from an EnterRoomResult snapshot
 * and shifts the server's 0-based seat keys to local 1-based positions. It also sets the owner,
 * admin and decor data of the seat that matches the local position. initListener subscribes this
 * object, through RxToolKit, to server messages, server responses, audio events and socket
 * connect events. handleServerMessageEvent then sends each message to the callback stored for its
 * type. Before initEnterData runs, mEnterRoomResult and mRoomConfig must both be set, because it
 * reads them without null checks.
 */
package cybemex.werewolf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.toolkit.RxToolKit;
import com.garteria.FileUtils;
import com.nornedex.GlobalUserState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.engine.gme.GmeEngineManager;
import cybemex.project.common.event.ServerEvent;
import cybemex.project.common.event.SocketEvent;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ServerActionHighConfig;
import cybemex.project.common.service.RoomInfoService;
import cybemex.project.common.tool.DialogManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfMatchState;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.model.WereWolfRoomTypeInfo;
import cybemex.werewolf.model.WereWolfSelectMember;
import cybemex.werewolf.model.WerewolfSummonedTypeInfo;
import cybemex.werewolf.model.WereWolfVoteRecord;

/**
 * Also a Destroyable, so its owner can tear it down. isDestroy and mDestroyFatherAction hold the
 * teardown state.
 */
public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    private static final String TAG = "WereWolfRoomContext";


    private static final int MAX_POSITIONS = 12;

    private WereWolfGameCardManager mCardManager;

    private Activity mActivity;

    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    private Context mContext;

    private EnterRoomResult mEnterRoomResult;

    private EnterRoomResult.RoomConfig mRoomConfig;

    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;

    private ServerActionHighConfig mServerActionHighConfig;

    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;

    private long curLastClick;

    private long systemTime;

    private boolean wolfTranslate;

    private String wolfTranslateChildType;

    private EnterRoomResult.RoomServerMessage audioConfig;

    private String audioRoomID;

    private int mWereWolfMessageMaxCount = 300;

    private int mWereWolfPlayerMessageMaxCount = 200;

    private int mWereWolfObserverMessageMaxCount = 100;

    private SafeHandler mSafeHandler = new SafeHandler();

    private boolean isDestroy = false;

    /**
     * These strings start as "" rather than null, so they can be read before initEnterData without
     * a null check.
     */
    private String mGameType = "";
    private String mChildType = "";
    private String mRoomId = "";
    private String mPassword = "";
    private String mBackGround = "";

    private List<String> mBackGroundPurchased = new ArrayList<>();

    //音频是否连接丢失
    private boolean mAudioDisconnect = true;
    //socket是否连接丢失
    private boolean mSocketDisconnect = false;

    //是否是房主
    private boolean isRoomOwner = false;
    //当前房间是否在游戏中
    private boolean isGaming = false;
    //是否为夜晚
    private boolean isSunSet = false;
    //当前本地是否为死亡状态
    private boolean isDead = false;
    //自己是否已经准备
    private boolean isPrepare = false;
    //当前房间是否可以切换人麦
    private boolean isCanCutSpeak = true;
    //当前是否为旁观状态
    private boolean isObserver = false;

    private boolean isAdmin = false;

    private boolean isClient = false;

    private boolean silence = true;

    private boolean showTips = false;
    //当前处于房间的真实麦位（1-12）
    private int mPersonalPosition = -1;
    private int mCurSpeechPosition = -1;
    @Deprecated
    private String mCurCallTitle = "";
    @Deprecated
    private String mCurCallType = "";
    private String mSelfRole = "";

    private String filePath;

    private String image;

    //房主 uid
    private String mRoomOwnerId = "";

    //房间 名
    private String mRoomName = "";

    //房间等级
    private int mRoomlevel = 1;

    //喜欢人数
    private long mRoomLike = 0;

    //热度
    private long mRoomPopular = 0;

    private boolean mMvpLikeSent = false;

    private int mEnterAble;

    private int mMessageInputAble;

    private int mCoupleAnimState;

    private int mApplyRole;

    private int mAppendTime;

    /**
     * Keyed by local 1-based seat, the same key space as mPersonalPosition.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();

    /**
     * A separate snapshot of the seated members. copyRoomMemberToVoteRecordMember rebuilds it from
     * mRoomMembers.
     */
    private SparseArray<WereWolfGameMember> mVoteRecordMembers = new SparseArray<>();

    /**
     * Keyed by the server's observer key plus one, the same shift that is used for seats.
     */
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();

    //被禁止麦位
    private List<Integer> mRoomLockedPosition = new ArrayList<>();


    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);

    private boolean isWolfKing;

    private List<ProcessLifeCycle> mProcessLifeCycleManager = new ArrayList<>(0);

    private List<WereWolfSelfStateObserver> mWolfGameSelfStateObservers = new ArrayList<>(0);

    private Map<String, WereWolfInnerService> mInnerServiceMap = new HashMap<>();
    private Callback2<Boolean> mDestroyFatherAction = null;

    private Runnable mWhenManifestRefresh = () -> onManifestRefresh();

    /**
     * One callback per message type; a second put for the same type replaces the first.
     * handleServerMessageEvent silently ignores types that have no entry.
     */
    private Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler = new HashMap<>();

    private Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler = new HashMap<>();

    //狼人杀游戏成员的高度
    private int mWereWolfMemberHeight = 0;

    //狼人杀游戏成员的宽度
    private int mWereWolfMemberWidth = 0;
    //是否能在夜晚说话
    private boolean mCanSpeakInNight = false;

    private Map<String, Integer> gamingRoles = new HashMap<>();
    private Map<Integer, String> teammatesRoles = new HashMap<>();
    private List<SelectedObserver> mSelectObservers = new ArrayList<>();
    private DialogManager mDialogManager = new DialogManager();
    private int mDayIndex = 0;
    private WereWolfVoteRecord mVoteRecord = new WereWolfVoteRecord();
    private WereWolfMatchState mMatchState = new WereWolfMatchState();
    private ViewGroup mGameRootView;

    private List<Callback2<String>> mRoomContractObserver = new ArrayList<>();

    /***
     * 房间配置观察者
     */
    private List<Callback2<EnterRoomResult.RoomConfig>> mRoomConfigObserver = new ArrayList<>();

    private int beDownSeatTimes = 0;

    /**
     * Package-private. The constructor fills it with the app's directory for "were_wolf_voice".
     */
    String WERE_WOLF_VOICE;


    /**
     * Needs MainApplication.getInstance() to be ready, so a context cannot be built before the
     * application exists.
     */
    public WereWolfRoomContext() {
        WERE_WOLF_VOICE = FileUtils.getDirPath(MainApplication.getInstance(), "were_wolf_voice");
    }

    /**
     * SparseArray.put replaces any member already on that seat, so re-seating does not create
     * duplicates.
     */
    private void addRoomMembers(int i, WereWolfGameMember member) {
        mRoomMembers.put(i, member);
    }

    private void addRoomObserverMembers(int i, WereWolfObserverMember member) {
        mRoomObserverMembers.put(i, member);
    }

    //audio_role 大于等于 2 视为管理员
    private boolean checkIsAdmin(int i) {
        return i >= 2;
    }

    /**
     * The clear is needed so that seats emptied since the last copy do not stay in the vote
     * record. After it, every current member is copied through copyToVoteRecordMember.
     */
    private void copyRoomMemberToVoteRecordMember() {
        mVoteRecordMembers.clear();
        travelRoomMembers(member -> copyToVoteRecordMember(member));
    }

    //停止录音，并上传录音文件与实时识别的文字
    private void endVoiceCollection() {
        // An empty filePath means no recording is active, so a second call does nothing. filePath
        // is reset only after the upload call, which makes each recording upload at most once.
        if (!TextUtils.isEmpty(filePath)) {
            GmeEngineManager.getGmeEngine().stopRecordAudio();
            // The recognized text is collected after recording stops and is sent with the audio
            // file as its caption text.
            String text = GmeEngineManager.getGmeEngine().StopRealTimeASR();
            upload("audio/mpeg", filePath, text);
            filePath = "";
        }
    }

    private WereWolfSelectMember gameMemberTurnIntoSelectMember(WereWolfGameMember member) {
        // Passes -1 as the second argument.
        return gameMemberTurnIntoSelectMember(member, -1);
    }

    private void handleServerMessageEvent(ServerMessageEvent event) {
        // The lookup uses the event's type string. Types with no registered handler are dropped.
        Callback2<ServerMessageEvent> callback = mServerMessageHandler.get(event.type);
        if (callback != null) {
            try {
                callback.func(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initAudioSocketListener() {
        // Subscriptions are bound to this context as their owner.
        RxToolKit.build(this, ServerEvent.AudioServerEvent.class)
                .action(event -> onAudioServerEvent(event))
                .build();
    }

    private void initEnterData() {
        EnterRoomResult.EnterRoomMessage room = mEnterRoomResult.room;
        EnterRoomResult.RoomConfig config = room.config;
        mGameType = config.type;
        mChildType = config.room_info.child_type;
        mRoomId = room.room_id;
        mPassword = room.password;
        updateRoomPassword(mPassword);
        // Worked example: the server reports position 4, so the local position is 5, which matches
        // the 1-12 seat numbering.
        mPersonalPosition = mEnterRoomResult.position + 1;
        EnterRoomResult.RoomConfigRoomInfoBackGround background = mEnterRoomResult.room.config.room_info.background;
        mBackGround = background.type;
        updateRoomBackgroundPurchased(background.purchased);
        image = mRoomConfig.room_info.image;

        EnterRoomResult.Detail detail = room.config.room_info.right.detail;
        mApplyRole = detail.apply_role;
        mAppendTime = detail.append_time;
        isCanCutSpeak = room.config.can_cut_speaker;
        isWolfKing = room.is_wolf_king;

        //服务器的麦位从 0 开始，本地从 1 开始
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : room.users.entrySet()) {
            int position = entry.getKey() + 1;
            EnterRoomResult.EnterRoomUserItem user = entry.getValue();
            // Only the local user's entry gets the decor fields from the enter result and decides
            // isRoomOwner and isAdmin. All other seats are stored exactly as the server sent them.
            if (position == mPersonalPosition) {
                isRoomOwner = user.is_master;
                user.clientUpSeatDecor = mEnterRoomResult.upseat_decor;
                user.is_decor_suit = mEnterRoomResult.is_decor_suit;
                isAdmin = checkIsAdmin(user.audio_role);
            }
            // Runs for every user, the local one included, so the lookup in getGameMember below
            // can find the local seat.
            mRoomMembers.put(position, WereWolfGameMember.FromEnterRoomResult(user));
        }
        // Observer parsing sits in its own try, so a missing or bad observers map does not stop
        // the rest of initialization. Observers added before the failure stay in the map.
        try {
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : mEnterRoomResult.room.observers.entrySet()) {
                int position = entry.getKey() + 1;
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                mRoomObserverMembers.put(position, WereWolfObserverMember.TurnIntoWereWolfObserverMember(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCurCallTitle = room.title;
        mCurCallType = room.export_type;
        mRoomLockedPosition = room.locked_positions;
        isObserver = mEnterRoomResult.is_observer;
        EnterRoomResult.RoomConfigRoomInfo roomInfo = room.config.room_info;
        mRoomOwnerId = roomInfo.owner_id;
        mEnterAble = roomInfo.enterable;
        updateRoomLike(room.likeCount);
        updateRoomPopular(mEnterRoomResult.room.popVal);
        updateRoomLevel(mEnterRoomResult.room.config.room_info.room_level);

        EnterRoomResult.EnterRoomMessage currentRoom = mEnterRoomResult.room;
        mRoomName = currentRoom.title;
        EnterRoomResult.Detail currentDetail = currentRoom.config.room_info.right.detail;
        mMessageInputAble = currentDetail.chat;
        mCoupleAnimState = currentDetail.cpa;

        mMatchState.startType = mRoomConfig.start_type;
        // game_info can be absent. Any match fields set before an exception keep their values, and
        // the rest keep the WereWolfMatchState defaults.
        try {
            RestoreResult.RestoreRoleMessage gameInfo = mEnterRoomResult.game_info;
            mMatchState.pairing = gameInfo.paring;
            mMatchState.preparing = gameInfo.preparing;
            mMatchState.prepareable = gameInfo.prepareable;
            mMatchState.merging = gameInfo.merging;
            mMatchState.preparingLeftTime = gameInfo.preparing_left_time;
            mMatchState.mergingTime = gameInfo.merging_time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RoomInfoService.saveRoomInfo(getRoomId(), getGameType(), getPassword(), getEnterTime());
        // Depends on the seat loop above having filled mRoomMembers, because the local member is
        // found by the global user id.
        WereWolfGameMember selfMember = getGameMember(GlobalUserState.getGlobalState().getUserId());
        isPrepare = selfMember != null && selfMember.isPrepare;
        isGaming = mEnterRoomResult.room.isPlaying;
        // Passes the server's 0-based position, not mPersonalPosition. The third argument is true
        // only when the local user is seated rather than observing.
        PositionEffectHelper.setPosition(mEnterRoomResult.position, 0, !isObserver);
    }

    private void initGameSocketListener() {
        RxToolKit.build(this, SocketEvent.SocketConnectStateEvent.class)
                .filter(event -> acceptSocketConnectStateEvent(event))
                .action(event -> onSocketConnectStateEvent(event))
                .build();
    }

    /**
     * Registers every subscription this context needs: server messages, server responses, audio
     * server events, game socket connect state and gift sending.
     */
    private void initListener() {
        RxToolKit.build(this, ServerMessageEvent.class)
                .action(event -> onServerMessageEvent(event))
                .build();
        RxToolKit.build(this, ServerResponseEvent.class)
                .action(event -> onServerResponseEvent(event))
                .build();
        initAudioSocketListener();
        initGameSocketListener();
        initSocketSendGiftListener();
    }

}
