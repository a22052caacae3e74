package com.cybemex.family.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.family.R;
import com.cybemex.family.adapter.FamilyHonorListAdapter;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.family.model.FamilyHonorBean;
import t1.RenderState;

/**
 * A family's honors over the honor list screen: a back button and a grid of the honors. The list
 * given to it (getHonorList) is what its presenter is asked to render (honorListIntent).
 */
public class HonorListView implements RenderView {

    private final RecyclerView recyclerView;
    private final TextView titleView;
    private final RenderIntent<List<FamilyHonorBean.FamilyHonorInnerBean>> honorList = new RenderIntent<>();
    private Activity activity;

    public HonorListView(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        titleView = root.findViewById(R.id.tv_title);
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
        root.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public RenderIntent<List<FamilyHonorBean.FamilyHonorInnerBean>> getHonorList() {
        return honorList;
    }

    public RenderIntent<List<FamilyHonorBean.FamilyHonorInnerBean>> honorListIntent() {
        return honorList;
    }

    @Override
    public RenderIntent<List<FamilyHonorBean.FamilyHonorInnerBean>> createRenderIntent() {
        return honorList;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void detach(Activity activity) {
        this.activity = null;
    }

    @Override
    public void render(RenderState state) {
        if (state instanceof RenderState.LoadedState) {
            List<FamilyHonorBean.FamilyHonorInnerBean> honors = ((RenderState.LoadedState) state).getHonorBean().getHonorList();
            if (honors == null) {
                honors = new ArrayList<>();
            }
            titleView.setText(String.valueOf(honors.size()));
            recyclerView.setAdapter(new FamilyHonorListAdapter(honors));
        }
    }
}
