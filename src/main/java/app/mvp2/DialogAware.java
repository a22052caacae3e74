/*
 * A Renderer that is told when a Dialog is shown and dismissed.
 */
package app.mvp2;

import android.app.Dialog;

public interface DialogAware<T extends FamilyMessage> extends Renderer<T> {

    void onDialogShown(Dialog dialog);

    void onDialogDismissed(Dialog dialog);


}
