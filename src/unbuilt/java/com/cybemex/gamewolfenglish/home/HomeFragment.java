/*
 * Builds and drives the game's home screen: a profile header with currency counts, tiles for the
 * game modes, and four horizontal lists (recommended users, online friends, recommended families,
 * users played with). onCreateView inflates the binding and registers with EventBus,
 * onActivityCreated runs init to read the user, attach adapters and click handlers and bind the
 * header and mode tiles, and onResume reloads every server-backed section. Each load clears its
 * idle flag and calls ServerApi; the post* callback hands the result to a handle* method that
 * resets the flag, stops the refresh spin, replaces the shared list in place and toggles empty
 * views. Searches, mode tiles and the create dialog all end in a GameActionBean passed to
 * launchGame, which shows a loading state around game entry.
 */
package com.cybemex.gamewolfenglish.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.GroupAdapter;
import adapter.UserAdapter;
import app.api.ServerApi;
import base.BaseMvpFragment;
import app.binding2.HomeFragmentBinding;
import event.GameConfigEvent;
import event.UserInfoEvent;
import app.family3.FamilyApplyDialog;
import app.callback.FamilyGroupApi;
import app.fragment.SafeFragment;
import home.friends.MeetFriendAdapter;
import app.imageloader.ImageLoader;
import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import navigator.ProfileNavigator;
import app.profile.ProfileApi;
import storage.MmkvStore;
import app.toolkit.ToastUtils;
import app.event2.EventReporter;
import app.web.WebUrlLauncher;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.FamilyBeanCallback;
import com.cybemex.gamewolfenglish.R;
import com.cybemex.gamewolfenglish.announce.AnnounceDialog;
import com.cybemex.gamewolfenglish.bean.BannerBean;
import com.cybemex.gamewolfenglish.bean.HomePlayedResult;
import com.cybemex.gamewolfenglish.dialog.CreateDialog;
import com.cybemex.gamewolfenglish.dialog.SearchDialog;
import com.cybemex.gamewolfenglish.help.HelpActivity;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.bean.GameBean;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.HomeFriendsBean;
import com.cybemex.lib_common.bean.MoneyBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.utils.ResourceUtils;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_share.analytics.ReportRobot;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onResult, from StringListener, joins the room number it receives; onFamilyClick, from
 * FamilyBeanCallback, opens the apply dialog; onSearch, from SearchDialog, dispatches to the user,
 * family or room lookups.
 */
public class HomeFragment extends BaseMvpFragment implements SearchDialog.OnSearchListener, StringListener, FamilyBeanCallback {

    public static final String TAG3 = "HomeFragment";

    /**
     * Assigned in onCreateView, and almost every method dereferences it, so init and the loaders
     * must not run before the view is inflated; refreshGameModes alone checks it for null.
     */
    public HomeFragmentBinding binding;

    /**
     * Cached copy of the application's user, replaced on UserInfoEvent. init null-checks it only
     * before bindUserInfo; initLists, reloadAll, checkLevel and the launch builders read it
     * directly.
     */
    public UserBean user;

    /**
     * Each adapter is built over one of the final lists below, and the handle* methods clear and
     * refill those same lists before notifyDataSetChanged, so the adapters see new data without
     * being rebuilt.
     */
    public MeetFriendAdapter usersAdapter;
    public UserAdapter friendsAdapter;
    public UserAdapter playedAdapter;
    public GroupAdapter familyAdapter;

    /**
     * One animation shared by all four refresh icons, created lazily by startRefreshAnimation.
     */
    public RotateAnimation rotateAnimation;

    /**
     * True means no request for that list is pending: load* sets it false and handle* sets it back
     * to true even on error, so a refresh click is ignored while a request is in flight. They
     * start true so the first click works.
     */
    public boolean usersLoading = true;
    public boolean friendsLoading = true;
    public boolean playedLoading = true;
    public boolean familiesLoading = true;

    public final List<UserBean> users = new ArrayList<>();
    public final List<UserBean> friends = new ArrayList<>();
    public final List<UserBean> playedUsers = new ArrayList<>();
    public final List<FamilyBeans.FamilyBean> families = new ArrayList<>();

    public BannerBean banner;


