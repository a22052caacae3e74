/*
 * Holds a welcome effect text and its list of welcome effects; here the in-use and forever flags
 * are primitives defaulting to false, while days and hours left stay nullable.
 */
package cybemex.project.voice.data;

import java.util.List;

import bean.BaseBean2;

public class RoomWelcomeBean implements BaseBean2 {


    public String effect_txt;
    public List<WelcomeType> list;

    public List<WelcomeType> getList() {
        return list;
    }

    public static class WelcomeType implements BaseBean2 {
        public boolean using;
        public String effect_type;
        public boolean is_forever;
        public String icon;
        public String name;
        public Integer left_day;
        public Integer left_hour;
    }
}
