/*
 * Bean exposing one private default_type string through a plain getter and setter pair.
 */
package cybemex.project.common.model.redpacket;

import bean.BaseBean2;

public class PersonalRedPacketTypeBean implements BaseBean2 {

    private String default_type;

    public String getDefault_type() {
        return default_type;
    }

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }
}
