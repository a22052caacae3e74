/*
 * Wraps an AppContext, which goes to the parent constructor, as the friends module's context.
 * getContextType always reports MODULE_FRIENDS.
 */
package app.friends2;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;

public class FriendsContext extends AppContext implements FriendsContextType {

    public FriendsContext(AppContext appContext) {
        super(appContext);
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_FRIENDS;
    }

}
