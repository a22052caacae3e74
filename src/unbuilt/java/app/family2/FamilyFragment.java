/*
 * Shows the signed-in user's profile screen: header details, family membership, game record and
 * custom tags, plus a horizontal list of recommended families when the user has no family.
 * onCreateView registers with EventBus, inflates the binding and calls init. init reads the
 * current user, builds the group list, renders through initData and wires the click listeners; an
 * EmptyHolder event re-reads the user and renders again. The user, binding, adapter and groups
 * fields are shared by every step, so binding and adapter must exist before any render or server
 * callback touches them. Clicks open other screens, a share flow, or a join-family dialog whose
 * outcome is shown as a toast.
 */
package app.family2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.log.Logger2;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.FamilyBeanCallback;
import com.cybemex.gamewolfenglish.profile.JudgeSoundActivity;
import com.cybemex.gamewolfenglish.profile.PrivacySettingActivity;
import com.cybemex.gamewolfenglish.profile.SystemSettingActivity;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.GameBean;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.LocationBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.profile.HeadBrowserActivity;
import com.cybemex.profile.dialog.LanguageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding2.FragmentProfileBinding;
import app.share.ShareCache;
import app.api.ServerApi;
import app.callback.FamilyGroupApi;
import app.collection.CollectionUtils;
import app.event2.EventReporter;
import app.dispatch2.AsyncExecutor;
import app.ModelConverter;
import app.family3.FamilyApplyDialog;
import app.imageloader.ImageLoader;
import base.BaseMvpFragment;
import profile.ProfileNavigator;
import app.web.WebUrlLauncher;
import app.session.EmptyHolder;
import tourist.guard.TouristGuard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.adapter.GroupAdapter;

public class FamilyFragment extends BaseMvpFragment implements FamilyBeanCallback {

    /**
     * Recommended families shown in the horizontal list; final, so loadGroups refills it in place
     * rather than replacing it, and the adapter is built over this same list object.
     */
    public final List<FamilyBeans.FamilyBean> groups = new ArrayList<>();
    /**
     * Set in onCreateView; every render and listener method reads views through it, so none of
     * them may run before onCreateView.
     */
    public FragmentProfileBinding binding;
    /**
     * Created once in setupGroupList; refreshGroupList calls notifyDataSetChanged on it after
     * groups is refilled.
     */
    public GroupAdapter adapter;
    /**
     * Current user, read in init and again on each EmptyHolder event; may be null, in which case
     * initData renders nothing and several click handlers do nothing.
     */
    public UserBean user;

    /**
     * Creates the fragment without an arguments bundle; all state comes from the current user at
     * view creation.
     */
    public static FamilyFragment newInstance() {
        FamilyFragment fragment = new FamilyFragment();
        return fragment;
    }

    /**
     * Delivered on the main thread because initData writes to views; events arrive only between
     * register in onCreateView and unregister in onDestroyView, so binding is always set here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EmptyHolder holder) {
        user = AppApplication.getAppContext().getCurrentUser();
        Logger2.log(user + "");
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super is ignored; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each view lifetime holds exactly
        // one registration and a recreated view does not register twice.
        EventBus.getDefault().register(this);
        binding = FragmentProfileBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    public final void setupGroupList() {
        // Horizontal, non-reversed layout, so the recommended families scroll sideways.
        binding.familyRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new GroupAdapter(getLifecycleActivity(), groups);
        binding.familyRecommendRecyclerview.setAdapter(adapter);
        // The fragment is the adapter's listener; it implements FamilyBeanCallback, whose
        // onJoinFamily opens the apply dialog.
        adapter.setListener(this);
    }

    public final void refreshGroupList() {
        // The adapter is told the whole data set changed, because groups is cleared and refilled
        // at once.
        adapter.notifyDataSetChanged();
        // An empty list shows the empty view and hides the recycler; for example, 0 families shows
        // the empty view, 3 families shows the list.
        binding.familyRecommendEmptyView.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
        binding.familyRecommendRecyclerview.setVisibility(groups.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops main-thread events that would otherwise write through a binding whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order matters: the user must be read before rendering, and the adapter must exist before
     * initData, because initData can call loadGroups, whose callback calls refreshGroupList on the
     * adapter.
     */
    public final void init() {
        user = AppApplication.getAppContext().getCurrentUser();
        setupGroupList();
        initData();
        initListener();
    }


