/*
 * Shows a family's title list for the FamilyLightInfo passed under the FAMILY_LIGHT_INFO extra.
 * onCreate builds a FamilyTitleListPresenter from that info and binds it to a FamilyTitleView over
 * the container. It then sends an empty init intent and attaches the view; the window flags are
 * applied last. Back press pushes an empty render intent first, and onDestroy unbinds the
 * presenter and detaches the view.
 */
package com.cybemex.family;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cybemex.family.presenter.FamilyTitleListPresenter;
import com.cybemex.family.view.FamilyTitleView;
import com.cybemex.family.view.FamilyTitleListView;

import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.family.model.FamilyLightInfo;
import cybemex.project.common.utils.Utils;

public class FamilyTitleListActivity extends SafeActivity {

    private static final String TAG = "FamilyTitleListActivity";
    private FamilyTitleListPresenter presenter;
    private FamilyTitleListView view;

    /**
     * Shows over the keyguard and wakes the screen but, unlike the room list, does not keep it on;
     * the status bar gets color_7C25C1.
     */
    private void initWindow() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        Utils.setWindowStatusBarColor(this, R.color.color_7C25C1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    public void onBackPressed() {
        // An empty render intent is sent before the default back handling finishes the activity.
        view.renderIntent().setValue(EmptyRenderIntent.EMPTY);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_family_title_activity);
        presenter = new FamilyTitleListPresenter((FamilyLightInfo) getIntent().getSerializableExtra("FAMILY_LIGHT_INFO"));
        FamilyTitleView titleView = new FamilyTitleView(findViewById(R.id.container));
        view = titleView;
        presenter.attachView(titleView);
        view.initIntent().setValue(EmptyRenderIntent.EMPTY);
        view.attach(this);
        initWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        view.detach(this);
    }

}
