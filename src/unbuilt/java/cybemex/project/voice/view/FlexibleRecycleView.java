/*
 * A RecyclerView that forwards scroll, touch and keyboard-like size events to a single observer.
 * An inner scroll listener, added in the constructor and removed by release, turns scroll states
 * and deltas into observer calls. On attach, a global layout listener records the grandparent's
 * first measured size. onSizeChanged then reports a keyboard show or dismiss when the
 * grandparent's height moves by more than 200 px, and stores the new size.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toolkit.LogUtils;

/***
 * 列表控件
 */

public class FlexibleRecycleView extends RecyclerView {

    private final String TAG = "FlexibleRecycleView";

    /**
     * Threshold in pixels: the grandparent height must shrink or grow by more than this to count
     * as a keyboard event.
     */
    private final int mChangeSize = 200;

    private FlexibleRecycleViewObserver mObserver;

    private int parentOldWidth;
    private int parentOldHeight;
    /**
     * Set to false by the first global layout callback, after which that callback stores nothing
     * more.
     */
    private boolean isFirst = true;

    private ViewTreeObserver.OnGlobalLayoutListener mParentLayoutListener;

    public FlexibleRecycleView(Context context) {
        this(context, null);
    }

    public FlexibleRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(mInnerListener);
    }

    public interface FlexibleRecycleViewObserver {

        void onScrolled(int dx, int dy);

        void onSlideToBottom();

        void onSlideEnd(boolean isBottom);

        void onScrollStopped();

        void onTouched();

        void onEndTouch();

        void onKeyBoardShow();

        void onKeyBoardDismiss();
    }

    public boolean isSlideToBottom() {
        // True once the visible extent plus the scroll offset reaches the total range, which also
        // holds when the content fits without scrolling.
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    public boolean isSlideToTop() {
        // Only a LinearLayoutManager is checked; with any other layout manager, or none, the
        // result is false.
        boolean isSlideToTop = false;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "firstVisibleItemPosition: " + firstVisibleItemPosition);
            isSlideToTop = firstVisibleItemPosition == 0;
        }
        return isSlideToTop;
    }

    public void moveTo(int position) {
        scrollToPosition(position);
    }

    public void release() {
        removeOnScrollListener(mInnerListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.info(TAG, "onAttachedToWindow");
        // The size is read from the grandparent, which must be a ViewGroup for the cast to hold.
        ViewGroup parent = (ViewGroup) getParent().getParent();
        mParentLayoutListener = () -> {
            if (isFirst) {
                isFirst = false;
                parentOldWidth = parent.getMeasuredWidth();
                parentOldHeight = parent.getMeasuredHeight();
            }
        };
        parent.getViewTreeObserver().addOnGlobalLayoutListener(mParentLayoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info(TAG, "onDetachedFromWindow");
        ViewGroup parent = (ViewGroup) getParent().getParent();
        // Removes the same listener object that was stored on attach, so the grandparent must
        // still be reachable here.
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(mParentLayoutListener);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup parent = (ViewGroup) getParent().getParent();
        int newParentWidth = parent.getMeasuredWidth();
        int newParentHeight = parent.getMeasuredHeight();
        // When the old width is 0, as on the first size pass, the method returns before comparing
        // or updating the stored size.
        if (oldw == 0) return;
        Log.i("PrivateRoom", "onSizeChanged: w=" + w + ", h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
        //父布局高度明显变小,说明输入框弹出了
        if (oldw != 0 && newParentHeight - parentOldHeight < -mChangeSize) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard show");
            if (mObserver != null) {
                mObserver.onKeyBoardShow();
            }
        }
        if (oldw != 0 && newParentHeight - parentOldHeight > mChangeSize) {
            Log.i("PrivateRoom", "onSizeChanged: keyboard dismiss");
            if (mObserver != null) {
                mObserver.onKeyBoardDismiss();
            }
        }
        // Storing the size on every pass makes each comparison relative to the previous size, not
        // to the first one.
        parentOldHeight = newParentHeight;
        parentOldWidth = newParentWidth;
    }

    private final RecyclerView.OnScrollListener mInnerListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle reports onScrollStopped; dragging and settling both report onScrolled(0, 0),
            // carrying no real deltas.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: //停止滚动
                    if (mObserver != null) {
                        mObserver.onScrollStopped();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                    if (mObserver != null) {
                        mObserver.onScrolled(0, 0);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils.debug(TAG, "isSlideToBottom: " + isSlideToBottom());
            // At the bottom the observer gets onSlideToBottom and then onSlideEnd(true); elsewhere
            // it gets only onSlideEnd(false).
            if (isSlideToBottom() && mObserver != null) {
                mObserver.onSlideToBottom();
            }
            if (mObserver != null) {
                mObserver.onSlideEnd(isSlideToBottom());
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Observer calls run before RecyclerView's own handling, which supplies the return value;
        // ACTION_CANCEL is treated like ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mObserver != null) {
                    mObserver.onTouched();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mObserver != null) {
                    mObserver.onEndTouch();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setObserver(FlexibleRecycleViewObserver observer) {
        this.mObserver = observer;
    }

}
