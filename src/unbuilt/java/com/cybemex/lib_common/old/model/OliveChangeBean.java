/*
 * Describes a voice server switch. server_type selects the backend, and the other fields carry
 * server, room and credential data, a message id and a quality level that defaults to 3. isGme and
 * isOlive compare server_type with the literals "gme" and "olive" using TextUtils.equals, so a
 * null type or any other string makes both return false. The string fields default to empty
 * strings rather than null.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import java.io.Serializable;

import app.callback2.ActionModel;

public class OliveChangeBean implements ActionModel, Serializable {
    public String server_type = "";
    public String media_server = "";
    public String room_id = "";
    public String gme_id = "";
    public String gme_secret = "";
    public long msg_id;                 // 消息ID
    public int quality = 3;             // 语音质量
    @Override
    public String toString() {
        return "OliveChangeBean{" +
                "server_type='" + server_type + '\'' +
                ", media_server='" + media_server + '\'' +
                ", room_id='" + room_id + '\'' +
                ", gme_id='" + gme_id + '\'' +
                ", gme_secret='" + gme_secret + '\'' +
                ", msg_id=" + msg_id +
                ", quality=" + quality +
                '}';
    }

    /**
     * TextUtils.equals is null-safe, so this returns false, without throwing, when server_type has
     * been set to null.
     */
    public boolean isGme(){
        return TextUtils.equals("gme",server_type);
    }

    public boolean isOlive(){
        return TextUtils.equals("olive",server_type);
    }
}
