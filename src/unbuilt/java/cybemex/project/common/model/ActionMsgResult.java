/*
 * Carries only the type string of a message.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

//活动消息
public class ActionMsgResult implements BaseBean2 {

    public String type;
}
