package com.cybemex.room_rennorex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The people-count picker of the sing room: the platform NumberPicker (minValue, maxValue, value,
 * wrapSelectorWheel) under the name its layout gives it.
 */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
