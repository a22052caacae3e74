package com.cybemex.lib_common.old.floatwindow.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybemex.lib_common.R;

/**
 * The strip at the bottom of the screen where the floating room window is dropped to close it.
 * FloatWindowInnerManager adds it hidden and shows it while the window is dragged.
 */
public class DragCloseView extends FrameLayout {

    private final TextView label;

    public DragCloseView(@NonNull Context context) {
        this(context, null);
    }

    public DragCloseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#CCE5484D"));
        label = new TextView(context);
        label.setText(R.string.float_window_drag_close);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
