/*
 * Frame layout that infers the soft keyboard from its window's visible frame on every global
 * layout. The first layout records the visible bottom as the full-screen baseline. Later layouts
 * take the baseline minus the current bottom as the keyboard height. Only when that value changes
 * does it tell every added listener that the keyboard was shown with that height, or hidden.
 */
package com.garteria.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardSizeWatchLayout extends FrameLayout {

    /**
     * Cast to Activity on every layout, so this view must be created with an activity context.
     */
    public Context context;

    public boolean keyboardShowing = false;//键盘是否展示

    public int screenHeight = 0;
    /**
     * -1 means no layout has been measured yet. The first measurement replaces it and notifies
     * nobody.
     */
    public int lastKeyboardHeight = -1;
    public int keyboardHeight = -1;

    public List<OnSoftKeyboardChangeListener> listeners;
    public SoftKeyboardSizeWatchLayout(@NonNull Context context) {
        this(context,null);
    }

    public SoftKeyboardSizeWatchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftKeyboardSizeWatchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        //监听，是否遮挡View，修改keyboardShowing
        getViewTreeObserver().addOnGlobalLayoutListener(()
                -> updateKeyboardHeight()
        );
    }

    public interface OnSoftKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);
        void onKeyboardHide();
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    private void updateKeyboardHeight() {
        Rect r = new Rect();
        // 获取窗口的可见区域
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        if (screenHeight == 0) {
            // The baseline is taken once, from the first layout, and never refreshed.
            screenHeight = r.bottom;
        }

        // 键盘高度 = 首次记录的可见区域底部 - 当前可见区域底部
        keyboardHeight = screenHeight - r.bottom;

        if (lastKeyboardHeight != -1) {
            if (keyboardHeight != lastKeyboardHeight) {
                // Any positive height counts as shown: baseline 2000 and bottom 1300 give 700 and
                // onKeyboardShow(700). A bottom of 2000 gives 0, and zero or negative heights
                // count as hidden.
                if (keyboardHeight > 0) {
                    keyboardShowing = true;
                    if (null != listeners) {
                        for(OnSoftKeyboardChangeListener listener: listeners) {
                            listener.onKeyboardShow(keyboardHeight);
                        }
                    }
                } else {
                    keyboardShowing = false;
                    if (null != listeners) {
                        for(OnSoftKeyboardChangeListener listener: listeners) {
                            listener.onKeyboardHide();
                        }
                    }
                }
            }
        }
        // Recorded on every layout, so the same height on the next layout does not notify again.
        lastKeyboardHeight = keyboardHeight;
    }

    public void addListener(OnSoftKeyboardChangeListener listener) {
        // The list is created on the first listener; until then layouts update state without
        // notifying anyone.
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
}
