/*
 * Owns the server-notification float window helper, built from the system WindowManager and the
 * global service, and passes app foreground and background changes on to it. destroy destroys the
 * helper and sets it to null. After that, later state callbacks do nothing and the getter returns
 * null.
 */
package com.cybemex.lib_common.old;

import android.content.Context;
import android.view.WindowManager;

import com.cybemex.lib_common.ServerNotifyFloatWindowHelper;
import com.cybemex.lib_common.AppStateListener;

import lifecycle.Destroyable;

public class GlobalFloatWindowManager implements Destroyable, AppStateListener {
    private final Context mContext;
    private final WindowManager mWindowManager;
    /**
     * Only assigned in the constructor and cleared in destroy; no other method here reads it.
     */
    private GlobalService mIGlobalService;
    private ServerNotifyFloatWindowHelper mServerNotifyFloatWindowHelper;

    public GlobalFloatWindowManager(Context context, GlobalService service) {
        this.mContext = context;
        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mIGlobalService = service;
        mServerNotifyFloatWindowHelper = new ServerNotifyFloatWindowHelper(context, service, mWindowManager);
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
    public ServerNotifyFloatWindowHelper getServerNotifyFloatWindowHelper() {
        return mServerNotifyFloatWindowHelper;
    }
}
