package werewolf;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.FragmentManager;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionTipTourLogin;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;

import app.werewolf.InnerService;
import app.werewolf.WereWolfApi;
import app.werewolf.WereWolfGameHandler;
import app.werewolf.ProcessListener;
import app.werewolf.RoomCallback;
import app.werewolf.OnPlayerSelectedListener;
import app.werewolf.ServiceHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback2.Destroyable2;
import app.callback2.Callback2;

import org.json.JSONObject;

import log.Logger2;
import app.config2.WindowUtils;
import app.dispatch2.MainThreadPoster;
import app.socket3.SocketCallback;
import game.message.WereWolfMessages;
import match.WereWolfMatchState;
import werewolf.dialog.WereWolfHintDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;
import werewolf.model.WereWolfSelectMember;

/**
 * Room-wide state for one werewolf room. Server events are fanned out to the registered game
 * handlers in registration order, and seat maps are keyed by one-based seat number.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    private final Context mContext;
    private final List<ProcessListener> mProcessLifeCycleManager;
    //本人的位置
    private int mPersonalPosition;
    // 当前在说话的人位置
    private int mCurSpeechPosition;
    private final List<WereWolfGameHandler> mProcessManager;
    private boolean isPrepare;
    //房间成员
    private SparseArray<WereWolfGameMember> mRoomMembers;
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers;
    //Socket连接状态。
    private boolean mSocketDisconnect;
    //声音连接状态。
    private boolean mAudioDisconnect;
    //是否是房主
    private boolean isRoomOwner;
    // 是否可以输入聊天内容
    private int mMessageInputAble;
    // 是否在游戏中
    private boolean isGaming;
    private final WereWolfGameCardManager mCardManager;
    private final List<RoomCallback> mWolfGameSelfStateObservers;
    //是否是夜晚。
    private boolean isSunSet;
    //锁住的座位。
    private List<Integer> mRoomLockedPosition;

    //是否被杀
    private boolean isDead;
    private final ServiceHolder audioEngine;
    public FragmentManager fragmentManager;
    private int mCoupleAnimState;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private final Map<String, InnerService> mInnerServiceMap;
    // 房主的id
    private String mRoomOwnerId;
    private int mEnterAble; // 是否可进入房间
    private boolean mMvpLikeSent;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private boolean mCanSpeakInNight;

    private final boolean isAdmin;
    private final List<OnPlayerSelectedListener> mSelectObservers;

    private boolean showTips;
    private final MainThreadPoster mSafeHandler;
    private int mWereWolfMemberWidth;
    private int mWereWolfMemberHeight;
    private final WereWolfMatchState mMatchState;
    private boolean isObserver;
    private boolean isDestroy;
    private boolean isCanCutSpeak;

    public boolean useNewStartType() {
        return mMatchState.isPair();
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /*************************************************************** 访问函数 *******************************************************************/

    public void travelRoomMembers(Callback2<WereWolfGameMember> callback) {
        travelSparseArray(mRoomMembers, callback);
    }

    public void travelRoomObserverMembers(Callback2<WereWolfObserverMember> callback) {
        travelSparseArray(mRoomObserverMembers, callback);
    }

    /**
     * A null array is a no-op, and null entries are skipped. A null callback visits nothing. The
     * size is read once, so the callback must not add or remove entries while the loop runs.
     */
    public <T> void travelSparseArray(SparseArray<T> sparseArray, Callback2<T> callback) {
        if (sparseArray == null) return;
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            int key = sparseArray.keyAt(i);
            // get(keyAt(i)) gives the same entry as valueAt(i). It is written this way so null
            // values are filtered by the check below.
            T item = sparseArray.get(key);
            if (item != null && callback != null) {
                callback.func(item);
            }
        }
    }

    /**
     * Returns null when the seat is empty, so callers must handle a missing member.
     */
    public WereWolfSelectMember getSelectMember(int position) {
        WereWolfGameMember gameMember = mRoomMembers.get(position);
        if (gameMember != null) {
            return gameMemberTurnIntoSelectMember(gameMember);
        }
        return null;
    }

    public boolean isSelfSpeeching(int position) {
        return isSelfPosition(position) && isSpeeching(position);
    }

    /**
     * TextUtils.equals is null-tolerant, so a null id matches when the global user id is also
     * null.
     */
    public boolean isSelfId(String id) {
        return TextUtils.equals(id, GlobalUserState.getGlobalState().getUserId());
    }

    public boolean isRoomMaster() {
        return isRoomOwner;
    }
    public boolean showTips(){
        return showTips;
    }

    public void setTips(boolean showTips) {
        this.showTips = showTips;
        handleTips(showTips);
    }

    public boolean isDead() {
        return isDead;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public boolean isSocketDisconnect() {
        return mSocketDisconnect;
    }

    public boolean isAudioDisconnect() {
        return mAudioDisconnect;
    }

    public void openMic() {
        audioEngine.getService().openMic();
    }

    public void openSpeaker() {
        audioEngine.getService().openSpeaker();
    }

    public boolean isSelfPosition(int position) {
        return getSelfPosition() == position;
    }

    public boolean selfIsObserver() {
        // Positions above 12 are observer seats. Seats 1 to 12 are players, the same bound used by
        // isOverMaxPosition.
        return getSelfPosition() > 12;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isObserver() {
        return isObserver;
    }

    public boolean isObserver(String id) {
        // AtomicBoolean only serves as a mutable holder the lambda can write to; the traversal
        // itself runs on the calling thread.
        AtomicBoolean isObserver = new AtomicBoolean(false);
        travelRoomObserverMembers((item) -> matchObserverMember(id, isObserver, item));
        return isObserver.get();
    }

    public boolean isSpeeching(int position) {
        return mCurSpeechPosition == position;
    }

    public boolean isGaming() {
        return isGaming;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    /**
     * An empty seat notifies no observer. Otherwise every observer gets the same member in
     * registration order.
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

    public boolean isMvpLikeSent() {
        return mMvpLikeSent;
    }

    public boolean isPurchased() {
        // With no config or room info yet, the room counts as not purchased.
        if (mRoomConfig != null && mRoomConfig.room_info != null) {
            return TextUtils.equals(mRoomConfig.room_info.owner_type, "purchased");
        }
        return false;
    }

    public boolean positionIsLocked(int position) {
        // The locked list holds zero-based indices while position is one-based. For example, seat
        // 3 is locked when index 2 is in the list.
        return mRoomLockedPosition.contains(position - 1);
    }

    public boolean isRoomMaster(String id) {
        return false;
    }

    public WereWolfGameMember getGameMember(String id) {
        // A one-element array lets the lambda pass its match out. It stays null when no seated
        // member matches.
        WereWolfGameMember[] gameMember = new WereWolfGameMember[1];
        travelRoomMembers((temp) -> matchGameMember(id, gameMember, temp));
        return gameMember[0];
    }

    public WereWolfObserverMember getObserverMember(String id) {
        if (mRoomObserverMembers == null || mRoomObserverMembers.size() == 0)
            return null;
        // Linear scan that returns the first observer whose memberId equals id, or null if none
        // does.
        for (int i = 0; i < mRoomObserverMembers.size(); i++) {
            int position = mRoomObserverMembers.keyAt(i);
            WereWolfObserverMember gameMember = mRoomObserverMembers.get(position);
            if (gameMember != null && TextUtils.equals(gameMember.memberId, id)) {
                return gameMember;
            }
        }
        return null;
    }

    public String getString(int stringId, Object... formats) {
        return WereWolfMessages.getFormattedString(stringId, formats);
    }

    public boolean isCanCutSpeak() {
        return isCanCutSpeak;
    }

    public void setCanCutSpeak(boolean canCutSpeak) {
        isCanCutSpeak = canCutSpeak;
    }

    public void setSupportFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setWereWolfMemberHeight(int mWereWolfMemberHeight) {
        this.mWereWolfMemberHeight = mWereWolfMemberHeight;
    }

    public void setWereWolfMemberWidth(int mWereWolfMemberWidth) {
        this.mWereWolfMemberWidth = mWereWolfMemberWidth;
    }

    /*************************************************************** 房间消息相关处理 *******************************************************************/
    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        // The owner id is read from the cached room config, not from the incoming one. Observers
        // are told only when it differs from the last id seen.
        String roomOwnerId = mRoomConfig.room_info.owner_id;
        if (!TextUtils.equals(roomOwnerId, mRoomOwnerId)) {
            //更换房主通知界面变化
            for (RoomCallback observer : mWolfGameSelfStateObservers) {
                observer.setRoomId(roomOwnerId);
            }
            // The cache is updated after the observers run, so they still see the previous id
            // through mRoomOwnerId.
            mRoomOwnerId = roomOwnerId;
        }
        // 更新房间等级等信息
        updateRoomLevel(config.room_info.room_level);
        mEnterAble = config.room_info.enterable;
        EnterRoomResult.RoomConfigRoomInfo info = config.room_info;
        // config.room_info.right.detail must be present. Nothing here checks it for null.
        mMessageInputAble = info.right.detail.chat; // 是否可以输入聊天内容
        mCoupleAnimState = info.right.detail.cpa; // 情侣动画状态
        // The dispatch rule shared by the handle* methods: handlers run in registration order, and
        // the first one that returns true stops the rest. An exception from one handler is printed
        // and the next handler still runs. The context itself always returns false.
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

    @Override
    public boolean handlerServerActionMvpInfo(ServerActionMvpInfo info) {
        for (WereWolfGameHandler process : mProcessManager) {
            // Unlike the other dispatchers, return values are ignored and every handler gets the
            // event. There is no try/catch, so an exception here skips later handlers and
            // propagates to the caller.
            process.handlerServerActionMvpInfo(info);
        }
        return false;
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

    @Override
    public boolean handleUnActiveWarning(int time, JSONObject object) {
        //不活跃弹窗。
        WereWolfHintDialog dialog = new WereWolfHintDialog(mContext, OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint), OnlineStatusFormatter.getLocalizedString(R.string.active_warning_string), null, null, true, true);
        Button leftBtn = dialog.getLeftButton();
        leftBtn.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_common_room_leave));
        leftBtn.setOnClickListener((v) -> onLeaveButtonClick(dialog, v));
        Button rightBtn = dialog.getRightButton();
        rightBtn.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_room_game_continue));
        rightBtn.setOnClickListener((v) -> onContinueButtonClick(dialog, v));
        dialog.setCompleteCallback(() -> onUnActiveDialogComplete(dialog));
        // The server-supplied time is passed straight to the dialog.
        dialog.showDialog(time);
        return true;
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
    public boolean handleUpdateUserInfo(ServerActionUpdateUserInfo message) {
        EnterRoomResult.EnterRoomUserItem temp = message.user;
        WindowUtils.updateVipLevel(temp);
        // The server position is zero-based and the maps are one-based. For example, position 0 is
        // stored under key 1.
        WereWolfGameMember oldGameMember = mRoomMembers.get(temp.position + 1);
        // A member is replaced only if the seat is already occupied, so an update for an empty
        // seat adds nobody. The remove before put has the same effect as a plain put on a
        // SparseArray.
        if (oldGameMember != null) {
            WereWolfGameMember newGameMember = WereWolfGameMember.FromEnterRoomResult(message.user);
            mRoomMembers.remove(temp.position + 1);
            mRoomMembers.put(temp.position + 1, newGameMember);
        }
        // The observer map is checked with the same key, so one update can refresh a player and an
        // observer that share that key.
        WereWolfObserverMember oldObserverGameMember = mRoomObserverMembers.get(temp.position + 1);
        if (oldObserverGameMember != null) {
            WereWolfObserverMember newObserverGameMember = WereWolfObserverMember.TurnIntoWereWolfObserverMember(message.user);
            mRoomObserverMembers.remove(temp.position + 1);
            mRoomObserverMembers.put(temp.position + 1, newObserverGameMember);
        }
        // Handlers run after both maps are updated, so they read the new member data.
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

    @Override
    public boolean handleWolfCanSpeak(int time, JSONObject object) {
        // Background music is stopped before anything else in this phase.
        mBackGroundMusicManager.stopMedia(getAndroidContext());
        // A missing "boomed" field gives -1, which makes the comparison below check against
        // position 0.
        int boomed = object.optInt("boomed", -1);
        if (boomed + 1 == mPersonalPosition) {
            notifyIntoObserverChannel(false);
            // time is in seconds. The long literal keeps the multiplication in long, so 5 becomes
            // 5000 ms with no int overflow.
            post(() -> onSelfBoomedDelayed(), time * 1000L);
        }
        // Handlers get this event on the next post, after the self-boomed handling above is
        // scheduled. Their return values are not checked here.
        post(() -> dispatchWolfCanSpeak(time, object));
        return false;
    }


    @Override
    public void showTips(View view, String text, boolean isTop) {
        for (WereWolfGameHandler process : mProcessManager) {
            process.showTips(view, text, isTop);
        }
    }

    @Override
    public void onTourWin(ServerActionTipTourLogin login) {
        for (WereWolfGameHandler process : mProcessManager) {
            process.onTourWin(login);
        }
    }

    @Override
    public void onWereWolfManifestRefreshDone() {
        Logger2.d("WereWolfRoomContext", "onWereWolfManifestRefreshDone");
        for (WereWolfGameHandler process : mProcessManager) {
            process.onWereWolfManifestRefreshDone();
        }
    }

    @Override
    public void hideTips() {
        for (WereWolfGameHandler process : mProcessManager) {
            process.hideTips();
        }
    }

    /*******************************************************************消息发送相关处理 **********************************************************************/

    public void sendMessage(String message) {
        // A fresh empty JSONObject is sent when no payload is given, and no result or ack callback
        // is attached.
        sendMessage(message, new JSONObject(), null, null);
    }

    public void sendMessage(String message, JSONObject object) {
        sendMessage(message, object, null, null);
    }

    public void sendMessage(String message, JSONObject object, SocketCallback callback, SocketCallback ack) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(message, object, callback, ack);
    }

    /*************************************************************** 注册相关事件 *******************************************************************/

    public void registerProcessListener(WereWolfGameHandler processInterface) {
        // Null and duplicate handlers are ignored. Registration order is dispatch priority,
        // because an earlier handler returning true hides the event from later ones.
        if (processInterface != null && !mProcessManager.contains(processInterface)) {
            mProcessManager.add(processInterface);
        }
    }

    public void unRegisterProcessListener(WereWolfGameHandler processInterface) {
        if (processInterface != null) mProcessManager.remove(processInterface);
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

    public void removeProcessObserver(RoomCallback observer) {
        mWolfGameSelfStateObservers.remove(observer);
    }

    public void registerSelectedObserver(OnPlayerSelectedListener observer) {
        // Duplicates are not filtered, so an observer added twice is notified twice per selection.
        mSelectObservers.add(observer);
    }

    public void unregisterSelectedObserver(OnPlayerSelectedListener observer) {
        mSelectObservers.remove(observer);
    }

    /*************************************************************** 长连接相关操作 *******************************************************************/

    public void requestGameCard(String type) {
        mCardManager.requestRefreshCard(type);
    }

    public void refreshDelayCard() {
        // Refreshes only the "append_time" card type.
        mCardManager.requestRefreshCard("append_time");
    }

    public void userCard(String type) {
        mCardManager.useCard(type);
    }

    private WereWolfSelectMember gameMemberTurnIntoSelectMember(WereWolfGameMember member, int lastProtectPosition) {
        WereWolfSelectMember selectMember = new WereWolfSelectMember();
        // The selection starts unselected. myselfPosition records this user's seat at the time of
        // the call, and it does not change if the seat later changes.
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

    public void updateWerewolfSummonedTypeInfo() {
        WereWolfApi.getSummonedTypes((info, e) -> onSummonedTypeInfoLoaded(info, e));
    }

    public void updateWereWolfRoomTypeInfo() {
        WereWolfApi.getRoomTypes((info, e) -> onRoomTypeInfoLoaded(info, e));
    }

    public void setMvpLikeSent(boolean mvpLikeSent) {
        this.mMvpLikeSent = mvpLikeSent;
    }

    public boolean hasCard(String type) {
        return mCardManager.hasCard(type);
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

    /*
     *******************************自定义函数区***************************************/
    public boolean isAdmin() {
        return false;
    }

    public boolean isOverMaxPosition(int personal) {
        return personal > 12;
    }
}
