/*
 * Presenter that holds one achievement item and renders it as an AchievementDetailIntent each time
 * a view is bound; unbinding has nothing to undo because it keeps no other state.
 */
package cybemex.werewolf.achievement.presenter;

import achievementdata.AchievementItem;

import achievementintent.AchievementDetailIntent;

import mvp.RenderPresenter;
import cybemex.werewolf.achievement.view.AchievementDetailView;

public class AchievementDetailPresenter extends RenderPresenter<AchievementDetailView, AchievementDetailIntent> {

    private AchievementItem detail;

    public AchievementDetailPresenter(AchievementItem detail) {
        this.detail = detail;
    }

    @Override
    public void onAttachView(AchievementDetailView view) {
        renderData(new AchievementDetailIntent(detail));
    }

    @Override
    public void onDetachView(AchievementDetailView view) {

    }
}
