/*
 * Full-screen, non-cancelable notice asking the user to log in again, or in tour mode showing a
 * tour-login message with a close button. Confirm posts LogOutEvent on RxToolKit and dismisses. A
 * static flag shared by every instance turns show() into a no-op while any instance is showing;
 * dismiss and hide clear it. The content is built in onCreate, so the layout exists only after the
 * first show.
 */
package com.cybemex.common.libcommon.global;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.toolkit.RxToolKit;
import com.cybemex.login.R;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.union.RNNativeEvent;
import cybemex.project.common.utils.MessageUtils;

public class GlobalTipsDialog extends SafeDialog {

    private final boolean isTour;

    /**
     * Static, so it spans instances: a second dialog created while the first is visible does not
     * appear.
     */
    private static boolean isShowing = false;

    public GlobalTipsDialog(@NonNull Context context, boolean isTour) {
        super(context, R.style.DarkDialog);
        this.isTour = isTour;
    }

    private void init(boolean isTourLogin) {
        setContentView(R.layout.dlalog_global_tips);
        View close = findViewById(R.id.iv_close);
        TextView content = findViewById(R.id.tv_content);
        // Non-tour mode hides close, so with cancel disabled in onCreate, confirm and logout is
        // the only way out.
        if (!isTourLogin) {
            content.setText(MessageUtils.getString(R.string.str_re_log_in));
            close.setVisibility(View.GONE);
        }else {
            content.setText(MessageUtils.getString(R.string.str_tour_login_tips));
            close.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            RxToolKit.post(new RNNativeEvent.LogOutEvent());
            dismiss();
        });
    }

    private void initWindow() {
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
        isShowing = false;
    }

    @Override
    public void release() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(isTour);
        initWindow();
        // Back presses and outside touches cannot close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (isShowing) {
            return;
        }
        // The flag is set only after super.show() returns.
        super.show();
        isShowing = true;
    }
}
