/*
 * Record for a game's zip download: the zip's MD5, its length (0 until set), an MD5 tied to the
 * URL and the game type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import app.callback2.ActionModel;

public class MiniGameZipRecord implements ActionModel {

    public String zipMd5;
    public long fileLongth = 0;
    public String urlMd5;

    public String game_type;

}
