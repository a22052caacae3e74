/*
 * Sends named client events and caught errors to the application's reporter through one enum
 * singleton, `ReportRobot.robot`. Each `reportX` method maps one user action or media-lifecycle
 * step to a fixed event string. Every method ends in one of three calls: `report(String)`,
 * `report(String, Map)` or `reportNormalError`. Each of these looks up
 * `SytarexApplication.getInstance().getReporter()` on every call and catches any `Exception`, so
 * reporting never throws back into the caller. The enum holds only final string constants and no
 * mutable state, so the methods need no call order.
 */
package cn.sytarex.support;

import cn.sytarex.service.SytarexApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端事件上报
 */
public enum ReportRobot {
    /**
     * The only constant, so `robot` is the single instance. The JVM creates it when the enum class
     * initialises, and every field below exists once through it.
     */
    robot;

    /**
     * The value differs from the field name, so `reportAudioRecordInitFail` sends the string
     * "AUDIO_RECORD_NO_PERMISSION". That string is distinct from the "AUDIO_ERROR_NO_PERMISSIONS"
     * sent by `reportAudioErrorNoPermission`.
     */
    private final String AUDIO_RECORD_INIT_FAIL = "AUDIO_RECORD_NO_PERMISSION";
    private final String AUDIO_RECORD_RELEASE = "AUDIO_RECORD_RELEASE";
    private final String AUDIO_RECORD_INIT_NORMAL = "AUDIO_RECORD_INIT_NORMAL";
    private final String AUDIO_ERROR_NO_PERMISSIONS = "AUDIO_ERROR_NO_PERMISSIONS";
    private final String AUDIO_ERROR_X86 = "AUDIO_ERROR_X86";

    /**
     * Media-stream, factory and peer-connection lifecycle event names. Each is sent by exactly one
     * matching create or release method further down.
     */
    private final String CREATE_MEDIA_STREAM_NORMAL = "CREATE_MEDIA_STREAM_NORMAL";
    private final String CREATE_MEDIA_STREAM_DANGER = "CREATE_MEDIA_STREAM_DANGER";
    private final String CREATE_FACTORY = "CREATE_FACTORY";
    private final String RELEASE_FACTORY = "RELEASE_FACTORY";
    private final String CREATE_PEERCONNECTION = "CREATE_PEERCONNECTION";
    private final String RELEASE_PEERCONNECTION = "RELEASE_PEERCONNECTION";

    /**
     * Track and source release/creation names. The numbered steps in the method comments below (7,
     * 12, 13, 14) pair a create with a release under one number.
     */
    private final String RELEASE_AUDIO_TRACKER = "RELEASE_AUDIO_TRACKER";
    private final String RELEASE_VIDEO_TRACKER = "RELEASE_VIDEO_TRACKER";
    private final String CREATE_AUDIO_SOURCE = "CREATE_AUDIO_SOURCE";
    private final String RELEASE_AUDIO_SOURCE = "RELEASE_AUDIO_SOURCE";
    private final String CREATE_VIDEO_SOURCE = "CREATE_VIDEO_SOURCE";
    private final String RELEASE_VIDEO_SOURCE = "RELEASE_VIDEO_SOURCE";

    /*收到房间数据*/
    private final String RECEIVE_ROOM_INFO = "RECEIVE_ROOM_INFO";
    /*生成Offer*/
    private final String CREATE_OFFER = "CREATE_OFFER";
    /*LeanCloud 登陆成功*/
    private final String LEAN_CLOUD_OPEN_SUCCESS = "LEAN_CLOUD_OPEN_SUCCESS";
    /*LeanCloud 登陆失败*/
    private final String LEAN_CLOUD_OPEN_FAIL = "LEAN_CLOUD_OPEN_FAIL";
    /*LeanCloud 登陆的时候id为null*/
    private final String LEAN_CLOUD_OPEN_FAIL_USER_ID_IS_NULL = "LEAN_CLOUD_OPEN_FAIL_USER_ID_IS_NULL";

