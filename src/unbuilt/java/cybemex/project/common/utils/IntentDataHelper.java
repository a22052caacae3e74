/*
 * Reads and writes named extras on an Android Intent so that a sender and the component it starts
 * agree on keys and value types. Each setter stores one value under a constant key with putExtra.
 * The matching getter reads it back with the typed get*Extra call and supplies a default when the
 * key is absent. The class holds no state; the Intent itself carries the data from sender to
 * receiver. A value must be read with the type it was written with, because the typed getters
 * return their default, or null, rather than a value stored under a different type.
 */
package cybemex.project.common.utils;

import android.content.Intent;

import java.util.ArrayList;

import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import cybemex.project.common.model.RedPacketInfo;
import com.cybemex.lib_common.old.model.UserData;

/**
 * All members are static. A caller passes in the Intent it is building or has received, and the
 * class never keeps a reference to it.
 */
public class IntentDataHelper {

    /**
     * Unlike the key constants below, these four constants are not used as extra keys anywhere in
     * this class.
     */
    public static final String TYPE_ENTER_ROOM_FROM_RN = "TYPE_ENTER_ROOM_FROM_RN";
    public static final String TYPE_NOTIFACTION_FROM_SYTAREX = "TYPE_NOTIFACTION_FROM_SYTAREX";
    public static final String TYPE_EVENT_AMUSEMENT_ACTIVITY = "TYPE_EVENT_AMUSEMENT_ACTIVITY";
    public static final String TYPE_EVENT_ROOM_FROM_CHAT = "TYPE_EVENT_ROOM_FROM_CHAT";

    /**
     * The strings below are the actual extra names. Changing one breaks any Intent written under
     * the old name, and two constants sharing a value would overwrite each other's extras. Public
     * keys can also be used with Intent methods directly, bypassing these helpers, so such direct
     * use must keep the same value types the helpers use.
     */
    private static final String ENTER_ROOM_RESULT = "ENTER_ROOM_RESULT";
    private static final String ROOM_ID = "ROOM_ID";
    public static final String CALL_LAST_TIME = "CALL_LAST_TIME";
    public static final String INTENT_TYPE = "INTENT_TYPE";
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_SEX = "USER_SEX";
    private static final String USER_AVATER = "USER_AVATER";
    private static final String USER_ID = "USER_ID";
    private static final String USER_EXP = "USER_EXP";
    private static final String GAME_ID = "GAME_ID";
    private static final String GAME_TYPE = "GAME_TYPE";
    private static final String USER_TOKEN = "USER_TOKEN";
    /**
     * This key and several below are lowercase, so the key text is not derived from the constant
     * name. Use the constant rather than retyping the string.
     */
    private static final String PASSWORD = "password";
    private static final String INITIATIVE_CHECK = "initiative_check";
    private static final String PACKET_ID = "PACKET_ID";
    private static final String PACKET_TITLE = "PACKET_TITLE";
    private static final String PACKET_WORD = "PACKET_WORD";
    private static final String PACKET_WORD_COPY = "PACKET_WORD_COPY";
    private static final String URL_INTENT = "URL_INTENT";
    private static final String TYPE = "TYPE";
    private static final String MEDIA_TYPE = "media_type";
    private static final String MEDIA_URL = "media_url";
    public static final String LOTTERY_CONFIG = "LOTTERY_CONFIG";
    private static final String UPGRADE_TYPE = "upgrade_type";
    private static final String DOWNLOAD_APK_URL = "download_apk_url";
    private static final String DOWNLOAD_TOKEN = "download_token";
    private static final String PAY_TYPE = "pay_type";
    private static final String PAY_AMOUNT = "pay_amount";
    private static final String PAY_REASON = "pay_reason";
    private static final String PRODUCE_ID = "product_id";
    /**
     * The constant name and its string value are spelled differently; only the string value
     * matters for lookup.
     */
    private static final String IS_COMEIN_BY_SW = "is_commein_by_sw";
    private static final String ENTER_ROOM_PAYLOAD = "ENTER_ROOM_PAYLOAD";
    private static final String MEDIA_DUR_TIME = "MEDIA_DUR_TIME";
    public static final String MUSIC_LIST_ID = "MUSIC_LIST_ID";
    public static final String MUSIC_LIST_NAME = "MUSIC_LIST_NAME";
    private static final String IS_PLAYING = "IS_PLAYING";
    private static final String FROM_LEADER_BOARD = "FROM_LEADER_BOARD";
    private static final String CHAT_LEFT_USER = "CHAT_LEFT_USER";
    private static final String CHAT_RIGHT_USER = "CHAT_RIGHT_USER";
    public static final String SPECIAL_TYPE = "SPECIAL_TYPE";
    private static final String IMAGE_LIST = "IMAGE_LIST";
    private static final String IMAGE_CUR_POSITION = "IMAGE_CUR_POSITION";
    public static final String RED_PACKET_INFO = "RED_PACKET_INFO";

