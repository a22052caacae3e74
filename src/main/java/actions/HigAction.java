package actions;

import android.content.Context;

import cybemex.project.common.functionbox.FunctionBoxItem;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The voice room's entry for its room game (HIG): its state as the room game's status sets it.
 */
public class HigAction extends FunctionBoxItem {

    public HigAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
