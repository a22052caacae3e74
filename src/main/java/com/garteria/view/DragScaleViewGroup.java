/*
 * Zooms and pans a single child view by rewriting that child's RelativeLayout margins. When touch
 * is enabled, every event goes to a ScaleGestureDetector and a scroll-handling GestureDetector. A
 * pinch scales a tracked size between the base size and maxScale times it, then recenters the
 * margins. A scroll moves margin from one edge to the opposite edge. Each path compares against
 * the last applied values and posts a margin update only when the change passes a pixel threshold;
 * the base size comes from the first layout pass.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DragScaleViewGroup extends RelativeLayout {
    private static final String TAG = "DragScaleViewGroup";
    private View child = null;
    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector gestureDetector = null;
    private int baseWidth = 0;
    private int baseHeight = 0;
    private int maxWidth = 0;
    private int maxHeight = 0;
    private int minWidth = 0;
    private int minHeight = 0;
    private int curWidth = 0;
    private int curHeight = 0;
    /**
     * Size last used for a margin update, compared in updateSizeSnapshot.
     */
    private int prevWidth = 0;
    private int prevHeight = 0;
    private boolean initialized = false;
    /**
     * Zoom ceiling as a whole multiple of the base size; it is read only when the base size is
     * set, by setBaseSize or the first layout.
     */
    private int maxScale = 3;
    /**
     * panX and panY serve as the left and top margins, panXBound and panYBound as the right and
     * bottom ones; computePanOffsets makes them zero or negative, so the child overhangs the
     * container.
     */
    private int panX = 0;
    private int panXBound = 0;
    private int panY = 0;
    private int panYBound = 0;
    private float scrollDeltaX = 0;
    private float scrollDeltaY = 0;
    private float pinchCenterX;
    private float pinchCenterY;
    /**
     * Margin values last passed to applyMargins, compared in updatePanSnapshot.
     */
    private int prevPanX = 0;
    private int prevPanXBound = 0;
    private int prevPanYBound = 0;
    private int prevPanY = 0;
    /**
     * Pixel distances. A size change must exceed them on every tracked value, and a pan change on
     * at least one, before margins are reapplied.
     */
    private final int scaleThreshold = 20;
    private final int dragThreshold = 5;
    private final Object lock = new Object();
    private boolean touchEnabled = false;
    private List<DragListener> listeners = new ArrayList<>(1);

    public interface DragListener {
        void onDragStart();
        void onDragEnd();
    }

    public DragScaleViewGroup (Context context) {
        this(context, null);
    }

    public DragScaleViewGroup (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleViewGroup (Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(getContext(), new ScrollListener(), null, true);
    }

    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollDeltaX = distanceX;
            scrollDeltaY = distanceY;
            clampPan();
            if(updatePanSnapshot()) {
                applyMargins(panX, panY, panXBound, panYBound);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap (MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float deltaScale = detector.getScaleFactor();
            applyScale(deltaScale);
            computePanOffsets(detector.getScaleFactor(), pinchCenterX, pinchCenterY);

            if(updateSizeSnapshot()) {
                applyMargins(panX, panY, panXBound, panYBound);
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the base size of the ViewGroup, which will be scaled up to maxScale times this size at
     * the highest zoom level
     * @param width Initial/base width of the view/image
     * @param height Initial/base height of the view/image
     */
    public void setBaseSize(int width, int height) {
        // Resets zoom to 1x; until the first layout sets initialized, onLayout overwrites all of
        // these with the container bounds.
        baseWidth = width;
        baseHeight = height;

        maxHeight = baseHeight * maxScale;
        maxWidth = baseWidth * maxScale;

        minHeight = baseHeight;
        minWidth = baseWidth;

        curHeight = baseHeight;
        curWidth = baseWidth;
    }

    private boolean withinThreshold(int value1, int value2, int threshold) {
        return Math.abs(value1 - value2) <= threshold;
    }

    private void computePanOffsets(float scaleDelta, float focusX, float focusY) {
        // Each margin is minus half the growth, keeping the child centered: width 1500 over base
        // 1000 gives -250 on both left and right.
        panX = -(curWidth - baseWidth) / 2;
        panY = -(curHeight - baseHeight) / 2;
        panXBound = -(curWidth - baseWidth) / 2;
        panYBound = -(curHeight - baseHeight) / 2;
    }

    /**
     * Limits the maximum zoom level of the view/image
     * @param maxScale The max multiplier to apply to the original height/width the view/image
     *                 has been configured to have.
     */
    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public int getMaxScale() {
        return this.maxScale;
    }

    private boolean updatePanSnapshot() {
        // At least one of the four values must move by more than dragThreshold. A change of 5 or
        // less on all of them skips the update.
        if (withinThreshold(prevPanY, panY, dragThreshold) &&
                withinThreshold(prevPanXBound, panXBound, dragThreshold) &&
                withinThreshold(prevPanYBound, panYBound, dragThreshold) &&
                withinThreshold(prevPanX, panX, dragThreshold)) {
            return false;
        } else {
            // Scrolls skipped as too small still changed the pan fields, so small moves add up
            // until one value passes the threshold.
            prevPanY = panY;
            prevPanYBound = panYBound;
            prevPanXBound = panXBound;
            prevPanX = panX;

            return true;
        }
    }

    private boolean updateSizeSnapshot() {
        // Skips when either dimension moved 20 px or less, e.g. prevWidth 1000 and curWidth 1015;
        // curWidth keeps its new value, so later steps build on it.
        if (withinThreshold(prevHeight, curHeight, scaleThreshold) ||
                withinThreshold(prevWidth, curWidth, scaleThreshold)) {
            return false;
        } else {
            prevHeight = curHeight;
            prevWidth = curWidth;

            return true;
        }
    }

    private void applyScale(float scaleDelta) {
        // Truncated product of size and factor: 1000 × 1.1 gives 1100, accepted for base 1000 and
        // maxScale 3 since it lies in [1000, 3000]; both dimensions must be in range or neither
        // changes.
        int dX = (int) (curWidth * scaleDelta);
        int dY = (int) (curHeight * scaleDelta);

        if (dX >= minWidth && dX <= maxWidth) {
            if (dY >= minHeight && dY <= maxHeight) {
                curWidth = dX;
                curHeight = dY;
            }
        }
        if (curHeight <= minHeight) {
            curHeight = minHeight;
        }
        if (curHeight >= maxHeight) {
            curHeight = maxHeight;
        }
        if (curWidth >= maxWidth) {
            curWidth = maxWidth;
        }
        if (curWidth <= minWidth) {
            curWidth = minWidth;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // More than one child aborts with an exception; the margin code manages only child 0.
        if(getChildCount() > 1) {
            throw new NullPointerException("not support child count > 1 for now");
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(getChildCount() > 1) {
            throw new NullPointerException("not support child count > 1 for now");
        }

        // initialize width, height, maxWidth, maxHeight against container bounds, the
        // first time we get the onLayout() callback

        if (!initialized) {
            // First layout only: bounds of 1000×600 with maxScale 3 allow zoom up to 3000×1800,
            // and later layouts keep these values.
            baseWidth = Math.abs(r - l);
            baseHeight = Math.abs(b - t);

            maxHeight = baseHeight * maxScale;
            maxWidth = baseWidth * maxScale;

            minHeight = baseHeight;
            minWidth = baseWidth;

            curHeight = baseHeight;
            curWidth = baseWidth;

            child = getChildAt(0);

            initialized = true;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch midpoint is taken from the first two pointers, even while touch is disabled.
        if (event.getPointerCount() > 1) {
            pinchCenterX = (event.getX(0) + event.getX(1)) / 2;
            pinchCenterY = (event.getY(0) + event.getY(1)) / 2;
        }
        if(touchEnabled) {
            // Both detectors get every event; the event counts as consumed if either used it, and
            // returning false when disabled leaves it to parent views.
            final boolean scaleResponse = scaleDetector.onTouchEvent(event);
            final boolean scrollResponse = gestureDetector.onTouchEvent(event);
            return scaleResponse | scrollResponse;
        } else return false;
    }

    /**
     * negatedAbsSum(-250, 10) gives -260.
     */
    private int negatedAbsSum (int value1, int value2) {
        return - (Math.abs(value1) + Math.abs(value2));
    }

    private void clampPan () {

        // A positive distance moves margin from right to left: panX -250, panXBound -250 and
        // distance 10 give -260 and -240, shifting the content left. When the right margin has no
        // more than the distance left, it pins to 0 and panX keeps its size, so the child's right
        // edge stops flush with the container.
        if(scrollDeltaX >= 0) {
            if (Math.abs(panXBound) <= Math.abs(scrollDeltaX)) {
                panXBound = 0;
                panX = negatedAbsSum(panX, 0);
            } else {
                panXBound += scrollDeltaX;
                panX = negatedAbsSum(panX, (int) scrollDeltaX);
            }
        } else {
            // Mirror case: the left margin shrinks toward 0 and the right margin grows.
            if (Math.abs(panX) <= Math.abs(scrollDeltaX)) {
                panX = 0;
                panXBound = negatedAbsSum(panXBound, 0);
            } else {
                panX += Math.abs(scrollDeltaX);
                panXBound = negatedAbsSum(panXBound, (int) scrollDeltaX);
            }
        }

        // Vertical movement follows the same rules with top and bottom margins.
        if(scrollDeltaY >= 0) {
            if (Math.abs(panYBound) <= Math.abs(scrollDeltaY)) {
                panYBound = 0;
                panY = negatedAbsSum(panY, 0);
            } else {
                panYBound += Math.abs(scrollDeltaY);
                panY = negatedAbsSum(panY, (int) scrollDeltaY);
            }
        } else {
            if (Math.abs(panY) <= Math.abs(scrollDeltaY)) {
                panY = 0;
                panYBound = negatedAbsSum(panYBound, 0);
            } else {
                panY += Math.abs(scrollDeltaY);
                panYBound = negatedAbsSum(panYBound, (int) scrollDeltaY);
            }
        }
    }

    /**
     * Executes on the parent views thread.
     *
     * @param leftMargin    New left margin for the view being managed
     * @param topMargin     New top margin for the view being managed
     * @param rightMargin   New right margin for the view being managed
     * @param bottomMargin  New bottom margin for the view being managed
     */
    private synchronized void applyMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Posting runs the change on the view's UI thread with the values passed now, not the
        // fields at run time; setLayoutParams then triggers a new layout.
        this.post(new Runnable() {
            public void run() {
                synchronized (lock) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    child.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * You must explicitly enable the ViewGroup to receive touch events
     */
    public void enableTouch() {
        touchEnabled = true;
    }

    /**
     * Disables the ViewGroup from receiving touch events
     */
    public void disableTouch() {
        touchEnabled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void addListener(DragListener listener) {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(DragListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run in the order added; the gesture handling in this class does not call these
     * notify methods.
     */
    public void notifyDragEnd() {
        if(listeners.size() > 0) {
            for (DragListener listener : listeners) {
                listener.onDragEnd();
            }
        }
    }

    public void notifyDragStart() {
        if(listeners.size() > 0) {
            for (DragListener listener : listeners) {
                listener.onDragStart();
            }
        }
    }
}
