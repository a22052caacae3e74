/*
 * Holds the client-side state of a voice room that runs a hidden-role word game (undercover versus
 * people, word pairs, speech turns, votes, deaths): the seated players, observers, locked seats,
 * chat and system messages, pending friend requests and like count, plus values written into the
 * shared SpyRoomConfig, GlobalUserState and PersonalDataManager. The constructor seeds all of this
 * from the EnterRoomResult and the launch Intent. After that, dataSourceResolver takes each server
 * message as a SpyRoomMessenger, parses its JSON payload, changes the lists and the global config,
 * appends display items through addMessage and usually passes the affected player on with
 * bindPostPlayer. Every lookup by id or seat goes through users, which the add and remove helpers
 * keep in step with players and observers. destroy empties the lists and drops the audio config.
 */
package cybemex.project.spyroom.data

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import com.R
import com.garteria.Logger
import com.garteria.ToastUtils
import com.cybemex.lib_datasource.GlobalUserState
import bean.BaseBean2
import lifecycle.Destroyable
import cybemex.project.MainApplication
import cybemex.project.WindowUtils
import cybemex.project.common.PersonalDataHolder as PersonalDataManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.exhibition.gift.GiftEvent
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectManager
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.PersonalData
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.SystemMessageItem
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.tool.JsonUtils
import cybemex.project.common.utils.IntentDataHelper
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.Utils
import cybemex.project.spyroom.SpyRoomConfig
import cybemex.project.spyroom.SpyRoomProcessable
import cybemex.project.spyroom.action.Refreshable
import cybemex.project.spyroom.manager.SpyRoomAudioSocketManager
import cybemex.project.spyroom.model.SpyRoomMessenger
import cybemex.project.spyroom.model.SpyRoomPlayer
import cybemex.project.voice.api.VoiceSocketHelper
import cybemex.project.voice.ds.LimitMap
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole
import com.cybemex.lib_common.old.model.voice.model.LantaRenConfigBean
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyBeforeVote
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult
import com.cybemex.lib_common.old.model.voice.model.VoiceWords
import cybemex.project.voice.utils.PositionHelper
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * Built once per room entry. Because the init block writes into SpyRoomConfig, GlobalUserState and
 * PersonalDataManager, creating a second instance overwrites the room-wide values left by the
 * first.
 */
class SpyRoomDataSource(result: EnterRoomResult, intent: Intent) : Refreshable, Destroyable, BaseBean2 {
    private val TAG = "SpyRoomDataSource"

    /**
     * Nothing in this class ever changes sync, so it stays true. As a result, every addPlayer,
     * addObserver, removePlayer and removeObserver call also updates users.
     */
    private var sync: Boolean = true

    /**
     * Combined list of seated players and observers. findUserById and findUserByPosition search
     * only this list, so a player who is in players or observers but missing here cannot be found
     * by any handler.
     */
    var users = ArrayList<SpyRoomPlayer>()
    /**
     * Seated participants. handleUpSeat and handleDownSeat move the same SpyRoomPlayer object
     * between this list and observers rather than creating copies.
     */
    var players = ArrayList<SpyRoomPlayer>()
    var observers = ArrayList<SpyRoomPlayer>()
    /**
     * Seat indexes reported as locked. refreshLockedSeats replaces the whole list on each call and
     * never merges into it.
     */
    var lockedSeatList = ArrayList<Int>()

    /**
     * Display messages keyed by the server msg_id, or by the constants used in addWelcomeMessage.
     * The handlers only ever write to this map through addMessage.
     */
    var messageMap = LimitMap<Long, SystemMessageItem>()

    /**
     * Ids of users who sent friend requests. handleAddFriend appends each id once, and the
     * resolver never removes entries.
     */
    var addFriendIds: ArrayList<VoiceAddFriendBean> = ArrayList()

    /**
     * Written only by refreshLikeCount, which never stores a negative value.
     */
    var likeCount = 0 //点赞数
    /**
     * Holds the room id and media server from the entry result. destroy sets it back to null.
     */
    var audioConfigBean: SpyRoomAudioSocketManager.AudioConfigBean? = null

