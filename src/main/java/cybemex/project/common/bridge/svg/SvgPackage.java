package cybemex.project.common.bridge.svg;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native package of react-native-svg (vector drawing). Its native modules and views are that library's code, which is
 * not part of this project, so the package registers none; JS pages that need them cannot run
 * here anyway, as the JS bundle is not part of it either.
 */
public class SvgPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
