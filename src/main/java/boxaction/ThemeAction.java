package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Theme entry: its state as the room last set it (updateStatus).
 */
public class ThemeAction extends BoxAction {

    public ThemeAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
