/*
 * Confirm-dialog listener for one conversation user. Confirming passes the stored manager and user
 * to ConversationViewManager.startBlockFriend. Cancelling hands this listener to
 * DialogCallbacks.register.
 */
package app.chat3;

import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.view.ConversationViewManager;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;

public final class ConversationDeleteListener implements ConfirmDialog.ConfirmListener {

    public final ConversationViewManager manager;
    public final ConversationUser user;


    public ConversationDeleteListener(ConversationViewManager manager, ConversationUser user) {
        this.manager = manager;
        this.user = user;
    }

    @Override
    public final void onSure() {
        ConversationViewManager.startBlockFriend(manager, user);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.register(this);
    }
}
