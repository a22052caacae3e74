/*
 * Turns each honor list sent through the view's honorListIntent into a LoadedState wrapping a
 * FamilyHonorBean; it keeps no state, so detaching needs no cleanup.
 */
package com.cybemex.family.presenter;

import com.cybemex.family.view.HonorListView;

import java.util.List;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.project.common.family.model.FamilyHonorBean;

import t1.RenderState;

public class FamilyHonorListPresenter extends RenderPresenter<HonorListView, RenderState> {

    private void onReceiveHonorList(List data) {
        render(new RenderState.LoadedState(new FamilyHonorBean(data)) );
    }

    @Override
    protected void onAttach(HonorListView renderView) {
        renderView.honorListIntent().observe(this,this::onReceiveHonorList);
    }

    @Override
    protected void onDetach(HonorListView renderView) {

    }
}
