/*
 * Holds a room notice's text. The text starts as an empty string, not null, and toString prints it
 * quoted.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class RoomNotice implements Serializable, BaseBean2 {
    public String text = "";

    @Override
    public String toString() {
        return "RoomNotice{" +
                "text='" + text + '\'' +
                '}';
    }
}
