package com.garteria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its type (the layout's android:text) on the left, its value on the right.
 */
public class TypeValueView extends LinearLayout {

    private final TextView value;

    public TypeValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView type = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        type.setText(array.getText(0));
        array.recycle();
        addView(type, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        value = new TextView(context);
        addView(value);
    }

    public void setValue(int resId) {
        value.setText(resId);
    }
}
