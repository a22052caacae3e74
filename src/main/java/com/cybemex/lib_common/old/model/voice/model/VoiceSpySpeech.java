/*
 * Serializable holder of four ints, a type string and a dead flag; toString lists them in a
 * different order from their declaration, starting with position and ending with loop_index.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceSpySpeech implements Serializable, ActionModel {

    public int loop_index;
    public int duration;
    public int position;
    public int lefts;
    public String type;
    public boolean dead;

    @Override
    public String toString() {
        return "VoiceSpySpeech{" +
                "position=" + position +
                ", duration=" + duration +
                ", dead=" + dead +
                ", type='" + type + '\'' +
                ", lefts=" + lefts +
                ", loop_index=" + loop_index +
                '}';
    }
}
