package cybemex.project.common.bridge;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

import cybemex.project.common.bridge.imagepicker.PickerModule;

/**
 * The React Native side of the Application: the app's start-up comes from the common
 * MainApplication, and the native modules of the running React instance are reached from here.
 * Unless a subclass supplies its own module context, the app runs on the common (root) context.
 */
public abstract class RNBaseApplication extends com.cybemex.lib_common.MainApplication implements ReactApplication {

    @Override
    public ModuleContext create(AppContext appContext) {
        return appContext;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_COMMON;
    }

    /**
     * The image picker module of the running React instance, or null before React has started.
     */
    public PickerModule getPickerModule() {
        ReactNativeHost host = getReactNativeHost();
        if (host == null || !host.hasInstance()) {
            return null;
        }
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        return context == null ? null : context.getNativeModule(PickerModule.class);
    }
}
