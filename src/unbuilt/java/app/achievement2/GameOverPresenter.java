/*
 * Presenter for the game-over screen: when the screen's initial intent delivers a result, it
 * builds groups of fixed data and renders them as GameOverRenderData.Groups.
 */
package app.achievement2;

import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_datasource.GlobalUserState;

import app.mvp2.Presenter;

import java.util.ArrayList;
import java.util.List;

import model.Achievement;
import net.evvelor.FilterGroup;

import render.GameOverRenderData;

import app.achievement.ui.GameOverScreen;

public class GameOverPresenter extends Presenter<GameOverScreen, GameOverRenderData> {

    private void showGameOver(GameOverResult result) {
        GameOverRenderData.Groups renderData = new GameOverRenderData.Groups();
        List<FilterGroup> groups = new ArrayList<>();

        // One FilterGroup is added three times, so all three list entries are the same object and
        // a change to one shows in all of them.
        FilterGroup group = new FilterGroup();
        group.selectedOption = buildGameOverRole();
        group.options = buildPlayerList();
        groups.add(group);
        groups.add(group);
        groups.add(group);
        renderData.setGroups(groups);
        render(renderData);
    }

    @Override
    public void onViewAttached(GameOverScreen screen) {
        screen.initIntent().observe(this, this::showGameOver);
    }

    @Override
    public void onViewDetached(GameOverScreen screen) {

    }

    /**
     * Fixed role entry with progress 10 out of a goal of 30.
     */
    public final Achievement buildGameOverRole() {
        Achievement achievement = new Achievement();
        achievement.progress = 10;
        achievement.goal = 30;
        achievement.gameName = "天湖开局";
        achievement.roleName = "预言家";
        achievement.roleType = 1;
        achievement.icon = "ico_achievement_role_test";
        return achievement;
    }

    public final List<FilterGroup.FilterGroupEntry> buildPlayerList() {
        List<FilterGroup.FilterGroupEntry> result = new ArrayList<>();
        // The loop runs once, giving a single entry whose key is the current user's icon and whose
        // count is 0.
        for (int i = 0; i < 1; i++) {
            FilterGroup.FilterGroupEntry filterItem = new FilterGroup.FilterGroupEntry();
            filterItem.key = (GlobalUserState.getGlobalState().getUserIcon());
            filterItem.label = "";
            filterItem.count = i;
            result.add(filterItem);
        }
        return result;
    }
}
