/*
 * Adapter for results where one achievement was earned by several players. Each row shows the
 * role, the achievement label, and a nested grid of the players' heads fed by
 * AchievementResultHeadAdapter.
 */
package cybemex.werewolf.achievement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.werewolf.R;

import java.util.List;

import achievement.AchievementResult;

import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.werewolf.achievement.MedalViewBinder;

public class AchievementMultiResultAdapter extends RecyclerView.Adapter<AchievementMultiResultAdapter.AchievementMultiResultItemViewHolder> {

    /**
     * Held by reference from the caller. It must not be null, since getItemCount reads its size.
     */
    private List<AchievementResult> items;

    public AchievementMultiResultAdapter(List<AchievementResult> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementMultiResultItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public AchievementMultiResultItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementMultiResultItemViewHolder(View.inflate(parent.getContext(), R.layout.layout_werewolf_achievement_multi_result_item, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AchievementMultiResultItemViewHolder extends RecyclerView.ViewHolder {

        private TextView achievementText;
        private ImageView roleIcon;
        private TextView roleNameText;
        private RecyclerView achievementsList;

        public AchievementMultiResultItemViewHolder(@NonNull View itemView) {
            super(itemView);
            achievementText = itemView.findViewById(R.id.achievement);
            roleIcon = itemView.findViewById(R.id.role);
            roleNameText = itemView.findViewById(R.id.role_name);
            achievementsList = itemView.findViewById(R.id.achievements);
        }

        public void bind(AchievementResult result) {
            MedalViewBinder.bindRole(roleIcon, roleNameText, result.item.iconName, result.item.iconUrl, result.item.roleName);
            // The level passed here is fixed at 1 rather than taken from the item.
            MedalViewBinder.bindAchievement(achievementText, 1, result.item.levelText);
            // More than six heads switch the grid to four columns, otherwise three. For example,
            // seven heads fill rows of 4 and 3, while six fill two rows of 3.
            if (result.heads.size() > 6) {
                achievementsList.setLayoutManager(new WrapContentGridLayoutManager(itemView.getContext(), 4));
            } else {
                achievementsList.setLayoutManager(new WrapContentGridLayoutManager(itemView.getContext(), 3));
            }
            // A new adapter and layout manager are made on every bind, so a reused row never keeps
            // the previous result's heads.
            AchievementResultHeadAdapter adapter = new AchievementResultHeadAdapter(result.heads);
            achievementsList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
