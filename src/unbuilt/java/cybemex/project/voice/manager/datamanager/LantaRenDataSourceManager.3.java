package cybemex.project.voice.manager.datamanager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.common.utils.OrderedMap;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_common.old.voice.LantaRenBackGround;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.TransferClassHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;
import org.json.JSONObject;

import app.room2.LantaRenController3;
import app.room.event.RoomEvents;
import app.room.event2.RoomActionListener;
import app.chat.listener.ChatRepository;
import app.util2.CommonUtils;
import hig.api.HigApiManager;
import utils.RedPacketServiceHelper;

/**
 * 数据源相关的管理器
 * 统筹引擎、消息传递
 */
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat , LifecycleOwner , IBulletMessageManager {

    private static volatile LantaRenDataSourceManager instance;

    private EnterRoomResult.AnonymousStatus mAnonymous;

    private EnterRoomResult.RoomConfig mRoomConfig;

    private LantaRenController3 roomContext;

    private LantaRenBackGround lantaRenBackGround;

    private final List<LantaRenContextCompat.RoomMessageObserver> mRoomMessageObserverCompats = new ArrayList<>();

    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();

    /**
     * -1 means self has not been seen on any seat yet.
     */
    private int selfPosition = -1;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    private String mLastRoomType = "chat";

    private MutableLiveData<RoomEvents.TimedMessage> mRoomLike = new MutableLiveData<>();

    private boolean isStartMarrying = false;

    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();

    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();

    private final MutableLiveData<String> roomFuncDescUrl = new MutableLiveData<>();

    private final MutableLiveData<Params.ActiveListResult> activeList = new MutableLiveData<>();

    /**
     * This holds the room user count used as the online size in new list mode.
     */
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    private final RoomUsersManager roomUsersManager = new RoomUsersManager();

    /**
     * When true, users live in roomUsersManager; otherwise they live in dataSource. Every user
     * lookup branches on this flag.
     */
    private boolean mNewUserList = false;

    /**
     * Its size is subtracted from the server like count when the room is restored.
     */
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();

    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    private final List<IBulletObserver> bulletObservers;

    private final DataSourceContextCompat dataSource;

    private void restoreGameInfo(RestoreResult.RestoreRoleMessage role_info) {
        if (role_info == null) {
            return;
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setSelfRole(role_info.role);
        }
        // The role is set even when death_info is empty; only the out flags depend on it.
        if (role_info.death_info != null && role_info.death_info.size() > 0) {
            for (RestoreResult.GameInfoDeathInfo info : role_info.death_info) {
                int pos = info.position;
                EnterRoomResult.EnterRoomUserItem user = findUserByPosition(pos);
                // findUserByPosition returns an empty item instead of null, so the id check is
                // what actually skips empty seats.
                if (user != null && !TextUtils.isEmpty(user.id)) {
                    user.isOut = true;
                    // Only when the dead user is self is the personal out flag set. Other users
                    // are marked out only on their room item.
                    if (personalData != null && PositionHelper.isSelf(user.id)) {
                        personalData.setOut(true);
                    }
                }
            }
        }
    }

    private void restoreRoomInfo(final EnterRoomResult.EnterRoomMessage enterRoomInfo) {
        // mNewUserList picks the store for the whole room. Both branches clear first, so users
        // missing from this message are dropped. Null entries are skipped, and enterRoomInfo.users
        // must not be null.
        if (mNewUserList) {
            roomUsersManager.reset();
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : enterRoomInfo.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                LogUtils.error("LantaRenDataSourceManager", "user" + user);
                if (user == null) {
                    continue;
                }
                roomUsersManager.setUser(user);
            }
        } else {
            clearOnLineUsers ();
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : enterRoomInfo.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                LogUtils.error("LantaRenDataSourceManager", "user" + user);
                if (user == null) {
                    continue;
                }
                addUser(user);
            }
        }
        setLockedSeatList(enterRoomInfo.locked_positions);

        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            EnterRoomResult.EnterRoomUserItem roomItem = findUserById(GlobalUserState.getGlobalState().getUserId());
            if (roomItem != null) {
                PersonalData suit = TransferClassHelper.EnterRoomItem2PersonalData(roomItem);
                // Personal data is replaced by the converted item. The personalData reference
                // taken above is stale from here on, so later code must read it from
                // PersonalDataHolder again.
                PersonalDataHolder.setPersonalData(suit);

                RoomLevelEffect.postContextData(suit.getSelfPosition(),0,PositionHelper.isUpSeat());

                // self has just moved onto a seat
                if(selfPosition != roomItem.position && PositionHelper.isUpSeat(roomItem.position)){
                    ChatRepository.INSTANCE.onSelfUpSeat();
                }

                // The initial value is -1, so the first restore that finds self on a seat always
                // counts as moving up.
                selfPosition = roomItem.position;

                CommonUtils.forEachEntry(mLightWeightDataSourceObservers,(key,value)->value.applyUser(roomItem));
            } else {
                personalData.setSelfPosition(Integer.MAX_VALUE);
            }
        }

        // The shown like count is the server total minus pet thumbs still waiting and entries held
        // in likeRoomCache. For example, likeCount 50 with 3 waiting and 2 cached gives 45.
        mRoomLike.setValue(new RoomEvents.TimedMessage(enterRoomInfo.likeCount - getWaitToThumbPetCount() - likeRoomCache.size()));

        EnterRoomResult.EnterRoomUserItem roomMasterItem = findUserByPosition(0);
        // The master seat is position 0. An empty item with no id means the seat is free and no
        // change is announced.
        if (roomMasterItem != null && !TextUtils.isEmpty(roomMasterItem.id)) {
            notifyRoomMasterMayBeChange(0, 0, roomMasterItem);
        }
    }

    private void setLastEngine(EnterRoomResult.RoomServerMessage roomServerMessage) {
        LantaRenAudioConfigBean configBean = getAudioConfig();
        // When no audio config exists the server values are not stored. mediaServer must be
        // non-null whenever the config exists.
        if (configBean != null) {
            configBean.roomId = roomServerMessage.room_id;
            configBean.mediaServer.room_id = roomServerMessage.room_id;
            configBean.mediaServer.server_type = roomServerMessage.server_type;
            configBean.mediaServer.media_server = roomServerMessage.media_server;
            configBean.mediaServer.quality = roomServerMessage.quality;
            configBean.mediaServer.mix_count = roomServerMessage.mix_count;
            configBean.mediaServer.free_type = roomServerMessage.free_type;
        }
    }

    private void updateAnonymousStatus(EnterRoomResult.AnonymousStatus anonymousStatus) {
        EnterRoomResult.AnonymousStatus localStatus = mAnonymous;
        // The new status object becomes the current one and is modified in place.
        mAnonymous = anonymousStatus;
        // keep the client-side state of the previous status
        if (localStatus != null) {
            mAnonymous.client_self_mute = localStatus.client_self_mute;
            mAnonymous.client_self_speaker = localStatus.client_self_speaker;
            mAnonymous.client_cur_voice_type = localStatus.client_cur_voice_type;
            mAnonymous.client_snowball_count = localStatus.client_snowball_count;
            mAnonymous.client_tomato_count = localStatus.client_tomato_count;
        }
    }

    public static void updateBackGround(ImageView view, String url, int type) {
        // When no background handler is set, nothing happens.
        if (getInstance().lantaRenBackGround != null) {
            getInstance().lantaRenBackGround.background(view, url, type);
        }
    }

    @Override
    public void addBulletObserver(IBulletObserver observer) {

        // Duplicates are detected with equals, so an observer is added at most once.
        if (bulletObservers.contains(observer)) return;
        bulletObservers.add(observer);
    }

    @Override

    public void addDownSeatUser(EnterRoomResult.EnterRoomUserItem downSeatUser) {
        dataSource.addDownSeatUser(downSeatUser);
    }

    @Override

    public void addFriendDialog(VoiceAddFriendBean voiceAddFriendBean) {
        dataSource.addFriendDialog(voiceAddFriendBean);
    }


    @Override

    public void addLightWeightDataSourceObserver(RoomActionListener observer) {
        // Observers are keyed by hashCode, so two distinct observers with equal hash codes collide
        // and only the first one is kept. Dispatch order follows HashMap order, which is
        // unspecified.
        if (!mLightWeightDataSourceObservers.containsKey(observer.hashCode())) {
            mLightWeightDataSourceObservers.put(observer.hashCode(), observer);
        }
    }

    @Override

    public void addLockedSeat(Integer position) {
        dataSource.addLockedSeat(position);
    }

    @Override

    public void addMessage(Long id, SystemMessageItem message) {
        addMessage(id, message, false);
    }

    @Override

    public void addOnSeatUser(EnterRoomResult.EnterRoomUserItem onSeatUser) {
        dataSource.addOnSeatUser(onSeatUser);
    }

    public void addPetThumbMessage(String nickname , String pet) {
        String petName = MessageUtils.getString(R.string.someone_pet , nickname , pet);
        SystemMessageItem systemMessageItem = SystemMessageItem.createSystemMessage(
                MainApplication.getApplicationInstance().getResources().getColor(android.R.color.white),
                MessageUtils.getString(R.string.str_voice_like_system , petName));
        addMessage(System.currentTimeMillis(), systemMessageItem);
    }

    @Override

    public void addPictureMessage(Long localId, SystemMessageItem messageItem) {
        dataSource.addPictureMessage(localId, messageItem);
    }

    @Override

    public void addRoomMessageObserver(LantaRenContextCompat.RoomMessageObserver observer) {
        // There is no duplicate check here, so an observer added twice receives onClear twice.
        mRoomMessageObserverCompats.add(observer);
    }

    @Override

    public void addUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.addUser(user);
    }

    @Override

    public void addUsers(List<ServerMessageEnterResult> users) {
        dataSource.addUsers(users);
    }

    public void changeEngineType(String room_type) {
        LantaRenAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            // Only the server type changes; the other media server fields keep the values from the
            // last room message.
            configBean.mediaServer.server_type = room_type;
        }
    }

    @Override

    public void clearAddFriendDialogList() {
        dataSource.clearAddFriendDialogList();
    }

    @Override

    public void clearAudioConfig() {
        dataSource.clearAudioConfig();
    }

    @Override

    public void clearExtraChatMessageList() {
        dataSource.clearExtraChatMessageList();
    }

    @Override

    public void clearExtraGiftMessageList() {
        dataSource.clearExtraGiftMessageList();
    }

    @Override

    public void clearExtraMessageList() {
        // Data is cleared before observers are told, so onClear sees the empty list.
        dataSource.clearExtraMessageList();
        for (LantaRenContextCompat.RoomMessageObserver o : mRoomMessageObserverCompats) {
            o.onClear();
        }
    }

    @Override

    public void clearExtraSysMessageList() {
        dataSource.clearExtraSysMessageList();
    }

    @Override

    public void clearLockedSeatList() {
        dataSource.clearLockedSeatList();
    }

    @Override

    public void clearMarryInfo() {
        dataSource.clearMarryInfo();
        // The marrying flag is reset together with the marry info so a stale ceremony state is not
        // kept.
        this.isStartMarrying = false;
    }

    @Override

    public <T> void clearObserverForLiveData(LiveData<T> data) {
        if (data != null) {
            // This removes only observers registered with this manager as lifecycle owner.
            data.removeObservers(this);
        }
    }

    @Override

    public void clearOnLineUsers() {
        dataSource.clearOnLineUsers();
    }

    public void clearRoomGameListDialogIntent() {
        // Observers receive null here and must treat it as "no dialog".
        roomGameList.setValue(null);
    }

    public void clearUserPkInfo() {
        // PK flags are cleared only on users in the current online list.
        for (EnterRoomResult.EnterRoomUserItem roomItem : getOnLineUsers()) {
            roomItem.isPK = false;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != lantaRenBackGround) lantaRenBackGround.destroy();
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        EventBus.getDefault().unregister(this);
        if (null != roomContext) {
            roomContext.setRoomCallback(callback);
            roomContext.release();
        }
        // This clears the global current room id so no other code treats this room as active.
        GlobalUserState.getGlobalState().setCurRoomId("");
        dataSource.destroy();
        // Stepping through RESUMED and STARTED before DESTROYED dispatches the lifecycle events in
        // order. Reaching DESTROYED makes LiveData drop every observer bound to this owner.
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        setFragmentManager(null);
        RedPacketServiceHelper.closeRedPacket();
        roomUsersManager.destroy();
        releaseGameNewBean();
        mAnonymous = null;
        // This is cleared last, after all owned resources are released, so nothing above sees a
        // half-reset singleton.
        instance = null;
        LogUtils.info("TEST" , "instance is null");
    }

    @Override

    public void filterLeaveType(String lantaRenId, String uid) {
        dataSource.filterLeaveType(lantaRenId, uid);
    }

    @Override

    public void filterSameLorreNo(String lantaRenId, String uid, String gameType) {
        dataSource.filterSameLorreNo(lantaRenId, uid, gameType);
    }

    @Override

    public void filterSpecialMessage(String localId, String lantaRenId) {
        dataSource.filterSpecialMessage(localId, lantaRenId);
    }

    @Override

    public FriendItem findFriendByUid(long uid) {
        return dataSource.findFriendByUid(uid);
    }

    @Override

    public EnterRoomResult.EnterRoomUserItem findUserById(String uid) {
        EnterRoomResult.EnterRoomUserItem item;
        if (mNewUserList) {
            item = roomUsersManager.findUserById(uid);
        } else {
            item = dataSource.findUserById(uid);
        }
        // This never returns null. Missing users come back as an empty item whose id is unset, so
        // callers test the id instead.
        return item == null ? new EnterRoomResult.EnterRoomUserItem() : item;
    }

    @Override

    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        EnterRoomResult.EnterRoomUserItem item;
        if (mNewUserList) {
            item = roomUsersManager.findUserByPosition(position);
        } else {
            item = dataSource.findUserByPosition(position);
        }
        // This never returns null either; an empty seat yields an empty item.
        return item == null ? new EnterRoomResult.EnterRoomUserItem() : item;
    }

    @Override

    public EnterRoomResult.EnterRoomUserItem findUserByUId(long uid) {
        // This result comes straight from the data source and is not replaced by an empty item.
        return dataSource.findUserByUId(uid);
    }

    public void finishRoomGameIntent() {
        // The game is stopped only when a game state has been received, using that state's game
        // type.
        if (roomGameState != null && roomGameState.getValue() != null) {
            HigApiManager.stopGame(LantaRenConfig.getRoomId(), roomGameState.getValue().gameType);
        }
    }

    public MutableLiveData<Params.ActiveListResult> getActiveList() {
        return activeList;
    }

    @Override

    public List<VoiceAddFriendBean> getAddFriendIdList() {
        return dataSource.getAddFriendIdList();
    }

    public List<String> getAllMemberIDs() {
        List<String> list = new ArrayList<>();
        List<EnterRoomResult.EnterRoomUserItem> roomItems = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem roomItem : roomItems) {
            // Null entries are skipped, but an item with an empty id still adds an empty id.
            if (roomItem != null) {
                list.add(roomItem.id);
            }
        }
        return list;
    }

    @Override

    public String getAnonymousBg() {
        if (null != mAnonymous && null != mAnonymous.background) {
            return mAnonymous.background.url;
        }
        // An empty string is returned when there is no status or background.
        return "";
    }

    @Override

    public String getAnonymousDialogBg() {
        if (null != mAnonymous && null != mAnonymous.background) {
            return mAnonymous.background.dialog;
        }
        return "";
    }

    @Override

    public EnterRoomResult.AnonymousStatus getAnonymousStatus() {
        return mAnonymous;
    }

    @Override

    public LantaRenAudioConfigBean getAudioConfig() {
        return dataSource.getAudioConfig();
    }

    @Override

    public int getClientSnowBallCount() {
        if (null != mAnonymous) {
            return mAnonymous.client_snowball_count;
        }
        return 0;
    }

    @Override

    public int getClientTomatoCount() {
        if (null != mAnonymous) {
            return mAnonymous.client_tomato_count;
        }
        return 0;
    }

    @Override

    public boolean getCurAnonymousSpeaker() {
        if (null != mAnonymous) {
            return mAnonymous.client_self_speaker;
        }
        // With no anonymous status the speaker counts as on. The counts and voice type default to
        // 0.
        return true;
    }

    @Override

    public int getCurAnonymousVoiceType() {
        if (null != mAnonymous) {
            return mAnonymous.client_cur_voice_type;
        }
        return 0;
    }

    @Override

    public Collection<SystemMessageItem> getExtraGiftMessageList() {
        return dataSource.getExtraGiftMessageList();
    }

    @Override

    public Collection<SystemMessageItem> getExtraMessageList() {
        return dataSource.getExtraMessageList();
    }

    @Override

    public Collection<SystemMessageItem> getExtraSysMessageList() {
        return dataSource.getExtraSysMessageList();
    }

    @Override

    public List<FriendItem> getFriendList() {
        return dataSource.getFriendList();
    }

    public Map<Integer, ServerActionGameActionResult> getGameNewBeanMap() {
        return mGameNewBeanMap;
    }

    @Override

    public List<RoomMember.RoomMemberData> getGiftUserList() {
        List<RoomMember.RoomMemberData> _list = new ArrayList<>();
        List<EnterRoomResult.EnterRoomUserItem> list = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : list) {
            // Null entries are skipped so the converter never receives null.
            if (item == null) {
                continue;
            }
            _list.add(TransferClassHelper.EnterRoomUser2GameMemberData(item));
        }
        return _list;
    }

    public String getLastEngineType() {
        LantaRenAudioConfigBean audioConfigBean = getAudioConfig();
        return audioConfigBean != null ? audioConfigBean.mediaServer.server_type : "";
    }

    public String getLastRoomType() {
        return mLastRoomType;
    }

    @Override

    public VoiceAddFriendBean getLatestAddFriendBean() {
        return dataSource.getLatestAddFriendBean();
    }

    @Override

    public SystemMessageItem getLatestMessage(Long localId) {
        return dataSource.getLatestMessage(localId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override

    public List<Integer> getLockedSeatList() {
        return dataSource.getLockedSeatList();
    }

    @Override

    public MarryInfo getMarryInfo() {
        return dataSource.getMarryInfo();
    }

    @Override

    public SystemMessageItem getMessage(Long localId) {
        return dataSource.getMessage(localId);
    }

    @Override

    public Collection<SystemMessageItem> getMessageList() {
        return dataSource.getMessageList();
    }

    @Override

    public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
        if (mNewUserList) {
            return roomUsersManager.getOnlineUsers();
        }
        return dataSource.getOnLineUsers();
    }

    @Override

    public int getOnLineUsersSize() {
        // In new list mode the size is the count held in mRoomUserNum, not the size of the local
        // list. It is 0 until a value is posted.
        if (mNewUserList) {
            if (mRoomUserNum.getValue() != null) {
                return mRoomUserNum.getValue();
            }
        } else {
            // In the old mode this is the local list size, and 0 when the list is null.
            if (dataSource.getOnLineUsers() != null) {
                return dataSource.getOnLineUsers().size();
            }
        }
        return 0;
    }

    @Override

    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        if (mNewUserList) {
            return roomUsersManager.getOnSeatUsers();
        }
        return dataSource.getOnSeatUsers();
    }

    @Override

    public PKInfo getPKInfo() {
        return dataSource.getPKInfo();
    }

    @Override

    public RestoreResult.DlindDate getRefreshDating() {
        return dataSource.getRefreshDating();
    }

    @Override

    public OrderedMap<Long, SystemMessageItem> getRoomAllMessage() {
        return dataSource.getRoomAllMessage();
    }

    @Override

    public OrderedMap<Long, SystemMessageItem> getRoomChatMessage() {
        return dataSource.getRoomChatMessage();
    }

    @Override

    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    public MutableLiveData<String> getRoomFuncDescUrl() {
        return roomFuncDescUrl;
    }

    @Override

    public LiveData<ClientActionRoomGameList> getRoomGameList() {
        return roomGameList;
    }

}
