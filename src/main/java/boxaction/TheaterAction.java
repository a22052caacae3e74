package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Theater entry: its state as the room last set it (updateStatus).
 */
public class TheaterAction extends BoxAction {

    public TheaterAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
