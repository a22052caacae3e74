/*
 * Integer codes for conversation kinds, with P2P as 1 and P2G as 2.
 */
package cybemex.project.chat.constant;

import bean.BaseBean2;

public class ConversationType implements BaseBean2 {
    public static final int P2P = 1;
    public static final int P2G = 2;
}
