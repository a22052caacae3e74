/*
 * Binds a list of UserBean friends to home-screen rows that show an avatar, a name and a localized
 * status line. The status is chosen by room state first and online state second. Tapping a row
 * opens that user's profile and reports the click for analytics, unless MainApplication intercepts
 * it. Tapping the status line hands the user's room number to the registered StringListener, but
 * only for users in a room.
 */
package home.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_tools.view.UserAvatarView;

import profile.ProfileNavigator;

import java.util.List;

import app.imageloader.ImageLoader;

public class MeetFriendAdapter extends RecyclerView.Adapter<MeetFriendAdapter.MeetFriendViewHolder> {

    /**
     * Held by reference from the constructor; getItemCount treats a null list as empty.
     */
    public final List<UserBean> users;
    public final Context context;

    public StringListener roomJoinListener;

    public MeetFriendAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public MeetFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_meet_friend_item, parent, false);
        return new MeetFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetFriendViewHolder holder, int position) {
        UserBean item = users.get(position);
        // A null entry leaves the row as it was last bound.
        if (item == null) {
            return;
        }

        // 头像
        ImageLoader.loadAvatar(context, item.getImage(), MeetFriendViewHolder.getAvatarView(holder).getRealUserHeadView());

        // 昵称
        MeetFriendViewHolder.getNameView(holder).setText(item.getName());

        // 状态
        String status;
        // Inside a room the order is the isRaltaFen flag, then spectating, then gaming, and
        // otherwise preparing. Outside a room, an online user gets the online label and anyone
        // else an empty status. For example, a user in a room who is gaming but not spectating,
        // with isRaltaFen false, gets the gaming label.
        if (item.isInRoom()) {
            if (item.isRaltaFen()) {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_fm_invite);
            } else if (item.isSpectating()) {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_spectating);
            } else if (item.isGaming()) {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_gaming);
            } else {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_preparing);
            }
        } else if (item.isOnline()) {
            status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_online);
        } else {
            status = "";
        }
        MeetFriendViewHolder.getStatusView(holder).setText(status);


        // Item点击
        holder.itemView.setOnClickListener(view -> onFollowClick(item, view));

        // 状态点击
        MeetFriendViewHolder.getStatusView(holder).setOnClickListener(view -> onRoomClick(item, view));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public void setRoomJoinListener(StringListener listener) {
        roomJoinListener = listener;
    }

    public static void onFollowClick(UserBean bean, View view) {
        // When intercept() returns true nothing happens: no profile opens and no click is
        // reported. Otherwise the profile opens by user id before the analytics report is sent.
        if (MainApplication.get().intercept()) {
            return;
        }
        ProfileNavigator.openProfile(bean.getId());
        ReportRobot.robot.reportClickRecommendFriends();
    }

    private void onRoomClick(UserBean bean, View view) {
        // Users outside a room are ignored, and when no listener is registered the tap does
        // nothing.
        if (!bean.isInRoom()) {
            return;
        }

        if (roomJoinListener != null) {
            roomJoinListener.onResult(bean.getRoomNumber());
        }
    }

    public static class MeetFriendViewHolder extends RecyclerView.ViewHolder {
        public final UserAvatarView avatarView;
        public final TextView nameView;
        public final TextView statusView;

        public MeetFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            statusView = itemView.findViewById(R.id.user_status);
        }

        /**
         * Static accessors that onBindViewHolder uses to reach the holder's views.
         */
        public static UserAvatarView getAvatarView(MeetFriendViewHolder holder) {
            return holder.avatarView;
        }

        public static TextView getNameView(MeetFriendViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getStatusView(MeetFriendViewHolder holder) {
            return holder.statusView;
        }
    }
}
