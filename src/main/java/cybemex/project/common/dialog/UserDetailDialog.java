/*
 * Shows a dialog with another user's profile, fetched asynchronously by user id: head image, name,
 * level, popularity, UID, medals and VIP, family, and win, loss and escape statistics. It also
 * offers buttons to add a friend, kick from or lock a seat, send a gift and report the user. The
 * constructor inflates the layout and resets every view to a placeholder or hidden state, then
 * requests the user info; the views are filled only when that response arrives.
 * handleUserInfoResult then runs report, detail, family, combat and button setup in order, so the
 * seat, owner and game flags passed to the constructor decide which buttons appear.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import family.FamilyUtils;

import java.math.BigDecimal;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.effect.medal.MedalUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.service.ChatService;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.common.PersonalDataHolder;

public class UserDetailDialog extends SafeDialog implements View.OnClickListener {
    private static final String TAG = "UserDetailDialog";

    /**
     * Cap for the dialog's width in pixels. initDialogParams uses it only when the screen leaves
     * more than a quarter of its width as margin.
     */
    private final int dialogMaxWidth = ScreenUtils.dp2px(345f);

    //内部view start
    private View outSideContainer;
    private View userDetailContainer;

    private UserHeadView mHeadView;
    private VipNameView userName;
    private TextView userLevel;
    private TextView userPopular;
    private FlowLayout userRoles;

    private View userButtonPlaceHolder;
    private Button userAddPage;
    private Button userKickPage;
    private Button userClosePage;
    private Button userGiveGift;

    private TextView userWins;
    private TextView userLoses;
    private TextView userEscapeRate;
    private TextView userRate;

    private View reportView;
    private View reportContainer;

    // 家族
    private View mFamilyContainer;
    private TextView mFamilyName;
    private ImageView mFamilyBadge;
    private View mFamilyArrow;

    private TextView userUid;
    //内部view end

    private int selectPosition = -1;
    private Context context;

    private String mUserId;
    private boolean mIsRoomOwner = false;
    private boolean mIsGaming = false;
    private int mUserSex;
    private String mUserName;
    private String mUserIv;
    /**
     * Read only by initGiftButton, which runs when the user-info response is handled, so
     * setCanSendGift must be called before that to have an effect.
     */
    private boolean canSendGift = true;

    /**
     * The views must be looked up in initView before handleUserInfo starts the request, because
     * the response callback writes to them.
     */
    public UserDetailDialog(Context context, boolean isRoomOwner, String userId, int selectPosition, boolean isGaming) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_user_detail_dialog);
        this.context = context;
        this.mUserId = userId;
        this.selectPosition = selectPosition;
        this.mIsRoomOwner = isRoomOwner;
        this.mIsGaming = isGaming;
        initView();
        handleUserInfo();
        initDialogParams();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Picks a fixed or relative width. For example, a 1080 px screen with a 345 dp cap of 1035 px
     * leaves 45 px, which is not more than the 270 px quarter, so the width becomes 1026 px. A
     * 1600 px screen with a 690 px cap leaves 910 px, which is more than 400 px, so the width is
     * 690 px.
     */
    private void initDialogParams() {
        WindowManager.LayoutParams lps = this.getWindow().getAttributes();
        int delta = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        //当距离屏幕大于这个范围的时候 弹窗直接为固定宽度
        if (ScreenUtils.getScreenWidth() - this.dialogMaxWidth > delta) {
            lps.width = dialogMaxWidth;
        }
        //否则为屏幕宽度的0.95
        else {
            lps.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        this.getWindow().setAttributes(lps);
    }

    private void initView() {
        initTitle();
        initUserDetailView();
        initFamilyView();
        initCombatView();
        initButtonView();
    }

    /**
     * The family row starts hidden. handleFamilyDetail shows it only if the response carries a
     * group.
     */
    private void initFamilyView() {
        mFamilyContainer = findViewById(R.id.id_user_detail_dialog_container);
        mFamilyName = findViewById(R.id.id_user_detail_dialog_family_name);
        mFamilyArrow = findViewById(R.id.id_user_detail_dialog_arrow);
        mFamilyBadge = findViewById(R.id.id_user_detail_dialog_badge);
        setHasFamily(false);
    }

    /**
     * All action buttons start hidden. handleButtonDetail decides their final visibility once the
     * user info has loaded.
     */
    private void initButtonView() {
        userButtonPlaceHolder = findViewById(R.id.user_button_placeholder);
        userAddPage = findViewById(R.id.user_add_page);
        userKickPage = findViewById(R.id.user_kick_page);
        userClosePage = findViewById(R.id.user_close_page);
        userGiveGift = findViewById(R.id.user_give_gift);
        userAddPage.setOnClickListener(this);
        userKickPage.setOnClickListener(this);
        userClosePage.setOnClickListener(this);
        userGiveGift.setOnClickListener(this);
        userGiveGift.setVisibility(View.GONE);
        userAddPage.setVisibility(View.GONE);
        userKickPage.setVisibility(View.GONE);
        userClosePage.setVisibility(View.GONE);
        userButtonPlaceHolder.setVisibility(View.GONE);
    }

    /**
     * The spacer appears only when both the add-friend and gift buttons are visible. It must run
     * after both visibilities are settled, which is why handleButtonDetail calls it last.
     */
    private void showGiftPlaceHolderIfNeed() {
        if (userAddPage.getVisibility() == View.VISIBLE && userGiveGift.getVisibility() == View.VISIBLE) {
            userButtonPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            userButtonPlaceHolder.setVisibility(View.GONE);
        }
    }

    /**
     * The report button stays hidden until initReportButton runs on the response, while its
     * container is always shown.
     */
    private void initTitle() {
        outSideContainer = findViewById(R.id.touch_outside);
        outSideContainer.setOnClickListener(this);
        reportView = findViewById(R.id.user_report_btn);
        reportContainer = findViewById(R.id.user_report);
        reportView.setOnClickListener(this);
        reportView.setVisibility(View.GONE);
        reportContainer.setVisibility(View.VISIBLE);
    }

    private void initReportButton() {
        // Viewing your own profile hides the report button. Any other user id shows it.
        if (TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
            reportView.setVisibility(View.GONE);
            reportContainer.setVisibility(View.VISIBLE);
        } else {
            reportView.setVisibility(View.VISIBLE);
            reportContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Name and level are cleared and popularity is hidden until handleUserDetail fills them from
     * the response.
     */
    private void initUserDetailView() {
        userDetailContainer = findViewById(R.id.user_detail_container);
        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.user_name);
        userName.setText("");
        userLevel = findViewById(R.id.user_level);
        userLevel.setText("");
        userPopular = findViewById(R.id.user_popular);
        userPopular.setVisibility(View.GONE);
        userRoles = findViewById(R.id.id_user_detail_flowlayout);
        userRoles.setMaxHeight(ScreenUtils.dp2px(150f));        // 限定一下高度
        userRoles.setVisibility(View.VISIBLE);
        userUid = findViewById(R.id.user_info_uid);
    }


    /**
     * Statistics show zero until handleCombatDetail overwrites them.
     */
    private void initCombatView() {
        userRate = findViewById(R.id.user_win_rate);
        userRate.setText("0%");
        userWins = findViewById(R.id.wins);
        userWins.setText("0");
        userLoses = findViewById(R.id.lose);
        userLoses.setText("0");
        userEscapeRate = findViewById(R.id.user_escape_rate);
        userEscapeRate.setText("0%");
    }


    private void handleUserInfo() {
        // Success and error are both handled inside runSafely. On an error, only the exception
        // message is toasted and every view keeps its placeholder state.
        ApiRequestManager.getUserInfo("dialog", mUserId, (result, ex) -> {
            this.runSafely(() -> {
                if (ex == null) {
                    handleUserInfoResult(result);
                } else {
                    ToastUtils.showToast(ex.getMessage());
                }
            });
        });
    }

    public void showUserDetailDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public void dismissUserDetailDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }


    /**
     * Opens the personal page for the in-room case; the other variant passes true when the dialog
     * was opened outside a room.
     */
    private void handUserMainPage() {
        PersonalInfoActivity.Launch(context, mUserId);
    }

    private void handUserMainPageFromOutSide() {
        PersonalInfoActivity.Launch(context, mUserId, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sends the friend request but leaves the dialog open, unlike the seat and gift actions.
        if (id == R.id.user_add_page) {
            ApiRequestManager.addFriend(mUserId, null, null, null);
            ReportUtils.INSTANCE.friendRequestSend("WebView", "", "WebView", mUserId);
        } else if (id == R.id.user_kick_page) {
            // Kick and lock act on the seat index rather than the user id, so they rely on
            // selectPosition being a real seat.
            RoomSocketEngineHelper.sendPositionMessage("kick_out", selectPosition);
            dismissUserDetailDialog();
        } else if (id == R.id.user_close_page) {
            RoomSocketEngineHelper.sendPositionMessage("lock", selectPosition);
            dismissUserDetailDialog();
        } else if (id == R.id.user_give_gift) {
            // Without a seat the gift screen is opened in outsider mode. Otherwise the seat index
            // is passed along. Name, sex and image come from fields cached by handleUserDetail, so
            // they are unset if the response never arrived.
            if (selectPosition == -1) {
                ExhibitionsActivity.startFromOutsider(context, mUserId, mUserName, mUserSex, mUserIv);
            } else {
                ExhibitionsActivity.startGameRoom("", context, mUserId, mUserName, mUserSex, mUserIv, selectPosition);
            }
            dismissUserDetailDialog();
        } else if (id == R.id.user_detail_container) {
            if (selectPosition == -1) {// 需要判断一下selectPosition
                handUserMainPageFromOutSide();
            } else {
                handUserMainPage();
            }
            dismissUserDetailDialog();
        } else if (id == R.id.touch_outside) {
        } else if (id == R.id.user_report_btn) {
            new ReportDialog(getContext(), mUserId, mUserName).show();
        }
    }

    private boolean canCloseSit() {
        return false;
    }

    @Override
    public void release() {

    }

    /**
     * The steps share one try block. An exception in an earlier step, such as a missing game
     * object in handleUserDetail, skips the family, combat and button steps, and those views keep
     * their initial state.
     */
    private void handleUserInfoResult(UserInfoResult result) {
        try {
            initReportButton();
            handleUserDetail(result);
            handleFamilyDetail(result);
            handleCombatDetail(result);
            handleButtonDetail(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleButtonDetail(UserInfoResult result) {
        try {
            // The add-friend button is hidden for existing friends and for yourself. Inside a
            // room, "yourself" means the selected seat equals your own seat; outside a room, it
            // means the user id equals your own id.
            if (!result.is_friend) {
                if (selectPosition != -1) {//如果在房间里面
                    if (PersonalDataHolder.getPersonalData().getSelfPosition() == selectPosition) {
                        userAddPage.setVisibility(View.GONE);
                    } else {
                        userAddPage.setVisibility(View.VISIBLE);
                    }
                } else {                //不在房间里面
                    if (TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
                        userAddPage.setVisibility(View.GONE);//如果是自己
                    } else {
                        userAddPage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                userAddPage.setVisibility(View.GONE);
            }
            // Only a room owner outside a running game sees the kick button; the lock button
            // additionally depends on canCloseSit.
            if (mIsRoomOwner) {
                if (mIsGaming) {//游戏中，踢人/关闭此按钮不显示
                    userKickPage.setVisibility(View.GONE);
                    userClosePage.setVisibility(View.GONE);
                } else {
                    userKickPage.setVisibility(View.VISIBLE);
                    if (canCloseSit()) {
                        userClosePage.setVisibility(View.VISIBLE);
                    } else {
                        userClosePage.setVisibility(View.GONE);
                    }
                }
            } else {
                userKickPage.setVisibility(View.GONE);
                userClosePage.setVisibility(View.GONE);
            }
            // 送礼按钮
            initGiftButton();
            showGiftPlaceHolderIfNeed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A tourist target keeps the button but gets a listener that only shows a toast, chosen by
     * whether you are a tourist yourself. The code then continues to the canSendGift check below,
     * which can make that button visible.
     */
    private void initGiftButton() {
        if (Utils.checkUserIdIsTourist(mUserId)) {
            userGiveGift.setOnClickListener(v -> {
                if (GlobalUserState.getGlobalState().isTourist()) {
                    ToastUtils.showToastRes(R.string.gifts_preset_from_tourist);
                } else {
                    ToastUtils.showToastRes(R.string.gifts_preset_to_tourist);
                }
            });
        } else {
            // Tapping the profile area to open the personal page is enabled only for non-tourist
            // targets.
            userDetailContainer.setOnClickListener(this);
            userGiveGift.setVisibility(View.VISIBLE);
            // 游客禁用礼物
            if (GlobalUserState.getGlobalState().isTourist()) {
                userGiveGift.setVisibility(View.GONE);
                return;
            }
        }

        if (canSendGift) {
            if (!TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
                userGiveGift.setVisibility(View.VISIBLE);
            } else {
                userGiveGift.setVisibility(View.VISIBLE);
            }
        } else {
            userGiveGift.setVisibility(View.GONE);
        }
        // Being dead overrides the earlier visibility and hides the button. If the check throws,
        // the previous visibility is kept.
        try {
            if (PersonalDataHolder.getPersonalData().isDead()) {
                userGiveGift.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Rates are computed over wins, losses and escapes together, and an empty record gives 0. For
     * example, 7 wins, 2 losses and 1 escape give 70% and 10%; 2 wins out of 3 games give 66.67,
     * rounded half-up to 67%.
     */
    private void handleCombatDetail(UserInfoResult result) {
        UserInfoResult.UserInfoGameResult gameResult = result.game;
        int loseCount = gameResult.lose;
        int winCount = gameResult.win;
        int escapeCount = gameResult.escape;
        int count = loseCount + winCount + escapeCount;
        float winRate = count > 0 ? (float) winCount / (float) count : 0.00f;
        winRate = 100 * winRate;
        float escapeRate = count > 0 ? (float) escapeCount / (float) count : 0.00f;
        escapeRate = 100 * escapeRate;
        // The BigDecimal is built from the exact float value, and setScale(0) rounds it to a whole
        // number before the percent sign is added.
        String stringWinRate = new BigDecimal(winRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        String stringEscapeRate = new BigDecimal(escapeRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        userRate.setText(stringWinRate + "%");
        userEscapeRate.setText(stringEscapeRate + "%");
        userWins.setText(Integer.toString(result.game.win));
        userLoses.setText(Integer.toString(result.game.lose));
    }

    /**
     * Sex, name and image are cached in fields for the gift and report actions in onClick.
     */
    private void handleUserDetail(UserInfoResult result) {
        int sex = result.sex;
        mUserSex = sex;
        String name = result.name;
        mUserName = name;
        String iv = result.image;
        mUserIv = iv;
        mHeadView.setUserSex(sex);
        mHeadView.setUserHeadImageUrl(result.image);
        userName.setText(result.name);
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        // Popularity and UID each have their own try block, so a failure there does not stop the
        // medal and VIP rendering below.
        try {
            userPopular.setText(MessageUtils.getString(R.string.user_popular_text, Long.toString(result.popular)));
            userPopular.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // UID
        try {
            // A null UID hides the UID row instead of printing a value.
            if (result.uid == null) {
                userUid.setVisibility(View.GONE);
            } else {
                userUid.setVisibility(View.VISIBLE);
                userUid.setText(MessageUtils.getString(R.string.string_user_info_uid, Integer.toString(result.uid)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // medal\vip
        MedalUtils.showMedalsAndVip(result.role, result.vipInfo, userRoles, findViewById(R.id.tv_vip), "#2d1c4c", 10, true);
    }

    private void handleFamilyDetail(UserInfoResult result) {
        if (result.group == null) {
            setHasFamily(false);
        } else {
            setHasFamily(true);

            FamilyUtils.showLevelIcon(getContext(), result.group, mFamilyBadge);
            mFamilyName.setText(MessageUtils.getString(R.string.string_family_detail_dialog_shortname, result.group.short_name));
            // Replaces the listener that setHasFamily(true) installed just above, so a tap opens
            // the family page by group id and dismisses the dialog.
            mFamilyContainer.setOnClickListener(v -> {
                ChatService.INSTANCE.openFamilyPage(getContext(), result.group.group_id);
                dismiss();
            });

            // The memo is updated only when the loaded profile belongs to the logged-in user.
            if (TextUtils.equals(result.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(result.group);
            }
        }
    }

    /**
     * Toggles the family container, arrow, badge and name together. Only the visible case sets a
     * listener, and handleFamilyDetail overrides it afterwards.
     */
    public void setHasFamily(boolean hasFamily) {
        if (hasFamily) {
            mFamilyContainer.setVisibility(View.VISIBLE);
            mFamilyArrow.setVisibility(View.VISIBLE);
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);

            mFamilyContainer.setOnClickListener(this);
        } else {
            mFamilyContainer.setVisibility(View.GONE);
            mFamilyArrow.setVisibility(View.GONE);
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);

        }
    }

    public void setCanSendGift(boolean canSendGift) {
        this.canSendGift = canSendGift;
    }
}
