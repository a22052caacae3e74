/*
 * Static converters that copy fields from one bean type into another, with no shared state between
 * them. toFamilyBean, toShareData and toFamilyInfo return an empty target object for null input.
 * toShareUser, toFriendItem, toFriendItemGame and toGameActionBean read their argument with no
 * null check. toFriendItem calls toFriendItemGame for its nested game data.
 */
package app;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_share.bean.ShareDataWeb;

public class ModelConverter {

    public static FamilyBeans.FamilyBean toFamilyBean(GroupBean data) {
        FamilyBeans.FamilyBean member = new FamilyBeans.FamilyBean();
        if (data != null) {
            member._id = data._id;
            // gid is turned into text with String.valueOf.
            member.gid = String.valueOf(data.gid);
            member.active_point = data.active_point;
            member.created_at = data.created_at;
            member.desc = data.desc;
            member.image = data.image;
            member.level = data.level;
            member.name = data.name;
            member.short_name = data.short_name;
            member.own_id = data.own_id;
            member.member_count = data.member_count;
            member.next_ap = data.next_ap;
            member.max_members = data.max_members;
            member.level_val = data.level_val;
            member.level_image = data.level_image;
            // The owner's title comes from title_name, not from a field of the same name.
            member.own_title_name = data.title_name;
            member.own_name = data.own_name;
        }
        return member;
    }

    /**
     * userBean must not be null, since its getters are called directly.
     */
    public static AppShareView.ShareInfo toShareUser(UserBean userBean) {
        AppShareView.ShareInfo shareInfo = new AppShareView.ShareInfo();
        shareInfo.userId = userBean.getUid();
        shareInfo.name = userBean.getName();
        shareInfo.avatarUrl = userBean.getImage();
        return shareInfo;
    }

    public static ShareData toShareData(ShareDataWeb shareDataWeb) {
        ShareData shareData = new ShareData();
        if (shareDataWeb != null) {
            shareData.setLink(shareDataWeb.url);
            shareData.setIcon(shareDataWeb.shareIcon);
            shareData.setTitle(shareDataWeb.title);
            shareData.setMessage(shareDataWeb.message);
            // The names cross here: share_resource sets the share type, share_from sets the second
            // type, and shareType sets the plain type.
            shareData.setShareType(shareDataWeb.share_resource);
            shareData.setSecondType(shareDataWeb.share_from);
            shareData.setImage(shareDataWeb.image);
            shareData.setType(shareDataWeb.shareType);
        }
        return shareData;
    }

    /**
     * Copies a different subset of GroupBean than toFamilyBean, including group_id, is_owner,
     * title and pf_dis.
     */
    public static FamilyInfo toFamilyInfo(GroupBean data) {
        FamilyInfo info = new FamilyInfo();
        if (data != null) {
            info.gid = String.valueOf(data.gid);
            info.group_id = data.group_id;
            info.image = data.image;
            info.is_owner = data.is_owner;
            info.level = data.level;
            info.level_image = data.level_image;
            info.level_val = data.level_val;
            info.title = data.title;
            info.name = data.name;
            info.short_name = data.short_name;
            info.pf_dis = data.pf_dis;
            info.member_count = data.member_count;
        }
        return info;
    }

    /**
     * friend and friend.game must both be non-null, because both are read directly.
     */
    public static FriendItem toFriendItem(Friend friend) {
        FriendItem friendItem = new FriendItem();
        friendItem.id = friend.id;
        friendItem.uid = String.valueOf(friend.uid);
        // created_at takes the friend's update time.
        friendItem.created_at = friend.updateTime;
        friendItem.status = friend.status;
        friendItem.game = toFriendItemGame(friend.game);
        // game_status comes from the gameStatus() method, not from a field.
        friendItem.game_status = friend.gameStatus();
        friendItem.name = friend.name;
        friendItem.image = friend.image;
        friendItem.sex = friend.sex;
        return friendItem;
    }

    public static FriendItem.FriendItemGame toFriendItemGame(Friend.Game game) {
        FriendItem.FriendItemGame friendItemGame = new FriendItem.FriendItemGame();
        friendItemGame.win = game.win;
        friendItemGame.lose = game.lose;
        friendItemGame.level = game.level;
        friendItemGame.experience = game.experience;
        return friendItemGame;
    }

    public static GameActionBean toGameActionBean(UnifiedBridgeModel.RNShowNativePage rnShowNativePage) {
        GameActionBean gameActionBean = new GameActionBean();
        // room_id is used when it is non-null and non-empty; otherwise roomId is used, even if it
        // is empty too.
        if (!TextUtils.isEmpty(rnShowNativePage.room_id)) {
            gameActionBean.setRoomId(rnShowNativePage.room_id);
        } else {
            gameActionBean.setRoomId(rnShowNativePage.roomId);
        }
        gameActionBean.setPassword(rnShowNativePage.room_password);
        // The room type becomes the bean's level.
        gameActionBean.setLevel(rnShowNativePage.room_type);
        gameActionBean.setChildType(rnShowNativePage.child_type);
        return gameActionBean;
    }

}
