/*
 * Part of the backend stand-in (see BackendServer): friends and friend requests between the
 * accounts that Accounts holds, kept in memory. The requesting user is the account of the
 * x-access-token header; a request without one (another user's, sent with the start's `http` step)
 * names its sender in the body's user_id.
 *
 * - POST /friend/add {friend_id, applyMsg}: a friend request to friend_id (pending until answered).
 * - POST /friend/requestList {page}: the requests to the user, newest first, as NewFriend rows
 *   {id, name, sex, image, status pending | accept | refuse}.
 * - GET /friend/accept?friend_id= / /friend/reject?friend_id=, POST /friend/accepts /
 *   /friend/rejects {friend_ids: "a,b"}: answer the requests of those users; an accepted one makes
 *   both friends.
 * - GET /friend/pageList?page=, POST /friend/all_status: the user's friends (15 a page).
 * - POST /friend/delete {friend_id: "a,b"}: those users are no longer the user's friends (nor
 *   the user theirs).
 * - GET /friend/version: a number that changes with each change of the user's friends.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Friends {

    private static final int PAGE = 15;

    /** A friend request: from, to, status, message. */
    private final List<String[]> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final AtomicLong version = new AtomicLong(1);
    private final Accounts accounts;

    Friends(Accounts accounts) {
        this.accounts = accounts;
    }

    boolean handles(String path) {
        return path.startsWith("/friend/");
    }

    Object answer(String path, String requester, JSONObject body, Map<String, String> query) throws Exception {
        String user = requester.isEmpty() ? body.optString("user_id", query.getOrDefault("user_id", "")) : requester;
        switch (path) {
            case "/friend/add":
                String to = body.optString("friend_id");
                if (accounts.userById(to) == null) {
                    throw new Accounts.Refused(1001, "No such user");
                }
                requests.removeIf(r -> r[0].equals(user) && r[1].equals(to));
                requests.add(new String[]{user, to, "pending", body.optString("applyMsg")});
                return new JSONObject();
            case "/friend/requestList":
                JSONArray list = new JSONArray();
                for (int i = requests.size() - 1; i >= 0; i--) {
                    String[] r = requests.get(i);
                    if (r[1].equals(user)) {
                        JSONObject from = accounts.userById(r[0]);
                        list.put(new JSONObject().put("id", r[0]).put("name", from.optString("name"))
                                .put("sex", from.optInt("sex")).put("image", from.optString("image")).put("status", r[2])
                                .put("applyMsg", r[3]));
                    }
                }
                return page(list, body.optInt("page"), "list");
            case "/friend/accept":
            case "/friend/reject":
                answerRequests(user, query.get("friend_id"), path.equals("/friend/accept"));
                return new JSONObject();
            case "/friend/accepts":
            case "/friend/rejects":
                answerRequests(user, body.optString("friend_ids"), path.equals("/friend/accepts"));
                return new JSONObject();
            case "/friend/pageList":
            case "/friend/all_status":
                JSONArray mine = new JSONArray();
                for (String id : friendsOf(user)) {
                    JSONObject friend = accounts.userById(id);
                    mine.put(new JSONObject().put("_id", id).put("id", id).put("uid", friend.optInt("uid"))
                            .put("name", friend.optString("name")).put("image", friend.optString("image"))
                            .put("sex", friend.optInt("sex")).put("status", "1"));
                }
                return page(mine, intOf(query.get("page")), "list");
            case "/friend/delete":
                for (String id : body.optString("friend_id").split(",")) {
                    friendsOf(user).remove(id);
                    friendsOf(id).remove(user);
                }
                version.incrementAndGet();
                return new JSONObject();
            case "/friend/version":
                return new JSONObject().put("version", String.valueOf(version.get()));
            default:
                return new JSONObject();
        }
    }

    private void answerRequests(String user, String fromIds, boolean accept) {
        for (String from : fromIds == null ? new String[0] : fromIds.split(",")) {
            for (String[] r : requests) {
                if (r[0].equals(from) && r[1].equals(user) && r[2].equals("pending")) {
                    r[2] = accept ? "accept" : "refuse";
                    if (accept) {
                        friendsOf(user).add(from);
                        friendsOf(from).add(user);
                        version.incrementAndGet();
                    }
                }
            }
        }
    }

    private Set<String> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
    }

    private static JSONObject page(JSONArray all, int page, String key) throws Exception {
        JSONArray rows = new JSONArray();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            items.add(all.get(i));
        }
        for (int i = page * PAGE; i < Math.min(items.size(), (page + 1) * PAGE); i++) {
            rows.put(items.get(i));
        }
        return new JSONObject().put("page", page).put("total_page", (items.size() + PAGE - 1) / PAGE)
                .put("total_user", items.size()).put("server_time", String.valueOf(System.currentTimeMillis()))
                .put(key, rows);
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
