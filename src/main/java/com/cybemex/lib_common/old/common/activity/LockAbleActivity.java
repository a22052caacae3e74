/*
 * Gives an activity two ways to filter touches and a full-screen loading overlay.
 * dispatchTouchEvent does the filtering: while unlocked it swallows touches inside rectangles
 * registered with putViewRect, and after lock() it lets through only touches inside rectangles
 * from addTouchRect. The overlay is built by showLoadingWithMargins, placed by attachLoadingView
 * and taken off by removeLoadingView, all through the shared contentContainer and loadingView
 * fields. The build step must run before the attach step.
 */
package com.cybemex.lib_common.old.common.activity;

import cybemex.project.common.activity.SafeActivity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LockAbleActivity extends SafeActivity {

    public boolean locked = false;
    /**
     * Pass-through areas, used only while locked; filled by addTouchRect and emptied by unlock.
     */
    public List<Rect> touchRects;
    /**
     * Areas whose touches are swallowed while unlocked; keyed by view so each view has one entry
     * that removeViewRect can drop.
     */
    public Map<View, Rect> viewRects;
    public ViewGroup contentContainer;
    public RelativeLayout loadingView;

    /**
     * Set on the overlay so its touches end there instead of reaching the content underneath.
     */
    public final View.OnTouchListener consumeTouchListener = (v, event) -> {
        return consumeTouch(v, event);
    };

    public void postToDecorView(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    public void showLoading2() {
        showLoadingWithMargins(0, 0, 0, 0);
    }

    /**
     * Only builds the overlay and sets its margins; attachLoadingView puts it on screen. Each call
     * removes and replaces the stored overlay, and any exception is printed and swallowed.
     */
    public void showLoadingWithMargins(int top, int left, int right, int bottom) {
        try {
            removeLoadingView();
            contentContainer = (ViewGroup) findViewById(android.R.id.content);
            loadingView = (RelativeLayout) View.inflate(this, R.layout.layout_common_loading_view, null);
            loadingView.setOnTouchListener(consumeTouchListener);
            // A freshly inflated view with no parent usually has no layout params, so a
            // match-parent pair is created; the cast assumes any existing params are FrameLayout
            // ones.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            lp.gravity = Gravity.NO_GRAVITY;
            lp.topMargin = top;
            lp.leftMargin = left;
            lp.rightMargin = right;
            lp.bottomMargin = bottom;
            loadingView.setLayoutParams(lp);
            loadingView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until an overlay has been built. Detaching first lets repeated calls re-add the
     * overlay, since addView rejects a child that already has a parent.
     */
    public void attachLoadingView() {
        if (loadingView == null) return;
        try {
            if (contentContainer != null) {
                if (loadingView != null && loadingView.getParent() != null) {
                    contentContainer.removeView(loadingView);
                }
                contentContainer.addView(loadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the loading overlay over the whole content; screens with their own loading dialog
     * override it.
     */
    public void showLoading() {
        showLoading2();
        attachLoadingView();
    }

    /**
     * Only detaches the overlay; the references stay, so attachLoadingView can put the same
     * overlay back.
     */
    public void hideLoading() {
        removeLoadingView();
    }

    public void removeLoadingView() {
        if (contentContainer != null && loadingView != null) {
            contentContainer.removeView(loadingView);
        }
    }

    public void lock() {
        locked = true;
    }

    /**
     * Does nothing unless locked; otherwise it also empties the pass-through list so the next lock
     * starts with none.
     */
    public void unlock() {
        if (locked) {
            locked = false;
            if (touchRects != null) {
                touchRects.clear();
            }
        }
    }

    /**
     * Stores the view's screen position at call time, so a view that moves later keeps its old
     * area; a 50x40 view at screen (100, 200) becomes Rect(100, 200, 50, 40). Repeated calls add
     * duplicate entries.
     */
    public void addTouchRect(View view) {
        if (view != null) {
            if (touchRects == null) {
                touchRects = new ArrayList<>();
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            Rect rect = new Rect(x, y, width, height);
            touchRects.add(rect);
        }
    }

    // Stored rects keep the view's width and height in right and bottom.
    public boolean hitsTouchRect(MotionEvent event) {
        // With Rect(100, 200, 50, 40), a touch at (120, 230) matches, since 120 - 100 = 20 is
        // within 50 and 230 - 200 = 30 is within 40; a touch at (160, 230) fails because 60 > 50.
        float x = event.getX();
        float y = event.getY();
        if (touchRects == null) return false;
        for (Rect touchRect : touchRects) {
            if (x >= touchRect.left && (x - touchRect.left) <= touchRect.right) {
                if (y >= touchRect.top && (y - touchRect.top) <= touchRect.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rect layout as addTouchRect, but a second call for the same view replaces its entry.
     */
    public void putViewRect(View view) {
        if (view != null) {
            if (viewRects == null) {
                viewRects = new HashMap<>();
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int width = view.getWidth();
            int height = view.getHeight();
            Rect rect = new Rect(x, y, width, height);
            viewRects.put(view, rect);
        }
    }

    public void removeViewRect(View view) {
        if (viewRects != null) {
            viewRects.remove(view);
        }
    }

    // Stored rects keep the view's width and height in right and bottom.
    public boolean hitsViewRect(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (viewRects != null) {
            for (Map.Entry<View, Rect> entry : viewRects.entrySet()) {
                Rect value = entry.getValue();
                if (x >= value.left && (x - value.left) <= value.right) {
                    if (y >= value.top && (y - value.top) <= value.bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returning true without calling super drops the event for the whole window. Unlocked, touches
     * on a registered view rect are dropped; locked, only touches inside a pass-through rect reach
     * the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!locked) {
            if (hitsViewRect(event)) return true;
            return super.dispatchTouchEvent(event);
        }
        if (hitsTouchRect(event)) return super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Always true, so any view with this listener consumes every touch it gets.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Unlocks, which clears the pass-through list, and drops the references to the content
     * container and the overlay.
     */
    @Override
    public void finish() {
        super.finish();
        this.unlock();
        if (contentContainer != null) {
            contentContainer = null;
        }
        if (loadingView != null) {
            loadingView = null;
        }
    }

}
