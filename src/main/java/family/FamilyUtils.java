/*
 * Static helpers for the family feature that share no state. The role helpers map a role string to
 * a manager flag, a colour and a localized label, with unknown roles falling to a default. The
 * validators post an error toast through UiThread2 and return false on rejected input, so callers
 * only branch on the boolean. The level helpers try a bundled mipmap found by reflection through
 * getLevelIconResId and load the server image only when no bundled icon exists.
 */
package family;

import static family.FamilyConstants.ROLE_DEPUTY;
import static family.FamilyConstants.ROLE_ELDER;
import static family.FamilyConstants.ROLE_ELITE;
import static family.FamilyConstants.ROLE_OWNER;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import java.lang.reflect.Field;

import app.toolkit.UiThread2;

public class FamilyUtils {

    public static final String USER_NAME_PATTERN = "/^(?:[a-z\\d_]{4,16}|[\\u4E00-\\u9FA5]{2,8})$/"; //中英文正则
    public static final String CHINESE_NAME_PATTERN = "/^[\\u4e00-\\u9fa5]{2,8}$/";
    /**
     * Accepts 4 to 16 ASCII letters only, with no digits or underscores.
     */
    public static final String ENGLISH_LETTERS_PATTERN = "[a-zA-Z]{4,16}";

    /**
     * TextUtils.equals accepts null, so a null role returns false instead of throwing.
     */
    public static boolean isManagerRole(String role) {
        if (TextUtils.equals(role, ROLE_OWNER)) {
            return true;
        }
        if (TextUtils.equals(role, ROLE_DEPUTY)) {
            return true;
        }
        if (TextUtils.equals(role, ROLE_ELDER)) {
            return true;
        }
        if (TextUtils.equals(role, ROLE_ELITE)) {
            return true;
        }
        return false;
    }

    /**
     * Checks roles in the same order as getRoleText; a null or unknown role, the member role
     * included, gets the final colour.
     */
    public static int getRoleColor(String role) {
        if (TextUtils.equals(role, ROLE_OWNER)) {
            return Color.parseColor("#BE2E2E");
        } else if (TextUtils.equals(role, ROLE_DEPUTY)) {
            return Color.parseColor("#F5A623");
        } else if (TextUtils.equals(role, ROLE_ELDER)) {
            return Color.parseColor("#C874F8");
        } else if (TextUtils.equals(role, ROLE_ELITE)) {
            return Color.parseColor("#4A90E2");
        } else {
            return Color.parseColor("#4A4A4A");
        }
    }

    /**
     * Any role that is not one of the four manager roles shows the member label.
     */
    public static String getRoleText(String role) {
        if (TextUtils.equals(role, ROLE_OWNER)) {
            return OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss);
        } else if (TextUtils.equals(role, ROLE_DEPUTY)) {
            return OnlineStatusFormatter.getLocalizedString(R.string.string_family_deputy);
        } else if (TextUtils.equals(role, ROLE_ELDER)) {
            return OnlineStatusFormatter.getLocalizedString(R.string.string_family_elder);
        } else if (TextUtils.equals(role, ROLE_ELITE)) {
            return OnlineStatusFormatter.getLocalizedString(R.string.string_family_elite);
        } else {
            return OnlineStatusFormatter.getLocalizedString(R.string.string_family_members_slave);
        }
    }

    /**
     * Exact, case-sensitive match on "FAMILY"; null gives false.
     */
    public static boolean isFamilyType(String type) {
        return TextUtils.equals(type, "FAMILY");
    }


    /**
     * Length counts UTF-16 units, so 200 passes and 201 fails. Each failure posts its own error
     * message before returning false.
     */
    public static boolean checkBroadcastValid(String broadcast) {
        if (TextUtils.isEmpty(broadcast)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_broadcast_filter_error2)));
            return false;
        }
        if (broadcast.length() > 200) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_broadcast_filter_error)));
            return false;
        }
        return true;
    }

    /**
     * Same limits as checkBroadcastValid, but uses the description error strings.
     */
    public static boolean checkDescValid(String desc) {
        if (TextUtils.isEmpty(desc)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_desc_filter_error2)));
            return false;
        }
        if (desc.length() > 200) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_desc_filter_error)));
            return false;
        }
        return true;
    }

    /**
     * Only empty input shows a toast; a wrong suffix returns false silently. The suffix test is
     * case-sensitive, so "a.jpg" passes and "a.JPG" fails.
     */
    public static boolean checkImageValid(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_image_filter_error)));
            return false;
        }
        return imageUrl.endsWith(".png") || imageUrl.endsWith(".jpeg") || imageUrl.endsWith(".jpg") || imageUrl.endsWith(".bmp");
    }

    /**
     * The empty check sees the raw string but the length check sees the trimmed one, so "  a  "
     * passes the first, counts as 1 and is rejected; 2 to 16 inclusive passes.
     */
    public static boolean checkNameValid(String name) {
        if (TextUtils.isEmpty(name)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_name_filter_error)));
            return false;
        }
        try {
            int length = name.trim().length();
            if (length < 2 || length > 16) {
                UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_name_filter_error)));
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean checkShortNameValid(String shortName) {
        if (TextUtils.isEmpty(shortName)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_short_name_filter_error)));
            return false;
        }
        // Builds a pattern for exactly two characters in U+4E00 to U+9FA5, and String.matches must
        // match the whole string, so three characters or any Latin letter fail.
        String pattern = "[\\u4E00-\\u9FA5]{" + 2 + "}";
        if (!shortName.matches(pattern)) {
            UiThread2.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_short_name_filter_error)));
            return false;
        }
        return true;
    }

    /**
     * Only when getLevelIconResId returns -1 is level_image loaded, with the level-1 mipmap passed
     * as the fallback argument; the view is made visible on both paths.
     */
    public static void showLevelIcon(Context context, FamilyInfo familyInfo, ImageView levelView) {
        String level_image = familyInfo.level_image;
        int level = familyInfo.level_val;
        int resId = getLevelIconResId(level);
        if (resId > 0) {
            levelView.setImageResource(resId);
            levelView.setVisibility(View.VISIBLE);
        } else {
            ImageUtils.loadThumbnailWithFallback(context, level_image, levelView, R.mipmap.ico_family_level_1);
            levelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same logic as showLevelIcon but reads the result's group; a null result or group throws
     * inside the try, is printed, and leaves the view untouched.
     */
    public static void showLevelIconFromResult(Context context, FamilyInfoApiResult result, ImageView levelView) {
        try {
            FamilyInfoApiResult.FamilyInfoApiResultGroup info = result.group;
            String level_image = info.level_image;
            int level = info.level_val;
            int resId = getLevelIconResId(level);
            if (resId > 0) {
                levelView.setImageResource(resId);
                levelView.setVisibility(View.VISIBLE);
            } else {
                ImageUtils.loadThumbnailWithFallback(context, level_image, levelView, R.mipmap.ico_family_level_1);
                levelView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty level shows the localized default text rather than a blank view.
     */
    public static void showLevelText(FamilyInfoApiResult.FamilyInfoApiResultGroup result, TextView levelView) {
        String level = result.level;
        if (TextUtils.isEmpty(level)) {
            levelView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_default_level));
        } else {
            levelView.setText(level);
        }
    }

    // Looks up the bundled level icon by field name; -1 when none exists
    public static int getLevelIconResId(int level) {
        try {
            // Example: level 3 reads R.mipmap.ico_family_level_3; if no such field exists,
            // NoSuchFieldException leads to -1, which is why callers test resId > 0.
            Field field = R.mipmap.class.getDeclaredField("ico_family_level_" + level);
            return field.getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
