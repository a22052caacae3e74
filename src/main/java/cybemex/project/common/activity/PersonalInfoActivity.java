/*
 * Opens a user's profile. Every Launch overload chains into the four-argument form, which passes
 * only the uid to ProfileNavigator.open. RefreshUserInfoEvent is an empty marker type.
 */
package cybemex.project.common.activity;

import android.content.Context;

import com.cybemex.lib_common.old.model.UserInfoResult;

import profile.ProfileNavigator;

public class PersonalInfoActivity {
    public static class RefreshUserInfoEvent {

    }

    public static void Launch(Context context, String uid) {
        Launch(context, uid, false);
    }

    public static void Launch(Context context, String uid, boolean useWerewolfProvider) {
        Launch(context, uid, useWerewolfProvider, true);
    }

    public static void Launch(Context context, String uid, boolean useWerewolfProvider, boolean needRoot) {
        ProfileNavigator.open(uid);
    }

    public static void LaunchWithUserInfo(Context context, UserInfoResult userInfoResult) {
    }

    public static void LaunchForMiniGameRecord(Context context, String uid) {
    }


}
