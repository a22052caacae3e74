package friend;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import profile.ProfileNavigator;

/**
 * Opens what a friend application points at: the applicant's profile.
 */
public final class FriendApplyDispatcher {

    private FriendApplyDispatcher() {
    }

    /**
     * A friendApplyDetail link's parameters as JSON; its user_id names the applicant.
     */
    public static void dispatch(String payload) {
        try {
            ProfileNavigator.openUserProfile(new JSONObject(payload).optString("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showUserInfo(Activity activity, String userId) {
        ProfileNavigator.openUserProfile(userId);
    }

    /** Opens the user's profile (the new-friend and meet-friend rows' avatars). */
    public static void openUserProfile(Context context, String userId) {
        ProfileNavigator.openUserProfile(userId);
    }
}
