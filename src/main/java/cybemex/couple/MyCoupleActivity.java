/*
 * Hosts a MyCoupleView as the whole window content and forwards lifecycle, result and back-press
 * calls to it. The two static starters build CoupleLaunchData and pass it under "COUPLE_LAUNCH".
 * One builds "COUPLE_TYPE_OTHER" with a given id, and the other builds "COUPLE_TYPE_SELF" with an
 * empty id. The activity is registered on EventBus from onCreate to onDestroy so the view can
 * recolour the status bar through StatusBarColorEvent.
 */
package cybemex.couple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_share.analytics.ReportRobot;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.ThreadMode;

public class MyCoupleActivity extends SafeActivity {

    /**
     * Created in onCreate; the null checks guard calls that might come before it exists.
     */
    public MyCoupleView coupleView;

    public static void startWithCoupleId(Context context, String coupleId) {
        CoupleLaunchData data = new CoupleLaunchData();
        data.coupleType = "COUPLE_TYPE_OTHER";
        data.coupleId = coupleId;
        Intent intent = new Intent(context, MyCoupleActivity.class);
        intent.putExtra("COUPLE_LAUNCH", data);
        context.startActivity(intent);
    }

    public static void startSelfCouple(Context context) {
        CoupleLaunchData data = new CoupleLaunchData();
        data.coupleType = "COUPLE_TYPE_SELF";
        data.coupleId = "";
        Intent intent = new Intent(context, MyCoupleActivity.class);
        intent.putExtra("COUPLE_LAUNCH", data);
        context.startActivity(intent);
        // Only the self entry point reports a show to analytics.
        ReportRobot.robot.reportShowCp();
    }

    @Override
    public void onActivityWindowInitFinish() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusBarColor(MyCoupleView.StatusBarColorEvent event) {
        setStatusBarColor(event.getColor());
    }

    public final void setStatusBarColor(int resId) {
        Utils.setWindowStatusBarColor(this, resId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (coupleView != null) {
            // Lets the view or its fragments react to results delivered to this activity.
            coupleView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (coupleView != null) {
            coupleView.onPause();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_F3596E);
        EventBus.getDefault().register(this);
        coupleView = new MyCoupleView(this);
        // The view must receive launch data and the fragment manager before initView, because
        // initView starts the load that relies on both.
        coupleView.setLaunchData((CoupleLaunchData) getIntent().getParcelableExtra("COUPLE_LAUNCH"));
        coupleView.setFragmentManager(getSupportFragmentManager());
        coupleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(coupleView);
        // Called after setContentView so its findViewById lookups and the load callback can find
        // the inflated views.
        coupleView.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (coupleView != null) {
            // Each lifecycle callback maps to a view method with a different name: onPause calls
            // initData, onResume calls initListener, onStart calls initPresenter and onStop calls
            // loadData.
            coupleView.initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (coupleView != null) {
            coupleView.initListener();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (coupleView != null) {
            coupleView.initPresenter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (coupleView != null) {
            coupleView.loadData();
        }
    }
}
