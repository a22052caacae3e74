/*
 * Static helpers that an ActivityLifeCycle delegates to. Creation attaches the component and
 * registers it with MainApplication, destruction removes it, and the pause, resume, start and stop
 * hooks only log under ACTIVITY_TAG.
 */
package app.lifecycle2;

import android.app.Activity;
import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.exceptions.IllegalActivityException;

import app.SafeRunner;

public final class ActivityLifeCycleHelper {

    /**
     * is BaseActivity
     */
    public static boolean isBaseActivity(ActivityLifeCycle lifeCycle, LifeCycle component) {
        // Throws IllegalActivityException for anything that is not a BaseActivity, so this method
        // never returns false.
        if (!(component instanceof BaseActivity)) {
            throw new IllegalActivityException();
        }
        return true;
    }

    /**
     * 组件生命周期回调 (进入)
     */
    public static void onActivityCreated(ActivityLifeCycle lifeCycle, LifeCycle component) {
        Log.d(ActivityLifeCycle.ACTIVITY_TAG, "onActivityCreated: " + component);
        // The component is attached to the host first, and registration with MainApplication
        // follows inside SafeRunner.runSafely.
        lifeCycle.attachComponent(component);
        SafeRunner.runSafely(() -> {
            registerComponent(component);
        });
    }

    /**
     * 组件生命周期回调 (退出)
     */
    public static void onActivityDestroyed(ActivityLifeCycle lifeCycle, LifeCycle component) {
        Log.d(ActivityLifeCycle.ACTIVITY_TAG, "onActivityDestroyed: " + component);
        // Destruction only removes the component from MainApplication and does not call back into
        // the lifeCycle.
        MainApplication.get().remove(component);
    }

    /**
     * These four hooks write a debug log and change no state.
     */
    public static void onActivityPaused(ActivityLifeCycle lifeCycle, Activity activity) {
        Log.d(ActivityLifeCycle.ACTIVITY_TAG, "onActivityPaused: " + activity);
    }

    public static void onActivityResumed(ActivityLifeCycle lifeCycle, Activity activity) {
        Log.d(ActivityLifeCycle.ACTIVITY_TAG, "onActivityResumed: " + activity);
    }

    public static void onActivityStarted(ActivityLifeCycle lifeCycle, Activity activity) {
        Log.d(ActivityLifeCycle.ACTIVITY_TAG, "onActivityStarted: " + activity);
    }

    public static void onActivityStopped(ActivityLifeCycle lifeCycle, Activity activity) {
        Log.d(ActivityLifeCycle.ACTIVITY_TAG, "onActivityStopped: " + activity);
    }

    /**
     * 注册组件
     */
    public static void registerComponent(LifeCycle component) {
        MainApplication.get().register(component);
    }
}
