package registry;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

/**
 * Binds module contexts into ContextPoll under their own type, so every module finds the others.
 */
public final class ContextRegistry {

    private ContextRegistry() {
    }

    public static void bind(AppContext context) {
        ContextPoll.register(context.getContextType(), context);
    }

    /**
     * Removes the context only if it is the one bound under its type.
     */
    public static void unbind(AppContext context) {
        if (ContextPoll.get(context.getContextType()) == context) {
            ContextPoll.unregister(context.getContextType());
        }
    }

    public static ModuleContext resolve(AppContext from, ContextPoll.CONTEXT_TYPE type) {
        if (from.getContextType() == type) {
            return from;
        }
        return ContextPoll.get(type);
    }
}
