/*
 * Hosts the family approval list by pairing a FamilyApproveListPresenter with an ApproveListView
 * built on the container view. onCreate attaches the view to the activity, binds the presenter to
 * it, then sets the first page request. onDestroy undoes this by detaching the view and destroying
 * the presenter. The window is drawn fullscreen behind a transparent status bar, with the title
 * offset on devices that need it.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garteria.view.ScreenUtils;
import com.cybemex.family.presenter.FamilyApproveListPresenter;
import com.cybemex.family.view.ApproveListView;
import com.cybemex.family.view.ApproveView;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.family.model.PageRequest;
import cybemex.project.common.manager.DeviceChecker;
import cybemex.project.common.union.UnifiedBridge;

/**
 * 家族审批列表Activity
 */

public class FamilyApproveListActivity extends SafeActivity {

    private FamilyApproveListPresenter presenter;
    private ApproveView approveView;

    public static void Launch(Context context) {
        Intent intent = new Intent(context, FamilyApproveListActivity.class);
        context.startActivity(intent);
    }

    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        setContentView(R.layout.layout_activity_family_approve_list);

        if (DeviceChecker.shouldOffsetStatusBar()) {
            ((ConstraintLayout.LayoutParams) findViewById(R.id.fl_title_layout).getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(this);
        }

        // The order matters: the view is attached and bound before the first PageRequest (built
        // with 0 and 20) is set, so the presenter is already bound when the request value changes.
        presenter = new FamilyApproveListPresenter();
        approveView = new ApproveListView(findViewById(R.id.container));
        approveView.attach(this);
        presenter.bindView(approveView);

        approveView.getPageRequest().setValue(new PageRequest(0,20));
        // Also sends the ACTION_OPEN_GROUPREQ command across UnifiedBridge each time this screen
        // is created.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_OPEN_GROUPREQ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        approveView.detach(this);
        presenter.destroy();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }
}
