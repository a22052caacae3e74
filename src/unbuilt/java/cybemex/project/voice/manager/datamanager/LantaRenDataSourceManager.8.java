package cybemex.project.voice.manager.datamanager;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.LantaRenBackGround;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.chat.listener.ChatRepository;
import room.model.Index;
import json.JsonHelper;
import room.model2.RoomEnterData;
import app.room.event.RoomEvents;
import app.room2.ChatManager;
import app.room2.LantaRenController3;
import app.room.event2.RoomActionListener;
import app.support2.RoomState;
import app.util4.JsonUtils;
import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives room socket messages and keeps the room state. Most stored data is handed to
 * dataSource; seat, config and toy changes are also passed to every registered RoomActionListener.
 */
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat, LifecycleOwner, IBulletMessageManager {

    private final List<LantaRenContextCompat.RoomMessageObserver> mRoomMessageObserverCompats = new ArrayList<>();

    private LantaRenController3 roomContext;
    private LantaRenBackGround lantaRenBackGround;

    private List<Integer> trustList = new ArrayList<>();
    /**
     * Keyed by the listener's hashCode(). Removal looks the listener up by the same value, so two
     * listeners with equal hash codes share one slot and the later one replaces the earlier.
     */
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();
    private int selfPosition = -1;
    private String mLastRoomType = "chat";
    private EnterRoomResult.RoomConfig mRoomConfig;
    private EnterRoomResult.AnonymousStatus mAnonymous;
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();
    /**
     * -1 means no screen count has been recorded yet, so the first config update never counts as a
     * screen change.
     */
    private int curScreens = -1;
    private boolean silence = false;


    private boolean isStartMarrying = false;
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    private boolean mSeatApplyChanged = false;
    private boolean mNewUserList = false;
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();
    private final Runnable resetSilenceRunnable;
    private final List<IBulletObserver> bulletObservers;
    private final DataSourceContextCompat dataSource;


    @Override
    public void handleUpSeat(VoiceMessageBean messageBean) {
        // The user is looked up before any uinfo swap, so the gesture animation is dropped for the
        // seat the user is leaving.
        ServerActionUpSeat upSeat = JsonUtils.getGson().fromJson(messageBean.payload.toString(), ServerActionUpSeat.class);
        EnterRoomResult.EnterRoomUserItem user = findUserById(upSeat.user_id);
        if (user != null && user.position <= LantaRenConfig.getMaxChairNumber()) {
            removeGameNewBean(user.position);
        }
        if (upSeat.uinfo != null) {
            // The uinfo from the payload is stored and used only when the new user list is active.
            // Otherwise the user found in the existing list is updated in place.
            if (mNewUserList) {
                roomUsersManager.setUser(upSeat.uinfo);
                user = upSeat.uinfo;
            }
        }
        if (null == user || TextUtils.isEmpty(user.id)) {
            return;
        }
        user.clientUpSeatDecor = upSeat.upseat_decor;
        user.display = upSeat.role;
        // A role takes over the seat display, so any seat decor from the same message is cleared.
        if (upSeat.role != null) {
            user.clientUpSeatDecor = "";
        }
        // The old position has to be read here, before the next lines overwrite it. Listeners and
        // notifyRoomMasterMayBeChange both need it.
        upSeat.client_old_position = user.position;
        final int old_position = user.position;
        final int destPosition = upSeat.dest_position;
        user.position = destPosition;

        notifyRoomMasterMayBeChange(old_position, destPosition, user);

        // Take-seat analytics are only sent when the moved user is the current user.
        if (RoomState.INSTANCE.isSelfId(user.id)) {
            selfPosition = destPosition;
            AnalyticsTracker.INSTANCE.trackChatRoomTakeSeat(
                    LantaRenConfig.getRoomId(),
                    "被抱上麦",
                    "语音房",
                    SkuDetailsManager.INSTANCE.getRoomDescription(),
                    !TextUtils.isEmpty(LantaRenConfig.getPsw()),
                    getInstance().getRoomOwnerId().getValue(),
                    LantaRenConfig.getMaxChairNumber(),
                    messageBean.payload.optString("dest_position"),
                    "");
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        //自己上麦
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setSelfPosition(user.position);
            RoomLevelEffect.postContextData(user.position, 0, PositionHelper.isUpSeat());
            roomContext.kickSeat(user.position);
        }
        //处理房主的状态
        if (PositionHelper.isMaster(user.position)) {

            //房主禁麦时取消禁麦
            if (user.isBanMic()) {
                user.state = "";
                if (user.position == PersonalDataHolder.getPersonalData().getSelfPosition()) {
                    PersonalDataHolder.getPersonalData().setBanMic(false);
                }
            }
            // 抱房主上麦，设置下语音状态为平静
            VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
            user.audio_role = 0;
        }
        if (needMsg()) {
            if (PositionHelper.isMaster(destPosition)) {
                String owner_message = MessageUtils.getString(R.string.str_new_master,
                        AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name));
                addMessage(
                        messageBean.msg_id,
                        SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF9D02), owner_message)
                );
            } else if (upSeat.display) {
                String msg = MessageUtils.getString(R.string.str_up_seat, AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name), destPosition);
                addMessage(
                        messageBean.msg_id,
                        SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF9D02), msg)
                );
            }
        }
        // Set last, so listeners get the resolved user with its new position, display and decor.
        upSeat.client_user = user;
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, listener) -> {
            notifyUpSeat(upSeat, k, listener);
        });
    }

    @Override
    public void handleUpdateAnonymousRoles(VoiceMessageBean messageBean) {
        ServerActionUpdateAnonymousRoles roleStatus = JsonHelper.fromJson(
                messageBean.payload.toString(), ServerActionUpdateAnonymousRoles.class);
        handleUpdateAnonymousRoles(roleStatus);
    }


    @Override
    public void handleUpdateConfig(VoiceMessageBean messageBean) {
        ServerActionUpdateConfig updateConfig = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUpdateConfig.class);
        mRoomConfig = updateConfig.config;
        // An undercover or ktv pre_child_type leaves mLastRoomType unchanged, so it keeps the last
        // other room type.
        if (!TextUtils.equals(mRoomConfig.room_info.pre_child_type, "undercover") &&
                !TextUtils.equals(updateConfig.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = updateConfig.config.room_info.pre_child_type;
        }
        setLastEngine(mRoomConfig.olive);
        dataSource.getVoiceConfig().setRoomOwnerId(mRoomConfig.room_info.owner_id);
        dataSource.getVoiceConfig().setIsSupportDeed(mRoomConfig.purchase_room);
        mRoomOwnerId.setValue(mRoomConfig.room_info.owner_id);
        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(mRoomConfig.room_info.owner_id));
        dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals("purchased", mRoomConfig.room_info.owner_type));
        // active_count includes seat 0, so an active_count of 9 gives seats 0 to 8 and a max chair
        // number of 8.
        dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        dataSource.getVoiceConfig().setBackground(mRoomConfig.room_info.background.url);
        dataSource.getVoiceConfig().setBgType(mRoomConfig.room_info.background.type);
        dataSource.getVoiceConfig().right = mRoomConfig.room_info.right;
        // The mic setup on the right runs before it is posted to RoomLevelEffect.
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = mRoomConfig.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = mRoomConfig.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = mRoomConfig.room_info.red_packet;
        RoomLevelEffect.postRoomRight(dataSource.getVoiceConfig().right);
        // The change message and toast only appear when the subject really differs. Re-sending the
        // same config stays silent.
        if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomSubject(), this.mRoomConfig.room_info.subject)) {
            dataSource.getVoiceConfig().setRoomSubject(this.mRoomConfig.room_info.subject);
            if (needMsg()) {
                String changeMessage = MessageUtils.getString(R.string.str_voice_change_setting_success);
                SystemMessageItem messageItem = SystemMessageItem.createSystemMessage(
                        MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                        changeMessage);
                addMessage(messageBean.msg_id, messageItem);
            }
            ToastUtils.enqueueResId(R.string.str_voice_change_setting);
        }
        dataSource.getVoiceConfig().setRoomLevel(mRoomConfig.room_info.room_level);
        trustList = mRoomConfig.room_info.trust_list;
        //通知更改配置
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, listener) -> notifyConfigUpdated(k, listener));
        // Any value other than 1 resets the chat state.
        if (mRoomConfig.room_info.sub_upseat_limit != 1) {
            ChatRepository.INSTANCE.resetState();
        }

        this.initGmeVolumeTrack();
        mRoomAudienceSeat.setValue(updateConfig.config.room_info.seat_d_s);
        // Only audio rooms keep gesture animation data. Every other room type drops it on each
        // config update.
        if (!isLantaRen()) {
            //不是语音房则释放掉所有的动画数据
            LogUtils.info("LantaRenDataSourceManager", "GameNew:not voice room to release");
            releaseGameNewBean();
        }
        //判断分屏数是否切换以及是否都支持多屏模式!
        if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen()) {
            // The data is released only when the screen count changes from one recorded value to
            // another.
            if (this.curScreens != -1 && this.curScreens != LantaRenConfig.getRight().detail.screens) {
                LogUtils.info("LantaRenDataSourceManager", "GameNew:screens change to release");
                releaseGameNewBean();
            }
            this.curScreens = LantaRenConfig.getRight().detail.screens;
        }
        //判断是否有手势动画数据，有就通知隐藏!
        if (mGameNewBeanMap.size() > 0) {
            Iterator<Map.Entry<Integer, ServerActionGameActionResult>> iterator = mGameNewBeanMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ServerActionGameActionResult> next = iterator.next();
                LogUtils.info("LantaRenDataSourceManager", "GameNew:seat change to hide:" + next.getKey());
                EventBus.getDefault().post(new Index(next.getKey()));
            }
        }
    }


    @Override
    public void handleUpdateMaster(VoiceMessageBean messageBean) {
        final boolean isMaster = PositionHelper.isMaster();
        // Everyone who is not master gets an empty holder event, and only the master has the chat
        // state reset. Both get the clear event.
        if (!isMaster) {
            EventBus.getDefault().post(new RoomEnterData.EmptyHolder());
        } else {
            ChatRepository.INSTANCE.resetState();
        }
        EventBus.getDefault().post(new RoomEvents.ClearEvent());
    }

    @Override
    public void handleUpdatePkRank(VoiceMessageBean messageBean) {
        PKInfo updatePkInfo = JsonHelper.fromJson(messageBean.payload.toString(), PKInfo.class);
        if (updatePkInfo != null) {
            PKInfo pkInfo = getPKInfo();
            if (pkInfo != null) {
                pkInfo.setParticipants(updatePkInfo.getParticipants());
            }
            // This logs even when there is no current PK info and nothing was updated.
            LogUtils.error("LantaRenDataSourceManager", "handleUpdatePkRank: " + pkInfo);
        }
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean messageBean) {
        ServerActionUpdateTitle title = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUpdateTitle.class);
        handleUpdateTitle(title, messageBean.msg_id);
    }


    @Override
    public void handleUpdateToysCount(VoiceMessageBean messageBean) {
        ServerActionUpdateToysCount updateToysCount = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUpdateToysCount.class);
        // Counts are only stored when anonymous status is known. If several items carry a value,
        // the last one wins. Listeners are notified either way.
        if (mAnonymous != null) {
            for (ServerActionUpdateToysCount.ServerActionUpdateToysCountItem item : updateToysCount.toys) {
                if (item.rn_tomato != null) {
                    mAnonymous.client_tomato_count = item.rn_tomato;
                }
                if (item.rn_snow_ball != null) {
                    mAnonymous.client_snowball_count = item.rn_snow_ball;
                }
            }
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, listener) -> {
            notifyToysCountUpdated(updateToysCount, k, listener);
        });
    }

    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
        // The active user store depends on mNewUserList. Updates go to only one of the two stores.
        if (mNewUserList) {
            roomUsersManager.setUser(user);
        } else {
            dataSource.handleUpdateUserInfo(user);
        }
    }


    public boolean hasTrustUser() {
        List<EnterRoomResult.EnterRoomUserItem> onLineUsers = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
            // The numeric uid is compared as a string against the trust list.
            if (isTrustUser(String.valueOf(item.uid))) {
                return true;
            }
        }
        return false;
    }

    public boolean isTrustUser() {
        // Any failure while reading the current uid counts as not trusted.
        try {
            return isTrustUser(GlobalUserState.getGlobalState().getUserUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void init(EnterRoomResult result) {
        lantaRenBackGround = new LantaRenBackGround();
        // The max chair number is set before initConfig and dataSource.init run, so both see the
        // seat count from the enter result.
        dataSource.getVoiceConfig().setMaxChairNumber(result.room.config.active_count - 1);
        LantaRenConfig.initConfig(getVoiceConfig());
        dataSource.init(result);
        initRoomInfo(result);
        initMusicPlayInfo(result.room.song);
        ChatManager.INSTANCE.init();
    }

    /**
     * Publishes a fresh reset game state, so observers start with no game running.
     */
    public void initUIFinish() {
        ClientActionRoomGameState state = new ClientActionRoomGameState();
        state.reset();
        this.roomGameState.setValue(state);
    }

    @Override
    public boolean isAnonymousRoom() {
        if (isPureAnonymousRoom()) {
            return true;
        }
        if (mRoomConfig == null) {
            return false;
        }
        return TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    public boolean isCurRoomGame(String gameType) {
        ClientActionRoomGameState gameState = this.roomGameState.getValue();
        if (gameState != null) {
            return TextUtils.equals(gameType, gameState.gameType);
        }
        return false;
    }

    public boolean isGmeDrawMic() {
        return getAudioConfig().mediaServer.withGme();
    }


    public boolean isMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        // If isStartMarrying is set, this is true even when the marry info is incomplete.
        return (marryInfo != null && marryInfo.proposer != null && marryInfo.proposee != null) | isStartMarrying;
    }

    public boolean isMaster(String userId) {
        boolean isMaster = false;
        EnterRoomResult.EnterRoomUserItem item = findUserById(userId);
        // Position 0 is the master seat. A user who cannot be found is never master.
        if (item != null && item.position == 0) {
            isMaster = true;
        }
        return isMaster;
    }

    public boolean isMultiScreen() {
        // Multi-screen mode needs screens equal to 3 as well as right support. Other screen counts
        // return false.
        return LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen()
                && LantaRenConfig.getRight().detail.screens == 3;
    }

    public boolean isNewUserList() {
        return this.mNewUserList;
    }

    @Override
    public boolean isPureAnonymousRoom() {
        if (mRoomConfig == null) {
            return false;
        }
        return TextUtils.equals(mRoomConfig.type, "anonymous");
    }

    public boolean isSeatApplyChanged() {
        return mSeatApplyChanged;
    }

    @Override
    public boolean isSelfId(String userId) {
        return RoomState.INSTANCE.isSelfId(userId);
    }

    public boolean isSelfMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        boolean isMarry = marryInfo != null && marryInfo.proposer != null
                && TextUtils.equals(marryInfo.proposer.id, GlobalUserState.getGlobalState().getUserId());
        return isMarry | isStartMarrying;
    }

    @Override
    public boolean isSelfPosition(int position) {
        return getSelfPosition() == position;
    }

    public boolean isSilence() {
        return this.silence;
    }

    @Override
    public boolean isUpSeat(int position) {
        if (mRoomConfig == null) {
            return false;
        }
        // With an active_count of 9, positions 0 to 8 are seats. Negative positions never count.
        return (position <= mRoomConfig.active_count - 1 && position >= 0);
    }

    @Override
    public boolean isLantaRen() {
        if (mRoomConfig == null) {
            return false;
        }
        // Scene rooms are excluded here and are treated as anonymous by isAnonymousRoom instead.
        return TextUtils.equals(mRoomConfig.type, "audio")
                && !TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    @Override
    public void markAddFriendHandled(String userId) {
        dataSource.markAddFriendHandled(userId);
    }


    public boolean needHandOverMaster() {
        // True only when the current user is master and at least one other user is online.
        if (PositionHelper.isMaster() && getOnLineUsers().size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    public void notify(SystemMessageItem item) {
        for (IBulletObserver observer : bulletObservers) {
            observer.onBulletMessageAdd(item);
        }
    }

    @Override
    public <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer) {
        // Observers are bound to this manager's lifecycle and are dropped when that lifecycle
        // ends.
        liveData.observe(this, observer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChangeEvent(MyFriendIDsBean event) {
        if (event != null) {
            HashMap<String, Boolean> result = event.result;
            if (result != null && !result.isEmpty()) {
                List<EnterRoomResult.EnterRoomUserItem> onLineUsers = getOnLineUsers();
                for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
                    // Only users listed in the result get updated. Everyone else keeps their
                    // current friend flag.
                    if (result.containsKey(item.id) && result.get(item.id) != null) {
                        item.isFriend = result.get(item.id);
                    }
                }
            }
        }
        // Posted on every friend event, even a null or empty one.
        EventBus.getDefault().post(new RoomEvents.LeaveEvent());
    }

    @Override
    public void refreshAudioConfigBean(LantaRenAudioConfigBean audioConfig) {
        dataSource.refreshAudioConfigBean(audioConfig);
    }


    @Override
    public void refreshDating(RestoreResult.DlindDate dating) {
        dataSource.refreshDating(dating);
    }


    @Override
    public void refreshFriends(ArrayList<FriendItem> friendsItemList) {
        dataSource.refreshFriends(friendsItemList);
    }

    @Override
    public void refreshPKInfo(PKInfo pkInfo) {
        dataSource.refreshPKInfo(pkInfo);
    }

    public void releaseGameNewBean() {
        LogUtils.info("LantaRenDataSourceManager", "GameNew---releaseMap");
        mGameNewBeanMap.clear();
    }

    @Override
    public void removeAddFriend(String user_id) {
        dataSource.removeAddFriend(user_id);
    }

    @Override
    public void removeBulletObserver(IBulletObserver observer) {
        bulletObservers.remove(observer);
    }

    @Override
    public void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeDownSeatUser(user);
    }

    public void removeGameNewBean(int position) {
        if (mGameNewBeanMap.containsKey(position)) {
            LogUtils.info("LantaRenDataSourceManager", "GameNew---removePosition:" + position);
            mGameNewBeanMap.remove(position);
        }
    }

    @Override
    public void removeLightWeightDataSourceObserver(RoomActionListener observer) {
        final int hashCode = observer.hashCode();
        mLightWeightDataSourceObservers.remove(hashCode);
    }

    @Override
    public void removeLockedSeat(Integer seatIndex) {
        dataSource.removeLockedSeat(seatIndex);
    }


    @Override
    public void removeMessage(Long msgId) {
        // The message is read before removal so observers get the removed item. If no message
        // exists for the id, observers are not notified.
        SystemMessageItem message = getMessage(msgId);
        dataSource.removeMessage(msgId);
        if (message != null) {
            for (LantaRenContextCompat.RoomMessageObserver observer : mRoomMessageObserverCompats) {
                observer.onMessageRemoved(message);
            }
        }
    }

    @Override
    public void removeMessageById(String id) {
        dataSource.removeMessageById(id);
    }

    @Override
    public void removeMessageByInviteId(String id) {
        dataSource.removeMessageByInviteId(id);
    }

    @Override
    public void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeOnSeatUser(user);
    }


    @Override
    public void removeRoomMessageObserver(LantaRenContextCompat.RoomMessageObserver observer) {
        mRoomMessageObserverCompats.remove(observer);
    }

    public void removeSilenceTimer() {
        // This only cancels a pending silence reset. It does not change the silence flag.
        safeHandler.removeCallbacks(resetSilenceRunnable);
    }


}
