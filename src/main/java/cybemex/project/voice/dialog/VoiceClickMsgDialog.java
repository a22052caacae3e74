/*
 * Shows the profile of the user a message refers to and offers gifting, kicking, friend requests,
 * temporary messages and opening the profile page. The constructor builds the views, sizes the
 * window and wires the fixed buttons, then asks the API for the profile by id. When the response
 * arrives, updateData fills the header, chooses which buttons are visible and attaches the friend
 * and message listeners, because those need the fetched data. The id drives the profile, kick,
 * friend and message actions, while the user item supplies the fields for gifting and the seat
 * position used when kicking.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import tracking.AdjustTracker;

import app.toolkit.ToastUtils;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.TemporaryConversationActivity;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import api.ApiManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.utils.PositionHelper;

/**
 * Actions on a user picked from a message. The profile is loaded by id. user may be null, or an
 * empty item with no id (a user who has left), and then gifting is refused.
 */
public class VoiceClickMsgDialog extends SafeDialog {

    public static final String TAG = "VoiceClickMsgDialog";

    /**
     * May be null; sendGift and the spy-room seat check both guard against that.
     */
    private final EnterRoomResult.EnterRoomUserItem user;

    private View llUserInfoContainer;

    private ImageView birthdayIcon;

    private View btnTempMsg;
    private View btnSendGift;
    private View btnAddFriend;
    private View btnKickOut;

    private View btnCancel;

    private UserHeadView mHeadView;
    private VipNameView userName;
    private TextView userLevel;
    private TextView userPopularity;
    private TextView userIdView;


    private Context mContext;
    /**
     * An empty id means no profile is fetched, the profile page does not open and kicking only
     * shows the "already left" toast.
     */
    private final String id;

    public VoiceClickMsgDialog(@NonNull Context context, EnterRoomResult.EnterRoomUserItem user, String id) {
        this(context, R.style.DarkDialog2, user, id);
    }

    public VoiceClickMsgDialog(@NonNull Context context, @StyleRes int themeResId, EnterRoomResult.EnterRoomUserItem user, String id) {
        super(context, themeResId);
        this.user = user;
        this.id = id;
        this.mContext = context;
        init();
    }

