/*
 * Part of the backend stand-in (see BackendServer): routes the HTTP paths of chat, friends and
 * family to the stand-in's parts that keep their state (Chats, Friends, Families), and the feedback
 * chat's service user (/chat_system/get_feedback_userinfo) to Chats. The requesting user is the
 * account of the x-access-token header (without one, the chat list's user_id).
 */
package server;

import org.json.JSONObject;

import java.util.Map;

public class Social {

    final Chats chats;
    private final Friends friends;
    private final Families families;
    private final Accounts accounts;

    Social(BackendServer server, Accounts accounts) {
        this.chats = new Chats(server);
        this.accounts = accounts;
        this.friends = new Friends(accounts);
        this.families = new Families(accounts);
    }

    boolean handles(String path) {
        return path.equals("/stub/chat") || path.startsWith("/chat_system/p2p/") || path.equals("/chat_system/get_feedback_userinfo") || friends.handles(path) || families.handles(path);
    }

    Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        JSONObject me = accounts.userByToken(token);
        String user = me == null ? "" : me.getString("id");
        if (families.handles(path)) {
            return families.answer(path, user, body, query);
        }
        if (friends.handles(path)) {
            return friends.answer(path, user, body, query);
        }
        switch (path) {
            case "/stub/chat":
                return chats.sendText(accounts, body);
            case "/chat_system/p2p/list":
                return chats.list(accounts, user.isEmpty() ? query.getOrDefault("user_id", "") : user, intOf(query.get("skip")), intOf(query.get("limit")));
            case "/chat_system/get_feedback_userinfo":
                return chats.feedbackUser(accounts);
            case "/chat_system/p2p/remove_user_ids":
                chats.remove(user, body.optJSONArray("user_ids"));
                return new JSONObject();
            default:
                return new JSONObject();
        }
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
