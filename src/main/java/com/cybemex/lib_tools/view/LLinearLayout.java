/*
 * A LinearLayoutCompat that sends every touch action to ViewAlphaHelper.updateAlpha ahead of the
 * superclass handling, whose return value it keeps.
 */
package com.cybemex.lib_tools.view;

import app.view.ViewAlphaHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

public class LLinearLayout extends LinearLayoutCompat {
    public LLinearLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike LButton, there is no attribute to disable this, and the call happens for down,
        // move, up and cancel alike.
        ViewAlphaHelper.updateAlpha(this, event.getAction());
        return super.onTouchEvent(event);
    }

    public LLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
