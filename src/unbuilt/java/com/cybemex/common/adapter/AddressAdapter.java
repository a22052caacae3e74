/*
 * Lists addresses as text rows in a RecyclerView and reports a tapped address to one listener set
 * through setOnAddressClickListener. The adapter keeps the list reference it was given and reads
 * it on every bind, so later changes to that list appear only after the usual RecyclerView notify
 * calls.
 */
package com.cybemex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.login.R;

import java.util.List;

import cybemex.project.common.base.AddressBean;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private final Context context;
    private final List<AddressBean> addresses;
    private OnAddressClickListener listener;

    public AddressAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * Always reports type 2, and the clicked view is not used; clicks made before a listener is
     * set are dropped.
     */
    private void onItemClick(AddressBean address, View v) {
        if (listener != null) {
            listener.onAddressClick(address, 2);
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_address_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        AddressBean address = this.addresses.get(position);
        // Each row shows the long form of its address, and binding a new click listener replaces
        // the one left on a recycled row.
        holder.addressText.setText(address.getLongAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(address, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never reads it.
        return this.addresses == null ? 0 : this.addresses.size();
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        private final TextView addressText;

        public AddressViewHolder(@NonNull View view) {
            super(view);
            this.addressText = view.findViewById(R.id.address);
        }
    }

    public interface OnAddressClickListener {
        void onAddressClick(AddressBean address, int type);
    }
}
