/*
 * Part of the backend stand-in (see BackendServer): the comments left on a couple's page, kept in
 * memory per couple (the couple records themselves are plain data in the path store).
 *
 * - POST /couple/comment/add {couple_info_id, comment_txt}: adds a comment by the user of the
 *   x-access-token header (any user the accounts know; else an unnamed one), newest first.
 * - GET /couple/comment/list?couple_info_id=&skip=&limit=: {datas: [...]} of that couple.
 * - POST /couple/comment/couple_remove {comment_id}: removes that comment.
 * - POST /couple/gift/send_v1, /couple/gift/send_card_v1 {couple_info_id, gift_type}: a blessing:
 *   the gift is paid from the sender's money (Gifts: refused with 1008 when it is short) and kept
 *   on the couple's list with the popularity it gives.
 * - GET /couple/gift/list?couple_info_id=&skip=&limit=: {datas: [...]}, newest first;
 *   GET /couple/info/pop_rank?cp_id=: {data: [{id, name, image, sex, uid, score}], total,
 *   myRankIndex, myRankScore}, the blessing users by the popularity they gave.
 * - A couple given to /couple/info/get or /couple/info/self (a body with its _id; the path store
 *   keeps it too) is held by its _id: GET /couple/info/get?couple_info_id= answers the one held.
 * - GET /couple/info/rank_list?skip=&limit=&dur_type=: {datas: [{_id, user_info, target_info,
 *   happy_val, score}], total}, the couples held by the popularity of their blessings, highest
 *   first (the app asks dur_type total only: all the blessings count).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public class Couples {
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> blessings = new ArrayList<>();
    private final Map<String, JSONObject> couples = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Accounts accounts;
    private final Gifts gifts;

    public Couples(Accounts accounts, Gifts gifts) {
        this.accounts = accounts;
        this.gifts = gifts;
    }

    public boolean handles(String path) {
        switch (path) {
            case "/couple/comment/add":
            case "/couple/comment/list":
            case "/couple/comment/couple_remove":
            case "/couple/gift/send_v1":
            case "/couple/gift/send_card_v1":
            case "/couple/gift/list":
            case "/couple/info/pop_rank":
            case "/couple/info/rank_list":
                return true;
            default:
                return false;
        }
    }

    public synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        switch (path) {
            case "/couple/gift/send_v1":
            case "/couple/gift/send_card_v1": {
                JSONObject user = accounts.userOf(token);
                JSONObject blessing = new JSONObject();
                blessing.put("popular", gifts.charge(user.optString("id"), body.optString("gift_type"), 1));
                blessing.put("_id", "bless" + nextId.getAndIncrement());
                blessing.put("couple_info_id", body.optString("couple_info_id"));
                blessing.put("gift_type", body.optString("gift_type"));
                blessing.put("user_id", user.optString("id"));
                blessing.put("user_info", user);
                blessing.put("status", 0);
                blessing.put("created_at", now());
                blessing.put("updated_at", blessing.getString("created_at"));
                blessings.add(0, blessing);
                return blessing;
            }
            case "/couple/gift/list":
                return new JSONObject().put("datas", page(blessings, query.get("couple_info_id"), query));
            case "/couple/info/pop_rank": {
                Map<String, JSONObject> byUser = new LinkedHashMap<>();
                for (JSONObject blessing : blessings) {
                    if (blessing.optString("couple_info_id").equals(query.get("cp_id"))) {
                        JSONObject user = blessing.getJSONObject("user_info");
                        JSONObject row = byUser.get(user.optString("id"));
                        if (row == null) {
                            row = new JSONObject(user.toString());
                            byUser.put(user.optString("id"), row);
                        }
                        row.put("score", row.optInt("score") + blessing.optInt("popular"));
                    }
                }
                List<JSONObject> rows = new ArrayList<>(byUser.values());
                rows.sort((a, b) -> b.optInt("score") - a.optInt("score"));
                String me = accounts.userOf(token).optString("id");
                JSONObject rank = new JSONObject().put("data", new JSONArray(rows)).put("total", rows.size()).put("myRankIndex", -1);
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).optString("id").equals(me)) {
                        rank.put("myRankIndex", i).put("myRankScore", rows.get(i).optInt("score"));
                    }
                }
                return rank;
            }
            case "/couple/info/rank_list": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject couple : couples.values()) {
                    int score = 0;
                    for (JSONObject blessing : blessings) {
                        if (blessing.optString("couple_info_id").equals(couple.optString("_id"))) {
                            score += blessing.optInt("popular");
                        }
                    }
                    rows.add(new JSONObject().put("_id", couple.optString("_id")).put("user_info", couple.optJSONObject("user_info"))
                            .put("target_info", couple.optJSONObject("target_info")).put("happy_val", couple.optJSONObject("happy_val")).put("score", score));
                }
                rows.sort((a, b) -> b.optInt("score") - a.optInt("score"));
                int skip = Math.min(parse(query.get("skip"), 0), rows.size());
                int end = Math.min(rows.size(), skip + parse(query.get("limit"), 20));
                return new JSONObject().put("datas", new JSONArray(rows.subList(skip, end))).put("total", rows.size());
            }
            case "/couple/comment/add": {
                JSONObject user = accounts.userOf(token);
                JSONObject comment = new JSONObject();
                comment.put("_id", "comment" + nextId.getAndIncrement());
                comment.put("couple_info_id", body.optString("couple_info_id"));
                comment.put("text", body.optString("comment_txt"));
                comment.put("user_id", user.optString("id"));
                comment.put("user_info", user);
                comment.put("status", 0);
                comment.put("created_at", now());
                comment.put("updated_at", comment.getString("created_at"));
                comments.add(0, comment);
                return comment;
            }
            case "/couple/comment/list": {
                return new JSONObject().put("datas", page(comments, query.get("couple_info_id"), query));
            }
            default: {
                String id = body.optString("comment_id");
                comments.removeIf(comment -> comment.optString("_id").equals(id));
                return new JSONObject();
            }
        }
    }

    /** Holds a couple given to /couple/info/get or /info/self; /couple/info/get answers the one held, else kept (the path store's). */
    public synchronized Object couple(String path, JSONObject body, Map<String, String> query, Object kept) throws Exception {
        if (!path.equals("/couple/info/get") && !path.equals("/couple/info/self")) {
            return kept;
        }
        if (body.has("_id")) {
            JSONObject couple = couples.computeIfAbsent(body.getString("_id"), id -> new JSONObject());
            for (String key : body.keySet()) {
                couple.put(key, body.get(key));
            }
        }
        JSONObject held = path.equals("/couple/info/get") ? couples.get(query.getOrDefault("couple_info_id", body.optString("_id"))) : null;
        return held != null ? held : kept;
    }

    /** The couple's records of the list, skip and limit from the query, as copies. */
    private static JSONArray page(List<JSONObject> records, String couple, Map<String, String> query) throws Exception {
        int skip = parse(query.get("skip"), 0);
        int limit = parse(query.get("limit"), 20);
        JSONArray page = new JSONArray();
        int seen = 0;
        for (JSONObject record : records) {
            if (record.optString("couple_info_id").equals(couple) && seen++ >= skip && page.length() < limit) {
                page.put(new JSONObject(record.toString()));
            }
        }
        return page;
    }

    private static String now() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date());
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
