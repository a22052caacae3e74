/*
 * Holds a single server key string.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class HigServerInfo implements BaseBean2 {
    public String serverKeyString;
}
