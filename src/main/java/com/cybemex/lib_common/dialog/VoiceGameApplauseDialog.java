/*
 * Confirmation dialog with sure and cancel buttons. Sure notifies the optional
 * OnOkClickedListener, and both buttons then close the dialog. The constructor builds the view,
 * sizes the window and wires the clicks in that order, since the listeners attach to buttons found
 * in initView.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import lifecycle.Destroyable;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VoiceGameApplauseDialog extends SafeDialog implements Destroyable {

    private final Context mContext;

    private View btnSure;

    private View btnCancel;

    /**
     * May stay null; the sure button then only dismisses.
     */
    private OnOkClickedListener onOkClickedListener;

    public VoiceGameApplauseDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceGameApplauseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener((view) -> {
            if (onOkClickedListener != null) {
                onOkClickedListener.onOkClicked();
            }
            dismiss();
        });

        btnCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_applause, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Back is handled on the content view, so it closes the dialog and consumes the event.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);
        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        // Uses 380dp when that leaves more than a quarter of the screen width free, otherwise 95%
        // of the screen width. A 1440px screen at 2x gives 760px and leaves 680 > 360, so the
        // width is 760. A 1080px screen at 3x gives 1140px and leaves -60, so the width is 1026.
        int preferredWidth  = DensityUtils.dp2px(380.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int spacePercent = (int) (DensityUtils.screenWidth() * 0.25f);
        int leftSpace = DensityUtils.screenWidth() - preferredWidth;
        if (leftSpace > spacePercent) {
            params.width = preferredWidth;
        } else {
            params.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {}

    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }

    public interface OnOkClickedListener {

        void onOkClicked();

    }
}
