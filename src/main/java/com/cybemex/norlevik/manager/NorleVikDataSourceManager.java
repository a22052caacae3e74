package com.cybemex.norlevik.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.config2.RoomGameChecker;

import app.gme.engine.AudioExitCallback;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeConfig;
import app.gme.engine.GmeEngineManager;

import logger.Logger2;

import com.cybemex.norlevik.bridge.NorleVikRunTimeBridgeImpl;
import com.cybemex.norlevik.data.FlightDataSource;
import com.cybemex.norlevik.model.FlightChairUserInfo;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem;
import com.cybemex.lib_common.old.model.EnterRoomResult.RoomConfig;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerActionRoomGameState;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionContainsPosition;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEChanged;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.CommonUtils;

import app.util5.Holder;

import app.room.event.RoomEvents;

import app.chat.listener.ChatRepository;

import app.toolkit.LogUtils;

import app.util4.JsonUtils;

import json.GsonParser;

import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONObject;

import app.SafeRunner;

public class NorleVikDataSourceManager extends AbstractSocketMessageHandler implements LifecycleOwner, IBulletMessageManager {

    private static final String TAG = "NorleVikDataSourceManager";
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private static volatile NorleVikDataSourceManager instance;
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> selfSpeaking = new MutableLiveData<>();
    private GmeEngineManager gmeEngineManager;
    private final MutableLiveData<Integer> mMessageUnReadCount = new MutableLiveData<>();
    private final NorleVikUsersManager norleVikUsersManager = new NorleVikUsersManager();
    private int mSelfPosition = -1;
    private RoomConfig mRoomConfig;
    private String mPassword;
    private int mRoomMessageUnReadCount = 0;
    private int mFriendMessageUnReadCount = 0;
    private boolean mNewUserList = false;
    private final List<IBulletObserver> bulletObservers = new ArrayList<>();
    private FlightChairUserInfo mFlightChairUserInfo;
    private List<TempUserInfo> tempUserInfos = new ArrayList<>();
    private int active_count;
    private int roomMasterPosition;
    private boolean isRoomOwner;

    private NorleVikRunTimeBridgeImpl mRumTimeBridge;
    private final DataSourceContextCompat dataSource;

    public static NorleVikDataSourceManager getInstance() {
        if (instance == null) {
            synchronized (NorleVikDataSourceManager.class) {
                if (instance == null) {
                    instance = new NorleVikDataSourceManager();
                }
            }
        }
        return instance;
    }


    private NorleVikDataSourceManager() {
        dataSource = new FlightDataSource();
        EventBus.getDefault().register(this);
        onCreate();
    }

