package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's Theme entry: its state as the room last set it (updateStatus).
 */
public class ThemeAction extends BoxAction {

    public ThemeAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_theme);
        icon = R.drawable.ic_function_box_item;
    }
}
