/*
 * One fans-rank entry: a user id, nested info holding a name and image, and like, time and score
 * counts that all default to 0.
 */
package cybemex.project.voice.model;

import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean;
import java.io.Serializable;

import bean.BaseBean2;

public class VoiceFansRankBean implements Serializable, BaseBean2 {
    public String user_id;
    /**
     * ui is created up front, so toString can read ui.name and ui.image without a null check
     * unless a parser replaces ui with null.
     */
    public Info ui = new Info();
    public int like = 0;
    public int time = 0;
    public int score = 0;

    /**
     * The printed text starts with "VoicePopularBean" and leaves out score.
     */
    @Override
    public String toString() {
        return "VoicePopularBean{" +
                "user_id='" + user_id + '\'' +
                ", name='" + ui.name + '\'' +
                ", image='" + ui.image + '\'' +
                ", like='" + like + '\'' +
                ", time=" + time +
                '}';
    }

    public static class Info implements Serializable, BaseBean2 {
        public String name;
        public String image;
    }

}
