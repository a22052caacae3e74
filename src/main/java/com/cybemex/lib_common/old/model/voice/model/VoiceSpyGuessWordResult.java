/*
 * Serializable result holder with a word string, an int duration and a success flag; toString
 * quotes the word and prints the other two as plain values.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceSpyGuessWordResult implements Serializable, ActionModel {

    public String word;
    public int duration;
    public boolean success;

    @Override
    public String toString() {
        return "VoiceSpyGuessWordResult{" +
                "word='" + word + '\'' +
                ", duration=" + duration +
                ", success=" + success +
                '}';
    }
}
