/*
 * Abstract base for float-window helpers. It keeps the context, the GlobalService2 and the
 * WindowManager it is given for subclasses, and its destroy does nothing, so any cleanup belongs
 * to subclasses.
 */
package cybemex.project.common;

import android.content.Context;
import android.view.WindowManager;

import lifecycle.Destroyable;

public abstract class BaseGlobalFloatWindowHelper implements Destroyable {
    protected Context mContext;
    protected GlobalService2 mIGlobalService;
    protected WindowManager mWindowManager;

    public BaseGlobalFloatWindowHelper(Context context, GlobalService2 service, WindowManager windowManager) {
        this.mIGlobalService = service;
        this.mWindowManager = windowManager;
        this.mContext = context;
    }

    @Override
    public void destroy() {

    }
}
