/*
 * Shows a full-screen profile card for one player in a werewolf game room and wires up the actions
 * the viewer may take on that player. Construction inflates the layout, looks up every view,
 * configures the window and starts an asynchronous user-info request. The result then fans out
 * through the bind methods: identity, couple, family, game stats, action buttons and finally an
 * optional decorative card theme. Most results go back through runSafely before they touch views.
 * The chosen action buttons are kept in the *ActionButton fields so the set*Visible helpers can
 * show or hide whichever view ended up playing each role.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import werewolf.ui.UserDetailPresenter;

import api.ApiManager;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.garteria.view.MaterialDialog;
import com.cybemex.game.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.TextInputDialog;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.RefreshEvent;

import app.werewolf.GameLayoutHelper;

import java.math.BigDecimal;

import app.event2.EventReporter;

import app.util2.CommonUtils;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import cybemex.project.common.tool.ConstellationViewUtils;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import cybemex.project.common.view.VipNameItemAdapterView;

import family.FamilyUtils;

import werewolf.WereWolfRoomContext;
import werewolf.achievement.view.AchievementMedalView;
import werewolf.dialog.WereWolfHintDialog;
import werewolf.model.WereWolfObserverMember;
import werewolf.view.WereWolfDialogButton;

import app.LogicUtils;

import app.friend.FriendRemarkCache;

import app.support2.WerewolfKt;

import app.imageloader.ImageLoader;

import tourist.guard.TouristGuard;

import utils.CoupleServiceHelper;

import profile.ProfileNavigator;

/**
 * 狼人杀用户信息dialog
 */

public class UserDetailDialog extends SafeDialog implements View.OnClickListener {
    /**
     * Room state that drives every permission check here: room owner or master, gaming, observer,
     * night and death status.
     */
    public final WereWolfRoomContext roomContext;
    public final Context context;
    /**
     * Assigned only after initView has run, so nothing reached from initView can rely on this
     * value.
     */
    public final boolean observerMode;
    public View touchOutside;
    public View dialogContainer;
    public View headContainer;
    public View medalContainer;
    public AchievementMedalView medalView;
    public View coupleContainer;
    public View familyContainer;
    public View familyArrow;
    public ImageView familyBadge;
    public TextView familyNameText;
    public TextView familyTitleText;
    public View detailContainer;
    public View familyDivider;
    public VipNameItemAdapterView vipInfoView;
    public HeadDecorView headDecorView;
    public VipNameView nameView;
    public TextView levelText;
    public TextView popularityText;
    public TextView uidText;
    public TextView addressText;

    public FlowLayout rolesLayout;

    public ImageView nationFlag;

    public View gameInfoContainer;
    public TextView winRateText;
    public TextView winsText;
    public TextView loseText;
    public TextView escapeRateText;
    public View topContainer;
    public ImageView bgImage;
    public View closeButton;
    /**
     * Declared here but not assigned anywhere in this class.
     */
    public MaterialDialog dialogHolder;
    public ConstellationFrameAnimView topAnimView;
    public ConstellationFrameAnimView bottomAnimView;
    public ImageView topBackground;
    public String userId;
    public String userName;
    public String userAvatarUrl;
    public int userSex;
    public int userLevel;
    /**
     * -1 means the viewed user has no seat. Kick-out, gift and profile taps branch on this value.
     */
    public int seatIndex = -1;
    public View reportButton;
    /**
     * Holds the last result passed to onUserInfoLoaded, possibly the placeholder built by
     * createTouristInfo. It is null until the request returns.
     */
    public UserInfoResult userInfo;
    /**
     * Set by adjustDialogWidth. playDecorAnimation later passes it on so the frame animations
     * match the chosen width.
     */
    public boolean isNarrowLayout;
    public WereWolfDialogButton giveGiftButton;
    /**
     * The *ActionButton fields point at whichever view was bound to a role. The bind step may
     * reuse addPageButton as the kick-out button, so these can differ from the plain button
     * fields, and they stay null while a role is unbound.
     */
    public WereWolfDialogButton giveGiftActionButton;
    public WereWolfDialogButton kickOutButton;
    public WereWolfDialogButton kickOutActionButton;
    public WereWolfDialogButton addPageButton;
    public WereWolfDialogButton addPageActionButton;
    public WereWolfDialogButton setDownButton;

    /**
     * Created only by the champion constructor. The other constructors leave it null.
     */
    public UserDetailPresenter presenter = null;
    public String extraInfo = "";

