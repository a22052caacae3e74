/*
 * Shows a full-screen card for one voice-room user and the seat actions that can be taken on them.
 * The userId constructor inflates and binds the views, then requests the profile. When the profile
 * arrives, initData fills in the header, location, tags, photos and family. It also applies a
 * decorative card effect once that effect's resources check out. Separately, the caller sets the
 * role and seat flags, attaches click listeners, and calls build(), which shows or hides each
 * action from those flags. Because the profile arrives asynchronously, controlView can later
 * change some visibilities that build() already set.
 */
package cybemex.project.voice.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import app.util2.CommonUtils;

import family.FamilyUtils;
import family.util.FamilyServiceHelper;

import utils.CoupleServiceHelper;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import api.ApiManager;
import cybemex.project.common.tool.ConstellationViewUtils;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.RunnableFactory;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import com.cybemex.lib_common.old.view.FlowLayout;
import cybemex.project.voice.adapter.VoiceSeatPhotoAdapter;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.PositionHelper;

import app.chat.listener.ChatRepository;

public class VoiceSeatRedPacketDialog extends SafeDialog {

    /**
     * Log tag used when printing the received profile.
     */
    private static final String TAG = "VoiceSeatDialog";

    /**
     * Kept from the constructor and used for inflating, image loading and opening the report,
     * blacklist and leave dialogs.
     */
    private final Context mContext;

    private View llUserInfoContainer, llButtonContainer, llSeatControlContainer, line;
    private View llAddFriend, llBanSeat, llUnBanSeat, llPersonalInfo, llCancel;
    private View llCarryUpSeat, llCloseKtv, llDownSeat, llKickOut, llLockSeat;
    private View llOpenKtv, llSendGift, llSetDownSeat, llUnLockSeat, llFreeContent, llUnFreeStyle;
    private View mTemporaryMsg;
    private Button btnMasterFree;
    private View btnMasterUpFree;
    /**
     * Stored so toOpenKtvBtn can put it on btnMasterKTV; if it is still null when build() runs,
     * that button gets no click handler.
     */
    private View.OnClickListener onOpenKtvListener;
    /**
     * Stored for toCloseKtvBtn in the same way as the open listener.
     */
    private View.OnClickListener onCloseKtvListener;
    /**
     * Read by the confirm handler of the singer warning dialog, so the last listener passed to
     * setOnDownSeatListener is the one called.
     */
    private View.OnClickListener onDownSeatListener;

    private View btnReport;
    private View btnAddBlackList;

    private View llUserReportContainer;

    private LinearLayout rlPhotoContainer;

    private RecyclerView listPhotos;

    private TextView userPopularity;

    private TextView userLevel;

    private FlowLayout userRoles;

    private TextView tvUserId;

    private HeadDecorView mHeadView;

    private Button btnMasterKTV;
    private boolean isKtv;

    /**
     * These flags and position are only read by build(), so their setters must be called before
     * it; later changes have no effect until build() runs again.
     */
    private boolean isSelf;
    private boolean isSeated;
    private boolean isMaster;
    /**
     * Defaults to true; when false, build() hides both master free-speech buttons and the
     * down-seat button whatever the other flags say.
     */
    private boolean needController = true;
    private boolean isLocked;
    private boolean isBanMic;
    private boolean isFreeStyle;
    private boolean isAdmin;
    /**
     * Seat index of the viewed user; build() treats seat 0 like the viewer's own seat and also
     * passes it to PositionHelper.isMaster.
     */
    private int position;

    /**
     * Assigned by the userId constructor only after init() has run; used by report, blacklist and
     * the tourist check in controlView.
     */
    private String mUserId;

    private VipNameView userName;

    /**
     * Null until the profile response reaches initData; reportUser passes it to the report dialog.
     */
    private String mUserName;

    private LinearLayout llChangeMaster;

    private ImageView mBg;
    private TextView mLocation;

    //家族
    private View mFamilyContainer;
    private ImageView mFamilyBadge;
    private TextView mFamilyName;
    private TextView mFamilyTitle;

    //tempMsgPrivacy
    private UserInfoResult.Privacy mPrivacy;

    private View mDialogContainer, mDialogTopContainer;
    private ConstellationFrameAnimView mDialogAnimBottom, mDialogAnimTop;

    /**
     * Chosen by initDialogParams and passed to layoutFrames when the card effect arranges its
     * animation frames.
     */
    private boolean isPhone = true;