    init {
        // Seated users are loaded first so that findUserById and findUserByPosition further down
        // can find them when the local user's isMaster flag is worked out.
        for (entry in result.room.users) {
            val item = entry.value as EnterRoomResult.EnterRoomUserItem

            // If more than one entry claims is_master, the last one iterated decides
            // masterPosition. The observer loop below can override the value again.
            if (item.is_master) {
                SpyRoomConfig.masterPosition = item.position
            }

            // The entry whose seat matches the local user's position from the result gets the
            // result's seat decoration fields. This copy happens before inflateData, so the
            // SpyRoomPlayer picks them up.
            if (item.position == result.position) {
                item.clientUpSeatDecor = result.upseat_decor
                item.is_decor_suit = result.is_decor_suit
            }

            addPlayer(SpyRoomPlayer().inflateData(item))
        }

        // Observers are added after the seated users, so a lookup that matches both finds the
        // seated entry first.
        for (entry in result.room.observers) {
            val item  = entry.value as EnterRoomResult.EnterRoomUserItem
            if (item.is_master) {
                SpyRoomConfig.masterPosition = item.position
            }
            addObserver(SpyRoomPlayer().inflateData(item))
        }


        val lockedSeats = result.room.locked_positions
        refreshLockedSeats(lockedSeats)

        // Captures the room id and media server for the audio connection. destroy clears it.
        audioConfigBean = SpyRoomAudioSocketManager.AudioConfigBean(result.room.room_id, result.media_server)

        SpyRoomConfig.roomId = result.room.room_id
        SpyRoomConfig.title = result.room.title
        SpyRoomConfig.background = result.room.config.room_info.background.url
        SpyRoomConfig.password = result.room.password
        SpyRoomConfig.gaming = result.room.isPlaying
        SpyRoomConfig.canInsertMic = result.room.config.can_cut_speaker
        // The undercover settings are only applied when the config carries them, so a room without
        // them keeps whatever SpyRoomConfig already held.
        result.room.config.undercover?.let {
            SpyRoomConfig.configing = it.configing
            SpyRoomConfig.configed = result.room.config.undercover.configed
            SpyRoomConfig.canGuessWord = result.room.config.undercover.can_guess
            SpyRoomConfig.moreSpy = result.room.config.undercover.more_undercover
            SpyRoomConfig.spyNumber = result.room.config.undercover.undercover_count
            // The good-side count is the chair count minus the spy count. For example, 8 chairs
            // and 2 spies give 6.
            SpyRoomConfig.goodNumber = SpyRoomConfig.maxChair - SpyRoomConfig.spyNumber
        }
        GlobalUserState.getGlobalState().curRoomId = result.room.room_id
        GlobalUserState.getGlobalState().password = result.room.password
        // The game type is read from the Intent here and read again below for PersonalData. Both
        // reads use the same source.
        val gameType = IntentDataHelper.getGameType(intent)
        GlobalUserState.getGlobalState().curGameType = gameType;

        val personalData = PersonalData()
        personalData.userExp = IntentDataHelper.getUserExp(intent)
        personalData.userName = IntentDataHelper.getUserName(intent)
        personalData.userId = IntentDataHelper.getUserID(intent)
        personalData.imageUrl = IntentDataHelper.getUserAvater(intent)
        personalData.gameType = IntentDataHelper.getGameType(intent)
        personalData.token = IntentDataHelper.getUserToken(intent)
        personalData.userSex = IntentDataHelper.getUserSex(intent)
        personalData.roomId = result.room.room_id
        personalData.selfPosition = result.position
        // Once an id is known, the master flag comes from the user list found by id. Without an
        // id, it comes from the seat the result placed the local user in.
        if (personalData.userId != null) {
            personalData.isMaster = (findUserById(personalData.userId!!)?.isMaster ?: false)
        } else {
            personalData.isMaster = (findUserByPosition(personalData.selfPosition)?.isMaster ?: false)
        }
        // For a tourist id, the seat lookup replaces both the master flag and the userId, so later
        // isSelf checks by id compare against the id of the player sitting at selfPosition.
        if (Utils.checkUserIdIsTourist(personalData.userId)) {
            personalData.isMaster = (findUserByPosition(personalData.selfPosition)?.isMaster ?: false)
            personalData.userId = findUserByPosition(personalData.selfPosition)?.userId
        }
        PersonalDataManager.setPersonalData(personalData)
    }

