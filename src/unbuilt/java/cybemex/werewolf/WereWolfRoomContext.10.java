/*
 * Holds the client-side state of one werewolf game room and forwards server events to the game's
 * process handlers. The constructor copies the room config, media-server settings and entry data
 * from the enter-room result, then builds the card and background-music managers and starts the
 * room-type requests. Seated players and observers live in two SparseArrays keyed by seat number,
 * which is the server's zero-based position plus one. Each handleXxx event goes to the registered
 * BaseRoomContext processes in registration order, and each process call is wrapped in try/catch.
 * Outgoing requests go through RoomSocketEngineHelper, and delayed work runs on a SafeHandler.
 */
package cybemex.werewolf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garteria.FileUtils;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.engine.gme.GmeEngineManager;
import cybemex.project.common.engine.task.TaskCallback;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import cybemex.project.common.tool.DialogManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfMatchState;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.model.WereWolfSelectMember;
import cybemex.werewolf.model.WereWolfVoteRecord;

import org.json.JSONObject;

import resource.ResFormatter;

/**
 * Keeps per-room flags, member maps and observer lists, and acts as the dispatcher that every
 * registered process handler receives events from.
 */
public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    /**
     * The same Activity is stored both here and in mActivity, so the two always refer to one
     * object.
     */
    private Context mContext;
    private Activity mActivity;

    private EnterRoomResult mEnterRoomResult;
    private EnterRoomResult.RoomConfig mRoomConfig;
    //媒体服务器的配置
    private EnterRoomResult.RoomServerMessage audioConfig; //media_server
    private String audioRoomID; //audioConfig room_id

    private ViewGroup mGameRootView;

    /**
     * These flags are only read here through the accessors below; whatever sets them lies outside
     * the methods in this class.
     */
    private boolean isRoomOwner = false;
    private boolean isGaming = false;
    private boolean isSunSet = false;
    private boolean isDead = false;
    private boolean isWolfKing;
    private boolean isPrepare = false;
    private boolean isCanCutSpeak = true;
    private boolean isObserver = false;
    private boolean isAdmin = false;
    //  遮罩层是不是被展示了
    private boolean showTips = false;

    //自己的位置
    private int mPersonalPosition = -1;
    //发言人的位置
    private int mCurSpeechPosition = -1;
    //房主的ID
    private String mRoomOwnerId = "";

    //进入的状态
    private int mEnterAble;

    private int mMessageInputAble;
    private int mCoupleAnimState;

    private boolean mMvpLikeSent = false;


    private boolean wolfTranslate;
    private String wolfTranslateChildType;


    /**
     * Keyed by one-based seat number; handleUpdateUserInfo uses user.position + 1 as the key.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    /**
     * Uses the same position + 1 keying as mRoomMembers.
     */
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();

    /**
     * Holds zero-based positions, so positionIsLocked subtracts one from the seat number it is
     * given.
     */
    private List<Integer> mRoomLockedPosition = new ArrayList<>();

    private SafeHandler mSafeHandler = new SafeHandler();
    private boolean isDestroy = false;

    /**
     * Starts as true, so the audio link counts as disconnected until something clears this flag.
     */
    private boolean mAudioDisconnect = true;

    //socket 断线
    private boolean mSocketDisconnect = false;

    /**
     * Ordered list of process handlers; every handleXxx method walks it in registration order.
     */
    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);

    private List<ProcessLifeCycle> mProcessLifeCycleManager = new ArrayList<>(0);

    private List<WereWolfSelfStateObserver> mWolfGameSelfStateObservers = new ArrayList<>(0);
    private WereWolfGameCardManager mCardManager;

    private WereWolfBackGroundMusicManager mBackGroundMusicManager;


    private Map<String, WereWolfInnerService> mInnerServiceMap = new HashMap<>();

    /**
     * Keeps one Runnable instance so the same object can be both posted and later passed to
     * remove().
     */
    private Runnable mWhenManifestRefresh = () -> onManifestRefresh();
    private Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler = new HashMap<>();
    private Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler = new HashMap<>();

    private int mWereWolfMemberHeight = 0;

    private int mWereWolfMemberWidth = 0;

    private boolean mCanSpeakInNight = false;

    private Map<String, Integer> gamingRoles = new HashMap<>();
    private Map<Integer, String> teammatesRoles = new HashMap<>();

    private List<SelectedObserver> mSelectObservers = new ArrayList<>();


    /**
     * mVoteRecord and mMatchState are created up front, so useNewStartType can call mMatchState
     * without a null check.
     */
    private DialogManager mDialogManager = new DialogManager();
    /*天数*/
    private int mDayIndex = 0;
    /*投票信息*/
    private WereWolfVoteRecord mVoteRecord = new WereWolfVoteRecord();
    /*对局状态*/
    private WereWolfMatchState mMatchState = new WereWolfMatchState();

    private List<Callback2<String>> mRoomContractObserver = new ArrayList<>();
    private List<Callback2<EnterRoomResult.RoomConfig>> mRoomConfigObserver = new ArrayList<>();

    /**
     * Counts calls to shouldBeKick since the last resetBeDownSeatTime.
     */
    private int beDownSeatTimes = 0;

    /**
     * Resolved once per instance through FileUtils, using the application instance and the name
     * "were_wolf_voice".
     */
    String WERE_WOLF_VOICE = FileUtils.getFilePath(MainApplication.getInstance(), "were_wolf_voice");

    /**
     * The config, translate flags and root view are stored before initServerMessageHandler runs. A
     * failure in initEnterData is only printed, so construction still goes on. The card and music
     * managers receive this context, so they are created after the fields they may read. The two
     * room-type requests at the end are asynchronous, and their results arrive through
     * method-reference callbacks.
     */
    public WereWolfRoomContext(Activity mContext, ViewGroup mGameRootView, EnterRoomResult mEnterRoomResult) {
        this.mContext = mContext;
        this.mActivity = mContext;
        this.mEnterRoomResult = mEnterRoomResult;
        this.mRoomConfig = mEnterRoomResult.room.config;
        this.wolfTranslate = mEnterRoomResult.wolf_translate;
        this.wolfTranslateChildType = mEnterRoomResult.wolf_translate_child_type;
        this.mGameRootView = mGameRootView;
        initServerMessageHandler();
        audioConfig = mEnterRoomResult.media_server;
        audioRoomID = audioConfig.room_id;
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
    }

    /**
     * TextUtils.equals treats two nulls as equal and a single null as not equal, so a null uid
     * matches only when the global user id is null as well.
     */
    public boolean isSelfId(String uid) {
        return TextUtils.equals(uid, GlobalUserState.getGlobalState().getUserId());
    }

    /**
     * Copies the display fields of a seated member into a fresh selection model. setSelect always
     * starts as false, and the caller supplies lastProtectPosition.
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
        selectMember.name_effect= member.name_effect;
        selectMember.message_box= member.message_box;
        selectMember.mic = member.mic;
        return selectMember;
    }

    public String getString(int resId, Object... objects) {
        return ResFormatter.getString(resId, objects);
    }

    /**
     * A lambda can capture only effectively final locals, so a one-element array carries the
     * result out of the traversal; if nothing fills it, the method returns null.
     */
    public WereWolfGameMember getGameMember(String memberId) {
        final WereWolfGameMember[] member = new WereWolfGameMember[1];
        travelRoomMembers(mem -> lambdaGetGameMember(memberId, member, mem));
        return member[0];
    }

    /**
     * Searches the seated members first and the observers only when no seat matches, and returns
     * the first match or null. A value from mRoomMembers can be assigned to
     * WereWolfObserverMember, which the compiler allows only because WereWolfGameMember is a
     * subtype of it.
     */
    public WereWolfObserverMember getMember(String memberId){
        int size = mRoomMembers.size();
        WereWolfObserverMember w = null;
        for(int i = 0 ; i < size ; i ++){
            int key = mRoomMembers.keyAt(i);
            WereWolfObserverMember value = mRoomMembers.get(key);
            if(TextUtils.equals(value.memberId, memberId)){
                w = value;
                break;
            }
        }

        if(w == null){
            int is = mRoomObserverMembers.size();
            for(int ie  = 0 ; ie < is ; ie ++){
                int key = mRoomObserverMembers.keyAt(ie);
                WereWolfObserverMember v = mRoomObserverMembers.get(key);
                if(TextUtils.equals(v.memberId,memberId)){
                    w = v;
                    break;
                }
            }
        }
        return w;
    }

    /**
     * Unlike getMember, this method skips null entries and returns null at once when no observers
     * are stored.
     */
    public WereWolfObserverMember getObserverMember(String memberId) {
        WereWolfObserverMember member = null;
        if (mRoomObserverMembers == null || mRoomObserverMembers.size() == 0) {
            return null;
        }
        for (int ie = 0; ie < mRoomObserverMembers.size(); ie++) {
            int key = mRoomObserverMembers.keyAt(ie);
            WereWolfObserverMember wereWolfObserverMember = mRoomObserverMembers.get(key);
            if (wereWolfObserverMember != null) {
                if (TextUtils.equals(wereWolfObserverMember.memberId, memberId)) {
                    member = wereWolfObserverMember;
                    break;
                }
            }
        }
        return member;
    }

    /**
     * Every registered process receives the tip request; the loop never stops early.
     */
    @Override
    public void showTips(View v, int height, int width) {
        for (BaseRoomContext processManager : mProcessManager) {
            processManager.showTips(v, height, width);
        }
    }

    @Override
    public void hideTips() {
        for (BaseRoomContext processManager : mProcessManager) {
            processManager.hideTips();
        }
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Both overloads go through SafeHandler.postDelaySafely; post(runnable) is simply a delay of
     * 0.
     */
    public void post(Runnable runnable, long delay) {
        mSafeHandler.postDelaySafely(runnable, delay);
    }

    public void remove(Runnable runnable) {
        mSafeHandler.removeCallbacks(runnable);
    }

    public void sendMessage(String event) {
        sendMessage(event, new JSONObject(), null, null);
    }

    public void sendMessage(String event, JSONObject data) {
        sendMessage(event, data, null, null);
    }

    /**
     * The one- and two-argument overloads send an empty JSONObject and null callbacks, so those
     * callers get no result or error notification.
     */
    public void sendMessage(String event, JSONObject data,
                            TaskCallback callback,
                            TaskCallback errorCallback) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(event, data, callback, errorCallback);
    }

    public void requestGameCard(String item) {
        mCardManager.requestRefreshCard(item);
    }

    //位置是否已经被锁定了
    public boolean positionIsLocked(int position) {
        return mRoomLockedPosition.contains(position - 1);
    }


    /**
     * Null entries are skipped by travelSparseArray, so the callback only ever sees real members.
     */
    public void travelRoomMembers(Callback2<WereWolfGameMember> callback) {
        travelSparseArray(mRoomMembers, callback);
    }

    public void travelRoomObserverMembers(Callback2<WereWolfObserverMember> callback) {
        travelSparseArray(mRoomObserverMembers, callback);
    }


    /**
     * Returns null for an empty seat; otherwise it builds a new selection model on every call.
     */
    public WereWolfSelectMember getSelectMember(int position) {
        WereWolfGameMember member = mRoomMembers.get(position);
        if (member != null) {
            return gameMemberTurnIntoSelectMember(member);
        }
        return null;
    }

    // 是不是最大的位置了
    public boolean isOverMaxPosition(int position) {
        return position > 12;
    }

    public void resetBeDownSeatTime() {
        beDownSeatTimes = 0;
    }

    /**
     * Increments before testing, so after a reset calls 1 to 3 return false and the fourth and
     * later calls return true.
     */
    public boolean shouldBeKick() {
        beDownSeatTimes++;
        if (beDownSeatTimes > 3) {
            return true;
        }
        return false;
    }

    /**
     * True only for a GME media server whose quality is exactly 1; a missing audioConfig gives
     * false.
     */
    public boolean showMedia() {
        if (audioConfig != null && audioConfig.isGme() && audioConfig.quality == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When a process returns true, dispatch stops and later processes are not called, yet this
     * method still returns false. An exception in one process is printed, and the loop goes on to
     * the next. The other handleXxx dispatchers below follow the same pattern.
     */
    @Override
    public boolean handleUnPrepare(int position, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUnPrepare(position, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUnSpeak(position, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember observerMember, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUpSeat(observerMember, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUpSeatView(WereWolfObserverMember observerMember, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUpSeatView(observerMember, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleUpdateChildType(String currentType) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleUpdateChildType(currentType);
        }
    }

    /**
     * Self-state observers are notified only when the incoming config's owner id differs from
     * mRoomOwnerId, and mRoomOwnerId is then updated, so a repeated owner does not fire again.
     * Room level, entry state, chat and couple-animation flags are taken from the incoming config
     * before dispatch.
     */
    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig roomConfig) {
        String ownerId = roomConfig.room_info.owner_id;
        if (!TextUtils.equals(ownerId, mRoomOwnerId)) {
            for (WereWolfSelfStateObserver observer : mWolfGameSelfStateObservers) {
                observer.onRoomOwnerChanged(ownerId);
            }
            mRoomOwnerId = ownerId;
        }
        updateRoomLevel(roomConfig.room_info.room_level);

        mEnterAble = roomConfig.room_info.enterable;

        // Reads room_info.right.detail with no null checks, so a missing level would throw before
        // any process sees the event.
        EnterRoomResult.Detail detail = roomConfig.room_info.right.detail;
        mMessageInputAble = detail.chat;
        mCoupleAnimState = detail.cpa;
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUpdateConfig(roomConfig)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These observers are reached only when no process claimed the config in the loop above,
        // because a claim returns early.
        for (Callback2<EnterRoomResult.RoomConfig> callback : mRoomConfigObserver) {
            callback.func(roomConfig);
        }

        return false;
    }

    @Override
    public boolean handleUpdateMaster(int position, boolean master, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUpdateMaster(position, master, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleUpdatePassword(String password, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUpdatePassword(password, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Notifies WindowUtils first, then swaps in a fresh member object only at keys that already
     * hold one. An update therefore refreshes an existing seat or observer entry but never adds a
     * user to either array.
     */
    @Override
    public boolean handleUpdateUserInfo(ServerActionUpdateUserInfo updateUserInfo) {
        EnterRoomResult.EnterRoomUserItem user = updateUserInfo.user;

        WindowUtils.updateUserInfo(user);
        // Server positions are zero-based, and the arrays use position + 1 as the key.
        WereWolfGameMember gameMember = mRoomMembers.get(user.position + 1);
        if (gameMember != null) {
            WereWolfGameMember newMember = WereWolfGameMember.FromEnterRoomResult(updateUserInfo.user);
            mRoomMembers.remove(user.position + 1);
            mRoomMembers.put(user.position + 1, newMember);
        }


        WereWolfObserverMember observerMember = mRoomObserverMembers.get(user.position + 1);
        if (observerMember != null) {
            WereWolfObserverMember newObserverMember = WereWolfObserverMember.TurnIntoWereWolfObserverMember(updateUserInfo.user);
            mRoomObserverMembers.remove(user.position + 1);
            mRoomObserverMembers.put(user.position + 1, newObserverMember);
        }

        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleUpdateUserInfo(updateUserInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleVote(int position, WereWolfGameSurvivorsInfo survivorsInfo, JSONObject payload) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleVote(position, survivorsInfo, payload)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo voteResultInfo) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleVoteResult(voteResultInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public boolean handleWakeToKill(WakeToKillResult result) {
        for (BaseRoomContext process : mProcessManager) {
            try {
                if (process.handleWakeToKill(result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Compares only against mCurSpeechPosition, so it returns true for any position equal to that
     * value, including -1.
     */
    public boolean isSpeeching(int position) {
        return mCurSpeechPosition == position;
    }

    public boolean isSelfSpeeching(int position) {
        return isSelfPosition(position) && isSpeeching(position);
    }

    /**
     * handleWolfCanSpeakNow is posted to the handler instead of being called inline, so it runs
     * after this dispatch returns. The same is true for everyone in the room.
     */
    @Override
    public boolean handleWolfCanSpeak(int duration, JSONObject payload) {
        // the exploded player leaves the observer channel for the given number of seconds
        if (payload.optInt("boomed", -1) + 1 == mPersonalPosition) {
            notifyIntoObserverChannel(false);
            post(() -> handleWolfCanSpeakDelayed(), duration * 1000L);
        }
        post(() -> handleWolfCanSpeakNow(duration, payload));
        return false;
    }

    public void updateWereWolfRoomTypeInfo() {
        AchievementApi.requestRoomTypeInfo(this::onRoomTypeInfoResult);
    }

    public void updateWerewolfSummonedTypeInfo() {
        AchievementApi.requestSummonedTypeInfo(this::onSummonedTypeInfoResult);
    }

    /**
     * There is no try/catch and no early stop here. Every process is called, but an exception
     * would skip the remaining ones.
     */
    @Override
    public boolean handlerServerActionMvpInfo(ServerActionMvpInfo info) {
        for (BaseRoomContext process : mProcessManager) {
            process.handlerServerActionMvpInfo(info);
        }
        return false;
    }

    /**
     * Null and duplicate registrations are ignored, so each process receives every event at most
     * once, in the order it was added.
     */
    public void registerProcessListener(BaseRoomContext processManager) {
        if (processManager == null) {
            return;
        }
        if (!mProcessManager.contains(processManager)) {
            mProcessManager.add(processManager);
        }
    }

    public void unRegisterProcessListener(BaseRoomContext processManager) {
        if (processManager == null) {
            return;
        }
        if (mProcessManager.contains(processManager)) {
            mProcessManager.remove(processManager);
        }
    }


    public void registerSelectedObserver(SelectedObserver observer) {
        mSelectObservers.add(observer);
    }

    public void unregisterSelectedObserver(SelectedObserver observer) {
        mSelectObservers.remove(observer);
    }

    /**
     * Observers are called only when the seat holds a member; selecting an empty seat does
     * nothing.
     */
    public void selectPosition(int position) {

        WereWolfGameMember gameMember = mRoomMembers.get(position);
        if (gameMember != null) {
            for (SelectedObserver selectObserver : mSelectObservers) {
                selectObserver.onSelected(position, gameMember);
            }
        }

    }

    public boolean useNewStartType() {
        return mMatchState.isNewStartType();
    }

    @Override
    public void onWereWolfManifestRefreshDone() {
        Logger.log("WereWolfRoomContext", "onWereWolfManifestRefreshDone");
        for (BaseRoomContext processManager : mProcessManager) {
            processManager.onWereWolfManifestRefreshDone();
        }
    }

    public boolean isAdmin() {
        return isAdmin;
    }


    public void removeProcessLeftCycle(ProcessLifeCycle lifeCycle) {
        mProcessLifeCycleManager.remove(lifeCycle);
    }


    public void removeProcessObserver(WereWolfSelfStateObserver observer) {
        mWolfGameSelfStateObservers.remove(observer);
    }

    // the low volume tip is shown only once
    public Boolean showLowVolumeTips() {
        boolean show = !showTips && GmeEngineManager.getGmeEngine().getMicVolume() <= 10;
        if (show) {
            showTips = true;
        }
        return show;
    }

    public void setWereWolfMemberWidth(int width) {
        mWereWolfMemberWidth = width;

    }

    public void setWereWolfMemberHeight(int height) {
        mWereWolfMemberHeight = height;
    }

    public boolean isCanCutSpeak() {
        return isCanCutSpeak;
    }

    public boolean isCanSpeakInNight() {
        return mCanSpeakInNight;
    }

    public boolean isMvpLikeSent() {
        return mMvpLikeSent;
    }

    public void setMvpLikeSent(boolean like) {
        mMvpLikeSent = like;
    }

    /**
     * Any non-zero turn_table value counts as open. If the lookup chain throws, for example on a
     * null part, the method returns true.
     */
    public boolean isOpenLottery() {
        try {
            return getRoomConfig().room_info.right.detail.turn_table != 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * The test is reversed compared with the lottery: red_packet == 0 counts as open. An exception
     * also yields true.
     */
    public boolean isOpenRedPackage() {
        try {
            return getRoomConfig().room_info.red_packet == 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    public void setCanSpeakInNight(boolean canSpeakInNight) {
        this.mCanSpeakInNight = canSpeakInNight;
    }

    public void setCanCutSpeak(boolean canCutSpeak) {
        this.isCanCutSpeak = canCutSpeak;
    }

    /**
     * Iterates by index through keyAt and then get(key), so the order is ascending key order. Null
     * values are skipped, and a null action makes the loop do nothing.
     */
    public <T> void travelSparseArray(SparseArray<T> array, Callback2<T> action) {
        if (array == null) {
            return;
        }
        int size = array.size();
        for (int i = 0; i < size; i++) {
            int key = array.keyAt(i);
            T value = array.get(key);
            if (value == null) continue;
            if (action != null) {
                action.func(value);
            }
        }
    }

    /**
     * Removing an observer that is not registered simply leaves the list unchanged; any exception
     * is printed instead of thrown.
     */
    public void removeRoomContractObserver(Callback2<String> observer) {
        try {
            mRoomContractObserver.remove(observer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void removeRoomConfigObserver(Callback2<EnterRoomResult.RoomConfig> observer) {
        try {
            mRoomConfigObserver.remove(observer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    /**
     * Returns the same flag as isRoomOwner.
     */
    public boolean isRoomMaster() {
        return isRoomOwner;
    }

    /**
     * True for either an admin or the owner, so permission checks that accept both should use this
     * method.
     */
    public boolean isManager() {
        return isAdmin || isRoomOwner;
    }

    public boolean isObserver() {
        return isObserver;
    }

    /**
     * Uses the position limit of 12, the same as isOverMaxPosition, so any seat above 12 counts as
     * observing. This can differ from the isObserver flag.
     */
    public boolean selfIsObserver() {
        int selfPosition = getSelfPosition();
        if (selfPosition > 12) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSelfPosition(int position) {
        int selfPosition = getSelfPosition();
        return selfPosition == position;
    }

    public boolean isSocketDisconnect() {
        return mSocketDisconnect;
    }

    public boolean isAudioDisconnect() {
        return mAudioDisconnect;
    }

    public void removeService(String serviceKey) {
        mInnerServiceMap.remove(serviceKey);
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public boolean isDead() {
        return isDead;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    public boolean isGaming() {
        return isGaming;
    }

    public boolean isWolfKing() {
        return isWolfKing;
    }

    /**
     * The card methods below delegate to mCardManager, which the constructor always creates, so
     * they may be called any time after construction.
     */
    public void registerCardObserver(WereWolfGameCardManager.CardChangeListener listener){
        mCardManager.registerObserver(listener);
    }

    public void unregisterCardObserver(WereWolfGameCardManager.CardChangeListener listener){
        mCardManager.unregisterObserver(listener);
    }

    public boolean hasCard(String cardName){
        return mCardManager.hasCard(cardName);
    }

    public void userCard(String cardName){
        mCardManager.useCard(cardName);
    }
}
