/*
 * Holds a listed user's id, name, integer sex and image. toString labels its output
 * VoiceBlackListMode, so log lines show that name, not the class name.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class BlackListMode implements ActionModel {

    public String id;
    public String name;
    public int sex;
    public String image;

    @Override
    public String toString() {
        return "VoiceBlackListMode{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sex=" + sex +
                ", image='" + image + '\'' +
                '}';
    }
}
