/*
 * Turns a round's achievement payload into what the result view shows: nothing, one honor for one
 * player, or a list of honor groups. Each time the view's init stream emits, renderResult maps
 * every server honor to a HonorGroup and keeps only users who are members of the current room. It
 * then picks the intent to render from how many groups and users remain.
 */
package cybemex.werewolf.achievement.presenter;

import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import achievementdata.AchievementItem;
import achievementdata.HonorGroup;

import achievementintent.AchievementResultIntent;

import cybemex.project.common.architecture.RenderPresenter;
import werewolf.WereWolfRoomContext;
import cybemex.werewolf.achievement.model.AchievementResultServer;
import cybemex.werewolf.achievement.view.AchievementResultView;
import werewolf.model.WereWolfObserverMember;
import formatter.ResFormatter;

public class AchievementResultPresenter extends RenderPresenter<AchievementResultView, AchievementResultIntent> {

    private WereWolfRoomContext roomContext;

    public AchievementResultPresenter(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
    }

    private void renderResult(AchievementResultServer achievement) {
        try {
            AchievementResultIntent.HonorGroupsIntent group = new AchievementResultIntent.HonorGroupsIntent(new ArrayList<>());
            // Each honor's detail defaults to level 1, with the role as its group. Its progress is
            // filled in only when exactly one room member earned it.
            for (AchievementResultServer.AchievementResultItemServer honor : achievement.honors) {
                HonorGroup honorGroup = new HonorGroup();
                AchievementItem honorDetail = new AchievementItem();
                honorDetail.extra = "";
                honorDetail.image = honor.honor.image;
                honorDetail.name = honor.honor.getName();
                honorDetail.level = 1;
                honorDetail.groupName = ResFormatter.getRoleName(honor.honor.role);
                honorDetail.groupType = honor.honor.role;
                honorGroup.honor = honorDetail;
                honorGroup.users = new ArrayList<>();
                for (AchievementResultServer.AchievementResultItemHonorUsersServer user : honor.users) {
                    WereWolfObserverMember member = roomContext.getGameMember(user.id);
                    // Users not found among the room's game members are skipped, so an honor whose
                    // users are all unknown to the room is dropped.
                    if (member != null) {
                        HonorGroup.UserEntry entry = new HonorGroup.UserEntry();
                        entry.avatarBox = member.avatar_box;
                        entry.head = member.memberHead;
                        entry.position = member.memberPosition;
                        entry.cur = user.cur;
                        entry.level = user.level;
                        entry.roleImage = user.role_image;
                        entry.max = user.max;
                        honorGroup.users.add(entry);
                    }
                }
                // With one earner, the honor shows that player's cur, max and level. With several,
                // it keeps level 1 and leaves cur and max unset.
                if (honorGroup.users.size() == 1) {//单人设置cur
                    HonorGroup.UserEntry entry = honorGroup.users.get(0);
                    honorDetail.cur = entry.cur;
                    honorDetail.max = entry.max;
                    honorDetail.level = entry.level;
                }
                // Honors with no matched users are not added, so every stored group has at least
                // one user.
                if (!CollectionUtils.isEmpty(honorGroup.users)) {
                    group.getGroups().add(honorGroup);
                }
            }
            // Example: one honor earned by one present player renders SingleHonorIntent with that
            // player's entry. One honor with two players, or two honors, renders the whole group
            // list. No remaining honors renders NoResultIntent.
            if (CollectionUtils.isEmpty(group.getGroups())) {
                render(new AchievementResultIntent.NoResultIntent());
            } else {
                if (group.getGroups().size() == 1) {
                    List<HonorGroup.UserEntry> user = group.getGroups().get(0).users;
                    if (CollectionUtils.isEmpty(user)) {
                        render(new AchievementResultIntent.NoResultIntent());
                    } else {
                        if (user.size() == 1) {//渲染单个成就
                            AchievementItem item = group.getGroups().get(0).honor;
                            HonorGroup.UserEntry entry = user.get(0);
                            item.cur = entry.cur;
                            item.max = entry.max;
                            item.level = entry.level;
                            render(new AchievementResultIntent.SingleHonorIntent(item, user.get(0)));
                        } else {
                            render(group);
                        }
                    }
                } else {
                    render(group);
                }
            }
        } catch (Exception e) {
            // Any exception while mapping, such as a null honors or users list in the payload,
            // falls back to NoResultIntent so the view still gets a result.
            e.printStackTrace();
            render(new AchievementResultIntent.NoResultIntent());
        }

    }

    @Override
    protected void onBind(AchievementResultView view) {
        view.initIntent().observe(this, this::renderResult);
    }

    @Override
    protected void onUnbind(AchievementResultView view) {

    }
}
