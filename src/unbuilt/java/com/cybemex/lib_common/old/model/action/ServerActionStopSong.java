/*
 * Describes a song stop by music id, loop flag and stop_type.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import app.callback2.ActionModel;

public class ServerActionStopSong implements ActionModel {

    public String stop_type = "";
    public String music_id = "";
    public boolean loop = false;

    /**
     * isClient and isServer compare stop_type exactly, so the default empty string makes both
     * false.
     */
    public boolean isClient() {
        return TextUtils.equals("client", stop_type);
    }

    public boolean isServer() {
        return TextUtils.equals("server", stop_type);
    }
}
