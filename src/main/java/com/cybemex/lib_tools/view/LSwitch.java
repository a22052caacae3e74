/*
 * A Switch with no added behaviour: each of its four constructors passes its arguments straight to
 * the matching Switch constructor.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class LSwitch extends Switch {
    public LSwitch(Context context) {
        super(context);
    }

    public LSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
