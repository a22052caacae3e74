/*
 * Hosts the list of family join requests. onCreate wires a FamilyApplicantPresenter to a
 * FamilyApprovePage built on the container view. It then sets the page's reset event and sends
 * ACTION_OPEN_GROUPREQ through the bridge to the RN side. onDestroy detaches both in reverse order
 * and announces the close on RxToolKit and EventBus.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import family.ui.FamilyApplicantPresenter;

import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import app.family.FamilyApproveView;
import app.family.FamilyApprovePage;

import model.IntPairList.IntPair;

import app.session.ApproveListDestroyedEvent;

import app.toolkit.RxToolKit;

import app.model3.LabelHolders;

public class FamilyApproveListActivity extends SafeActivity {


    public FamilyApproveView listView;
    public FamilyApplicantPresenter listPresenter;

    public static void Launch(Context context) {
        startActivityWithLog(context, new Intent(context, FamilyApproveListActivity.class));
    }

    /**
     * Shows the window over the keyguard and turns the screen on, then on API 21 and up sets a
     * transparent status bar; errors are only printed.
     */
    public final void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_approve_list);
        listPresenter = new FamilyApplicantPresenter();
        listView = new FamilyApprovePage(findViewById(R.id.container));
        listView.attach(this);
        listPresenter.attachView(listView);
        // Sets the reset value to the pair (0, 20) only after the page and presenter have both
        // been attached.
        listView.getResetEvent().setValue(new IntPair(0, 20));

        //发送事件
        UnifiedBridgeRouter.getBridge().sendToRN("ACTION_OPEN_GROUPREQ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from the activity, then the presenter from the view, undoing
        // onCreate's wiring.
        listView.detach(this);
        listPresenter.detachView();
        // Both notifications are sent on every destroy, including recreation after a configuration
        // change.
        RxToolKit.register(new LabelHolders.EmptyFive());
        EventBus.getDefault().post(new ApproveListDestroyedEvent());
    }

    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }
}
