/*
 * Base activity for screens whose content is a BaseView returned by createView. onCreate sets that
 * view as the content and calls its onCreate. Each later lifecycle callback and onActivityResult
 * are passed to the view when there is one. The loading dialog is kept in this class's own public
 * field.
 */
package com.cybemex.lib_common.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_tools.view.LoadingDialog;

public abstract class BaseMvpActivity extends BaseActivity {

    /**
     * Hides BaseActivity's private dialog, so showLoading and hideLoading here work only on this
     * field.
     */
    public LoadingDialog loadingDialog;

    public BaseView baseView;

    /**
     * May return null; then no content is set and every forward to the view is skipped.
     */
    public abstract BaseView createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Activity生命周期回调
        onDestroy2(this);
        // Built after super.onCreate, so the event bus subscription and status bar are already set
        // up.
        baseView = createView();
        if (baseView != null) {
            setContentView(baseView);
            baseView.onCreate();
        }

    }

    /**
     * Empty hook for subclasses.
     */
    public void onViewReady() {
    }

    public void onDataReady() {
    }

    @Override
    public void onPause() {
        super.onPause();
        onActivityResumed(this);
        if (baseView != null) baseView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onActivityStarted(this);
        if (baseView != null) baseView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCreate2(this);
        // The view is destroyed after destruction is reported, and scheduled tasks are released
        // last.
        if (baseView != null) baseView.onDestroy();
        release();
    }

    @Override
    public void onStart() {
        super.onStart();
        onActivityStopped(this);
        if (baseView != null) baseView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        onActivityPaused(this);
        if (baseView != null) baseView.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view gets the result after the activity's default handling.
        if (baseView != null) baseView.onActivityResult(requestCode, resultCode, data);
    }

    public void hideKeyboard(View v) {
        try {
            // Uses the context and window token of v itself; any failure, such as a missing
            // service, is printed and ignored.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lazy, non-cancelable build as BaseActivity, but the dialog is stored in this class's
     * public field.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowTip(false).build();
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
