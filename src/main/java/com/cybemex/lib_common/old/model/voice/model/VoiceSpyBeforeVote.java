/*
 * Carries alives as a list of integers, a type string and an int duration; toString prints all
 * three.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

public class VoiceSpyBeforeVote implements Serializable, ActionModel {

    public List<Integer> alives;

    public String type;

    public int duration;

    @Override
    public String toString() {
        return "VoiceSpyBeforeVote{" +
                "alives=" + alives +
                ", type='" + type + '\'' +
                ", duration=" + duration +
                '}';
    }
}
