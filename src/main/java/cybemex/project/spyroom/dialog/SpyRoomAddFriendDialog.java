/*
 * Shows an incoming friend request for one user as a bottom-anchored dialog and lets the user
 * accept, refuse, close it or open that user's profile. The constructor runs init, which builds
 * the views, sizes the window, wires the buttons and then requests the user's info. The info
 * arrives later in updateData, which fills the header and caches the result so that tapping the
 * user area can open the profile without fetching it again. Accept and refuse each call the
 * server, show the returned message and dismiss the dialog.
 */
package cybemex.project.spyroom.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;

import cybemex.project.common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import cybemex.project.spyroom.event.SpyRoomEvent;

import org.greenrobot.eventbus.EventBus;

public class SpyRoomAddFriendDialog extends SafeDialog {

    public static final String TAG = "SpyRoomAddFriendDialog";

    /**
     * Id of the user who sent the request, used for the info lookup, both server calls, the
     * profile link and the event sent on show.
     */
    private String mUserId;
    private Context mContext;

    private View btnSure;
    private View llUserInfoContainer;
    private View btnCancel;

    private UserHeadView mHeadView;
    private TextView userName;
    private TextView userLevel;
    private TextView userPopularity;
    private View btn_close;
    /**
     * Stays null until user info loads, so toPersonalInfoActivity must handle the not-yet-loaded
     * case.
     */
    public UserInfoResult result;

    public SpyRoomAddFriendDialog(@NonNull Context context, String userId) {
        this(context, R.style.DarkDialog, userId);
    }

    public SpyRoomAddFriendDialog(@NonNull Context context, @StyleRes int themeResId, String userId) {
        super(context, themeResId);
        this.mUserId = userId;
        this.mContext = context;
        init();
    }

    /**
     * On success (no error) the bridge is told about the new friend as well. The message is
     * toasted and the dialog closed whether or not the call failed.
     */
    private void accept() {
        ApiRequestManager.acceptFriendRequest(mUserId, (s, e) -> runSafely(() -> {
            if (e == null) {
                //发送接受成为对方好友
                UnifiedBridgeHelper.SendAddFriendAction(mUserId);
            }
            ToastUtils.showToast(s);
            dismiss();
        }));
    }


    /**
     * With an empty id no request is made and the views keep their layout defaults; the catch only
     * covers exceptions thrown while the request is being issued, not failures reported to the
     * callback.
     */
    private void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        try {
            ApiRequestManager.requestUserInfo("dialog", userId, (result, e) -> runSafely(() -> updateData(result)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: initListener needs the views found in initView, and initData comes last so
     * that a fast reply finds the text views already bound.
     */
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
        btnSure.setOnClickListener(v -> {
            accept();
        });

        btnCancel.setOnClickListener(v -> {
            refuse();
        });

        llUserInfoContainer.setOnClickListener(v -> {
            toPersonalInfoActivity();
        });

        btn_close.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_spy_dialog_room_receive_friend, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The back key is handled on the focusable content view so it always dismisses the dialog.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        this.setContentView(contentView);
        llUserInfoContainer = contentView.findViewById(R.id.rl_user_detail_container);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        // Plain findViewById works here only because setContentView was already called above.
        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.voice_user_name);
        userLevel = findViewById(R.id.voice_user_level);
        userPopularity = findViewById(R.id.voice_user_popularity);
        btn_close = findViewById(R.id.ibtn_close);
    }

    /**
     * The dialog is 360dp wide when that leaves more than a quarter of the screen spare, and 95%
     * of the screen otherwise. At 1080px width and density 3, 360dp is 1080px, 0 is not above 270,
     * so the width becomes 1026px; on a 2000px screen 920 exceeds 500, so it stays 1080px.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dp2px(360f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int leftAndRightWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > leftAndRightWidth) {
            params.width = dialogWidth;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        params.gravity = Gravity.BOTTOM;
        params.y = ScreenUtils.dp2px(80f);
        getWindow().setAttributes(params);
    }

    /**
     * Unlike accept, the error is not checked: the returned message is toasted and the dialog
     * closes in every case.
     */
    private void refuse(){
        ApiRequestManager.refuseFriendRequest(mUserId, (s, e) -> runSafely(()->{
            ToastUtils.showToast(s);
            dismiss();
        }));
    }

    /**
     * Tourist ids get a login prompt instead of a profile; otherwise the cached info is passed
     * along if it has loaded, and only the id if not.
     */
    private void toPersonalInfoActivity() {

        if (Utils.checkUserIdIsTourist(mUserId)) {
            ToastUtils.showToastById(R.string.str_login_info);
            return;
        }

        if (this.result != null) {
            PersonalInfoActivity.LaunchWithUserInfo(mContext, this.result);
        } else {
            PersonalInfoActivity.Launch(mContext, mUserId);
        }
    }

    /**
     * A null result is ignored, so earlier values and the cached result are kept.
     */
    private void updateData(UserInfoResult result) {
        if (result != null) {
            mHeadView.setUserSex(result.sex);
            mHeadView.setUserHeadImageUrl(result.image);
            userName.setText(result.name);
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
            userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Long.toString(result.popular)));
            this.result = result;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void release() {
        mContext = null;
    }

    @Override
    public void show() {
        super.show();
        // Runs each time the dialog is shown, passing a SpyRoomFriendHandled event for this user
        // id to the default EventBus's q.
        EventBus.getDefault().post(new SpyRoomEvent.SpyRoomFriendHandled(mUserId));
    }
}
