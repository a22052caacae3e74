/*
 * Base activity that connects each screen to an event bus, a lifecycle helper, a task scheduler
 * and a lazily built loading dialog. onCreate registers an EventSubscriber on the default
 * EventBus, reports creation through onDestroy2 and sets a light status bar. onDestroy unregisters
 * that subscriber, reports destruction through onCreate2 and releases scheduled tasks. Each
 * platform callback forwards to a lifecycle method whose helper call names the state the activity
 * is entering. The mResumed flag, set in onResume and cleared in onPause, decides whether a login
 * tips dialog may appear when a BoolFlag event arrives.
 */
package com.cybemex.lib_common.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.lifecycle2.ActivityLifeCycle;
import app.lifecycle2.ActivityLifeCycleHelper;
import app.lifecycle2.LifeCycle;
import app.session.BoolFlag;
import base.GameScheduler;
import base.GameTaskHelper;
import logging.Logger2;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_tools.view.LoadingDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.alibaba.android.arouter.launcher.ARouter;
import insets.WindowInsetsHelper;
import login.LoginTipsDialog;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类, 负责注册和释放事件总线订阅、任务调度器等资源.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements GameScheduler, ActivityLifeCycle {

    //总线订阅者
    private BaseActivity.EventSubscriber handleToken;
    //加载框
    private LoadingDialog loadingDialog;

    /**
     * While true, BoolFlag events still update isLacuher but show no dialog; the field is boxed
     * and unboxed in onFlagChanged, so it must stay non-null.
     */
    public Boolean isLongIN = false;
    /**
     * Holds the flag value of the latest BoolFlag event, starting at true.
     */
    public Boolean isLacuher = true;
    /**
     * True between onResume and onPause; showTipsDialog shows nothing while it is false.
     */
    public boolean mResumed;


    @Override
    public boolean attachComponent(LifeCycle lifeCycle) {
        // Whether a LifeCycle counts as attached to this activity is decided entirely by
        // ActivityLifeCycleHelper.isBaseActivity.
        return ActivityLifeCycleHelper.isBaseActivity(this, lifeCycle);
    }


    /**
     * Inner, not static, so it can write the activity's fields; one instance is registered in
     * onCreate and the same instance is unregistered in onDestroy.
     */
    public class EventSubscriber {
        /**
         * ThreadMode.MAIN delivers the event on the main thread, where the dialog can be built.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFlagChanged(BoolFlag flag) {
            isLacuher = flag.flag;
            // Example: flag true, isLongIN false and the screen resumed gives isLacuher true and a
            // LoginTipsDialog built with true.
            if (!isLongIN) showTipsDialog(flag.flag);
        }
    }

    private void showTipsDialog(boolean isLacuther) {
        // Subclasses return false from needShowTipsDialog to turn the dialog off for their screen.
        if (!needShowTipsDialog()) return;
        if(mResumed)
           new  LoginTipsDialog(BaseActivity.this, isLacuther).show();
    }

    /**
     * 有些界面不需要显示提示框
     */
    public boolean needShowTipsDialog() {
        return true;
    }

    public void showLoading() {
        // Built once on first use and reused; setCancelable(false) keeps the back key from
        // dismissing it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowTip(false).build();
        }
        // The isShowing check means repeated showLoading calls call show only once.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        // Any exception from status bar setup is printed, not rethrown, so onCreate still
        // finishes.
        try {
            CommonUtils.setLightStatusBar(this,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //订阅总线消息
        handleToken = new EventSubscriber();
        EventBus
                .getDefault()
                .register(handleToken);

        //Activity生命周期回调
        onDestroy2(this);
        initStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus
                .getDefault()
                .unregister(handleToken);
        // onCreate2 reports destruction to ActivityLifeCycleHelper.onActivityDestroyed; release
        // then drops the tasks tied to this activity.
        onCreate2(this);
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the pause is reported, so no tips dialog appears from this point.
        mResumed = false;
        onActivityResumed(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        onActivityStarted(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onActivityStopped reports the start through ActivityLifeCycleHelper.onActivityStarted.
        onActivityStopped(this);
        WindowInsetsHelper.onActivityStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onActivityPaused reports the stop through ActivityLifeCycleHelper.onActivityStopped.
        onActivityPaused(this);
        WindowInsetsHelper.onActivityStop();
    }

    /**
     * 统一视图路由, 需要传参时覆盖 getIntentParams 提供参数
     */
    public void startActivity(String path) {
        Logger2.log("startActivity, path: " + path);
        // A null or empty path is logged and then ignored.
        if (TextUtils.isEmpty(path)) return;
        // A non-null bundle from getIntentParams is attached as extras; null navigates with none.
        Bundle bundle = getIntentParams();
        if (bundle != null)
            ARouter.getInstance().build(path).with(bundle).navigation();
        else
            ARouter.getInstance().build(path).navigation();
    }

    public Bundle getIntentParams() {
        return null;
    }

    /**
     * Runs the task on the main thread, unless the activity is finishing or destroyed by then
     * (results of background requests land here after the screen may have closed).
     */
    public void runOnUi(Runnable runnable) {
        // The finishing and destroyed checks run when the task executes on the main thread, not
        // when it is posted.
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) runnable.run();
        });
    }

    /**
     * Same behaviour as runOnUi.
     */
    public void runOnUiThreadSafely(Runnable runnable) {
        runOnUi(runnable);
    }
    @Override
    public void release() {
        // Drops the tasks GameTaskHelper keeps for this activity; onDestroy calls it.
        GameTaskHelper.releaseTasks(this);
    }

    @Override
    public void post(Runnable runnable) {
        // Posted under this activity's key, so release can drop it later.
        GameTaskHelper.postTask(this, runnable);
    }

    public void runOnUiThreadSafe(Runnable runnable) {
        runOnUi(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        GameTaskHelper.postTaskDelayed(this, runnable, delayMillis);
    }

    @Override
    public void postAtFrontOfQueue(Runnable runnable) {
        // Queues the task through GameTaskHelper.postToMainThread.
        GameTaskHelper.postToMainThread(this, runnable);
    }

    @Override
    public void remove(Runnable runnable) {
        GameTaskHelper.removeTask(this, runnable);
    }

    /**
     * Each forward below calls the helper method for the state the platform callback reaches; for
     * example, onPause calls onActivityResumed, which reports onActivityPaused.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifeCycleHelper.onActivityPaused(this, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityLifeCycleHelper.onActivityStopped(this, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityLifeCycleHelper.onActivityResumed(this, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityLifeCycleHelper.onActivityStarted(this, activity);
    }

    @Override
    public void onCreate2(LifeCycle lifeCycle) {
        ActivityLifeCycleHelper.onActivityDestroyed(this, lifeCycle);
    }

    @Override
    public void onDestroy2(LifeCycle lifeCycle) {
        ActivityLifeCycleHelper.onActivityCreated(this, lifeCycle);
    }
}
