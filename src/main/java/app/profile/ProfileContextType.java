/*
 * Marker type for the profile module that adds no members to ModuleContext.
 */
package app.profile;

import com.cybemex.lib_common.context.ModuleContext;

public interface ProfileContextType extends ModuleContext {
}
