/*
 * Drives the friend list of a delete screen, where each row shows an avatar, a display name and a
 * checkbox. Tapping a row toggles the friend's id in selectedIds and rebinds that single row. It
 * then reports the current selection to the DeleteFriendsSelectionListener if one is set.
 * Selection is kept by friend id, independent of list position.
 */
package com.gavin.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.gavin.friends.R;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_datasource.bean.Friend;

public class DeleteFriendsAdapter extends RecyclerView.Adapter<DeleteFriendsAdapter.DeleteViewHolder> {

    private final List<Friend> friends;
    /**
     * Ids of selected friends; toggleSelection keeps each id at most once.
     */
    private final List<String> selectedIds;
    private final Context context;
    private DeleteFriendsSelectionListener selectionListener;

    public DeleteFriendsAdapter(Context context, List<Friend> friends) {
        this.context = context;
        this.friends = friends;
        this.selectedIds = new ArrayList<>();
    }

    /**
     * An id not yet present is added and one already present is removed, so two taps on the same
     * row restore the previous selection.
     */
    private void toggleSelection(Friend friend, int idx, View v) {
        if (this.selectedIds.contains(friend.id)) {
            this.selectedIds.remove(friend.id);
        } else {
            this.selectedIds.add(friend.id);
        }
        // Non-null payload so only the changed item is rebound, without a full change animation
        this.notifyItemChanged(idx, new Object());
        // Read into a local before the null check; the listener gets the live selectedIds list,
        // not a snapshot.
        DeleteFriendsSelectionListener l = this.selectionListener;
        if (l != null) {
            l.onSelectionChanged(this.selectedIds);
        }
    }

    @NonNull
    @Override
    public DeleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_delele_friends_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeleteViewHolder holder, int position) {
        Friend friend = friends.get(position);
        ImageLoader.loadImage(context, friend.image, holder.avatar);
        // Shows the remark when it is non-empty, otherwise the friend's name; for example, remark
        // "" and name "Sam" shows "Sam".
        holder.nameView.setText(!TextUtils.isEmpty(friend.remark) ? friend.remark : friend.name);
        // Checkbox state is recomputed from selectedIds on each bind, so a recycled holder never
        // carries over another friend's check.
        holder.checkBox.setChecked(selectedIds.contains(friend.id));
        holder.itemView.setOnClickListener((v) -> {
            toggleSelection(friend, position, v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return friends == null ? 0 : friends.size();
    }

    public void setSelectionListener(DeleteFriendsSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface DeleteFriendsSelectionListener {
        void onSelectionChanged(List<String> selectedIds);
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView nameView;
        private final CheckBox checkBox;

        public DeleteViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            checkBox = itemView.findViewById(R.id.select);
        }
    }
}
