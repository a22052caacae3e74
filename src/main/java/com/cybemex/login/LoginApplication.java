/*
 * Login module's application class: it identifies itself as MODULE_LOGIN and supplies a
 * LoginSession as that module's context. create builds one LoginSessionImpl lazily and clears its
 * user on first build. getLoginContext looks the session up in ContextPoll and, if none is
 * registered, builds and registers one without clearing its user.
 */
package com.cybemex.login;

import com.orhanobut.logger.Logger;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

import app.login.LoginSession;
import app.login.LoginSessionImpl;

public class LoginApplication extends MainApplication {

    public static final String TAG = "LoginApplication";
    public LoginSession loginContext;

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_LOGIN;
    }

    @Override
    public ModuleContext create(AppContext mainContext) {
        // The guard makes repeated create calls return the same session, so clearUser runs only
        // when the instance is first built.
        if (loginContext == null) {
            loginContext = new LoginSessionImpl(mainContext);
            loginContext.clearUser();
        }
        return loginContext;
    }

    public static LoginSession getLoginContext() {
        ContextPoll.CONTEXT_TYPE contextType = ContextPoll.CONTEXT_TYPE.MODULE_LOGIN;
        LoginSession loginContext = (LoginSession) ContextPoll.get(contextType);
        if (loginContext == null) {
            loginContext = new LoginSessionImpl((AppContext) MainApplication.get().getMainContext());
            ContextPoll.register(contextType, loginContext);
        }
        return loginContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(TAG).d("onCreate: ");
    }
}
