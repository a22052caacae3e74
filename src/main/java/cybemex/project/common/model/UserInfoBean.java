/*
 * Holds a user's profile as a bean with public fields and nested bean types for its sub-objects,
 * plus helpers that derive display and presence state from those fields. Most presence helpers
 * parse the colon-separated status string. The first field is compared with fixed codes, the third
 * is read as a room id, the fourth as a room type and the sixth as a number. The room-type helpers
 * build on getRoomType and share its empty-string fallback. Other helpers read optional
 * sub-objects and treat a null one as off, and Privacy decodes a bit mask held in state.
 */
package cybemex.project.common.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.garteria.LanguageHelper;
import com.nornedex.AvatarBox;
import com.nornedex.BindEmailConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.nornedex.GroupBean;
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
import cybemex.project.common.utils.MessageUtils;

public class UserInfoBean implements BaseBean2 {
    public String id;

    public String name;

    public String signature;

    public int sex;

    public boolean is_friend;

    public String image;

    public Integer uid;

    /**
     * Colon-separated presence record parsed by the status helpers below; defaulting to empty
     * keeps a freshly built bean from calling split on null.
     */
    public String status = "";

    public boolean isBlock = false;

    public long popular = 0L;

    public int be_liked = 0;

    public int is_liked_today;

    public ArrayList<PhotoBean> photos;

    public UserInfoGameResult game;

    public List<GiftItem> gift;

    public UserLocation location;

    public LocationInfo location_v2;

    public UserRoleInfo role;

    public UserMoneyInfo money;

    public GroupBean group;

    public int petHomeLv;

    public boolean use_new_gift = false;

    public boolean isTourist = false;

    public boolean isBeBlock = false;

    public int honorRankPosition = -1;

    public LastFeed last_audio_feeds;

    public RennoRexSolo solo;

    public boolean is_followed;

    public MessageBox message_box;

    public Extra extra_data;

    public Pet pet;

    public NameEffect name_effect;

    public LikeEffect like_effect;

    public OwnerBox owner_effect;

    public AvatarBox avatar_box;

    public EnterRoomResult.SpecialId special_id_info;

    /**
     * Starts as Collections.emptyList(), which is immutable, so code that needs to add entries
     * must assign a new list instead of calling add.
     */
    public List<GiftCatMeta> gift_cat_meta = Collections.emptyList();

    public String group_status = "";

    public String group_status_name = "";

    public int has_be_friend_req;

    public String oper_user_name = "";

    public String oper_user_id = "";

    public String join_reason = "";

    public Undercover undercover;

    public Privacy privacy;

    public UserToken token;

    public SendEffect page_effect;

    public UserVipInfo vipInfo;

    public SendEffect send_effect;

    public UserInfoResultCouple couple;

    public CardEffects card_effect;

    public FeedDatas feed_datas;

    public BlockInfo block_info;

    public UserRoomStatus room_status;

    public FeedNewest feed_newest;

    public UserActiveInfo active;

    public BindEmailConfig binded_email;

    public PendantEffect pendant_effect;

    public Kako kako;

    public BirthdayInfo birthday_info;

    public MiniGameDatas mini_game_datas;



    /**
     * Compares id by content with the signed-in user id taken from the global user state.
     */
    public boolean isSelf() {
        return TextUtils.equals(id, GlobalUserState.getGlobalState().getUserId());
    }

    /**
     * Three conditions must all hold: the application-wide Kako switch is on, kako is present with
     * kako_display set, and kako_user_url is non-empty. Any failed condition returns false.
     */
    public boolean isKako() {
        if (MainApplication.getInstance().isKakoEnabled()) {
            if (kako != null && kako.kako_display) {
                return !TextUtils.isEmpty(kako.kako_user_url);
            }
        }
        return false;
    }

    /**
     * Online means the first field is anything other than "0", so "1:..." and "3:..." both count.
     * The length check matters because split drops trailing empty strings: "::" yields an empty
     * array and so returns false.
     */
    public boolean isOnline() {
        String status = this.status;
        String[] results = status.split(":");
        if (results.length > 0) {
            return !TextUtils.equals(results[0], "0");
        } else {
            return false;
        }
    }

