package com.cybemex.family.view;

import androidx.lifecycle.LiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import cybemex.project.common.family.model.ApplicantListRequest;
import cybemex.project.common.family.model.ApproveItem;
import mvp.RenderView;
import t1.ApproveListState;

/**
 * The family's applications list as FamilyApproveListPresenter sees it: what the user asks of it.
 */
public interface ApproveListView extends RenderView<ApproveListState> {

    LiveData<EmptyRenderIntent> rejectAllIntent();

    LiveData<EmptyRenderIntent> approveAllIntent();

    LiveData<ApproveItem> rejectIntent();

    LiveData<ApproveItem> approveIntent();

    LiveData<ApproveItem> detailIntent();

    LiveData<String> messageIntent();

    LiveData<ApplicantListRequest> loadIntent();
}
