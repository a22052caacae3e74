package cybemex.project.voice.manager.datamanager;
import android.text.Html;
import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.ActionMsgResult;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUsersState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.component.LantaRenViewContext;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import app.util4.JsonUtils;
import app.util2.CommonUtils;
import app.room.event2.RoomActionListener;
import utils.RedPacketServiceHelper;
import json.JsonHelper;
import app.chat.listener.ChatRepository;
import minigame.result.MiniGameEvent;
import room.model2.RoomEnterData;

// Applies incoming room socket messages to the local voice room data:
// users, seats, roles, chat and add-friend state, and notifies the registered observers.
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements
        LantaRenContextCompat,
        LifecycleOwner,
        IBulletMessageManager {

    private final DataSourceContextCompat dataSource;

    /**
     * Observers are keyed by an integer that every forEachEntry call hands back to the listener as
     * its position, so each position holds at most one listener.
     */
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();
    private int selfPosition = -1;
    private FragmentManager fragmentManager = null;

    private LantaRenViewContext.Pager mCurPage = LantaRenViewContext.Pager.MAIN;

    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();
    private ServerActionSilence mSilence;
    /**
     * 用于显示房间的人气值
     */
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();

    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    /**
     * When true, handleChat takes the sender from the chat's uinfo and stores it. Otherwise the
     * sender is looked up by seat position.
     */
    private boolean mNewUserList = false;
    private long timeOffset;
    public LinkedList<GuestPetCacheEntity> petCache = new LinkedList<>();

    @Override
    public LiveData<ClientActionRoomGameState> getRoomGameState() {
        return roomGameState;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage() {
        return dataSource.getRoomGiftMessage();
    }

    @Override
    public LiveData<EnterRoomResult.EnterRoomUserItem> getRoomMasterLiveData() {
        return mRoomMaster;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage() {
        return dataSource.getRoomSystemMessage();
    }

    public RoomUsersManager getRoomUsersManager() {
        return roomUsersManager;
    }

    @Override
    public LiveData<String> getSeatDecor() {
        return mRoomAudienceSeat;
    }

    @Override
    public int getSelfPosition() {
        return selfPosition;
    }

    public ServerActionSilence getSilence() {
        return mSilence;
    }

    @Override
    public VoiceInnerConfig.SpyConfig getSpyConfig() {
        return dataSource.getSpyConfig();
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    @Override
    public VoiceInnerConfig getVoiceConfig() {
        return dataSource.getVoiceConfig();
    }

    public LantaRenViewContext.Pager getLantaRenPager() {
        return mCurPage;
    }

    /**
     * Counts cached pets whose getHasThumbed() is false. An empty cache gives 0.
     */
    public int getWaitToThumbPetCount() {
        int waitToThumbPetCount = 0;

        for (GuestPetCacheEntity guestPetEntity : petCache) {

            if (guestPetEntity.getHasThumbed() == false) {
                waitToThumbPetCount++;
            }
        }

        return waitToThumbPetCount;
    }

    @Override
    public void handleAcceptFreeMode(VoiceMessageBean bean) {
        // Only real messages are handled. A seat with no user, or a user with an empty id, is
        // ignored, so nothing is shown for it.
        if (bean.isMessage) {
            int position = bean.payload.optInt("position");
            EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(position);
            if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                handleFreeStyle(bean.msg_id, userItem);
                addMessage(bean.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_accept_freemode,
                        AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name))));
            }
        }
    }

    @Override
    public void handleActionMsg(VoiceMessageBean bean) {
        ActionMsgResult msgResult = JsonUtils.fromJson3(bean.payload.toString(), ActionMsgResult.class);
        addMessage(bean.msg_id, SystemMessageItem.createActionMessage(msgResult.type, ""));
    }

    @Override
    public void handleAddFriend(VoiceMessageBean bean) {
        String userId = bean.payload.optString("user_id");
        List<VoiceAddFriendBean> addFriendIdList = getAddFriendIdList();
        // A user id already added is skipped. Repeated add-friend messages add no duplicate entry
        // and notify observers only once.
        if (!hasAdded(userId)) {
            addFriendIdList.add(new VoiceAddFriendBean(userId, false));
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (position, listener) -> notifyAddFriend(userId, position, listener));
        }
    }

    @Override
    public void handleAssignedRole(VoiceMessageBean bean) {
        VoiceAssignedRole assignedRole = JsonUtils.fromJson3(bean.payload.toString(), VoiceAssignedRole.class);
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setSelfRole(assignedRole.role);
        }
    }

    @Override
    public void handleAuthorizeSing(VoiceMessageBean bean) {
        if (!bean.isMessage) {
            return;
        } else {
            // Every online user loses canSing and isSing before the named user is granted canSing.
            // Granting first would let this loop wipe the grant, and clearing everyone first
            // leaves at most that one user allowed.
            for (EnterRoomResult.EnterRoomUserItem item : getOnLineUsers()) {
                if (item != null) {
                    item.canSing = false;
                    item.isSing = false;
                }
            }
            // The local user's own flags are cleared the same way, then set again below only if
            // the local user is the one named.
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null) {
                personalData.setCanSing(false);
                personalData.setSing(false);
            }
            String userId = bean.payload.optString("user_id");
            EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
            if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                userItem.canSing = true;
            }
            if (PositionHelper.isSelf(userId)) {
                PersonalDataHolder.getPersonalData().setCanSing(true);
                ChatRepository.INSTANCE.notifyCanSing();
            }
        }
    }

    @Override
    public void handleChangePassword(VoiceMessageBean bean) {
        String curPassword = bean.payload.optString("password");
        // The new password goes into the room config before observers are notified, so listeners
        // read the new value. The global user state is only updated when personal data exists.
        dataSource.getVoiceConfig().setPsw(curPassword);
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            data.setCurPassword(curPassword);
            GlobalUserState.getGlobalState().setPassword(curPassword);
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (position, listener) -> notifyChangePassword(position, listener));
        // Red packets are cleared with the new password after all state holds it.
        RedPacketServiceHelper.clearRedPacket(curPassword);
    }

    @Override
    public void handleChangeRoleResult(VoiceMessageBean bean) {
        ServerActionChangeRoleResult changeRoleResult = JsonHelper.fromJson(bean.payload.toString(), ServerActionChangeRoleResult.class);
        // The seat comes from the display's own position. Observers are notified even when that
        // seat is empty.
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(changeRoleResult.display.position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.display = changeRoleResult.display;
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (position, listener) -> notifyChangeRoleResult(changeRoleResult, position, listener));
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean bean) {
        ServerActionHandOverMaster handOverMaster = JsonHelper.fromJson(bean.payload.toString(), ServerActionHandOverMaster.class);
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(handOverMaster.position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            // The user at the handed-over position moves to position 0, as does the local seat
            // when that user is the local user. By the time postContextData runs,
            // userItem.position has already been set to 0.
            userItem.position = 0;
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (data != null && PositionHelper.isSelf(userItem.id)) {
                data.setSelfPosition(0);
                RoomLevelEffect.postContextData(userItem.position, 0, PositionHelper.isUpSeat());
            }
            // Clients that are not master after the handover post an EmptyHolder event.
            if (!PositionHelper.isMaster()) {
                EventBus.getDefault().post(new RoomEnterData.EmptyHolder());
            }
            if (needMsg()) {
                addMessage(bean.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_new_master, AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name))));
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleChangeRoomOwner: user is null");
        }
        // Observers are notified whether or not the user was found.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (position, listener) -> notifyChangeRoomOwner(handOverMaster, position, listener));
    }

    @Override
    public void handleChangeState(VoiceMessageBean bean) {
        ServerActionChangeUserState userState = JsonHelper.fromJson(bean.payload.toString(), ServerActionChangeUserState.class);
        handleChangeUserState(userState, bean.msg_id);
    }

    @Override
    public void handleChangeUsersState(VoiceMessageBean bean) {
        ServerActionChangeUsersState userState = JsonHelper.fromJson(bean.payload.toString(), ServerActionChangeUsersState.class);
        // A null payload or positions list is ignored. Each position is handled as its own
        // single-user change with the shared state and -1L in place of the bean's msg_id.
        if (userState != null && userState.positions != null) {
            for (Integer it : userState.positions) {
                ServerActionChangeUserState state = new ServerActionChangeUserState();
                state.position = it;
                state.state = userState.state;
                handleChangeUserState(state, -1L);
            }
        }
    }

    @Override
    public void handleChat(VoiceMessageBean bean) {
        ServerActionChat chatData = JsonHelper.fromJson(bean.payload.toString(), ServerActionChat.class);
        int position = chatData.position;
        String msg;
        // A non-empty localized gift name replaces the plain message text.
        if (chatData.gift != null && chatData.gift.msg_i18n != null && !TextUtils.isEmpty(chatData.gift.msg_i18n.getName())) {
            msg = chatData.gift.msg_i18n.getName();
        } else {
            msg = chatData.message;
        }
        EnterRoomResult.EnterRoomUserItem user = chatData.uinfo;
        EnterRoomResult.EnterRoomUserItem userItem;
        // The uinfo copy is used as the sender even for pet_to_peer chats, which do not overwrite
        // the stored user.
        if (user != null && mNewUserList) {
            // pet_to_peer chats do not update the stored user
            if (!TextUtils.equals(chatData.send_type, "pet_to_peer")) {
                roomUsersManager.setUser(user);
            }
            userItem = user;
        } else {
            userItem = findUserByPosition(position);
        }

        // A temporary system message with no known sender goes to the local user when broadcast,
        // otherwise to the first user in to.users. Any exception here, including one from an empty
        // recipient list, drops the whole chat.
        try {
            if (userItem == null || TextUtils.isEmpty(userItem.id)) {
                if (chatData.system_msg && chatData.isTemporaryMsg()) {
                    //如果是临时包
                    EnterRoomResult.EnterRoomUserItem to;

                    if (chatData.broadcast) {
                        EnterRoomResult.EnterRoomUserItem personal = findUserById(GlobalUserState.getGlobalState().getUserId());
                        to = personal;
                    } else {
                        EnterRoomResult.EnterRoomUserItem targetUser = findUserById(chatData.to.users.get(0).id);
                        to = targetUser;
                    }

                    final String roomId = getVoiceConfig().getRoomId();
                    ChatRepository.INSTANCE.handleTemporaryMessage(roomId, userItem, to, chatData);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // The image, gift, temporary and emoji branches return early, so only plain member chats
        // and the unknown-user path reach notifyChat at the end.
        if (userItem != null) {

            if (chatData.isChatImage()) {
                //客户端不显示自己的发过来的图片
                if (TextUtils.equals(userItem.id, GlobalUserState.getGlobalState().getUserId())) {
                    return;
                }
                ServerActionChat.ServerActionChatImage image = chatData.image;
                SystemMessageItem item = new SystemMessageItem();
                item.setUser(userItem);
                item.setGroupImage(chatData.group_image);
                item.setName(AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name));
                item.image = image;
                item.setType(7);
                addMessage(bean.msg_id, item);
                return;

            } else if (chatData.isGiftMsg()) {
                // Without a name, the label is the bracketed position followed by a string. For
                // example, position 3 gives "[3]" and then that string.
                String name = userItem.name == null ? "[" + userItem.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1) : userItem.name;
                // Popularity only updates for a positive value. A null or zero value leaves the
                // shown count unchanged.
                if (chatData.gift.popular != null && chatData.gift.popular > 0) {
                    mRoomPopular.setValue(chatData.gift.popular);
                }
                String type = chatData.gift.type;

                // The display flag decides only whether a board message is added. Gift observers
                // are notified either way.
                if (chatData.display) {
                    // The position is passed as position + 1, so position 0 is passed as 1.
                    SystemMessageItem item = SystemMessageItem.createGiftMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF00F0), position + 1, msg, type, chatData.gift.image, name);
                    item.setUser(userItem);
                    item.setGroupImage(chatData.group_image);
                    addMessage(bean.msg_id, item);
                }

                CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                        (pos, listener) -> notifyGiftChat(chatData, bean, pos, listener));
                return;

            } else {
                final String name = userItem.name == null ? "[" + userItem.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1) : userItem.name;
                // A temporary message from a known sender goes to the first user in to.users. This
                // throws if that list is null or empty.
                if (chatData.isTemporaryMsg()) {
                    //如果是临时包

                    EnterRoomResult.EnterRoomUserItem from = userItem;
                    EnterRoomResult.EnterRoomUserItem to = findUserById(chatData.to.users.get(0).id);
                    final String roomId = getVoiceConfig().getRoomId();
                    ChatRepository.INSTANCE.handleTemporaryMessage(roomId, from, to, chatData);
                    return;

                } else if (chatData.isLobbyTemporaryMsg()) {

                    EnterRoomResult.EnterRoomUserItem to = findUserById(chatData.to.users.get(0).id);
                    final String roomId = getVoiceConfig().getRoomId();
                    ChatRepository.INSTANCE.handleLobbyTemporaryMessage(roomId, to, chatData);
                    return;

                } else if (chatData.isEmojiMsg()) {
                    SystemMessageItem item = new SystemMessageItem();
                    item.setUser(userItem);
                    item.setGroupImage(chatData.group_image);
                    item.setName(AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name));
                    item.emotionItem = chatData.emotionByFight;
                    item.setGroupImage(chatData.group_image);
                    item.setType(8);
                    // The emoji message is added from the callback once the emotion package item
                    // has been fetched, not before this method returns.
                    EmotionPackageManager.INSTANCE.getEmotionPackageItem(item.emotionItem,
                            file -> addEmotionMessage(bean, item, file));
                    return;

                } else {
                    SystemMessageItem item = SystemMessageItem.createMemberMessage(MainApplication.getApplicationInstance().getResources().getColor(android.R.color.white), position + 1, name, msg);
                    item.setUser(userItem);
                    item.setGroupImage(chatData.group_image);
                    addMessage(bean.msg_id, item);

                    // The channel is set after the item is added to the board. LabeledFlag is
                    // posted only when the sender is found again by id, carrying that user's
                    // isFriend.
                    String channel = chatData.channel;
                    if (channel != null) {
                        item.setChannel(channel);
                        final EnterRoomResult.EnterRoomUserItem entity = findUserById(userItem.id);
                        if (entity != null) {
                            EventBus.getDefault().post(new MiniGameEvent.LabeledFlag(chatData.channel, entity.isFriend));
                        }
                    }

                    // The local user's own chat turns the hidden-message flag off.
                    if (PositionHelper.isSelf(userItem.id)) {
                        dataSource.getVoiceConfig().setIsHiddenMsg(false);
                    }
                    CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                            (pos, listener) -> notifyMemberChat(item, chatData, pos, listener));

                    notify(item);
                }
            }
        } else {
            // With no user at all, a placeholder user is built from the payload's name and
            // position. The seat number passed to the message still comes from chatData.position.
            LogUtils.error("LantaRenDataSourceManager", "handleChat: user is null");
            final String name = bean.payload.optString("name");
            int pos = bean.payload.optInt("position");
            SystemMessageItem item = SystemMessageItem.createMemberMessage(MainApplication.getApplicationInstance().getResources().getColor(android.R.color.white), position + 1, name, msg);
            EnterRoomResult.EnterRoomUserItem newUser = new EnterRoomResult.EnterRoomUserItem();
            newUser.name = name;
            newUser.position = pos;
            item.setUser(newUser);
            addMessage(bean.msg_id, item);
            // Here the local-user check uses the payload position, because there is no user id to
            // compare.
            if (PositionHelper.isSelfPosition(pos)) {
                dataSource.getVoiceConfig().setIsHiddenMsg(false);
            }
        }

        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (pos, listener) -> notifyChat(chatData, pos, listener));

    }

    @Override
    public void handleConnect(VoiceMessageBean bean) {
        int position = bean.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(position);
        // Connect and disconnect only update a seat that holds a user with an id. The local
        // offline flag follows only for the local user.
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.is_disconnected = false;
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (data != null && PositionHelper.isSelf(userItem.id)) {
                data.setOffline(false);
            }
        }
    }

    @Override
    public void handleDeathInfo(VoiceMessageBean bean) {
        VoiceSpyGameDeathInfo deathInfo = JsonUtils.fromJson3(bean.payload.toString(), VoiceSpyGameDeathInfo.class);
        List<VoiceSpyGameDeathInfo.DeathInfo> infoList = deathInfo.death_info;
        // Only the first death entry is used. A null or empty list adds no message.
        if (infoList != null && infoList.size() > 0) {
            VoiceSpyGameDeathInfo.DeathInfo deathInfo1 = deathInfo.death_info.get(0);
            if (deathInfo1 != null) {
                EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(deathInfo1.killed);
                if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                    userItem.isOut = true;
                    PersonalData data = PersonalDataHolder.getPersonalData();
                    if (data != null && PositionHelper.isSelf(userItem.id)) {
                        data.setOut(true);
                    }
                }
                String identity;
                // Only the role "undercover" maps to the spy label. Any other role, including
                // null, is shown as the good-side label.
                if (TextUtils.equals("undercover", deathInfo1.role)) {
                    identity = MessageUtils.getString(R.string.str_voice_role_spy);
                } else {
                    identity = MessageUtils.getString(R.string.goodman);
                }
                String head = MessageUtils.getString(R.string.str_voice_death_info);
                String msg = MessageUtils.getString(R.string.str_voice_vote_msg_identity_bold, deathInfo1.killed, identity);
                // The formatted string is parsed as HTML and flattened to plain text, so the bold
                // markup is dropped from the stored message.
                String info = Html.fromHtml(msg).toString();
                addMessage(bean.msg_id, SystemMessageItem.createSpyGameMessage(head, info, 17));
            }
        }
    }

    @Override
    public void handleDisconnect(VoiceMessageBean bean) {
        int position = bean.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.is_disconnected = true;
            PersonalData data = PersonalDataHolder.getPersonalData();
            // The local user is marked offline only when the disconnected seat holds the local
            // user's id.
            if (data != null && PositionHelper.isSelf(userItem.id)) {
                data.setOffline(true);
            }
        }
    }


}
