/*
 * Serializable holder of type, url and title strings plus a nested Theme with an int version and a
 * background string.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceTopicBean implements Serializable, ActionModel {

    public String type;
    public String url;
    public Theme theme;
    public String title;

    public static class Theme implements Serializable {
        public int version;
        public String background;
    }
}