    /*udp*/
    public final String UDP_AVAILABLE = "UDP_AVAILABLE";
    /**
     * Unlike the lifecycle names, the UDP names and the button and item names below are public.
     * Outside code can read them as `ReportRobot.robot.X` and pass them to the public
     * `report(String)`.
     */
    public final String UDP_UNAVAILABLE = "UDP_UNAVAILABLE";

    /*--按钮--*/
    public final String VOICE_BUTTON_XISHUO = "VOICE_BUTTON_XISHUO";//戏说（语音）
    public final String VOICE_BUTTON_XIAOXI = "VOICE_BUTTON_XIAOXI";//消息（语音）
    public final String VOICE_BUTTON_FATU = "VOICE_BUTTON_FATU";//发图（语音）
    public final String VOICE_BUTTON_PK = "VOICE_BUTTON_PK";//PK（语音）
    public final String VOICE_BUTTON_TIAOYINTAI = "VOICE_BUTTON_TIAOYINTAI";//调音台（语音）
    public final String VOICE_BUTTON_PIAOPING = "VOICE_BUTTON_PIAOPING";//飘屏（语音）
    public final String VOICE_BUTTON_YULEDAOJU = "VOICE_BUTTON_YULEDAOJU";//娱乐道具（语音）
    public final String VOICE_BUTTON_MOFABIAOQING = "VOICE_BUTTON_MOFABIAOQING";//魔法表情（语音）
    public final String VOICE_BUTTON_FAHONGBAO = "VOICE_BUTTON_FAHONGBAO";//发红包（语音）
    public final String VOICE_BUTTON_SONGLI = "VOICE_BUTTON_SONGLI";//送礼（语音）
    public final String VOICE_BUTTON_FANGJIANDIANZAN = "VOICE_BUTTON_FANGJIANDIANZAN";//房间点赞（语音）

    /**
     * FM-room button names follow the same pattern as the voice-room ones above. Only the suffix
     * in the value tells the two room types apart.
     */
    public final String FM_BUTTON_LIANMAI = "FM_BUTTON_LIANMAI";//连麦（FM）
    public final String FM_BUTTON_XIAOXI = "FM_BUTTON_XIAOXI";//消息（FM）
    public final String FM_BUTTON_FATU = "FM_BUTTON_FATU";//发图（FM）
    public final String FM_BUTTON_TIAOYINTAI = "FM_BUTTON_TIAOYINTAI";//调音台（FM）
    public final String FM_BUTTON_PIAOPING = "FM_BUTTON_PIAOPING";//飘屏（FM）
    public final String FM_BUTTON_YULEDAOJU = "FM_BUTTON_YULEDAOJU";//娱乐道具（FM）
    public final String FM_BUTTON_MOFABIAOQING = "FM_BUTTON_MOFABIAOQING";//魔法表情（FM）
    public final String FM_BUTTON_FAHONGBAO = "FM_BUTTON_FAHONGBAO";//发红包（FM）
    public final String FM_BUTTON_SONGLI = "FM_BUTTON_SONGLI";//送礼（FM）
    public final String FM_BUTTON_FANGJIANDIANZAN = "FM_BUTTON_FANGJIANDIANZAN";//房间点赞（FM）
    public final String FM_BUTTON_DOUTU = "FM_BUTTON_DOUTU";//斗图（FM）
    public final String FM_BUTTON_PK = "FM_BUTTON_PK";//PK（FM）

