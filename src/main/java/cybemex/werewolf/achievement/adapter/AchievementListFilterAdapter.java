/*
 * Recycler adapter for the role filter list, where the chosen entry gets a leading icon and a
 * highlight color. setSelectedFilter marks every item by key and redraws. The selection therefore
 * lives on the items themselves and is shared with whoever owns the list.
 */
package cybemex.werewolf.achievement.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import achievement.AchievementFilterItem;

public class AchievementListFilterAdapter extends RecyclerView.Adapter<AchievementListFilterAdapter.AchievementListFilterItemViewHolder> {

    private List<AchievementFilterItem> items = new ArrayList<>();

    /**
     * Uses the caller's list directly, so selection flags written here are visible to the caller
     * too.
     */
    public AchievementListFilterAdapter(List<AchievementFilterItem> items) {
        this.items = items;
    }

    /**
     * Matching is by key, not by object identity. Equal keys, including two null keys, select the
     * entry and every other entry is cleared, so duplicate keys would leave several entries
     * selected.
     */
    private static void markSelected(AchievementFilterItem selected, AchievementFilterItem current) {
        if (TextUtils.equals(selected.key, current.key)) {
            current.selected = true;
        } else {
            current.selected = false;
        }
    }

    public AchievementFilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementListFilterItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public AchievementListFilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementListFilterItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_werewolf_achievement_list_filter_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setSelectedFilter(AchievementFilterItem item) {
        // A null choice leaves the current selection unchanged.
        if (null == item) {
            return;
        }
        CollectionUtils.forEach(items, (data) -> {
            markSelected(item, data);
        });
        notifyDataSetChanged();
    }

    public static class AchievementListFilterItemViewHolder extends RecyclerView.ViewHolder {

        private TextView roleNameView;

        public AchievementListFilterItemViewHolder(@NonNull View itemView) {
            super(itemView);
            roleNameView = itemView.findViewById(R.id.roleName);
        }

        public void bind(AchievementFilterItem item) {
            // setCompoundDrawables needs explicit bounds, so they come from the drawable's minimum
            // size. The other branch clears the icon because the holder may be reused.
            if (item.selected) {
                Drawable drawable = roleNameView.getContext().getResources().getDrawable(R.drawable.ico_achievement_filter_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                roleNameView.setCompoundDrawables(drawable, null, null, null);
                roleNameView.setTextColor(ContextCompat.getColor(roleNameView.getContext(), R.color.color_F9BD56));
            } else {
                roleNameView.setCompoundDrawables(null, null, null, null);
                roleNameView.setTextColor(ContextCompat.getColor(roleNameView.getContext(), R.color.color_FFFFFF));
            }
            roleNameView.setText(item.name);
        }

    }
}
