/*
 * Reuses RedPacketGrabBean unchanged and adds only the BaseBean2 interface.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.RedPacketGrabBean;

public class ServerActionRedpacketGrab extends RedPacketGrabBean implements BaseBean2 {
}
