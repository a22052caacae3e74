/*
 * Singleton that records whether a floating window session is active and which FloatUser it last
 * showed, so the window can be restarted later.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.content.Context;

import com.cybemex.lib_common.old.floatwindow.model.FloatUser;

public enum  FloatWindowState {
    INSTANCE;
    private FloatUser mStoreUser;
    private boolean mActive = false;

    public void  activeState() {
        this.mActive = true;
    }

    public FloatUser getStoreUser() {
        return mStoreUser;
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * Clears both the flag and the stored user; FloatWindowCommander.StopService calls this before
     * stopping the service.
     */
    public void  releaseState() {
        this.mActive = false;
        this.mStoreUser = null;
    }

    /**
     * Runs only when a session is active and a user was stored by destroyInner. The flag is
     * cleared before StartService, which sets it again only if permission is granted and the
     * service was not already started.
     */
    public void resumeService(Context context) {
        if(this.mActive && this.mStoreUser != null) {
            this.mActive = false;
            FloatWindowCommander.StartService(context,mStoreUser,null);
        }
    }

    public void setStoreUser(FloatUser storeUser) {
        this.mStoreUser = storeUser;
    }
}
