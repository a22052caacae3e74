/*
 * Holds an assigned role key and a duration, which default to an empty string and 0. toString
 * prints both fields.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceAssignedRole implements Serializable, BaseBean2 {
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
