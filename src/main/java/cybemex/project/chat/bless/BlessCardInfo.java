/*
 * Plain data beans for a bless card. UserInfo carries the recipient and event details, and
 * BlessConfig carries the card's name, type and artwork. BlessCardInfo pairs one of each through
 * public fields.
 */
package cybemex.project.chat.bless;

import java.util.List;

import bean.BaseBean2;

public class BlessCardInfo implements BaseBean2 {

    public static class UserInfo implements BaseBean2 {
        public String user_id;
        public String name;
        public String image;
        public String event_id;
        public String words;

        public String birthday_str;
        /**
         * Kept alongside birthday_str, so the same birthday is available both as display text and
         * as a numeric value.
         */
        public long birthday_time;
        public String theme_type;
        public String action_type;

        public List<Long> valid_send_times;
    }

    public static class BlessConfig implements BaseBean2 {
        public String name;
        public String type;
        public String image;
        public String background;
    }

    public UserInfo user;
    public BlessConfig bless_config;

}