    /**
     * Supplies no BaseView to BaseMvpFragment.
     */
    @Nullable
    @Override
    public BaseView createBaseView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because init binds views and needs binding, which
        // onCreateView has set by this point.
        init();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registration is paired with the unregister in onDestroyView, so the subscribers below
        // only run while a view exists.
        EventBus.getDefault().register(this);
        binding = HomeFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment rechecks the ranking switch and refetches all server data,
        // so the lists are refreshed on each resume.
        updateVisitorView();
        reloadAll();
    }

    private void onProfileClick(View v) {
        // Handlers that call isIntercepted do nothing when MainApplication.intercept() returns
        // true; the announce, help and room-list handlers skip this check.
        if (!isIntercepted()) {
            ProfileNavigator.openUserHome(user.getId());
        }
    }

    private void onTaskEntryClick(View v) {
        if (!isIntercepted()) {
            openTask();
        }
    }

    private void onWalletClick(View v) {
        if (!isIntercepted()) {
            WebUrlLauncher.openWallet(getLifecycleActivity());
        }
    }

    private void onRecordClick(View v) {
        if (!isIntercepted()) {
            openGameRecord();
        }
    }

    private void onFamilyListClick(View v) {
        if (!isIntercepted()) {
            openFamilyList();
        }
    }

    private void onRankingClick(View v) {
        if (!isIntercepted()) {
            openRanking();
        }
    }

    private void onAnnounceClick(View v) {
        showAnnounceDialog();
    }

    private void onSearchClick(View v) {
        if (!isIntercepted()) {
            openSearchDialog();
        }
    }

    private void onCreateClick(View v) {
        if (!isIntercepted()) {
            showCreateDialog();
        }
    }

    private void onHelpClick(View v) {
        showHelp();
    }

    private void onRoomListClick(View v) {
        openRoomList();
    }

    /**
     * The tag is the GameMode stored by bindGameModes. Unlike normal and hard, easy is not gated
     * by isIntercepted, and the click is reported in every case.
     */
    private void onEasyClick(View v) {
        GameModeConfig.GameMode mode = (GameModeConfig.GameMode) v.getTag();
        onModeSelected(ResourceUtils.getString(R.string.str_home_easy_tip_1), mode);
        ReportRobot.robot.reportClickSimple();
    }

    /**
     * The click report below is sent even when the selection is intercepted; onHardClick behaves
     * the same way.
     */
    private void onNormalClick(View v) {
        if (!isIntercepted()) {
            GameModeConfig.GameMode mode = (GameModeConfig.GameMode) v.getTag();
            onModeSelected(ResourceUtils.getString(R.string.str_home_normal_tip_1), mode);
        }

        ReportRobot.robot.reportClickNormal();
    }

    private void onHardClick(View v) {
        if (!isIntercepted()) {
            GameModeConfig.GameMode mode = (GameModeConfig.GameMode) v.getTag();
            onModeSelected(ResourceUtils.getString(R.string.str_home_hard_tip_1), mode);
        }
        ReportRobot.robot.reportClickHigh();
    }

    private void onUsersRefreshClick(View v) {
        // Acts only when no users request is pending. The current list is passed as the excluded
        // argument, whereas reloadAll passes null.
        if (usersLoading) {
            startRefreshAnimation(binding.meetFriendsRefresh);
            loadUsers(users);
        }
    }

    private void onPlayedRefreshClick(View v) {
        if (playedLoading) {
            startRefreshAnimation(binding.playedRecommendRefresh);
            // true keeps the played section visible even when the refreshed list comes back empty;
            // see refreshPlayed.
            loadPlayed(true);
        }
    }

    private void onFamiliesRefreshClick(View v) {
        if (familiesLoading) {
            startRefreshAnimation(binding.familyRecommendRefresh);
            loadFamilies();
        }
    }

    private void onFriendsRefreshClick(View v) {
        if (friendsLoading) {
            startRefreshAnimation(binding.friendsOnlineRefresh);
            loadFriends();
        }
    }

    private void onFeedbackClick(View v) {
        if (!isIntercepted()) {
            GlobalConversationHelper.startDefaultConversation(getLifecycleActivity());
            ReportRobot.robot.reportFeedback();
        }
    }

    private void onRankingButtonClick(View v) {
        if (!isIntercepted()) {
            openRanking();
        }
    }

    private void onTaskButtonClick(View v) {
        if (!isIntercepted()) {
            openTask();
        }
    }

    private void onFlightClick(View v) {
        if (!isIntercepted()) {
            FlightHomeActivity.Launch(getContext());
        }
    }

    /**
     * Static wrappers used by the anonymous EnterCallback in launchGame to reach this fragment's
     * loading state.
     */
    public static void showEnterLoading(HomeFragment fragment) {
        fragment.showEnterLoadingState();
    }

    public static void hideEnterLoading(HomeFragment fragment) {
        fragment.hideEnterLoadingState();
    }


    /**
     * Wiring worth knowing: homeRanking opens the wallet, homeLeaderboard and dimCountLayout open
     * the ranking page, and homeTask and goldCountLayout open the task page. The mode tiles are
     * wired on their gameLayout, which also carries the GameMode tag.
     */
    public final void initListener() {
        binding.userHead.setOnClickListener(this::onProfileClick);
        binding.homeTask.setOnClickListener(this::onTaskEntryClick);
        binding.homeRanking.setOnClickListener(this::onWalletClick);
        binding.homeRecord.setOnClickListener(this::onRecordClick);
        binding.homeFamily.setOnClickListener(this::onFamilyListClick);
        binding.homeLeaderboard.setOnClickListener(this::onRankingClick);
        binding.homeNotice.setOnClickListener(this::onAnnounceClick);
        binding.homeSearch.setOnClickListener(this::onSearchClick);
        binding.homeCreate.setOnClickListener(this::onCreateClick);
        binding.homeHelp.setOnClickListener(this::onHelpClick);
        binding.homeRoomList.setOnClickListener(this::onRoomListClick);

        binding.gameEasy.gameLayout.setOnClickListener(this::onEasyClick);
        binding.gameNormal.gameLayout.setOnClickListener(this::onNormalClick);
        binding.gameHard.gameLayout.setOnClickListener(this::onHardClick);

        binding.meetFriendsRefreshLayout.setOnClickListener(this::onUsersRefreshClick);
        binding.playedRecommendRefreshLayout.setOnClickListener(this::onPlayedRefreshClick);
        binding.familyRecommendRefreshLayout.setOnClickListener(this::onFamiliesRefreshClick);
        binding.friendsOnlineRefreshLayout.setOnClickListener(this::onFriendsRefreshClick);

        binding.homeFeedback.setOnClickListener(this::onFeedbackClick);

        binding.dimCountLayout.setOnClickListener(this::onRankingButtonClick);
        binding.goldCountLayout.setOnClickListener(this::onTaskButtonClick);
        binding.gameFlight.gameLayout.setOnClickListener(this::onFlightClick);
    }

    public final void init() {
        // The user is read first because initLists checks user.getGroup() and refreshGameModes
        // compares the user's level against mode limits.
        this.user = AppApplication.getAppContext().getUser();
        initLists();
        initListener();
        if (user != null) {
            bindUserInfo();
        }
        refreshGameModes();
    }

    /**
     * Each list adapter uses a horizontal LinearLayoutManager and registers this fragment as its
     * listener.
     */
    public final void initFriendsAdapter() {
        friendsAdapter = new UserAdapter(getLifecycleActivity(), friends);
        friendsAdapter.setListener(this);
        binding.friendsOnlineRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.friendsOnlineRecyclerview.setAdapter(friendsAdapter);
    }

    public final void initPlayedAdapter() {
        playedAdapter = new UserAdapter(getLifecycleActivity(), playedUsers);
        playedAdapter.setListener(this);
        binding.playedRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.playedRecommendRecyclerview.setAdapter(playedAdapter);
    }

    public final void initFamilyAdapter() {
        familyAdapter = new GroupAdapter(getLifecycleActivity(), families);
        familyAdapter.setListener(this);
        binding.familyRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.familyRecommendRecyclerview.setAdapter(familyAdapter);
    }

    private void onCreateRoom(int mode, int room_level_limit, String type, String child_type, String country_name, CountryCode.CodeInfo cc) {
        // checkLevel shows a toast and returns true when the user's level is below the room limit,
        // so nothing is reported or created.
        if (checkLevel(room_level_limit)) {
            return;
        }

        // Modes 0, 1 and 2 map to the simple, normal and high create reports; any other mode value
        // is created without a report.
        if (mode == 0) {
            ReportRobot.robot.reportCreateSimple();
        } else if (mode == 1) {
            ReportRobot.robot.reportCreateNormal();
        } else if (mode == 2) {
            ReportRobot.robot.reportCreateHigh();
        }

        // createRoom receives country_name as its third argument and the code from cc, or an empty
        // string when cc is null, as its fourth.
        String countryCode = cc != null ? cc.getCode() : "";
        createRoom(type, child_type, country_name, countryCode);
        // The chosen country info is stored on the main context after the launch starts, including
        // when cc is null.
        MainApplication.get().getMainContext().setCountryCodeInfo(cc);
    }

    /**
     * This subscription has no threadMode, so EventBus delivers it on the thread that posted the
     * event, unlike onUserInfoChanged, which is forced onto the main thread.
     */
    @Subscribe
    public void onGameConfigChanged(GameConfigEvent event) {
        refreshGameModes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoEvent event) {
        // Rebinds only the header; the level locks on the mode tiles are updated only by
        // refreshGameModes.
        user = AppApplication.getAppContext().getUser();
        bindUserInfo();
    }

    public final void refreshGameModes() {
        // Skipped until binding exists. The config is read once and passed to both binders, so
        // tile tags and lock states come from the same snapshot.
        if (binding != null) {
            GameModeConfig config = AppApplication.getAppContext().getGameModeConfig();
            bindGameModes(config);
            updateLevelLocks(config);
        }
    }

    public final void updateLevelLocks(GameModeConfig config) {
        // Each lock is hidden first and shown only when the level is below the limit, so a
        // level-up clears it on the next refresh. Example: level 3 with a normal limit of 5 shows
        // the lock with the level-5 text; at level 5 it stays hidden. The easy tile has no lock.
        binding.gameNormal.lockLayout.setVisibility(View.GONE);
        if (user.getGame().getLevel() < config.normal.room_level_limit) {
            binding.gameNormal.lockLayout.setVisibility(View.VISIBLE);
            binding.gameNormal.levelText.setText(ResourceUtils.format(R.string.str_level, config.normal.room_level_limit));
        }

        binding.gameHard.lockLayout.setVisibility(View.GONE);
        if (user.getGame().getLevel() < config.hard.room_level_limit) {
            binding.gameHard.lockLayout.setVisibility(View.VISIBLE);
            binding.gameHard.levelText.setText(ResourceUtils.format(R.string.str_level, config.hard.room_level_limit));
        }
    }

    public final void bindGameModes(GameModeConfig config) {
        // The tag stores the whole GameMode, which the tile click handlers cast back. Remote
        // images fall back to the bundled drawable for each mode.
        binding.gameEasy.gameLayout.setTag(config.easy);
        ImageLoader.loadUrlWithPlaceholder(getLifecycleActivity(), config.easy.img, binding.gameEasy.gameImage, R.drawable.ic_home_game_easy);
        binding.gameNormal.gameLayout.setTag(config.normal);
        ImageLoader.loadUrlWithPlaceholder(getLifecycleActivity(), config.normal.img, binding.gameNormal.gameImage, R.drawable.ic_home_game_normal);
        binding.gameHard.gameLayout.setTag(config.hard);
        ImageLoader.loadUrlWithPlaceholder(getLifecycleActivity(), config.hard.img, binding.gameHard.gameImage, R.drawable.ic_home_game_hard);
        binding.gameFlight.gameImage.setImageResource(R.drawable.ic_home_flight);
        // The flight container is only ever made visible here and is never hidden again by this
        // class.
        if (MainApplication.get().getMainContext().isFlightOpen()) {
            binding.flFlightContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void bindUserInfo() {
        // dim and gold pass through formatCount; the money and game blocks are skipped when those
        // parts are null, leaving the previous text. Tourist accounts hide the uid row.
        ImageLoader.loadAvatar(getContext(), user.getImage(), binding.userHead.getRealUserHeadView());
        binding.userName.setText(user.getName());
        binding.userUid.setText(ResourceUtils.format(R.string.str_id, user.getUid()));
        if (user.isTour()) {
            binding.userUid.setVisibility(View.GONE);
        }
        MoneyBean money = user.getMoney();
        if (money != null) {
            binding.dimCount.setText(formatCount(money.getDim()));
            binding.goldCount.setText(formatCount(money.getGold()));
        }

        GameBean game = user.getGame();
        if (game != null) {
            binding.userLevel.setText(ResourceUtils.format(R.string.str_level, game.getLevel()));
        }
        binding.ivNation.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(user.getCountry_code()));
    }

    public final void initLists() {
        initUsersAdapter();
        initFriendsAdapter();
        // The family recommendation section appears only for users with no group; otherwise
        // familyAdapter stays null until refreshFamilies creates it.
        if (user.getGroup() == null) {
            binding.familyRecommendLayout.setVisibility(View.VISIBLE);
            initFamilyAdapter();
        } else {
            binding.familyRecommendLayout.setVisibility(View.GONE);
        }
        initPlayedAdapter();
    }

    public final void initUsersAdapter() {
        usersAdapter = new MeetFriendAdapter(getLifecycleActivity(), users);
        usersAdapter.setListener(this);
        binding.meetFriendsRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.meetFriendsRecyclerview.setAdapter(usersAdapter);
    }

    public final void refreshUsers() {
        // An empty list shows the empty view and hides the RecyclerView; any item reverses that.
        usersAdapter.notifyDataSetChanged();
        binding.meetFriendsEmptyView.setVisibility(users.size() == 0 ? View.VISIBLE : View.GONE);
        binding.meetFriendsRecyclerview.setVisibility(users.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void refreshFriends() {
        friendsAdapter.notifyDataSetChanged();
        binding.friendsOnlineEmptyView.setVisibility(friends.size() == 0 ? View.VISIBLE : View.GONE);
        binding.friendsOnlineRecyclerview.setVisibility(friends.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void refreshPlayed(boolean isLoadPlayers) {
        playedAdapter.notifyDataSetChanged();
        // The whole section is hidden only when the list is empty and the load did not come from
        // the refresh button. Example: onResume with zero played users hides it, while a refresh
        // click returning zero keeps it and shows the empty view.
        binding.playedRecommendLayout.setVisibility(playedUsers.size() == 0 && !isLoadPlayers ? View.GONE : View.VISIBLE);
        binding.playedRecommendEmptyView.setVisibility(playedUsers.size() == 0 ? View.VISIBLE : View.GONE);
        binding.playedRecommendRecyclerview.setVisibility(playedUsers.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void refreshFamilies() {
        // Creates the adapter lazily for the case where initLists skipped it because the user had
        // a group at that time, and reloadAll later loads families.
        if (familyAdapter == null) {
            initFamilyAdapter();
        }
        familyAdapter.notifyDataSetChanged();
        binding.familyRecommendEmptyView.setVisibility(families.size() == 0 ? View.VISIBLE : View.GONE);
        binding.familyRecommendRecyclerview.setVisibility(families.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void updateUnreadBadge(int count) {
        // Shows the task dot for any count above zero; the count comes from fetchTaskComplete.
        binding.homeTaskTip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public final void updateVisitorView() {
        if (MainApplication.get().getMainContext().isRankingOpen()) {
            binding.homeRanking.setVisibility(View.VISIBLE);
        } else {
            binding.homeRanking.setVisibility(View.GONE);
        }
    }

    public final boolean checkLevel(int need) {
        // Returns true when the action must be blocked. Example: level 2 with need 4 shows the
        // toast with 4 and returns true; level 4 returns false.
        if (user.getGame().getLevel() < need) {
            ToastUtils.showToast(ResourceUtils.format(R.string.str_intercept_level_tip, need));
            return true;
        } else {
            return false;
        }
    }

    /**
     * postFamilyApply calls this for every join result and ignores the returned code. With an
     * exception, its message is shown as an error toast; without one, the string_family_apply_in
     * text is shown.
     */
    public static void showFamilyApplyError(Exception e) {
        if (e != null) {
            ToastRunnables.createErrorRunnable(e.getMessage()).run();
        } else {
            ToastRunnables.createErrorRunnable(ResourceUtils.getString(R.string.string_family_apply_in)).run();
        }
    }

    public final String formatCount(long count) {
        // Caps at nine characters. Example: 123456789 is shown as is, while 1234567890 becomes
        // "999999999+".
        String str = String.valueOf(count);
        return (str.length() > 9) ? "999999999+" : str;
    }

    public final void reloadAll() {
        // Passes null so no users are excluded. The family section is toggled with the same group
        // check as initLists, and loadPlayed(false) lets an empty played list hide its section.
        loadUsers(null);
        loadFriends();
        if (user.getGroup() == null) {
            binding.familyRecommendLayout.setVisibility(View.VISIBLE);
            loadFamilies();
        } else {
            binding.familyRecommendLayout.setVisibility(View.GONE);
        }
        loadPlayed(false);
        loadCount();
        loadBanner();
    }

    // Open Something

    public final void showCreateDialog() {
        // getLifecycleActivity can return null once detached, so the dialog is only built and
        // shown while attached. The listener forwards all six dialog values to onCreateRoom.
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            CreateDialog dialog = new CreateDialog(activity);
            dialog.setOnCreateListener((mode, level_limit, type, child_type, country_code, countryModel) -> {
                onCreateRoom(mode, level_limit, type, child_type, country_code, countryModel);
            });
            dialog.show();
        }
    }

    public final void openRanking() {
        WebUrlLauncher.openRanking(getLifecycleActivity());
    }

    public final void openGameRecord() {
        WebUrlLauncher.openGameRecord(getLifecycleActivity());
        ReportRobot.robot.reportLookGameRecord();
    }

    public final void openTask() {
        WebUrlLauncher.openTask(getLifecycleActivity());
        ReportRobot.robot.reportClickTask();
    }

    public final void openRoomList() {
        GameRoomListActivity.Launch(getContext());
    }

    public final void startGame(String type, String child_type) {
        // Builds a matchmaking payload from the mode type and sub type plus the cached user's id
        // and token. The country code is read from the main context's current user, not from the
        // cached user.
        GameActionBean bean = new GameActionBean(type, child_type, user.getId(), user.token());
        bean.setCountry_code(MainApplication.get().getMainContext().getCurrentUser().getCountry_code());
        launchGame(bean);
    }

    public final void joinRoom(String no) {
        // Joins by room number. Id, token and country code are filled in separately but come from
        // the same sources as in startGame.
        GameActionBean bean = new GameActionBean(no);
        bean.setUserId(user.getId());
        bean.setToken(user.token());
        bean.setCountry_code(MainApplication.get().getMainContext().getCurrentUser().getCountry_code());
        launchGame(bean);
    }

    public final void openSearchDialog() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            SearchDialog dialog = new SearchDialog(activity);
            dialog.setOnSearchListener(this);
            dialog.show();
        }
    }

    public final void openUserDetail(UserBean bean) {
        Bundle args = new Bundle();
        // ProfileNavigator receives the user under the "params_user_bean" key.
        args.putSerializable("params_user_bean", bean);
        ProfileNavigator.openUserDetail(args);
    }

    public final void openFamilyList() {
        FamilyListActivity.Launch(getContext());
    }

    public final void openSubModes(String title, ArrayList<GameModeConfig.SubMode> subModes) {
        // Replaces fl_container in the host activity with the sub-mode picker and adds it to the
        // back stack, so Back returns to this screen.
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, SubModeFragment.newInstance(title, subModes), SafeFragment.TAG)
                .addToBackStack(SafeFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    public final void showAnnounceDialog() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            AnnounceDialog dialog = new AnnounceDialog(activity);
            // The dialog is given the banner even when it is still null. The seen version is
            // stored under "notice_version" only when a banner exists, and updateNoticeBadge then
            // hides the dot.
            dialog.showAnnounce(banner);
            dialog.show();
            if (banner != null) {
                MmkvStore.getInstance().putString("notice_version", banner.version);
                updateNoticeBadge();
            }
        }

        // The view report is sent even when there is no activity and no dialog was shown.
        ReportRobot.robot.reportLookNotice();
    }

    public final void showHelp() {
        HelpActivity.Launch(getContext());
        ReportRobot.robot.reportLookHelp();
    }

    // Server Loading

    public final void loadFamilies() {
        // Each load clears its flag before calling the server, and the matching handler sets it
        // back to true. Families are fetched for the user's country code.
        familiesLoading = false;
        ServerApi.fetchRecommendedFamilies(user.getCountry_code(), this::postFamiliesResult);
    }

    public final void loadFriends() {
        friendsLoading = false;
        ServerApi.fetchHomeFriends(this::postFriendsResult);
    }

    public final void loadUsers(List<UserBean> excluded) {
        usersLoading = false;
        ServerApi.fetchRecommendedUsers(excluded, 10, this::postUsersResult);
    }

    public final void loadBanner() {
        ServerApi.fetchBanners(this::postBannerResult);
    }

    public final void loadPlayed(boolean isLoadPlayers) {
        playedLoading = false;
        // A lambda is needed here because the isLoadPlayers value must reach the handler along
        // with the result.
        ServerApi.fetchPlayedUsers((result, e) -> {
            postPlayedResult(isLoadPlayers, result, e);
        });
    }

    public final void loadCount() {
        ServerApi.fetchTaskComplete(this::postCountResult);
    }

    // UI Thread Methods

    public final void startRefreshAnimation(ImageView v) {
        if (rotateAnimation == null) {
            // Rotates from 0 to -359 degrees about the view's centre, for 500 ms per turn at
            // constant speed, repeating until stopAnimation clears it.
            rotateAnimation = new RotateAnimation(0, -359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        }
        v.setAnimation(rotateAnimation);
        v.startAnimation(rotateAnimation);
    }

    public final void stopAnimation(ImageView v) {
        v.clearAnimation();
    }

    public final void searchFamily(String gid) {
        // The loading state shown here is hidden by handleFamilyInfo on both success and error.
        showEnterLoadingState();
        FamilyGroupApi.findFamilyByGidRequest(gid, (result, e) -> postFamilyInfo(gid, result, e));
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public final boolean isIntercepted() {
        // Shared gate for the guarded click handlers; its result comes from
        // MainApplication.intercept().
        return MainApplication.get().intercept();
    }

    private void applyToFamily(FamilyBeans.FamilyBean bean, String opinion) {
        // The opinion is the text returned by FamilyApplyDialog; the result goes to
        // postFamilyApply.
        FamilyGroupApi.requestJoinFamily(bean._id, opinion, (integer, e) -> postFamilyApply(integer, e));
        EventReporter.trackEvent("7rl31e");
    }

    private void postCountResult(Integer count, Exception e) {
        // Each post* callback wraps its handle* counterpart in post(...), so view and list updates
        // happen in the posted runnable rather than directly in the network callback.
        post(() -> handleCountResult(e, count));
    }

    private void handleCountResult(Exception e, Integer count) {
        // Both a failure and a null count leave the badge as it was.
        if (e == null && count != null) {
            updateUnreadBadge(count);
        }
    }

    private void postPlayedResult(boolean isLoadPlayers, HomePlayedResult result, Exception e) {
        post(() -> handlePlayedResult(e, result, isLoadPlayers));
    }

    private void handlePlayedResult(Exception e, HomePlayedResult result, boolean isLoadPlayers) {
        // The flag and the spin are reset before the error check so the refresh button works again
        // after a failure; on error the old list stays unchanged.
        playedLoading = true;
        stopAnimation(binding.playedRecommendRefresh);
        if (e == null) {
            playedUsers.clear();
            playedUsers.addAll(result.users);
            refreshPlayed(isLoadPlayers);
        }
    }

    private void postBannerResult(BannerBean bean, Exception e) {
        post(() -> handleBannerResult(e, bean));
    }

    private void handleBannerResult(Exception e, BannerBean result) {
        if (e == null) {
            // On error the previous banner and badge state are kept.
            this.banner = result;
            updateNoticeBadge();
        }
    }

    // Shows the notice dot when the banner carries announcements of a version not seen yet.
    public final void updateNoticeBadge() {
        // Example: the banner has version "3" with at least one doc and "2" is stored, so the dot
        // shows; after showAnnounceDialog stores "3", it hides. An empty version or an empty docs
        // list never shows the dot.
        boolean show = false;
        if (banner != null) {
            String hasShowNoticeVersion = MmkvStore.getInstance().getString("notice_version");
            if (!TextUtils.isEmpty(banner.version) && !TextUtils.equals(hasShowNoticeVersion, banner.version) && banner.docs != null && banner.docs.size() > 0) {
                show = true;
            }
        }
        binding.homeNoticeTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void postUsersResult(HomeFriendsBean bean, Exception e) {
        post(() -> handleUsersResult(e, bean));
    }

    private void handleUsersResult(Exception e, HomeFriendsBean result) {
        // Same pattern as the played handler; the users come from result.users here, while the
        // friends handler reads result.data.
        usersLoading = true;
        stopAnimation(binding.meetFriendsRefresh);
        if (e == null) {
            users.clear();
            users.addAll(result.users);
            refreshUsers();
        }
    }

    private void postFriendsResult(HomeFriendsBean bean, Exception e) {
        post(() -> handleFriendsResult(e, bean));
    }

    private void handleFriendsResult(Exception e, HomeFriendsBean result) {
        friendsLoading = true;
        stopAnimation(binding.friendsOnlineRefresh);
        if (e == null) {
            friends.clear();
            friends.addAll(result.data);
            refreshFriends();
        }
    }

    private void postFamiliesResult(FamilyBeans result, Exception e) {
        post(() -> handleFamiliesResult(e, result));
    }

    private void handleFamiliesResult(Exception e, FamilyBeans result) {
        // Only reachable when the family section is loaded, and refreshFamilies creates the
        // adapter if it is still missing.
        familiesLoading = true;
        stopAnimation(binding.familyRecommendRefresh);
        if (e == null) {
            families.clear();
            families.addAll(result.groups);
            refreshFamilies();
        }
    }

    private void postUserResult(UserBean user, Exception e) {
        post(() -> handleUserResult(e, user));
    }

    private void handleUserResult(Exception e, UserBean result) {
        // Hides the loading shown by onSearch before branching. Success opens the user detail, and
        // failure shows the exception as a toast.
        hideEnterLoadingState();
        if (e == null) {
            openUserDetail(result);
        } else {
            ToastUtils.showError(e);
        }
    }

    private void postFamilyInfo(String gid, FamilyInfoApiResult result, Exception e) {
        post(() -> handleFamilyInfo(e, result, gid));
    }

    private void handleFamilyInfo(Exception e, FamilyInfoApiResult resultContainer, String gid) {
        // Navigation happens only when the container, its group and the group's gid are all
        // present. It opens the gid that was searched, not result.gid. A missing group closes the
        // loading state without any message.
        hideEnterLoadingState();
        if (e == null) {
            FamilyInfoApiResult.FamilyInfoApiResultGroup result = null;
            if (resultContainer != null) {
                result = resultContainer.group;
            }
            if (result != null) {
                if (!TextUtils.isEmpty(result.gid)) {
                    ProfileNavigator.openFamily(gid);
                }
            }
        } else {
            ToastUtils.showError(e);
        }
    }


    @Override
    public void onResult(String roomNo) {
        // The string received from StringListener is treated as a room number.
        joinRoom(roomNo);
    }

    // Several sub modes open a picker; a single one starts the game directly.
    public final void onModeSelected(String mode, GameModeConfig.GameMode gameMode) {
        // A null mode or a null sub list does nothing, and so does an empty list. More than one
        // sub mode checks the mode's own level limit and opens the picker titled with the tip
        // string. Exactly one sub mode checks that sub mode's limit instead and starts it
        // directly.
        if (gameMode != null && gameMode.sub != null) {
            if (gameMode.sub.size() > 1) {
                if (checkLevel(gameMode.room_level_limit)) {
                    return;
                }
                openSubModes(mode, gameMode.sub);
            } else if (gameMode.sub.size() == 1) {
                GameModeConfig.SubMode subMode = gameMode.sub.get(0);
                if (subMode != null) {
                    if (checkLevel(subMode.room_level_limit)) {
                        return;
                    }
                    startGame(subMode.type, subMode.child_type);
                }
            }
        }
    }

    public final void launchGame(GameActionBean payload) {
        // A new launcher is created for every launch. beforeEnter shows the loading state;
        // afterEnter hides it and toasts the error only when it is non-empty.
        GameActionLauncher launcher = new GameActionLauncher();
        launcher.launch(payload, getContext(), new EnterCallback() {

            @Override
            public void beforeEnter() {
                showEnterLoading(HomeFragment.this);
            }

            @Override
            public void afterEnter(String error) {
                hideEnterLoading(HomeFragment.this);
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showToast(error);
                }
            }

        });
    }

    public final void createRoom(String type, String child_type, String country_code, String countryCode4Classic) {
        // Marks the payload as a room creation. The country_code argument is stored with
        // setPassword, and countryCode4Classic becomes the payload's country code.
        GameActionBean payload = new GameActionBean(type, child_type, user.getId(), user.token());
        payload.setCreate(true);
        payload.setPassword(country_code);
        payload.setCountry_code(countryCode4Classic);
        launchGame(payload);
    }

    @Override
    public void onSearch(int type, String content) {
        // Type 2 searches families by gid and type 1 looks up a user by "uid". Any other type is
        // treated as a room number and joined.
        if (type == 2) {
            searchFamily(content);
            ReportRobot.robot.reportSearchFamily();
        } else if (type == 1) {
            showEnterLoadingState();
            ProfileApi.getUserInfoByKey("uid", content, (result, e) -> postUserResult(result, e));
            ReportRobot.robot.reportSearchFriend();
        } else {
            joinRoom(content);
            ReportRobot.robot.reportSearchRoom();
        }
    }

    @Override
    public void onFamilyClick(FamilyBeans.FamilyBean familyBean) {
        // Ignored when intercepted or when the bean is null. The dialog shows the family's image
        // and level, and the text it returns becomes the opinion sent with the join request.
        if (isIntercepted()) {
            return;
        }
        if (familyBean != null) {
            FamilyApplyDialog dialog = new FamilyApplyDialog(getLifecycleActivity(), familyBean.image, familyBean.level);
            dialog.setListener(source -> applyToFamily(familyBean, source));
            dialog.show();
        }
    }

    private void postFamilyApply(Integer code, Exception e) {
        // The returned code is not used; showFamilyApplyError decides the toast from the exception
        // alone.
        post(() -> showFamilyApplyError(e));
    }
}
