/*
 * Holds the client-side state of one werewolf room: seated members and observers keyed by seat,
 * locked seats, room level, likes and popularity, the local player's owner, gaming, dead and
 * observer flags, and the config from the enter-room result. Private update and notify methods
 * change a field and then fan the change out to every registered WereWolfSelfStateObserver, some
 * at once and some deferred through post. ProcessLifeCycle listeners get start, end and error
 * events in registration order until one claims them. Permission checks such as canInputMessage
 * and blockGift are derived from the flags. Voice collection records while gaming and then chains
 * a token request, a storage upload and a server report.
 */
package cybemex.werewolf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import app.toolkit.RxToolKit;
import com.garteria.FileUtils2;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import lifecycle.Destroyable;
import events.RoomEvents;
import cybemex.project.common.PersonalDataManager;
import cybemex.project.common.effect.EffectEvents;
import cybemex.project.common.engine.gme.EnterGmeParams;
import cybemex.project.common.engine.gme.GmeEngineManager;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionHighConfig;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.tool.DialogManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.thirdparty.qiniu.QiNiuManager;
import cybemex.werewolf.model.ClientActionUpdateMemberMark;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfMatchState;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.model.WereWolfRoomTypeInfo;
import cybemex.werewolf.model.WereWolfSelectMember;
import cybemex.werewolf.model.WerewolfSummonedTypeInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 代表了整个房间的上下文状态
 * 包含了当前房间的一些状态
 */
