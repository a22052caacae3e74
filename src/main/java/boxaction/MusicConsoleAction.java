package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's MusicConsole entry: its state as the room last set it (updateStatus).
 */
public class MusicConsoleAction extends BoxAction {

    public MusicConsoleAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
