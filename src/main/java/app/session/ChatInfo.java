/*
 * Holds a chat id, its SingleChat record and whether the other party is a friend.
 */
package app.session;

import com.cybemex.lib_datasource.bean.SingleChat;

public class ChatInfo {

    public String chatId;

    public SingleChat chat = new SingleChat();

    public boolean isFriend;
}
