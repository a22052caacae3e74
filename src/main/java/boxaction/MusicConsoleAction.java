package boxaction;

import android.content.Context;

import com.R;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's MusicConsole entry: its state as the room last set it (updateStatus).
 */
public class MusicConsoleAction extends BoxAction {

    public MusicConsoleAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
        title = context.getString(R.string.str_function_music_console);
        icon = R.drawable.ic_function_box_item;
    }
}
