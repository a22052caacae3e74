/*
 * Holds a numeric block status and its message.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class BlockInfo implements BaseBean2 {

    public int block_status;
    public String message;
}
