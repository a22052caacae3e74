/*
 * Part of the backend stand-in (see BackendServer): each user's black list, kept in memory.
 *
 * - /block/add/{id}, /block/remove/{id}: the user of the x-access-token header blocks or unblocks
 *   the user with that id; an add answers with its message (who is now on the black list).
 * - GET /block/list/withInfo?skip=&limit=: {users, skip, limit, total}: a page of that user's
 *   black list, the latest blocked first, each user as the accounts know it with created_at (when
 *   it was blocked).
 * - POST /stub/block {user_id, blocked: [ids]}: that user blocks those users (for steps and tests).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Blocks {
    private final Map<String, LinkedHashMap<String, Long>> lists = new HashMap<>();
    private final Accounts accounts;

    public Blocks(Accounts accounts) {
        this.accounts = accounts;
    }

    public boolean handles(String path) {
        return path.startsWith("/block/add/") || path.startsWith("/block/remove/")
                || path.equals("/block/list/withInfo") || path.equals("/stub/block");
    }

    public synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        if (path.equals("/stub/block")) {
            JSONArray blocked = body.optJSONArray("blocked");
            for (int i = 0; blocked != null && i < blocked.length(); i++) {
                listOf(body.optString("user_id")).put(blocked.getString(i), System.currentTimeMillis());
            }
            return new JSONObject();
        }
        LinkedHashMap<String, Long> list = listOf(accounts.userOf(token).optString("id"));
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/block/add/")) {
            list.remove(id);
            list.put(id, System.currentTimeMillis());
            JSONObject known = accounts.userById(id);
            return (known == null ? "User " + id : known.optString("name")) + " is on your black list";
        }
        if (path.startsWith("/block/remove/")) {
            list.remove(id);
            return new JSONObject();
        }
        List<String> ids = new ArrayList<>(list.keySet());
        int skip = Math.max(0, parse(query.get("skip"), 0));
        int limit = parse(query.get("limit"), 20);
        JSONArray users = new JSONArray();
        for (int i = ids.size() - 1 - skip; i >= 0 && users.length() < limit; i--) {
            JSONObject known = accounts.userById(ids.get(i));
            JSONObject user = new JSONObject().put("id", ids.get(i)).put("_id", ids.get(i)).put("created_at", list.get(ids.get(i)));
            for (String key : new String[]{"uid", "name", "image", "sex"}) {
                user.put(key, known == null ? null : known.opt(key));
            }
            users.put(user);
        }
        return new JSONObject().put("users", users).put("skip", skip).put("limit", limit).put("total", ids.size());
    }

    private LinkedHashMap<String, Long> listOf(String userId) {
        return lists.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
