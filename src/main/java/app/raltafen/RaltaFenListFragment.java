/*
 * A paged room list with pull-to-refresh and a pinned entry for the user's own room. It also
 * offers search by user id or room number, an optional country filter and a create-room dialog.
 * fetchRooms sends the server requests, and each callback is passed through post() into a handle
 * method that changes the shared rooms list or the adapter and then notifies it. The page and
 * needsReload fields together let only one load-more request run at a time. onCreateView must
 * inflate the binding before the init methods run, because all of them use it.
 */
package app.raltafen;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServerApi;
import app.binding2.PartyFragmentBinding;
import app.flight.dialog.CreateRoomDialog;
import app.profile.ProfileApi;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;
import app.web.WebUrlLauncher;
import base.BaseLoadingFragment;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.bean.FMListBean;
import com.cybemex.gamewolfenglish.dialog.FMRoomsSearchDialog;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_share.analytics.ReportRobot;

import org.greenrobot.eventbus.EventBus;

import profile.ProfileNavigator;

import java.util.ArrayList;
import java.util.List;

public class RaltaFenListFragment extends BaseLoadingFragment implements FMRoomsSearchDialog.OnSearchListener {

    /**
     * 60 × 1000 = 60 000 ms. onResume refetches only when more time than this has passed since
     * lastResumeTime.
     */
    public static final long REFRESH_INTERVAL = 60 * 1000;
    public PartyFragmentBinding binding;
    public RoomListAdapter adapter;
    public CreateRoomDialog createRoomDialog;
    /**
     * The adapter receives this same list in initView, so it is changed in place and then
     * notifyDataSetChanged is called, never replaced.
     */
    public final List<FMListBean.RaltaFenBean> rooms = new ArrayList<>();
    /**
     * Reset to 1 on every refresh and incremented for each load-more, so the first request asks
     * for page 1.
     */
    public int page = 0;
    public final int pageSize = 20;
    /**
     * Opens the way for the next load-more. It is set true by a page response that has rooms, or
     * by a failed one, and cleared by an empty page.
     */
    public boolean needsReload;
    public String countryCode;
    public UserBean user;
    /**
     * Set when the fragment is created, so an onResume within a minute of creation skips the
     * refetch that onCreateView has already made.
     */
    public long lastResumeTime = System.currentTimeMillis();

    private void showSearchDialog(View view) {
        FMRoomsSearchDialog dialog = new FMRoomsSearchDialog(getLifecycleActivity());
        dialog.setSearchListener(this);
        dialog.show();
    }

    private void onRefresh() {
        fetchRooms(true);
    }

    private void onCountrySelected(String code) {
        this.countryCode = code;
        fetchRooms(true);
    }

    private void openRules(View view) {
        WebUrlLauncher.openRankAudio(getLifecycleActivity());
    }

    /**
     * A user with a room number is taken straight into that room. A user without one gets a
     * profile page.
     */
    private void handleUserResult(Exception e, UserBean userBean) {
        dismissLoading();
        if (e == null) {
            final String roomId = userBean.getRoomNumber();
            if (!TextUtils.isEmpty(roomId)) {
                joinRoom(roomId);
            } else {
                openUserDetail(userBean);
            }
        } else {
            ToastUtils.showError(e);
        }
    }

    private void postUserResult(UserBean userBean, Exception e) {
        post(() -> {
            handleUserResult(e, userBean);
        });
    }

