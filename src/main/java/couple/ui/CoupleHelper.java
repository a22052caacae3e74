/*
 * Static helpers that bind a user's couple data into profile views and route to the couple
 * screens. The bind methods read UserInfoResult.couple, show the view only when has_couple is set,
 * and wire its click to PersonalInfoActivity. The navigation methods compare ids with the
 * signed-in user id from GlobalUserState to choose the user's own couple screen, a couple by id,
 * or the rank screen.
 */
package couple.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_datasource.GlobalUserState;

import app.support2.WerewolfKt;

import app.toolkit.RxToolKit;

import cybemex.couple.CoupleRankActivity;
import cybemex.couple.MyCoupleActivity;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class CoupleHelper {

    public static final String LAUNCH_KEY = "COUPLE_LAUNCH";
    public static final String INFO_KEY = "COUPLE_INFO";
    public static final String TYPE_SELF_KEY = "COUPLE_TYPE_SELF";
    public static final String TYPE_OTHER_KEY = "COUPLE_TYPE_OTHER";
    public static final String MOTTO_KEY = "COUPLE_MOTTO";

    public static void openPersonalInfo(View view, UserInfoResult user, View btn) {
        PersonalInfoActivity.Launch(view.getContext(), user.id);
    }

    /**
     * Opens the partner's profile by couple.couple_user_id, so user.couple must be non-null.
     */
    public static void openPartnerInfo(View view, UserInfoResult user, View btn) {
        PersonalInfoActivity.Launch(view.getContext(), user.couple.couple_user_id);
    }

    /**
     * Returns early, changing neither visibility nor listener, when user or user.couple is null.
     * Without a couple the view is set GONE. The click listener is attached either way and opens
     * the user's own profile.
     */
    public static void bindCoupleInfo(View view, UserInfoResult user) {
        if (user == null) {
            return;
        }
        UserInfoResult.UserInfoResultCouple couple = user.couple;
        if (couple == null) {
            return;
        }
        if (couple.has_couple) {
            view.setVisibility(View.VISIBLE);

            // The view must hold id_couple_text and id_couple_days children, or findViewById
            // returns null and the setters throw.
            TextView textName = view.findViewById(R.id.id_couple_text);
            setCoupleName(textName, couple.name);

            TextView textDays = view.findViewById(R.id.id_couple_days);
            setCoupleDays(textDays, couple.pass_days);
        } else {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(btn -> {
            openPersonalInfo(view, user, btn);
        });
    }

    /**
     * Everything after the user null check runs inside a catch-all, so a missing child view only
     * prints a stack trace and can leave the view half bound.
     */
    public static void bindCoupleHead(View view, UserInfoResult user, int coupleHeadId) {
        if (user == null) {
            return;
        }
        try {
            UserInfoResult.UserInfoResultCouple couple = user.couple;
            if (couple == null) {
                return;
            }
            if (couple.has_couple) {
                view.setVisibility(View.VISIBLE);

                HeadDecorView headView = view.findViewById(coupleHeadId);
                // Loads couple.image cropped to 150 by 150, falling back to a default head
                // resource.
                ImageUtils.loadUrlCroppedWithFallback(view.getContext(), couple.image, headView.getRealHeadImage(), 150, 150, WerewolfKt.defaultHeadResource());
                TextView textName = view.findViewById(R.id.id_couple_text);
                textName.setText(MessageUtils.getString(R.string.string_personal_dialog_couple, Utils.filterUserName(couple.name, 10)));
            } else {
                view.setVisibility(View.GONE);
            }
            view.setOnClickListener(btn -> {
                openPartnerInfo(view, user, btn);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void ignore(int status) {
    }

    /**
     * Opens the signed-in user's own couple screen when either id equals theirs, and
     * TextUtils.equals treats two nulls as equal. For example, with self "a", userId "b" and
     * targetId "a", the self screen opens. Otherwise a null or empty coupleId does nothing.
     */
    public static void openCouple(Context context, String userId, String targetId, String coupleId) {
        String selfId = GlobalUserState.getGlobalState().getUserId();
        if (TextUtils.equals(userId, selfId) ||
                TextUtils.equals(targetId, selfId)) {
            MyCoupleActivity.startSelfCouple(context);
            return;
        }
        if (!TextUtils.isEmpty(coupleId)) {
            MyCoupleActivity.startWithCoupleId(context, coupleId);
        }
    }

    public static void openMyCouple(Context context) {
        MyCoupleActivity.startSelfCouple(context);
    }

    /**
     * True when the signed-in user is either side of the couple; the argument must be non-null.
     */
    public static boolean isUserInCouple(CoupleInfoResult coupleInfoResult) {
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (TextUtils.equals(coupleInfoResult.user_id, userId)) {
            return true;
        } else return TextUtils.equals(coupleInfoResult.target_id, userId);
    }

    /**
     * A null or empty divorcing_at counts as not divorcing.
     */
    public static boolean isNotDivorcing(CoupleInfoResult coupleInfoResult) {
        return TextUtils.isEmpty(coupleInfoResult.divorcing_at);
    }

    public static void openCoupleEntry(Context context, boolean myCouple) {
        if (myCouple) {
            MyCoupleActivity.startSelfCouple(context);
        } else {
            CoupleRankActivity.Companion.start(context);
        }
    }

    public static void postRefreshUserInfo() {
        RxToolKit.register(new PersonalInfoActivity.RefreshUserInfoEvent());
    }

    public static void setCoupleDays(TextView textView, int days) {
        textView.setText(MessageUtils.getString(R.string.string_personal_dialog_couple_days, Integer.toString(days)));
    }

    /**
     * bindCoupleHead formats the name the same way inline, so a change to this format belongs in
     * both places.
     */
    public static void setCoupleName(TextView textView, String name) {
        textView.setText(MessageUtils.getString(R.string.string_personal_dialog_couple, Utils.filterUserName(name, 10)));
    }
}