    /*--娱乐道具--*/
    public final String YULEDAOJU_GAOSHI = "YULEDAOJU_GAOSHI";//告示（娱乐道具）
    /**
     * Entertainment-item names; the two without a trailing note are used as they stand. Each value
     * equals its field name, so the string sent is exactly the identifier.
     */
    public final String YULEDAOJU_SHUIGUOJI = "YULEDAOJU_SHUIGUOJI";//水果机（娱乐道具）
    public final String YULEDAOJU_ZHANGYUJI = "YULEDAOJU_ZHANGYUJI";//章鱼机（娱乐道具）
    public final String YULEDAOJU_CHOUMAIXU = "YULEDAOJU_CHOUMAIXU";//抽麦序（娱乐道具）
    public final String YULEDAOJU_SHAIZI = "YULEDAOJU_SHAIZI";//骰子（娱乐道具）
    public final String YULEDAOJU_LIANGDENG = "YULEDAOJU_LIANGDENG";//亮灯（娱乐道具）
    public final String YULEDAOJU_CAIQUAN = "YULEDAOJU_CAIQUAN";//猜拳（娱乐道具）
    public final String YULEDAOJU_CHOUWANFA = "YULEDAOJU_CHOUWANFA";//抽玩法（娱乐道具）
    public final String YULEDAOJU_PUKEPAI = "YULEDAOJU_PUKEPAI";//扑克牌（娱乐道具）
    public final String YULEDAOJU_CHUINIU = "YULEDAOJU_CHUINIU";//吹牛（娱乐道具）
    public final String YULEDAOJU_DAFEN = "YULEDAOJU_DAFEN";//打分（娱乐道具）
    public final String YULEDAOJU_PAOYINGBI = "YULEDAOJU_PAOYINGBI";//抛硬币（娱乐道具）
    public final String YULEDAOJU_LIWUDANLAN = "YULEDAOJU_LIWUDANLAN";
    public final String YULEDAOJU_LUWUDANFEN = "YULEDAOJU_LUWUDANFEN";
    public final String YULEDAOJU_JUSHOU = "YULEDAOJU_JUSHOU";//举手（娱乐道具）
    public final String YULEDAOJU_GUZHANG = "YULEDAOJU_GUZHANG";//鼓掌（娱乐道具）
    public final String YULEDAOJU_QIULIWU = "YULEDAOJU_QIULIWU";//求礼物（娱乐道具）
    public final String YULEDAOJU_LONGZHU = "YULEDAOJU_LONGZHU";//龙珠（娱乐道具）

    /*--客户端打点--*/
    public final String EVENT_SILENCE_SHOW = "EVENT_SILENCE_SHOW";//展示冻结浮层
    /**
     * Sent by `reportSilenceShow`, `reportSilenceConfirm` and `reportSilenceCancel`. A show can be
     * followed by either confirm or cancel, and the reporter receives them as separate events.
     */
    public final String EVENT_SILENCE_CONFIRM = "EVENT_SILENCE_CONFIRM";//点击浮层确定
    public final String EVENT_SILENCE_CANCEL = "EVENT_SILENCE_CANCEL";//点击浮层取消
    public final String EVENT_EMOTION = "EVENT_EMOTION";//点击魔法表情
    public final String EVENT_RXJAVA_ERROR = "EVENT_RXJAVA_ERROR";//RXJAVA异常

