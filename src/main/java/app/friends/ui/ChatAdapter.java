/*
 * Shows single chats as tappable rows and records which chats the user has selected, keyed by the
 * id of each chat's user UI. Binding fills the avatar, the name (through the remark cache), the
 * last message, the formatted time, and the checkbox state read from selectedIds. Tapping a row
 * toggles that id, rebinds the row, and hands the listener the adapter's own selectedIds list
 * rather than a copy, so the listener sees later toggles too. Chats whose ui is null show no
 * avatar or name and cannot be selected.
 */
package app.friends.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.friends.R;
import com.cybemex.lib_datasource.bean.SingleChat;

import java.util.ArrayList;
import java.util.List;

import app.LogicUtils;
import app.util6.DateUtils2;
import app.friend.FriendRemarkCache;
import app.imageloader.ImageLoader;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder>
{

    public final Context context;
    public final List<SingleChat> chats;
    /**
     * Holds ui.id values; toggleSelection only adds an id that is absent, so each id appears at
     * most once.
     */
    public final List<String> selectedIds;
    /**
     * May stay null; every notification is skipped until setListener is called.
     */
    public SelectionListener listener;

    public ChatAdapter(Context context, List<SingleChat> chats)
    {
        this.context = context;
        this.chats = chats;
        selectedIds = new ArrayList<>();
    }

    private void toggleSelection(SingleChat chat, int position,View view)
    {
        // A chat with no user UI has no id to record, so no selection change, rebind or
        // notification happens.
        if (chat.ui == null)
        {
            return;
        }
        if (selectedIds.contains(chat.ui.id))
        {
            // remove(Object) on a List<String> removes the equal string, not an index.
            selectedIds.remove(chat.ui.id);
        }
        else
        {
            selectedIds.add(chat.ui.id);
        }
        // A non-null payload marks this as a partial update, so RecyclerView rebinds the existing
        // holder instead of running a change animation with a new one. The default payload bind
        // then falls back to the full onBindViewHolder below.
        notifyItemChanged(position, new Object());
        if (listener != null)
        {
            listener.onSelectionChanged(selectedIds);
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_delete_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position)
    {
        SingleChat chat = chats.get(position);
        final SingleChat.ChatUserUI ui = chat.ui;
        // When ui is null, the avatar and name are not set, and the checkbox below is unchecked.
        if(ui!=null){
           ImageLoader.loadAvatar(context, ui.image, ChatViewHolder.getHeadView(holder));
           FriendRemarkCache.setRemarkText(ChatViewHolder.getNameView(holder),ui.id,ui.name);
        }
        ChatViewHolder.getLastMsgView(holder).setText(chat.last_msg_text);
        String time = DateUtils2.formatIsoRelativeTime(LogicUtils.getSystemLanguage(), chat.last_msg_at);
        ChatViewHolder.getTimeView(holder).setText(time);
        // The checked state is recomputed on every bind, so a recycled holder shows this chat's
        // selection and not the previous row's.
        ChatViewHolder.getCheckBox(holder).setChecked(ui != null && selectedIds.contains(ui.id));
        // The click listener is replaced on each bind and captures the position given to this
        // bind.
        holder.itemView.setOnClickListener(view -> toggleSelection(chat, position,view));
    }

    @Override
    public int getItemCount()
    {
        // A null chat list is treated as empty.
        return chats == null ? 0 : chats.size();
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    public interface SelectionListener
    {
        void onSelectionChanged(List<String> selected);
    }

    /**
     * Looks up the row's child views once per inflation, so binding does not repeat the
     * findViewById calls.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder
    {

        public final ImageView headView;
        public final TextView nameView;
        public final TextView lastMsgView;
        public final TextView timeView;
        public final CheckBox checkBox;

        public ChatViewHolder(@NonNull View itemView)
        {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            lastMsgView = itemView.findViewById(R.id.chat_newest_msg);
            timeView = itemView.findViewById(R.id.chat_msg_time);
            checkBox = itemView.findViewById(R.id.select);
        }


        /**
         * The static accessors return the views cached in the constructor.
         */
        public static ImageView getHeadView(ChatViewHolder holder)
        {
            return holder.headView;
        }

        public static TextView getNameView(ChatViewHolder holder)
        {
            return holder.nameView;
        }

        public static TextView getLastMsgView(ChatViewHolder holder)
        {
            return holder.lastMsgView;
        }

        public static TextView getTimeView(ChatViewHolder holder)
        {
            return holder.timeView;
        }

        public static CheckBox getCheckBox(ChatViewHolder holder)
        {
            return holder.checkBox;
        }
    }
}
