package cybemex.project.common.functionbox;

import android.content.Context;

import com.R;

/**
 * An entry of FunctionBoxManager's box, with the entries that need no class of their own: the
 * message entry of an FM room, sending a picture, sending a pet and the broadcast.
 */
public abstract class BoxAction extends FunctionBoxItem {

    public BoxAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }

    public BoxAction(Context context, int icon) {
        super(context, null);
        this.icon = icon;
    }

    public static class Message extends BoxAction {
        public Message(Context context, int icon) {
            super(context, icon);
        }
    }

    public static class Photo extends BoxAction {
        public Photo() {
            super(null, 0);
        }
    }

    public static class SendPet extends BoxAction {
        public SendPet(Context context, int icon) {
            super(context, icon);
        }
    }

    /**
     * The broadcast entry: a tap sends the user's broadcast (FunctionBoxManager.sendBroadcast).
     */
    public static class Broadcast extends BoxAction {
        public Broadcast(Context context, int icon) {
            super(context, icon);
            title = context.getString(R.string.str_function_broadcast);
        }

        @Override
        public void onClick() {
            FunctionBoxManager.INSTANCE.sendBroadcast();
        }
    }
}
