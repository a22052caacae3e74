/*
 * String constants for sharing, grouped by the source screen a share comes from, the platform it
 * goes to, the channel, the content type, the view that hosts the content, and query-string
 * templates.
 */
package app.rank;

public interface ShareConstants {
    /**
     * 分享来源
     */
    String SOURCE_APP = "from_app"; //启动页面
    String SOURCE_SQUARE = "from_square"; //广场
    String SOURCE_MINI_GAME = "from_miniGame"; //小游戏
    String SOURCE_ROOM = "from_room"; //房间
    String SOURCE_ROOM_GAME = "from_room_game";//游戏房分享
    String SOURCE_ROOM_VOICE = "from_room_voice";//语音房分享
    String SOURCE_ROOM_SPY = "from_room_spy";//开心谁是卧底房分享
    String SOURCE_ROOM_KTV = "from_room_ktv";//KTV房分享
    String SOURCE_ROOM_FM = "from_room_fm";//声音房分享
    String SOURCE_ROOM_PRIVATE = "from_room_private";//私密房分享
    String SOURCE_DRESS = "from_dress"; //装扮页
    String SOURCE_SHOW = "from_show"; //秀场
    String SOURCE_CP = "from_cp"; //CP页
    String SOURCE_WOLF_GAME_RESULT = "from_wolf_game_result"; //狼人结算页分享
    String SOURCE_SPY_GAME_RESULT = "from_spy_game_result"; //谁是卧底结算页分享
    String SOURCE_DEED = "from_deed"; //用户资产页
    String SOURCE_JS = "from_js"; //用于js分享
    String SOURCE_RANK = "from_rank"; //用于放回排行
    String SOURCE_RED_PACKET = "from_red_packet"; //用户红包页
    String SOURCE_ROOM_LOBBY = "from_room_lobby"; //房间大厅
    String SOURCE_ROOM_FLIGHT = "from_room_flight"; //房间飞行棋
    /**
     * 分享的平台
     */
    String PLATFORM_WHATSAPP = "whatsapp";//whatsapp
    String PLATFORM_WEIXIN = "weixin";
    String PLATFORM_WEIXIN_CIRCLE = "weixin_circle";
    String PLATFORM_QQ = "qq";
    String PLATFORM_FACEBOOK = "facebook";
    String PLATFORM_LINE = "line";

    String PLATFORM_FAMILY = "family";

    /**
     * 分享的渠道
     */
    String TARGET_GAME_FRIEND = "game_friend";
    String TARGET_SQUARE = "square";

    /**
     * 分享的类型
     */
    String TYPE_WEB = "web"; //链接
    String TYPE_PICTURE = "picture"; //图片
    String TYPE_VIDEO = "video"; //视频
    String TYPE_AUDIO = "audio"; //音频
    String TYPE_SCREEN = "screen";

    /**
     * View names identify which content view hosts the share.
     */
    String VIEW_GAME_CONTENT = "game_content_view"; //游戏房
    String VIEW_VOICE_CONTENT = "voice_content_view"; //语音房
    String VIEW_PRIVATE_CONTENT = "private_content_view";//私密房
    String VIEW_FM_CONTENT = "fm_content_view";//心动电台房
    String VIEW_SPY_CONTENT = "spy_content_view";//谁是卧底房
    String VIEW_LOBBY_CONTENT = "lobby_content_view";//心动大厅页面
    String VIEW_WEB = "web_view";  //webview
    /**
     * Query templates are filled by position, for example with String.format. URL_ROOM_INVITE
     * takes five values, so format(URL_ROOM_INVITE, "12", "pw", "7", "c1", "9") yields
     * id=12&password=pw&inviter=7&caseid=c1&uid=9. Every template here ends with caseid and uid.
     */
    String URL_ROOM_INVITE = "id=%s&password=%s&inviter=%s&caseid=%s&uid=%s";
    String URL_ROOM_PROFILE = "room_id=%s&pass=%s&name=%s&avatar=%s&caseid=%s&uid=%s";//分享用的room
    String URL_GAME_TYPE = "game_type=%s&caseid=%s&uid=%s";
    String URL_CHANNEL_CASE = "channel=%s&caseid=%s&uid=%s";
    String URL_CASE_USER = "caseid=%s&uid=%s";


    String URL_CHANNEL_ROOM_INVITE = "channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s";
    /**
     * These four templates fix the type parameter and each take four values: room id, password,
     * caseid and uid.
     */
    String URL_AUDIO_ROOM = "type=audio&roomid=%s&password=%s&caseid=%s&uid=%s";
    String URL_LUDO_ROOM = "type=hig_ludo&roomid=%s&password=%s&caseid=%s&uid=%s";
    String URL_PRIVACY_ROOM = "type=privacy&roomid=%s&password=%s&caseid=%s&uid=%s";
    String URL_FM_ROOM = "type=fm&roomid=%s&password=%s&caseid=%s&uid=%s";
    String TYPE_PICS = "pics";//可分享两张或分享两个part的图形分享类型
    String TYPE_LINK = "link";//点击分享链接分享

    /**
     * Has the same value as TYPE_SCREEN, so the two constants cannot be told apart when compared.
     */
    String TYPE_SCREEN_CAPTURE = "screen";
}
