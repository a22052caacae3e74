/*
 * Game emotion at a seat: mark, group image, position, and a data block with sound, res and
 * stay_time, defaulting code to 1000, msg to empty and repeat_time to 1.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionShowGameEmotion implements BaseBean2 {


    public static class ServerActionShowGameEmotionData implements BaseBean2 {
        public String sound;

        public String res;
        public int code = 1000;
        public String msg = "";
        public int stay_time;
        public int repeat_time = 1;
    }


    public String mark;
    public String group_image;
    public int position;
    public ServerActionShowGameEmotionData data;
}