    /**
     * The first room the server returns is pinned as the user's own room. On error the pinned
     * entry is left as it is and no message is shown.
     */
    private void handleRoomsResult(Exception e, FMListBean listBean) {
        if (e == null) {
            if (listBean != null && !CommonUtils.isCollectionEmpty(listBean.rooms)) {
                adapter.setMyRoom(listBean.rooms.get(0));
            } else {
                adapter.setMyRoom(null);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void postRoomsResult(FMListBean listBean, Exception e) {
        post(() -> {
            handleRoomsResult(e, listBean);
        });
    }

    /**
     * needsReload is set first, so a failed request leaves load-more possible. On success a
     * refresh clears the old rooms before appending, and an empty page stops further loads. On
     * failure the page number is stepped back so the same page is asked for again. For example,
     * page 3 fails, page goes to 2, and the next load-more asks for 3 again.
     */
    private void handleRoomsPage(Exception e, boolean refresh, FMListBean listBean) {
        needsReload = true;
        binding.partySwipeRefresh.setRefreshing(false);
        if (e == null) {
            if (refresh) {
                rooms.clear();
            }
            if (listBean == null || CommonUtils.isCollectionEmpty(listBean.rooms)) {
                needsReload = false;
            } else {
                needsReload = true;
                rooms.addAll(listBean.rooms);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (page > 0) {
                page--;
            }
            ToastUtils.showError(e);
        }
    }

    private void postRoomsPage(boolean refresh, FMListBean listBean, Exception e) {
        post(() -> {
            handleRoomsPage(e, refresh, listBean);
        });
    }

    public static RaltaFenListFragment newInstance() {
        return new RaltaFenListFragment();
    }

    /**
     * The flag is cleared before fetching, so the many scroll events that fire while a request is
     * open do not send duplicate page requests.
     */
    public final void loadMoreIfNeeded() {
        if (needsReload) {
            needsReload = false;
            fetchRooms(false);
        }
    }

    /**
     * A refresh also asks for the user's own rooms alongside page 1. The two responses arrive on
     * their own and are handled apart. Load-more only advances the page, and both paths then fetch
     * the list with the current country filter.
     */
    public final void fetchRooms(boolean refresh) {
        if (refresh) {
            binding.partySwipeRefresh.setRefreshing(true);
            page = 1;
            ServerApi.fetchOwnedFmRooms((listBean, e) -> {
                postRoomsResult(listBean, e);
            });
        } else {
            page++;
        }
        ServerApi.fetchFmList(page, pageSize, countryCode, (listBean, e) -> {
            postRoomsPage(refresh, listBean, e);
        });
    }

    public final void openUserDetail(UserBean userBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_user_bean", userBean);
        ProfileNavigator.openProfile(bundle);
    }

    /**
     * Uses the user field set in onCreateView. The country code comes from the main context's
     * user, not from the filter chosen in the selector.
     */
    public final void joinRoom(final String number) {
        GameActionBean action = new GameActionBean(number);
        action.setUserId(user.getId());
        action.setToken(user.token());
        action.setCountry_code(
                MainApplication.get().getMainContext().getUser().getCountry_code()
        );
        enterGame(action);
        ReportRobot.robot.reportClickFM();
    }

    @Override
    public void onSearch(int type, String value) {
        // Search type 1 treats the value as a uid and looks up that user, showing loading until
        // handleUserResult runs. Any other type treats the value as a room number and joins it
        // directly.
        if (type == 1) {
            showLoading();
            ProfileApi.getUserInfoByKey(
                    "uid",
                    value,
                    (userBean, e) -> {
                        postUserResult(userBean, e);
                    }
            );
        } else {
            joinRoom(value);
        }
        ReportRobot.robot.reportSearchFM();
    }

    public final void initListener() {
        binding.partyCreate.setOnClickListener(v -> {
            createRoomDialog = new CreateRoomDialog(getLifecycleActivity());
            createRoomDialog.bindSubmitListener((
                    cover, id, name, preset, category, password, codeInfo) -> {
                this.createRoom(cover, id, name, preset, category, password, codeInfo);
            });
            createRoomDialog.show();
        });
        binding.partySearch.setOnClickListener(this::showSearchDialog);
        binding.partySwipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.partyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible height plus the scroll offset reaching the scroll range means the
                // bottom has been reached. For example, an extent of 800 and an offset of 1200
                // against a range of 2000 gives 2000 >= 2000, so the next page is loaded.
                int remaining = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset();
                int total = recyclerView.computeVerticalScrollRange();
                if (remaining >= total) {
                    loadMoreIfNeeded();
                }
            }
        });
        binding.countrySelectView.setOnSelectedListener(this::onCountrySelected);
        binding.ivRank.setOnClickListener(this::openRules);
    }

    public final void initView() {
        binding.partyRecyclerView.setLayoutManager(
                new LinearLayoutManager(getLifecycleActivity())
        );
        adapter = new RoomListAdapter(getLifecycleActivity(), rooms);
        adapter.setClickListener(this::joinRoom);
        binding.partyRecyclerView.setAdapter(adapter);
        // The country selector appears only when the main context enables the country filter.
        // Otherwise it is removed from the layout.
        if (MainApplication.get().getMainContext().isCountryFilterEnabled()) {
            binding.countrySelectView.setVisibility(View.VISIBLE);
        } else {
            binding.countrySelectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (createRoomDialog != null) {
            createRoomDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = PartyFragmentBinding.inflate(inflater);
        user = AppApplication.getAppContext().getUser();
        initView();
        // The country code is loaded before the first fetchRooms, so the first list request
        // already uses the user's own country code.
        loadCountryCode();
        initListener();
        fetchRooms(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        // The timestamp moves forward only when a refetch happens, so the interval is measured
        // from the last refresh made on resume.
        if (now - lastResumeTime > REFRESH_INTERVAL) {
            fetchRooms(true);
            lastResumeTime = now;
        }
    }

    public final void createRoom(final String cover, final String coverId,
                           final String name, final String preset, final String category,
                           final String password, final CountryCode.CodeInfo codeInfo) {
        GameActionBean action = new GameActionBean(preset, category,
                user.getId(), user.token());
        action.setCover(cover);
        action.setCover_id(coverId);
        action.setTitle(name);
        // With a null codeInfo the action keeps its default country code, but setCountryInfo below
        // still receives null.
        if (codeInfo != null) {
            action.setCountry_code(codeInfo.getCode());
        }
        action.setCreate(true);
        action.setPassword(password);
        enterGame(action);
        MainApplication.get().getMainContext().setCountryInfo(codeInfo);
        ReportRobot.robot.reportCreateFM();
    }

    public final void enterGame(GameActionBean action) {
        // Loading is shown before entering and dismissed afterwards. A non-empty error message is
        // then shown as a toast.
        new GameActionLauncher().launch(action, getContext(), new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String errMessage) {
                dismissLoading();
                if (!TextUtils.isEmpty(errMessage)) {
                    ToastUtils.enqueueIfNotEmpty(errMessage);
                }
            }
        });
    }

    public final void loadCountryCode() {
        // Starts the filter with the user's own country and shows the matching code info in the
        // selector.
        countryCode = MainApplication.get()
                .getMainContext()
                .getUser()
                .getCountry_code();
        CountryCode.CodeInfo info = CountryCodeManager.getInstance()
                .findCodeInfo(countryCode);
        binding.countrySelectView.setCountryCodeInfo(info);
    }
}
