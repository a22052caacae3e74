/*
 * Supplies server path fragments and maps a request type to a base URL held by
 * SocketCenterManager. pathForType returns the audio URL only for "type_audio"; an empty, null or
 * any other type gives the link URL. gameType is a volatile static that getGameTypePath reads.
 */
package app.game2;

import android.text.TextUtils;

public class UrlBuilder {

    public static final String BASE_PREFIX = "";

    public static volatile String gameType = "";

    public static String getDisconnectInfoPath() {
        return "/server/disconnectInfo";
    }

    /**
     * 逃跑接口
     */
    public static String getEscapePath() {
        return "/server/escape";
    }

    public static String getGameTypePath() {
        return pathForType(gameType);
    }

    public static String pathForType(String type) {
        if (TextUtils.isEmpty(type)) {
            return SocketCenterManager.linkUrl;
        }
        switch (type) {
            case "type_default" :
            default:
                return SocketCenterManager.linkUrl;

            case "type_audio" :
                return SocketCenterManager.audioUrl;
        }
    }

    public static String getBlockAddPath(String id) {
        return "/block/add/" + id;
    }

    /**
     * 拼接游戏历史查询的接口url
     */
    public static String getGameRecordPath(String token) {
        // The token is inserted without encoding, with the session salt appended directly after
        // it.
        return "/game_record?access_token=" + token + AppConfig.getSessionSalt();
    }

    public static String getGameType() {
        return gameType;
    }

    public static void setGameType(String gameType) {
        UrlBuilder.gameType = gameType;
    }

}
