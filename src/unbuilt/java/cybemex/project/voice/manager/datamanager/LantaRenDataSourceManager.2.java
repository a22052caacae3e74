package cybemex.project.voice.manager.datamanager;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.R;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.listener.ChatRepository;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import org.json.JSONObject;
import app.room.event2.RoomActionListener;
import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;

/**
 * Handles room socket messages and holds restored room state; UI state is exposed through LiveData
 * fields, and room settings are written into dataSource's voice config.
 */
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat, LifecycleOwner, IBulletMessageManager {

    private static final String TAG = "LantaRenDataSourceManager";

    private EnterRoomResult.AnonymousStatus mAnonymous;

    private EnterRoomResult.RoomConfig mRoomConfig;

    /**
     * Starts at -1, which no seat index of 0 or more can equal, so the self-mute branch in
     * notifyChangeUserState stays off until a real position is stored here.
     */
    private int selfPosition = -1;

    /**
     * Defaults to "chat"; restoreConfig overwrites it only when pre_child_type is neither
     * "undercover" nor "ktv".
     */
    private String mLastRoomType = "chat";

    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();

    private final DataSourceContextCompat dataSource;

    private boolean isStartMarrying = false;

    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();

    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();


    private static void notifyChangeRoleResult(ServerActionChangeRoleResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionChangeRoleResult(event);
    }

    private static void notifyHandOverMaster(ServerActionHandOverMaster event, Integer size, RoomActionListener callback) {
        callback.onServerActionHandlerOverMaster(event);
    }

    private void notifyChangeUserState(ServerActionChangeUserState event, Integer size, RoomActionListener callback) {
        callback.onServerActionChangeUserState(event);
        // A user counts as muted only for the states "mute_free" and "limit"; every other state,
        // null included, means unmuted. notifySelfMuteState uses the same rule, so keep the two in
        // sync.
        boolean isMute = (TextUtils.equals(event.state, "mute_free") ||
                TextUtils.equals(event.state, "limit"));
        // Only the local user's own seat updates the cached anonymous mute flag and fires
        // onClientSelfMute. The callback fires even when mAnonymous is null.
        if (event.position == selfPosition) {
            if (mAnonymous != null) {
                mAnonymous.client_self_mute = isMute;
            }
            callback.onClientSelfMute(isMute);
        }
    }

    private static void notifySendGift(ServerActionChat chat, VoiceMessageBean voiceMessageBean, Integer size, RoomActionListener callback) {
        callback.onServerActionSendGift(chat.gift, voiceMessageBean.msg_id);
    }

    /**
     * A voice message is added only when its sound file exists, keyed by the message's msg_id.
     */
    private void addVoiceMessage(File soundFile, VoiceMessageBean voiceMessageBean, SystemMessageItem systemMessageItem) {
        if (soundFile != null) {
            addMessage(voiceMessageBean.msg_id, systemMessageItem, true);
        }
    }

    /**
     * Runs the add through safeHandler instead of on the calling thread.
     */
    private void postVoiceMessage(VoiceMessageBean voiceMessageBean, SystemMessageItem systemMessageItem, File soundFile) {
        safeHandler.postSafely(() -> {
            addVoiceMessage(soundFile, voiceMessageBean, systemMessageItem);
        });
    }

    /**
     * Copies the barrage flag onto the item before the callback reads it.
     */
    private static void notifyChatWithBarrage(SystemMessageItem item, ServerActionChat data, Integer size, RoomActionListener callback) {
        item.mBarrage = data.barrage;
        callback.onServerActionChat(item);
    }

    private static void notifyChat(ServerActionChat data, Integer size, RoomActionListener callback) {
        callback.onServerActionChat(data);
    }

    private static void notifyDownSeat(ServerActionDownSeat event, Integer size, RoomActionListener callback) {
        callback.onServerActionDownSeat(event);
    }

    /**
     * Goes through the singleton instance, not this, and uses the current time as the message key.
     */
    private static void addClearMessage() {
        SystemMessageItem item = SystemMessageItem.createSystemMessage(-1, MessageUtils.getString(R.string.str_room_master_clear_msg));
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), item, true);
    }

    private static void notifyForceSeat(ServerActionUpSeat event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpSeat(event);
    }

    private static void notifyGmeState(ServerActionGMEState event, Integer size, RoomActionListener callback) {
        callback.onServerActionGmeState(event);
    }

    /**
     * Adds the message only when the game result says the game was reset.
     */
    private static void addResetGameMessage(ServerActionGameActionResult data, SystemMessageItem item) {
        if (data.data.reset) {
            LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), item, true);
        }
    }

    /**
     * Keyed by the current time in milliseconds; the Second and Third variants below behave
     * identically.
     */
    private static void addGameMessage(String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void addGameMessageSecond(String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void addGameMessageThird(String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    /**
     * Keyed by the voice message's msg_id instead of the time, so it is tied to that message.
     */
    private static void addGameMessageWithId(VoiceMessageBean voiceMessageBean, String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(voiceMessageBean.msg_id, SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void addGameMessageWithIdSecond(VoiceMessageBean voiceMessageBean, String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(voiceMessageBean.msg_id, SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void notifyJoin(ServerActionJoin event, Integer size, RoomActionListener callback) {
        callback.onServerActionJoin(event);
    }

    private static void notifyKickOut(ServerActionKickOut event, Integer size, RoomActionListener callback) {
        callback.onServerActionKickOut(event);
    }

    private static void notifyLeave(ServerActionLeave event, Integer size, RoomActionListener callback) {
        callback.onServerActionLeave(event);
    }

    private static void notifyLikeRoom(ServerActionLikeRoom event, Integer size, RoomActionListener callback) {
        callback.onServerActionLikeRoom(event);
    }

    private static void notifyMultiJoin(ServerActionMultiJoin event, Integer size, RoomActionListener callback) {
        callback.onServerActionMultiJoin(event);
    }

    private static void notifyRequestKickOut(ServerActionRequestKickOut event, Integer size, RoomActionListener callback) {
        callback.onServerActionRequestKickOut(event);
    }

    private static void notifyRequestTakeAway(AnonymousElopingInvite event, Integer size, RoomActionListener callback) {
        callback.onServerActionRequestTakeAway(event);
    }

    private static void notifyRestoreRoom(RestoreResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionRestoreRoom(event);
    }

    private static void notifyRoleMove(ServerActionUpdateRolesPosition event, Integer size, RoomActionListener callback) {
        callback.onServerActionRoleMove(event);
    }

    private static void notifyRunAway(AnonymnousRunAwayRoom event, Integer size, RoomActionListener callback) {
        callback.onServerActionRunAway(event);
    }

    private static void notifyRunAwayResult(AnonymousElopingInfo event, Integer size, RoomActionListener callback) {
        callback.onServerActionRunAwayResult(event);
    }

    private static void notifySecretLove(Integer size, RoomActionListener callback) {
        callback.onServerActionSecretLove();
    }

    private static void notifySendPacket(RedPacketResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionSendPacket(event);
    }

    private static void notifySmallGame(ServerActionShowGameEmotion event, Integer size, RoomActionListener callback) {
        callback.onServerActionShowGameEmotion(event);
    }

    private static void notifySpeak(ServerActionSpeak event, Integer size, RoomActionListener callback) {
        callback.onServerActionSpeak(event);
    }

    private static void notifySystemMsg(ServerActionSystemMsg event, Integer size, RoomActionListener callback) {
        callback.onServerActionSystemMsg(event);
    }

    private static void notifyTakeAwayResult(AnonymousElopingResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionTakeAwayResult(event);
    }

    private static void notifyThrowToys(ServerActionThrowToys event, Integer size, RoomActionListener callback) {
        callback.onServerActionThrowToys(event);
    }

    private static void notifyUnSpeak(ServerActionUnSpeak event, Integer size, RoomActionListener callback) {
        callback.onServerActionUnSpeak(event);
    }

    private static void notifyUpSeat(ServerActionUpSeat event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpSeat(event);
    }

    private static void notifyUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateAnonymousRoles(event);
    }

    private static void notifyUpdateConfig(Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateConfig();
    }

    private static void notifyUpdateTitle(ServerActionUpdateTitle event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateTitle(event);
    }

    private static void notifyUpdateToysCount(ServerActionUpdateToysCount event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateToysCount(event);
    }

    /**
     * Each missing piece (model, params, empty JSON text, null parse) ends the refresh quietly;
     * any exception, including a parse failure, is caught so the bridge event never throws to the
     * caller.
     */
    private void refreshFriendsFromEvent(UnifiedBridgeEvent event) {
        try {
            UnifiedBridgeModel b = event.getModel();
            if (b == null) return;
            JSONObject params = b.params;
            if (params == null) return;
            String data = params.toString();
            if (TextUtils.isEmpty(data)) return;
            FriendsResult result = JsonUtils.getGson().fromJson(data, FriendsResult.class);
            LogUtils.error(TAG, "friends: = $result");
            if (result != null) {
                refreshFriends(result.list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postFriendsEvent(UnifiedBridgeEvent event) {
        safeHandler.postSafely(() -> refreshFriendsFromEvent(event));
    }

    /**
     * Only the local flag is cleared; nothing is sent to the server.
     */
    private void resetMarryingState() {
        isStartMarrying = false;
        LogUtils.error(TAG, "重置结婚状态未:未开始");
    }

    /**
     * Same mute rule as notifyChangeUserState, but applied to a user item without checking the
     * seat.
     */
    private static void notifySelfMuteState(EnterRoomResult.EnterRoomUserItem event, Integer position, RoomActionListener callback) {
        callback.onClientSelfMute(TextUtils.equals(event.state, "mute_free") ||
                TextUtils.equals(event.state, "limit"));
    }

    /**
     * A null result or empty gameData posts nothing, so observers keep the previous list. Each new
     * list snapshots the current game state and always asks for the dialog.
     */
    private void postRoomGameList(ServerActionRoomGameListResult item) {
        if (item != null && !CommonUtils.isCollectionEmpty(item.gameData)) {
            List<ClientActionRoomGameState> datas = new ArrayList<>();
            for (ServerActionRoomGameListResult.ServerActionRoomGameListItem data : item.gameData) {
                ClientActionRoomGameState state = new ClientActionRoomGameState();
                state.gameType = data.type;
                state.gameIconBig = data.icon;
                state.gameUrl = data.url;
                datas.add(state);
            }
            ClientActionRoomGameList list = new ClientActionRoomGameList();
            list.curGameState = roomGameState.getValue();
            list.datas = datas;
            list.showDialog = true;
            roomGameList.postValue(list);
        }
    }

    /**
     * On success the list is built on safeHandler; on failure only the exception's message goes to
     * the toast queue, and roomGameList is left unchanged.
     */
    private void onRoomGameListResult(ServerActionRoomGameListResult result, Exception e) {
        if (e == null) {
            safeHandler.postSafely(() -> postRoomGameList(result));
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private static void notifySelfSpeaker(boolean event, Integer position, RoomActionListener callback) {
        callback.onClientSelfSpeaker(event);
    }

    private static void notifyVoiceType(int event, Integer position, RoomActionListener callback) {
        callback.onClientChangeVoiceType(event);
    }

    /**
     * System and chat messages are generated only outside the lobby.
     */
    private boolean needMsg() {
        return !dataSource.getVoiceConfig().isLobby();
    }

    /**
     * Seat 0 is the master seat. Leaving seat 0 clears the master, and entering seat 0 publishes
     * the user. Example: 0 to 3 posts null; 2 to 0 posts the user; 2 to 5 posts nothing. A null
     * userItem is ignored even when seat 0 is vacated.
     */
    private void notifyRoomMasterMayBeChange(int oldPos, int newPos, EnterRoomResult.EnterRoomUserItem userItem) {
        if (userItem == null) {
            return;
        }
        if (oldPos == 0 && newPos != 0) {
            mRoomMaster.postValue(null);
            return;
        }
        if (newPos == 0) {
            mRoomMaster.postValue(userItem);
        }
    }

    /**
     * Clears playing state, spy settings, and every online user's prepared/out flags, including
     * the local personal data if present. System words are requested again only in small-window
     * style.
     */
    private void resetGame() {
        dataSource.getVoiceConfig().setIsPlaying(false);
        getSpyConfig().setIsDefaultSetting(true);
        getSpyConfig().clearLenGameConfig();
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : users) {
            item.prepared = false;
            item.isOut = false;
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setPrepared(false);
            personalData.setOut(false);
        }
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            VoiceSocketHelper.sendSpyGetSystemWords();
        }
    }

    /**
     * Sets every given user's volume to 0; the list itself is changed in place.
     */
    private void resetVolume(List<EnterRoomResult.EnterRoomUserItem> r) {
        for (EnterRoomResult.EnterRoomUserItem u : r) {
            u.volume = 0;
        }
    }

    /**
     * store Restore Room Data and Config UI
     */
    private void restoreConfig(RestoreResult result) {
        // An "audio" room is resolved to its child_type, so "audio"/"ktv" is treated exactly like
        // "ktv" in every check below.
        String room_type = result.room_info.type;
        EnterRoomResult.EnterRoomMessage message = result.room_info;
        if (TextUtils.equals(room_type, "audio")) {
            room_type = result.room_info.child_type;
        }
        // Must run before setRoomType, because isIsKTV() still reflects the previous room here. It
        // is true only when KTV-ness flips: a KTV room restored as "audio" with child_type "chat"
        // gives true; KTV to "ktv" gives false.
        dataSource.getVoiceConfig().needChangeUI = ((dataSource.getVoiceConfig().isIsKTV()) && !TextUtils.equals(room_type, "ktv")) || (!dataSource.getVoiceConfig().isIsKTV() && TextUtils.equals(room_type, "ktv"));
        dataSource.getVoiceConfig().setRoomType(room_type);
        dataSource.getVoiceConfig().setRoomTitle(message.title);
        dataSource.getVoiceConfig().setPsw(message.password);
        dataSource.getVoiceConfig().setUserCount(message.user_count);
        // Only this lookup is guarded; if any link in the background chain is null, the failure is
        // logged and the rest of the restore still runs.
        try {
            dataSource.getVoiceConfig().setBackground(message.config.room_info.background.url);
        } catch (Exception e) {
            LogUtils.error(TAG, "restoreConfig: " + e.getMessage());
        }

        dataSource.getVoiceConfig().setIsPlaying(message.isPlaying);
        // Stores one less than active_count; with active_count 9 the stored maximum is 8.
        dataSource.getVoiceConfig().setMaxChairNumber(result.room_info.config.active_count - 1);
        if (message.config.undercover != null) {
            getSpyConfig().setIsConfiging(message.config.undercover.configing);
            getSpyConfig().setIsConfiged(message.config.undercover.configed);
            getSpyConfig().setAddOneSpy(message.config.undercover.more_undercover);
            getSpyConfig().setSetSpyToGhost(message.config.undercover.has_ghost);
            getSpyConfig().setCanInsertMic(message.config.can_cut_speaker);
            getSpyConfig().setCanGuessWord(message.config.undercover.can_guess);
        }
        RestoreResult.RestoreRoleMessage liangwangIsPlaying = result.game_info;
        if (liangwangIsPlaying != null && liangwangIsPlaying.words != null) {
            getSpyConfig().setFirst(result.game_info.words.first);
            getSpyConfig().setSecond(result.game_info.words.second);
        }

        //store RoomOwner
        mRoomOwnerId.setValue(result.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setRoomOwnerId(result.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setIsSupportDeed(result.room_info.config.purchase_room);
        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(result.room_info.config.room_info.owner_id));
        dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals(result.room_info.config.room_info.owner_type, "purchased"));
        //store Right
        dataSource.getVoiceConfig().right = result.room_info.config.room_info.right;
        // The stored object is the same instance as the one in the restore result; initMic runs on
        // it before it is posted on the next lines.
        dataSource.getVoiceConfig().right.initMic();

        //store SeatPermission
        dataSource.getVoiceConfig().seatPermission = result.room_info.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = result.room_info.config.room_info.sub_upseat_limit;

        //store RedPacketSetting
        dataSource.getVoiceConfig().redpacketSetting = result.room_info.config.room_info.red_packet;

        // Posted after right is assigned and initMic has run, so receivers get the prepared rights
        // object.
        RoomLevelEffect.postRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(result.room_info.config.room_info.subject);

        dataSource.getVoiceConfig().setRoomLevel(result.room_info.config.room_info.room_level);

        getLastEngineType();
        LantaRenAudioConfigBean configBean = new LantaRenAudioConfigBean();
        configBean.roomId = message.room_id;
        configBean.mediaServer = message.config.olive;
        refreshAudioConfigBean(configBean);
        mRoomConfig = result.room_info.config;
        // "undercover" and "ktv" are never remembered as the last room type, so mLastRoomType
        // keeps the previous value instead.
        if (!TextUtils.equals(result.room_info.config.room_info.pre_child_type, "undercover")
                && !TextUtils.equals(result.room_info.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = result.room_info.config.room_info.pre_child_type;
        }
        // The chat repository is cleared if any one of these holds; for example, a
        // sub_upseat_limit of 0 clears it even for a plain guest.
        if (result.room_info.config.room_info.sub_upseat_limit != 1 || message.isPlaying || LantaRenConfig.isDeedOwner()
                || PositionHelper.isGuest() || PositionHelper.canSing() || PositionHelper.isMaster()) {
            ChatRepository.Companion.clear();
        }
    }


}