    /**
     * Renders each section from the current user; a null user leaves every view as inflated.
     * Re-run by onUserEvent, so each show method sets visibility in both branches where it can.
     */
    public final void initData() {
        if (user != null) {
            showUserInfo(user);
            GroupBean group = user.getGroup();
            showGroupInfo(group);
            GameBean game = user.getGame();
            showGameRecord(game);
            UserBean.UserRoleInfo role = user.role;
            showUserRole(role);
        }
    }

    public final void showUserInfo(UserBean userBean) {
        // The level line is set only when game data exists; otherwise it keeps whatever text it
        // already had.
        ImageLoader.loadAvatar(getContext(), userBean.getImage(), binding.includeProfileTitle.userHeadView.getRealUserHeadView());
        binding.includeProfileTitle.userHeadView.setUserSex(userBean.getSex());
        binding.includeProfileTitle.userNameText.setText(userBean.getName());
        if (userBean.getGame() != null) {
            binding.includeProfileTitle.userLevelText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_level, userBean.getGame().getLevel()));
        }
        binding.includeProfileTitle.popularText.setText(String.valueOf(userBean.getPopular()));
        binding.includeProfileTitle.userIdText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_id, userBean.getUid()));
        String signature;
        // A missing or empty signature is replaced with the localized placeholder, and visibility
        // is then decided on that resolved text.
        if (TextUtils.isEmpty(userBean.getSignature())) {
            signature = OnlineStatusFormatter.getLocalizedString(en.cybemex.werewolf.R.string.str_signature_empty);
        } else {
            signature = userBean.getSignature();
        }
        binding.includeProfileTitle.signatureText.setText(signature);
        binding.includeProfileTitle.signatureText.setVisibility(TextUtils.isEmpty(signature) ? View.GONE : View.VISIBLE);
        binding.includeProfileTitle.infoLayout.setVisibility(View.VISIBLE);
        LocationBean location = userBean.getLocation_v2();
        binding.includeProfileTitle.locationText.setVisibility(View.VISIBLE);
        binding.includeProfileTitle.locationIcon.setVisibility(View.VISIBLE);
        // Falls back to the localized empty-location text when there is no location or its s field
        // is empty; the text and icon are made visible either way.
        binding.includeProfileTitle.locationText.setText(location != null && !TextUtils.isEmpty(location.s) ? location.s
                : OnlineStatusFormatter.getLocalizedString(R.string.str_location_empty));
        Bitmap flag = CountryCodeManager.getInstance().getFlagBitmap(userBean.getCountry_code());
        // No flag bitmap for the country code hides the flag image instead of showing a blank one.
        if (flag != null) {
            binding.includeProfileTitle.countryFlagImage.setVisibility(View.VISIBLE);
            binding.includeProfileTitle.countryFlagImage.setImageBitmap(flag);
        } else {
            binding.includeProfileTitle.countryFlagImage.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null group shows the family card. A null group means the user has no family, so it
     * shows the no-family layout and starts loading recommended families.
     */
    public final void showGroupInfo(GroupBean group) {
        if (group != null) {
            binding.noFamilyLayout.setVisibility(View.GONE);
            binding.familyIdText.setVisibility(View.VISIBLE);
            binding.familyInfoLayout.setVisibility(View.VISIBLE);
            binding.familyIdText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_family_id, group.gid));
            ImageLoader.loadImage(getContext(), group.image, binding.familyIconImage, R.drawable.default_family_icon);
            binding.familyLevelText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_level, group.level_val));
            binding.familyNameText.setText(group.name);
            binding.familyMemberCountText.setText(String.valueOf(group.member_count));
            binding.familyActivePointText.setText(String.valueOf(group.active_point));
            // The flag bitmap is passed straight through, so an unknown country code may set a
            // null bitmap here, unlike the header flag, which is hidden in that case.
            binding.familyCountryImage.setImageBitmap(CountryCodeManager.getInstance().getFlagBitmap(group.country_code));
            showGroupTitle(group);
        } else {
            // Not in a family yet: load recommended families instead
            loadGroups();
            // loadGroups only starts the request; the list itself is filled later, when its
            // callback runs refreshGroupList.
            binding.noFamilyLayout.setVisibility(View.VISIBLE);
            binding.familyIdText.setVisibility(View.GONE);
            binding.familyInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the title string to a localized label; TextUtils.equals accepts null, so a null or
     * unknown title falls to the final member label.
     */
    public final void showGroupTitle(GroupBean group) {
        if (TextUtils.equals(group.title, "owner")) {
            binding.familyTitleText.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_boss));
        } else if (TextUtils.equals(group.title, "deputy")) {
            binding.familyTitleText.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_deputy));
        } else if (TextUtils.equals(group.title, "elder")) {
            binding.familyTitleText.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elder));
        } else if (TextUtils.equals(group.title, "elite")) {
            binding.familyTitleText.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_elite));
        } else {
            binding.familyTitleText.setText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_members_slave));
        }
        binding.familyTitleText.setVisibility(View.VISIBLE);
    }

    /**
     * A total greater than 1 picks str_record_rate, otherwise str_record_rate_single; for example,
     * totals of 0 and 1 both use the single form. The odds and escape rates feed both the text and
     * the progress bars.
     */
    public final void showGameRecord(GameBean game) {
        if (game != null) {
            binding.includeProfileRecord.recordRateText.setText(OnlineStatusFormatter.getFormattedString(
                    game.getTotal() > 1 ? R.string.str_record_rate : R.string.str_record_rate_single,
                    game.getTotal(), game.getOddsRate()));
            binding.includeProfileRecord.recordTotalText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_total, game.getTotal()));
            binding.includeProfileRecord.recordWinText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_win, game.getWin()));
            binding.includeProfileRecord.recordFailText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_fail, game.getLose()));
            binding.includeProfileRecord.oddsRateText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_odds_rate, game.getOddsRate()));
            binding.includeProfileRecord.oddsRateProgress.setProgress(game.getOddsRate());
            binding.includeProfileRecord.escapeRateText.setText(OnlineStatusFormatter.getFormattedString(R.string.str_record_escape_rate, game.getEscapeRate()));
            binding.includeProfileRecord.escapeRateProgress.setProgress(game.getEscapeRate());
        }
        // These visibilities are applied even when game is null, so the summary and stats layouts
        // stay visible and the empty view stays hidden.
        binding.includeProfileRecord.recordSummaryLayout.setVisibility(View.VISIBLE);
        binding.includeProfileRecord.recordStatsLayout.setVisibility(View.VISIBLE);
        binding.includeProfileRecord.recordEmptyView.setVisibility(View.GONE);
    }

    public final void showUserRole(UserBean.UserRoleInfo role) {
        // Tags are shown only when role exists and its customs collection is non-empty; otherwise
        // the tag view is hidden.
        if (role != null && !CollectionUtils.isEmpty(role.customs)) {
            binding.includeProfileTitle.customTagsView.setVisibility(View.VISIBLE);
            binding.includeProfileTitle.customTagsView.showTags(role.customs, -1, 10, true);
        } else {
            binding.includeProfileTitle.customTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * user is non-null here, since the only caller path runs through initData's null check. The
     * user's country code is sent as the lang argument.
     */
    public final void loadGroups() {
        String lang = user.getCountry_code();
        // The callback is routed through post before it touches groups and views. On error,
        // nothing changes, so the previous list and empty-view state remain.
        ServerApi.fetchRecommendedFamilies(lang, (result, e) -> post(() -> {
            if (e == null) {
                groups.clear();
                groups.addAll(result.groups);
                refreshGroupList();
            }
        }));
    }

    public final void initListener() {
        binding.includeProfileTitle.userHeadView.setOnClickListener(this::openHeadBrowser);
        // The user object is passed as a Serializable under the key "params_user_bean"; nothing
        // opens when the user is null.
        binding.includeProfileTitle.editInfoView.setOnClickListener(v -> {
            if (user != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("params_user_bean", user);
                ProfileNavigator.openUserProfile(bundle);
            }
        });
        // The location icon and text both open settings.
        binding.includeProfileTitle.locationIcon.setOnClickListener(v -> ProfileNavigator.openSettings());
        binding.includeProfileTitle.locationText.setOnClickListener(v -> ProfileNavigator.openSettings());
        // Members open their family's info page by gid converted to a string; users without a
        // family, or with no user loaded, get the family list instead.
        binding.familyLayout.setOnClickListener(v -> {
            if (user != null && user.getGroup() != null) {
                FamilyInfoActivity.launchWithGid(getLifecycleActivity(), user.getGroup().gid + "");
            } else {
                FamilyListActivity.Launch(getLifecycleActivity());
            }
        });
        binding.includeProfileRecord.getRoot().setOnClickListener(this::onGameRecordClick);
        binding.judgeSoundLayout.setOnClickListener(this::openJudgeSound);
        binding.shareLayout.setOnClickListener(this::onShareClick);
        binding.languageLayout.setOnClickListener(this::showLanguageDialog);
        binding.privacySettingLayout.setOnClickListener(this::openPrivacySettings);
        binding.systemSettingLayout.setOnClickListener(this::openSystemSettings);
    }


    /**
     * Opens the avatar viewer with the user's image; no-op when no user is loaded.
     */
    private void openHeadBrowser(View view) {
        if (user != null) {
            HeadBrowserActivity.launch(getLifecycleActivity(), user.getImage());
        }
    }

    private void showLanguageDialog(View view) {
        new LanguageDialog(getLifecycleActivity()).show();
    }

    private void openPrivacySettings(View view) {
        PrivacySettingActivity.launch(getLifecycleActivity());
    }

    private void openSystemSettings(View view) {
        SystemSettingActivity.launch(getLifecycleActivity());
    }

    private void onGameRecordClick(View view) {
        openGameRecordPage();
    }

    /**
     * Opens the game record page and then reports that it was viewed.
     */
    public final void openGameRecordPage() {
        WebUrlLauncher.openGameRecord(getLifecycleActivity());
        ReportRobot.robot.reportLookGameRecord();
    }

    private void openJudgeSound(View view) {
        JudgeSoundActivity.launch(getLifecycleActivity());
    }

    /**
     * The share link is the app share URL with the current uid added as a query parameter after
     * '&'.
     */
    private void onShareClick(View view) {
        String url = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid();
        AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(user);
        // The avatar loads asynchronously first; only once its bitmap arrives is the share card
        // built, via AsyncExecutor.
        ImageUtils.loadUrlBitmapAsync(getContext(), shareInfo.avatarUrl, bitmap -> {
            AsyncExecutor.execute(() -> {
                shareAppView(shareInfo, bitmap, url);
            });
        });
    }

    /**
     * The avatar bitmap is attached before the card view is built, so the card can draw it. The
     * rendered card is stored in ShareCache under FROM_APP before the share screen starts, and the
     * share data carries the link and the session token.
     */
    private void shareAppView(AppShareView.ShareInfo shareInfo, Bitmap bitmap, String url) {
        shareInfo.avatarBitmap = bitmap;
        AppShareView view = new AppShareView(getContext(), shareInfo);
        ShareCache.putBitmap(ShareCache.FROM_APP, view.createBitmap());
        ShareData data = ShareData.empty()
                .setLink(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .app();
        ShareActivity.start(getContext(), data);
    }


    @Override
    public void onJoinFamily(FamilyBeans.FamilyBean family) {
        if (TouristGuard.checkFamilyApplyAllowed()) {
            return;
        }
        if (family != null) {
            FamilyApplyDialog dlg = new FamilyApplyDialog(getLifecycleActivity(), family.image, family.level);
            // The message typed into the dialog is passed on, together with the chosen family, to
            // applyToFamily.
            dlg.setListener(message -> applyToFamily(family, message));
            dlg.show();
        }
    }

    private void applyToFamily(FamilyBeans.FamilyBean family, String message) {
        // The request is sent with the family's _id; its outcome is handled in onApplyResult.
        FamilyGroupApi.applyJoin(family._id, message, (result, e) ->
                onApplyResult(result, e)
        );
        // The event is tracked as soon as the request is sent, not when it succeeds.
        EventReporter.trackEvent("7rl31e");
    }

    private void onApplyResult(Integer result, Exception ex) {
        // result is not read; only the exception decides which toast appears, and post carries the
        // work back to the fragment, as in loadGroups.
        post(() -> showApplyError(ex));
    }

    /**
     * A non-null exception shows its message; otherwise the localized string_family_apply_in text
     * is shown. Both go through the same error toast runnable, run immediately.
     */
    public static void showApplyError(Exception ex) {
        if (ex != null) {
            String error = ex.getMessage();
            ToastRunnables.createErrorRunnable(error).run();
        } else {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_family_apply_in)).run();
        }
    }

    @Override
    public BaseView createBaseView() {
        return null;
    }
}