    /**
     * Server message handlers. Each one parses messenger.payload and changes this data source and
     * the shared config, and every one returns false. Because the handlers find players through
     * users, they depend on the lists filled by the constructor or by handleRestore.
     */
    var dataSourceResolver: SpyRoomProcessable = object : SpyRoomProcessable() {
        override fun handleUpdateConfig(messenger: SpyRoomMessenger): Boolean {
            // The two words are overwritten on every update. org.json optString returns an empty
            // string when a key is absent, so a payload without them blanks both words.
            SpyRoomConfig.firstWord = messenger.payload.optString("first")
            SpyRoomConfig.secondWord = messenger.payload.optString("second")
            // The nested config is optional. Only when it is present and Gson parses it are the
            // mic, guess, ghost, spy-count and configuration-phase flags replaced.
            if (messenger.payload.has("config")) {
                messenger.payload.optJSONObject("config")?.let {
                    val bean = GsonUtils.getGson().fromJson<LantaRenConfigBean>(it.toString(), LantaRenConfigBean::class.java)
                    bean?.let {
                        SpyRoomConfig.canInsertMic = it.can_cut_speaker
                        SpyRoomConfig.canGuessWord = it.undercover.can_guess
                        SpyRoomConfig.hasGhost = it.undercover.has_ghost
                        SpyRoomConfig.moreSpy = it.undercover.more_undercover
                        SpyRoomConfig.configing = it.undercover.configing
                        SpyRoomConfig.configed = it.undercover.configed
                        SpyRoomConfig.spyNumber = it.undercover.undercover_count
                    }
                }
            }
            // Which of the two notices is shown depends on canGuessWord after any update above.
            // Both notices include the current spyNumber.
            if (SpyRoomConfig.canGuessWord) {
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_929292),
                        MessageUtils.getString(R.string.str_spy_room_update_spy_count, SpyRoomConfig.spyNumber)
                ))
            } else {
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_929292),
                        MessageUtils.getString(R.string.str_spy_room_update_spy_count_no, SpyRoomConfig.spyNumber)
                ))
            }

            return false
        }

        override fun handleStartConfig(messenger: SpyRoomMessenger): Boolean {
            // configing and configed are always set as opposites: a configuration round starting
            // clears configed, and handleStopConfig sets it again.
            SpyRoomConfig.configing = true
            SpyRoomConfig.configed = false
            return false
        }

        override fun handleStopConfig(messenger: SpyRoomMessenger): Boolean {
            SpyRoomConfig.configing = false
            SpyRoomConfig.configed = true
            return false
        }

        override fun handleVoteInfoTemporary(messenger: SpyRoomMessenger): Boolean {
            return false
        }

        override fun handleStartVote(messenger: SpyRoomMessenger): Boolean {
            // Stores the vote duration, then ends every speech turn, because speaking turns stop
            // once voting begins.
            val voteBean = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpyBeforeVote::class.java)
            SpyRoomConfig.voteDuration = voteBean.duration
            //开始投票 所有人停止发言
            users.forEach {
                it.speech = false
                it.speechTime = 0
            }
            // The local user's PersonalData keeps its own copy of the speech flags, so it is reset
            // next to the list entries.
            PersonalDataManager.personalData?.let {
                it.isSpeech = false
                PersonalDataManager.personalData.speechTime = 0
            }
            return false
        }

        override fun handleRestore(messenger: SpyRoomMessenger): Boolean {
            // The order matters. restoreConfig sets spyNumber and goodNumber first,
            // restoreRoomInfo rebuilds users, and only then can restoreGameInfo look up dead
            // players by seat and subtract from those counts. Running the steps in another order
            // would leave the counts or lookups wrong.
            GsonUtils.getGson().fromJson(messenger.payload.toString(), RestoreResult::class.java)?.let {
                //配置信息
                restoreConfig(it)
                //房间信息
                restoreRoomInfo(it.room_info)
                //游戏信息
                restoreGameInfo(it.game_info)
            }
            return false
        }

        // Re-applies room settings from a restore payload. Unlike handleUpdateConfig, it derives
        // the spy count from moreSpy instead of reading a count.
        private fun restoreConfig(result: RestoreResult) {
            if (!TextUtils.isEmpty(result.room_info.child_type)) {
                val childType = result.room_info.child_type
            }
            SpyRoomConfig.title = result.room_info.title
            SpyRoomConfig.password = result.room_info.password
            // Reaching the background URL walks several nested objects. If any of them is missing,
            // the exception is logged and the old background is kept.
            try {
                SpyRoomConfig.background = result.room_info.config.room_info.background.url
            } catch (e: Exception) {
                Logger.log(TAG, "restoreConfig: ${e.message}")
            }
            SpyRoomConfig.gaming = result.room_info.isPlaying
            // The mic, guess, ghost and configuration flags are only replaced when the undercover
            // block exists.
            result.room_info.config.undercover?.let {
                SpyRoomConfig.configing = it.configing
                SpyRoomConfig.configed = result.room_info.config.undercover.configed
                SpyRoomConfig.moreSpy = result.room_info.config.undercover.more_undercover
                SpyRoomConfig.hasGhost = result.room_info.config.undercover.has_ghost
                SpyRoomConfig.canInsertMic = result.room_info.config.can_cut_speaker;
                SpyRoomConfig.canGuessWord = result.room_info.config.undercover.can_guess
            }
            // The word pair is taken only when game_info and its words are both present. Otherwise
            // the earlier words stay.
            result.game_info?.words?.let {
                SpyRoomConfig.firstWord = it.first
                SpyRoomConfig.secondWord = result.game_info.words.second
            }
            // With moreSpy the spy count is 2, otherwise 1. goodNumber then follows from maxChair.
            // If maxChair were 8, this would give 6 or 7.
            if (SpyRoomConfig.moreSpy) {
                SpyRoomConfig.spyNumber = 2
            } else {
                SpyRoomConfig.spyNumber = 1
            }
            SpyRoomConfig.goodNumber = SpyRoomConfig.maxChair - SpyRoomConfig.spyNumber
        }

        // Only the first death_info entry is applied, even if the payload lists several.
        // restoreGameInfo, by contrast, walks every entry.
        override fun handleDeathInfo(messenger: SpyRoomMessenger): Boolean {
            val bean = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpyGameDeathInfo::class.java)
            if (bean.death_info != null && bean.death_info.size > 0) {
                bean.death_info[0]?.let {
                    // The killed seat is marked out and given the role the server revealed. The
                    // matching side counter drops by one, so spyNumber and goodNumber track how
                    // many of each side remain alive.
                    findUserByPosition(it.killed)?.let { player ->
                        player.out = true
                        player.role2 = it.role
                        if (player.isSpy) {
                            SpyRoomConfig.spyNumber -= 1
                        } else if (player.isPeople) {
                            SpyRoomConfig.goodNumber -= 1
                        }
                        // For the local user, selfRole is taken from the player's role and role
                        // from the revealed role2, so both values survive on PersonalData.
                        if (SpyRoomHelper.isSelf(player.userId)) {
                            PersonalDataManager.getPersonalData()?.let { data ->
                                data.isOut = true
                                data.selfRole = player.role
                                data.role = player.role2
                            }
                        }
                    } ?: kotlin.run {
                        Logger.log(TAG, "handleDeathInfo: user is null")
                    }
                    // The death notice is posted even when no player sits at the killed seat. The
                    // seat is shown one-based, so killed 0 appears as 1, and the role text is spy
                    // only when it equals SPY_TAG.
                    val content = if (TextUtils.equals(SpyRoomConstants.SPY_TAG, it.role)) MessageUtils.getString(R.string.str_voice_role_spy) else MessageUtils.getString(R.string.goodman)
                    val title = MessageUtils.getString(R.string.str_voice_death_info)
                    // Html.fromHtml(...).toString() keeps only the text of the bold markup in the
                    // formatted string.
                    val ct = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_identity_bold, it.killed + 1, content)).toString()
                    addMessage(messenger.msg_id, SystemMessageItem.createSpyRoomGameMessage(title, ct, Gravity.CENTER))
                }
            }
            return false
        }

        override fun handleEndSpeech(messenger: SpyRoomMessenger): Boolean {
            val bean = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpySpeech::class.java)
            //没有死的话结束当前人的发言状态
            if (!bean.dead) {
                findUserByPosition(bean.position)?.let {
                    it.speech = false
                    it.speechTime = 0
                }
                if (SpyRoomHelper.isSelf(bean.position)) {
                    PersonalDataManager.getPersonalData()?.let {
                        it.isSpeech = false
                        it.speechTime = 0
                    }
                }
            }
            return false
        }

        override fun handleStartSpeech(messenger: SpyRoomMessenger): Boolean {
            // Every speech flag is cleared before the new speaker is set, so at most one player in
            // users is marked as speaking their turn.
            users.forEach {
                it.speech = false
                it.speechTime = 0
            }
            PersonalDataManager.getPersonalData()?.let {
                it.isSpeech = false
                it.speechTime = 0
            }
            val bean = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpySpeech::class.java)
            // loop_index is stored as gameLen. speechPosition is stored one-based, so seat 0 is
            // shown as speaker 1.
            SpyRoomConfig.gameLen = bean.loop_index
            SpyRoomConfig.speechPosition = bean.position + 1
            if (!bean.dead) {
                findUserByPosition(bean.position)?.let {
                    it.speech = true
                    // Integer division by 1000. For example, a duration of 45500 gives a
                    // speechTime of 45.
                    it.speechTime = bean.duration / 1000
                }
                if (SpyRoomHelper.isSelf(bean.position)) {
                    PersonalDataManager.getPersonalData()?.let {
                        it.isSpeech = true
                        it.speechTime = bean.duration / 1000
                    }
                }
            }
            return false
        }

        override fun handleVoteResult(messenger: SpyRoomMessenger): Boolean {
            val voteResult = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpyVoteResult::class.java)
            // Only finished votes of type death produce a message. Any other vote type, or an
            // unfinished result, changes nothing.
            if (TextUtils.equals(voteResult.type, "death") && voteResult.finished) {
                if (voteResult.positions != null && voteResult.positions.size > 0) {
                    val stringBuilder = StringBuilder()
                    // vote_info maps a voted-for key to the list of voter seats. A negative key
                    // collects voters who gave up. For example, {"2":[0,3]} makes the voter list
                    // "1、4".
                    val iterable = voteResult.vote_info.keys
                    for (s in iterable) {
                        val positionStringBuilder = StringBuilder()
                        val list = voteResult.vote_info[s]
                        if (list.isNullOrEmpty()) continue
                        for (integer in list) {
                            positionStringBuilder.append(integer + 1)
                            positionStringBuilder.append("、")
                        }
                        if (s.toInt() >= 0) {
                            // Removes the separator added after the last voter seat before the
                            // list is put into the formatted line.
                            val voteCountString = positionStringBuilder.deleteCharAt(positionStringBuilder.length - 1).toString()
                            stringBuilder.append(MessageUtils.getString(R.string.str_voice_vote_msg, voteCountString, s + 1))
                            stringBuilder.append("\n")
                        } else {
                            val giveUpString = positionStringBuilder.deleteCharAt(positionStringBuilder.length - 1).toString()
                            stringBuilder.append(MessageUtils.getString(R.string.str_voice_vote_msg_give_up_number, giveUpString))
                            stringBuilder.append("\n")
                        }
                    }
                    // When a PK round follows, the final newline is kept so the PK line starts on
                    // its own row. Otherwise the trailing newline is removed instead.
                    if (voteResult.need_pk) {
                        if ((voteResult.positions != null) && (voteResult.positions.size >= 2)) {
                            // The tied seats are sorted in place, so the message lists them in
                            // ascending order, one-based. For example, positions [5,2] appear as 3
                            // and 6.
                            Collections.sort(voteResult.positions)
                            val title = if (voteResult.positions.size == 2) {
                                Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold, voteResult.positions[0] + 1, voteResult.positions[1] + 1)).toString()
                            } else {
                                val positionStringBuilder = StringBuilder()
                                for (integer in voteResult.positions) {
                                    positionStringBuilder.append(integer + 1)
                                    positionStringBuilder.append("、")
                                }
                                val pkCount = positionStringBuilder.deleteCharAt(positionStringBuilder.length - 1).toString()
                                Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, pkCount)).toString()
                            }
                            stringBuilder.append(title)
                        }
                    } else if (stringBuilder.isNotEmpty()) {
                        stringBuilder.deleteCharAt(stringBuilder.length - 1)
                    }
                    addMessage(messenger.msg_id, SystemMessageItem.createSpyRoomGameMessage(MessageUtils.getString(R.string.str_voice_vote_result),
                            stringBuilder.toString(), Gravity.LEFT))
                } else {
                    // When the result has no positions, a centered give-up notice is shown instead
                    // of per-target lines.
                    addMessage(messenger.msg_id, SystemMessageItem.createSpyRoomGameMessage(MessageUtils.getString(R.string.str_voice_vote_result),
                            MessageUtils.getString(R.string.str_voice_vote_msg_give_up), Gravity.CENTER))
                }
            }
            return false
        }

        override fun handleGameStart(messenger: SpyRoomMessenger): Boolean {
            // If parsing fails, the error is logged and gaming is left unchanged. Otherwise the
            // role counts and start duration come from the payload and gaming becomes true.
            try {
                val gameStart = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpyStart::class.java)
                // These counts overwrite anything derived from maxChair, so handleDeathInfo later
                // subtracts from the numbers the server sent at start.
                SpyRoomConfig.goodNumber = gameStart.role_map.people
                SpyRoomConfig.spyNumber = gameStart.role_map.undercover
                SpyRoomConfig.startDuration = gameStart.duration
                val title = MessageUtils.getString(R.string.str_spy_room_game_start)
                val content = MessageUtils.getString(R.string.str_spy_room_good_number) + SpyRoomConfig.goodNumber + "\n" + MessageUtils.getString(R.string.str_spy_room_spy_number) + SpyRoomConfig.spyNumber
                addMessage(messenger.msg_id, SystemMessageItem.createSpyRoomGameMessage(title, content, Gravity.CENTER))
                SpyRoomConfig.gaming = true
            } catch (e: Exception) {
                Logger.log(TAG, "handleSpyGameStart error:${e.message}")
            }
            return false
        }

        // Rebuilds the three lists from scratch. Entries from the users map that are flagged as
        // observers are skipped there, and only the observers map adds observers.
        private fun restoreRoomInfo(room_info: EnterRoomResult.EnterRoomMessage) {
            //还原房间信息
            clearUsers()
            for (entry in room_info.users) {
                val player = SpyRoomPlayer()
                val item = player.inflateData(entry.value as EnterRoomResult.EnterRoomUserItem)
                if (item.isMaster) {
                    SpyRoomConfig.masterPosition = item.position
                }
                if (!item.isObserver) {
                    addPlayer(item)
                }
                Logger.log(TAG, "addPlayer:${item}")
            }
            for (entry in room_info.observers) {
                val player = SpyRoomPlayer()
                val item = player.inflateData(entry.value as EnterRoomResult.EnterRoomUserItem)
                if (item.isMaster) {
                    SpyRoomConfig.masterPosition = item.position
                }
                addObserver(item)
                Logger.log(TAG, "addObserver:${item}")
            }

            refreshLockedSeats(room_info.locked_positions)

            // When the local user's id is still in the rebuilt list, PersonalData is replaced
            // wholesale by that player's view. Otherwise the local user is treated as gone and
            // selfPosition becomes OVER_POSITION.
            PersonalDataManager.getPersonalData()?.let {
                findUserById(PersonalDataManager.getPersonalData().userId)?.let { player ->
                    PersonalDataManager.setPersonalData(player.toPersonalData())
                } ?: kotlin.run {
                    it.selfPosition = SpyRoomConstants.OVER_POSITION
                }
            }

            refreshLikeCount(room_info.likeCount)
        }

        // A null gameInfo leaves all player states and counters untouched.
        private fun restoreGameInfo(gameInfo: RestoreResult.RestoreRoleMessage?) {
            gameInfo?.let {
                PersonalDataManager.getPersonalData()?.let { personalData ->
                    personalData.selfRole = it.role
                }
                if (it.death_info != null && it.death_info.size > 0) {
                    // Every recorded death is applied, with the role taken from death.type. Each
                    // death subtracts one from the counts that restoreConfig has just reset.
                    it.death_info.forEach { death ->
                        findUserByPosition(death.position)?.let { player ->
                            player.out = true
                            player.role2 = death.type
                            // 如果是自己，重置用户角色信息
                            if (SpyRoomHelper.isSelf(player.userId)) {
                                PersonalDataManager.getPersonalData()?.let { personalData ->
                                    personalData.isOut = true
                                    personalData.role = player.role2
                                }
                            }
                            if (player.isSpy) {
                                SpyRoomConfig.spyNumber -= 1
                            } else if (player.isPeople) {
                                SpyRoomConfig.goodNumber -= 1
                            }
                        }
                    }
                }
                // Speech flags are cleared for everyone first, so only the current speaker from
                // speech_info ends up marked.
                users.forEach { player ->
                    player.speech = false
                    player.speechTime = 0
                }
                it.speech_info?.current?.let { current ->
                    SpyRoomConfig.speechPosition = current.position + 1
                    findUserByPosition(current.position)?.let { player ->
                        player.speech = true
                        // Same conversion as handleStartSpeech: the duration divided by 1000,
                        // rounding down.
                        player.speechTime = (it.speech_info.duration / 1000)
                        if (SpyRoomHelper.isSelf(player.userId)) {
                            PersonalDataManager.getPersonalData()?.let { personalData ->
                                personalData.isSpeech = player.speech
                                personalData.speechTime = player.speechTime
                            }
                        }
                    }
                }
            }
        }

        override fun handleAssignRole(messenger: SpyRoomMessenger): Boolean {
            //分配角色
            val assignRole = GsonUtils.fromJson(messenger.payload.toString(), VoiceAssignedRole::class.java)
            PersonalDataManager.getPersonalData()?.let {
                it.selfRole = assignRole.role
            }
            return false
        }

        override fun handleGetConfigWords(messenger: SpyRoomMessenger): Boolean {
            //获取题目配置
            if (!SpyRoomConfig.configing) {
                val words = GsonUtils.fromJson(messenger.payload.toString(), VoiceWords::class.java)
                VoiceSocketHelper.sendSpySettingUpdate(SpyRoomConfig.moreSpy, SpyRoomConfig.hasGhost, SpyRoomConfig.canInsertMic,
                        SpyRoomConfig.canGuessWord, words.first, words.second)
            }
            return false
        }

        override fun handleSystemMessage(messenger: SpyRoomMessenger): Boolean {
            addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                    MainApplication.getInstance().resources.getColor(R.color.color_929292),
                    messenger.payload.optString(SpyRoomConstants.CONTENT)
            ))
            return false
        }

        // Clears the ready, turn and out flags on every player and on the local copy, and ends the
        // game state. Spy and good counts are left as they are until the next start or restore.
        private fun resetGame() {
            SpyRoomConfig.gaming = false
            users.forEach {
                it.prepare = false
                it.speech = false
                it.out = false
            }
            PersonalDataManager.getPersonalData()?.let {
                it.isPrepared = false
                it.isOut = false
                it.isSpeech = false
            }
        }

        override fun handleGameOver(messenger: SpyRoomMessenger): Boolean {
            resetGame()
            val bean = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpyGameOverBean::class.java)
            val roles = bean.roles
            val undercover = roles.undercover
            val people = roles.people
            var spyWord = ""
            // The good word comes from the first people entry. The spy word comes from the first
            // undercover entry.
            val goodWord = if (people != null && people.size > 0) people[0].detail else ""
            if (undercover != null && undercover.size > 0) {
                undercover[0]?.let {
                    spyWord = it.detail
                }
                // If the undercover entry has no word, the spy word is whichever of the pair
                // differs from the good word. For example, with good "apple" and words ("apple",
                // "pear"), the spy word becomes "pear".
                if (TextUtils.isEmpty(spyWord)) {
                    bean.words?.let {
                        if (TextUtils.equals(goodWord, it.first)) {
                            spyWord = bean.words.second
                        } else {
                            spyWord = bean.words.first
                        }
                    }
                }
            }
            val title = MessageUtils.getString(R.string.str_voice_game_over)
            val victoryString = if (TextUtils.equals(SpyRoomConstants.SPY_TAG, bean.win_type)) R.string.str_voice_spy_victory else R.string.game_people_win
            // An empty spy word at this point, whether from no undercover entry or no pair, is
            // shown with the ghost text instead.
            val content = MessageUtils.getString(victoryString) + "\n" + MessageUtils.getString(R.string.str_voice_good_word) + ":" + goodWord + "\n" + MessageUtils.getString(R.string.str_voice_spy_word) + ":" + if (TextUtils.isEmpty(spyWord)) MessageUtils.getString(R.string.str_voice_word_is_ghost) else spyWord
            addMessage(messenger.msg_id, SystemMessageItem.createSpyRoomGameMessage(title, content, Gravity.CENTER))
            return false
        }

        override fun handleAddFriend(messenger: SpyRoomMessenger): Boolean {
            val id = messenger.payload.optString(SpyRoomConstants.USER_ID_LOWER)
            // Duplicate requests from the same id are ignored, so each sender appears in
            // addFriendIds once, with the flag initially false.
            if (!hasAdded(id)) {
                //还未添加到列表中，需要加入到列表中
                addFriendIds.add(VoiceAddFriendBean(id, false))
            }
            return false
        }

        // Clears the disconnected mark for the player at the given seat and mirrors it to the
        // local user's offline flag. optInt yields 0 when the key is missing.
        override fun handleReconnect(messenger: SpyRoomMessenger): Boolean {
            val position = messenger.payload.optInt(SpyRoomConstants.POSITION)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleReconnect: user is null")
            } else {
                user.isDisconnected = false
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.let {
                        it.isOffline = false
                    }
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleDisconnect(messenger: SpyRoomMessenger): Boolean {
            val position = messenger.payload.optInt(SpyRoomConstants.POSITION)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleDisconnect: user is null")
            } else {
                user.isDisconnected = true
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.let {
                        it.isOffline = true
                    }
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }


        // Linear scan of addFriendIds that compares ids with TextUtils.equals, so two nulls count
        // as equal.
        private fun hasAdded(id: String): Boolean {
            addFriendIds.forEach {
                if (TextUtils.equals(id, it.id)) {
                    return true
                }
            }
            return false
        }

        override fun handleGuessWordResult(messenger: SpyRoomMessenger): Boolean {
            val bean = GsonUtils.fromJson(messenger.payload.toString(), VoiceSpyGuessWordResult::class.java)
            // The result notice is only added when Gson returns a bean. Its content reflects
            // success or failure.
            bean?.let {
                val title = MessageUtils.getString(R.string.str_voice_bomb_word_result)
                val content = if (it.success) MessageUtils.getString(R.string.str_voice_bomb_word_success) else MessageUtils.getString(R.string.str_voice_bomb_word_failure)
                addMessage(messenger.msg_id, SystemMessageItem.createSpyRoomGameMessage(title, content, Gravity.CENTER))
            }
            return false
        }

        override fun handleLeave(messenger: SpyRoomMessenger): Boolean {
            val action = JsonUtils.fromJson(messenger.payload.toString(), ServerActionLeave::class.java)
            val user = findUserByPosition(action.position)
            if (user == null) {
                Logger.log(TAG, "handleLeave: user is null")
            } else {
                // Only the players list, and through sync users, are touched here. Observers
                // leaving are handled by handleObserverLeave.
                removePlayer(user)
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_929292),
                        MessageUtils.getString(R.string.str_leave, user.userName)
                ))
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleKickOut(messenger: SpyRoomMessenger): Boolean {
            val entity = GsonUtils.getGson().fromJson(messenger.payload.toString(), ServerActionKickOut::class.java)
            val user = findUserByPosition(entity.position)
            if (user == null) {
                Logger.log(TAG, "handleKickOut: user is null")
            } else {
                // The local user's seat is set to OVER_POSITION before removal, so later isSelf
                // checks by position no longer match a seat.
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.personalData.selfPosition = SpyRoomConstants.OVER_POSITION
                }
                // The kicked user may be seated or observing. Removing from both lists is harmless
                // for the one that does not contain them, because ArrayList.remove simply returns
                // false.
                removePlayer(user)
                removeObserver(user)
                if (entity.display) {
                    addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                            MainApplication.getInstance().resources.getColor(R.color.color_929292),
                            MessageUtils.getString(R.string.str_leave, user.userName)
                    ))
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleUpdateMaster(messenger: SpyRoomMessenger): Boolean {
            // The old master flag is cleared first, using the stored masterPosition, and only then
            // is the new position read and flagged. If the same seat is named again, it ends up
            // flagged true.
            findUserByPosition(SpyRoomConfig.masterPosition)?.let {
                it.isMaster = false
            }
            if (SpyRoomHelper.isSelf(SpyRoomConfig.masterPosition)) {
                PersonalDataManager.getPersonalData()?.isMaster = false
            }
            // masterPosition moves to the new seat even when no player sits there, and only the
            // log entry records the miss.
            val newMasterPosition = RoomSocketEngineHelper.getPositionFromJSON(messenger.payload)
            SpyRoomConfig.masterPosition = newMasterPosition

            val user = findUserByPosition(newMasterPosition)
            if (user == null) {
                Logger.log(TAG, "handleUpdateMaster: user is null")
            } else {
                user.isMaster = true
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.isMaster = true
                }
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_FF9D02),
                        MessageUtils.getString(R.string.str_new_master, user.userName)
                ))
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleChat(messenger: SpyRoomMessenger): Boolean {
            val position = JsonUtils.fromJson(messenger.payload.toString(), ServerActionChat::class.java)
            position?.let {
                val user = findUserByPosition(it.position)
                if (user == null) {
                    Logger.log(TAG, "handleChat: user is null")
                } else {
                    // Without a user name, the sender is labelled by their one-based seat in
                    // brackets followed by a fixed string. For example, seat 2 shows as "[3]" plus
                    // that text.
                    val name = if (!TextUtils.isEmpty(user.userName)) user.userName else "[" + (user.position + 1) + "]" + MessageUtils.getString(R.string.string_gift_board_text1)
                    // A chat payload carrying a gift becomes a gift message. Otherwise it is a
                    // plain member message. Both keep a reference to the player and the group
                    // image.
                    if (it.gift != null) {
                        addMessage(messenger.msg_id, SystemMessageItem.createGiftMessage(
                                MainApplication.getInstance().resources.getColor(R.color.color_FF00F0),
                                it.position + 1,
                                it.message,
                                it.gift.type,
                                it.gift.image,
                                name
                        ).apply {
                            setUser(user.userItem)
                            setGroupImage(it.group_image)
                        })
                        // Gift upgrade data only matters when the local user sent the gift. The
                        // toast and panel dismissal need non-empty text, but the exhibition info
                        // is updated either way.
                        it.gift.gift_upgrade?.let { upgrade ->
                            if (PositionHelper.isSelfNoCheck(upgrade.from_id)) {
                                if (!TextUtils.isEmpty(upgrade.upgrade_text)) {
                                    // 系统文案不为空则需要弹出提示
                                    ToastUtils.show(upgrade.upgrade_text)
                                    EventBus.getDefault().post(GiftEvent.GiftPanelDismiss())
                                }
                                ExhibitionCollectManager.INSTANCE.updateExhibitionCollectInfo(upgrade)
                            }
                        }
                    } else {
                        addMessage(messenger.msg_id, SystemMessageItem.createMemberMessage(
                                MainApplication.getInstance().resources.getColor(R.color.color_FF701A),
                                it.position + 1,
                                name,
                                it.message
                        ).apply {
                            setUser(user.userItem)
                            setGroupImage(it.group_image)
                        })
                    }
                    messenger.bindPostPlayer(user)
                }
            }
            return false
        }

        override fun handleUpdateUserInfo(messenger: SpyRoomMessenger): Boolean {
            val updateUserInfo = JsonUtils.fromJson(messenger.payload.toString(), ServerActionUpdateUserInfo::class.java)
            // The window layer receives the new info before the local lists are updated.
            WindowUtils.updateUserInfo(updateUserInfo.user)
            var exist = false
            // The first seated match stops the search. Observers are only scanned when no seated
            // player matched. users is updated afterwards, and it usually holds the same objects,
            // so inflateData can run twice on one player.
            for (player in players) {
                if (TextUtils.equals(player.userId, updateUserInfo.user.id)) {
                    player.inflateData(updateUserInfo.user)
                    exist = true
                    break
                }
            }
            if (!exist) {
                observers.forEach {
                    if (TextUtils.equals(it.userId, updateUserInfo.user.id)) {
                        it.inflateData(updateUserInfo.user)
                    }
                }
            }
            users.forEach {
                if (TextUtils.equals(it.userId, updateUserInfo.user.id)) {
                    it.inflateData(updateUserInfo.user)
                }
            }
            return false
        }

        override fun handleSpeak(messenger: SpyRoomMessenger): Boolean {
            val position = messenger.payload.optInt(SpyRoomConstants.POSITION)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleSpeak: user is null")
            } else {
                // speaking is a separate flag from the turn flag speech, which the start and end
                // speech handlers set.
                user.speaking = true
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.isSpeaking = true
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleUnSpeak(messenger: SpyRoomMessenger): Boolean {
            val position = messenger.payload.optInt(SpyRoomConstants.POSITION)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleUnSpeak: user is null")
            } else {
                user.speaking = false
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.isSpeaking = false
                }
                messenger.bindPostPlayer(user)

            }
            return false
        }

        override fun handleChangeRoomOwner(messenger: SpyRoomMessenger): Boolean {
            // The new owner is flagged and masterPosition follows them. The previous master's flag
            // is cleared first.
            val position = RoomSocketEngineHelper.getPositionFromJSON(messenger.payload)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleChangeRoomOwner: user is null")
            } else {
                findUserByPosition(SpyRoomConfig.masterPosition)?.isMaster = false
                if (SpyRoomHelper.isSelf(SpyRoomConfig.masterPosition)) {
                    PersonalDataManager.getPersonalData()?.isMaster = false
                }
                user.isMaster = true
                SpyRoomConfig.masterPosition = user.position
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.isMaster = true
                }
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_FF9D02),
                        MessageUtils.getString(R.string.str_new_master, user.userName)
                ))
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleChangeRoomPassword(messenger: SpyRoomMessenger): Boolean {
            val password = messenger.payload.optString(SpyRoomConstants.PASSWORD)
            SpyRoomConfig.password = password
            // PersonalData and GlobalUserState only receive the new password when PersonalData
            // exists. SpyRoomConfig is updated either way.
            PersonalDataManager.getPersonalData()?.let {
                it.curPassword = password
                GlobalUserState.getGlobalState().password = password
            }
            return false
        }

        override fun handleUpdateRoomConfig(messenger: SpyRoomMessenger): Boolean {
            return false
        }

        // Marks the player at the seat as ready and mirrors it to the local copy. resetGame clears
        // the mark when a game ends.
        override fun handlePrepare(messenger: SpyRoomMessenger): Boolean {
            val position = messenger.payload.optInt(SpyRoomConstants.POSITION)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleSpyGamePrepare: user is null")
            } else {
                user.prepare = true
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.isPrepared = true
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleUnPrepare(messenger: SpyRoomMessenger): Boolean {
            val position = messenger.payload.optInt(SpyRoomConstants.POSITION)
            val user = findUserByPosition(position)
            if (user == null) {
                Logger.log(TAG, "handleSpyGameUnPrepare: user is null")
            } else {
                user.prepare = false
                if (SpyRoomHelper.isSelf(user.userId)) {
                    PersonalDataManager.getPersonalData()?.isPrepared = false
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleUpSeat(messenger: SpyRoomMessenger): Boolean {
            val entity = JsonUtils.fromJson(messenger.payload.toString(), ServerActionUpSeat::class.java)
            val userId = entity.user_id
            // The user is found in users by id, taken out of observers, re-seated at DEST_POSITION
            // and finally added to players. The same object therefore moves lists and ends up last
            // in users.
            findUserById(userId)?.let {
                removeObserver(it)
                it.upSeatDecor = entity.upseat_decor
                it.decorSuit = entity.is_decor_suit
                it.position = messenger.payload.optInt(SpyRoomConstants.DEST_POSITION)
                it.isObserver = false
                val data = PersonalDataManager.getPersonalData()
                if (data != null && SpyRoomHelper.isSelf(it.userId)) {
                    data.selfPosition = it.position
                    data.isObserver = it.isObserver
                }
                // 自己是房主时，上麦用户如处于禁言状态则取消禁言
                if (SpyRoomHelper.isMaster && it.isBanMic) {
                    it.isBanMic = false
                    if (SpyRoomHelper.isSelf(it.position)) {
                        data.isBanMic = false
                    }
                }
                // The payload is parsed a second time with Gson just to read the display flag,
                // which decides whether a seat notice is shown.
                val msg = GsonUtils.getGson().fromJson<ServerActionUpSeat>(messenger.payload.toString(), ServerActionUpSeat::class.java)
                if (msg.display) {
                    addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                            MainApplication.getInstance().resources.getColor(R.color.color_FF9D02),
                            MessageUtils.getString(R.string.str_up_seat, it.userName, it.position + 1)
                    ))
                }
                messenger.bindPostPlayer(it)
                addPlayer(it)
            } ?: kotlin.run {
                Logger.log(TAG, "handleUpSeat: user is null")
            }
            return false
        }

        override fun handleDownSeat(messenger: SpyRoomMessenger): Boolean {
            val userId = messenger.payload.optString(SpyRoomConstants.USER_ID_LOWER)
            val destPosition = messenger.payload.optInt(SpyRoomConstants.DEST_POSITION)
            // The reverse of handleUpSeat: the player is removed from players, moved to
            // DEST_POSITION, marked as an observer and appended to observers.
            findUserById(userId)?.let {
                removePlayer(it)
                val msg = GsonUtils.getGson().fromJson<ServerActionDownSeat>(messenger.payload.toString(), ServerActionDownSeat::class.java)
                if (msg.display) {
                    addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                            MainApplication.getInstance().resources.getColor(R.color.color_FF9D02),
                            MessageUtils.getString(R.string.str_down_seat, it.userName)
                    ))
                }
                it.position = destPosition
                it.isObserver = true
                if (SpyRoomHelper.isSelf(it.userId)) {
                    PersonalDataManager.getPersonalData()?.let { data ->
                        data.selfPosition = it.position
                        data.isObserver = it.isObserver
                    }
                }
                messenger.bindPostPlayer(it)
                addObserver(it)
                Logger.log(TAG, "newuser=${messenger.newPlayer}")
            } ?: kotlin.run {
                Logger.log(TAG, "handleDownSeat: user is null")
            }
            return false
        }

        override fun handleObserverJoin(messenger: SpyRoomMessenger): Boolean {
            val entity = GsonUtils.getGson().fromJson(messenger.payload.toString(), ServerActionJoin::class.java)
            val user = SpyRoomPlayer().inflateData(entity)
            // The local user is not appended here, but the join notice and bindPostPlayer still
            // run for them.
            if (!SpyRoomHelper.isSelf(user.userId)) {
                addObserver(user)
            }
            if (entity.display) {
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_929292),
                        MessageUtils.getString(R.string.str_comein, user.userName)
                ))
            }
            messenger.bindPostPlayer(user)
            return false
        }

        override fun handleObserverLeave(messenger: SpyRoomMessenger): Boolean {
            val entity = JsonUtils.fromJson(messenger.payload.toString(), ServerActionLeave::class.java)
            val user = findUserByPosition(entity.position)
            if (user == null) {
                Logger.log(TAG, "handleObserverLeave: user is null")
            } else {
                // Only the observers list, and through sync users, changes here.
                removeObserver(user)
                if (entity.display) {
                    addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                            MainApplication.getInstance().resources.getColor(R.color.color_929292),
                            MessageUtils.getString(R.string.str_leave, user.userName)
                    ))
                }
                messenger.bindPostPlayer(user)
            }
            return false
        }

        override fun handleJoin(messenger: SpyRoomMessenger): Boolean {
            val entity = GsonUtils.getGson().fromJson(messenger.payload.toString(), ServerActionJoin::class.java)
            val user = SpyRoomPlayer().inflateData(entity)
            user.upSeatDecor = entity.upseat_decor
            user.decorSuit = entity.is_decor_suit
            // Same as handleObserverJoin but for a seated join: the decoration fields are copied
            // from the payload, and the local user is not appended.
            if (!SpyRoomHelper.isSelf(user.userId)) {
                addPlayer(user)
            }
            if (entity.display) {
                addMessage(messenger.msg_id, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().resources.getColor(R.color.color_929292),
                        MessageUtils.getString(R.string.str_comein, user.userName)
                ))
            }
            messenger.bindPostPlayer(user)
            return false
        }

        override fun handleGuessWord(messenger: SpyRoomMessenger): Boolean {
            return false
        }
    }

    /**
     * Stores the item under msgId in messageMap. Keys come from server msg_id values or from the
     * constants in addWelcomeMessage.
     */
    fun addMessage(msgId: Long, message: SystemMessageItem) {
        messageMap.put(msgId, message)
    }

    /**
     * Linear search of users. The first match wins, so seated players, which are added before
     * observers, are found first when both are present.
     */
    fun findUserById(id: String): SpyRoomPlayer? {
        users.forEach {
            if (TextUtils.equals(it.userId, id)) {
                return it
            }
        }
        return null
    }

    /**
     * Positions are compared directly, so an observer and a seated player that share a number
     * resolve to whichever comes first in users.
     */
    fun findUserByPosition(position: Int): SpyRoomPlayer? {
        users.forEach {
            if (it.position == position) {
                return it
            }
        }
        return null
    }

    fun removeUser(player: SpyRoomPlayer?) {
        users.remove(player)
    }

    fun addUser(player: SpyRoomPlayer) {
        users.add(player)
    }

    /**
     * Removes from players, and from users while sync holds. Passing null or a player who is not
     * in a list leaves that list unchanged.
     */
    fun removePlayer(player: SpyRoomPlayer?) {
        players.remove(player)
        if (sync) {
            removeUser(player)
        }
    }

    /**
     * Appends without checking for duplicates, so calling it twice with the same player lists them
     * twice.
     */
    fun addPlayer(player: SpyRoomPlayer) {
        players.add(player)
        if (sync) {
            addUser(player)
        }
    }

    fun removeObserver(player: SpyRoomPlayer?) {
        observers.remove(player)
        if (sync) {
            removeUser(player)
        }
    }

    fun addObserver(player: SpyRoomPlayer) {
        observers.add(player)
        if (sync) {
            addUser(player)
        }
    }

    /**
     * Empties all three lists directly, without going through sync. handleRestore calls it before
     * repopulating.
     */
    fun clearUsers() {
        players.clear()
        observers.clear()
        users.clear()
    }

    /** 刷新锁位列表 */
    fun refreshLockedSeats(lockedSeats: List<Int>) {
        lockedSeatList.clear()
        lockedSeatList.addAll(lockedSeats)
    }

    /** 刷新点赞数量 */
    fun refreshLikeCount(count: Int) {
        // Negative or zero counts become 0. For example, -3 gives 0 and 12 stays 12.
        likeCount = if (count <= 0) 0 else count
    }

    override fun reset() {

    }

    override fun refresh(data: Refreshable) {

    }

    override fun restore(data: Refreshable) {

    }

    override fun clear() {

    }

    /**
     * Releases the room's lists, messages, locked seats and friend requests, resets the global
     * room id to an empty string and drops the audio config. Values in SpyRoomConfig and
     * PersonalDataManager are left as they are.
     */
    override fun destroy() {
        clearUsers()
        messageMap.clear()
        lockedSeatList.clear()
        addFriendIds.clear()
        GlobalUserState.getGlobalState().curRoomId = ""
        audioConfigBean = null
    }

    /**
     * Adds a welcome notice and a rules notice under fixed keys. The rules text is formatted with
     * SpyRoomConfig.maxChair.
     */
    private fun addWelcomeMessage() {
        addMessage(SpyRoomConstants.CODE_WELCOME, SystemMessageItem.createSystemMessage(
                MainApplication.getInstance().resources.getColor(R.color.color_929292),
                MessageUtils.getString(R.string.str_spy_room_game_welcome)
        ))
        addMessage(SpyRoomConstants.CODE_INTRODUCE, SystemMessageItem.createSystemMessage(
                MainApplication.getInstance().resources.getColor(R.color.color_929292),
                MessageUtils.getString(R.string.str_spy_room_game_introduce, SpyRoomConfig.maxChair)
        ))
    }
}
