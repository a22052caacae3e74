/*
 * Reports a mute or disconnect for one user's mic and speaker under key mute_mic_speaker; user_id
 * starts empty and all three flags false.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionSilence implements ActionModel {

    public static final String TYPE = "mute_mic_speaker";

    public String user_id = "";
    public boolean isMute = false;
    public boolean isDisconnect;
    public boolean success = false;
    public long curr_time;
    public long delay;
}
