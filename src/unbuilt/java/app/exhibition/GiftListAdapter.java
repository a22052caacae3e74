/*
 * Binds a list of ExhibitionItem entries to gift grid cells in a RecyclerView and forwards taps
 * and long presses to a GiftItemListener by adapter position. onBindViewHolder styles each cell in
 * a fixed order: name and price text, popularity, currency icon and colour, lucky marker and
 * background, then a layout chosen by gift type (card, souvenir or other), the gift image, and
 * last the faster-send flag, shown only while selectMode is on. GiftViewHolder looks each view up
 * once and offers static getters plus two helpers that turn an owned count into text.
 */
package app.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gift2.SouvenirItem;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {
    public final Context context;
    /**
     * Held by reference and not copied, so callers must notify the adapter after changing the
     * list.
     */
    public final List<ExhibitionItem> gifts;
    public GiftItemListener listener;
    public boolean selectMode;

    /**
     * Reads the holder's position at click time, not the bound position, so inserts or removals
     * since binding are reflected; RecyclerView reports NO_POSITION (-1) for a holder that has
     * been removed.
     */
    private void onItemClick(GiftViewHolder holder, View view) {
        if (listener != null) {
            listener.onClick(holder.getAdapterPosition());
        }
    }

    /**
     * Returns the listener's answer so the listener decides whether the long press is consumed;
     * with no listener it returns false and the press stays unconsumed.
     */
    private boolean onItemLongClick(GiftViewHolder holder, View view) {
        if (listener != null) {
            return listener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
        }
        return false;
    }

    public GiftListAdapter(Context context, List<ExhibitionItem> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_gift_viewpage_item_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        ExhibitionItem item = gifts.get(holder.getAdapterPosition());
        GiftViewHolder.getGiftName(holder).setText(item.getDisplayName());
        GiftViewHolder.getGiftPrice(holder).setText(item.getPrice() + "");
        // Any non-zero popularity, positive or negative, is shown as its plain number, so -3 shows
        // "-3"; zero hides the label with INVISIBLE, so it still takes its space in the layout.
        if (item.getPopular() != 0) {
            GiftViewHolder.getGiftPopular(holder).setVisibility(View.VISIBLE);
            if (item.getPopular() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    GiftViewHolder.getGiftPopular(holder).setText(String.valueOf(item.getPopular()));
                } else {
                    GiftViewHolder.getGiftPopular(holder).setText(String.valueOf(item.getPopular()));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    GiftViewHolder.getGiftPopular(holder).setText(String.valueOf(item.getPopular()));
                } else {
                    GiftViewHolder.getGiftPopular(holder).setText(String.valueOf(item.getPopular()));
                }
            }
        } else {
            GiftViewHolder.getGiftPopular(holder).setVisibility(View.INVISIBLE);
        }
        // Gold and dim each set both the currency icon and the price colour; a price type matching
        // neither leaves both as the recycled holder last had them.
        if (GiftTypeUtils.isGold(item.getPriceType())) {
            GiftViewHolder.getGiftPriceType(holder).setImageResource(R.mipmap.icon_common_gold);
            GiftViewHolder.getGiftPrice(holder).setTextColor(Color.parseColor("#FFB72F"));
        }
        if (GiftTypeUtils.isDim(item.getPriceType())) {
            GiftViewHolder.getGiftPriceType(holder).setImageResource(R.mipmap.icon_common_dim);
            GiftViewHolder.getGiftPrice(holder).setTextColor(Color.parseColor("#54AFFF"));
        }
        // TextUtils.isEmpty treats null and "" alike, so either gives the plain background with
        // the lucky icon hidden.
        if (TextUtils.isEmpty(item.getLuckyTag())) {
            GiftViewHolder.getLuckyIcon(holder).setVisibility(View.INVISIBLE);
            GiftViewHolder.getBackground(holder).setBackgroundResource(R.drawable.drawable_gift_selector_list_item);
        } else {
            GiftViewHolder.getLuckyIcon(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getBackground(holder).setBackgroundResource(R.drawable.drawable_gift_selector_list_item_lucky);
        }
        // Card: price and currency are hidden and the owned count is shown in their place.
        if (TextUtils.equals(item.getGiftType(), GiftConstants.GIFT_TYPE_CARD)) {
            GiftViewHolder.getGiftPriceType(holder).setVisibility(View.GONE);
            GiftViewHolder.getGiftPrice(holder).setVisibility(View.GONE);
            GiftViewHolder.getGiftOwnCount(holder).setVisibility(View.VISIBLE);
            holder.bindOwnCountText(item.getCount());
        } else if (TextUtils.equals(item.getGiftType(), GiftConstants.GIFT_TYPE_SOUVENIR)) {
            if (item instanceof SouvenirItem) {
                GiftViewHolder.getGiftImageBg(holder).setVisibility(View.GONE);
                GiftViewHolder.getGiftImage(holder).setPadding(0, 0, 0, 0);

            } else {
                GiftViewHolder.getGiftImageBg(holder).setVisibility(View.VISIBLE);
                GiftViewHolder.getGiftImage(holder).setPadding(DensityUtils.dp2px(8f), DensityUtils.dp2px(8f), DensityUtils.dp2px(8f), DensityUtils.dp2px(8f));
                if(item.hasDays()){
                    GiftViewHolder.getGiftPopular(holder).setVisibility(View.GONE);
                    GiftViewHolder.getGiftDays(holder).setVisibility(View.VISIBLE);
                    GiftViewHolder.getGiftDays(holder).setText(item.getDaysText());
                }else{
                    GiftViewHolder.getGiftDays(holder).setVisibility(View.GONE);
                }
            }
            holder.bindOwnCountState(item.getCount());
        } else {
            // Any other type restores the views the card and souvenir branches hide or change,
            // because this holder may last have shown such a cell.
            GiftViewHolder.getGiftPriceType(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getGiftPrice(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getGiftOwnCount(holder).setVisibility(View.GONE);
            GiftViewHolder.getGiftImageBg(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getGiftImage(holder).setPadding(DensityUtils.dp2px(8f), DensityUtils.dp2px(8f), DensityUtils.dp2px(8f), DensityUtils.dp2px(8f));
            GiftViewHolder.getGiftDays(holder).setVisibility(View.GONE);
        }
        EffectsManager.FillGiftImageView(item.getGiftName(), item.getImageUrl(), GiftViewHolder.getGiftImage(holder));
        if (selectMode && item.isFasterSend()) {
            GiftViewHolder.getFasterSendFlag(holder).setVisibility(View.VISIBLE);
        } else {
            GiftViewHolder.getFasterSendFlag(holder).setVisibility(View.GONE);
        }
        // Listeners are set again on every bind; the lambdas capture the holder rather than the
        // position, so a click reads the position current at that moment.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the adapter was built with a null list.
        return gifts == null ? 0 : gifts.size();
    }

    public void setListener(GiftItemListener listener) {
        this.listener = listener;
    }

    /**
     * Positions come from getAdapterPosition() and may be -1 (NO_POSITION); returning true from
     * onItemLongClick consumes the press.
     */
    public interface GiftItemListener {
        boolean onItemLongClick(View view, int position);

        void onClick(int position);
    }

    /**
     * Caches every view of one cell, found once by id when the holder is built; an id missing from
     * the layout leaves its field null.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * 礼物图片
         */
        public final ImageView giftImage;
        public final ImageView giftImageBg;
        /**
         * 礼物名
         */
        public final TextView giftName;
        /**
         * 礼物价格
         */
        public final TextView giftPrice;
        /**
         * 支出货币种类
         */
        public final ImageView giftPriceType;
        /**
         * 受欢迎度
         */
        public final TextView giftPopular;

        public final TextView giftDays;
        /**
         * 礼物折扣容器
         */
        public final View giftDiscount;
        /**
         * 礼物折扣图标
         */
        public final ImageView giftDiscountIcon;
        /**
         * 礼物折扣
         */
        public final TextView giftDiscountNum;
        /**
         * 拥有数量
         */
        public final TextView giftOwnCount;

        public final View fasterSendFlag;

        /**
         * 幸运标记
         */
        public final View luckyIcon;

        /**
         * 背景
         */
        public final View background;

        public GiftViewHolder(@NonNull View view) {
            super(view);
            this.giftImage = view.findViewById(R.id.gift_image);
            this.giftImageBg = view.findViewById(R.id.gift_image_bg);
            this.giftName = view.findViewById(R.id.gift_name);
            this.giftPrice = view.findViewById(R.id.gift_price);
            this.giftPriceType = view.findViewById(R.id.gift_price_type);
            this.giftPopular = view.findViewById(R.id.gift_popular);
            this.giftDays = view.findViewById(R.id.gift_days);
            this.giftDiscount = view.findViewById(R.id.gift_discount);
            this.giftDiscountIcon = view.findViewById(R.id.gift_discount_icon);
            this.giftDiscountNum = view.findViewById(R.id.gift_discount_num);
            this.giftOwnCount = view.findViewById(R.id.gift_own_count);
            this.fasterSendFlag = view.findViewById(R.id.tv_faster_send_flag);
            this.luckyIcon = view.findViewById(R.id.iv_lucky);
            this.background = view.findViewById(R.id.ll_bg);
        }

        public static TextView getGiftName(GiftViewHolder viewHolder) {
            return viewHolder.giftName;
        }

        public static TextView getGiftPrice(GiftViewHolder viewHolder) {
            return viewHolder.giftPrice;
        }

        public static View getFasterSendFlag(GiftViewHolder viewHolder) {
            return viewHolder.fasterSendFlag;
        }

        public static TextView getGiftPopular(GiftViewHolder viewHolder) {
            return viewHolder.giftPopular;
        }

        public static ImageView getGiftPriceType(GiftViewHolder viewHolder) {
            return viewHolder.giftPriceType;
        }

        public static View getLuckyIcon(GiftViewHolder viewHolder) {
            return viewHolder.luckyIcon;
        }

        public static View getBackground(GiftViewHolder viewHolder) {
            return viewHolder.background;
        }

        public static TextView getGiftOwnCount(GiftViewHolder viewHolder) {
            return viewHolder.giftOwnCount;
        }

        public static ImageView getGiftImageBg(GiftViewHolder viewHolder) {
            return viewHolder.giftImageBg;
        }

        public static ImageView getGiftImage(GiftViewHolder viewHolder) {
            return viewHolder.giftImage;
        }

        public static TextView getGiftDays(GiftViewHolder viewHolder) {
            return viewHolder.giftDays;
        }

        /**
         * Card count text: values below 999 print as the number, while 999 and above use the
         * gifts_record_item_number_max_string resource; the result goes into the
         * string_gift_own_count template. For example 42 gives "42" inside the template, and 999
         * gives the max string.
         */
        public void bindOwnCountText(int count) {
            String convertCount = count < 999 ? Integer.toString(count) : OnlineStatusFormatter.getLocalizedString(R.string.gifts_record_item_number_max_string);
            String content = OnlineStatusFormatter.getFormattedString(R.string.string_gift_own_count, convertCount);
            this.giftOwnCount.setText(content);
        }

        /**
         * Souvenir count state: a negative count brings back price and currency and clears the
         * count text; 0 to 999 inclusive show the exact number; anything above shows "999+". For
         * example -1 shows the price, 0 shows a count of 0, and 1500 shows 999+.
         */
        public void bindOwnCountState(int count) {
            if (count < 0) {
                this.giftPrice.setVisibility(View.VISIBLE);
                this.giftPriceType.setVisibility(View.VISIBLE);
                this.giftOwnCount.setVisibility(View.GONE);
                this.giftOwnCount.setText("");
            } else if (count >= 0 && count <= 999) {
                this.giftPrice.setVisibility(View.GONE);
                this.giftPriceType.setVisibility(View.GONE);
                this.giftOwnCount.setVisibility(View.VISIBLE);
                this.giftOwnCount.setText(OnlineStatusFormatter.getFormattedString(R.string.string_gift_own_count, Integer.toString(count)));
            } else {
                this.giftPrice.setVisibility(View.GONE);
                this.giftPriceType.setVisibility(View.GONE);
                this.giftOwnCount.setVisibility(View.VISIBLE);
                this.giftOwnCount.setText(OnlineStatusFormatter.getFormattedString(R.string.string_gift_own_count, "999+"));
            }
        }


    }

    /**
     * Only stores the flag; rows already bound keep their faster-send flag until they are bound
     * again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
