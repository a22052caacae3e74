/*
 * Presenter that holds one achievement item and renders it as an AchievementDetailIntent each time
 * a view is bound; unbinding has nothing to undo because it keeps no other state.
 */
package cybemex.werewolf.achievement.presenter;

import achievementdata.AchievementItem;

import achievementintent.AchievementDetailIntent;

import cybemex.project.common.architecture.RenderPresenter;
import cybemex.werewolf.achievement.view.AchievementDetailView;

public class AchievementDetailPresenter extends RenderPresenter<AchievementDetailView, AchievementDetailIntent> {

    private AchievementItem detail;

    public AchievementDetailPresenter(AchievementItem detail) {
        this.detail = detail;
    }

    @Override
    protected void onBind(AchievementDetailView view) {
        render(new AchievementDetailIntent(detail));
    }

    @Override
    protected void onUnbind(AchievementDetailView view) {

    }
}