    /**
     * Checks run in order: missing id, then a seated player during a spy-room game, then the owner
     * of a room flagged as purchased; only if all pass does the kick dialog open.
     */
    private void addBlack() {
        if (!TextUtils.isEmpty(id)) {
            // With a null user the seat cannot be checked, so this guard is skipped and the later
            // checks decide.
            if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying() && (user != null && PositionHelper.isUpSeat(user.position))) {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_playing_can_not_kickout));
            } else {
                if (TextUtils.equals(id, LantaRenConfig.getRoomOwnerId()) && LantaRenConfig.isIsPurchased()) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                } else {
                    VoiceBlackDialog dialog = new VoiceBlackDialog(mContext, id);
                    // Closes this dialog again if the kick goes through; the line after this block
                    // has usually already closed it.
                    dialog.setKickOutListener(id -> {
                        dismiss();
                    });
                    dialog.show();
                }
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
        }
        // Runs on every path, so this dialog closes whether a toast was shown or the kick dialog
        // was opened.
        dismiss();
    }

    /**
     * The callback's error is ignored; a null result reaches updateData, which then leaves the
     * view unchanged.
     */
    private void getUserInfo(String id) {
        if (TextUtils.isEmpty(id)) return;
        try {
            ApiManager.getUserInfoByType("dialog", id, (UserInfoResult result, Exception e) -> {
                // The callback may arrive after the dialog is gone, so the update is wrapped in
                // runSafely.
                runSafely(() -> {
                    updateData(result);
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listeners are wired before the request starts, so the fixed buttons work while the profile
     * is still loading.
     */
    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(id)) {
            getUserInfo(id);
        }
    }

    private void initListener() {
        // The dialog is dismissed even when sendGift refuses and only shows a toast.
        btnSendGift.setOnClickListener(v -> {
            sendGift();
            dismiss();
        });
        // addBlack dismisses by itself, so no dismiss is needed here.
        btnKickOut.setOnClickListener(v -> {
            addBlack();
        });

        llUserInfoContainer.setOnClickListener(view -> {
            toPersonalInfoActivity();
            dismiss();
        });


        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_click_msg_tag, null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(v);

        // These lookups go through the dialog, so they only work after setContentView has run.
        llUserInfoContainer = findViewById(R.id.rl_user_detail_container);
        btnTempMsg = findViewById(R.id.btn_temporary_msg);
        btnSendGift = findViewById(R.id.btn_send_gift);
        btnAddFriend = findViewById(R.id.btn_add_friend);
        btnKickOut = findViewById(R.id.btn_add_black);
        btnCancel = findViewById(R.id.btn_cancel);
        mHeadView = (UserHeadView) findViewById(R.id.user_head_view);
        userName = (VipNameView) findViewById(R.id.voice_user_name);
        userLevel = (TextView) findViewById(R.id.voice_user_level);
        userPopularity = (TextView) findViewById(R.id.voice_user_popularity);
        userIdView = (TextView) findViewById(R.id.user_id_view);
        birthdayIcon = (ImageView) findViewById(R.id.birthday_icon);
    }

    /**
     * Uses the same sizing rule as the title dialog: 360dp when more than a quarter of the screen
     * would remain, otherwise 95% of the screen width.
     */
    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(360);
        WindowManager.LayoutParams win = getWindow().getAttributes();
        int cacluMargin = (int) (DensityUtils.screenWidth() * 0.25F);
        if (DensityUtils.screenWidth() - maxWidth > cacluMargin) {
            win.width = maxWidth;
        } else {
            win.width = (int) (DensityUtils.screenWidth() * 0.95F);
        }
        getWindow().setAttributes(win);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Drops the context that was kept for launching screens and child dialogs.
     */
    @Override
    public void release() {
        mContext = null;
    }

    /**
     * Refuses in this order: a missing or id-less user, then a tourist session for the current
     * user, then a tourist target id; only then does it open the gift screen with the user's
     * fields and record the tracking event.
     */
    private void sendGift() {
        if (user == null || TextUtils.isEmpty(user.id)) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
            return;
        }
        if (GlobalUserState.getGlobalState().isTourist()) {
            ToastUtils.enqueueResId(R.string.str_login_send_gift);
            return;
        }
        if (Utils.checkUserIdIsTourist(user.id)) {
            ToastUtils.enqueueResId(R.string.str_login_send_gift_2);
            return;
        }
        ExhibitionsActivity.startAudio(mContext, user.id, user.name, user.sex, user.avatar, user.position);
        AdjustTracker.track("cda6va");
    }

    //跳个人信息页面
    private void toPersonalInfoActivity() {
        // An empty id does nothing and shows no toast.
        if (!TextUtils.isEmpty(id)) {
            if (Utils.checkUserIdIsTourist(id)) {
                ToastUtils.enqueueResId(R.string.str_login_info);
                return;
            }
            PersonalInfoActivity.Launch(mContext, id);
        }
    }

    /**
     * On a null result, the button visibility and listeners stay as the layout defined them.
     */
    private void updateData(UserInfoResult result) {
        if (result == null) {
            return;
        }
        mHeadView.setUserSex(result.sex);
        mHeadView.setUserHeadImageUrl(result.image);
        AppLifecycleDataStore.INSTANCE.bindUserName(userName, result.id, result.name);
        userName.applyVipInfoWithColor(result.vipInfo, Color.BLACK);
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, result.game.level + ""));
        userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, result.popular + ""));
        userIdView.setText(MessageUtils.getString(R.string.string_user_info_uid, result.uid));

        // For the user's own profile, the friend, message and kick actions are all hidden.
        if (PositionHelper.isSelf(result.id)) {
            btnAddFriend.setVisibility(View.GONE);
            btnTempMsg.setVisibility(View.GONE);
            btnKickOut.setVisibility(View.GONE);
        } else {
            // Exactly one of add-friend and temporary message shows: message for friends,
            // add-friend for everyone else.
            if (result.is_friend) {
                btnAddFriend.setVisibility(View.GONE);
                btnTempMsg.setVisibility(View.VISIBLE);
            } else {
                btnAddFriend.setVisibility(View.VISIBLE);
                btnTempMsg.setVisibility(View.GONE);
            }
            btnKickOut.setVisibility(View.VISIBLE);
        }

        // Attached only here because it needs the privacy settings and profile fields from the
        // response; before a response arrives, this class sets no handler on the button.
        btnTempMsg.setOnClickListener((view) -> {
            // The local blacklist is checked before privacy, so a blocked user gets the block hint
            // first.
            if (AppLifecycleDataStore.INSTANCE.getBlacklist().isBlocked(id)) {
                ToastUtils.enqueueResId(R.string.user_info_block_hint);
                return;
            }
            try {
                // Any exception from reading privacy or from the launch is printed, and the dialog
                // stays open.
                if (result.privacy.disableTempMsg()) {
                    ToastUtils.enqueueResId(R.string.string_disable_temp_msg_send);
                    return;
                }
                TempUserInfo userInfo = new TempUserInfo(result.name, id, result.image, result.sex);
                TemporaryConversationActivity.Launcher.start(mContext, userInfo);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        btnAddFriend.setOnClickListener((view) -> {
            // Sent without callbacks, so the dialog closes without waiting to learn whether the
            // request succeeded.
            ApiManager.addFriend(id, null, null, null, null);
            AnalyticsTracker.INSTANCE.trackFriendRequestSend("语音房", LantaRenConfig.getRoomId(), "语音房", id);
            dismiss();
        });

        //判断是否显示生日图标
        if (result.showBirthDayInfo()) {
            birthdayIcon.setVisibility(View.VISIBLE);
            // The icon URL is read only when showBirthDayInfo allows it.
            ImageUtils.loadUrlIfNotNull(result.birthday_info.con_icon, birthdayIcon);
        } else {
            birthdayIcon.setVisibility(View.GONE);
        }
    }
}
