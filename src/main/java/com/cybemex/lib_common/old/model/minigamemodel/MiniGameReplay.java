/*
 * After a game, a user picks replay, change game or change opponent. Each factory returns an
 * instance with exactly one of the three flags set to true, and user_id left null.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameReplay implements ActionModel {
    public String user_id;
    public boolean replay = false;
    public boolean change_game = false;

    public boolean change_oppo = false;

    /**
     * Sets replay only; change_game and change_oppo stay false.
     */
    public static MiniGameReplay CreateReplay() {
        MiniGameReplay result = new MiniGameReplay();
        result.replay = true;
        result.change_game = false;
        return result;
    }

    public static MiniGameReplay CreateChangeGame() {
        MiniGameReplay result = new MiniGameReplay();
        result.replay = false;
        result.change_game = true;
        return result;
    }

    /**
     * Sets change_oppo only; change_game stays false from its default.
     */
    public static MiniGameReplay CreateChangeOppo() {
        MiniGameReplay result = new MiniGameReplay();
        result.replay = false;
        result.change_oppo = true;
        return result;
    }
}
