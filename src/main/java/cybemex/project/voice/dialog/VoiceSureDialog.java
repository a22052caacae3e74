/*
 * A confirm dialog with a tip line and sure and cancel buttons. Each button runs its optional
 * callback and then closes the dialog. The constructor builds the view, sizes the window and wires
 * the buttons, so setTip and the listener setters work right after construction. Listeners can be
 * set or replaced at any time before a click.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class VoiceSureDialog extends SafeDialog {

    private final Context mContext;

    private TextView tvTip;
    private View btnCancel;
    private View btnSure;

    private OnSureListener onSureListener;
    private OnCancelListener onCancelListener;

    public VoiceSureDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceSureDialog(@NonNull Context context, @StyleRes int themeResId) {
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
        // The callback runs before dismiss, so the dialog is still showing when it runs.
        btnSure.setOnClickListener(v -> {
            if (onSureListener != null) {
                onSureListener.onSure();
            }
            dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            dismiss();
        });
    }


    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_sure_dialog, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Back on the content view closes the dialog without calling the cancel callback.
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(contentView);
        tvTip = (TextView) contentView.findViewById(R.id.tv_tip);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnSure = contentView.findViewById(R.id.btn_sure);
    }

    private void initWindow() {
        // Same width rule as the share dialog, but with 380 dp. The fixed width is used only when
        // the screen minus it exceeds a quarter of the screen; otherwise the width is 95% of the
        // screen.
        int maxHeight = DensityUtils.dip2px(380.0f);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int minLimit = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - maxHeight > minLimit) {
            layoutParams.width = maxHeight;
        } else {
            layoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(layoutParams);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Takes this class's own listener type, so it is a separate overload from the platform's
     * setOnCancelListener. It fires only on a cancel button click.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Null or empty text hides the tip line instead of showing it blank.
     */
    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    @Override
    public void release() {
    }
}
