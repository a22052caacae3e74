package com.cybemex.gamewolfenglish;

import android.content.Context;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;

/**
 * The app module's context: the root context's user, session and settings, plus what the app's
 * own screens ask for (the current user, bundled role art, the server switch).
 */
public class AppMainContext extends AppContext {

    public AppMainContext(AppContext root) {
        super(root);
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_APP;
    }

    /**
     * The signed-in user, or null when none is kept (unlike getUser(), which never returns null).
     */
    public UserBean getCurrentUser() {
        return delegate.user;
    }

    public UserBean getUserBean() {
        return getCurrentUser();
    }

    /**
     * Puts back a user read from storage at start-up; it is not written again.
     */
    public void restoreUser(UserBean user) {
        updateUser(user);
    }

    /**
     * Keeps the user in memory and stores it.
     */
    public void saveUser(UserBean user) {
        setUser(user);
    }

    public void updateCurrentUser(UserBean user) {
        setUser(user);
    }

    /**
     * After the API server is switched, the session of the old server is dropped and the configs
     * are fetched again from the new one.
     */
    public void onServerChanged() {
        save();
        delegate.homeConfig = null;
        delegate.launcherPage = null;
        delegate.gameModeConfig = null;
        delegate.registerCallbacks();
    }

    /**
     * The bundled drawable of that name, or 0 when the app has none.
     */
    @Override
    public int getDrawableResByName(String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        Context context = MainApplication.get();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The bundled icon of a role type (e.g. "seer"), or 0 when there is none.
     */
    public int getRoleIconRes(String type) {
        return getDrawableResByName("ic_role_" + type);
    }

    /**
     * The bundled head picture of a role type, or 0 when there is none.
     */
    public int getRoleHeadRes(String type) {
        return getDrawableResByName("ic_role_head_" + type);
    }
}
