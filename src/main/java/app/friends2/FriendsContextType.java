package app.friends2;

import com.cybemex.lib_common.context.ModuleContext;

/**
 * Declares no methods of its own, so only the ModuleContext contract applies.
 */
public interface FriendsContextType extends ModuleContext {

    // Marker for the friends module context.
}
