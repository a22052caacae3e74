/*
 * A ConstraintLayout that passes every touch action to ViewAlphaHelper.updateAlpha, with no switch
 * to turn this off, and otherwise keeps the standard behaviour.
 */
package com.cybemex.lib_tools.view;

import app.view.ViewAlphaHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LConstraintLayout extends ConstraintLayout {
    public LConstraintLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the superclass, whose result is returned, so whether the touch is consumed
        // stays the same.
        ViewAlphaHelper.updateAlpha(this, event.getAction());
        return super.onTouchEvent(event);
    }

    public LConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
