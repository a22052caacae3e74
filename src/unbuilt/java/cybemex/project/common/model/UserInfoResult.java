/*
 * Models a user profile as a serializable bean whose public fields mirror the keys of a user-info
 * payload. Nested static classes hold the sub-objects such as gifts, privacy, couple, feeds and
 * mini-game data. Most helper methods work on the colon-separated status string: each call splits
 * it again, and each reads the positions it needs. A second constructor rebuilds a profile from a
 * UserInfoSimplification. The fields it copies match those the
 * UserInfoSimplification(UserInfoResult) constructor reads, so converting in both directions keeps
 * that shared subset.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.garteria.LanguageHelper;
import com.nornedex.AvatarBox;
import com.nornedex.BindEmailConfig;
import com.nornedex.GlobalUserState;
import com.nornedex.LikeEffect;
import com.nornedex.NameEffect;
import com.nornedex.OwnerBox;
import com.nornedex.PhotoBean;
import com.nornedex.UserVipInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import bean.BaseBean2;

import cybemex.project.MainApplication;
import cybemex.project.common.exhibition.gift.wall.model.GiftWallConfig;
import cybemex.project.common.family.model.FamilyInfo;
import cybemex.project.common.utils.MessageUtils;

public class UserInfoResult implements Serializable, BaseBean2 {

    public String id;

    public String name;

    @Nullable
    public Integer uid;

    public boolean is_friend;

    public int has_be_friend_req;

    public int sex;

    public String image;

    public String signature;

    /**
     * Starts as an empty string so the status helpers can split it without a null check. The
     * segments are read by position: segment 0 is checked by isOnline, isInRoom, isPreparing and
     * isGaming, segment 2 gives the room id, segment 3 the room type, and segment 5 is read by
     * isSpectating.
     */
    public String status = "";

    public boolean isBlock = false;

    public long popular = 0;

    public int be_liked = 0;

    public UserInfoGameResult game;

    public ArrayList<PhotoBean> photos;

    public List<GiftItem> gift;

    public UserLocation location;

    public UserRoleInfo role;

    public UserMoneyInfo money;

    @Nullable
    public FamilyInfo group;

    public Pet pet;

    public int petHomeLv;

    public UserActiveInfo active;

    /**
     * Starts at -1 unless the payload sets a value.
     */
    public int honorRankPosition = -1;

    /**
     * Starts as an immutable empty list, so adding to it throws unless deserialization replaces it
     * with a real list.
     */
    public List<GiftCatMeta> gift_cat_meta = Collections.emptyList();

    public String group_status = "";

    public String group_status_name = "";

    public String oper_user_name = "";

    public String oper_user_id = "";

    public String join_reason = "";

    public MiniGameDatas mini_game_datas;

    public AvatarBox avatar_box;

    public CardEffects card_effect;

    public NameEffect name_effect;

    public UserVipInfo vipInfo;

    public SendEffect send_effect;

    public LikeEffect like_effect;

    public boolean use_new_gift = false;

    public SendEffect page_effect;

    public PendantEffect pendant_effect;

    public OwnerBox owner_effect;

    public MessageBox message_box;

    public UserRoomStatus room_status;

    public BindEmailConfig binded_email;

    public Undercover undercover;

    public FeedNewest feed_newest;

    public FeedDatas feed_datas;

    public boolean is_followed;

    public UserInfoResultCouple couple;

    public LastFeed last_audio_feeds;

    public Privacy privacy;

    @Nullable
    public RennoRexSolo solo;

    public boolean isBeBlock = false;

    @Nullable
    public LocationInfo location_v2;

    @Nullable
    public BlockInfo block_info;

    @Nullable
    public BirthdayInfo birthday_info;

    @Nullable
    public Extra extra_data;

    @Nullable
    public Kako kako;

    public int is_liked_today;

    public EnterRoomResult.SpecialId special_id_info;

    public UserInfoResult() {
    }

    /**
     * A null source returns early, which leaves every field at its declared default. Otherwise
     * only the shared subset of fields is assigned, by reference, so nested objects are shared
     * with the source. Fields such as status, gift, money, location and birthday_info keep their
     * defaults, so the status helpers see an empty string. Assigning the boxed popular to the
     * primitive long unboxes it, so a null popular there throws NullPointerException.
     */
    public UserInfoResult(UserInfoSimplification userInfoResult) {
        if (userInfoResult == null) {
            return;
        }
        this.id = userInfoResult.id;
        this.name = userInfoResult.name;
        this.uid = userInfoResult.uid;
        this.is_friend = userInfoResult.is_friend;
        this.sex = userInfoResult.sex;
        this.image = userInfoResult.image;
        this.signature = userInfoResult.signature;
        this.isBlock = userInfoResult.isBlock;
        this.popular = userInfoResult.popular;
        this.be_liked = userInfoResult.be_liked;

        this.game = userInfoResult.game;
        this.photos = userInfoResult.photos;
        this.role = userInfoResult.role;
        this.group = userInfoResult.group;
        this.active = userInfoResult.active;
        this.mini_game_datas = userInfoResult.mini_game_datas;
        this.avatar_box = userInfoResult.avatar_box;
        this.pendant_effect = userInfoResult.pendant_effect;
        this.vipInfo = userInfoResult.vipInfo;
        this.name_effect = userInfoResult.name_effect;

        this.feed_newest = userInfoResult.feed_newest;
        this.feed_datas = userInfoResult.feed_datas;
        this.is_followed = userInfoResult.is_followed;
        this.couple = userInfoResult.couple;
        this.last_audio_feeds = userInfoResult.last_audio_feeds;
        this.privacy = userInfoResult.privacy;
        this.isBeBlock = userInfoResult.isBeBlock;
        this.location_v2 = userInfoResult.location_v2;
        this.block_info = userInfoResult.block_info;
        this.pet = userInfoResult.pet;
        this.extra_data = userInfoResult.extra_data;
        this.kako = userInfoResult.kako;
        this.special_id_info = userInfoResult.special_id_info;
    }

    public boolean showBirthDayInfo() {
        // All three checks must pass. is_show defaults to 1, so a BirthdayInfo without that key
        // still shows when it has an icon.
        return birthday_info != null && birthday_info.is_show != 0 && !TextUtils.isEmpty(birthday_info.con_icon);
    }

    public String getRoomType() {
        try {
            // String.split drops trailing empty segments, so "1:a:b:" yields only three parts.
            // Reading index 3 then throws, the catch handles it, and the method returns "". For
            // "3:x:r1:fm" the result is "fm".
            String[] datas = status.split(":");
            if (TextUtils.isEmpty(datas[3])) {
                return "";
            } else {
                return datas[3];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public String getRoomId() {
        try {
            // Returns segment 2, for example "r1" from "3:x:r1:fm". A status with fewer than three
            // segments throws inside the try, so the method returns "".
            String[] datas = status.split(":");
            if (TextUtils.isEmpty(datas[2])) {
                return "";
            } else {
                return datas[2];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public boolean userHasInRoom() {
        try {
            // Has the same test as getRoomId but returns a boolean: true only when segment 2
            // exists and is non-empty. Missing segments and a null status are caught and give
            // false.
            String[] datas = status.split(":");
            if (TextUtils.isEmpty(datas[2])) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public boolean isOnline() {
        // This has no try, so a null status throws here. An empty status splits into one empty
        // segment, which is not "0", so the method returns true.
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return !TextUtils.equals(status[0], "0");
        }
        return false;
    }

    public boolean isInRoom() {
        // True when segment 0 is "2" or "3", which is exactly the union of isPreparing and
        // isGaming.
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return TextUtils.equals(status[0], "2") || TextUtils.equals(status[0], "3");
        }
        return false;
    }

    public boolean isPreparing() {
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return TextUtils.equals(status[0], "2");
        }
        return false;
    }

    public boolean isGaming() {
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return TextUtils.equals(status[0], "3");
        }
        return false;
    }


    public boolean isSpectating() {
        String status = this.status;
        String[] datas = status.split(":");
        // Needs at least six segments, a segment 0 of "2" or "3", and a segment 5 that parses to
        // more than 11. parseInt is not guarded, so a non-numeric segment 5 throws
        // NumberFormatException to the caller, unlike the try-wrapped room helpers.
        return datas.length > 5 && (TextUtils.equals(datas[0], "2") || TextUtils.equals(datas[0], "3")) && Integer.parseInt(datas[5]) > 11;
    }

    public boolean isSelf() {
        // Compares against the signed-in user id held in GlobalUserState. A null id matches only
        // if that id is also null.
        return TextUtils.equals(id, GlobalUserState.getGlobalState().getUserId());
    }

    public boolean isRaltaFen() {
        String roomType = getRoomType();
        return TextUtils.equals(roomType, "fm");
    }

    //是否能进入房间的房间类型
    public boolean isCanEnterRoomType() {
        // Relies on getRoomType, so any status without a fourth segment returns false. For
        // example, "fm" is enterable and "game_x" is not.
        String roomType = getRoomType();
        if(TextUtils.isEmpty(roomType)){
            return false;
        }else{
            if(roomType.startsWith("game_")){
                return false;
            }
            return true;
        }
    }

    public boolean hasFriendReq() {
        return has_be_friend_req == 1;
    }

    public boolean hasCouple() {
        // A missing couple object counts as no couple.
        return couple == null ? false : couple.has_couple;
    }

    @Override
    public String toString() {
        // Covers only the basic identity, game, gift, location, role, money and group fields, not
        // the effect or feed fields.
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

    public static class Kako implements BaseBean2, Serializable {
        public boolean kako_display;

        public String kako_user_url;
    }

    public boolean isKako() {
        // The app-wide Kako switch is checked first. The user's own kako data can then only turn
        // the result off: it needs kako_display set and a non-empty kako_user_url.
        boolean result = MainApplication.getInstance().isKakoEnabled();
        if (result) {
            if (kako == null || !kako.kako_display || TextUtils.isEmpty(kako.kako_user_url)) {
                result = false;
            }
        }
        return result;
    }

    public static class BirthdayInfo implements BaseBean2, Serializable {

        public int is_show = 1;

        public String con_icon;

        public String con_name;

        public String con_range;

    }

    public static class Extra implements BaseBean2, Serializable {

        @Nullable
        public Profile profiles;

    }

    public static class Profile implements BaseBean2, Serializable {

        @Nullable
        public Cover bg_img;
    }

    public static class Pet implements BaseBean2, Serializable {

        public String id;

        public String type;
    }

    public static class BlockInfo implements BaseBean2, Serializable {

        public boolean blocked;

        public String message;
    }

    public static class LocationInfo implements BaseBean2, Serializable {

        public String s;
    }

    public static class Privacy implements BaseBean2, Serializable {

        /**
         * The bit flags are tested against state. Each accessor below masks one bit and compares
         * the result to zero. Every mask is a positive value below the sign bit, so "> 0" works
         * like "!= 0". For example, a state of 0x2010 makes disableWealth and disableGiftList true
         * and the others false.
         */
        public static final int DISABLE_ROOM_LOCATION = 0x0001;
        public static final int DISABLE_PRIVATE_MESSAGE = 0x0002;
        public static final int ENABLE_STRANGER_CHAT = 0x0040;
        public static final int DISABLE_RECEIVE_GIFT_TOAST = 0x0008;
        public static final int DISABLE_SEND_GIFT_TOAST = 0x0004;
        public static final int DISABLE_GIFT_HISTORY = 0x0010;
        public static final int DISABLE_GEO_LOCATION = 0x0020;
        public static final int DISABLE_RANK_GUARD_GIFT = 0x4000;
        //是否禁止别人查看我的财富
        public static final int DISABLE_YIWAN_RENDERINGS = 0x2000;

        /**
         * Holds the combined privacy bit flags. Zero means no flag is set.
         */
        public int state;

        public boolean disableWealth() {
            return (state & DISABLE_YIWAN_RENDERINGS) > 0;
        }

        public boolean disableGiftList() {
            return (state & DISABLE_GIFT_HISTORY) > 0;
        }

        public boolean disableTempMsg() {
            return (state & DISABLE_PRIVATE_MESSAGE) > 0;
        }

        public boolean disableRankGuard() {
            return (state & DISABLE_RANK_GUARD_GIFT) > 0;
        }

        public boolean enableStrangeChat() {
            return (state & ENABLE_STRANGER_CHAT) > 0;
        }

    }

    //最新音乐动态
    public static class LastFeed implements Serializable, BaseBean2 {

        public List<Feed> feeds;

        @Override
        public String toString() {
            return "LastFeed{" +
                    "feeds=" + feeds +
                    '}';
        }
    }

    //动态
    public static class Feed implements Serializable, BaseBean2 {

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

    //动态 音乐
    public static class Audio implements Serializable, BaseBean2 {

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

    public static class UserInfoResultCouple implements BaseBean2, Serializable {

        public boolean has_couple;

        public int sex;

        public String name;

        public String image;

        public String couple_info_id;

        public String couple_user_id;

        public boolean is_asker;

        public long popular;

        public String married_at;

        public int pass_days;

        public AvatarBox avatar_box;
    }

    public static class FeedDatas implements BaseBean2, Serializable {
        public int be_like_post_count;

        public int follow_count;

        public int follower_count;
    }

    public static class FeedNewest implements BaseBean2, Serializable {

        public List<String> texts;

        public List<String> images;
    }

    public static class PendantEffect implements BaseBean2, Serializable {
        public String decor_type;
    }

    public static class EnterEffect implements BaseBean2, Serializable {
        public String type;
    }

    public static class MedalEffect implements BaseBean2, Serializable {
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
            if (o == null || getClass() != o.getClass()) return false;
            MedalEffect that = (MedalEffect) o;
            return TextUtils.equals(role_id, that.role_id);
        }

        @Override
        public int hashCode() {
            // Hashes role_id alone, which keeps hashCode consistent with equals for use in sets
            // and maps.
            return Objects.hash(role_id);
        }
    }

    public static class SendEffect implements BaseBean2, Serializable {
        public String decor_type;
    }

    public static class Cover implements BaseBean2, Serializable {

        public String url;

        public String image_id;

    }

    public static class RennoRexSolo implements BaseBean2, Serializable {

        public int total = 0;

        public int success = 0;
    }

    public static class Undercover implements Serializable, BaseBean2 {
        public int win;

        public int lose;

    }

    public static class UserRoomStatus implements BaseBean2, Serializable {

        public int roomStatus;

        public String title;  //标题

        public int userCount; // 人数

        public String level; // 级别

        public String child_type;

        public String room_id;

        public UserRoomStatusCover cover;
    }

    public static class UserRoomStatusCover implements BaseBean2, Serializable {
        public String url;

        public String image_id;
    }

    public static class GiftCatMeta implements BaseBean2, Serializable {

        public int cat_type;

        public String getName() {
            // For English the base name is returned directly and no map lookup is made. Other
            // languages look up name_i18n under the current language code and fall back to name
            // when the map is null or empty or the entry is missing or empty.
            if (TextUtils.equals(LanguageHelper.getCurrentLanguage(), "en")) {
                return name;
            }
            if (name_i18n != null && !name_i18n.isEmpty()) {
                String res = name_i18n.get(LanguageHelper.getCurrentLanguage());
                if (!TextUtils.isEmpty(res)) return res;
            }
            return name;
        }

        public String name;

        public HashMap<String,String> name_i18n;

        public boolean async;

        public boolean enabled;

        /**
         * Starts as an empty mutable list so callers can add records without a null check.
         */
        public List<GiftItem> gift_records = new ArrayList<>();
    }

    public static class MessageBox implements BaseBean2, Serializable {
        public String message_box_type;
    }

    public static class UserNameDecor implements BaseBean2, Serializable {
        public String type;

        public String decor;

        public int popular;

        public float height;

        public boolean redraw;

    }

    public static class PrivacyBox implements BaseBean2, Serializable {
        public String type;
    }


    public static class UserInfoGameResult implements BaseBean2, Serializable {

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

    public static class GiftItem implements BaseBean2, Serializable {

        public int cat_type = 1;

        public String type; //礼物类型

        public int count;

        public int popular;

        public String name; //礼物名

        public List<GiftWallConfig.Config> configs;

        public int nextConfig;

        public String image;

        public int bgLevel;

        public int sort;

        public int score;

        public String rareLevel;

        /**
         * Sets only bgLevel. The other fields keep their defaults, including cat_type 1.
         */
        public GiftItem(int bgLevel) {
            this.bgLevel = bgLevel;
        }

        public GiftItem(String type, int count, String name, String image) {
            this.type = type;
            this.count = count;
            this.name = name;
            this.image = image;
        }

        public GiftItem(String giftId, List<GiftWallConfig.Config> configs, String rareLevel) {
            this.type = giftId;
            this.configs = configs;
            this.rareLevel = rareLevel;
        }

        @Nullable
        public GiftWallConfig.Config getNextConfig() {
            // An index of -1 means there is no next configuration, and an index at or past the
            // list size also returns null. For example, with 3 configs an index of 2 returns the
            // last one and an index of 3 returns null.
            if (configs.size() > nextConfig && nextConfig != -1) {
                return configs.get(nextConfig);
            }
            return null;
        }

        public String getNumber() {
            // Counts up to 99999 are formatted through the string resource. Larger counts show a
            // fixed "99999+", so 100000 becomes "99999+".
            if (count <= 99999) {
                return MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(count));
            } else {
                return "99999+";
            }
        }


        public String getRealNumber() {
            // Formats the exact count through the same resource, with no cap.
            return MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(count));
        }

        public boolean showNumber() {
            // Zero and negative counts hide the number.
            return count > 0;
        }
    }

    public static class UserMoneyInfo implements BaseBean2, Serializable {

        public long dim;

        public long gold;
    }

    public static class UserActiveInfo implements BaseBean2, Serializable {

        public String type;

        public int experience;

        public int level = 1;

        public int star = 1;

        public String title = "";

        public int index = 1;
    }

    public static class UserRoleInfo implements BaseBean2, Serializable {
        public int type;

        public String custom;

        public List<MedalEffect> titles;

        public List<String> customs;

        /**
         * Start at 230 and 0 unless the payload sets them.
         */
        public int width = 230;
        public int singleHeight = 0;

    }

    public static class UserLocation implements BaseBean2, Serializable {

        public String address;
    }

    public static class MiniGameDatas implements BaseBean2, Serializable {

        public List<MiniGameDatasPopItem> pop;

        public MiniGameRank rank;

    }

    public static class MiniGameDatasPopItem implements BaseBean2, Serializable,Comparable<MiniGameDatasPopItem> {

        public String gameType;

        public String name = "";

        public String icon = "";

        public MiniGameDatasPopItemLevel level;

        public MiniGameDatasPopItemCount count;

        @Override
        public int compareTo(@NonNull MiniGameDatasPopItem o) {
            // A null level, on either side, counts as 0.
            int val1 = 0;
            try {
                if(this.level!=null){
                    val1 = this.level.val;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            int val2 = 0;
            try {
                if(o!=null && o.level!=null){
                    val2 = o.level.val;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Subtracting this item's level from the other item's sorts items in descending order
            // of level. For example, with this at 3 and the other at 5 the result is 2, so this
            // item sorts after the other.
            return val2 - val1;
        }
    }

    public static class MiniGameDatasPopItemCount implements BaseBean2, Serializable {

        public int win;

        public int lost;

        public int total;

    }

    public static class MiniGameDatasPopItemLevel implements BaseBean2, Serializable {

        public int val;

        public int score;

        public int star;

    }

    public static class MiniGameRank implements BaseBean2, Serializable {

        public List<MiniGameRankItem> all;

    }

    public static class MiniGameRankItem implements BaseBean2, Serializable {

        public String gameType;

        public int rank;

    }

    public static class CardEffects implements BaseBean2, Serializable{

        public String decor_type;

    }
}
