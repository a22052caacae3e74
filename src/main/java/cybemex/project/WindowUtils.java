package cybemex.project;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cybemex.lib_common.R;
import com.garteria.view.DensityUtils;

/**
 * Window sizes of dialogs, back arrows in right-to-left layouts, the default avatar, and the
 * judge voice and music volume in use.
 */
public class WindowUtils {

    public static final String SOUND_EN = "SOUND_EN";
    public static final String SOUND_VI = "SOUND_VI";
    public static final String SOUND_IN = "SOUND_IN";
    public static final String SOUND_TH = "SOUND_TH";

    /** Widest a dialog gets: 320dp, or 85% of a narrower screen. */
    private static final float DIALOG_MAX_WIDTH_DP = 320f;

    private static String sound = SOUND_EN;
    private static float volume = 1.0f;

    // ----------------------------------------------------------------- windows

    /** Dialog width: 320dp on screens wider than that, else 85% of the screen width. */
    public static int dialogWidth() {
        int limit = DensityUtils.dp2px(DIALOG_MAX_WIDTH_DP);
        int screen = DensityUtils.getScreenWidth();
        return screen > limit ? limit : (int) (screen * 0.85f);
    }

    public static void setupDialogWindow(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth();
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void initWindow(Window window) {
        setupDialogWindow(window);
    }

    public static void configureWindow(Window window) {
        setupDialogWindow(window);
    }

    public static void setupWindow(Window window) {
        setupDialogWindow(window);
    }

    public static void setWindowSize(Window window, int width, int height) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    public static void setWindowLayout(Window window, int width, int height) {
        setWindowSize(window, width, height);
    }

    public static void setSize(Window window, int width, int height) {
        setWindowSize(window, width, height);
    }

    public static void setFullScreen(Window window) {
        setWindowSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    // ----------------------------------------------------------------- back arrows

    /** Mirrors an arrow in a right-to-left layout so it points the way back. */
    public static void styleBackButton(View view) {
        if (view == null) {
            return;
        }
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        view.setScaleX(rtl ? -1f : 1f);
    }

    public static void adjust(View view) {
        styleBackButton(view);
    }

    public static void adjustForStatusBar(View view) {
        styleBackButton(view);
    }

    public static void fitStatusBar(View view) {
        styleBackButton(view);
    }

    public static void applyClickEffect(View view) {
        styleBackButton(view);
    }

    public static void fitDevice(View view) {
        styleBackButton(view);
    }

    public static void applyTextStyle(View view) {
        styleBackButton(view);
    }

    public static void adaptTopView(View view) {
        styleBackButton(view);
    }

    // ----------------------------------------------------------------- default images

    public static int getDefaultAvatar() {
        return R.drawable.default_head;
    }

    public static int getDefaultAvatar(int sex) {
        return R.drawable.default_head;
    }

    public static int getDefaultAvatar(String sex) {
        return R.drawable.default_head;
    }

    public static int getDefaultHeadRes() {
        return R.drawable.default_head;
    }

    public static int getDefaultHeadRes(int sex) {
        return R.drawable.default_head;
    }

    public static int getDefaultHeadRes(String sex) {
        return R.drawable.default_head;
    }

    public static int getDefaultHead() {
        return R.drawable.default_head;
    }

    public static int getDefaultHead(int sex) {
        return R.drawable.default_head;
    }

    public static int getDefaultHead(String sex) {
        return R.drawable.default_head;
    }

    public static int getAvatarPlaceholder() {
        return R.drawable.default_head;
    }

    public static int getAvatarPlaceholder(int sex) {
        return R.drawable.default_head;
    }

    public static int getAvatarPlaceholder(String sex) {
        return R.drawable.default_head;
    }

    public static int getAvatarBorder(int sex) {
        return R.drawable.default_head;
    }

    public static int getAvatarBorder(String sex) {
        return R.drawable.default_head;
    }

    public static int defaultOptions() {
        return R.drawable.default_head;
    }

    public static int getDefaultOptions() {
        return R.drawable.default_head;
    }

    public static int getAvatarOptions() {
        return R.drawable.default_head;
    }

    public static int defaultHeadConfig() {
        return R.drawable.default_head;
    }

    public static int getPlaceholder() {
        return R.drawable.default_head;
    }

    public static int getPlaceholderRes() {
        return R.drawable.default_head;
    }

    public static int getDefaultAvatarRes() {
        return R.drawable.default_head;
    }

    public static int getDefaultImageRes() {
        return R.drawable.default_head;
    }

    public static int getDefaultHeadResource() {
        return R.drawable.default_head;
    }

    public static int getDefaultPlaceholder() {
        return R.drawable.default_head;
    }

    // ----------------------------------------------------------------- judge voice and volume

    /** The judge voice in use (a key of GlobalService's sound sets). */
    public static String getSoundType() {
        return sound;
    }

    public static void setSound(String key) {
        if (!TextUtils.isEmpty(key)) {
            sound = key;
        }
    }

    public static String getDefaultSound() {
        return SOUND_EN;
    }

    /** After a language change: the judge voice of that language (Vietnamese, Indonesian, Thai), else English. */
    public static void refreshWindow(String language) {
        if ("vi".equals(language)) {
            sound = SOUND_VI;
        } else if ("in".equals(language) || "id".equals(language)) {
            sound = SOUND_IN;
        } else if ("th".equals(language)) {
            sound = SOUND_TH;
        } else {
            sound = SOUND_EN;
        }
    }

    public static void setVolume(float value) {
        volume = value;
    }

    public static float getBackgroundMusicVolume() {
        return volume;
    }

    /**
     * A room's update_user_info: when it is the local user's, their shown name and avatar follow.
     */
    public static void updateUserInfo(com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem user) {
        if (user == null || !TextUtils.equals(user.id, com.cybemex.lib_datasource.GlobalUserState.getGlobalState().getUserId())) {
            return;
        }
        if (!TextUtils.isEmpty(user.name)) {
            com.cybemex.lib_datasource.GlobalUserState.getGlobalState().setUserName(user.name);
        }
        if (!TextUtils.isEmpty(user.avatar)) {
            com.cybemex.lib_datasource.GlobalUserState.getGlobalState().setUserIcon(user.avatar);
        }
    }
}
