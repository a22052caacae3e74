package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Pk entry: its state as the room last set it (updateStatus).
 */
public class PkAction extends BoxAction {

    public PkAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
