package achievementintent;

import achievementdata.AchievementItem;
import mvp.RenderData;

/**
 * One achievement for the detail view to show.
 */
public class AchievementDetailIntent implements RenderData {

    public final AchievementItem item;

    public AchievementDetailIntent(AchievementItem item) {
        this.item = item;
    }
}
