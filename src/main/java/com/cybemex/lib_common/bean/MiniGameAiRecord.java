package com.cybemex.lib_common.bean;

import app.callback2.ActionModel;

/**
 * Record of an AI level and a winning streak, passed as an ActionModel.
 */
public class MiniGameAiRecord implements ActionModel {
    public int ai_level;
    public int winning_streak;

    /**
     * Prints both int fields.
     */
    @Override
    public String toString() {
        return "MiniGameAiRecord{" +
                "api_level=" + ai_level +
                ", winning_streak=" + winning_streak +
                '}';
    }
}
