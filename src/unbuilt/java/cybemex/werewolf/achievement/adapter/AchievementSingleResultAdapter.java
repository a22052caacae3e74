/*
 * Adapter for results with one achievement per row, showing the progress count and the achievement
 * label at the item's own level. Both are drawn by MedalViewBinder.
 */
package cybemex.werewolf.achievement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.werewolf.R;

import java.util.List;

import achievement.AchievementResult;

import cybemex.werewolf.achievement.MedalViewBinder;

public class AchievementSingleResultAdapter extends RecyclerView.Adapter<AchievementSingleResultAdapter.AchievementSingleResultItemViewHolder> {

    /**
     * Held by reference from the caller. It must not be null, since getItemCount reads its size.
     */
    private List<AchievementResult> items;

    public AchievementSingleResultAdapter(List<AchievementResult> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementSingleResultItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public AchievementSingleResultItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementSingleResultItemViewHolder(View.inflate(parent.getContext(), R.layout.layout_werewolf_achievement_single_result_item, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AchievementSingleResultItemViewHolder extends RecyclerView.ViewHolder {

        private TextView achievementText;
        private TextView countView;

        public AchievementSingleResultItemViewHolder(@NonNull View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.achievement_count);
            achievementText = itemView.findViewById(R.id.achievement);
        }

        /**
         * Unlike the multi-player adapter, this passes the item's real level, so the label can
         * look different for each level.
         */
        public void bind(AchievementResult result) {
            MedalViewBinder.bindCount(countView, result.item.count, result.item.total);
            MedalViewBinder.bindAchievement(achievementText, result.item.level, result.item.levelText);
        }
    }
}
