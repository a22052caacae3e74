package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Battle entry: its state as the room last set it (updateStatus).
 */
public class BattleAction extends BoxAction {

    public BattleAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_battle);
        icon = R.drawable.ic_function_box_item;
    }

    public void updateBattleOpen(boolean open) {
        updateStatus(open ? 1 : 0);
    }
}
