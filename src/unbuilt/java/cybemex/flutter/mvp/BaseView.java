/*
 * A ConstraintLayout base for the MVP screens. Construction creates a SafeHandler, asks the
 * subclass for its presenter, and then builds the layout, while attaching the presenter waits for
 * onCreate. Both onDestroy and onDetachedFromWindow call releaseResources, so teardown runs when
 * the host is destroyed and when the view leaves its window. The loading dialog, the navigation
 * helpers and delayed posting all need the context to be a FragmentActivity.
 */
package cybemex.flutter.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import android.util.Log;
import com.cybemex.lib_tools.view.LoadingDialog;

import cybemex.project.common.floatwindow.util.DeviceUtil;
import cybemex.project.common.utils.SafeHandler;

/**
 * P is the presenter type this view attaches to. Contract is whatever type a subclass returns from
 * getContract.
 */
public abstract class BaseView<P extends MvpPresenter, Contract> extends ConstraintLayout implements MvpView {

    protected P presenter;

    private LoadingDialog loadingDialog;

    private SafeHandler handler;

    private boolean released;


    /**
     * Called from the superclass constructor, before subclass field initializers have run. An
     * implementation must not rely on the subclass's own fields, and the same holds for initView.
     */
    public abstract P getPresenter();

    public abstract void initView(Context context);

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

    private void init(Context context) {
        // The handler is created first, so postSafely already works inside initView.
        handler = new SafeHandler();
        // The presenter is only stored here. attachView waits for onCreate.
        presenter = getPresenter();
        initView(context);
    }

    public void initParams(Bundle bundle) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onCreate() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        releaseResources();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    public void saveState(@NonNull Bundle outState) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (released) {
            released = false;
            handler = new SafeHandler();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    /**
     * This can run twice, once on detach and once on destroy. Neither field is cleared, so release
     * and detachView are each called again and must tolerate that.
     */
    private void releaseResources() {
        released = true;
        if (handler != null) {
            handler.release();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void goBack() {
        // The back press is dispatched first, and then the soft keyboard is hidden for this view.
        Activity activity = (Activity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
            DeviceUtil.hideInputKeyboard(this);
        }
    }

    public void finishActivity() {
        Activity activity = (Activity) getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(false).setCancelOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void startMainActivity(String path) {
        // Any path that is not empty starts the same MainActivity, loaded by class name. A missing
        // class is only printed.
        Activity mContext = (Activity) getActivity();
        Log.d("BaseView", "startActivity, path: " + path);

        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Class pluginMainActivity = Class.forName("com.olabstar.werewolf.MainActivity");
            mContext.startActivity(new Intent(mContext, pluginMainActivity));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void postSafely(Runnable runnable) {
        // The zero-delay form of postDelayedSafely.
        postDelayedSafely(runnable, 0);
    }

    protected void postDelayedSafely(Runnable runnable, long postTime) {
        if (handler != null) {
            handler.postDelaySafely(runnable, postTime);
        }
    }

    /**
     * Only a context that is itself a FragmentActivity is accepted. Any other context, including a
     * ContextThemeWrapper around an activity, or null, throws IllegalStateException.
     */
    protected FragmentActivity getActivity() {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            return (FragmentActivity)context;
        } else {
            throw new IllegalStateException("can not attach view to a no FragmentActivity context");
        }
    }

    public abstract Contract getContract();

}
