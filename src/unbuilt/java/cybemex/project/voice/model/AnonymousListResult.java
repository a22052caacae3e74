/*
 * Parsed list of anonymous options. Each option has a child type, a cover and a list of roles.
 */
package cybemex.project.voice.model;

import java.util.List;

import bean.BaseBean2;

public class AnonymousListResult implements BaseBean2 {
    public List<Anonymous> anonymouses;

    public static class Anonymous implements BaseBean2 {
        public String child_type;
        public String cover;
        public List<AnonymousRole> roles;
    }

    /**
     * Each role has a role key, an avatar, a sex and three name forms: name, name_hans and
     * name_hant.
     */
    public static class AnonymousRole implements BaseBean2 {
        public String role;
        public String avatar;
        public String name;
        public int sex;
        public String name_hans;
        public String name_hant;
    }

}
