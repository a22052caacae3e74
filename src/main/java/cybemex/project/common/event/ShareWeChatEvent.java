/*
 * Posted after a share to WeChat, so the web page that asked for it can go on; it carries its
 * meaning by class alone.
 */
package cybemex.project.common.event;

public class ShareWeChatEvent {
}
