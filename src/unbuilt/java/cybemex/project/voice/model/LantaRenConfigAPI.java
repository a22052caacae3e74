/*
 * Default room configuration, which so far holds only a list of room tags, each with text and a
 * color.
 */
package cybemex.project.voice.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class LantaRenConfigAPI implements BaseBean2 {

    public LantaRenConfigDefault default_config;

    public static class LantaRenConfigDefault implements BaseBean2 {
        public ArrayList<PrivateRoomTagItem> tags;
    }

    public static class PrivateRoomTagItem implements BaseBean2 {
        public String text;
        public String color;
    }

}
