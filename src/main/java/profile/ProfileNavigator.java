package profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the native profile, friends and family pages through the router. A user's profile page
 * takes the user under "params_user_bean", or only the id under "params_user_id".
 */
public final class ProfileNavigator {

    public static final String PATH_PROFILE = "/profile/activity_profile";
    public static final String PATH_LOCATION = "/profile/activity_location";
    public static final String PATH_NEW_FRIENDS = "/friends/activity_new_friends";
    public static final String PATH_DELETE_FRIENDS = "/friends/activity_delete_friends";
    public static final String PATH_DELETE_CHATS = "/friends/activity_delete_chats";
    public static final String PATH_FAMILY_INFO = "/family/activity_family_info";

    public static final String KEY_USER_BEAN = "params_user_bean";
    public static final String KEY_USER_ID = "params_user_id";
    public static final String KEY_FAMILY_ID = "FAMILY_ID";

    private ProfileNavigator() {
    }

    /**
     * The profile page of the user with this id; an empty id opens nothing.
     */
    public static void openProfile(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        openProfile(bundle);
    }

    /**
     * The profile page with the given extras (KEY_USER_BEAN or KEY_USER_ID).
     */
    public static void openProfile(Bundle bundle) {
        ARouter.getInstance().build(PATH_PROFILE).with(bundle).navigation();
    }

    /**
     * The game's help page, whose tiles include the roles' introduction.
     */
    public static void openRoleIntroduction() {
        ARouter.getInstance().build("/app/activity_help").navigation();
    }

    public static void open(String userId) {
        openProfile(userId);
    }

    public static void showUserInfo(String userId) {
        openProfile(userId);
    }

    public static void openUserInfo(String userId) {
        openProfile(userId);
    }

    public static void openUserProfile(String userId) {
        openProfile(userId);
    }

    public static void openUserProfile(Bundle bundle) {
        openProfile(bundle);
    }

    /**
     * The page of a user found by search, given the user under KEY_USER_BEAN.
     */
    public static void openFriendsPage(Bundle bundle) {
        openProfile(bundle);
    }

    public static void openNewFriends() {
        ARouter.getInstance().build(PATH_NEW_FRIENDS).navigation();
    }

    /**
     * The page for deleting friends.
     */
    public static void deleteAll() {
        ARouter.getInstance().build(PATH_DELETE_FRIENDS).navigation();
    }

    /**
     * The page for deleting chats.
     */
    public static void clear() {
        ARouter.getInstance().build(PATH_DELETE_CHATS).navigation();
    }

    /**
     * The user's location setting page.
     */
    public static void openSettings() {
        ARouter.getInstance().build(PATH_LOCATION).navigation();
    }

    public static void openFamilyInfo(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FAMILY_ID, familyId);
        ARouter.getInstance().build(PATH_FAMILY_INFO).with(bundle).navigation();
    }
}
