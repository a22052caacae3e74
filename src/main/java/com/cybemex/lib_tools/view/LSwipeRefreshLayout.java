/*
 * A SwipeRefreshLayout whose overrides of canChildScrollUp and onInterceptTouchEvent just return
 * the superclass result, so refresh gestures and touch interception behave exactly as in
 * SwipeRefreshLayout.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


public class LSwipeRefreshLayout extends SwipeRefreshLayout {
    public LSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public LSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Returning true here lets a downward pull scroll the child instead of starting a refresh.
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
