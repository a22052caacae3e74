package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The FM room's call entry. Its call status: 0 the master can call, 1 the master has calls banned,
 * 2 called, 3 an audience member can call, 4 an audience member is banned.
 */
public class CallAction extends BoxAction {

    public boolean canCall;
    public boolean called;

    public CallAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_call);
        icon = R.drawable.ic_function_box_item;
    }

    public void updateCallStatus(int status) {
        updateStatus(status);
    }

    public void showCanCall() {
        canCall = true;
        called = false;
        notifyUpdate();
    }

    public void showMasterBanCall() {
        showBanCall();
    }

    public void showBanCall() {
        canCall = false;
        called = false;
        notifyUpdate();
    }

    public void showCalled() {
        called = true;
        notifyUpdate();
    }
}
