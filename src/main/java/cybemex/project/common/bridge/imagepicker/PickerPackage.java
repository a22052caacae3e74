package cybemex.project.common.bridge.imagepicker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native package of the image picker: one PickerModule per React context; the latest stays
 * reachable through getPickerModule().
 */
public class PickerPackage implements ReactPackage {

    private PickerModule pickerModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        pickerModule = new PickerModule(reactContext);
        modules.add(pickerModule);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    /** The module of the running React context, or null before React has started. */
    public PickerModule getPickerModule() {
        return pickerModule;
    }
}
