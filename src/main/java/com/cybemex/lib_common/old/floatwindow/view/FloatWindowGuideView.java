package com.cybemex.lib_common.old.floatwindow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;

/**
 * Shown over the screen the first time the room shrinks into a floating window: it explains the
 * window and goes away when its button is pressed, which calls the confirm listener.
 */
public class FloatWindowGuideView extends FrameLayout {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final OnConfirmListener listener;

    public FloatWindowGuideView(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.parseColor("#99000000"));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(16);
        box.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(context);
        text.setText(R.string.float_window_guide);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        box.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(context);
        confirm.setText(R.string.float_window_guide_confirm);
        confirm.setOnClickListener(v -> onConfirmClicked());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        box.addView(confirm, buttonParams);

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void onConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
