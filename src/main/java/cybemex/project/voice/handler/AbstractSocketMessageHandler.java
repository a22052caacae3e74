/*
 * Routes socket messages, each a VoiceMessageBean with a type string and a JSON payload, to
 * per-type callbacks. The constructor fills five maps keyed by type, and handleSocketEvent looks
 * each message up in the main map. Depending on LantaRenConfig and two overridable predicates, it
 * then also looks it up in the KTV, lobby, music and connection maps, so one message can reach
 * several handlers. Every hook in this class is empty, so a subclass overrides the ones it needs.
 * Some entries first parse the payload into model classes with JsonHelper or Gson, and several of
 * them skip the hook when the parse yields null.
 */
package cybemex.project.voice.handler;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.ServerActionRoomGameState;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.HashMap;
import java.util.Map;

import app.callback2.ActionModel;
import app.callback2.Callback2;
import lifecycle.Destroyable;

import app.toolkit.LogUtils;

import app.support2.WerewolfKt;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonHelper;

import app.util4.JsonUtils;

public abstract class AbstractSocketMessageHandler implements Destroyable, ActionModel {

    /**
     * Released by destroy(); this class does nothing else with it.
     */
    public SafeHandler safeHandler = new SafeHandler();
    /**
     * Main table, consulted first for every event. The entries are method references and lambdas
     * bound to this, so calls go through virtual dispatch and reach a subclass's overrides. A
     * second put with the same key replaces the earlier entry, so each type maps to exactly one
     * callback.
     */
    private final Map<String, Callback2<VoiceMessageBean>> mActionMap = new HashMap<>();
    /**
     * Consulted only while LantaRenConfig.isIsKTV() returns true.
     */
    private final Map<String, Callback2<VoiceMessageBean>> mKtvActionMap;
    /**
     * Consulted only while LantaRenConfig.isLobby() returns true.
     */
    private final Map<String, Callback2<VoiceMessageBean>> mLobbyActionMap;
    /**
     * Consulted only while needKtvAction() returns true, which it always does unless a subclass
     * overrides it.
     */
    private final Map<String, Callback2<VoiceMessageBean>> mMusicActionMap;
    /**
     * Holds the connection-state types, consulted only while needLoseAction() returns true.
     */
    private final Map<String, Callback2<VoiceMessageBean>> loseActionMap;

