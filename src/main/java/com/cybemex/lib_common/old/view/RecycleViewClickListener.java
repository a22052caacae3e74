/*
 * Turns raw touches into click and long-click calls. A press that never moves past the touch slop
 * counts as a long click if it is released after more than 1000 ms, and as a click otherwise; the
 * matching listener runs on release.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

    public class RecycleViewClickListener implements View.OnTouchListener {
    public final int touchSlop;
    public int downX, downY;
    public long downTime;
    public boolean clickPending = false;
    public boolean longClickPending = false;
    public boolean moved = false;
    public boolean clickEnabled = true;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public RecycleViewClickListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            downTime = System.currentTimeMillis();
            moved = false;
            clickPending = false;
            longClickPending = false;
            break;
            
        case MotionEvent.ACTION_MOVE:
            // Once moved is set it stays set until the next down, so sliding back inside the slop
            // still cancels the click.
            if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                moved = true;
            }
            break;
            
        case MotionEvent.ACTION_UP:
            if (!moved) {
                long t = System.currentTimeMillis() - downTime;
                // Decided on release, not by a timer: a 1200 ms hold calls onLongClick when
                // lifted, while a 600 ms hold calls onClick.
                if (t > 1000) {
                    longClickPending = true;
                } else {
                    clickPending = true;
                }
            }
            break;
        
        default:
            break;
        }
        
        // With clicks disabled the pending flag is kept, and the next down clears it.
        if (clickEnabled) {
            if (clickPending == true) {
                clickPending = false;
                if (clickListener != null) {
                    clickListener.onClick(v);
                    return true;
                }
                // Returns false only when a gesture completed but no listener is set for it.
                return false;
            } else if (longClickPending == true) {
                longClickPending = false;
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                    return true;
                }
                return false;
            }
        }
        
        // Every other event, including down and move, is consumed, so the touched view's own touch
        // handling does not receive it.
        return true;
    }
}
