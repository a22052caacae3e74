/*
 * Lists family celebrities in a RecyclerView with pull-to-refresh. onCreateView inflates the
 * binding, builds the adapter, wires the refresh listener and then starts the first load, and each
 * later swipe repeats that load. Each load asks ServerApi.getCelebrityList for data, and its
 * callback is handed through the base fragment's post to onCelebrityLoaded, which stops the
 * refresh spinner and either fills the adapter or shows the error.
 */
package app.almelin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityAdapter;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityBean;

import app.api2.ServerApi;
import app.binding3.FamilyCelebrityBinding;
import app.toolkit.ToastUtils;
import base.BaseMvpFragment;

public class FamilyCelebrityFragment extends BaseMvpFragment {

    public FamilyCelebrityBinding binding;
    public FamilyCelebrityAdapter adapter;

    /**
     * 刷新数据
     */
    private void refreshData() {
        loadCelebrities();
    }

    public final void initListener() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    }

    public final void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FamilyCelebrityAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding must exist before initAdapter and initListener, which both reach into its
        // views.
        binding = FamilyCelebrityBinding.inflate(inflater, container, false);

        // The adapter is created before the first load because onCelebrityLoaded writes into it.
        initAdapter();
        initListener();

        loadCelebrities();
        return binding.getRoot();
    }

    @Nullable
    @Override
    public BaseView createBaseView() {

        return null;
    }

    /**
     * 获取家族名人数据
     */
    public final void loadCelebrities() {
        ServerApi.getCelebrityList(this::onCelebrityResult);
    }

    /**
     * Reorders the callback's (bean, error) arguments into (error, bean) and defers the UI work
     * through post.
     */
    private void onCelebrityResult(FamilyCelebrityBean familyCelebrityBean, Exception e) {
        post(() -> onCelebrityLoaded(e, familyCelebrityBean));
    }

    private void onCelebrityLoaded(Exception e, FamilyCelebrityBean familyCelebrityBean) {
        // Cleared on both outcomes, so the spinner stops after either a success or a failure.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (e == null) {
            adapter.setData(familyCelebrityBean);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(e);
        }
    }

    public static FamilyCelebrityFragment newInstance() {
        Bundle args = new Bundle();
        FamilyCelebrityFragment fragment = new FamilyCelebrityFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