    private static final String SOCKET_ENGINE_TOKEN = "SOCKET_ENGINE_TOKEN";
    private static final String VOICE_ROOM_TITLE = "voice_room_title";
    /**
     * The key text differs from the constant name by an extra word; lookups use the string value.
     */
    private static final String VOICE_CHAIR_POSITION = "voice_new_chair_position";
    //是否是强制上麦
    private static final String VOICE_FORCE_UP_SEAT = "voice_force_up_seat";
    //获取进入房间的信息
    public static EnterRoomResult getEnterRoomResult(Intent intent) {
        // Reads a Serializable extra and casts it. A missing key yields null, while a value of
        // another type stored under this key would throw ClassCastException here.
        return (EnterRoomResult) intent.getSerializableExtra(ENTER_ROOM_RESULT);
    }

    public static void setEnterRoomResult(Intent intent, EnterRoomResult result) {
        // The reader uses getSerializableExtra, so this value must reach the Intent as a
        // Serializable extra.
        intent.putExtra(ENTER_ROOM_RESULT, result);
    }

    public static String getRoomID(Intent intent) {
        return intent.getStringExtra(ROOM_ID);
    }

    public static void setRoomId(Intent intent, String roomId) {
        intent.putExtra(ROOM_ID, roomId);
    }

    public static int getCallLastTime(Intent intent) {
        // Returns 0 when the extra is absent, so a stored 0 and a missing value look the same to
        // callers.
        return intent.getIntExtra(CALL_LAST_TIME, 0);
    }

    public static void setCallLastTime(Intent intent, int callLastTime) {
        intent.putExtra(CALL_LAST_TIME, callLastTime);
    }

    public static String getIntentType(Intent intent) {
        return intent.getStringExtra(INTENT_TYPE);
    }

    public static void setIntentType(Intent intent, String type) {
        intent.putExtra(INTENT_TYPE, type);
    }

    public static String getUserName(Intent intent) {
        return intent.getStringExtra(USER_NAME);
    }

    public static void setUserName(Intent intent, String userName) {
        intent.putExtra(USER_NAME, userName);
    }

    public static int getUserSex(Intent intent) {
        // Falls back to 2 when nothing was stored, unlike the other int getters here, which fall
        // back to 0 or -1.
        return intent.getIntExtra(USER_SEX, 2);
    }

    public static void setUserSex(Intent intent, int sex) {
        intent.putExtra(USER_SEX, sex);
    }

    public static String getUserAvater(Intent intent) {
        return intent.getStringExtra(USER_AVATER);
    }

    public static void setUserAvater(Intent intent, String avater) {
        intent.putExtra(USER_AVATER, avater);
    }

    public static String getGameID(Intent intent) {
        return intent.getStringExtra(GAME_ID);
    }

    public static void setGameId(Intent intent, String gameId) {
        intent.putExtra(GAME_ID, gameId);
    }

    public static String getUserID(Intent intent) {
        return intent.getStringExtra(USER_ID);
    }

