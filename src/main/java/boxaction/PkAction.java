package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Pk entry: its state as the room last set it (updateStatus).
 */
public class PkAction extends BoxAction {

    public PkAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_pk);
        icon = R.drawable.ic_function_box_item;
    }
}
