/*
 * Binds a list of Exhibition records into gift grid cells. Each cell shows either a price or an
 * owned count, depending on the record's exhibition type, plus a popularity delta, a level or
 * faster-send badge, and up to two gradient tags. Taps and long presses are passed to an
 * ItemActionListener as adapter positions. The list is kept by reference, so the owner must notify
 * the adapter after changing it.
 */
package cybemex.project.common.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.view.ScreenUtils;
import com.mirezo.CollectionUtils;

import java.util.List;

import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import cybemex.project.common.utils.MessageUtils;

import souvenir.SouvenirExhibition;

public class ExhibitionsItemAdapter extends RecyclerView.Adapter<ExhibitionsItemAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Allows the faster-send badge for records that support it. Level gifts show their own badge
     * whatever this flag says.
     */
    private boolean showFasterFlag;

    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<Exhibition> records;

    private ItemActionListener itemActionListener;

    public ExhibitionsItemAdapter(Context context, List<Exhibition> data) {
        this.context = context;
        this.records = data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.fragment_gift_viewpage_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Reads the record by the holder's adapter position rather than the position parameter.
        Exhibition record = records.get(holder.getAdapterPosition());
        holder.giftName.setText(record.getName());
        holder.giftPrice.setText(record.getPrice() + "");
        // A popularity of 5 shows "+5", -3 shows "-3" through String.valueOf, and 0 hides the view
        // as INVISIBLE so the cell keeps its layout space.
        if (record.getPopular() != 0) {
            holder.giftPopular.setVisibility(View.VISIBLE);
            if (record.getPopular() > 0) {
                holder.giftPopular.setText("+" + record.getPopular());
            } else {
                holder.giftPopular.setText(String.valueOf(record.getPopular()));
            }
        } else {
            holder.giftPopular.setVisibility(View.INVISIBLE);
        }

        if (GiftTypeUtils.isCoin(record.getPriceType())) {
            holder.giftPriceType.setImageResource(R.mipmap.icon_coin);
            holder.giftPrice.setTextColor(context.getResources().getColor(R.color.color_FFB72F));
        }

        if (GiftTypeUtils.isCommonDim(record.getPriceType())) {
            holder.giftPriceType.setImageResource(R.mipmap.icon_common_dim);
            holder.giftPrice.setTextColor(context.getResources().getColor(R.color.color_54AFFF));
        }

        holder.giftImage.setBackgroundColor(Color.TRANSPARENT);
        holder.giftImage.setPadding(0, 0, 0, 0);
        // CARD records hide the price and show an owned count instead. SOUVENIR records show the
        // price first, then bindSouvenirCount decides the final visibility from the count. All
        // other types show the price.
        if (TextUtils.equals(record.getExhibitionType(), "CARD")) {
            holder.giftPriceType.setVisibility(View.GONE);
            holder.giftPrice.setVisibility(View.GONE);
            holder.giftOwnCount.setVisibility(View.VISIBLE);
            holder.bindOwnCount(record.getCount());
        } else if (TextUtils.equals(record.getExhibitionType(), "SOUVENIR")) {
            holder.giftPriceType.setVisibility(View.VISIBLE);
            holder.giftPrice.setVisibility(View.VISIBLE);
            holder.giftOwnCount.setVisibility(View.GONE);
            // A SouvenirExhibition draws on a transparent background with no padding. Other
            // souvenir records get the souvenir background with 8dp padding on every side.
            if (record instanceof SouvenirExhibition) {
                holder.giftImage.setBackgroundColor(Color.TRANSPARENT);
                holder.giftImage.setPadding(0, 0, 0, 0);
            } else {
                holder.giftImage.setBackgroundResource(R.mipmap.souvenir_bg);
                holder.giftImage.setPadding(ScreenUtils.dip2px(8),
                        ScreenUtils.dip2px(8),
                        ScreenUtils.dip2px(8),
                        ScreenUtils.dip2px(8));
            }
            holder.bindSouvenirCount(record.getCount());
        } else {
            holder.giftPriceType.setVisibility(View.VISIBLE);
            holder.giftPrice.setVisibility(View.VISIBLE);
            holder.giftOwnCount.setVisibility(View.GONE);
        }
        EffectsManager.FillGiftImageView(record.getGiftType(), record.getGiftIcon(), holder.giftImage);
        // The level badge takes priority over the faster badge. Its text is cleared because only
        // the background image is shown.
        if (record.isLevelGift()) {
            holder.fasterSendFlag.setVisibility(View.VISIBLE);
            holder.fasterSendFlag.setText("");
            holder.fasterSendFlag.setBackgroundResource(R.mipmap.level_bg);

        } else if (showFasterFlag && record.supportFasterSend()) {
            holder.fasterSendFlag.setVisibility(View.VISIBLE);
            holder.fasterSendFlag.setText(R.string.string_gift_faster);
            holder.fasterSendFlag.setBackgroundResource(R.mipmap.faster_bg);
        } else {
            holder.fasterSendFlag.setVisibility(View.INVISIBLE);
        }

        // prepare() is called before getTags() is read below.
        record.prepare();
        // Both tags are hidden first, so a recycled cell never keeps tags from the record it
        // showed before.
        holder.tag1.setVisibility(View.GONE);
        holder.tag2.setVisibility(View.GONE);
        // A bad color string makes Color.parseColor throw, and the catch absorbs it. If the first
        // tag fails, both tags stay hidden. If only the second fails, the first stays visible.
        try {
            List<GiftManifestItem.GiftManifestItemTag> tags = record.getTags();
            if (tags != null && tags.size() > 0) {
                // Corner radii come in (x, y) pairs in top-left, top-right, bottom-right,
                // bottom-left order. With these values the top-left and bottom-right corners get
                // 2dp and the other two get 5dp.
                float radius = (float) ScreenUtils.dip2px(5f);
                float right_radius = (float) ScreenUtils.dip2px(2f);
                GradientDrawable bg0 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT
                        , new int[]{Color.parseColor("#" + tags.get(0).startColor), Color.parseColor("#" + tags.get(0).endColor)});
                bg0.setCornerRadii(new float[]{right_radius, right_radius, radius, radius, right_radius, right_radius, radius, radius});
                holder.tag1.setBackground(bg0);
                // The primary name is used in the primary locale, otherwise the secondary name.
                holder.tag1.setText(CollectionUtils.isPrimaryLocale() ? tags.get(0).name.primary
                        : tags.get(0).name.secondary);
                holder.tag1.setVisibility(View.VISIBLE);
                if (tags.size() > 1) {
                    GradientDrawable bg1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT
                            , new int[]{Color.parseColor("#" + tags.get(1).startColor), Color.parseColor("#" + tags.get(1).endColor)});
                    bg1.setCornerRadii(new float[]{right_radius, right_radius, radius, radius, right_radius, right_radius, radius, radius});
                    holder.tag2.setBackground(bg1);
                    holder.tag2.setText(CollectionUtils.isPrimaryLocale() ? tags.get(1).name.primary
                            : tags.get(1).name.secondary);
                    holder.tag2.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are set again on each bind, and the position is read when the click happens,
        // not captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, v);
        });

        holder.itemView.setOnLongClickListener(v -> {
            return onItemLongClick(holder, v);
        });
    }


    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    private void onItemClick(ItemViewHolder viewHolder, View view) {
        if (itemActionListener != null) {
            itemActionListener.onClick(viewHolder.getAdapterPosition());
        }
    }

    private boolean onItemLongClick(ItemViewHolder viewHolder, View view) {
        if (itemActionListener != null) {
            // The listener's result decides whether the long press is consumed. Without a listener
            // it returns false, meaning not consumed.
            return itemActionListener.onItemLongClick(viewHolder.itemView, viewHolder.getAdapterPosition());
        }
        return false;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setShowFasterFlag(boolean showFasterFlag) {
        this.showFasterFlag = showFasterFlag;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView giftImage;
        private final TextView giftName;
        private final TextView giftPrice;
        private final ImageView giftPriceType;
        private final TextView giftPopular;
        private final TextView giftOwnCount;
        private final TextView fasterSendFlag;
        private final TextView tag1;
        private final TextView tag2;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.gift_image);
            giftName = itemView.findViewById(R.id.gift_name);
            giftPrice = itemView.findViewById(R.id.gift_price);
            giftPriceType = itemView.findViewById(R.id.gift_price_type);
            giftPopular = itemView.findViewById(R.id.gift_popular);
            giftOwnCount = itemView.findViewById(R.id.gift_own_count);
            fasterSendFlag = itemView.findViewById(R.id.tv_faster_send_flag);
            tag1 = itemView.findViewById(R.id.tag1);
            tag2 = itemView.findViewById(R.id.tag2);

        }

        /**
         * The cutoff is strict: a count of 998 shows "998", while 999 or more shows the max
         * string. bindSouvenirCount handles 999 differently.
         */
        public void bindOwnCount(int count) {
            String countStr;
            if (count < 999) {
                countStr = Integer.toString(count);
            } else {
                countStr = MessageUtils.getString(R.string.gifts_record_item_number_max_string);
            }
            giftOwnCount.setText(MessageUtils.getString(R.string.string_gift_own_count, countStr));
        }

        /**
         * A negative count keeps the price and hides the owned count. A count from 0 to 999 shows
         * the number, so 999 shows "999". Anything above, such as 1000, shows "999+".
         */
        public void bindSouvenirCount(int count) {
            if (count < 0) {
                giftPrice.setVisibility(View.VISIBLE);
                giftPriceType.setVisibility(View.VISIBLE);
                giftOwnCount.setVisibility(View.GONE);
                giftOwnCount.setText("");
            } else if (count >= 0 && count <= 999) {
                giftPrice.setVisibility(View.GONE);
                giftPriceType.setVisibility(View.GONE);
                giftOwnCount.setVisibility(View.VISIBLE);
                giftOwnCount.setText(MessageUtils.getString(R.string.string_gift_own_count, Integer.toString(count)));
            } else {
                giftPrice.setVisibility(View.GONE);
                giftPriceType.setVisibility(View.GONE);
                giftOwnCount.setVisibility(View.VISIBLE);
                giftOwnCount.setText(MessageUtils.getString(R.string.string_gift_own_count, "999+"));
            }
        }
    }

    public interface ItemActionListener {
        void onClick(int adapterPosition);

        boolean onItemLongClick(View itemView, int adapterPosition);
    }
}
