package cybemex.project.voice.manager.datamanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import app.gme.engine.VolumeCallbackComparators;
import app.gme.engine.VolumeCallback;

import debug.Logger2;

import com.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.LantaRenBackGround;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import app.gme.volume.VolumeChangeEvent;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.component.LantaRenViewContext;
import cybemex.project.voice.data.LantaRenDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;
import org.json.JSONObject;

import app.room.event.RoomEvents;
import app.room.event2.RoomActionListener;
import utils.RedPacketServiceHelper;
import app.room2.LantaRenController3;
import app.util2.CommonUtils;

public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat,LifecycleOwner,IBulletMessageManager {

    private static final String TAG = "LantaRenDataSourceManager";
    private static final int MASTER_POSITION = 0;


    private static volatile LantaRenDataSourceManager instance;

    public EnterRoomResult.PubNotice pubNoticeCache;//公告缓存

    private EnterRoomResult.RoomConfig mRoomConfig;

    //语音房背景
    private LantaRenBackGround lantaRenBackGround;

    private PetInfoEntity petInfoEntity;

    private LantaRenController3 roomContext;

    private final List<LantaRenContextCompat.RoomMessageObserver> mRoomMessageObserverCompats = new ArrayList<>();

    private List<Integer> trustList = new ArrayList<>();


    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();


    /**
     * -1 until room info sets the real seat.
     */
    private int selfPosition = -1;

    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Fallback previous room type before any room info arrives.
     */
    private String mLastRoomType = "chat";



    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();
    private MutableLiveData<RoomEvents.TimedMessage> mRoomLike = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();
    private LantaRenViewContext.Pager mCurPage = LantaRenViewContext.Pager.MAIN;


    /**
     * 0 until room info is applied through the non-SW path.
     */
    private long enterTime = 0;

    private long timeOffset;

    private EnterRoomResult.AnonymousStatus mAnonymous;

    /**
     * -1 until room info supplies the screen count.
     */
    private int curScreens = -1;

    private AudioSilenceRunnable silenceRunnable;

    private boolean silence = false;
    private ServerActionSilence mSilence;
    private boolean shownSilence = false;

    private boolean isStartMarrying = false;

    private FragmentManager fragmentManager = null;

    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();
    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();
    private final MutableLiveData<String> roomFuncDescUrl = new MutableLiveData<>();
    private final MutableLiveData<Params.ActiveListResult> activeList = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();

    private final RoomUsersManager roomUsersManager = new RoomUsersManager();


    //座位申请
    private boolean mSeatApplyChanged = false;

    private boolean mNewUserList = false;

    public LinkedList<GuestPetCacheEntity> petCache = new LinkedList<>();
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();

    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();


    /**
     * Volume listener with priority 10. It only writes volume values onto the seat user items; it
     * does not redraw anything itself.
     */
    private final VolumeCallback callback = new VolumeCallback() {

        @Override
        public int priority() {
            return 10;
        }

        @Override
        public int compareTo(Object other) {
            return VolumeCallbackComparators.compareTo(this, other);
        }

        @Override
        public int comparePriority(VolumeCallback other) {
            return VolumeCallbackComparators.compare(this, other);
        }

        @Override
        public void onGmeVolumeChange(VolumeChangeEvent event) {

            LogUtils.error(TAG, "onGmeVolumeChange,使用gme绘制");
            try {
                // A null intent returns without resetting, so seat volumes keep their last values.
                Intent intent = event.intent;
                if (intent == null) {
                    return;
                }
                Bundle extras = intent.getExtras();

                List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = getOnSeatUsers();
                // No extras means no speaker data, so every seat volume is reset.
                if (extras != null && extras.size() > 0) {
                    Set<String> ketSets = extras.keySet();
                    if (ketSets.isEmpty()) {
                        LogUtils.error(TAG, "onGmeVolumeChange, ketSets is empty");
                        resetVolume(onSeatUsers);
                        return;
                    }

                    // Only users whose uid (as a string) appears as a key are updated. Seated
                    // users missing from the bundle keep their previous volume.
                    for (EnterRoomResult.EnterRoomUserItem enterRoomUserItem : onSeatUsers) {
                        String uid = String.valueOf(enterRoomUserItem.uid);
                        if (ketSets.contains(uid)) {
                            // The cast expects an Integer value. Any other type throws
                            // ClassCastException, which the catch below swallows, so the rest of
                            // the loop is skipped.
                            enterRoomUserItem.volume = (Integer) extras.get(uid);
                            LogUtils.error(TAG, "onGmeVolumeChange, uid=" + uid + ", volume=" + enterRoomUserItem.volume);
                        }
                    }
                } else {
                    LogUtils.error(TAG, "onGmeVolumeChange, extras is empty");
                    resetVolume(onSeatUsers);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    private final Runnable resetSilenceRunnable = () -> onResetSilence();

    private final List<IBulletObserver> bulletObservers = new ArrayList<>();

    private final DataSourceContextCompat dataSource = new LantaRenDataSource();

    public static class AudioSilenceRunnable implements Runnable {
        @Override
        public void run() {
            LantaRenAudioSocketManager.getInstance().ShutDown(() -> onShutDownSuccess());
        }

        private static void onShutDownSuccess() {
            LogUtils.error(TAG, "断开语音服务器成功");
        }
    }


    /**
     * Lazy singleton using double-checked locking. The field is volatile so another thread never
     * sees a half-built instance; the second null check stops two threads that both passed the
     * first check from creating two managers.
     */
    public static LantaRenDataSourceManager getInstance() {
        if (instance == null) {
            synchronized (LantaRenDataSourceManager.class) {
                if (instance == null) {
                    instance = new LantaRenDataSourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor runs once, on the first getInstance() call, so the bridge handler below is
     * registered once for the life of the process.
     */
    private LantaRenDataSourceManager() {
        initEventListener();
        EventBus.getDefault().register(this);
        // The lifecycle steps up CREATED, then STARTED, then RESUMED in that order. LiveData
        // observed with this manager as owner is therefore active as soon as it is registered.
        this.mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        this.mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        this.mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }


    private boolean gameNeedAddMessage(String value) {
        return "points".equals(value);
    }

    private void initGmeVolumeTrack() {
        if (roomContext == null) {
            return;
        }

        Logger2.log("initGmeVolumeTrack", "roomContext = " + roomContext);

        // Whether the callback is added alongside others or set as the room callback depends on
        // isGmeDrawMic(). With no roomContext, nothing is registered.
        if (isGmeDrawMic()) {
            roomContext.addRoomCallback(callback);
        } else {
            roomContext.setRoomCallback(callback);
        }
    }


    /**
     * Banning also forces speaking off. The personal flags change only when the banned seat
     * belongs to the local user.
     */
    private void handleBanMic(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "limit";
        user.speaking = false;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setBanMic(true);
                personalData.setSpeaking(false);
            }
        }

        if (needMsg()) {
            // A timestamp of -1 updates the state without adding a chat line. A null Long would
            // throw on unboxing here, so callers must pass a value.
            if (announcementsTimestamp != -1) {
                addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(
                                R.string.str_voice_ban_mic1,
                                user.position,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                        )
                ));
            }
        }




        // The analytics event fires on every ban, whether or not a chat message was added.
        AnalyticsTracker.INSTANCE.trackSendMessageDisabled(LantaRenConfig.getRoomId(),"语音房",  SkuDetailsManager.INSTANCE.getRoomDescription(), !TextUtils.isEmpty(LantaRenConfig.getPsw()),LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue(), LantaRenConfig.getMaxChairNumber(),"");

    }

    /**
     * Applies a server seat-state change. "limit" bans the mic, "free" grants free mic, and an
     * empty state undoes whichever of the two the seat had before.
     */
    private void handleChangeUserState(ServerActionChangeUserState state, Long announcementsTimestamp) {
        if (state == null) {
            return;
        }
        // The user is looked up by seat position, not by id. A seat with no id counts as empty and
        // its state is not touched.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(state.position);
        String newState = state.state;
        if (user != null && !TextUtils.isEmpty(user.id)) {
            if (TextUtils.equals("limit", newState)) {
                handleBanMic(announcementsTimestamp, user);
            } else if (TextUtils.equals("free", newState)) {
                handleFreeStyle(announcementsTimestamp, user);
            } else if ((TextUtils.equals("", newState) || TextUtils.isEmpty(newState)) && !TextUtils.isEmpty(user.state)) {
                //状态被清空时，按原状态解除禁麦或自由麦
                if (TextUtils.equals("limit", user.state)) {
                    handleUnBanMic(announcementsTimestamp, user);
                } else if (TextUtils.equals("free", user.state)) {
                    handleUnFreeStyle(announcementsTimestamp, user);
                }
            }
            // Whatever the handlers wrote into user.state is replaced by the server value, which
            // may be empty or null.
            user.state = newState;
        } else {
            LogUtils.error(TAG, "handleChangeState: user is null");
        }
        // Listeners are notified even when no user was found at that position.
        CommonUtils.forEach(mLightWeightDataSourceObservers,
                (integer, listener) -> notifyUserStateChanged(state, integer, listener));
    }

    private void handleUnBanMic(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "";
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setBanMic(false);
            }
        }
        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(
                                R.string.str_voice_unban_mic1,
                                user.position,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                        )
                ));
            }
        }
    }


    private void handleFreeStyle(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "free";
        user.speaking = true;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setFreeStyle(true);
                personalData.setSpeaking(true);
            }
        }

        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                // The room master gets a message without the seat number or name.
                if (PositionHelper.isMaster(user.position)) {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(R.string.str_voice_free_style_master)
                    ));
                } else {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(
                                    R.string.str_voice_free_style,
                                    user.position,
                                    AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                            )
                    ));
                }
            }
        }
    }

    private void handleUnFreeStyle(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "";
        user.speaking = false;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setFreeStyle(false);
                personalData.setSpeaking(false);
            }
        }
        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                if (PositionHelper.isMaster(user.position)) {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(R.string.str_voice_un_free_style_master)
                    ));
                } else {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(
                                    R.string.str_voice_un_free_style,
                                    user.position,
                                    AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                            )
                    ));
                }
            }
        }
    }

    /**
     * Owner id, owned-room and purchased flags are set only for rooms that support deeds.
     * Otherwise the owner id and mRoomOwnerId keep their earlier values and both flags are
     * cleared.
     */
    private void initDeedConfig(EnterRoomResult.EnterRoomMessage result) {
        dataSource.getVoiceConfig().setIsSupportDeed(result.config.purchase_room);
        if (dataSource.getVoiceConfig().isIsSupportDeed()) {
            dataSource.getVoiceConfig().setRoomOwnerId(result.config.room_info.owner_id);
            mRoomOwnerId.setValue(result.config.room_info.owner_id);
            dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(result.config.room_info.owner_id));
            dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals(result.config.room_info.owner_type, "purchased"));
        } else {
            dataSource.getVoiceConfig().setIsOwnerRoom(false);
            dataSource.getVoiceConfig().setIsPurchased(false);
        }
    }

    private void initEventListener() {
        // The handler is registered before the request flag is sent, so a reply that comes back at
        // once still finds a handler.
        UnifiedBridgeRouter.registerHandlerForObject(this, "ACTION_ALL_FRIENDS_LIST", event -> onAllFriendsList(event));
        UnifiedBridgeRouter.getBridge().sendToRNFlagged("ACTION_ALL_FRIENDS_LIST", true);
    }

    private void initRoomInfo(EnterRoomResult result) {
        // For "audio" rooms the child type is the effective room type.
        if (TextUtils.equals(result.room.type, "audio")) {
            dataSource.getVoiceConfig().setRoomType(result.room.child_type);
        } else {
            dataSource.getVoiceConfig().setRoomType(result.room.type);
        }
        dataSource.getVoiceConfig().setRoomId(result.room.room_id);
        dataSource.getVoiceConfig().setRoomTitle(result.room.title);
        dataSource.getVoiceConfig().setPsw(result.room.password);
        dataSource.getVoiceConfig().setUserCount(result.room.user_count);
        dataSource.getVoiceConfig().setIsPlaying(result.room.isPlaying);
        // The enter time is recorded only when the room was not entered via SW. In that case
        // enterTime keeps its earlier value (0 at first) and that is passed to sendRedPacket.
        if (!dataSource.getVoiceConfig().isIsComeInBySW()) {
            //标记进入房间的时间
            dataSource.getVoiceConfig().setEnterTime(result.enter_time);
            enterTime = result.enter_time;
        }
        getSpyConfig().setCanInsertMic(result.room.config.can_cut_speaker);
        if (result.room.config.undercover != null) {
            getSpyConfig().setIsConfiging(result.room.config.undercover.configing);
            getSpyConfig().setIsConfiged(result.room.config.undercover.configed);
        }
        if (result.room.config.room_info.background != null) {
            dataSource.getVoiceConfig().setBackground(result.room.config.room_info.background.url);
        }

        // The shown like count is the server count plus pet thumbs still waiting, minus likes
        // already cached locally. For example, 100 + 3 pending - 2 cached gives 101.
        mRoomLike.setValue(new RoomEvents.TimedMessage(result.room.likeCount+getWaitToThumbPetCount()-likeRoomCache.size()));
        initDeedConfig(result.room);
        dataSource.getVoiceConfig().right = result.room.config.room_info.right;
        // initMic() runs on the rights object only after it has been stored in the config.
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = result.room.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = result.room.config.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = result.room.config.room_info.red_packet;

        RoomLevelEffect.postRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(result.room.config.room_info.subject);
        dataSource.getVoiceConfig().setRoomLevel(result.room.config.room_info.room_level);
        EnterRoomResult.RoomConfig config = result.room.config;
        EnterRoomResult.RoomConfigRoomInfo roomInfo = config.room_info;
        trustList = roomInfo.trust_list;
        mRoomConfig = config;
        // The previous room type is kept when the prior child type was "undercover" or "ktv", so
        // those modes never become the type to return to. A null prior type is stored as null.
        if (!TextUtils.equals(roomInfo.pre_child_type, "undercover") && !TextUtils.equals(result.room.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = result.room.config.room_info.pre_child_type;
        }
        updateAnonymousStatus(result.anonymous);

        //初始化selfPosition
        selfPosition = result.position;

        //初始化人气值
        mRoomPopular.setValue(result.room.popVal);

        RedPacketServiceHelper.sendRedPacket(result.room.room_id, "audio", result.room.password, enterTime);

        //计算本机与服务器时间差
        timeOffset = result.room.config.room_info.right.curr_time - System.currentTimeMillis();

        // Users and audience count are loaded only for the new user-list format. Otherwise the
        // users map and mRoomUserNum are left untouched.
        mNewUserList = result.room.is_new_user_list;
        if (mNewUserList) {
            if (!CommonUtils.isMapEmpty(result.room.users)) {
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> item : result.room.users.entrySet()) {
                    EnterRoomResult.EnterRoomUserItem user = item.getValue();
                    LogUtils.error(TAG,"user"+user);
                    // Null entries in the server map are skipped so setUser never receives null.
                    if (user == null) {
                        continue;
                    }
                    roomUsersManager.setUser(user);
                }
            }
            //获取观众人数
            mRoomUserNum.setValue(result.uc);
            roomUsersManager.requestUserInfo(null, true);
        }

        // Seat 0 is the room master. The master change is announced only when that seat is
        // occupied (non-empty id).
        EnterRoomResult.EnterRoomUserItem room_master = findUserByPosition(MASTER_POSITION);
        if (room_master != null && !TextUtils.isEmpty(room_master.id)) {
            notifyRoomMasterMayBeChange(0, 0, room_master);
        }

        curScreens = result.room.config.room_info.right.detail.screens;
    }

    /**
     * Builds a fresh PersonalData from the intent and replaces the held one, so flags such as ban
     * or free mic start at their defaults.
     */
    private void initSelfData(Intent intent, VoiceToRoomBridgeBean resp) {
        EnterRoomResult result = resp.result;

        GlobalUserState.getGlobalState().setCurRoomId(result.room.room_id);
        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(intent));
        PersonalData personalData = new PersonalData();
        personalData.setUserExp(IntentExtras.getUserExp(intent));
        personalData.setUserName(IntentExtras.getUserName(intent));
        personalData.setUserId(IntentExtras.getUserId(intent));
        personalData.setImageUrl(IntentExtras.getUserAvatar(intent));
        personalData.setGameType(IntentExtras.getGameType(intent));
        personalData.setToken(IntentExtras.getUserToken(intent));
        personalData.setUserSex(IntentExtras.getUserSex(intent));
        personalData.setRoomId(result.room.room_id);
        personalData.setSelfPosition(result.position);
        // The uid is copied only if the user is found in the room's user data; otherwise it keeps
        // its default.
        EnterRoomResult.EnterRoomUserItem item = findUserById(personalData.getUserId());
        if (item != null) {
            personalData.setUid(item.uid);
        }
        PersonalDataHolder.setPersonalData(personalData);

        RoomLevelEffect.postContextData(result.position, 0, PositionHelper.isUpSeat());
    }


    /**
     * Unknown message types are ignored and nothing is cleared.
     */
    private void dropMsg(String msgType) {
        switch (msgType) {
            case "chat":
                LantaRenDataSourceManager.getInstance().clearExtraChatMessageList();
                break;
            case "system":
                LantaRenDataSourceManager.getInstance().clearExtraSysMessageList();
                break;
            case "gift":
                LantaRenDataSourceManager.getInstance().clearExtraGiftMessageList();
                break;
            case "all":
                LantaRenDataSourceManager.getInstance().clearExtraMessageList();
                break;
        }
    }

    private void filterInviteMessages(String roomId, String roomPassword, String roomCode) {
        filterSameLorreNo(roomId, roomPassword, roomCode);
    }

    /**
     * A null friend list counts as not added.
     */
    private boolean hasAdded(String id) {
        List<VoiceAddFriendBean> beans = getAddFriendIdList();
        if (beans != null) {
            for (VoiceAddFriendBean bean : beans) {
                if (TextUtils.equals(bean.id, id)) {
                    return true;
                }
            }
        }
        return false;
    }


    private static void notifyAddFriend(String id, Integer integer, RoomActionListener roomActionListener) {
        roomActionListener.onServerActionAddFriend(id);
    }

    private static void notifyChangePassword(Integer integer, RoomActionListener roomActionListener) {
        roomActionListener.onServerActionChangePsw();
    }


}
