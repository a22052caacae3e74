/*
 * Shows a list of strings as one text row each and reports taps to OnItemClickListener with the
 * row's position and string. FasterLocationView owns an instance and feeds it its items list.
 */
package com.cybemex.lib_common.country_code;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

import java.util.List;

public class FasterLocationAdapter extends RecyclerView.Adapter<FasterLocationAdapter.FasterLocationViewHolder> {

    /**
     * Shared by reference with FasterLocationView. It must not be null, because getItemCount calls
     * size().
     */
    public List<String> items;
    public OnItemClickListener itemClickListener;

    public FasterLocationAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public FasterLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_faster_po, parent, false);
        return new FasterLocationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FasterLocationViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);
        // Position and string are captured when the row is bound. Both reflect the list as it was
        // at that bind.
        holder.itemView.setOnClickListener((view) -> {
            onItemClick(position, item, view);
        });
    }

    /**
     * Swaps the list reference and rebinds every row.
     */
    public void setItems(List<String> items) {

        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FasterLocationViewHolder extends RecyclerView.ViewHolder {
        public LTextView textView;

        public FasterLocationViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_cap);

        }
    }

    private void onItemClick(int position, String item, View view) {
        // Taps are ignored until a listener is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }
}
