/*
 * Presenter for a single achievement item: when the screen's initial intent delivers an
 * Achievement, it renders that achievement wrapped in AchievementItemRenderData.
 */
package app.achievement2;

import app.mvp2.Presenter;

import model.Achievement;

import render.AchievementItemRenderData;

import app.achievement.ui.AchievementItemScreen;

public class AchievementPresenter extends Presenter<AchievementItemScreen, AchievementItemRenderData> {

    private void showAchievement(Achievement achievement) {
        render(new AchievementItemRenderData(achievement));
    }

    @Override
    public void onViewAttached(AchievementItemScreen screen) {
        screen.initIntent().observe(this, this::showAchievement);
    }

    @Override
    public void onViewDetached(AchievementItemScreen screen) {

    }
}
