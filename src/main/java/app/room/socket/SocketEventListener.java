/*
 * Callbacks for socket open and close and for server response and message events, plus two
 * intercept hooks that take the same event types and return a boolean.
 */
package app.room.socket;

import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

/*
 *  Socket事件回调监听
 */
public interface SocketEventListener {
    void onSocketOpen();

    void onSocketClose();

    void onServerResponseEvent(ServerResponseEvent event);

    void onServerMessageEvent(ServerMessageEvent event);

    boolean onInterceptServerMessageEvent(ServerMessageEvent event);

    boolean onInterceptServerResponseEvent(ServerResponseEvent event);
}
