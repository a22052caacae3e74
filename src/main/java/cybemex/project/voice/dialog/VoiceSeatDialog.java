/*
 * Shows a voice-room seat popup that combines a user's profile card with the seat and moderation
 * actions the viewer may take. The constructors inflate the layout and look up every view. The
 * userId constructor also starts an asynchronous profile request, whose result fills the card
 * through initData and then sets the social buttons through controlView. The caller then sets role
 * and seat flags and click listeners, and calls build(). build() turns those flags and the
 * room-wide configuration into visibility for each action row before show() is called. Flags and
 * the KTV listeners are read only when build() runs, so they must be set before it; a later change
 * has no effect until build() runs again.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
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

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import api.ApiManager;
import cybemex.project.common.tool.ConstellationViewUtils;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.RunnableFactory;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import com.cybemex.lib_common.old.view.FlowLayout;
import cybemex.project.common.view.VipNameItemAdapterView;
import cybemex.project.voice.adapter.VoiceSeatPhotoAdapter;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.PositionHelper;

import app.chat.listener.ChatRepository;

import family.FamilyUtils;

import app.room2.ChatManager;
import app.room2.LantaRenController3;

import family.util.FamilyServiceHelper;

import utils.CoupleServiceHelper;

import app.util2.CommonUtils;

/**
 * Configured through setters and then build(), which returns this so it can be chained with
 * show().
 */
public class VoiceSeatDialog extends SafeDialog {
    private final static String TAG = "VoiceSeatDialog";

    /**
     * Used to inflate the layout, to open the nested confirm and report dialogs, and to pass to
     * API and image helpers.
     */
    private final Context mContext;

    private View llUserInfoContainer;
    private View llUserReportContainer;
    private View llCarryUpSeat;
    private View llBanSeat;
    private View llUnBanSeat;
    private View llFreeContent;
    private View llUnFreeStyle;
    private View llDownSeat;
    private View llButtonContainer;
    private View llPersonalInfo;
    private View llSetDownSeat;
    private View llLockSeat;
    private View llUnLockSeat;
    private View llSendGift;
    private View llAddFriend;
    private View llKickOut;
    private LinearLayout rlPhotoContainer;
    private LinearLayout llChangeMaster;
    private RecyclerView listPhotos;
    private View llCancel;
    private View llSeatControlContainer;
    private Button btnMasterFree;
    private View btnMasterUpFree;
    private View llOpenKtv;
    private View llCloseKtv;
    private Button btnMasterKTV;
    private View btnAddBlackList;
    private View btnReport;


    private TextView userLevel;
    private ImageView birthdayIcon;
    private TextView userPopularity;
    private TextView mFamilyName, mFamilyTitle;
    private TextView tvUserId;
    private View mTemporaryMsg;
    private ImageView mFamilyBadge;
    private HeadDecorView mHeadView;
    private ImageView ivNation;
    private VipNameView userName;
    private VipNameItemAdapterView vipLevel;

    /**
     * Role and seat flags supplied by the caller. build() reads all of them, and controlView()
     * reads isSelf when the profile response is handled. Nothing resets them, so each must be set
     * before build().
     */
    private boolean isLocked;
    private boolean isSeated;
    private boolean isSelf;
    private boolean isMaster;
    private boolean isAdmin;
    private boolean isFreeStyle;
    private boolean isBanMic;
    private boolean isKtv;
    /**
     * Defaults to true. When false, build() hides the free-mic buttons and the leave-seat row
     * after every other rule has run.
     */
    private boolean needController = true;
    /**
     * Seat index of the dialog's seat. build() treats position 0 like the viewer's own seat.
     */
    private int position;

    private ImageView mBg;
    private TextView mLocation;
    private FlowLayout userRoles;
    private View line;
    private View mFamilyContainer;
    private View mDialogContainer;
    private ConstellationFrameAnimView mDialogAnimTop, mDialogAnimBottom;
    private View mDialogTopContainer;
    private String mUserName;
    private String mUserId;

    /**
     * Kept as fields because build() rewires btnMasterKTV to one of them through toOpenKtvBtn or
     * toCloseKtvBtn. If the setters are not called before build(), the button gets a null
     * listener.
     */
    private View.OnClickListener onCloseKtvListener;
    private View.OnClickListener onOpenKtvListener;

    /**
     * The last non-null profile received from getUserInfoByType. It stays null until that response
     * arrives and is never set by setUser(). reportUser() and the temporary-message click read it.
     */
    private UserInfoResult mUserInfoResult;

