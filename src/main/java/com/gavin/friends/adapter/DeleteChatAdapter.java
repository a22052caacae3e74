/*
 * Backs a multi-select list of chats for deletion, where each row shows the contact's avatar,
 * name, last message text, its formatted time and a checkbox. Tapping a row toggles that chat's
 * user id in selectedIds and rebinds just that row so its checkbox reflects the change. It then
 * hands the whole selection to the registered DeleteChatSelectionListener. Selection lives only in
 * this adapter and is keyed by chat.ui.id rather than by position, so rebinding recycled holders
 * does not lose it.
 */
package com.gavin.friends.adapter;

import android.content.Context;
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
import app.util6.DateUtils2;

import java.util.ArrayList;
import java.util.List;

import app.friend.FriendRemarkCache;
import com.cybemex.lib_datasource.bean.SingleChat;
import cybemex.project.LanguageUtils;

public class DeleteChatAdapter extends RecyclerView.Adapter<DeleteChatAdapter.DeleteViewHolder> {

    /**
     * Backing list held by reference, not copied; getItemCount treats a null list as empty.
     */
    private final List<SingleChat> chats;
    /**
     * Ids of selected chats; toggleSelection adds or removes, so each id appears at most once.
     */
    private final List<String> selectedIds;
    private final Context context;
    private DeleteChatSelectionListener selectionListener;

    public DeleteChatAdapter(Context context, List<SingleChat> list) {
        this.context = context;
        this.chats = list;
        this.selectedIds = new ArrayList<>();
    }

    /**
     * Flips membership of the chat's id: the first tap on an unselected row adds it, and a second
     * tap removes it, leaving the list as it was.
     */
    private void toggleSelection(SingleChat chat, int idx, View v) {
        if (chat.ui == null) {
            return;
        }
        if (this.selectedIds.contains(chat.ui.id)) {
            this.selectedIds.remove(chat.ui.id);
        } else {
            this.selectedIds.add(chat.ui.id);
        }
        // Non-null payload so only the changed item is rebound, without a full change animation
        this.notifyItemChanged(idx, new Object());
        // Copied to a local so the null check and the call use the same listener; the listener
        // receives the adapter's own list rather than a copy, so it also sees later toggles.
        DeleteChatSelectionListener l = this.selectionListener;
        if (l != null) {
            l.onSelectionChanged(this.selectedIds);
        }
    }

    @NonNull
    @Override
    public DeleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_delete_chat_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeleteViewHolder holder, int position) {
        SingleChat chat = chats.get(position);
        if (chat.ui != null) {
            // Avatar and name come only from chat.ui and are skipped when it is null.
            ImageLoader.loadImage(context, chat.ui.image, holder.avatar);
            FriendRemarkCache.setRemarkText(holder.nameView, chat.ui.id, chat.ui.name);
        }
        holder.lastMsgView.setText(chat.last_msg_text);
        // The time text is formatted for the current app language taken from LanguageUtils.
        holder.timeView.setText(DateUtils2.formatIsoRelativeTime(LanguageUtils.getLanguage(), chat.last_msg_at));
        // Checkbox state is derived from selectedIds on every bind, so a recycled holder shows the
        // right state for its new chat.
        holder.checkBox.setChecked(chat.ui != null && selectedIds.contains(chat.ui.id));
        holder.itemView.setOnClickListener(v -> {
           toggleSelection(chat,position,v);
        });
    }

    @Override
    public int getItemCount() {
        return chats == null ? 0 : chats.size();
    }

    public void setSelectionListener(DeleteChatSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface DeleteChatSelectionListener {
        void onSelectionChanged(List<String> selectedIds);
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView nameView;
        private final TextView lastMsgView;
        private final TextView timeView;
        private final CheckBox checkBox;

        public DeleteViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
            lastMsgView = itemView.findViewById(R.id.chat_newest_msg);
            timeView = itemView.findViewById(R.id.chat_msg_time);
            checkBox = itemView.findViewById(R.id.select);
        }
    }
}
