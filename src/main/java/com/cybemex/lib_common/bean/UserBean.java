/*
 * Holds a player's profile and session data and implements PlayerSession on top of BaseUserBean,
 * whose inherited id, uid, token and tourist flag it reads and sets. Most members are plain
 * accessors. The logic lies in three places: the colon-separated status string, which the room and
 * presence checks split again on every call; the group-based id checks; and toGuest, which turns
 * this same instance into a tourist session. Some getters supply defaults: getPrivacy stores a new
 * PrivacyBean on first use, while getGame hands back one that is not saved.
 */
package com.cybemex.lib_common.bean;

import android.text.TextUtils;

import app.config2.AppConfig;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.UserVipInfo;
import com.cybemex.lib_gift.bean.GiftBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.callback2.ActionModel;

import app.lifecycle.AppEvent;

import app.session2.PlayerSession;

public class UserBean extends BaseUserBean implements PlayerSession, Serializable, AppEvent {

    /**
     * Name and image start empty and sex starts at -1, which getSexText and getSexTag treat as
     * unset.
     */
    private String name = "";
    private int sex = -1;
    private String image = "";
    private String signature;
    private MoneyBean money;
    private GameBean game;
    private UserVipInfo vipInfo;
    private long reg_time;
    private long created_at;
    private List<GiftBean> gift;
    private List<PhotoBean> photos;
    private boolean is_friend;
    private LocationBean location_v2;
    private GroupBean group;
    private int popular;
    private PrivacyBean privacy;
    private boolean isBlock;  //是否是被自己屏蔽的人
    private boolean isBeBlock;  //是否是屏蔽自己的人
    /**
     * A colon-separated presence string. Field 0 is a state code, tested against "0", "2" and "3";
     * field 2 is the room number, field 3 the room type, and field 5 a number read by
     * isSpectating. It starts empty so that split does not meet null by default.
     */
    private String status = "";
    public RoomStatus room_status;
    public CoupleBean couple;
    public BlockInfo block_info;
    public UserRoleInfo role;
    private boolean is_new_user = false;
    private String country_code = "";
    /**
     * Defaults to an immutable empty list, so adding to it throws UnsupportedOperationException;
     * replace it through setGift_cat_meta instead.
     */
    public List<UserInfoResult.GiftCatMeta> gift_cat_meta = Collections.emptyList();
    /**
     * These three box fields start as fresh objects, so their getters return non-null unless a
     * setter stores null.
     */
    private UserInfoResult.AvatarBox avatar_box = new UserInfoResult.AvatarBox();
    private UserInfoResult.MessageBox message_box = new UserInfoResult.MessageBox();
    private UserInfoResult.MiniGameDatas mini_game_datas = new UserInfoResult.MiniGameDatas();
    private UserInfoResult.MiniGameDatas miniGame;
    public InstagramInfoDTO instagram_info;

    public static class InstagramInfoDTO implements AppEvent, Serializable {
        public Boolean binded;
        public String ins_user_id;
        public String user_iduser_id;
        public String expire_time;
        public String username;
        public Integer img_count;
        public Boolean is_show;
    }

    /**
     * The image is kept when the new value is null or empty. Name, sex and signature are
     * overwritten unconditionally, even with null.
     */
    public void coverBasicValue(String image, String name, int sex, String signature) {
        if (!TextUtils.isEmpty(image)) {
            this.image = image;
        }
        this.name = name;
        this.sex = sex;
        this.signature = signature;
    }

    public void coverPhotosValue(List<PhotoBean> photos) {
        this.photos = photos;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }

    /**
     * Goes through getPrivacy so that a missing PrivacyBean is created first instead of causing a
     * NullPointerException.
     */
    public void coverPrivacy(int state) {
        getPrivacy().state = state;
    }

    public boolean isBeBlock() {
        return isBeBlock;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public List<UserInfoResult.GiftCatMeta> getGift_cat_meta() {
        return gift_cat_meta;
    }

    public void setGift_cat_meta(List<UserInfoResult.GiftCatMeta> gift_cat_meta) {
        this.gift_cat_meta = gift_cat_meta;
    }

    public UserInfoResult.AvatarBox getAvatar_box() {
        return avatar_box;
    }

    public UserInfoResult.MessageBox getMessage_box() {
        return message_box;
    }

    public void setMessage_box(UserInfoResult.MessageBox message_box) {
        this.message_box = message_box;
    }

    public void setAvatar_box(UserInfoResult.AvatarBox avatar_box) {
        this.avatar_box = avatar_box;
    }

    public void setVipInfo(UserVipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public UserVipInfo getVipInfo() {
        return vipInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserInfoResult.MiniGameDatas getMiniGameDatas() {
        return mini_game_datas;
    }

    @Override
    public UserBean toGuest() {
        tour(true);
        setName("Tourist");
        setId(String.valueOf(System.currentTimeMillis()));
        setUid(String.valueOf(Math.abs(UUID.randomUUID().hashCode())));
        image = "https://game-cdn.example/werewolf_en/default_avatar/tourist_01.png?imageslim";
        TokenBean token = new TokenBean();
        token.setAccess_token(AppConfig.APP_KEY);
        addToken(token);
        return this;
    }

    public GameBean getGame() {
        // A missing game yields a new GameBean that is not stored. Each call therefore gets a
        // separate object, and edits made to it are not kept.
        if (game != null) return game;
        return new GameBean();
    }

    @Override
    public String getG_ID() {
        // With no group this returns "", and getGid below returns 0.
        if (group != null) return group.group_id;
        return "";
    }

    @Override
    public int getGid() {
        if (group != null) return group.gid;
        return 0;
    }

    @Override
    public boolean isMyFm(String fmId) {
        return TextUtils.equals(fmId, String.valueOf(getGid()))
                || TextUtils.equals(getG_ID(), fmId);
    }

    public String getRoomNumber() {
        // Only in-room states are parsed. For example, "2:x:1001:fm" gives "1001", while a status
        // with fewer than three fields gives "".
        if (isInRoom() == true) {
            String[] temp = status.split(":");
            if (temp.length > 2) {
                return temp[2];
            }
        }
        return "";
    }

    public String getRoomType() {
        // Reads the same format from field 3. For example, "2:x:1001:fm" gives "fm", which is the
        // value isRaltaFen checks for.
        if (isInRoom() == true) {
            String[] temp = status.split(":");
            if (temp.length > 3) {
                return temp[3];
            }
        }
        return "";
    }

    public boolean isRaltaFen() {
        return TextUtils.equals(this.getRoomType(), "fm");
    }

    public boolean isInRoom() {
        // Splitting an empty status yields one empty element, so for a non-null status the length
        // check always passes and the state test decides. Only states "2" and "3" count as being
        // in a room.
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return TextUtils.equals(temp[0], "2") || TextUtils.equals(temp[0], "3");
        } else {
            return false;
        }
    }

    public boolean isPreparing() {
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return TextUtils.equals(temp[0], "2");
        } else {
            return false;
        }
    }

    public boolean isGaming() {
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return TextUtils.equals(temp[0], "3");
        } else {
            return false;
        }
    }

