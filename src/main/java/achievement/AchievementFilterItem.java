package achievement;

/**
 * One entry of the achievement list's filter: the group it keeps (key), its name, and whether it
 * is the chosen one.
 */
public class AchievementFilterItem {

    public String key;
    public String name;
    public boolean selected;
}
