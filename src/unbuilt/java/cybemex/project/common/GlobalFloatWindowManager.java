/*
 * Owns one PopWindowDisplayListener, built from the context and the system WindowManager, and
 * forwards the app's foreground and background changes to it. The GlobalService is only held here
 * and is never called. After destroy, the listener has been destroyed and set to null, so later
 * appOnTop or appInBackGround calls do nothing and getServerNotifyFloatWindowHelper returns null.
 */
package cybemex.project.common;

import android.content.Context;
import android.view.WindowManager;

import lifecycle.Destroyable;

public class GlobalFloatWindowManager implements Destroyable, AppStateListener {

    private Context mContext;
    private WindowManager mWindowManager;
    private GlobalService mIGlobalService;
    private PopWindowDisplayListener mServerNotifyFloatWindowHelper;

    public GlobalFloatWindowManager(Context context, GlobalService service) {
        this.mContext = context;
        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mIGlobalService = service;
        this.mServerNotifyFloatWindowHelper = new PopWindowDisplayListener(context, mWindowManager);
    }

    @Override
    public void appInBackGround() {
        if (mServerNotifyFloatWindowHelper != null) {
            mServerNotifyFloatWindowHelper.appInBackGround();
        }
    }

    @Override
    public void appOnTop() {
        if (mServerNotifyFloatWindowHelper != null) {
            mServerNotifyFloatWindowHelper.appOnTop();
        }
    }

    @Override
    public void destroy() {
        if (mIGlobalService != null) {
            mIGlobalService = null;
        }
        if (mServerNotifyFloatWindowHelper != null) {
            mServerNotifyFloatWindowHelper.destroy();
            mServerNotifyFloatWindowHelper = null;
        }
    }

    /**
     * Returns null once destroy has run, so callers must check the result.
     */
    public PopWindowDisplayListener getServerNotifyFloatWindowHelper() {
        return mServerNotifyFloatWindowHelper;
    }
}
