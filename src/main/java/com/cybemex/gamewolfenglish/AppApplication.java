package com.cybemex.gamewolfenglish;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

import cybemex.project.MainApplication;

/**
 * The Application that the manifest declares. MainApplication and its bases do the start-up; this
 * class supplies the app module's context, which the rest of the app reads through getAppContext().
 */
public class AppApplication extends MainApplication {

    private static AppMainContext appContext;

    /**
     * The app module's context. It exists once the start-up has created the main context; a call
     * before that builds it over the main context's root and registers it.
     */
    public static AppMainContext getAppContext() {
        if (appContext == null) {
            ModuleContext registered = ContextPoll.get(ContextPoll.CONTEXT_TYPE.MODULE_APP);
            if (registered instanceof AppMainContext) {
                appContext = (AppMainContext) registered;
            } else {
                appContext = new AppMainContext(com.cybemex.lib_common.MainApplication.get().getMainContextImpl());
                ContextPoll.register(ContextPoll.CONTEXT_TYPE.MODULE_APP, appContext);
            }
        }
        return appContext;
    }

    /**
     * Built once over the root context and registered under MODULE_APP, where the root looks up
     * drawables by name.
     */
    @Override
    public ModuleContext create(AppContext context) {
        if (appContext == null) {
            appContext = new AppMainContext(context);
        }
        ContextPoll.register(getContextType(), appContext);
        return appContext;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_APP;
    }
}