    /**
     * Reads the third field of status, so "2:a:room7:fm" gives "room7". With fewer fields, such as
     * "3:a" or "3:a:" (split drops the trailing empty field), the index is out of range and the
     * catch returns "".
     */
    public String getRoomId() {
        try {
            String roomId = status.split(":")[2];
            if (TextUtils.isEmpty(roomId)) {
                roomId = "";
            }
            return roomId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the fourth field the same way as getRoomId: "2:a:room7:fm" gives "fm", while
     * "2:a:room7" falls into the catch and returns "". isRaltaFen and isCanEnterRoomType rely on
     * this fallback.
     */
    public String getRoomType() {
        try {
            String roomType = status.split(":")[3];
            if (TextUtils.isEmpty(roomType)) {
                roomType = "";
            }
            return roomType;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same third-field read as getRoomId, returned as a boolean. It is true only when
     * that field exists and is non-empty.
     */
    public boolean userHasInRoom() {
        String status = this.status;
        try {
            String results = status.split(":")[2];
            return !TextUtils.isEmpty(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when the first field is exactly "2".
     */
    public boolean isPreparing() {
        String status = this.status;
        String[] results = status.split(":");
        if (results.length > 0) {
            return TextUtils.equals(results[0], "2");
        } else {
            return false;
        }
    }

    /**
     * True only when the first field is exactly "3".
     */
    public boolean isGaming() {
        String status = this.status;
        String[] results = status.split(":");
        if (results.length > 0) {
            return TextUtils.equals(results[0], "3");
        } else {
            return false;
        }
    }

    public boolean isInRoom() {
        String status = this.status;
        String[] results = status.split(":");
        // Combines the isPreparing and isGaming checks on a single split and returns false for an
        // empty array.
        return results.length > 0 && (TextUtils.equals(results[0], "2") || TextUtils.equals(results[0], "3"));
    }

    /**
     * Needs at least six fields; the first must be "2" or "3" and the sixth, parsed as an int,
     * must exceed 11. For example "3:a:r:t:x:12" returns true and "3:a:r:t:x:11" returns false.
     * parseInt is not wrapped here, so a non-numeric sixth field throws NumberFormatException to
     * the caller.
     */
    public boolean isSpectating() {
        String status = this.status;
        String[] results = status.split(":");
        if (results.length > 5) {
            boolean isGameState = (TextUtils.equals(results[0], "2") || TextUtils.equals(results[0], "3"));
            return isGameState && Integer.parseInt(results[5]) > 11;
        }
        return false;
    }

    public boolean hasCouple() {
        // A missing couple object counts as no couple; otherwise only has_couple decides.
        return couple == null ? false : couple.has_couple;
    }

    public boolean showBirthDayInfo() {
        // Requires birthday_info to exist, is_show to be non-zero and con_icon to be non-empty.
        // is_show defaults to 1, so a freshly built BirthdayInfo passes that check.
        return birthday_info != null && birthday_info.is_show != 0 && !TextUtils.isEmpty(birthday_info.con_icon);
    }

    public boolean hasFriendReq() {
        // Only the exact value 1 counts; zero or any other number returns false.
        return has_be_friend_req == 1;
    }

    public boolean isRaltaFen() {
        // Exact, case-sensitive match on "fm"; an unparseable status yields "" and therefore
        // false.
        String chatType = getRoomType();
        return TextUtils.equals(chatType, "fm");
    }

    public boolean isCanEnterRoomType() {
        // An empty type, including the "" fallback from getRoomType, returns false. Any other type
        // passes unless it starts with "game_", so "fm" returns true and "game_x" returns false.
        String chatType = getRoomType();
        if (TextUtils.isEmpty(chatType)) {
            return false;
        }
        return !chatType.startsWith("game_");
    }

    /**
     * Prints only identity, profile, stats and a few sub-objects; the status, effect, privacy,
     * couple and feed fields are left out.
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

    public static class UserLocation implements BaseBean2, Serializable {
        public String address;
    }

    public static class LocationInfo implements BaseBean2, Serializable {
        public String s;
    }

    public static class UserRoleInfo implements BaseBean2, Serializable {
        public List<String> customs;

        public String custom;

        public int type;

        /**
         * MedalEffect entries are equal when their role_id matches, so list operations such as
         * contains or remove on titles match by role_id alone.
         */
        public List<MedalEffect> titles;
        public int width = 230;

        public int singleHeight = 0;
    }

    public static class UserMoneyInfo implements BaseBean2, Serializable {
        public long gold;
        public long dim;
    }

    public static class MessageBox implements BaseBean2, Serializable {
        public String message_box_type;
    }

    public static class PrivacyBox implements BaseBean2, Serializable {
        public String type;
    }

    public static class CardEffects implements BaseBean2, Serializable {
        public String decor_type;
    }

    public static class BlockInfo implements BaseBean2, Serializable {
        public String message;
        public boolean blocked;
    }

    public static class Undercover implements Serializable, BaseBean2 {
        public int win;
        public int lose;
    }

    /**
     * Decodes the permission bit mask in state, where each flag is a single bit and several can be
     * set at once. For example state 0x0042 holds bits 0x0002 and 0x0040, so disableTempMsg and
     * enableStrangeChat return true while disableGiftList returns false.
     */
    public static class Privacy implements BaseBean2, Serializable {

        public static final int DISABLE_ROOM_LOCATION = 0x0001;

        public static final int DISABLE_PRIVATE_MESSAGE = 0x0002;

        public static final int DISABLE_SEND_GIFT_TOAST = 0x0004;

        public static final int DISABLE_RECEIVE_GIFT_TOAST = 0x0008;

        public static final int DISABLE_GIFT_HISTORY = 0x0010;

        public static final int DISABLE_GEO_LOCATION = 0x0020;

        public static final int ENABLE_STRANGER_CHAT = 0x0040;

        public static final int DISABLE_YIWAN_RENDERINGS = 0x2000;

        public static final int DISABLE_RANK_GUARD_GIFT = 0x4000;

        public int state;

        public boolean disableTempMsg() {
            // The "> 0" test works because every flag sits below the int sign bit, so a set bit
            // always gives a positive masked value.
            return (this.state & DISABLE_PRIVATE_MESSAGE) > 0;
        }

        public boolean disableGiftList() {
            return (this.state & DISABLE_GIFT_HISTORY) > 0;
        }

        public boolean enableStrangeChat() {
            return (this.state & ENABLE_STRANGER_CHAT) > 0;
        }

        public boolean disableWealth() {
            return (this.state & DISABLE_YIWAN_RENDERINGS) > 0;
        }

        public boolean disableRankGuard() {
            return (this.state & DISABLE_RANK_GUARD_GIFT) > 0;
        }
    }

    public static class RennoRexSolo implements BaseBean2, Serializable {
        public int total = 0;

        public int success = 0;
    }

    public static class UserRoomStatus implements BaseBean2, Serializable {
        public String room_id;

        public int roomStatus;

        public String level;

        public UserRoomStatusCover cover;

        public String title;

        public String child_type;

        public int userCount;
    }

    public static class UserRoomStatusCover implements BaseBean2, Serializable {
        public String image_id;

        public String url;
    }

    public static class LastFeed implements Serializable, BaseBean2 {
        public List<Feed> feeds;

        @Override
        public String toString() {
            return "LastFeed{" +
                    "feeds=" + feeds +
                    '}';
        }
    }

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

    public static class FeedDatas implements BaseBean2, Serializable {
        public int be_like_post_count;

        public int follow_count;

        public int follower_count;
    }

    public static class FeedNewest implements BaseBean2, Serializable {
        public List<String> images;

        public List<String> texts;
    }

    /**
     * Equality and hashing use role_id only; type, text and is_rqb are ignored.
     */
    public static class MedalEffect implements BaseBean2, Serializable {
        public String type;

        public String text;

        public boolean is_rqb;

        public String role_id;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MedalEffect that = (MedalEffect) o;
            // TextUtils.equals treats two null role_id values as equal, so two medals without a
            // role_id compare as the same.
            return TextUtils.equals(role_id, that.role_id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(role_id);
        }
    }

    public static class EnterEffect implements BaseBean2, Serializable {
        public String type;
    }

    /**
     * Nests the profile background as extra_data.profiles.bg_img, a Cover carrying image_id and
     * url.
     */
    public static class Extra implements BaseBean2, Serializable {
        public UserInfoBean.Profile profiles;
    }

    public static class Profile implements BaseBean2, Serializable {
        public UserInfoBean.Cover bg_img;
    }

    public static class Pet implements BaseBean2, Serializable {
        public String type;

        public String id;
    }

    public static class GiftCatMeta implements BaseBean2, Serializable {
        public int cat_type;

        public String name;

        public HashMap<String, String> name_i18n;

        public boolean enabled;

        public boolean async;

        /**
         * Starts as a mutable empty list, unlike gift_cat_meta on the outer bean, so entries can
         * be appended directly.
         */
        public List<UserInfoBean.GiftItem> gift_records = new ArrayList<>();

        public String getName() {
            // For language "en" this always returns name. For other languages it looks up
            // name_i18n by the language code and falls back to name when the map is null or empty,
            // or has no non-empty entry for that code.
            if (TextUtils.equals(LanguageHelper.getLanguage(), "en")) {
                return this.name;
            } else {
                HashMap<String, String> tmpI18n = this.name_i18n;
                if (tmpI18n == null || tmpI18n.isEmpty()) {
                    return this.name;
                } else {
                    String i18n = tmpI18n.get(LanguageHelper.getLanguage());
                    if (TextUtils.isEmpty(i18n)) {
                        return this.name;
                    } else {
                        return i18n;
                    }
                }
            }
        }
    }

    /**
     * No no-argument constructor is declared, and cat_type keeps its default of 1 under every
     * constructor.
     */
    public static class GiftItem implements BaseBean2, Serializable {
        public String type;
        public int count;
        public String name;
        public String image;
        public int cat_type = 1;
        public int bgLevel;
        public int nextConfig;
        public List<GiftWallConfig.Config> configs;
        public String rareLevel;
        public int popular;
        public int sort;
        public int score;

        public GiftItem(int bgLevel) {
            this.bgLevel = bgLevel;
        }

        public GiftItem(String type, List<GiftWallConfig.Config> configs, String rareLevel) {
            this.type = type;
            this.configs = configs;
            this.rareLevel = rareLevel;
        }

        public GiftItem(String type, int count, String name, String image) {
            this.type = type;
            this.count = count;
            this.name = name;
            this.image = image;
        }

        @Nullable
        public GiftWallConfig.Config getNextConfig() {
            // Returns configs[nextConfig] when nextConfig is below the list size; -1 is checked
            // explicitly and yields null, as does any index at or past the size. Assumes configs
            // is non-null, since it is read without a check.
            if (configs.size() > nextConfig && nextConfig != -1) {
                return configs.get(nextConfig);
            }
            return null;
        }

        public String getNumber() {
            // Counts up to 99999 are formatted through the gifts_record_item_number_string
            // resource. Larger counts return the fixed text "99999+" without that resource, so
            // 100000 gives "99999+".
            if (count <= 99999) {
                return MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(count));
            } else {
                return "99999+";
            }
        }

        public String getRealNumber() {
            // Formats the full count through the same resource as getNumber, with no upper cap.
            return MessageUtils.getString(R.string.gifts_record_item_number_string, Integer.toString(count));
        }

        public boolean showNumber() {
            // Zero or negative counts hide the number.
            return count > 0;
        }


    }

    public static class MiniGameDatas implements BaseBean2, Serializable {
        public MiniGameRank rank;

        public List<MiniGameDatasPopItem> pop;
    }

    public static class MiniGameDatasPopItem implements BaseBean2, Serializable, Comparable<MiniGameDatasPopItem> {
        public MiniGameDatasPopItemCount count;

        public String name = "";

        public MiniGameDatasPopItemLevel level;

        public String icon = "";

        public String gameType;

        @Override
        public int compareTo(@NonNull MiniGameDatasPopItem o) {
            int left = 0;
            int right = 0;
            try {
                if (this.level != null) {
                    left = this.level.val;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (o != null && o.level != null) {
                    right = o.level.val;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Plain subtraction gives the descending order; swapping left and right would make the
            // sort ascending.
            return right - left;
        }
    }

    public static class MiniGameDatasPopItemCount implements BaseBean2, Serializable {
        public int win;
        public int total;
        public int lost;
    }

    public static class MiniGameDatasPopItemLevel implements BaseBean2, Serializable {
        public int val;
        public int star;
        public int score;
    }

    public static class MiniGameRank implements BaseBean2, Serializable {
        public List<MiniGameRankItem> all;
    }

    public static class MiniGameRankItem implements BaseBean2, Serializable {
        public int rank;
        public String gameType;
    }

    /**
     * level, star and index default to 1, so an instance built without those values reports 1
     * rather than 0.
     */
    public static class UserActiveInfo implements BaseBean2, Serializable {
        public int level = 1;
        public String type;
        public int star = 1;
        public String title = "";
        public int experience;
        public int index = 1;
    }

    public static class Cover implements BaseBean2, Serializable {
        public String image_id;
        public String url;
    }

    public static class UserNameDecor implements BaseBean2, Serializable {

        public String type;

        public String decor;

        public float height;

        public boolean redraw;

        public int popular;
    }


    public static class SendEffect implements BaseBean2, Serializable {
        public String decor_type;

    }

    public static class PendantEffect implements BaseBean2, Serializable {
        public String decor_type;

    }

    public static class UserToken implements BaseBean2, Serializable {
        public String token;

        public String access_token;
    }

    /**
     * has_couple alone decides hasCouple on the outer bean; none of the other fields are consulted
     * there.
     */
    public static class UserInfoResultCouple implements BaseBean2, Serializable {
        public boolean has_couple;

        public boolean is_asker;

        public String name;

        public String couple_user_id;

        public long popular;

        public int sex;

        public String image;

        public String married_at;

        public int pass_days;

        public String couple_info_id;

        public AvatarBox avatar_box;
    }

    /**
     * Read by showBirthDayInfo, which needs a non-zero is_show and a non-empty con_icon; con_range
     * and con_name play no part in that check.
     */
    public static class BirthdayInfo implements BaseBean2, Serializable {
        public String con_range;
        public String con_icon;
        public String con_name;
        public int is_show = 1;
    }

    /**
     * Read by isKako together with the application switch. kako_display alone is not enough unless
     * kako_user_url is non-empty.
     */
    public static class Kako implements BaseBean2, Serializable {
        public boolean kako_display;

        public String kako_user_url;
    }
}
