/*
 * Marker interface that adds no members to ModuleContext; GameContext implements it.
 */
package app.game;

import com.cybemex.lib_common.context.ModuleContext;

public interface GameContextProvider extends ModuleContext {

}
