package app.family;

import com.cybemex.lib_common.dialog.ConfirmDialog;

/**
 * Starts the ownership transfer once the confirm dialog is accepted.
 */
public final class TransferConfirmListener implements ConfirmDialog.ConfirmListener {
    private final FamilyMemberPopup popup;

    public TransferConfirmListener(FamilyMemberPopup popup) {
        this.popup = popup;
    }

    /**
     * Cancelling leaves the family as it is: no transfer starts.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public final void onSure() {
        popup.startTransfer();
    }
}
