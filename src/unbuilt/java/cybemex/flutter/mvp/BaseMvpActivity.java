/*
 * An activity whose whole UI is the single BaseView returned by createContentView. The activity
 * sets it as the content view and forwards each lifecycle callback and activity result to it. A
 * null view is allowed, and then every forward is skipped. The activity also owns one
 * non-cancelable loading dialog, created lazily and reused by showLoading and hideLoading.
 */
package cybemex.flutter.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.cybemex.lib_tools.view.LoadingDialog;
import com.tencent.open.log.SLog;

import cybemex.project.common.activity.SafeActivity;

public abstract class BaseMvpActivity extends SafeActivity {

    private BaseView contentView;

    private LoadingDialog loadingDialog;

    /**
     * Called once, from onCreate after super.onCreate. The result may be null for an activity
     * without this view.
     */
    protected abstract BaseView createContentView();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentView != null) {
            contentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = createContentView();
        if (contentView != null) {
            // The view is installed before its onCreate runs, so the presenter is attached to a
            // view that is already the content.
            setContentView(contentView);
            contentView.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentView != null) {
            contentView.onDestroy();
        }
        // Runs on every destroy, after the view has released its handler and presenter.
        SLog.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (contentView != null) {
            contentView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentView != null) {
            contentView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (contentView != null) {
            contentView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (contentView != null) {
            contentView.onStop();
        }
    }

    @Override
    public void hideLoading() {
        // Only dismisses. The dialog instance is kept, so the next showLoading reuses it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The first call builds the dialog and later calls reuse it. The isShowing check keeps
        // repeated calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false).setCancelOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideKeyboard(View v) {
        // Any failure, such as a view with no context service or token, is caught and only
        // printed.
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This hook and onLoadData are empty and are not called anywhere in this class.
     */
    protected void onInitListeners() {
    }

    protected void onLoadData() {
    }
}
