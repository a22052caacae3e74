/*
 * Describes a change of opponent or game after a round ends. It holds the sender's icon, id and
 * names, plus a change type and a game type, and nests the new game configuration in data.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import app.callback2.ActionModel;

public class MiniGameChangeUserAtGameOver implements ActionModel {

    public String icon;
    public String from_user;
    public MiniGameItem.Name name_i18n;
    public String name;
    public String change_type;
    public String game_type;
    /**
     * This has no default value, unlike the invite messages, so it stays null until assigned.
     */
    public String type;

    public MiniGameChangeUserAtGameOverData data;

    /**
     * The nested payload repeats game_type next to mini_game_cfg, so the outer object and data can
     * each hold their own copy of it.
     */
    public static class MiniGameChangeUserAtGameOverData implements ActionModel {

        public ServerGet.ServerGetMiniGame mini_game_cfg;
        public String game_type;
    }
}
