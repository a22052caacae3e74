/*
 * Shows a cancelable warning dialog with a given message. The cancel button dismisses the dialog.
 * The confirm button gets no listener here; getSureButton hands it to the caller, which attaches
 * its own action. The constructor inflates the content first and then sizes the window.
 */
package cybemex.project.common.dialog;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.ScreenUtils;

public class BlackWarningDialog extends SafeDialog {
    private Context mContext;
    private View btnSure;
    private View btnCancel;

    public BlackWarningDialog(@NonNull Context context, String content) {
        super(context, R.style.DarkDialog);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        init(content);
    }

    private void init(String content) {
        initView(content);
        initWindow();
    }

    private void initView(String content) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_warning, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);

        TextView tvMsf = (TextView) contentView.findViewById(R.ViewIds.tv_msg);
        tvMsf.setText(content);

        btnSure = contentView.findViewById(R.ViewIds.btn_sure);
        btnCancel = contentView.findViewById(R.ViewIds.btn_cancel);
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Uses 340dp when that leaves more than a quarter of the screen width free, and 95% of the
     * screen width otherwise. For example, on a 1080px screen at 3x density, 340dp is 1020px; that
     * leaves 60px, which is not over 270, so the width becomes 1026px.
     */
    private void initWindow() {
        int width = ScreenUtils.dip2px(340);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if ((ScreenUtils.getScreenWidth() - width) > (int) (ScreenUtils.getScreenWidth() * 0.25f)) {
            params.width = width;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void release() {

    }

    public View getSureButton() {
        return btnSure;
    }
}
