package cybemex.project.common.exhibition.gift.wall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.exhibition.gift.wall.model.GiftWallConfig;

/**
 * The gift wall's collection cards: each shows its name and how many of its gifts the user has
 * (the card's collectedCount of its slots that are not placeholders); a tap hands on its position.
 */
public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.CardHolder> {

    public interface AppStateListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<GiftWallConfig.CardConfig> cards = new ArrayList<>();
    private AppStateListener listener;

    public GiftCardAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<GiftWallConfig.CardConfig> data) {
        cards.clear();
        if (data != null) {
            cards.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AppStateListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.layout_gift_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        GiftWallConfig.CardConfig card = cards.get(position);
        int slots = 0;
        if (card.all_list != null) {
            for (String type : card.all_list) {
                if (!TextUtils.equals(type, "null_g_type")) {
                    slots++;
                }
            }
        }
        holder.name.setText(card.getName());
        holder.count.setText(context.getString(R.string.gift_wall_card_count, card.collectedCount, slots));
        holder.itemView.setSelected(slots > 0 && card.collectedCount >= slots);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        CardHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_card_name);
            count = itemView.findViewById(R.id.tv_card_count);
        }
    }
}
