/*
 * A PopupWindow base that owns a main-thread poster for delayed tasks. Every constructor creates
 * that poster, so post and postDelayed can be used as soon as the window exists. On dismiss it
 * runs the onDismissed hook, drops queued tasks and then runs an optional callback. Before each
 * show it grays the content view when the app is in dark mode.
 */
package com.cybemex.lib_common.old.common.dialog;

import app.dispatch2.MainThreadPoster;
import app.view.WindowUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.cybemex.lib_common.MainApplication;

public abstract class SafePopWindow extends PopupWindow {
    /**
     * Set by every constructor through createHandler; postDelayed calls it without a null check,
     * so it must stay non-null.
     */
    public MainThreadPoster pageHandler;
    public final boolean initialized = false;
    /**
     * Runs last in dismiss, after queued tasks are removed; if null, nothing extra happens.
     */
    public Runnable dismissCallback;

    public SafePopWindow() {
        super();
        createHandler();
    }

    public SafePopWindow(Context context) {
        super(context);
        createHandler();
    }

    public SafePopWindow(View view) {
        super(view);
        createHandler();
    }

    public SafePopWindow(int width, int height) {
        super(width, height);
        createHandler();
    }

    public SafePopWindow(View view, int width, int height) {
        super(view, width, height);
        createHandler();
    }

    public SafePopWindow(View view, int width, int height, boolean focus) {
        super(view, width, height, focus);
        createHandler();
    }

    public SafePopWindow(Context context, AttributeSet attr) {
        super(context, attr);
        createHandler();
    }

    public SafePopWindow(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        createHandler();
    }

    public SafePopWindow(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
        createHandler();
    }

    @Override
    public void dismiss() {
        // Order: the window closes first, then the subclass hook, then queued tasks are cleared,
        // and the external callback comes last.
        super.dismiss();
        onDismissed();
        cancelPending();
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    /**
     * Empty hook called from dismiss before cancelPending, so anything a subclass posts from here
     * is removed right after.
     */
    public void onDismissed() {

    }

    public abstract void onReleaseResources();


    /**
     * Clears every task queued on pageHandler; the poster itself is kept, so posting again after a
     * dismiss still works.
     */
    public void cancelPending() {
        if (pageHandler != null) {
            pageHandler.removeAll();
        }
    }

    /**
     * Same as postDelayed with a delay of 0.
     */
    public void post(Runnable r) {
        postDelayed(r, 0);
    }

    public void postDelayed(Runnable r, long delayTime) {
        pageHandler.postDelayed(r, delayTime);
    }

    private void createHandler() {
        pageHandler = new MainThreadPoster();
    }

    public void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Final so no subclass can skip it; it reads getContentView, so the content view must be set
     * before any show call for the grayscale to apply.
     */
    public final void applyDarkTheme() {
        if (MainApplication.get().isDark()) {
            WindowUtils.setGrayscale(getContentView());
        }
    }

    /**
     * Each show override applies the theme before calling super, so the grayscale is already in
     * place when the window appears.
     */
    @Override
    public void showAsDropDown(View anchor) {
        applyDarkTheme();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        applyDarkTheme();
        super.showAsDropDown(anchor, xoff, yoff);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        applyDarkTheme();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyDarkTheme();
        super.showAtLocation(parent, gravity, x, y);
    }
}
