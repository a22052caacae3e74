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

    public void travelRoomObserverMembers(Callback2<WereWolfObserverMember> callback) {
        travelSparseArray(mRoomObserverMembers, callback);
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

    public boolean isRoomMaster() {
        return isRoomOwner;
    }
    public boolean showTips(){
        return showTips;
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
