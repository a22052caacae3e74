/*
 * Serializable pair of ints, position and duration, which toString prints together.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceSpyGuessWord implements Serializable, ActionModel {

    /**
     * Starts at -10086 rather than Java's default of 0.
     */
    public int position = -10086;
    public int duration;

    @Override
    public String toString() {
        return "VoiceSpyGuessWord{" +
                "position=" + position +
                ", duration=" + duration +
                '}';
    }
}
