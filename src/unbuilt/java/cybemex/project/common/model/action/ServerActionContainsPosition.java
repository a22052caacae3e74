/*
 * Base for position-tagged payloads: position starts at -1, with a msg_id alongside.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionContainsPosition implements BaseBean2 {
    public int position = -1;
    public long msg_id;
}
