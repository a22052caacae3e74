/*
 * Feeds a RecyclerView of friend conversations from an internal list of TempUserInfo entries,
 * which updateList replaces all at once. Each row shows the avatar and sex, a display name
 * resolved through AppLifecycleDataStore, the last message or an image placeholder, a short
 * timestamp and an unread badge. A click on a row reports its position to the registered
 * OnConversationClickListener, and the caller maps that position back to the list it supplied.
 */
package flight.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlevik.R;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.DateToolKit;

/**
 * 好友会话列表适配器
 */

public class FriendMessageAdapter extends RecyclerView.Adapter<FriendMessageAdapter.FriendMessageViewHolder> {

    public static final String TAG = "FlightFriendMessageAdapter";

    /**
     * Refilled by updateList; the positions passed to the click listener index into this list.
     */
    public final List<TempUserInfo> messages = new ArrayList<>();
    public OnConversationClickListener conversationListener;

    // 设置自己的点击事件
    public void setConversationListener(OnConversationClickListener listener) {
        conversationListener = listener;
    }

    @Override
    public FriendMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flight_friend_message_item, parent, false);
        return new FriendMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendMessageViewHolder holder, int position) {
        TempUserInfo info = messages.get(position);

        // 用户头像
        holder.headView.setUserHeadImageUrl(info.getAvatar());
        holder.headView.setUserSex(info.getSex());

        // 用户昵称
        AppLifecycleDataStore.INSTANCE.showUserName(holder.nameView, info.getUserId(), info.getName());

        // 内容
        holder.lastMessageView.setText(info.getContent());

        // 内容
        if (!TextUtils.isEmpty(info.getImage())) {
            // Replaces the text set just above: when the entry carries an image, the row shows the
            // image shorthand string instead of the content.
            holder.lastMessageView.setText(R.string.lcim_message_shorthand_image);
        }

        // 时间
        String pattern = DateToolKit.isToday(info.getTime()) ? "HH:mm" : "MM-dd";
        // Entries from today show the clock time, e.g. "14:05"; older entries show month and day
        // in MM-dd form.
        holder.timeView.setText(DateToolKit.formatDateTime(info.getTime(), pattern));

        // 未读消息
        int count = info.getUnRead();
        // Counts above 99 collapse to "99+" in a smaller 9dp font, and counts from 1 to 99 show
        // the number at 11dp. Zero or a negative count hides the badge.
        if (count > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            if (count > 99) {
                holder.unreadView.setText("99+");
                holder.unreadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            } else {
                holder.unreadView.setText(String.valueOf(count));
                holder.unreadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }

        // Item 点击
        if (conversationListener != null) {
            // Attached only when a listener is registered. The lambda captures the position at
            // bind time and passes that index.
            holder.itemView.setOnClickListener(v -> conversationListener.onConversationClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void updateList(List<TempUserInfo> list) {
        // A null list is ignored and keeps the current rows. Otherwise the new elements are copied
        // in and every row is redrawn.
        if (list == null) {
            return;
        }
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 好友会话列表 ViewHolder
     */
    public static class FriendMessageViewHolder extends RecyclerView.ViewHolder {

        public UserHeadView headView;
        public TextView nameView;
        public TextView lastMessageView;
        public TextView unreadView;
        public TextView timeView;

        public FriendMessageViewHolder(View view) {
            super(view);

            headView = view.findViewById(R.id.user_head_view);
            nameView = view.findViewById(R.id.user_name);
            lastMessageView = view.findViewById(R.id.last_message);
            unreadView = view.findViewById(R.id.unRead);
            timeView = view.findViewById(R.id.sendTime);
        }
    }

    public interface OnConversationClickListener {
        void onConversationClick(int position);
    }
}
