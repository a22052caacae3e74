/*
 * Shows the user's friend list, a strip of recently played users and a new-friend badge with
 * avatar previews, and reloads all three through refreshAll on creation, on pull-to-refresh, on a
 * RefreshEvent, or on a resume more than a minute after the last refresh. The full server friend
 * list is downloaded page by page only when its version string has changed; otherwise only friend
 * statuses are fetched. In both cases the results are written into FriendRepository, and the
 * visible list is then read back from it in pages of 15. Shared fields such as pageIndex,
 * statusPage, failCount, canLoadMore and canRefresh keep these chains of async callbacks in order.
 */
package app.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storage.MmkvStore;

import com.R;
import com.garteria.view.DensityUtils;
import com.gavin.friends.bean.FriendBean;
import com.gavin.friends.bean.NewFriend;
import com.gavin.friends.bean.NewFriendsBean;
import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.bean.HomePlayedResult;
import com.cybemex.gamewolfenglish.friends.SearchFriendsActivity;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.bean.FriendStatusBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.dialog.MorePopupWindow;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.bean.Friend;
import com.cybemex.lib_tools.view.RoundRectImageView;

import app.binding2.FriendsFragmentBinding;
import app.api.ServerApi;
import app.friend.FriendRepository;
import app.imageloader.ImageLoader;
import app.session.BadgeEvent;
import app.session.FriendsChangedEvent;
import app.session.NewFriendEvent;
import app.session.RefreshEvent;
import app.toolkit.ToastUtils;
import app.util3.BadgeFormatter;
import friendapi.FriendApi;
import base.BaseMvpFragment;
import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import profile.ProfileNavigator;
import friends.FriendAdapter;
import home.friends.MeetFriendAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsFragment extends BaseMvpFragment implements StringListener {

    /**
     * Minimum gap after the last automatic refresh before onResume triggers another one.
     */
    public static final long REFRESH_INTERVAL_MS = 60 * 1000L;
    /**
     * failCount is compared with <=, so the first and second failed server pages are retried and
     * the third ends the download.
     */
    public static final int MAX_FAILURES = 2;

    public FriendsFragmentBinding binding;
    /**
     * At most this many new-friend avatars are previewed.
     */
    public final int previewCount = 4;
    /**
     * Server time from the latest new-friend response; it is persisted as the read mark only when
     * the user opens the new-friends screen.
     */
    public String newFriendTime = "";
    /**
     * Server page for the full friend download, reset to 0 whenever the version changes.
     */
    public int pageIndex = 0;
    /**
     * Page of the local repository most recently requested for the visible list.
     */
    public int statusPage = 0;
    public final int pageSize = 15;
    /**
     * Counts failures across the whole download since the last reset, not per page.
     */
    public int failCount = 0;
    /**
     * Set at the start of each server-page callback and cleared when the list ends, so
     * onFriendsPageDone continues only while another page is needed.
     */
    public boolean friendsPending;
    /**
     * Becomes true when a local page result arrives and false on an empty page, so bottom-of-list
     * scrolling cannot stack requests.
     */
    public boolean canLoadMore;
    /**
     * False while the played-users request is in flight, so taps on the refresh button are ignored
     * until it finishes.
     */
    public boolean canRefresh = true;
    /**
     * Set when the fragment object is created, so the first onResume right after creation does not
     * refresh a second time.
     */
    public long lastResumeTime = System.currentTimeMillis();

    /**
     * Backing list of friendsAdapter, filled only from repository pages.
     */
    public final List<Friend> friends = new ArrayList<>();
    /**
     * Collects server pages until an empty page marks the end, then replaces the repository
     * contents.
     */
    public final List<Friend> cachedFriends = new ArrayList<>();
    /**
     * Statuses collected across all status pages before they are written to the repository.
     */
    public final List<Friend> friendStatusList = new ArrayList<>();
    /**
     * Backing list of playedAdapter.
     */
    public final List<UserBean> recentUsers = new ArrayList<>();

    public FriendAdapter friendsAdapter;
    public MeetFriendAdapter playedAdapter;
    public RotateAnimation refreshAnimation;
    public MorePopupWindow morePopup;
    public UserBean user;

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FriendsFragmentBinding.inflate(inflater);
        // Registered before the first loads start and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        user = AppApplication.getAppContext().getUser();
        initFriendsList();
        initRecentPlayers();
        initListener();
        refreshAll();
        return binding.getRoot();
    }

    public final void initFriendsList() {
        LinearLayoutManager manager = new LinearLayoutManager(getLifecycleActivity());
        binding.friendsRecyclerview.setLayoutManager(manager);
        friendsAdapter = new FriendAdapter(getLifecycleActivity(), friends);
        // Friend rows report their actions back through onResult.
        friendsAdapter.setStringListener(this);
        binding.friendsRecyclerview.setAdapter(friendsAdapter);
    }

    public final void initRecentPlayers() {
        playedAdapter = new MeetFriendAdapter(getLifecycleActivity(), recentUsers);
        // The same listener as the friend list, so joining from either list ends in onResult.
        playedAdapter.setRoomJoinListener(this);
        binding.playedRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.playedRecommendRecyclerview.setAdapter(playedAdapter);
    }

    public final void initListener() {
        binding.more.setOnClickListener(view -> {
            if (morePopup == null) {
                morePopup = new MorePopupWindow(getLifecycleActivity());
                morePopup.addItem(OnlineStatusFormatter.getLocalizedString(R.string.str_more_delete), () -> onDeleteAll());
            }
            morePopup.showAsDropDown(binding.more);
        });
        binding.playedRecommendRefreshLayout.setOnClickListener(view -> {
            if (canRefresh) {
                startRefreshAnimation(binding.playedRecommendRefresh);
                loadPlayedGames(true);
            }
        });
        binding.friendsSwipeRefresh.setOnRefreshListener(this::refreshAll);
        binding.friendSearchLayout.setOnClickListener(this::openSearch);
        binding.newFriendsLayout.setOnClickListener(this::markNewFriendsRead);
        binding.friendsRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleExtent = recyclerView.computeVerticalScrollExtent();
                int scrollY = recyclerView.computeVerticalScrollOffset();
                int totalHeight = recyclerView.computeVerticalScrollRange();
                // The last pixel is visible once extent plus offset reaches the range. This can
                // fire on every scroll event at the bottom, and canLoadMore absorbs the repeats.
                if (visibleExtent + scrollY >= totalHeight) {
                    onScrolledToBottom();
                }
            }
        });
    }

    public final void refreshAll() {
        // The spinner is cleared in refreshFriendsList once a local page result arrives.
        binding.friendsSwipeRefresh.setRefreshing(true);
        loadNewFriends();
        loadFriendVersion();
        loadPlayedGames(false);
    }

    public final void loadPlayedGames(boolean forceLoad) {
        // Reset in onPlayedResult whatever the outcome.
        canRefresh = false;
        ServerApi.fetchPlayedUsers((result, error) -> postPlayedResult(forceLoad, result, error));
    }

    public final void loadNewFriends() {
        // Only friends added since the user last opened the new-friends screen are returned; their
        // count drives the badge.
        String lastTime = MmkvStore.getInstance().getString("new_friend_time");
        FriendApi.getNewFriendsSince(lastTime, (bean, error) -> onNewFriendsResult(bean, error));
    }

    private void onNewFriendsLoaded(Exception error, NewFriendsBean bean) {
        if (error == null) {
            newFriendTime = bean.server_time;
            updateNewFriendBadge(bean.update_count);
            // Cleared even when the new list is empty, so stale avatars do not remain.
            binding.newFriendsIconsContainer.removeAllViews();
            if (bean.list != null && bean.list.size() > 0) {
                // Only the first previewCount entries are checked, and entries whose isOpt is
                // false are skipped. For example, six entries with a non-opt second one give three
                // icons.
                int count = Math.min(bean.list.size(), previewCount);
                for (int i = 0; i < count; i++) {
                    NewFriend friend = bean.list.get(i);
                    if (friend.isOpt()) {
                        ImageView imageView = createAvatarView();
                        ImageLoader.loadAvatar(getLifecycleActivity(), friend.image, imageView);
                        binding.newFriendsIconsContainer.addView(imageView);
                    }
                }
            }
        } else {
            ToastUtils.showError(error);
        }
    }

    public final void loadFriendVersion() {
        FriendApi.getFriendVersion((version, e) -> onFriendVersionResult(version, e));
    }

    // Same version: only refresh statuses; changed version: reload the whole friend list.
    private void onFriendVersionResult(String version, Exception e) {
        if (e == null) {
            if (isFriendVersionSame(version)) {
                loadFriendStatusFirst();
            } else {
                pageIndex = 0;
                failCount = 0;
                loadFriends();
            }
        } else {
            // When the version is unknown, whatever the repository already holds is shown.
            loadFriendPage(true);
        }
    }

    public final void loadFriends() {
        FriendApi.getFriendPage(pageIndex, (bean, error) -> onFriendsLoaded(bean, error));
    }

    private void onFriendsLoaded(FriendBean bean, Exception e) {
        friendsPending = true;
        if (e == null) {
            if (pageIndex == 0) {
                // A fresh download starts with an empty cache.
                cachedFriends.clear();
            }
            if (bean.list != null && bean.list.size() > 0) {
                cachedFriends.addAll(bean.list);
            } else {
                // An empty page ends the download. Clearing the flag makes onFriendsPageDone do
                // nothing; the whole cache is then stored and the first local page shown.
                friendsPending = false;
                FriendRepository.getInstance().replaceFriendsAsync(cachedFriends);
                loadFriendPage(true);
            }
        } else {
            failCount++;
            // onFriendsPageDone increments again, so a failed page is requested again. For
            // example, a failure on page 3 gives 3 → 2 → 3.
            pageIndex--;
        }
        onFriendsPageDone();
    }

    public final void onFriendsPageDone() {
        if (friendsPending) {
            friendsPending = false;
            pageIndex++;
            // After the third failure paging stops and local data is shown, without cachedFriends
            // being written to the repository.
            if (failCount <= MAX_FAILURES) {
                loadFriends();
            } else {
                loadFriendPage(true);
            }
        }
    }

    // Stores the new version and returns whether it equals the previously stored one.
    public final boolean isFriendVersionSame(String version) {
        String old = MmkvStore.getInstance().getString("friend_version");
        // The new version is stored before the comparison, so the next check compares against it
        // even if this reload fails.
        MmkvStore.getInstance().putString("friend_version", version);
        return TextUtils.equals(old, version);
    }

    public final void loadFriendStatusFirst() {
        FriendApi.fetchAllFriendStatus((bean, e) -> onFriendStatusLoaded(bean, e));
    }

    public final void loadFriendStatusPage(int f_skip, boolean more) {
        FriendApi.getAllFriendStatus(f_skip, more, (bean, e) -> onFriendStatusPage(bean, e));
    }

    private void onFriendStatusLoaded(FriendStatusBean bean, Exception e) {
        if (e == null) {
            friendStatusList.clear();
            // The repository is cleared and refilled with the first status page, and the local
            // list is shown at once. Any later pages are appended and written again when the last
            // one arrives.
            FriendRepository.getInstance().clearFriendsAsync();
            if (bean.list != null && bean.list.size() > 0) {
                friendStatusList.addAll(bean.list);
                FriendRepository.getInstance().updateFriendsAsync(friendStatusList);
            }
            loadFriendPage(true);
            // The q cursor values from this response are passed back to fetch the next page.
            if (bean.has_more && bean.q != null) {
                loadFriendStatusPage(bean.q.f_skip, bean.q.more_it);
            }
        } else {
            loadFriendPage(true);
        }
    }

    private void onFriendStatusPage(FriendStatusBean bean, Exception e) {
        if (e == null) {
            if (bean.list != null && bean.list.size() > 0) {
                friendStatusList.addAll(bean.list);
            }
            if (bean.has_more && bean.q != null) {
                loadFriendStatusPage(bean.q.f_skip, bean.q.more_it);
            } else {
                // The whole accumulated list is written once the server reports no more pages.
                FriendRepository.getInstance().updateFriendsAsync(friendStatusList);
                loadFriendPage(true);
            }
        }
    }

    public final void loadFriendPage(boolean refresh) {
        // A refresh restarts at page 0 and load-more advances. The decrement on failure makes a
        // retry request the same page: statusPage 2, load more to 3, failure back to 2, next
        // scroll requests 3 again.
        if (refresh) {
            statusPage = 0;
        } else {
            statusPage++;
        }
        FriendRepository.getInstance().loadFriendsAsync(statusPage, pageSize, (list, error) -> postFriendPage(refresh, list, error));
    }

    private void onFriendPageLoaded(Exception e, boolean refresh, List<Friend> page) {
        // Set before the result is checked, so an error still re-enables load-more; only an empty
        // page disables it.
        canLoadMore = true;
        if (e == null) {
            if (refresh) {
                friends.clear();
            }
            if (page != null && page.size() > 0) {
                friends.addAll(page);
            } else {
                canLoadMore = false;
            }
        } else {
            statusPage--;
        }
        refreshFriendsList();
    }

    public final void refreshFriendsList() {
        binding.friendsSwipeRefresh.setRefreshing(false);
        // Swaps the empty placeholder and the list depending on whether any friend is loaded.
        binding.friendsEmptyLayout.setVisibility(friends.size() == 0 ? View.VISIBLE : View.GONE);
        binding.friendsRecyclerview.setVisibility(friends.size() == 0 ? View.GONE : View.VISIBLE);
        friendsAdapter.notifyDataSetChanged();
    }

    public final void refreshRecentPlayers(boolean forceLoad) {
        playedAdapter.notifyDataSetChanged();
        // The section hides only when empty and not forced. An automatic load with zero users
        // hides it; tapping refresh with zero users keeps it visible with the empty view.
        binding.playedRecommendLayout.setVisibility(recentUsers.size() == 0 && !forceLoad ? View.GONE : View.VISIBLE);
        binding.playedRecommendEmptyView.setVisibility(recentUsers.size() == 0 ? View.VISIBLE : View.GONE);
        binding.playedRecommendRecyclerview.setVisibility(recentUsers.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public final ImageView createAvatarView() {
        RoundRectImageView imageView = new RoundRectImageView(getLifecycleActivity());
        // Builds a 25dp square avatar with a 6dp end margin, a 1dp border and 5dp corners.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(DensityUtils.dp2px(25.0F), DensityUtils.dp2px(25.0F));
        params.setMarginEnd(DensityUtils.dp2px(6.0F));
        imageView.setLayoutParams(params);
        imageView.setBorderColor(getResources().getColor(R.color.head_border_color));
        imageView.setBorderOverlay(true);
        imageView.setBorderWidth(DensityUtils.dp2px(1.0F));
        imageView.setRoundRectRadius(DensityUtils.dp2px(5.0F));
        return imageView;
    }

    public final void startRefreshAnimation(ImageView imageView) {
        if (refreshAnimation == null) {
            // One counterclockwise turn about the view's centre every 500 ms at constant speed,
            // repeating until stopRefreshAnimation clears it; the instance is created once and
            // reused.
            refreshAnimation = new RotateAnimation(0, -359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setDuration(500);
            refreshAnimation.setInterpolator(new LinearInterpolator());
            refreshAnimation.setRepeatCount(Animation.INFINITE);
        }
        imageView.setAnimation(refreshAnimation);
        imageView.startAnimation(refreshAnimation);
    }

    public final void stopRefreshAnimation(ImageView imageView) {
        imageView.clearAnimation();
    }

    public final void updateNewFriendBadge(int unreadCount) {
        binding.newFriendsNumber.setText(BadgeFormatter.formatBadge(unreadCount));
        // Hidden for zero or negative counts.
        binding.newFriendsNumber.setVisibility(unreadCount <= 0 ? View.GONE : View.VISIBLE);
        // Other subscribers receive the same unread count.
        EventBus.getDefault().post(new BadgeEvent(unreadCount));
    }

    private void openSearch(View view) {
        SearchFriendsActivity.launch(getLifecycleActivity());
    }

    private void markNewFriendsRead(View view) {
        ProfileNavigator.openNewFriends();
        // The stored server time becomes the lower bound for the next loadNewFriends, so friends
        // already seen stop counting.
        MmkvStore.getInstance().putString("new_friend_time", newFriendTime);
        updateNewFriendBadge(0);
    }

    public final void onScrolledToBottom() {
        if (canLoadMore) {
            // Cleared before the request so that further bottom scrolls are ignored;
            // onFriendPageLoaded sets it again.
            canLoadMore = false;
            loadFriendPage(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        // Resuming 90 s after the last refresh reloads everything; resuming after 30 s does
        // nothing.
        if (now - lastResumeTime > REFRESH_INTERVAL_MS) {
            refreshAll();
            // Updated only when a refresh runs, so the gap is measured from the last refresh, not
            // the last resume.
            lastResumeTime = now;
        }
    }

    public static void onDeleteAll() {
        ProfileNavigator.deleteAll();
    }

    @Override
    public BaseView createBaseView() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFriendEvent(NewFriendEvent event) {
        // Reloads only the badge and avatar previews.
        loadNewFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendsChangedEvent(FriendsChangedEvent event) {
        // Rereads the repository from its first page without contacting the server.
        loadFriendPage(true);
    }

    @Override
    public void onResult(String json) {
        // JSON from an adapter becomes the launch bean. The user id and token come from the user
        // read at view creation, and the country code from MainApplication's current user.
        GameActionBean actionBean = new GameActionBean(json);
        actionBean.setCountry_code(MainApplication.get().getMainContext().getUser().getCountry_code());
        actionBean.setUserId(user.getId());
        actionBean.setToken(user.token());
        actionBean.setCountry_code(MainApplication.get().getMainContext().getUser().getCountry_code());
        enterGame(actionBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public final void enterGame(GameActionBean actionBean) {
        GameActionLauncher launcher = new GameActionLauncher();
        // beforeEnter shows the loading indicator; afterEnter hides it and toasts any non-empty
        // message.
        launcher.launch(actionBean, getContext(), new EnterCallback() {
            @Override
            public void afterEnter(String text) {
                FriendsFragment.this.dismissLoading();
                if (!TextUtils.isEmpty(text)) {
                    ToastUtils.enqueueIfNotEmpty(text);
                }
            }

            @Override
            public void beforeEnter() {
                FriendsFragment.this.showLoading();
            }
        });
    }

    private void onPlayedResult(Exception e, HomePlayedResult result, boolean forceLoad) {
        // Reset even on error, so the button works again and the spinner stops; on error the list
        // is left unchanged.
        canRefresh = true;
        stopRefreshAnimation(binding.playedRecommendRefresh);
        if (e == null) {
            recentUsers.clear();
            // Replaces the list rather than appending to it.
            recentUsers.addAll(result.users);
            refreshRecentPlayers(forceLoad);
        }
    }

    /**
     * Like the two helpers below, this routes the raw callback through post before the lists and
     * views are touched.
     */
    private void postPlayedResult(boolean forceLoad, HomePlayedResult result, Exception e) {
        post(() -> {
            onPlayedResult(e, result, forceLoad);
        });
    }

    private void onNewFriendsResult(NewFriendsBean bean, Exception error) {
        post(() -> {
            onNewFriendsLoaded(error, bean);
        });
    }

    private void postFriendPage(boolean forceLoad, List<Friend> localResult, Exception error) {
        post(() -> {
            onFriendPageLoaded(error, forceLoad, localResult);
        });
    }


}