    /**
     * roomContext and seatIndex must be assigned before initView, because findActionButtons reads
     * roomContext during inflation. initView sets userId itself before that point.
     */
    public UserDetailDialog(WereWolfRoomContext context, String userId, int seatIndex, boolean observerMode) {
        super(context.getAndroidContext(), R.style.Dialog_FullScreen);
        this.roomContext = context;
        this.context = context.getAndroidContext();
        this.seatIndex = seatIndex;
        initView(userId);
        this.observerMode = observerMode;
    }

    /**
     * Same as the first constructor, but the dialog is themed on a caller-supplied Android context
     * instead of the room's own.
     */
    public UserDetailDialog(WereWolfRoomContext context, Context androidContext, String userId, int seatIndex, boolean observerMode) {
        super(androidContext, R.style.Dialog_FullScreen);
        this.roomContext = context;
        this.context = androidContext;
        this.seatIndex = seatIndex;
        initView(userId);
        this.observerMode = observerMode;
    }

    /**
     * Delegates first so that touchOutside already exists when the presenter receives it. The
     * champion string is then stored and handed to the presenter.
     */
    public UserDetailDialog(WereWolfRoomContext context, String userId, int seatIndex, String champion) {
        this(context, userId, seatIndex, false);
        extraInfo = champion;
        presenter = new UserDetailPresenter(this, touchOutside, this.seatIndex, roomContext);
        presenter.bindExtraInfo(extraInfo);
    }

    @Override
    public void release() {

    }

    /**
     * Caches the identity views. It must run after setContentView, which initView guarantees.
     */
    public final void findUserViews() {
        detailContainer = findViewById(R.id.user_detail_container);
        vipInfoView = findViewById(R.id.vip_info);
        headDecorView = findViewById(R.id.user_head);
        nameView = findViewById(R.id.user_name);
        levelText = findViewById(R.id.user_level);
        popularityText = findViewById(R.id.user_popularity);
        uidText = findViewById(R.id.user_uid);
        addressText = findViewById(R.id.user_address);
        rolesLayout = findViewById(R.id.user_roles);
        nationFlag = findViewById(R.id.iv_nation);

        GameLayoutHelper.setAutoSizeText(popularityText);
    }


    /**
     * The divider found here sits between the couple and family sections. bindFamilyInfo shows it
     * only when the couple section is visible.
     */
    public final void findFamilyViews() {
        familyDivider = findViewById(R.id.view3);
        familyContainer = findViewById(R.id.id_user_family_container);
        familyNameText = findViewById(R.id.id_user_detail_dialog_family_name);
        familyTitleText = findViewById(R.id.id_user_detail_dialog_family_title);
        familyArrow = findViewById(R.id.id_user_detail_dialog_arrow);
        familyBadge = findViewById(R.id.id_user_detail_dialog_badge);
    }

    public final void findStatsViews() {
        gameInfoContainer = findViewById(R.id.game_info);
        winRateText = findViewById(R.id.user_win_rate);
        winsText = findViewById(R.id.wins);
        loseText = findViewById(R.id.lose);
        escapeRateText = findViewById(R.id.user_escape_rate);
    }

    public final void findMedalViews() {
        medalContainer = findViewById(R.id.medal_container);
        medalView = findViewById(R.id.medal_view);
    }

    /**
     * The set-down button is visible only when the viewer is room master, the target is neither
     * the viewer nor an observer, and no game is running. userId is already set here because
     * initView assigns it before calling this method.
     */
    public final void findActionButtons() {
        addPageButton = findViewById(R.id.user_add_page);
        giveGiftButton = findViewById(R.id.user_give_gift);
        kickOutButton = findViewById(R.id.id_werewolf_kick_out_button);
        setDownButton = findViewById(R.id.id_werewolf_set_down_button);
        if (roomContext.isRoomMaster() && !roomContext.isSelfId(userId) && !roomContext.isObserver(userId) && !roomContext.isGaming()) {
            setDownButton.setVisibility(View.VISIBLE);
            setDownButton.setOnClickListener(this::onSetDownClick);
        } else {
            setDownButton.setVisibility(View.GONE);
        }
    }

