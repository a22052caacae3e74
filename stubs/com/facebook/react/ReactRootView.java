// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. The root view that JS pages would render into; here it stays
// empty after its React application is started.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        this.appProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
    }

    /**
     * A native gesture in a child took over the touch: React Native would cancel the JS touch in
     * progress. No JS runs here, so no touch is in progress to cancel.
     */
    public void onChildStartedNativeGesture(MotionEvent event) {
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
    }
}
