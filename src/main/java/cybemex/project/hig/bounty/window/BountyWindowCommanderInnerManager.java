/*
 * Manages one floating overlay window that is drawn above other apps through the system
 * WindowManager. setServerHasStart builds a FloatWindowView from the server notice, places it near
 * the bottom-right and attaches it at once. Show and Hide then attach or detach that same view and
 * start or stop its wave animation, and Destroy removes it and drops the reference. Every step
 * reads and updates the shared hasShow flag and the cached WindowManager. Show and Hide do nothing
 * until setServerHasStart has created a view.
 */
package cybemex.project.hig.bounty.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import toolkit.ContextHolder;
import com.garteria.view.AppStateListener;
import com.garteria.view.ScreenUtils;

import com.cybemex.lib_common.old.floatwindow.view.DragCloseView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowGuideView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowView;
import cybemex.project.common.model.action.ServerActionSystemNotify;
import cybemex.project.common.utils.SPUtils;

public enum BountyWindowCommanderInnerManager {

    /**
     * The single enum constant is the one instance in the process, so the static Show and Hide and
     * the instance methods all share these fields.
     */
    INSTANCE;
    /**
     * True while the float view is taken to be attached; the add and remove steps check it so they
     * do not add twice or remove a view that is not attached.
     */
    private boolean hasShow = false;
    /**
     * Set by setServerHasStart and cleared by Destroy; other code reads it through
     * isServerHasStart.
     */
    private boolean serverHasStart = false;
    private final boolean mMemoryCpuInfoShow = false;
    private WindowManager mWindowManager;
    private FloatWindowView mFloatWindowView;
    private DragCloseView mDragCloseView;
    private TextView mMemoryCpuInfo;
    private FloatWindowGuideView mFloatWindowGuideView;

