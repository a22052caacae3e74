/*
 * Shows the room game list in a RecyclerView, one row per game with an icon and a localized name.
 * Callers pass data in through updateList, which replaces the backing list and redraws every row.
 * A row click reports only the game's type string to the registered OnItemClickListener.
 */
package cybemex.project.hig.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;

import java.util.List;

import cybemex.project.LanguageUtils;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;

public class HigGameListAdapter extends RecyclerView.Adapter<HigGameListAdapter.GameViewHolder> {
    private List<ServerActionRoomGameListResult.ServerActionRoomGameListItem> items;
    private OnItemClickListener listener;

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // the view itself.
        return new GameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hig_game_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GameViewHolder viewHolder, int position) {
        ServerActionRoomGameListResult.ServerActionRoomGameListItem item = items.get(position);
        ImageLoader.display(item.image, viewHolder.icon);
        // Traditional Chinese is tested first, then Simplified Chinese, and any other language
        // falls through to enName.
        if (LanguageUtils.isTraditionalChinese()) {
            viewHolder.title.setText(item.zhTwName);
        } else if (LanguageUtils.isSimplifiedChinese()) {
            viewHolder.title.setText(item.zhName);
        } else {
            viewHolder.title.setText(item.enName);
        }
        // The lambda captures this row's item, so a click reports the item bound here and never
        // looks up the position again.
        viewHolder.itemView.setOnClickListener(view -> handleItemClick(item, view));
    }

    @Override
    public int getItemCount() {
        // items stays null until the first non-null updateList, so the list shows zero rows until
        // then.
        return items != null ? items.size() : 0;
    }

    private void handleItemClick(ServerActionRoomGameListResult.ServerActionRoomGameListItem item, View view) {
        if (listener != null) {
            // The item's type field is what the listener receives as its id argument, and a click
            // with no listener set does nothing.
            listener.onItemClick(item.type);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateList(List<ServerActionRoomGameListResult.ServerActionRoomGameListItem> list) {
        // A null list is ignored and the old rows stay shown. Otherwise the adapter keeps the
        // caller's list object itself, so later changes to that list show up on the next bind.
        if (list != null) {
            this.items = list;
            notifyDataSetChanged();
        }
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public GameViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
