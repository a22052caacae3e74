package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Ktv entry: its state as the room last set it (updateStatus).
 */
public class KtvAction extends BoxAction {

    public KtvAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
