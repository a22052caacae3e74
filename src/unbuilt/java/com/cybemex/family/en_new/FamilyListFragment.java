/*
 * Shows a paged, pull-to-refresh list of families in a RecyclerView, loading pages through
 * FamilyApi and adding more as the user scrolls near the bottom. onCreateView binds the views,
 * wires the listeners and starts the first load. Every load goes through loadPage, whose callback
 * is handed to post and reaches onPageLoaded, which clears the spinners and the loading flag
 * before applyPage merges the result. Pull-to-refresh, scroll paging, the refresh event and
 * activity results all share offset, total, loading and requestTask, and an offset of 0 makes the
 * next page replace the list instead of extending it.
 */
package com.cybemex.family.en_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import android.util.Log;
import com.nornedex.GlobalUserState;
import com.nornedex.GroupBean;
import com.norvenex.transport.RequestTask;
import com.cybemex.family.FamilyInfoActivity;
import com.cybemex.family.R;
import com.cybemex.family.databinding.FragmetFamilyListBinding;
import com.cybemex.lib_tools.view.RecyclerLinearBottomScrollHelper;

import java.util.LinkedList;
import java.util.List;

import cybemex.flutter.mvp.BaseMvpFragment;
import cybemex.flutter.mvp.BaseView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FamilyListFragment extends BaseMvpFragment {

    private FragmetFamilyListBinding binding;
    FamilyListAdapter adapter;

    /**
     * The list the adapter shows. The first page replaces it wholesale and later pages are
     * appended, so its size becomes the next offset.
     */
    private List<FamilyBeans.FamilyBean> families = new LinkedList<>();
    private int offset = 0;
    private boolean groupInserted = false;
    private final int pageSize = 20;
    /**
     * Starts equal to pageSize so the first scroll check passes before any server total arrives;
     * each page's total overwrites it.
     */
    private int total = 20;


    /**
     * Set from loadPage until onPageLoaded. Pull-to-refresh and scroll paging do nothing while it
     * is set, but the event and activity-result paths ignore it.
     */
    private boolean loading = false;
    private RequestTask requestTask;

    public FamilyListFragment(){
        adapter = new FamilyListAdapter(families);
    }

    private void initRecyclerView() {
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::openFamilyInfo);
    }

    /**
     * While a load is running, the gesture only dismisses the spinner rather than starting a
     * second request.
     */
    private void onPullRefresh() {
        if (!loading) {
            offset = 0;
            loadPage();
            return;
        }
        binding.swipeRefresh.setRefreshing(false);
    }

    private void openFamilyInfo(FamilyBeans.FamilyBean familyBean) {
        FamilyInfoActivity.launchByShortId(getHostActivity(), familyBean.gid);
    }

    private void showFamilies() {
        adapter.refresh(families);
    }

    private void onPageLoaded(FamilyBeans beans) {
        binding.swipeRefresh.setRefreshing(false);
        binding.loading.setVisibility(View.GONE);
        loading = false;
        requestTask = null;
        applyPage(beans);
    }

    /**
     * The exception is not used. A null page leaves the current list unchanged, but the group step
     * and redraw in applyPage still run.
     */
    private void onPageResult(FamilyBeans familyBeans, Exception e) {
        post(() -> onPageLoaded(familyBeans));
    }

    public static FamilyListFragment newInstance() {
        Bundle args = new Bundle();
        FamilyListFragment fragment = new FamilyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyPage(FamilyBeans page) {
        if (page != null) {
            total = page.total;
            List<FamilyBeans.FamilyBean> list = page.groups;
            if (list != null) {
                // An offset of 0 means a refresh, so the page's own list object becomes families
                // and the group insertion below modifies that list.
                if (offset == 0) {
                    families = list;
                    groupInserted = false;
                } else {
                    families.addAll(list);
                }
            }
        }

        //home 拼接 group 信息
        GlobalUserState state = GlobalUserState.getGlobalState();
        // Finds the user's group by own_id and moves it to index 0, or inserts a bean built from
        // the group if none matches; for example [A, B, G] becomes [G, A, B]. This runs after
        // every page, and an inserted bean is left out of the next offset: 20 loaded plus one
        // still gives a next offset of 20.
        if (state != null) {
            GroupBean group = state.getGroup();
            if (group != null) {
                FamilyBeans.FamilyBean bean = null;
                if (families != null) {
                    for (FamilyBeans.FamilyBean familyBean : families
                    ) {
                        if (familyBean != null &&
                                TextUtils.equals(familyBean.own_id, group.own_id)) {
                            bean = familyBean;
                            break;
                        }
                    }
                }
                if (bean == null) {
                    bean = FamilyBeanMapper.fromGroup(state.getGroup());
                    groupInserted = true;
                } else {
                    families.remove(bean);
                }
                families.add(0, bean);
            }
        }

        post(this::showFamilies);
    }

    private void loadPage() {
        loading = true;
        // Cancels a request that is still executing, so only the newest request stays running.
        if (requestTask != null && requestTask.isExecuting()) {
            requestTask.cancel();
        }
        requestTask = FamilyApi.loadFamilies(offset, pageSize, this::onPageResult);
    }

    private void initListener() {
        binding.swipeRefresh.setColorSchemeResources(R.color.color_loading_first, R.color.color_loading_second, R.color.color_loading_third);
        binding.swipeRefresh.setOnRefreshListener(this::onPullRefresh);

        // The next page loads only while the loaded server families are below total; for example, 40 loaded of
        // 45 requests offset 40, and at 45 nothing is requested.
        binding.recyclerView.addOnScrollListener(new RecyclerLinearBottomScrollHelper(pageSize) {
            @Override
            public void onScrollToBottom() {
                Log.d("FamilyListFragment", "onScrollToBottom");
            }

            @Override
            public void loadNextPage() {
                Log.d("FamilyListFragment", "onLoadNextPage");
                if (!loading) {
                    offset = families.size() - (groupInserted ? 1 : 0);
                    if (offset < total) {
                        binding.loading.setVisibility(View.VISIBLE);
                        loadPage();
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView; RefreshEvent handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
        binding = FragmetFamilyListBinding.inflate(inflater, container, false);

        initRecyclerView();
        initListener();

        // Calling setRefreshing(true) from code does not fire the refresh listener, so loadPage is
        // called directly.
        binding.swipeRefresh.setRefreshing(true);
        loadPage();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The pending request is cancelled along with the view.
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.RefreshEvent event) {
        // Restarts from the first page even while a load is running; loadPage cancels that load
        // first.
        offset = 0;
        loadPage();
    }

    @Override
    protected BaseView createContentView() {
        // Returns no content view; the layout comes from the binding inflated in onCreateView.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1001 reloads from the first page.
        if (resultCode == 1001) {
            offset = 0;
            loadPage();
        }
    }
}
