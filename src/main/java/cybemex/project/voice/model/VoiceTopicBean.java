/*
 * Serializable topic data: a title, URL, type and a Theme with a background string and version
 * number.
 */
package cybemex.project.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceTopicBean implements Serializable, BaseBean2 {
    public String title;
    public String url;
    public String type;

    public Theme theme;

    public static class Theme implements Serializable {

        public String background;

        public int version;
    }
}
