/*
 * Measures the soft keyboard height with an invisible, zero-width popup that spans the screen
 * height and resizes with the input method. Once shown with showAsDropDown, it listens for global
 * layouts and compares the visible frame's bottom with the largest bottom seen so far. It reports
 * any change to the listener until dismiss unregisters it.
 */
package cybemex.project.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garteria.view.ScreenUtils;

public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View anchorView;
    private int maxHeight = ScreenUtils.getScreenHeight();
    /**
     * This is both the start value and the reset value; any measured height different from it
     * triggers a callback.
     */
    private int keyboardHeight = 11;

    private KeyboardHeightListener listener;

    public HeightProvider(Context context) {
        super(context);
        anchorView = new View(context);
        setContentView(anchorView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(0);
        setHeight(-1);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//!！important
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public HeightProvider setKeyboardHeightListener(KeyboardHeightListener listener) {
        this.listener = listener;
        return this;
    }

    public void reset() {
        this.keyboardHeight = 11;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        if (bottom > maxHeight) {
            maxHeight = bottom;
        }
        // maxHeight keeps the tallest bottom seen, so with a maximum of 2400 and a bottom of 1500
        // the reported height is 900, and it drops to 0 once the keyboard closes.
        int kHeight = maxHeight - bottom;

        // The stored height only updates when a listener is set, so a listener added later still
        // receives the next change.
        if (listener != null && keyboardHeight != kHeight) {
            keyboardHeight = kHeight;
            listener.onKeyboardHeightChanged(kHeight);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (isShowing()) return;
        try {
            super.showAsDropDown(anchor);
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface KeyboardHeightListener {

        void onKeyboardHeightChanged(int height);

    }
}
