/*
 * Shows the family titles that can be chosen and sets one. The title config comes from
 * FamilyManager; the owned titles and current title come from the FamilyLightInfo given at
 * construction. A successful set renders TitleSaved, shows a success toast and posts
 * FamilyListChangedEvent. Results go through a SafeHandler that follows attach and detach.
 */
package com.cybemex.family.presenter;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.cybemex.family.view.TitleListView;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import mvp.RenderPresenter;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.family.model.FamilyLightInfo;
import cybemex.project.common.family.model.FamilyTitles;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.utils.SafeHandler;

import events.FamilyEvents;
import t1.TitleListState;

public class FamilyTitleListPresenter
    extends RenderPresenter<TitleListView, TitleListState> {

    private FamilyLightInfo lightInfo;
    private SafeHandler handler = new SafeHandler();

    public FamilyTitleListPresenter(FamilyLightInfo lightInfo) {
        this.lightInfo = lightInfo;
    }

    /**
     * The current title is rebuilt from lightInfo on each load. Null titles render nothing, and
     * the exception from the fetch is never read.
     */
    private void emitTitleData(FamilyTitles titles) {
        FamilyInfoApiResult.FamilyInfoTitleDataItem current = new FamilyInfoApiResult.FamilyInfoTitleDataItem();
        current.name = lightInfo.familyTitle;
        current.title_type = lightInfo.familyTitleType;
        if (titles != null) {
            renderData(new TitleListState.TitlesLoaded(
                titles.cfg, lightInfo.familyTitles, current));
        }
    }

    private void postTitleData(FamilyTitles titles,
                               Exception e) {
        handler.postSafely(() -> emitTitleData(titles));
    }

    private void loadTitles(
        EmptyRenderIntent intent) {
        FamilyManager.getFamilyTitles(
            (titles, e) -> postTitleData(
                titles, e));
    }

    private void onTitleSetSuccess(
        FamilyInfoApiResult.FamilyInfoTitleDataItem item) {
        renderData(new TitleListState
            .TitleSaved(item));
        ToastUtils.showToastRes(R.string.str_set_success);
        RxToolKit.post(
            new FamilyEvents.FamilyListChangedEvent());
    }

    /**
     * Errors are toasted directly without the handler; only success is posted through it.
     */
    private void onTitleSetCallback(
        FamilyInfoApiResult.FamilyInfoTitleDataItem item,
        String result,
        Exception e) {
        if (e == null) {
            handler.postSafely(() -> onTitleSetSuccess(item));
        } else {
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * A null item is ignored; only its title_type is sent to the server.
     */
    private void setTitle(FamilyInfoApiResult.FamilyInfoTitleDataItem item) {
        if (item != null) {
            FamilyManager.setFamilyTitle(
                item.title_type,
                (result, e) -> onTitleSetCallback(item, result, e));
        }
    }

    /**
     * Only renders state; no request is made.
     */
    private void openTitleEditor(EmptyRenderIntent intent) {
        renderData(new TitleListState.TitleEditorOpened());
    }

    @Override
    public void onAttachView(TitleListView view) {
        handler.resume();
        view.initIntent().observe(this, intent -> this.loadTitles(intent));
        view.setTitleIntent().observe(this, item -> this.setTitle(item));
        view.editIntent().observe(this, intent -> this.openTitleEditor(intent));
    }

    @Override
    public void onDetachView(TitleListView view) {
        handler.release();
    }
}