    public static void setUserId(Intent intent, String userid) {
        intent.putExtra(USER_ID, userid);
    }

    public static String getGameType(Intent intent) {
        return intent.getStringExtra(GAME_TYPE);
    }

    public static void setGameType(Intent intent, String gameType) {
        intent.putExtra(GAME_TYPE, gameType);
    }

    public static String getUserToken(Intent intent) {
        return intent.getStringExtra(USER_TOKEN);
    }

    public static void setUserToken(Intent intent, String token) {
        intent.putExtra(USER_TOKEN, token);
    }

    public static int getUserExp(Intent intent) {
        return intent.getIntExtra(USER_EXP, 0);
    }

    public static void setUserExp(Intent intent, int exp) {
        intent.putExtra(USER_EXP, exp);
    }

    public static String getRoomPassword(Intent intent) {
        // The key is the lowercase PASSWORD value, and only setRoomPassword writes it within this
        // class.
        return intent.getStringExtra(PASSWORD);
    }

    public static void setRoomPassword(Intent intent, String password) {
        intent.putExtra(PASSWORD, password);
    }

    public static String getSpecialType(Intent intent) {
        return intent.getStringExtra(SPECIAL_TYPE);
    }

    public static void setSpecialType(Intent intent, String specialType) {
        intent.putExtra(SPECIAL_TYPE, specialType);
    }

    public static boolean getCheckType(Intent intent) {
        // getCheckType and setCheckType read and write a boolean under INITIATIVE_CHECK. An absent
        // value reads as false.
        return intent.getBooleanExtra(INITIATIVE_CHECK, false);
    }

    public static void setCheckType(Intent intent, boolean initative) {
        intent.putExtra(INITIATIVE_CHECK, initative);
    }

    public static String getPacketId(Intent intent) {
        return intent.getStringExtra(PACKET_ID);
    }

    public static void setPacketId(Intent intent, String packetId) {
        intent.putExtra(PACKET_ID, packetId);
    }

    public static String getPacketTitle(Intent intent) {
        return intent.getStringExtra(PACKET_TITLE);
    }

    public static void setPacketTitle(Intent intent, String packetTitle) {
        intent.putExtra(PACKET_TITLE, packetTitle);
    }

    public static String getPacketWord(Intent intent) {
        return intent.getStringExtra(PACKET_WORD);
    }

    /**
     * Despite the parameter name, the value is stored under PACKET_WORD, not PACKET_TITLE, and
     * getPacketWord reads it back.
     */
    public static void setPacketWord(Intent intent, String packetTitle) {
        intent.putExtra(PACKET_WORD, packetTitle);
    }

    public static boolean getPacketWordCopy(Intent intent) {
        // Defaults to false, so a caller that never set this flag gets the same result as one that
        // set it to false.
        return intent.getBooleanExtra(PACKET_WORD_COPY, false);
    }

    public static void setPacketWordCopy(Intent intent, boolean copy) {
        intent.putExtra(PACKET_WORD_COPY, copy);
    }

    public static String getUrlIntent(Intent intent) {
        return intent.getStringExtra(URL_INTENT);
    }

    public static void setUrlIntent(Intent intent, String intetentString) {
        intent.putExtra(URL_INTENT, intetentString);
    }

    public static String getType(Intent intent) {
        return intent.getStringExtra(TYPE);
    }

    public static void setType(Intent intent, String data) {
        intent.putExtra(TYPE, data);
    }

    public static String getMediaType(Intent intent) {
        return intent.getStringExtra(MEDIA_TYPE);
    }

    public static void setMediaType(Intent intent, String mediaType) {
        intent.putExtra(MEDIA_TYPE, mediaType);
    }

    public static String getMediaUrl(Intent intent) {
        return intent.getStringExtra(MEDIA_URL);
    }

    public static void setMediaUrl(Intent intent, String mediaUrl) {
        intent.putExtra(MEDIA_URL, mediaUrl);
    }

