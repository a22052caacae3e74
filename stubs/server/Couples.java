/*
 * Part of the backend stand-in (see BackendServer): the comments left on a couple's page, kept in
 * memory per couple (the couple records themselves are plain data in the path store).
 *
 * - POST /couple/comment/add {couple_info_id, comment_txt}: adds a comment by the user of the
 *   x-access-token header (any user the accounts know; else an unnamed one), newest first.
 * - GET /couple/comment/list?couple_info_id=&skip=&limit=: {datas: [...]} of that couple.
 * - POST /couple/comment/couple_remove {comment_id}: removes that comment.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public class Couples {
    private final List<JSONObject> comments = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Accounts accounts;

    public Couples(Accounts accounts) {
        this.accounts = accounts;
    }

    public boolean handles(String path) {
        return path.equals("/couple/comment/add") || path.equals("/couple/comment/list") || path.equals("/couple/comment/couple_remove");
    }

    public synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        switch (path) {
            case "/couple/comment/add": {
                JSONObject user = accounts.userOf(token);
                JSONObject comment = new JSONObject();
                comment.put("_id", "comment" + nextId.getAndIncrement());
                comment.put("couple_info_id", body.optString("couple_info_id"));
                comment.put("text", body.optString("comment_txt"));
                comment.put("user_id", user.optString("id"));
                comment.put("user_info", user);
                comment.put("status", 0);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                comment.put("created_at", iso.format(new Date()));
                comment.put("updated_at", comment.getString("created_at"));
                comments.add(0, comment);
                return comment;
            }
            case "/couple/comment/list": {
                String couple = query.get("couple_info_id");
                int skip = parse(query.get("skip"), 0);
                int limit = parse(query.get("limit"), 20);
                JSONArray page = new JSONArray();
                int seen = 0;
                for (JSONObject comment : comments) {
                    if (comment.optString("couple_info_id").equals(couple) && seen++ >= skip && page.length() < limit) {
                        page.put(new JSONObject(comment.toString()));
                    }
                }
                return new JSONObject().put("datas", page);
            }
            default: {
                String id = body.optString("comment_id");
                comments.removeIf(comment -> comment.optString("_id").equals(id));
                return new JSONObject();
            }
        }
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
