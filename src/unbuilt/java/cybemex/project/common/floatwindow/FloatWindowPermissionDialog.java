/*
 * Shows a dialog about the float-window permission that can't be cancelled. The constructor
 * inflates the view, sizes the window and then wires the buttons. That order matters because
 * initListener needs the buttons that initView finds. Sure runs the caller's listener, or just
 * dismisses when none is given; Cancel always dismisses.
 */
package cybemex.project.common.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.ScreenUtils;

import cybemex.project.common.dialog.SafeDialog;

public class FloatWindowPermissionDialog extends SafeDialog {

    private Context mContext;

    private View.OnClickListener confirmClickListener;

    private View btnCancel, btnSure;

    public FloatWindowPermissionDialog(@NonNull Context context, View.OnClickListener confirm) {
        super(context, R.style.DarkDialog);
        mContext = context;
        confirmClickListener = confirm;
        // With both calls, Back and taps outside leave the dialog open, so the user closes it
        // through its buttons.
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
        btnSure.setOnClickListener(confirmClickListener != null ? confirmClickListener : v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_float_window_permission, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);
    }

    private void initWindow() {
        // The width is 340dp when the screen has more than a quarter of its width to spare beyond
        // that, and 95% of the screen otherwise. For example, on a 1080-px screen where 340dp is
        // 1020 px, 60 is not above 270, so the width becomes 1026.
        final int WH = ScreenUtils.dp2px(340);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int padding = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - WH > padding) {
            params.width = WH;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    @Override
    protected void release() {

    }
}
