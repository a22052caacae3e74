/*
 * Enum singleton that owns the WindowManager and the overlay views: the floating window view, a
 * one-time guide view and a drag-to-close strip. FloatWindowService calls LaunchFloatWindow when
 * it starts and Destroy when it is destroyed, while FloatWindowCommander calls Show and Hide.
 * hasShow records whether the floating view is currently added to the window manager, and
 * showInner and hideInner rely on it to avoid adding or removing twice. Each public static wrapper
 * catches and prints any exception, so overlay failures never reach callers.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garteria.view.DensityUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.SpUtils;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.floatwindow.view.DragCloseView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowGuideView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowView;

import app.toolkit.AppContext;

enum FloatWindowInnerManager {
    INSTANCE;
    private Activity mActivity;
    /**
     * Fetched once from the application context when the enum is first used, and reused for every
     * add and remove.
     */
    private final WindowManager mWindowManager;
    private FloatWindowView mFloatWindowView;
    private FloatWindowGuideView mFloatWindowGuideView;
    private DragCloseView mDragCloseView;
    private boolean hasShow = false;
    private boolean serverHasStart = false;

    private FloatWindowInnerManager() {
        mWindowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public boolean isServerHasStart() {
        return serverHasStart;
    }

    public void setServerHasStart(boolean serverHasStart) {
        this.serverHasStart = serverHasStart;
    }

    /**
     * Builds a full-width strip, 60dp tall, pinned to the bottom. It is added hidden (GONE), so it
     * takes no space until made visible.
     */
    private void addDragCloseView(Context context) {
        mDragCloseView = new DragCloseView(context);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        setLayoutParamsType(context, layoutParams);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtils.getScreenWidth();
        layoutParams.height = DensityUtils.dp2px(60);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.ActionSheetDialogAnimation;
        mDragCloseView.setLayoutParams(layoutParams);
        mDragCloseView.setVisibility(View.GONE);
        mWindowManager.addView(mDragCloseView, layoutParams);
    }

    /**
     * Shows the guide only while the "guide_confirm" preference is 0. The confirm callback stores
     * 1 and removes the view, so after one confirmation the guide never appears again. Any other
     * stored value also skips it.
     */
    private void addFloatWindowGuideView(Context context) {
        if (SpUtils.getDefault().getInt("guide_confirm", 0) == 1) return;
        if (SpUtils.getDefault().getInt("guide_confirm", 0) == 0) {
            mFloatWindowGuideView = new FloatWindowGuideView(context, () -> {
                SpUtils.getDefault().putInt("guide_confirm", 1);
                mWindowManager.removeView(mFloatWindowGuideView);
            });

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            setLayoutParamsType(context, layoutParams);
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = DensityUtils.getScreenWidth();
            // Height fills the screen below the status bar: it uses getScreenHeight when a
            // navigation bar is present, otherwise the real screen height. Both this and the
            // status bar height are measured on mActivity.
            layoutParams.height = (ScreenUtils.hasNavigationBar(mActivity) ? DensityUtils.getScreenHeight() : DensityUtils.getRealScreenHeight()) - ScreenUtils.getStatusBarHeight(mActivity);

            mWindowManager.addView(mFloatWindowGuideView, layoutParams);
        }
    }


    /**
     * Sizes the view as an 85dp square near the bottom-right corner, measured from the real screen
     * size. The params are kept on the view so showInner can re-add it in the same place.
     */
    private void addFloatWindowView(Context context, FloatUser floatUser) {
        mFloatWindowView = new FloatWindowView(mActivity);
        mFloatWindowView.setFloatUser(floatUser);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        setLayoutParamsType(context, layoutParams);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        int offset = DensityUtils.dp2px(85); // 默认的窗口大小
        // For example, if dp2px(85) returns 255 on a 1080 x 2340 screen, x = 1080 - 255 = 825 and
        // y = 2340 - 765 = 1575.
        layoutParams.x = DensityUtils.getRealScreenWidth() - offset;// 默认的窗口位置，按照像素计算
        layoutParams.y = DensityUtils.getRealScreenHeight() - offset * 3;

        layoutParams.width = offset;
        layoutParams.height = offset;

        // A hidden user still gets the view attached, but with zero size, so nothing is visible.
        if (floatUser.hide) {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
        mFloatWindowView.setParams(layoutParams);
        mWindowManager.addView(mFloatWindowView, layoutParams);
    }

    /**
     * From API 26 (O), apps must use TYPE_APPLICATION_OVERLAY for overlays. From API 24 (N) up to
     * 25, TYPE_PHONE is used. Below N, TYPE_PHONE needs SYSTEM_ALERT_WINDOW, and TYPE_TOAST is the
     * fallback without it.
     */
    private void setLayoutParamsType(Context context, WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            int result = context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getPackageName());
            if (result == PackageManager.PERMISSION_GRANTED) {
                //has permission
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                //has not permission
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
    }

    private void destroyDragCloseView() {
        // Below KitKat, isAttachedToWindow is unavailable, so any non-null view is treated as
        // attached.
        boolean attachedToWindow = mDragCloseView != null;// 避免 View not attached to window manager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mDragCloseView != null) {
            attachedToWindow = mDragCloseView.isAttachedToWindow();
        }

        if (attachedToWindow) {
            if (mWindowManager != null) {
                mWindowManager.removeView(mDragCloseView);
            }
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * When the state is still active, stores the view's user in FloatWindowState so resumeService
     * can restart the window later. It removes the view only if it is both shown and attached,
     * then drops the view and the Activity reference.
     */
    private void destroyInner() {
        if (FloatWindowState.INSTANCE.isActive()) {
            FloatWindowState.INSTANCE.setStoreUser(mFloatWindowView.getFloatUser());//store user info to singleton state.
        }
        // Starts true so that below KitKat the removal is attempted whenever hasShow is set.
        boolean attachedToWindow = true;// 避免 View not attached to window manager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mFloatWindowView != null) {
            attachedToWindow = mFloatWindowView.isAttachedToWindow();
        }
        if (hasShow && attachedToWindow) {
            if (mWindowManager != null) {
                mFloatWindowView.destroy();
                mWindowManager.removeView(mFloatWindowView);
            }
        }
        if (mFloatWindowView != null) {
            mFloatWindowView.destroy();
            mFloatWindowView = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * removeViewImmediate detaches synchronously; hasShow is cleared so a later showInner re-adds
     * the view instead of skipping.
     */
    private void hideInner() {
        if (hasShow && mFloatWindowView != null) {
            mWindowManager.removeViewImmediate(mFloatWindowView);
            hasShow = false;
            mFloatWindowView.stopWave();
        }
    }

    private void launchFloatWindowInner(Context context, FloatUser user) {
        // hasShow is set only after addView returns, so a failed add leaves it false.
        addFloatWindowView(context, user);
        hasShow = true;
    }

    private void showInner() {
        if (!hasShow && mFloatWindowView != null) {
            // Re-adds the view with the params stored by addFloatWindowView, keeping its last size
            // and position.
            mWindowManager.addView(mFloatWindowView, mFloatWindowView.getWmParams());
            hasShow = true;
            mFloatWindowView.startWave();
        }
    }

    /**
     * Removes the guide view first, then the floating view, then the drag strip. All three steps
     * share one try block, so an exception in an earlier step skips the later ones.
     */
    public static void Destroy() {
        try {
            FloatWindowInnerManager floatWindowInnerManager = FloatWindowInnerManager.INSTANCE;
            FloatWindowGuideView guideView = floatWindowInnerManager.mFloatWindowGuideView;
            if (guideView != null && guideView.isAttachedToWindow() && floatWindowInnerManager.mWindowManager != null) {
                floatWindowInnerManager.mWindowManager.removeView(guideView);
            }
            floatWindowInnerManager.mFloatWindowGuideView = null;
            floatWindowInnerManager.destroyInner();
            floatWindowInnerManager.destroyDragCloseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Hide() {
        try {
            FloatWindowInnerManager.INSTANCE.hideInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void LaunchFloatWindow(Context context, FloatUser floatUser) {
        try {
            FloatWindowInnerManager.INSTANCE.launchFloatWindowInner(context, floatUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Show() {
        try {
            FloatWindowInnerManager.INSTANCE.showInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
