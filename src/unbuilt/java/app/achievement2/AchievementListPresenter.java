/*
 * Presenter for the achievement list screen. It reacts to four streams from the screen and answers
 * each with render calls that carry title, list, preview or role-list data. The achievement list
 * and the role filters are fixed data built here. The currently chosen role filter is kept in
 * roleFilter, so the role list can show it as selected.
 */
package app.achievement2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;

import app.mvp2.Presenter;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

import app.toolkit.ThreadToolKit;

import model.Achievement;
import net.evvelor.FilterItem;

import render.AchievementListRenderData;

import app.achievement.ui.AchievementListScreen;

import game.message.WereWolfMessages;

public class AchievementListPresenter extends Presenter<AchievementListScreen, AchievementListRenderData> {

    /**
     * Starts as the all-roles filter until a selection arrives.
     */
    public FilterItem roleFilter = FilterItem.createAll();
    /**
     * Built once when the presenter is constructed: 30 entries cycling through hunter, seer and
     * witch.
     */
    public final List<Achievement> achievements = buildAchievements();

    private void showAchievementTab(String tab) {
        // Each known tab renders its own title and then the full list; an unknown tab renders
        // nothing.
        if (TextUtils.equals(tab, "all")) {
            render(new AchievementListRenderData.Title(WereWolfMessages.getString2(R.string.werewolf_achievement_title_all), true));
            render(new AchievementListRenderData.AchievementList(achievements));
        } else if (TextUtils.equals(tab, "self")) {
            render(new AchievementListRenderData.Title(WereWolfMessages.getString2(R.string.werewolf_achievement_title_self), true));
            render(new AchievementListRenderData.AchievementList(achievements));
        } else if (TextUtils.equals(tab, "other")) {
            render(new AchievementListRenderData.Title(WereWolfMessages.getString2(R.string.werewolf_achievement_title_other), true));
            render(new AchievementListRenderData.AchievementList(achievements));
        }
    }

    private void addPreviewImage(Bitmap bitmap) {
        render(new AchievementListRenderData.Preview(bitmap));
    }

    private void showPreviewImage(Bitmap bitmap) {
        // addPreviewImage, and so render, runs on a worker-pool thread rather than on the caller's
        // thread.
        ThreadToolKit.executeOnWorkerPool(() -> addPreviewImage(bitmap));
    }

    private void collectMatchingAchievement(List result, Achievement achievement) {
        // Compares against the field roleFilter, which applyRoleFilter updates before walking the
        // list.
        if (TextUtils.equals(achievement.roleKey, roleFilter.key)) {
            result.add(achievement);
        }
    }

    private void applyRoleFilter(FilterItem role) {
        // A null selection is ignored and leaves the current filter and list unchanged.
        if (role != null) {
            this.roleFilter = role;
            // Example: selecting the key "witch" keeps entries where i % 3 + 1 == 3, that is i =
            // 2, 5, ..., 29, which gives 10 of the 30 achievements.
            if (!roleFilter.isAll()) {
                List<Achievement> result = new ArrayList<>();
                CommonUtils.forEach(achievements, achievement -> collectMatchingAchievement(result, achievement));
                render(new AchievementListRenderData.AchievementList(result));
            } else {
                render(new AchievementListRenderData.AchievementList(achievements));
            }
        }
    }

    private void showRoleList(EmptyRenderIntent intent) {
        // Passes the current filter along with the options so the screen can mark it as selected.
        render(new AchievementListRenderData.RoleList(roleFilter, buildRoleFilters()));
    }

    @Override
    public void onViewAttached(AchievementListScreen screen) {
        // Binds each screen stream to its handler: tab choice, background bitmap, role selection
        // and the empty-state intent.
        screen.initIntent().observe(this, this::showAchievementTab);
        screen.getBackgroundSubject().observe(this, this::showPreviewImage);
        screen.getSelectionSubject().observe(this, this::applyRoleFilter);
        screen.getEmptyState().observe(this, this::showRoleList);
    }

    @Override
    public void onViewDetached(AchievementListScreen screen) {

    }

    /**
     * Returns 40 entries: the same four FilterItem instances (all, hunter, witch, seer) repeated
     * ten times, so the duplicates are shared objects.
     */
    public final List<FilterItem> buildRoleFilters() {
        List<FilterItem> result = new ArrayList<>();
        FilterItem all = FilterItem.createAll();
        FilterItem role1 = new FilterItem();
        role1.key = "hunter";
        role1.label = "猎人";
        FilterItem role2 = new FilterItem();
        role2.key = "witch";
        role2.label = "女巫";
        FilterItem role3 = new FilterItem();
        role3.key = "seer";
        role3.label = "预言家";
        for (int i = 0; i < 10; i++) {
            result.add(all);
            result.add(role1);
            result.add(role2);
            result.add(role3);
        }
        return result;
    }

    public final List<Achievement> buildAchievements() {
        List<Achievement> result = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            Achievement achievement = new Achievement();
            achievement.progress = 10;
            achievement.goal = 30;
            // i % 3 + 1 cycles through 1, 2, 3, so i = 0 is hunter, i = 1 is seer and i = 2 is
            // witch, giving each role 10 entries; roleType stores that cycle value.
            int roletype = i % 3 + 1;
            switch (roletype) {
                case 1:
                    achievement.roleKey = "hunter";
                    achievement.roleType = roletype;
                    achievement.gameName = "天湖开局";
                    achievement.roleName = "猎人";
                    break;
                case 2:
                    achievement.roleKey = "seer";
                    achievement.roleType = roletype;
                    achievement.gameName = "天湖开局";
                    achievement.roleName = "预言家";
                    break;
                case 3:
                    achievement.roleKey = "witch";
                    achievement.roleType = roletype;
                    achievement.gameName = "天湖开局";
                    achievement.roleName = "女巫";
                    break;
            }
            achievement.icon = "ico_achievement_role_test";
            result.add(achievement);
        }
        return result;
    }
}