    /**
     * Any first field other than "0" counts as online, and that includes an empty status.
     */
    public boolean isOnline() {
        String[] temp = status.split(":");
        if (temp.length > 0) {
            return !TextUtils.equals(temp[0], "0");
        } else {
            return false;
        }
    }

    public boolean isSpectating() {
        // Needs at least six fields. The && parses field 5 only when the state is "2" or "3". For
        // example, "3:a:b:c:d:12" gives true and "3:a:b:c:d:11" gives false. A non-numeric field 5
        // in that case throws NumberFormatException.
        String[] temp = status.split(":");
        if (temp.length > 5) {
            if ((TextUtils.equals(temp[0], "2") || TextUtils.equals(temp[0], "3")) && Integer.parseInt(temp[5]) > 11) {
                return true;
            }
        }
        return false;
    }

    public String getSexText() {
        // A value of 1 means male, -1 means unset and gives empty text, and any other value means
        // female.
        if (this.sex == 1) {
            return OnlineStatusFormatter.getLocalizedString(R.string.sex_male);
        } else if (this.sex == -1) {
            return "";
        }
        return OnlineStatusFormatter.getLocalizedString(R.string.sex_female);
    }

    public int getSexTag() {
        // Maps the same three cases to 1, 0 and 2.
        if (this.sex == 1) {
            return 1;
        } else if (this.sex == -1) {
            return 0;
        } else {
            return 2;
        }
    }

    public int getSex() {
        return sex;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getName() {
        return name;
    }

    public InstagramInfoDTO getInstagramInfo() {
        return instagram_info;
    }

    public void setInstagramInfo(InstagramInfoDTO info) {
        // Marks the passed object as bound before storing it, so the caller's own instance changes
        // too. A null info throws NullPointerException.
        info.binded = true;
        this.instagram_info = info;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSignature() {
        return signature;
    }

    public String getImage() {
        return image;
    }

    public TokenBean getToken() {
        return token;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public long getReg_time() {
        return reg_time;
    }

    public long getCreated_at() {
        return created_at;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    //是否是好友
    public boolean isIs_friend() {
        return is_friend;
    }

    public LocationBean getLocation_v2() {
        return location_v2;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public int getPopular() {
        return popular;
    }

    public PrivacyBean getPrivacy() {
        // Created once and stored, unlike the default that getGame returns.
        if (privacy == null) {
            privacy = new PrivacyBean();
        }
        return privacy;
    }

    public CoupleBean getCouple() {
        return couple;
    }

    public void setCouple(CoupleBean couple) {
        this.couple = couple;
    }

    @Override
    public String toString() {
        // The output includes the token's own toString text and the inherited tourist flag.
        return "UserBean{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", image='" + image + '\'' +
                ", signature='" + signature + '\'' +
                ", money=" + money +
                ", game=" + game +
                ", reg_time=" + reg_time +
                ", created_at=" + created_at +
                ", gift=" + gift +
                ", photos=" + photos +
                ", is_friend=" + is_friend +
                ", location_v2=" + location_v2 +
                ", group=" + group +
                ", popular=" + popular +
                ", privacy=" + privacy +
                ", isBlock=" + isBlock +
                ", isBeBlock=" + isBeBlock +
                ", status='" + status + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", token=" + token +
                ", isTour=" + isTourist +
                '}';
    }

    public static class RoomStatusCover implements AppEvent, Serializable {
        public String url;
    }

    /**
     * Room details whose level string the checks below compare against fixed values. The string
     * fields default to empty rather than null.
     */
    public static class RoomStatus implements AppEvent, Serializable {
        public String room_id = "";
        public String child_type = "";
        public String level = "";
        public String country_code = "";
        public String title = "";
        public int userCount;
        public RoomStatusCover cover;

        public boolean isRaltaFen() {
            return TextUtils.equals(level, "fm");
        }

        public boolean isRennoRexRoom() {
            return TextUtils.equals(this.level, "solo_sing");
        }

        public boolean isLudoRoom() {
            return TextUtils.equals(this.level, "hig_ludo");
        }

        public boolean isLudoRoomNew() {
            return TextUtils.equals(this.level, "fly_chess_ludo");
        }
    }

    public static class BlockInfo implements AppEvent, Serializable {
        public boolean blocked;
        public String message;
    }

    public static class UserRoleInfo implements ActionModel, Serializable {
        public int type;
        public String custom;
        public List<String> customs;
    }
}
