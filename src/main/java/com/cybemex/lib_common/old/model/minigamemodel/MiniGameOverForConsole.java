package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

/**
 * Game-over payload of a console (single player against the machine) round.
 */
public class MiniGameOverForConsole implements ActionModel {
    public String game_mode = "";
    public String game_type = "";
    /**
     * The winner's user id; empty for a draw.
     */
    public String winUserId = "";
    public int score;
    public int winning_streak;
    public int ai_level;

    public boolean isWin(String userId) {
        return winUserId != null && winUserId.equals(userId);
    }

    public boolean isTie() {
        return winUserId == null || winUserId.isEmpty();
    }
}
