/*
 * Holds a title, intro text, duration and a list of per-player death entries.
 */
package cybemex.project.common.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class DeathInfo implements BaseBean2 {
    public String title;
    public String pre_content;
    public ArrayList<DeathInfoItem> death_info;
    public int duration;

    public static class DeathInfoItem implements BaseBean2 {
        public int killer;
        public int killed;
        public String reason;
        /**
         * Entries count as dead unless set otherwise; real_dead starts at -1.
         */
        public boolean dead = true;
        public int real_dead = -1;
        public String killed_role;
        public String role;
        public String display;
    }
}
