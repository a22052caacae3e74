/*
 * Supplies the profile module's shared context. The static lookup returns the context registered
 * in ContextPoll, and when none is there it builds one from the main application's context and
 * registers it. create builds this object's own module context on the first call and reuses it
 * afterwards.
 */
package com.cybemex.profile;

import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

import app.profile.ProfileContext;
import app.profile.ProfileContextType;

public class ProfileApplication extends MainApplication {

    public static final String TAG = "ProfileApplication";

    public static ProfileContextType getProfileContext() {
        ProfileContextType result = (ProfileContextType) ContextPoll.get(ContextPoll.CONTEXT_TYPE.MODULE_PROFILE);
        if (result == null) {
            result = new ProfileContext((AppContext) MainApplication.get().getMainContext());
            ContextPoll.register(ContextPoll.CONTEXT_TYPE.MODULE_PROFILE, result);
        }
        return result;
    }

    public ProfileContextType moduleContext;

    @Override
    public ModuleContext create(AppContext context) {
        if (moduleContext == null) {
            moduleContext = new ProfileContext(context);
            // clearUser runs only when the context is first built; later calls return the same
            // instance untouched.
            moduleContext.clearUser();
        }
        return moduleContext;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_PROFILE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }
}
