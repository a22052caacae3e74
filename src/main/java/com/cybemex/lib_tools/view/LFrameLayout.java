/*
 * A FrameLayout that sends every touch action to ViewAlphaHelper.updateAlpha before normal
 * handling, with constructors that pass straight to the superclass.
 */
package com.cybemex.lib_tools.view;

import app.view.ViewAlphaHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LFrameLayout extends FrameLayout {

    public LFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for each action, not only the first, and the superclass result is returned
        // unchanged, so event consumption follows FrameLayout's rules.
        ViewAlphaHelper.updateAlpha(this, event.getAction());
        return super.onTouchEvent(event);
    }

    public LFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
