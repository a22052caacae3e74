/*
 * Confirm-dialog listener bound to one DeleteFriendsActivity. Confirming calls the static
 * DeleteFriendsActivity.confirmDelete with the stored activity. Cancelling passes this listener to
 * DialogCallbacks.register.
 */
package app.friends2;

import com.gavin.friends.DeleteFriendsActivity;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;

public final class DeleteFriendsListener implements ConfirmDialog.ConfirmListener {

    public final DeleteFriendsActivity activity;

    public DeleteFriendsListener(DeleteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        DeleteFriendsActivity.confirmDelete(activity);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.register(this);
    }
}
