/*
 * App-wide configuration of feature switches and URLs, mostly defaulting to off, with string
 * defaults for feedback type and theme. It also holds bind-email settings and a nested rank
 * section for solo_sing.
 */
package cybemex.project.common.model.action;

import com.nornedex.BindEmailConfig;

import java.util.ArrayList;

import bean.BaseBean2;

public class ReactNativeAppConfig implements BaseBean2 {

    /**
     * 是否支付同步错误弹窗
     */
    public boolean payment_error_alert = false;
    public String home_web_url;
    public String block_hero_web_url;
    public ArrayList<String> open_guard_gift_white_list;
    public boolean open_guard_gift;

    public boolean use_v2_chat_system = false;
    public boolean use_v2_feedback_system = false;
    public String feedback_type = "sobot";
    public String theme = "normal";
    public boolean is_new_propose = false;

    public boolean kako_display = false;

    public boolean open_high_update_level = false;

    public boolean open_nexus;

    public boolean open_shop_v2 = false;

    public ArrayList<BindEmailConfig> bind_email_config;

    /**
     * The nested flag is reached as rank.solo_sing.rank.enable, with its url alongside; any level
     * of that path can be null.
     */
    public Rank rank;

    /**
     * Rank is a non-static inner class, so each instance is tied to an enclosing
     * ReactNativeAppConfig, unlike SoloSing and InnerRank.
     */
    public class Rank implements BaseBean2 {
        public SoloSing solo_sing;
    }

    public static class SoloSing implements BaseBean2 {
        public InnerRank rank;

        public static class InnerRank implements BaseBean2 {
            public String url;
            public boolean enable;
        }
    }
}
