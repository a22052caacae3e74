/*
 * Holds one default type string, read and written through its getter and setter, as an
 * ActionModel.
 */
package cybemex.project.common.manager;

import app.callback2.ActionModel;

public class PersonalRedPacketTypeBean implements ActionModel {

    private String default_type;

    public String getDefault_type() {
        return default_type;
    }

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }
}
