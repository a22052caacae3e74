/*
 * Filters touches for the whole activity and can lay a touch-swallowing loading overlay over its
 * content. While unlocked, dispatchTouchEvent swallows touches inside any rectangle from
 * addViewArea. After lock, it delivers only touches inside rectangles from addAllowedArea, until
 * unlock clears them. Rectangles are snapshots of a view's screen position and size taken when it
 * is added. The overlay is built by showLoading or showLoadingWithMargins and appears only once
 * attachLoadingView adds it.
 */
package cybemex.project.common.activity;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.R;
import cybemex.project.common.activity.SafeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LockAbleActivity extends SafeActivity {
    /**
     * Keyed by view, so adding the same view again replaces its rectangle; null until the first
     * addViewArea.
     */
    public Map<View, Rect> viewAreas;

    public ViewGroup contentView;
    public List<Rect> allowedAreas;
    public RelativeLayout loadingView;
    public boolean locked = false;

    public void showLoading() {
        showLoadingWithMargins(0, 0, 0, 0);
    }

    /**
     * Each call inflates a fresh overlay and replaces loadingView but does not attach it.
     * Inflating with a null root leaves no layout params, so MATCH_PARENT FrameLayout params are
     * built and the margins applied. A cast or inflation failure is caught and printed.
     */
    public void showLoadingWithMargins(int topMargin, int leftMargin, int rightMargin, int bottomMargin) {
        try {
            contentView = (ViewGroup) findViewById(android.R.id.content);
            loadingView = (RelativeLayout) View.inflate(LockAbleActivity.this, R.layout.layout_common_loading_view, null);
            loadingView.setOnTouchListener(touchBlocker);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.gravity = Gravity.NO_GRAVITY;
            lp.topMargin = topMargin;
            lp.leftMargin = leftMargin;
            lp.rightMargin = rightMargin;
            lp.bottomMargin = bottomMargin;
            loadingView.setLayoutParams(lp);
            loadingView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void attachLoadingView() {
        if (loadingView == null) return;
        try {
            if (contentView != null) {
                if (loadingView != null) {
                    // Detaching first lets a repeated call re-add the same overlay, since addView
                    // rejects a child that already has a parent. Added last, the overlay draws
                    // above the existing content.
                    if (loadingView.getParent() != null) {
                        contentView.removeView(loadingView);
                    }
                }
                contentView.addView(loadingView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeLoadingView() {
        if (contentView != null) {
            if (loadingView != null) {
                contentView.removeView(loadingView);
            }
        }
    }

    public void postToDecorView(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    /**
     * Returning true makes the overlay consume every touch that reaches it, so views beneath it
     * get none.
     */
    public final View.OnTouchListener touchBlocker = (v, event) -> consumeTouch(v, event);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super drops the event for every view. Each event,
        // including moves and ups, is tested on its own, so a gesture that leaves an allowed area
        // loses its later events.
        if (!locked) {
            if (isTouchInViewArea(event)) {
                return true;
            }
            return super.dispatchTouchEvent(event);
        } else {
            if (isTouchInAllowedArea(event)) {
                return super.dispatchTouchEvent(event);
            } else {
                return true;
            }
        }
    }

    public boolean isTouchInViewArea(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (viewAreas != null) {
            for (Map.Entry<View, Rect> entry : viewAreas.entrySet()) {
                Rect rect = entry.getValue();
                // right and bottom hold width and height, so this tests left <= x <= left + width
                // and top <= y <= top + height.
                if (x >= rect.left && y >= rect.top && x - rect.left <= rect.right && y - rect.top <= rect.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTouchInAllowedArea(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // allowedAreas stays null until the first addAllowedArea call; then no touch is allowed.
        if (allowedAreas == null) {
            return false;
        }
        for (Rect rect : allowedAreas) {
            if (x >= rect.left && y >= rect.top && x - rect.left <= rect.right && y - rect.top <= rect.bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: a view at screen (100, 200) sized 50 by 40 is stored as Rect(100, 200, 50, 40) and
     * matches x from 100 to 150 and y from 200 to 240. Width and height read 0 before layout.
     */
    public void addViewArea(View v) {
        if (v != null) {
            if (this.viewAreas == null) {
                this.viewAreas = new HashMap<>();
            }
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            int startX = locations[0];
            int startY = locations[1];
            int width = v.getWidth();
            int height = v.getHeight();
            // right/bottom hold the view's width/height
            Rect rect = new Rect(startX, startY, width, height);
            this.viewAreas.put(v, rect);
        }
    }

    public void removeViewArea(View v) {
        if (this.viewAreas != null) {
            this.viewAreas.remove(v);
        }
    }

    /**
     * Appends, so the same view added twice gives two entries; only unlock empties the list.
     */
    public void addAllowedArea(View v) {
        if (v != null) {
            if (this.allowedAreas == null) {
                this.allowedAreas = new ArrayList<Rect>();
            }
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            int startX = locations[0];
            int startY = locations[1];
            int width = v.getWidth();
            int height = v.getHeight();
            Rect rect = new Rect(startX, startY, width, height);
            this.allowedAreas.add(rect);
        }
    }

    /**
     * Only sets the flag; allowed areas added before or after this call all count.
     */
    public void lock(){
        this.locked = true;
    }

    public void unlock(){
        // Clearing only happens on a real unlock; allowedAreas is null if no area was ever added.
        if(locked){
            locked = false;
            if (this.allowedAreas != null) {
                this.allowedAreas.clear();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        unlock();
        if (contentView != null) {
            contentView = null;
        }
        if (loadingView != null) {
            this.loadingView = null;
        }
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