    /**
     * Delegates to the themed constructor first, so all views exist before the request is made. An
     * empty userId skips the request, and the card then stays blank unless setUser() fills it.
     */
    public VoiceSeatDialog(@NonNull Context context, String userId) {
        this(context, R.style.Dialog_FullScreen);
        this.mUserId = userId;
        getUserInfo(userId);
    }

    /**
     * mContext is assigned before init() because init() inflates the layout with it.
     */
    public VoiceSeatDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * The plain flag setters below only store values; nothing on screen changes until build()
     * runs.
     */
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

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setNeedController(boolean needController) {
        this.needController = needController;
    }

    /**
     * Listener setters like this one attach the listener directly to a row view and replace any
     * listener set earlier.
     */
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

    /**
     * Holds the latest leave-seat listener so the confirm dialog's callback calls the current one.
     */
    private View.OnClickListener onDownSeatListener;

    public void setOnCloseKtvListener(View.OnClickListener onCloseKtvListener) {
        this.onCloseKtvListener = onCloseKtvListener;
        this.llCloseKtv.setOnClickListener(onCloseKtvListener);
    }

    /**
     * The wrapper has three outcomes. If MusicCompanyConfig.ignoreSeat is set, the listener runs
     * at once. In a KTV room where the current user is the singer, a warning dialog appears first.
     * In every other case the listener runs directly.
     */
    public void setOnDownSeatListener(View.OnClickListener listener) {
        this.onDownSeatListener = listener;
        this.llDownSeat.setOnClickListener((v) -> {
            if (MusicCompanyConfig.ignoreSeat) {
                listener.onClick(v);
            } else {
                if (LantaRenConfig.isIsKTV() && PositionHelper.isSinger()) {
                    VoiceLeaveDialog dialog =
                            new VoiceLeaveDialog(mContext, MessageUtils.getString(R.string.dialog_hint), MessageUtils.getString(R.string.str_music_singer_warn_down_seat));
                    dialog.setConfirmClickListener((view) -> {
                        // Checked again on confirm because singing may have stopped while the
                        // warning dialog was open. Stop-sing is sent only if it is still needed,
                        // before leaving the seat.
                        if (LantaRenConfig.isIsKTV() && PositionHelper.isSinger()) {
                            MusicSocketHelper.INSTANCE.sendStopSing();
                        }
                        // Calls the field rather than the captured listener. The two differ only
                        // if setOnDownSeatListener was called again while the dialog was showing.
                        this.onDownSeatListener.onClick(view);
                        dialog.dismiss();
                    });
                    dialog.negative(true);
                    dialog.show();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * The row gets the listener unchanged. The master's open-free button first checks whether the
     * room is silenced and shows a toast instead of acting.
     */
    public void setOnFreeStyleListener(View.OnClickListener listener) {
        llFreeContent.setOnClickListener(listener);
        btnMasterFree.setOnClickListener((view) -> {
            if (LantaRenDataSourceManager.getInstance().isSilence()) {
                ToastUtils.enqueueResId(R.string.str_silence_press_speak);
            } else {
                listener.onClick(view);
            }
        });
    }

    public void setOnKickOutListener(View.OnClickListener listener) {
        llKickOut.setOnClickListener(listener);
    }

    public void setOnLockSeatListener(View.OnClickListener listener) {
        llLockSeat.setOnClickListener(listener);
    }

    public void setOnOpenKtvListener(View.OnClickListener onOpenKtvListener) {
        this.onOpenKtvListener = onOpenKtvListener;
        this.llOpenKtv.setOnClickListener(onOpenKtvListener);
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

    /**
     * Blocks the click with a toast only when the profile is loaded and its privacy settings
     * disable temporary messages. Any exception while reading privacy, such as a null privacy
     * object, is swallowed, and the click falls through to the listener.
     */
    public void setOnTemporaryMsgListener(View.OnClickListener listener) {
        mTemporaryMsg.setOnClickListener((origin) -> {
            try {
                UserInfoResult result = mUserInfoResult;
                if (result != null && result.privacy.disableTempMsg()) {
                    //被他人禁用了临时消息
                    ToastUtils.enqueueResId(R.string.string_disable_temp_msg_send);
                    return;
                }
            } catch (Exception e) {
            }
            // The listener may be null; in that case a click does nothing after the privacy check.
            if (listener != null) listener.onClick(origin);
        }
        );
    }

    public void setOnUnBanSeatListener(View.OnClickListener listener) {
        llUnBanSeat.setOnClickListener(listener);
    }

    /**
     * The same listener serves both the row and the master's close-free button. Unlike opening,
     * closing has no silence check.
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

    /**
     * Fills only the header from a room-entry item. It does not set mUserId or mUserInfoResult and
     * does not run controlView(), so the report and blacklist actions still use whatever mUserId
     * holds.
     */
    public void setUser(EnterRoomResult.EnterRoomUserItem item) {
        initData(item);
    }

    public UserInfoResult getUserInfo() {
        return mUserInfoResult;
    }

    /**
     * Set by initDialogParams() and later passed to layoutFrames so the card-effect frames match
     * the chosen width mode.
     */
    private boolean isPhone = true;

    private void init() {
        // Inflated with no parent; the dialog sizes it itself in initDialogParams() and onStart().
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_voice, null);
        // The root must be focusable in touch mode so its key listener receives the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            // Back dismisses the dialog and returns true so the key is consumed and not handled
            // again.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);
        // On Lollipop and later, content is laid out under the status bar, and the bar is made
        // transparent so the full-screen background shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Some views are found through the dialog and others through contentView. After
        // setContentView both search the same tree.
        line = findViewById(ViewIds.rl_photo_container_top_line);
        mDialogContainer = findViewById(ViewIds.dialog_container);
        mDialogAnimTop = findViewById(ViewIds.dialog_anim_top);
        mDialogAnimBottom = findViewById(ViewIds.dialog_anim_bottom);
        llUserInfoContainer = contentView.findViewById(ViewIds.user_info_container);
        llUserReportContainer = contentView.findViewById(ViewIds.ll_user_report);
        llButtonContainer = contentView.findViewById(ViewIds.ll_button_container);
        llSeatControlContainer = contentView.findViewById(ViewIds.ll_seat_controller);
        btnAddBlackList = contentView.findViewById(ViewIds.tv_user_add_black_list);
        btnReport = contentView.findViewById(ViewIds.ll_report_user);
        llCarryUpSeat = contentView.findViewById(ViewIds.voice_rl_force_seat);
        llBanSeat = contentView.findViewById(ViewIds.voice_rl_ban_seat);
        llUnBanSeat = contentView.findViewById(ViewIds.voice_rl_un_ban_seat_mic);
        llFreeContent = contentView.findViewById(ViewIds.voice_ll_free_content);
        llUnFreeStyle = contentView.findViewById(ViewIds.voice_rl_un_free_style);
        llDownSeat = contentView.findViewById(ViewIds.btn_down_seat);
        llPersonalInfo = contentView.findViewById(ViewIds.rl_user_detail_container);
        llSetDownSeat = contentView.findViewById(ViewIds.voice_rl_set_down_seat);
        llLockSeat = contentView.findViewById(ViewIds.voice_rl_close_seat);
        llUnLockSeat = contentView.findViewById(ViewIds.voice_rl_unlock_seat);
        llSendGift = contentView.findViewById(ViewIds.btn_send_gift);
        llAddFriend = contentView.findViewById(ViewIds.btn_add_friend);
        llKickOut = contentView.findViewById(ViewIds.voice_rl_kick_out);
        llCancel = contentView.findViewById(ViewIds.btn_cancel);
        btnMasterFree = (Button) contentView.findViewById(ViewIds.btn_master_open_free);
        btnMasterUpFree = (View) contentView.findViewById(ViewIds.btn_master_close_free);
        llOpenKtv = contentView.findViewById(ViewIds.voice_rl_open_ktv);
        llCloseKtv = contentView.findViewById(ViewIds.voice_rl_close_ktv);
        mTemporaryMsg = contentView.findViewById(ViewIds.btn_temporary_msg);

        mHeadView = findViewById(ViewIds.user_head_view);
        userName = findViewById(ViewIds.voice_user_name);

        userLevel = findViewById(ViewIds.voice_user_level);
        userPopularity = findViewById(ViewIds.voice_user_popularity);
        ivNation = findViewById(ViewIds.iv_nation);
        userRoles = findViewById(ViewIds.id_user_detail_flowlayout);
        // Role tags wrap across lines but are capped at 50dp of height.
        userRoles.setMaxHeight(DensityUtils.dp(50.0f));
        userRoles.setVisibility(View.VISIBLE);
        tvUserId = findViewById(ViewIds.tv_user_id);
        tvUserId.setVisibility(View.GONE);

        vipLevel = findViewById(ViewIds.vip_level);

        birthdayIcon = findViewById(ViewIds.birthday_icon);

        btnMasterKTV = findViewById(ViewIds.btn_master_ktv);
        rlPhotoContainer = findViewById(ViewIds.rl_photo_container);
        listPhotos = findViewById(ViewIds.rl_photos_list);
        // Four-column photo grid with scrolling turned off in both directions, so the list never
        // scrolls inside the dialog.
        WrapContentGridLayoutManager layoutManager =
                new WrapContentGridLayoutManager(mContext, 4) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        listPhotos.setLayoutManager(layoutManager);

        // Sections that depend on profile data or on build() start hidden and are revealed later.
        rlPhotoContainer.setVisibility(View.GONE);
        llUserReportContainer.setVisibility(View.GONE);
        llButtonContainer.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        llChangeMaster = findViewById(ViewIds.voice_ll_change_master);
        llChangeMaster.setVisibility(View.GONE);
        mLocation = findViewById(ViewIds.user_location);

        mBg = findViewById(ViewIds.bg);

        mDialogTopContainer = findViewById(ViewIds.dialog_bg_top_container);

        mFamilyContainer = findViewById(ViewIds.id_family_container);
        mFamilyBadge = (ImageView) findViewById(ViewIds.id_family_badge);
        mFamilyName = (TextView) findViewById(ViewIds.id_family_name);
        mFamilyTitle = (TextView) findViewById(ViewIds.id_family_title);

        // Must run after mDialogContainer has been found, because it edits that view's layout
        // params.
        initDialogParams();

        initListener();
    }

    /**
     * A fixed 360dp width is used when 360dp is less than 75% of the screen width; otherwise the
     * dialog takes 85% of the screen. Example at 1080px wide and density 3: minWidth is 1080,
     * threshold is 270, and width is 0, which is not above 270, so phone mode gives 918px. Example
     * at 2560px wide and density 2: minWidth is 720, threshold is 640, and width is 1840, which is
     * above 640, so the width is 720px and isPhone is false.
     */
    private void initDialogParams() {
        final int minWidth = DensityUtils.dp(360.0f);
        final ViewGroup.LayoutParams layoutParams = mDialogContainer.getLayoutParams();
        final int threshold = (int) (DensityUtils.screenWidth() * 0.25f);
        final int width = DensityUtils.screenWidth() - minWidth;
        if (width > threshold) {
            layoutParams.width = minWidth;
            isPhone = false;
        } else {
            layoutParams.width = (int) (DensityUtils.screenWidth() * 0.85f);
            isPhone = true;
        }
    }

    private void initListener() {
        btnReport.setOnClickListener(v -> reportUser());
        btnAddBlackList.setOnClickListener(v -> addBlackToList());
        // mBg fills the window behind the card, so tapping outside the card dismisses the dialog.
        mBg.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the API's confirm dialog for mUserId. Only on success is the id added to the in-memory
     * blacklist and announced through the bridge event. The returned message is shown as a toast
     * whether or not the call failed.
     */
    private void addBlackToList() {
        ApiManager.showBlacklistConfirmDialog(mContext, mUserId, (msg, error) -> runSafely(() -> {
            if (error == null) {
                AppLifecycleDataStore.INSTANCE.getBlacklist().add(mUserId);
                RnBridgeEvents.addToBlackList(mUserId);
            }
            RunnableFactory.createMsgToastRunnable(msg).run();
        }));
    }

    /**
     * If the profile has not loaded, it falls back to an empty avatar and gender 0. mUserName may
     * come from either initData overload.
     */
    private void reportUser() {
        ReportDialog dialog = new ReportDialog(mContext);
        final String avatar = mUserInfoResult == null ? "" : mUserInfoResult.image;
        final int gender = mUserInfoResult == null ? 0 : mUserInfoResult.sex;
        dialog.showUser(avatar, mUserName, -1, gender);
        dialog.setListener((reasons, content) -> {
            ApiManager.reportAccount(mUserId, reasons, content, (msg, error) -> runSafely(() -> {
                if (error == null) {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_success));
                } else {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_profile_report_error));
                }
            }));
        });
        dialog.show();
    }

    /**
     * The request uses the "dialog" type. The response is handed to initData inside runSafely. On
     * an error the result is presumably null, and initData(null) does nothing. Exceptions thrown
     * synchronously by the call are only printed.
     */
    private void getUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            ApiManager.getUserInfoByType("dialog", userId, (result, error) -> runSafely(() -> initData(result)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a null result. Otherwise it fills the header, location, role tags and photos, then
     * runs controlView(), then family, birthday, flag and card effect. Each of those reads the
     * result stored here.
     */
    private void initData(UserInfoResult userInfoResult) {
        if (userInfoResult != null) {
            mUserInfoResult = userInfoResult;
            LogUtils.error(TAG, "UserInfoResult = " + userInfoResult.toString());
            mUserName = userInfoResult.name;
            ImageUtils.loadThumbnailWithFallback(mContext, userInfoResult.image,
                    mHeadView.getRealHeadImage(), WerewolfKt.defaultHeadResource(userInfoResult.sex));
            AppLifecycleDataStore.INSTANCE.showUserName(userName, userInfoResult.id, userInfoResult.name);
            userName.applyVipInfoWithColor(userInfoResult.vipInfo, Color.BLACK);
            vipLevel.handleVipInfo(userInfoResult.vipInfo);

            mHeadView.setUserSex(userInfoResult.sex);
            mHeadView.setHeadDecorate(userInfoResult.avatar_box);

            // The ID line is hidden in init() and appears only once data has arrived.
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + userInfoResult.uid);
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(userInfoResult.game.level)));
            userPopularity.setText(String.valueOf(userInfoResult.popular));
            // Location is shown only when location_v2 exists and its text is not empty.
            if (userInfoResult.location_v2 != null && !TextUtils.isEmpty(userInfoResult.location_v2.s)) {
                mLocation.setVisibility(View.VISIBLE);
                mLocation.setText(userInfoResult.location_v2.s);
            } else {
                mLocation.setVisibility(View.GONE);
            }

            CoupleServiceHelper.showUserInfo(findViewById(ViewIds.id_couple_container), userInfoResult);

            try {
                List<String> userRoleInfoList = new ArrayList<>();
                if (userInfoResult.role != null
                        && userInfoResult.role.customs != null
                        && userInfoResult.role.customs.size() > 0) {
                    userRoleInfoList.addAll(userInfoResult.role.customs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tags are drawn only for a non-empty role.customs list; otherwise the flow layout is
            // hidden.
            if (userInfoResult.role != null && !CommonUtils.isCollectionEmpty(userInfoResult.role.customs)) {
                userRoles.setVisibility(View.VISIBLE);
                userRoles.fillWrapHeightTags(userInfoResult.role.customs, Color.parseColor("#2d1c4c"), 10, true);
            } else {
                userRoles.setVisibility(View.GONE);
            }

            // With photos, the container shows the grid. Without photos but with a couple, the
            // container stays visible with only its top line, and the grid and bottom line are
            // hidden. Otherwise the whole container is hidden.
            if (userInfoResult.photos != null && userInfoResult.photos.size() > 0) {
                rlPhotoContainer.setVisibility(View.VISIBLE);
                listPhotos.setAdapter(new VoiceSeatPhotoAdapter(mContext, userInfoResult.photos));
            } else {

                View topLine = findViewById(ViewIds.rl_photo_container_top_line);
                View botLIne = findViewById(ViewIds.rl_photo_container_bottom_line);

                if (userInfoResult.couple != null && userInfoResult.couple.has_couple) {
                    topLine.setVisibility(View.VISIBLE);
                    listPhotos.setVisibility(View.GONE);
                    botLIne.setVisibility(View.GONE);
                    rlPhotoContainer.setVisibility(View.VISIBLE);
                } else {
                    rlPhotoContainer.setVisibility(View.GONE);
                }
            }
            controlView(userInfoResult);

            // Only when the profile is the viewer's own, its temp-message privacy setting is
            // copied to ChatRepository for the current chat user id, as either a block or an
            // unblock.
            if (GlobalUserState.getGlobalState().getUserId().equals(userInfoResult.id)) {
                if (userInfoResult.privacy.disableTempMsg()) {
                    ChatRepository.INSTANCE.blockTempMsg(ChatRepository.INSTANCE.getCurrentChatUserId());
                } else {
                    ChatRepository.INSTANCE.unblockTempMsg(ChatRepository.INSTANCE.getCurrentChatUserId());
                }
            }

            handleFamilyDetail(userInfoResult);
            handleBirthdayInfo(userInfoResult);
            // The flag is shown only when CountryCodeManager returns a bitmap for the country
            // code.
            Bitmap bitmap = CountryCodeManager.getInstance().loadFlagBitmap(userInfoResult.country_code);
            if (bitmap != null) {
                ivNation.setVisibility(View.VISIBLE);
                ivNation.setImageBitmap(bitmap);
            } else {
                ivNation.setVisibility(View.GONE);
            }

            // The card effect is applied only when card_effect has a non-empty decor_type.
            boolean userSpec = userInfoResult.card_effect != null
                    && !TextUtils.isEmpty(userInfoResult.card_effect.decor_type);
            if (userSpec) {
                loadCardEffect(userInfoResult, userInfoResult.card_effect.decor_type);
            }
        }
    }

    /**
     * verifyResource reports whether the effect's resources are available. On success, the name,
     * ID, level, popularity and location switch to white and their icons to white variants, and
     * the top, bottom and background decorations are applied. On failure the same call is retried
     * every 2000 ms until it succeeds.
     */
    private void loadCardEffect(UserInfoResult userInfoResult, String type) {
        ConstellationViewUtils.verifyResource(type, (success) -> {
            if (success) {
                userName.applyVipInfoWithColor(userInfoResult.vipInfo, Color.WHITE);
                ConstellationViewUtils.setTextWhite(tvUserId);
                ConstellationViewUtils.setTextWhite(userLevel);
                ConstellationViewUtils.setTextWhite(userPopularity);
                ConstellationViewUtils.setTextWhite(mLocation);
                ConstellationViewUtils.setImageRes(findViewById(ViewIds.arrow), R.mipmap.right_room_arrow);
                ConstellationViewUtils.setCompoundDrawable(userPopularity, getContext().getResources().getDrawable(R.mipmap.icon_user_popular));
                ConstellationViewUtils.setCompoundDrawable(mLocation, getContext().getResources().getDrawable(R.mipmap.icon_user_location_white));
                ConstellationViewUtils.setBackgroundRes(findViewById(ViewIds.bottom_dialog), R.drawable.bg_voice_bottom_dialog);

                ConstellationViewUtils.decorTopAnim(mDialogAnimTop, type);
                ConstellationViewUtils.decorBottomAnim(mDialogAnimBottom, type);

                ConstellationViewUtils.decorDialogBgAuto(mBg, type);

                // The top container is forced to 180dp, and decorTitleBg is given that same
                // height.
                final int height = DensityUtils.dp(180.0f);
                mDialogTopContainer.getLayoutParams().height = height;

                ConstellationViewUtils.decorTitleBg(findViewById(ViewIds.dialog_bg_top), mDialogTopContainer.getMeasuredWidth(),
                        height, type);
                // Queued with post so layoutFrames runs on a later main-thread turn, after the
                // height change above has had a chance to lay out.
                mDialogContainer.post(() -> {
                    ConstellationViewUtils.layoutFrames(isPhone, mDialogContainer, mDialogAnimTop, mDialogAnimBottom);
                });
            } else {
                runSafely(() -> loadCardEffect(userInfoResult, type), 2000);

            }
        });
    }

    /**
     * A non-null group shows the family row. The name prefers pf_dis over short_name. The title is
     * red for the owner and otherwise the role colour. The title text prefers title_name over the
     * derived role text. Tapping opens the family detail and dismisses this dialog.
     */
    private void handleFamilyDetail(UserInfoResult result) {
        if (result.group != null) {
            setHasFamily(true);
            FamilyUtils.showLevelIcon(getContext(), result.group, mFamilyBadge);
            if (!TextUtils.isEmpty(result.group.pf_dis)) {
                mFamilyName.setText(MessageUtils.getString(R.string.string_family_detail_dialog_shortname, result.group.pf_dis));
            } else {
                mFamilyName.setText(MessageUtils.getString(R.string.string_family_detail_dialog_shortname, result.group.short_name));

            }
            mFamilyContainer.setOnClickListener((v) -> {
                FamilyServiceHelper.Companion.openFamilyDetail(getContext(), result.group.group_id);
                dismiss();
            });
            if (result.group.is_owner) {
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setTextColor(FamilyUtils.getRoleColor(result.group.title));
            }
            if (!TextUtils.isEmpty(result.group.title_name)) {
                mFamilyTitle.setText(result.group.title_name);
            } else {
                mFamilyTitle.setText(FamilyUtils.getRoleText(result.group.title));
            }
            // For the viewer's own profile, the shown group is also stored in FamilyMemo.
            if (TextUtils.equals(result.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(result.group);
            }
        } else {
            setHasFamily(false);
        }
    }

    /**
     * showBirthDayInfo() decides visibility; when it is shown, the icon comes from
     * birthday_info.con_icon.
     */
    private void handleBirthdayInfo(UserInfoResult result) {
        if (result.showBirthDayInfo()) {
            birthdayIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadUrlIfNotNull(result.birthday_info.con_icon, birthdayIcon);
        } else {
            birthdayIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the container and its three children together so none is left visible on its own.
     */
    private void setHasFamily(boolean bol) {
        if (bol) {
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
     * Sets the social buttons from the profile and isSelf. Add-friend is hidden for the viewer's
     * own profile or an existing friend. Report is hidden for the viewer's own profile or a
     * tourist target. Blacklist is INVISIBLE, keeping its space, for a tourist viewer, and GONE
     * once the target is already blocked.
     */
    private void controlView(UserInfoResult result) {
        llButtonContainer.setVisibility(View.VISIBLE);
        if (isSelf) {
            llAddFriend.setVisibility(View.GONE);
        } else {
            llAddFriend.setVisibility(View.VISIBLE);
        }
        if (!isSelf && !Utils.checkUserIdIsTourist(mUserId)) {
            llUserReportContainer.setVisibility(View.VISIBLE);
        } else {
            llUserReportContainer.setVisibility(View.GONE);
        }

        if (Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
            btnAddBlackList.setVisibility(View.INVISIBLE);
        }
        if (result.is_friend) {
            llAddFriend.setVisibility(View.GONE);
        }
        // Temporary message shows for another user when both the viewer and that user are on
        // seats, or when they are friends. Example: viewer seated, target not seated and not a
        // friend, so the button is hidden.
        if (PositionHelper.isUpSeat() && PositionHelper.isUpSeat(result.id) && !isSelf) {
            mTemporaryMsg.setVisibility(View.VISIBLE);
        } else {
            if (result.is_friend && !isSelf) {
                mTemporaryMsg.setVisibility(View.VISIBLE);
            } else {
                mTemporaryMsg.setVisibility(View.GONE);
            }
        }

        if (result.isBlock) {
            btnAddBlackList.setVisibility(View.GONE);
        }
    }

    /**
     * A lighter fill from room-entry data. It sets no location, photos, family, flag or card
     * effect, and does not run controlView().
     */
    private void initData(EnterRoomResult.EnterRoomUserItem item) {
        if (item != null) {
            LogUtils.error(TAG, "EnterRoomResult.EnterRoomUserItem = " + item.toString());
            mUserName = item.name;
            ImageUtils.loadThumbnailWithFallback(mContext, item.avatar,
                    mHeadView.getRealHeadImage(), WerewolfKt.defaultHeadResource(item.sex));
            AppLifecycleDataStore.INSTANCE.showUserName(userName, item.id, item.name);
            userName.applyVipInfoWithColor(item.vipInfo, Color.BLACK);
            vipLevel.handleVipInfo(item.vipInfo);
            mHeadView.setUserSex(item.sex);
            mHeadView.setHeadDecorate(item.avatar_box);

            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + item.uid);
            userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(item.level)));
        }
    }

    /**
     * These two helpers set the KTV button's text and attach the listener stored at call time.
     */
    private void toCloseKtvBtn() {
        btnMasterKTV.setText(R.string.str_music_close_ktv);
        btnMasterKTV.setOnClickListener(onCloseKtvListener);
    }

    private void toOpenKtvBtn() {
        btnMasterKTV.setText(R.string.str_music_open_ktv);
        btnMasterKTV.setOnClickListener(onOpenKtvListener);
    }


    /**
     * First hides every row that the branches below may show again. llSendGift is not reset here,
     * so it keeps its layout visibility unless a branch shows it. The later rules after the
     * branches override the branch results, so their order matters.
     */
    public VoiceSeatDialog build() {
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
        if (!isMaster && !isAdmin) {//观众
            llKickOut.setVisibility(View.GONE);
            llCarryUpSeat.setVisibility(View.GONE);
            llLockSeat.setVisibility(View.GONE);
            llBanSeat.setVisibility(View.GONE);
            llUnLockSeat.setVisibility(View.GONE);
            llSeatControlContainer.setVisibility(View.GONE);
            llOpenKtv.setVisibility(View.GONE);
            llCloseKtv.setVisibility(View.GONE);

            // An unlocked, occupied seat shows personal info. The viewer's own seat gets
            // leave-seat, and another user gets gift and add-friend. Locked or empty seats show
            // neither.
            if (!isLocked) {
                if (!isSeated) {
                    llDownSeat.setVisibility(View.GONE);
                } else {
                    llPersonalInfo.setVisibility(View.VISIBLE);
                    if (isSelf) {
                        llDownSeat.setVisibility(View.VISIBLE);
                    } else {
                        llDownSeat.setVisibility(View.GONE);
                        llSendGift.setVisibility(View.VISIBLE);
                        llAddFriend.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                llDownSeat.setVisibility(View.GONE);
            }
        } else {
            // Masters and admins never get the leave-seat row from this branch; only the
            // admin-on-own-seat case below brings it back.
            llDownSeat.setVisibility(View.GONE);
            if (!isLocked) {
                llUnLockSeat.setVisibility(View.GONE);
                llLockSeat.setVisibility(View.VISIBLE);
                if (isSeated) {
                    llPersonalInfo.setVisibility(View.VISIBLE);
                    llCarryUpSeat.setVisibility(View.GONE);
                    // Seat control, lock and kick are hidden for the viewer's own seat and for
                    // seat 0.
                    if (isSelf || position == 0) {//是自己或者是房主
                        llLockSeat.setVisibility(View.GONE);
                        llKickOut.setVisibility(View.GONE);
                        llSeatControlContainer.setVisibility(View.GONE);
                        // An admin sitting in their own seat may leave it; a master may not
                        // through this row.
                        if (isSelf && isAdmin) {
                            llDownSeat.setVisibility(View.VISIBLE);
                        }
                        // The free-mic toggle is hidden only when the viewer is an admin but not
                        // the master and the seat is the master's seat. Example: admin with
                        // isMaster false viewing seat 0, where PositionHelper.isMaster(0) is true,
                        // so both buttons are hidden.
                        if (isMaster || !isAdmin || !PositionHelper.isMaster(position)) {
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
                    } else {//是其他人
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

                        // The per-seat KTV rows appear only in a KTV room without auto-sing, and
                        // isKtv picks close or open.
                        if (LantaRenConfig.isIsKTV()) {
                            if (MusicCompanyConfig.autoSing()) {
                                llOpenKtv.setVisibility(View.GONE);
                                llCloseKtv.setVisibility(View.GONE);
                            } else {
                                if (isKtv) {
                                    llCloseKtv.setVisibility(View.VISIBLE);
                                    llOpenKtv.setVisibility(View.GONE);
                                } else {
                                    llCloseKtv.setVisibility(View.GONE);
                                    llOpenKtv.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            llOpenKtv.setVisibility(View.GONE);
                            llCloseKtv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An empty unlocked seat offers only carrying a user up onto it.
                    llPersonalInfo.setVisibility(View.GONE);
                    llKickOut.setVisibility(View.GONE);
                    llCarryUpSeat.setVisibility(View.VISIBLE);
                    llOpenKtv.setVisibility(View.GONE);
                    llCloseKtv.setVisibility(View.GONE);
                }
            } else {
                // A locked seat offers unlock, and hides lock and kick.
                llUnLockSeat.setVisibility(View.VISIBLE);
                llLockSeat.setVisibility(View.GONE);
                llKickOut.setVisibility(View.GONE);
            }
        }

        // With no one seated, the user-info block and the photo top line are hidden.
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

        // While a spy-room game is running, seat control and leaving the seat are both hidden.
        if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            llSeatControlContainer.setVisibility(View.GONE);
            llDownSeat.setVisibility(View.GONE);
        }
        // If the room controller reports the viewer as room owner, seat control is hidden on any
        // occupied seat, overriding the other-user branch above.
        LantaRenController3 controller3 = ChatManager.INSTANCE.getRoomController();
        if (controller3 != null && controller3.isRoomOwner()) {
            if (isSeated) {
                llSeatControlContainer.setVisibility(View.GONE);
            }
        }

        // The master's own KTV button is visible only for a master in their own seat in a KTV room
        // without auto-sing. Its text and listener are still set whenever auto-sing is off, even
        // when it stays hidden.
        btnMasterKTV.setVisibility(View.GONE);
        if (LantaRenConfig.isIsKTV()) {
            if (isMaster && isSeated && isSelf) {
                btnMasterKTV.setVisibility(View.VISIBLE);
            }
            if (MusicCompanyConfig.autoSing()) {
                btnMasterKTV.setVisibility(View.GONE);
            } else {
                if (isKtv) {
                    toCloseKtvBtn();
                } else {
                    toOpenKtvBtn();
                }
            }
        } else {
            btnMasterKTV.setVisibility(View.GONE);
        }

        // Transfer of master is offered only when the master views another occupied seat.
        if (isMaster && isSeated && !isSelf) {
            llChangeMaster.setVisibility(View.VISIBLE);
        } else {
            llChangeMaster.setVisibility(View.GONE);
        }

        if (LantaRenConfig.isLobby()) {//是否是大厅模式
            llDownSeat.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * release() is overridden below with an empty body, so destroy() runs no cleanup of its own.
     */
    public void destroy() {
        release();
    }

    @Override
    public void release() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Logs the four flags that most affect build().
        LogUtils.error("Status--", isMaster + "," + isLocked + "," + isSeated + "," + isSelf);
    }

    /**
     * A transparent, full-window dialog lets the layout's own background and centring fill the
     * screen. That is what makes the outside-tap area on mBg cover the whole window.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
