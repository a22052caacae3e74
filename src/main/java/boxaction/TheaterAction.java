package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Theater entry: its state as the room last set it (updateStatus).
 */
public class TheaterAction extends BoxAction {

    public TheaterAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_theater);
        icon = R.drawable.ic_function_box_item;
    }
}
