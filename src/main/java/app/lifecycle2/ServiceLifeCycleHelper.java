/*
 * Static helpers that a ServiceLifeCycle delegates to. They check the service type, attach and
 * register the component on creation, and remove it from MainApplication on destruction.
 */
package app.lifecycle2;

import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseService;
import com.cybemex.lib_common.exceptions.IllegalServiceException;

public final class ServiceLifeCycleHelper {


    /***
     * is BaseService
     */
    public static boolean isBaseService(ServiceLifeCycle lifeCycle, LifeCycle component) {
        // Non-BaseService components raise IllegalServiceException, so any normal return is true.
        if (!(component instanceof BaseService)) {
            throw new IllegalServiceException();
        }
        return true;
    }


    /***
     * 组件生命周期回调 (进入)
     */
    public static void onServiceCreated(ServiceLifeCycle lifeCycle, LifeCycle component) {
        Log.d(ServiceLifeCycle.SERVICE_TAG, "onCreated: " + component);
        // Unlike in the activity helper, registration here runs directly rather than inside
        // SafeRunner.
        lifeCycle.attachComponent(component);
        MainApplication.get().register(component);
    }

    /***
     * 组件生命周期回调 (退出)
     */
    public static void onServiceDestroyed(ServiceLifeCycle lifeCycle, LifeCycle component) {
        MainApplication.get().remove(component);
    }
}
