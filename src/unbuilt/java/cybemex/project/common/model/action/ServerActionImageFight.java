/*
 * Single enable flag that starts true until set.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionImageFight implements BaseBean2 {
    public boolean enable = true;
}
