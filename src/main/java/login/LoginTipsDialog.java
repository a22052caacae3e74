/*
 * Shows a non-cancellable tips dialog that either forces a re-login or, for a tour login, offers
 * one with a close button. A static showing flag, shared by every instance, makes show do nothing
 * while any instance is already showing. Both dismiss and hide clear that flag.
 */
package login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginTipsDialog extends SafeDialog {

    private static boolean showing;

    public LoginTipsDialog(@NonNull Context context, boolean isTourLogin) {
        super(context, R.style.DarkDialog);
        bindContent(isTourLogin);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void release() {

    }

    public final void bindContent(boolean isTourLogin) {
        setContentView(R.layout.dlalog_global_tips);
        View close = findViewById(R.id.iv_close);
        TextView content = findViewById(R.id.tv_content);
        // Without a tour login the close icon is hidden, and cancelling is disabled, so the
        // confirm button is the only way out.
        if (!isTourLogin) {
            content.setText(R.string.str_re_log_in);
            close.setVisibility(View.GONE);
        } else {
            content.setText(R.string.str_tour_login_tips);
            close.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> onConfirmClicked(v));
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        // Confirm logs out, routes to the login screen, notifies RnBridgeEvents, then dismisses,
        // which also resets the showing flag.
        MainApplication.get().getMainContext().logout();
        ARouter.getInstance().build("/login/activity_login").navigation();
        RnBridgeEvents.logoutNative();
        dismiss();
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
        showing = false;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        super.show();
        showing = true;
    }
}