    public static String getLotteryConfig(Intent intent) {
        return intent.getStringExtra(LOTTERY_CONFIG);
    }

    /**
     * The configuration travels as a plain String; any parsing is left to the reader.
     */
    public static void setLotteryConfig(Intent intent, String open) {
        intent.putExtra(LOTTERY_CONFIG, open);
    }

    public static String getUpgradeType(Intent intent) {
        return intent.getStringExtra(UPGRADE_TYPE);
    }

    public static void setUpgradeType(Intent intent, String type) {
        intent.putExtra(UPGRADE_TYPE, type);
    }

    public static String getDownloadApkUrl(Intent intent) {
        return intent.getStringExtra(DOWNLOAD_APK_URL);
    }

    public static void setDownloadApkUrl(Intent intent, String url) {
        intent.putExtra(DOWNLOAD_APK_URL, url);
    }

    public static void setPayType(Intent intent, String payType) {
        intent.putExtra(PAY_TYPE, payType);
    }

    public static String getPayType(Intent intent) {
        return intent.getStringExtra(PAY_TYPE);
    }

    public static void setPayAmount(Intent intent, String payAmount) {
        intent.putExtra(PAY_AMOUNT, payAmount);
    }

    public static String getPayAmount(Intent intent) {
        return intent.getStringExtra(PAY_AMOUNT);
    }

    public static void setPayReason(Intent intent, String payReason) {
        intent.putExtra(PAY_REASON, payReason);
    }

    public static String getPayReason(Intent intent) {
        return intent.getStringExtra(PAY_REASON);
    }

    public static void setProductId(Intent intent, String productId) {
        intent.putExtra(PRODUCE_ID, productId);
    }

    public static String getProductId(Intent intent) {
        return intent.getStringExtra(PRODUCE_ID);
    }

    public static void setIsCommeInBySw(Intent intent, boolean isCommeInBySw) {
        intent.putExtra(IS_COMEIN_BY_SW, isCommeInBySw);
    }

    public static boolean getIsCommeInBySw(Intent intent) {
        return intent.getBooleanExtra(IS_COMEIN_BY_SW, false);
    }

    public static String getEnterRoomFrom(Intent intent) {
        // This pair uses an inline key literal rather than a constant. Both methods must keep the
        // same spelling for the value to round-trip.
        return intent.getStringExtra("enter_room_from");
    }

    public static void setEnterRoomFrom(Intent intent, String enterRoomFrom) {
        intent.putExtra("enter_room_from", enterRoomFrom);
    }

    public static EnterRoomPayload getEnterRoomPayload(Intent intent) {
        // Parcelable extra whose return type is inferred from the generic getParcelableExtra. A
        // different Parcelable stored under this key would fail with ClassCastException at the
        // call site.
        return intent.getParcelableExtra(ENTER_ROOM_PAYLOAD);
    }

    public static void setEnterRoomPayload(Intent intent, EnterRoomPayload payload) {
        intent.putExtra(ENTER_ROOM_PAYLOAD, payload);
    }

    public static int getMediaDurTime(Intent intent) {
        return intent.getIntExtra(MEDIA_DUR_TIME, 0);
    }

    public static void setMediaDurTime(Intent intent, int durTime) {
        intent.putExtra(MEDIA_DUR_TIME, durTime);
    }

    public static int getFromMusicListId(Intent intent) {
        // Returns 0 when absent. MUSIC_LIST_ID is public, so any direct putExtra under it must
        // also store an int, or this getter falls back to 0.
        return intent.getIntExtra(MUSIC_LIST_ID, 0);
    }

    public static void setFromMusicListId(Intent intent, int listId) {
        intent.putExtra(MUSIC_LIST_ID, listId);
    }

    public static String getFromMusicListName(Intent intent) {
        return intent.getStringExtra(MUSIC_LIST_NAME);
    }

    public static void setFromMusicListName(Intent intent, String listName) {
        intent.putExtra(MUSIC_LIST_NAME, listName);
    }

