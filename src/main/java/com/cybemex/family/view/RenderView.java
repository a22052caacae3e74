package com.cybemex.family.view;

import android.app.Activity;

import java.util.List;

import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.family.model.FamilyHonorBean;

import t1.RenderState;

/**
 * A family honor view: it draws the honors rendered to it while an activity shows it.
 */
public interface RenderView extends mvp.RenderView<RenderState> {

    void attach(Activity activity);

    void detach(Activity activity);

    RenderIntent<List<FamilyHonorBean.FamilyHonorInnerBean>> createRenderIntent();
}
