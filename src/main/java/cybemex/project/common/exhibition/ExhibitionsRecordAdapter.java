/*
 * Holds a list of gift items from UserInfoResult for a RecyclerView and binds each item to an
 * image, a name and a count. setRecords replaces the whole list and redraws everything, while
 * appendRecords adds items to the end and notifies only the inserted range. When binding, an item
 * with no image or no name falls back to EffectsManager, which fills them from the gift type.
 */
package cybemex.project.common.exhibition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.UserInfoResult;

/**
 * 礼物记录详情Adapter
 */
public class ExhibitionsRecordAdapter extends RecyclerView.Adapter<ExhibitionsRecordAdapter.ViewHolder> {

    /**
     * Used only to inflate item layouts in onCreateViewHolder.
     */
    private Context context;
    /**
     * The adapter's own list; set and append copy items into it instead of keeping the caller's
     * list.
     */
    private List<UserInfoResult.GiftItem> items;

    public ExhibitionsRecordAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void appendRecords(List<UserInfoResult.GiftItem> items) {
        // The count is taken before addAll so the inserted range starts at the old end: 5 existing
        // items plus 3 new ones gives notifyItemRangeInserted(5, 3).
        int size = this.getItemCount();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }  //为空时不要刷新
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserInfoResult.GiftItem item = items.get(position);
        // The placeholder is set first so a recycled holder does not keep showing the previous
        // gift while the new image loads or is filled.
        holder.giftImage.setImageResource(R.mipmap.gift_placeholder);
        if (!TextUtils.isEmpty(item.image)) {
            ImageLoader.loadImage(holder.giftImage.getContext(), item.image, holder.giftImage);
        } else {
            EffectsManager.FillGiftImageView(item.type, item.image, holder.giftImage);
        }
        if (!TextUtils.isEmpty(item.name)) {
            holder.nameView.setText(item.name);
        } else {
            holder.nameView.setText(EffectsManager.GetSupportTypeName(item.type, item.name));
        }
        holder.numberView.setText(item.getNumber());
        // The count view is shown or hidden on every bind, following item.showNumber().
        holder.numberView.setVisibility(item.showNumber() ? View.VISIBLE : View.GONE);

        // The grey name color is applied only when the global profile-light flag is on.
        if (GlobalUserState.getGlobalState().getProfileLight()) {
            holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.getContext(), R.color.color_7F7F7F));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gifts_record_item, parent, false));
    }

    public void setRecords(List<UserInfoResult.GiftItem> records) {
        // Clearing and refilling keeps the same list instance, so a later appendRecords extends
        // these records.
        items.clear();
        items.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when items is null instead of failing.
        return items == null ? 0 : items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView giftImage;
        private final TextView nameView;
        private final TextView numberView;

        public ViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.ViewIds.gift_record_item_iv);
            nameView = itemView.findViewById(R.ViewIds.gift_record_tv);
            numberView = itemView.findViewById(R.ViewIds.gift_record_item_number);
        }
    }
}