    /**
     * The close button listener is attached here, but applyCardEffect decides whether the button
     * is shown at all.
     */
    public final void findHeadViews() {
        headContainer = findViewById(R.id.id_user_head_container);
        bgImage = findViewById(R.id.bg);
        topContainer = findViewById(R.id.dialog_top_container);
        bottomAnimView = findViewById(R.id.dialog_anim_bottom);
        topAnimView = findViewById(R.id.dialog_anim_top);
        topBackground = findViewById(R.id.dialog_bg_top);
        closeButton = findViewById(R.id.iv_spy_room_close);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Rates use float division over all finished games, where escapes count as games, and are
     * rounded half-up to whole percents. Example: 7 wins, 2 losses, 1 escape gives 10 games, a 70%
     * win rate and a 10% escape rate. 2 wins out of 3 games gives 66.67, which shows as 67%. Zero
     * games shows 0% without dividing.
     */
    public final void bindGameStats(UserInfoResult result) {
        gameInfoContainer.setVisibility(View.VISIBLE);
        gameInfoContainer.setOnClickListener(UserDetailDialog::onGameInfoClick);
        if (result != null) {
            int loses = result.game.lose;
            int wins = result.game.win;
            int escape = result.game.escape;
            // Making the total a float turns wins / games into floating-point division rather than
            // integer division, which would truncate to 0.
            float games = loses + wins + escape;
            float winRateNum = games > 0 ? (wins / games * 100) : 0.0F;
            float escapeRateNum = games > 0 ? (escape / games * 100) : 0.0F;
            // new BigDecimal(float) uses the exact binary value of the float, so rounding applies
            // to that value and not to its decimal display.
            String winRate = new BigDecimal(winRateNum).setScale(0, BigDecimal.ROUND_HALF_UP).toString();   // 四舍五入
            String escapeRate = new BigDecimal(escapeRateNum).setScale(0, BigDecimal.ROUND_HALF_UP).toString();  // 四舍五入

            winRateText.setText(winRate + "%");
            escapeRateText.setText(escapeRate + "%");
            winsText.setText(Integer.toString(result.game.win));
            loseText.setText(Integer.toString(result.game.lose));
        } else {
            winRateText.setText("0%");
            winsText.setText("0");
            loseText.setText("0");
            escapeRateText.setText("0%");
        }
    }

    /**
     * Click handler that does nothing, so taps on the stats area are consumed with no effect.
     */
    public static void onGameInfoClick(View view) {

    }

    /**
     * Fills the card from an observer record instead of a full user-info result. The avatar falls
     * back to a sex-based default image, the name is drawn in black, and the UID is always shown.
     */
    public void bindObserverMember(WereWolfObserverMember observerMember) {
        if (observerMember != null) {
            this.userName = observerMember.memberName;
            ImageUtils.loadThumbnailWithFallback(
                    context,
                    observerMember.memberHead,
                    headDecorView.getRealHeadImage(),
                    WerewolfKt.defaultHeadResource(observerMember.memberSex));
            AppLifecycleDataStore.INSTANCE.applyRemarkName(this.nameView, observerMember.memberId, observerMember.memberName);
            nameView.applyVipInfoWithColor(observerMember.vipInfo, Color.BLACK);
            vipInfoView.handleVipInfo(observerMember.vipInfo);
            headDecorView.setUserSex(observerMember.memberSex);
            headDecorView.setHeadDecorate(observerMember.avatar_box);
            uidText.setVisibility(View.VISIBLE);
            uidText.setText("ID:" + observerMember.uid);
        }
    }

    /**
     * result and result.game must be non-null. Stored fields such as name, avatar, sex and level
     * are read again later by the report dialog and the gift screen.
     */
    public final void bindUserInfo(UserInfoResult result) {
        userSex = result.sex;
        userName = result.name;
        userAvatarUrl = result.image;
        userLevel = result.game.level;
        ImageLoader.loadAvatar(context, userAvatarUrl, this.headDecorView.getRealHeadImage());
        headDecorView.setUserSex(result.sex);
        bindRoles(result.role);
        this.headDecorView.setUserSex(result.sex);
        headDecorView.setUserHeadImageUrl(result.image);
        headDecorView.setHeadDecorate(result.avatar_box);
        headDecorView.getRealHeadImage().setBorderWidth(DensityUtils.dpToPx(2.0F));
        headDecorView.getRealHeadImage().setBorderColor(context.getResources().getColor(R.color.werewolf_dialog_common_text_color));
        // The cached friend remark for userId replaces the plain name when one exists, and the VIP
        // styling is then applied in white.
        FriendRemarkCache.setRemarkText(this.nameView, this.userId, this.userName);
        this.nameView.applyVipInfoWithColor(result.vipInfo, Color.WHITE);
        bindActiveInfo(result.active);
        this.levelText.setText(OnlineStatusFormatter.getFormattedString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        if (result.location_v2 != null && !TextUtils.isEmpty(result.location_v2.s)) {
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(result.location_v2.s);
        } else {
            // INVISIBLE instead of GONE keeps the address slot's space, so the surrounding layout
            // does not shift when a location is missing.
            addressText.setVisibility(View.INVISIBLE);
        }
        // Failures here are printed and skipped, so the popularity view keeps whatever visibility
        // the layout gave it.
        try {
            popularityText.setText(Integer.toString(result.popular));
            popularityText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // uid
        try {
            // A null uid hides the line. Otherwise the integer is formatted into the localized UID
            // string.
            if (result.uid == null) {
                uidText.setVisibility(View.GONE);
            } else {
                uidText.setVisibility(View.VISIBLE);
                uidText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_user_info_uid, Integer.toString(result.uid)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Makes the whole identity block a profile link. onClick handles it through the
        // user_detail_container id.
        detailContainer.setOnClickListener(this);
        // Flag lookup is by country code. When no bitmap is found, the flag view is removed from
        // layout.
        Bitmap bitmap = CountryCodeManager.getInstance().loadFlagBitmap(result.country_code);
        if (bitmap != null) {
            nationFlag.setVisibility(View.VISIBLE);
            nationFlag.setImageBitmap(bitmap);
        } else {
            nationFlag.setVisibility(View.GONE);
        }
        vipInfoView.handleVipInfo(result.vipInfo);
    }

    public final void bindActiveInfo(UserInfoResult.UserActiveInfo active) {
    }

    /**
     * Tags are shown only when the role info has at least one custom entry. The flow layout is
     * capped at 60dp in height, and tags use white text at size 10.
     */
    public final void bindRoles(UserInfoResult.UserRoleInfo roleInfo) {
        if (roleInfo == null || CommonUtils.isCollectionEmpty(roleInfo.customs)) {
            this.rolesLayout.setVisibility(View.GONE);
        } else {
            this.rolesLayout.setVisibility(View.VISIBLE);
            this.rolesLayout.setMaxHeight(DensityUtils.dpToPx(60.00f));
            this.rolesLayout.fillFixedHeightTags(roleInfo.customs, Color.WHITE, 10, true);
        }
    }

    /**
     * The callback can arrive after the dialog has gone away, so onUserInfoCallback routes it
     * through runSafely before any view is touched.
     */
    public final void requestUserInfo() {
        ApiManager.getUserInfoByType("dialog", this.userId, this::onUserInfoCallback);
    }

    private void onUserInfoCallback(UserInfoResult result, Exception e) {
        runSafely(() -> onUserInfoResult(e, result));
    }

    /**
     * Placeholder profile with zeroed stats and level 0. Passed through bindGameStats it shows 0%
     * rates, and passed through bindActionButtons the add-friend button is offered because
     * is_friend is false.
     */
    public final UserInfoResult createTouristInfo() {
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

    /**
     * On failure, a numeric userId gets the placeholder profile. Any other id only shows the error
     * message as a toast, leaving the card unbound.
     */
    private void onUserInfoResult(Exception e, UserInfoResult result) {
        if (e == null) {
            onUserInfoLoaded(result);
        } else {
            if (LogicUtils.isNumeric(userId)) {
                onUserInfoLoaded(createTouristInfo());
            } else {
                ToastUtils.enqueueIfNotEmpty(e.getMessage());
            }
        }
    }

    /**
     * The order matters: the couple section's visibility is decided before bindFamilyInfo reads it
     * to place the divider. Any exception aborts the remaining steps and is only printed, so a
     * card can end up partly bound.
     */
    public final void onUserInfoLoaded(UserInfoResult result) {
        try {
            userInfo = result;
            updateReportVisibility();
            bindUserInfo(result);
            CoupleServiceHelper.showUserInfoAt(this.coupleContainer, this.userInfo, R.id.id_couple_dialog_head);

            bindFamilyInfo(result);
            bindGameStats(result);

            onUserInfoBound(result);
            bindActionButtons(result);
            // The card decoration runs through runSafely on its own, so a failure there cannot
            // undo the bindings made above.
            runSafely(() -> applyCardDecor(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onUserInfoBound(UserInfoResult result) {

    }

    /**
     * Decision table, outside a game, when the viewer owns the room and the target is someone
     * else. A friend with a numeric id gets the kick-out button. A friend with a non-numeric id
     * gets kick-out on the add-page view, which is free because friends never get add-page. A
     * non-friend gets kick-out on kickOutButton. Non-owners have kickOutButton hidden.
     */
    public final void bindActionButtons(UserInfoResult result) {
        if (!result.is_friend) {
            bindAddPageButton(this.addPageButton);
        }
        if (roomContext != null && !roomContext.isGaming()) {
            if (roomContext.isRoomOwner()) {
                if (!TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId())) {
                    if (result.is_friend) {
                        if (LogicUtils.isNumeric(this.userId)) {
                            this.bindKickOutButton(this.kickOutButton);
                        } else {
                            this.bindKickOutButton(this.addPageButton);
                        }
                    } else {
                        this.bindKickOutButton(this.kickOutButton);
                    }
                }
            } else {
                this.kickOutButton.setVisibility(View.GONE);
            }
        }
        this.bindGiftButton(this.giveGiftButton);

        // The set*Visible helpers act only on bound buttons. Kick-out ends up visible only outside
        // a game, for another user, when the viewer owns the room.
        if (roomContext != null) {
            if (roomContext.isGaming()) {
                setKickOutVisible(false);
            } else {
                if (TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId())) {
                    setKickOutVisible(false);
                } else {
                    setKickOutVisible(roomContext.isRoomOwner());
                }
            }
        } else {
            setKickOutVisible(false);
        }
        if (roomContext != null) {
            setGiftVisible(true);
        }

        // Add-friend stays visible only for non-friends other than the viewer, and only when a
        // button was bound for it above.
        if (result.is_friend) {
            setAddPageVisible(false);
        } else {
            setAddPageVisible(!TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId()));
        }
    }

    /**
     * This needs coupleContainer's visibility to be settled already, and onUserInfoLoaded does
     * that just before calling here.
     */
    public final void bindFamilyInfo(UserInfoResult result) {
        familyContainer.setVisibility(View.VISIBLE);
        if (coupleContainer.getVisibility() == View.VISIBLE) {
            familyDivider.setVisibility(View.VISIBLE);
        } else {
            familyDivider.setVisibility(View.GONE);
        }

        if (result.group != null) {
            // setFamilyVisible(true) points the container's click at this dialog. The lambda set a
            // few lines below replaces that listener, so the order of these two calls decides what
            // a tap opens.
            setFamilyVisible(true);
            FamilyUtils.showLevelIcon(getContext(), result.group, familyBadge);
            // The pf_dis name wins when it is non-empty. Otherwise short_name is formatted into
            // the same string.
            if (!TextUtils.isEmpty(result.group.pf_dis)) {
                familyNameText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_detail_dialog_shortname, result.group.pf_dis));
            } else {
                familyNameText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_detail_dialog_shortname, result.group.short_name));
            }
            familyContainer.setOnClickListener(v -> openFamilyInfo(result, v));
            // Owners get the fixed boss label in a fixed red. Other members get label and color
            // from their title value.
            if (result.group.is_owner) {
                familyTitleText.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss));
                familyTitleText.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                familyTitleText.setText(FamilyUtils.getRoleText(result.group.title));
                familyTitleText.setTextColor(FamilyUtils.getRoleColor(result.group.title));
            }
            // When the card shows the viewer's own profile, the group data is also stored in
            // FamilyMemo.
            if (TextUtils.equals(result.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(result.group);
            }
        } else {
            setFamilyVisible(false);
        }
    }

    /**
     * The family page is opened before this dialog is dismissed, both from the same tap.
     */
    private void openFamilyInfo(UserInfoResult result, View v) {
        FamilyInfoActivity.Launch(getContext(), result.group.group_id);
        dismiss();
    }

    private void applyCardDecor(UserInfoResult result) {
        applyCardEffect(result);
    }

    /**
     * A theme is applied only when card_effect has a non-empty decor_type. Without one, the close
     * button and all decor layers are removed from layout.
     */
    public final void applyCardEffect(UserInfoResult result) {
        boolean display = (result.card_effect != null) && (!TextUtils.isEmpty(result.card_effect.decor_type));
        if (display) {
            String decorType = result.card_effect.decor_type;
            closeButton.setVisibility(View.VISIBLE);
            topBackground.setVisibility(View.VISIBLE);
            topAnimView.setVisibility(View.VISIBLE);
            bottomAnimView.setVisibility(View.VISIBLE);
            headContainer.setBackgroundColor(Color.TRANSPARENT);
            loadDecorFor(result, decorType);
        } else {
            closeButton.setVisibility(View.GONE);
            topBackground.setVisibility(View.GONE);
            topAnimView.setVisibility(View.GONE);
            bottomAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * verifyResource reports asynchronously whether the resources for decorType are ready.
     * onDecorTypeLoaded then either styles the card or schedules another try.
     */
    public final void loadDecorFor(UserInfoResult result, String decorType) {
        ConstellationViewUtils.verifyResource(decorType, success -> {
            onDecorTypeLoaded(result, decorType, success);
        });
    }

    /**
     * On success, the text turns white and the icons switch to light variants to suit the themed
     * background. The background and title images are sized from the views' current measured
     * sizes, so they depend on layout having already run.
     */
    private void onDecorTypeLoaded(UserInfoResult result, String decodeType, Boolean success) {
        if (success) {
            nameView.applyVipInfoWithColor(result.vipInfo, Color.WHITE);
            nameView.setTransitionName(result.name);
            ConstellationViewUtils.setTextWhite(uidText);
            ConstellationViewUtils.setTextWhite(levelText);
            ConstellationViewUtils.setTextWhite(popularityText);
            ConstellationViewUtils.setTextWhite(addressText);
            ConstellationViewUtils.setCompoundDrawable(popularityText, getContext().getResources().getDrawable(R.mipmap.icon_user_popular));
            ConstellationViewUtils.setCompoundDrawable(addressText, getContext().getResources().getDrawable(R.mipmap.icon_user_location_white));
            ConstellationViewUtils.setImageRes((ImageView) findViewById(R.id.user_arrow), R.mipmap.right_room_arrow);
            ConstellationViewUtils.decorTopAnim(topAnimView, decodeType);
            ConstellationViewUtils.decorBottomAnim(bottomAnimView, decodeType);
            ConstellationViewUtils.decorDialogBg(bgImage, this.touchOutside.getWidth(), this.touchOutside.getHeight(), decodeType);
            ConstellationViewUtils.decorTitleBg(this.topBackground, this.topBackground.getMeasuredWidth(), this.topBackground.getMeasuredHeight(), decodeType);
            // Posting defers frame placement until dialogContainer has been laid out.
            dialogContainer.post(this::playDecorAnimation);
        } else {
            // On failure it waits 2000 ms and calls loadDecorFor again. This repeats every two
            // seconds for as long as verifyResource reports failure.
            runSafely(() -> retryDecorLoad(result, decodeType), 2000L);
        }
    }

    private void retryDecorLoad(UserInfoResult result, String decorType) {
        loadDecorFor(result, decorType);
    }

    private void playDecorAnimation() {
        ConstellationViewUtils.layoutFrames(isNarrowLayout, dialogContainer, topAnimView, bottomAnimView);
    }

    /**
     * setContentView must come before every findViewById below. The user-info request starts
     * before the window is configured, which is fine because its callback always arrives later
     * through runSafely.
     */
    public final void initView(String userId) {
        this.userId = userId;
        setContentView(R.layout.layout_werewolf_dialog_user_detail);
        touchOutside = findViewById(R.id.touch_outside);
        touchOutside.setOnClickListener(this::onOutsideClick);
        dialogContainer = findViewById(R.id.dialog_container);
        bindReportButton();
        findUserViews();
        findFamilyViews();
        findStatsViews();
        findMedalViews();
        findActionButtons();
        coupleContainer = findViewById(R.id.id_couple_container);
        findHeadViews();

        requestUserInfo();

        setCancelable(true);
        Window window = this.getWindow();
        // Lets content draw under a transparent status bar on Lollipop and later.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        adjustDialogWidth();
        bgImage.setOnClickListener(this::onBackgroundClick);
    }

    public final void bindReportButton() {
        reportButton = findViewById(R.id.user_report_btn);
        this.reportButton.setOnClickListener(this);
    }

    /**
     * Users cannot report themselves, so the button is removed when the card shows the viewer's
     * own id.
     */
    public final void updateReportVisibility() {
        if (TextUtils.equals(this.userId, GlobalUserState.getGlobalState().getUserId())) {
            this.reportButton.setVisibility(View.GONE);
        } else {
            this.reportButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses 360dp unless the space left beside it would be a quarter of the screen or less, in
     * which case 85% of the screen width is used. Example: a 1080px screen at density 3 gives a
     * 1080px default, a 270px step and 0 spare pixels, so the card becomes 918px wide and narrow.
     * A 1600px screen at density 2 gives 720px default, 400px step and 880px spare, so the card
     * stays 720px wide.
     */
    public final void adjustDialogWidth() {
        int defaultWidth = DensityUtils.dpToPx(360.0F);
        ViewGroup.LayoutParams params = dialogContainer.getLayoutParams();
        int stepSize = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - defaultWidth > stepSize) {
            params.width = defaultWidth;
            isNarrowLayout = false;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.85f);
            isNarrowLayout = true;
        }
    }

    /**
     * Showing the section also makes this dialog its click listener. bindFamilyInfo overrides that
     * right afterwards.
     */
    public final void setFamilyVisible(boolean enabled) {
        if (enabled) {
            familyContainer.setVisibility(View.VISIBLE);
            familyArrow.setVisibility(View.VISIBLE);
            familyBadge.setVisibility(View.VISIBLE);
            familyNameText.setVisibility(View.VISIBLE);
            familyTitleText.setVisibility(View.VISIBLE);
            familyContainer.setOnClickListener(this);
        } else {
            familyContainer.setVisibility(View.GONE);
            familyArrow.setVisibility(View.GONE);
            familyBadge.setVisibility(View.GONE);
            familyNameText.setVisibility(View.GONE);
            familyTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until bindAddPageButton has stored a button. The same null guard applies to the
     * kick-out and gift helpers below.
     */
    public final void setAddPageVisible(boolean enabled) {
        if (enabled) {
            if (addPageActionButton != null) {
                addPageActionButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (addPageActionButton != null) {
                addPageActionButton.setVisibility(View.GONE);
            }
        }
    }

    public final void setKickOutVisible(boolean enabled) {
        if (enabled) {
            if (kickOutActionButton != null) {
                kickOutActionButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (kickOutActionButton != null) {
                kickOutActionButton.setVisibility(View.GONE);
            }
        }
    }

    public final void setGiftVisible(boolean enabled) {
        if (enabled) {
            if (giveGiftActionButton != null) {
                giveGiftActionButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (giveGiftActionButton != null) {
                giveGiftActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each bind method records the view in its role field, makes it visible, and sets its text and
     * click handler. A view bound twice keeps only the last role.
     */
    public final void bindAddPageButton(WereWolfDialogButton button) {
        addPageActionButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonText(OnlineStatusFormatter.getLocalizedString(R.string.dialog_user_detail_add_page));
        button.setButtonOnClickListener(this::onAddPageClick);
    }

    public final void bindGiftButton(WereWolfDialogButton button) {
        giveGiftActionButton = button;
        button.setVisibility(View.VISIBLE);
        button.setButtonText(OnlineStatusFormatter.getLocalizedString(R.string.user_temp_dialog_give_gift));
        button.setButtonOnClickListener(this::onGiveGiftClick);
    }

    public final void bindKickOutButton(WereWolfDialogButton button) {
        kickOutActionButton = button;
        button.setVisibility(View.VISIBLE);
        // Kick-out uses the large green background, which also restyles addPageButton when that
        // view is reused for kick-out.
        button.setButtonBackGroundResource(R.drawable.drawable_btn_green_bg_big);
        button.setButtonText(OnlineStatusFormatter.getLocalizedString(R.string.dialog_user_detail_kick_page));
        button.setButtonOnClickListener(this::onKickOutClick);
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismissIfShowing();
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void showIfNotShowing() {
        if (!this.isShowing()) {
            show();
        }
    }

    private void onOutsideClick(View view) {
        dismissIfShowing();
    }

    /**
     * The socket call receives the seat shifted down by one, for example seat 3 sends 2.
     */
    private void onSetDownClick(View view) {
        RoomSocketEngineHelper.sendToObserve(this.seatIndex - 1);
        this.dismissIfShowing();
    }

    /**
     * Handles the identity block and the report button. The family container and the two buttons
     * bound to this listener also land here but match neither id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_detail_container) {
            // A true result from the guard ends the tap with nothing opened. The report, friend
            // and gift guards below are used the same way.
            if (TouristGuard.checkProfileAllowed(this.userId)) {
                return;
            }
            // Both branches currently open the same profile. The split only keeps separate hooks
            // for seated users and users without a seat.
            if (this.seatIndex == -1) {
                this.handleObserverTap();
            } else {
                this.handleSeatTap();
            }
            this.dismissIfShowing();
        } else if (id == R.id.user_report_btn) {
            // Observers are refused with a toast before the report guard is even consulted.
            if (this.roomContext != null && this.roomContext.isObserver()) {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_observer_can_not_report));
            } else {
                if (TouristGuard.checkReportAllowed(this.userId)) {
                    return;
                }
                this.showReportDialog();
            }
        }
    }

    public final void handleObserverTap() {
        openUserProfile();
    }

    public final void handleSeatTap() {
        openUserProfile();
    }

    public final void openUserProfile() {
        ProfileNavigator.openProfile(this.userId);
    }

    /**
     * Clears the window background and makes it match_parent, so the layout's own containers
     * decide the visible size.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Fills the report form from the name, avatar, level and sex stored by bindUserInfo. These are
     * still defaults if the info request has not returned.
     */
    public final void showReportDialog() {
        ReportDialog dialog = new ReportDialog(this.context);
        dialog.showUser(this.userAvatarUrl, this.userName, this.userLevel, this.userSex);
        dialog.setListener(this::onReportSubmit);
        dialog.show();
    }

    private void onReportSubmit(String reason, String detail) {
        ApiManager.reportAccount(this.userId, reason, detail, this::onReportCallback);
    }

    private void onReportCallback(String result, Exception error) {
        runSafely(() -> onReportResult(error));
    }

    /**
     * The toast reflects only whether an error came back. The dialog is dismissed in both cases.
     */
    private void onReportResult(Exception error) {
        if (error == null) {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(R.string.game_report_success));
        } else {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(R.string.game_report_fail));
        }
        this.dismiss();
    }

    /**
     * A user without a seat cannot be kicked. The room master is refused with a toast instead of
     * the confirmation.
     */
    private void onKickOutClick(View v) {
        if (seatIndex == -1) {
            return;
        }
        if (roomContext.isRoomMaster(userId)) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_voice_can_not_kick_deed_owner));
        } else {
            showKickOutHint();
        }
    }

    /**
     * Auto-dismiss is off, so each button handler dismisses the hint dialog itself.
     */
    public final void showKickOutHint() {
        WereWolfHintDialog dialog = new WereWolfHintDialog(roomContext.getAndroidContext());
        dialog.setHeaderText(WereWolfMessages.getString(R.string.str_hint)).setMessage(WereWolfMessages.getString(R.string.string_kick_out_hint)).setRightClickable(true).setLeftClickable(true).setAutoDismiss(false)
                .setLeftClickListener(v -> onHintCancel(dialog, v)).setRightClickListener(v -> onKickOutConfirm(dialog, v)).showDialog(0);
    }

    public static void onHintCancel(WereWolfHintDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Sends the kick message with this seat and id, then closes both the hint and this card.
     */
    private void onKickOutConfirm(WereWolfHintDialog dialog, View view) {
        RoomSocketEngineHelper.sendWereWolfKickOutMessage("kick_out", seatIndex, userId);
        dialog.dismiss();
        dismissIfShowing();
    }

    public static void onAddFriendResult(Exception e) {
        if (e == null) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_add_success));
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onAddFriendCallback(String result, Exception error) {
        runSafely(() -> onAddFriendResult(error));
    }

    /**
     * Sends the request with the typed message and also records an analytics event carrying the
     * room id, game type and target id.
     */
    private void sendFriendRequest(String message) {
        ApiManager.addFriendIfNotBlocked(this.userId, message, true, this::onAddFriendCallback);
        AnalyticsTracker.INSTANCE.trackTransferDeed("游戏房", roomContext.getRoomId(), roomContext.getGameType(), userId);
    }

    private void onAddPageClick(View view) {
        if (TouristGuard.checkFriendAllowed(this.userId)) {
            return;
        }
        TextInputDialog inputDialog = new TextInputDialog(roomContext.getAndroidContext(), message -> sendFriendRequest(message));
        inputDialog.show();
    }

    /**
     * Sending gifts is refused in two cases: a living, non-observer viewer during sunset, or a
     * dead viewer while night speech is allowed. Both cases show the same message.
     */
    private void onGiveGiftClick(View view) {
        if (roomContext != null) {
            if (roomContext.isSunSet() && !roomContext.isObserver() && !roomContext.isDead()) {
                ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
                return;
            }
            if (roomContext.isCanSpeakInNight() && roomContext.isDead()) {
                ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
                return;
            }
        }
        if (TouristGuard.checkSendGiftAllowed(this.userId)) {
            return;
        }
        // Without a seat, the outsider gift screen opens. With a seat, the werewolf screen gets
        // the seat index and a RefreshEvent is registered. Both paths report the same tracking
        // event and then close this card.
        if (seatIndex == -1) {
            ExhibitionsActivity.startFromOutsider(this.context, this.userId, this.userName, this.userSex, this.userAvatarUrl);
            EventReporter.trackEvent("gr89jf");
        } else {
            ExhibitionsActivity.startWerewolf(this.context, this.userId, this.userName, this.userSex, this.userAvatarUrl,
                    this.seatIndex);
            EventReporter.trackEvent("gr89jf");
            RxToolKit.register(new RefreshEvent());
        }
        this.dismissIfShowing();
    }
}
