package achievement;

/**
 * One cell of the achievement grid: progress (count of total), its icon (a bundled drawable's
 * name, else a URL), level badge and text, name, and when it was reached (empty: not yet).
 */
public class AchievementItem {

    public int count;
    public int total;
    public String iconName;
    public String iconUrl;
    public int level;
    public String levelText;
    public String roleName;
    public String obtainTime;
}
