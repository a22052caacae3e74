/*
 * Shows one family's profile screen, looked up either by its full id or by its short id, and lets
 * the viewer apply to join it, share it, open its rooms or open its settings. onCreate reads the
 * launch extras and calls loadFamilyInfo; each result comes back through runOnUiThreadSafely into
 * a loaded handler. That handler stores the result, rebuilds the FamilyLightInfo snapshot, fills
 * the header and details, builds the tab pages once, and then starts three further loads:
 * background, title names and weekly active rank. EventBus subscriptions under eventKey close or
 * reload the screen, and finish() drops them. When FAMILY_CLICK_BLOCK is set, the share, room and
 * settings actions are hidden or ignored.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.garteria.DateUtils2;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.ToastUtils;
import com.garteria.picture.PictureLoader;
import com.nornedex.GlobalUserState;
import com.cybemex.family.dialog.FamilyApplyInDialog;
import com.cybemex.family.fragment.FamilyDynamicFragment;
import com.cybemex.family.fragment.FamilyPhotosFragment;
import com.cybemex.family.fragment.FamilySynopsisFragment;
import com.cybemex.family.fragment.FamilyTaskFragment;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;

import events.FamilyEvents;
import cybemex.project.common.activity.LockAbleActivity;
import cybemex.project.common.activity.ShareViewShotActivity;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyBackgroundApiResult;
import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.family.model.FamilyLightInfo;
import cybemex.project.common.family.model.FamilyTitles;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.FamilyDecorView;
import cybemex.project.common.viewpage2.FragmentStateAdapter;
import cybemex.project.common.web.WebViewActivity;
import tracking.AdjustTracker;
import ui.StringUtils;

public class FamilyInfoActivity extends LockAbleActivity implements
        View.OnClickListener,
        FamilyApplyInDialog.OnSureListener {

    private static final String TAG = "FamilyInfoActivity";
    private static final int MAX_TITLE_COUNT = 15;

    /**
     * Key built from this instance's hashCode, so each open screen has its own EventBus
     * subscriptions that finish() can remove without touching another instance's.
     */
    private String eventKey = hashCode() + "123";

    private FamilyDecorView decorImageView;

    private TextView nameView;

    private TextView levelView;

    private TextView weekRankView;

    private ImageView tagIcon;

    private TextView applyInButton;

    private TextView familyIdView;

    private TextView livingValueView;

    private TextView honorValueView;

    private View roomView;

    private View shareView;

    private View settingView;

    private TextView createTimeView;

    private ImageView backgroundImage;

    private FamilyInfoApiResult familyInfo;

    /**
     * Full family id used by every follow-up request; the short-id path fills it from the first
     * result, so later reloads go through the full-id branch.
     */
    private String familyId = "";

    private String familyShortId = "";

    /**
     * Condensed copy of the loaded group, rebuilt on each load and handed to FamilySettingActivity
     * from onClick.
     */
    private FamilyLightInfo lightInfo;

    private ViewPager2 viewPager;

    private FamilySynopsisFragment synopsisFragment;

    private FamilyDynamicFragment dynamicFragment;

    private FamilyTaskFragment taskFragment;

    private FamilyPhotosFragment photosFragment;

    /**
     * Page list shared by reference with FamilyTabsAdapter; its order is the page order, so the
     * tab click handlers' setCurrentItem indices depend on the order setupPages adds to it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private TextView introTab;
    private TextView taskTab;
    private TextView dynamicTab;
    private TextView photoTab;
    private View tabBgView;
    /**
     * Set only after a join request succeeds, so later taps on the apply button show a toast
     * instead of opening the dialog again.
     */
    private boolean applyInSent;
    /**
     * Read from the FAMILY_CLICK_BLOCK extra before initView runs, because initView and bindHeader
     * use it to hide share, room and settings.
     */
    private boolean clickBlocked = false;

    /**
     * Callback for the full-id request; it routes to onGroupInfoLoaded, which keeps the familyId
     * already taken from the intent.
     */
    private void postGroupInfoResult(FamilyInfoApiResult result, Exception error) {
        runOnUiThreadSafely(() -> onGroupInfoLoaded(error, result));
    }

    /**
     * Handles the short-id lookup. It stores group._id as familyId before anything else, because
     * the background, rank and tab fragments all need the full id. On error it shows the message;
     * a null result with no error is dropped silently.
     */
    private void onFamilyInfoLoaded(Exception error, FamilyInfoApiResult result) {
        if (error != null || result == null) {
            if (error != null) {
                ToastUtils.showToast(error.getMessage());
            }
            return;
        }
        this.familyId = result.group._id;
        this.familyInfo = result;
        buildLightInfo();
        FamilyMemo.UpdateMemo(familyInfo);
        populateInfo();
        updateApplyButton();
        loadBackground();
        loadTitles(this.familyInfo.group.current_title_type);
        loadActiveRank();
        if (this.synopsisFragment != null) {
            synopsisFragment.refreshFamilyInfo(familyInfo);
        }

    }

    private void postFamilyInfoLoaded(FamilyInfoApiResult result, Exception error) {
        runOnUiThreadSafely(() -> onFamilyInfoLoaded(error, result));
    }

    /**
     * Runs after each info load and again on a FamilyBackgroundChangedEvent; it always uses the
     * current familyId.
     */
    private void loadBackground() {
        FamilyManager.loadFamilyBackground(familyId, (result, error) -> {
            onBackgroundLoaded(result, error);
        });
    }

    /**
     * Skips the request when the group has no current title type, so FamilyMemo's title names are
     * left as they were.
     */
    private void loadTitles(String titleType) {
        if (!TextUtils.isEmpty(titleType)) {
            FamilyManager.loadFamilyTitles((titles, error) -> {
                onTitlesLoaded(titleType, titles, error);
            });
        }
    }

    /**
     * Fetches this family's weekly activity rank; onActiveRankLoaded decides whether it is shown.
     */
    private void loadActiveRank() {
        FamilyManager.loadWeekActiveRank(familyId, (level, error) -> {
            onActiveRankLoaded(level, error);
        });
    }

    /**
     * The full id wins when both are set. If neither is set, nothing is requested and the screen
     * stays unfilled. Each branch feeds a different loaded handler, which differ only in whether
     * familyId is copied from the result.
     */
    private void loadFamilyInfo() {
        if (!TextUtils.isEmpty(familyId)) {
            FamilyManager.loadFamilyInfo(familyId, (result, error) -> {
                postGroupInfoResult(result, error);
            });
        } else if (!TextUtils.isEmpty(familyShortId)) {
            FamilyManager.loadFamilyInfoByShortId(familyShortId, (result, error) -> {
                postFamilyInfoLoaded(result, error);
            });
        }
    }

    /**
     * Picks the tab by the fragment's type rather than by position, because the same fragment sits
     * at different indices. Example: for a non-member with feed and photos, position 2 is
     * FamilyPhotosFragment, while for a member it is FamilyDynamicFragment.
     */
    private void highlightTab(int position) {
        resetTabStyles();
        if (fragments.get(position) != null) {
            if (fragments.get(position) instanceof FamilySynopsisFragment) {
                introTab.setBackgroundResource(R.drawable.ic_family_title_item_bg);
                introTab.setTextColor(getResources().getColor(com.R.color.color_FFDB7E));
            } else if (fragments.get(position) instanceof FamilyTaskFragment) {
                taskTab.setBackgroundResource(R.drawable.ic_family_title_item_bg);
                taskTab.setTextColor(getResources().getColor(com.R.color.color_FFDB7E));
            } else if (fragments.get(position) instanceof FamilyDynamicFragment) {
                dynamicTab.setBackgroundResource(R.drawable.ic_family_title_item_bg);
                dynamicTab.setTextColor(getResources().getColor(com.R.color.color_FFDB7E));
            } else if (fragments.get(position) instanceof FamilyPhotosFragment) {
                photoTab.setBackgroundResource(R.drawable.ic_family_title_item_bg);
                photoTab.setTextColor(getResources().getColor(com.R.color.color_FFDB7E));
            }
        }
    }

    /**
     * Copies the group fields needed by the settings screen. It reads group.setting.join_policy
     * directly, so a loaded group is expected to carry a setting with a join policy. Owned title
     * types are added in the order of has_title_types.datas; with no datas, familyTitles keeps
     * whatever FamilyLightInfo starts with.
     */
    private void buildLightInfo() {
        lightInfo = new FamilyLightInfo();
        if (familyInfo != null && familyInfo.group != null) {
            lightInfo.familyId = familyInfo.group._id;
            lightInfo.familyShortId = familyInfo.group.gid;
            lightInfo.familyName = familyInfo.group.name;
            lightInfo.familyDesc = familyInfo.group.desc;
            lightInfo.familyShortName = familyInfo.group.short_name;
            lightInfo.familyImage = familyInfo.group.image;
            lightInfo.familyJoinPolicyType = familyInfo.group.setting.join_policy.p_type;
            lightInfo.familyJoinPolicyMinPop = familyInfo.group.setting.join_policy.min_pop;
            lightInfo.familyJoinPolicyMinLevel = familyInfo.group.setting.join_policy.min_level;
            lightInfo.attached_rooms = familyInfo.group.attached_rooms_info;
            FamilyInfoApiResult.FamilyInfoTitles has_title_types = familyInfo.group.has_title_types;
            if (has_title_types != null && !CollectionUtils.isEmpty(has_title_types.datas)) {
                for (FamilyInfoApiResult.FamilyInfoTitleDataItem item : familyInfo.group.has_title_types.datas) {
                    lightInfo.familyTitles.add(item.title_type);
                }
            }

            lightInfo.familyTitleType = familyInfo.group.current_title_type;
            lightInfo.familyTitle = familyInfo.group.titleTypeName;
        }

    }

    //查看家族
    public static void Launch(Context context, String familyId) {
        // Tourists get a toast and no screen; an empty id is ignored without a message.
        if (GlobalUserState.getGlobalState().isTourist()) {
            ToastUtils.showToastRes(R.string.string_family_info_for_tourist);
            return;
        }

        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        context.startActivity(intent);
    }

    /**
     * Same checks as Launch, but it passes FAMILY_SHORT_ID, which onCreate reads only when no
     * FAMILY_ID is present.
     */
    public static void launchByShortId(Context context, String shortId) {
        if (GlobalUserState.getGlobalState().isTourist()) {
            ToastUtils.showToastRes(R.string.string_family_info_for_tourist);
            return;
        }

        if (TextUtils.isEmpty(shortId)) {
            return;
        }
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("FAMILY_SHORT_ID", shortId);
        context.startActivity(intent);
    }

    /**
     * Adds FAMILY_CLICK_BLOCK so the opened screen hides share and rooms and ignores setting
     * clicks.
     */
    public static void launchWithClickBlock(Context context, String familyId) {
        if (GlobalUserState.getGlobalState().isTourist()) {
            ToastUtils.showToastRes(R.string.string_family_info_for_tourist);
            return;
        }

        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        intent.putExtra("FAMILY_CLICK_BLOCK", true);
        context.startActivity(intent);
    }

    /**
     * Clears all four tabs to the unselected look so that highlightTab only has to style the
     * selected one.
     */
    private void resetTabStyles() {
        introTab.setBackground(null);
        introTab.setTextColor(getResources().getColor(com.R.color.color_99FFFFFF));
        taskTab.setBackground(null);
        taskTab.setTextColor(getResources().getColor(com.R.color.color_99FFFFFF));
        dynamicTab.setBackground(null);
        dynamicTab.setTextColor(getResources().getColor(com.R.color.color_99FFFFFF));
        photoTab.setBackground(null);
        photoTab.setTextColor(getResources().getColor(com.R.color.color_99FFFFFF));
    }

    /**
     * The button appears only while the current user has joined no family. A join request already
     * sent to this group shows the "applied" text with the button disabled. After a successful
     * apply, the reload refreshes sended_join_require and lands here again.
     */
    private void updateApplyButton() {
        if (!FamilyMemo.iMemo.isHasJoinFamily()) {
            if (familyInfo.group.sended_join_require) {
                applyInButton.setEnabled(false);
                applyInButton.setText(R.string.string_family_has_apply);
            } else {
                applyInButton.setEnabled(true);
                applyInButton.setText(R.string.string_family_add);
            }
            applyInButton.setVisibility(View.VISIBLE);
        } else {
            applyInButton.setVisibility(View.GONE);
        }
    }

    /**
     * The avatar, frame and name are only set when their strings are non-empty, so empty data
     * leaves the view's previous or default content in place. Only the first group_tag's image is
     * used. The room entry shows only when the group has attached rooms and clicks are not
     * blocked.
     */
    private void bindHeader() {
        FamilyInfoApiResult data = familyInfo;
        if (!TextUtils.isEmpty(data.group.image)) {
            decorImageView.setUserHeadImageUrl(data.group.image);
        }
        FamilyInfoApiResult.FamilyDecor decor = data.group.group_decor;
        if (decor != null && !TextUtils.isEmpty(decor.group_avatar)) {
            decorImageView.setHeadDecorate(familyInfo.group.group_decor.group_avatar);
        }
        if (!TextUtils.isEmpty(data.group.name)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(data.group.name);
        }
        StringUtils.bindLevel(data.group, levelView);
        levelView.setVisibility(View.VISIBLE);
        levelView.setOnClickListener(this::onLevelClicked);
        findViewById(R.id.id_family_info_level_icon).setOnClickListener(this::onLevelIconClicked);
        if (!CollectionUtils.isEmpty(data.group.group_tag)) {
            if (!TextUtils.isEmpty(data.group.group_tag.get(0).img)) {
                tagIcon.setVisibility(View.VISIBLE);
                PictureLoader.load(this, data.group.group_tag.get(0).img, tagIcon);
            }
        }
        // The active and badge points are bound through Utils.runSafely, apart from the rest of
        // the header.
        Utils.runSafely(() -> bindActivePoints(data));
        if (!CollectionUtils.isEmpty(data.group.attached_rooms_info) && !clickBlocked) {
            roomView.setVisibility(View.VISIBLE);
        } else {
            roomView.setVisibility(View.GONE);
        }
    }

    /**
     * handleTitle runs first because it builds the pages and the settings visibility that the
     * later binds sit beside.
     */
    private void populateInfo() {
        handleTitle();
        bindHeader();
        bindDetails();
    }

    /**
     * Any exception here is printed and swallowed, which skips the remaining lines, including the
     * enterFamily report.
     */
    private void bindDetails() {
        try {
            if (familyInfo.group.gid == null) {
                familyIdView.setVisibility(View.GONE);
            } else {
                familyIdView.setVisibility(View.VISIBLE);
                familyIdView.setText(String.valueOf(familyInfo.group.gid));
            }

            // created_at goes into the Date constructor and is shown with the yyyy.MM.dd pattern.
            createTimeView.setText(DateUtils2.format(new Date(familyInfo.group.created_at), "yyyy.MM.dd"));
            ReportUtils.INSTANCE.enterFamily(familyInfo.group.gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards setupPages so the tabs are built from the first successful load only; later reloads,
     * even after membership changes, keep the pages as first built.
     */
    private boolean pagesInitialized = false;

    /**
     * Builds the page list and tabs in one of three layouts. A member gets intro 0, task 1, feed 2
     * and photos 3. A non-member whose group shows its feed gets intro 0 and feed 1, plus photos 2
     * if photos are shown. A non-member with only photos shown gets intro 0 and photos 1.
     * Otherwise only the intro page exists and no tab is visible.
     */
    private void setupPages(boolean isMine) {
        if (pagesInitialized) {
            return;
        }

        viewPager = findViewById(R.id.family_list_vp);
        tabBgView = findViewById(R.id.tab_bg);
        introTab = findViewById(R.id.tv_family_intro);
        taskTab = findViewById(R.id.tv_family_task);
        dynamicTab = findViewById(R.id.tv_family_dynamic_state);
        photoTab = findViewById(R.id.tv_family_photo_album);
        // The intro page is always index 0, so every intro tab handler selects item 0.
        synopsisFragment = new FamilySynopsisFragment();
        synopsisFragment.setFamilyInfo(familyInfo);
        fragments.add(synopsisFragment);
        if (isMine) {
            tabBgView.setVisibility(View.VISIBLE);
            introTab.setVisibility(View.VISIBLE);
            taskTab.setVisibility(View.VISIBLE);
            dynamicTab.setVisibility(View.VISIBLE);
            photoTab.setVisibility(View.VISIBLE);
            taskFragment = new FamilyTaskFragment();
            taskFragment.setFamilyId(familyId);
            dynamicFragment = new FamilyDynamicFragment();
            dynamicFragment.setFamilyId(familyId);
            photosFragment = new FamilyPhotosFragment();
            photosFragment.setFamilyId(familyId);
            fragments.add(taskFragment);
            fragments.add(dynamicFragment);
            fragments.add(photosFragment);
            introTab.setOnClickListener(this::onIntroTabClicked);
            taskTab.setOnClickListener(this::onTaskTabClicked);
            dynamicTab.setOnClickListener(this::onDynamicTabClicked);
            photoTab.setOnClickListener(this::onPhotoTabClicked);
        } else {
            FamilyInfoApiResult.FamilyInfoApiResultGroup group = familyInfo.group;
            if (group.display_group_feed) {
                introTab.setVisibility(View.VISIBLE);
                tabBgView.setVisibility(View.VISIBLE);
                introTab.setOnClickListener(this::onIntroTabOnlyClicked);
                dynamicFragment = new FamilyDynamicFragment();
                dynamicFragment.setFamilyId(familyId);
                fragments.add(dynamicFragment);
                dynamicTab.setVisibility(View.VISIBLE);
                dynamicTab.setOnClickListener(this::onDynamicFeedClicked);
                if (familyInfo.group.display_group_photo) {
                    photosFragment = new FamilyPhotosFragment();
                    photosFragment.setFamilyId(familyId);
                    fragments.add(photosFragment);
                    photoTab.setVisibility(View.VISIBLE);
                    photoTab.setOnClickListener(this::onPhotoAlbumClicked);
                }
            } else {
                if (group.display_group_photo) {
                    introTab.setVisibility(View.VISIBLE);
                    tabBgView.setVisibility(View.VISIBLE);
                    introTab.setOnClickListener(this::onIntroTabFallbackClicked);
                    photosFragment = new FamilyPhotosFragment();
                    photosFragment.setFamilyId(familyId);
                    fragments.add(photosFragment);
                    photoTab.setVisibility(View.VISIBLE);
                    photoTab.setOnClickListener(this::onPhotoAlbumOnlyClicked);
                }
            }
        }
        // The flag is set before the adapter is attached; a failure earlier in this method would
        // therefore allow a later load to try again.
        pagesInitialized = true;
        viewPager.setAdapter(new FamilyTabsAdapter(this, fragments));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }
        });
        // Keeps every page alive, so switching tabs never recreates a fragment. With a member's
        // four pages the limit is 4.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void onLevelClicked(View view) {
        WebViewActivity.launchFamilyLevelPage(this);
    }

    private void onLevelIconClicked(View view) {
        WebViewActivity.launchFamilyLevelPage(this);
    }

    /**
     * String.valueOf is used so numeric values are not taken by setText as resource ids.
     */
    private void bindActivePoints(FamilyInfoApiResult data) {
        livingValueView.setText(String.valueOf(data.group.active_point));
        honorValueView.setText(String.valueOf(data.group.badge_active_point));
    }

    private void onGotoSquareEvent(ActivityEvent.GotoSquareEvent ev) {
        finish();
    }

    private void onFinishEvent(FamilyEvents.FamilyExitEvent ev) {
        finish();
    }

    private void onFinishEventGroup(FamilyEvents.FamilyClosedEvent ev) {
        finish();
    }

    /**
     * A family list change reloads this family's data rather than closing the screen.
     */
    private void onReloadRequested(FamilyEvents.FamilyListChangedEvent ev) {
        runOnUiThreadSafely(this::loadFamilyInfo);
    }

    private void onRefreshEvent(FamilyEvents.FamilyBackgroundChangedEvent ev) {
        loadBackground();
    }

    /**
     * Membership is checked against FamilyMemo, which UpdateMemo has just refreshed. Settings stay
     * hidden for members when clicks are blocked, and always hidden for non-members.
     */
    private void handleTitle() {
        if (FamilyMemo.IsMyFamily(familyInfo.group._id)) {
            if (!clickBlocked) {
                settingView.setVisibility(View.VISIBLE);
            }
            setupPages(true);
        } else {
            settingView.setVisibility(View.GONE);
            setupPages(false);
        }
    }

    /**
     * Index 1 is the task page only in the member layout, which is the only layout that registers
     * this handler.
     */
    private void onTaskTabClicked(View v) {
        viewPager.setCurrentItem(1);
    }

    private void initData() {
        loadFamilyInfo();
    }

    /**
     * All five subscriptions share eventKey, so the single RxToolKit.release in finish() removes
     * them together. Three of them close the screen, one reloads it and one refreshes the
     * background.
     */
    private void initListener() {
        RxToolKit.build(eventKey, ActivityEvent.GotoSquareEvent.class).onEvent(ev -> onGotoSquareEvent(ev)).register();
        RxToolKit.build(eventKey, FamilyEvents.FamilyExitEvent.class).onEvent(ev -> onFinishEvent(ev)).register();
        RxToolKit.build(eventKey, FamilyEvents.FamilyClosedEvent.class).onEvent(ev -> onFinishEventGroup(ev)).register();
        RxToolKit.build(eventKey, FamilyEvents.FamilyListChangedEvent.class).onEvent(ev -> onReloadRequested(ev)).register();
        RxToolKit.build(eventKey, FamilyEvents.FamilyBackgroundChangedEvent.class).onEvent(ev -> onRefreshEvent(ev)).register();
    }

    private void initTitle() {

    }

    /**
     * Every click target goes through onClick. When clicks are blocked, share and room are hidden
     * here, and onClick also ignores them.
     */
    private void initView() {
        View back = findViewById(R.id.id_family_info_back);
        backgroundImage = findViewById(R.id.family_bg);
        settingView = findViewById(R.id.id_family_info_setting);
        nameView = findViewById(R.id.id_family_info_name);
        levelView = findViewById(R.id.id_family_info_level);
        weekRankView = findViewById(R.id.id_family_week_active_rank);
        tagIcon = findViewById(R.id.id_family_tag);
        decorImageView = findViewById(R.id.id_family_info_image);
        familyIdView = findViewById(R.id.id_family_id);
        applyInButton = findViewById(R.id.id_family_apply_in);
        livingValueView = findViewById(R.id.id_family_info_living_value);
        honorValueView = findViewById(R.id.id_family_info_honor_value);
        shareView = findViewById(R.id.id_family_info_share);
        roomView = findViewById(R.id.id_family_room);
        createTimeView = findViewById(R.id.id_family_info_create_time);
        applyInButton.setOnClickListener(this);
        roomView.setOnClickListener(this);
        back.setOnClickListener(this);
        settingView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        if (clickBlocked) {
            shareView.setVisibility(View.GONE);
            roomView.setVisibility(View.GONE);
        }

    }

    /**
     * The layout flags let the content draw under a transparent status bar. Failures there are
     * only printed, and the keyguard and screen-on flags are still added afterwards.
     */
    private void initWindow() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//状态栏清除背景
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Member layout only: feed at 2 and photos at 3.
     */
    private void onDynamicTabClicked(View v) {
        viewPager.setCurrentItem(2);
    }

    private void onPhotoTabClicked(View v) {
        viewPager.setCurrentItem(3);
    }

    private void onIntroTabClicked(View v) {
        viewPager.setCurrentItem(0);
    }

    /**
     * Non-member layout with feed: feed is page 1 and photos page 2.
     */
    private void onDynamicFeedClicked(View v) {
        viewPager.setCurrentItem(1);
    }

    private void onPhotoAlbumClicked(View v) {
        viewPager.setCurrentItem(2);
    }

    private void onIntroTabOnlyClicked(View v) {
        viewPager.setCurrentItem(0);
    }

    /**
     * Non-member layout without feed: photos is page 1.
     */
    private void onPhotoAlbumOnlyClicked(View v) {
        viewPager.setCurrentItem(1);
    }

    private void onIntroTabFallbackClicked(View v) {
        viewPager.setCurrentItem(0);
    }

    /**
     * On success the info is reloaded, so sended_join_require can disable the button through
     * updateApplyButton.
     */
    private void onApplyInResult(Exception error) {
        if (error != null) {
            ToastUtils.showToast(error.getMessage());
            return;
        }
        ToastUtils.showToast(MessageUtils.getString(R.string.string_family_apply_in));
        applyInSent = true;
        loadFamilyInfo();
    }

    /**
     * The count returned by the join request is not used; only the error decides the outcome.
     */
    private void onApplyInCallback(Integer count, Exception error) {
        runOnUiThreadSafely(() -> onApplyInResult(error));
    }

    private void applyBackground(FamilyBackgroundApiResult result) {
        // R.drawable.drawable_ico_family_badge_bg is passed as the placeholder for ImageLoader.
        ImageLoader.loadImage(this, result.current.url, backgroundImage, R.drawable.drawable_ico_family_badge_bg, null);
    }

    /**
     * Errors and a result with no current background leave the existing image unchanged.
     */
    private void onBackgroundLoaded(FamilyBackgroundApiResult result, Exception error) {
        if (error != null || result.current == null) {
            return;
        }
        runOnUiThreadSafely(() -> applyBackground(result));
    }

    /**
     * Stores the names of the first configured title whose type equals titleType and stops there.
     * Null config, empty config or no match changes nothing.
     */
    private static void applyTitleName(FamilyTitles titles, String titleType) {
        if (titles != null && !CollectionUtils.isEmpty(titles.cfg)) {
            for (FamilyTitles.FamilyTitle title : titles.cfg) {
                if (TextUtils.equals(title.title_type, titleType)) {
                    FamilyMemo.updateFamilyTitle(title.title_names);
                    return;
                }
            }
        }
    }

    /**
     * The error is not checked; a failed load presumably arrives with null titles, which
     * applyTitleName ignores.
     */
    private void onTitlesLoaded(String titleType, FamilyTitles titles, Exception error) {
        runOnUiThreadSafely(() -> applyTitleName(titles, titleType));
    }

    private void showActiveRank(Integer level) {
        weekRankView.setVisibility(View.VISIBLE);
        weekRankView.setText(MessageUtils.getString(R.string.string_family_week_active_rank, level));
    }

    /**
     * Only ranks 1 to 999 are shown, so 0 and 1000 both leave the rank view hidden. Errors return
     * before level is compared.
     */
    private void onActiveRankLoaded(Integer level, Exception error) {
        if (error != null || level <= 0 || level >= 1000) {
            return;
        }
        runOnUiThreadSafely(() -> showActiveRank(level));
    }

    /**
     * Called by FamilyApplyInDialog with the applicant's message; the result flows through
     * onApplyInCallback into onApplyInResult.
     */
    @Override
    public void onSure(String desc) {
        FamilyManager.applyJoinFamily(familyId, desc, (result, error) -> onApplyInCallback(result, error));
        AdjustTracker.trackEvent("YOUR_EVENT_TOKEN");
    }

    /**
     * Compares the laid-out text height with the inner height after compound padding. Example:
     * text 120 px high in a 100 px view with 10 px padding top and bottom gives 120 > 80, so it
     * returns true. Needs a completed layout, since getLayout returns null before then.
     */
    protected boolean isTextOverflowing(TextView textView) {
        Layout layout = textView.getLayout();
        int actualHeight = layout.getHeight();
        int visibleHeight = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        return actualHeight > visibleHeight;
    }

    /**
     * Full-id counterpart of onFamilyInfoLoaded, with the same steps but without overwriting
     * familyId. synopsisFragment exists after populateInfo, so it always receives the fresh data
     * here.
     */
    private void onGroupInfoLoaded(Exception error, FamilyInfoApiResult result) {
        if (error != null || result == null) {
            if (error != null) {
                ToastUtils.showToast(error.getMessage());
            }
            return;
        }
        this.familyInfo = result;
        buildLightInfo();
        FamilyMemo.UpdateMemo(familyInfo);
        populateInfo();
        updateApplyButton();
        loadBackground();
        loadTitles(this.familyInfo.group.current_title_type);
        loadActiveRank();
        if (this.synopsisFragment != null) {
            synopsisFragment.refreshFamilyInfo(familyInfo);
        }

    }

    /**
     * Subscriptions are removed on finish, so the EventBus finish paths and the back button both
     * clean up, and again in onDestroy for instances destroyed without finishing.
     */
    @Override
    public void finish() {
        super.finish();
        RxToolKit.release(eventKey);
    }

    @Override
    protected void onDestroy() {
        RxToolKit.release(eventKey);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_family_info_back) {
            finish();
        } else if (id == R.id.id_family_info_setting) {
            if (clickBlocked) {
                return;
            }
            FamilySettingActivity.launch(FamilyInfoActivity.this, lightInfo);
        } else if (id == R.id.id_family_apply_in) {
            // After a successful apply, taps repeat the success toast without sending a second
            // request.
            if (applyInSent) {
                ToastUtils.showToast(MessageUtils.getString(R.string.string_family_apply_in));
                return;
            }
            // Ignores taps that arrive before the first load has filled familyInfo.
            if (familyInfo == null || familyInfo.group == null) {
                return;
            }
            FamilyApplyInDialog dialog = new FamilyApplyInDialog(this, familyInfo.group.image, familyInfo.group.level);
            dialog.setOnSureListener(this);
            dialog.show();
        } else if (id == R.id.id_family_info_want_more) {
            try {
                // Exceptions, such as a tap before familyInfo is loaded, are printed and ignored.
                FamilyMembersActivity.startMembersViewBlocked(this, familyInfo.group._id, clickBlocked);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.id_family_info_share) {
            if (clickBlocked) {
                return;
            }
            // Shares a shot of the whole container view.
            ShareViewShotActivity.launchWithView(this, findViewById(R.id.container), false);
        } else if (id == R.id.id_family_room) {
            if (clickBlocked) {
                return;
            }
            FamilyRoomListActivity.launch(this, familyId, familyInfo.group.attached_rooms_info, false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_activity_family_info);
            familyId = getIntent().getStringExtra("FAMILY_ID");
            clickBlocked = getIntent().getBooleanExtra("FAMILY_CLICK_BLOCK", false);
            if (TextUtils.isEmpty(familyId)) {
                familyShortId = getIntent().getStringExtra("FAMILY_SHORT_ID");
            }
            initWindow();
            initView();
            initListener();
            initData();
        } catch (Exception e) {

        }
    }


    /**
     * Serves the prebuilt fragment instances from the shared list instead of creating new ones, so
     * the fragments set up in setupPages are the ones shown.
     */
    static class FamilyTabsAdapter extends FragmentStateAdapter {

        ArrayList<Fragment> fragments;

        public FamilyTabsAdapter(FragmentActivity fragmentActivity, ArrayList<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

}