    /**
     * Runs once, when the enum is first loaded. If the app context is not ready, the exception is
     * printed and mWindowManager stays null, so each add method later gets the manager from its
     * own context.
     */
    BountyWindowCommanderInnerManager() {
        if (mWindowManager == null) {
            try {
                mWindowManager = (WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions are printed and swallowed, so if destroyInner throws, destroyDragCloseView is
     * skipped.
     */
    public void Destroy() {
        try {
            serverHasStart = false;
            INSTANCE.destroyInner();
            INSTANCE.destroyDragCloseView();
            hasShow = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyInner() {
        // Checking attachment first avoids calling removeView on a view that is not attached,
        // which WindowManager rejects with an exception.
        boolean hasAttach = true;
        if (mFloatWindowView != null) {
            hasAttach = mFloatWindowView.isAttachedToWindow();
        }
        if (hasShow && hasAttach
                && mWindowManager != null) {
            mFloatWindowView.destroy();
            mWindowManager.removeView(mFloatWindowView);
        }
        // The view is destroyed and released whether or not it was removed, so Show stays a no-op
        // until setServerHasStart builds a new view.
        if (mFloatWindowView != null) {
            mFloatWindowView.destroy();
            mFloatWindowView = null;
        }
    }

    /**
     * Static entry point; any failure is printed rather than thrown to the caller.
     */
    public static void Show() {
        try {
            INSTANCE.showInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Hide() {
        try {
            INSTANCE.hideInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isServerHasStart() {
        return serverHasStart;
    }

    /**
     * Each call builds and attaches a new FloatWindowView from the given notice.
     */
    public void setServerHasStart(Context context, ServerActionSystemNotify serverActionSystemNotify) {
        serverHasStart = true;
        try {
            INSTANCE.launchFloatWindowInner(context, serverActionSystemNotify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInner() {
        // Uses the layout params that addFloatWindowBountyView stored on the view through
        // setParams.
        if (!hasShow && mFloatWindowView != null && mWindowManager != null) {
            mWindowManager.addView(mFloatWindowView, mFloatWindowView.getWmParams());
            hasShow = true;
            mFloatWindowView.startWave();
        }
    }

    private void hideInner() {
        if (hasShow && mFloatWindowView != null && mWindowManager != null) {
            // removeViewImmediate detaches at once, so hasShow matches the real state as soon as
            // this returns.
            mWindowManager.removeViewImmediate(mFloatWindowView);
            hasShow = false;
            mFloatWindowView.stopWave();
        }
    }

    /**
     * addFloatWindowBountyView already adds the view, so hasShow is set here directly instead of
     * through showInner.
     */
    private void launchFloatWindowInner(Context context, ServerActionSystemNotify serverActionSystemNotify) {
        destroyInner();
        addFloatWindowBountyView(context, serverActionSystemNotify);
        hasShow = true;
    }

    private void addFloatWindowBountyView(Context contxt, ServerActionSystemNotify serverActionSystemNotify) {
        mFloatWindowView = new FloatWindowView(contxt, serverActionSystemNotify, 0);
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        setLayoutParamsType(contxt, mParams);
        mParams.format = PixelFormat.RGBA_8888;
        // With FLAG_NOT_FOCUSABLE, key input goes to the window behind the overlay.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.START | Gravity.TOP;
        // Example with a 1080x1920 screen and a dp2px factor of 3: w = 519, x = 1080 - 519 = 561,
        // y = 1920 - 1038 = 882. The 489 px tall window then ends at 1371, right-aligned to the
        // screen edge.
        int w = ScreenUtils.dp2px(173);
        mParams.x = ScreenUtils.getScreenWidth() - w;
        mParams.y = ScreenUtils.getScreenHeight() - 2 * w;
        mParams.width = w;
        mParams.height = ScreenUtils.dp2px(163);
        mFloatWindowView.setParams(mParams);
        // Fallback for when the constructor could not get the window manager.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) contxt.getSystemService(Context.WINDOW_SERVICE);
        }
        mWindowManager.addView(mFloatWindowView, mParams);

        mFloatWindowView.setOnActionListener(new FloatWindowView.OnActionListener() {
            @Override
            public void actionUp() {
            }

            @Override
            public void actionMove() {
            }

            @Override
            public void actionCancel() {
            }
        });
    }

    /**
     * Adds a full-width strip 60 dp high at the bottom of the screen. It is attached while GONE,
     * so it takes no visible space.
     */
    private void addDragCloseView(Context context) {
        mDragCloseView = new DragCloseView(context);
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        setLayoutParamsType(context, mParams);
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.x = 0;
        mParams.y = 0;
        mParams.width = ScreenUtils.getRealWidth();
        mParams.height = ScreenUtils.dp2px(60);
        mParams.gravity = Gravity.BOTTOM;
        mParams.windowAnimations = R.style.ActionSheetDialogAnimation;
        mDragCloseView.setLayoutParams(mParams);
        mDragCloseView.setVisibility(View.GONE);
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        mWindowManager.addView(mDragCloseView, mParams);
    }

    private void destroyDragCloseView() {
        // Nothing to remove if the strip was never created.
        if (mDragCloseView == null) {
            return;
        }
        boolean hasAttach = true;
        if (mFloatWindowView != null) {
            hasAttach = mDragCloseView.isAttachedToWindow();
        }
        if (hasShow && hasAttach
                && mWindowManager != null) {
            mWindowManager.removeView(mDragCloseView);
        }
    }

    /** 填充确认引导页面
     */
    private void addFloatWindowGuideView(Context context) {

        // The guide is shown once. After it is confirmed the preference holds 1, and any value
        // other than 0 or 1 also shows nothing.
        if (SPUtils.getInstance().getInt("guide_confirm", 0) == 1) {
            return;
        }

        if (SPUtils.getInstance().getInt("guide_confirm", 0) == 0) {
            mFloatWindowGuideView = new FloatWindowGuideView(context, () -> onGuideConfirmed());
            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            setLayoutParamsType(context, mParams);
            mParams.format = PixelFormat.RGBA_8888;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.gravity = Gravity.BOTTOM;
            mParams.x = 0;
            mParams.y = 0;
            mParams.width = ScreenUtils.getRealWidth();
            // Example: with the navigation bar shown, a real height of 2340 and a bar of 132 give
            // 2340 - 132 = 2208.
            mParams.height = (AppStateListener.isNavigationBarShown(context) ? ScreenUtils.getRealHeight() : ScreenUtils.getScreenHeight()) - AppStateListener
                    .getNavigationBarHeight(context);
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            mWindowManager.addView(mFloatWindowGuideView, mParams);
        }
    }

    private void onGuideConfirmed() {
        // The flag is saved before the view is removed, so the guide is not built again even if
        // removeView throws.
        SPUtils.getInstance().put("guide_confirm", 1);
        if (mWindowManager != null) {
            mWindowManager.removeView(mFloatWindowGuideView);
        }
    }

    private void setLayoutParamsType(Context context, WindowManager.LayoutParams lp) {

        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

}
