/*
 * React Native package that adds one MiniGameDownloadViewManager and no native or JavaScript
 * modules.
 */
package reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cybemex.project.common.service.minigame.reactnative.bridge.MiniGameDownloadViewManager;

public class MiniGamePackage implements ReactPackage
{
    public List<Class<? extends JavaScriptModule>> createJavaScriptModules()
    {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        // An empty mutable list, so no native modules are registered.
        List<NativeModule> modules = new ArrayList<>();
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        // A new view manager is built on each call, and the returned list has a fixed size of one.
        return Arrays.<ViewManager>asList(
                new MiniGameDownloadViewManager()
        );
    }
}
