/*
 * Defines the extra keys used to pass values through an Intent and wraps each key in static
 * setters and getters, so the code that builds an Intent and the code that reads it agree on one
 * key and one type. A value written by a setter is read back by the getter for the same key, using
 * matching Intent methods, for example putStringArrayListExtra with getStringArrayListExtra for
 * the image list. On a missing key, String and object getters return null (getFrom returns an
 * empty string instead), and primitive getters return a fixed default. Every method calls the
 * Intent directly, so a null intent throws NullPointerException.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Intent;

import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserData;

import java.util.ArrayList;

public class IntentExtras {

    /**
     * The key string is what the Intent stores. Changing a constant's value breaks readers of
     * Intents built with the old value, while renaming only the Java constant does not.
     */
    public static final String INITIATIVE_CHECK = "initiative_check";
    public static final String IMAGE_LIST = "IMAGE_LIST";
    public static final String IMAGE_CUR_POSITION = "IMAGE_CUR_POSITION";
    public static final String PRODUCT_ID = "product_id";
    public static final String VOICE_ROOM_TITLE = "voice_room_title";
    public static final String VOICE_FORCE_UP_SEAT = "voice_force_up_seat";
    public static final String VOICE_NEW_CHAIR_POSITION = "voice_new_chair_position";
    public static final String VOICE_ONLINE_USERS = "voice_online_users";
    public static final String URL_INTENT = "URL_INTENT";
    public static final String IS_COMMEIN_BY_SW = "is_commein_by_sw";

    public static final String TYPE = "TYPE";
    public static final String PACKET_ID = "PACKET_ID";
    public static final String PACKET_TITLE = "PACKET_TITLE";
    public static final String CALL_LAST_TIME = "CALL_LAST_TIME";
    public static final String LOTTERY_CONFIG = "LOTTERY_CONFIG";
    public static final String ANIMAL_WHEEL = "ANIMAL_WHEEL";
    public static final String PACKET_WORD = "PACKET_WORD";
    public static final String PACKET_WORD_COPY = "PACKET_WORD_COPY";
    public static final String SPECIAL_TYPE = "SPECIAL_TYPE";
    public static final String FROM = "FROM";
    public static final String SOCKET_ENGINE_TOKEN = "SOCKET_ENGINE_TOKEN";
    public static final String ENTER_ROOM_RESULT = "ENTER_ROOM_RESULT";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ID = "USER_ID";
    public static final String MEDIA_TYPE = "media_type";
    public static final String MEDIA_URL = "media_url";
    public static final String MEDIA_DUR_TIME = "MEDIA_DUR_TIME";
    public static final String USER_AVATAR = "USER_AVATER";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String PASSWORD = "password";
    public static final String UPGRADE_TYPE = "upgrade_type";
    public static final String DOWNLOAD_APK_URL = "download_apk_url";
    public static final String DOWNLOAD_TOKEN = "download_token";
    public static final String CHAT_LEFT_USER = "CHAT_LEFT_USER";
    public static final String CHAT_RIGHT_USER = "CHAT_RIGHT_USER";
    public static final String USER_SEX = "USER_SEX";

    public static final String IS_PLAYING = "IS_PLAYING";
    public static final String FROM_LEADER_BOARD = "FROM_LEADER_BOARD";
    public static final String USER_EXP = "USER_EXP";
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String TYPE_ENTER_ROOM_FROM_RN = "TYPE_ENTER_ROOM_FROM_RN";
    public static final String TYPE_NOTIFICATION_FROM_INTERVIEW = "TYPE_NOTIFACTION_FROM_SYTAREX";
    public static final String TYPE_EVENT_ROOM_FROM_CHAT = "TYPE_EVENT_ROOM_FROM_CHAT";
    public static final String TYPE_EVENT_AMUSEMENT_ACTIVITY = "TYPE_EVENT_AMUSEMENT_ACTIVITY";
    public static final String ENTER_ROOM_PAYLOAD = "ENTER_ROOM_PAYLOAD";
    public static final String ROOM_ID = "ROOM_ID";

    /**
     * Returns null when setPassword was never called on this Intent.
     */
    public static String getPassword(Intent intent) {
        return intent.getStringExtra(IntentExtras.PASSWORD);
    }

    public static void setUserToken(Intent intent, String userToken) {
        intent.putExtra(IntentExtras.USER_TOKEN, userToken);
    }

    /**
     * Returns null when setSocketEngineToken was never called.
     */
    public static String getSocketEngineToken(Intent intent) {
        return intent.getStringExtra(IntentExtras.SOCKET_ENGINE_TOKEN);
    }

    /**
     * Stores an int, read back by getVoiceNewChairPosition, which uses -1 when this was never
     * called.
     */
    public static void setVoiceNewChairPosition(Intent intent, int newChairPosition) {
        intent.putExtra(IntentExtras.VOICE_NEW_CHAIR_POSITION, newChairPosition);
    }

    /**
     * Returns null when setSpecialType was never called.
     */
    public static String getSpecialType(Intent intent) {
        return intent.getStringExtra(IntentExtras.SPECIAL_TYPE);
    }

    /**
     * Read back by getVoiceForceUpSeat, which treats a missing extra as false.
     */
    public static void setVoiceForceUpSeat(Intent intent, boolean forceUpSeat) {
        intent.putExtra(IntentExtras.VOICE_FORCE_UP_SEAT, forceUpSeat);
    }

    public static String getType(Intent intent) {
        return intent.getStringExtra(IntentExtras.TYPE);
    }

    /**
     * Writes under VOICE_ROOM_TITLE, the same key getLantaRenTitle reads. No other accessor here
     * uses that key.
     */
    public static void setLantaRenTitle(Intent intent, String roomTitle) {
        intent.putExtra(IntentExtras.VOICE_ROOM_TITLE, roomTitle);
    }

    public static String getUpgradeType(Intent intent) {
        return intent.getStringExtra(IntentExtras.UPGRADE_TYPE);
    }

    /**
     * Returns null when setUrlIntent was never called.
     */
    public static String getUrlIntent(Intent intent) {
        return intent.getStringExtra(IntentExtras.URL_INTENT);
    }

    public static String getUserAvatar(Intent intent) {
        return intent.getStringExtra(IntentExtras.USER_AVATAR);
    }

    /**
     * Returns 0 when absent, which reads the same as a stored value of 0.
     */
    public static int getUserExp(Intent intent) {
        return intent.getIntExtra(IntentExtras.USER_EXP, 0);
    }

    public static String getUserId(Intent intent) {
        return intent.getStringExtra(IntentExtras.USER_ID);
    }

    public static String getUserName(Intent intent) {
        return intent.getStringExtra(IntentExtras.USER_NAME);
    }

    /**
     * Falls back to 2 when absent. setUserSex accepts any int, so a returned 2 may also be a
     * stored value.
     */
    public static int getUserSex(Intent intent) {
        return intent.getIntExtra(IntentExtras.USER_SEX, 2);
    }

    public static String getUserToken(Intent intent) {
        return intent.getStringExtra(IntentExtras.USER_TOKEN);
    }

    /**
     * Uses -1 rather than 0 to mark a missing extra. A caller that stores -1 itself cannot be told
     * apart from one that stored nothing.
     */
    public static int getVoiceNewChairPosition(Intent intent) {
        return intent.getIntExtra(IntentExtras.VOICE_NEW_CHAIR_POSITION, -1);
    }

    public static boolean getVoiceForceUpSeat(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.VOICE_FORCE_UP_SEAT, false);
    }

    /**
     * Returns null when setLantaRenTitle was never called.
     */
    public static String getLantaRenTitle(Intent intent) {
        return intent.getStringExtra(IntentExtras.VOICE_ROOM_TITLE);
    }


    /**
     * Stores a boolean under ANIMAL_WHEEL, read back by getAnimalWheel with false as the default.
     */
    public static void setAnimalWheel(Intent intent, boolean bundle) {
        intent.putExtra(IntentExtras.ANIMAL_WHEEL, bundle);
    }

    /**
     * Read back by getCallLastTime, which returns 0 when this was never called.
     */
    public static void setCallLastTime(Intent intent, int time) {
        intent.putExtra(IntentExtras.CALL_LAST_TIME, time);
    }

    /**
     * Read back by getChatLeftUser through getParcelableExtra. The left and right users use
     * separate keys, so setting one never overwrites the other.
     */
    public static void setChatLeftUser(Intent intent, UserData data) {
        intent.putExtra(IntentExtras.CHAT_LEFT_USER, data);
    }

    public static void setChatRightUser(Intent intent, UserData data) {
        intent.putExtra(IntentExtras.CHAT_RIGHT_USER, data);
    }


    public static void setInitiativeCheck(Intent intent, boolean watch) {
        intent.putExtra(IntentExtras.INITIATIVE_CHECK, watch);
    }

    /**
     * Read back by getDownloadApkUrl, which returns null if this was never called.
     */
    public static void setDownloadApkUrl(Intent intent, String url) {
        intent.putExtra(IntentExtras.DOWNLOAD_APK_URL, url);
    }

    /**
     * Read back by getEnterRoomPayload through getParcelableExtra, which gives null when the key
     * is absent.
     */
    public static void setEnterRoomPayload(Intent intent, EnterRoomPayload payload) {
        intent.putExtra(IntentExtras.ENTER_ROOM_PAYLOAD, payload);
    }

    /**
     * Read back by getEnterRoomResult through getSerializableExtra plus a cast, not through
     * getParcelableExtra.
     */
    public static void setEnterRoomResult(Intent intent, EnterRoomResult result) {
        intent.putExtra(IntentExtras.ENTER_ROOM_RESULT, result);
    }

    /**
     * Read back by getFrom, which turns a missing value into an empty string.
     */
    public static void setFrom(Intent intent, String bundle) {
        intent.putExtra(IntentExtras.FROM, bundle);
    }

    public static void setGameType(Intent intent, String gameType) {
        intent.putExtra(IntentExtras.GAME_TYPE, gameType);
    }

    /**
     * Pairs with setImageList. The position travels as its own extra, and getImageCurPosition
     * reads it as 0 when it is absent.
     */
    public static void setImageCurPosition(Intent intent, int curPosition) {
        intent.putExtra(IntentExtras.IMAGE_CUR_POSITION, curPosition);
    }

    public static boolean getAnimalWheel(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.ANIMAL_WHEEL, false);
    }


    /**
     * Uses the String-list put so that getImageList can read the value with
     * getStringArrayListExtra. A different put/get pair would not match.
     */
    public static void setImageList(Intent intent, ArrayList<String> bundle) {
        intent.putStringArrayListExtra(IntentExtras.IMAGE_LIST, bundle);
    }

    public static int getCallLastTime(Intent intent) {
        return intent.getIntExtra(IntentExtras.CALL_LAST_TIME, 0);
    }

    public static void setIntentType(Intent intent, String type) {
        intent.putExtra(IntentExtras.INTENT_TYPE, type);
    }

    /**
     * Returns null when no left user was stored.
     */
    public static UserData getChatLeftUser(Intent intent) {
        return intent.getParcelableExtra(IntentExtras.CHAT_LEFT_USER);
    }


    public static void setIsCommeinBySw(Intent intent, boolean isSW) {
        intent.putExtra(IntentExtras.IS_COMMEIN_BY_SW, isSW);
    }

    /**
     * Returns null when no right user was stored.
     */
    public static UserData getChatRightUser(Intent intent) {
        return intent.getParcelableExtra(IntentExtras.CHAT_RIGHT_USER);
    }

    /**
     * A missing extra reads as false, the same as an explicit false from setInitiativeCheck.
     */
    public static boolean getInitiativeCheck(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.INITIATIVE_CHECK, false);
    }

    public static void setFromLeaderBoard(Intent intent, boolean leaderBoard) {
        intent.putExtra(IntentExtras.FROM_LEADER_BOARD, leaderBoard);
    }

    public static String getDownloadApkUrl(Intent intent) {
        return intent.getStringExtra(IntentExtras.DOWNLOAD_APK_URL);
    }

    public static void setIsPlaying(Intent intent, boolean isPlaying) {
        intent.putExtra(IntentExtras.IS_PLAYING, isPlaying);
    }

    /**
     * Returns null when setEnterRoomPayload was never called.
     */
    public static EnterRoomPayload getEnterRoomPayload(Intent intent) {
        return intent.getParcelableExtra(IntentExtras.ENTER_ROOM_PAYLOAD);
    }

    public static void setLotteryConfig(Intent intent, boolean lotteryConfig) {
        intent.putExtra(IntentExtras.LOTTERY_CONFIG, lotteryConfig);
    }

    /**
     * Returns 0 when setMediaDurTime was never called.
     */
    public static int getMediaDurTime(Intent intent) {
        return intent.getIntExtra(IntentExtras.MEDIA_DUR_TIME, 0);
    }

    /**
     * A missing extra gives null, which the cast passes through. Any other type stored under this
     * key makes the cast throw ClassCastException.
     */
    public static EnterRoomResult getEnterRoomResult(Intent intent) {
        return (EnterRoomResult) intent.getSerializableExtra(IntentExtras.ENTER_ROOM_RESULT);
    }

    public static void setMediaType(Intent intent, String mediaType) {
        intent.putExtra(IntentExtras.MEDIA_TYPE, mediaType);
    }

    public static String getFrom(Intent intent) {
        // Reads the extra twice and maps a missing FROM to an empty string instead of null, so
        // callers can call equals or isEmpty on the result directly. For example, an Intent built
        // without setFrom gives "".
        return null != intent.getStringExtra(IntentExtras.FROM) ? intent.getStringExtra(IntentExtras.FROM) : "";
    }

    public static void setMediaUrl(Intent intent, String url) {
        intent.putExtra(IntentExtras.MEDIA_URL, url);
    }

    public static String getGameType(Intent intent) {
        return intent.getStringExtra(IntentExtras.GAME_TYPE);
    }

    public static void setPacketId(Intent intent, String id) {
        intent.putExtra(IntentExtras.PACKET_ID, id);
    }

    /**
     * Defaults to position 0 when setImageCurPosition was never called.
     */
    public static int getImageCurPosition(Intent intent) {
        return intent.getIntExtra(IntentExtras.IMAGE_CUR_POSITION, 0);
    }

    public static void setPacketTitle(Intent intent, String title) {
        intent.putExtra(IntentExtras.PACKET_TITLE, title);
    }

    /**
     * Returns null when setImageList was never called.
     */
    public static ArrayList<String> getImageList(Intent intent) {
        return intent.getStringArrayListExtra(IntentExtras.IMAGE_LIST);
    }

    public static void setPacketWord(Intent intent, String word) {
        intent.putExtra(IntentExtras.PACKET_WORD, word);
    }

    public static String getIntentType(Intent intent) {
        return intent.getStringExtra(IntentExtras.INTENT_TYPE);
    }

    public static void setPacketWordCopy(Intent intent, boolean wordCopy) {
        intent.putExtra(IntentExtras.PACKET_WORD_COPY, wordCopy);
    }

    /**
     * This getter, isFromLeaderBoard, isPlaying and isLotteryConfig all default to false. An
     * Intent that never had the flag set reads the same as one set to false.
     */
    public static boolean isCommeinBySw(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.IS_COMMEIN_BY_SW, false);
    }

    public static void setProductId(Intent intent, String productId) {
        intent.putExtra(IntentExtras.PRODUCT_ID, productId);
    }

    public static boolean isFromLeaderBoard(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.FROM_LEADER_BOARD, false);
    }

    public static void setRoomId(Intent intent, String roomId) {
        intent.putExtra(IntentExtras.ROOM_ID, roomId);
    }

    public static boolean isPlaying(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.IS_PLAYING, false);
    }

    public static void setPassword(Intent intent, String password) {
        intent.putExtra(IntentExtras.PASSWORD, password);
    }

    public static boolean isLotteryConfig(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.LOTTERY_CONFIG, false);
    }

    public static void setSocketEngineToken(Intent intent, String socketEngineToken) {
        intent.putExtra(IntentExtras.SOCKET_ENGINE_TOKEN, socketEngineToken);
    }

    public static void setMediaDurTime(Intent intent, int durTime) {
        intent.putExtra(IntentExtras.MEDIA_DUR_TIME, durTime);
    }

    public static void setSpecialType(Intent intent, String type) {
        intent.putExtra(IntentExtras.SPECIAL_TYPE, type);
    }

    /**
     * Returns null when setMediaType was never called. MEDIA_URL and MEDIA_DUR_TIME are separate
     * extras with their own getters.
     */
    public static String getMediaType(Intent intent) {
        return intent.getStringExtra(IntentExtras.MEDIA_TYPE);
    }

    public static void setType(Intent intent, String type) {
        intent.putExtra(IntentExtras.TYPE, type);
    }

    public static String getMediaUrl(Intent intent) {
        return intent.getStringExtra(IntentExtras.MEDIA_URL);
    }

    public static void setUpgradeType(Intent intent, String upgradeType) {
        intent.putExtra(IntentExtras.UPGRADE_TYPE, upgradeType);
    }

    /**
     * Returns null when setPacketId was never called. PACKET_TITLE and PACKET_WORD likewise return
     * null when unset.
     */
    public static String getPacketId(Intent intent) {
        return intent.getStringExtra(IntentExtras.PACKET_ID);
    }

    public static void setUrlIntent(Intent intent, String shareUrl) {
        intent.putExtra(IntentExtras.URL_INTENT, shareUrl);
    }

    public static String getPacketTitle(Intent intent) {
        return intent.getStringExtra(IntentExtras.PACKET_TITLE);
    }

    public static void setUserAvatar(Intent intent, String avatar) {
        intent.putExtra(IntentExtras.USER_AVATAR, avatar);
    }

    public static String getPacketWord(Intent intent) {
        return intent.getStringExtra(IntentExtras.PACKET_WORD);
    }

    public static void setUserExp(Intent intent, int exp) {
        intent.putExtra(IntentExtras.USER_EXP, exp);
    }

    /**
     * Defaults to false when setPacketWordCopy was never called.
     */
    public static boolean getPacketWordCopy(Intent intent) {
        return intent.getBooleanExtra(IntentExtras.PACKET_WORD_COPY, false);
    }

    /**
     * Writes USER_ID, the key getUserId reads; getUserId returns null if this was never called.
     */
    public static void setUserId(Intent intent, String socketUserId) {
        intent.putExtra(IntentExtras.USER_ID, socketUserId);
    }

    /**
     * Returns null when setProductId was never called.
     */
    public static String getProductId(Intent intent) {
        return intent.getStringExtra(IntentExtras.PRODUCT_ID);
    }

    public static void setUserName(Intent intent, String userName) {
        intent.putExtra(IntentExtras.USER_NAME, userName);
    }

    /**
     * Returns null when setRoomId was never called.
     */
    public static String getRoomId(Intent intent) {
        return intent.getStringExtra(IntentExtras.ROOM_ID);
    }

    /**
     * Pairs with getUserSex, whose default of 2 applies only when this was never called.
     */
    public static void setUserSex(Intent intent, int sex) {
        intent.putExtra(IntentExtras.USER_SEX, sex);
    }

}
