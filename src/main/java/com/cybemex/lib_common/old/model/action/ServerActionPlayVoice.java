/*
 * Points to a voice clip by mp3 URL or file, with its duration.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionPlayVoice implements ActionModel {
    public String mp3_url;
    public String mp3_file;
    public int duration;
}
