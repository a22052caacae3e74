/*
 * Shows a flat list of CodeInfo entries in which isCap() entries act as non-clickable header rows
 * and all other entries are country rows. Country rows show a description and a flag, and clicks
 * on them are sent to OnCountryClickListener with the entry itself. Holders are recycled between
 * both row kinds. Each branch of onBindViewHolder therefore sets every property the other branch
 * changes: text color, placeholder and flag visibility, background and clickability.
 */
package com.cybemex.lib_common.country_code;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    /**
     * Caches the three child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View placeHolder;
        public ImageView flagView;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_code);
            placeHolder = itemView.findViewById(R.id.place_holder);
            flagView = itemView.findViewById(R.id.iv_nation);

        }
    }

    /**
     * Held by reference and read on every bind and count. It must not be null, because
     * getItemCount calls size() on it.
     */
    public List<CountryCode.CodeInfo> countries;
    public OnCountryClickListener itemClickListener;

    public CountryListAdapter(List<CountryCode.CodeInfo> countries) {
        this.countries = countries;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        CountryCode.CodeInfo codeInfo = countries.get(position);
        // Header row. Its text comes from getCaps() instead of getDes(), and it gets a fixed
        // background with no flag.
        if (codeInfo.isCap()) {
            holder.nameText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.color_383838));
            holder.nameText.setText(codeInfo.getCaps());
            holder.placeHolder.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.color.color_selected_country_code);
            holder.itemView.setClickable(false);
            holder.flagView.setVisibility(View.GONE);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(holder.nameText.getContext(), R.color.color_2E2E2E));
            String name = codeInfo.getDes();
            holder.nameText.setText(name);
            // INVISIBLE keeps the placeholder's space in country rows, while headers use GONE to
            // drop it.
            holder.placeHolder.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.selector_country_bg);
            holder.itemView.setClickable(true);
            // The click captures the bound entry rather than the position, so it reports the right
            // country after the list changes.
            holder.itemView.setOnClickListener((v) -> {
                onItemClick(codeInfo, v);
            });
            // Decoded from assets on every bind, on the calling thread. A null result clears the
            // view's current image.
            Bitmap bitmap = CountryCodeManager.getInstance().loadFlagBitmap(codeInfo.getCode());
            if (bitmap != null) {
                holder.flagView.setImageBitmap(bitmap);
            } else {
                holder.flagView.setImageDrawable(null);
            }
            holder.flagView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_country_code, parent, false);
        return new CountryViewHolder(itemView);
    }

    /**
     * Replaces the list reference and rebinds every row. There is no per-item diff.
     */
    public void setCountries(List<CountryCode.CodeInfo> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    /**
     * Clicks are dropped while no listener is set. The field is read at click time, so a listener
     * set after binding still takes effect.
     */
    private void onItemClick(CountryCode.CodeInfo codeInfo, View v) {
        if (itemClickListener != null) {
            itemClickListener.onCountryClick(codeInfo);
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public void setOnCountryClickListener(OnCountryClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnCountryClickListener {
        void onCountryClick(CountryCode.CodeInfo codeInfo);
    }
}
