/*
 * Holds a single role string that is always empty and implements destroy as a no-op, exposing no
 * other state.
 */
package cybemex.project.voice.data;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

public class SmallWindowDataSource implements ActionModel, Destroyable {

    private final String sefRole;

    public SmallWindowDataSource() {
        this.sefRole = "";
    }

    @Override
    public void destroy() {

    }
}
