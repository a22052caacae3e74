/*
 * Shows a full-screen profile card for one user id. It inflates the layout, binds every view, then
 * asks the API for the user's info and fills the card when the callback arrives. applyUserInfo
 * fills the card in order (basic info, family, game stats, buttons) and caches name, image, sex
 * and level in fields that the report and gift flows read later. Clicks on the card, report,
 * add-friend and give-gift controls each pass a TouristGuard check first. When loading fails for a
 * numeric id, a zeroed placeholder profile is shown instead.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiManager;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.TextInputDialog;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.math.BigDecimal;

import app.event2.EventReporter;
import app.event.RefreshEvent;
import family.FamilyUtils;
import app.friend.FriendRemarkCache;
import tourist.guard.TouristGuard;
import app.imageloader.ImageLoader;
import app.LogicUtils;
import profile.ProfileNavigator;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

public class UserDetailDialog extends SafeDialog implements View.OnClickListener {
    /**
     * Context passed to the constructor; it is used to open the report, text-input and gift
     * screens.
     */
    public final
    @NonNull
    Context context;
    public View touchOutsideView;
    public UserAvatarView avatarView;
    /**
     * userName, userImage, level and sex stay at their defaults until bindBasicInfo runs after a
     * successful load or the placeholder fallback. The report dialog and the gift flows use
     * whatever values are cached when they are clicked.
     */
    public
    @Nullable
    String userName;
    public
    @Nullable
    String userImage;
    public String userId;
    public TextView nameView;
    public TextView levelView;
    public View detailContainer;
    public int level;
    public int sex;
    public TextView popularityView;
    public TextView uidView;
    public TextView addressView;
    public FlowLayout rolesLayout;
    public ImageView nationFlag;
    /**
     * -1 means the dialog was opened outside an exhibition. This value picks the tracking call in
     * onClick and decides which gift screen onGiveGiftClick opens.
     */
    public int exhibitionId = -1;
    /**
     * Holds the last result passed to applyUserInfo, real or placeholder; it is null before that.
     */
    public
    @Nullable
    UserInfoResult userInfo;

    public View gameInfoView;
    public TextView winsView;
    public TextView loseView;
    public TextView winRateView;
    public TextView escapeRateView;
    public Button addFriendButton;
    public Button giveGiftButton;

    public View familyContainer;
    public View familyArrow;
    public View familyDivider;
    public TextView familyTitleView;
    public TextView familyNameView;
    public ImageView familyBadge;
    public View reportButton;

    /**
     * Set only by the bind methods. They remain null when a button was never bound, which the
     * visibility setters check for.
     */
    public Button boundAddFriendButton;
    public Button boundGiveGiftButton;

    /**
     * context and exhibitionId are set before initWithUserId, which binds the views and starts the
     * load.
     */
    public UserDetailDialog(Context _context, String uid, int exhibition) {
        super(_context, R.style.Dialog_FullScreen);
        this.context = _context;
        this.exhibitionId = exhibition;

        initWithUserId(uid);
    }

    public final void bindReportButton() {
        reportButton = findViewById(R.id.user_report_btn);
        reportButton.setOnClickListener(this);
    }

    /**
     * Hides the report button when the shown user is the signed-in user, comparing the ids as
     * strings.
     */
    public final void updateReportButton() {
        if (TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId())) {
            reportButton.setVisibility(View.GONE);
        } else {
            reportButton.setVisibility(View.VISIBLE);
        }
    }

    public final void bindUserViews() {
        detailContainer = findViewById(R.id.user_detail_container);
        avatarView = findViewById(R.id.user_head);
        nameView = findViewById(R.id.user_name);
        levelView = findViewById(R.id.user_level);
        popularityView = findViewById(R.id.user_popularity);
        uidView = findViewById(R.id.user_uid);
        addressView = findViewById(R.id.user_address);
        rolesLayout = findViewById(R.id.user_roles);
        nationFlag = findViewById(R.id.iv_nation);
    }

    public final void bindFamilyViews() {
        familyDivider = findViewById(R.id.view3);
        familyContainer = findViewById(R.id.id_user_family_container);
        familyNameView = findViewById(R.id.id_user_detail_dialog_family_name);
        familyTitleView = findViewById(R.id.id_user_detail_dialog_family_title);
        familyArrow = findViewById(R.id.id_user_detail_dialog_arrow);
        familyBadge = findViewById(R.id.id_user_detail_dialog_badge);
    }

    public final void bindGameInfoViews() {
        gameInfoView = findViewById(R.id.game_info);
        winRateView = findViewById(R.id.user_win_rate);
        winsView = findViewById(R.id.wins);
        loseView = findViewById(R.id.lose);
        escapeRateView = findViewById(R.id.user_escape_rate);
    }

    public final void bindButtonViews() {
        addFriendButton = findViewById(R.id.user_add_page);
        giveGiftButton = findViewById(R.id.user_give_gift);
    }

    /**
     * 初始化队伍title
     */
    public final void bindFamilyInfo(UserInfoResult info) {
        // The container is made visible before the null check and is hidden again through
        // setFamilyVisible(false) when the user has no group.
        familyContainer.setVisibility(View.VISIBLE);
        familyDivider.setVisibility(View.GONE);
        if (info.group != null) {
            // setFamilyVisible(true) attaches this dialog as the container's listener, and the
            // onFamilyClick lambda set below replaces it. The lambda must stay after this call, or
            // family taps would reach onClick, which has no branch for this id.
            setFamilyVisible(true);
            //初始化界面
            FamilyUtils.showLevelIcon(getContext(), info.group, familyBadge);

            // The pf_dis name is preferred, and short_name is used only when pf_dis is empty or
            // null.
            if (!TextUtils.isEmpty(info.group.pf_dis)) {
                familyNameView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_detail_dialog_shortname, info.group.pf_dis));
            } else {
                familyNameView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_detail_dialog_shortname, info.group.short_name));
            }

            //初始化家族的点击事件
            familyContainer.setOnClickListener((v) -> onFamilyClick(info, v));
            //初始化身份显示
            if (info.group.is_owner) {
                // Owners get the fixed boss label and colour; other members get their text and
                // colour from FamilyUtils based on their title.
                familyTitleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss));
                familyTitleView.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                familyTitleView.setText(FamilyUtils.getRoleText(info.group.title));
                familyTitleView.setTextColor(FamilyUtils.getRoleColor(info.group.title));
            }
            // When the card shows the signed-in user, that user's group is also handed to
            // FamilyMemo.UpdateMemo.
            if (TextUtils.equals(info.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(info.group);
            }
        } else {
            setFamilyVisible(false);
        }
    }

    public final void initWithUserId(String uid) {
        this.userId = uid;
        // The layout must be set before the bind calls, because each one looks up its views in it.
        setContentView(R.layout.layout_user_detail_dialog);
        touchOutsideView = findViewById(R.id.touch_outside);
        touchOutsideView.setOnClickListener((v) -> onTouchOutside(v));
        bindReportButton();
        bindUserViews();
        bindFamilyViews();
        bindGameInfoViews();
        bindButtonViews();
        // The result comes back through onUserInfoCallback; until then, the views show their
        // layout defaults.
        loadUserInfo();
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // From Lollipop onward, the content is laid out behind a transparent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        adjustDialogWidth();
    }

    public final void setFamilyVisible(boolean visible) {
        if (visible) {
            familyContainer.setVisibility(View.VISIBLE);
            familyArrow.setVisibility(View.VISIBLE);
            familyBadge.setVisibility(View.VISIBLE);
            familyNameView.setVisibility(View.VISIBLE);
            familyTitleView.setVisibility(View.VISIBLE);
            familyContainer.setOnClickListener(this);
        } else {
            familyContainer.setVisibility(View.GONE);
            familyArrow.setVisibility(View.GONE);
            familyBadge.setVisibility(View.GONE);
            familyNameView.setVisibility(View.GONE);
            familyTitleView.setVisibility(View.GONE);
        }
    }

    public static void onInfoClick(View v) {
    }

    public final void reportViewed() {
        ProfileNavigator.openProfile(userId);
    }

    private void onTouchOutside(View view) {
        dismissIfShowing();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A card tap is dropped when the profile guard check returns true. Otherwise it goes
        // through a tracking call, both of which reach reportViewed and open the profile for
        // userId, and then this dialog closes.
        if (id == R.id.user_detail_container) {
            if (TouristGuard.checkProfileAllowed(userId)) {
                return;
            }
            if (exhibitionId == -1) {
                trackAddClick();
            } else {
                trackDetailClick();
            }
            dismissIfShowing();
        } else if (id == R.id.user_report_btn) {
            // Reporting follows the same guard pattern: a true result stops before the report
            // dialog opens.
            if (TouristGuard.checkReportAllowed(userId)) {
                return;
            }
            showReportDialog();
        }
    }

    public void showIfNotShowing() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public void dismissIfShowing() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, after the base setup, so the window is transparent and full-size
        // whenever the dialog is shown.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void release() {

    }

    public final UserInfoResult buildTouristInfo() {
        // Placeholder profile for the current userId: not a friend, with a fixed name and default
        // avatar, sex 1, and zero popularity and game stats, so both rates render as 0%.
        UserInfoResult result = new UserInfoResult();
        result.is_friend = false;
        result.id = this.userId;
        result.name = "Tourist";
        result.image = "http://cdn.example/default_avatar/1.png";
        result.sex = 1;
        result.popular = 0;
        result.status = "";
        result.game = new UserInfoResult.UserInfoGameResult();
        result.game.experience = 0;
        result.game.win = 0;
        result.game.lose = 0;
        result.game.escape = 0;
        result.game.level = 0;
        return result;
    }

    public final void loadUserInfo() {
        // Requests the info with the type string dialog; the result or error is routed through
        // onUserInfoCallback.
        ApiManager.getUserInfoByType("dialog", userId, (result, e) -> onUserInfoCallback(result, e));
    }

    public final void adjustDialogWidth() {
        // Uses 360dp as the width only when that leaves more than a quarter of the screen spare;
        // otherwise the width is 85% of the screen. For example, if 360dp is 1080px on a 1080px
        // screen, 0 is not above 270, so the width is 918px. On a 2000px screen where 360dp is
        // 720px, 1280 exceeds 500, so 720px is used.
        int maxWidth = DensityUtils.dpToPx(360.0F);
        View rootView = findViewById(R.id.dialog_container);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int minShellWidth = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - maxWidth > minShellWidth) {
            params.width = maxWidth;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.85f);
        }
    }

    public final void showReportDialog() {
        ReportDialog dialog = new ReportDialog(context);
        // Passes the cached image, name, level and sex, so the summary matches the last
        // bindBasicInfo and is empty or zero before any load.
        dialog.showUser(userImage, userName, level, sex);
        dialog.setListener((type, report) -> submitReport(type, report));
        dialog.show();
    }

    private void submitReport(String reason, String detail) {
        // The chosen reason and detail are sent for userId, and onReportCallback handles the
        // outcome.
        ApiManager.reportAccount(userId, reason, detail, (type, e) -> onReportCallback(type, e));
    }

    public final void trackDetailClick() {
        reportViewed();
    }

    public final void trackAddClick() {
        reportViewed();
    }

    public final void bindButtons(UserInfoResult userInfo) {
        // The add-friend button is wired only for non-friends, while give gift is wired and shown
        // for everyone, including the user's own card.
        if (!userInfo.is_friend) {
            bindAddFriendButton(addFriendButton);
        }
        bindGiveGiftButton(giveGiftButton);
        setGiveGiftVisible(true);
        // Add friend is hidden for friends and on the signed-in user's own card. If the button was
        // never bound, setAddFriendVisible does nothing.
        if (userInfo.is_friend) {
            setAddFriendVisible(false);
        } else {
            //防止自添加
            setAddFriendVisible(!TextUtils.equals(this.userId, GlobalUserState.getGlobalState().getUserId()));
        }
    }

    public final void bindGameStats(UserInfoResult userInfo) {
        // The stats block is made visible on each call, and with a null userInfo every figure
        // reads zero.
        gameInfoView.setVisibility(View.VISIBLE);
        gameInfoView.setOnClickListener((v) -> onInfoClick(v));
        if (userInfo != null) {
            UserInfoResult.UserInfoGameResult gameResult = userInfo.game;
            int winCount = gameResult.win;
            int loseCount = gameResult.lose;
            int escapeCount = gameResult.escape;
            // Rates are shares of all games, escapes included, given in percent and rounded half
            // up to whole numbers. For example, 2 wins, 0 losses and 1 escape give 66.67, shown as
            // 67%, and 33.33, shown as 33%. No games at all gives 0% for both.
            int totalGameCount = winCount + loseCount + escapeCount;
            float winRate = totalGameCount > 0 ? (winCount / (float) totalGameCount) * 100f : 0f;
            float escapeRate = totalGameCount > 0 ? (escapeCount / (float) totalGameCount) * 100f : 0f;
            BigDecimal decimal = new BigDecimal(winRate);
            String shownWinRate = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            BigDecimal escapeRateDecimal = new BigDecimal(escapeRate);
            String shownEscapeRate = escapeRateDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            winRateView.setText(shownWinRate + "%");
            escapeRateView.setText(shownEscapeRate + "%");
            // Only wins and losses are shown as counts; escapes appear only as a rate.
            winsView.setText(Integer.toString(userInfo.game.win));
            loseView.setText(Integer.toString(userInfo.game.lose));
        } else {
            winRateView.setText("0%");
            winsView.setText("0");
            loseView.setText("0");
            escapeRateView.setText("0%");
        }
    }

    /*************************
     * 狼人杀-加好友
     *************************/
    private void onAddFriendClick(View view) {
        // Stops when the friend guard returns true. Otherwise it asks for a text, which is passed
        // on with the request in addFriend.
        if (TouristGuard.checkFriendAllowed(userId)) {
            return;
        }
        new TextInputDialog(context, (text) -> addFriend(text)).show();
    }

    /*************************
     * 狼人杀-赠送礼物
     *************************/
    private void onGiveGiftClick(View view) {
        if (TouristGuard.checkSendGiftAllowed(userId)) {
            return;
        }
        // Outside an exhibition, the generic gift screen opens. Inside one, the exhibition id is
        // passed along and a RefreshEvent is handed to RxToolKit.register. Both paths log the same
        // event and then close this dialog.
        if (exhibitionId == -1) {
            ExhibitionsActivity.startFromOutsider(context, userId, userName, sex, userImage);
            EventReporter.trackEvent("gr89jf");
        } else {
            ExhibitionsActivity.startWerewolf(context, userId, userName, sex, userImage, exhibitionId);
            EventReporter.trackEvent("gr89jf");
            RxToolKit.register(new RefreshEvent());
        }
        dismissIfShowing();
    }

    private void addFriend(String tip) {
        ApiManager.addFriendIfNotBlocked(
                userId,
                tip,
                true,
                (id, e) -> onAddFriendCallback(id, e)
        );
        // Tracked as soon as the request is sent, before its result is known.
        AnalyticsTracker.INSTANCE.trackTransferDeed("WebView", "", "WebView", userId);
    }

    public static void onAddFriendResult(Exception e) {
        // Success shows the localized confirmation; failure shows the exception's own message.
        if (e == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_add_success));
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onAddFriendCallback(String id, Exception e) {
        runSafely(() -> onAddFriendResult(e));
    }

    private void onReportResult(Exception e) {
        // The dialog closes after either toast, so a report ends the card whether or not it
        // succeeded.
        if (e == null) {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(R.string.game_report_success));
        } else {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(R.string.game_report_fail));
        }
        this.dismiss();
    }

    private void onReportCallback(String type, Exception e) {
        runSafely(() -> onReportResult(e));
    }

    public final void applyUserInfo(UserInfoResult userInfo) {
        // One try covers all the steps, so an exception in one of them (for example, a null game
        // block in bindBasicInfo) skips the rest and is only printed.
        try {
            this.userInfo = userInfo;
            updateReportButton();
            bindBasicInfo(userInfo);
            bindFamilyInfo(userInfo);
            bindGameStats(userInfo);
            bindButtons(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindBasicInfo(@NonNull UserInfoResult userInfo) {
        // Caches the fields that the report and gift flows need before touching any view.
        this.sex = userInfo.sex;
        this.userName = userInfo.name;
        this.userImage = userInfo.image;
        this.level = userInfo.game.level;
        ImageLoader.loadAvatar(context, userImage, avatarView.getRealUserHeadView());
        avatarView.setUserSex(userInfo.sex);
        showRoles(userInfo.role);
        // The name text is delegated to FriendRemarkCache with both the id and the server-provided
        // name.
        FriendRemarkCache.setRemarkText(this.nameView, userId, userName);
        String levelText = Integer.toString(userInfo.game.level);
        levelView.setText(OnlineStatusFormatter.getFormattedString(R.string.dialog_user_detail_user_level, levelText));
        // INVISIBLE keeps the address row's space when there is no location text, unlike GONE.
        if (userInfo.location_v2 != null && !TextUtils.isEmpty(userInfo.location_v2.s)) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(userInfo.location_v2.s);
        } else {
            addressView.setVisibility(View.INVISIBLE);
        }
        try {
            popularityView.setText(Integer.toString(userInfo.popular));
            popularityView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // uid is compared to null, so it is a boxed value. Null hides the row; otherwise the
            // value is unboxed and formatted.
            if (userInfo.uid == null) {
                uidView.setVisibility(View.GONE);
            } else {
                uidView.setVisibility(View.VISIBLE);
                uidView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_user_info_uid, Integer.toString(userInfo.uid)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        detailContainer.setOnClickListener(this);
        // With no flag bitmap, the view's visibility is left as it was.
        Bitmap flagBitmap = CountryCodeManager.getInstance().loadFlagBitmap(userInfo.country_code);
        if (flagBitmap != null) {
            nationFlag.setVisibility(View.VISIBLE);
            nationFlag.setImageBitmap(flagBitmap);
        }
    }

    public final void showRoles(UserInfoResult.UserRoleInfo role) {
        // Tags are shown only when the role has a non-empty customs collection, capped at 60dp
        // high.
        if (role == null || CommonUtils.isCollectionEmpty(role.customs)) {
            rolesLayout.setVisibility(View.GONE);
        } else {
            rolesLayout.setVisibility(View.VISIBLE);
            rolesLayout.setMaxHeight(DensityUtils.dpToPx(60.0F));
            rolesLayout.fillFixedHeightTags(role.customs, -1, 10, true);
        }
    }

    public final void bindAddFriendButton(Button addFriendButton) {
        // Records the button so setAddFriendVisible can reach it later, then shows it with its
        // label and click handler.
        boundAddFriendButton = addFriendButton;
        addFriendButton.setVisibility(View.VISIBLE);
        addFriendButton.setText(OnlineStatusFormatter.getLocalizedString(R.string.add_friend_for_chat));
        addFriendButton.setOnClickListener((v) -> onAddFriendClick(v));
    }

    public final void bindGiveGiftButton(Button giveGiftButton) {
        boundGiveGiftButton = giveGiftButton;
        giveGiftButton.setVisibility(View.VISIBLE);
        giveGiftButton.setText(OnlineStatusFormatter.getLocalizedString(R.string.user_temp_dialog_give_gift));
        giveGiftButton.setOnClickListener((v) -> onGiveGiftClick(v));
    }

    /*************************
     * 队伍点击事件
     *************************/
    private void onFamilyClick(@NonNull UserInfoResult userInfo, View v) {
        // Only reachable when info.group was non-null, because the lambda is set inside that
        // branch.
        FamilyInfoActivity.Launch(getContext(), userInfo.group.group_id);
        dismiss();
    }

    private void onUserInfoCallback(UserInfoResult result, Exception e) {
        runSafely(() -> onUserInfoLoaded(e, result));
    }

    private void onUserInfoLoaded(Exception e, UserInfoResult result) {
        // On failure, a numeric userId gets the placeholder profile; any other id only sees the
        // error message, and the layout defaults stay.
        if (e == null) {
            applyUserInfo(result);
        } else {
            if (LogicUtils.isNumeric(this.userId)) {
                applyUserInfo(buildTouristInfo());
            } else {
                ToastUtils.enqueueIfNotEmpty(e.getMessage());
            }
        }
    }

    public final void setGiveGiftVisible(boolean visible) {
        // Acts only on a button recorded by bindGiveGiftButton; before that, the call does
        // nothing.
        if (visible) {
            if (boundGiveGiftButton != null) {
                boundGiveGiftButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (boundGiveGiftButton != null) {
                boundGiveGiftButton.setVisibility(View.GONE);
            }
        }
    }

    public final void setAddFriendVisible(boolean visible) {
        if (visible) {
            if (boundAddFriendButton != null) {
                boundAddFriendButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (boundAddFriendButton != null) {
                boundAddFriendButton.setVisibility(View.GONE);
            }
        }
    }
}
