/*
 * Models a room chat message whose string type, together with whichever optional payload is
 * non-null, decides how it is treated: each is* predicate compares type with a constant declared
 * here, and some also require the matching payload. Nested types carry the optional payloads: an
 * emotion resource, an uploaded image, a gift with rebates and recipients, and PK ranking data.
 * The position is inherited from ServerActionContainsPosition and defaults to -1.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import java.util.Collections;
import java.util.List;

import app.callback2.ActionModel;

public class ServerActionChat extends ServerActionContainsPosition implements ActionModel {


    public static final String SYS_MSG = "system_msg";
    public static final String CHANNEL_PRIVATE = "private";
    public static final String LOTTERY_NOTI = "noti";
    public static final String MINI_GAME = "mini_game_msg";
    public static final String GAME_EMOTION_MSG = "game_emotion";

    public static final String LOBBY_TEMPORARY_MSG = "lobby_temporary_msg";
    public static final String TEMPORARY_MSG = "temporary_msg";
    public static final String PAGE_PLANE = "page_plane";
    public static final String EMOTION_BY_FIGHT = "emotion_by_fight";
    public static final String CHAT_TYPE_IMAGE = "image";

    public static final String PET = "pet";
    public static final String PET_TO_PEER = "pet_to_peer";

    public static final String ACTION_INVITE = "invite_friend";
    public static final String ACTION_FOLLOW = "follow_users";

    public int chat_type;
    public String message;
    /**
     * Starts as "" rather than null; TextUtils.equals returns false when only one side is null, so
     * a null type matches none of the constants.
     */
    public String type = "";
    public boolean display = true;
    public EnterRoomResult.EnterRoomUserItem pinfo;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public ServerActionChatGift gift; //发送礼物的字段
    public ServerActionSystemTopic systemTopicClient;
    public boolean system_msg = false;//是否是系统广播
    public String channel; //消息渠道
    public boolean display_alert = true;
    public String alert_title = "";
    public String group_image;
    public String send_type;
    public PKData pk_data;
    public EmotionPackage.EmotionPackageItem emotionByFight;
    public boolean barrage;//弹幕
    public String awardName; // 中奖的名称
    public String target_id = "";
    public String lottery_icon = "";


    public ClientActionSendPaperPlane.ClientActionSendPaperItem from;
    public ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo to;
    public ClientActionEmotion emotion;
    public ServerActionChatImage image;
    public boolean broadcast; // 是否是广播的消息

    /**
     * True when type is either the invite constant or the follow constant; no payload field is
     * consulted.
     */
    public boolean isActionMsg() {
        return TextUtils.equals(type, ACTION_INVITE) || TextUtils.equals(type, ACTION_FOLLOW);
    }

    public boolean isChatImage() {
        return TextUtils.equals(type, CHAT_TYPE_IMAGE);
    }

    public boolean isLobbyTemporaryMsg() {
        return TextUtils.equals(LOBBY_TEMPORARY_MSG, type);
    }

    public boolean isPaperPlane() {
        return TextUtils.equals(type, PAGE_PLANE);
    }

    /**
     * Requires both the emotion payload and the game_emotion type, so a game_emotion message whose
     * emotion is null is not an emotion message.
     */
    public boolean isEmotionMsg() {
        return emotion != null && TextUtils.equals(type, GAME_EMOTION_MSG);
    }

    /**
     * Same pattern for emotion_by_fight: emotionByFight must also be non-null.
     */
    public boolean isEmojiMsg() {
        return emotionByFight != null && TextUtils.equals(type, EMOTION_BY_FIGHT);
    }

    public boolean isLotteryMsg() {
        return TextUtils.equals(type, LOTTERY_NOTI);
    }

    public boolean isMiniGameMsg() {
        return TextUtils.equals(type, MINI_GAME);
    }

    /**
     * Looks only at gift and ignores type, so one message can be a gift message and also match a
     * type predicate such as isSysMsg; the order in which callers test the predicates decides
     * which one wins.
     */
    public boolean isGiftMsg() {
        return gift != null;
    }

    public boolean isSysMsg() {
        return TextUtils.equals(type, SYS_MSG);
    }

    /**
     * Compares against the literal "system_topic", which has no constant here, and also requires
     * systemTopicClient to be non-null.
     */
    public boolean isSystemTopic() {
        return systemTopicClient != null && TextUtils.equals(type, "system_topic");
    }

    public boolean isTemporaryMsg() {
        return TextUtils.equals(TEMPORARY_MSG, type);
    }


    public static class ClientActionEmotion implements ActionModel {
        /**
         * Stays -1 until a resource is set.
         */
        public int resourceID = -1;
    }

    public static class ServerActionChatImage implements ActionModel {
        public String image_id;
        public String url;
        public long expire_time;
        public boolean client_is_uploading = false;
        public int client_upload_progress = 0;

        public ServerActionChatImage() {

        }
    }

    public static class ServerActionChatGift implements ActionModel {

        public static class Rebate implements ActionModel {
            public String img;
            public String type;
            public String peer;
            public int value;
        }

        public Rebate rebate;
        public EnterRoomResult.EnterRoomUserItem pinfo;
        public EnterRoomResult.EnterRoomUserItem uinfo;
        public String ticket;
        public String type; // 礼物的类型
        // The gift collection the gift raised (its sender, the text to show), when it did.
        public cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo.ExhibitionCollection gift_upgrade;
        /**
         * from and to start at -1 and send_count at 1 when the payload leaves them out.
         */
        public int from = -1;
        public int to = -1;
        public String target_id;
        public String name = ""; // 显示的名称
        public String display_type = ""; // 显示的组
        public int send_count = 1; // 赠送的数量
        public String image = "";
        public MiniGameItem.Name msg_i18n;//消息显示用的
        /**
         * Both lists start as Collections.emptyList(), which is immutable; calling add on it
         * throws UnsupportedOperationException, so assign a new list instead.
         */
        public List<Integer> to_list = Collections.emptyList();
        public List<Rebate> rebate_list = Collections.emptyList();
        public String send_type;
        public MiniGameItem.Name name_i18n;
        public String thank_word;
        /**
         * Boxed Long, so it is null when absent, and unboxing it then throws NullPointerException.
         */
        public Long popular;

        public ServerActionChatGift() {

        }
    }

    public static class PKUser implements ActionModel {
        public String name;
        public int sort;
        public long tickets;
    }

    public static class PKData implements ActionModel {
        public String time;
        public String type;
        public List<PKUser> list;
    }

}
