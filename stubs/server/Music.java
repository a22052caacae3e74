/*
 * Part of the backend stand-in (see BackendServer): the music library's songs and the users' play
 * lists, kept in memory.
 *
 * - POST /stub/song {id, song_name, author_name, size, lyric}: a song of the stock; its play_url is
 *   this server's /music/file/ID.mp3 (size bytes) and its lyric_url /music/lyric/ID.lrc (the
 *   lyric text given, LRC lines).
 * - GET /music/file/ID.mp3, /music/lyric/ID.lrc: the song's file and lyrics (raw, no envelope).
 * - GET /music/plist/list: {play_lists: [{plist_id, name, count, update_time}]} of the user of the
 *   x-access-token; /music/plist/create?list_name=: a new list; /music/plist/delete?plist_id=.
 * - POST /music/plist/add_song {plist_id, song_id}, /music/plist/add_songs {plist_id, song_ids},
 *   /music/plist/delete_songs {plist_id, song_ids}: {success, update_time}; /music/plist/edit
 *   {plist_id, list_name}.
 * - POST /music/plist/songs {plist_id, skip, limit}: {docs: [songs], total, update_time}.
 * - A room's karaoke message pushed with a song (prepare_song, start_sing: {song: {music_id, ...}})
 *   carries the stock song's details (name, author, play_url, lyric_url, timelength) that the push
 *   leaves out, as the server sends them for the song it names.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Music {

    private final Accounts accounts;
    private final Map<String, JSONObject> songs = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> lists = new LinkedHashMap<>();
    private int nextListId = 1;
    private long clock = 1;

    public Music(Accounts accounts) {
        this.accounts = accounts;
    }

    public boolean handles(String path) {
        return path.equals("/stub/song") || path.startsWith("/music/plist/");
    }

    /** The bytes of a song's file or lyrics, or null when the path names none. */
    public synchronized byte[] file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        JSONObject song = songs.get(id);
        if (song == null) {
            return null;
        }
        if (path.startsWith("/music/file/")) {
            byte[] bytes = new byte[song.optInt("size", 4096)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i * 31 + id.hashCode());
            }
            return bytes;
        }
        if (path.startsWith("/music/lyric/")) {
            return song.optString("lyric", "").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    public synchronized void onPush(String type, JSONObject payload) throws Exception {
        JSONObject pushed = payload.optJSONObject("song");
        JSONObject song = pushed == null ? null : songs.get(pushed.optString("music_id"));
        if (song == null || !(type.equals("prepare_song") || type.equals("start_sing"))) {
            return;
        }
        for (String key : new String[]{"song_name", "author_name", "img", "play_url", "lyric_url", "timelength"}) {
            if (!pushed.has(key)) {
                pushed.put(key, String.valueOf(song.get(key)));
            }
        }
    }

    public synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token, String baseUrl) throws Exception {
        if (path.equals("/stub/song")) {
            String id = body.optString("id");
            JSONObject song = new JSONObject()
                    .put("id", id).put("song_id", id).put("music_id", id).put("t_id", id)
                    .put("song_name", body.optString("song_name", id))
                    .put("author_name", body.optString("author_name", ""))
                    .put("filesize", body.optInt("size", 4096)).put("size", body.optInt("size", 4096))
                    .put("timelength", body.optInt("timelength", 180))
                    .put("music_type", "ktv").put("img", "")
                    .put("lyric", body.optString("lyric", ""))
                    .put("play_url", baseUrl + "/music/file/" + id + ".mp3")
                    .put("lyric_url", baseUrl + "/music/lyric/" + id + ".lrc");
            songs.put(id, song);
            return song;
        }
        String user = accounts.userOf(token).optString("id");
        JSONObject list = null;
        String listId = body.has("plist_id") ? body.optString("plist_id") : query.get("plist_id");
        if (listId != null) {
            list = find(user, listId);
        }
        switch (path) {
            case "/music/plist/list": {
                JSONArray playLists = new JSONArray();
                for (JSONObject l : lists.getOrDefault(user, new ArrayList<>())) {
                    playLists.put(new JSONObject().put("plist_id", l.getInt("plist_id")).put("name", l.getString("name"))
                            .put("count", l.getJSONArray("songs").length()).put("update_time", l.getString("update_time")));
                }
                return new JSONObject().put("play_lists", playLists);
            }
            case "/music/plist/create": {
                JSONObject l = new JSONObject().put("plist_id", nextListId++).put("name", query.getOrDefault("list_name", ""))
                        .put("songs", new JSONArray()).put("update_time", String.valueOf(clock++));
                lists.computeIfAbsent(user, u -> new ArrayList<>()).add(l);
                return new JSONObject().put("plist_id", l.getInt("plist_id")).put("name", l.getString("name"))
                        .put("count", 0).put("update_time", l.getString("update_time"));
            }
            case "/music/plist/delete":
                if (list != null) {
                    lists.get(user).remove(list);
                }
                return option(list != null, list);
            case "/music/plist/edit":
                if (list != null) {
                    list.put("name", body.optString("list_name"));
                }
                return option(list != null, list);
            case "/music/plist/add_song":
            case "/music/plist/add_songs":
            case "/music/plist/delete_songs": {
                if (list == null) {
                    throw new Accounts.Refused(1001, "No such play list");
                }
                List<String> ids = new ArrayList<>();
                JSONArray given = body.optJSONArray("song_ids");
                if (given != null) {
                    for (int i = 0; i < given.length(); i++) {
                        ids.add(given.getString(i));
                    }
                } else {
                    ids.add(body.optString("song_id"));
                }
                JSONArray kept = list.getJSONArray("songs");
                JSONArray next = new JSONArray();
                for (int i = 0; i < kept.length(); i++) {
                    if (!(path.endsWith("delete_songs") && ids.contains(kept.getString(i)))) {
                        next.put(kept.getString(i));
                    }
                }
                if (!path.endsWith("delete_songs")) {
                    for (String id : ids) {
                        if (!songs.containsKey(id)) {
                            throw new Accounts.Refused(1001, "No such song");
                        }
                        next.put(id);
                    }
                }
                list.put("songs", next).put("update_time", String.valueOf(clock++));
                return option(true, list);
            }
            case "/music/plist/songs": {
                if (list == null) {
                    throw new Accounts.Refused(1001, "No such play list");
                }
                JSONArray ids = list.getJSONArray("songs");
                int skip = body.optInt("skip", 0);
                int limit = body.optInt("limit", 20);
                JSONArray docs = new JSONArray();
                for (int i = skip; i < ids.length() && i < skip + limit; i++) {
                    docs.put(songs.get(ids.getString(i)));
                }
                return new JSONObject().put("docs", docs).put("total", ids.length()).put("update_time", list.getString("update_time"));
            }
            default:
                return new JSONObject();
        }
    }

    private JSONObject find(String user, String listId) {
        for (JSONObject l : lists.getOrDefault(user, new ArrayList<>())) {
            if (String.valueOf(l.optInt("plist_id")).equals(listId)) {
                return l;
            }
        }
        return null;
    }

    private static JSONObject option(boolean success, JSONObject list) throws Exception {
        return new JSONObject().put("success", success).put("update_time", list == null ? "" : list.getString("update_time"));
    }
}
