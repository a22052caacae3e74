/*
 * A checkbox whose three constructors pass straight to AppCompatCheckBox, so it behaves exactly as
 * that class while having its own type for layouts.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class LCheckBox extends AppCompatCheckBox {
    public LCheckBox(Context context) {
        super(context);
    }

    public LCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
