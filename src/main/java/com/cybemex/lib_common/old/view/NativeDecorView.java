/*
 * Base frame for native screen sections. Subclasses supply the lifecycle callbacks, while the base
 * inflates a single content view and keeps an optional FragmentManager and a task queue. On detach
 * it calls onDetach before dropping the manager and all queued tasks.
 */
package com.cybemex.lib_common.old.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.dispatch2.MainThreadPoster;

public abstract class NativeDecorView extends FrameLayout {

    public NativeDecorView(@NonNull Context context) {
        this(context, null);
    }

    public NativeDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onDestroy();

    public abstract void onDetach();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onRefresh();

    public abstract void onRelease();

    public void onResume() {

    }

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Works only when the context is an Activity; any other context throws inside the try, and the
     * exception is only printed.
     */
    public void finishActivity() {
        try {
            ((Activity) getContext()).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Replaces any previous content view; because it is inflated without a parent, the layout
     * root's own layout attributes are not applied, and addView gives it this frame's default
     * params.
     */
    public void setContentView(int layoutResId) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = View.inflate(getContext(), layoutResId, null);
        addView(contentView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subclass hook runs first, while fragmentManager is still set.
        onDetach();
        fragmentManager = null;
        taskQueue.removeAll();
    }

    public MainThreadPoster taskQueue = new MainThreadPoster();
    public View contentView;
    @Nullable
    public FragmentManager fragmentManager;
}
