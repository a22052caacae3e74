/*
 * Lists recommended users on the home screen with an avatar, a name and a status line. Binding
 * derives the status text from the user's room and online flags. Tapping the row opens that user's
 * profile and reports a recommend-friend click, while tapping the status line asks the
 * RoomJoinCallback to join the user's room. The callback is optional and is set after construction
 * through setRoomListener; without it, status taps do nothing.
 */
package com.gavin.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_share.analytics.ReportRobot;

import com.garteria.picture.ImageLoader;
import com.gavin.friends.R;
import com.gavin.friends.RoomJoinCallback;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.List;

import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.utils.MessageUtils;

import friend.FriendApplyDispatcher;

public class HomeMeetFriendsAdapter extends RecyclerView.Adapter<HomeMeetFriendsAdapter.MeetFriendsViewHolder> {

    private final List<UserInfoResult> users;
    private final Context context;
    private RoomJoinCallback roomListener;

    public HomeMeetFriendsAdapter(Context context, List<UserInfoResult> list) {
        this.context = context;
        this.users = list;
    }

    /**
     * Static because it needs only the tapped view's context and the user's id, with no adapter
     * state.
     */
    private static void openProfile(UserInfoResult userInfo, View v) {
        FriendApplyDispatcher.openUserProfile(v.getContext(), userInfo.id);
        ReportRobot.robot.reportClickRecommendFriends();
    }

    private void onRoomClicked(UserInfoResult userInfo, View v) {
        // Joins only when the user has a room id and a listener is registered; otherwise the tap
        // is ignored.
        if (userInfo.getRoomId() != null && this.roomListener != null) {
            this.roomListener.onJoinRoom(userInfo.getRoomId());
        }
    }

    @NonNull
    @Override
    public MeetFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeetFriendsViewHolder(LayoutInflater.from(context).inflate(
                R.layout.layout_home_meet_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MeetFriendsViewHolder holder, int position) {
        UserInfoResult userInfo = users.get(position);
        // Null entries are skipped without binding anything.
        if (userInfo == null) {
            return;
        }
        // The image goes into the inner head view returned by getRealUserHeadView, not into the
        // UserAvatarView wrapper itself.
        ImageLoader.loadImage(context, userInfo.image, holder.avatar.getRealUserHeadView());
        holder.nameView.setText(userInfo.name);

        // Status starts empty, so a user who is neither in a room nor online shows no status text.
        String stateStr = "";
        // Being in a room takes precedence over being online. Within a room, an FM room shows the
        // invite text; otherwise spectating wins over gaming, and a user doing neither is shown as
        // preparing. For example, isInRoom true, isRaltaFen false, isSpectating false and isGaming
        // true gives the gaming string.
        if (userInfo.isInRoom()) {
            if (userInfo.isRaltaFen()) {
                stateStr = MessageUtils.getString(R.string.str_fm_invite);
            } else {
                stateStr = MessageUtils.getString(userInfo.isSpectating()
                        ? R.string.str_friends_online_status_spectating :
                        userInfo.isGaming() ? R.string.str_friends_online_status_gaming
                                : R.string.str_friends_online_status_preparing);
            }
        } else if (userInfo.isOnline()) {
            stateStr = MessageUtils.getString(R.string.str_friends_online_status_online);
        }
        holder.statusView.setText(stateStr);
        holder.itemView.setOnClickListener((v) -> {
            openProfile(userInfo, v);
        });
        // The status line has its own listener, separate from the row, so a tap there tries to
        // join a room instead of opening the profile.
        holder.statusView.setOnClickListener((v) ->{
            this.onRoomClicked(userInfo, v);
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public void setRoomListener(RoomJoinCallback roomListener) {
        this.roomListener = roomListener;
    }

    public static class MeetFriendsViewHolder extends RecyclerView.ViewHolder {

        private final UserAvatarView avatar;
        private final TextView nameView;
        private final TextView statusView;

        public MeetFriendsViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            statusView = itemView.findViewById(R.id.user_status);
        }
    }
}
