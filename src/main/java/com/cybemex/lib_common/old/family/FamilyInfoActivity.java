/*
 * Shows one family's profile page. onCreate reads a family id or gid from the intent, builds the
 * views and event subscriptions, then calls loadData. The family is fetched through
 * FamilyGroupApi, and each callback is moved to the UI thread before the result is stored in
 * familyInfo and FamilyMemo. refreshViews, updateJoinButton and loadBackground then draw the page
 * from that stored state. Taps open members, settings, rooms, the level page or sharing, or start
 * a join request. The join request is guarded by the applying and hasApplied flags.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import java.util.List;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.garteria.view.ExpandableTextView;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.common.activity.LockAbleActivity;
import com.cybemex.lib_common.old.family.model.FamilyBackgroundApiResult;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.family.view.FamilyHonorBriefView;
import cybemex.project.common.family.model.FamilyHonorBean;
import t1.RenderState;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.old.view.RecycleViewClickListener;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_tools.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import app.family.ui.FamilyMemberAdapter;
import app.callback.FamilyGroupApi;
import app.util2.CommonUtils;
import app.family3.FamilyApplyDialog;
import app.dispatch2.AsyncExecutor;
import app.model3.LabelHolders;
import family.FamilyUtils;
import tourist.guard.TouristGuard;
import app.event.Lifecycle2;
import profile.ProfileNavigator;
import app.event2.EventReporter;
import app.share.ShareCache;
import app.toolkit.DateToolKit;
import app.toolkit.RxToolKit;
import app.ModelConverter;
import app.SafeRunner;

import java.util.ArrayList;
import java.util.Date;

@Route(path = "/family/activity_family_info")
public class FamilyInfoActivity extends LockAbleActivity implements View.OnClickListener {

    public static final String TAG = "FamilyInfoActivity";

    public static final int PREVIEW_LIMIT = 15;

    public View settingView;
    public TextView nameView;
    public TextView levelEnView;
    public ExpandableTextView introduceView;
    public ImageView imageView;
    public TextView familyIdView;
    public TextView membersView;
    public TextView wantMoreView;
    public GridView shortListView;
    public TextView applyInView;
    public FamilyMemberAdapter membersAdapter;
    public View newNoticeView;
    public TextView livingValueView;
    public View shareView;
    public View roomView;
    public ImageView nationView;
    public TextView createTimeView;

    public LoadingDialog loadingDialog;
    public boolean applying;

    /**
     * Null until the first successful load. refreshViews, bindFamilyInfo, bindMembers,
     * updateSettingVisibility and updateJoinButton read familyInfo.group without a check, so they
     * are only called after a load has stored it.
     */
    public FamilyInfoApiResult familyInfo;
    /**
     * After a load by gid, applyLoadedInfoByGid fills this from the result. From then on both ids
     * are non-empty, so a later loadData sends both requests.
     */
    public String familyId = "";//familyid,二选一
    public String familyGid = "";//familyGid,二选一
    /**
     * Becomes true only after a join request succeeds. From then on, a tap on the join button
     * shows the toast instead of opening the dialog.
     */
    public boolean hasApplied = false;

    public static void Launch(Context context, String familyId) {
        // A null or empty id returns silently and nothing is started. Otherwise onCreate reads the
        // FAMILY_ID extra first.
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        context.startActivity(intent);
    }

    /**
     * to family info page by family gid
     */
    public static void launchWithGid(Context context, String familyGid) {
        // Uses the same empty guard as Launch. onCreate reads the gid extra only when FAMILY_ID is
        // absent or empty.
        if (TextUtils.isEmpty(familyGid)) {
            return;
        }
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("PARAMS_FAMILY_GID", familyGid);
        context.startActivity(intent);
    }

    /**
     * Built from this instance's hash code plus a fixed suffix, so each open page registers and
     * later posts its own tag. For example, a hash code of 12345 gives "12345123".
     */
    public final String subscriberTag = hashCode() + "123";

    /**
     * Registers five subscriptions under subscriberTag. Three of them close the page, one reloads
     * all the data, and one reloads only the background image.
     */
    public final void initListener() {

        RxToolKit.createFromName(subscriberTag, Lifecycle2.OpenState.class)
                .action(this::onFinishFromEventE)
                .register();

        RxToolKit.createFromName(subscriberTag, LabelHolders.EmptySix.class)
                .action(this::onFinishFromEventF)
                .register();

        RxToolKit.createFromName(subscriberTag, LabelHolders.Title.class)
                .action(this::onFinishFromEventH)
                .register();

        RxToolKit.createFromName(subscriberTag, LabelHolders.EmptyFive.class)
                .action(this::onRefreshEvent)
                .register();

        RxToolKit.createFromName(subscriberTag, LabelHolders.EmptyThree.class)
                .action(this::onBackgroundEvent)
                .register();

    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    public final void initWindow() {
        try {
            // On API 21 and above, content is laid out behind a transparent status bar. The
            // try/catch keeps a failure here from skipping the keyguard flag change below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When shown, the window leaves the keyguard in place and does not turn the screen on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }


    public final void initView() {
        // Every lookup here needs the layout set by setContentView, so onCreate calls this only
        // after it.
        View backView = findViewById(R.id.id_family_info_back);
        backgroundView = (ImageView) findViewById(R.id.family_bg);
        settingView = findViewById(R.id.id_family_info_setting);
        nameView = (TextView) findViewById(R.id.id_family_info_name);
        levelEnView = (TextView) findViewById(R.id.id_family_info_level_en);
        introduceView = (ExpandableTextView) findViewById(R.id.id_family_info_introduce);
        // Must follow the assignment of introduceView on the line before, because it configures
        // that view.
        setupIntroText();
        imageView = (ImageView) findViewById(R.id.id_family_info_image);
        familyIdView = (TextView) findViewById(R.id.id_family_id);
        membersView = (TextView) findViewById(R.id.id_family_info_members);
        shortListView = (GridView) findViewById(R.id.id_family_info_members_short_list);
        wantMoreView = (TextView) findViewById(R.id.id_family_info_want_more);
        applyInView = (TextView) findViewById(R.id.id_family_apply_in);
        livingValueView = (TextView) findViewById(R.id.id_family_info_living_value);
        shareView = findViewById(R.id.id_family_info_share);
        roomView = findViewById(R.id.id_family_room);
        createTimeView = (TextView) findViewById(R.id.id_family_info_create_time);
        nationView = (ImageView) findViewById(R.id.iv_nation);
        applyInView.setOnClickListener(this);
        wantMoreView.setOnClickListener(this);
        roomView.setOnClickListener(this);
        // The adapter starts empty and is filled by bindMembers once data arrives.
        membersAdapter = new FamilyMemberAdapter();
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        newNoticeView = findViewById(R.id.id_family_info_new_notice);
        shortListView.setAdapter(membersAdapter);
        // Tapping one member opens that user's profile. The touch listener set just below sends
        // clicks on the grid to onMembersListClick, which opens the full member list.
        shortListView.setOnItemClickListener(this::onMemberItemClick);
        RecycleViewClickListener itemListener = new RecycleViewClickListener(this);
        itemListener.setClickListener(this::onMembersListClick);
        shortListView.setOnTouchListener(itemListener);
        backView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        //计算顶部的高度
        View topView = findViewById(R.id.id_family_info_top);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        // Sets the header to 41 percent of the screen height; for example, a 2000 px screen gives
        // 820 px.
        layoutParams.height = (int) (DensityUtils.getScreenHeight() * 0.41f);


    }

    public final void initData() {
        // Runs last in onCreate, so views and subscriptions exist before any load result is bound.
        loadData();
    }

    //finish this page
    private void onFinishFromEventE(Lifecycle2.OpenState e) {
        finish();
    }

    //finish this page
    private void onFinishFromEventF(LabelHolders.EmptySix event) {
        finish();
    }

    //finish this page
    private void onFinishFromEventH(LabelHolders.Title event) {
        finish();
    }

    //refresh this page
    private void onRefreshEvent(LabelHolders.EmptyFive event) {
        // loadData shows a dialog, so the reload is posted to the UI thread.
        runOnUiThreadSafely(this::loadData);
    }

    //reload background
    private void onBackgroundEvent(LabelHolders.EmptyThree event) {
        // No thread switch is needed here, because onBackgroundLoaded posts its view work to the
        // UI thread itself.
        loadBackground();
    }

    //初始化FamilyMemos
    public final void initFamilyMemo() {
        // Seeds FamilyMemo from the signed-in user's group before any load. If there is no current
        // user, the memo is left unchanged.
        UserBean userBean = MainApplication.get().getMainContext().getCurrentUser();
        if (userBean != null) {
            FamilyMemo.UpdateMemo(ModelConverter.toFamilyInfo(userBean.getGroup()));
        }
    }

    //设置简介文字内容
    public final void setupIntroText() {
        // Both suffixes are padded with one space on each side so they stand apart from the
        // description text.
        String text1 = " " + OnlineStatusFormatter.getLocalizedString(R.string.string_family_text_folder_up) + " ";
        String text2 = " " + OnlineStatusFormatter.getLocalizedString(R.string.string_family_text_folder_down) + " ";
        // The description collapses to five lines without animation. Both suffixes go on their own
        // line and share one color.
        introduceView.setMaxLines(5);
        introduceView.setHasAnimation(false);
        introduceView.setCloseInNewLine(true);
        introduceView.setOpenSuffix(text1);
        introduceView.setOpenInNewLine(true);
        introduceView.setCloseSuffix(text2);
        introduceView.setOpenSuffixColor(ContextCompat.getColor(this, R.color.color_family_text_folder)); // 展开的文字的颜色
        introduceView.setCloseSuffixColor(ContextCompat.getColor(this, R.color.color_family_text_folder));// 关闭的文字的颜色
    }

    private void onMemberItemClick(AdapterView<?> parent, View view, int position, long id) {
        FamilyInfoApiResult.FamilyInfoMember item = membersAdapter.getItem(position);
        // The member is taken from the adapter at the tapped position, so the position must match
        // the list set in bindMembers.
        ProfileNavigator.openProfile(item.user_id);
    }

    private void onMembersListClick(View view) {
        try {
            // familyInfo is null before the first load. The exception is caught and printed, so
            // the tap does nothing.
            FamilyMembersActivity.launchMembers(this, familyInfo.group._id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_family_info_back) {
            finish();
        } else if (id == R.id.id_family_info_setting) {
            FamilyInfoApiResult.FamilyInfoApiResultGroup group = familyInfo.group;
            // Passes familyId together with the loaded group's fields and the group object itself
            // to the settings page.
            FamilySettingActivity.launchWithDetails(this, familyId, group.name, group.short_name, group.desc, group.image, group.country_code, group.setting, group.attached_rooms_info, group);
        } else if (id == R.id.id_family_apply_in) {
            // When this check returns true, the tap ends here.
            if (TouristGuard.checkFamilyApplyAllowed()) {
                return;
            }
            // Set when the join request is sent and cleared in onApplyResult once it answers, so
            // taps while a request is outstanding are ignored.
            if (applying) {
                return;
            }
            if (hasApplied) {
                // The same apply string is shown as on a successful request, telling the user a
                // request was already sent.
                ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_in)).run();
                return;
            }
            // Covers taps that arrive before any load has succeeded.
            if (familyInfo == null || familyInfo.group == null) {
                return;
            }
            // The dialog shows the family image and level, and it reports the typed reason through
            // onReasonInput.
            FamilyApplyDialog dialog = new FamilyApplyDialog(this, familyInfo.group.image, familyInfo.group.level);
            dialog.setListener(new FamilyApplyDialog.ApplyReasonListener() {

                @Override
                public void onReasonInput(String reason) {
                    // The flag is set before the request goes out. The callback posts
                    // onApplyResult to the UI thread because it touches views and flags.
                    applying = true;
                    FamilyGroupApi.requestJoinFamily(familyId, reason, (data, e) -> {
                        runOnUiThreadSafely(() -> onApplyResult(e));
                    });
                    // Tracked as soon as the request is sent, before its result is known.
                    EventReporter.trackEvent("7rl31e");
                }

                private void onApplyResult(Exception e) {
                    if (e != null) {
                        ToastRunnables.createErrorRunnable(e.getMessage()).run();
                    } else {
                        ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_in)).run();
                        hasApplied = true;
                        // Reloads the page so that sended_join_require from the server updates the
                        // join button through updateJoinButton.
                        loadData();
                    }
                    // Cleared in both branches, so after a failure the user can tap again.
                    applying = false;
                }
            });
            dialog.show();
        } else if (id == R.id.id_family_info_want_more) {
            try {
                FamilyMembersActivity.launchMembers(this, familyInfo.group._id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.id_family_info_share) {
            // The share URL is the app share URL with "&uid=" and the current user's uid appended;
            // for uid 42, the link ends in "&uid=42". The link describes the signed-in user, not
            // this family.
            String url = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid();
            AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getCurrentUser());
            // Loads the user's avatar asynchronously and passes it to prepareShare when it
            // arrives.
            ImageUtils.loadUrlBitmapAsync(this, shareInfo.avatarUrl, bitmap -> prepareShare(shareInfo, url, bitmap));
        } else if (id == R.id.id_family_room) {
            FamilyRoomListActivity.launch(this, familyId, familyInfo.group.attached_rooms_info);
        }
    }

    private void prepareShare(AppShareView.ShareInfo shareInfo, String url, Bitmap bitmap) {
        // Moves the share-bitmap rendering and the share screen start onto AsyncExecutor.
        AsyncExecutor.execute(() -> shareWithBitmap(shareInfo, bitmap, url));
    }

    private void shareWithBitmap(AppShareView.ShareInfo shareInfo, Bitmap bitmap, String url) {
        // The avatar is stored in shareInfo before the AppShareView is built from it. The rendered
        // bitmap is put in ShareCache under FROM_APP before ShareActivity starts.
        shareInfo.avatarBitmap = bitmap;
        AppShareView appShareView = new AppShareView(this, shareInfo);
        ShareCache.putBitmap(ShareCache.FROM_APP, appShareView.createBitmap());
        ShareData shareData = ShareData.empty().setLink(url).setToken(GlobalUserState.getGlobalState().getToken()).app();
        ShareActivity.start(this, shareData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_info);
        // The gid is read only when no family id came in, so a fresh page starts with exactly one
        // of the two ids.
        familyId = getIntent().getStringExtra("FAMILY_ID");
        if (TextUtils.isEmpty(familyId)) {
            this.familyGid = getIntent().getStringExtra("PARAMS_FAMILY_GID");
        }
        // The calls run in order: memo seeding, window setup, views, subscriptions, then the first
        // load.
        initFamilyMemo();
        initWindow();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the same tag the subscriptions were registered with. hideLoading then dismisses
        // the dialog so it does not outlive the page.
        RxToolKit.postTag(subscriberTag);
        hideLoading();
    }

    /**
     * 加载家族数据
     */
    public final void loadData() {
        // The two checks are independent, so either request or both may be sent. Each result
        // arrives through its own callback.
        if (!TextUtils.isEmpty(familyId)) {
            showLoading();
            FamilyGroupApi.getFamilyInfo(familyId, this::onInfoLoadedById);
        }
        if (!TextUtils.isEmpty(familyGid)) {
            showLoading();
            FamilyGroupApi.findFamilyByGid(familyGid, this::onInfoLoadedByGid);
        }
    }

    /**
     * 绑定家族信息
     */
    public final void bindFamilyInfo() {
        FamilyInfoApiResult member = familyInfo;
        // An empty image, name or description leaves that view as it was before this call.
        if (!TextUtils.isEmpty(member.group.image)) {
            ImageUtils.loadThumbnailWithFallback(this, member.group.image, imageView, R.drawable.default_family_icon);
        }

        if (!TextUtils.isEmpty(member.group.name)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(member.group.name);
        }

        //CountryCode
        if (!TextUtils.isEmpty(member.group.country_code)) {
            // With an empty country code the flag is hidden with INVISIBLE, which keeps its space
            // in the layout.
            nationView.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(member.group.country_code));
            nationView.setVisibility(View.VISIBLE);
        } else {
            nationView.setVisibility(View.INVISIBLE);
        }

        //Level En
        FamilyUtils.showLevelText(member.group, levelEnView);
        // Tapping the level text opens the family grade web page.
        levelEnView.setOnClickListener(this::onLevelClick);

        //Desc
        if (!TextUtils.isEmpty(member.group.desc)) {
            introduceView.setOriginalText(member.group.desc);
        }

        //living value
        SafeRunner.runSafely(() -> showLivingValue(member));

        //fmaily room
        if (CommonUtils.isCollectionEmpty(member.group.attached_rooms_info)) {
            // The room entry shows only when attached_rooms_info has at least one item.
            roomView.setVisibility(View.GONE);
        } else {
            roomView.setVisibility(View.VISIBLE);
        }

        //honors: the family's badges, in the honor brief of the family page's other copy
        FamilyHonorBriefView honorBriefView = findViewById(R.id.family_honor_brief_view);
        // Renders the family's badges in a loaded state. When there are no badges, an empty list
        // is rendered.
        honorBriefView.render(new RenderState.LoadedState(new FamilyHonorBean(honorsOf(member.group.badges))));
    }

    private static List<FamilyHonorBean.FamilyHonorInnerBean> honorsOf(FamilyInfoApiResult.FamilyInfoBadges badges) {
        // Null badges give an empty list. Each badge copies its image and name into one honor
        // item, in the same order.
        List<FamilyHonorBean.FamilyHonorInnerBean> honors = new ArrayList<>();
        if (badges != null) {
            for (FamilyInfoApiResult.FamilyInfoBadgeDataItem badge : badges.datas) {
                FamilyHonorBean.FamilyHonorInnerBean honor = new FamilyHonorBean.FamilyHonorInnerBean();
                honor.imgeUrl = badge.img;
                honor.name = badge.name;
                honors.add(honor);
            }
        }
        return honors;
    }

    //show living value
    private void showLivingValue(FamilyInfoApiResult member) {
        // Shows active_point as plain text. It is called through SafeRunner.runSafely from
        // bindFamilyInfo.
        livingValueView.setText(String.valueOf(member.group.active_point));
        livingValueView.setVisibility(View.VISIBLE);
    }

    //onLevel click
    private void onLevelClick(View view) {
        WebViewActivity.openFamilyGrade(this);
    }

    /**
     * 刷新界面
     */
    public final void refreshViews() {
        // The order is settings visibility, then family fields, then members. All three read
        // familyInfo, so this is called only after a load stores it.
        updateSettingVisibility();
        bindFamilyInfo();
        bindMembers();
    }

    /**
     * 成员列表绑定
     */
    public final void bindMembers() {
        ArrayList<FamilyInfoApiResult.FamilyInfoMember> members = familyInfo.group.members;
        // A null member list leaves the adapter, the "more" link and the notice as they were.
        if (members != null) {
            membersAdapter.setMembers(members);
            wantMoreView.setVisibility(View.VISIBLE);
            // require_count is a boxed value. Null or 0 hides the notice, while 3 shows it.
            if (familyInfo.group.require_count != null && familyInfo.group.require_count > 0) {
                newNoticeView.setVisibility(View.VISIBLE);
            } else {
                newNoticeView.setVisibility(View.GONE);
            }
        }

        //绑定UID
        try {
            // The uid and creation-date binding sits in a try block, so a failure there is printed
            // and the member count below still binds.
            if (familyInfo.group.gid == null) {
                familyIdView.setVisibility(View.GONE);
            } else {
                familyIdView.setVisibility(View.VISIBLE);
                familyIdView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_user_info_uid, familyInfo.group.gid));
            }
            createTimeView.setText(DateToolKit.formatDateTime(new Date(familyInfo.group.created_at), "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //绑定members
        FamilyInfoApiResult.FamilyInfoApiResultGroup group = familyInfo.group;
        int memberCount = group.member_count;
        // A count of zero leaves membersView as laid out. For 12 members out of 50, the text is
        // formatted with "12" and "50".
        if (memberCount > 0) {
            int maxMembers = group.max_members;
            String countString = Integer.toString(memberCount);
            String maxString = Integer.toString(maxMembers);
            membersView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_detail_members, countString, maxString));
            membersView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新设置的可视性
     */
    public final void updateSettingVisibility() {
        // Settings show only when FamilyMemo reports this group as the user's own. The label on
        // the next step copies that visibility.
        if (FamilyMemo.IsMyFamily(familyInfo.group._id)) {
            settingView.setVisibility(View.VISIBLE);
        } else {
            settingView.setVisibility(View.GONE);
        }
        findViewById(R.id.id_family_info_setting_word).setVisibility(settingView.getVisibility());
    }

    public boolean isTextOverflowing(TextView textView) {
        final Layout layout = textView.getLayout();
        final int textHeight = layout.getHeight();
        final int vHeight = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        return textHeight > vHeight;
    }

    /**
     * 更新加入按钮
     */
    public final void updateJoinButton() {
        // The join button shows only when the memo says the user has joined no family. A request
        // already sent disables it and switches to the "has applied" text.
        if (!FamilyMemo.iMemo.isHasJoinFamily()) {
            if (familyInfo.group.sended_join_require) {
                applyInView.setEnabled(false);
                applyInView.setText(R.string.string_family_has_apply);
            } else {
                applyInView.setEnabled(true);
                applyInView.setText(R.string.string_family_add);
            }
            applyInView.setVisibility(View.VISIBLE);
        } else {
            applyInView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // A single non-cancelable dialog is created lazily and reused. It is not shown again if it
        // is already showing, so a double request in loadData shows only one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is null until the first showLoading. Dismissing an already hidden dialog is
        // harmless.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void onInfoLoadedByGid(FamilyInfoApiResult data, Exception e) {
        // Callbacks only forward to the UI thread, because the apply step changes views and
        // fields.
        runOnUiThreadSafely(() -> applyLoadedInfoByGid(e, data));
    }

    private void applyLoadedInfoByGid(Exception e, FamilyInfoApiResult data) {
        hideLoading();
        if (e != null) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            if (data == null) return;
            // Replaces familyId with the loaded _id. loadBackground, joining, settings and rooms
            // then use it on this path.
            this.familyId = data.group._id;
            this.familyInfo = data;
            FamilyMemo.UpdateMemo(data);
            refreshViews();
            updateJoinButton();
            // Runs after familyId has been set, so the background request uses the loaded id.
            loadBackground();
        }
    }

    private void onInfoLoadedById(FamilyInfoApiResult data, Exception e) {
        runOnUiThreadSafely(() -> applyLoadedInfo(e, data));
    }

    private void applyLoadedInfo(Exception e, FamilyInfoApiResult results) {
        hideLoading();
        if (e != null) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            if (results == null) return;
            familyInfo = results;
            FamilyMemo.UpdateMemo(results);
            refreshViews();
            updateJoinButton();
            loadBackground();
            // Posts EmptyTwo only on a successful load by id; the gid path does not post it.
            EventBus.getDefault().post(new LabelHolders.EmptyTwo());
        }
    }

    public final void loadBackground() {
        // Requests backgrounds for the current familyId and forwards the result unchanged.
        FamilyGroupApi.getBackgrounds(familyId, (data, e) -> {
            onBackgroundLoaded(data, e);
        });
    }

    /**
     * Assigned in initView and used by showBackground.
     */
    public ImageView backgroundView;

    private void onBackgroundLoaded(FamilyBackgroundApiResult results, Exception e) {
        // Errors and a result without a current background end here silently. Only the view update
        // is posted to the UI thread.
        if (e != null) {
            return;
        }
        if (results.current == null) {
            return;
        }
        runOnUiThreadSafely(() -> showBackground(results));
    }

    private void showBackground(FamilyBackgroundApiResult results) {
        // An empty URL keeps whatever background the view already shows.
        if (!TextUtils.isEmpty(results.current.url)) {
            ImageUtils.loadUrl(this, results.current.url, backgroundView);
        }
    }
}
