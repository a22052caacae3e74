/*
 * Holds a smaller serializable copy of a user profile, built from several other user shapes so
 * they can be passed around as one type. Each constructor fills only the fields its source
 * provides and leaves the rest null, false or zero. The UserInfoResult constructor copies the same
 * subset that UserInfoResult's own constructor reads back.
 */
package cybemex.project.common.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import androidx.annotation.Nullable;

import com.nornedex.AvatarBox;
import com.nornedex.GlobalUserState;
import com.nornedex.NameEffect;
import com.nornedex.PhotoBean;
import com.nornedex.UserVipInfo;

import java.io.Serializable;
import java.util.ArrayList;

import bean.BaseBean2;

import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;

public class UserInfoSimplification implements Serializable, BaseBean2 {

    public String id;

    public String name;

    @Nullable
    public Integer uid;

    public boolean is_friend;

    public int sex;

    public String image;

    public String signature;

    public boolean isBlock = false;

    /**
     * This is boxed, unlike the primitive long in UserInfoResult, so it can be null. A null value
     * then throws when UserInfoResult's constructor unboxes it.
     */
    public Long popular = 0L;

    public int be_liked = 0;

    public UserInfoResult.UserInfoGameResult game;

    public ArrayList<PhotoBean> photos;

    public UserInfoResult.UserRoleInfo role;

    @Nullable
    public FamilyInfo group;

    public UserInfoResult.UserActiveInfo active;

    public UserInfoResult.MiniGameDatas mini_game_datas;

    public AvatarBox avatar_box;

    public NameEffect name_effect;

    public UserVipInfo vipInfo;

    public UserInfoResult.PendantEffect pendant_effect;

    public UserInfoResult.FeedNewest feed_newest;

    public UserInfoResult.FeedDatas feed_datas;

    public boolean is_followed;

    public UserInfoResult.UserInfoResultCouple couple;

    public UserInfoResult.LastFeed last_audio_feeds;

    public UserInfoResult.Privacy privacy;

    public boolean isBeBlock = false;

    @Nullable
    public UserInfoResult.LocationInfo location_v2;

    @Nullable
    public UserInfoResult.BlockInfo block_info;

    @Nullable
    public UserInfoResult.Extra extra_data;

    public UserInfoResult.Pet pet;

    @Nullable
    public UserInfoResult.Kako kako;

    public EnterRoomResult.SpecialId special_id_info;

    /**
     * The source has no null check, so a null argument throws NullPointerException. Assignments
     * share references, so nested objects stay linked to the source. Boxing the primitive popular
     * means this constructor always gives it a non-null value.
     */
    public UserInfoSimplification(UserInfoResult userInfoResult) {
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

    public UserInfoSimplification(FamilyMemberInfo userInfoResult) {
        this.id = userInfoResult.id;
        // The member's uid is a string and is parsed here without a guard, so a null or
        // non-numeric uid throws NumberFormatException from the constructor.
        this.uid = Integer.parseInt(userInfoResult.uid);
        this.name = userInfoResult.name;
        this.sex = userInfoResult.sex;
        this.image = userInfoResult.image;
        this.game = userInfoResult.game;
        this.avatar_box = userInfoResult.avatar_box;
        this.vipInfo = userInfoResult.vipInfo;
        this.name_effect = userInfoResult.name_effect;
    }

    /**
     * Only id, name and image are filled. Every other field keeps its default, and uid stays null.
     */
    public UserInfoSimplification(FamilyInfoApiResult.FamilyInfoMember userInfoResult) {
        this.id = userInfoResult._id;
        this.name = userInfoResult.name;
        this.image = userInfoResult.image;
    }

    public UserInfoSimplification(ConversationUser userInfoResult) {
        this.id = userInfoResult.userId;
        this.name = userInfoResult.userName;
        this.sex = userInfoResult.userSex;
        this.image = userInfoResult.userHead;

        //装扮取当前用户的
        this.avatar_box = GlobalUserState.INSTANCE.getAvatarBox();
        this.vipInfo = GlobalUserState.INSTANCE.getUserVipInfo();
        this.name_effect = GlobalUserState.INSTANCE.getNameEffect();
    }

    public UserInfoSimplification(EnterRoomResult.EnterRoomUserItem userInfoResult) {
        this.id = userInfoResult.id;
        this.name = userInfoResult.name;
        this.uid = userInfoResult.uid;
        this.sex = userInfoResult.sex;
        // The room user's avatar field becomes image. Only these identity and decoration fields
        // are filled, so game, role and privacy stay null.
        this.image = userInfoResult.avatar;
        this.avatar_box = userInfoResult.avatar_box;
        this.vipInfo = userInfoResult.vipInfo;
        this.signature = userInfoResult.signature;
        this.active = userInfoResult.active;
    }

    /**
     * Has no assignments, so every field keeps its declared default.
     */
    public UserInfoSimplification() {

    }

}
