/*
 * Holds a list of music topics under subjects, using the topic type nested in MusicTopicBean;
 * toString prints the list.
 */
package com.cybemex.lib_common.old.model.music.model;

import java.util.List;

import app.callback2.ActionModel;

public class MusicSubjectBean implements ActionModel {
    public List<MusicTopicBean.MusicTopic> subjects;

    @Override
    public String toString() {
        return "MusicSubjectBean{" +
                "subjects=" + subjects +
                '}';
    }
}
