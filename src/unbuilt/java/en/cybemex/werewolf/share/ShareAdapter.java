/*
 * Binds a fixed list of ShareItem entries to RecyclerView rows that show an icon and a message,
 * and forwards a row click to a ShareListener. The list is held by reference, so the caller
 * changes what is shown by changing that list and notifying the adapter. Click handlers are
 * attached during binding, so setListener must be called before rows are bound for them to
 * respond.
 */
package en.cybemex.werewolf.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import en.cybemex.werewolf.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ItemHolder> {
    private final List<ShareItem> items;
    private ShareListener listener;

    public ShareAdapter(@NonNull List<ShareItem> items) {
        this.items = items;
    }

    /**
     * The clicked view is passed in but not used; only the item reaches the listener.
     */
    private void onItemClicked(ShareItem item, View view) {
        listener.onItemSelected(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ShareItem item = items.get(position);
        holder.message.setText(item.getMessage());
        holder.icon.setImageResource(item.getIconRes());
        // If no listener is set when the row is bound, the row gets no click handler, so taps on
        // it do nothing.
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> {
                onItemClicked(item, view);
            });
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the row keeps its XML layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share, viewGroup, false);
        return new ItemHolder(itemView);
    }


    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView message;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            message = itemView.findViewById(R.id.tv_msg);
        }
    }
}
