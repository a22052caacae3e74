/*
 * Registers a component with MainApplication on the way in and removes it from MainApplication on
 * the way out.
 */
package app.lifecycle2;

import com.cybemex.lib_common.MainApplication;

public final class ComponentLifeCycleHelper {

    /**
     * 注册组件
     */
    public static void registerComponent(ComponentLifeCycle lifeCycle, LifeCycle component) {
        MainApplication.get().register(component);
    }


    /**
     * 反注册组件
     */
    public static void unregisterComponent(ComponentLifeCycle lifeCycle, LifeCycle component) {
        MainApplication.get().remove(component);
    }


}
