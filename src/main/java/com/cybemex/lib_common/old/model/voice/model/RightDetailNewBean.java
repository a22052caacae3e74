/*
 * Holds times, a type, a detail and a message id. isPrivate and inMic each compare type with one
 * fixed string, and a null type makes both return false.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import app.callback2.ActionModel;

public class RightDetailNewBean implements ActionModel {
    public long curr_time;
    public long expire_time;
    public String type;
    public int detail;
    public String msg_id;

    public boolean isPrivate() {
        return TextUtils.equals("inprivate", type);
    }

    public boolean inMic() {
        return TextUtils.equals("insert_speak", type);
    }

}
