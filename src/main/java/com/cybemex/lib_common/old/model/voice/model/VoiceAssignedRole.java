/*
 * Carries a role string and a duration. They default to empty and zero, so a new instance prints
 * without null.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceAssignedRole implements Serializable, ActionModel {

    public String role = "";

    public int duration = 0;

    @Override
    public String toString() {
        return "VoiceAssignedRole{" +
                "role='" + role + '\'' +
                ", duration=" + duration +
                '}';
    }


}
