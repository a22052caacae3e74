/*
 * Module context for the game: it wraps an existing AppContext through the superclass constructor
 * and always reports its type as ContextPoll.CONTEXT_TYPE.MODULE_GAME.
 */
package app.game;

import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;

public class GameContext extends AppContext implements GameContextProvider {

    public GameContext(AppContext appContext) {
        super(appContext);
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_GAME;
    }

}
