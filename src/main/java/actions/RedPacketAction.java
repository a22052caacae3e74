package actions;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.FunctionBoxItem;
import cybemex.project.common.functionbox.FunctionBoxListener;
import cybemex.project.common.functionbox.FunctionBoxManager;

/**
 * The voice room drawer's red packet entry (state 1: a red packet waits to be grabbed). A tap sends
 * one (the function box's bonus). Its name is the red packet's.
 */
public class RedPacketAction extends FunctionBoxItem {

    public RedPacketAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        name = context.getString(R.string.str_red_packet);
    }

    public void updateState(int state) {
        updateStatus(state);
    }

    @Override
    public void onClick() {
        FunctionBoxManager.INSTANCE.bonus();
    }
}
