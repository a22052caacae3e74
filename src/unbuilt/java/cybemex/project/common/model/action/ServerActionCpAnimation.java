/*
 * cp_animation payload that names a type, an effect type and the list of peer positions.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;

import bean.BaseBean2;

public class ServerActionCpAnimation implements BaseBean2 {
    public static final String TYPE = "cp_animation";

    public String type;
    public ArrayList<Integer> peer_positions;
    public String effect_type;
}
