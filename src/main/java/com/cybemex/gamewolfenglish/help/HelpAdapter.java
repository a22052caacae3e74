/*
 * RecyclerView adapter that shows each GameHelpBean as an icon with a label and forwards icon taps
 * to one listener. The list passed to the constructor is stored directly. Only the icon is
 * clickable, and only when a listener was already set at bind time. setOnItemClickListener should
 * therefore be called before the adapter is attached, as HelpActivity does.
 */
package com.cybemex.gamewolfenglish.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.R;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ItemViewHolder> {

    /**
     * 数据
     */
    public List<GameHelpBean> items = new ArrayList<>();

    public HelpAdapter(List<GameHelpBean> items) {
        // Replaces the empty default list, so the caller's list and this adapter share one
        // instance.
        this.items = items;
    }


    /**
     * 点击事件
     */
    public OnItemClickListener listener;

    private void onItemClicked(GameHelpBean bean, View view) {
        listener.onItemClick(bean);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        GameHelpBean item = items.get(position);
        holder.icon.setImageResource(item.getImgID());
        holder.text.setText(item.getTxtID());
        // A listener set after a row is bound takes effect only when that row is bound again.
        if (listener != null) holder.icon.setOnClickListener(v -> {
            onItemClicked(item, v);
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_help_new, parent, false);
        return new ItemViewHolder(rootView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 持有子控件
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            icon = itemView.findViewById(R.id.iv_icon);
            text = itemView.findViewById(R.id.tv_text);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param item 携带的item
         */
        void onItemClick(GameHelpBean item);
    }

}
