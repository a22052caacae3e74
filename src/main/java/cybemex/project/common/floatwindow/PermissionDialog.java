/*
 * Shows a confirmation dialog that can't be cancelled and displays a caller-supplied message. The
 * constructor inflates the view and sets the text, sizes the window, and then wires the buttons.
 * That order matters because initListener needs the buttons found in initView. Sure runs the
 * caller's listener, or just dismisses when none is given; Cancel always dismisses.
 */
package cybemex.project.common.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.ScreenUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class PermissionDialog extends SafeDialog {

    private Context mContext;

    private View.OnClickListener confirmClickListener;

    private View btnCancel, btnSure;

    public PermissionDialog(@NonNull Context context, String text, View.OnClickListener confirm) {
        super(context, R.style.DarkDialog);
        mContext = context;
        confirmClickListener = confirm;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init(text);
    }

    private void init(final String text) {
        initView(text);
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener(confirmClickListener != null ? confirmClickListener : v -> dismiss());
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initView(String text) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_permission, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        TextView tvMsg = view.findViewById(R.ViewIds.tv_msg);
        // The text goes into tv_msg exactly as passed.
        tvMsg.setText(text);
        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);
    }

    private void initWindow() {
        // The width is 340dp if more than a quarter of the screen width remains beside it, else
        // 95% of the screen. For example, on a 1440-px screen where 340dp is 1020 px, the spare
        // 420 exceeds 360, so the width is 1020.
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
    public void release() {

    }
}
