/*
 * An enum singleton that owns the overlay windows added to the system WindowManager: the floating
 * bubble or championships card, a drag-to-close strip, a one-time guide, and a debug memory/CPU
 * label. serverHasStart records whether the service is running, and hasShow records whether the
 * floating view is attached. Launching adds the views, Hide and Show detach and reattach the same
 * view with its kept params, and Destroy clears the flag and removes the views. The public static
 * wrappers catch and print every exception, so window manager failures never reach callers.
 */
package cybemex.project.common.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import toolkit.ContextHolder;
import com.garteria.view.DensityUtils;
import com.garteria.view.NavigationBarUtils;
import com.garteria.view.ScreenUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.floatwindow.util.DeviceUtil;
import cybemex.project.common.floatwindow.view.DragCloseView;
import cybemex.project.common.floatwindow.view.FloatWindowGuideView;
import cybemex.project.common.floatwindow.view.FloatWindowView;
import cybemex.project.common.utils.SPUtils;

/**
 * 小窗口控制管理器
 */

public enum FloatWindowInnerManager {
    INSTANCE;
    private FloatWindowView mFloatWindowView;
    private DragCloseView mDragCloseView;
    private WindowManager mWindowManager;
    private FloatWindowGuideView mFloatWindowGuideView;
    /**
     * True while the floating view is added to the window manager; showInner and hideInner flip
     * it, and launchFloatWindowInner sets it.
     */
    private boolean hasShow = false;
    /**
     * True from setServerHasStart until Destroy; FloatWindowCommander checks it so that starting
     * and stopping twice does nothing.
     */
    private boolean serverHasStart = false;

    //用于更新内存与cpu指标
    private TextView mMemoryCpuInfo;
    private boolean mMemoryCpuInfoShow = false;

