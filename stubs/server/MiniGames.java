/*
 * Part of the backend stand-in (see BackendServer): the mini games it serves. The game list is the
 * object kept for /game/list ({"games":[{type, name_i18n, icon, url, single_url, download,
 * landscape, tips}, ...]}, put there as the server's catalogue, e.g. by a steps file's http line);
 * asking /server/get for a room of a game's type hands back that game as "mini_game", the way the
 * app starts a mini game. A game's package (GET PATH.zip) holds the files kept at PATH
 * ({"NAME": "text", ...}, e.g. put there by a steps file's http line).
 *
 * The mini games users held: POST /stub/mini_game {user_id, opponent_id, type, name, win, level,
 * created_at} is one game user_id played against opponent_id (win: whether user_id won; level:
 * user_id's level in that game after it; created_at in ms, now when not given), kept for both.
 * GET /game/mini_game_history?skip=&limit= answers the token's user's games, newest first:
 * {skip, limit, data: [{created_at, type, opponent: {_id, name, image, isWin}}]}; /user/info
 * (Profiles) gives each user's figures per game from them: mini_game_datas {pop: [{gameType,
 * name, icon, count {total, win, lost}, level {val, star, score}}]}.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MiniGames {

    private final Accounts accounts;
    /** The games held, newest last: {user_id, opponent_id, type, name, win, level, created_at}. */
    private final List<JSONObject> played = new CopyOnWriteArrayList<>();

    MiniGames(Accounts accounts) {
        this.accounts = accounts;
    }

    boolean handles(String path) {
        return path.equals("/stub/mini_game") || path.equals("/game/mini_game_history");
    }

    Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        if (path.equals("/stub/mini_game")) {
            if (!body.has("created_at")) {
                body.put("created_at", System.currentTimeMillis());
            }
            played.add(body);
            return body;
        }
        JSONObject user = accounts.userByToken(token);
        if (user == null) {
            throw new Accounts.Refused(1004, "Please log in again");
        }
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        String id = user.optString("id");
        JSONArray data = new JSONArray();
        int seen = 0;
        for (int i = played.size() - 1; i >= 0 && data.length() < limit; i--) {
            JSONObject game = played.get(i);
            boolean mine = id.equals(game.optString("user_id"));
            if (!mine && !id.equals(game.optString("opponent_id")) || seen++ < skip) {
                continue;
            }
            JSONObject other = accounts.userById(game.optString(mine ? "opponent_id" : "user_id"));
            JSONObject opponent = new JSONObject().put("_id", game.optString(mine ? "opponent_id" : "user_id"))
                    .put("name", other == null ? "" : other.optString("name")).put("image", other == null ? "" : other.optString("image"))
                    .put("isWin", mine != game.optBoolean("win"));
            data.put(new JSONObject().put("created_at", game.optLong("created_at")).put("type", game.optString("type")).put("opponent", opponent));
        }
        return new JSONObject().put("skip", skip).put("limit", limit).put("data", data);
    }

    /** The user's figures per game type (the order of their first game), or null when none were held. */
    JSONObject figures(String userId) throws Exception {
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        for (JSONObject game : played) {
            boolean mine = userId.equals(game.optString("user_id"));
            if (!mine && !userId.equals(game.optString("opponent_id"))) {
                continue;
            }
            JSONObject item = byType.computeIfAbsent(game.optString("type"), type -> new JSONObject(Map.of("gameType", type, "name", game.optString("name"), "icon", "",
                    "count", new JSONObject(Map.of("total", 0, "win", 0, "lost", 0)), "level", new JSONObject(Map.of("val", 0, "star", 0, "score", 0)))));
            JSONObject count = item.getJSONObject("count");
            boolean won = mine == game.optBoolean("win");
            count.put("total", count.getInt("total") + 1).put(won ? "win" : "lost", count.getInt(won ? "win" : "lost") + 1);
            if (mine && game.has("level")) {
                item.getJSONObject("level").put("val", game.getInt("level"));
            }
        }
        return byType.isEmpty() ? null : new JSONObject().put("pop", new JSONArray(byType.values()));
    }

    /** Adds "mini_game" to a /server/get answer when the asked level is a game of the list. */
    static void addGame(JSONObject answer, Object gameList, String level) throws Exception {
        if (!(gameList instanceof JSONObject)) {
            return;
        }
        JSONArray games = ((JSONObject) gameList).optJSONArray("games");
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            if (game != null && level.equals(game.optString("type"))) {
                answer.put("mini_game", game);
                return;
            }
        }
    }

    /** A zip of the files a game's package holds, or null when none are kept. */
    static byte[] zip(Object files) throws java.io.IOException {
        if (!(files instanceof JSONObject)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Iterator<String> it = ((JSONObject) files).keys(); it.hasNext(); ) {
                String name = it.next();
                zip.putNextEntry(new ZipEntry(name));
                zip.write(((JSONObject) files).optString(name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
