/*
 * The spy room's socket message types and payload keys (the same strings the voice room's spy game
 * reads), the seat of one who left and the keys of the room's fixed notices. No file held it;
 * written from its callers.
 */
package cybemex.project.spyroom.data

object SpyRoomConstants {
    const val TYPE_JOIN = "join"
    const val LEAVE = "leave"
    const val SPEAK = "speak"
    const val UNSPEAK = "unspeak"
    const val KICK_OUT = "kick_out"
    const val TYPE_CHAT = "chat"
    const val SYSTEM_MSG = "system_msg"
    const val UP_SEAT = "up_seat"
    const val DOWN_SEAT = "down_seat"
    const val RESTORE_ROOM = "restore_room"
    const val HAND_OVER_MASTER = "handover_master"
    const val TYPE_UPDATE_MASTER = "update_master"
    const val CHANGE_PASSWORD = "change_password"
    const val TYPE_ADD_FRIEND = "add_friend"
    const val SPY_START_CONFIG = "uc_start_config"
    const val SPY_UPDATE_CONFIG = "uc_update_config"
    const val SPY_STOP_CONFIG = "uc_stop_config"
    const val SPY_GAME_PREPARE = "prepare"
    const val UNPREPARE = "unprepare"
    const val SPY_GAME_VOTE_RESULT = "vote_result"
    const val SPY_GAME_DEATH_INFO = "death_info"
    const val SPY_GAME_GUESS_WORD = "uc_guess_word"
    const val SPY_GAME_GUESS_WORD_RESULT = "uc_guess_word_result"
    const val SPY_ASSIGNED_ROLE = "assigned_role"
    const val SPY_GAME_START = "start"
    const val SPY_GAME_SPEECH = "speech"
    const val SPY_GAME_END_SPEECH = "end_speech"
    const val SPY_GAME_VOTE = "vote"
    const val SPY_GAME_OVER = "game_over"
    const val SPY_GAME_DISCONNECT = "disconnect"
    const val SPY_GAME_CONNECT = "connect"
    const val UPDATE_CONFIG = "update_config"
    const val OBSERVER_JOIN = "observer_join"
    const val OBSERVER_LEAVE = "observer_leave"
    const val UNACTIVE_WARNING = "unactive_warning"

    const val POSITION = "position"
    const val DEST_POSITION = "dest_position"
    const val USER_ID_LOWER = "user_id"
    const val PASSWORD = "password"
    const val CONTENT = "content"
    /** The role (and win type) of the spies; the others are "people". */
    const val SPY_TAG = "undercover"
    /** The seat of a user who is no longer in the room. */
    const val OVER_POSITION = 10086
    const val CODE_WELCOME = -1L
    const val CODE_INTRODUCE = -2L
}
