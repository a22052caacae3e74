package cybemex.project.common.bridge.channel;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own React Native package: the NativeJSModule that JS pages call and that native code
 * sends its events to JS through. One module is made for each React context; the latest stays
 * reachable through getNativeJSModule().
 */
public class GameReactPackage implements ReactPackage {

    private NativeJSModule nativeJSModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        nativeJSModule = new NativeJSModule(reactContext);
        modules.add(nativeJSModule);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    /** The module of the running React context, or null before React has started. */
    public NativeJSModule getNativeJSModule() {
        return nativeJSModule;
    }
}
