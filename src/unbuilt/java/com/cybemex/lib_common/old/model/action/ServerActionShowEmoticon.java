/*
 * Shows an emoticon by type, mark, url and thumbnail, extending ServerActionContainsPosition.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionShowEmoticon extends ServerActionContainsPosition implements ActionModel {
    public String type;
    public String mark;
    public String url;
    public String thumbnail;
}
