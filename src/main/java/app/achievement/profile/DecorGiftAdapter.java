/*
 * Shows DecorItem entries as gift tiles from layout_profile_gift_item, each with an image, a name
 * and an optional count. For each row, onBindViewHolder compares the item's giftType with the
 * static ProfileView.giftType to decide whether the count is hidden. It formats a visible count
 * with a cap of "999+" and hands the type and image to EffectsManager to fill the picture.
 * setItems replaces the whole list and redraws every row. setItemClickListener installs one
 * listener shared by all rows, and that listener receives the tapped row view, not the item.
 */
package app.achievement.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.DecorItem;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.profile.R;
import com.cybemex.profile.view.ProfileView;

import java.util.List;

public class DecorGiftAdapter extends RecyclerView.Adapter<DecorGiftAdapter.DecorGiftViewHolder> {

    public List<DecorItem> items;

    public View.OnClickListener itemClickListener;
    /**
     * Reassigned on every bind, so it holds the name view of whichever row RecyclerView bound
     * last, not of a fixed position.
     */
    public View nameView;

    public DecorGiftAdapter(List<DecorItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public DecorGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DecorGiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DecorGiftViewHolder holder, int position) {
        DecorItem giftItem = this.items.get(position);

        // A match with ProfileView.giftType hides the count. TextUtils.equals also treats two
        // nulls as equal, so a null on both sides hides it too.
        if (TextUtils.equals(ProfileView.giftType, giftItem.giftType)) {
            DecorGiftViewHolder.getGiftCount(holder).setVisibility(View.GONE);
        } else {
            DecorGiftViewHolder.getGiftCount(holder).setVisibility(View.VISIBLE);
            // Counts above 999 are replaced by the string "999+": a count of 1200 shows "999+",
            // while 999 is passed through as the number itself.
            DecorGiftViewHolder.getGiftCount(holder).setText(OnlineStatusFormatter.getFormattedString(R.string.str_gift_count, giftItem.count > 999 ? "999+" : giftItem.count));
        }

        DecorGiftViewHolder.getGiftName(holder).setText(EffectsManager.GetSupportTypeName(giftItem.type, giftItem.name));
        EffectsManager.FillGiftImageView(giftItem.type, giftItem.image, DecorGiftViewHolder.getGiftImage(holder));
        this.nameView = DecorGiftViewHolder.getGiftName(holder);

        holder.itemView.setOnClickListener((View view) -> {
            // The field is read when the click happens, not when the row is bound, so a listener
            // set after binding still takes effect.
            if (this.itemClickListener != null) {
                this.itemClickListener.onClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setItems(List<DecorItem> items) {
        this.items = items;
        // Every row is redrawn because no difference between the old and new lists is computed.
        notifyDataSetChanged();
    }


    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class DecorGiftViewHolder extends RecyclerView.ViewHolder {

        public final ImageView giftImage;
        public final TextView giftName;
        public final TextView giftCount;

        public DecorGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.gift_image);
            giftName = itemView.findViewById(R.id.gift_name);
            giftCount = itemView.findViewById(R.id.gift_count);
        }

        public static TextView getGiftCount(DecorGiftViewHolder holder) {
            return holder.giftCount;
        }

        public static TextView getGiftName(DecorGiftViewHolder holder) {
            return holder.giftName;
        }

        public static ImageView getGiftImage(DecorGiftViewHolder holder) {
            return holder.giftImage;
        }
    }
}
