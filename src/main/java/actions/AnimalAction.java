package actions;

import android.content.Context;

import cybemex.project.common.functionbox.FunctionBoxItem;
import cybemex.project.common.functionbox.FunctionBoxListener;

/**
 * The voice room drawer's animal wheel entry, with the icon and name the lottery settings give it;
 * the room opens the wheel on a tap.
 */
public class AnimalAction extends FunctionBoxItem {

    public AnimalAction(Context context, FunctionBoxListener listener) {
        super(context, listener);
    }

    public void setAnimaltate(String url, String name) {
        this.url = url;
        this.name = name;
        notifyUpdate();
    }
}
