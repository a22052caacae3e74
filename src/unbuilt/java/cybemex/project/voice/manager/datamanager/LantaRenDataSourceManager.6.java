package cybemex.project.voice.manager.datamanager;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import channel.ChannelEvents;

import com.R;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.cybemex.lib_common.old.model.voice.LobbyInviteGameBean;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.ServerActionRoomGameState;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import app.room.event.RoomEvents;
import room.model.Index;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import app.util4.JsonUtils;
import app.toolkit.LogUtils;
import app.room.event2.RoomActionListener;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.view.IBulletMessageManager;
import org.json.JSONObject;

import json.JsonHelper;
import utils.RedPacketServiceHelper;
import app.chat.listener.ChatRepository;
import app.util2.CommonUtils;

/**
 * Turns voice room socket messages into LiveData state, chat messages and calls on lightweight
 * observers.
 */
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat, LifecycleOwner, IBulletMessageManager {

    private final DataSourceContextCompat dataSource;

    /**
     * Observers keyed by position. forEachEntry hands each key back as the position argument.
     */
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();

    private EnterRoomResult.AnonymousStatus mAnonymous;

    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();
    private MutableLiveData<RoomEvents.TimedMessage> mRoomLike = new MutableLiveData<>();
    /**
     * -1 means no screen count has been recorded yet.
     */
    private int curScreens = -1;
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();

    private final RoomUsersManager roomUsersManager = new RoomUsersManager();

    private boolean mSeatApplyChanged = false;
    private boolean mNewUserList = false;

    /**
     * Entries here are subtracted from the like count shown on each like event.
     */
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();
    /**
     * Game action results keyed by seat position.
     */
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    @Override
    public void handleLeave(VoiceMessageBean message) {
        ServerActionLeave data = JsonUtils.getGson().fromJson(message.payload.toString(), ServerActionLeave.class);
        // A zero uc is taken as no count in the payload, and the shown number drops by one
        // instead. mRoomUserNum must already hold a value in that case.
        if (data.uc != 0) {
            mRoomUserNum.setValue(data.uc);
        } else {
            mRoomUserNum.setValue(mRoomUserNum.getValue() - 1);
        }

        // The game bean is removed by seat even when no user is resolved for the leave.
        removeGameNewBean(data.position);
        EnterRoomResult.EnterRoomUserItem user = null;
        // In new-user-list mode the payload's uinfo is used directly. Otherwise the user is
        // resolved from the seat position.
        if (data.uinfo != null && mNewUserList) {
            user = data.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(data.position);
        }
        if (user != null) {
            removeUser(user);
            roomUsersManager.removeUser(user);
            if (needMsg()) {
                if (data.display) {
                    addMessage(message.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF),
                            MessageUtils.getString(R.string.str_leave, AppLifecycleDataStore.Companion.getDisplayName(user.id, user.name))));
                }
            }
            // The leave type comes from the raw payload's "type" key and is empty when absent.
            String leaveType = message.payload.optString("type");
            filterLeaveType(user.id, leaveType);
            // Observers are told of the leave only when a user was resolved.
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
                l.leave(data, position);
            });
        }
    }

    @Override
    public void handleLeavePair(VoiceMessageBean message) {
        // A paired leave marks the user's messages with "play_game". A return uses "JOIN_LOBBY".
        String userId = message.payload.optString("user_id");
        filterLeaveType(userId, "play_game");
    }

    @Override
    public void handleLikeRoom(VoiceMessageBean message) {
        ServerActionLikeRoom likeRoomBean = JsonHelper.fromJson(message.payload.toString(), ServerActionLikeRoom.class);
        if (likeRoomBean == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = null;
        if (likeRoomBean.uinfo != null && mNewUserList) {
            user = likeRoomBean.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(likeRoomBean.userId);
        }
        if (user == null || TextUtils.isEmpty(user.id)) {
            LogUtils.error("LantaRenDataSourceManager", "handleLikeRoom: user is null");
            return;
        }

        // This second parse supplies display, count and ledt. The first parse only gates null
        // payloads and is what observers receive.
        ServerActionLikeRoom data = JsonUtils.getGson().fromJson(message.payload.toString(), ServerActionLikeRoom.class);
        if (needMsg() && data.display) {
            // A user without a name is shown by seat in brackets followed by a fixed label.
            String userName = user.name != null ? AppLifecycleDataStore.Companion.getDisplayName(user.id, user.name) : "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
            SystemMessageItem item = SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(android.R.color.white),
                    MessageUtils.getString(R.string.str_voice_like_system, userName));
            item.setUser(user);
            addMessage(message.msg_id, item);
        }

        // Shown like count is the server total minus pets still waiting to be thumbed and likes
        // held in likeRoomCache. With count 20, three waiting and two cached, 15 is posted. The
        // long count is cast to int first.
        mRoomLike.setValue(new RoomEvents.TimedMessage((int) data.count - getWaitToThumbPetCount() - likeRoomCache.size(), data.ledt));
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.likeRoom(likeRoomBean, position);
        });
    }

    @Override
    public void handleLobbyAcceptGame(VoiceMessageBean message) {
        LobbyAcceptGameBean data = JsonUtils.fromJson3(message.payload.toString(), LobbyAcceptGameBean.class);
        // Every message with this invite id gets the acceptor and the "play_game" leave type.
        // Messages keyed by the acceptor's id are then removed.
        for (SystemMessageItem messageItem : getMessageList()) {
            if (TextUtils.equals(messageItem.getInvite_id(), data.invite_id)) {
                messageItem.setAcceptor(data.acceptor);
                messageItem.setLeaveType("play_game");
            }
        }
        filterSpecialMessage(data.send_id, data.invite_id);
        removeMessageById(data.acceptor.id);
    }

    @Override
    public void handleLobbyInviteGame(VoiceMessageBean message) {
        LobbyInviteGameBean data = JsonUtils.fromJson3(message.payload.toString(), LobbyInviteGameBean.class);
        LobbyInviteGameBean.Game game = data.game;
        SystemMessageItem item = SystemMessageItem.createLobbyRoomGameMessage(game.icon, data.inviter.name, MessageUtils.getString(R.string.str_lobby_message, game.name));
        EnterRoomResult.EnterRoomUserItem user = findUserById(data.inviter.id);
        // When the looked-up user has an empty id, its fields are filled from the inviter so the
        // message still carries a name, avatar and seat.
        if (user.id.isEmpty()) {
            user.id = data.inviter.id;
            user.name = data.inviter.name;
            user.avatar = data.inviter.avatar;
            user.position = data.position;
        }
        item.setUser(user);
        item.setInvite_id(data.game.invite_id);
        item.setGameType(data.game.type);
        item.setUuid(data.game.uuid);
        item.setNumber(user.position);
        if (data.channel != null) {
            item.setChannel(data.channel);
            // A second lookup reads the friend flag. The channel event is posted only when that
            // user is found.
            EnterRoomResult.EnterRoomUserItem targetUser = findUserById(user.id);
            if (targetUser != null) {
                EventBus.getDefault().post(new ChannelEvents.LabeledFlag(data.channel, targetUser.isFriend));
            }
        }
        // Runs before addMessage, so the filter only sees earlier messages, not the new invite.
        filterInviteMessages(user.id, data.game.type, data.channel);
        addMessage(message.msg_id, item);
        // The invite is also stored per inviter id in LobbyDataStock.
        LobbyDataStock.getInstance().addMessage(user.id, item);
    }

    @Override
    public void handleLocked(ServerActionLock data) {
        if (data != null) {
            setLockedSeatList(data.locked_positions);
        }
    }

    @Override
    public void handleLotteryNotification(VoiceMessageBean message) {
        ServerActionLotteryNotification data = JsonHelper.fromJson(message.payload.toString(), ServerActionLotteryNotification.class);
        // Lottery messages without a sender, or whose sender is not found in the room, are
        // dropped.
        if (data == null || data.from_user == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = findUserById(data.from_user.id);
        if (user == null || TextUtils.isEmpty(user.id)) {
            return;
        }
        SystemMessageItem item = SystemMessageItem.createLotteryMessage(data.message.getMessage(), data.icon);
        item.setUser(user);
        item.setGroupImage(data.from_user.group_image);
        addMessage(message.msg_id, item);
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean message) {
        ServerActionMultiJoin data = JsonHelper.fromJson(message.payload.toString(), ServerActionMultiJoin.class);
        // Observers are called even when parsing fails and data is null.
        if (data != null) {
            addUsers(data.users);
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.multiJoin(data, position);
        });
    }

    @Override
    public void handleOliveChanged(VoiceMessageBean message) {
        ServerActionOliveChange data = JsonHelper.fromJson(message.payload.toString(), ServerActionOliveChange.class);
        handleOliveChanged(data);
    }

    @Override
    public void handlePkVoteResult(VoiceMessageBean message) {
        PKInfo pkInfo = JsonHelper.fromJson(message.payload.toString(), PKInfo.class);
        if (pkInfo != null) {
            PKInfo cachePKInfo = getPKInfo();
            if (cachePKInfo != null) {
                cachePKInfo.setVoted_info(pkInfo.getVoted_info());
            }
            // Logged even when no PK info is cached and the vote result is discarded.
            LogUtils.error("LantaRenDataSourceManager", "handlePkVoteResult: " + cachePKInfo);
        }
    }


    @Override
    public void handleProposeResult(VoiceMessageBean message) {
        removeSilenceTimer();
    }

    public EnterRoomResult.PubNotice pubNoticeCache;

    @Override
    public void handlePubNotice(EnterRoomResult.PubNotice data) {
        // The notice is kept only in small-window style. Otherwise it is dropped.
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            pubNoticeCache = data;
        }
    }

    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();

    @Override
    public void handleReceiveHigState(ServerActionRoomGameState data) {
        // The existing state object is updated in place and reposted. If inGame arrives without
        // data or higGame, the previous game fields stay and only inGame and serverKeyString
        // change.
        ClientActionRoomGameState clientActionRoomGameState = roomGameState.getValue();
        if (clientActionRoomGameState == null) {
            clientActionRoomGameState = new ClientActionRoomGameState();
        }
        if (data.inGame) {
            if (data.data != null) {
                if (data.data.higGame != null) {
                    clientActionRoomGameState.showWebView = data.data.visible;
                    clientActionRoomGameState.gameIconBig = data.data.higGame.icon;
                    clientActionRoomGameState.gameIconSmall = data.data.higGame.iconSmall;
                    clientActionRoomGameState.gameType = data.data.gameType;
                    clientActionRoomGameState.gameUrl = data.data.higGame.url;
                    clientActionRoomGameState.showType = data.data.higGame.showType;
                    clientActionRoomGameState.opBar = data.data.higGame.opBar;
                    clientActionRoomGameState.speakLocation = data.data.higGame.speakLocation;
                    clientActionRoomGameState.duration = data.data.duration;
                }
            }
        } else {
            // Leaving the game clears the fields before inGame and the key are set, so the key
            // still updates.
            clientActionRoomGameState.reset();
        }
        clientActionRoomGameState.inGame = data.inGame;
        clientActionRoomGameState.serverKeyString = data.serverKeyString;
        roomGameState.postValue(clientActionRoomGameState);
    }

    @Override
    public void handleRejectFreeMode(VoiceMessageBean message) {
        // optInt yields 0 for a missing position, so a payload without one looks up seat 0.
        int position = message.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(position);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            addMessage(message.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3),
                    MessageUtils.getString(R.string.str_voice_reject_freemode, AppLifecycleDataStore.Companion.getDisplayName(user.id, user.name))));
        }
    }

    @Override
    public void handleRequestKickOut(VoiceMessageBean message) {
        ServerActionRequestKickOut data = JsonHelper.fromJson(message.payload.toString(), ServerActionRequestKickOut.class);
        // The parsed payload, possibly null, goes to every observer unchecked.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.requestKickOut(data, position);
        });
    }

    @Override
    public void handleRequestTakeAway(VoiceMessageBean message) {
        AnonymousElopingInvite data = JsonHelper.fromJson(message.payload.toString(), AnonymousElopingInvite.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.requestTakeAway(data, position);
        });
    }

    private EnterRoomResult.RoomConfig mRoomConfig;

    @Override
    public void handleRestoreRoom(VoiceMessageBean message) {
        // Old room and child types are read before restoreConfig runs, so the comparison below
        // uses pre-restore values. mRoomConfig and its room_info must already be set.
        String old_child_type = mRoomConfig.room_info.child_type;
        String old_room_type = mRoomConfig.type;
        RestoreResult data = JsonUtils.getGson().fromJson(message.payload.toString(), RestoreResult.class);
        if (data != null) {
            sendGetPetStatus();
            restoreConfig(data);
            restoreRoomInfo(data.room_info);
            restoreGameInfo(data.game_info);
            updateAnonymousStatus(data.anonymous);
            MusicCompanyConfig.resetConfig();
            initMusicData(data.ktv);
            // A non-positive enter_time falls back to the local clock.
            if (data.enter_time > 0) {
                MusicCompanyConfig.enterTime = data.enter_time;
            } else {
                MusicCompanyConfig.enterTime = System.currentTimeMillis();
            }
            refreshPKInfo(data.pk);
            RedPacketServiceHelper.clearRedPacket(data.room_info.password);
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
                l.restoreRoom(data, position);
            });
            String new_room_type = data.room_info.type;
            String new_child_type = data.room_info.child_type;
            LogUtils.info("LantaRenDataSourceManager", "old:" + old_room_type + "[" + old_child_type + "]" + ",new:" + new_room_type + "[" + new_child_type + "]");
            // Three cases. Leaving "scene" rebuilds the title and theme from the restored room
            // info. Entering "scene" reapplies anonymous roles from mAnonymous. Only when neither
            // changes does the full refresh below run.
            if (TextUtils.equals(old_child_type, "scene")
                    && !TextUtils.equals(new_child_type, "scene")) {
                ServerActionUpdateTitle updateTitle = new ServerActionUpdateTitle();
                ServerActionUpdateTitle.Theme theme = new ServerActionUpdateTitle.Theme();
                theme.background = data.room_info.theme.background;
                theme.version = data.room_info.theme.version;
                updateTitle.theme = theme;
                updateTitle.title = data.room_info.title;
                updateTitle.type = data.room_info.child_type;
                handleUpdateTitle(updateTitle, (long) -1);
                handleOliveChanged(data.room_info.config.olive);
            } else if (!TextUtils.equals(old_child_type, "scene")
                    && TextUtils.equals(new_child_type, "scene")) {
                ServerActionUpdateAnonymousRoles roles = new ServerActionUpdateAnonymousRoles();
                roles.anonymous = mAnonymous;
                handleUpdateAnonymousRoles(roles);
                handleOliveChanged(data.room_info.config.olive);
            } else {
                // Popularity, chat room info, user count, audience seats and screen count are
                // refreshed only when the scene state did not change.
                mRoomPopular.setValue(data.room_info.popVal);
                initGmeVolumeTrack();
                ChatRepository.INSTANCE.setRoomInfo(data.room_info.room_id, GlobalUserState.getGlobalState().getUserId(), data.room_info.password);
                mNewUserList = data.room_info.is_new_user_list;
                // The user count from the restore is used only in new-user-list mode, which also
                // requests user info again.
                if (mNewUserList) {
                    mRoomUserNum.setValue(data.uc);
                    roomUsersManager.requestUserInfo(null, true);
                }
                mRoomAudienceSeat.setValue(data.room_info.config.room_info.seat_d_s);
                if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen()) {
                    // A change in screen count releases all game beans. On the first restore
                    // curScreens is -1, so the count is only recorded.
                    if (curScreens != -1 && curScreens != LantaRenConfig.getRight().detail.screens) {
                        LogUtils.info("LantaRenDataSourceManager", "GameNew:restore room screens change to release");
                        releaseGameNewBean();
                    }
                    curScreens = LantaRenConfig.getRight().detail.screens;
                }
                // A game bean is dropped and an Index event posted for its seat when that seat has
                // no user or the user's position is -1.
                for (Map.Entry<Integer, ServerActionGameActionResult> entry : mGameNewBeanMap.entrySet()) {
                    EnterRoomResult.EnterRoomUserItem existUser = findUserByPosition(entry.getKey());
                    if (existUser == null || existUser.position == -1) {
                        removeGameNewBean(entry.getKey());
                        EventBus.getDefault().post(new Index(entry.getKey()));
                    }
                }
            }
        }
    }

    @Override
    public void handleReturnPair(VoiceMessageBean message) {
        String userId = message.payload.optString("user_id");
        filterLeaveType(userId, "JOIN_LOBBY");
    }

    @Override
    public void handleRightDetailChange(RightDetailNewBean data) {
        // Mic rights are merged into the config. For private rights a detail of 0 clears the
        // expire time to 0.
        if (data.inMic()) {
            dataSource.getVoiceConfig().right.inflateMic(data);
        } else if (data.isPrivate()) {
            if (data.detail == 0) {
                LantaRenConfig.getRight().expire_time.inprivate = 0L;
            } else {
                LantaRenConfig.getRight().expire_time.inprivate = data.expire_time;
            }
        }
    }

    @Override
    public void handleRoleMove(VoiceMessageBean message) {
        ServerActionUpdateRolesPosition data = JsonHelper.fromJson(message.payload.toString(), ServerActionUpdateRolesPosition.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.roleMove(data, position);
        });
    }

    @Override
    public void handleRunAway(VoiceMessageBean message) {
        AnonymnousRunAwayRoom data = JsonHelper.fromJson(message.payload.toString(), AnonymnousRunAwayRoom.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.runAway(data, position);
        });
    }

    @Override
    public void handleRunAwayResult(VoiceMessageBean message) {
        AnonymousElopingInfo data = JsonHelper.fromJson(message.payload.toString(), AnonymousElopingInfo.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.runAwayResult(data, position);
        });
    }

    @Override
    public void handleSeatApply(SeatApplyUserInfo seatApplyUserInfo, String applyUser) {
        // The seat list is stored only when present and the apply user only when non-empty. The
        // changed flag is set in every case.
        if (seatApplyUserInfo != null && seatApplyUserInfo.applySeatList != null) {
            ChatRepository.INSTANCE.setApplySeatInfo(seatApplyUserInfo);
        }
        if (!TextUtils.isEmpty(applyUser)) {
            ChatRepository.INSTANCE.setSeatApplyUser(applyUser, -1, GlobalUserState.getGlobalState().getUserIcon());
        }
        mSeatApplyChanged = true;
    }

    @Override
    public void handleSecretLove(VoiceMessageBean message) {
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.secretLove(position);
        });
    }

    @Override
    public void handleSendPacket(VoiceMessageBean message) {
        RedPacketResult result = JsonUtils.fromJson3(message.payload.toString(), RedPacketResult.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            l.sendPacket(result, position);
        });
    }
}