    /*开始执行执行上传头像*/
    private final String event_upload_photo = "event_upload_photo";
    /**
     * Lowercase event names whose values equal their field names. `change_signature` and
     * `change_face_upload_image` have no `event_` prefix, and that is exactly what gets sent.
     */
    private final String event_change_sex = "event_change_sex";
    private final String event_change_head = "event_change_head";
    private final String event_change_name = "event_change_name";
    private final String change_signature = "change_signature";
    private final String change_face_upload_image = "change_face_upload_image";
    private final String event_create_family = "event_create_family";
    private final String event_upload_to_qiniu_failure = "event_upload_to_qiniu_failure";
    private final String event_upload_to_server_failure = "event_upload_to_server_failure";
    private final String event_add_friend = "event_add_friend";
    /**
     * Sent by `reportDisplaySplash`, so the splash screen is reported under this launcher name,
     * not under an `event_` name.
     */
    private final String LAUNCHER_DISPLAY = "LAUNCHER_DISPLAY";
    private final String event_look_help = "event_look_help";
    private final String event_look_notice = "event_look_notice";
    private final String event_look_game_record = "event_look_game_record";
    private final String event_refuse_friend = "event_refuse_friend";
    private final String event_set_location = "event_set_location";
    private final String event_set_privacy = "event_set_privacy";
    private final String event_click_gift = "event_click_gift";
    private final String event_send_private_message = "event_send_private_message";
    private final String event_click_task = "event_click_task";
    private final String event_adjust_media_volume_error = "event_adjust_media_volume_error";
    /*分享*/
    private final String event_share_report = "event_share_report";
    private final String event_conversion_msg_error = "event_conversion_msg_error";
    /*FM*/
    private final String event_enter_fm = "event_enter_fm";
    /**
     * FM-room events. Each is paired with a `reportX` method below that sends it with no
     * parameters.
     */
    private final String event_leave_fm = "event_leave_fm";
    private final String event_create_fm = "event_create_fm";
    private final String event_click_fm = "event_click_fm";
    private final String event_search_fm = "event_search_fm";
    private final String event_share_fm = "event_share_fm";
    private final String event_share_facebook_fm = "event_share_facebook_fm";
    private final String event_share_messenger_fm = "event_share_messenger_fm";
    private final String event_share_instagram_fm = "event_share_instagram_fm";
    private final String event_share_whatsapp_fm = "event_share_whatsapp_fm";
    private final String event_share_family_fm = "event_share_family_fm";
    private final String event_like_fm = "event_like_fm";
    private final String event_private_letter_fm = "event_private_letter_fm";
    private final String event_game_fm = "event_game_fm";
    private final String event_emoji_fm = "event_emoji_fm";
    private final String event_message_fm = "event_message_fm";
    private final String event_callin_fm = "event_callin_fm";
    private final String event_music_fm = "event_music_fm";
    private final String event_purchase_fm = "event_purchase_fm";
    private final String event_rename_fm = "event_rename_fm";
    private final String event_change_cover_fm = "event_change_cover_fm";
    private final String event_set_password_fm = "event_set_password_fm";
    private final String event_edit_announcement_fm = "event_edit_announcement_fm";
    private final String event_ranking_fm = "event_ranking_fm";
    /*监控异常*/
    private final String event_exception = "event_exception";

    /**
     * Ludo profile events, sent by the `reportLudo*` methods. `ludo_profile_add_action` marks the
     * add request and `ludo_profile_add_success` marks the accepted friend.
     */
    private final String ludo_profile = "ludo_profile";
    private final String ludo_profile_add_action = "ludo_profile_add_action";
    private final String ludo_profile_add_success = "ludo_profile_add_success";
    private final String ludo_profile_message_action = "ludo_profile_message_action";
    private final String ONPRESS_RECOMMEND_USER = "ONPRESS_RECOMMEND_USER";

    /**
     * 开始执行执行上传头像
     */
    public void reportUploadPhoto() {
        // Like every no-argument helper here, this sends a parameterless event through
        // `report(String)`.
        report(event_upload_photo);
    }


    /**
     * 执行编辑昵称
     */
    public void reportChangeName() {
        report(event_change_name);
    }

    /**
     * 执行编辑个性签名
     */
    public void reportChangeSignature() {
        // Sends the unprefixed string "change_signature", not an `event_` name.
        report(change_signature);
    }

    public void reportChangeSex() {
        report(event_change_sex);
    }

    public void reportChangeHead() {
        report(event_change_head);
    }

    /**
     * 执行上传头像图片
     */
    public void reportUploadFace() {
        report(change_face_upload_image);
    }

    /**
     * 族长开始创建族群
     */
    public void reportCreateFamily() {
        report(event_create_family);
    }


    /**
     * 报告七牛的上传错误
     */
    public void reportUploadQiNiuFailure(String reason) {
        // A new map is built per call, so no map is shared between threads. A null reason is
        // stored as a null value, which `HashMap` permits. Example: `reason` "timeout" gives the
        // one-entry map `{reason=timeout}` under `event_upload_to_qiniu_failure`.
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", reason);
        report(event_upload_to_qiniu_failure, map);
    }

    /**
     * 报告服务器上失败的上传
     */
    public void reportUploadServerFailure(String reason) {
        // Same one-entry "reason" map as the storage-upload failure, but under a different event
        // name. This lets the reporter tell a storage-side failure from a server-side one.
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", reason);
        report(event_upload_to_server_failure, map);
    }

