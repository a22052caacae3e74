/*
 * A user's id, name, avatar and sex, where sex is an int that is 0 unless set.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameUser implements ActionModel {
    public String id;
    public String name;
    public String avatar;
    public int sex;
}
