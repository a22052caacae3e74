/*
 * Common base activity that runs posted work through a main-looper SafeHandler, binds to
 * GlobalService for its whole lifetime, and, while started, relays touch events published on the
 * RxToolKit bus into its own dispatch. Order matters: the API 26 orientation reset and
 * ActivityHook run before super.onCreate and the service bind after it; onStart subscribes and
 * onStop unsubscribes under mActivityKey; finish and onDestroy both release the handler.
 * Subclasses get a one-time window-ready hook, keyboard and full-screen helpers, and page reports
 * on resume and pause.
 */
package cybemex.project.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cybemex.project.common.ActivityHook;
import com.cybemex.lib_common.old.GlobalService;
import cybemex.project.common.ServerNotifyView;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.SafeHandler;

public abstract class SafeActivity extends BasicActivity {
    private boolean isDestroy = false;
    private boolean activityWindowInitFinish = false;
    private SafeHandler mUIHandler;
    private ServiceConnection mTalkToGlobalService;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is printed, and the event is reported as not
        // consumed by returning false.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    {
        // Runs before mActivityKey is assigned because it comes first in the source. The
        // connection callbacks are empty, but the bind in onCreate and the unbind in onDestroy
        // must pass this same instance.
        mUIHandler = new SafeHandler(Looper.getMainLooper());
        mTalkToGlobalService = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    /**
     * Built from this instance's hashCode and used as the subscription key in onStart and onStop.
     */
    protected String mActivityKey = "" + hashCode();

    static {
        // 全局启用从资源加载 Vector Drawable
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    protected boolean isActivityWindowInitFinish() {
        return activityWindowInitFinish;
    }

    /**
     * Uses reflection to reset the orientation in the private mActivityInfo to unspecified; any
     * failure is printed and the orientation is left as it was.
     */
    private void fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;// 改为支持旋转
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the window style attributes and calls the hidden ActivityInfo.isTranslucentOrFloating;
     * if any reflective step fails, the result stays false and no reset is applied.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = this.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applies only on API level 26, which rejects a fixed orientation for translucent or
        // floating activities during super.onCreate, so the reset must come first.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        ActivityHook.instance.onCreateHook(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Bound after the superclass has created the activity; onDestroy unbinds with the same
        // connection.
        GlobalService.bindGlobalService(this, mTalkToGlobalService);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus change, whether gained or lost, triggers onActivityWindowInitFinish
        // exactly once per instance.
        if (!activityWindowInitFinish) {
            activityWindowInitFinish = true;
            onActivityWindowInitFinish();
        }
    }

    protected void onActivityWindowInitFinish() {

    }

    protected void closeActivity() {

    }

    protected void showToast(String message) {
        ToastUtils.showToast(message);
    }

    protected void initFulScreenWindow() {
        try {
            /**
             *    SYSTEM_UI_FLAG_LOW_PROFILE = 0x00000001;
             *    View.SYSTEM_UI_FLAG_FULLSCREEN = 0x00000004;
             *    View.SYSTEM_UI_FLAG_LAYOUT_STABLE = 0x00000100;
             *    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = 0x00000200;
             *    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 0x00000400;
             *    View.SYSTEM_UI_FLAG_IMMERSIVE = 0x00000800;
             *    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY = 0x00001000; ( 隐藏底部虚拟键 && 全屏 )
             */
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //需要设置这个才能设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both translucent flags are cleared and then only navigation translucency is added back,
     * leaving the status bar non-translucent and the navigation bar transparent, with the layout
     * drawn behind both.
     */
    protected void setImmersionBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Here and in showKeyBoard, any exception is printed and swallowed, so callers get no signal
     * of failure.
     */
    protected void hideKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Touch events wrapped by ServerNotifyView are replayed through this activity's
        // dispatchTouchEvent only between onStart and onStop.
        RxToolKit.build(mActivityKey, ServerNotifyView.TouchEventWrapper.class)
                .onNext(wrapper -> dispatchTouchEvent(wrapper.event))
                .start();
    }

    /**
     * Deprecated accessor to the same handler that runOnUiThreadSafely posts to.
     */
    @Deprecated
    protected Handler getSaleHandler() {
        return mUIHandler;
    }

    protected void releaseMessage() {
        mUIHandler.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxToolKit.release(mActivityKey);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the handler release and super.onDestroy, so isDestroy() already
        // reports true during teardown.
        isDestroy = true;
        mUIHandler.release();
        super.onDestroy();
        GlobalService.unbindGlobalService(this, mTalkToGlobalService);
    }

    @Override
    public void finish() {
        super.finish();
        // Released right after super.finish and again later in onDestroy.
        releaseMessage();
    }

    public void removeCallBackSafely(Runnable runnable) {
        mUIHandler.removeCallbacks(runnable);
    }

    public void runOnUiThreadSafely(Runnable r) {
        runOnUiThreadSafely(r, 0);
    }

    /**
     * Runs r on the UI thread through the safe handler (the same as runOnUiThreadSafely).
     */
    public void runSafely(Runnable r) {
        runOnUiThreadSafely(r);
    }

    /**
     * A time of 0 posts without delay; all posting goes through mUIHandler's postDelaySafely.
     */
    public void runOnUiThreadSafely(Runnable r, long time) {
        mUIHandler.postDelaySafely(r, time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportEventUtils.reportActivityResume(this);
        // The service check is sent only after the React Native data is initialised, and only for
        // users who are not tourists.
        if (GlobalUserState.getGlobalState().isReactiveNativeDataInit()) {
            if (!GlobalUserState.getGlobalState().isTourist()) {
                GlobalService.checkGlobalService(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportEventUtils.reportActivityPause(this);
    }
}
