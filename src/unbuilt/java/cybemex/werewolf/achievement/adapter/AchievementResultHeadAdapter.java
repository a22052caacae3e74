/*
 * Adapter for the grid of player heads inside a multi-player result row. Each cell shows one
 * AchievementResultHead's avatar and seat position through MedalViewBinder.bindMember.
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

import com.cybemex.lib_common.old.view.HeadDecorView;
import cybemex.werewolf.achievement.MedalViewBinder;

public class AchievementResultHeadAdapter extends RecyclerView.Adapter<AchievementResultHeadAdapter.AchievementSingleResultItemViewHolder> {

    /**
     * The caller's head list, held by reference and read on each bind. It must not be null, since
     * getItemCount reads its size.
     */
    private List<AchievementResult.AchievementResultHead> items;

    public AchievementResultHeadAdapter(List<AchievementResult.AchievementResultHead> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementSingleResultItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public AchievementSingleResultItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementSingleResultItemViewHolder(View.inflate(parent.getContext(), R.layout.layout_werewolf_achievement_head_item, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AchievementSingleResultItemViewHolder extends RecyclerView.ViewHolder {

        private HeadDecorView headView;
        private TextView positionText;

        public AchievementSingleResultItemViewHolder(@NonNull View itemView) {
            super(itemView);
            positionText = itemView.findViewById(R.id.member_position);
            headView = itemView.findViewById(R.id.user_head);
        }

        /**
         * All drawing is delegated, so this holder only supplies the head view, the position text,
         * and the head's user id, avatar url and position.
         */
        public void bind(AchievementResult.AchievementResultHead head) {
            MedalViewBinder.bindMember(headView, positionText, head.userId, head.avatarUrl, head.position);
        }

    }
}
