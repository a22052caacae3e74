/*
 * Describes a started song: name, author, music id, display flag and image, with every string
 * defaulting to empty.
 */
package com.cybemex.lib_common.old.model.action;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * Serialization works without extra code because every field is a String or a boolean.
 */
public class ServerActionStartSong implements ActionModel, Serializable {
    public String name = "";
    public String author = "";
    public String music_id = "";
    public boolean display;
    public String img = "";

    /**
     * Quotes each string field, so a new instance prints ServerActionStartSong{name='', author='',
     * music_id='', display=false, img=''}.
     */
    @Override
    public String toString() {
        return "ServerActionStartSong{" +
                "name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", music_id='" + music_id + '\'' +
                ", display=" + display +
                ", img='" + img + '\'' +
                '}';
    }
}
