package cybemex.project.common.bridge.localize;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Exposes RNLocalizeModule to React Native. It adds no native views.
 */
public class RNLocalizePackage implements ReactPackage {

    /**
     * @return list of native modules to register with the newly created catalyst instance
     * <p>
     * 本包注册的对外方法
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is built for each context the bridge passes in.
        return Arrays.<NativeModule>asList(new RNLocalizeModule(reactContext));
    }

    /**
     * @return list of view managers; this package registers none.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
