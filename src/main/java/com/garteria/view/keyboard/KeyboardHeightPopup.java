/*
 * Measures the soft keyboard with an invisible popup window of zero width and full height that
 * uses adjust-resize, so its window shrinks as the keyboard opens. On each global layout of its
 * content view it reads the visible display frame. 100 ms later it reports the frame bottom to the
 * rect-bottom listener and a derived keyboard height to the height listener. show attaches the
 * popup; destroy or dismiss detaches it.
 */
package com.garteria.view.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garteria.view.DensityUtils;
import com.garteria.view.NavigationBarUtils;

import javax.security.auth.Destroyable;

public class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener, Destroyable {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the popup, and the
     * delayed dispatches run there.
     */
    public final Handler handler = new Handler();
    public final Activity activity;
    public final View anchorView;
    public final int navBarHeight;
    public OnHeightListener heightListener;
    public OnRectBottomListener rectBottomListener;

    public interface OnHeightListener {
        void onHeightChanged(int keyboardHeight);
    }

    public interface OnRectBottomListener {
        void onRectBottomChanged(int bottom);
    }

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        // Read once at construction, so later changes to the navigation bar are not picked up.
        this.navBarHeight = NavigationBarUtils.getNavigationBarHeight(activity);
        this.anchorView = new View(activity);
        setContentView(anchorView);
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable());

        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置输入法模式为调整大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    private void showPopup(View anchorView) {
        try {
            // Any exception thrown while showing is printed and swallowed, leaving the popup
            // unshown.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLayout() {
        // A fresh Rect is made for each layout, so each delayed dispatch reports the frame
        // captured at its own layout.
        Rect rect = new Rect();
        // 获取当前页面窗口的显示范围
        anchorView.getWindowVisibleDisplayFrame(rect);
        // 延迟100毫秒后分发
        handler.postDelayed(() ->
                dispatchKeyboardHeight(rect), 100);
    }

    private void dispatchKeyboardHeight(Rect rect) {
        if (rectBottomListener != null) {
            rectBottomListener.onRectBottomChanged(rect.bottom);
        }

        if (heightListener != null) {
            // Screen height minus visible bottom, less the navigation bar when one is present:
            // 2000 − 1200 − 100 gives 700.
            int keyboardHeight = DensityUtils.getScreenHeight() - rect.bottom;
            if (NavigationBarUtils.hasNavigationBar(activity)) {
                keyboardHeight = keyboardHeight - navBarHeight;
            }
            heightListener.onHeightChanged(keyboardHeight);
        }
    }

    public KeyboardHeightPopup show() {
        if (!isShowing()) {
            View decorView = activity.getWindow().getDecorView();
            // Showing is posted to the decor view so the popup attaches after the activity window
            // does. isShowing is checked only at the moment show is called.
            decorView.post(() ->
                    showPopup(decorView));
        }
        return this;
    }

    @Override
    public void destroy() {
        // Only the height listener is cleared. Pending dispatches are removed so none runs after
        // dismissal.
        heightListener = null;
        handler.removeCallbacksAndMessages(null);
        dismiss();
    }

    /**
     * Both setters return this so they can be chained before show(), as KeyboardHeightManager
     * does.
     */
    public KeyboardHeightPopup setHeightListener(OnHeightListener heightListener) {
        this.heightListener = heightListener;
        return this;
    }

    public KeyboardHeightPopup setRectBottomListener(OnRectBottomListener rectBottomListener) {
        this.rectBottomListener = rectBottomListener;
        return this;
    }
}
