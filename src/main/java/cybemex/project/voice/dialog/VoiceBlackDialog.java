/*
 * Shows a user card for removing someone from a voice room: avatar, sex icon, name, level and
 * popularity load asynchronously, and the confirm button either kicks the user out or, with the
 * checkbox ticked, adds them to the room's voice blacklist. Confirm is refused with a toast when
 * the target is the room owner and the room is purchased. An optional listener is told the user id
 * before the socket request goes out, and tapping the info area opens the user's profile unless
 * the id is a tourist id.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import app.toolkit.ToastUtils;

import cybemex.project.common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import api.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.VoiceSocketHelper;

public class VoiceBlackDialog extends SafeDialog {

    public static final String TAG = "VoiceFriendDialog";

    private ImageView mHeadView;
    private View btnSure;
    private View btnCancel;
    private ImageView ivUserSex;
    private TextView userName;
    private View llUserInfoContainer;
    private TextView userLevel;
    private TextView userPopularity;
    private CheckBox addBlack;

    /**
     * Every action here uses this id: the info request, the confirm check, the kick or blacklist
     * request and the profile launch.
     */
    private final String mUserId;

    /**
     * Cleared by release(); the info update and profile launch still pass it afterwards.
     */
    private Context mContext;

    private KickOutListener listener;

    /**
     * Mirrors the checkbox; false unless the user ticks it before confirming.
     */
    private boolean mIsBlack;

    public VoiceBlackDialog(@NonNull Context context, String userId) {
        this(context, R.style.radius_dialog, userId);
    }

    public interface KickOutListener {
        void onSure(String userId);
    }

    public VoiceBlackDialog(@NonNull Context context, @StyleRes int themeResId, String userId) {
        super(context, themeResId);
        mUserId = userId;
        mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
    }

    private void initData() {
        getUserInfo(mUserId);
    }

    private void initListener() {
        btnSure.setOnClickListener(view -> {
            // Only when both conditions hold is the action refused, and the dialog stays open; any
            // other case runs the action and closes.
            if (TextUtils.equals(mUserId, LantaRenConfig.getRoomOwnerId()) && LantaRenConfig.isIsPurchased()) {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
            } else {
                addBlack();
                dismiss();
            }
        });
        btnCancel.setOnClickListener(view -> dismiss());
        llUserInfoContainer.setOnClickListener(view -> toPersonalInfoActivity());
    }

    private void addBlack() {
        // The listener hears about the removal before either request is sent, whether or not it
        // succeeds.
        if (listener != null) {
            listener.onSure(mUserId);
        }

        if (mIsBlack) {
            // Blacklisting: on success the user's status is set to 0 with null extras; on failure
            // the server message is toasted.
            RoomSocketEngineHelper.addVoiceBlack(mUserId, ((code, message) -> {
                VoiceSocketHelper.setUserStatus(mUserId, 0, null, null);
            }), (code, message) -> {
                ToastUtils.enqueueIfNotEmpty(message);
            });
        } else {
            // Plain kick: no success callback, only the failure message is toasted.
            RoomSocketEngineHelper.kickOut(mUserId, null, (code, message) -> {
                ToastUtils.enqueueIfNotEmpty(message);
            });
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_black_list, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        llUserInfoContainer = view.findViewById(ViewIds.rl_user_detail_container);
        btnSure = view.findViewById(ViewIds.btn_sure);
        btnCancel = view.findViewById(ViewIds.btn_cancel);
        // These lookups go through the dialog and work only because setContentView has already
        // run.
        mHeadView = findViewById(ViewIds.user_head_view);
        ivUserSex = findViewById(ViewIds.iv_user_sex);
        // Hidden until user info arrives and updateData decides which icon, if any, to show.
        ivUserSex.setVisibility(View.GONE);
        userName = findViewById(ViewIds.voice_user_name);
        userLevel = findViewById(ViewIds.voice_user_level);
        userPopularity = findViewById(ViewIds.voice_user_popularity);
        addBlack = findViewById(ViewIds.add_black);
        // Set before the listener is attached, so mIsBlack is not touched here and keeps its false
        // default.
        addBlack.setChecked(false);

        addBlack.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsBlack = isChecked;
        });
    }

    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(360f);
        int width;
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // 宽度适应
        int screenWidth = (int) (DensityUtils.getScreenWidth() * 0.25f);
        // Same width rule as the other dialogs here. Example with maxWidth 1080px: a 1600px screen
        // gives 520 > 400, so width is 1080; a 1080px screen gives 0, not above 270, so width is
        // 1026.
        if ((DensityUtils.getScreenWidth() - maxWidth) > screenWidth) {
            width = maxWidth;
        } else {
            width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        lp.width = width;
        win.setAttributes(lp);
    }

    private void toPersonalInfoActivity() {
        // Tourist ids get a login hint toast instead of the profile screen.
        if (Utils.checkUserIdIsTourist(mUserId)) {
            ToastUtils.enqueueResId(R.string.str_login_info);
            return;
        }
        PersonalInfoActivity.Launch(mContext, mUserId);
    }

    private void getUserInfo(String mUserId) {
        // An empty id sends no request, so the card keeps its layout defaults.
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        try {
            // The view update is passed to runSafely rather than run directly inside the callback;
            // exceptions thrown while starting the request are only printed.
            ApiManager.getUserInfoByType("dialog", mUserId, (result, ex) -> {
                Runnable dataAction = () -> {
                    updateData(result);
                };
                runSafely(dataAction);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateData(UserInfoResult result) {
        // With an empty image the head view keeps its current picture.
        if (!TextUtils.isEmpty(result.image)) {
            ImageUtils.loadThumbnailWithFallback(mContext, result.image, mHeadView, R.mipmap.default_head);
        }
        int sex = result.sex;
        // Sex 1 shows the male icon, -1 hides the icon, and any other value, including 0, shows
        // the female icon.
        if (sex == 1) {
            ivUserSex.setVisibility(View.VISIBLE);
            ivUserSex.setImageResource(R.mipmap.ico_voice_sex_man);
        } else if (sex == -1) {
            ivUserSex.setVisibility(View.GONE);
        } else {
            ivUserSex.setVisibility(View.VISIBLE);
            ivUserSex.setImageResource(R.mipmap.ico_voice_sex_wuman);
        }
        userName.setText(result.name);
        // Level and popularity are converted to strings and fed into string templates.
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Integer.toString(result.popular)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void release() {
        mContext = null;
    }

    /**
     * Optional; with no listener set, confirm still sends the kick or blacklist request.
     */
    public void setKickOutListener(KickOutListener listener) {
        this.listener = listener;
    }
}
