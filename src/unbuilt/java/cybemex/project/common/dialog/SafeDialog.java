/*
 * Base dialog that closes itself when a RoomEvents.EndGameEvent arrives, posts work through a
 * main-looper SafeHandler and tears down once. Construction subscribes under a per-instance key.
 * dismiss and window detach both call destroy, which releases the handler, calls the subclass's
 * release once and posts the key. Showing again after destroy replaces the handler, and dismiss
 * also clears shared screen data.
 */
package cybemex.project.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import app.toolkit.RxToolKit;

import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.utils.SafeHandler;

import app.room.event.RoomEvents;

public abstract class SafeDialog extends Dialog {

    private SafeHandler mHandler;

    /**
     * Set by the first destroy and never cleared, even when show runs again.
     */
    private boolean isDestroy = false;

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private boolean actionBlock = false;

    public SafeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public SafeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public SafeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Field initialisers run right after super(), before init() in the constructor body, so key is
     * already set when init subscribes with it; destroy later posts the same string.
     */
    private final String key = "" + hashCode();

    /**
     * The isDestroy guard makes release() and the tag post happen once, although dismiss() and
     * onDetachedFromWindow() both call this; the current handler is released on every call.
     */
    private void destroy() {
        mHandler.release();
        if (!isDestroy) {
            release();
            isDestroy = true;
            RxToolKit.postTag(key);
        }
    }

    private void init() {
        mHandler = new SafeHandler(Looper.getMainLooper());
        // The event handler posts dismiss through runSafely instead of calling it directly, so
        // dismiss runs on the main looper.
        RxToolKit.createFromName(key, RoomEvents.EndGameEvent.class).m(event -> runSafely(this::dismiss)).u();
    }


    public abstract void release();

    @Override
    public void dismiss() {
        // A failing super.dismiss is logged and swallowed so that destroy and clearShareScreen
        // still run.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroy();
        ShareBridgeData.clearShareScreen();
    }

    public void hideKeyboard(View view) {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isActionBlock() {
        return actionBlock;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Handles a window removed without a dismiss call; the isDestroy guard keeps release from
        // running twice when both paths fire.
        destroy();
    }

    public void resizeDialog(int width, int height) {
        // Width and height go straight into the window layout params, so they take pixel sizes or
        // LayoutParams constants such as MATCH_PARENT.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    public void runSafely(Runnable runnable) {
        runSafely(runnable, 0);
    }

    public void runSafely(Runnable runnable, long delay) {
        mHandler.postDelaySafely(runnable, delay);
    }

    public void setActionBlock(boolean actionBlock) {
        this.actionBlock = actionBlock;
    }

    @Override
    public void show() {
        try {
            // A show after destroy() gets a fresh handler, so a dialog shown again can still post.
            // The previous handler is released first, and destroy() releases the current one.
            if (isDestroy) {
                mHandler.release();
                mHandler = new SafeHandler(Looper.getMainLooper());
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard(View view) {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view only supplies the context; toggleSoftInput switches the keyboard for the
            // focused window and does not target this view.
            mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
