/*
 * Server instruction that describes a URL to show, with data, a view height defaulting to 45, a
 * timeout, clickability, filter ids, layer and priority.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

public class GlobalServerActionShowUrl implements BaseBean2 {

    public String show_url = "";
    public String data = "";
    public int view_height = 45;
    public long timeout = 0L;
    public boolean clickable = false;
    public List<String> filter_ids;
    public int pop_lvl = 0;//层级
    public float priority = 0;//优先级
}
