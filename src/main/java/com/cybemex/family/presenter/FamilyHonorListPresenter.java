/*
 * Turns each honor list sent through the view's honorListIntent into a LoadedState wrapping a
 * FamilyHonorBean; it keeps no state, so detaching needs no cleanup.
 */
package com.cybemex.family.presenter;

import com.cybemex.family.view.HonorListView;

import java.util.List;

import mvp.RenderPresenter;
import cybemex.project.common.family.model.FamilyHonorBean;

import t1.RenderState;

public class FamilyHonorListPresenter extends RenderPresenter<HonorListView, RenderState> {

    private void onReceiveHonorList(List data) {
        renderData(new RenderState.LoadedState(new FamilyHonorBean(data)) );
    }

    @Override
    public void onAttachView(HonorListView renderView) {
        renderView.honorListIntent().observe(this,this::onReceiveHonorList);
    }

    @Override
    public void onDetachView(HonorListView renderView) {

    }
}
