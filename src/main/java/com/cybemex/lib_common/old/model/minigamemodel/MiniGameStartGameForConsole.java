/*
 * Player details for a console game: id, name, icon, sex, winning streak and AI level. The int
 * fields are 0 unless set.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameStartGameForConsole implements ActionModel {

    public String user_id;
    public String user_name;
    public String user_icon;
    public int winning_streak;
    public int user_sex;
    public int ai_level;
}
