/*
 * Position plus a remove flag for an escape event.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionEscape implements BaseBean2 {

    public int position;
    public boolean remove;
}
