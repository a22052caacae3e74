/*
 * Part of the backend stand-in (see BackendServer): share codes. No share service is reached.
 *
 * - GET /share/code?share_type=TYPE (also channel, room_id, child_type): the share code of the user
 *   of the x-access-token for that kind of share, made on the first request and kept, so a user
 *   shares one kind of thing under one code; {code, url: ""} (no ready url: the app adds the code
 *   to its own link). Without a known token: code 1004.
 * The shares the app then reports (/task/do) are kept by the path store.
 */
package server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Shares {

    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Accounts accounts;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Shares(Accounts accounts) {
        this.accounts = accounts;
    }

    public boolean handles(String path) {
        return path.equals("/share/code");
    }

    public Object answer(Map<String, String> query, String token) throws Exception {
        JSONObject user = accounts.userByToken(token);
        if (user == null) {
            throw new Accounts.Refused(1004, "Please log in again");
        }
        String type = query.getOrDefault("share_type", "");
        String code = codes.computeIfAbsent(user.optString("id") + "/" + type, key -> newCode());
        return new JSONObject().put("code", code).put("url", "");
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return code.toString();
    }
}
