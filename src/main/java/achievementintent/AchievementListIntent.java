package achievementintent;

import android.graphics.Bitmap;

import java.util.List;

import achievementdata.AchievementGroup;
import achievementdata.AchievementItem;
import mvp.RenderData;

/**
 * What the achievement list's presenter hands its view to show.
 */
public class AchievementListIntent implements RenderData {

    /** The screen's title; whether the filter can be opened. */
    public static class TitleIntent extends AchievementListIntent {
        public final String title;
        public final boolean showFilter;

        public TitleIntent(String title, boolean showFilter) {
            this.title = title;
            this.showFilter = showFilter;
        }
    }

    /** The blurred copy of the screen the list was opened from (may be null). */
    public static class BadgeIntent extends AchievementListIntent {
        public final Bitmap badge;

        public BadgeIntent(Bitmap badge) {
            this.badge = badge;
        }
    }

    public static class ItemsIntent extends AchievementListIntent {
        public final List<AchievementItem> items;

        public ItemsIntent(List<AchievementItem> items) {
            this.items = items;
        }
    }

    /** The filter's choices, with the one chosen now. */
    public static class FilterIntent extends AchievementListIntent {
        public final AchievementGroup current;
        public final List<AchievementGroup> groups;

        public FilterIntent(AchievementGroup current, List<AchievementGroup> groups) {
            this.current = current;
            this.groups = groups;
        }
    }
}
