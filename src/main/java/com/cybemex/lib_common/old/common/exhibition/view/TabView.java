package com.cybemex.lib_common.old.common.exhibition.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garteria.view.DensityUtils;

/**
 * One tab of the gift panel: a centred title, white when selected and grey otherwise, with a
 * small red dot at its top right that marks new gifts.
 */
public class TabView extends FrameLayout {

    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = Color.parseColor("#99FFFFFF");

    private final TextView textView;
    private final View redPoint;

    public TabView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(COLOR_NORMAL);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        redPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redPoint.setBackground(dot);
        int size = DensityUtils.dp2px(6f);
        addView(redPoint, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        redPoint.setVisibility(GONE);
    }

    public void showRedPoint(boolean show) {
        redPoint.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTabText(String text) {
        textView.setText(text);
    }

    public String getTabText() {
        return textView.getText() == null ? "" : textView.getText().toString();
    }

    /**
     * Marks this tab chosen; a chosen tab's new-gift dot is cleared, since its gifts are now seen.
     */
    public void select() {
        setSelected(true);
        textView.setTextColor(COLOR_SELECTED);
        showRedPoint(false);
    }

    public void clearSelected() {
        setSelected(false);
    }

    public void clearTextColor() {
        textView.setTextColor(COLOR_NORMAL);
    }
}
