/*
 * Shows a list of ShareItem rows in a RecyclerView. onCreateViewHolder inflates layout_item_share,
 * and the holder finds its icon and label once. onBindViewHolder fills those views from the item
 * at that position and, when a listener is set, attaches a click that passes the item through
 * notifyItemClick to ShareListener.onItemClick. The list may be null, and getItemCount then
 * reports zero rows.
 */
package com.cybemex.lib_share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.share2.ShareItem;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    public interface ShareListener {
        void onItemClick(ShareItem item);
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public ShareListener listener;
    public final List<ShareItem> items;

    /**
     * The reference is stored as given, so later changes to the caller's list show up only after
     * the caller notifies the adapter.
     */
    public ShareAdapter(@Nullable List<ShareItem> items) {
        this.items = items;
    }

    private void notifyItemClick(@NonNull ShareItem item, View view) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        ShareListener current = listener;
        if (current != null) {
            current.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        ShareItem item = this.items.get(position);
        // A zero id means no resource, and the view then keeps the image or text it already had,
        // which may come from a row bound earlier.
        if (item.getImageId() != 0) {
            holder.icon.setImageResource(item.getImageId());
        }
        if (item.getStringId() != 0) {
            holder.name.setText(item.getStringId());
        }
        // The listener is checked at bind time, so rows bound before setListener get no click
        // handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener((view) -> notifyItemClick(item, view));
        }
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_item_share, parent, false);
        return new ShareViewHolder(v);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
