package confirm;

import com.gavin.friends.view.NewFriendsView;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;

/**
 * Confirm callback of the new-friends delete dialog: confirming refuses the selected requests
 * through the view, cancelling hands this listener to DialogCallbacks.register.
 */
public final class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {

    public final NewFriendsView view;

    public DeleteConfirmListener(NewFriendsView view) {
        this.view = view;
    }

    @Override
    public final void onSure() {
        NewFriendsView.onDeleteConfirmed(view);
    }

    @Override
    public void onCancel() {
        DialogCallbacks.register(this);
    }
}