    /**
     * 添加了好友
     */
    public void reportAddFriend() {
        report(event_add_friend);
    }

    /**
     * 展示了splash
     */
    public void reportDisplaySplash() {
        // Reports the splash display under `LAUNCHER_DISPLAY`.
        report(LAUNCHER_DISPLAY);
    }

    /**
     * 查看了帮助
     */
    public void reportLookHelp() {
        report(event_look_help);
    }

    /**
     * 查看了通知
     */
    public void reportLookNotice() {
        report(event_look_notice);
    }

    /**
     * 查看了游戏记录
     */
    public void reportLookGameRecord() {
        report(event_look_game_record);
    }

    /**
     * 拒绝了好友
     */
    public void reportRefuseFriend() {
        report(event_refuse_friend);
    }

    /**
     * 设置了自己的位置
     */
    public void reportSetLocation() {
        report(event_set_location);
    }

    /**
     * 设置了隐私
     */
    public void reportPrivacySet() {
        report(event_set_privacy);
    }

    /**
     * 每一次给送礼物
     */
    public void reportClickGift() {
        report(event_click_gift);
    }

    /**
     * 发送了私信
     */
    public void reportSendPrivateMsg() {
        report(event_send_private_message);
    }

    /**
     * 点击每一日任务
     */
    public void reportClickTask() {
        report(event_click_task);
    }

    /**
     * 调整媒体音量错误
     */
    public void reportAdjustMediaVolumeError() {
        // Only a plain event is sent, with no volume values or cause attached.
        report(event_adjust_media_volume_error);
    }

    /**
     * 不上报
     */
    public void reportToMarket() {
    }

    /**
     * 不上报
     */
    public void reportFeedback() {
    }

    /**
     * 不上报
     */
    public void reportFBLogin() {
    }

    /**
     * 不上报
     */
    public void reportPhoneLogin() {
    }

    /**
     * 不上报
     */
    public void reportWeXinLogin() {
    }

    /**
     * 不上报
     */
    public void reportGoogleLogin() {
    }

    /**
     * 进入room
     */
    public void reportEnterFM() {
        // Entering and leaving an FM room are separate events, one per call, with no room id
        // attached.
        report(event_enter_fm);
    }

    /**
     * 离开room
     */
    public void reportLeaveFM() {
        report(event_leave_fm);
    }

    /**
     * 创建fm
     */
    public void reportCreateFM() {
        report(event_create_fm);
    }

    /**
     * The FM helpers from here to `reportLikeFM` each forward one fixed name to `report(String)`
     * with no extra data.
     */
    public void reportClickFM() {
        report(event_click_fm);
    }

    public void reportSearchFM() {
        report(event_search_fm);
    }

    public void reportShareFM() {
        report(event_share_fm);
    }

    public void reportFMCall() {
        report(event_callin_fm);
    }

    public void reportFMMusic() {
        report(event_music_fm);
    }

    public void reportFMPurchaseDeed() {
        report(event_purchase_fm);
    }

    public void reportFMRename() {
        report(event_rename_fm);
    }

    public void reportFMReCover() {
        report(event_change_cover_fm);
    }

    public void reportFMRePsw() {
        report(event_set_password_fm);
    }

    public void reportFMReAnnouncement() {
        report(event_edit_announcement_fm);
    }

    public void reportFMMsg() {
        report(event_message_fm);
    }

    public void reportFMRank() {
        report(event_ranking_fm);
    }

    public void reportShareFMFamily() {
        report(event_share_family_fm);
    }

    public void reportFMGame() {
        report(event_game_fm);
    }

    public void reportFMEmoji() {
        report(event_emoji_fm);
    }

    public void reportFMPrivateMsg() {
        report(event_private_letter_fm);
    }

    public void reportLikeFM() {
        report(event_like_fm);
    }

