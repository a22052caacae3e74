/*
 * Adapts a confirm dialog's two callbacks. Confirming hands the stored fragment and item list to
 * ChatListFragment.onDeleteConfirmed, while cancelling passes this listener to
 * DialogCallbacks.register.
 */
package app.chat.ui;

import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;

import java.util.List;

public final class ChatDeleteConfirmListener implements ConfirmDialog.ConfirmListener {

    public final ChatListFragment owner;
    public final List items;

    public ChatDeleteConfirmListener(ChatListFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onSure() {
        ChatListFragment.onDeleteConfirmed(owner, items);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.register(this);
    }
}
