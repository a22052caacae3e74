/*
 * An AppCompatImageView that sends every touch action to ViewAlphaHelper.updateAlpha and then lets
 * the superclass decide whether the event is consumed. Its constructors pass straight through.
 */
package com.cybemex.lib_tools.view;

import app.view.ViewAlphaHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class LImageView extends AppCompatImageView {
    public LImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewAlphaHelper.updateAlpha(this, event.getAction());
        return super.onTouchEvent(event);
    }

    public LImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
