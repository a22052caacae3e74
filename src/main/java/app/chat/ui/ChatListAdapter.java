/*
 * Feeds a RecyclerView one row per SingleChat, showing avatar, name, last message, relative time
 * and an unread badge. onCreateViewHolder inflates the row and ChatViewHolder caches its views.
 * onBindViewHolder fills those views and rewires the click handlers, which forward the chat's ui
 * object to the optional ChatItemListener.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_datasource.bean.SingleChat;
import com.cybemex.lib_tools.view.UserAvatarView;

import en.cybemex.werewolf.R;

import java.util.List;

import app.friend.FriendRemarkCache;
import app.LogicUtils;
import app.imageloader.ImageLoader;
import app.util3.BadgeFormatter;
import app.util6.DateUtils2;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    public interface ChatItemListener {

        void onItemClick(SingleChat.ChatUserUI chatItem);

        void onItemLongClick(SingleChat.ChatUserUI chatItem);
    }

    public final Context context;
    public final List<SingleChat> chats;
    /**
     * May stay null. Clicks are then ignored, while long presses are still consumed.
     */
    public ChatItemListener listener;

    public ChatListAdapter(Context context, List<SingleChat> chats) {
        this.context = context;
        this.chats = chats;
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public final UserAvatarView avatar;
        public final TextView name;
        public final TextView lastMessage;
        public final TextView time;
        public final TextView unreadCount;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's view ids come from three different R classes, so each must exist in the
            // inflated layout, or the field is null and binding throws.
            avatar = itemView.findViewById(com.redpacket.R.id.user_head);
            name = itemView.findViewById(cybemex.couple.R.id.user_name);
            lastMessage = itemView.findViewById(R.id.chat_newest_msg);
            time = itemView.findViewById(R.id.chat_msg_time);
            unreadCount = itemView.findViewById(R.id.chat_msg_number);
        }

        public static UserAvatarView getAvatar(ChatViewHolder holder) {
            return holder.avatar;
        }

        public static TextView getName(ChatViewHolder holder) {
            return holder.name;
        }

        public static TextView getLastMessage(ChatViewHolder holder) {
            return holder.lastMessage;
        }

        public static TextView getTime(ChatViewHolder holder) {
            return holder.time;
        }

        public static TextView getUnreadCount(ChatViewHolder holder) {
            return holder.unreadCount;
        }
    }

    @Override
    @NonNull
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_list_item, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        SingleChat chat = chats.get(position);
        // Holders are recycled, so the null-ui branch must still reset the avatar, sex and name.
        // Otherwise the previous row's values would remain on screen.
        if (chat.ui != null) {
            ImageLoader.loadAvatar(context, chat.ui.image, ChatViewHolder.getAvatar(holder).getRealUserHeadView());
            ChatViewHolder.getAvatar(holder).setUserSex(chat.ui.sex);
            // The name shown goes through FriendRemarkCache with the user's id and name, not
            // straight from chat.ui.name.
            FriendRemarkCache.setRemarkText(ChatViewHolder.getName(holder),chat.ui.id,chat.ui.name);
        } else {
            ImageLoader.loadAvatar(context, "", ChatViewHolder.getAvatar(holder).getRealUserHeadView());
            ChatViewHolder.getAvatar(holder).setUserSex(-1);
            ChatViewHolder.getName(holder).setText("");
        }
        ChatViewHolder.getLastMessage(holder).setText(chat.last_msg_text);
        ChatViewHolder.getTime(holder).setText(DateUtils2.formatRelativeTime(LogicUtils.getSystemLanguage(), chat.msg_time));
        ChatViewHolder.getUnreadCount(holder).setText(BadgeFormatter.formatBadge(chat.unread_count));
        // The badge shows only for counts above zero. Zero or negative hides it.
        ChatViewHolder.getUnreadCount(holder).setVisibility(chat.unread_count > 0 ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so they capture this position's chat, not a stale
        // one.
        holder.itemView.setOnClickListener(v -> dispatchClick(chat, v));
        holder.itemView.setOnLongClickListener(v -> dispatchLongClick(chat, v));
    }

    private void dispatchClick(SingleChat chat, View v) {
        if (listener != null) {
            // chat.ui may be null here, and the listener receives it as is.
            listener.onItemClick(chat.ui);
        }
    }

    private boolean dispatchLongClick(SingleChat chat, View v) {
        if (listener != null) {
            listener.onItemLongClick(chat.ui);
        }
        // Returning true consumes the long press, so no ordinary click follows it, even when no
        // listener is set.
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return chats == null ? 0 : chats.size();
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }
}
