/*
 * A RenderView notified when its Dialog is shown and dismissed.
 */
package mvp;

import android.app.Dialog;

public interface DialogRenderView<T extends RenderData> extends RenderView<T>
{

    void onDialogShown(Dialog dialog);

    void onDialogDismissed(Dialog dialog);
}
