/*
 * Part of the backend stand-in (see BackendServer): the mini games it serves. The game list is the
 * object kept for /game/list ({"games":[{type, name_i18n, icon, url, single_url, download,
 * landscape, tips}, ...]}, put there as the server's catalogue, e.g. by a steps file's http line);
 * asking /server/get for a room of a game's type hands back that game as "mini_game", the way the
 * app starts a mini game. A game's package (GET PATH.zip) holds the files kept at PATH
 * ({"NAME": "text", ...}, e.g. put there by a steps file's http line).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
