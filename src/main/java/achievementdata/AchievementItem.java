package achievementdata;

/**
 * One achievement (an honor) as the achievement screens show it: its group, level, progress
 * (cur of max), the date first reached and its description.
 */
public class AchievementItem {

    public String image;
    public String groupType;
    public String groupName;
    public int level;
    public String name;
    public int cur;
    public int max;
    /** The date it was first reached, formatted; null when never reached. */
    public String firstTime;
    public String desc;
    public String extra;
}
