/*
 * Static registry that maps each module type to its ModuleContext, using one HashMap shared by
 * every caller.
 */
package com.cybemex.lib_common.context;

import java.util.HashMap;
import java.util.Map;

public class ContextPoll {
    public enum CONTEXT_TYPE {
        MODULE_COMMON,
        MODULE_APP,
        MODULE_LOGIN,
        MODULE_PROFILE,
        MODULE_FRIENDS,
        MODULE_GAME,
    }
    /**
     * register with a type already present replaces the old context; get returns null for an
     * unregistered type.
     */
    public static final Map<CONTEXT_TYPE, ModuleContext> contexts = new HashMap<>();

    public static ModuleContext get(CONTEXT_TYPE type) {
        return contexts.get(type);
    }

    public static void register(CONTEXT_TYPE type, ModuleContext moduleContext) {
        contexts.put(type, moduleContext);
    }

    public static void unregister(CONTEXT_TYPE type) {
        contexts.remove(type);
    }

    public static int count() {
        return contexts.size();
    }
}
