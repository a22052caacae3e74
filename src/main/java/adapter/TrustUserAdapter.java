package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.model.FriendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's trusted users (HostPermissionView's grid): a name a cell, at most limit of them.
 */
public class TrustUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<FriendItem> users;
    private final int limit;

    public TrustUserAdapter(ArrayList<FriendItem> users, int limit) {
        this.users = users;
        this.limit = limit;
    }

    public void setData(List<FriendItem> data) {
        users.clear();
        users.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position).name);
    }

    @Override
    public int getItemCount() {
        return Math.min(users.size(), limit);
    }
}
