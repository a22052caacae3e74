/*
 * Module context for the profile module: it hands the given AppContext to its parent constructor
 * and reports its type as MODULE_PROFILE.
 */
package app.profile;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;

public class ProfileContext extends AppContext implements ProfileContextType {

    public ProfileContext(AppContext context) {
        super(context);
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_PROFILE;
    }
}
