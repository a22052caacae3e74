/*
 * Feeds the jump column with one text row per location string and reports taps through
 * LocationClickListener as a position and a string. refresh replaces the list reference and
 * rebinds every row.
 */
package com.cybemex.common.country_code;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

import java.util.List;

public class FasterLocationAdapter extends RecyclerView.Adapter<FasterLocationAdapter.LocationViewHolder> {

    public interface LocationClickListener {
        public void onLocationClick(int position, String location);
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {

        LTextView locationText;

        LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.tv_cap);
        }
    }

    private List<String> locations;
    private LocationClickListener listener;

    public FasterLocationAdapter(List<String> locations) {
        this.locations = locations;
    }

    public void setListener(LocationClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_faster_po, parent, false);
        return new LocationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        String location = locations.get(position);
        holder.locationText.setText(location);
        // position and location are captured when the row is bound. notifyDataSetChanged in
        // refresh rebinds all rows, so a tap reports the values from the latest bind.
        holder.itemView.setOnClickListener((v) -> dispatchClick(position, location, v));
    }

    private void dispatchClick(int position, String location, View v) {
        if (listener != null) {
            // Taps are dropped while no listener is set.
            listener.onLocationClick(position, location);
        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Keeps the given list without copying it; FasterLocationView passes the same list to its own
     * field.
     */
    public void refresh(List<String> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }
}
