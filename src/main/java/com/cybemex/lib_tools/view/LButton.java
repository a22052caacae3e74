/*
 * A button that shows its text in the case given instead of all caps, and that can pass each touch
 * action to ViewAlphaHelper.updateAlpha before normal touch handling.
 */
package com.cybemex.lib_tools.view;

import app.view.ViewAlphaHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.cybemex.lib_tools.R;

public class LButton extends AppCompatButton {
    /**
     * Set only by the two-argument constructor, from lb_effect; the other constructors leave it
     * false, so buttons built in code get no touch effect.
     */
    public boolean effectEnabled = false;

    public LButton(Context context) {
        super(context);
        disableAllCaps();
    }

    public final void disableAllCaps() {
        setAllCaps(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (effectEnabled) {
            ViewAlphaHelper.updateAlpha(this, event.getAction());
        }
        return super.onTouchEvent(event);
    }

    public LButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LButton);
        effectEnabled = arr.getBoolean(R.styleable.LButton_lb_effect, false);
        arr.recycle();
        disableAllCaps();

    }

    public LButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableAllCaps();

    }
}
