package actions;

import android.content.Context;

import cybemex.project.common.functionbox.FunctionBoxItem;
import cybemex.project.common.functionbox.FunctionBoxListener;
import android.text.TextUtils;

import com.cybemex.lib_common.old.web.WebViewActivity;

/**
 * The voice room drawer's entry for the room's current activity (PK live): a tap opens the
 * activity's page.
 */
public class PKLiveAction extends FunctionBoxItem {

    public String jumpUrl;

    public PKLiveAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }

    public void updateState(int state, String jumpUrl) {
        this.jumpUrl = jumpUrl;
        updateStatus(state);
    }

    @Override
    public void onClick() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            WebViewActivity.openUrl(context, jumpUrl);
        }
    }
}
