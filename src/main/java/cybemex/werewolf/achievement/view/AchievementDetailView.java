package cybemex.werewolf.achievement.view;

import android.app.Dialog;

import achievementintent.AchievementDetailIntent;
import mvp.RenderView;

/**
 * One achievement's detail, shown in a dialog that its confirm button closes.
 */
public interface AchievementDetailView extends RenderView<AchievementDetailIntent> {

    void setDialog(Dialog dialog);

    void clearDialog(Dialog dialog);
}
