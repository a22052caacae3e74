/*
 * Turns this view into a drag handle for a floating panel. Finger movement shifts a separate
 * parent view by rewriting its FrameLayout margins, keeping the panel on screen, and a short press
 * is reported as a click. ACTION_DOWN records the start point and time, each ACTION_MOVE applies
 * the delta since the previous event, and ACTION_UP tests the press duration. setParent must be
 * called first, or moves are ignored.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 *
 * 主要的作用是，在绘制一个悬浮窗口的点击事件
 */

public class FloatView extends View {
    public final WindowManager windowManager;

    /**控件高度*/
    public int height = 0;
    /**控件宽度*/
    public  int width = 0;
    /**最近一次点击的x坐标*/
    public  int lastRawX;
    /**最近一次点击的y坐标*/
    public  int lastRawY;
    /**屏幕的宽度*/
    public int screenWidth = 0;
    /**屏幕的高度*/
    public  int screenHeight = 0;
    /**悬浮窗的父元素*/
    public View parentView;

    public FloatView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    //更新屏幕大小
    public void updateScreenSize(){
        // Re-read on every move so the clamp uses the display size at that moment rather than one
        // cached at construction.
        DisplayMetrics dm = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are kept from the last changed layout; before the first layout both are 0, so
        // clamping then only keeps the top-left corner on screen.
        if(changed){
            this.height = Math.abs(bottom - top);
            this.width  = Math.abs(right - left);
        }
        Log.e("FloatView","mHeight="+this.height+",mWidth="+this.width);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_MOVE:
                //更新屏幕大小
                this.updateScreenSize();
                //父view不为空时才移动
                if(this.parentView!=null){
                    //偏移量x,y
                    int rawX = (int) event.getRawX()-lastRawX;
                    int rawY = (int) event.getRawY()-lastRawY;
                    // Example: last raw X 300 and current raw X 320 give a delta of 20, so a
                    // parent left of 100 becomes 120.
                    int top  = this.parentView.getTop()+rawY;
                    int left = this.parentView.getLeft()+rawX;
                    //矫正
                    Log.e("FloatView","Top="+top+",Left="+left);
                    Log.e("FloatView","mScreenHeight="+this.screenHeight+",mScreenWidth="+this.screenWidth);

                    // Near edges are clamped to 0 first and far edges last, so the far-edge result
                    // wins when the view is larger than the screen. Example: screen width 1080,
                    // width 100 and left 1000 give left 980.
                    if(top<=0)
                        top=0;
                    if(left<=0)
                        left=0;
                    if(top+height>=this.screenHeight)
                        top = this.screenHeight - height;
                    if(left+width>=this.screenWidth)
                        left = this.screenWidth-width;

                    // The parent's layout params must be FrameLayout.LayoutParams or this cast
                    // throws; the position is held entirely in the left and top margins.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.parentView.getLayoutParams();
                    layoutParams.setMargins(left,top,0,0);
                    this.parentView.setLayoutParams(layoutParams);

                    // Storing the current point makes the next move relative to this event instead
                    // of to the original press.
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long downDuration = System.currentTimeMillis() - this.downTime;
                // Only duration decides a click: down at 1000 ms and up at 1150 ms gives 150,
                // under 200, so the listener runs even if the finger moved.
                if(clickListener != null && downDuration < CLICK_DURATION) {
                    clickListener.onClick(this);
                }
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public static final long CLICK_DURATION = 200;
    public long downTime;
    public View.OnClickListener clickListener;
    /**
     * The listener is only stored and never handed to the base View, so clicks come solely from
     * the duration test in onTouchEvent.
     */
    @Override
    public void setOnClickListener(OnClickListener li) {
        this.clickListener = li;
    }

    public void setParent(View v){
        this.parentView = v;
    }
}
