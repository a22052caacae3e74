/*
 * Shows a family's honor list, which Launch hands over through TransportHelper under TAG rather
 * than in the Intent. onCreate reads the list back with the same key, builds a HonorListView on
 * the root view, binds a FamilyHonorListPresenter to it and then pushes the list into the view's
 * honor list. onDestroy destroys the presenter and detaches the view.
 */
package com.cybemex.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.garteria.transport.TransportHelper;
import com.cybemex.family.presenter.FamilyHonorListPresenter;
import com.cybemex.family.view.HonorListView;

import java.util.List;

import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.family.model.FamilyHonorBean;

/**
 * 家族成就列表页
 */

public class FamilyHonorListActivity extends SafeActivity {

    private static final String TAG = "FamilyHonorListActivity";

    private FamilyHonorListPresenter presenter;
    private HonorListView honorView;

    /**
     * Errors from the fullscreen layout calls are printed and skipped, and the keyguard and
     * screen-on flags are added afterwards either way.
     */
    private void initWindow() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    public static void Launch(Context context, List<FamilyHonorBean.FamilyHonorInnerBean> beans) {
        Intent intent = new Intent(context, FamilyHonorListActivity.class);
        TransportHelper.putTransportable(TAG, beans);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_honor_list);
        initWindow();

        List<FamilyHonorBean.FamilyHonorInnerBean> honorBeans;
        // The cast relies on Launch having stored a list of FamilyHonorInnerBean; if nothing is
        // stored under TAG, the null is set on the view as is.
        honorBeans = (List<FamilyHonorBean.FamilyHonorInnerBean>) TransportHelper.getTransport(TAG);
        honorView = new HonorListView(findViewById(R.id.m_root));
        honorView.attach(this);
        presenter = new FamilyHonorListPresenter();
        presenter.attachView(honorView);
        honorView.getHonorList().setValue(honorBeans);

    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        honorView.detach(this);
    }
}
