/*
 * Shows a full-screen profile card for one player in a werewolf room. It binds its views, requests
 * that player's info, and then fills in the name, level, family, win statistics, medals, couple
 * view and action buttons. When the player owns a card effect, it also decorates the card once
 * that effect has finished loading. The room context decides which buttons appear: add friend,
 * gift, and, for owners or admins outside a game, kick out. mSelectPosition carries the tapped
 * seat, with -1 meaning no seat, and it switches the profile-page, gift and kick paths.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.garteria.view.MaterialDialog;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.TransportConfig;
import com.norvenex.transport.URLManager;
import com.cybemex.family.FamilyInfoActivity;
import com.werewolf.R;

import family.StringUtils;

import java.math.BigDecimal;

import events.AppGotoEvent;
import tracking.AdjustTracker;
import useractive.UserInfoBinder;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.dialog.ReportDialog;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.effect.medal.MedalTagHelper;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.exhibition.ExhibitionsActivity;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.service.CoupleInviteService;
import cybemex.project.common.tool.CardEffectHelper;
import cybemex.project.common.tool.TagBackgroundHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.ConstellationFrameAnimView;
import cybemex.project.common.view.FlowLayout;
import cybemex.project.common.view.HeadDecorView;
import cybemex.project.common.view.VipNameView;
import cybemex.project.common.web.WebViewActivity;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.werewolf.IntUtils;
import cybemex.werewolf.JudgeAudioHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.achievement.view.AchievementMedalView;
import cybemex.werewolf.view.WereWolfDialogButton;

public class WereWolfUserDetailRedPacketDialog extends SafeDialog implements View.OnClickListener {

    private Context context;

    private String mUserId;
    /**
     * Seat of the shown player, or -1 when the card was opened without one. onClick, the gift
     * button and the kick button all branch on this value, and the kick click does nothing at -1.
     */
    private int mSelectPosition = -1;
    private String mPositionMark = "";

    private View mRootView;
    private View mDialogContainer;


    //head
    private View mDialogUserHeadContainer;
    private HeadDecorView mHeadView;
    private VipNameView userName;
    private TextView userLevel;
    private TextView userPopular;
    private TextView userUid;
    private FlowLayout userRoles;
    private View userDetailContainer;
    private TextView userLocation;

    //user_active
    private View userActive;
    private ImageView userActiveIv;
    private TextView userActiveTv;

    //family
    private View mFamilyContainer;
    private ImageView mFamilyBadge;
    private TextView mFamilyName;
    private TextView mFamilyTitle;
    private View mFamilyArrow;
    private View mFamilyTopLine;
    //dialog decor
    private View mDialogTopContainer;
    private ConstellationFrameAnimView mDialogDecorateTopImageView;
    private ConstellationFrameAnimView mDialogDecorateBottomImageView;
    private ImageView mDialogDecorateBg;
    private View mDialogDecorateClose;
    private View mDialogInnerTopDecorateView;
    private ImageView mDialogInnerTopDecorateImageView;
    /**
     * Set by initDialogParams: true when the card takes 85% of the screen width, false when it
     * keeps its fixed width. It is read later by CardEffectHelper.adjustDecorLayout.
     */
    private boolean isPhone;

    //medal
    private View mMedalContainer;
    private AchievementMedalView mMedalView;
    //couple
    private View coupleContainer;

    //combat info
    private View userGameInfo;
    private TextView userWins;
    private TextView userLoses;
    private TextView userRate;
    private TextView userEscapeRate;

    private WereWolfRoomContext mWolfGameContext;

    /**
     * Dashboard buttons
     */
    private WereWolfDialogButton mYellowButton;
    private WereWolfDialogButton mPurpleButton;
    private WereWolfDialogButton mPinkButton;

    private WereWolfDialogButton mKickOutButton;
    /**
     * These three stay null until a turnInto method assigns one of the dashboard buttons to them.
     * Until then, addFriendShow, sendGiftButtonShow and kickButtonShow change nothing.
     */
    private WereWolfDialogButton mAddFriendButton;
    private WereWolfDialogButton mSendGiftButton;

    //report
    private View reportView;
    private MaterialDialog mKickOutConfirm;

    private int mUserSex;
    private String mUserName;
    private String mUserIv;

    /**
     * Last profile applied. handUserMainPage passes it to the profile page and falls back to
     * launching by id while it is still null.
     */
    private UserInfoResult mUserInfoResult;

    /**
     * All setup happens in initView, so by the time the constructor returns, the user info request
     * has already been sent.
     */
    public WereWolfUserDetailRedPacketDialog(WereWolfRoomContext wolfGameContext, String userId, int mSelectPosition) {
        super(wolfGameContext.getAndroidContext(), R.style.Dialog_FullScreen);
        this.mWolfGameContext = wolfGameContext;
        this.context = wolfGameContext.getAndroidContext();
        this.mSelectPosition = mSelectPosition;
        initView(userId);
    }

    private void initView(String userId) {
        this.mUserId = userId;
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.layout_werewolf_dialog_user_detail_red);
        mRootView = findViewById(R.id.touch_outside);
        // A tap on the area around the card dismisses it; setCancelable below covers the back key.
        mRootView.setOnClickListener(v -> dismissUserDetailDialog());
        mDialogContainer = findViewById(R.id.dialog_container);
        initTitle();
        initUserDetailView();
        initFamilyView();
        initCombatView();
        initAchievementView();
        initButton();
        coupleContainer = findViewById(R.id.id_couple_container);
        initDialogDecor();
        // The request is sent only after every init method has bound its views, because its
        // callback writes into them.
        handleUserInfo();
        this.setCancelable(true);
        Window window = getWindow();
        // Drawing in fullscreen layout with a transparent status bar lets the backdrop extend
        // under the status bar.
        if (window != null) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        initDialogParams();
    }


    /**
     * Chooses the card width. The fixed width dip2px(360) is kept only when the space left beside
     * it is more than a quarter of the screen; otherwise the card takes 85% of the width. Example:
     * if dialogW is 1080 on a 1080 px screen, 0 is not above 270, so the width becomes 918 and
     * isPhone is true. If dialogW is 720 on a 2048 px screen, 1328 exceeds 512, so the width stays
     * 720.
     */
    private void initDialogParams() {
        int dialogW = ScreenUtils.dip2px(360);
        ViewGroup.LayoutParams params = mDialogContainer.getLayoutParams();
        int standardW = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogW > standardW) {
            params.width = dialogW;
            isPhone = false;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
            isPhone = true;
        }
    }


    private void initTitle() {
        reportView = findViewById(R.id.user_report_btn);
        reportView.setOnClickListener(this);
    }

    private void initUserDetailView() {
        userDetailContainer = findViewById(R.id.user_detail_container);
        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.user_name);
        userLevel = findViewById(R.id.user_level);
        userPopular = findViewById(R.id.user_popular);
        userRoles = findViewById(R.id.id_user_detail_flowlayout);
        userRoles.setMaxHeight(ScreenUtils.dip2px(75));
        userUid = findViewById(R.id.user_info_uid);
        userActive = findViewById(R.id.user_active);
        userActiveIv = findViewById(R.id.user_active_iv);
        userActiveTv = findViewById(R.id.user_active_tv);
        userLocation = findViewById(R.id.user_location);
        IntUtils.setupPopularView(userPopular);
    }

    private void initFamilyView() {
        mFamilyTopLine = findViewById(R.id.view3);
        mFamilyContainer = findViewById(R.id.id_user_family_container);
        mFamilyName = findViewById(R.id.id_user_detail_dialog_family_name);
        mFamilyTitle = findViewById(R.id.id_user_detail_dialog_family_title);
        mFamilyArrow = findViewById(R.id.id_user_detail_dialog_arrow);
        mFamilyBadge = findViewById(R.id.id_user_detail_dialog_badge);
    }

    private void initCombatView() {
        userGameInfo = findViewById(R.id.game_info);
        userRate = findViewById(R.id.user_win_rate);
        userWins = findViewById(R.id.wins);
        userLoses = findViewById(R.id.lose);
        userEscapeRate = findViewById(R.id.user_escape_rate);

    }

    private void initAchievementView() {
        mMedalContainer = findViewById(R.id.medal_container);
        mMedalView = findViewById(R.id.medal_view);
    }

    private void initButton() {
        mYellowButton = findViewById(R.id.user_add_page);
        mPinkButton = findViewById(R.id.user_give_gift);
        mPurpleButton = findViewById(R.id.id_werewolf_kick_out_button);
    }

    private void initDialogDecor() {
        mDialogUserHeadContainer = findViewById(R.id.id_user_head_container);
        mDialogDecorateBg = findViewById(R.id.bg);
        mDialogTopContainer = findViewById(R.id.dialog_top_container);
        mDialogDecorateBottomImageView = findViewById(R.id.dialog_anim_bottom);
        mDialogDecorateTopImageView = findViewById(R.id.dialog_anim_top);
        mDialogInnerTopDecorateView = findViewById(R.id.dialog_bg_top_container);
        mDialogInnerTopDecorateImageView = findViewById(R.id.dialog_bg_top);
        mDialogDecorateClose = findViewById(R.id.iv_spy_room_close);
        mDialogDecorateClose.setOnClickListener(v -> dismissUserDetailDialog());
    }

    /**
     * Fetches the profile for mUserId. A failure for a tourist id is replaced by getTouristInfo,
     * so the card still fills in. Any other failure only shows the error text and leaves the views
     * as the layout defines them.
     */
    private void handleUserInfo() {
        ApiRequestManager.getUserInfo("dialog", mUserId, (result, ex) -> runSafely(() -> {
            if (null == ex) {
                handleUserInfoResult(result);
            } else {
                if (Utils.checkUserIdIsTourist(mUserId)) {
                    //handle tourist
                    handleUserInfoResult(getTouristInfo());
                } else {
                    ToastUtils.show(ex.getMessage());
                }
            }
        }));
    }


    /**
     * Applies one profile to every section. The couple view is bound before handleFamilyDetail
     * because the family divider reads the couple container's visibility. The whole chain shares
     * one catch, so an exception in an early step, such as a missing game object, skips every
     * later section, including the buttons and decoration.
     */
    private void handleUserInfoResult(UserInfoResult result) {
        try {
            mUserInfoResult = result;
            initReportButton();
            handleUserDetail(result);
            CoupleInviteService.bindCoupleView(coupleContainer, mUserInfoResult, R.id.id_couple_dialog_head);
            handleFamilyDetail(result);
            handleCombatDetail(result);
            handleAchievement(result);
            handleButton(result);
            // Decoration runs last, after handleUserDetail has filled the name and text views that
            // loadCardEffect restyles.
            runSafely(() -> handleDialogDecor(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUserDetail(UserInfoResult result) {
        // Name, sex and image are kept in fields because the report dialog and the gift screen
        // read these fields rather than the result.
        mUserSex = result.sex;
        mUserName = result.name;
        mUserIv = result.image;
        mHeadView.setUserSex(result.sex);
        mHeadView.setUserHeadImageUrl(result.image);
        mHeadView.setHeadDecorate(result.avatar_box);
        // The border colour matches the colour given to handleVipInfo below. When a card effect
        // loads, loadCardEffect applies vip info again with -1, which is white.
        mHeadView.getRealHeadImage().setBorderWidth(ScreenUtils.dip2px(2f));
        mHeadView.getRealHeadImage().setBorderColor(context.getResources().getColor(R.color.color_7D3908));
        AppLifecycleDataStore.INSTANCE.bindUserName(userName, mUserId, mUserName);
        userName.handleVipInfo(result.vipInfo, context.getResources().getColor(R.color.color_7D3908));
        userName.setNameEffect(result.name_effect);
        // result.game must be non-null here. getTouristInfo always creates it, so tourist profiles
        // pass this line.
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        // The location row is shown only for a non-empty location_v2.s and hidden otherwise, so a
        // card never keeps showing a location the profile lacks.
        if (result.location_v2 != null && !TextUtils.isEmpty(result.location_v2.s)) {
            userLocation.setVisibility(View.VISIBLE);
            userLocation.setText(result.location_v2.s);
        } else {
            userLocation.setVisibility(View.GONE);
        }
        try {
            userPopular.setText(MessageUtils.getString(R.string.user_popular_text, Long.toString(result.popular)));
            userPopular.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // uid is compared with null, so it is a boxed value: null hides the row, and
            // Integer.toString unboxes it for the text.
            if (null == result.uid) {
                userUid.setVisibility(View.GONE);
            } else {
                userUid.setVisibility(View.VISIBLE);
                userUid.setText(MessageUtils.getString(R.string.string_user_info_uid, Integer.toString(result.uid)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userRoles.setItemBackGround(TagBackgroundHelper::getItemBackground);
        // Role tags go into the flow layout, whose height was capped at 75 dp in
        // initUserDetailView.
        MedalTagHelper.showRoleTags(result.role, result.vipInfo, userRoles, (TextView) findViewById(R.id.tv_vip), "#ffffff", 10, true);
        // Tourists have no profile page, so their header is made unclickable. For everyone else,
        // onClick routes the tap by mSelectPosition.
        if (!Utils.checkUserIdIsTourist(mUserId)) {
            userDetailContainer.setOnClickListener(this);
        } else {
            userDetailContainer.setOnClickListener(null);
        }
        handleUserActive(result.active);

    }


    /**
     * With null info nothing changes, and the active row keeps the visibility it has in the
     * layout. The click opens a web page whose URL carries the current user's access token.
     */
    private void handleUserActive(UserInfoResult.UserActiveInfo info) {
        if (info != null) {
            userActive.setVisibility(View.VISIBLE);
            userActive.setOnClickListener((v) -> {
                WebViewActivity.launch(userActive.getContext(), URLManager.GetDefaultURL() + "/rank_instruction?access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1());
            });
            UserInfoBinder.bindIcon(info, userActiveIv);
            UserInfoBinder.bindText(info, userActiveTv);
        }
    }

    private void handleFamilyDetail(UserInfoResult result) {
        // The container is made visible first, and setHasFamily then sets the final state. The
        // divider above it appears only when bindCoupleView has left the couple container visible.
        mFamilyContainer.setVisibility(View.VISIBLE);
        if (coupleContainer.getVisibility() == View.VISIBLE) {
            mFamilyTopLine.setVisibility(View.VISIBLE);
        } else {
            mFamilyTopLine.setVisibility(View.GONE);
        }
        if (result.group != null) {
            setHasFamily(true);
            StringUtils.loadBadge(getContext(), result.group, mFamilyBadge);
            // pf_dis is preferred for the name; short_name is used only when pf_dis is empty. Both
            // go through the same format string.
            if (!TextUtils.isEmpty(result.group.pf_dis)) {
                mFamilyName.setText(MessageUtils.getString(com.R.string.string_family_detail_dialog_shortname, result.group.pf_dis));
            } else {
                mFamilyName.setText(MessageUtils.getString(com.R.string.string_family_detail_dialog_shortname, result.group.short_name));
            }
            // This listener is set after setHasFamily(true), which had made the dialog itself the
            // listener. Setting it later replaces that, so a tap opens the family page and closes
            // the card.
            mFamilyContainer.setOnClickListener(v -> {
                FamilyInfoActivity.Launch(getContext(), result.group.group_id);
                dismiss();
            });
            //显示家族职位
            if (result.group.is_owner) {//族长
                // Owners always get this fixed colour; every other member's colour comes from
                // their title value.
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setTextColor(StringUtils.getTitleColor(result.group.title));
            }
            // A non-empty title_name is shown as it is; otherwise the text is derived from the
            // title value.
            if (!TextUtils.isEmpty(result.group.title_name)) {
                mFamilyTitle.setText(result.group.title_name);
            } else {
                mFamilyTitle.setText(StringUtils.getTitleName(result.group.title));
            }
            // Only when the shown profile is the current user's own is the family memo refreshed
            // from it.
            if (TextUtils.equals(result.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(result.group);
            }
        } else {
            setHasFamily(false);
        }
    }

    private void handleAchievement(UserInfoResult result) {
        // The medal area is always shown and clickable, and setUser receives the whole result with
        // null as its second argument.
        mMedalContainer.setVisibility(View.VISIBLE);
        mMedalView.setContainerResource(R.drawable.ico_achievement_medal_bg_1);
        mMedalView.enableMedalClick(true);
        mMedalView.setUser(result, null);
    }

    /**
     * Win rate and escape rate are shares of all recorded games (win + lose + escape), as
     * percentages rounded half up to whole numbers. Example: 3 wins, 1 loss and 2 escapes give a
     * total of 6, a rate of 50 and an escape rate of 33.33, shown as 50% and 33%. A total of 0
     * shows 0% for both instead of dividing by zero.
     */
    private void handleCombatDetail(UserInfoResult result) {
        userGameInfo.setVisibility(View.VISIBLE);
        userGameInfo.setOnClickListener((view) -> {

        });
        if (result != null) {
            UserInfoResult.UserInfoGameResult gameResult = result.game;
            // total is a float, so the divisions below are floating point; with int operands, 3 /
            // 6 would give 0.
            float total = gameResult.lose + gameResult.win + gameResult.escape;
            float rate;
            float escapeRate;
            if (total > 0) {
                rate = ((gameResult.win / total) * 100);
                escapeRate = ((gameResult.escape / total) * 100);
            } else {
                rate = 0F;
                escapeRate = 0F;
            }
            //保留0位
            String rateStr = new BigDecimal(rate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            // Both percentages use HALF_UP rounding to zero places. new BigDecimal(float) takes
            // the float's exact binary value, so 66.666664 becomes 67 and 33.333332 becomes 33.
            String escapeStr = new BigDecimal(escapeRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            userRate.setText(rateStr + "%");
            userEscapeRate.setText(escapeStr + "%");
            userWins.setText(Integer.toString(result.game.win));
            userLoses.setText(Integer.toString(result.game.lose));
        } else {
            userRate.setText("0%");
            userWins.setText("0");
            userLoses.setText("0");
            userEscapeRate.setText("0%");
        }

    }

    @Override
    protected void release() {

    }

    /**
     * Builds a placeholder profile for a tourist id when the request fails. is_friend is true, so
     * handleButton hides add friend. The zeroed game object keeps handleUserDetail and
     * handleCombatDetail from failing on result.game, and every statistic then shows 0.
     */
    private UserInfoResult getTouristInfo() {
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.is_friend = true;//tourist is auto friend
        userInfoResult.id = mUserId;
        userInfoResult.name = "游客";
        userInfoResult.image = "http://avatars.example/default_avatar/1.png";
        userInfoResult.sex = 1;
        userInfoResult.popular = 0;
        userInfoResult.status = "";
        userInfoResult.game = new UserInfoResult.UserInfoGameResult();
        userInfoResult.game.experience = 0;
        userInfoResult.game.win = 0;
        userInfoResult.game.lose = 0;
        userInfoResult.game.escape = 0;
        userInfoResult.game.level = 0;
        return userInfoResult;
    }

    public void showUserDetailDialog() {
        // The isShowing guard makes repeated calls do nothing while the card is already visible;
        // dismissUserDetailDialog mirrors it.
        if (!this.isShowing()) {
            this.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            // A transparent background plus -1 (MATCH_PARENT) for both sizes makes the window fill
            // the screen, so the touch_outside view covers the whole area around the card.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
        }
    }

    public void dismissUserDetailDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_report_btn) {//举报
            // Observers may not report. A null room context skips this check, and the report
            // dialog opens.
            if (mWolfGameContext != null && mWolfGameContext.isObserver()) {
                ToastUtils.show(MessageUtils.getString(R.string.werewolf_observer_can_not_report));
                return;
            }
            new ReportDialog(getContext(), mUserId, mUserName).show();
        } else if (id == R.id.user_detail_container) {
            // With no seat, the profile page opens with the extra true flag. With a seat, the
            // cached result is passed when present. The card closes in both cases.
            if (mSelectPosition == -1) {
                handUserMainPageFromOutSide();
            } else {
                handUserMainPage();
            }
            dismissUserDetailDialog();
        }
    }

    private void handUserMainPage() {
        if (mUserInfoResult != null) {
            PersonalInfoActivity.LaunchWithUserInfo(context, mUserInfoResult);
        } else {
            PersonalInfoActivity.Launch(context, mUserId);
        }
    }

    private void handUserMainPageFromOutSide() {
        PersonalInfoActivity.Launch(context, mUserId, true);
    }

    /**
     * Assigns roles to the three dashboard buttons. Yellow becomes add friend for non-friends.
     * Outside a game, an owner or admin gets a kick button through handleKickOutButton, and anyone
     * else has purple hidden. Pink always becomes the gift button. The visibility checks after
     * that work only on buttons that were assigned here.
     */
    private void handleButton(UserInfoResult result) {
        if (!result.is_friend) {
            turnIntoAddFriend(mYellowButton);
        }
        if (mWolfGameContext != null && !mWolfGameContext.isGaming()) {
            if (mWolfGameContext.isRoomOwner()) {
                handleKickOutButton(result);
            } else if (this.mWolfGameContext.isAdmin()) {
                handleKickOutButton(result);
            } else {
                mPurpleButton.setVisibility(View.GONE);
            }
        }
        turnIntoGift(mPinkButton);


        // kickButtonShow changes nothing while mKickOutButton is null, that is, when no kick role
        // was assigned above.
        if (JudgeAudioHelper.canOperateUser(mWolfGameContext, GlobalUserState.getGlobalState().getUserId(), result.id)
                && this.mWolfGameContext.getMasterCanKick()) {
            kickButtonShow(true);
        } else {
            kickButtonShow(false);
        }

        //给礼物按钮消失
        if (this.mWolfGameContext != null) {
            if (Utils.checkUserIdIsTourist(mUserId)) {//被点击的人为游客不能显示
                sendGiftButtonShow(false);
            } else {//点击人为游客不能显示
                if (GlobalUserState.getGlobalState().isTourist()) {
                    sendGiftButtonShow(false);
                } else {
                    sendGiftButtonShow(true);
                }

            }
        }

        //按钮消失
        if (result.is_friend) {//如果已经是好友不显示
            addFriendShow(false);
        } else {//自己加自己不显示
            if (TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
                addFriendShow(false);
            } else {
                addFriendShow(true);
            }
        }

    }

    private void addFriendShow(boolean show) {
        if (show) {
            if (mAddFriendButton != null) {
                mAddFriendButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAddFriendButton != null) {
                mAddFriendButton.setVisibility(View.GONE);
            }
        }
    }

    private void sendGiftButtonShow(boolean show) {
        if (show) {
            if (mSendGiftButton != null) {
                mSendGiftButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSendGiftButton != null) {
                mSendGiftButton.setVisibility(View.GONE);
            }
        }
    }

    private void kickButtonShow(boolean show) {
        if (show) {
            if (mKickOutButton != null) {
                mKickOutButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mKickOutButton != null) {
                mKickOutButton.setVisibility(View.GONE);
            }
        }
    }

    /*
        Turn into functions
     */
    private void turnIntoAddFriend(WereWolfDialogButton button) {
        // Storing the button here is what lets addFriendShow hide or show it later. The click
        // sends the friend request without callbacks and reports it with the room id and game
        // type, so mWolfGameContext must be non-null when tapped.
        mAddFriendButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonText(MessageUtils.getString(R.string.dialog_user_detail_add_page));
        button.setButtonOnClickListener(v -> {
            ApiRequestManager.addFriend(mUserId, null, null, null);
            ReportUtils.INSTANCE.friendRequestSend("游戏房", mWolfGameContext.getRoomId(), mWolfGameContext.getGameType(), mUserId);
        });
    }

    private void turnIntoKickOut(WereWolfDialogButton button) {
        // The kick click works only with a known seat, because the kick message is addressed by
        // mSelectPosition as well as by the user id.
        mKickOutButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonBackGroundResource(R.drawable.drawable_werewolf_selector_kick_button);
        button.setButtonText(MessageUtils.getString(R.string.dialog_user_detail_kick_page));
        button.setButtonOnClickListener(v -> {
            if (mSelectPosition != -1) {
                showKickOutConfirm();
            }
        });
    }

    private void turnIntoGift(WereWolfDialogButton button) {
        mSendGiftButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonText(MessageUtils.getString(R.string.user_temp_dialog_give_gift));
        button.setButtonOnClickListener(v -> {
            if (mWolfGameContext != null) {
                // At night, a living player who is not an observer cannot give gifts. Neither can
                // a dead player when speaking at night is allowed. Both cases show the same toast
                // and keep the card open.
                if (mWolfGameContext.isSunSet() && !mWolfGameContext.isObserver() && !mWolfGameContext.isDead()) {
                    ToastUtils.show(MessageUtils.getString(R.string.string_sunset_gift_button_text));
                    return;
                }
                if (mWolfGameContext.isCanSpeakInNight() && mWolfGameContext.isDead()) {
                    ToastUtils.show(MessageUtils.getString(R.string.string_sunset_gift_button_text));
                    return;
                }
            }
            // Without a seat, the gift screen opens for the user alone. With a seat, it opens in
            // room mode for that seat, and an AppGotoEvent is posted on the event bus. Both
            // branches record the same tracking event and close the card.
            if (mSelectPosition == -1) {
                ExhibitionsActivity.launchForUser(context, mUserId, mUserName, mUserSex, mUserIv, "");
                AdjustTracker.trackEvent("gr89jf");
            } else {
                ExhibitionsActivity.launchForRoom("werewolf", context, mUserId, mUserName, mUserSex, mUserIv, mSelectPosition);
                AdjustTracker.trackEvent("gr89jf");
                RxToolKit.post(new AppGotoEvent());
            }
            dismissUserDetailDialog();
        });
    }

    /**
     * Never assigns a kick button on the current user's own card. A friend who is not a tourist
     * gets the kick on yellow, which add friend did not claim. Tourists and non-friends get it on
     * purple, leaving yellow to add friend for non-friends.
     */
    private void handleKickOutButton(UserInfoResult currentInfo) {

        if (!TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
            if (currentInfo.is_friend) {
                if (Utils.checkUserIdIsTourist(mUserId)) {//踢出的为游客
                    turnIntoKickOut(mPurpleButton);
                } else {
                    turnIntoKickOut(mYellowButton);
                }
            } else {
                turnIntoKickOut(mPurpleButton);
            }
        }
    }

    private void showKickOutConfirm() {
        // The kick dialog supplies the reason and whether confirmation is needed, and both are
        // forwarded with the seat and id. On success the user's status is set to 0 through
        // VoiceSocketHelper; on failure the server's message is shown as a toast.
        WerewolfKickOutDialog dialog = new WerewolfKickOutDialog(context, true);
        dialog.setOnKickOutListener((needConfirm, reason) -> {
            RoomSocketEngineHelper.sendWereWolfKickOutMessage("kick_out", mSelectPosition, mUserId, reason, needConfirm, (event, data) -> {
                VoiceSocketHelper.setUserStatus(mUserId, 0, null, null);
            }, (status, message) -> {
                ToastUtils.show(message);
            });
        });
        dialog.show();
    }


    private void initReportButton() {
        // Reporting is hidden only on the current user's own card.
        if (TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows or hides the badge, name, title, arrow and container of the family row together, so no
     * part of it stays visible alone.
     */
    private void setHasFamily(boolean has) {
        if (has) {
            mFamilyContainer.setVisibility(View.VISIBLE);
            mFamilyArrow.setVisibility(View.VISIBLE);
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyTitle.setVisibility(View.VISIBLE);
            mFamilyContainer.setOnClickListener(this);
        } else {
            mFamilyContainer.setVisibility(View.GONE);
            mFamilyArrow.setVisibility(View.GONE);
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);
            mFamilyTitle.setVisibility(View.GONE);
        }
    }

    //___________________-⌄⩝↓↑◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟⌄   【卡片】   ⌄◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟◟

    //动画
    private void handleDialogDecor(UserInfoResult result) {
        // decor_type serves both as the switch and as the key passed to the effect loader. With
        // it, the decor views are shown, the container gets the decorate background and the header
        // background is cleared to colour 0 before loading starts. Without it, the decor views are
        // hidden.
        boolean isWorked = result.card_effect != null && !TextUtils.isEmpty(result.card_effect.decor_type);
        if (isWorked) {
            String cardUrl = result.card_effect.decor_type;

            mDialogDecorateClose.setVisibility(View.VISIBLE);
            mDialogInnerTopDecorateView.setVisibility(View.VISIBLE);
            mDialogDecorateTopImageView.setVisibility(View.VISIBLE);
            mDialogDecorateBottomImageView.setVisibility(View.VISIBLE);

            mDialogContainer.setBackgroundResource(R.drawable.drawable_werewolf_user_dialog_decorate_bg);
            mDialogUserHeadContainer.setBackgroundColor(0);

            loadCardEffect(result, cardUrl);

        } else {
            //清空效果
            mDialogDecorateClose.setVisibility(View.GONE);
            mDialogInnerTopDecorateView.setVisibility(View.GONE);
            mDialogDecorateTopImageView.setVisibility(View.GONE);
            mDialogDecorateBottomImageView.setVisibility(View.GONE);
        }
    }

    private void loadCardEffect(UserInfoResult result, String cardUrl) {
        // The text turns white only after the effect reports success, so the plain card keeps its
        // dark text until then. On failure, the same call is rescheduled through runSafely with
        // 2000, and each retry can schedule another, so attempts continue until one succeeds.
        CardEffectHelper.loadCardEffect(cardUrl, isOK -> {
            if (isOK) {
                //先重新处理勋章特效
                userName.handleVipInfo(result.vipInfo, -1);
                userName.setNameEffect(result.name_effect);

                CardEffectHelper.setWhiteText(userUid);
                CardEffectHelper.setWhiteText(userLevel);
                CardEffectHelper.setWhiteText(userPopular);
                CardEffectHelper.setWhiteText(userLocation);

                //变回白色⇢
                CardEffectHelper.setLeftDrawable(userPopular, getContext().getResources().getDrawable(R.mipmap.icon_user_popular));
                CardEffectHelper.setLeftDrawable(userLocation, getContext().getResources().getDrawable(R.mipmap.icon_user_location_white));
                ImageView v_rightArrow = findViewById(R.id.imageView11);
                CardEffectHelper.setWhiteImage(v_rightArrow, R.mipmap.right_room_arrow);
                //动画
                CardEffectHelper.loadTopAnim(mDialogDecorateTopImageView, cardUrl);
                CardEffectHelper.loadBottomAnim(mDialogDecorateBottomImageView, cardUrl);
                // The background is sized from the root view's current width and height, which
                // cover the whole screen.
                CardEffectHelper.loadBackground(mDialogDecorateBg, mRootView.getWidth(), mRootView.getHeight(), cardUrl);
                ViewGroup.LayoutParams innerLP = mDialogInnerTopDecorateView.getLayoutParams();
                // The extra height for the inner top decor grows with role titles: null or none
                // gives 0, one or two titles 25 dp, and three or more 50 dp. Example: three titles
                // and a measured top container of 400 px give 400 + dip2px(50).
                int roleGap = 0;
                if (result.role != null) {
                    if (result.role.titles != null && !result.role.titles.isEmpty()) {
                        int s = result.role.titles.size();
                        roleGap = (s > 2 ? 50 : 25);
                    }
                }
                innerLP.height = mDialogTopContainer.getMeasuredHeight() + ScreenUtils.dip2px(roleGap);

                CardEffectHelper.loadInnerTopDecor(mDialogInnerTopDecorateImageView, mDialogTopContainer.getMeasuredWidth(), innerLP.height, cardUrl);

                // View.post queues the adjustment on the UI thread, so it runs after the size
                // changes above have been set rather than in the same pass.
                mDialogContainer.post(() -> {
                    CardEffectHelper.adjustDecorLayout(isPhone, mDialogContainer, mDialogDecorateTopImageView, mDialogDecorateBottomImageView);
                });

            } else {//继续链接···
                runSafely(() -> loadCardEffect(result, cardUrl), 2000);
            }
        });
    }

}
