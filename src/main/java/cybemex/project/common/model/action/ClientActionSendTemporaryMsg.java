/*
 * temporary_msg message that reuses the paper-plane recipient block and the chat image type,
 * carrying text and an image.
 */
package cybemex.project.common.model.action;

import com.cybemex.lib_common.old.model.action.ClientActionSendPaperPlane;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import bean.BaseBean2;

public class ClientActionSendTemporaryMsg implements BaseBean2 {

    public static final String TYPE = "temporary_msg";

    public String type = "temporary_msg";
    public ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo to;
    public String message;
    public ServerActionChat.ServerActionChatImage image;

}
