/*
 * Presents an incoming friend request from one user near the bottom of the screen, loads that
 * user's profile into it, and sends accept or reject to the server. Construction inflates the
 * views, sizes the window, wires the buttons, starts the profile request and registers the dialog
 * on the EventBus; dismiss unregisters it. A checkbox lets the user turn off further requests, and
 * that choice is applied when the dialog closes. show and dismiss report the request as handled to
 * the data source manager, and a RoomEvents.ResetEvent closes the dialog.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.view.UserHeadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.toolkit.ToastUtils;

import app.room.event.RoomEvents;

import cybemex.project.common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import api.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.greenrobot.eventbus.ThreadMode;

public class VoiceFriendDialog extends SafeDialog {

    public static final String TAG = "VoiceFriendDialog";

    private View llUserInfoContainer;
    private View btnSure;
    private View btnCancel;
    private View btn_close;
    private CheckBox mDisableFriend;
    private UserHeadView mHeadView;

    private TextView userName;
    private TextView userLevel;
    private TextView userPopularity;
    private final String mUserId;
    private boolean mDisable;
    private Context mContext;

    public VoiceFriendDialog(@NonNull Context context, String userId) {
        this(context, R.style.DarkDialog2, userId);
    }

    public VoiceFriendDialog(@NonNull Context context, @StyleRes int themeResId, String userId) {
        super(context, themeResId);
        mUserId = userId;
        mContext = context;
        init();
    }

    /**
     * Dismisses before the network call, so the answer arrives after the dialog is gone. The
     * callback goes through runSafely; only a call with no exception reports the new friend to the
     * bridge, while any non-empty result text is toasted either way.
     */
    private void accept() {
        dismiss();
        ApiManager.acceptFriend(mUserId, (result, ex) -> {
            runSafely(() -> {
                if (ex == null) {
                    RnBridgeEvents.addFriend(mUserId);
                }
                ToastUtils.enqueueIfNotEmpty(result);
            });
        });
    }

    /**
     * An empty or null id skips the request and leaves the views as laid out; exceptions thrown
     * while issuing the call are printed and ignored.
     */
    private void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            ApiManager.getUserInfoByType("dialog", userId, (result, ex) -> {
                runSafely(() -> {
                    // updateData ignores a null result, so a failed lookup leaves the views
                    // unchanged.
                    updateData(result);
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
        //注册自己
        EventBus.getDefault().register(this);
    }

    private void initData() {
        getUserInfo(mUserId);
    }

    private void initListener() {
        btnSure.setOnClickListener(view -> {
            accept();
        });
        btnCancel.setOnClickListener(view -> {
            refuse();
        });
        // Tapping the profile area opens the user's personal page, except for tourist ids.
        llUserInfoContainer.setOnClickListener(view -> {
            toPersonalInfoActivity();
        });
        // The close button counts as a rejection, unlike the back key, which only dismisses.
        btn_close.setOnClickListener(view -> {
            refuse();
        });
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_receive_friend, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);

        llUserInfoContainer = view.findViewById(R.id.rl_user_detail_container);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.voice_user_name);
        userLevel = findViewById(R.id.voice_user_level);
        userPopularity = findViewById(R.id.voice_user_popularity);
        btn_close = findViewById(R.id.ibtn_close);
        mDisableFriend = findViewById(R.id.close_friend_request);
        // mDisable starts false, so the box starts unchecked; its state is read only when dismiss
        // runs.
        mDisableFriend.setChecked(mDisable);
        mDisableFriend.setOnCheckedChangeListener((button, isCheck) -> {
            mDisable = isCheck;
        });
    }

    /**
     * Same sizing as the other dialogs: 360dp wide when more than a quarter of the screen stays
     * free beside it, otherwise 95% of the screen width, placed 80dp above the bottom.
     */
    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(360);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int maxSpace = (int) (DensityUtils.screenWidth() * 0.25f);
        if (DensityUtils.screenWidth() - maxWidth > maxSpace) {
            layoutParams.width = maxWidth;
        } else {
            layoutParams.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = DensityUtils.dpToPx(80);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Like accept, this closes first and then reports the rejection; the server's result text is
     * toasted if present.
     */
    private void refuse() {
        dismiss();
        ApiManager.rejectFriend(mUserId, (result, ex) -> {
            runSafely(() -> {
                ToastUtils.enqueueIfNotEmpty(result);
            });
        });
    }

    private void toPersonalInfoActivity() {
        // Tourist ids have no personal page, so a login hint is shown instead.
        if (Utils.checkUserIdIsTourist(mUserId)) {
            ToastUtils.enqueueResId(R.string.str_login_info);
            return;
        }
        PersonalInfoActivity.Launch(mContext, mUserId);
    }

    private void updateData(UserInfoResult userInfo) {
        if (userInfo != null) {
            mHeadView.setUserSex(userInfo.sex);
            mHeadView.setUserHeadImageUrl(userInfo.image);
            userName.setText(userInfo.name);
            // Level and popularity are integers formatted into string resources.
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(userInfo.game.level)));
            userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Integer.toString(userInfo.popular)));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only when the box was checked: tells the server to stop friend requests, broadcasts a
        // reset so other listeners can clear their state, and marks requests handled with no user
        // id.
        if (mDisable) {
            ApiManager.disableFriendRequireAt();
            EventBus.getDefault().post(new RoomEvents.ResetEvent());
            LantaRenDataSourceManager.getInstance().markAddFriendHandled();
        }
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ResetEvent resetEvent) {
        dismiss();
    }

    /**
     * Replaces the refuse handler set in initListener, so rejecting and closing then depend on the
     * given listener.
     */
    public void setCancelOnClickListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    /**
     * Replaces the accept handler in the same way.
     */
    public void setSureOnClickListener(View.OnClickListener listener) {
        btnSure.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
        // Marks this user's request handled as soon as it is shown, so it counts as handled even
        // if the user never answers.
        LantaRenDataSourceManager.getInstance().markAddFriendHandled(mUserId);
    }

    @Override
    public void release() {
        // Clears the context used by the personal-page launch; tapping the profile after release
        // passes null to PersonalInfoActivity.Launch.
        mContext = null;
    }
}
