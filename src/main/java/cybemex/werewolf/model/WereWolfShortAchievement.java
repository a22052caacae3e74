/*
 * Holds a user's id and a list of short honor entries, each with icon, role, name and type
 * strings.
 */
package cybemex.werewolf.model;

import java.util.List;

import bean.BaseBean2;

public class WereWolfShortAchievement implements BaseBean2 {

    public String user_id;

    public List<WereWolfShortAchievementItem> honors;


    public static class WereWolfShortAchievementItem implements BaseBean2 {

        public String icon;

        public String role;

        public String name;

        public String type;

    }
}
