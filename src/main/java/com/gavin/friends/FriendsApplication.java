/*
 * Supplies the friends module context to the shared ContextPoll registry, either by looking one up
 * or by building a FriendsContext on demand.
 */
package com.gavin.friends;

import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

import app.friends2.FriendsContext;
import app.friends2.FriendsContextType;

public class FriendsApplication extends MainApplication {
    public static final String TAG = "FriendsApplication";
    public FriendsContextType friendsComponent;

    /**
     * Returns the registered friends context, or builds one from the main app context and
     * registers it so later calls reuse it.
     */
    public static FriendsContextType getFriendsComponent() {
        FriendsContextType component = (FriendsContextType)
                ContextPoll.get(ContextPoll.CONTEXT_TYPE.MODULE_FRIENDS);
        if (component == null) {
            component = new FriendsContext((AppContext) MainApplication.get().getMainContext());
            ContextPoll.register(ContextPoll.CONTEXT_TYPE.MODULE_FRIENDS, component);
        }
        return component;
    }

    @Override
    public ModuleContext create(AppContext appContext) {
        if (friendsComponent == null) {
            friendsComponent = new FriendsContext(appContext);
            friendsComponent.refresh();
        }
        return friendsComponent;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_FRIENDS;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }
}