    /**
     * All five tables are built here. The callbacks only run later, when a message arrives, so a
     * subclass's own fields are initialised by the time its overrides are reached through these
     * tables.
     */
    public AbstractSocketMessageHandler() {
        mActionMap.put("join", this::handleJoin);
        mActionMap.put("multi_join", this::handleMultiJoin);
        mActionMap.put("leave", this::handleLeave);
        mActionMap.put("speak", this::handleSpeak);
        mActionMap.put("unspeak", this::handleUnSpeak);
        mActionMap.put("kick_out", this::handleKickOut);
        mActionMap.put("chat", this::handleChat);
        mActionMap.put("system_msg", this::handleSystemMsg);
        // The payload is re-serialised to a string and parsed into ServerActionLock, and the
        // result is passed on without a null check.
        mActionMap.put("lock", (data) -> handleLocked(JsonHelper.fromJson(data.payload.toString(), ServerActionLock.class)));
        mActionMap.put("force_seat", this::handleForceSeat);
        mActionMap.put("up_seat", this::handleUpSeat);
        mActionMap.put("down_seat", this::handleDownSeat);
        mActionMap.put("restore_room", this::handleRestoreRoom);
        mActionMap.put("handover_master", this::handleChangeRoomOwner);
        mActionMap.put("update_master", this::handleUpdateMaster);
        mActionMap.put("update_title", this::handleUpdateTitle);
        mActionMap.put("change_password", this::handleChangePassword);
        mActionMap.put("add_friend", this::handleAddFriend);
        mActionMap.put("like_room", this::handleLikeRoom);
        mActionMap.put("change_user_state", this::handleChangeState);
        mActionMap.put("show_emoticon", this::handleEmotion);
        mActionMap.put("show_game_emoticon", this::handleSmallGame);
        mActionMap.put("hig_emotion", this::handleHigEmotion);
        mActionMap.put("game_action_result", this::handleGameActionResult);
        // This hook takes no arguments, so the bean is dropped; the same holds for uc_stop_config
        // below.
        mActionMap.put("uc_start_config", (data) -> handleSpyStartConfig());
        mActionMap.put("uc_update_config", this::handleSpyUpdateConfig);
        mActionMap.put("uc_get_words_result", this::handleGetWords);
        mActionMap.put("uc_stop_config", (data) -> handleSpyStopConfig());
        mActionMap.put("prepare", this::handleSpyGamePrepare);
        mActionMap.put("unprepare", this::handleSpyGameUnPrepare);
        mActionMap.put("vote_result", this::handleSpyGameVoteResult);
        mActionMap.put("death_info", this::handleDeathInfo);
        mActionMap.put("uc_guess_word", this::handleSpyGameGuessWord);
        mActionMap.put("uc_guess_word_result", this::handleGuessWordResult);
        mActionMap.put("assigned_role", this::handleAssignedRole);
        mActionMap.put("start", this::handleSpyGameStart);
        mActionMap.put("start", this::handleSpyGameStart);
        mActionMap.put("speech", this::handleSpyGameSpeech);
        mActionMap.put("end_speech", this::handleSpyGameEndSpeech);
        mActionMap.put("vote", this::handleBeforeVote);
        mActionMap.put("game_over", this::handleSpyGameOver);
        mActionMap.put("card_check_result", this::handleCardCheckResult);
        mActionMap.put("request_free_mode", this::handleRequestFreeMode);
        mActionMap.put("accept_free_mode", this::handleAcceptFreeMode);
        mActionMap.put("reject_free_mode", this::handleRejectFreeMode);
        mActionMap.put("update_config", this::handleUpdateConfig);
        mActionMap.put("purchase_room_result", this::handlePurchasedResult);
        mActionMap.put("handover_creator_result", this::handleHandleOverCreatorResult);
        mActionMap.put("block_user_list", this::handleBlackList);
        mActionMap.put("unblock_user", this::handleUnBlack);
        mActionMap.put("send_packet", this::handleSendPacket);
        mActionMap.put("update_role", this::handleRoleUpdate);
        mActionMap.put("olive_changed", this::handleOliveChanged);
        mActionMap.put("enable_auto_sing", this::handleEnableAutoSing);
        mActionMap.put("propose_v2", this::handlePropose);
        mActionMap.put("propose_result_v2", this::handleProposeResult);
        mActionMap.put("start_wedding_v2", this::handleWedding);
        mActionMap.put("I_do_v2", this::handleIdo);
        mActionMap.put("end_wedding_v2", this::handleEndWedding);
        mActionMap.put("be_witness_v2", this::handleBeWitness);
        mActionMap.put("grab_packet_info", this::handlePacketFeedback);
        mActionMap.put("gme_changed", this::handleGMEChanged);
        // Parses with the shared Gson from JsonUtils rather than JsonHelper. The user item goes
        // through WerewolfKt.handleUserItem before the hook sees it.
        mActionMap.put("update_user_info", (data) -> {
            try {
                ServerActionUpdateUserInfo actionUpdateUserInfo = JsonUtils.getGson().fromJson(data.payload.toString(), ServerActionUpdateUserInfo.class);
                WerewolfKt.handleUserItem(actionUpdateUserInfo.user);
                handleUpdateUserInfo(actionUpdateUserInfo.user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mActionMap.put("start_pk_v2", this::handleStartPK);
        mActionMap.put("stop_pk_v2", this::handleStopPK);
        mActionMap.put("participants_update_v2", this::handleUpdatePkRank);
        mActionMap.put("pk_vote_result_v2", this::handlePkVoteResult);
        mActionMap.put("add_trust", this::handleAddTrust);
        mActionMap.put("remove_trust", this::handleRemoveTrust);
        mActionMap.put("action_msg", this::handleActionMsg);
        mActionMap.put("update_roles_position", this::handleRoleMove);
        mActionMap.put("update_toy_count", this::handleUpdateToysCount);
        mActionMap.put("throw_toys", this::handleThrowToys);
        mActionMap.put("gme_state", this::handleGMEState);
        mActionMap.put("request_kick_out", this::handleRequestKickOut);
        mActionMap.put("secret_love", this::handleSecretLove);
        mActionMap.put("run_away", this::handleRunAway);
        mActionMap.put("run_away_result", this::handleRunAwayResult);
        mActionMap.put("take_away_result", this::handleTakeAwayResult);
        mActionMap.put("request_take_away", this::handleRequestTakeAway);
        mActionMap.put("update_anonymous_roles", this::handleUpdateAnonymousRoles);
        mActionMap.put("change_role_result", this::handleChangeRoleResult);
        mActionMap.put("change_users_state", this::handleChangeUsersState);
        // The parsed object is passed on without a null check, as for lock and receive_hig_state.
        mActionMap.put("state_changed", (data) -> handleStateChanged(JsonHelper.fromJson(data.payload.toString(), ServerActionStateChanged.class)));
        mActionMap.put("noti", this::handleLotteryNotification);
        mActionMap.put("drop_msg", this::handleDropMsg);
        // org.json's optBoolean yields false when the key is missing or cannot be read as a
        // boolean, so a payload without "visible" is treated as false.
        mActionMap.put("igh_visible", (data) -> handleIghVisible(data.payload.optBoolean("visible")));
        mActionMap.put("receive_hig_state", (data) -> handleReceiveHigState(JsonHelper.fromJson(data.payload.toString(), ServerActionRoomGameState.class)));
        // apply_seat and rm_apply_seat both call the same hook with an empty message. Only
        // handle_apply_seat forwards the payload's message field.
        mActionMap.put("apply_seat", (data) -> {
            SeatApplyUserInfo info = JsonHelper.fromJson(data.payload.toString(), SeatApplyUserInfo.class);
            if (info != null) {
                handleSeatApply(info, "");
            }
        });
        mActionMap.put("rm_apply_seat", (data) -> {
            SeatApplyUserInfo info = JsonHelper.fromJson(data.payload.toString(), SeatApplyUserInfo.class);
            if (info != null) {
                handleSeatApply(info, "");
            }
        });
        // Forwards info.message as the second argument. For example, a payload whose message field
        // is "ok" reaches handleSeatApply(info, "ok").
        mActionMap.put("handle_apply_seat", (data) -> {
            SeatApplyUserInfo info = JsonHelper.fromJson(data.payload.toString(), SeatApplyUserInfo.class);
            if (info != null) {
                handleSeatApply(info, info.message);
            }
        });
        mActionMap.put("room_user_list", this::handleRoomUserList);
        mActionMap.put("right_detail_changed_new", (data) -> {
            RightDetailNewBean detail = JsonHelper.fromJson(data.payload.toString(), RightDetailNewBean.class);
            if (detail != null) {
                handleRightDetailChange(detail);
            }
        });
        mActionMap.put("pub_notice", (data) -> {
            EnterRoomResult.PubNotice notice = JsonHelper.fromJson(data.payload.toString(), EnterRoomResult.PubNotice.class);
            if (notice != null) {
                handlePubNotice(notice);
            }
        });
        mActionMap.put("mute_mic_speaker", this::handleSilence);
        // The pet is stored in the LantaRenDataSourceManager singleton before the hook runs, so
        // the hook already sees the shared state updated. Only the entity is null-checked, so a
        // payload without a pet stores and passes null.
        mActionMap.put("pet_enter", (data) -> {
            PetSocketEntity petSocketEntity = JsonHelper.fromJson(data.payload.toString(), PetSocketEntity.class);
            if (petSocketEntity != null) {
                LantaRenDataSourceManager.getInstance().setPetInfo(petSocketEntity.getPet());
                handlePetInfo(petSocketEntity.getPet());
            }
        });
        // Requires both the entity and its pet. The shared pet info is cleared before
        // handlePetLeave runs.
        mActionMap.put("pet_leave", (data) -> {
            PetSocketEntity petSocketEntity = JsonHelper.fromJson(data.payload.toString(), PetSocketEntity.class);
            if (petSocketEntity != null && petSocketEntity.getPet() != null) {
                LantaRenDataSourceManager.getInstance().setPetInfo(null);
                handlePetLeave(petSocketEntity.getPet());
            }
        });
        // Unlike pet_enter and pet_leave, this entry leaves the shared pet info in
        // LantaRenDataSourceManager untouched.
        mActionMap.put("pet_info_update", (data) -> {
            PetSocketEntity petSocketEntity = JsonHelper.fromJson(data.payload.toString(), PetSocketEntity.class);
            if (petSocketEntity != null && petSocketEntity.getPet() != null) {
                handlePetUpdate(petSocketEntity.getPet());
            }
        });
        // Needs a non-null pet and a chatInfo object; without either, nothing is called.
        mActionMap.put("pet_enter_gift", (data) -> {
            PetSocketEntity petSocketEntity = JsonHelper.fromJson(data.payload.toString(), PetSocketEntity.class);
            if (petSocketEntity != null && petSocketEntity.getPet() != null) {
                JSONObject obj = data.payload.optJSONObject("chatInfo");
                if (obj == null) {
                    // Returning from the lambda just ends handling of this message; the other
                    // tables are still consulted by handleSocketEvent.
                    return;
                }
                try {
                    // Copies pinfo and uinfo into the gift object inside chatInfo, when there is
                    // one, so readers of the gift find both there. A JSONException is only
                    // printed, and chatInfo is
                    // still attached below.
                    JSONObject gift = obj.optJSONObject("gift");
                    // put returns the same JSONObject, which allows the chain. In org.json,
                    // putting a null value removes the key, so a chatInfo without pinfo or uinfo
                    // clears any same-named key already in gift.
                    if (gift != null) {
                        gift.put("pinfo", obj.optJSONObject("pinfo")).put("uinfo", obj.optJSONObject("uinfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Must come after the merge and before the branch below, so getChatInfo() returns
                // the merged object to either path.
                petSocketEntity.setChatInfo(obj);
                // When getNoGuestPet() is true, the merged chatInfo is wrapped in a new bean and
                // handled as an ordinary chat message, and handlePetGift is skipped.
                if (petSocketEntity.getNoGuestPet()) {
                    handleChat(new VoiceMessageBean(petSocketEntity.getChatInfo()));
                    return;
                }
                handlePetGift(petSocketEntity);
            }
        });
        // Passes the raw payload and msg_id with no parsing or null checks.
        mActionMap.put("pet_like_room", (data) -> {
            handlePetLikeRoom(data.payload, data.msg_id);
        });
        // KTV song-queue and singing types.
        mKtvActionMap = new HashMap<>();
        mKtvActionMap.put("book_song", this::handleBookSong);
        mKtvActionMap.put("start_sing", this::handleStartSing);
        mKtvActionMap.put("stop_sing", this::handleStopSing);
        mKtvActionMap.put("pop_song", this::handlePeakSong);
        mKtvActionMap.put("remove_song", this::handleRemoveSong);
        mKtvActionMap.put("authorize_sing", this::handleAuthorizeSing);
        mKtvActionMap.put("prepare_song", this::handlePrepareSing);
        mKtvActionMap.put("auto_sing_confirm", this::handleConfirmSing);
        // Lobby invitation, mini-game and pairing types.
        mLobbyActionMap = new HashMap<>();
        mLobbyActionMap.put("invite_game", this::handleLobbyInviteGame);
        mLobbyActionMap.put("accept_game", this::handleLobbyAcceptGame);
        mLobbyActionMap.put("play_mini_game_server", this::handleMiniGameServer);
        mLobbyActionMap.put("leave_pair", this::handleLeavePair);
        mLobbyActionMap.put("return_pair", this::handleReturnPair);
        // The only two types handled through the music table.
        mMusicActionMap = new HashMap<>();
        mMusicActionMap.put("start_song", this::handleStartSong);
        mMusicActionMap.put("stop_song", this::handleStopSong);
        // Connection-state types, delivered only when needLoseAction() is true.
        loseActionMap = new HashMap<>();
        loseActionMap.put("disconnected", this::handleDisconnect);
        loseActionMap.put("connected", this::handleConnect);
    }

    /**
     * Types not in loseActionMap are ignored.
     */
    private void handleLoseAction(VoiceMessageBean data) {
        Callback2<VoiceMessageBean> loseConnectAction = loseActionMap.get(data.type);
        if (loseConnectAction != null) {
            loseConnectAction.func(data);
        }
    }


    /**
     * Despite its name, this gates mMusicActionMap, not mKtvActionMap. It returns true here, so
     * start_song and stop_song are dispatched in every room unless a subclass returns false.
     */
    public boolean needKtvAction() {
        return true;
    }

    /**
     * Looks the type up in the music table and ignores misses.
     */
    private void handleMusicPlayEvent(VoiceMessageBean data) {
        Callback2<VoiceMessageBean> musicPlayAction = mMusicActionMap.get(data.type);
        if (musicPlayAction != null) {
            musicPlayAction.func(data);
        }

    }

    /**
     * Implements Destroyable. It only releases safeHandler; the tables stay filled, so later
     * events are still dispatched.
     */
    @Override
    public void destroy() {
        safeHandler.release();
    }

    /**
     * Public, so a caller can reach the KTV table directly without the isIsKTV() check in
     * handleSocketEvent.
     */
    public void handleKtvEvent(VoiceMessageBean event) {
        String msgAction = event.type;
        Callback2<VoiceMessageBean> ktvAction = mKtvActionMap.get(msgAction);
        if (ktvAction != null) {
            ktvAction.func(event);
        }
    }

    /**
     * Logs every message that reaches this method at error level before the lookup, whether or not
     * its type is in the lobby table.
     */
    public void handleLobbySocketEvent(VoiceMessageBean messageBean) {
        LogUtils.error("handleLobbySocketEvent", "messageBean: " + messageBean);
        Callback2<VoiceMessageBean> action = mLobbyActionMap.get(messageBean.type);
        if (action != null) {
            action.func(messageBean);
        }
    }

    /**
     * Message and response events get identical treatment; both go through handleSocketEvent.
     */
    public void handleMessageEvent(VoiceMessageBean event) {
        handleSocketEvent(event);
    }

    public void handleResponseEvent(VoiceMessageBean event) {
        handleSocketEvent(event);
    }

    /**
     * The five lookups are independent checks, not an else-if chain, and run in a fixed order:
     * main, KTV, lobby, music, connection. For example, "start_sing" in a KTV room misses the main
     * table and reaches handleStartSing. "connected" in a room where isSpyRoom() is true reaches
     * handleConnect. A type with no entry anywhere does nothing.
     */
    public void handleSocketEvent(VoiceMessageBean event) {
        String msgAction = event.type;
        Callback2<VoiceMessageBean> action = mActionMap.get(msgAction);
        if (action != null) {
            action.func(event);
        }
        if (LantaRenConfig.isIsKTV()) {
            handleKtvEvent(event);
        }
        if (LantaRenConfig.isLobby()) {
            handleLobbySocketEvent(event);
        }
        if (needKtvAction()) {
            handleMusicPlayEvent(event);
        }
        if (needLoseAction()) {
            handleLoseAction(event);
        }
    }

    /**
     * Defaults to LantaRenConfig.isSpyRoom(); a subclass may override it to receive connected and
     * disconnected events in other rooms.
     */
    public boolean needLoseAction() {
        return LantaRenConfig.isSpyRoom();
    }

    /**
     * No table here registers this hook, so it only runs if something calls it directly.
     */
    public void handleChangeWhisperMode(VoiceMessageBean bean) {

    }

    /**
     * Receives "join". Like every bean hook below, it is empty by default, so the message is
     * dropped unless a subclass overrides it.
     */
    public void handleJoin(VoiceMessageBean bean) {

    }

    public void handleMultiJoin(VoiceMessageBean bean) {

    }

    public void handleLeave(VoiceMessageBean bean) {

    }

    public void handleSpeak(VoiceMessageBean bean) {

    }

    public void handleUnSpeak(VoiceMessageBean bean) {

    }

    public void handleKickOut(VoiceMessageBean bean) {

    }

    /**
     * Besides "chat", this is also reached from pet_enter_gift with a bean built from the merged
     * chatInfo, when getNoGuestPet() is true.
     */
    public void handleChat(VoiceMessageBean bean) {

    }

    public void handleSystemMsg(VoiceMessageBean bean) {

    }

    /**
     * Receives the parsed ServerActionLock for "lock", or whatever JsonHelper returned, since no
     * null check precedes the call.
     */
    public void handleLocked(ServerActionLock lock) {

    }

    public void handleForceSeat(VoiceMessageBean bean) {

    }

    public void handleUpSeat(VoiceMessageBean bean) {

    }

    public void handleDownSeat(VoiceMessageBean bean) {

    }

    public void handleRestoreRoom(VoiceMessageBean bean) {

    }

    /**
     * Registered under "handover_master".
     */
    public void handleChangeRoomOwner(VoiceMessageBean bean) {

    }

    public void handleUpdateMaster(VoiceMessageBean bean) {

    }

    public void handleUpdateTitle(VoiceMessageBean bean) {

    }

    public void handleChangePassword(VoiceMessageBean bean) {

    }

    public void handleAddFriend(VoiceMessageBean bean) {

    }

    public void handleLikeRoom(VoiceMessageBean bean) {

    }

    public void handleChangeState(VoiceMessageBean bean) {

    }

    public void handleEmotion(VoiceMessageBean bean) {

    }

    /**
     * Registered under "show_game_emoticon".
     */
    public void handleSmallGame(VoiceMessageBean bean) {

    }


    public void handleHigEmotion(VoiceMessageBean bean) {

    }

    public void handleGameActionResult(VoiceMessageBean bean) {

    }

    /**
     * Registered under "uc_start_config"; it takes no arguments, so nothing from the message
     * reaches it.
     */
    public void handleSpyStartConfig() {

    }

    public void handleSpyUpdateConfig(VoiceMessageBean bean) {

    }

    public void handleGetWords(VoiceMessageBean bean) {

    }

    public void handleSpyStopConfig() {

    }

    public void handleSpyGamePrepare(VoiceMessageBean bean) {

    }

    public void handleSpyGameUnPrepare(VoiceMessageBean bean) {

    }

    public void handleSpyGameVoteResult(VoiceMessageBean bean) {

    }

    public void handleDeathInfo(VoiceMessageBean bean) {

    }

    public void handleSpyGameGuessWord(VoiceMessageBean bean) {

    }

    public void handleGuessWordResult(VoiceMessageBean bean) {

    }

    public void handleAssignedRole(VoiceMessageBean bean) {
    }


    /**
     * Registered under "start".
     */
    public void handleSpyGameStart(VoiceMessageBean bean) {

    }

    public void handleSpyGameSpeech(VoiceMessageBean bean) {

    }

    public void handleSpyGameEndSpeech(VoiceMessageBean bean) {

    }

    /**
     * Registered under "vote".
     */
    public void handleBeforeVote(VoiceMessageBean bean) {

    }

    public void handleSpyGameOver(VoiceMessageBean bean) {

    }

    public void handleCardCheckResult(VoiceMessageBean bean) {

    }

    public void handleRequestFreeMode(VoiceMessageBean bean) {

    }

    public void handleAcceptFreeMode(VoiceMessageBean bean) {

    }

    public void handleRejectFreeMode(VoiceMessageBean bean) {

    }

    public void handleUpdateConfig(VoiceMessageBean bean) {

    }

    public void handlePurchasedResult(VoiceMessageBean bean) {

    }

    /**
     * Registered under "handover_creator_result".
     */
    public void handleHandleOverCreatorResult(VoiceMessageBean bean) {

    }

    public void handleBlackList(VoiceMessageBean bean) {

    }

    public void handleUnBlack(VoiceMessageBean bean) {

    }

    public void handleSendPacket(VoiceMessageBean bean) {
    }

    /**
     * Registered under "update_role".
     */
    public void handleRoleUpdate(VoiceMessageBean bean) {

    }

    public void handleOliveChanged(VoiceMessageBean bean) {

    }

    public void handleEnableAutoSing(VoiceMessageBean bean) {

    }

    public void handlePropose(VoiceMessageBean bean) {

    }

    public void handleProposeResult(VoiceMessageBean bean) {

    }

    public void handleWedding(VoiceMessageBean bean) {

    }

    public void handleIdo(VoiceMessageBean bean) {

    }

    public void handleEndWedding(VoiceMessageBean bean) {
    }

    public void handleBeWitness(VoiceMessageBean bean) {

    }

    /**
     * Registered under "grab_packet_info".
     */
    public void handlePacketFeedback(VoiceMessageBean bean) {
    }

    public void handleGMEChanged(VoiceMessageBean bean) {
    }

    /**
     * Receives the user item after WerewolfKt.handleUserItem has processed it. An exception thrown
     * here is caught and printed by the registering lambda.
     */
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem enterRoomUserItem) {
    }

    public void handleStartPK(VoiceMessageBean bean) {
    }

    public void handleStopPK(VoiceMessageBean bean) {
    }

    public void handleUpdatePkRank(VoiceMessageBean bean) {
    }

    public void handlePkVoteResult(VoiceMessageBean bean) {
    }

    public void handleAddTrust(VoiceMessageBean bean) {
    }

    public void handleRemoveTrust(VoiceMessageBean bean) {
    }

    public void handleActionMsg(VoiceMessageBean bean) {
    }

    /**
     * Registered under "update_roles_position".
     */
    public void handleRoleMove(VoiceMessageBean bean) {
    }

    public void handleUpdateToysCount(VoiceMessageBean bean) {
    }

    /**
     * Receives the bean for "throw_toys".
     */
    public void handleThrowToys(VoiceMessageBean thrower) {
    }

    public void handleGMEState(VoiceMessageBean bean) {
    }

    public void handleRequestKickOut(VoiceMessageBean bean) {
    }

    public void handleSecretLove(VoiceMessageBean bean) {
    }

    public void handleRunAway(VoiceMessageBean bean) {
    }

    public void handleRunAwayResult(VoiceMessageBean bean) {
    }

    public void handleTakeAwayResult(VoiceMessageBean bean) {

    }

    public void handleRequestTakeAway(VoiceMessageBean bean) {
    }

    public void handleUpdateAnonymousRoles(VoiceMessageBean bean) {
    }

    public void handleChangeRoleResult(VoiceMessageBean bean) {
    }

    public void handleChangeUsersState(VoiceMessageBean bean) {
    }

    /**
     * Receives the parsed ServerActionStateChanged for "state_changed", without a null check.
     */
    public void handleStateChanged(ServerActionStateChanged stateChanged) {
    }

    /**
     * Registered under "noti".
     */
    public void handleLotteryNotification(VoiceMessageBean bean) {
    }

    /**
     * In the music table, reached while needKtvAction() is true.
     */
    public void handleStartSong(VoiceMessageBean bean) {
    }

    public void handleStopSong(VoiceMessageBean bean) {
    }

    /**
     * Reached only through the connection table, so only while needLoseAction() is true.
     */
    public void handleDisconnect(VoiceMessageBean bean) {
    }

    public void handleConnect(VoiceMessageBean bean) {
    }

    /**
     * No table registers this hook, so it only runs if something calls it directly.
     */
    public void handlePreDownSeat(int code) {
    }

    public void handleDropMsg(VoiceMessageBean bean) {

    }


    /**
     * Receives false when the payload has no readable "visible" value.
     */
    public void handleIghVisible(boolean visible) {

    }

    public void handleReceiveHigState(ServerActionRoomGameState state) {

    }

    /**
     * message is empty for apply_seat and rm_apply_seat, and is the payload's message field for
     * handle_apply_seat. info is never null here.
     */
    public void handleSeatApply(SeatApplyUserInfo info, String message) {

    }

    public void handleRoomUserList(VoiceMessageBean bean) {

    }

    /**
     * Only called with a non-null parse result.
     */
    public void handleRightDetailChange(RightDetailNewBean item) {

    }

    /**
     * Only called with a non-null parse result.
     */
    public void handlePubNotice(EnterRoomResult.PubNotice pubNotice) {


    }

    public void handleLeavePair(VoiceMessageBean bean) {

    }

    public void handleReturnPair(VoiceMessageBean bean) {

    }

    /**
     * Registered under "mute_mic_speaker".
     */
    public void handleSilence(VoiceMessageBean bean) {

    }

    /**
     * By the time this runs, the same pet has already been stored in LantaRenDataSourceManager. It
     * may be null, because pet_enter checks only the entity.
     */
    public void handlePetInfo(PetInfoEntity pet) {

    }

    /**
     * chatInfo is already set, with pinfo and uinfo merged into its gift object when it has one,
     * and getPet() is non-null.
     */
    public void handlePetGift(PetSocketEntity bean) {

    }

    /**
     * pet is non-null, and the shared pet info has not been changed by the dispatcher.
     */
    public void handlePetUpdate(PetInfoEntity pet) {

    }

    /**
     * pet is non-null, and the shared pet info has already been cleared to null.
     */
    public void handlePetLeave(PetInfoEntity pet) {

    }

    //宠物接收到的点赞socket
    public void handlePetLikeRoom(JSONObject payload, long msg_id) {

    }

    /**
     * In the lobby table, reached only while isLobby() is true, after the message has been logged.
     */
    public void handleLobbyInviteGame(VoiceMessageBean bean) {

    }

    public void handleLobbyAcceptGame(VoiceMessageBean bean) {

    }

    /**
     * Registered under "play_mini_game_server".
     */
    public void handleMiniGameServer(VoiceMessageBean bean) {

    }

    /**
     * In the KTV table, reached while isIsKTV() is true or when handleKtvEvent is called directly.
     */
    public void handleBookSong(VoiceMessageBean bean) {

    }

    public void handleStartSing(VoiceMessageBean bean) {

    }

    public void handleStopSing(VoiceMessageBean bean) {

    }

    /**
     * Registered under "pop_song".
     */
    public void handlePeakSong(VoiceMessageBean bean) {

    }

    public void handleRemoveSong(VoiceMessageBean bean) {

    }

    public void handleAuthorizeSing(VoiceMessageBean bean) {

    }

    /**
     * Registered under "prepare_song".
     */
    public void handlePrepareSing(VoiceMessageBean bean) {

    }

    /**
     * Registered under "auto_sing_confirm".
     */
    public void handleConfirmSing(VoiceMessageBean bean) {

    }

}
