/*
 * Loads families page by page from ServerApi.getBroadcastGroups, tracking offset, total and a
 * loading flag. Pull-to-refresh, a 1001 activity result and a LabelHolders.EmptyTwo event all
 * reset offset to 0 and reload. Scrolling near the bottom requests the next page. Each response
 * either replaces the list (offset 0) or is appended to it, and then the current user's family is
 * moved or inserted to index 0 before the list goes to the adapter. pinnedFamily remembers an
 * inserted entry so it can be removed before the next bind and kept out of the paging offset.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ModelConverter;
import app.api2.ServerApi;
import app.binding3.FamilyListBinding;
import app.game2.RequestTask;
import logging.Logger2;
import app.model3.LabelHolders;
import app.view.LinearBottomScrollHelper;
import base.BaseMvpFragment;

/**
 * 公会列表，支持下拉刷新和分页加载。
 */
public class FamilyListFragment extends BaseMvpFragment {
    /**
     * Set by loadFamilies and cleared in onLoadSuccess. While it is true, refresh and next-page
     * requests start no new load.
     */
    public boolean loading = false;
    public int offset = 0;
    public final int pageSize = 20;
    /**
     * Starts at pageSize so the offset < total check can pass before any response. After that it
     * holds the server's total.
     */
    public int total = pageSize;


    public List<FamilyBeans.FamilyBean> families = new LinkedList<>();

    /**
     * The adapter starts with the initial list. Because bindFamilies may reassign families, it
     * always hands the current list over through setFamilies.
     */
    public FamilyListAdapter adapter = new FamilyListAdapter(families);
    public FamilyListBinding binding;
    public RequestTask familyRequest;
    // The converted entry pinned at index 0 when the user's family is not among the server items.
    private FamilyBeans.FamilyBean pinnedFamily;

    @Override
    public BaseView createBaseView() {
        return null;
    }


    public static FamilyListFragment newInstance() {
        Bundle args = new Bundle();
        FamilyListFragment fragment = new FamilyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            offset = 0;
            loadFamilies();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        binding = FamilyListBinding.inflate(inflater, container, false);
        setupRecyclerView();
        initListener();
        // The spinner shows for the first load and is turned off in onLoadSuccess.
        binding.swipeRefresh.setRefreshing(true);
        loadFamilies();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels a request that is still pending when the view goes away.
        if (familyRequest != null) {
            familyRequest.cancel();
        }
    }

    public final void setupRecyclerView() {
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((bean) -> onFamilyClick(bean));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(LabelHolders.EmptyTwo event) {
        // A refresh event reloads from the first page.
        offset = 0;
        loadFamilies();
    }

    public final void initListener() {
        binding.swipeRefresh.setColorSchemeResources(
                R.color.color_loading_first,
                R.color.color_loading_second,
                R.color.color_loading_third
        );
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
        binding.recyclerView.addOnScrollListener(new LinearBottomScrollHelper(20) {

            @Override
            public void onBottomReached() {
                Logger2.debug("onScrollToBottom");
            }

            @Override
            public void onLoadNextPage() {
                Logger2.debug("onLoadNextPage");
                if (!loading) {
                    // Offset comes from the server items already held. With 40 loaded and a total of 45,
                    // the next page starts at 40. With a total of 40, no request is made.
                    offset = families.size() - (pinnedFamily != null ? 1 : 0);
                    // When the last response's total has already been reached, no request is made
                    // and the loading footer stays hidden.
                    if (offset < total) {
                        binding.loadingLayout.setVisibility(View.VISIBLE);
                        loadFamilies();
                    }
                }
            }
        });
    }

    private void onRefresh() {
        if (!loading) {
            offset = 0;
            loadFamilies();
        } else {
            // Pulling to refresh during a load only stops the spinner; the running load carries
            // on.
            binding.swipeRefresh.setRefreshing(false);
        }
    }


    public final void loadFamilies() {
        loading = true;

        // An earlier request that is still executing is cancelled before the new one starts with
        // the current offset.
        if (familyRequest != null && familyRequest.isExecuting()) {
            familyRequest.cancel();
        }

        familyRequest = ServerApi.getBroadcastGroups(offset, pageSize, (res, ex) -> onLoadResult(res, ex));
    }

    private void onLoadResult(FamilyBeans res, Exception ex) {
        // Success and failure both reach onLoadSuccess through post; ex is not passed on. A null
        // res only resets the spinners and re-pins the user's family.
        post(() -> onLoadSuccess(res));
    }

    private void onLoadSuccess(FamilyBeans res) {
        binding.swipeRefresh.setRefreshing(false);
        binding.loadingLayout.setVisibility(View.GONE);
        loading = false;
        familyRequest = null;
        bindFamilies(res);
    }

    public final void bindFamilies(FamilyBeans res) {
        if (res != null) {
            total = res.total;
            if (res.groups != null) {
                // Offset 0 takes over the server's list object itself; later pages are appended to
                // it. A null groups field keeps the current list.
                if (offset == 0) {
                    families = res.groups;
                } else {
                    families.addAll(res.groups);
                }
            }
        }

        // 把当前用户所在的公会置顶展示。
        if (pinnedFamily != null) {
            // Removes the entry pinned by the previous bind so it is neither duplicated nor
            // counted. Example: 20 server items plus a pin make 21 entries; appending the next 20
            // gives 41, this removal brings it to 40, and the pin is added again below.
            families.remove(pinnedFamily);
            pinnedFamily = null;
        }
        final UserBean user = MainApplication.get().getMainContext().getCurrentUser();
        if (user != null) {
            final GroupBean group = user.getGroup();
            if (group != null) {
                // 最终需要展示的数据
                FamilyBeans.FamilyBean displayData = null;
                // 是否在返回的列表中存在当前用户的公会信息。
                if (families != null) {
                    for (FamilyBeans.FamilyBean bean : families) {
                        // The user's family is matched by own_id, not by gid.
                        if (bean != null && TextUtils.equals(bean.own_id, group.own_id)) {
                            displayData = bean;
                            break;
                        }
                    }
                }
                if (displayData != null) {
                    // 如果有数据，应该从数据集合中清除。
                    families.remove(displayData);
                } else {
                    // 如果是空数据，就使用模型转换器转换一下即可。
                    displayData = ModelConverter.toFamilyBean(user.getGroup());
                    // Only a converted entry is remembered. A matched server item is just moved to
                    // the top, so it still counts toward the paging offset.
                    pinnedFamily = displayData;
                }
                families.add(0, displayData);
            }
        }
        // Always called, even when res was null, so the adapter holds the current list object.
        adapter.setFamilies(families);
    }

    private void onFamilyClick(FamilyBeans.FamilyBean bean) {
        // Opens the info screen for the clicked family's gid using the fragment's activity.
        FamilyInfoActivity.launchWithGid(getLifecycleActivity(), bean.gid);
    }

}
