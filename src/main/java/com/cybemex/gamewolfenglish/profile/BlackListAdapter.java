/*
 * Shows a list of users in a RecyclerView, one row per UserBean with avatar, name, a formatted
 * creation time and a remove control. onCreateViewHolder inflates each row and onBindViewHolder
 * fills it from the list given to the constructor. A tap on a row's remove view is passed to the
 * OnRemoveListener set through setRemoveListener, if there is one. Nothing in the adapter edits
 * the list itself.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.List;

import app.imageloader.ImageLoader;
import app.util6.DateUtils2;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.BlackListViewHolder> {

    public final Context context;
    /**
     * Held by reference, not copied; the item count and every bound row read this list directly.
     */
    public final List<UserBean> users;
    /**
     * Null until setRemoveListener is called, and onRemoveClicked ignores clicks while it is null.
     */
    public OnRemoveListener removeListener;

    public BlackListAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * The clicked view is accepted but unused; only the row's UserBean reaches the listener.
     */
    private void onRemoveClicked(UserBean userBean, View v) {
        if (removeListener != null) {
            removeListener.onRemove(userBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BlackListViewHolder holder, int position) {
        UserBean userBean = users.get(position);
        ImageLoader.loadAvatar(context, userBean.getImage(), BlackListViewHolder.getAvatar(holder).getRealUserHeadView());
        BlackListViewHolder.getNameView(holder).setText(userBean.getName());
        BlackListViewHolder.getTimeView(holder).setText(DateUtils2.formatDateTime(userBean.getCreated_at()));
        // The lambda captures this position's UserBean at bind time, and a recycled holder gets a
        // new listener on each rebind, so a click reports the user currently shown in that row.
        BlackListViewHolder.getRemoveView(holder).setOnClickListener(v -> onRemoveClicked(userBean, v));
    }

    @NonNull
    @Override
    public BlackListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_black_list_item, parent, false);
        return new BlackListViewHolder(view);
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and users.get is
        // not reached.
        return users == null ? 0 : users.size();
    }

    public interface OnRemoveListener {
        void onRemove(UserBean userBean);
    }

    /**
     * Looks up its four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class BlackListViewHolder extends RecyclerView.ViewHolder {

        public final UserAvatarView avatar;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView removeView;


        public BlackListViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            timeView = itemView.findViewById(R.id.black_time);
            removeView = itemView.findViewById(R.id.remove);
        }

        public static UserAvatarView getAvatar(BlackListViewHolder holder) {
            return holder.avatar;
        }

        public static TextView getNameView(BlackListViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getTimeView(BlackListViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getRemoveView(BlackListViewHolder holder) {
            return holder.removeView;
        }
    }

}
