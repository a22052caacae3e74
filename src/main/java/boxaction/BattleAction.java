package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Battle entry: its state as the room last set it (updateStatus).
 */
public class BattleAction extends BoxAction {

    public BattleAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }

    public void updateBattleOpen(boolean open) {
        updateStatus(open ? 1 : 0);
    }
}