    /**
     * 上报异常，为null时不上报
     *
     * @param message
     */
    public void reportException(Throwable message) {
        // A null throwable returns before any reporter lookup, so nothing is sent.
        if (message == null) return;
        Map<String, String> map = new HashMap<>();
        // Only the message text is sent, not the type or stack trace. A throwable built without a
        // message gives null here, and that null goes into the map as the value.
        map.put("message", message.getMessage());
        report(event_exception, map);
    }

    /**
     * 上报通常异常
     *
     * @param position
     * @param message
     */
    public void reportNormalError(String position, Exception message) {
        // Unlike `report`, this goes to the reporter's `reportError`, passing the exception object
        // first and the position string second. The error channel therefore receives the full
        // exception.
        try {
            SytarexApplication.getInstance().getReporter().reportError(message, position);
        } catch (Exception e) {
            // A failure while sending the error is printed and dropped, so the caller's own error
            // handling continues undisturbed.
            e.printStackTrace();
        }
    }

    /**
     * udp 可用
     */
    public final void udpAvailable() {
        // Reports UDP availability as a plain event. `udpAvailable` and `udpUnAvailable` send
        // distinct names, and nothing here records which came last.
        report(UDP_AVAILABLE);
    }

    /**
     * udp 不可用
     */
    public final void udpUnAvailable() {
        report(UDP_UNAVAILABLE);
    }


    /**
     * audio record 初始化失败
     */
    public void reportAudioRecordInitFail() {
        // Sends "AUDIO_RECORD_NO_PERMISSION" (see the field), not a string containing INIT_FAIL.
        report(AUDIO_RECORD_INIT_FAIL);
    }

    /**
     * audio record Success
     */
    public void reportAudioRecordInitSuccess() {
        report(AUDIO_RECORD_INIT_NORMAL);
    }

    /**
     * 1.audio：注销 AudioRecord 释放
     */
    public void reportAudioRecordRelease() {
        report(AUDIO_RECORD_RELEASE);
    }

    /**
     * audio 没有权限
     */
    public void reportAudioErrorNoPermission() {
        // Distinct from the init-failure event: this sends "AUDIO_ERROR_NO_PERMISSIONS", so a
        // permission problem can appear under two different names depending on which method the
        // caller uses.
        report(AUDIO_ERROR_NO_PERMISSIONS);
    }

    /**
     * X86
     */
    public void reportAudioErrorX86() {
        report(AUDIO_ERROR_X86);
    }

    /**
     * 7.注销 AudioTracker
     */
    public void reportAudioTrackerRelease() {
        report(RELEASE_AUDIO_TRACKER);
    }

    /**
     * 8.创建 MediaStream 成功
     */
    public void reportMediaStreamNormal() {
        // Success and failure of MediaStream creation are separate events rather than one event
        // with a result parameter.
        report(CREATE_MEDIA_STREAM_NORMAL);
    }

    /**
     * 8.创建 MediaStream 失败
     */
    public void reportMediaStreamDanger() {
        // Failure is reported only by name, with no cause attached.
        report(CREATE_MEDIA_STREAM_DANGER);
    }

    /**
     * 9.创建 Factory
     */
    public void reportCreateFactory() {
        // Factory create and release are separate events. The reporter can match them, but this
        // class keeps no count of open factories.
        report(CREATE_FACTORY);
    }

    /**
     * 10.注销 Factory
     */
    public void reportReleaseFactory() {
        report(RELEASE_FACTORY);
    }

    /**
     * 11.创建 PeerConnection
     */
    public void reportCreatePeerConnection() {
        // Peer-connection creation, paired with `reportReleasePeerConnection` below.
        report(CREATE_PEERCONNECTION);
    }

    /**
     * 12.释放 PeerConnection
     */
    public void reportReleasePeerConnection() {
        report(RELEASE_PEERCONNECTION);
    }

    /**
     * 12.注销 VideoTracker
     */
    public void reportVideoTrackerRelease() {
        report(RELEASE_VIDEO_TRACKER);
    }

    /**
     * 13.创建 audio source
     */
    public void reportCreateAudioSource() {
        // Audio source create and release share step number 13 in the comments but send different
        // strings.
        report(CREATE_AUDIO_SOURCE);
    }

