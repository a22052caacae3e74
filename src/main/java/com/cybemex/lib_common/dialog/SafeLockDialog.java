/*
 * Bottom-anchored confirmation dialog with a "don't show again" checkbox. Callers first call
 * showWithTitle to set the title, clear the checkbox and store an item, and then show the dialog.
 * The confirm button passes the checkbox state and that item back through
 * OnSafeLockConfirmListener.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.exhibition.ExhibitionItem;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * 安全锁对话框
 */
public class SafeLockDialog extends SafeDialog {

    public interface OnSafeLockConfirmListener {
        void onConfirm(boolean neverShow, ExhibitionItem item);
    }

    public CheckBox checkBox;
    /**
     * Set by showWithTitle and passed unchanged to onConfirm; null if showWithTitle was never
     * called.
     */
    public ExhibitionItem pendingTarget;

    public SafeLockDialog(@NonNull Context context, OnSafeLockConfirmListener listener) {
        super(context, R.style.LightDialog);
        setContentView(R.layout.layout_safe_lock_dialog);

        checkBox = findViewById(R.id.safe_lock_check);

        findViewById(R.id.safe_lock_sure).setOnClickListener(v -> {
            dismiss();
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            listener.onConfirm(checkBox.isChecked(), pendingTarget);
        });

        findViewById(R.id.safe_lock_check_layout).setOnClickListener(v -> {
            // A tap anywhere on the surrounding row flips the checkbox.
            checkBox.setChecked(!checkBox.isChecked());
        });

        findViewById(R.id.safe_lock_cancel).setOnClickListener(v -> dismiss());

        // 位置：底部
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        // Full width at the bottom, lifted 142dp above the bottom edge.
        lp.y = DensityUtils.dp2px(142f);
        window.setAttributes(lp);
    }

    public void showWithTitle(String title, ExhibitionItem item) {
        this.pendingTarget = item;
        // Clears the checkbox on each call so an earlier tick does not carry over; this method
        // does not call show itself.
        checkBox.setChecked(false);
        ((TextView) findViewById(R.id.safe_lock_title)).setText(title);
    }

    @Override
    public void release() {}
}
