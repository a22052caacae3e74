/*
 * Places a game emotion at a seat position, with its display details nested in data.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionShowGameEmotion implements ActionModel {
    public String mark;
    public String group_image;
    public int position;
    public ServerActionShowGameEmotionData data;

    public static class ServerActionShowGameEmotionData implements ActionModel {
        /**
         * Defaults are code 1000, msg empty and repeat_time 1; res, sound and stay_time stay null
         * or 0 until set.
         */
        public int code = 1000;
        public String msg = "";
        public String res;
        public String sound;
        public int stay_time;
        public int repeat_time = 1;
    }
}
