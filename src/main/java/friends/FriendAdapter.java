package friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.bean.Friend;

import java.util.List;

import app.imageloader.ImageLoader;
import home.friends.MeetFriendAdapter.MeetFriendViewHolder;
import profile.ProfileNavigator;

/**
 * Friends with their online state, in the rows of the recommended-user list: a tap opens the
 * friend's profile, a tap on the state of a friend in a room hands that room's number to the
 * listener.
 */
public class FriendAdapter extends RecyclerView.Adapter<MeetFriendViewHolder> {

    public final Context context;
    public final List<Friend> friends;
    public StringListener listener;

    public FriendAdapter(Context context, List<Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setStringListener(StringListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MeetFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeetFriendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_home_meet_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MeetFriendViewHolder holder, int position) {
        Friend friend = friends.get(position);
        ImageLoader.loadAvatar(context, friend.image, holder.avatarView.getRealUserHeadView());
        holder.nameView.setText(TextUtils.isEmpty(friend.remark) ? friend.name : friend.remark);
        String status;
        if (friend.isInRoom()) {
            if (friend.isRaltaFen()) {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_fm_invite);
            } else if (friend.isSpectating()) {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_spectating);
            } else if (friend.isGaming()) {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_gaming);
            } else {
                status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_preparing);
            }
        } else if (friend.isOnline()) {
            status = OnlineStatusFormatter.getLocalizedString(R.string.str_friends_online_status_online);
        } else {
            status = "";
        }
        holder.statusView.setText(status);
        holder.itemView.setOnClickListener(v -> ProfileNavigator.openProfile(friend.id));
        holder.statusView.setOnClickListener(v -> {
            if (friend.isInRoom() && listener != null) {
                listener.onResult(friend.getRoomNumber());
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }
}
