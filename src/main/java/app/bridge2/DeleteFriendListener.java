/*
 * Listener attached to the delete-friend ConfirmDialog. It keeps the bridge and the pending React
 * dialog callback so that a confirmation can answer React.
 */
package app.bridge2;

import app.bridge.ReactCallbackHolder;

import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.DialogCallbacks;

public final class DeleteFriendListener implements ConfirmDialog.ConfirmListener {

    public final NativeBridge bridge;
    public final ReactCallbackHolder.DialogCallback dc;

    public DeleteFriendListener(NativeBridge bridge, ReactCallbackHolder.DialogCallback dc) {
        this.bridge = bridge;
        this.dc = dc;
    }

    @Override
    public void onCancel() {
        // Cancelling does not invoke dc's callback. The listener only hands itself to
        // DialogCallbacks.register.
        DialogCallbacks.register(this);
    }

    @Override
    public final void onSure() {
        NativeBridge.onFriendDeleteSure(bridge, dc);
    }
}
