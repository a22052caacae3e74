/*
 * Shows incoming friend applications and switches behaviour by filterType. In "default" mode, rows
 * with isOpt() true show agree and refuse buttons, and tapping a row opens the application detail
 * screen with the entry serialized to JSON. In "agree_type" and "clear_type" modes those buttons
 * are hidden and checkboxes appear instead. Tapping a row then toggles the entry in
 * selectedFriends, redraws every row and reports the selection to the NewFriendsActionListener.
 * Avatar taps always open the applicant's profile, and agree and refuse are only forwarded to the
 * listener, which does the actual work.
 */
package com.gavin.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.gavin.friends.FriendApplyDetailActivity;
import com.gavin.friends.R;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

import com.gavin.friends.bean.NewFriend;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.MessageUtils;

import friend.FriendApplyDispatcher;

public class NewFriendsAdapter extends RecyclerView.Adapter<NewFriendsAdapter.NewFriendsViewHolder> {

    private final List<NewFriend> friends;
    /**
     * Selected entries are held as objects; contains and remove on this list rely on NewFriend
     * equality.
     */
    private final List<NewFriend> selectedFriends = new ArrayList<>();
    private final Context context;
    // "default" shows agree/refuse buttons, "agree_type" and "clear_type" show selection checkboxes
    private String filterType = "default";
    private NewFriendsActionListener actionListener;

    public NewFriendsAdapter(Context context, List<NewFriend> list) {
        this.context = context;
        this.friends = list;
    }

    /**
     * Selection happens only when the row's checkbox is visible, which in "agree_type" means only
     * entries with isOpt() true; tapping any other row in that mode does nothing.
     */
    private void onItemClicked(NewFriend friend, NewFriendsViewHolder vh, View v) {
        if (TextUtils.equals(this.filterType, "default")) {
            FriendApplyDetailActivity.start(this.context, friend);
        } else if (vh.checkBox.getVisibility() == View.VISIBLE) {
            if (this.selectedFriends.contains(friend)) {
                this.selectedFriends.remove(friend);
            } else {
                this.selectedFriends.add(friend);
            }
            // A full refresh redraws every checkbox from selectedFriends.
            this.notifyDataSetChanged();
            // The listener gets the live selectedFriends list, not a copy.
            NewFriendsActionListener al = this.actionListener;
            if (al != null) {
                al.onSelectionChanged(this.selectedFriends);
            }
        }
    }

    private static void openProfile(NewFriend friend, View v) {
        FriendApplyDispatcher.openUserProfile(v.getContext(), friend.id);
    }

    /**
     * Only forwards the entry; the adapter changes nothing itself, so any row update after
     * agreeing is up to the listener.
     */
    private void onAgreeClicked(NewFriend friend, View v) {
        if (this.actionListener != null) {
            this.actionListener.onAgree(friend);
        }
    }

    private void onRefuseClicked(NewFriend friend, View v) {
        if (this.actionListener != null) {
            this.actionListener.onRefuse(friend);
        }
    }

    @Override
    public int getItemCount() {
        return this.friends == null ? 0 : this.friends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewFriendsViewHolder holder, int position) {
        // The entry is looked up by holder.getAdapterPosition() rather than by the position
        // argument.
        NewFriend friend = this.friends.get(holder.getAdapterPosition());
        ImageLoader.loadImage(this.context, friend.image, holder.avatar.getRealUserHeadView());
        holder.avatar.setUserSex(friend.sex);
        holder.nameView.setText(friend.name);
        if (!TextUtils.isEmpty(friend.applyMsg)) {
            holder.introView.setText(friend.applyMsg);
        }
        // The "added" label shows only for entries where isOpt() is false, which is the inverse of
        // when the agree and refuse buttons appear in default mode.
        holder.statusView.setText(MessageUtils.getString(R.string.str_added));
        holder.statusView.setVisibility(friend.isOpt() ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(this.selectedFriends.contains(friend));
        // With isOpt() true, an entry gets a checkbox in "agree_type", a checkbox in "clear_type",
        // and agree/refuse buttons otherwise. With isOpt() false, it gets no checkbox in
        // "agree_type", still gets one in "clear_type", and otherwise shows only the "added"
        // label. Any other filterType falls through to the default layout with hidden checkboxes,
        // so onItemClicked then neither opens details nor selects.
        if (TextUtils.equals(this.filterType, "agree_type")) {
            holder.checkBox.setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
            holder.agreeView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
        } else if (TextUtils.equals(this.filterType, "clear_type")) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.agreeView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.agreeView.setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
            holder.refuseView.setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
        }
        // Listeners are reattached on every bind so each captures this row's current entry and
        // holder.
        holder.itemView.setOnClickListener((v) -> this.onItemClicked(friend, holder, v));
        holder.avatar.setOnClickListener((v) -> openProfile(friend, v));
        holder.agreeView.setOnClickListener((v) -> this.onAgreeClicked(friend, v));
        holder.refuseView.setOnClickListener((v) -> this.onRefuseClicked(friend, v));
    }

    @NonNull
    @Override
    public NewFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewFriendsViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_new_friend_item,
                parent,
                false));
    }

    public void setActionListener(NewFriendsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Changing the mode does not refresh rows by itself; visible rows pick up the new mode only
     * when they are rebound.
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public interface NewFriendsActionListener {
        void onSelectionChanged(List<NewFriend> selectedFriends);

        void onRefuse(NewFriend friend);

        void onAgree(NewFriend friend);
    }

    public static class NewFriendsViewHolder extends RecyclerView.ViewHolder {

        private final UserAvatarView avatar;
        private final TextView nameView;
        private final TextView introView;
        private final View agreeView;
        private final View refuseView;
        private final TextView statusView;
        private final CheckBox checkBox;

        public NewFriendsViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            introView = itemView.findViewById(R.id.user_introduce);
            agreeView = itemView.findViewById(R.id.agree);
            refuseView = itemView.findViewById(R.id.refuse);
            statusView = itemView.findViewById(R.id.status);
            checkBox = itemView.findViewById(R.id.select);
        }
    }
}
