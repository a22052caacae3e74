/*
 * Adds a one-time release lifecycle to PopupWindow: every constructor creates a main-looper
 * SafeHandler, and runSafely posts work through it. dismiss runs onDismissed and then release.
 * release frees the handler, sets it to null, calls the subclass's onReleased and sets released,
 * so repeated dismiss calls free things only once.
 */
package cybemex.project.common.hint;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import cybemex.project.common.utils.SafeHandler;

public abstract class SafePopWindow extends PopupWindow {

    /**
     * Becomes true at the end of the first release and is never cleared.
     */
    public boolean released = false;

    public SafeHandler handler;

    public SafePopWindow() {
        super();
        initHandler();
    }

    public SafePopWindow(View contentView) {
        super(contentView);
        initHandler();
    }

    public SafePopWindow(int width, int height) {
        super(width, height);
        initHandler();
    }

    public SafePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        initHandler();
    }

    public SafePopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        initHandler();
    }

    public SafePopWindow(Context ctx) {
        super(ctx);
        initHandler();
    }

    public SafePopWindow(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initHandler();
    }

    public SafePopWindow(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initHandler();
    }

    public SafePopWindow(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(ctx, attrs, defStyleAttr, defStyleRes);
        initHandler();
    }

    /**
     * Final so subclasses cannot change how the handler is made; each constructor calls it right
     * after super.
     */
    public final void initHandler() {
        handler = new SafeHandler(Looper.getMainLooper());
    }

    public abstract void onReleased();

    public void onDismissed() {

    }

    public void runSafely(Runnable runnable) {
        runSafely(runnable, 0);
    }

    /**
     * Needs handler to be non-null, which holds only until release sets it to null.
     */
    public void runSafely(Runnable runnable, long delay) {
        handler.postDelaySafely(runnable, delay);
    }

    @Override
    public void dismiss() {
        // Order: the popup closes, the subclass hook runs, then resources are freed.
        super.dismiss();
        onDismissed();
        release();
    }

    public void release() {
        if (!released) {
            if (handler != null) {
                handler.release();
                handler = null;
            }
            onReleased();
            released = true;
        }
    }
}
