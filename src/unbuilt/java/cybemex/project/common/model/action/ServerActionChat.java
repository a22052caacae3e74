/*
 * Models a chat message of many kinds, including text, image, gift, emotion, paper plane, system
 * and action messages, on top of a position and msg_id. The type string, compared with the
 * constants here, decides the kind. Several predicates also require the matching payload object to
 * be non-null, so a true result from them means that payload is present.
 */
package cybemex.project.common.model.action;

import android.text.TextUtils;

import com.nornedex.GlobalUserState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.emotion.model.EmotionPackage;

public class ServerActionChat extends ServerActionContainsPosition implements BaseBean2 {
    public static final String CHAT_TYPE_IMAGE = "image";
    public static final String TEMPORARY_MSG = "temporary_msg";
    public static final String GAME_EMOTION_MSG = "game_emotion";
    public static final String MINI_GAME = "mini_game_msg";//小游戏相关消息
    public static final String EMOTION_BY_FIGHT = "emotion_by_fight";//前线 发送魔法
    /**
     * Same string as the default type of ClientActionSendPaperPlane.
     */
    public static final String PAGE_PLANE = "page_plane";
    public static final String CHANNEL_PRIVATE = "private";
    public static final String SYS_MSG = "system_msg";
    public static final String PET = "pet";
    public static final String PET_TO_PEER = "pet_to_peer";
    public static final String LOBBY_TEMPORARY_MSG = "lobby_temporary_msg";//大厅临时消息定为暂时消息类型

    public static final String ACTION_INVITE = "invite_friend";
    public static final String ACTION_FOLLOW = "follow_users";

    // 是否向全站频道显示送礼提示
    public boolean broadcast;
    // 如果是私聊消息,为同性或者异性
    public String send_type;
    public boolean display = true;
    public boolean system_msg = false;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public EnterRoomResult.EnterRoomUserItem pinfo;
    // 该消息中是否含有关键词
    public boolean barrage;
    public ArrayList<String> mark_user_ids;
    public EmotionPackage.EmotionPackageItem emotionByFight;//前线送出去的魔法
    /**
     * Starts empty rather than null, and TextUtils.equals returns false against each constant for
     * an empty or null type, so every type predicate is false.
     */
    public String type = "";
    public String target_id = "";
    //房间类型
    public int chat_type;

    public boolean display_alert = true;
    public String alert_title = "";

    public ClientActionSendPaperPlane.ClientActionSendPaperItem from;
    public ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo to;

    public String message;

    public String channel;

    public ServerActionChatImage image;
    public ClientActionEmotion emotion;

    public String awardName;

    public ServerActionChatGift gift;

    public ServerActionSystemTopic systemTopicClient;
    public String group_image;

    public String drawerType;
    public String lottery_icon = "";

    /**
     * True when a gift is attached and its peer_id equals the current user's id from
     * GlobalUserState. A message with no gift is never counted as the user's own.
     */
    public boolean isMyGiftMsg() {
        if (gift != null
                && TextUtils.equals(gift.peer_id, GlobalUserState.getGlobalState().getUserId())) return true;
        return false;
    }

    /**
     * Checks only that a gift object is attached and never looks at the type string.
     */
    public boolean isGiftMsg() {
        return gift != null;
    }

    /**
     * Needs both the type emotion_by_fight and a non-null emotionByFight; either one alone returns
     * false.
     */
    public boolean isEmojiMsg() {
        return emotionByFight != null && TextUtils.equals(type, EMOTION_BY_FIGHT);
    }

    /**
     * Same two-part test as isEmojiMsg, here for game_emotion and the emotion field.
     */
    public boolean isEmotionMsg() {
        return emotion != null && TextUtils.equals(type, GAME_EMOTION_MSG);
    }

    /**
     * Matches only temporary_msg; lobby_temporary_msg is a separate type checked by
     * isLobbyTemporaryMsg.
     */
    public boolean isTemporaryMsg() {
        return TextUtils.equals(TEMPORARY_MSG, type);
    }

    public boolean isChatImage() {
        return TextUtils.equals(type, CHAT_TYPE_IMAGE);
    }

    public boolean isPaperPlane() {
        return TextUtils.equals(type, PAGE_PLANE);
    }

    public boolean isSysMsg() {
        return TextUtils.equals(type, SYS_MSG);
    }

    public boolean isActionMsg() {
        if (TextUtils.equals(type, ACTION_INVITE) || TextUtils.equals(type, ACTION_FOLLOW)) {
            return true;
        }
        return false;
    }

    public boolean isMiniGameMsg() {
        if (TextUtils.equals(type, MINI_GAME)) {
            return true;
        }
        return false;
    }

    /**
     * LOTTERY_NOTI is a compile-time constant, so using it above its declaration is valid.
     */
    public boolean isLotteryMsg() {
        return TextUtils.equals(type, LOTTERY_NOTI);
    }

    public static final String LOTTERY_NOTI = "noti";

    /**
     * Compares type with the literal system_topic, which has no constant here, and also requires
     * systemTopicClient.
     */
    public boolean isSystemTopic() {
        return systemTopicClient != null && TextUtils.equals(type, "system_topic");
    }

    public boolean isLobbyTemporaryMsg() {
        return TextUtils.equals(LOBBY_TEMPORARY_MSG, type);
    }

    public static class ClientActionEmotion implements BaseBean2 {
        public int resourceID = -1;
    }

    /**
     * Image reference with id, url and expiry, plus two upload-progress fields that start at false
     * and 0.
     */
    public static class ServerActionChatImage implements BaseBean2 {
        public String image_id;
        public String url;
        public long expire_time;
        public boolean client_is_uploading = false;
        public int client_upload_progress = 0;
    }

    /**
     * from and to start at -1, to_list and rebate_list start as the shared immutable empty list,
     * and send_count starts at 1. Code that reads a gift lacking these fields sees those values
     * rather than 0 or null. Adding to either list before replacing it throws
     * UnsupportedOperationException.
     */
    public static class ServerActionChatGift implements BaseBean2 {

        public int from = -1;
        public int to = -1;
        public String image = "";
        public List<Integer> to_list = Collections.emptyList();
        public String target_id;
        public String to_avatar = "";
        public String name = "";
        public String to_name = "";
        public String display_type = "";
        public int send_count = 1;
        public long server_time;
        /**
         * popular is a boxed Long and can be null, unlike the primitive gift_popular.
         */
        public Long popular;
        public int gift_popular;
        public String peer_id;
        public String type;
        public EnterRoomResult.EnterRoomUserItem uinfo;
        public EnterRoomResult.EnterRoomUserItem pinfo;
        public String send_type;//是否向同性展示动画
        /**
         * gift name
         */
        public String gift_name;
        public List<Rebate> rebate_list = Collections.emptyList();
        public Rebate rebate;
        public String thank_word;
        public String graffiti;

        public ExhibitionCollectInfo.ExhibitionCollection gift_upgrade;
        public MultilingualName msg_i18n;
        /**
         * 礼物浮屏提示
         */
        public String ticket;

        public static class Rebate implements BaseBean2 {
            public String peer;
            public String type;
            public String img;
            public int value;
        }
    }
}
