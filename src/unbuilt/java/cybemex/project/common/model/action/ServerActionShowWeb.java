/*
 * Web display data: url, type, a directGoto flag, pop_data, and position starting at 1.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionShowWeb implements BaseBean2 {
    public String url;
    public String type;
    public int position = 1;
    public boolean directGoto;
    public PopData pop_data;
}
