/*
 * Fills the detail view of one achievement from an AchievementItemState: role picture and name,
 * description, acquisition time, and a three-row level table. Every view is looked up once in the
 * constructor, and render only writes to them. initIntent returns intentSubject, which nothing in
 * this class ever posts to.
 */
package app.achievement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.mvp2.RenderLiveData;

import com.cybemex.game.R;

import game.message.WereWolfMessages;
import viewhelper.AchievementViews;
import net.evvelor.AchievementItem;
import state.AchievementItemState;

public class AchievementItemView implements AchievementItemScreen {

    //--views--
    private final View rootView;
    private final ImageView rolePicture;
    private final TextView roleLevel;
    private final TextView roleName;
    private final TextView achievementDetail;
    private final TextView achievementTime;
    private final TextView level1Label;
    private final TextView level2Label;
    private final TextView level3Label;
    private final ImageView level1Badge;
    private final ImageView level2Badge;
    private final ImageView level3Badge;
    private final TextView level1Count;
    private final TextView level2Count;
    private final TextView level3Count;
    private final Button confirmButton;

    //--intents--
    private final RenderLiveData<AchievementItem> intentSubject = new RenderLiveData<>();

    /**
     * root must contain every id looked up here; a missing one leaves its field null and render
     * would throw when it reaches it.
     */
    public AchievementItemView(View root) {
        rootView = root;
        rolePicture = root.findViewById(R.id.role_picture);
        roleLevel = root.findViewById(R.id.role_level);
        roleName = root.findViewById(R.id.role_name);
        achievementDetail = root.findViewById(R.id.achievement_detail);
        achievementTime = root.findViewById(R.id.achievement_get_time);
        level1Label = root.findViewById(R.id.level_1);
        level2Label = root.findViewById(R.id.level_2);
        level3Label = root.findViewById(R.id.level_3);
        level1Badge = root.findViewById(R.id.level_1_get);
        level2Badge = root.findViewById(R.id.level_2_get);
        level3Badge = root.findViewById(R.id.level_3_get);
        level1Count = root.findViewById(R.id.level_1_count);
        level2Count = root.findViewById(R.id.level_2_count);
        level3Count = root.findViewById(R.id.level_3_count);
        confirmButton = root.findViewById(R.id.confirm);
    }

    @Override
    public RenderLiveData<AchievementItem> initIntent() {
        return intentSubject;
    }

    @Override
    public void render(AchievementItemState state) {
        AchievementItem item = state.getItem();
        // Role image and the header level label come from AchievementViews helpers; the label is
        // given both the current level and the unlocked levels.
        AchievementViews.bindRoleImage(rolePicture, item.roleId, item.roleSide);
        AchievementViews.bindLevelLabel(roleLevel, item.level, item.unlockedLevels);
        roleName.setText(item.roleName);
        achievementDetail.setText(item.achievementDetail);

        // An empty or null achievedTime means not yet earned: the time line gets the normal filter
        // color and the not-yet-earned string resource instead of a formatted time.
        if (TextUtils.isEmpty(item.achievedTime)) {
            achievementTime.setTextColor(ContextCompat.getColor(achievementTime.getContext(), R.color.werewolf_achievement_filter_item_normal));
            achievementTime.setText(R.string.werewolf_achievement_detail_not_get);
        } else {
            achievementTime.setTextColor(ContextCompat.getColor(achievementTime.getContext(), R.color.werewolf_achievement_filter_item_select));
            // The time is inserted into a format string through WereWolfMessages, and the selected
            // filter color marks the row as earned.
            achievementTime.setText(WereWolfMessages.getFormattedString(R.string.werewolf_achievement_detail_get_time, item.achievedTime));
        }

        // Each of the three rows is bound with its fixed level number against the same
        // unlockedLevels, so every row can show its own state.
        AchievementViews.bindLevelLabel(level1Label, 1, item.unlockedLevels);
        AchievementViews.bindLevelLabel(level2Label, 2, item.unlockedLevels);
        AchievementViews.bindLevelLabel(level3Label, 3, item.unlockedLevels);

        // Only the row matching item.level gets a visible badge and the progress text; for example
        // level 2 shows level2Badge and progress over progressTotal in level2Count, while any
        // level outside 1 to 3 shows no badge.
        switch (item.level) {
            case 3:
                level3Badge.setVisibility(View.VISIBLE);
                AchievementViews.bindProgress(level3Count, item.progress, item.progressTotal);
                break;
            case 2:
                level2Badge.setVisibility(View.VISIBLE);
                AchievementViews.bindProgress(level2Count, item.progress, item.progressTotal);
                break;
            case 1:
                level1Badge.setVisibility(View.VISIBLE);
                AchievementViews.bindProgress(level1Count, item.progress, item.progressTotal);
                break;
            default:
        }
    }

}
