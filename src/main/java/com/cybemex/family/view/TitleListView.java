package com.cybemex.family.view;

import androidx.lifecycle.LiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;

import mvp.RenderView;
import t1.TitleListState;

/**
 * The family title list as its presenter sees it: asked to load, a title chosen, the editor asked for.
 */
public interface TitleListView extends RenderView<TitleListState> {

    LiveData<EmptyRenderIntent> initIntent();

    LiveData<FamilyInfoApiResult.FamilyInfoTitleDataItem> setTitleIntent();

    LiveData<EmptyRenderIntent> editIntent();
}
