/*
 * A manifest that maps String keys to file entries, each holding a file name and its MD5 value.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import java.util.HashMap;

import app.callback2.ActionModel;

public class MiniGameMainFest implements ActionModel {

    /**
     * Keys are Strings; a duplicate key keeps only the last entry put in the HashMap.
     */
    public HashMap<String, MiniGameMainFestItem> itemList;

    public static class MiniGameMainFestItem implements ActionModel {

        public String fileName;
        public String fileMD5;
    }
}
