/*
 * Wraps RecyclerView so that a single observer hears about scroll position, scroll-state changes,
 * touches and probable soft-keyboard show or hide. Keyboard changes are inferred from the measured
 * height of the grandparent view rather than from this list's own size. A baseline height and a
 * 25% threshold are taken after attach, and each onSizeChanged() compares against them and then
 * moves the baseline. release() removes the scroll listener that the constructor installs.
 */
package com.cybemex.lib_common.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolkit.LogUtils;

public class FlexibleRecycleView extends RecyclerView {

    public final String TAG = "FlexibleRecycleView";

    public int lastWidth;
    public int lastHeight;
    public int keyboardThreshold;
    public FlexibleRecycleViewObserver observer;

    public interface FlexibleRecycleViewObserver {
        void onSlideToBottom();

        void onSlideEnd(boolean isSlideToBottom);

        void onScrolled(int dx, int dy);

        void onScrollStopped();

        void onKeyBoardShow();

        void onKeyBoardDismiss();

        void onTouched();

        void onEndTouch();
    }

    /**
     * Both shorter constructors chain to the three-argument one, so the scroll listener is always
     * registered.
     */
    public FlexibleRecycleView(Context context) {
        this(context, null);
    }

    public FlexibleRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(scrollListener);
    }

    /**
     * After every scroll step, reports the bottom with onSlideToBottom() only when it is reached,
     * and reports onSlideEnd() with the bottom flag every time.
     */
    public final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils.debug(TAG, "isSlideToBottom: " + isSlideToBottom());
            if (isSlideToBottom() && observer != null) {
                observer.onSlideToBottom();
            }
            if (observer != null) {
                observer.onSlideEnd(isSlideToBottom());
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case SCROLL_STATE_IDLE: {
                    if (observer != null) {
                        observer.onScrollStopped();
                    }
                    break;
                }
                // Dragging and settling are both reported as onScrolled(0, 0), with no real
                // deltas.
                case SCROLL_STATE_DRAGGING:
                case SCROLL_STATE_SETTLING: {
                    if (observer != null) {
                        observer.onScrolled(0, 0);
                    }
                    break;
                }
            }
        }
    };

    /**
     * True when the visible extent plus the offset covers the full range. For example, range 2000,
     * extent 800 and offset 1200 gives 2000 ≥ 2000, which is true.
     */
    public boolean isSlideToBottom() {
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    public boolean isSlideToTop() {
        boolean slideToTop;
        // Only a LinearLayoutManager can answer; any other manager, or an empty list where the
        // first visible position is -1, yields false.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "firstVisibleItemPosition: " + firstVisibleItemPosition);
            slideToTop = firstVisibleItemPosition == 0;
        } else {
            slideToTop = false;
        }
        return slideToTop;
    }


    public void setObserver(FlexibleRecycleViewObserver observer) {
        this.observer = observer;
    }

    public void moveTo(int position) {
        scrollToPosition(position);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.info(TAG, "onAttachedToWindow");
        ViewGroup root = (ViewGroup) getParent().getParent();
        // Deferred with post() so the root has been measured. For example, a 2000 px root gives a
        // threshold of 500 px.
        root.post(() -> {
            lastWidth = root.getMeasuredWidth();
            lastHeight = root.getMeasuredHeight();
            keyboardThreshold = (int) (lastHeight * 0.25);
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info(TAG, "onDetachedFromWindow");
        ViewGroup root = (ViewGroup) getParent().getParent();
        root.getViewTreeObserver().removeOnGlobalLayoutListener(null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup root = (ViewGroup) getParent().getParent();
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        // The first layout (old width 0) only records nothing and returns, keeping the baseline
        // from onAttachedToWindow().
        if (oldw == 0) {
            return;
        }
        Log.i("PrivateRoom", "onSizeChanged: w=" + w + ", h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
        // A drop larger than the threshold counts as the keyboard opening. For example, 2000 →
        // 1300 is −700 < −500; a rise by more than the threshold counts as it closing.
        if (oldw != 0 && height - lastHeight < 0 - keyboardThreshold) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard show");
            if (null != observer) {
                observer.onKeyBoardShow();
            }
        }

        if (oldw != 0 && height - lastHeight > keyboardThreshold) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard dismiss");
            if (null != observer) {
                observer.onKeyBoardDismiss();
            }
        }

        // Always updates the baseline, so the next change is compared with this size.
        lastHeight = height;
        lastWidth = width;
    }

    /**
     * Reports touch start and end, then defers to RecyclerView so normal scrolling still happens.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != observer) {
                    observer.onTouched();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != observer) {
                    observer.onEndTouch();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void release() {
        removeOnScrollListener(scrollListener);
    }
}
