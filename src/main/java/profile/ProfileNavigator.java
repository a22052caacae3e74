package profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the profile, friends and family pages through their routes. A user's profile page reads
 * the user from "params_user_bean" (a UserBean) or else "params_user_id"; a family page reads its
 * gid from "PARAMS_FAMILY_GID".
 */
public class ProfileNavigator {

    public static final String ROUTE_PROFILE = "/profile/activity_profile";
    public static final String ROUTE_NEW_FRIENDS = "/friends/activity_new_friends";
    public static final String ROUTE_FAMILY_INFO = "/family/activity_family_info";

    /**
     * An empty user id opens nothing.
     */
    public static void openProfile(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("params_user_id", userId);
        openProfile(bundle);
    }

    public static void openProfile(Bundle bundle) {
        ARouter.getInstance().build(ROUTE_PROFILE).with(bundle).navigation();
    }

    public static void openUserProfile(String userId) {
        openProfile(userId);
    }

    public static void openUserInfo(String userId) {
        openProfile(userId);
    }

    public static void showUserInfo(String userId) {
        openProfile(userId);
    }

    public static void open(String userId) {
        openProfile(userId);
    }

    /**
     * The profile page of the user in the bundle ("params_user_bean").
     */
    public static void openFriendsPage(Bundle bundle) {
        openProfile(bundle);
    }

    public static void openNewFriends() {
        ARouter.getInstance().build(ROUTE_NEW_FRIENDS).navigation();
    }

    public static void openFamilyInfo(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("PARAMS_FAMILY_GID", gid);
        ARouter.getInstance().build(ROUTE_FAMILY_INFO).with(bundle).navigation();
    }
}
