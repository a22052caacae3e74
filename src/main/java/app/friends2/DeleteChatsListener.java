/*
 * Confirm-dialog listener bound to one DeleteChatsActivity. Confirming calls the static
 * confirmDelete with that activity. Cancelling passes this listener to DialogCallbacks.register.
 */
package app.friends2;

import com.gavin.friends.DeleteChatsActivity;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;

public final class DeleteChatsListener implements ConfirmDialog.ConfirmListener {

    public final DeleteChatsActivity activity;

    public DeleteChatsListener(DeleteChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        DeleteChatsActivity.confirmDelete(activity);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.register(this);
    }
}
