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

    public void closeSpeaker() {
        audioEngine.getService().closeSpeaker();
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

    public ViewGroup getGameRootView() {
        return mGameRootView;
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

    public int getObserverMembersCount() {
        return mRoomObserverMembers.size();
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

}
