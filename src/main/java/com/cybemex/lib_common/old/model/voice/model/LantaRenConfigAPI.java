/*
 * Nests default_config, which holds a list of PrivateRoomTagItem entries; each entry is a text
 * with a color string.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class LantaRenConfigAPI implements ActionModel {
    public LantaRenConfigDefault default_config;

    public static class LantaRenConfigDefault implements ActionModel {
        public ArrayList<PrivateRoomTagItem> tags;
    }

    public static class PrivateRoomTagItem implements ActionModel {
        public String text;
        public String color;
    }
}
