package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Message entry: its state as the room last set it (updateStatus).
 */
public class MessageAction extends BoxAction {

    public MessageAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
