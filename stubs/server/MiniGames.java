/*
 * Part of the backend stand-in (see BackendServer): the mini games it serves. The game list is the
 * object kept for /game/list ({"games":[{type, name_i18n, icon, url, single_url, download,
 * landscape, tips}, ...]}, put there as the server's catalogue, e.g. by a steps file's http line);
 * asking /server/get for a room of a game's type hands back that game as "mini_game", the way the
 * app starts a mini game.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class MiniGames {

    private MiniGames() {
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
}
