/*
 * Tells DiffUtil how two chat message lists differ. Items are matched with
 * ConversationMsgWrapper.isSameMessage, and contents are always reported as unchanged.
 */
package app.chatdiff;

import androidx.recyclerview.widget.DiffUtil;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {

    public final List<ConversationMsgWrapper> oldList;
    public final List<ConversationMsgWrapper> newList;

    public DiffCallback(List<ConversationMsgWrapper> oldList, List<ConversationMsgWrapper> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ConversationMsgWrapper oldItem = oldList.get(oldItemPosition);
        ConversationMsgWrapper newItem = newList.get(newItemPosition);
        return oldItem.isSameMessage(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Because this always returns true, DiffUtil reports only insertions, removals and moves,
        // never a change to a matched item, so edits to an existing message are not dispatched as
        // changes.
        return true;
    }
}
