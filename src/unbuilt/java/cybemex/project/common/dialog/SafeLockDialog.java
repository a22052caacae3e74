/*
 * Bottom-anchored confirmation dialog with a checkbox that reports the checkbox state and the
 * Exhibition given to setData to the submit listener. setData is expected before showing: it
 * stores the Exhibition, resets the box and sets the title text. Without it, onSubmit receives a
 * null Exhibition.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

import cybemex.project.common.exhibition.Exhibition;
import cybemex.project.common.floatwindow.util.DensityUtil;

public class SafeLockDialog extends SafeDialog {

    CheckBox safeCheckBox;
    private Exhibition exhibition;

    public SafeLockDialog(@NonNull Context context, OnSubmitListener onSubmitListener) {
        super(context, R.style.LightDialog);
        setContentView(R.layout.layout_safe_lock_dialog);
        safeCheckBox = findViewById(R.id.safe_lock_check);
        findViewById(R.id.safe_lock_sure).setOnClickListener(v -> {
            // Dismisses before calling back, so the listener runs with the dialog already closed.
            dismiss();
            onSubmitListener.onSubmit(safeCheckBox.isChecked(), exhibition);
        });
        // Tapping anywhere in the row toggles the box, not only the checkbox itself.
        findViewById(R.id.safe_lock_check_layout).setOnClickListener(v -> {
            safeCheckBox.setChecked(!safeCheckBox.isChecked());
        });
        findViewById(R.id.safe_lock_cancel).setOnClickListener(v -> {
            dismiss();
        });
        Window dialogWindow = getWindow();
        // With bottom gravity, lp.y lifts the window 142dp above the screen bottom, converted to
        // pixels for the device.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = DensityUtil.dip2px(getContext(), 142.0F);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void release() {

    }

    public void setData(String reason, Exhibition exhibition) {
        this.exhibition = exhibition;
        safeCheckBox.setChecked(false);
        TextView title = findViewById(R.id.safe_lock_title);
        title.setText(reason);
    }

    public interface OnSubmitListener {
        void onSubmit(boolean isNow, Exhibition exhibition);
    }
}
