/*
 * Renders each room type as a card. The card shows a title, a label tag, a police-dependent tag, a
 * dotted introduction and up to three nested grids of roles for humans, werewolves and others.
 * Each bind gives every shown grid a fresh RoleAdapter over the matching roleData list. When that
 * list is null, the grid and its heading are hidden together. The view holder looks up all views
 * once and gives each nested RecyclerView a five-column WrapContentGridLayoutManager, so binding
 * only swaps adapters, texts and visibility.
 */
package app.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.help.GameModelBean;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import en.cybemex.werewolf.R;

import java.util.List;

public class WolfRoomAdapter extends RecyclerView.Adapter<WolfRoomAdapter.RoomTypeViewHolder> {

    public final List<GameModelBean.WolfRoomType> items;

    public WolfRoomAdapter(List<GameModelBean.WolfRoomType> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public WolfRoomAdapter.RoomTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_help_role_data, parent, false);
        return new RoomTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WolfRoomAdapter.RoomTypeViewHolder holder, int position) {
        GameModelBean.WolfRoomType data = items.get(position);
        // A null entry returns before any view is touched, so the holder keeps its previous
        // content.
        if (data == null) {
            return;
        }
        holder.titleView.setText(data.name);
        holder.tag2View.setText(data.lable);
        // police sets both tag1's visibility and tag2's background. Each branch sets both, so a
        // recycled holder does not carry over the other state.
        if (data.police) {
            holder.tag1View.setVisibility(View.VISIBLE);
            holder.tag2View.setBackgroundResource(R.drawable.drawable_bg_help_role_tag_yellow2);
        } else {
            holder.tag1View.setVisibility(View.GONE);
            holder.tag2View.setBackgroundResource(R.drawable.drawable_bg_help_role_tag_yellow);
        }
        // str_with_dot is formatted with the introduction as its only argument.
        holder.descriptionView.setText(OnlineStatusFormatter.getFormattedString(R.string.str_with_dot, data.introduction));
        // roleData is dereferenced directly, so each room type needs one, and only its three lists
        // may be null. An empty but non-null list still shows its heading above an empty grid.
        if (data.roleData.person != null) {
            holder.humanView.setVisibility(View.VISIBLE);
            holder.humanRecycler.setVisibility(View.VISIBLE);
            RoleAdapter adapter = new RoleAdapter(data.roleData.person);
            holder.humanRecycler.setAdapter(adapter);
        } else {
            holder.humanView.setVisibility(View.GONE);
            holder.humanRecycler.setVisibility(View.GONE);
        }
        if (data.roleData.werewolf != null) {
            holder.wolfView.setVisibility(View.VISIBLE);
            holder.wolfRecycler.setVisibility(View.VISIBLE);
            RoleAdapter adapter = new RoleAdapter(data.roleData.werewolf);
            holder.wolfRecycler.setAdapter(adapter);
        } else {
            holder.wolfView.setVisibility(View.GONE);
            holder.wolfRecycler.setVisibility(View.GONE);
        }
        if (data.roleData.other != null) {
            holder.otherView.setVisibility(View.VISIBLE);
            holder.otherRecycler.setVisibility(View.VISIBLE);
            RoleAdapter adapter = new RoleAdapter(data.roleData.other);
            holder.otherRecycler.setAdapter(adapter);
        } else {
            holder.otherView.setVisibility(View.GONE);
            holder.otherRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RoomTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView tag1View;
        public TextView tag2View;
        public TextView humanView;
        public TextView wolfView;
        public TextView otherView;
        public RecyclerView humanRecycler;
        public RecyclerView wolfRecycler;
        public RecyclerView otherRecycler;
        public TextView descriptionView;

        public RoomTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title and description ids come from com.redpacket.R and com.R. All the other ids
            // come from en.cybemex.werewolf.R.
            this.titleView = itemView.findViewById(com.redpacket.R.id.tv_title);
            this.tag1View = itemView.findViewById(R.id.tv_tag1);
            this.tag2View = itemView.findViewById(R.id.tv_tag2);
            this.humanView = itemView.findViewById(R.id.tv_human);
            this.wolfView = itemView.findViewById(R.id.tv_wolf);
            this.otherView = itemView.findViewById(R.id.tv_other);
            this.humanRecycler = itemView.findViewById(R.id.recycler_view_human);
            this.wolfRecycler = itemView.findViewById(R.id.recycler_view_wolf);
            this.otherRecycler = itemView.findViewById(R.id.recycler_view_other);
            this.descriptionView = itemView.findViewById(com.R.id.tv_des);
            // All three grid managers use five columns and are built with humanRecycler's context.
            this.humanRecycler.setLayoutManager(new WrapContentGridLayoutManager(this.humanRecycler.getContext(), 5));
            this.wolfRecycler.setLayoutManager(new WrapContentGridLayoutManager(this.humanRecycler.getContext(), 5));
            this.otherRecycler.setLayoutManager(new WrapContentGridLayoutManager(this.humanRecycler.getContext(), 5));
        }
    }

}
