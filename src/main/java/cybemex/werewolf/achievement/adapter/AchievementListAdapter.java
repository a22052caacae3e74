/*
 * Recycler adapter for the achievement grid. Each row shows progress as count over total, an icon,
 * a level badge and the role name, and is dimmed when obtainTime is empty. refresh replaces the
 * whole list and redraws every row.
 */
package cybemex.werewolf.achievement.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.LinkedList;
import java.util.List;

import achievement.AchievementItem;

import cybemex.project.common.effect.ResourceIdUtils;

public class AchievementListAdapter extends RecyclerView.Adapter<AchievementListAdapter.AchievementListItemViewHolder> {

    /**
     * Starts empty. refresh swaps in the caller's list by reference rather than copying it.
     */
    private List<AchievementItem> items = new LinkedList<>();

    public AchievementItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementListItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public AchievementListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_werewolf_achievement_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * A null or empty list is ignored, so the rows already shown stay on screen.
     */
    public void refresh(List<AchievementItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public static class AchievementListItemViewHolder extends RecyclerView.ViewHolder {

        private TextView countView;
        private ImageView pictureView;
        private TextView roleView;
        private TextView levelView;

        public AchievementListItemViewHolder(@NonNull View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.achievement_count);
            pictureView = itemView.findViewById(R.id.achievement_picture);
            roleView = itemView.findViewById(R.id.achievement_role);
            levelView = itemView.findViewById(R.id.achievement_level);
        }

        /**
         * For example, count 3 and total 10 display as 3/10.
         */
        public void bind(AchievementItem item) {
            countView.setText(item.count + "/" + item.total);
            // A bundled drawable found from iconName is used first. A zero id sends the load to
            // iconUrl instead, with a placeholder. Both loads are 200 by 200.
            int resource = ResourceIdUtils.getResourceId(item.iconName);
            if (resource != 0) {
                ImageLoader.loadLocalImage(pictureView.getContext(), resource, pictureView, 200, 200);
            } else {
                ImageLoader.loadImage(pictureView.getContext(), item.iconUrl, 200, 200, pictureView, R.mipmap.gift_placeholder);
            }
            // Only levels 1 to 3 set a badge background. Any other level clears the
            // background, since the view may be reused.
            switch (item.level) {
                case 1:
                    levelView.setBackgroundResource(R.drawable.ico_achievement_level_1);
                    break;
                case 2:
                    levelView.setBackgroundResource(R.drawable.ico_achievement_level_2);
                    break;
                case 3:
                    levelView.setBackgroundResource(R.drawable.ico_achievement_level_3);
                    break;
                default:
                    levelView.setBackgroundResource(0);
                    break;
            }
            levelView.setText(item.levelText);
            roleView.setText(item.roleName);
            // An empty obtainTime draws the icon and badge at half opacity. Both branches set
            // alpha because holders are reused across items.
            if (TextUtils.isEmpty(item.obtainTime)) {
                pictureView.setAlpha(0.5f);
                levelView.setAlpha(0.5f);
            } else {
                pictureView.setAlpha(1.0f);
                levelView.setAlpha(1.0f);
            }
        }

    }


}
