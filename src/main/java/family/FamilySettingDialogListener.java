/*
 * Links a ConfirmDialog to a FamilySettingActivity by holding that activity and handing it to the
 * static quit handler when the dialog is confirmed.
 */
package family;

import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;
import com.cybemex.lib_common.old.family.FamilySettingActivity;

/**
 * Forwards the confirm tap to FamilySettingActivity.onQuitConfirmed. On cancel it registers itself
 * with DialogCallbacks.
 */
public final class FamilySettingDialogListener implements ConfirmDialog.ConfirmListener {

    /**
     * Set only in the constructor; onSure passes this same instance to the static handler.
     */
    public final FamilySettingActivity activity;

    public FamilySettingDialogListener(FamilySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSure() {
        FamilySettingActivity.onQuitConfirmed(this.activity);
    }

    @Override
    public void onCancel() {
        // The listener registers itself, not the activity.
        DialogCallbacks.register(this);
    }
}
