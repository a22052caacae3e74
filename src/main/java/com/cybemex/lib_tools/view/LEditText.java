/*
 * An EditText whose three constructors pass straight to the platform class, adding no behaviour of
 * its own.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LEditText extends EditText {
    public LEditText(Context context) {
        super(context);
    }

    public LEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
