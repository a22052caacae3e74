package actions;

import android.content.Context;

import cybemex.project.common.functionbox.FunctionBoxItem;
import cybemex.project.common.functionbox.FunctionBoxListener;
import cybemex.project.common.functionbox.FunctionBoxManager;

/**
 * The voice room drawer's lottery entry, with the icon and name of the room's lottery kind
 * (0 the lottery, 1 the golden egg, 2 the second lottery). A tap opens it (the function box's
 * lottery).
 */
public class LotteryAction extends FunctionBoxItem {

    public LotteryAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }

    public void updateState(int state, String url, String name) {
        this.url = url;
        this.name = name;
        updateStatus(state);
    }

    @Override
    public void onClick() {
        FunctionBoxManager.INSTANCE.lottery();
    }
}
