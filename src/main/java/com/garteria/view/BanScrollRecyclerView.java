/*
 * Stops all user scrolling and touch handling in the list: it reports that it can scroll in no
 * direction and declines every touch event, both when intercepting and when handling one.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ban scroll in both the vertical and horizontal directions of rv
 */
public class BanScrollRecyclerView extends RecyclerView {

    public BanScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BanScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BanScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reporting no scroll in either direction also tells parents and child views that this list
     * cannot move.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting leaves touches to reach the item views themselves.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Not consuming the event hands it back up to the parent.
        return false;
    }
}
