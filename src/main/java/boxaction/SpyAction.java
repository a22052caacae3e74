package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Spy entry: its state as the room last set it (updateStatus).
 */
public class SpyAction extends BoxAction {

    public SpyAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
