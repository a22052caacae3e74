package cybemex.werewolf.achievement.view;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import achievementdata.AchievementGroup;
import achievementintent.AchievementListIntent;
import mvp.RenderView;

/**
 * The achievement list screen as its presenter sees it: it shows what is rendered, tells the
 * filter chosen and asks for the filter's choices (an empty intent: the filter button was tapped).
 */
public interface AchievementListView extends RenderView<AchievementListIntent> {

    LiveData<AchievementGroup> getFilterChanges();

    LiveData<EmptyRenderIntent> getEmptyIntents();

    /** The activity showing it; its back button closes that activity. */
    void attach(Activity activity);

    void detach(Activity activity);
}
