/*
 * Holds a message, the seat position it belongs to and a duration.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 座位提示
 */

public class ServerActionSeatTip implements BaseBean2 {

    public String message;
    public int position;
    public int duration;
}
