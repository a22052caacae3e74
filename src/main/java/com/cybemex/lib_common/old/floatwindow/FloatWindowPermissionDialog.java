/*
 * Non-cancelable dialog with a confirm and a cancel button, sized to the screen width. The
 * constructor inflates the layout, then sizes the window, then wires the buttons. That order
 * matters because the buttons are found in the inflated view and the window attributes are set
 * after the content view.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class FloatWindowPermissionDialog extends SafeDialog {

    private View btnSure;
    private View btnCancel;
    private final View.OnClickListener confirmClickListener;
    private final Context mContext;

    public FloatWindowPermissionDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.DarkDialog2);
        mContext = context;
        confirmClickListener = listener;
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        // A supplied listener replaces the default dismiss, so that listener must dismiss the
        // dialog itself if it should close.
        btnSure.setOnClickListener(confirmClickListener != null ? confirmClickListener : v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initView() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_float_window_permission, null);
        dialogView.setFocusable(true);
        dialogView.setFocusableInTouchMode(true);
        setContentView(dialogView);
        btnSure = dialogView.findViewById(R.id.btn_sure);
        btnCancel = dialogView.findViewById(R.id.btn_cancel);
    }

    /**
     * Uses 340dp when that leaves more than a quarter of the screen width free, otherwise 95% of
     * the width. For example, if dp2px(340) is 1020 on a 1080px screen, the free 60px is not over
     * 270, so the width becomes 1026. If it is 680 on a 1440px screen, 760 > 360, so the width
     * stays 680.
     */
    private void initWindow() {
        int defaultWidth = DensityUtils.dp2px(340);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (DensityUtils.getScreenWidth() - defaultWidth > (int) (DensityUtils.getScreenWidth() * 0.25f)) {
            lp.width = defaultWidth;
        } else {
            lp.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }

        getWindow().setAttributes(lp);
    }

    @Override
    public void release() {

    }
}
