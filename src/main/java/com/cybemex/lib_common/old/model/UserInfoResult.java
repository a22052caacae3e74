/*
 * Holds one user's profile as public fields, with nested value types for gifts, photos,
 * mini-games, feeds, rooms, privacy and decorations. Many of the outer class's checks read the
 * colon-separated status string. Its first part drives isOnline, isInRoom, isGaming and
 * isSpectating, the third part is the room id, the fourth the room type and the sixth the seat.
 * Privacy packs its switches into one int of bit flags. GiftCatMeta picks a display name by the
 * app's language code, and isSelf compares id with the globally stored current user id.
 */
package com.cybemex.lib_common.old.model;

import cybemex.project.common.utils.MessageUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gifts.GiftRecordItem;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

/**
 * Each nested class declared here implements both Serializable and ActionModel, like the outer
 * class.
 */
public class UserInfoResult
        implements Serializable, ActionModel {

    public String id;
    public String name;
    /**
     * Boxed Integer, so it stays null until assigned, unlike the int fields that default to 0;
     * toString then prints uid='null'.
     */
    public Integer uid;

    public boolean is_friend;
    //好友请求 1 已经经过好友申请，0 没有 这个字段用来判断当前是否有一个需要处理的好友请求
    public int has_be_friend_req;
    public int sex;
    public String image;
    public String signature;
    /**
     * Starts as "" so the status helpers can split it; an empty status splits into one empty part,
     * so the room getters return "", isInRoom is false and isOnline is true.
     */
    public String status = "";
    public FamilyInfo group;
    public boolean isBlock = false;
    //魅力值
    public int popular = 0;

    public int be_liked=0;

    //是否被拉黑
    public boolean isBeBlock = false;

    public UserInfoResultCouple couple;

    public boolean is_followed;

    public UserInfoGameResult game;
    public List<PhotoItem> photos;

    public List<GiftItem> gift;

    public UserLocation location;

    //用户关注数，粉丝数，举报帖子数
    public FeedDatas feed_datas;

    //用户最新一条动态
    public FeedNewest feed_newest;
    //音频动态
    public LastFeed last_audio_feeds;
    //王者排行榜位置
    public int honorRankPosition = -1;

    public RennoRexSolo solo;

    /**
     * Starts as the shared immutable empty list, so it can be iterated without a null check, but
     * adding to it throws UnsupportedOperationException; replace it through setGift_cat_meta
     * instead.
     */
    public List<GiftCatMeta> gift_cat_meta = Collections.emptyList();

    //角色信息
    public UserRoleInfo role;
    //用户余额等信息
    public UserMoneyInfo money;

    //活跃度信息
    public UserActiveInfo active;
    /**
     * 用户消息免费通道
     */
    public MessageBox message_box;
    //用户位置信息
    public LocationInfo location_v2;
    //隐私设置
    public Privacy privacy;

    public BlockInfo block_info;

    //VIP 信息
    public UserVipInfo vipInfo;

    //马甲图标
    public ChairEffect owner_effect;
    //头像框图标
    public AvatarBox avatar_box;
    //小游戏数据
    public MiniGameDatas mini_game_datas;

    public BirthdayInfo birthday_info;

    public Undercover undercover;

    public CardEffects card_effect;

    public UserRoomStatus room_status;

    /**
     * Like the family fields after it, defaults to "" so text checks see an empty string rather
     * than null.
     */
    public String group_status = "";
    public String group_status_name = "";
    public String oper_user_name = "";
    public String oper_user_id = "";
    //入群原因 家族使用
    public String join_reason = "";

    //appstore国家地区码
    public String country_code = "";

    public static class PrivacyBox implements ActionModel, Serializable {
        public String type = "";
    }

    public static class EnterEffect implements ActionModel, Serializable {
        public String type;
    }

    public static class MicEffect implements ActionModel, Serializable {
        public String decor_type = "";
    }

    public static class AvatarBox implements ActionModel, Serializable {
        public String avatar_box_type = "";
    }

    public static class ChairEffect implements ActionModel, Serializable {
        public String decor_type = "";
    }

    public static class RennoRexSolo implements ActionModel, Serializable {
        //总数
        public int total = 0;
        //成功数
        public int success = 0;
    }

    /**
     * showBirthDayInfo reads this: it needs is_show other than 0, which the default 1 satisfies,
     * and a non-empty con_icon.
     */
    public static class BirthdayInfo implements ActionModel , Serializable {
        //是否显示
        public int is_show = 1;
        //私信图标
        public String con_icon;
        //图标范围
        public String con_range;
        public String con_name;
    }

    public static class BlockInfo implements ActionModel, Serializable {
        public boolean blocked;
        public String message;
    }

    public static class MessageBox implements ActionModel, Serializable {
        //private | all | sayhi .
        public String message_box_type = "";
    }

    public static class UserActiveInfo implements ActionModel, Serializable {
        //NewUser , Active , VipUser .
        public String type;
        /**
         * level, star and index start at 1 when left unassigned; type stays null and experience 0.
         */
        public int level = 1;
        public int star = 1;
        public String title = "";
        public int experience;
        public int index = 1;
    }

    public static class UserMoneyInfo implements ActionModel , Serializable {
        /**
         * Balances are longs, so amounts past the int range still fit.
         */
        public long gold;
        public long dim;
    }

    public static class UserRoleInfo implements ActionModel , Serializable {
        public int type;
        public String custom;
        public List<String> customs;
    }

    public static class UserLocation implements ActionModel , Serializable {
        public String address;
    }

    public static class GiftItem implements ActionModel , Serializable {
        public int count;
        public String name;
        public String type;
        public String image;
        public int sort;
        /**
         * Defaults to 1 under both constructors, since the field initializer runs before either
         * body.
         */
        public int cat_type = 1;
        public int bgLevel;

        /**
         * Leaves every default in place: bgLevel 0, count 0 (so showNumber is false) and cat_type
         * 1.
         */
        public GiftItem() {
        }

        /**
         * Sets only bgLevel (a gift wall card's empty slot is -1). The other fields keep their
         * defaults, including cat_type 1.
         */
        public GiftItem(int bgLevel) {
            this.bgLevel = bgLevel;
        }

        public String getNumber() {
            // Counts up to 99999 are formatted through the string resource; larger ones show "99999+".
            if (count <= 99999) {
                // Example: count 120 passes "120" as the format argument of the string resource;
                // the returned text depends on that resource.
                return MessageUtils.getString(com.R.string.gifts_record_item_number_string, Integer.toString(count));
            } else {
                return "99999+";
            }
        }

        public boolean showNumber() {
            // Zero and negative counts hide the number.
            return count > 0;
        }
    }

    public static class GiftCatMeta implements ActionModel, Serializable {
        public int cat_type;
        //本月收礼记录
        public List<GiftRecordItem> gift_records = new ArrayList<>();
        public String name;
        public boolean enabled;
        public boolean async;
        public HashMap<String, String> name_i18n;

        /**
         * Returns name unchanged when the app language code is exactly "zh-CN"; otherwise looks up
         * name_i18n by that code and falls back to name when the map is null, empty or has no
         * matching key. Example: code "en" with {"en": "Gifts"} gives "Gifts", while "fr" gives
         * name.
         */
        public String getName() {
            if (TextUtils.equals(AppToolKit.getLanguageCode(), "zh-CN")) {
                return name;
            } else {
                if (name_i18n != null && name_i18n.size() > 0) {
                    for (Map.Entry<String, String> entry : name_i18n.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Keys must match the code exactly, so "en" does not match a key "en-US";
                        // the code is fetched again for each entry.
                        if (TextUtils.equals(AppToolKit.getLanguageCode(), key)) {
                            return value;
                        }
                    }
                    return name;
                } else {
                    return name;
                }
            }
        }
    }

    public static class PhotoItem implements ActionModel , Serializable {
        public String id;
        public String url;
        public String name;
        public String thumbnail_url;
    }

    public static class MiniGameDatas implements ActionModel, Serializable {
        public MiniGameRank rank;
        public List<MiniGameDatasPopItem> pop;
    }

    public static class MiniGameDatasPopItem implements ActionModel, Serializable, Comparable<MiniGameDatasPopItem> {
        public MiniGameDatasPopItemCount count;
        public MiniGameDatasPopItemLevel level;
        public String gameType;
        public String name = "";
        public String icon = "";

        /**
         * Sorts by level.val from highest to lowest, reading a missing level or a null argument as
         * 0. Example: this item at 3 against one at 5 returns 5 - 3 = 2, so this item sorts after
         * the higher one.
         */
        @Override
        public int compareTo(@NonNull MiniGameDatasPopItem miniGameDatasPopItem) {
            int l1 = 0;
            int l2 = 0;
            try {
                if (this.level != null) {
                    l2 = this.level.val;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if ((miniGameDatasPopItem != null) && (miniGameDatasPopItem.level != null)) {
                    l1 = miniGameDatasPopItem.level.val;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // l1 holds the other item's value and l2 this item's, which is what reverses the
            // natural order.
            return l1 - l2;
        }
    }

    public static class MiniGameDatasPopItemCount implements ActionModel, Serializable {
        public int total;
        public int win;
        public int lost;
    }

    public static class MiniGameDatasPopItemLevel implements ActionModel, Serializable {
        public int val;
        public int star;
        public int score;
    }

    public static class MiniGameRank implements ActionModel, Serializable {
        public List<MiniGameRankItem> all;
    }

    public static class MiniGameRankItem implements ActionModel, Serializable {
        public int rank;
        public String gameType;
    }

    public static class Undercover implements Serializable, ActionModel {
        public int win;
        public int lose;
    }

    public static class UserInfoGameResult implements ActionModel, Serializable {
        public int win;
        public int lose;
        public int experience;
        public int level;
        public int escape;

        @Override
        public String toString() {
            return "UserInfoGameResult{" +
                    "win=" + win +
                    ", lose=" + lose +
                    ", experience=" + experience +
                    ", level=" + level +
                    ", excape=" + escape +
                    '}';
        }
    }

    public static class UserRoomStatus implements ActionModel, Serializable {
        public int roomStatus;
        public String title;
        public String room_id;
        public String level;
        public UserRoomStatusCover cover;
        public String child_type;
        public int userCount;
    }

    public static class UserRoomStatusCover implements ActionModel, Serializable {
        public String url;
        public String image_id;
    }

    public static class CardEffects implements ActionModel, Serializable {
        public String decor_type;
    }

    public static class FeedNewest implements ActionModel, Serializable {
        //text
        public List<String> texts;
        //image
        public List<String> images;
    }

    public static class FeedDatas implements ActionModel, Serializable {
        //被赞数量
        public int be_like_post_count;
        //关注数
        public int follow_count;
        //粉丝数
        public int follower_count;
    }

    public static class LastFeed implements Serializable, ActionModel {
        public List<Feed> feeds;

        @Override
        public String toString() {
            return "LastFeed{" +
                    "feeds=" + feeds +
                    '}';
        }
    }

    public static class Feed implements Serializable, ActionModel {
        public String text = "";
        public String feed_type;
        public List<Audio> audios;

        @Override
        public String toString() {
            return "Feed{" +
                    "text='" + text + '\'' +
                    ", feed_type='" + feed_type + '\'' +
                    ", audios=" + audios +
                    '}';
        }
    }

    public static class Audio implements Serializable, ActionModel {
        public String url;
        public String song_id;
        public String song_name;
        public String room_id;
        public int length;
        public String song_img;
        public String default_img;

        @Override
        public String toString() {
            return "Audio{" +
                    "url='" + url + '\'' +
                    ", song_id='" + song_id + '\'' +
                    ", song_name='" + song_name + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", length=" + length +
                    ", song_img='" + song_img + '\'' +
                    ", default_img='" + default_img + '\'' +
                    '}';
        }
    }

    public static class LocationInfo implements ActionModel, Serializable {
        public String s;
    }

    /**
     * Feature switches live as single bits of state; a bit that is set turns its switch on.
     */
    public static class Privacy implements ActionModel, Serializable {
        public static final int DISABLE_ROOM_LOCATION = 1 << 0;//房间内地址位置
        public static final int DISABLE_PRIVATE_MESSAGE = 1 << 1; //隐私 - 陌生人私信

        public static final int DISABLE_SEND_GIFT_TOAST = 1 << 2;//隐藏 - 送礼动效
        public static final int DISABLE_RECEIVE_GIFT_TOAST = 1 << 3;//隐藏- 被送礼动效

        public static final int DISABLE_GIFT_HISTORY = 1 << 4;//隐藏 - 礼物明细
        public static final int DISABLE_GEO_LOCATION = 1 << 5;//隐藏- GEO详细位置

        /**
         * Unlike the DISABLE_ flags, a set bit here allows something instead of hiding it.
         * Example: state 82 (64 + 16 + 2) sets ENABLE_STRANGER_CHAT, DISABLE_GIFT_HISTORY and
         * DISABLE_PRIVATE_MESSAGE, so all three accessors below return true.
         */
        public static final int ENABLE_STRANGER_CHAT = 1 << 6;//陌生人聊天
        public int state;

        public boolean disableTempMsg() {
            // Testing > 0 is enough because each mask is one bit below the sign bit, so the
            // and-result is either 0 or the mask.
            return ((state & DISABLE_PRIVATE_MESSAGE) > 0);
        }

        public boolean disableGiftList() {
            return ((state & DISABLE_GIFT_HISTORY) > 0);
        }

        public boolean enableStrangeChat() {
            return ((state & ENABLE_STRANGER_CHAT) > 0);
        }
    }

    public static class UserInfoResultCouple implements ActionModel, Serializable {
        public String couple_info_id;
        public String couple_user_id;
        public String married_at;
        public int pass_days;
        public long popular;
        public boolean has_couple;
        public String name;
        public String image;
        public boolean is_asker;
        public int sex;
        public AvatarBox avatar_box;
    }

    public boolean hasCouple() {
        // A couple object whose has_couple is false still counts as no couple.
        return (couple != null && couple.has_couple);
    }

    public boolean hasFriendReq() {
        // Only the value 1 counts as a pending request; 0 and any other value read as none.
        return (has_be_friend_req == 1);
    }

    public List<GiftCatMeta> getGift_cat_meta() {
        return gift_cat_meta;
    }

    public void setGift_cat_meta(List<GiftCatMeta> gift_cat_meta) {
        // Passing null replaces the empty-list default, after which readers of getGift_cat_meta
        // need a null check.
        this.gift_cat_meta = gift_cat_meta;
    }

    /**
     * Takes the fourth colon-separated part of status. A status with fewer than four parts throws
     * ArrayIndexOutOfBoundsException inside the try, which becomes "". Example: "2:a:r1:fm" gives
     * "fm", and "2:a:r1:" gives "" because split drops the trailing empty part.
     */
    public String getRoomType() {
        try {
            String[] cs = status.split(":");
            String roomType = cs[3];
            if (TextUtils.isEmpty(roomType)) {
                return "";
            } else {
                return roomType;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the third part, the same one getRoomId returns, is non-empty; a status with fewer
     * than three parts lands in the catch and gives false.
     */
    public boolean userHasInRoom() {
        try {
            String[] cs = status.split(":");
            String roomId = cs[2];
            return !TextUtils.isEmpty(roomId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the third colon-separated part, or "" when it is empty or missing; "2:a:r1:fm" gives
     * "r1".
     */
    public String getRoomId() {
        try {
            String[] cs = status.split(":");
            String roomId = cs[2];
            if (TextUtils.isEmpty(roomId)) {
                return "";
            } else {
                return roomId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * False for a missing or empty room type and for any type starting with "game_"; every other
     * type, "fm" included, counts as enterable.
     */
    public boolean isCanEnterRoomType() {
        String type = getRoomType();
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return !type.startsWith("game_");
    }

    public boolean showBirthDayInfo() {
        if (birthday_info != null && birthday_info.is_show != 0 && !TextUtils.isEmpty(birthday_info.con_icon)) {
            return true;
        }
        return false;
    }

    /**
     * Lists a subset of fields; status, the room data and privacy are left out.
     */
    @Override
    public String toString() {
        return "UserInfoResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", uid='" + uid + '\'' +
                ", is_friend=" + is_friend +
                ", sex=" + sex +
                ", image='" + image + '\'' +
                ", signature='" + signature + '\'' +
                ", isBlock=" + isBlock +
                ", popular=" + popular +
                ", game=" + game +
                ", photos=" + photos +
                ", gift=" + gift +
                ", location=" + location +
                ", role=" + role +
                ", money=" + money +
                ", group=" + group +
                '}';
    }

    public boolean isSelf() {
        // TextUtils.equals treats two nulls as equal, so a null id matches when the stored user id
        // is also null.
        return TextUtils.equals(this.id, GlobalUserState.getGlobalState().getUserId());
    }

    public static class MedalEffect implements ActionModel, Serializable {
        public String type;
        public String role_id;
        public String text;
        public boolean is_rqb;

        /**
         * Two medals count as equal when their role_id values match, whatever their type or text.
         * Two null role_ids count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass rather than using instanceof keeps a subclass instance from
            // equalling a plain MedalEffect.
            if (o == null || getClass() != o.getClass()) return false;
            MedalEffect that = (MedalEffect) o;
            return TextUtils.equals(role_id, that.role_id);
        }

        @Override
        public int hashCode() {
            // Hashes role_id alone, which keeps hashCode consistent with equals for use in sets
            // and maps.
            return java.util.Objects.hash(role_id);
        }
    }

    /** The name's effect (the family's applications list shows the applicant's name with it). */
    public com.nornedex.NameEffect name_effect;

    /** In a room: the status's first part is "2" (preparing) or "3" (gaming). */
    public boolean isInRoom() {
        // split drops trailing empty parts, so a status of only colons such as ":" yields an empty
        // array; the length check keeps temp[0] from throwing then.
        String[] temp = status.split(":");
        return temp.length > 0 && (TextUtils.equals(temp[0], "2") || TextUtils.equals(temp[0], "3"));
    }

    public boolean isRaltaFen() {
        // True only when getRoomType returns exactly "fm", so any status parse failure gives
        // false.
        return TextUtils.equals(getRoomType(), "fm");
    }

    public boolean isGaming() {
        String[] temp = status.split(":");
        return temp.length > 0 && TextUtils.equals(temp[0], "3");
    }

    /**
     * Any first part other than "0" counts as online, including the single empty part of an empty
     * status; only an all-colon status gives an empty array and false.
     */
    public boolean isOnline() {
        String[] temp = status.split(":");
        return temp.length > 0 && !TextUtils.equals(temp[0], "0");
    }

    /** In a room and on a seat past 11 (the onlookers' seats). */
    public boolean isSpectating() {
        // The conditions run left to right, so a status with fewer than six parts returns false
        // before the sixth part is parsed. Example: "3:a:r1:fm:x:12" is spectating, while
        // "3:a:r1:fm:x:11" is not.
        String[] temp = status.split(":");
        return temp.length > 5 && (TextUtils.equals(temp[0], "2") || TextUtils.equals(temp[0], "3"))
                && Integer.parseInt(temp[5]) > 11;
    }
}
