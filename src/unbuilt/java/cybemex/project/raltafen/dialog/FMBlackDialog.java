/*
 * Shows a confirm dialog for removing a user from a room, with the user's avatar, sex, name, level
 * and popularity filled in once an info request returns. A check box chooses between adding the
 * user to the room's black list and a plain kick-out; confirming notifies the optional listener
 * and then sends that request through the room socket helper. Tapping the user's info opens their
 * profile unless the id is a tourist id. The deed owner of a deed room cannot be removed this way.
 */
package cybemex.project.raltafen.dialog;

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
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.UserInfoResult;

import app.toolkit.ToastUtils;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.api.VoiceSocketHelper;

import app.room2.ChatManager;
import app.room2.LantaRenController2;

public class FMBlackDialog extends SafeDialog {

    public static final String TAG = "FMBlackDialog";

    private final String mUserId;
    private KickOutListener listener;
    private Context mContext;
    private View llUserInfoContainer;
    private UserInfoResult mUserInfoResult;
    private CheckBox addBlack;
    private ImageView mHeadView;
    private View btnSure;
    private View btnCancel;

    private TextView userName;
    private TextView userLevel;
    private TextView userPopularity;
    private ImageView ivUserSex;
    private boolean mIsBlack;

    /**
     * Read once when the dialog is created and used for the deed-room check on confirm.
     */
    private final LantaRenController2 mFmContext = ChatManager.INSTANCE.getFmContext();


    public interface KickOutListener {
        void onSure(String userId);
    }

    public void setKickOutListener(KickOutListener listener) {
        this.listener = listener;
    }

    public FMBlackDialog(@NonNull Context context, String userId) {
        this(context, R.style.radius_dialog, userId);
    }

    public FMBlackDialog(@NonNull Context context, @StyleRes int themeResId, String userId) {
        super(context, themeResId);
        this.mUserId = userId;
        this.mContext = context;
        init();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init() {
        // Views must exist before listeners attach to them, and the info request runs last because
        // its result writes into those views.
        initView();
        initWindow();
        initListener();
        initData();
    }


    private void initData() {
        getUserInfo(mUserId);
    }

    private void initListener() {

        btnSure.setOnClickListener((v) -> {
            // For the deed owner the dialog stays open with a toast and no request is sent; anyone
            // else is removed and the dialog closes.
            if (mFmContext.isDeedRoom() && TextUtils.equals(mUserId, mFmContext.getDeedOwnerId())) {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
            } else {
                addBlack();
                dismiss();
            }
        });

        btnCancel.setOnClickListener((v) -> {
            dismiss();
        });

        llUserInfoContainer.setOnClickListener((v) -> {
            toPersonalInfoActivity();
        });

    }

    private void addBlack() {
        // The listener is told before the request is sent, so it hears of the action whether or
        // not the request succeeds.
        if (listener != null) {
            listener.onSure(mUserId);
        }
        if (mIsBlack) {
            // On success the user's status is set to 0 through the voice socket helper; a failure
            // shows the returned message.
            RoomSocketEngineHelper.addVoiceBlack(mUserId,
                    ((code, message) -> VoiceSocketHelper.setUserStatus(mUserId, 0, null, null)),
                    ((code, message) -> ToastUtils.enqueueIfNotEmpty(message)));
        } else {
            // Passes no success callback; only a failure message is shown.
            RoomSocketEngineHelper.kickOut(mUserId, null, ((code, message) -> ToastUtils.enqueueIfNotEmpty(message)));
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_dialog_black, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        this.setContentView(view);

        llUserInfoContainer = view.findViewById(R.ViewIds.rl_user_detail_container);
        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);
        // These lookups go through the dialog rather than the inflated view, which works only
        // because setContentView was called above.
        mHeadView = findViewById(R.ViewIds.user_head_view);
        ivUserSex = findViewById(R.ViewIds.iv_user_sex);
        // Hidden until the user info arrives and updateData decides which icon to show.
        ivUserSex.setVisibility(View.GONE);
        userName = findViewById(R.ViewIds.voice_user_name);
        userLevel = findViewById(R.ViewIds.voice_user_level);
        userPopularity = findViewById(R.ViewIds.voice_user_popularity);

        addBlack = findViewById(R.ViewIds.add_black);
        addBlack.setChecked(false);
        // mIsBlack just mirrors the box, which starts unticked, so the default action is a
        // kick-out.
        addBlack.setOnCheckedChangeListener((buttonView, isChecked) -> this.mIsBlack = isChecked);
    }


    private void initWindow() {
        int WIDTH = 360;
        int realWith = DensityUtils.dp2px(WIDTH);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int marginWith = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if ((DensityUtils.getScreenWidth() - realWith) > marginWith) {
            params.width = realWith;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        window.setAttributes(params);
    }

    private void toPersonalInfoActivity() {
        // For an id Utils treats as a tourist, a login hint is shown and no profile opens.
        if (Utils.checkUserIdIsTourist(mUserId)) {
            ToastUtils.enqueueResId(R.string.str_login_info);
            return;
        }
        PersonalInfoActivity.Launch(mContext, mUserId);
    }


    private void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            // The callback ignores the error argument and passes the result through runSafely; a
            // null result leaves the views as they were.
            ApiManager.requestUserInfo("dialog", userId, (result, ex) -> runSafely(()-> updateData(result)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateData(UserInfoResult result) {
        if (result == null) {
            return;
        }
        mUserInfoResult = result;
        if (!TextUtils.isEmpty(result.image)) {
            ImageUtils.loadUrlSafe(mContext, result.image, mHeadView);
        }
        int sex = result.sex;
        // 1 shows the male icon, -1 hides the icon, and any other value, 0 included, shows the
        // female icon.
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
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Integer.toString(result.popular)));
    }

    @Override
    public void release() {
        mContext = null;
    }
}
