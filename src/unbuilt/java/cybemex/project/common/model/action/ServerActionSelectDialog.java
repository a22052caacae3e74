/*
 * Selection prompt data: tip, title, operator type, the alives list, a duration, and select_count
 * starting at 1.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

public class ServerActionSelectDialog implements BaseBean2 {

    public String tip;
    public String operator_type;
    public String title;
    public List<Integer> alives;
    public long duration;
    public int select_count = 1;
}
