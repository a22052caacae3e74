/*
 * Collapses a ConstraintLayout header upward and expands it again as a RecyclerView is scrolled
 * vertically. It does this by translating the header and consuming the scroll before the list gets
 * it. The header moves only while the list's first completely visible item is position 0. State
 * carries between scroll events in three fields: the previous first-visible position, topReached
 * and headerCollapsed. Each ACTION_DOWN clears the two flags, so every new gesture starts fresh.
 */
package com.cybemex.gamewolfenglish.party;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 顶部Header的 behavior
 */

public class HeaderBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {

    /**
     * -1 until the first scroll event records a position.
     */
    public int lastFirstVisiblePosition = -1;
    /**
     * Set when the list returns to item 0 from a later item within one gesture; while it is set,
     * the header stops moving until the next touch down.
     */
    public boolean topReached;
    public boolean headerCollapsed;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are handled; horizontal ones are declined.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Returns false when scrolling up (positive scroll) with the header already fully hidden by an
     * earlier gesture, since headerCollapsed is false here. Otherwise it returns true unless
     * topReached is set.
     */
    public final boolean canTranslateHeader(View header, float scroll) {
        if (scroll > 0 && (header.getTranslationY() == -header.getHeight()) && !headerCollapsed) {
            return false;
        }
        return !topReached;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, ConstraintLayout child, MotionEvent ev) {
        //按下时重置状态
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                headerCollapsed = false;
                topReached = false;
                break;
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (target instanceof RecyclerView) {
            RecyclerView rvView = (RecyclerView) target;
            RecyclerView.LayoutManager mLayoutManager = rvView.getLayoutManager();
            int firstVisibleItemPosition = -1;
            if (mLayoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
                firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else if (mLayoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
                firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else {
                // Returns before lastFirstVisiblePosition is updated, so an unsupported layout
                // manager leaves the state unchanged.
                Log.i("Behavior", "onNestedPreScroll: not support LayoutManager");
                return;
            }
            // Example: the last event saw item 3 and this one sees item 0, so topReached becomes
            // true.
            if (firstVisibleItemPosition == 0 && firstVisibleItemPosition < lastFirstVisiblePosition) topReached = true;
            if (canTranslateHeader(child, dy) && firstVisibleItemPosition == 0) {
                // A positive dy moves the header up. Example: height 200, translation -150, dy 80
                // gives -230, which is clamped to -200 and marks the header collapsed. From -10
                // with dy -30 the result is 20, which is clamped to 0.
                float newTranslation = child.getTranslationY() - dy;
                if (newTranslation < -child.getHeight()) {
                    newTranslation = -child.getHeight();
                    headerCollapsed = true;
                } else if (newTranslation > 0) newTranslation = 0;
                child.setTranslationY(newTranslation);
                // The whole dy is consumed even when the translation was clamped, so the list does
                // not scroll in that event.
                consumed[1] = dy;
            }
            lastFirstVisiblePosition = firstVisibleItemPosition;
        }
    }
}
