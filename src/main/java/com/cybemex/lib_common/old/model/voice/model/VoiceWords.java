/*
 * Serializable pair of strings, first and second, each starting empty, so toString prints ''
 * rather than null until they are assigned.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceWords implements Serializable, ActionModel {

    public String first = "";
    public String second = "";

    @Override
    public String toString() {
        return "VoiceWords{" +
                "first='" + first + '\'' +
                ", second='" + second + '\'' +
                '}';
    }
}
