package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Message entry: its state as the room last set it (updateStatus).
 */
public class MessageAction extends BoxAction {

    public MessageAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_message);
        icon = R.drawable.ic_function_box_item;
    }
}
