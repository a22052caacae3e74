/*
 * Loads a user's achievements, turns them into display rows and filter groups, and renders them
 * with a badge and a title. onBind starts the fetch and subscribes to the view's filter and
 * empty-intent streams. Results are flattened in handleResult, then handed through the handler to
 * showItems, which replaces the shared items and groups state. Filter changes re-render from that
 * stored list, and empty intents re-render the filter choices from currentGroup and groups.
 */
package cybemex.werewolf.achievement.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garteria.DateUtils2;
import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import achievementdata.AchievementGroup;
import achievementdata.AchievementItem;

import achievementintent.AchievementListIntent;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import mvp.RenderPresenter;
import cybemex.project.common.utils.SafeHandler;
import app.werewolf.WereWolfApi;
import cybemex.werewolf.achievement.model.ServerAchievementListResult;
import cybemex.werewolf.achievement.view.AchievementListView;

import resource.ResFormatter;

public class AchievementListPresenter extends RenderPresenter<AchievementListView, AchievementListIntent> {

    /**
     * Selected filter. It starts as the all group and is kept so later empty intents re-render the
     * same choice.
     */
    private AchievementGroup currentGroup = AchievementGroup.all();
    private List<AchievementItem> items = new ArrayList<>();
    private List<AchievementGroup> groups = new ArrayList<>();
    private String userId;
    /**
     * Results reach showItems only through this handler, which onBind resumes and onUnbind
     * releases.
     */
    private SafeHandler handler = new SafeHandler();
    private Bitmap badge;

    public AchievementListPresenter(String userId, Bitmap badge) {
        this.badge = badge;
        this.userId = userId;
    }


    /**
     * A null result, or one with no groups, renders nothing and keeps the previous items and
     * groups. Example: one server group with two honors, one at cur 0 and one at cur 3 level 1,
     * yields groups [all, that group]; when a userId is set, only the second honor becomes an
     * item.
     */
    private void handleResult(ServerAchievementListResult result) {
        if (result != null) {
            if (!CollectionUtils.isEmpty(result.groups)) {
                final List<AchievementItem> items = new ArrayList<>();
                final List<AchievementGroup> groups = new ArrayList<>();
                // The all group always comes first in the filter choices.
                groups.add(AchievementGroup.all());
                for (ServerAchievementListResult.GroupsItem item : result.groups) {
                    groups.add(new AchievementGroup(item.group_type, item.name));
                    for (ServerAchievementListResult.HonorItem honor : item.honors) {
                        AchievementItem affectItem = new AchievementItem();
                        affectItem.image = honor.image;
                        affectItem.groupType = item.group_type;
                        affectItem.groupName = item.name;
                        affectItem.level = honor.level;
                        affectItem.name = honor.getNameNew();
                        affectItem.cur = honor.cur;
                        affectItem.max = honor.max;
                        // A failure while formatting the first-reached date is only logged, so the
                        // item is still added, just without a date.
                        try {
                            if (honor.first_time > 0) {
                                affectItem.firstTime = DateUtils2.format(new Date(honor.first_time), "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        affectItem.desc = honor.desc;
                        if (TextUtils.isEmpty(userId)) {
                            items.add(affectItem);
                        } else {
                            // only achievements the user has reached
                            if (affectItem.cur > 0 && affectItem.level > 0) {
                                items.add(affectItem);
                            }
                        }
                    }
                }
                handler.postSafely(() -> {
                    showItems(groups, items);
                });
            }
        }
    }

    /**
     * Renders the full list even if a non-all filter was chosen before the data arrived.
     */
    private void showItems(List<AchievementGroup> groups, List<AchievementItem> items) {
        this.groups = groups;
        this.items = items;
        renderData(new AchievementListIntent.ItemsIntent(this.items));
    }

    private void collectMatching(List<AchievementItem> filtered, AchievementItem it) {
        if (TextUtils.equals(it.groupType, currentGroup.groupType)) {
            filtered.add(it);
        }
    }

    /**
     * A null group is ignored. A non-all group keeps only items whose groupType equals the group's
     * type. The all group renders the stored list unchanged.
     */
    private void onFilterChanged(AchievementGroup group) {
        if (group != null) {
            currentGroup = group;
            if (!group.isAll()) {
                List<AchievementItem> filtered = new ArrayList<>();
                CollectionUtils.forEach(items, (it) -> {
                    collectMatching(filtered, it);
                });
                renderData(new AchievementListIntent.ItemsIntent(filtered));
            } else {
                renderData(new AchievementListIntent.ItemsIntent(items));
            }
        }
    }

    /**
     * Before any result arrives, groups is still the empty list, so the filter is rendered with no
     * choices.
     */
    private void onEmptyIntent(EmptyRenderIntent intent) {
        renderData(new AchievementListIntent.FilterIntent(currentGroup, groups));
    }


    private void onAchievementsLoaded(ServerAchievementListResult result, Exception e) {
        if (e == null) {
            handleResult(result);
        } else {
            ToastUtils.show(e.getMessage());
        }
    }


    private void onSelfAchievementsLoaded(ServerAchievementListResult result, Exception e) {
        if (e == null) {
            handleResult(result);
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onAttachView(AchievementListView view) {
        handler.resume();
        view.getFilterChanges().observe(this, this::onFilterChanged);
        view.getEmptyIntents().observe(this, this::onEmptyIntent);
        renderData(new AchievementListIntent.BadgeIntent(badge));
        // An empty userId shows the all-achievements title with the flag set. Otherwise the title
        // depends on whether userId is the signed-in user.
        if (TextUtils.isEmpty(userId)) {//不是自己也不是别人
            renderData(new AchievementListIntent.TitleIntent(ResFormatter.getString(R.string.werewolf_achievement_title_all), true));
        } else {
            if (GlobalUserState.getGlobalState().isSelf(userId)) {
                renderData(new AchievementListIntent.TitleIntent(ResFormatter.getString(R.string.werewolf_achievement_title_self), false));
            } else {
                renderData(new AchievementListIntent.TitleIntent(ResFormatter.getString(R.string.werewolf_achievement_title_other), false));
            }
        }
        // With no userId, the signed-in user's achievements are fetched. handleResult then keeps
        // every item, including unreached ones, because the reached-only rule applies only when
        // userId is set.
        if (!TextUtils.isEmpty(userId)) {
            WereWolfApi.fetchAchievements(userId, this::onAchievementsLoaded);
        } else {
            WereWolfApi.fetchAchievements(GlobalUserState.getGlobalState().getUserId(), this::onSelfAchievementsLoaded);
        }
    }

    @Override
    public void onDetachView(AchievementListView view) {
        handler.release();
    }
}
