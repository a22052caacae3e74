package app.friends.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.friends.FriendApplyDetailActivity;
import com.gavin.friends.R;
import com.gavin.friends.bean.NewFriend;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoader;
import profile.ProfileNavigator;

/**
 * Lists friend requests, driven by actionType. "default" opens the detail screen on tap and shows
 * agree/refuse when isOpt() is true. "agree_type" allows selecting only requests where isOpt() is
 * true. "clear_type" allows selecting any request.
 */
public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.NewFriendViewHolder> {

    public final Context context;
    public final List<NewFriend> newFriends;
    /**
     * Selection holds the NewFriend objects themselves, so contains and remove depend on
     * NewFriend's equals, not on an id.
     */
    public final List<NewFriend> selectedFriends=new ArrayList<>();
    public NewFriendListener listener;

    /**
     * Any value other than "agree_type" or "clear_type" binds rows like "default". A tap opens the
     * detail screen only for exactly "default".
     */
    public String actionType = "default";

    public NewFriendAdapter(Context context, List<NewFriend> newFriends) {
        this.context = context;
        this.newFriends = newFriends;
    }

    private void onItemClicked(NewFriend friend, NewFriendViewHolder holder, View view) {
        if (TextUtils.equals(actionType, "default")) {
            FriendApplyDetailActivity.start(context,friend);
        } else {
            // Checkbox visibility gates selection. In "agree_type", rows where isOpt() is false
            // hide the checkbox, so tapping them does nothing.
            if (NewFriendViewHolder.getCheckBox(holder).getVisibility()==View.VISIBLE) {
                if (selectedFriends.contains(friend))
                {
                    selectedFriends.remove(friend);
                }
                else
                {
                    selectedFriends.add(friend);
                }
                // Rebinds every row rather than one, so all checkboxes and buttons are redrawn
                // from the current selection and actionType.
                notifyDataSetChanged();
                if (listener != null)
                {
                    listener.onSelectionChanged(selectedFriends);
                }
            }
        }
    }

    /**
     * Static because it uses no adapter state. It opens the profile by the request's id.
     */
    public static void onHeadClicked(NewFriend friend, View view) {
        ProfileNavigator.openProfile(friend.id);
    }

    private void onAgreeClicked(NewFriend friend, View view) {
        if (listener != null) {
            listener.onAgree(friend);
        }
    }

    private void onRefuseClicked(NewFriend friend, View view) {
        if (listener != null) {
            listener.onRefuse(friend);
        }
    }

    @NonNull
    @Override
    public NewFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewFriendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_new_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewFriendViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        NewFriend friend = newFriends.get(adapterPosition);
        ImageLoader.loadAvatar(context, friend.image, NewFriendViewHolder.getAvatarView(holder).getRealUserHeadView());
        NewFriendViewHolder.getAvatarView(holder).setUserSex(friend.sex);
        NewFriendViewHolder.getNameView(holder).setText(friend.name);
        // A null or empty apply message leaves the intro text unchanged.
        if (!TextUtils.isEmpty(friend.applyMsg)) {
            NewFriendViewHolder.getIntroView(holder).setText(friend.applyMsg);
        }
        // The status label always reads as "added" and is shown only when isOpt() is false. Rows
        // where isOpt() is true show buttons or a checkbox instead.
        NewFriendViewHolder.getStatusView(holder).setText(OnlineStatusFormatter.getLocalizedString(R.string.str_added));
        NewFriendViewHolder.getStatusView(holder).setVisibility(friend.isOpt() ? View.GONE : View.VISIBLE);
        NewFriendViewHolder.getCheckBox(holder).setChecked(selectedFriends.contains(friend));
        // In both selection modes the agree and refuse buttons are hidden. Only the checkbox rule
        // differs.
        if (TextUtils.equals(actionType, "agree_type"))
        {
            NewFriendViewHolder.getCheckBox(holder).setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
            NewFriendViewHolder.getAgreeView(holder).setVisibility(View.GONE);
            NewFriendViewHolder.getRefuseView(holder).setVisibility(View.GONE);
        }
        else if (TextUtils.equals(actionType, "clear_type")) {
            NewFriendViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
            NewFriendViewHolder.getAgreeView(holder).setVisibility(View.GONE);
            NewFriendViewHolder.getRefuseView(holder).setVisibility(View.GONE);
        }
        else
        {
            NewFriendViewHolder.getCheckBox(holder).setVisibility(View.GONE);
            NewFriendViewHolder.getAgreeView(holder).setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
            NewFriendViewHolder.getRefuseView(holder).setVisibility(friend.isOpt() ? View.VISIBLE : View.GONE);
        }

        // Listeners are reset on every bind so a recycled holder acts on the request it now shows.
        holder.itemView.setOnClickListener(view -> onItemClicked(friend, holder, view));
        NewFriendViewHolder.getAvatarView(holder).setOnClickListener(view -> onHeadClicked(friend, view));
        NewFriendViewHolder.getAgreeView(holder).setOnClickListener(view -> onAgreeClicked(friend, view));
        NewFriendViewHolder.getRefuseView(holder).setOnClickListener(view -> onRefuseClicked(friend, view));
    }

    @Override
    public int getItemCount() {
        return newFriends == null ? 0 : newFriends.size();
    }

    public void setListener(NewFriendListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is rebound here. The caller must notify the adapter for a new mode to take effect.
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public interface NewFriendListener {
        void onAgree(NewFriend friend);

        void onRefuse(NewFriend friend);

        /**
         * Receives the adapter's own selection list, which later taps keep changing.
         */
        void onSelectionChanged(List<NewFriend> selectedData);
    }

    public static class NewFriendViewHolder extends RecyclerView.ViewHolder {

        public final UserAvatarView avatarView;
        public final TextView nameView;
        public final TextView introView;
        public final View agreeView;
        public final View refuseView;
        public final TextView statusView;
        public final CheckBox checkBox;

        public NewFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            introView = itemView.findViewById(R.id.user_introduce);
            agreeView = itemView.findViewById(R.id.agree);
            refuseView = itemView.findViewById(R.id.refuse);
            statusView = itemView.findViewById(R.id.status);
            checkBox = itemView.findViewById(R.id.select);
        }


        public static UserAvatarView getAvatarView(NewFriendViewHolder holder) {
            return holder.avatarView;
        }

        public static TextView getNameView(NewFriendViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getIntroView(NewFriendViewHolder holder) {
            return holder.introView;
        }

        public static TextView getStatusView(NewFriendViewHolder holder) {
            return holder.statusView;
        }

        public static CheckBox getCheckBox(NewFriendViewHolder holder) {
            return holder.checkBox;
        }

        public static View getAgreeView(NewFriendViewHolder holder) {
            return holder.agreeView;
        }

        public static View getRefuseView(NewFriendViewHolder holder) {
            return holder.refuseView;
        }

    }
}
