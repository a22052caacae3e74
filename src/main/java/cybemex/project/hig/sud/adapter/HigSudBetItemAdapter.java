/*
 * Shows a row of bet choices and lets the user pick one. updateList swaps in the list, and each
 * bind draws the item's image, localized name, cost icon and count. A tap rewrites the select flag
 * on every config so that only the tapped one is true, then redraws all rows. The selection is
 * stored in the config objects themselves, so anyone holding that same list sees the choice.
 */
package cybemex.project.hig.sud.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;

import java.util.List;

import com.cybemex.lib_common.old.model.ServerActionRoomGameState;

public class HigSudBetItemAdapter extends RecyclerView.Adapter<HigSudBetItemAdapter.BetItemHolder> {

    private List<ServerActionRoomGameState.ServerActionSudBetConfig> configs;

    /**
     * A null list is ignored and the previous configs stay; the list is kept by reference, not
     * copied.
     */
    public void updateList(List<ServerActionRoomGameState.ServerActionSudBetConfig> config) {
        if (config != null) {
            this.configs = config;
            notifyDataSetChanged();
        }
    }

    @Override
    public BetItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hig_bet_item, parent, false);
        return new BetItemHolder(view);
    }

    @Override
    public void onBindViewHolder(BetItemHolder holder, int position) {
        ServerActionRoomGameState.ServerActionSudBetConfig config = this.configs.get(position);
        if (config.select) {
            holder.image.setBackgroundResource(R.drawable.drawable_sud_bet_item_select);
        } else {
            // Resource 0 clears the highlight, which a recycled holder may still carry from a
            // previously selected row.
            holder.image.setBackgroundResource(0);
        }

        ImageLoader.load(config.image, holder.image);

        if (CollectionUtils.isSimplifiedChinese()) {
            holder.name.setText(config.name.zh_Hans);
        } else {
            holder.name.setText(config.name.zh_Hant);
        }
        // Any cost_type other than "dim", null included, falls back to the coin icon.
        if(TextUtils.equals(config.cost_type,"dim")){
            holder.costType.setImageResource(R.mipmap.icon_common_dim);
        }else {
            holder.costType.setImageResource(R.mipmap.icon_coin);
        }
        holder.count.setText(String.valueOf(config.count));
        // Only the clicked item stays selected
        holder.itemView.setOnClickListener(v -> {
            // Uses the position captured at bind time, and every other row is cleared, so a second
            // tap moves the selection instead of adding one.
            for (int index = 0; index < configs.size(); index++) {
                ServerActionRoomGameState.ServerActionSudBetConfig temp = configs.get(index);
                temp.select = position == index;
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Gives 0 until updateList has supplied a non-null list, so binding never reads a null
        // configs.
        return configs != null ? configs.size() : 0;
    }

    static class BetItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        ImageView costType;
        TextView count;

        public BetItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            costType = (ImageView) itemView.findViewById(R.id.cost_type);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
