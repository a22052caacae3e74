package achievementdata;

import android.text.TextUtils;

/**
 * A filter of the achievement list: one honor group of the server's, or all of them.
 */
public class AchievementGroup {

    private static final String ALL = "all";

    public String groupType;
    public String name;

    public AchievementGroup(String groupType, String name) {
        this.groupType = groupType;
        this.name = name;
    }

    public static AchievementGroup all() {
        return new AchievementGroup(ALL, resource.ResFormatter.getString(com.werewolf.R.string.werewolf_achievement_title_all));
    }

    public boolean isAll() {
        return TextUtils.equals(ALL, groupType);
    }
}
