package com.cybemex.game;

import app.LogicUtils;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;

/**
 * The game module's hold on the app state: its context is the one registered in ContextPoll
 * under MODULE_GAME, or the common one while the game module has registered none.
 */
public final class GameApplication {

    private static final GameContext GAME_CONTEXT = new GameContext();

    private GameApplication() {
    }

    public static GameContext getGameContext() {
        return GAME_CONTEXT;
    }

    /**
     * User data as the game screens read it.
     */
    public static final class GameContext {

        private GameContext() {
        }

        private static ModuleContext moduleContext() {
            ModuleContext context = ContextPoll.get(ContextPoll.CONTEXT_TYPE.MODULE_GAME);
            if (context == null) {
                context = ContextPoll.get(ContextPoll.CONTEXT_TYPE.MODULE_COMMON);
            }
            return context;
        }

        /**
         * The user the module context holds; an empty bean when no context is registered yet.
         */
        public UserBean getUserData() {
            ModuleContext context = moduleContext();
            return context != null ? context.getUser() : new UserBean();
        }

        /**
         * The user saved on this device, or null when none is saved.
         */
        public UserBean getCurrentUser() {
            return LogicUtils.getUserData();
        }
    }
}
