// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. The context of a running React instance: the current activity and
// the JS modules native code calls. With no JS engine, a call to a JS module (e.g. an emitted
// device event) is logged and kept in jsCalls so the host can show what JS would have received.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {
    /** Every call native code made to a JS module, as "Module.method [args]", oldest first. */
    public static final List<String> jsCalls = Collections.synchronizedList(new ArrayList<>());
    private Activity currentActivity;
    private final List<NativeModule> nativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the instance manager with the modules its packages made for this context. */
    public void initializeWithInstance(List<NativeModule> modules) {
        nativeModules.clear();
        nativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : nativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    /** The module JS would reach under this name, or null. */
    public NativeModule getNativeModule(String moduleName) {
        for (NativeModule module : nativeModules) {
            if (moduleName.equals(module.getName())) {
                return module;
            }
        }
        return null;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasCurrentActivity() {
        return currentActivity != null;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            String call = jsInterface.getSimpleName() + "." + method.getName() + " " + Arrays.deepToString(args);
            jsCalls.add(call);
            Log.i("ReactNativeJS", "to JS: " + call);
            return null;
        });
    }
}