    /**
     * Runs once, when INSTANCE is first used. If the app context isn't available yet,
     * mWindowManager stays null, and each add method then fetches it from the context it is given.
     */
    FloatWindowInnerManager() {
        //得到WindowManager
        if (mWindowManager == null) {
            try {
                mWindowManager = (WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setLayoutParamsType(Context context, WindowManager.LayoutParams params) {
        // Android O and later need TYPE_APPLICATION_OVERLAY for app overlays; older versions take
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    private void addFloatWindowView(Context context, String user_head) {
        mFloatWindowView = new FloatWindowView(context);
        mFloatWindowView.changeUserHead(user_head);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setLayoutParamsType(context, params);
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the app below while the overlay still
        // receives touches.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        // A square 85dp bubble against the right edge, three bubble sizes above the bottom. At 3x
        // density on a 1080x1920 display, width is 255px, x = 825 and y = 1920 - 765 = 1155.
        int width = ScreenUtils.dp2px(85);
        params.x = ScreenUtils.getDisplayWidth() - width;
        params.y = ScreenUtils.getDisplayHeight() - width * 3;
        params.width = width;
        params.height = width;
        // The params are kept on the view, so showInner can reattach it at the same spot after
        // Hide.
        mFloatWindowView.setParams(params);
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        mWindowManager.addView(mFloatWindowView, params);
        mFloatWindowView.setOnActionListener(new FloatWindowView.OnActionListener() {
            @Override
            public void actionMove() {
                // Dragging reveals the close strip, and cancel or release hides it again. The
                // isAttachedToWindow check skips a strip that has already been removed.
                if (mDragCloseView != null && mDragCloseView.isAttachedToWindow() && mDragCloseView.getVisibility() == View.GONE) {
                    mDragCloseView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void actionCancel() {
                if (mDragCloseView != null && mDragCloseView.isAttachedToWindow() && mDragCloseView.getVisibility() == View.VISIBLE) {
                    mDragCloseView.setVisibility(View.GONE);
                }
            }

            @Override
            public void actionUp() {
                if (mDragCloseView != null && mDragCloseView.isAttachedToWindow() && mDragCloseView.getVisibility() == View.VISIBLE) {
                    mDragCloseView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addFloatWindowChampionshipsView(Context context) {
        // The championships variant is a 168x138dp card with no drag-close strip or guide, and its
        // move, cancel and up handlers do nothing.
        mFloatWindowView = new FloatWindowView(context, true);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setLayoutParamsType(context, params);
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;

        // At 3x density the width is 504px, so x = 1080 - 504 = 576 and y = 1920 - 1008 = 912, two
        // card widths above the bottom.
        int width = ScreenUtils.dp2px(168);
        params.x = ScreenUtils.getDisplayWidth() - width;
        params.y = ScreenUtils.getDisplayHeight() - width * 2;

        params.width = width;
        params.height = ScreenUtils.dp2px(138);
        mFloatWindowView.setParams(params);
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        mWindowManager.addView(mFloatWindowView, params);

        mFloatWindowView.setOnActionListener(new FloatWindowView.OnActionListener() {
            @Override
            public void actionMove() {
            }

            @Override
            public void actionCancel() {
            }

            @Override
            public void actionUp() {

            }
        });

    }

    private void addDragCloseView(Context context) {
        // A full-width 60dp strip anchored to the bottom. It is added hidden, so it only appears
        // while the bubble is being dragged.
        mDragCloseView = new DragCloseView(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setLayoutParamsType(context, params);
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.x = 0;
        params.y = 0;
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.dp2px(60);
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = com.R.style.ActionSheetDialogAnimation;
        mDragCloseView.setLayoutParams(params);
        mDragCloseView.setVisibility(View.GONE);

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        mWindowManager.addView(mDragCloseView, params);
    }

    private void addFloatWindowGuideView(Context context) {
        // guide_confirm becomes 1 once the user confirms the guide, after which it is never shown
        // again. Because the next check requires exactly 0, any other stored value also shows
        // nothing.
        if (SPUtils.getInstance().getInt("guide_confirm", 0) == 1) {
            return;
        }
        if (SPUtils.getInstance().getInt("guide_confirm", 0) == 0) {
            mFloatWindowGuideView = new FloatWindowGuideView(context, () -> {
                // The confirmation is saved before the view is removed, so the guide stays
                // suppressed even if removal fails.
                SPUtils.getInstance().put("guide_confirm", 1);
                if (mWindowManager != null) {
                    mWindowManager.removeView(mFloatWindowGuideView);
                    mFloatWindowGuideView = null;
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            setLayoutParamsType(context, params);
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            params.gravity = Gravity.BOTTOM;
            params.x = 0;
            params.y = 0;
            params.width = ScreenUtils.getScreenWidth();
            // Covers the screen below the status bar, starting from the real height when a
            // navigation bar exists and from the display height otherwise. For example, 2160 - 72
            // gives 2088.
            params.height = (NavigationBarUtils.hasNavigationBar(context) ? ScreenUtils.getRealHeight() : ScreenUtils.getDisplayHeight()) - DensityUtils.getStatusBarHeight(context);
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            mWindowManager.addView(mFloatWindowGuideView, params);
        }

    }

    public void Destroy() {
        // serverHasStart is cleared before any view is removed, so isServerHasStart reports
        // stopped even if a removal throws.
        try {
            serverHasStart = false;
            if (mFloatWindowGuideView != null && mWindowManager != null) {
                mWindowManager.removeView(mFloatWindowGuideView);
                mFloatWindowGuideView = null;
            }
            INSTANCE.destroyInner();
            INSTANCE.destroyDragCloseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyInner() {
        // The view is removed from the window manager only while attached; a view already detached
        // by hideInner is just destroyed. Both paths drop the reference, so Show does nothing
        // afterwards.
        if (hasShow && mWindowManager != null && mFloatWindowView != null) {
            mFloatWindowView.destroy();
            mFloatWindowView.stopWave();
            mWindowManager.removeView(mFloatWindowView);
            mFloatWindowView = null;
        } else if (mFloatWindowView != null) {
            mFloatWindowView.destroy();
            mFloatWindowView = null;
        }
    }

    private void destroyDragCloseView() {
        if (mDragCloseView == null) {
            return;
        }
        if (mWindowManager != null) {
            mWindowManager.removeView(mDragCloseView);
            mDragCloseView = null;
        }
    }

    public static void Hide() {
        try {
            INSTANCE.hideInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideInner() {
        if (hasShow && mFloatWindowView != null && mWindowManager != null) {
            // removeViewImmediate detaches synchronously, and the wave animation then stops. The
            // view and its params are kept for showInner.
            mWindowManager.removeViewImmediate(mFloatWindowView);
            hasShow = false;
            mFloatWindowView.stopWave();
        }
    }

    public static void LaunchFloatWindow(Context context, String user_head) {
        try {
            INSTANCE.launchFloatWindowInner(context, user_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchFloatWindowInner(Context context, String user_head) {
        // user_head doubles as a mode marker. The value ChampionshipsActivity selects the card
        // layout; anything else is passed to the bubble as its head image.
        if (TextUtils.equals(user_head, "ChampionshipsActivity")) {
            addFloatWindowChampionshipsView(context);
        } else {
            addFloatWindowView(context, user_head);
            addDragCloseView(context);
            addFloatWindowGuideView(context);
        }
        // This is only reached if every add succeeded. An exception skips it and propagates to the
        // calling wrapper, which prints it.
        hasShow = true;
    }

    public static void Show() {
        try {
            INSTANCE.showInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInner() {
        if (!hasShow && mFloatWindowView != null && mWindowManager != null) {
            // Reattaches the kept view with its stored params and restarts the wave. It does
            // nothing if the view is already shown or was destroyed.
            mWindowManager.addView(mFloatWindowView, mFloatWindowView.getWmParams());
            hasShow = true;
            mFloatWindowView.startWave();
        }
    }

    public boolean isServerHasStart() {
        return serverHasStart;
    }

    public void setServerHasStart(Context context, String user_head) {
        // The flag is set before launching and the launch exception is swallowed, so the service
        // counts as started even if no view was added.
        serverHasStart = true;
        try {
            INSTANCE.launchFloatWindowInner(context, user_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMemoryCpuInfo() {
        // Toggles a green 300x100px debug label: the first call adds it and refreshes it every
        // second, and the next call removes it.
        if (!mMemoryCpuInfoShow) {
            mMemoryCpuInfoShow = true;
            mMemoryCpuInfo = new TextView(MainApplication.getInstance());
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            setLayoutParamsType(MainApplication.getInstance(), params);
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            params.x = 0;
            params.y = 0;
            params.width = 300;
            params.height = 100;
            mMemoryCpuInfo.setLayoutParams(params);
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            }
            mWindowManager.addView(mMemoryCpuInfo, params);
            mMemoryCpuInfo.setBackgroundColor(Color.GREEN);
            DeviceUtil.getMemoryCpuInfo(mMemoryCpuInfo);
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // the info view was removed in the meantime
                    if (mMemoryCpuInfo == null) {
                        return;
                    }
                    //每隔1s循环执行run方法
                    DeviceUtil.getMemoryCpuInfo(mMemoryCpuInfo);
                    // Reposts itself on the label's own queue, so the loop keeps running until the
                    // null check above stops it.
                    mMemoryCpuInfo.postDelayed(this, 1000);

                }
            };
            mMemoryCpuInfo.postDelayed(task, 1000);
        } else {
            mMemoryCpuInfoShow = false;
            // The stored view is removed first and the field cleared afterwards; the pending task
            // then finds null and stops.
            mWindowManager.removeView(mMemoryCpuInfo);
            if (mMemoryCpuInfo != null) {
                mMemoryCpuInfo = null;
            }
        }


    }
}
