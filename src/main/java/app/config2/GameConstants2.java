/*
 * Declares a flat set of compile-time constants: lowercase string tokens, uppercase string keys,
 * slash-led path fragments, bare file names, int codes and single-bit long flags. No code runs
 * here, and callers read the values directly. Interface fields are implicitly public, static and
 * final, so javac copies these primitive and String constants into every class that reads them,
 * and a changed value only takes effect in classes that are recompiled. Many values appear under
 * several names that compare equal, so choosing one alias over another never changes the text or
 * number a caller ends up with.
 */
package app.config2;

/**
 * Nothing has to implement this interface to use it, because GameConstants2.NAME works from any
 * class; a class that does implement it inherits every name, and its own field of the same name
 * shadows the inherited one.
 */
public interface GameConstants2 {
    /**
     * UNDERCOVER_ROLE holds the same string, so a value read under this key compares equal to that
     * role constant with equals.
     */
    String UNDERCOVER_KEY = "undercover";
    /**
     * Every _PATH value starts with a slash and carries no scheme or host, so it is appended to a
     * base address; a base that already ends in a slash gives a doubled slash, for example "a/" +
     * USER_INFO_PATH is "a//user/info".
     */
    String USER_INFO_PATH = "/user/info";
    String ALIVE_STATE = "alive";
    /**
     * SIXTEEN, NINE, TWO and the other number-named ints are plain values, and the suffixed forms
     * (TWO_2 to TWO_7, ONE_2 to ONE_7, ZERO_2 to ZERO_6, THREE_2, FOUR_3, FIVE_3, SIX_2, EIGHT_2,
     * MINUS_ONE_3 and so on) hold the same numbers as their unsuffixed names, so swapping one for
     * another changes nothing at run time.
     */
    int SIXTEEN = 16;
    String BLOCK_USER_LIST_KEY = "block_user_list";
    /**
     * COUNT_KEY_2 and COUNT_KEY_3 hold this same string, so all three names read and write the
     * same key.
     */
    String COUNT_KEY = "count";
    String SEX_KEY = "sex";
    String TITLE_KEY = "title";
    String BE_WITNESS_V2_EVENT = "be_witness_v2";
    /**
     * Each FLAG_ and BIT_ value is a single power of two, so flags OR together into one long mask
     * and are tested with AND; for example FLAG_DATING | FLAG_LIGHT | FLAG_SCREENS is 1 | 2 | 32 =
     * 35, (35 & FLAG_LIGHT) != 0 is true, and 35 & FLAG_CONFESSION is 0 because bit 4 is clear.
     */
    long FLAG_SCREENS = 32L;
    String APPLY_SEAT_EVENT = "apply_seat";
    /**
     * CODE_10001_2 holds the same number, so a code check against either name gives the same
     * result.
     */
    int CODE_10001 = 10001;
    String UPGRADE_PATH = "/upgrade";
    String LEAVED_STATE = "leaved";
    int NINE = 9;
    String BLOCK_KEY = "block";
    String PLAYER_COUNT_KEY = "player_count";
    String CHEAT_KEY = "cheat";
    String PACKET_ID_KEY = "packet_id";
    String END_WEDDING_V2_EVENT = "end_wedding_v2";
    /**
     * Sets the same bit as FLAG_256, so a mask test cannot tell these two names apart.
     */
    long FLAG_CHANGE_COLOR_DATING = 256L;
    String RM_APPLY_SEAT_EVENT = "rm_apply_seat";
    int CODE_10002 = 10002;
    String TASK_DO_PATH = "/task/do";
    String SYSTEM_MSG_KEY = "system_msg";
    /**
     * Equals Integer.MAX_VALUE; in int arithmetic MAX_INT + 1 wraps to -2147483648, so any sum
     * that adds to it overflows.
     */
    int MAX_INT = 2147483647;
    String UNBLOCK_USER_EVENT = "unblock_user";
    String SHARE_TYPE_KEY = "share_type";
    String ABUSE_KEY = "abuse";
    String GRAB_PACKET_EVENT = "grab_packet";
    String ACCEPT_EVENT = "accept";
    /**
     * Sets the same bit as FLAG_512, so a mask holding one also passes a test for the other.
     */
    long FLAG_SECRET_LOVE = 512L;
    String HANDLE_APPLY_SEAT_EVENT = "handle_apply_seat";
    int CODE_10003 = 10003;
    String UNUSED_CARDS_PATH = "/wealth/unusedCards";
    String CONTENT_KEY = "content";
    String LIKE_ROOM_EVENT = "like_room";
    String USERS_KEY = "users";
    /**
     * SHARE_WEIXIN_QQ_EVENT_2 holds the identical literal; identical string literals are interned,
     * so both names even refer to the same String instance, though equals is still the comparison
     * that holds for strings built at run time.
     */
    String SHARE_WEIXIN_QQ_EVENT = "share_to_weixin_qq";
    String GANG_UP_KEY = "gang_up";
    String PACKET_TYPE_KEY = "packet_type";
    int TWO = 2;
    /**
     * Holds 1024, the same bit as FLAG_1024, so the two names are interchangeable in any mask.
     */
    long GFP = 1024L;
    String SUB_UPSEAT_LIMIT_EVENT = "sub_upseat_limit";
    int CODE_20001 = 20001;
    String ACCOUNT_REPORT_PATH = "/account/report";
    String RESET_MASTER_EVENT = "reset_master";
    int CODE_NEG_101 = -101;
    String LIMIT_KEY = "limit";
    String SHARE_WXWALL_EVENT = "share_to_wxwall";
    String TROUBLE_KEY = "trouble";
    String MSGKEY = "msgkey";
    int THREE = 3;
    String ADD_TRUST_EVENT = "add_trust";
    String ROOM_USER_LIST_EVENT = "room_user_list";
    int CODE_20002 = 20002;
    String IS_NO_PLAY_PATH = "/isnoplay";
    String LEAVE_EVENT = "leave";
    String CHANGE_USER_STATE_EVENT = "change_user_state";
    String FREE_EVENT = "free";
    String SHARE_WEIXIN_QQ_EVENT_2 = "share_to_weixin_qq";
    String LC_KEY = "lc";
    String SPECIAL_TYPE_KEY = "special_type";
    int FIVE = 5;
    String REMOVE_TRUST_EVENT = "remove_trust";
    String GET_ROOM_USER_LIST_EVENT = "get_room_user_list";
    String UNDERCOVER_ROLE = "undercover";
    String FRIEND_DELETE_PATH = "/friend/delete";
    String REMOVE_KEY = "remove";
    String SHOW_EMOTICON_EVENT = "show_emoticon";
    String EMPTY_STRING = "";
    /**
     * INVITE_EVENT_2 through INVITE_EVENT_6 all hold this same string, so code matching on the
     * text cannot tell which of the six names produced it.
     */
    String INVITE_EVENT = "invite";
    String CAN_SAVE_KEY = "can_save";
    /**
     * Differs from SMALL_GAME_LOCAL_EN_FILE only by the _en part before .json; both are bare file
     * names with no directory, so the reader of the file supplies the location.
     */
    String SMALL_GAME_LOCAL_FILE = "small_game_local.json";
    int MINUS_TWO = -2;
    String TRUST_FLAG_KEY = "TRUST_FLAG";
    String INSERT_SPEAK_EVENT = "insert_speak";
    String PEOPLE_ROLE = "people";
    /**
     * Ends with "friend_id=" so the id is appended directly: FRIEND_ACCEPT_PATH + 42 gives
     * "/friend/accept?friend_id=42"; FRIEND_REJECT_PATH and CONFIG_GG_PATH end the same way, and
     * plain concatenation does no URL encoding of the appended value.
     */
    String FRIEND_ACCEPT_PATH = "/friend/accept?friend_id=";
    String DEAD_STATE = "dead";
    String SHOW_EMOJI_ALL_EVENT = "show_emoji_all";
    String BACKGROUND_EVENT = "background";
    String INVITE_EVENT_2 = "invite";
    String CONTINUE_LOGIN_KEY = "CONTINUE_LOGIN";
    String SMALL_GAME_LOCAL_EN_FILE = "small_game_local_en.json";
    String FREE_EVENT_2 = "free";
    String TRUST_NUMBER_KEY = "TRUST_NUMBER";
    int THREE_HUNDRED_THOUSAND = 300000;
    String UC_START_CONFIG_EVENT = "uc_start_config";
    String FRIEND_REJECT_PATH = "/friend/reject?friend_id=";
    String CHAT_KEY = "chat";
    String SHOW_EMOJI_ENTERTAINMENT_EVENT = "show_emoji_entertainment";
    String THEME_KEY = "theme";
    String INVITE_EVENT_3 = "invite";
    String OPEN_BOX_KEY = "open_box";
    /**
     * Ends with a slash so a path segment is appended after it: ROOM_ROLE_INFO_PATH + "abc" gives
     * "/room/roleInfo/abc", while a value that itself starts with a slash would double it.
     */
    String ROOM_ROLE_INFO_PATH = "/room/roleInfo/";
    String FORCE_EVENT = "force";
    String TRUST_ADD_IDS_KEY = "TRUST_ADD_IDS";
    String PUB_NOTICE_EVENT = "pub_notice";
    String UC_STOP_CONFIG_EVENT = "uc_stop_config";
    String CONFIG_GG_PATH = "/config/gg?type=";
    String MESSAGE_EVENT = "message";
    String SHOW_EMOJI_MAGIC_EVENT = "show_emoji_magic";
    String COUNT_KEY_2 = "count";
    String INVITE_EVENT_4 = "invite";
    int ONE = 1;
    String UPDATE_ROLE_EVENT = "update_role";
    String INVITE_EVENT_5 = "invite";
    String ACTION_MSG_KEY = "action_msg";
    String DEFAULT_EMPTY_KEY = "default_empty";
    String UC_UPDATE_CONFIG_EVENT = "uc_update_config";
    String FRIEND_ID_KEY = "friend_id";
    String MUTE_ALL_EVENT = "mute_all";
    String DISMISS_EMOTICON_GAME_EVENT = "dismiss_emoticon_game";
    /**
     * Key lookups by string are case-sensitive, so this "USER_ID", USER_ID_KEY_2 and USER_ID_KEY_3
     * ("user_id") and USERID_KEY ("userId") never match one another; only USER_ID_KEY_2 and
     * USER_ID_KEY_3 are equal.
     */
    String USER_ID_KEY = "USER_ID";
    String INVITE_EVENT_6 = "invite";
    int TWO_2 = 2;
    String GRAB_PACKET_INFO_EVENT = "grab_packet_info";
    String UPDATE_USER_INFO_EVENT = "update_user_info";
    String INVITE_FRIEND_EVENT = "invite_friend";
    String LIST_KEY = "list";
    String HAS_GHOST_EVENT = "has_ghost";
    String ALIVES_KEY = "alives";
    String UNMUTE_ALL_EVENT = "unmute_all";
    String STATE_KEY = "state";
    String USER_ID_KEY_2 = "user_id";
    String SHARE_EVENT = "share";
    int THREE_2 = 3;
    String INVITE_SEAT_EVENT = "invite_seat";
    String START_PK_V2_EVENT = "start_pk_v2";
    String FOLLOW_USERS_KEY = "follow_users";
    int CODE_10001_2 = 10001;
    String CAN_CUT_SPEAKER_KEY = "can_cut_speaker";
    String ENTER_KEY = "enter";
    String APPLY_ROLE_EVENT = "apply_role";
    String MARK_EVENT = "mark";
    String USERID_KEY = "userId";
    String FROM_KEY = "from";
    int FOUR = 4;
    String ENABLE_GUEST_EVENT = "enable_guest";
    String STOP_PK_V2_EVENT = "stop_pk_v2";
    int MINUS_ONE = -1;
    String PET_ENTER_EVENT = "pet_enter";
    String CAN_GUESS_KEY = "can_guess";
    String JOIN_EVENT = "join";
    String APPLY_ROLE_RESULT_EVENT = "apply_role_result";
    String URL_KEY = "url";
    String UID_KEY = "uid";
    String TO_KEY = "to";
    int FIVE_2 = 5;
    String ENABLE_CALLIN_EVENT = "enable_callin";
    String PK_POPULAR_EVENT = "pk_popular";
    int ZERO = 0;
    String PET_LEAVE_EVENT = "pet_leave";
    String FIRST_KEY = "first";
    String MULTI_JOIN_EVENT = "multi_join";
    String NOT_ENOUGH_CARD_EVENT = "not_enough_card";
    String THUMBNAIL_URL_KEY = "thumbnail_url";
    String UIDS_KEY = "uids";
    String TYPE_KEY = "type";
    int SIX = 6;
    String CANCEL_CALLIN_EVENT = "cancel_callin";
    String PK_TICKET_KEY = "pk_ticket";
    int ONE_2 = 1;
    String PET_INFO_UPDATE_EVENT = "pet_info_update";
    String SECOND_KEY = "second";
    String UPDATE_MASTER_EVENT = "update_master";
    String NOT_ENOUGH_ROLES_EVENT = "not_enough_roles";
    String SHOW_GAME_EMOTICON_EVENT = "show_game_emoticon";
    /**
     * Most uppercase EVENT_ values spell their own constant names; EVENT_USER_LEAVE_WEB is the
     * exception, its text being EVENT_USER_LEAVE_FROM_WEB rather than the field name.
     */
    String EVENT_USER_MAIN_PAGE = "EVENT_USER_MAIN_PAGE";
    String GIFT_KEY = "gift";
    int CODE_1008 = 1008;
    String ACCEPT_CALLIN_EVENT = "accept_callin";
    String PK_TYPE_KEY = "pk_type";
    int TWO_3 = 2;
    String PET_LIKE_ROOM_EVENT = "pet_like_room";
    String MORE_UNDERCOVER_EVENT = "more_undercover";
    /**
     * PREPARE_EVENT_2 and PREPARE_EVENT_3 repeat this string, as UNPREPARE_EVENT_2 and
     * UNPREPARE_EVENT_3 repeat unprepare; code keyed on the text sees one value whichever name
     * built it.
     */
    String PREPARE_EVENT = "prepare";
    String ILLEGAL_STATE_EVENT = "illegal_state";
    String HIG_EMOTION_EVENT = "hig_emotion";
    String EVENT_USER_LEAVE = "EVENT_USER_LEAVE";
    String TICKET_KEY = "ticket";
    int CODE_1001 = 1001;
    String STOP_CALLIN_EVENT = "stop_callin";
    String PARTICIPANTS_KEY = "participants";
    int FOUR_2 = 4;
    String PET_ENTER_GIFT_EVENT = "pet_enter_gift";
    String UC_GET_WORDS_EVENT = "uc_get_words";
    String UNPREPARE_EVENT = "unprepare";
    String FAILED_KEY = "failed";
    String GAME_ACTION_RESULT_EVENT = "game_action_result";
    String EVENT_USER_START = "EVENT_USER_START";
    String SEND_GIFT_EVENT = "send_gift";
    int SIX_2 = 6;
    String REFUSE_CALLIN_EVENT = "refuse_callin";
    String PARTICIPANTS_UPDATE_V2_EVENT = "participants_update_v2";
    int ONE_3 = 1;
    int CODE_10000 = 10000;
    String UC_GET_WORDS_RESULT_EVENT = "uc_get_words_result";
    String ID_KEY = "id";
    String NONE_KEY = "none";
    String STAY_TIME_KEY = "stay_time";
    String EVENT_USER_LEAVE_WEB = "EVENT_USER_LEAVE_FROM_WEB";
    String SEND_CARD_EVENT = "send_card";
    /**
     * ZERO_TEXT, FIFTEEN_TEXT, THIRTY_TEXT and FIFTY_TEXT are Strings, not ints, so
     * FIFTEEN_TEXT.equals(15) is false; compare against text, or parse first with
     * Integer.parseInt.
     */
    String ZERO_TEXT = "0";
    String ACCEPT_SEAT_EVENT = "accept_seat";
    String PK_VOTE_V2_EVENT = "pk_vote_v2";
    int TWO_4 = 2;
    String DATING_KEY = "dating";
    String SYSTEM_KEY = "system";
    String DURATION_KEY = "duration";
    String SUCCESS_KEY = "success";
    String SOUND_KEY = "sound";
    String PROTECT_KEY = "protect";
    String PEER_ID_KEY = "peer_id";
    String FIFTEEN_TEXT = "15";
    String REFUSE_SEAT_EVENT = "refuse_seat";
    String PK_VOTE_RESULT_V2_EVENT = "pk_vote_result_v2";
    int THREE_3 = 3;
    String FC_SELF_LACK_MONEY_EVENT = "fc_self_lack_money";
    String CUSTOM_KEY = "custom";
    String START_KEY = "start";
    String APPEND_TIME_EVENT = "append_time";
    String RES_KEY = "res";
    String PROTECT_RESULT_KEY = "protect_result";
    String GIFT_TYPE_KEY = "gift_type";
    String THIRTY_TEXT = "30";
    String CALLIN_EVENT = "callin";
    String CURRENT_GME_STATE_KEY = "current_gme_state";
    String UPDATE_RIGHT_DETAIL_EVENT = "update_right_detail";
    String ASSIGNED_ROLE_KEY = "assigned_role";
    String PREPARE_TIME_KEY = "prepare_time";
    String APPEND_TIME_RESULT_EVENT = "append_time_result";
    int MINUS_ONE_2 = -1;
    String CHECK_UPGRADE_EVENT = "check_upgrade";
    String CARD_TYPE_KEY = "card_type";
    String FIFTY_TEXT = "50";
    String MUTE_FREE_EVENT = "mute_free";
    String MIC_VOLUME_KEY = "micVolume";
    String PK_KEY = "pk";
    String START_KEY_2 = "start";
    String DEATH_EVENT = "death";
    String LEFT_TIME_KEY = "left_time";
    String MSG_KEY = "msg";
    String DOWNLOAD_APK_EVENT = "download_apk";
    String LEANCLOUD_NODE_KEY = "LEANCLOUD_NODE";
    String MEDIA_SEER_WOLF_KEY = "MEDIA_SEER_WOLF";
    String GME_CHANGED_EVENT = "gme_changed";
    String TRANSFER_TO_ANONYMOUS_EVENT = "transfer_to_anonymous";
    String SCENE_KEY = "scene";
    String UC_GUESS_WORD_EVENT = "uc_guess_word";
    String PREPARE_EVENT_2 = "prepare";
    String APPEND_DURATION_EVENT = "append_duration";
    int CODE_1039 = 1039;
    String INITIATIVE_CHECK_EVENT = "initiative_check";
    String LEANCLOUD_NODE_CONFIG_KEY = "LEANCLOUD_NODE_CONFIG";
    String MEDIA_SEER_WITCH_WOLF_KEY = "MEDIA_SEER_WITCH_WOLF";
    String START_SONG_EVENT = "start_song";
    String TRANSFER_ANON_RESULT_EVENT = "transfer_to_anonymous_result";
    String IMAGE_KEY = "image";
    String UC_GUESS_WORD_RESULT_EVENT = "uc_guess_word_result";
    String UNPREPARE_EVENT_2 = "unprepare";
    String ADD_FRIEND_EVENT = "add_friend";
    int CODE_1020 = 1020;
    String UNACTIVE_WARNING_EVENT = "unactive_warning";
    String CN_KEY = "cn";
    String MEDIA_SEER_GUARD_WOLF_KEY = "MEDIA_SEER_GUARD_WOLF";
    String STOP_SONG_EVENT = "stop_song";
    String CHANGE_UPDATE_RIGHT_EVENT = "change_update_right";
    String TURN_TABLE_EVENT = "turn_table";
    String WORD_KEY = "word";
    String NAME_KEY = "name";
    String SKIPED_KEY = "skiped";
    int CODE_NEG_111 = -111;
    String CONTINUE_KEY = "continue";
    String US_KEY = "us";
    String MEDIA_SEER_GUARD_WITCH_WOLF_KEY = "MEDIA_SEER_GUARD_WITCH_WOLF";
    String STOP_TYPE_KEY = "stop_type";
    String UPDATE_EVENT = "update";
    String CHAT_EVENT = "chat";
    /**
     * Declared long, unlike the int CODE_ values, as are CODE_100012, CODE_10000001, CODE_10000002
     * and CODE_20000003; an int compared with it is widened first, so 100011 == CODE_100011 holds,
     * but none of these long values can serve as a case label in a switch on an int.
     */
    long CODE_100011 = 100011L;
    String VOTE_EVENT = "vote";
    String AVATAR_KEY = "avatar";
    String HAND_OVER_EVENT = "hand_over";
    /**
     * Prefix that GIF_SUFFIX completes: EXTRACT_GIF_PATTERN + 3 + GIF_SUFFIX gives
     * "gif/game/extract/extract_3.gif", and FRUIT_GIF_PATTERN builds paths the same way; neither
     * starts with a slash, so both resolve relative to whatever root the caller uses.
     */
    String EXTRACT_GIF_PATTERN = "gif/game/extract/extract_";
    String ROOM_CODE_KEY = "room_code";
    String HOST_KEY = "host";
    String SPEECH_DIRECTION_RESULT_EVENT = "speech_direction_result";
    String CLIENT_KEY = "client";
    String SCENE_KEY_2 = "scene";
    String INPRIVATE_KEY = "inprivate";
    long CODE_100012 = 100012L;
    String VOTE_RESULT_EVENT = "vote_result";
    String SPEECH_DIRECTION_EVENT = "speech_direction";
    String TYPE_KEY_2 = "type";
    String FRUIT_GIF_PATTERN = "gif/game/fruit/fruit_";
    String PASSWORD_KEY = "password";
    String LEANCLOUD_NODE_RN_KEY = "LEANCLOUD_NODE_RN";
    String DIALOG_EVENT = "dialog";
    String SERVER_KEY = "server";
    String EXPEND_VIEW_TIP_EVENT = "expend_view_tip";
    /**
     * The text ends in _new while the constant name does not, so matching code has to use this
     * constant or that exact text, not a string derived from the name.
     */
    String RIGHT_DETAIL_CHANGED_EVENT = "right_detail_changed_new";
    long CODE_10000001 = 10000001L;
    String PREPARE_EVENT_3 = "prepare";
    String DIRECTION_KEY = "direction";
    String LOCK_KEY = "lock";
    String GIF_SUFFIX = ".gif";
    String EVENT_START_BROWSABLE = "EVENT_START_BROWSABLE";
    String LEANCLOUD_NODE_RN_CONFIG_KEY = "LEANCLOUD_NODE_RN_CONFIG";
    String TOAST_KEY = "toast";
    String UPDATE_AUDIENCE_COUNT_EVENT = "update_audience_count";
    String EXPEND_VIEW_TIP_FIRST_EVENT = "expend_view_tip_first";
    String SCREENS_KEY = "screens";
    long CODE_10000002 = 10000002L;
    String UNPREPARE_EVENT_3 = "unprepare";
    String LEFT_KEY = "left";
    String UNLOCK_KEY = "unlock";
    String POKER_KEY = "poker";
    String EVENT_CHAT = "EVENT_CHAT";
    String LEANCLOUD_SERVER_API_KEY = "LEANCLOUD_SERVER_API";
    String TEXT_KEY = "text";
    String AUDIENCE_UPSEAT_TYPE_KEY = "audience_upseat_type";
    String ROOM_SMALL_GAME_KEY = "room_small_game";
    String GIFT_KEY_2 = "gift";
    long CODE_20000003 = 20000003L;
    String SPEECH_EVENT = "speech";
    String RIGHT_KEY = "right";
    String KICK_OUT_EVENT = "kick_out";
    String DICE_KEY = "dice";
    String LEAVE_EVENT_CHAT = "LEAVE_EVENT_CHAT";
    String LEANCLOUD_SERVER_RTM_KEY = "LEANCLOUD_SERVER_RTM";
    String UPDATE_CONFIG_EVENT = "update_config";
    String UPDATE_GUEST_COUNT_EVENT = "update_guest_count";
    String IS_FIRST_KEY = "isFirst";
    String PLAY_LIST_KEY = "play_list";
    /**
     * The standard MIME type string for MPEG audio such as MP3.
     */
    String AUDIO_MPEG_MIME = "audio/mpeg";
    String END_SPEECH_EVENT = "end_speech";
    String SIGNATURE_KEY = "signature";
    String TO_KEY_2 = "to";
    String DICE_V2_KEY = "dice_v2";
    String USER_NAME_KEY = "USER_NAME";
    /**
     * Capitalized, unlike NONE_KEY ("none"); equals is case-sensitive, so the two never compare
     * equal, while equalsIgnoreCase would match them.
     */
    String NONE_VALUE = "None";
    String RESET_MASTER_RESULT_EVENT = "reset_master_result";
    String GUEST_UPSEAT_TYPE_KEY = "guest_upseat_type";
    /**
     * Lowest bit of the flag set; BIT_1 holds the same value, just as BIT_2, BIT_4, BIT_8 and
     * BIT_16 equal FLAG_LIGHT, FLAG_CONFESSION, FLAG_8 and FLAG_OPERATE, so mixing BIT_ and FLAG_
     * names in one mask merges those pairs.
     */
    long FLAG_DATING = 1L;
    String REQUEST_TAKE_AWAY_EVENT = "request_take_away";
    int CODE_1000 = 1000;
    String GAME_OVER_EVENT = "game_over";
    String SPEAK_EVENT = "speak";
    String FROM_KEY_2 = "from";
    String BILLBOARD_KEY = "billboard";
    String USER_ICON_KEY = "USER_ICON";
    /**
     * An absolute https base address, unlike the slash-led _PATH values; the RTM URL constant
     * below uses the wss scheme, a WebSocket over TLS, rather than https.
     */
    String LEANCLOUD_API_URL = "https://app-api.example";
    String REQUEST_RESET_MASTER_EVENT = "request_reset_master";
    String ENABLE_IMAGE_FIGHT_EVENT = "enable_image_fight";
    long FLAG_LIGHT = 2L;
    String SECRET_LOVE_KEY = "secret_love";
    int CODE_1032 = 1032;
    String COMMENT_KEY = "comment";
    String UNSPEAK_EVENT = "unspeak";
    String PING_EVENT = "ping";
    String DRAGON_BALL_KEY = "dragon_ball";
    String IS_FRIEND_KEY = "IS_FRIEND";
    String LEANCLOUD_RTM_URL = "wss://app-rtm.example";
    String REJECT_RESET_MASTER_EVENT = "reject_reset_master";
    String UPDATE_COUNTRY_CODE_EVENT = "update_country_code";
    long FLAG_CONFESSION = 4L;
    String TAKE_AWAY_RESULT_EVENT = "take_away_result";
    String CODE_KEY = "code";
    String APPROVE_KEY = "approve";
    String POSITION_KEY = "position";
    String MSG_ID_KEY = "msg_id";
    String FRUIT_MACHINE_KEY = "fruit_machine";
    String USER_SEX_KEY = "USER_SEX";
    String UNMUTE_SEND_EVENT = "unmute_send";
    String ALLOW_KEY = "allow";
    int ZERO_2 = 0;
    long FLAG_8 = 8L;
    String RUN_AWAY_EVENT = "run_away";
    String DATA_KEY = "data";
    String DEATH_INFO_KEY = "death_info";
    String DEST_POSITION_KEY = "dest_position";
    String CHANGE_PASSWORD_EVENT = "change_password";
    String GIFT_EGG_BLUE_KEY = "gift_egg_blue";
    String USER_CHAT_TYPE_KEY = "USER_CHAT_TYPE";
    String OLIVE_CHANGED_EVENT = "olive_changed";
    String CAN_SPEAK_KEY = "can_speak";
    int ONE_4 = 1;
    long FLAG_OPERATE = 16L;
    String RUN_AWAY_RESULT_EVENT = "run_away_result";
    String RECONNECT_EVENT = "reconnect";
    String DISCONNECTED_EVENT = "disconnected";
    String AUDIO_ROLE_KEY = "audio_role";
    String PASSWORD_KEY_2 = "password";
    String GIFT_EGG_PINK_KEY = "gift_egg_pink";
    String CHAT_TIME_KEY = "CHAT_TIME";
    String ORBIT_KEY = "orbit";
    String NEED_HAND_OVER_KEY = "need_hand_over";
    int TWO_5 = 2;
    long FLAG_REWARD_HANDSOME = 128L;
    String CHANGE_ROLE_EVENT = "change_role";
    String CONFIG_AUDIO_PATH = "/config/audio";
    String CONNECTED_EVENT = "connected";
    String CARD_TYPE_KEY_2 = "card_type";
    String RESTORE_ROOM_EVENT = "restore_room";
    String EXTRACT_EVENT = "extract";
    String CHAT_MESSAGE_KEY = "CHAT_MESSAGE";
    String GVOICE_KEY = "gvoice";
    String ENTER_MODE_KEY = "enter_mode";
    String UPDATE_UPSEAT_LIMITATION_EVENT = "update_upseat_limitation";
    long FLAG_LUCKY_PLUTUS = 64L;
    int ZERO_3 = 0;
    String ACTIVE_LIST_PATH = "/config/active/list";
    String REQUEST_FREE_MODE_EVENT = "request_free_mode";
    String SPEECH_EVENT_2 = "speech";
    String TITLE_KEY_2 = "title";
    String POP_V2_EVENT = "pop_v2";
    String USER_ID_KEY_3 = "user_id";
    String GAME_KEY = "game";
    String ENTER_FROM_LAUNCH_KEY = "enter_from_launch";
    String LIMITATION_KEY = "limitation";
    long FLAG_256 = 256L;
    int ONE_5 = 1;
    String ROOM_BACKGROUND_PATH = "/room/background";
    String ACCEPT_FREE_MODE_EVENT = "accept_free_mode";
    String SELF_SPEECH_EVENT = "SELF_SPEECH";
    String TYPE_KEY_3 = "type";
    String SHOW_KEY = "show";
    String ROOM_ID_KEY = "room_id";
    String LANGUAGE_KEY = "language";
    String ENTER_FROM_SMALL_WINDOW_KEY = "enter_from_small_window";
    String UPDATE_SUBJECT_EVENT = "update_subject";
    long FLAG_512 = 512L;
    int TWO_6 = 2;
    String ROOM_ADD_IMAGE_PATH = "/room/addImage";
    String REJECT_FREE_MODE_EVENT = "reject_free_mode";
    String SELF_SPEECH_DANGER_EVENT = "SELF_SPEECH_DANGER";
    String UPDATE_TITLE_EVENT = "update_title";
    String GIVE_UP_EVENT = "give_up";
    String TITLE_KEY_3 = "title";
    String JOY_KEY = "joy";
    String UPDATE_BACKGROUND_EVENT = "update_background";
    String SUBJECT_KEY = "subject";
    long FLAG_1024 = 1024L;
    String BACK_TO_AUDIO_EVENT = "back_to_audio";
    String ROOM_REPLACE_IMAGE_PATH = "/room/replaceImage";
    String REQUEST_MASTER_EVENT = "request_master";
    String VOTE_EVENT_2 = "vote";
    String TITLE_KEY_4 = "title";
    String LIGHT_KEY = "light";
    String FRIEND_ID_KEY_2 = "friend_id";
    String HIGH_LEVEL_KEY = "high_level";
    String URL_KEY_2 = "url";
    int ZERO_4 = 0;
    long FLAG_2048 = 2048L;
    String NOTI_KEY = "noti";
    String ROOM_DELETE_IMAGE_PATH = "/room/deleteImage";
    String PURCHASED_KEY = "purchased";
    String SPEECH_DANGER_TIME_KEY = "SPEECH_DANGER_TIME";
    String FORCE_SEAT_EVENT = "force_seat";
    String HAND_UP_KEY = "hand_up";
    String MESSAGE_TYPE_KEY = "MESSAGE_TYPE";
    String FC_LINK_EXPORT = "export";
    String BLUR_AVATAR_KEY = "blur_avatar";
    int ONE_6 = 1;
    long FLAG_4096 = 4096L;
    String MINI_MODE_KEY = "mini_mode";
    String CONFIG_ROOM_PATH = "/config/room";
    String PURCHASE_ROOM_EVENT = "purchase_room";
    String STOP_MEDIA_EVENT = "STOP_MEDIA";
    String UP_SEAT_EVENT = "up_seat";
    String FINGER_GUESSING_KEY = "finger_guessing";
    String MESSAGE_TYPE_CHAT_KEY = "MESSAGE_TYPE_CHAT";
    String FC_LINK_EXPORT_PAY = "export_pay";
    /**
     * The text reads update_active_count while the name says refresh, so a handler matching the
     * literal update_active_count is the one that receives this value.
     */
    String REFRESH_ACTIVE_COUNT_EVENT = "update_active_count";
    int TWO_7 = 2;
    long FLAG_8192 = 8192L;
    String ENTER_KEY_2 = "enter";
    int MINUS_ONE_3 = -1;
    String PURCHASE_ROOM_RESULT_EVENT = "purchase_room_result";
    String END_SPEECH_EVENT_2 = "end_speech";
    String DOWN_SEAT_EVENT = "down_seat";
    String POINTS_KEY = "points";
    int FIVE_HUNDRED = 500;
    String CONFIG_DATA_KEY = "config_data";
    String PACKET_ALL_PATH = "/packet/all";
    String ENABLE_RED_PACKET_EVENT = "enable_red_packet";
    /**
     * Two to the 17th; FLAG_4194304 and FLAG_8388608 are two to the 22nd and 23rd, all below two
     * to the 31st and so within int range, but the long type keeps OR and AND with a long mask
     * free of widening.
     */
    long FLAG_131072 = 131072L;
    String BACK_KEY = "back";
    String CHAT_KEY_2 = "chat";
    String HANDOVER_CREATOR_EVENT = "handover_creator";
    String GAME_OVER_EVENT_2 = "game_over";
    String HANDOVER_MASTER_EVENT = "handover_master";
    String OCTOPUS_KEY = "octopus";
    String CONVERSATION_TYPE_KEY = "conversationType";
    /**
     * The stored text is premission_key, and key lookups match it byte for byte, so the value must
     * stay exactly as written for stored entries to be found.
     */
    String PERMISSION_KEY = "premission_key";
    String PACKET_INFO_PATH = "/packet/info";
    String ENABLE_KEY = "enable";
    long FLAG_8388608 = 8388608L;
    String PROPOSE_RECEIVED_EVENT = "propose_received";
    String SING_KEY = "sing";
    String HANDOVER_CREATOR_RESULT_EVENT = "handover_creator_result";
    String DEATH_EVENT_2 = "death";
    int ZERO_5 = 0;
    String COINS_KEY = "coins";
    String USERNAME_KEY = "username";
    String ADV_STATUS_KEY = "adv_status";
    String PACKET_SPECIAL_CONFIG_PATH = "/packet/get_special_config";
    String ENABLE_KEY_2 = "enable";
    long FLAG_4194304 = 4194304L;
    String DROP_MSG_EVENT = "drop_msg";
    String LOVE_KEY = "love";
    String IS_FROM_DEED_KEY = "is_from_deed";
    String NO_DEATH_KEY = "no_death";
    int EIGHT = 8;
    String MIC_KEY = "mic";
    String ACTION_ROBOT = "action_Robot";
    String ADV_FAIL_COUNT_KEY = "adv_fail_count";
    String PACKET_SPECIAL_PATH = "/packet/get_special";
    String ENABLE_AUTO_SING_EVENT = "enable_auto_sing";
    long BIT_1 = 1L;
    String REQUIRE_AT_ROOM_PATH = "/friend/disable_require_at_room";
    String FATE_KEY = "fate";
    String VOICE_DEED_BEAN_KEY = "voice_deed_bean";
    String EQUAL_KEY = "equal";
    int ZERO_6 = 0;
    String GIFTS_KEY = "gifts";
    int CODE_35 = 35;
    String ADV_FAIL_KEY = "adv_fail";
    String PACKET_SET_SPECIAL_DEFAULT_PATH = "/packet/set_special_default";
    String PROPOSE_V2_EVENT = "propose_v2";
    long BIT_2 = 2L;
    String BARRAGE_KEY = "barrage";
    String MERRY_KEY = "merry";
    String SHARE_HOUSE_DEEDS_KEY = "SHARE_HOUSE_DEEDS";
    String PEOPLE_KEY = "people";
    int FOUR_3 = 4;
    String APPLAUSE_KEY = "applause";
    int FIVE_3 = 5;
    String ADV_SUCCESS_KEY = "adv_success";
    String SEND_PACKET_EVENT = "send_packet";
    String PROPOSE_RESULT_V2_EVENT = "propose_result_v2";
    long BIT_4 = 4L;
    String GAME_MESSAGE_EVENT = "game_message";
    String SEEK_KEY = "seek";
    String EMPTY_STRING_2 = "";
    String THIRD_PARTY_KEY = "third_party";
    int EIGHT_2 = 8;
    String CHILD_TYPE_KEY = "child_type";
    String TYPE_KEY_4 = "type";
    String ESCAPE_KEY = "escape";
    String COUNT_KEY_3 = "count";
    String START_WEDDING_V2_EVENT = "start_wedding_v2";
    long BIT_8 = 8L;
    String GET_SIG_LIST_EVENT = "get_sig_list";
    String GAME_KEY_2 = "game";
    String FRIEND_ADD_PATH = "/friend/add";
    String VOTED_KEY = "voted";
    int TWELVE = 12;
    String PLAY_APPLAUSE_EVENT = "play_applause";
    String DETAIL_KEY = "detail";
    String AD_KEY = "ad";
    /**
     * The stored text is ammount, and lookups match that spelling only, so a key typed as amount
     * reads a different field.
     */
    String AMOUNT_KEY = "ammount";
    String I_DO_V2_EVENT = "I_do_v2";
    long BIT_16 = 16L;
    int ONE_7 = 1;
}
