/*
 * Base dialog whose show and dismiss print or log their exceptions instead of throwing them. When
 * the dialog is dismissed or leaves its window, a one-time cleanup runs: it cancels tasks queued
 * with runSafely, calls the subclass's release and posts the dialog's key as a tag through
 * RxToolKit. The dialog is turned grayscale at creation when the application reports dark mode.
 */
package com.cybemex.lib_common.old.common.dialog;

import app.view.WindowUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import logging.Logger2;

import com.cybemex.lib_common.MainApplication;

import app.toolkit.RxToolKit;

import app.dispatch2.MainThreadPoster;

public abstract class SafeDialog extends Dialog {

    /**
     * Identity hash as text, fixed at construction so the posted tag matches this instance.
     */
    private final String key = hashCode() + "";
    private boolean isDestroy = false;
    private boolean actionBlock = false;
    /**
     * Holds the tasks from runSafely so destroy can drop any that are still waiting.
     */
    private MainThreadPoster mHandler;

    public SafeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public SafeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public SafeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * The isDestroy guard makes dismiss followed by detach run release and the tag post only once.
     * Pending posts are cleared on every call, so a dialog shown again leaves none behind.
     */
    private void destroy() {
        mHandler.removeAll();
        if (!isDestroy) {
            release();
            isDestroy = true;
            RxToolKit.postTag(key);
        }
    }

    private void init() {
        mHandler = new MainThreadPoster();
        if (MainApplication.get().isDark()) {
            WindowUtils.setDecorViewGrayscale(getWindow());
        }
    }

    /**
     * Cleanup runs even if the framework dismiss throws. onDismiss runs on every call, including
     * repeats after the first cleanup.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroy();
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    public abstract void release();

    public void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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

    /**
     * Covers dialogs that are removed from their window without a call to dismiss here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    public void resizeDialog(int width, int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    public void runSafely(Runnable runnable) {
        runSafely(runnable, 0);
    }

    /**
     * Tasks still queued at dismiss or detach are dropped and never run.
     */
    public void runSafely(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    public void setActionBlock(boolean actionBlock) {
        this.actionBlock = actionBlock;
    }

    private Runnable onDismiss;

    public void setOnDismiss(Runnable runnable) {
        this.onDismiss = runnable;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logException(e);
            e.printStackTrace();
        }
    }

    public void showKeyboard(View view) {
        try {
            view.requestFocus();
            InputMethodManager layoutManager = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
            // already shown can hide it.
            layoutManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