    private boolean hasAdded(String userID) {
        List<VoiceAddFriendBean> addFriendBeans = getAddFriendIdList();

        if (addFriendBeans != null) {
            for (VoiceAddFriendBean bean : addFriendBeans) {
                if (TextUtils.equals(bean.id, userID)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initHigInfo(EnterRoomResult roomResult) {
        if (roomResult.hig != null && roomResult.hig.config != null) {
            ClientActionRoomGameState roomGameState = this.roomGameState.getValue();
            if (roomGameState == null) {
                roomGameState = new ClientActionRoomGameState();
            }

            if (roomResult.hig.config.inGame) {
                if (roomResult.hig.config.data != null
                        && roomResult.hig.config.data.higGame != null) {
                    roomGameState.showWebView = roomResult.hig.config.data.visible;
                    roomGameState.gameIconBig = roomResult.hig.config.data.higGame.icon;
                    roomGameState.gameIconSmall = roomResult.hig.config.data.higGame.iconSmall;
                    roomGameState.gameType = roomResult.hig.config.data.gameType;
                    roomGameState.gameUrl = roomResult.hig.config.data.higGame.url;
                    roomGameState.showType = roomResult.hig.config.data.higGame.showType;
                    roomGameState.opBar = roomResult.hig.config.data.higGame.opBar;
                    roomGameState.speakLocation = roomResult.hig.config.data.higGame.speakLocation;
                }
            } else {
                roomGameState.reset();
            }

            roomGameState.inGame = roomResult.hig.config.inGame;
            roomGameState.serverKeyString = roomResult.hig.config.serverKeyString;

            this.roomGameState.postValue(roomGameState);
        }
        selfSpeaking.setValue(false);
    }

    private void initRoomInfo(EnterRoomResult roomResult) {
        mRoomConfig = roomResult.room.config;
        mPassword = roomResult.room.password;
        mSelfPosition = roomResult.position;
        mNewUserList = roomResult.room.is_new_user_list;
        GlobalUserState.getGlobalState().setCurRoomId(roomResult.room.room_id);
        if (!CommonUtils.isMapEmpty(roomResult.room.users)) {
            for (Map.Entry<Integer, EnterRoomUserItem> entry : roomResult.room.users.entrySet()) {
                EnterRoomUserItem item = entry.getValue();
                LogUtils.error(TAG, "user" + item);
                if (item == null) {
                    continue;
                }
                if (item.is_master) {
                    roomMasterPosition = item.position;
                    isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(item.id);
                }
                norleVikUsersManager.addUser(item);
            }
        }
        if (mNewUserList) {

            norleVikUsersManager.loadUsers(null, true);
        }
    }

    private void restoreConfig(RestoreResult result) {
        EnterRoomResult.EnterRoomMessage message = result.room_info;
        getLastEngineType();
        LantaRenAudioConfigBean bean = new LantaRenAudioConfigBean();
        bean.roomId = message.room_id;
        bean.mediaServer = message.config.olive;
        refreshAudioConfigBean(bean);

        mRoomConfig = result.room_info.config;
        mPassword = message.password;
    }

    private void restoreRoomInfo(EnterRoomResult.EnterRoomMessage message) {
        if (mNewUserList) {
            norleVikUsersManager.clear();
            for (Map.Entry<Integer, EnterRoomUserItem> entry : message.users.entrySet()) {
                EnterRoomUserItem item = entry.getValue();
                LogUtils.error(TAG, "user" + item);
                if (item == null) {
                    continue;
                }
                if (item.is_master) {
                    roomMasterPosition = item.position;
                    isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(item.id);
                }
                if (item.speaking) {
                    EventBus.getDefault().post(new Holder.Tagged(item.id, true));
                } else {
                    EventBus.getDefault().post(new Holder.Tagged(item.id, false));
                }
                norleVikUsersManager.addUser(item);
            }
        } else {
            clearOnLineUsers();
            for (Map.Entry<Integer, EnterRoomUserItem> entry : message.users.entrySet()) {
                EnterRoomUserItem item = entry.getValue();
                LogUtils.error(TAG, "user" + item);
                if (item == null) {
                    continue;
                }
                if (item.is_master) {
                    roomMasterPosition = item.position;
                    isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(item.id);
                }

                addUser(item);
            }
        }
    }

    private void setLastEngine(EnterRoomResult.RoomServerMessage message) {
        LantaRenAudioConfigBean lantaRenAudioConfigBean = getAudioConfig();
        if (lantaRenAudioConfigBean != null) {
            lantaRenAudioConfigBean.roomId = message.room_id;
            lantaRenAudioConfigBean.mediaServer.room_id = lantaRenAudioConfigBean.roomId;
            lantaRenAudioConfigBean.mediaServer.server_type = message.server_type;
            lantaRenAudioConfigBean.mediaServer.media_server = message.media_server;
            lantaRenAudioConfigBean.mediaServer.quality = message.quality;
            lantaRenAudioConfigBean.mediaServer.mix_count = message.mix_count;
            lantaRenAudioConfigBean.mediaServer.free_type = message.free_type;
        }
    }

    @Override
    public void addBulletObserver(IBulletObserver observer) {
        if (!bulletObservers.contains(observer)) {
            bulletObservers.add(observer);
        }
    }

    public void addMessage(Long key, SystemMessageItem item) {
        addMessage(key, item, false);
    }

    public void addTempMsg(TempUserInfo tempUserInfo) {
        for (TempUserInfo info : tempUserInfos) {
            if (TextUtils.equals(info.getUserId(), tempUserInfo.getUserId())) {
                return;
            }
        }

        tempUserInfos.add(tempUserInfo);
    }

    public void addUser(EnterRoomUserItem item) {
        dataSource.addUser(item);
    }

    public void addUsers(List<ServerMessageEnterResult> users) {
        dataSource.addUsers(users);
    }

    public void clearFriendMessageUnReadCount(int count) {
        mFriendMessageUnReadCount -= count;
        if (mFriendMessageUnReadCount < 0) {
            mFriendMessageUnReadCount = 0;
        }
        mMessageUnReadCount.postValue(mRoomMessageUnReadCount + mFriendMessageUnReadCount);
    }

    public void clearFuck() {
        tempUserInfos.clear();
    }

    public <T> void clearObserverForLiveData(LiveData<T> liveData, Observer<T> observer) {
        if (liveData != null) {
            liveData.removeObserver(observer);
        }
    }

    public void clearOnLineUsers() {
        dataSource.clearOnLineUsers();
    }

    public void clearRoomMessageUnReadCount() {
        mRoomMessageUnReadCount = 0;
        mMessageUnReadCount.postValue(mFriendMessageUnReadCount);
    }

    public void closeMic() {
        GmeEngineManager audioEngine = getAudioEngine();
        if (audioEngine != null) {
            audioEngine.closeMic();
        } else {
            Logger2.error(TAG, "closeMic bug audioEngine is null");
        }
    }

    public void closeSpeaker() {
        SafeRunner.runSafely(() -> {

            GmeEngineManager audioEngine = getAudioEngine();
            if (audioEngine != null) {
                audioEngine.closeSpeaker();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mRumTimeBridge != null) {
            mRumTimeBridge.destroy();
        }
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        EventBus.getDefault().unregister(this);
        GlobalUserState.getGlobalState().setCurRoomId("");
        dataSource.destroy();
        norleVikUsersManager.release();
        instance = null;
    }

    public void enterAudioRoom(EnterRoomCallback callback) {
        SafeRunner.runSafely(() -> {

            GmeEngineManager audioEngine = getAudioEngine();
            if (audioEngine != null) {
                audioEngine.addEnterRoomCallback(callback);
                GmeConfig config = new GmeConfig();
                config.identifier = GlobalUserState.getGlobalState().getUserUid();
                audioEngine.enterRoom(mRoomConfig.room_info.room_id, config);
                ReportRobot.robot.reportAudioCreate();
            }
        });
    }

    public void exitAudioRoom(AudioExitCallback callback) {
        SafeRunner.runSafely(() -> {

            GmeEngineManager audioEngine = getAudioEngine();
            if (audioEngine != null) {
                audioEngine.addExitRoomListener(callback);
                audioEngine.exitRoom();
                ReportRobot.robot.reportAudioRelease();
            }
        });
    }

    public EnterRoomUserItem findUserById(String id) {
        EnterRoomUserItem user = null;
        if (mNewUserList) {
            user = norleVikUsersManager.getUserById(id);
        } else {
            user = dataSource.findUserById(id);
        }

        return user != null ? user : new EnterRoomUserItem();
    }

    public EnterRoomUserItem findUserByPosition(int position) {
        EnterRoomUserItem user = null;
        if (mNewUserList) {
            user = norleVikUsersManager.getUserByPosition(position);
        } else {
            user = dataSource.findUserByPosition(position);
        }
        return user != null ? user : new EnterRoomUserItem();
    }

    public EnterRoomUserItem findUserByUId(long uId) {
        return dataSource.findUserByUId(uId);
    }

    public int getActiveCount() {
        return active_count;
    }

    public List<VoiceAddFriendBean> getAddFriendIdList() {
        return dataSource.getAddFriendIdList();
    }

    public List<String> getAllMemberIDs() {
        List<String> allMemberIDs = new ArrayList<>();

        List<EnterRoomUserItem> items = getOnLineUsers();
        for (EnterRoomUserItem item : items) {
            if (item != null) {
                allMemberIDs.add(item.id);
            }
        }

        return allMemberIDs;
    }

    public LantaRenAudioConfigBean getAudioConfig() {
        return dataSource.getAudioConfig();
    }

    public GmeEngineManager getAudioEngine() {
        return gmeEngineManager;
    }

    public DataSourceContextCompat getDataSource() {
        return dataSource;
    }

    public int getFlightChairPosition(String userId) {
        if (mFlightChairUserInfo != null && !CommonUtils.isCollectionEmpty(mFlightChairUserInfo.users)) {
            for (FlightChairUserInfo.FlightChairUser user : mFlightChairUserInfo.users) {
                if (TextUtils.equals(userId, user.user_id)) {
                    return user.position;
                }
            }
        }
        return -1;
    }

    public FlightChairUserInfo getFlightChairUserInfo() {
        return mFlightChairUserInfo;
    }

    public NorleVikUsersManager getNorleVikUsersManager() {
        return norleVikUsersManager;
    }

    public String getLastEngineType() {
        LantaRenAudioConfigBean lantaRenAudioConfigBean = getAudioConfig();
        if (lantaRenAudioConfigBean != null) {
            return lantaRenAudioConfigBean.mediaServer.server_type;
        }
        return "";
    }

    public VoiceAddFriendBean getLatestAddFriendBean() {
        return dataSource.getLatestAddFriendBean();
    }

    public List<TempUserInfo> getLeaveMsgs(List<TempUserInfo> tempUserInfoList) {
        List<TempUserInfo> leaveMsgs = new ArrayList<>();

        for (TempUserInfo info : tempUserInfos) {
            boolean hasExits = false;
            for (TempUserInfo tempUserInfo : tempUserInfoList) {
                if (TextUtils.equals(info.getUserId(), tempUserInfo.getUserId())) {
                    hasExits = true;
                    break;
                }
            }

            if (!hasExits) {
                leaveMsgs.add(info);
            }
        }

        return leaveMsgs;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public List<EnterRoomUserItem> getOnLineUsers() {
        if (mNewUserList) {
            return norleVikUsersManager.getUsers();
        }
        return dataSource.getOnLineUsers();
    }

    public List<EnterRoomUserItem> getOnSeatUsers() {

        if (mNewUserList) {
            return norleVikUsersManager.getUpSeatUsers();
        }
        return dataSource.getOnSeatUsers();
    }

    public String getPassword() {
        return mPassword;
    }

    public RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    public LiveData<ClientActionRoomGameState> getRoomGameState() {
        return roomGameState;
    }

    public NorleVikRunTimeBridgeImpl getRunTimeBridge() {
        return mRumTimeBridge;
    }

    public int getSelfPosition() {
        return mSelfPosition;
    }

    public LiveData<Boolean> getSpeaking() {
        return selfSpeaking;
    }

    public List<TempUserInfo> getTempUserInfos() {
        return tempUserInfos;
    }

    public LiveData<Integer> getUnReadMessageCount() {
        return mMessageUnReadCount;
    }

    @Override
    public void handleAddFriend(VoiceMessageBean message) {
        JSONObject payload = message.payload;
        String userId = payload.optString("user_id");
        List<VoiceAddFriendBean> addFriendBeans = getAddFriendIdList();
        if (!hasAdded(userId)) {
            addFriendBeans.add(new VoiceAddFriendBean(userId, false));
        }
    }

    @Override
    public void handleChangePassword(VoiceMessageBean message) {
        JSONObject payload = message.payload;
        String password = payload.optString("password");
        mPassword = password;

        if (selfIsMaster()) {
            EventBus.getDefault().post(new Holder.Marker());
        }
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean message) {
        ServerActionHandOverMaster action = JsonUtils.fromJson2(message.payload.toString(), ServerActionHandOverMaster.class);
        roomMasterPosition = action.position;
        EnterRoomUserItem userItem = findUserByPosition(roomMasterPosition);
        isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(userItem.id);
    }

    @Override
    public void handleChat(VoiceMessageBean message) {
        ServerActionChat serverActionChat = JsonUtils.fromJson2(message.payload.toString(), ServerActionChat.class);
        int srcPosition = serverActionChat.position;
        String messageChat = serverActionChat.message;
        EnterRoomUserItem user = null;
        if (serverActionChat.uinfo != null && mNewUserList) {
            norleVikUsersManager.addUser(serverActionChat.uinfo);
            user = serverActionChat.uinfo;
        } else {
            user = findUserByPosition(srcPosition);
        }

        try {

            if ((user == null || TextUtils.isEmpty(user.id))
                    && serverActionChat.system_msg && serverActionChat.isTemporaryMsg()) {
                //临时消息
                EnterRoomUserItem to = null;
                if (serverActionChat.broadcast) {
                    to = findUserById(GlobalUserState.getGlobalState().getUserId());
                } else {
                    to = findUserById(serverActionChat.to.users.get(0).id);
                }
                ChatRepository.INSTANCE.handleTemporaryMessage(mRoomConfig.room_info.room_id, user, to, serverActionChat);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (user != null) {
            if (serverActionChat.isLobbyTemporaryMsg()) {
                //接收方 谁聊天跟谁聊
                EnterRoomUserItem to = findUserById(serverActionChat.to.users.get(0).id);
                ChatRepository.INSTANCE.handleLobbyTemporaryMessage(mRoomConfig.room_info.room_id, to, serverActionChat);

                EnterRoomUserItem sender = findUserById(serverActionChat.from.id);
                if (sender == null || !sender.isFriend) {
                    mFriendMessageUnReadCount++;
                    mMessageUnReadCount.postValue(mRoomMessageUnReadCount + mFriendMessageUnReadCount);
                }
                return;
            }

            if (TextUtils.equals("chat", message.type) && !TextUtils.isEmpty(messageChat) && !serverActionChat.isGiftMsg()) {

                SystemMessageItem item = new SystemMessageItem();
                item.setType(1);
                item.setMsg(messageChat);
                item.setUser(user);
                addMessage(Long.valueOf(message.msg_id), item);

                if (!ChatRepository.INSTANCE.isViewingRoom(ChatRepository.INSTANCE.getCurrentRoomId())) {
                    mRoomMessageUnReadCount++;
                    mMessageUnReadCount.postValue(mFriendMessageUnReadCount + mRoomMessageUnReadCount);
                }

                item.mBarrage = serverActionChat.barrage;
                notify(item);
            }
        }
    }

    @Override
    public void handleDownSeat(VoiceMessageBean message) {

        ServerActionDownSeat action = GsonParser.getGson().fromJson(message.payload.toString(), ServerActionDownSeat.class);
        String userId = action.user_id;
        int destPosition = action.dest_position;
        EnterRoomUserItem user = findUserById(userId);
        if (action.uinfo != null && mNewUserList) {
            norleVikUsersManager.addUser(action.uinfo);
            user = action.uinfo;
        }
        if (user.is_master) {
            roomMasterPosition = user.position;
            isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(user.id);
        }
        if (!TextUtils.isEmpty(user.id)) {
            user.speaking = false;
            if (RoomGameChecker.INSTANCE.isCurrentUser(userId)) {
                mSelfPosition = destPosition;
                selfSpeaking.postValue(false);
            } else {
                EventBus.getDefault().post(new Holder.Tagged(user.id, false));
            }
            user.position = destPosition;
            user.state = "";
            action.client_user = user;
        } else {
            LogUtils.error(TAG, "handleDownSeat: user is null, userId = " + userId);
        }
    }

    @Override
    public void handleForceSeat(VoiceMessageBean message) {

        ServerActionUpSeat action = JsonUtils.fromJson2(message.payload.toString(), ServerActionUpSeat.class);
        String userId = action.user_id;
        EnterRoomUserItem user = null;
        if (action.uinfo != null && mNewUserList) {
            norleVikUsersManager.addUser(action.uinfo);
            user = action.uinfo;
        } else {
            user = findUserById(userId);
        }

        if (user.is_master) {
            roomMasterPosition = user.position;
            isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(user.id);
        }
        if (!TextUtils.isEmpty(user.id)) {
            action.client_old_position = user.position;
            user.position = action.dest_position;
            if (RoomGameChecker.INSTANCE.isCurrentUser(user.id)) {
                mSelfPosition = action.dest_position;
            }
            action.client_user = user;
        } else {
            LogUtils.error(TAG, "handleUpSeat: user is null, userId = " + userId);
        }

    }

    @Override
    public void handleJoin(VoiceMessageBean message) {

        ServerActionJoin actionJoin = GsonParser.getGson().fromJson(message.payload.toString(), ServerActionJoin.class);
        EnterRoomUserItem user = actionJoin.user;
        message.display = actionJoin.display;
        message.userItem = user;

        if (!GlobalUserState.INSTANCE.isSelf(user.id)) {
            LogUtils.error(TAG, "add user");
            addUser(user);
            user.clientUpSeatDecor = actionJoin.upseat_decor;
        }

        norleVikUsersManager.addUser(user);
        if (user.is_master) {
            roomMasterPosition = user.position;
            isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(user.id);
        }

        if (!RoomGameChecker.INSTANCE.isCurrentUser(user.id)) {
            UnifiedBridgeModel.RNGetFriendsList rnGetFriendsList = new UnifiedBridgeModel.RNGetFriendsList();
            rnGetFriendsList.userIds = Collections.singletonList(user.id);
        }
    }

    @Override
    public void handleKickOut(VoiceMessageBean message) {
        ServerActionKickOut action = GsonParser.getGson().fromJson(message.payload.toString(), ServerActionKickOut.class);
        int kickPosition = action.position;
        EnterRoomUserItem user = findUserByPosition(kickPosition);
        if (action.uinfo != null && mNewUserList) {
            norleVikUsersManager.removeUser(action.uinfo);
            user = action.uinfo;
        }
        if (user != null) {
            removeUser(user);
        } else {
            LogUtils.error(TAG, "handleKickOut: user is null");
        }
    }

    @Override
    public void handleLeave(VoiceMessageBean message) {
        ServerActionLeave actionLeave = GsonParser.getGson().fromJson(message.payload.toString(), ServerActionLeave.class);
        EnterRoomUserItem user = null;
        if (actionLeave.uinfo != null && mNewUserList) {
            norleVikUsersManager.removeUser(actionLeave.uinfo);
            user = actionLeave.uinfo;
        } else {
            user = findUserByPosition(actionLeave.position);
        }
        if (user != null) {
            removeUser(user);
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean message) {
        ServerActionMultiJoin action = JsonUtils.fromJson2(message.payload.toString(), ServerActionMultiJoin.class);
        if (action != null) {
            addUsers(action.users);
        }
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean message) {
        RestoreResult restoreResult = GsonParser.getGson().fromJson(message.payload.toString(), RestoreResult.class);
        if (restoreResult != null) {
            restoreConfig(restoreResult);
            mNewUserList = restoreResult.room_info.is_new_user_list;
            restoreRoomInfo(restoreResult.room_info);
            if (mNewUserList) {
                norleVikUsersManager.loadUsers(null, true);
            }

        }

    }

    @Override
    public void handleSpeak(VoiceMessageBean message) {
        ServerActionSpeak action = JsonUtils.fromJson2(message.payload.toString(), ServerActionSpeak.class);
        if (action != null) {
            EnterRoomUserItem user = findUserByPosition(action.position);
            user.speaking = true;
            if (RoomGameChecker.INSTANCE.isCurrentUser(user.id)) {
                selfSpeaking.postValue(true);
            } else {
                EventBus.getDefault().post(new Holder.Tagged(user.id, true));
            }
        }
    }

    @Override
    public void handleStateChanged(ServerActionStateChanged message) {
        RoomConfig config = mRoomConfig;
        if (config != null) {
            config.active_count = message.active_count;
            active_count = config.active_count;
        }
        List<EnterRoomUserItem> items = getOnLineUsers();
        for (EnterRoomUserItem item : items) {
            item.state = "";
            item.speaking = false;
        }
    }

    @Override
    public void handleSystemMsg(VoiceMessageBean message) {

    }

    @Override
    public void handleUnSpeak(VoiceMessageBean message) {
        ServerActionUnSpeak action = JsonUtils.fromJson2(message.payload.toString(), ServerActionUnSpeak.class);
        if (action != null) {
            EnterRoomUserItem user = findUserByPosition(action.position);
            user.speaking = false;
            if (RoomGameChecker.INSTANCE.isCurrentUser(user.id)) {
                selfSpeaking.postValue(false);
            } else {
                EventBus.getDefault().post(new Holder.Tagged(user.id, false));
            }
        }
    }

    @Override
    public void handleUpSeat(VoiceMessageBean message) {

        ServerActionUpSeat action = GsonParser.getGson().fromJson(message.payload.toString(), ServerActionUpSeat.class);
        EnterRoomUserItem user = findUserById(action.user_id);
        if (action.uinfo != null && mNewUserList) {
            norleVikUsersManager.addUser(action.uinfo);
            user = action.uinfo;
        }
        if (user.is_master) {
            roomMasterPosition = user.position;
            isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(user.id);
        }
        if (!TextUtils.isEmpty(user.id)) {
            action.client_old_position = user.position;
            user.position = action.dest_position;

            if (RoomGameChecker.INSTANCE.isCurrentUser(user.id)) {
                mSelfPosition = user.position;
            }
            action.client_user = user;
        }
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean message) {
        ServerActionUpdateConfig serverActionUpdateConfig = JsonUtils.fromJson2(message.payload.toString(), ServerActionUpdateConfig.class);
        mRoomConfig = serverActionUpdateConfig.config;
        setLastEngine(mRoomConfig.olive);
        active_count = mRoomConfig.active_count;
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean message) {
        roomMasterPosition = RoomSocketEngineHelper.getPositionFromJSON(message.payload);
        EnterRoomUserItem userItem = findUserByPosition(roomMasterPosition);
        isRoomOwner = RoomGameChecker.INSTANCE.isCurrentUser(userItem.id);
    }

    @Override
    public void handleUpdateUserInfo(EnterRoomUserItem user) {
        if (mNewUserList) {
            norleVikUsersManager.addUser(user);
        } else {
            dataSource.handleUpdateUserInfo(user);
        }
    }

    private void setLastEngine(ServerActionGMEChanged message) {
        LantaRenAudioConfigBean lantaRenAudioConfigBean = getAudioConfig();
        lantaRenAudioConfigBean.roomId = message.room_id;
        lantaRenAudioConfigBean.mediaServer.room_id = lantaRenAudioConfigBean.roomId;
        lantaRenAudioConfigBean.mediaServer.server_type = message.server_type;
        lantaRenAudioConfigBean.mediaServer.quality = message.quality;
        lantaRenAudioConfigBean.mediaServer.mix_count = message.mix_count;
        lantaRenAudioConfigBean.mediaServer.free_type = message.free_type;
    }

    public void init(EnterRoomResult result) {
        active_count = result.room.config.active_count;
        dataSource.init(result);
        initRoomInfo(result);
        initHigInfo(result);
    }

    public void initVoiceEngine(Context context) {
        if (gmeEngineManager == null) {
            gmeEngineManager = GmeEngineManager.getInstance(context);
        }
    }

    public boolean isMaster(int position) {
        return position == roomMasterPosition;
    }

    public boolean isNewUserList() {
        return mNewUserList;
    }

    public boolean isPlaying() {
        return isGaming;
    }

    public boolean isSelfPosition(int position) {
        int selfPosition = getSelfPosition();
        return selfPosition == position;
    }

    public boolean isUpSeat(String userId) {
        if (mFlightChairUserInfo != null && !CommonUtils.isCollectionEmpty(mFlightChairUserInfo.users)) {
            for (FlightChairUserInfo.FlightChairUser user : mFlightChairUserInfo.users) {
                if (TextUtils.equals(userId, user.user_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void markAddFriendHandled(String id) {
        dataSource.markAddFriendHandled(id);
    }

    @Override
    public void notify(SystemMessageItem message) {
        for (IBulletObserver observer : bulletObservers) {
            observer.onBulletMessageAdd(message);
        }
    }

    public <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, observer);
    }

    public void onCreate() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    public void onDestroy() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChangeEvent(MyFriendIDsBean friendIDsBean) {
        if (friendIDsBean != null) {
            HashMap<String, Boolean> friendMap = friendIDsBean.result;
            if (friendMap != null && !friendMap.isEmpty()) {
                List<EnterRoomUserItem> users = getOnLineUsers();
                for (EnterRoomUserItem item : users) {
                    if (friendMap.containsKey(item.id)) {
                        if (friendMap.get(item.id) != null) {
                            item.isFriend = friendMap.get(item.id);
                        }
                    }
                }
            }
        }
        EventBus.getDefault().post(new RoomEvents.LeaveEvent());
    }

    public void onPause() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public void onResume() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    public void onStart() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public void onStop() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    public void openMic() {
        SafeRunner.runSafely(() -> {

            GmeEngineManager audioEngine = getAudioEngine();
            if (audioEngine != null) {
                audioEngine.openMic();
            }
        });
    }

    public void openSpeaker() {
        SafeRunner.runSafely(() -> {

            GmeEngineManager audioEngine = getAudioEngine();
            if (audioEngine != null) {
                audioEngine.openSpeaker();
            }
        });
    }

    public void refreshAudioConfigBean(LantaRenAudioConfigBean bean) {
        dataSource.refreshAudioConfigBean(bean);
    }

    public void refreshFriends(ArrayList<FriendItem> friends) {
        dataSource.refreshFriends(friends);
    }

    @Override
    public void removeBulletObserver(IBulletObserver observer) {
        bulletObservers.remove(observer);
    }

    public void removeUser(EnterRoomUserItem item) {
        dataSource.removeUser(item);
    }

    public boolean selfIsMaster() {
        return isRoomOwner;
    }

    public boolean selfIsSpeaking() {
        return selfSpeaking.getValue();
    }

    public boolean selfIsUpSeat() {
        return mRoomConfig != null && mSelfPosition <= (active_count - 1) && mSelfPosition >= 0;
    }

    public void setRunTimeBridge(NorleVikRunTimeBridgeImpl runTimeBridge) {
        this.mRumTimeBridge = runTimeBridge;
    }

    public boolean showBullet() {
        return mRoomConfig.room_info.right.detail.barrage == 1;
    }

    public void updateFlightChairUserInfo(FlightChairUserInfo flightChairUserInfo) {
        LogUtils.info(TAG, "updateFlightChairUserInfo :" + flightChairUserInfo);
        this.mFlightChairUserInfo = flightChairUserInfo;
        if (mFlightChairUserInfo != null && !CommonUtils.isCollectionEmpty(mFlightChairUserInfo.users)) {
            for (FlightChairUserInfo.FlightChairUser user : mFlightChairUserInfo.users) {
                if (RoomGameChecker.INSTANCE.isCurrentUser(user.user_id)) {
                    RoomLevelEffect.postContextData(user.position, 0, true);
                }
            }
        }
    }

    private boolean isGaming = false;

    public void updateGameState(boolean isGaming) {
        LogUtils.info(TAG, "updateGameState " + isGaming);
        this.isGaming = isGaming;
    }


    public void addMessage(Long key, SystemMessageItem item, boolean lobby) {
        item.setMsgKey(key);
        dataSource.addMessage(key, item);
    }

    public void markAddFriendHandled() {
        dataSource.markAddFriendHandled();
    }

    public boolean isUpSeat(int position) {
        if (mRoomConfig != null && position <= (active_count - 1) && position >= 0) {
            return true;
        }
        return false;
    }
}
