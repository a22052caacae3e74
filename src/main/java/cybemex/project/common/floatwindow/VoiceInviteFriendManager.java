/*
 * Keeps one full-screen overlay for inviting friends, added to the system WindowManager outside
 * any activity. setServerHasStart marks the service as started and adds the view. Hide removes the
 * view and Show adds the same view back. Destroy clears the flag and removes and destroys the
 * view, and it also runs when the view reports an action. hasShow records whether the view is
 * currently added, so Show and Hide don't add or remove it twice. The entry points catch and print
 * every exception instead of passing it to the caller.
 */
package cybemex.project.common.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import toolkit.ContextHolder;
import com.garteria.view.ScreenUtils;

import cybemex.project.common.floatwindow.view.VoiceInviteFriendWindowView;

public enum VoiceInviteFriendManager {
    INSTANCE;

    private WindowManager mWindowManager;

    private boolean hasShow = false;

    private VoiceInviteFriendWindowView mFloatWindowView;

    private boolean serverHasStart = false;

    /**
     * The enum constant is built once. If no WindowManager can be obtained here,
     * addFloatWindowChampionshipsView fetches one from the context it is given.
     */
    VoiceInviteFriendManager() {
        if (mWindowManager == null) {
            try {
                mWindowManager = (WindowManager) ContextHolder.get()
                        .getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void Hide() {
        try {
            INSTANCE.hideInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Show() {
        try {
            INSTANCE.showInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Destroy() {
        try {
            // The flag is cleared before teardown, so isServerHasStart reports false even if the
            // removal throws.
            serverHasStart = false;
            INSTANCE.destroyInner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isServerHasStart() {
        return serverHasStart;
    }

    public void setServerHasStart(Context context, String sudType) {
        // The flag is set first, so it stays true even when adding the overlay fails and the
        // exception is swallowed.
        this.serverHasStart = true;
        try {
            INSTANCE.launchFloatWindowInner(context, sudType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFloatWindowChampionshipsView(Context context, String sudType) {
        mFloatWindowView = new VoiceInviteFriendWindowView(context);
        mFloatWindowView.setSudType(sudType);

        WindowManager.LayoutParams mFloatWindowParams = new WindowManager.LayoutParams();
        //设置类型
        setLayoutParamsType(context, mFloatWindowParams);
        //设置图片格式，效果为背景透明
        mFloatWindowParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //设置的悬浮窗的Gravity
        mFloatWindowParams.gravity = Gravity.START | Gravity.TOP;

        // The window sits 10dp from the top-left corner chosen by the START|TOP gravity, and its
        // size is the full screen.
        mFloatWindowParams.x = ScreenUtils.dp2px(10);
        mFloatWindowParams.y = ScreenUtils.dp2px(10);

        //默认大小
        mFloatWindowParams.width = ScreenUtils.getScreenWidth();
        mFloatWindowParams.height = ScreenUtils.getScreenHeight();

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        //添加mFloatWindowView到窗口
        mWindowManager.addView(mFloatWindowView, mFloatWindowParams);
        // The view's action callback tears the overlay down through Destroy, which also resets
        // serverHasStart.
        mFloatWindowView.setOnActionListener(this::Destroy);
    }

    private void destroyInner() {
        boolean isAttachedToWindow = true;
        if (mFloatWindowView != null) {
            isAttachedToWindow = mFloatWindowView.isAttachedToWindow();
        }
        // The view is removed only when it was added and is still attached, since WindowManager
        // throws when asked to remove an unattached view.
        if (hasShow && isAttachedToWindow && mWindowManager != null) {
            mFloatWindowView.destroy();
            mWindowManager.removeView(mFloatWindowView);
        }
        if (mFloatWindowView != null) {
            mFloatWindowView.destroy();
            mFloatWindowView = null;
        }
        hasShow = false;
    }

    //隐藏mFloatWindowView时调用
    private void hideInner() {
        //存在时才隐藏
        if (hasShow && null != mFloatWindowView
                && null != mWindowManager) {
            //其中mWindowManager是用来管理所有的View或者在WindowsService中
            //通过addView添加的View,这里就是通过移除悬浮窗口的View
            mWindowManager.removeViewImmediate(mFloatWindowView);
            // removeViewImmediate detaches the view at once. The view object is kept, so showInner
            // can add it back later.
            hasShow = false;
        }
    }

    private void launchFloatWindowInner(Context context, String sudType) {
        if (mFloatWindowView != null) {
            destroyInner();
        }
        addFloatWindowChampionshipsView(context, sudType);
        hasShow = true;
    }

    /**
     * 设置LayoutParams类型
     */
    private void setLayoutParamsType(Context context, WindowManager.LayoutParams params) {
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    //展现时调用
    private void showInner() {
        //如果已经添加则不重复显示，其中包含位置信息
        if (hasShow) {
            return;
        }
        //如果浮动窗口不为空
        if (null != mFloatWindowView && null != mWindowManager) {
            //再次创建悬浮窗口
            mWindowManager.addView(mFloatWindowView,
                    mFloatWindowView.getLayoutParams());
            hasShow = true;
        }
    }
}
