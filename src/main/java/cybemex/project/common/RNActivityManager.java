/*
 * Enum singleton holding at most one Activity. BindRNActivity replaces it, and
 * UnRegisterRNActivity clears it so that GetRNActivity returns null.
 */
package cybemex.project.common;

import android.app.Activity;

public enum RNActivityManager {
    INSTANCE;

    private Activity mActivity;

    public void BindRNActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity GetRNActivity() {
        return mActivity;
    }

    public void UnRegisterRNActivity() {
        mActivity = null;
    }
}
