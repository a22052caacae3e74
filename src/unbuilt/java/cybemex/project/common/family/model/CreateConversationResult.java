/*
 * Holds a conversation id and a reason, both starting as non-null strings.
 */
package cybemex.project.common.family.model;

import bean.BaseBean2;

public class CreateConversationResult implements BaseBean2 {
    public String conversationId = "";
    public String reason = "";
}
