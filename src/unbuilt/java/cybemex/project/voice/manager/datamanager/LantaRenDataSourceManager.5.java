package cybemex.project.voice.manager.datamanager;

import android.text.TextUtils;
import android.view.Gravity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEChanged;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_datasource.GlobalUserState;

import events.EventDispatcher;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.ResourceUtils;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;

import app.room2.LantaRenController3;
import app.room.event.RoomEvents;
import app.room.event2.RoomActionListener;
import app.support2.RoomState;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import json.JsonHelper;
import app.chat.listener.ChatRepository;

/**
 * Handles voice-room socket messages. Each handler updates the room's user state first, then
 * forwards the parsed action to every lightweight observer.
 */
@SuppressWarnings("all")
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat, LifecycleOwner,
        IBulletMessageManager {
    /**
     * Observers keyed by an integer. Every seat, join and kick handler notifies all entries after
     * its own state update.
     */
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();
    /**
     * Stays -1 until a seat change for the local user sets it.
     */
    private int selfPosition = -1;
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();
    private final DataSourceContextCompat dataSource;
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();
    /**
     * When true and a payload carries uinfo, that object replaces the local user lookup and is
     * written into roomUsersManager.
     */
    private boolean mNewUserList = false;//语音房用户列表变化协议

    private LantaRenController3 roomContext;

    @Override
    public void handleDownSeat(VoiceMessageBean bean) {
        ServerActionDownSeat downSeat = JsonUtils.getGson().fromJson(bean.payload.toString(), ServerActionDownSeat.class);
        String userId = downSeat.user_id;
        int dest_position = downSeat.dest_position;
        EnterRoomResult.EnterRoomUserItem user;
        int last_position;
        // With the newer user-list protocol, the payload's user object is used and stored.
        // Otherwise the user is looked up by id.
        if (downSeat.uinfo != null && mNewUserList) {
            user = downSeat.uinfo;
            roomUsersManager.setUser(user);
            last_position = downSeat.last_position;
        } else {
            user = findUserById(userId);
            last_position = -1;
        }
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // The payload's last_position is used only when uinfo was taken from the payload.
            // Otherwise -1 is a sentinel, and the user's stored position is read here, before it
            // is overwritten with dest_position further down.
            if (last_position == -1) {
                last_position = user.position;
            }
            // This has to run while last_position still names the seat being left, and before
            // user.position is reassigned, or the saved game entry for the old seat would stay
            // behind.
            removeGameNewBean(last_position);
            // Self is checked by the payload's user_id here, but by user.id below.
            if (RoomState.INSTANCE.isSelf(userId)) {
                selfPosition = dest_position;
            }
            user.display = null;
            // The message shows last_position, so it must be built before the position reset
            // below.
            if (needMsg() && downSeat.display) {
                addMessage(bean.msg_id, SystemMessageItem
                        .createSystemMessage(MainApplication.getApplicationInstance().getResources()
                                .getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_down_seat,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name), last_position)));
            }
            // Stepping down clears speaking, state and PK flags, so no seat status carries over to
            // the new position.
            user.position = dest_position;
            user.speaking = false;
            user.state = "";
            user.isPK = false;
            // Called after the position is updated, with both seats, so the master seat can be
            // re-evaluated either way.
            notifyRoomMasterMayBeChange(last_position, dest_position, user);
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(dest_position);
                personalData.setSpeaking(false);
                personalData.setFreeStyle(false);
                personalData.setBanMic(false);
                roomContext.kickSeat(dest_position);
                RoomLevelEffect.postContextData(user.position, 0, PositionHelper.isUpSeat());
                EventDispatcher.getDefault().post(new RoomEvents.HideEvent());
            }
            // Observers get the resolved user object, not only the id from the payload.
            downSeat.client_user = user;
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyObserverDownSeat(downSeat, k, v));
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleDownSeat: user is null, userId = " + userId);
        }

    }

    @Override
    public void handleDropMsg(VoiceMessageBean bean) {
        dropMsg(bean.payload.optString("child_type"));
        // onDropMsgDelayed runs 1000 ms after the drop, through safeHandler.
        safeHandler.postDelaySafely(() -> onDropMsgDelayed(), 1000);
    }

    @Override
    public void handleEnableAutoSing(VoiceMessageBean bean) {
        // Toasts only for non-chat messages that carry text.
        if (!bean.isMessage && !TextUtils.isEmpty(bean.message)) {
            ToastUtils.enqueueIfNotEmpty(bean.message);
        }
    }

    @Override
    public void handleEndWedding(VoiceMessageBean bean) {
        clearMarryInfo();
    }

    @Override
    public void handleForceSeat(VoiceMessageBean bean) {
        ServerActionUpSeat upSeat = JsonHelper.fromJson(bean.payload.toString(), ServerActionUpSeat.class);
        String userId = upSeat.user_id;
        EnterRoomResult.EnterRoomUserItem user;
        if (upSeat.uinfo != null && mNewUserList) {
            user = upSeat.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(userId);
        }
        if (user != null && !TextUtils.isEmpty(user.id)) {
            user.clientUpSeatDecor = upSeat.upseat_decor;
            // The assignment stores the role in display even when it is null. A non-null role wins
            // over the seat decoration, which is then blanked to "".
            if ((user.display = upSeat.role) != null) {
                user.clientUpSeatDecor = "";
            }
            // The old seat is captured into upSeat.client_old_position before user.position is
            // overwritten, so observers receive both the old and the new seat.
            int oldPosition = upSeat.client_old_position = user.position;
            int dest_position = upSeat.dest_position;
            user.position = dest_position;
            notifyRoomMasterMayBeChange(oldPosition, dest_position, user);
            if (RoomState.INSTANCE.isSelf(user.id)) {
                selfPosition = dest_position;
                ChatRepository.INSTANCE.clear();
                AnalyticsTracker.INSTANCE.trackChatRoomTakeSeat(
                        LantaRenConfig.getRoomId(),
                        "被抱上麦",
                        "语音房",
                        SkuDetailsManager.INSTANCE.getRoomDescription(),
                        !TextUtils.isEmpty(LantaRenConfig.getPsw()),
                        getInstance().getRoomOwnerId().getValue(),
                        LantaRenConfig.getMaxChairNumber(),
                        bean.payload.optString("dest_position"),
                        "");
            }
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(user.position);
                roomContext.kickSeat(user.position);
                RoomLevelEffect.postContextData(user.position, 0, PositionHelper.isUpSeat());
            }
            // Taking the master seat clears any mic ban and resets the user's audio status and
            // audio_role to 0.
            if (PositionHelper.isMaster(user.position)) {
                if (user.isBanMic()) {
                    user.state = "";
                    if (user.position == PersonalDataHolder.getPersonalData().getSelfPosition()) {
                        PersonalDataHolder.getPersonalData().setBanMic(false);
                    }
                }
                VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
                user.audio_role = 0;
            }
            if (needMsg()) {
                // The new-master message is shown whatever upSeat.display says. Other seats need
                // display to be set.
                if (PositionHelper.isMaster(dest_position)) {
                    addMessage(bean.msg_id, SystemMessageItem
                            .createSystemMessage(MainApplication.getApplicationInstance().getResources()
                                    .getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_new_master,
                                    AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name))));
                } else {
                    if (upSeat.display) {
                        addMessage(bean.msg_id, SystemMessageItem
                                .createSystemMessage(MainApplication.getApplicationInstance().getResources()
                                        .getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_up_seat,
                                        AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name), dest_position)));
                    }
                }
            }
            // Observers get the resolved user object, not only the id from the payload.
            upSeat.client_user = user;
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyObserverForceSeat(upSeat, k, v));
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleUpSeat: user is null, userId = " + userId);
        }
    }

    @Override
    public void handleGMEChanged(VoiceMessageBean bean) {
        ServerActionGMEChanged changed = JsonHelper.fromJson(bean.payload.toString(), ServerActionGMEChanged.class);
        LogUtils.error("LantaRenDataSourceManager", "handleGMEChanged: " + changed);
        // Payloads that fail to parse are ignored.
        if (changed != null) {
            final int originCount = getAudioConfig().mediaServer.mix_count;
            setLastEngine(changed);
            getAudioConfig();
        }
    }

    @Override
    public void handleGMEState(VoiceMessageBean bean) {
        ServerActionGMEState state = JsonHelper.fromJson(bean.payload.toString(), ServerActionGMEState.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyObserverGMEState(state, k, v));
    }

    @Override
    public void handleGameActionResult(VoiceMessageBean bean) {
        ServerActionGameActionResult result = JsonUtils.fromJson3(bean.payload.toString(), ServerActionGameActionResult.class);
        // Without a result or its data there is nothing to show.
        if (result == null || result.data == null) {
            return;
        }

        try {
            // The game entry is saved for every action before branching, including give_up, which
            // then removes it again by position.
            saveGameNewBean(result);
            String desc;
            if (TextUtils.equals(result.action, "pop_v2")) {
                if (TextUtils.equals(result.type, "poker")) {
                    //更换牌局
                    String des = MessageUtils.getString(R.string.str_poker_reset_msg);
                    final SystemMessageItem systemMessageItem = SystemMessageItem.createSystemMessage(-1, des);
                    safeHandler.postSafely(() -> onPokerReset(result, systemMessageItem));

                }
                EnterRoomResult.EnterRoomUserItem userItem = getInstance().findUserByPosition(result.position);
                if (userItem != null) {
                    String name = AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name);
                    // Names longer than 8 characters are cut to 6 plus "...", so "ABCDEFGHIJ"
                    // becomes "ABCDEF...". A name of exactly 8 characters is kept whole.
                    if (name.length() > 8) {
                        name = name.substring(0, 6) + "...";
                    }
                    if (PositionHelper.isMaster(result.position)) {
                        Integer desnum = ResourceUtils.getSmallGameActionMasterDes(result.type);
                        // -1 means this game type has no description text. The return leaves the
                        // whole handler, but the poker reset message may already have been posted.
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, name);
                        safeHandler.postSafely(() -> onMasterGameAction(desc));
                    } else {
                        Integer desnum = ResourceUtils.getSmallGameActionDes(result.type);
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, result.position, name);
                        safeHandler.postSafely(() -> onGameAction(desc));
                    }
                }
            } else if (TextUtils.equals(result.action, "give_up")) {
                // A player who gives up loses the saved game entry for their seat.
                removeGameNewBean(result.position);
                if (PositionHelper.isMaster(result.position)) {
                    desc = MessageUtils.getString(R.string.str_poker_give_up_msg_master);
                    safeHandler.postSafely(() -> onGiveUp(desc));
                } else {
                    desc = MessageUtils.getString(R.string.str_poker_give_up_msg, result.position);
                    safeHandler.postSafely(() -> onGiveUp(desc));
                }
            } else if (TextUtils.equals(result.action, "show")) {
                int position = result.position;
                EnterRoomResult.EnterRoomUserItem userItem = getInstance().findUserByPosition(position);
                if (userItem != null) {
                    String name = AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name);
                    String resString = "";
                    if (TextUtils.equals("poker", result.type)) {
                        //take color
                        StringBuilder cardsbuilder = new StringBuilder();
                        for (int i = 0; i < result.data.cards.size(); i++) {
                            // Each card is "suit-rank", so "2-12" renders as "【♥Q】". A card
                            // without "-" throws on card[1] and ends in the catch below, and no
                            // result message is posted.
                            String[] card = result.data.cards.get(i).split("-");
                            String colorString = card[0];
                            int color = -1;
                            switch (colorString) {
                                case "1":
                                    color = 0;
                                    break;
                                case "2":
                                    color = 1;
                                    break;
                                case "3":
                                    color = 2;
                                    break;
                                case "4":
                                    color = 3;
                                    break;
                            }
                            // Suits 1 to 4 map to ♠♥♣♦. Any other suit code leaves resColor empty,
                            // so "5-3" renders as "3】" with no opening bracket.
                            String resColor = "";
                            switch (color) {
                                case 0:
                                    resColor = "【♠";
                                    break;
                                case 1:
                                    resColor = "【♥";
                                    break;
                                case 2:
                                    resColor = "【♣";
                                    break;
                                case 3:
                                    resColor = "【♦";
                                    break;
                            }
                            String number = card[1];
                            // Only ranks 1, 11, 12 and 13 are renamed, to A, J, Q and K. Every
                            // other rank is shown as sent.
                            switch (card[1]) {
                                case "1":
                                    number = "A";
                                    break;
                                case "11":
                                    number = "J";
                                    break;
                                case "12":
                                    number = "Q";
                                    break;
                                case "13":
                                    number = "K";
                                    break;
                                default:
                                    break;
                            }
                            cardsbuilder.append(resColor + number + "】");
                            if (i < result.data.cards.size() - 1) {
                                cardsbuilder.append(",");
                            }
                        }
                        resString = cardsbuilder.toString();
                    } else if (TextUtils.equals("dice_v2", result.type)) {
                        // Dice values are bracketed and joined with commas, so [3, 5] renders as
                        // "【3】,【5】". For any other type resString stays "".
                        StringBuilder cardsbuilder = new StringBuilder();
                        for (int i = 0; i < result.data.cards.size(); i++) {
                            cardsbuilder.append("【" + result.data.cards.get(i) + "】");
                            if (i < result.data.cards.size() - 1) {
                                cardsbuilder.append(",");
                            }
                        }
                        resString = cardsbuilder.toString();
                    }
                    if (name.length() > 8) {
                        name = name.substring(0, 6) + "...";
                    }
                    if (PositionHelper.isMaster(position)) {
                        String finalCardsString = resString;
                        Integer desnum = ResourceUtils.getSmallGameResultMasterDes(result.type);
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, name,
                                finalCardsString);
                        safeHandler.postSafely(() -> onMasterGameResult(bean, desc));
                    } else {
                        String finalCardsString1 = resString;
                        Integer desnum = ResourceUtils.getSmallGameResultDes(result.type);
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, position, name,
                                finalCardsString1);
                        safeHandler.postSafely(() -> onGameResult(bean, desc));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("LantaRenDataSourceManager", "error occur when handle small game in voice room");
        }
    }

    @Override
    public void handleGetWords(VoiceMessageBean bean) {
        // While the spy settings are being configured, incoming words are ignored. Otherwise the
        // current settings are sent back with the new word pair.
        if (!getSpyConfig().isIsConfiging()) {
            VoiceWords words = JsonUtils.fromJson3(bean.payload.toString(), VoiceWords.class);
            VoiceSocketHelper.sendSpySettingUpdate(getSpyConfig().isAddOneSpy(),
                    getSpyConfig().isSetSpyToGhost(),
                    getSpyConfig().isCanInsertMic(), getSpyConfig().isCanGuessWord(), words.first, words.second);
        }
    }

    @Override
    public void handleGuessWordResult(VoiceMessageBean bean) {
        final VoiceSpyGuessWordResult result = JsonUtils.fromJson3(bean.payload.toString(), VoiceSpyGuessWordResult.class);
        // An unparseable result adds no message.
        if (result == null) return;
        String name = MessageUtils.getString(R.string.str_voice_bomb_word_result);
        String content;
        if (result.success == true) {
            content = MessageUtils.getString(R.string.str_voice_bomb_word_success);
        } else {
            content = MessageUtils.getString(R.string.str_voice_bomb_word_failure);
        }
        addMessage(bean.msg_id, SystemMessageItem.createSpyGameMessage(name, content, Gravity.CENTER));
    }

    @Override
    public void handleJoin(VoiceMessageBean bean) {
        final ServerActionJoin serverActionJoin = JsonUtils.getGson().fromJson(bean.payload.toString(), ServerActionJoin.class);
        int uc = serverActionJoin.uc;
        // A non-zero uc from the server replaces the local count. When it is zero, the local count
        // is increased by one instead.
        if (uc != 0) {
            // MutableLiveData.setValue must be called on the main thread.
            mRoomUserNum.setValue(uc);
        } else {
            mRoomUserNum.setValue(mRoomUserNum.getValue() + 1);
        }
        final EnterRoomResult.EnterRoomUserItem user = serverActionJoin.user;
        // A join has no seat move, so the same position is passed as both the old and the new
        // seat.
        notifyRoomMasterMayBeChange(serverActionJoin.position, serverActionJoin.position, user);
        bean.display = serverActionJoin.display;
        bean.userItem = user;
        // Only other users are added to the list and given their seat decoration. roomUsersManager
        // is updated for everyone, including self.
        if (!GlobalUserState.INSTANCE.isSelf(user.id)) {
            LogUtils.error("LantaRenDataSourceManager", "add user");
            addUser(user);
            user.clientUpSeatDecor = serverActionJoin.upseat_decor;
        }
        roomUsersManager.setUser(user);
        if (needMsg() && serverActionJoin.display) {
            addMessage(bean.msg_id, SystemMessageItem
                    .createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_comein,
                            AppLifecycleDataStore.INSTANCE.getDisplayName(serverActionJoin.user.id, serverActionJoin.user.name))));
        }
        // In a lobby room, a join is also passed to filterLeaveType as "JOIN_LOBBY".
        if (dataSource.getVoiceConfig().isLobby()) {
            filterLeaveType(serverActionJoin.user.id, "JOIN_LOBBY");
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyObserverJoin(serverActionJoin, k, v));
        // Friend state is requested for one joining user at a time. The local user is never
        // queried.
        if (!PositionHelper.isSelf(user.id)) {
            UnifiedBridgeModel.RNGetFriendsList friendsList = new UnifiedBridgeModel.RNGetFriendsList();
            friendsList.userIds = Collections.singletonList(user.id);
            RnBridgeEvents.requestFriendsList(friendsList);
        }

    }

    @Override
    public void handleKickOut(VoiceMessageBean bean) {
        final ServerActionKickOut serverActionKickOut = JsonUtils.getGson().fromJson(bean.payload.toString(), ServerActionKickOut.class);
        int uc = serverActionKickOut.uc;
        // When uc is zero the count is left unchanged; unlike a join, a kick-out is not counted
        // locally.
        if (uc != 0) {
            mRoomUserNum.setValue(uc);
        }
        EnterRoomResult.EnterRoomUserItem user;
        // With the newer protocol, the payload's user is removed from roomUsersManager. Otherwise
        // the user is found by the position given in the payload.
        if (serverActionKickOut.uinfo != null && mNewUserList) {
            user = serverActionKickOut.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(serverActionKickOut.position);
        }
        if (user != null) {
            removeUser(user);
            if (needMsg() && serverActionKickOut.display) {
                addMessage(bean.msg_id, SystemMessageItem
                        .createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_leave,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name))));
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleKickOut: user is null");
        }
        // Observers are notified even when the kicked user could not be found.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyObserverKickOut(serverActionKickOut, k, v));
        // Tracking failures are caught so they cannot interrupt kick-out handling. The report uses
        // the local user's own seat.
        try {
            AnalyticsTracker.INSTANCE.trackLeaveChatRoom(
                    LantaRenConfig.getRoomId(),
                    "被踢",
                    "语音房",
                    SkuDetailsManager.INSTANCE.getRoomDescription(),
                    TextUtils.isEmpty(LantaRenConfig.getPsw()) ? false : true,
                    getInstance().getRoomOwnerId().getValue(),
                    LantaRenConfig.getMaxChairNumber(),
                    String.valueOf(getInstance().getSelfPosition()),
                    "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