    /**
     * 13.释放 audio source
     */
    public void reportReleaseAudioSource() {
        report(RELEASE_AUDIO_SOURCE);
    }

    /**
     * 14.创建 createVideoSource
     */
    public void reportCreateVideoSource() {
        report(CREATE_VIDEO_SOURCE);
    }

    /**
     * 14.释放 createVideoSource
     */
    public void reportReleaseVideoSource() {
        report(RELEASE_VIDEO_SOURCE);
    }

    /**
     * 15.收到房间连接信息
     */
    public void reportReceiveRoomInfo() {
        // Receipt of room connection info is reported before any offer. Ordering between this and
        // `reportCreateOffer` is left to the caller.
        report(RECEIVE_ROOM_INFO);
    }

    /**
     * 16.创建OFFER
     */
    public void reportCreateOffer() {
        report(CREATE_OFFER);
    }

    /**
     * 17.LeanCloud 链接成功
     */
    public void reportLeanCloudOpenSuccess() {
        // LeanCloud open success and failure are plain events, with no user id or error detail.
        report(LEAN_CLOUD_OPEN_SUCCESS);
    }

    /**
     * 17.LeanCloud 链接失败
     */
    public void reportLeanCloudOpenFail() {
        report(LEAN_CLOUD_OPEN_FAIL);
    }

    /**
     * 17.LeanCloud 链接失败异常
     */
    public void reportLeanCloudOpenFail(Exception e) {
        // This overload with an exception goes to the error channel via `reportNormalError`, using
        // `LEAN_CLOUD_OPEN_FAIL` as the position. The no-argument overload above sends the same
        // string as an event instead.
        reportNormalError(LEAN_CLOUD_OPEN_FAIL, e);
    }

    public void reportLeanCloudOpenFailIdIsNULL() {
        // A separate event name keeps a missing user id apart from other open failures.
        report(LEAN_CLOUD_OPEN_FAIL_USER_ID_IS_NULL);
    }

    public void reportSilenceShow() {
        report(EVENT_SILENCE_SHOW);
    }

    public void reportSilenceConfirm() {
        report(EVENT_SILENCE_CONFIRM);
    }

    public void reportSilenceCancel() {
        report(EVENT_SILENCE_CANCEL);
    }

    public void reportRXJavaError() {
        // Only the fact of an RxJava error is sent. The throwable itself is not passed, so use
        // `reportException` when its message is needed.
        report(EVENT_RXJAVA_ERROR);
    }

    public void reportLudoProfile() {
        report(ludo_profile);
    }

    public void reportLudoAddFriend() {
        report(ludo_profile_add_action);
    }

    public void reportLudoAcceptFriend() {
        report(ludo_profile_add_success);
    }

    public void reportLudoMessage() {
        report(ludo_profile_message_action);
    }

    /**
     * Sends the uppercase `ONPRESS_RECOMMEND_USER` name.
     */
    public void reportClickRecommendFriends() {
        report(ONPRESS_RECOMMEND_USER);
    }

    /**
     * 统一上报方案
     *
     * @param position
     */
    public void report(String position) {
        // The application instance and its reporter are fetched on each call, not cached. If
        // either lookup yields null, the resulting `NullPointerException` is caught below like any
        // other failure.
        try {
            SytarexApplication.getInstance().getReporter().reportEvent(position);
        } catch (Exception e) {
            // Catching `Exception` means reporting failures are only printed, never rethrown.
            // Errors that are not `Exception` subclasses still propagate.
            e.printStackTrace();
        }
    }

    /**
     * 上报带参数的事件
     *
     * @param position
     * @param map
     */
    public void report(String position, Map<String, String> map) {
        try {
            // The map is passed straight to the reporter, so any null values put in by
            // `reportException` or the upload-failure methods reach it unchanged.
            SytarexApplication.getInstance().getReporter().reportEvent(position, map);
        } catch (Exception e) {
            // Same catch-and-print handling as the parameterless overload.
            e.printStackTrace();
        }
    }
}
