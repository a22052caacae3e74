package werewolf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import app.gme.engine.AudioExitCallback;
import app.gme.engine.EnterRoomCallback;
import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.EffectModels;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionHighConfig;
import com.cybemex.lib_common.old.tool.DialogManager;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.bean.ShareData;

import app.ModelConverter;
import app.SafeRunner;
import app.callback2.Callback2;
import app.callback2.Destroyable2;
import app.dispatch2.MainThreadPoster;
import app.toolkit.RxToolKit;
import app.util2.CommonUtils;
import app.werewolf.InnerService;
import app.werewolf.ProcessListener;
import app.werewolf.RoomCallback;
import app.werewolf.ServiceHolder;
import app.werewolf.WereWolfGameHandler;
import logging.Logger2;
import game.message.RoomFormatter;
import match.WereWolfMatchState;
import utils.RedPacketServiceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import werewolf.model.ClientActionUpdateMemberMark;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;
import werewolf.model.WereWolfRoomTypeInfo;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WerewolfSummonedTypeInfo;

/**
 * game handler
 */

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    private final Activity mActivity;
    private final Context mContext;
    //标示游戏房间是否被销毁
    private boolean isDestroy;
    //初始化 房间信息
    private String mChildType;
    private String mGameType;
    private String mRoomId;
    private String mPassword;
    private String mBackGround;
    private final List<String> mBackGroundPurchased;
    private String mRoomOwnerId;
    private String mRoomName;
    private int mRoomlevel;
    private long mRoomPopular;
    private long mRoomLike;
    private int mPersonalPosition;
    private int mApplyRole;
    private int mCoupleAnimState;
    private int mMessageInputAble;
    private int mEnterAble;
    private int mAppendTime;
    //公共状态
    private boolean isRoomOwner;
    private boolean isDead;
    private boolean isObserver;
    private boolean isGaming;
    //当前说话的位置
    private int mCurSpeechPosition;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private EnterRoomResult mEnterRoomResult;
    @Deprecated
    private String mCurCallType;
    @Deprecated
    private String mCurCallTitle;
    private SparseArray<WereWolfGameMember> mRoomMembers;
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers;
    private List<Integer> mRoomLockedPosition;
    private ServerActionHighConfig mServerActionHighConfig;
    private int callDelayTime;
    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;
    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;

    private Map<Integer, String> teammatesRoles;
    private Map<String, Integer> gamingRoles;

    //录音服务和卡片管理
    private final WereWolfGameCardManager mCardManager;
    private final ServiceHolder audioEngine;
    //房间内模块管理
    private final List<ProcessListener> mProcessLifeCycleManager;
    private final List<WereWolfGameHandler> mProcessManager;
    private final List<RoomCallback> mWolfGameSelfStateObservers;
    private ViewGroup mGameRootView;
    //各种服务
    private final Map<String, InnerService> mInnerServiceMap;
    private final MainThreadPoster mSafeHandler;

    private Callback2<Boolean> mDestroyFatherAction;

    private boolean mCanSpeakInNight;

    private final WereWolfMatchState mMatchState;

    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    //房间内的弹框管理
    private final DialogManager mDialogManager;

    private String countryCode;

    public void addProcessLifeCycle(ProcessListener processListener) {
        // Null and duplicate listeners are ignored, so a listener receives each process event at
        // most once.
        if (processListener != null && !mProcessLifeCycleManager.contains(processListener)) {
            mProcessLifeCycleManager.add(processListener);
        }
    }

    public void addProcessObserver(RoomCallback mIGameAtmosphere) {
        // No duplicate check here, so adding the same observer twice makes it receive every
        // notification twice.
        mWolfGameSelfStateObservers.add(mIGameAtmosphere);
    }

    public void addService(String serviceKey, InnerService innerService) {
        mInnerServiceMap.put(serviceKey, innerService);
    }

    public void bindDestroyFatherAction(Callback2<Boolean> action) {
        this.mDestroyFatherAction = action;
    }

    public boolean blockGift(ServerActionChat mWereWolfServerActionChat) {
        // True for a living, seated player in a running game on the "death" channel, or for a dead
        // player when night speech is allowed.
        return (!isObserver && TextUtils.equals(mWereWolfServerActionChat.channel, "death") && (isGaming && !isDead)) ||
                (isDead && mCanSpeakInNight);
    }

    public boolean canInputMessage() {
        // Any one condition is enough. Observers, owners, masters, dead players and anyone outside
        // a game may always type.
        return mMessageInputAble == 1 || isObserver || isRoomOwner || isRoomMaster() || isDead || !isGaming;
    }

    public WereWolfRoomContext check() {
        // Once destroy() has run, every caller going through check() gets an
        // IllegalArgumentException instead of a torn-down context.
        if (isDestroy) {
            throw new IllegalArgumentException("Game Context is Destroy");
        }
        return this;
    }

    public void clearService() {
        mInnerServiceMap.clear();
    }

    public void closeMic() {
        audioEngine.getService().closeMic();
    }

    public void closeSpeaker() {
        audioEngine.getService().closeSpeaker();
    }

    @Override
    public void destroy() {
        Logger2.d("WereWolfRoomContext", "destroy");
        // Published on every call, even a repeated one, because it runs before the isDestroy
        // guard.
        RxToolKit.publish(this);
        if (isDestroy) {
            return;
        }
        // Set before any teardown so a re-entrant or second destroy() returns at the guard instead
        // of clearing twice.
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
        mCardManager.destroy();
        mDialogManager.destroy();
        clearService();
        mGameRootView = null;
        mSafeHandler.removeAll();
        mEnterRoomResult = null;
        mDestroyFatherAction = null;
        RedPacketServiceHelper.closeRedPacket();
    }

    public void doShare() {
        Context context = getAndroidContext();

        ShareData data = new ShareData();
        data.setTitle(context.getString(com.cybemex.lib_share.R.string.share_title_room));

        String password = getPassword();
        data.setRoomId(getRoomId());
        data.setPassword(password);

        // An empty or null password selects the message without a password argument.
        if (TextUtils.isEmpty(password)) {
            data.setMessage(context.getString(R.string.share_message_room, getRoomId()));
        } else {
            data.setMessage(context.getString(com.cybemex.lib_share.R.string.share_message_room_psw, getRoomId(), password));
        }

        String appShareUrl = MainApplication.get().getShareUrl();
        String uid = GlobalUserState.getGlobalState().getUserUid();

        String link = appShareUrl + "&uid=" + uid + "&roomId=" + getRoomId();
        // The password is appended to the link only when one is set, matching the message choice
        // above.
        if (!TextUtils.isEmpty(getPassword())) {
            link = link + "&password=" + getPassword();
        }

        data.setLink(link);
        data.setToken(GlobalUserState.getGlobalState().getToken());
        data.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());

        AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getCurrentUser());
        shareInfo.roomId = getRoomId();
        shareInfo.type = RoomFormatter.formatType(getGameType(), getChildType());
        // The dialog opens from the bitmap callback, so it appears only after the avatar load
        // finishes.
        ImageUtils.loadUrlBitmapAsync(context, shareInfo.avatarUrl, bitmap -> openShareDialog(shareInfo, context, data, bitmap));
    }

    public void enterAudioRoom(final EnterRoomCallback callback) {
        SafeRunner.runSafely(() -> openAudioRoom(callback));
    }

    public void exitAudioRoom(final AudioExitCallback callback) {
        SafeRunner.runSafely(() -> closeAudioRoom(callback));
    }


    public Activity getActivity() {
        return mActivity;
    }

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

    public ServiceHolder getAudioEngine() {
        return audioEngine;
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

    public int getColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public String getCountryCode() {
        return countryCode;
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

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    public int getEnterAble() {
        return mEnterAble;
    }

    public long getEnterTime() {
        // Requires mEnterRoomResult, which destroy() sets to null, so calling this after destroy
        // throws a NullPointerException.
        return mEnterRoomResult.enter_time;
    }

    @Nullable
    public WereWolfGameMember getGameMember(int position) {
        // Seats above 12 are rejected here. Other keys go to the SparseArray, which returns null
        // for any position with no member.
        if (position > 12) return null;
        return mRoomMembers.get(position);
    }

    public ViewGroup getGameRootView() {
        return mGameRootView;
    }

    public String getGameType() {
        return mGameType;
    }

    public Map<String, Integer> getGamingRoles() {
        // A null map yields a fresh empty map that is not stored, so anything put into the
        // returned map is lost.
        return gamingRoles == null ? new HashMap<>() : gamingRoles;
    }

    public ServerActionHighConfig getHighConfig() {
        return mServerActionHighConfig;
    }

    public List<Integer> getLockPositions() {
        // Sorts the stored list in place and returns it, so callers hold the live list and any
        // change they make alters the room state.
        Collections.sort(mRoomLockedPosition);
        return mRoomLockedPosition;
    }

    public int getLockPositionsSize() {
        return mRoomLockedPosition.size();
    }

    public WereWolfMatchState getMatchState() {
        return mMatchState;
    }

    public WereWolfObserverMember getMember(String findId) {
        // Seated members are searched before observers, so an id present in both returns the
        // seated entry. Null means no match in either.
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

    //根据userid获取在房间里位置
    public int getPositionByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        // One-element array so the lambda can write the result. It stays -1 unless
        // matchPositionByUserId stores a position.
        final int[] mPosition = {-1};
        travelRoomMembers((val) -> matchPositionByUserId(userId, mPosition, val));
        return mPosition[0];
    }

    public EnterRoomResult.ExportConfig getRoomCallConfig() {
        return mRoomConfig.export_request;
    }

    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    public int getRoomGameMaxMember() {
        // Seats available to players: 12 minus locked seats, e.g. 3 locked positions leave 9.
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

    /***
     * 只返回位置在给定列表中的成员
     */
    public List<WereWolfSelectMember> getSelectMember(List<Integer> lockPosition) {
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        final int size = mRoomMembers.size();
        for (int i = 0; i < size; i++) {
            int postion = mRoomMembers.keyAt(i);
            WereWolfGameMember mWereWolfGameMember = mRoomMembers.get(postion);
            if (mWereWolfGameMember != null) {
                boolean filterItem = false;
                for(int position : lockPosition){
                    // lockPosition values are 0-based while memberPosition is 1-based, e.g.
                    // lockPosition 0 selects the member with memberPosition 1. Output follows
                    // ascending SparseArray key order.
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
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        // Null or empty firstSelect returns an empty list without walking the members.
        if (firstSelect == null || firstSelect.size() == 0) {
            return stateList;
        }
        travelRoomMembers((val) -> addMagicianSelectMember(firstSelect, firstLockPosition, stateList, val));
        return stateList;
    }

    /***
     * 守卫 只返回位置在给定列表中的成员，并带上上一次守护的位置
     */
    public List<WereWolfSelectMember> getSelectMemberForProtector(List<Integer> lockPosition, int lastProtectPosition) {
        List<WereWolfSelectMember> stateList = new ArrayList<>();
        final int size = mRoomMembers.size();
        for (int i = 0; i < size; i++) {
            int postion = mRoomMembers.keyAt(i);
            WereWolfGameMember mWereWolfGameMember = mRoomMembers.get(postion);
            if (mWereWolfGameMember != null) {
                boolean filterItem = false;
                for(int position : lockPosition){
                    // Same 0-based to 1-based match as getSelectMember. lastProtectPosition is
                    // passed through to every selected entry.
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

    private void clearMemberMark(WereWolfGameMember member) {
        handleClientActionUpdateMemberMark(new ClientActionUpdateMemberMark(member.memberPosition, ""));
    }

    private void onRoomTypeInfoLoaded(WereWolfRoomTypeInfo info, Exception exception) {
        // The exception is ignored; whatever info arrives, including null, replaces the stored
        // value.
        this.mWereWolfRoomTypeInfo = info;
    }

    private void applySummonedTypeInfo(WerewolfSummonedTypeInfo info) {
        this.mWerewolfSummonedTypeInfo = info;
    }

    private void onWerewolfSummonedTypeInfoError(WerewolfSummonedTypeInfo info, Exception exception) {
        // The info is still applied on this path, through a post to the main thread.
        post(() -> applySummonedTypeInfo(info));
    }

    private void notifyCanCutSpeak(final boolean canCutSpeak) {
        post(() -> dispatchCanCutSpeak(canCutSpeak));
    }

    private void notifyGamingStateUpdate(final boolean isGaming) {
        if (isGaming) {
            // Registered only when a game starts, before the dispatch is posted to the main
            // thread.
            RxToolKit.register(new EffectModels.EmptyGroupA());
        }
        post(() -> dispatchGamingStateUpdate(isGaming));
    }


    private void notifyIntoObserverChannel(final boolean isObserver) {
        post(() -> dispatchIntoObserverChannel(isObserver));
    }

    private void notifyRoomMatchStateChange(WereWolfMatchState mState) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, (it) -> dispatchRoomMatchStateChange(mState, it));
    }

    private void notifySpeechPositionChange(int position) {
        // Observers are told only when the position actually changes. Repeated values are dropped.
        if (mCurSpeechPosition != position) {
            this.mCurSpeechPosition = position;
            CommonUtils.forEach(mWolfGameSelfStateObservers, (it) -> dispatchSpeechPositionChange(it));
        }
    }

    private void processEnd(final String processName, final JSONObject context) {
        try {
            // Listeners run in registration order. The first one returning true stops the chain.
            // An exception from any listener also stops it and is printed, not rethrown.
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
            // Same chain rule as processEnd: first true return or first exception ends delivery.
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
            // Same chain rule as processEnd: first true return or first exception ends delivery.
            for (ProcessListener listener : mProcessLifeCycleManager) {
                if (listener.onProcessStart(processName, config)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeObserverData(List<WereWolfGameMember> allList, List<WereWolfObserverMember> obList) {
        // Each removal recurses so the scan restarts from the head of the shortened list.
        // Recursion depth grows by one per removed member.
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

    private WereWolfObserverMember removeObserverMember(int position) {
        // Returns the removed observer, or null if that position had none. Removing an absent key
        // does nothing.
        WereWolfObserverMember mWereWolfObserverMember = mRoomObserverMembers.get(position);
        mRoomObserverMembers.remove(position);
        return mWereWolfObserverMember;
    }

    private WereWolfGameMember removeRoomMembers(int position) {
        // Returns the removed member, or null if the seat was empty.
        WereWolfGameMember member = mRoomMembers.get(position);
        mRoomMembers.remove(position);
        Log.i("WereWolfRoomContext", "removeRoomMembers: after remove size is " + mRoomMembers.size());
        return member;
    }

    private void setDead(boolean dead) {
        isDead = dead;
    }

    private void setGaming(boolean gaming) {
        isGaming = gaming;
        // Leaving a game resets both role maps and clears each member's mark. Entering one
        // snapshots members into the vote record first.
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
        // Runs after isGaming and the role maps are updated, so observers reading the context see
        // the new state.
        notifyGamingStateUpdate(gaming);
    }

    private void setObserver(boolean observer) {
        this.isObserver = observer;
    }

    private void updateRoomBackgroundPurchased(List<String> list) {
        try {
            // Cleared first, so if list is null or cannot be added to, the exception is printed
            // and mBackGroundPurchased stays empty.
            mBackGroundPurchased.clear();
            String value = "default";
            // Appends "default" to the caller's own list before copying it, so the passed list is
            // modified too.
            list.add(value);
            mBackGroundPurchased.addAll(list);
        } catch (Exception getException) {
            getException.printStackTrace();
        }
    }


    private void updateRoomLevel(int difference) {
        // Only a positive value that differs from the current one is applied. Zero or negative
        // values leave the level and observers unchanged.
        if (difference != mRoomlevel && difference > 0) {
            this.mRoomlevel = difference;
            for (RoomCallback iGameAtmosphere : mWolfGameSelfStateObservers) {
                iGameAtmosphere.setPlayerCount(this.mRoomlevel);
            }
        }
    }

    private void updateRoomLike(long differenceTime) {
        // Same positive-and-changed rule as updateRoomLevel. The value goes to each observer's
        // setEndTime.
        if (differenceTime != mRoomLike && differenceTime > 0) {
            this.mRoomLike = differenceTime;
            for (RoomCallback mWerewolfAtmosphere : mWolfGameSelfStateObservers) {
                mWerewolfAtmosphere.setEndTime(differenceTime);
            }
        }
    }

    private void updateRoomPassword(String password) {
        try {
            // Null and empty both become "", so the global state never receives null here.
            password = TextUtils.isEmpty(password) ? "" : password;
            GlobalUserState.getGlobalState().setPassword(password);
        } catch (Exception mWereWolfException) {
            mWereWolfException.printStackTrace();
        }
    }

    private void updateRoomPopular(long differenceTime) {
        // Same positive-and-changed rule as updateRoomLevel. The value goes to each observer's
        // setStartTime.
        if (differenceTime != mRoomPopular && differenceTime > 0) {
            this.mRoomPopular = differenceTime;
            for (RoomCallback mMainAtmosphere : mWolfGameSelfStateObservers) {
                mMainAtmosphere.setStartTime(differenceTime);
            }
        }
    }

}
