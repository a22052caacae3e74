/*
 * Binds a list of AddressBean to rows of layout_address_item, each row showing the entry's long
 * address. A tap on a row goes through onItemClick to the listener set with setListener, which
 * receives the tapped bean and the fixed op value 2. With no listener set, taps do nothing. The
 * adapter keeps the caller's list by reference and never changes it, so a caller that edits the
 * list must notify the adapter itself.
 */
package app.achievement.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.profile.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    public final Context context;
    public final List<AddressBean> addresses;
    public OnAddressClickListener listener;

    public AddressAdapter(Context context, List<AddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // The bean is captured by this row's click lambda, so a recycled holder swaps its old
        // listener for one bound to the new item.
        AddressBean address = addresses.get(position);
        holder.addressText.setText(address.getLongAddress());
        holder.itemView.setOnClickListener((View view) -> {
            onItemClick(address, view);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return addresses == null ? 0 : addresses.size();
    }

    private void onItemClick(AddressBean address, View view) {
        if (this.listener != null) {
            // This adapter always passes op 2, and the clicked view is not passed on.
            this.listener.onAddressClick(address, 2);
        }
    }

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener {

        void onAddressClick(AddressBean address, int op);
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        public final TextView addressText;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.address);
        }

        public static TextView getAddressText(AddressViewHolder holder) {
            return holder.addressText;
        }
    }
}
