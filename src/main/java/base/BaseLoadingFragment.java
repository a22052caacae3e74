/*
 * Fragment base with helpers that forward a back press or finish to the host activity when one is
 * attached, and a loading dialog that is built lazily, cannot be cancelled, and is reused by
 * showLoading and hidden by dismissLoading.
 */
package base;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import app.fragment.SafeFragment;

import com.cybemex.lib_tools.view.LoadingDialog;

public class BaseLoadingFragment extends SafeFragment {
    public LoadingDialog loadingDialog;
    public void pressBack() {
        // getActivity is null while the fragment is detached, so both helpers then do nothing.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
    public void showLoading() {
        // The dialog is built once and kept, so every later call shares the same instance.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        // Skipping show when the dialog is already visible keeps repeated calls from showing it
        // again.
        if(!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }
}
