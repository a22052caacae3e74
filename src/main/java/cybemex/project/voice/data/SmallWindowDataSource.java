package cybemex.project.voice.data;

import app.callback2.ActionModel;
import app.callback2.Destroyable2;

public class SmallWindowDataSource implements ActionModel, Destroyable2 {

    private final String sefRole;

    public SmallWindowDataSource() {
        this.sefRole = "";
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
