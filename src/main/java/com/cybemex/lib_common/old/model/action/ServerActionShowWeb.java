/*
 * Asks for a web page to be shown by url, with an optional pop-up description; position defaults
 * to 1.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionShowWeb implements ActionModel {
    public String type;
    public String url;
    public boolean directGoto;
    public int position = 1;
    public PopData pop_data;

    /**
     * Declared as an inner, non-static class, so creating one directly needs an enclosing
     * ServerActionShowWeb instance.
     */
    public class PopData implements ActionModel {
        public int popup_level;
        public String tag;
        public int needCallback;
        public String event_id;
        public String callback_url;
    }
}
