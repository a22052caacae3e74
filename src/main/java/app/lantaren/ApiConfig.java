/*
 * Keeps the server hosts and request paths in static fields, including the room paths that RoomApi
 * joins with room ids and paging values. The host fields and several paths are not final, so
 * loadHosts can replace HOST_URL and AUDIO_HOST_URL with values saved in PreferenceStore. Code
 * that reads the hosts before loadHosts runs sees the staging defaults.
 */
package app.lantaren;

import android.content.Context;
import android.text.TextUtils;

import app.util4.PreferenceStore;

public final class ApiConfig {

    public static final String KEY_REQUEST_NAME = "REQUEST_NAME";

    public static final String KEY_REQUEST_URL = "REQUEST_URL";

    public static final String KEY_REQUEST_AUDIO_URL = "REQUEST_AUDIO_URL";

    public static String HOST_URL = "http://staging.lantaren.example:8200";

    public static String SOCKET_URL = "ws://staging.lantaren.example:8200";

    public static String AUDIO_HOST_URL = "http://staging.lantaren.example:8200";

    public static final String TYPE_AUDIO = "type_audio";

    public static final String TYPE_DEFAULT = "type_default";

    public static final String PATH_AUDIO_EMOTICON = "/config/audio_emoticon";

    /**
     * The share paths are format strings with two %s, room id then password; for example,
     * PATH_SHARE_FM with "42" and "abc" gives /share_fm?roomid=42&password=abc.
     */
    public static final String PATH_SHARE_XIAOYU = "/share_xiaoyu/?roomid=%s&type=xiaoyu&password=%s";

    public static final String PATH_SHARE_AUDIO = "/share_audio/?roomid=%s&type=audio&password=%s";

    public static final String PATH_SHARE_AUDIO_KUAIWAN = "/share_audio_kuaiwan/?roomid=%s&type=audio&password=%s";

    /**
     * This path ends at "?", so the caller appends its own query pairs.
     */
    public static final String PATH_SHARE_GAME = "/share/game?";

    public static final String PATH_SHARE_FM = "/share_fm?roomid=%s&password=%s";

    public static final String PATH_SHARE_LUDO = "/hl/flying_chess/share?roomid=%s&type=hig_ludo&password=%s";

    public static String PATH_SET_NOTICE = "/room/setNotice";

    /**
     * This path ends in "room_id=", so the id is appended directly after it.
     */
    public static String PATH_GET_NOTICE = "/room/getNotice?room_id=";

    public static String PATH_POP_RANK_ALL = "/room/sender_pop_rank/a/";

    public static String PATH_POP_RANK_DAY = "/room/sender_pop_rank/d/";

    public static String PATH_POP_RANK_WEEK = "/room/sender_pop_rank/w/";

    public static String PATH_POP_RANK_MONTH = "/room/sender_pop_rank/m/";

    public static String PATH_FANS_RANK = "/room/fans_rank_v2?room_id=";

    public static void loadHosts(Context context) {
        // Both reads pass KEY_REQUEST_NAME first and the specific key third.
        String name = PreferenceStore.getString(KEY_REQUEST_NAME, context, KEY_REQUEST_URL);
        if (TextUtils.isEmpty(name)) {
            // When no request URL is stored, both hosts keep their current values.
            return;
        }
        HOST_URL = name;
        String audioUrl = PreferenceStore.getString(KEY_REQUEST_NAME, context, KEY_REQUEST_AUDIO_URL);
        if (TextUtils.isEmpty(audioUrl)) {
            // AUDIO_HOST_URL is replaced only when both values are stored, and SOCKET_URL is never
            // changed here.
            return;
        }
        AUDIO_HOST_URL = audioUrl;
    }
}
