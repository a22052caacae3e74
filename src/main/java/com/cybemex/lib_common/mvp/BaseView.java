/*
 * Base for ConstraintLayout screens that own a presenter, a main-thread poster and a lazily built
 * loading dialog. The constructor runs init, which makes the poster, gets the presenter from the
 * subclass and then calls initView2. onCreate binds the presenter. onDestroy or leaving the window
 * releases the presenter and drops queued tasks. Attaching again after a release binds the
 * presenter again.
 */
package com.cybemex.lib_common.mvp;

import app.mvp.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.old.floatwindow.util.DeviceUtil;
import com.cybemex.lib_tools.view.LoadingDialog;

import app.lifecycle.Lifecycle2;

import app.dispatch2.MainThreadPoster;

public abstract class BaseView<P extends BasePresenter, Contract> extends ConstraintLayout implements Lifecycle2 {

    /**
     * Made in init and never set back to null, so tasks posted after a release are still queued
     * until the next release2.
     */
    public MainThreadPoster handler;
    public LoadingDialog loadingDialog;
    public P presenter;
    /**
     * Starts false, so the first attach does not bind the presenter; that first bind comes from
     * onCreate.
     */
    private boolean released;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from the constructor, so getPresenter and initView2 run before any subclass field
     * initializers and must not depend on them. The presenter is created before initView2, so view
     * setup may use it.
     */
    public final void init(Context context) {
        handler = new MainThreadPoster();
        this.presenter = getPresenter();
        initView2(context);
    }

    public abstract P getPresenter();

    public abstract Contract getContract();

    public abstract void initView2(Context context);


    @Override
    public void onCreate() {
        if (this.presenter != null) {
            this.presenter.bindView(this);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        release2();
    }

    /**
     * A view kept by its host (a fragment back stack) and attached again binds its presenter
     * again, since onCreate does not run a second time.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (released) {
            released = false;
            if (presenter != null) {
                presenter.bindView(this);
            }
        }
    }

    /**
     * release2 can run both here and in onDestroy for the same view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release2();
    }

    public void postTask(Runnable runnable) {
        postTaskDelayed(runnable, 0);
    }

    public void postTaskDelayed(Runnable runnable, long delayMills) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMills);
        }
    }

    /**
     * released is set first so that onAttachedToWindow knows to bind again. Clearing the queued
     * tasks stops earlier posts from running after the view has left.
     */
    public final void release2() {
        released = true;
        if (handler != null) {
            handler.removeAll();
        }
        if (presenter != null) {
            presenter.releaseView();
        }
    }

    /**
     * Builds one non-cancelable dialog without a tip on first use and reuses it after that; the
     * isShowing check stops repeated calls from showing it twice.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext()).setCancelable(false).setShowTip(false).build();
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void restoreState(Bundle savedInstanceState) {

    }

    public void saveState(@NonNull Bundle outState) {

    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    public void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DeviceUtil.hideInputKeyboard(this);
            activity.onBackPressed();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Throws IllegalStateException unless the host activity is a BaseActivity, which resolves the
     * page string.
     */
    public void startPage(String page) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(page);
            return;
        }
        throw new IllegalStateException("不是BaseActivity不支持此操作");
    }


    /**
     * Throws IllegalStateException instead of returning null when the context is not itself a
     * FragmentActivity, for example a ContextWrapper around one.
     */
    public FragmentActivity getActivity() {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        }
        throw new IllegalStateException("can not attach view to a no FragmentActivity context");
    }
}
