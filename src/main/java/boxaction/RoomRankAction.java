package boxaction;

import android.content.Context;

import cybemex.project.common.functionbox.BoxAction;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The function box's RoomRank entry: its state as the room last set it (updateStatus).
 */
public class RoomRankAction extends BoxAction {

    public RoomRankAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }
}