public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {
    private int mApplyRole;
    private int mCoupleAnimState;
    private int mEnterAble;
    private int mMessageInputAble;
    private ServerActionHighConfig mServerActionHighConfig;
    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;
    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;
    /**
     * Released in destroy, so work posted after that point should not be relied on.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Set only by destroy and never cleared; check throws once it is true.
     */
    private boolean isDestroy = false;
    private String mGameType = "";
    private String mChildType = "";
    private String mRoomId = "";
    private String mPassword = "";
    private String mBackGround = "";
    private List<String> mBackGroundPurchased = new ArrayList<>();
    private boolean isRoomOwner = false;
    private boolean isGaming = false;
    private boolean isDead = false;
    private boolean isObserver = false;
    /**
     * Starts at -1 before a seat is known, the same value getPositionByUserId uses for no match.
     */
    private int mPersonalPosition = -1;
    private int mCurSpeechPosition = -1;//当前正在发言人的位置
    @Deprecated
    private String mCurCallTitle = "";
    @Deprecated
    private String mCurCallType = "";
    private String mRoomOwnerId = "";
    private String mRoomName = "";
    private int mRoomlevel = 1;
    private long mRoomLike = 0;
    private long mRoomPopular = 0;
    /**
     * Keyed by seat position, so at most one game member per seat; getSelectMember walks it by key
     * index.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();
    /**
     * Sorted in place by getLockPositions; its size is subtracted from 12 in getRoomGameMaxMember.
     */
    private List<Integer> mRoomLockedPosition = new ArrayList<>();
    private Activity mActivity;
    private DialogManager mDialogManager;
    private ViewGroup mGameRootView;
    private WereWolfGameCardManager mCardManager;
    private WereWolfMatchState mMatchState;
    /**
     * Both lists are created empty here; addRoomContractObserver and addRoomConfigObserver
     * print and swallow whatever add throws.
     */
    private List<Callback2<String>> mRoomContractObserver = new ArrayList<>();
    private List<Callback2<EnterRoomResult.RoomConfig>> mRoomConfigObserver = new ArrayList<>();
    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);
    /**
     * Registration order sets priority, because processStart, processEnd and processError stop at
     * the first listener that returns true.
     */
    private List<ProcessLifeCycle> mProcessLifeCycleManager = new ArrayList<>(0);
    private List<WereWolfSelfStateObserver> mWolfGameSelfStateObservers = new ArrayList<>(0);
    /**
     * One listener per key; addService with an existing key replaces the earlier listener.
     */
    private Map<String, AppStateListener> mInnerServiceMap = new HashMap<>();
    private Callback2<Boolean> mDestroyFatherAction = null;
    private boolean mCanSpeakInNight;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    /**
     * Base folder for recordings; startVoiceCollection builds each file path under it, and
     * deleteTheAudio deletes this exact path.
     */
    String WERE_WOLF_VOICE;
    /**
     * Both maps are replaced with empty ones whenever gaming turns false.
     */
    private Map<String, Integer> gamingRoles;
    private Map<Integer, String> teammatesRoles;
    /**
     * Set by startVoiceCollection and read when upload starts, so a report carries the time of the
     * most recent accepted recording at that moment.
     */
    private long systemTime;
    private int mAppendTime;

    private Context mContext;
    private EnterRoomResult mEnterRoomResult;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private boolean wolfTranslate;
    private String wolfTranslateChildType;
    private EnterRoomResult.RoomServerMessage audioConfig;
    /**
     * Time of the last accepted recording start, used for the 500 ms debounce; starts at 0, so the
     * first call always passes.
     */
    private long curLastClick;
    private String filePath;

    private String image;

    @Override
    public void destroy() {
        // Unregistering comes before the guard, so repeated destroy calls still unregister while
        // the teardown below runs only once.
        RxToolKit.release(this);
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        if (mBackGroundMusicManager != null) {
            mBackGroundMusicManager.destroy();
            mBackGroundMusicManager = null;
        }
        mRoomMembers.clear();
        mRoomObserverMembers.clear();
        mProcessLifeCycleManager.clear();
        mProcessManager.clear();
        mWolfGameSelfStateObservers.clear();
        // Card manager and dialog manager are dereferenced without null checks, so both must be
        // set before destroy is called.
        mCardManager.destroy();
        mDialogManager.destroy();
        clearService();
        mGameRootView = null;
        mSafeHandler.release();
        // Nulled here, so getEnterTime throws after destroy.
        mEnterRoomResult = null;
        mDestroyFatherAction = null;
        RedPacketDialogFactory.release();
    }


    //检测是否已经被销毁，如果没有可以使用。否则抛出异常。
    public WereWolfRoomContext check() {
        if (isDestroy) {
            throw new IllegalArgumentException("Game Context is Destroy");
        }
        return this;
    }

    public Context getAndroidContext() {
        return mContext;
    }

    public void bindDestroyFatherAction(Callback2<Boolean> action) {
        mDestroyFatherAction = action;
    }

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    public WereWolfMatchState getMatchState() {
        return mMatchState;
    }

    public boolean getMasterCanKick() {
        // Reads mRoomConfig directly; this and the next getters need the room config and enter
        // result to be set first.
        return mRoomConfig.master_can_kick;
    }

    public EnterRoomResult.ExportConfig getRoomCallConfig() {
        return mRoomConfig.export_request;
    }

    public long getEnterTime() {
        return mEnterRoomResult.enter_time;
    }

    public void addRoomConfigObserver(Callback2<EnterRoomResult.RoomConfig> action1) {
        try {
            mRoomConfigObserver.add(action1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addRoomContractObserver(Callback2<String> action) {
        try {
            mRoomContractObserver.add(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addProcessLifeCycle(ProcessLifeCycle processLifeCycle) {
        // Null and already-registered listeners are ignored, so each listener is asked at most
        // once per event.
        if (processLifeCycle != null && !mProcessLifeCycleManager.contains(processLifeCycle)) {
            mProcessLifeCycleManager.add(processLifeCycle);
        }
    }

    public void addProcessObserver(WereWolfSelfStateObserver selfStateObserver) {
        // No duplicate check here, so an observer added twice gets every callback twice.
        mWolfGameSelfStateObservers.add(selfStateObserver);
    }

    /*更新房间的基本信息*/
    private void updateRoomPassword(String password) {
        try {
            // Null and empty both become "" before the value is written to the two global stores;
            // mPassword itself is not changed here.
            if (TextUtils.isEmpty(password)) {
                password = "";
            }
            PersonalDataManager.getInstance().setCurPassword(password);
            GlobalUserState.getGlobalState().setPassword(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRoomLevel(int roomLevel) {
        // Only a changed positive value is stored and reported at once; with the level at 1, a 3
        // notifies observers, while 0, a negative value or 1 again does nothing.
        if (roomLevel != mRoomlevel && roomLevel > 0) {
            mRoomlevel = roomLevel;
            for (WereWolfSelfStateObserver selfStateObserver : mWolfGameSelfStateObservers) {
                selfStateObserver.onRoomLevelChange(mRoomlevel);
            }
        }
    }

    private void updateRoomLike(long roomLike) {
        if (roomLike != mRoomLike && roomLike > 0) {
            mRoomLike = roomLike;
            for (WereWolfSelfStateObserver selfStateObserver : mWolfGameSelfStateObservers) {
                selfStateObserver.onRoomLikeChange(mRoomLike);
            }
        }
    }

    private void updateRoomPopular(long roomPopular) {
        if (roomPopular != mRoomPopular && roomPopular > 0) {
            mRoomPopular = roomPopular;
            for (WereWolfSelfStateObserver selfStateObserver : mWolfGameSelfStateObservers) {
                selfStateObserver.onRoomPopularChange(mRoomPopular);
            }
        }
    }

    private void updateRoomBackgroundPurchased(List<String> bgPurchased) {
        try {
            mBackGroundPurchased.clear();
            // "default" is appended to the caller's own list, which is changed as a side effect.
            // On null input the clear above has already run, so the purchased list is left empty.
            bgPurchased.add("default");
            mBackGroundPurchased.addAll(bgPurchased);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addService(String key, AppStateListener listener) {
        mInnerServiceMap.put(key, listener);
    }

    public void clearService() {
        mInnerServiceMap.clear();
    }

    /**
     * && binds tighter than ||, so this is true either for a living, non-observer player in a game
     * on the "death" channel, or for any dead player when mCanSpeakInNight is set, whatever the
     * channel.
     */
    public boolean blockGift(ServerActionChat message) {
        return !isObserver && TextUtils.equals(message.channel, "death") && isGaming && !isDead
                || isDead && mCanSpeakInNight;
    }

    public boolean canInputMessage() {
        // Any one condition is enough; only a living, non-owner, non-observer player during a game
        // with mMessageInputAble other than 1 is refused.
        return mMessageInputAble == 1 || isObserver || isRoomOwner || isDead || !isGaming;
    }

    public boolean canShowSummoned() {
        // mGameType starts as "", so the equals calls work before a type is set.
        return !mGameType.equals("pre_simple") && !mGameType.equals("pre_simple_new") && !mGameType.equals("simple_6");
    }

    public void changeVolumeTips() {
        // The shared static volume is set first, so later readers of EnterGmeParams.micVolume also
        // see 120.
        EnterGmeParams.micVolume = 120;
        GmeEngineManager.getGmeEngine().changeMicVolume(EnterGmeParams.micVolume);
    }

    void deleteTheAudio() {
        FileUtils2.deleteFile(new File(WERE_WOLF_VOICE));
    }

    public boolean forMedia() {
        EnterRoomResult.RoomServerMessage audioConfig = this.audioConfig;
        // True only when an audio config exists, it reports GME, and sound_type is 1.
        return audioConfig != null && audioConfig.isGme() && this.audioConfig.sound_type == 1;
    }

    private void setGaming(boolean gaming) {
        isGaming = gaming;
        // Ending a game resets both role maps and clears every member's mark with an empty string;
        // starting one copies members into the vote records instead.
        if (!gaming) {
            gamingRoles = new HashMap<>();
            teammatesRoles = new HashMap<>();
            travelRoomMembers(member -> {
                handleClientActionUpdateMemberMark(new ClientActionUpdateMemberMark(member.memberPosition, ""));
            });
        } else {
            copyRoomMemberToVoteRecordMember();
        }
        // The static flag is set before the event and observer notifications go out, so handlers
        // that read it see the new value.
        RoomEvents.gaming = gaming;
        EventBus.getDefault().post(new RoomEvents.GamingStateEvent(gaming));
        notifyGamingStateUpdate(gaming);
    }

    private void setDead(boolean dead) {
        isDead = dead;
    }

    private void setObserver(boolean observer) {
        isObserver = observer;
    }

    private void notifyCanCutSpeak(boolean canCutSpeak) {
        // Deferred through post; losing the right to cut speech also takes every observer off the
        // observer channel.
        post(() -> {
            for (WereWolfSelfStateObserver selfStateObserver : mWolfGameSelfStateObservers) {
                selfStateObserver.onCanCutSpeakChange(canCutSpeak);
                if (!canCutSpeak) {
                    selfStateObserver.onObserverChannelChange(false);
                }
            }
        });
    }

    private void notifyRoomMatchStateChange(WereWolfMatchState matchState) {
        // Unlike most notify methods, this runs at once on the caller's thread of execution
        // instead of through post.
        CollectionUtils.forEach(mWolfGameSelfStateObservers, observer -> {
            observer.onMatchStateChange(matchState);
        });
    }

    private void notifyGamingStateUpdate(boolean isGaming) {
        // The cache-clear event goes out immediately and only when a game starts; observer
        // callbacks follow later through post.
        if (isGaming) {
            RxToolKit.post(new EffectEvents.CacheClearEvent());
        }
        post(() -> {
            CollectionUtils.forEach(mWolfGameSelfStateObservers, wereWolfSelfStateObserver -> {
                wereWolfSelfStateObserver.onGamingStateChange(isGaming);
                if (!isGaming) {
                    wereWolfSelfStateObserver.onObserverChannelChange(false);
                }
            });
        });

    }

    private void notifyIntoObserverChannel(boolean observer) {
        post(() -> CollectionUtils.forEach(mWolfGameSelfStateObservers, wereWolfSelfStateObserver -> {
            wereWolfSelfStateObserver.onObserverChannelChange(observer);
        }));
    }

    private void notifySpeechPositionChange(int newSpeechPosition) {
        // Observers are told only when the position really changes; moving from 3 to 3 sends
        // nothing.
        if (mCurSpeechPosition != newSpeechPosition) {
            mCurSpeechPosition = newSpeechPosition;
            CollectionUtils.forEach(mWolfGameSelfStateObservers, wereWolfSelfStateObserver -> {
                wereWolfSelfStateObserver.onSpeechPositionChange(mCurSpeechPosition);
            });
        }
    }

    // Life cycle listeners are asked in order; the first one that handles the event stops the rest.
    private void processEnd(String type, JSONObject payload) {
        try {
            for (ProcessLifeCycle processLifeCycle : mProcessLifeCycleManager) {
                if (processLifeCycle.onProcessEnd(type, payload)) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processError(Exception error) {
        // An exception from any listener is printed and ends the loop, so later listeners are not
        // asked.
        try {
            for (ProcessLifeCycle processLifeCycle : mProcessLifeCycleManager) {
                if (processLifeCycle.onProcessError(error)) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processStart(String type, JSONObject payload) {
        // Same first-claims-wins rule as processEnd: a listener returning true hides the event
        // from all later ones.
        try {
            for (ProcessLifeCycle processLifeCycle : mProcessLifeCycleManager) {
                if (processLifeCycle.onProcessStart(type, payload)) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Removes every game member whose id also belongs to an observer.
    private void removeObserverData(List<WereWolfGameMember> gameMembers, List<WereWolfObserverMember> observerMembers) {
        for (int i = 0; i < gameMembers.size(); i++) {
            for (int j = 0; j < observerMembers.size(); j++) {
                WereWolfGameMember gameMember = gameMembers.get(i);
                WereWolfObserverMember observerMember = observerMembers.get(j);
                // Compared with equals on the game member's id, so that id must not be null.
                if (gameMember.memberId.equals(observerMember.memberId)) {
                    gameMembers.remove(i);
                    removeObserverData(gameMembers, observerMembers);
                    break;
                }
            }
        }
    }

    private WereWolfObserverMember removeObserverMember(int position) {
        // Returns null when no observer sits at that key; the game member stored under the same
        // key is removed too.
        WereWolfObserverMember member = mRoomObserverMembers.get(position);
        mRoomObserverMembers.remove(position);
        removeRoomMembers(position);
        return member;
    }

    private WereWolfGameMember removeRoomMembers(int position) {
        WereWolfGameMember member = mRoomMembers.get(position);
        mRoomMembers.remove(position);
        return member;
    }

    private void startVoiceCollection(long systemTime) {
        // Runs only during a game with wolfTranslate set, and at most once per 500 ms: starts at
        // 1000 and 1300 let only the first through, while 1600 is accepted again.
        if (isGaming() && wolfTranslate) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - curLastClick > 500L) {
                curLastClick = currentTimeMillis;
                this.systemTime = systemTime;
                // Path is the voice folder, then the room id and the given time joined by an
                // underscore, with an .mp3 extension.
                filePath = WERE_WOLF_VOICE + "/" + getRoomId() + "_" + systemTime + ".mp3";
                GmeEngineManager.getGmeEngine().startRecord(filePath);
                GmeEngineManager.getGmeEngine().startRealTimeASR();
            }
        }
    }

    private void upload(String mimeType, String localPath, String content) {
        // Three async steps: get an upload token whose type carries the room id, upload the file
        // with the returned key and token, then report the stored url with the text, time and
        // child type.
        long recordTime = systemTime;
        ApiRequestManager.requestUploadToken(url -> url + "?type=WereWolfVoiceCollection/" + getRoomId(), (result, e) -> {
            Logger.debug("WereWolfRoomContext", "\u83b7\u53d6token" + e + "\n " + result);
            if (e == null) {
                QiNiuManager.UpLoadImage(localPath, result.saveKey, result.token,
                        (key, info, response) -> {
                            Logger.debug("WereWolfRoomContext", "\u4e0a\u4f20\u5230\u4e03\u725b: " + key + "\n " + info + "\n " + response);
                            if (info.isOK()) {
                                String url = response.optString("url");
                                response.optString("hash");
                                // The uploaded file is deleted after the report callback whether or
                                // not it failed, and also on upload failure and token failure, so
                                // every path ends with it.
                                ApiRequestManager.reportVoiceCollection(getRoomId(), GlobalUserState.getGlobalState().getUserId(), url, content, recordTime, wolfTranslateChildType,
                                        (rankList, error) -> {
                                            Logger.info("WereWolfRoomContext", "\u6c47\u62a5\u5230\u670d\u52a1\u5668" + error + "\n " + rankList);
                                            FileUtils2.deleteFile(new File(localPath));
                                        });
                            } else {
                                FileUtils2.deleteFile(new File(localPath));
                            }
                        },
                        new UploadOptions(null, mimeType, false,
                                (key, percent) -> Logger.debug("WereWolfRoomContextupload", "\u4e0a\u4f20\u8fdb\u5ea6: " + (int) (percent * 100.0) + "\n " + key),
                                () -> false));
            } else {
                FileUtils2.deleteFile(new File(localPath));
                Logger.error("WereWolfRoomContextupload", "\u4e0a\u4f20\u5931\u8d25: " + localPath);
            }
        });
    }

    public Activity getActivity() {
        return mActivity;
    }

    public List<WereWolfGameMember> getAllGameMember() {
        List<WereWolfGameMember> list = new ArrayList<>();
        // Starts from every seated member and then drops any whose id also belongs to an observer;
        // getAllMember below keeps them.
        travelRoomMembers(list::add);
        removeObserverData(list, getAllObserverMember());
        return list;
    }

    public List<WereWolfGameMember> getAllMember() {
        List<WereWolfGameMember> list = new ArrayList<>();
        travelRoomMembers(list::add);
        return list;
    }

    public List<WereWolfObserverMember> getAllObserverMember() {
        List<WereWolfObserverMember> list = new ArrayList<>();
        travelRoomObserverMembers(list::add);
        return list;
    }

    public int getAppendTime() {
        return mAppendTime;
    }

    public int getApplyRole() {
        return mApplyRole;
    }

    public EnterRoomResult.RoomServerMessage getAudioConfig() {
        return audioConfig;
    }

    public String getBackGround() {
        return mBackGround;
    }

    public List<String> getBackGroundPurchased() {
        return mBackGroundPurchased;
    }

    public String getChildType() {
        return mChildType;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    public int getCoupleAnimState() {
        return mCoupleAnimState;
    }

    @Deprecated
    public String getCurCallTitle() {
        return mCurCallTitle;
    }

    @Deprecated
    public String getCurCallType() {
        return mCurCallType;
    }

    public int getCurSpeechPosition() {
        return mCurSpeechPosition;
    }

    public Callback2<Boolean> getDestroyFatherAction() {
        return mDestroyFatherAction;
    }

    public int getEnterAble() {
        return mEnterAble;
    }

    @Nullable
    public WereWolfGameMember getGameMember(int position) {
        // Positions above 12 return null without a lookup; getMember has no such cap.
        if (position > 12) {
            return null;
        }
        return mRoomMembers.get(position);
    }

    public ViewGroup getGameRootView() {
        return mGameRootView;
    }

    public String getGameType() {
        return mGameType;
    }

    public Map<String, Integer> getGamingRoles() {
        Map<String, Integer> gamingRoles = this.gamingRoles;
        // Never returns null, but the empty map handed back when the field is null is not stored.
        return gamingRoles == null ? new HashMap<>() : gamingRoles;
    }

    public ServerActionHighConfig getHighConfig() {
        return mServerActionHighConfig;
    }

    public String getImage() {
        return image;
    }

    public List<Integer> getLockPositions() {
        // Sorts the stored list in place and returns it live, so callers that change it change the
        // room state.
        Collections.sort(mRoomLockedPosition);
        return mRoomLockedPosition;
    }

    public int getLockPositionsSize() {
        return mRoomLockedPosition.size();
    }

    @Nullable
    public WereWolfGameMember getMember(int position) {
        return mRoomMembers.get(position);
    }

    public int getMemberSize() {
        return mRoomMembers.size();
    }

    public int getMessageInputAble() {
        return mMessageInputAble;
    }

    public int getMinPairCount() {
        return mRoomConfig.min_pair_count;
    }

    public WereWolfObserverMember getObserverMember(int position) {
        return mRoomObserverMembers.get(position);
    }

    public int getObserverMembersCount() {
        return mRoomObserverMembers.size();
    }

    public String getPassword() {
        return mPassword;
    }

    public int getPersonalPosition() {
        return mPersonalPosition;
    }

    public int getPositionByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        int[] position = {-1};
        // Every member is visited; if two share the id, the last one visited sets the result, and
        // -1 stays when none match.
        travelRoomMembers(member -> {
            if (TextUtils.equals(userId, member.memberId)) {
                position[0] = member.memberPosition;
            }
        });
        return position[0];
    }

    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    public int getRoomGameMaxMember() {
        // Twelve seats minus locked ones; with three locked seats this gives 9.
        return 12 - getLockPositionsSize();
    }

    public String getRoomId() {
        return mRoomId;
    }

    public long getRoomLike() {
        return mRoomLike;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public String getRoomOwnerId() {
        return mRoomOwnerId;
    }

    public long getRoomPopular() {
        return mRoomPopular;
    }

    public int getRoomlevel() {
        return mRoomlevel;
    }

    // The given positions are zero-based, member positions start at one.
    public List<WereWolfSelectMember> getSelectMember(List<Integer> positions) {
        List<WereWolfSelectMember> selectMembers = new ArrayList<>();
        int size = mRoomMembers.size();
        // Result order follows the member array's key order, not the order of positions: [4, 0]
        // still yields seat 1 before seat 5.
        for (int i = 0; i < size; i++) {
            int key = mRoomMembers.keyAt(i);
            WereWolfGameMember member = mRoomMembers.get(key);
            if (member != null) {
                for (Integer position : positions) {
                    if (position.intValue() + 1 == member.memberPosition) {
                        selectMembers.add(gameMemberTurnIntoSelectMember(member));
                        break;
                    }
                }
            }
        }
        return selectMembers;
    }

}
