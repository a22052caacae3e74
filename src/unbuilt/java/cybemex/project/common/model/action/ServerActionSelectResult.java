/*
 * Selection result whose strings start empty and whose positions start as an empty list, so none
 * is null unless replaced.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class ServerActionSelectResult implements BaseBean2 {

    public String title = "";
    public String content = "";
    public List<Integer> positions = new ArrayList<>(0);
    public String display_type = "";
    public long duration;
}