    /**
     * Delegates to the theme constructor first so every view is bound before the request starts;
     * an empty userId makes getUserInfo return at once, leaving the info sections hidden.
     */
    public VoiceSeatRedPacketDialog(@NonNull Context context,String userId) {
        this(context, R.style.Dialog_FullScreen);
        this.mUserId = userId;
        getUserInfo(userId);
    }

    /**
     * Used alone, this constructor binds the views but never requests a profile, so mUserId stays
     * null.
     */
    public VoiceSeatRedPacketDialog(@NonNull final Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * The confirm dialog's callback gives a message s and an error e. Only when e is null is the
     * id added to the in-memory block list and sent to the React Native bridge. The toast with s
     * is shown in both cases.
     */
    private void addBlackToList(){
        ApiManager.showBlacklistConfirmDialog(mContext, mUserId, (s, e) -> {
            runSafely(() -> {
                if (e == null) {
                    AppLifecycleDataStore
                        .Companion
                        .getInstance()
                        .getBlockList().add(mUserId);
                    RnBridgeEvents.addToBlackList(mUserId);
                }

                RunnableFactory.createMsgToastRunnable(s).run();
            });
        });
    }

    /**
     * Runs from initData after the profile arrives, possibly after build(), so its llAddFriend
     * choice can override build's. Add friend is hidden for self or an existing friend. Report is
     * hidden for self or a tourist id. Blacklist is hidden when the user is already blocked.
     */
    private void controlView(UserInfoResult userData){
        llButtonContainer.setVisibility(View.VISIBLE);

        if (isSelf) {
            llAddFriend.setVisibility(View.GONE);
        } else {
            llAddFriend.setVisibility(View.VISIBLE);
        }

        if(!isSelf && !Utils.checkUserIdIsTourist(mUserId)){
             llUserReportContainer.setVisibility(View.VISIBLE);
        }else{
            llUserReportContainer.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the blacklist button's space in the row when the
        // current user is a tourist.
        if(Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())){
            btnAddBlackList.setVisibility(View.INVISIBLE);
        }

        if (userData.is_friend){
            llAddFriend.setVisibility(View.GONE);
        }

        // The temporary message button appears when the no-argument isUpSeat check holds, the
        // viewed user is also on a seat, and the user is not self. It also appears for a friend
        // who is not self.
        if(PositionHelper.isUpSeat() && PositionHelper.isUpSeat(userData.id) && !isSelf){
            //上麦状态 并且是对方上麦 && 对方不是自己
            mTemporaryMsg.setVisibility(View.VISIBLE);
        }else if(userData.is_friend && !isSelf){
            //对方是自己好友
            mTemporaryMsg.setVisibility(View.VISIBLE);
        }else{
            mTemporaryMsg.setVisibility(View.GONE);
        }
        if (userData.isBlock){
            btnAddBlackList.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the profile with type "dialog"; the callback hands the result to initData through
     * runSafely, and initData ignores a null result. An exception thrown by the request call
     * itself is printed and swallowed.
     */
    private void getUserInfo(String userId){
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            ApiManager.getUserInfoByType("dialog", userId, (result, e) -> {
                runSafely(() -> initData(result));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a group, every family view is hidden. With one, the badge and short name are shown,
     * preferring pf_dis over short_name. The title text prefers title_name over the text mapped
     * from the title code.
     */
    private void handleFamilyDetail(UserInfoResult userData) {
        if (userData.group != null) {
            setHasFamily(true);
            FamilyUtils.showLevelIcon(getContext(), userData.group, mFamilyBadge);

            if (!TextUtils.isEmpty(userData.group.pf_dis)) {
                mFamilyName.setText(MessageUtils.getString(
                    R.string.string_family_detail_dialog_shortname,
                    userData.group.pf_dis));
            } else {
                mFamilyName.setText(MessageUtils.getString(
                    R.string.string_family_detail_dialog_shortname,
                    userData.group.short_name));
            }

            // Tapping the family row opens that group's detail and closes this dialog.
            mFamilyContainer.setOnClickListener(v -> {
                FamilyServiceHelper.Companion.openFamilyDetail(getContext(), userData.group.group_id);
                this.dismiss();
            });

            // Owners get a fixed red title colour; other members get the colour FamilyUtils maps
            // from their title code.
            if (userData.group.is_owner) {    //是族长
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setTextColor(FamilyUtils.getRoleColor(userData.group.title));
            }

            if(!TextUtils.isEmpty(userData.group.title_name)){
                mFamilyTitle.setText(userData.group.title_name);
            }else{
                mFamilyTitle.setText(FamilyUtils.getRoleText(userData.group.title));
            }

            // Only when the profile is the current user's own is the group written to FamilyMemo.
            if (TextUtils.equals(userData.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(userData.group);
            }
        } else {
            setHasFamily(false);
        }
    }

    /**
     * Inflates the layout, binds every view into fields, and hides the sections that wait for
     * data. It then sizes the card and wires the report, blacklist and background listeners.
     */
    private void init() {
        @SuppressLint("InflateParams") View view =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_user_voice, null);
        // The key listener only receives events on a focusable view, so the root is made focusable
        // before it is attached.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            } else {
                return false;
            }
        });
        setContentView(view);

        // On Lollipop and later, content is laid out behind a transparent status bar so the
        // full-screen background reaches the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        mDialogContainer = findViewById(R.id.dialog_container);
        mDialogAnimTop = findViewById(R.id.dialog_anim_top);
        mDialogAnimBottom = findViewById(R.id.dialog_anim_bottom);

        llUserInfoContainer = view.findViewById(R.id.user_info_container);     // 用户信息
        llUserReportContainer = view.findViewById(R.id.ll_user_report);         // 用户举报
        llButtonContainer = view.findViewById(R.id.ll_button_container);       // 底部按钮容器
        llSeatControlContainer = view.findViewById(R.id.ll_seat_controller);   // 座位控制容器
        line = findViewById(R.id.rl_photo_container_top_line);

        btnAddBlackList = view.findViewById(R.id.tv_user_add_black_list);
        btnReport = view.findViewById(R.id.ll_report_user);


        llCarryUpSeat = view.findViewById(R.id.voice_rl_force_seat);          // 抱上麦
        llBanSeat = view.findViewById(R.id.voice_rl_ban_seat);                 // 禁麦
        llUnBanSeat = view.findViewById(R.id.voice_rl_un_ban_seat_mic);       // 解禁麦
        llFreeContent = view.findViewById(R.id.voice_ll_free_content);        // 自由发言
        llUnFreeStyle = view.findViewById(R.id.voice_rl_un_free_style);       // 取消自由发言
        llDownSeat = view.findViewById(R.id.btn_down_seat);                  // 下麦
        llPersonalInfo = view.findViewById(R.id.rl_user_detail_container);           // 个人信息
        llSetDownSeat = view.findViewById(R.id.voice_rl_set_down_seat);       // 设为嘉宾
        llLockSeat = view.findViewById(R.id.voice_rl_close_seat);             // 锁麦
        llUnLockSeat = view.findViewById(R.id.voice_rl_unlock_seat);           // 解锁麦
        llSendGift = view.findViewById(R.id.btn_send_gift);                     // 发送礼物
        llAddFriend = view.findViewById(R.id.btn_add_friend);                     // 加为好友
        llKickOut = view.findViewById(R.id.voice_rl_kick_out);                // 踢出房间
        llCancel = view.findViewById(R.id.btn_cancel);                         // 取消
        btnMasterFree = view.findViewById(R.id.btn_master_open_free);   // 对主人开放自由发言权限
        btnMasterUpFree = view.findViewById(R.id.btn_master_close_free);  // 收回主人自由发言权限
        llOpenKtv = view.findViewById(R.id.voice_rl_open_ktv);               // 设为KTV
        llCloseKtv = view.findViewById(R.id.voice_rl_close_ktv);             // 取消KTV
        mTemporaryMsg = view.findViewById(R.id.btn_temporary_msg);

        // user info
        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.voice_user_name);
        userLevel = findViewById(R.id.voice_user_level);
        userPopularity = findViewById(R.id.voice_user_popularity);
        userRoles = findViewById(R.id.id_user_detail_flowlayout);
        // Tags wrap inside the flow layout but are capped at 50dp tall.
        userRoles.setMaxHeight(DensityUtils.dp(50F));
        userRoles.setVisibility(View.VISIBLE);
        tvUserId = findViewById(R.id.tv_user_id);
        tvUserId.setVisibility(View.GONE);

        // 加载音乐控制按钮
        btnMasterKTV = findViewById(R.id.btn_master_ktv);

        //照片墙
        rlPhotoContainer = findViewById(R.id.rl_photo_container);
        listPhotos = findViewById(R.id.rl_photos_list);
        // A 4-column grid with scrolling turned off in both directions, so the photo list sizes to
        // its content inside the card instead of scrolling.
        WrapContentGridLayoutManager wrapContentLinearLayoutManager = new WrapContentGridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listPhotos.setLayoutManager(wrapContentLinearLayoutManager);
        // The report row, bottom buttons, add friend and change master rows start hidden;
        // controlView and build() decide what shows.
        rlPhotoContainer.setVisibility(View.GONE);


        llUserReportContainer.setVisibility(View.GONE);
        llButtonContainer.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        llChangeMaster = findViewById(R.id.voice_ll_change_master);
        llChangeMaster.setVisibility(View.GONE);
        //地点
        mLocation = findViewById(R.id.user_location);

        mBg = findViewById(R.id.bg);

        mDialogTopContainer = findViewById(R.id.dialog_bg_top_container);

        //家族
        mFamilyContainer = findViewById(R.id.id_family_container);
        mFamilyBadge = findViewById(R.id.id_family_badge);
        mFamilyName = findViewById(R.id.id_family_name);
        mFamilyTitle = findViewById(R.id.id_family_title);

        // Must run after mDialogContainer is bound, because it edits that view's layout params.
        initDialogParams();
        initListener();

    }

    /**
     * Fills the header from the profile: name with VIP styling, head image with a fallback chosen
     * by sex, avatar frame, uid, level and popularity. It then handles tags, photos, privacy,
     * action visibility, family and the card effect, in that order.
     */
    private void initData(UserInfoResult userData) {
        if (userData == null) {
            return;
        }
        LogUtils.error(TAG, "UserInfoResult = "
                + userData.toString());

        mUserName = userData.name;
        // head
        final String headImage = userData.image;
        ImageUtils.loadThumbnailWithFallback(
                mContext,
                headImage,
                mHeadView.getRealHeadImage(),
                WerewolfKt.defaultHeadResource(userData.sex)
        );
        // Hands the name view, id and name to the shared data store along with the name.
        AppLifecycleDataStore.Companion.saveUserInfo(
            userName,
            userData.id,
            userData.name
        );
        userName.applyVipInfoWithColor(userData.vipInfo, Color.BLACK);
        mHeadView.setUserSex(userData.sex);
        mHeadView.setHeadDecorate(userData.avatar_box);
        tvUserId.setVisibility(View.VISIBLE);
        tvUserId.setText("ID:" + userData.uid);
        // Level and popularity are integers formatted into localized strings.
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(userData.game.level)));
        userPopularity.setText(MessageUtils.getString(R.string.user_popular_text, Integer.toString(userData.popular)));

        // 地点
        UserInfoResult.LocationInfo locationInfo = userData.location_v2;
        // Location is shown only when location_v2 exists and its s text is non-empty; otherwise
        // the row is removed.
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.s)) {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(userData.location_v2.s);
        } else {
            mLocation.setVisibility(View.GONE);
        }

        //coupleView
        CoupleServiceHelper.showUserInfo(findViewById(R.id.id_couple_container), userData);

        try {
            List<String> roles = new ArrayList<>();
            if (userData.role != null && userData.role.customs != null && userData.role.customs.size() > 0) {
                roles.addAll(userData.role.customs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //头衔
        if (userData.role != null && !CommonUtils.isCollectionEmpty(userData.role.customs)) {
            userRoles.setVisibility(View.VISIBLE);
            userRoles.fillWrapHeightTags(userData.role.customs, Color.parseColor("#2d1c4c"), 10, true);
        } else {
            userRoles.setVisibility(View.GONE);
        }

        //照片
        if (userData.photos != null && userData.photos.size() > 0) {
            rlPhotoContainer.setVisibility(View.VISIBLE);
            VoiceSeatPhotoAdapter photoAdapter = new VoiceSeatPhotoAdapter(mContext, userData.photos);
            listPhotos.setAdapter(photoAdapter);
        } else {
            View topLine = findViewById(R.id.rl_photo_container_top_line);
            View bottomLine = findViewById(R.id.rl_photo_container_bottom_line);
            // With no photos but a couple, the container stays visible with only the top divider,
            // so the couple section still has a separator.
            if (userData.couple != null && userData.couple.has_couple) {
                topLine.setVisibility(View.VISIBLE);
                listPhotos.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                rlPhotoContainer.setVisibility(View.VISIBLE);
            } else {
                rlPhotoContainer.setVisibility(View.GONE);
            }
        }

        mPrivacy = userData.privacy;

        controlView(userData);

        // Only for the user's own profile, the chat repository's temp-message block for the
        // current chat user is synced to the privacy setting.
        if(GlobalUserState.getGlobalState().getUserId().equals(userData.id)){
            if(mPrivacy.disableTempMsg()){
                ChatRepository.INSTANCE.blockTempMsg(ChatRepository.INSTANCE.getCurrentChatUserId());
            }else{
                ChatRepository.INSTANCE.unblockTempMsg(ChatRepository.INSTANCE.getCurrentChatUserId());
            }
        }

        handleFamilyDetail(userData);

        // The card effect is loaded only when a non-empty decor_type is present.
        if (userData.card_effect != null && !TextUtils.isEmpty(userData.card_effect.decor_type)) {
            loadCardEffect(userData, userData.card_effect.decor_type);
        }

    }

    /**
     * The card is capped at 360dp unless the leftover screen width is 25% or less, in which case
     * it takes 85% of the width. For example, at 1080px wide with 3x density, 360dp is 1080px, so
     * 0 is not more than 270 and the width becomes 918px with isPhone true.
     */
    private void initDialogParams(){
        int maxWidth = DensityUtils.dp(360F);

        ViewGroup.LayoutParams layoutParams = mDialogContainer.getLayoutParams();
        int p25 = (int) ((DensityUtils.screenWidth() * 0.25f));
        if (DensityUtils.screenWidth() - maxWidth > p25){
            layoutParams.width = maxWidth;
            isPhone = false;
        }else{
            layoutParams.width = (int) ((DensityUtils.screenWidth() * 0.85f));
            isPhone = true;
        }
    }

    /**
     * mBg fills the screen behind the card, so tapping outside the card dismisses the dialog.
     */
    private void initListener(){
        btnReport.setOnClickListener(view -> reportUser());

        btnAddBlackList.setOnClickListener(view -> addBlackToList());

        mBg.setOnClickListener(view -> dismiss());
    }

    // 加载卡片效果
    private void loadCardEffect(UserInfoResult userData, String tag) {
        ConstellationViewUtils.verifyResource(tag, (success) -> {
            if (success) {
                userName.applyVipInfoWithColor(userData.vipInfo, Color.WHITE);
                ConstellationViewUtils.setTextWhite(tvUserId);
                ConstellationViewUtils.setTextWhite(userLevel);
                ConstellationViewUtils.setTextWhite(userPopularity);
                ConstellationViewUtils.setTextWhite(mLocation);

                ConstellationViewUtils.setImageRes((ImageView) findViewById(R.id.arrow), R.mipmap.right_room_arrow);
                ConstellationViewUtils.setCompoundDrawable(userPopularity, getContext().getResources().getDrawable(R.mipmap.icon_user_popular));
                ConstellationViewUtils.setCompoundDrawable(mLocation, getContext().getResources().getDrawable(R.mipmap.icon_user_location_white));
                ConstellationViewUtils.setBackgroundRes(findViewById(R.id.bottom_dialog), R.drawable.bg_voice_bottom_dialog);

                ConstellationViewUtils.decorTopAnim(mDialogAnimTop, tag);
                ConstellationViewUtils.decorBottomAnim(mDialogAnimBottom, tag);
                ConstellationViewUtils.decorDialogBgAuto(mBg, tag);

                mDialogTopContainer.getLayoutParams().height = DensityUtils.dp(180F);
                ConstellationViewUtils.decorTitleBg((ImageView) findViewById(R.id.dialog_bg_top), mDialogTopContainer.getMeasuredWidth(), DensityUtils.dp(180F), tag);

                // Posted so layoutFrames runs after the container's pending layout pass.
                mDialogContainer.post(() -> {
                    ConstellationViewUtils.layoutFrames(isPhone, mDialogContainer, mDialogAnimTop, mDialogAnimBottom);
                });

            } else {
                runSafely(() -> loadCardEffect(userData, tag), 2000L);
            }
        });

    }

    /**
     * Opens a report dialog for mUserName. The chosen type and description are sent with mUserId,
     * and a localized success or error toast follows depending on whether the callback carries an
     * exception.
     */
    private void reportUser() {
        ReportDialog dialog = new ReportDialog(mContext);
        dialog.showUser("", mUserName, -1, 0);
        dialog.setListener((type, desc) -> ApiManager.reportAccount(
                mUserId, type, desc,
                (result, ex) -> runSafely(() -> {
                    if (ex == null) {
                        ToastUtils.showToast(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_success));
                    } else {
                        ToastUtils.showToast(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_error));
                    }
                })));
        dialog.show();
    }

    /**
     * Shows or hides the family row and its three parts together.
     */
    private void setHasFamily(boolean hasFamily) {
        if (hasFamily) {
            mFamilyContainer.setVisibility(View.VISIBLE);
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyTitle.setVisibility(View.VISIBLE);
        } else {
            mFamilyContainer.setVisibility(View.GONE);
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);
            mFamilyTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the master KTV button into its close form, with the stored close listener.
     */
    private void toCloseKtvBtn() {
        btnMasterKTV.setText(R.string.str_music_close_ktv);
        btnMasterKTV.setOnClickListener(onCloseKtvListener);
    }

    /**
     * Turns the master KTV button into its open form, with the stored open listener.
     */
    private void toOpenKtvBtn() {
        btnMasterKTV.setText(R.string.str_music_open_ktv);
        btnMasterKTV.setOnClickListener(onOpenKtvListener);
    }

    /**
     * First resets the optional actions to hidden, then shows them from isMaster, isAdmin,
     * isLocked, isSeated, isSelf, position and the room configuration. Returns this so a caller
     * can chain show().
     */
    public VoiceSeatRedPacketDialog build() {

        llPersonalInfo.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        llSetDownSeat.setVisibility(View.GONE);
        llBanSeat.setVisibility(View.GONE);
        llUnBanSeat.setVisibility(View.GONE);
        llFreeContent.setVisibility(View.GONE);
        llUnFreeStyle.setVisibility(View.GONE);
        btnMasterFree.setVisibility(View.GONE);
        btnMasterUpFree.setVisibility(View.GONE);
        llOpenKtv.setVisibility(View.GONE);
        llCloseKtv.setVisibility(View.GONE);

        // Room masters and admins get seat management; the down-seat button is hidden here except
        // for an admin on their own seat.
        if (isMaster || isAdmin) {
            llDownSeat.setVisibility(View.GONE);
            // On a locked seat only unlock is offered.
            if (isLocked) {
                llUnLockSeat.setVisibility(View.VISIBLE);
                llLockSeat.setVisibility(View.GONE);
                llKickOut.setVisibility(View.GONE);
            } else {
                llUnLockSeat.setVisibility(View.GONE);
                llLockSeat.setVisibility(View.VISIBLE);
                if (isSeated) {
                    llPersonalInfo.setVisibility(View.VISIBLE);
                    llCarryUpSeat.setVisibility(View.GONE);
                    // When viewing oneself or seat 0, only the master free-speech pair applies,
                    // never the lock, kick or seat controls.
                    if (isSelf || position == 0) {
                        llLockSeat.setVisibility(View.GONE);
                        llKickOut.setVisibility(View.GONE);
                        llSeatControlContainer.setVisibility(View.GONE);
                        if (isSelf && isAdmin) {
                            llDownSeat.setVisibility(View.VISIBLE);
                        }
                        // This is false only for an admin who is not the master viewing a seat
                        // that PositionHelper reports as the master seat. For example, with
                        // isAdmin true, isMaster false and isMaster(position) true, both
                        // free-speech buttons stay hidden.
                        if ((isMaster || !isAdmin) || !PositionHelper.isMaster(position)) {
                            if (isFreeStyle) {
                                btnMasterFree.setVisibility(View.GONE);
                                btnMasterUpFree.setVisibility(View.VISIBLE);
                            } else {
                                btnMasterFree.setVisibility(View.VISIBLE);
                                btnMasterUpFree.setVisibility(View.GONE);
                            }
                        } else {
                            btnMasterFree.setVisibility(View.GONE);
                            btnMasterUpFree.setVisibility(View.GONE);
                        }
                    } else {
                        // For another seated user the full control set appears, with ban/unban and
                        // free/unfree each showing the one that matches the current state.
                        llLockSeat.setVisibility(View.VISIBLE);
                        llKickOut.setVisibility(View.VISIBLE);
                        llSendGift.setVisibility(View.VISIBLE);
                        llAddFriend.setVisibility(View.VISIBLE);
                        llSetDownSeat.setVisibility(View.VISIBLE);
                        llSeatControlContainer.setVisibility(View.VISIBLE);
                        if (isBanMic) {
                            llBanSeat.setVisibility(View.GONE);
                            llUnBanSeat.setVisibility(View.VISIBLE);
                        } else {
                            llBanSeat.setVisibility(View.VISIBLE);
                            llUnBanSeat.setVisibility(View.GONE);
                        }

                        if (isFreeStyle) {
                            llFreeContent.setVisibility(View.GONE);
                            llUnFreeStyle.setVisibility(View.VISIBLE);
                        } else {
                            llFreeContent.setVisibility(View.VISIBLE);
                            llUnFreeStyle.setVisibility(View.GONE);
                        }

                        //ktv
                        if (LantaRenConfig.isIsKTV()) {
                            if (!MusicCompanyConfig.autoSing()) {
                                if (isKtv) {
                                    llCloseKtv.setVisibility(View.VISIBLE);
                                    llOpenKtv.setVisibility(View.GONE);
                                } else {
                                    llOpenKtv.setVisibility(View.VISIBLE);
                                    llCloseKtv.setVisibility(View.GONE);
                                }
                            } else {
                                llOpenKtv.setVisibility(View.GONE);
                                llCloseKtv.setVisibility(View.GONE);
                            }
                        } else {
                            llOpenKtv.setVisibility(View.GONE);
                            llCloseKtv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An empty unlocked seat offers only carry-up.
                    llPersonalInfo.setVisibility(View.GONE);
                    llKickOut.setVisibility(View.GONE);
                    llCarryUpSeat.setVisibility(View.VISIBLE);
                    llOpenKtv.setVisibility(View.GONE);
                    llCloseKtv.setVisibility(View.GONE);
                }

            }
        } else {
            // Ordinary users never get seat management; a seated one can step down from their own
            // seat, or send a gift and add a friend on someone else's.
            llKickOut.setVisibility(View.GONE);
            llCarryUpSeat.setVisibility(View.GONE);
            llLockSeat.setVisibility(View.GONE);
            llBanSeat.setVisibility(View.GONE);
            llUnLockSeat.setVisibility(View.GONE);
            llSeatControlContainer.setVisibility(View.GONE);
            llOpenKtv.setVisibility(View.GONE);
            llCloseKtv.setVisibility(View.GONE);
            if (isLocked) {
                llDownSeat.setVisibility(View.GONE);
            } else {
                if (isSeated) {
                    llPersonalInfo.setVisibility(View.VISIBLE);
                    if (isSelf) {
                        llDownSeat.setVisibility(View.VISIBLE);
                    } else {
                        llDownSeat.setVisibility(View.GONE);
                        llSendGift.setVisibility(View.VISIBLE);
                        llAddFriend.setVisibility(View.VISIBLE);
                    }
                } else {
                    llDownSeat.setVisibility(View.GONE);
                }
            }
        }

        // With nobody seated, the user info block and the photo top divider are hidden.
        if (!isSeated) {
            llUserInfoContainer.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            llUserInfoContainer.setVisibility(View.VISIBLE);
        }

        if (!needController) {
            btnMasterFree.setVisibility(View.GONE);
            btnMasterUpFree.setVisibility(View.GONE);
            llDownSeat.setVisibility(View.GONE);
        }

        // In a spy room during play, seat controls and stepping down are hidden regardless of
        // role.
        if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            llSeatControlContainer.setVisibility(View.GONE);
            llDownSeat.setVisibility(View.GONE);
        }

        btnMasterKTV.setVisibility(View.GONE);
        if (LantaRenConfig.isIsKTV()) {
            // Only the master viewing their own occupied seat sees this button, but its text and
            // listener are still updated whenever auto sing is off.
            if (isMaster && isSeated && isSelf) {  //主播
                btnMasterKTV.setVisibility(View.VISIBLE);
            }

            if (!MusicCompanyConfig.autoSing()) {
                if (isKtv) {
                    toCloseKtvBtn();
                } else {
                    toOpenKtvBtn();
                }
            } else {
                btnMasterKTV.setVisibility(View.GONE);
            }
        } else {
            btnMasterKTV.setVisibility(View.GONE);
        }

        // Transfer of the master role is offered only when the master views another seated user.
        if (isMaster && isSeated && !isSelf) {
            llChangeMaster.setVisibility(View.VISIBLE);
        } else {
            llChangeMaster.setVisibility(View.GONE);
        }

        // In the lobby, stepping down is never offered.
        if(LantaRenConfig.isLobby()){
            llDownSeat.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Forwards to release(), which does nothing in this class.
     */
    public void destroy() {
        release();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent, full-size window lets the layout's own background view act as the
        // backdrop behind the card.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setBanMic(boolean banMic) {
        isBanMic = banMic;
    }

    public void setFreeStyle(boolean freeStyle) {
        isFreeStyle = freeStyle;
    }

    public void setKtv(boolean ktv) {
        isKtv = ktv;
    }

    @Override
    public void release() {

    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setNeedController(boolean needController) {
        this.needController = needController;
    }

    public void setOnAddFriendListener(View.OnClickListener listener) {
        llAddFriend.setOnClickListener(listener);
    }

    public void setOnBanSeatListener(View.OnClickListener listener) {
        llBanSeat.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        llCancel.setOnClickListener(listener);
    }

    public void setOnCarryUpSeatListener(View.OnClickListener listener) {
        llCarryUpSeat.setOnClickListener(listener);
    }

    public void setOnChangeMaster(View.OnClickListener listener) {
        llChangeMaster.setOnClickListener(listener);
    }

    public void setOnCloseKtvListener(View.OnClickListener onCloseKtvListener) {
        this.onCloseKtvListener = onCloseKtvListener;
        llCloseKtv.setOnClickListener(onCloseKtvListener);
    }

    public void setOnDownSeatListener(View.OnClickListener listener) {
        this.onDownSeatListener = listener;
        // When ignoreSeat is set, the listener runs directly. A current KTV singer first sees a
        // warning dialog; on confirm, stop-sing is sent if the user is still the singer, and then
        // the stored listener runs.
        llDownSeat.setOnClickListener(v -> {
            if (MusicCompanyConfig.ignoreSeat) {
                listener.onClick(v);
            } else if (LantaRenConfig.isIsKTV() && PositionHelper.isSinger()) {
                VoiceLeaveDialog dialog = new VoiceLeaveDialog(mContext, MessageUtils.getString(R.string.dialog_hint),
                        MessageUtils.getString(R.string.str_music_singer_warn_down_seat));
                dialog.setConfirmClickListener(v1 -> {
                    if (LantaRenConfig.isIsKTV() && PositionHelper.isSinger()) {
                        MusicSocketHelper.INSTANCE.sendStopSing();
                    }
                    onDownSeatListener.onClick(v1);
                    dialog.dismiss();
                });
                dialog.negative(true);
                dialog.show();
            } else {
                listener.onClick(v);
            }
        });
    }

    /**
     * The seat-row button and the master button share one free-speech listener.
     */
    public void setOnFreeStyleListener(View.OnClickListener listener) {
        llFreeContent.setOnClickListener(listener);
        btnMasterFree.setOnClickListener(listener);
    }

    public void setOnKickOutListener(View.OnClickListener listener) {
        llKickOut.setOnClickListener(listener);
    }

    public void setOnLockSeatListener(View.OnClickListener listener) {
        llLockSeat.setOnClickListener(listener);
    }

    public void setOnOpenKtvListener(View.OnClickListener onOpenKtvListener) {
        this.onOpenKtvListener = onOpenKtvListener;
        llOpenKtv.setOnClickListener(onOpenKtvListener);
    }

    public void setOnPersonalInfoListener(View.OnClickListener listener) {
        llPersonalInfo.setOnClickListener(listener);
    }

    public void setOnSendGiftListener(View.OnClickListener listener) {
        llSendGift.setOnClickListener(listener);
    }

    public void setOnSetDownSeatListener(View.OnClickListener listener) {
        llSetDownSeat.setOnClickListener(listener);
    }

    public void setOnTemporaryMsgListener(View.OnClickListener listener) {
        mTemporaryMsg.setOnClickListener(view -> {
            try {
                // When privacy disables temporary messages, a toast replaces the action and the
                // listener is not called.
                if (mPrivacy.disableTempMsg()) {
                    ToastUtils.enqueueResId(R.string.string_disable_temp_msg_send);
                    return;
                }
            } catch (Exception ex) {
                // 隐私信息不可用时按未禁用处理
            }

            // A null listener is accepted; the click then does nothing beyond the privacy check.
            if(listener != null){
                listener.onClick(view);
            }
        });
    }

    public void setOnUnBanSeatListener(View.OnClickListener listener) {
        llUnBanSeat.setOnClickListener(listener);
    }

    /**
     * The seat-row and master "take back free speech" buttons share one listener.
     */
    public void setOnUnFreeStyleListener(View.OnClickListener listener) {
        llUnFreeStyle.setOnClickListener(listener);
        btnMasterUpFree.setOnClickListener(listener);
    }

    public void setOnUnLockSeatListener(View.OnClickListener listener) {
        llUnLockSeat.setOnClickListener(listener);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSeated(boolean seated) {
        isSeated = seated;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    @Override
    public void show() {
        super.show();
        // Logs the master, locked, seated and self flags each time the dialog is shown.
        LogUtils.error("Status--", isMaster + "," + isLocked + "," +
                isSeated + "," +
                isSelf);
    }

}
