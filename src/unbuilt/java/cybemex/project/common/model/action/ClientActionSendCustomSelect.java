/*
 * Client payload that carries a list of integer positions and no type tag.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

public class ClientActionSendCustomSelect implements BaseBean2 {

    public List<Integer> positions;

}