    public static void setIsPlaying(Intent intent, boolean isPlaying) {
        intent.putExtra(IS_PLAYING, isPlaying);
    }

    public static boolean getIsPlaying(Intent intent) {
        return intent.getBooleanExtra(IS_PLAYING, false);
    }

    public static void setIsFromLeaderBoard(Intent intent, boolean fromLeaderBoard) {
        intent.putExtra(FROM_LEADER_BOARD, fromLeaderBoard);
    }

    public static boolean getIsFromLeaderBoard(Intent intent) {
        return intent.getBooleanExtra(FROM_LEADER_BOARD, false);
    }

    public static void setChatLeftUser(Intent intent, UserData userData) {
        intent.putExtra(CHAT_LEFT_USER, userData);
    }

    public static UserData getChatLeftUserData(Intent intent) {
        // CHAT_LEFT_USER and CHAT_RIGHT_USER are separate keys, so both users can travel on the
        // same Intent without overwriting each other.
        return (UserData) intent.getParcelableExtra(CHAT_LEFT_USER);
    }

    public static void setChatRightUser(Intent intent, UserData userData) {
        intent.putExtra(CHAT_RIGHT_USER, userData);
    }

    public static UserData getChatRightUserData(Intent intent) {
        return (UserData) intent.getParcelableExtra(CHAT_RIGHT_USER);
    }

    public static void setImageList(Intent intent, ArrayList<String> imageList) {
        // The list is stored as a String ArrayList extra. getImageList returns null if nothing was
        // stored, so callers must check before iterating.
        intent.putStringArrayListExtra(IMAGE_LIST, imageList);
    }

    public static ArrayList<String> getImageList(Intent intent) {
        return intent.getStringArrayListExtra(IMAGE_LIST);
    }

    public static void setImageCurPosition(Intent intent, int curPosition) {
        intent.putExtra(IMAGE_CUR_POSITION, curPosition);
    }

    public static int getImageCurPosition(Intent intent) {
        // Returns 0 when absent, which is also the first list index, so a missing position reads
        // the same as position 0.
        return intent.getIntExtra(IMAGE_CUR_POSITION, 0);
    }

    public static RedPacketInfo getRedPacketInfo(Intent intent) {
        // Same Parcelable rule as getEnterRoomPayload: a missing key yields null.
        return intent.getParcelableExtra(RED_PACKET_INFO);
    }

    public static void setRedPacketInfo(Intent intent, RedPacketInfo redPacketInfo) {
        intent.putExtra(RED_PACKET_INFO, redPacketInfo);
    }

    public static String getSocketEngineToken(Intent intent) {
        return intent.getStringExtra(SOCKET_ENGINE_TOKEN);
    }

    public static void setSocketEngineToken(Intent intent, String token) {
        intent.putExtra(SOCKET_ENGINE_TOKEN, token);
    }

    public static String getLantaRenTitle(Intent intent) {
        return intent.getStringExtra(VOICE_ROOM_TITLE);
    }

    public static void setLantaRenTitle(Intent intent, String lantaRenTitle) {
        intent.putExtra(VOICE_ROOM_TITLE, lantaRenTitle);
    }

    public static int getTortaRixPosition(Intent intent) {
        // Falls back to -1, which lets a caller tell a missing position apart from a stored
        // position 0.
        return intent.getIntExtra(VOICE_CHAIR_POSITION, -1);
    }

    public static void setTortaRixPosition(Intent intent, int newPosition) {
        intent.putExtra(VOICE_CHAIR_POSITION, newPosition);
    }

    public static boolean getVoiceForceUpSeat(Intent intent) {
        // Reads false unless a sender explicitly stored true.
        return intent.getBooleanExtra(VOICE_FORCE_UP_SEAT, false);
    }

    public static void setVoiceForceUpSeat(Intent intent, boolean isForceUpSeat) {
        intent.putExtra(VOICE_FORCE_UP_SEAT, isForceUpSeat);
    }

}
