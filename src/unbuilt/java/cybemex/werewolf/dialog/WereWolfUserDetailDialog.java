/*
 * Shows a full-screen profile card for one player in a werewolf game room. The constructor looks
 * up every card view first, then fetches the player's info asynchronously and fills the card when
 * the reply arrives. handleUserInfoResult fills the sections in a fixed order: profile base,
 * medals, rank badge, activity, couple, family, combat stats, achievements, buttons, then
 * decoration. It then reveals separator lines according to which sections ended up visible. Button
 * actions read shared room state from the WereWolfRoomContext (game running, owner, admin,
 * observer, dead, sunset) together with the seat position given to the constructor.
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

import account.AccountEvents.LoginRegisterEvent;
import app.toolkit.RxToolKit;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.TransportConfig;
import com.norvenex.transport.URLManager;
import com.cybemex.family.FamilyInfoActivity;
import com.mirezo.CollectionUtils;
import com.mirezo.ProtectedClickListener;
import com.werewolf.R;

import events.AppGotoEvent;
import family.StringUtils;

import java.math.BigDecimal;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.dialog.ReportDialog;
import cybemex.project.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.exhibition.ExhibitionsActivity;
import cybemex.project.common.effect.medal.MedalEffectHelper;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.service.CoupleInviteService;
import cybemex.project.common.tool.CardEffectHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.ConstellationFrameAnimView;
import cybemex.project.common.view.FlowLayout;
import cybemex.project.common.web.WebViewActivity;
import cybemex.project.dialog.UserProfileBaseView;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.JudgeAudioHelper;
import cybemex.werewolf.achievement.view.AchievementMedalView;
import cybemex.werewolf.view.WereWolfDialogButton;
import cybemex.werewolf.view.WereWolfMarkView;

import org.greenrobot.eventbus.EventBus;

import tracking.AdjustTracker;
import userinfo.UserInfoBinder;

public class WereWolfUserDetailDialog extends SafeDialog implements View.OnClickListener {

    private View mClose;
    private UserProfileBaseView baseView;
    private FlowLayout flowLayout;

    /**
     * Seat of the shown player; -1 sends the gift and main-page actions to their outside-the-room
     * variants, and the kick button does nothing.
     */
    private int mSelectPosition = -1;
    private String mUserId;
    /**
     * Avatar, sex and name are copied from the fetched info in handleUserDetail and passed on to
     * the gift screen and report dialog; they keep their defaults until the fetch returns.
     */
    private String mUserIv;
    private View mRootView;
    private View userActive;
    private ImageView userActiveIv;
    private TextView userActiveTv;
    private View userGameInfo;
    private TextView userRate;
    private TextView userEscapeRate;
    private TextView userWins;
    private TextView userLoses;
    private int mUserSex;
    private String mUserName;
    private Context context;
    /**
     * Last fetched info; stays null when the request fails for a non-tourist id, so
     * handUserMainPage then launches the profile by id only.
     */
    private UserInfoResult mUserInfoResult;
    private WereWolfDialogButton mYellowButton;
    private WereWolfDialogButton mPinkButton;
    private WereWolfDialogButton mPurpleButton;
    /**
     * The add-friend, gift and kick fields alias the three layout buttons and are set only when a
     * turnInto* method gives a button that role; the *Show methods change nothing while they are
     * null.
     */
    private WereWolfDialogButton mAddFriendButton;
    private WereWolfDialogButton mSendGiftButton;
    private WereWolfDialogButton mKickOutButton;
    private View mFamilyContainer;
    private ImageView mFamilyBadge;
    private TextView mFamilyName;
    private TextView mFamilyTitle;
    private View mFamilyTopLine;
    private View mMedalContainer;
    private AchievementMedalView mMedalView;
    //CP
    private View coupleContainer;
    private ImageView mDialogDecorateBg;
    private ConstellationFrameAnimView mDialogDecorateBottomImageView;
    private ConstellationFrameAnimView mDialogDecorateTopImageView;
    /**
     * Set by initDialogParams: true when the card spans the whole screen width. It is passed on to
     * the decoration layout adjustment.
     */
    private boolean isPhone;
    private View mDialogContainer;
    private View cpLine;
    private View gameInfoLine;
    private View medalLine;
    private ImageView mHonorRankIv;
    private ImageView mHonorRankIvKako;
    private View userActiveKako;
    private TextView userActiveTvKako;
    private ImageView userActiveIvKako;
    private ImageView mFamilyTag;
    private boolean isFromOnlineList;
    /**
     * Created only by the position-mark constructor; null for the other two constructors.
     */
    private WereWolfMarkView mWereWolfMarkView = null;
    private String mPositionMark = "";

    private WereWolfRoomContext mWolfGameContext;

    /**
     * Window and launches both use the room context's Android context. Any exception during view
     * setup is printed and swallowed, so the caller still gets a dialog, possibly only partly set
     * up.
     */
    public WereWolfUserDetailDialog(WereWolfRoomContext context, String userId, int selectPosition, boolean isFromOnlineList) {
        super(context.getAndroidContext(), R.style.Dialog_FullScreen);
        try {
            this.mWolfGameContext = context;
            this.context = mWolfGameContext.getAndroidContext();
            this.mSelectPosition = selectPosition;
            initView(userId);
            this.isFromOnlineList = isFromOnlineList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the main constructor with isFromOnlineList false, then overlays the seat mark; this
     * relies on initView having already set mRootView, which the mark view attaches to.
     */
    public WereWolfUserDetailDialog(final WereWolfRoomContext context, String userId, int selectPosition, String positionMark) {
        this(context, userId, selectPosition, false);
        this.mPositionMark = positionMark;
        mWereWolfMarkView = new WereWolfMarkView(this, mRootView, mSelectPosition, mWolfGameContext);
        mWereWolfMarkView.showMark(mPositionMark);
    }

    /**
     * Same setup as the main constructor, except that the dialog window is built on ctx while
     * launches and web pages still use the room context's Android context.
     */
    public WereWolfUserDetailDialog(WereWolfRoomContext context, Context ctx, String userId, int selectPosition, boolean isFromOnlineList) {
        super(ctx, R.style.Dialog_FullScreen);
        try {
            this.mWolfGameContext = context;
            this.context = mWolfGameContext.getAndroidContext();
            this.mSelectPosition = selectPosition;
            initView(userId);
            this.isFromOnlineList = isFromOnlineList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view field must be looked up before handleUserInfo is called, because the async reply
     * writes into them; the window flags and dialog width are applied afterwards.
     */
    private void initView(String userId) {
        this.mUserId = userId;
        setContentView(R.layout.layout_werewolf_dialog_user_detail);
        mRootView = findViewById(R.ViewIds.touch_outside);
        // The root covers the whole screen around the card, so a tap outside the card closes the
        // dialog.
        mRootView.setOnClickListener(v -> {
            dismiss();
        });
        flowLayout = findViewById(R.ViewIds.flow_layout);
        // Caps the height of the flow area that MedalEffectHelper later fills with medals.
        flowLayout.setMaxHeight(180);
        mClose = findViewById(R.ViewIds.iv_close_detail);
        mClose.setOnClickListener(v -> dismissUserDetailDialog());
        mDialogContainer = findViewById(R.ViewIds.dialog_container);
        // Setting even a null listener makes the card clickable, so taps on the card are consumed
        // and do not reach the dismissing root behind it.
        mDialogContainer.setOnClickListener(null);
        baseView = findViewById(R.ViewIds.base_view);
        // Observers only get a toast and cannot report. This listener is installed again after the
        // info arrives.
        baseView.setOnReportClickListener(v -> {
            if (mWolfGameContext != null && mWolfGameContext.isObserver()) {
                ToastUtils.showToast(MessageUtils.getString(R.string.werewolf_observer_can_not_report));
                return;
            }
            ReportDialog dialog = new ReportDialog(getContext(), mUserId, mUserName);
            dialog.show();
        });
        baseView.setCardBackground(R.drawable.ic_werewolf_user_dialog_bg);
        initTitle();
        initUserDetailView();
        initFamilyView();
        initCombatView();
        initAchievementView();
        initButton();
        coupleContainer = findViewById(R.ViewIds.id_couple_container);
        cpLine = findViewById(R.ViewIds.line_cp);
        initDialogDecor();
        // Starts the asynchronous info fetch; the reply is handled through runSafely.
        handleUserInfo();
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // Lets the content draw under the status bar and makes the bar transparent, so the
            // full-screen card covers it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        gameInfoLine = findViewById(R.ViewIds.line_game_info);
        medalLine = findViewById(R.ViewIds.line_medal);
        initDialogParams();
    }

    /**
     * Uses a fixed 360dp card only when the leftover width exceeds a quarter of the screen;
     * otherwise the card spans the screen and counts as a phone. Example at 3x density (360dp =
     * 1080px): on a 1440px screen the leftover 360px is not above 360px, so the card is full
     * width; on a 2560px screen the leftover 1480px exceeds 640px, so the card is 1080px wide.
     */
    private void initDialogParams() {
        int minWidth = ScreenUtils.dpToPx(360f);
        ViewGroup.LayoutParams layoutParams = mDialogContainer.getLayoutParams();
        int circleBgWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - minWidth > circleBgWidth) {
            layoutParams.width = minWidth;
            isPhone = false;
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth();
            isPhone = true;
        }
    }

    /**
     * Both rank badges share one listener that opens the wolf rank page; initHonorRankImageView
     * later picks which badge is shown, based on isKako.
     */
    private void initTitle() {
        mHonorRankIv = findViewById(R.ViewIds.iv_honor_rank_position);
        mHonorRankIvKako = findViewById(R.ViewIds.iv_honor_rank_position_kako);
        ProtectedClickListener protectedClickListener = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View v) {
                WebViewActivity.launchUrl(WereWolfUserDetailDialog.this.context, URLManager.GetDefaultURL() + "/rank_wolf?tab=0");
            }
        };
        protectedClickListener.addIntercept(new ProtectedClickListener.ClickIntercept(500L));
        mHonorRankIv.setOnClickListener(protectedClickListener);
        mHonorRankIvKako.setOnClickListener(protectedClickListener);
    }

    private void initCombatView() {
        userGameInfo = findViewById(R.ViewIds.game_info);
        userRate = (TextView) findViewById(R.ViewIds.user_win_rate);
        userWins = (TextView) findViewById(R.ViewIds.wins);
        userLoses = (TextView) findViewById(R.ViewIds.lose);
        userEscapeRate = (TextView) findViewById(R.ViewIds.user_escape_rate);
    }

    /**
     * Only looks up the three generic buttons. handleButton later gives them their roles (add
     * friend, gift, kick out) through the turnInto* methods.
     */
    private void initButton() {
        mYellowButton = findViewById(R.ViewIds.user_add_page);
        mPinkButton = findViewById(R.ViewIds.user_give_gift);
        mPurpleButton = findViewById(R.ViewIds.id_werewolf_kick_out_button);
    }

    private void initUserDetailView() {
        userActive = findViewById(R.ViewIds.user_active);
        userActiveIv = (ImageView) findViewById(R.ViewIds.user_active_iv);
        userActiveTv = (TextView) findViewById(R.ViewIds.user_active_tv);
        userActiveKako = findViewById(R.ViewIds.user_active_kako);
        userActiveIvKako = findViewById(R.ViewIds.user_active_iv_kako);
        userActiveTvKako = findViewById(R.ViewIds.user_active_tv_kako);
    }

    private void initFamilyView() {
        mFamilyTopLine = findViewById(R.ViewIds.line_famliy);
        mFamilyContainer = findViewById(R.ViewIds.id_user_family_container);
        mFamilyName = findViewById(R.ViewIds.id_user_detail_dialog_family_name);
        mFamilyTitle = findViewById(R.ViewIds.id_user_detail_dialog_family_title);
        mFamilyBadge = findViewById(R.ViewIds.id_user_detail_dialog_badge);
        mFamilyTag = findViewById(R.ViewIds.id_family_tag);
    }

    private void initAchievementView() {
        mMedalContainer = findViewById(R.ViewIds.medal_container);
        mMedalView = findViewById(R.ViewIds.medal_view);
    }

    private void initDialogDecor() {
        mDialogDecorateBg = findViewById(R.ViewIds.bg);
        mDialogDecorateBottomImageView = findViewById(R.ViewIds.dialog_anim_bottom);
        mDialogDecorateTopImageView = findViewById(R.ViewIds.dialog_anim_top);
    }

    /**
     * On success the result fills the card. On failure, a tourist id still gets a placeholder
     * profile so the card renders, while any other id only shows the error message and the card
     * stays unfilled.
     */
    private void handleUserInfo() {
        ApiRequestManager.getUserInfo("dialog", mUserId, (result, err) -> runSafely(() -> {
            if (err == null) {
                handleUserInfoResult(result);
            } else {
                if (Utils.checkUserIdIsTourist(mUserId)) {
                    handleUserInfoResult(getTouristInfo());
                } else {
                    ToastUtils.showToast(err.getMessage());
                }

            }
        }));
    }

    /**
     * All section steps share one try block, so an exception in any section stops the sections
     * after it. The separator checks after the try still run against whatever visibility was
     * reached.
     */
    private void handleUserInfoResult(UserInfoResult result) {
        try {
            // The profile base view gets the info along with a report callback that opens the
            // report dialog directly, without the observer check used by the listener below.
            baseView.bindUserInfo(result, this, () -> {
                ReportDialog dialog = new ReportDialog(getContext(), mUserId, mUserName);
                dialog.show();
            });
            baseView.setOnReportClickListener(v -> {
                if (mWolfGameContext != null && mWolfGameContext.isObserver()) {
                    ToastUtils.showToast(MessageUtils.getString(R.string.werewolf_observer_can_not_report));
                    return;
                }
                ReportDialog dialog = new ReportDialog(getContext(), mUserId, mUserName);
                dialog.show();
            });
            baseView.setCardBackground(R.drawable.ic_werewolf_user_dialog_bg);
            MedalEffectHelper.bindMedals(result.role, result.vipInfo, flowLayout, null, "#2d1c4c", 13, true, 1.25f, 3);
            // Must be stored before initHonorRankImageView runs, because that method reads the
            // rank position from this field rather than from its parameter.
            mUserInfoResult = result;
            initHonorRankImageView(result);
            handleUserDetail(result);
            CoupleInviteService.bindCoupleView(coupleContainer, mUserInfoResult, R.ViewIds.id_couple_dialog_head);
            handleFamilyDetail(result);
            handleCombatDetail(result);
            handleAchievement(result);
            handleButton(result);
            runSafely(() -> handleDialogDecor(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each separator line appears when the section before it is visible: the medal flow
        // controls the family line, the family container controls the couple line, and the couple
        // container controls the game-info line.
        if (flowLayout.getVisibility() == View.VISIBLE) {
            mFamilyTopLine.setVisibility(View.VISIBLE);
        }
        if (mFamilyContainer.getVisibility() == View.VISIBLE) {
            cpLine.setVisibility(View.VISIBLE);
        }
        if (coupleContainer.getVisibility() == View.VISIBLE) {
            gameInfoLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the badge view by isKako, then maps the rank into three tiers: 1–10, 11–50 and 51–100.
     * Zero, negative values and anything above 100 leave the badge as laid out. Example: position
     * 37 shows the top-50 image on the chosen view.
     */
    private void initHonorRankImageView(UserInfoResult mUserInfoResult) {
        ImageView honorRankImageView;
        if (mUserInfoResult.isKako()) {
            honorRankImageView = mHonorRankIvKako;
        } else {
            honorRankImageView = mHonorRankIv;
        }
        int honorRankPosition = this.mUserInfoResult.honorRankPosition;
        if (honorRankPosition <= 0) {
            return;
        }
        if (honorRankPosition <= 10) {
            honorRankImageView.setVisibility(View.VISIBLE);
            honorRankImageView.setImageResource(R.drawable.ic_honor_rank_10);
        } else if (honorRankPosition <= 50) {
            honorRankImageView.setVisibility(View.VISIBLE);
            honorRankImageView.setImageResource(R.drawable.ic_honor_rank_50);
        } else if (honorRankPosition <= 100) {
            honorRankImageView.setVisibility(View.VISIBLE);
            honorRankImageView.setImageResource(R.drawable.ic_honor_rank_100);
        }
    }


    /**
     * Decoration is shown only when card_effect exists and has a non-empty decor_type. The top and
     * bottom animation views become visible right away, before the effect has finished loading.
     */
    private void handleDialogDecor(UserInfoResult result) {
        boolean hasDecor = false;
        if (result.card_effect != null) {
            if (!TextUtils.isEmpty(result.card_effect.decor_type)) hasDecor = true;
        }
        if (hasDecor) {
            String decorType = result.card_effect.decor_type;
            mDialogDecorateTopImageView.setVisibility(View.VISIBLE);
            mDialogDecorateBottomImageView.setVisibility(View.VISIBLE);
            loadCardEffect(result, decorType);
        } else {
            mDialogDecorateTopImageView.setVisibility(View.GONE);
            mDialogDecorateBottomImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Rates are taken over all games (win + lose + escape) and rounded half-up to whole percents.
     * Example: 7 wins, 2 losses and 1 escape give 10 games, a 70% win rate and a 10% escape rate.
     * 2 wins out of 3 give about 66.67, shown as 67%. With no games the total is 0, so both rates
     * stay 0 and no division happens.
     */
    private void handleCombatDetail(UserInfoResult result) {
        userGameInfo.setVisibility(View.VISIBLE);
        // An empty listener makes the stats block clickable, so it consumes taps without doing
        // anything.
        userGameInfo.setOnClickListener(v -> {
        });
        if (result != null) {
            // result.game is read without a check; the tourist placeholder supplies a zeroed game
            // object so this path also works for tourists.
            float lose = result.game.lose;
            float win = result.game.win;
            float escape = result.game.escape;
            float amount = lose + win + escape;
            float rate = 0;
            float userEscapeRate = 0;
            if (amount > 0) {
                rate = win / amount;
                rate = rate * 100;
                userEscapeRate = escape / amount;
                userEscapeRate = userEscapeRate * 100;
            }
            String rateStr = new BigDecimal(rate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            String escapeRateStr = new BigDecimal(userEscapeRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            userRate.setText(rateStr + "%");
            this.userEscapeRate.setText(escapeRateStr + "%");
            userWins.setText(Integer.toString(result.game.win));
            userLoses.setText(Integer.toString(result.game.lose));
        } else {
            userRate.setText("0%");
            userWins.setText("0");
            userLoses.setText("0");
            userEscapeRate.setText("0%");
        }
    }

    /**
     * The medal separator line is shown only from the callback given to bindMedals, so it appears
     * only if the medal view invokes that callback.
     */
    private void handleAchievement(UserInfoResult result) {
        mMedalContainer.setVisibility(View.VISIBLE);
        mMedalView.setMedalBackground(R.drawable.ico_achievement_medal_bg_1);
        mMedalView.setDialogStyle(true);
        mMedalView.bindMedals(result, () -> {
            medalLine.setVisibility(View.VISIBLE);
        });
    }

    /**
     * setHasFamily(true) installs this dialog as the container's click listener, and the lambda
     * below then replaces it. Tapping the family opens the family page and closes the card, or
     * asks a tourist to log in.
     */
    private void handleFamilyDetail(UserInfoResult result) {
        mFamilyContainer.setVisibility(View.VISIBLE);
        if (result.group != null) {
            setHasFamily(true);
            StringUtils.loadBadge(getContext(), result.group, mFamilyBadge);
            // pf_dis is preferred over short_name as the family name shown.
            if (!TextUtils.isEmpty(result.group.pf_dis)) {
                mFamilyName.setText(MessageUtils.getString(com.R.string.string_family_detail_dialog_shortname, result.group.pf_dis));
            } else {
                mFamilyName.setText(MessageUtils.getString(com.R.string.string_family_detail_dialog_shortname, result.group.short_name));
            }
            mFamilyContainer.setOnClickListener(v -> {
                if (GlobalUserState.getGlobalState().isTourist()) {
                    EventBus.getDefault().post(new LoginRegisterEvent("家族"));
                    return;
                }
                FamilyInfoActivity.Launch(getContext(), result.group.group_id);
                dismiss();
            });
            // Owners get a fixed title color; other members get a color derived from their title
            // value.
            if (result.group.is_owner) {
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setTextColor(StringUtils.getTitleColor(result.group.title));
            }
            if (!TextUtils.isEmpty(result.group.title_name)) {
                mFamilyTitle.setText(result.group.title_name);
            } else {
                mFamilyTitle.setText(StringUtils.getTitleName(result.group.title));
            }
            // When the card shows the current user, their cached family memo is refreshed from the
            // fetched group.
            if (TextUtils.equals(result.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(result.group);
            }
            // Only the first tag's image is used, and only if it is non-empty; otherwise the tag
            // view keeps its layout visibility.
            if (!CollectionUtils.isEmpty(result.group.group_tag)) {
                if (!TextUtils.isEmpty(result.group.group_tag.get(0).img)) {
                    mFamilyTag.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getContext(), result.group.group_tag.get(0).img, mFamilyTag);
                }
            }
        } else {
            setHasFamily(false);
        }
    }

    /**
     * Toggles the family container, badge, name and title together. The tag view is not part of
     * this toggle.
     */
    private void setHasFamily(boolean has) {
        if (has) {
            mFamilyContainer.setVisibility(View.VISIBLE);
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyTitle.setVisibility(View.VISIBLE);
            mFamilyContainer.setOnClickListener(this);
        } else {
            mFamilyContainer.setVisibility(View.GONE);
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);
            mFamilyTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the name, sex and avatar for the report and gift actions, then fills the activity
     * badge.
     */
    private void handleUserDetail(UserInfoResult result) {
        mUserSex = result.sex;
        mUserName = result.name;
        mUserIv = result.image;
        handleUserActive(result);
    }

    /**
     * Kako profiles use a separate set of activity views and hide the close button. With no active
     * data the method returns before showing anything, but the close button stays hidden for kako
     * profiles.
     */
    private void handleUserActive(UserInfoResult result) {
        ImageView activeIv;
        TextView activeTv;
        View active;
        if (result.isKako()) {
            mClose.setVisibility(View.GONE);
            active = userActiveKako;
            activeTv = userActiveTvKako;
            activeIv = userActiveIvKako;
        } else {
            active = userActive;
            activeTv = userActiveTv;
            activeIv = userActiveIv;
        }
        if (result.active == null)
            return;
        active.setVisibility(View.VISIBLE);
        // Opens the rank instruction page, passing the current viewer's access token and the
        // transport's URL attributes in the query.
        active.setOnClickListener(v -> WebViewActivity.launchUrl(userActive.getContext(),
                URLManager.GetDefaultURL() + "/rank_instruction?access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1()));
        UserInfoBinder.bindActiveIcon(result.active, activeIv);
        UserInfoBinder.bindActiveText(result.active, activeTv);
    }

    /**
     * Placeholder profile for a tourist id whose fetch failed. It is marked as a friend, so no
     * add-friend button appears, and it carries a zeroed game record, so the combat stats show 0%.
     */
    private UserInfoResult getTouristInfo() {
        UserInfoResult result = new UserInfoResult();
        result.is_friend = true;
        result.id = mUserId;
        result.name = "游客";
        result.image = "http://avatars.example/default_avatar/1.png";
        result.sex = 1;
        result.popular = 0;
        result.status = "";

        UserInfoResult.UserInfoGameResult gameResult = new UserInfoResult.UserInfoGameResult();
        result.game = gameResult;
        gameResult.experience = 0;
        gameResult.win = 0;
        gameResult.lose = 0;
        gameResult.escape = 0;
        gameResult.level = 0;

        return result;
    }

    /**
     * Gives the layout buttons their roles. Yellow becomes add-friend when the viewer is not a
     * friend. Purple becomes kick-out for an owner or admin while no game runs, and is hidden for
     * other viewers; during a game it keeps its layout state. Pink always becomes gift. Visibility
     * passes for kick, gift and add-friend follow.
     */
    private void handleButton(UserInfoResult result) {
        if (!result.is_friend) {
            turnIntoAddFriend(mYellowButton);
        }
        if (mWolfGameContext != null) {
            if (!mWolfGameContext.isGaming()) {
                if (mWolfGameContext.isRoomOwner()) {
                    handleKickOutButton(result);
                } else if (mWolfGameContext.isAdmin()) {
                    handleKickOutButton(result);
                } else {
                    mPurpleButton.setVisibility(View.GONE);
                }
            }
        }
        turnIntoGift(mPinkButton);
        if (JudgeAudioHelper.canKickUser(mWolfGameContext, GlobalUserState.getGlobalState().getUserId(), result.id)) {
            kickButtonShow(true);
        } else {
            kickButtonShow(false);
        }
        // This call runs after the canKickUser result was applied, so the kick button stays
        // visible only when both canKickUser and getMasterCanKick allow it.
        kickButtonShow(mWolfGameContext.getMasterCanKick()
                && JudgeAudioHelper.canKickUser(mWolfGameContext, GlobalUserState.getGlobalState().getUserId(), result.id));

        if (mWolfGameContext != null) {
            // Tourist ids never get a visible gift button.
            if (Utils.checkUserIdIsTourist(mUserId)) {
                sendGiftButtonShow(false);
            } else {
                sendGiftButtonShow(true);
            }
        }
        // Add-friend stays hidden for friends and on the viewer's own card.
        if (result.is_friend) {
            addFriendShow(false);
        } else {
            if (TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
                addFriendShow(false);
            } else {
                addFriendShow(true);
            }
        }
    }

    /**
     * Never turns the purple button into kick-out on the viewer's own card; for any other player
     * it always does, whatever their friend or tourist state.
     */
    private void handleKickOutButton(UserInfoResult result) {
        if (!TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
            if (result.is_friend) {
                if (Utils.checkUserIdIsTourist(mUserId)) {
                    turnIntoKickOut(mPurpleButton);
                } else {
                    turnIntoKickOut(mPurpleButton);
                }
            } else {
                turnIntoKickOut(mPurpleButton);
            }
        }
    }

    /**
     * Each time the dialog starts, the window is made transparent and full size, so the layout's
     * own background and touch-outside area cover the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mRootView != null) {
            mRootView.requestFocus();
        }
    }

    @Override
    protected void release() {

    }

    /**
     * Handles taps on views that use this dialog as their listener: the detail area opens the
     * profile (the outside flow when the seat is -1) and closes the card; the report button blocks
     * observers.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.ViewIds.user_detail_container) {
            if (mSelectPosition == -1) {
                handUserMainPageFromOutSide();
            } else {
                handUserMainPage();
            }
            dismissUserDetailDialog();
        } else if (viewId == R.ViewIds.user_report_btn) {
            if (mWolfGameContext != null && mWolfGameContext.isObserver()) {
                ToastUtils.showToast(MessageUtils.getString(R.string.werewolf_observer_can_not_report));
                return;
            }
            ReportDialog dialog = new ReportDialog(getContext(), mUserId, mUserName);
            dialog.show();
        }
    }

    /**
     * Launches with the cached info when the fetch succeeded, otherwise by user id alone.
     */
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
     * Does nothing until turnIntoAddFriend has assigned the button; the kick and gift toggles
     * below follow the same rule.
     */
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


    /**
     * Remembers the button so addFriendShow can toggle it. Tourists are sent to login instead;
     * everyone else sends the friend request and reports it with the room id and game type.
     */
    private void turnIntoAddFriend(WereWolfDialogButton button) {
        mAddFriendButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonText(MessageUtils.getString(R.string.dialog_user_detail_add_page));
        button.setButtonOnClickListener(v -> {
            if (GlobalUserState.getGlobalState().isTourist()) {
                EventBus.getDefault().post(new LoginRegisterEvent("加好友"));
                return;
            }
            ApiRequestManager.addFriend(mUserId, null, null, null);
            ReportUtils.INSTANCE.friendRequestSend("游戏房", mWolfGameContext.getRoomId(), mWolfGameContext.getGameType(), mUserId);
        });
    }

    /**
     * Remembers the button so sendGiftButtonShow can toggle it. Tourists are sent to login first.
     */
    private void turnIntoGift(WereWolfDialogButton button) {
        mSendGiftButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonText(MessageUtils.getString(R.string.user_temp_dialog_give_gift));
        button.setButtonOnClickListener(
                v -> {
                    if (GlobalUserState.getGlobalState().isTourist()) {
                        EventBus.getDefault().post(new LoginRegisterEvent("送礼物"));
                        return;
                    }
                    if (mWolfGameContext != null) {
                        // Gifts are blocked at sunset for living players who are not observers,
                        // and for dead players while night speech is allowed; both cases show the
                        // same toast.
                        if (mWolfGameContext.isSunSet() && !mWolfGameContext.isObserver() && !mWolfGameContext.isDead()) {
                            ToastUtils.showToast(MessageUtils.getString(R.string.string_sunset_gift_button_text));
                            return;
                        } else if (mWolfGameContext.isCanSpeakInNight() && (mWolfGameContext.isDead())) {
                            ToastUtils.showToast(MessageUtils.getString(R.string.string_sunset_gift_button_text));
                            return;
                        }
                    }
                    // Seat -1 opens the gift screen in the outsider flow. Otherwise it opens the
                    // in-room flow with the seat and also posts an AppGotoEvent; both paths then
                    // close the card.
                    if (mSelectPosition == -1) {
                        ExhibitionsActivity.startFromOutsider(context, mUserId, mUserName, mUserSex, mUserIv, "");
                        AdjustTracker.trackEvent("ADJUST_EVENT_TOKEN");
                    } else {
                        ExhibitionsActivity.startFromGameInRoom("werewolf", context, mUserId, mUserName, mUserSex, mUserIv, mSelectPosition);
                        AdjustTracker.trackEvent("ADJUST_EVENT_TOKEN");
                        RxToolKit.post(new AppGotoEvent());
                    }
                    dismissUserDetailDialog();
                });
    }

    /**
     * The action works only when a seat is known. It opens the kick dialog with the owner flag; on
     * confirmation it sends kick_out with the seat, user id, reason and forever flag. On success
     * the user's status is set to 0; on failure the server message is toasted.
     */
    private void turnIntoKickOut(WereWolfDialogButton button) {
        mKickOutButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonBackGroundResource(R.drawable.drawable_werewolf_selector_kick_button);
        button.setButtonText(MessageUtils.getString(R.string.dialog_user_detail_kick_page));
        button.setButtonOnClickListener(v -> {
            if (mSelectPosition != -1) {
                WerewolfKickOutDialog dialog = new WerewolfKickOutDialog(context, mWolfGameContext.isRoomOwner());
                dialog.setOnKickOutListener((forever, reason) -> {
                    RoomSocketEngineHelper.sendWereWolfKickOutMessage("kick_out", mSelectPosition, mUserId, reason, forever,
                            (code, message) -> VoiceSocketHelper.setUserStatus(mUserId, 0, null, null),
                            (code, message) -> ToastUtils.showToast(message));
                });
                dialog.show();
                // The card closes right after the kick dialog is shown, so the kick dialog stays
                // on screen by itself and its callback still uses this dialog's seat and user id.
                dismissUserDetailDialog();
            }
        });
    }

    /**
     * The isShowing guard makes repeated dismiss calls harmless, for example from both the close
     * icon and an action button.
     */
    public void dismissUserDetailDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showUserDetailDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Waits until the effect resources are ready, then loads the top and bottom decor and both
     * backgrounds for decorType. The layout adjustment is posted so it runs after the container
     * has been laid out.
     */
    private void loadCardEffect(UserInfoResult result, final String decorType) {
        CardEffectHelper.prepareEffect(decorType, complete -> {
            if (complete) {
                CardEffectHelper.loadTopDecor(mDialogDecorateTopImageView, decorType);
                CardEffectHelper.loadBottomDecor(mDialogDecorateBottomImageView, decorType);
                // Background sizes come from the root and top views as measured at the moment the
                // effect becomes ready.
                CardEffectHelper.loadBackground(mDialogDecorateBg, mRootView.getWidth(), mRootView.getHeight(), decorType);
                final ImageView dialogBgTop = findViewById(R.ViewIds.dialog_bg_top);
                CardEffectHelper.loadTopBackground(dialogBgTop, dialogBgTop.getMeasuredWidth(), dialogBgTop.getMeasuredHeight(), decorType);
                mDialogContainer.post(() -> {
                    CardEffectHelper.adjustDecorLayout(isPhone, mDialogContainer, mDialogDecorateTopImageView, mDialogDecorateBottomImageView);
                });
            } else {
                // Effect not ready yet, try again later
                runSafely(() -> {
                    // Retries every 2000 ms, recursively, until prepareEffect reports complete.
                    loadCardEffect(result, decorType);
                }, 2000L);
            }
        });
    }
}
