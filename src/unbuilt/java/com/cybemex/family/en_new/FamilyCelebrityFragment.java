/*
 * Shows the celebrity list. When the view is created it sets up a vertical RecyclerView with
 * FamilyCelebrityAdapter and loads data through FamilyApi.loadCelebrities. Pull-to-refresh runs
 * the same load again. The callback's result is handed to post before it is applied; then the
 * refresh spinner stops, and either the adapter gets the new bean with a full refresh or the error
 * message is toasted.
 */
package com.cybemex.family.en_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.ToastUtils;
import com.cybemex.family.databinding.FragmentFamilyCelebrityBinding;

import cybemex.flutter.mvp.BaseMvpFragment;
import cybemex.flutter.mvp.BaseView;

public class FamilyCelebrityFragment extends BaseMvpFragment {

    private FragmentFamilyCelebrityBinding binding;

    private FamilyCelebrityAdapter adapter;

    public static FamilyCelebrityFragment newInstance() {
        Bundle args = new Bundle();
        FamilyCelebrityFragment fragment = new FamilyCelebrityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call's return value is discarded; this fragment returns its own binding root.
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = FragmentFamilyCelebrityBinding.inflate(inflater, container, false);
        initRecyclerView();
        initListener();
        // The first load starts here, so it runs again each time the view is recreated.
        loadData();
        return this.binding.getRoot();
    }

    @Override
    protected BaseView createContentView() {
        // No BaseView is supplied; the content comes from the binding inflated in onCreateView.
        return null;
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        adapter = new FamilyCelebrityAdapter(getAttachedContext());
        binding.recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh() {
        loadData();
    }

    private void loadData() {
        FamilyApi.loadCelebrities(this::onDataLoaded);
    }

    private void onDataLoaded(FamilyCelebrityBean bean, Exception e) {
        // Result handling is passed to post rather than run directly inside the API callback.
        post(() -> showResult(e, bean));
    }

    private void showResult(Exception e, FamilyCelebrityBean bean) {
        // The spinner stops whether the load succeeded or failed.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (e == null) {
            // A null bean without an error is still passed on, and the adapter then shows no rows.
            adapter.setData(bean);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(e.getMessage());
        }
    }
}
