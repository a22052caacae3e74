/*
 * A RecyclerView DiffUtil callback over two lists of conversation messages. Items match through
 * ConversationMessage.isSameAs, and matched items are never treated as changed. The result
 * therefore reports only insertions, removals and moves.
 */
package cybemex.project.chat.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import cybemex.project.chat.bean.ConversationMessage;

public class ConversationMsgWrapperDiff extends DiffUtil.Callback {

    private final List<ConversationMessage> oldList;
    private final List<ConversationMessage> newList;

    public ConversationMsgWrapperDiff(List<ConversationMessage> oldList, List<ConversationMessage> newList) {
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
        // 可以通过此方法过滤变化
        return oldList.get(oldItemPosition).isSameAs(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always returns true, so a matched item is never rebound because of a content change. A
        // message whose fields change in place keeps its old rendering until it is bound again
        // some other way.
        return true;
    }
}
