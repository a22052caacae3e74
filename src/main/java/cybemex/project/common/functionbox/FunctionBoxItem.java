package cybemex.project.common.functionbox;

import android.content.Context;

/**
 * One entry of a room's function box or drawer (red packet, lottery, PK, theme ...): its title,
 * icon (a local resource, or an icon url with name from the server), its state, and what a tap
 * does. A change of the entry is told to the box's listener, which redraws it.
 */
public abstract class FunctionBoxItem {

    public final Context context;
    public final FunctionBoxListener listener;
    public String title = "";
    public String name = "";
    public String url = "";
    public int icon;
    public int state;

    public FunctionBoxItem(Context context, FunctionBoxListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A new state for the entry; the box redraws it.
     */
    public void updateStatus(int state) {
        this.state = state;
        notifyUpdate();
    }

    protected void notifyUpdate() {
        if (listener != null) {
            listener.onUpdate(state);
        }
    }

    /**
     * A tap on the entry tells the box's listener, which acts on the entry's state.
     */
    public void onClick() {
        notifyUpdate();
    }
}
