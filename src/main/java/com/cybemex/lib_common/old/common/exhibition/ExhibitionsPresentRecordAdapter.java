/*
 * Lists gift records in a RecyclerView, one row per GiftItem, binding a head image, several text
 * fields, a gift name with count and a gift image into RecordViewHolder. updateRecords replaces
 * the whole list and redraws all rows, and tapping a row's head opens the profile identified by
 * that item's note.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.view.UserHeadView;

import app.exhibition.GiftItem;

import profile.ProfileNavigator;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionsPresentRecordAdapter extends RecyclerView.Adapter<ExhibitionsPresentRecordAdapter.RecordViewHolder> {

    public final Context context;
    public List<GiftItem> records;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public ExhibitionsPresentRecordAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * A null list becomes an empty one, so binding never sees null after an update; the given list
     * is stored without copying.
     */
    public void updateRecords(List<GiftItem> items) {
        if (null == items) {
            items = new ArrayList<>();
        }
        this.records = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Zero rows until updateRecords is first called.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new RecordViewHolder(inflater.inflate(R.layout.layout_exhibitions_records_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // The id fills the sender text and the formatted price fills the time text; the name line
        // joins the support type name, " x " and the count, for example "Rose x 3".
        final GiftItem gift = records.get(position);
        holder.headIcon.setUserHeadImageUrl(gift.getImageUrl());
        holder.fromText.setText(gift.getId());
        holder.giftNameText.setText(EffectsManager.GetSupportTypeName(gift.getName(), gift.getSubtitle()) + " x " + gift.getCount());
        EffectsManager.FillGiftImageView(gift.getName(), gift.getExtra(), holder.giftIcon);
        holder.timeText.setText(gift.getFormattedPrice());
        // The listener is reset on every bind, so a recycled holder always opens the profile of
        // its current item.
        holder.headIcon.setOnClickListener(v -> {
            onHeadClicked(gift, v);
        });
    }

    public static void onHeadClicked(GiftItem gift, View view) {
        ProfileNavigator.openProfile(gift.getNote());
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {

        public UserHeadView headIcon;
        public ImageView giftIcon;
        public TextView fromText;
        public TextView giftNameText;
        public TextView timeText;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public RecordViewHolder(View root) {
            super(root);

            headIcon = root.findViewById(R.id.records_item_from_iv);
            fromText = root.findViewById(R.id.records_item_from_tx);
            giftIcon = root.findViewById(R.id.records_item_iv);
            timeText = root.findViewById(R.id.records_item_time);
            giftNameText = root.findViewById(R.id.records_item_name);
        }
    }
}
