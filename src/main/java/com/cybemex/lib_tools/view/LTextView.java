/*
 * An AppCompatTextView that hands every touch event's action to ViewAlphaHelper.updateAlpha before
 * the normal text view handling, whose result it returns unchanged.
 */
package com.cybemex.lib_tools.view;

import app.view.ViewAlphaHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/*
 *  改进 Text View
 *
 *  增加点击效果
 *
 * */

public class LTextView extends AppCompatTextView {
    public LTextView(Context context) {
        super(context);
    }

    public LTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction, unlike getActionMasked, keeps the pointer index bits of multi-touch events,
        // so the helper receives the raw value.
        int action = event.getAction();
        ViewAlphaHelper.updateAlpha(this, action);
        return super.onTouchEvent(event);
    }
}
