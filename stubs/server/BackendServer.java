/*
 * Stand-in for the game's backend server (its HTTP API and its socket server), which is not part
 * of this project. It runs on this machine only (127.0.0.1) and has no game logic of its own:
 *
 * HTTP (the JDK's com.sun.net.httpserver): every path answers with the envelope the app parses,
 * {"code":1000,"message":"","data":...}, from in-memory state that requests change. A request
 * with a JSON body (or GET query parameters other than tokens and the rev / version / au_dc_v
 * that a GET says the client holds) merges those fields into the object kept for its path, and every request
 * answers with what is kept for its path, so what was saved is what is read back; two paths that
 * differ only by a get_ / set_ prefix of their last segment share one object (the medals saved with
 * /medal/set_sort {role_ids} become the ones worn, "sort": the user's "origin" medals in that order). A few paths answer
 * with data the app needs to go on: /server/get hands back the socket address ("server") of this
 * stand-in; /gifts/android starts with an empty gift manifest (rev 1); /config/audio starts with the
 * voice room types the app offers (audio_room_types: sing, seek, love, chat, merry, fate). Tests and later parts put
 * data in with put(), make a path fail with a code (failNext) or an HTTP status (failHttpNext), and
 * read back what the app sent (lastRequest, with its headers, query and body).
 *
 * Socket: an engine.io server (the io.socket engine.io-server package, protocol v4 as the
 * io.socket engine.io-client 2.1.0 of the app speaks) over a plain websocket server
 * (Java-WebSocket), on any path (the app uses /connector and /werewolf). A connection joins the
 * room named by its room_id query value (or its "rid" header). On connect it gets a connect_info
 * message with its connect id. A frame a client sends, [kind, "{type,payload,msg_id}", ...], is
 * relayed to the other clients of its room as a server message ["message", "{type,payload,...}"],
 * and the sender gets a plain response {"type":..., "code":1000, "request_id":msg_id} ("_server"
 * is added to the type on the /connector path, whose clients wait for that name); ping and
 * msg_respond frames are only taken. push() sends a server message into a room, which is how a
 * test or the start command hands a game's phases to the app; drop() cuts a room's connections as
 * a lost link would, and socketHeaders() gives the handshake headers of a room's connection.
 *
 * Start: java server.BackendServer [HTTP_PORT [SOCKET_PORT]] (0 or nothing: a free port); it prints
 * the base URL, then reads lines "push ROOM TYPE {json payload}" from standard input. The same push is
 * POST /stub/push?room=ROOM&type=TYPE with the payload as the body. POST /stub/account
 * {uid, password, name, phone, couple} adds an account that logs in by uid (a new uid when none is
 * given) and by phone when one is given (a couple given is its user's "couple"); it answers with
 * the user.
 *
 * Accounts and sign-in (/auth/..., /account/...) are kept by Accounts (accounts()), profiles and
 * the address search by Profiles, share codes by Shares, upload tokens and the upload server by Uploads, the comments on a couple's page
 * (/couple/comment/...), its blessings (/couple/gift/...) and the couples' ranking (/couple/info/rank_list) by Couples, the users' money, gift
 * prices and gift locks (/gifts/get_lock, /gifts/set_lock) by Gifts, the rooms' red packets (/packet/...) by RedPackets, the music library's songs and play lists (/music/...) by Music, chat, friends
 * and families (/friend/..., /group/...,
 * /chat_system/p2p/..., the cs_* frames of /connector) by Social, black lists (/block/...) by
 * Blocks, the mini games users held (/game/mini_game_history, POST /stub/mini_game) by MiniGames, a werewolf room's black list (/room/block/getblockinfo) by WerewolfRooms, a room's notice
 * (/room/setNotice, /room/getNotice) and a user's VIP info (/vip/werewolf/vip_info/...) by VoiceRooms, not by the
 * path store above. A room made by a user (/room/create_v2) is a voice or werewolf room by its type;
 * /server/get without a room id matches a room of the level's kind (making one when none is held),
 * and refuses a room id that no room has (ROOM_NOT_FOUND); /room/observerList lists the werewolf rooms,
 * /room/newludoList the Ludo rooms.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoSocket;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.engineio.server.parser.Packet;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BackendServer {

    public static final String HOST = "127.0.0.1";

    /** One HTTP request as the app sent it. */
    public static class Recorded {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, List<String>> headers = new HashMap<>();
        public String body = "";

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Map<String, int[]> httpFailures = new ConcurrentHashMap<>();
    private final Map<String, Object[]> codeFailures = new ConcurrentHashMap<>();
    private final Map<String, Recorded> lastRequests = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, List<EngineIoSocket>> rooms = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, List<String>>> socketHeaders = new ConcurrentHashMap<>();

    private final Accounts accounts = new Accounts();
    private final Social social = new Social(this, accounts);
    final Gifts gifts = new Gifts(this, accounts);
    private final MiniGames miniGames = new MiniGames(accounts);
    private final Profiles profiles = new Profiles(accounts, gifts, miniGames);
    private final Shares shares = new Shares(accounts);
    private final Uploads uploads = new Uploads();
    private final Couples couples = new Couples(accounts, gifts);
    private final Blocks blocks = new Blocks(accounts);
    private final Music music = new Music(accounts);

    private final RedPackets redPackets = new RedPackets(accounts, gifts);
    private final VoiceRooms voiceRooms = new VoiceRooms(gifts, redPackets);
    private final Map<EngineIoSocket, String> movedSockets = new ConcurrentHashMap<>();

    {
        voiceRooms.mover = (socket, from, to, restore) -> {
            moveSocket((EngineIoSocket) socket, from, to);
            send((EngineIoSocket) socket, "restore_room", restore);
        };
        voiceRooms.sender = (socket, type, payload) -> send((EngineIoSocket) socket, type, payload);
    }
    private final WerewolfRooms werewolfRooms = new WerewolfRooms(gifts, redPackets);

    private HttpServer http;
    private WsServer ws;
    private EngineIoServer engineIo;

    /** When a request or socket message last came in or went out (System.currentTimeMillis()). */
    private static volatile long lastTraffic;
    /** Requests being answered now. */
    private static final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();

    /** Milliseconds since a request or socket message last came in or went out; 0 while a request is answered. */
    public static long quietMillis() {
        return answering.get() > 0 ? 0 : System.currentTimeMillis() - lastTraffic;
    }

    public static BackendServer start(int httpPort) throws Exception {
        return start(httpPort, 0);
    }

    /** Port 0: a free port. */
    public static BackendServer start(int httpPort, int socketPort) throws Exception {
        BackendServer server = new BackendServer();
        server.startServers(httpPort, socketPort);
        return server;
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    /** HOST:PORT of the upload server stand-in (Uploads), for the app's upload host setting. */
    public String uploadHost() {
        return uploads.host();
    }

    public Uploads uploads() {
        return uploads;
    }

    public String socketUrl() {
        return "http://" + HOST + ":" + ws.getPort();
    }

    public void stop() {
        try {
            ws.stop(500);
        } catch (InterruptedException ignored) {
        }
        engineIo.shutdown();
        http.stop(0);
        uploads.stop();
    }

    // ----------------------------------------------------------------- HTTP

    /** Keeps data for a path; requests to it answer with it (a JSONObject, JSONArray or string). */
    public void put(String path, Object data) {
        state.put(stateKey(path), data);
    }

    public Object get(String path) {
        return state.get(stateKey(path));
    }

    /** The next request to path answers HTTP 200 with this code and message instead of data. */
    public void failNext(String path, int code, String message) {
        codeFailures.put(path, new Object[]{code, message});
    }

    /** The next `times` requests to path answer with this HTTP status and no envelope. */
    public void failHttpNext(String path, int status, int times) {
        httpFailures.put(path, new int[]{status, times});
    }

    /** The account store behind the login endpoints. */
    public Accounts accounts() {
        return accounts;
    }

    public Recorded lastRequest(String path) {
        return lastRequests.get(path);
    }

    public int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    private void handleHttp(HttpExchange exchange) throws IOException {
        Recorded request = new Recorded();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.headers.putAll(exchange.getRequestHeaders());
        request.query.putAll(parseQuery(exchange.getRequestURI().getRawQuery()));
        request.body = readAll(exchange.getRequestBody());
        String path = request.path;
        lastRequests.put(path, request);
        hits.merge(path, 1, Integer::sum);
        log("HTTP " + request.method + " " + exchange.getRequestURI() + " " + request.body);

        int[] httpFailure = httpFailures.get(path);
        if (httpFailure != null) {
            if (--httpFailure[1] <= 0) {
                httpFailures.remove(path);
            }
            respond(exchange, httpFailure[0], "");
            return;
        }
        byte[] musicFile = path.startsWith("/music/file/") || path.startsWith("/music/lyric/") ? music.file(path)
                : path.startsWith("/effects/") ? gifts.effectFile(path)
                : path.startsWith("/voice/") ? social.chats.voiceFile(path) : null;
        if (musicFile != null) {
            exchange.sendResponseHeaders(200, musicFile.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(musicFile);
            }
            exchange.close();
            return;
        }
        if (request.method.equals("GET") && path.endsWith(".zip")) {
            // a game's package: the files kept at the path without .zip
            byte[] zip = MiniGames.zip(state.get(path.substring(0, path.length() - 4)));
            exchange.sendResponseHeaders(zip == null ? 404 : 200, zip == null ? -1 : zip.length);
            if (zip != null) {
                exchange.getResponseBody().write(zip);
            }
            exchange.close();
            return;
        }
        Object[] codeFailure = codeFailures.remove(path);
        JSONObject envelope = new JSONObject();
        try {
            if (codeFailure != null) {
                envelope.put("code", codeFailure[0]);
                envelope.put("message", codeFailure[1]);
            } else if (path.equals("/stub/push")) {
                String room = request.query.get("room");
                push(room == null ? "" : room, request.query.get("type"), parseObject(request.body));
                envelope.put("code", 1000);
                envelope.put("message", "");
            } else if (path.equals("/stub/account")) {
                JSONObject a = parseObject(request.body);
                envelope.put("code", 1000);
                JSONObject user = accounts.addAccount(a.has("uid") ? a.optString("uid") : null, a.optString("password"),
                        a.optString("name", "Player"), a.has("phone") ? a.optString("phone") : null);
                if (a.has("couple")) {
                    user.put("couple", a.get("couple"));
                }
                envelope.put("data", user);
            } else if (accounts.handles(path)) {
                Object data = accounts.answer(path, parseObject(request.body), request.query, request.header("x-access-token"));
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", data);
            } else if (accounts.replaced(request.header("x-access-token"))) {
                envelope.put("code", 1004);
                envelope.put("message", "signed in elsewhere");
            } else if (social.handles(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", social.answer(path, parseObject(request.body), request.query, request.header("x-access-token")));
            } else if (uploads.handles(path)) {
                envelope.put("data", uploads.token());
                envelope.put("code", 1000);
                envelope.put("message", "");
            } else if (shares.handles(path)) {
                envelope.put("data", shares.answer(request.query, request.header("x-access-token")));
                envelope.put("code", 1000);
                envelope.put("message", "");
            } else if (profiles.handles(path)) {
                envelope.put("data", profiles.answer(path, parseObject(request.body), request.query, request.header("x-access-token")));
                envelope.put("code", 1000);
                envelope.put("message", "");
            } else if (miniGames.handles(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", miniGames.answer(path, parseObject(request.body), request.query, request.header("x-access-token")));
            } else if (music.handles(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", music.answer(path, parseObject(request.body), request.query, request.header("x-access-token"), baseUrl()));
            } else if (path.equals("/gifts/get_lock") || path.equals("/gifts/set_lock")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", gifts.lock(path, parseObject(request.body), request.query));
            } else if (gifts.handles(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", gifts.answer(path, parseObject(request.body), request.query, request.header("x-access-token")));
            } else if (redPackets.handles(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", redPackets.answer(path, parseObject(request.body), request.query, request.header("x-access-token")));
            } else if (couples.handles(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", couples.answer(path, parseObject(request.body), request.query, request.header("x-access-token")));
            } else if (blocks.handles(path)) {
                Object answer = blocks.answer(path, parseObject(request.body), request.query, request.header("x-access-token"));
                envelope.put("code", 1000);
                // a message answer (a block added) is the envelope's message
                envelope.put("message", answer instanceof String ? answer : "");
                envelope.put("data", answer instanceof String ? JSONObject.NULL : answer);
            } else if (path.equals("/stub/werewolf_room")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", werewolfRooms.create(parseObject(request.body)));
            } else if (path.equals("/room/block/getblockinfo") && werewolfRooms.holds(request.query.get("room_id"))) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", werewolfRooms.blockInfo(request.query));
            } else if (voiceRooms.handlesNotice(path)) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", voiceRooms.notice(path, parseObject(request.body), request.query));
            } else if (path.startsWith("/vip/werewolf/vip_info/")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                String userId = path.substring("/vip/werewolf/vip_info/".length());
                JSONObject vip = voiceRooms.vipInfo(userId);
                envelope.put("data", new JSONObject().put("user_id", userId).put("vipInfo", vip == null ? new JSONObject() : vip));
            } else if (path.equals("/room/audio/seat/decoration") && voiceRooms.holds(request.query.getOrDefault("room_id", parseObject(request.body).optString("room_id")))) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                JSONObject body = parseObject(request.body);
                JSONObject decoration = body.has("room_id") ? body : new JSONObject().put("room_id", request.query.get("room_id"));
                envelope.put("data", voiceRooms.seatDecoration(decoration, get("/room/audio/seat/decorations"), (t, p) -> push(decoration.getString("room_id"), t, p)));
            } else if (path.equals("/room/create_v2")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", createRoom(parseObject(request.body), accounts.userOf(request.header("x-access-token"))));
            } else if (path.equals("/room/observerList")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                Map<String, String> asked = new HashMap<>(request.query);
                JSONObject body = parseObject(request.body);
                body.keySet().forEach(k -> asked.put(k, body.optString(k)));
                envelope.put("data", werewolfRooms.observerList(asked));
            } else if (path.equals("/room/newludoList")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", voiceRooms.ludoList(request.query));
            } else if (path.equals("/stub/voice_room")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", voiceRooms.create(parseObject(request.body)));
            } else if (path.equals("/stub/spy_words")) {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", voiceRooms.addPlayerWords(parseObject(request.body)));
            } else {
                envelope.put("code", 1000);
                envelope.put("message", "");
                envelope.put("data", couples.couple(path, parseObject(request.body), request.query, answer(path, request)));
            }
        } catch (Accounts.Refused refused) {
            Map<String, Object> failure = new LinkedHashMap<>();
            failure.put("code", refused.code);
            failure.put("message", refused.getMessage());
            envelope = new JSONObject(failure);
        } catch (Exception e) {
            respond(exchange, 500, String.valueOf(e));
            return;
        }
        respond(exchange, 200, envelope.toString());
    }

    private Object answer(String path, Recorded request) throws Exception {
        if (path.equals("/server/get")) {
            JSONObject data = new JSONObject();
            JSONObject body = parseObject(request.body);
            data.put("server", socketUrl());
            data.put("type", body.optString("level", "lobby"));
            data.put("level", body.optString("level", "lobby"));
            String roomId = body.optString("room_id", "");
            if (roomId.isEmpty() && body.optString("level").equals("pair")) {
                roomId = voiceRooms.lobbyRoom();
            } else if (roomId.isEmpty()) {
                roomId = quickMatch(body.optString("level", ""), body.optInt("active_count"));
            } else if (!voiceRooms.holds(roomId) && !werewolfRooms.holds(roomId)) {
                throw new Accounts.Refused(ROOM_NOT_FOUND, "This room does not exist");
            }
            data.put("room_id", roomId);
            data.put("et", "");
            data.put("extraData", "");
            if (voiceRooms.holds(roomId)) {
                voiceRooms.describe(roomId, data);
            } else if (werewolfRooms.holds(roomId)) {
                werewolfRooms.describe(roomId, data);
            }
            MiniGames.addGame(data, state.get("/game/list"), body.optString("level", ""));
            return data;
        }
        if (path.equals("/room/pair/all")) {
            return voiceRooms.lobbyRoomList();
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        JSONObject body = parseObject(request.body);
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            fields.put(key, body.get(key));
        }
        for (Map.Entry<String, String> e : request.query.entrySet()) {
            // A GET's rev / version / au_dc_v is the revision the client already holds (the manifest paths).
            boolean held = request.method.equals("GET") && (e.getKey().equals("rev") || e.getKey().equals("version") || e.getKey().equals("au_dc_v"));
            if (!held && !e.getKey().equals("access_token") && !e.getKey().equals("token")) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        String key = stateKey(path);
        synchronized (state) {
            Object kept = state.get(key);
            if (!fields.isEmpty() && (kept == null || kept instanceof JSONObject)) {
                JSONObject merged = kept == null ? new JSONObject() : (JSONObject) kept;
                for (Map.Entry<String, Object> e : fields.entrySet()) {
                    merged.put(e.getKey(), e.getValue());
                }
                state.put(key, merged);
                kept = merged;
            }
            if (key.equals("/medal/sort") && fields.containsKey("role_ids") && kept instanceof JSONObject) {
                wearMedals((JSONObject) kept);
            }
            return kept == null ? new JSONObject() : kept;
        }
    }

    /** The medals worn ("sort"): the user's medals ("origin") in the order of the role ids saved (/medal/set_sort). */
    private static void wearMedals(JSONObject medals) throws Exception {
        JSONArray origin = medals.optJSONArray("origin");
        JSONArray sort = new JSONArray();
        for (String id : medals.optString("role_ids").split(",")) {
            for (int i = 0; origin != null && i < origin.length(); i++) {
                if (!id.isEmpty() && origin.getJSONObject(i).optString("role_id").equals(id)) {
                    sort.put(origin.getJSONObject(i));
                }
            }
        }
        medals.put("sort", sort);
    }

    /** The code the server refuses a room id it doesn't hold with (/server/get). */
    static final int ROOM_NOT_FOUND = 1010;
    /** The game types whose rooms are voice rooms (the others made or matched are werewolf rooms). */
    private static final List<String> VOICE_TYPES = List.of("audio", "fm", "fly_chess_ludo", "solo_sing");
    private static final List<String> WEREWOLF_TYPES = List.of("werewolf", "pre_simple", "normal", "high_king");
    private final java.util.concurrent.atomic.AtomicInteger nextRoomId = new java.util.concurrent.atomic.AtomicInteger(60001);

    /**
     * POST /room/create_v2 {type, child_type, password, title, cover, country_code, active_count}: the
     * signed-in user's new room, a voice room for a voice type, else a werewolf room of that type
     * (its level); answers {room_id, server, password}.
     */
    private JSONObject createRoom(JSONObject body, JSONObject owner) throws Exception {
        String roomId = newRoomId();
        JSONObject room = new JSONObject(body.toString()).put("room_id", roomId).put("owner_id", owner.optString("id"));
        if (VOICE_TYPES.contains(body.optString("type"))) {
            voiceRooms.create(room);
        } else {
            werewolfRooms.create(room);
        }
        return new JSONObject().put("room_id", roomId).put("server", socketUrl()).put("password", body.optString("password"));
    }

    /**
     * /server/get without a room id for a room game (quick match): a held room of that type with a
     * free place, else a new one (a voice room of active_count seats, or a werewolf room); "" for
     * any other level (the lobby, mini-games).
     */
    private String quickMatch(String level, int activeCount) throws Exception {
        if (!VOICE_TYPES.contains(level) && !WEREWOLF_TYPES.contains(level)) {
            return "";
        }
        String roomId = VOICE_TYPES.contains(level) ? voiceRooms.match(level) : werewolfRooms.match(level);
        if (roomId.isEmpty()) {
            roomId = newRoomId();
            JSONObject room = new JSONObject().put("room_id", roomId).put("type", level);
            if (VOICE_TYPES.contains(level)) {
                voiceRooms.create(room.put("seats", activeCount > 0 ? activeCount : 8));
            } else {
                werewolfRooms.create(room);
            }
        }
        return roomId;
    }

    private String newRoomId() {
        String roomId;
        do {
            roomId = String.valueOf(nextRoomId.getAndIncrement());
        } while (voiceRooms.holds(roomId) || werewolfRooms.holds(roomId));
        return roomId;
    }

    /**
     * A pair of paths that differ only by a get_ / set_ prefix of their last segment
     * (as /x/get_y and /x/set_y) keeps one object, so what one saves the other reads.
     */
    static String stateKey(String path) {
        int slash = path.lastIndexOf('/');
        String last = path.substring(slash + 1);
        if (last.startsWith("get_") || last.startsWith("set_")) {
            return path.substring(0, slash + 1) + last.substring(4);
        }
        return path;
    }

    private static void respond(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    // ----------------------------------------------------------------- socket

    /** Sends a server message of this type and payload to every client of the room. */
    public void push(String room, String type, JSONObject payload) throws Exception {
        voiceRooms.onPush(room, type, payload == null ? new JSONObject() : payload);
        werewolfRooms.onPush(room, type, payload == null ? new JSONObject() : payload);
        if (payload != null) music.onPush(type, payload);
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("payload", payload == null ? new JSONObject() : payload);
        message.put("msg_time", System.currentTimeMillis());
        sendToRoom(room, null, frame("message", message));
    }

    /** Sends a server message of this type and payload to one connection. */
    void send(EngineIoSocket socket, String type, JSONObject payload) {
        try {
            JSONObject message = new JSONObject().put("type", type).put("payload", payload).put("msg_time", System.currentTimeMillis());
            socket.send(new Packet<>(Packet.MESSAGE, frame("message", message)));
        } catch (Exception e) {
            log("send: " + e);
        }
    }

    public int clientCount(String room) {
        List<EngineIoSocket> list = rooms.get(room);
        return list == null ? 0 : list.size();
    }

    /** The handshake headers (lower-case names) of the room's latest connection, or null. */
    public Map<String, List<String>> socketHeaders(String room) {
        return socketHeaders.get(room);
    }

    /** Closes every connection of the room from the server's side, as a dropped link would. */
    public void drop(String room) {
        List<EngineIoSocket> list = rooms.remove(room);
        if (list != null) {
            for (EngineIoSocket socket : list) {
                socket.close();
            }
        }
    }

    /** Every frame the clients sent, as received (e.g. to wait for one in a test). */
    public List<String> received() {
        return Collections.unmodifiableList(received);
    }

    private static String frame(String kind, JSONObject body) {
        return new JSONArray().put(kind).put(body.toString()).toString();
    }

    private void sendToRoom(String room, EngineIoSocket except, String frame) {
        List<EngineIoSocket> list = rooms.get(room);
        if (list == null) {
            return;
        }
        for (EngineIoSocket socket : list) {
            if (socket != except) {
                socket.send(new Packet<>(Packet.MESSAGE, frame));
            }
        }
    }

    private void onConnection(EngineIoSocket socket, String path) {
        Map<String, String> query = socket.getInitialQuery();
        String room = query.get("room_id");
        if (room == null || room.isEmpty()) {
            List<String> rid = socket.getInitialHeaders().get("rid");
            room = rid == null || rid.isEmpty() ? "" : rid.get(0);
        }
        final String roomKey = room == null ? "" : room;
        rooms.computeIfAbsent(roomKey, k -> new CopyOnWriteArrayList<>()).add(socket);
        socketHeaders.put(roomKey, socket.getInitialHeaders());
        log("socket " + socket.getId() + " joined room '" + roomKey + "' on " + path);
        socket.on("message", (s, args) -> onClientFrame(s, movedSockets.getOrDefault(s, roomKey), path, String.valueOf(args[0])));
        socket.on("close", (s, args) -> {
            social.chats.forget(s);
            String key = movedSockets.getOrDefault(s, roomKey);
            movedSockets.remove(s);
            List<EngineIoSocket> list = rooms.get(key);
            if (list != null) {
                list.remove(s);
            }
            voiceRooms.onClose(key, s);
        });
        try {
            JSONObject info = new JSONObject();
            info.put("type", "connect_info");
            info.put("payload", new JSONObject().put("connect_id", socket.getId()));
            socket.send(new Packet<>(Packet.MESSAGE, frame("message", info)));
        } catch (Exception e) {
            log("connect_info: " + e);
        }
    }

    /** A connection moved into another room ("change_room"): its messages and pushes go there. */
    private void moveSocket(EngineIoSocket socket, String from, String to) {
        List<EngineIoSocket> list = rooms.get(from);
        if (list != null) {
            list.remove(socket);
        }
        rooms.computeIfAbsent(to, k -> new CopyOnWriteArrayList<>()).add(socket);
        movedSockets.put(socket, to);
        log("socket " + socket.getId() + " moved from room '" + from + "' to '" + to + "'");
    }

    private void onClientFrame(EngineIoSocket socket, String room, String path, String data) {
        received.add(data);
        log("socket " + socket.getId() + " sent " + data);
        try {
            int start = 0;
            while (start < data.length() && Character.isDigit(data.charAt(start))) {
                start++;
            }
            JSONArray array = new JSONArray(data.substring(start));
            JSONObject message = new JSONObject(array.getString(1));
            String type = message.optString("type");
            if (type.equals("ping") || type.equals("msg_respond")) {
                return;
            }
            if (social.chats.handles(path, type) && social.chats.onFrame(socket, type, message)) {
                return;
            }
            VoiceRooms.Answer answer = voiceRooms.onRequest(room, socket, type, message.optJSONObject("payload"), (t, p) -> push(room, t, p));
            if (answer == null) {
                answer = werewolfRooms.onRequest(room, socket, type, message.optJSONObject("payload"), (t, p) -> push(room, t, p));
            }
            if (answer == null) {
                JSONObject relayed = new JSONObject(message.toString());
                relayed.put("msg_time", System.currentTimeMillis());
                sendToRoom(room, socket, frame("message", relayed));
            }

            JSONObject response = new JSONObject();
            response.put("type", path.startsWith("/connector") ? type + "_server" : type);
            response.put("code", answer == null ? 1000 : answer.code);
            response.put("message", answer == null ? "" : answer.message);
            response.put("request_id", message.optString("msg_id"));
            response.put("payload", answer == null ? new JSONObject() : answer.payload);
            response.put("msg_time", System.currentTimeMillis());
            socket.send(new Packet<>(Packet.MESSAGE, frame("response", response)));
        } catch (Exception e) {
            log("bad frame: " + e);
        }
    }

    /** Hands each websocket connection to the engine.io server as an EngineIoWebSocket. */
    private class WsServer extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        WsServer(int port) {
            super(new InetSocketAddress(HOST, port));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            lastTraffic = System.currentTimeMillis();
            String resource = handshake.getResourceDescriptor();
            int q = resource.indexOf('?');
            String path = q < 0 ? resource : resource.substring(0, q);
            Map<String, List<String>> headers = new HashMap<>();
            for (Iterator<String> it = handshake.iterateHttpFields(); it.hasNext(); ) {
                String name = it.next();
                headers.put(name.toLowerCase(), Collections.singletonList(handshake.getFieldValue(name)));
            }
            Map<String, String> query = parseQuery(q < 0 ? "" : resource.substring(q + 1));
            query.put(PATH_KEY, path);
            Adapter adapter = new Adapter(conn, query, headers);
            conn.setAttachment(adapter);
            engineIo.handleWebSocket(adapter);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Adapter adapter = conn.getAttachment();
            if (adapter != null) {
                adapter.emit("close");
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            lastTraffic = System.currentTimeMillis();
            Adapter adapter = conn.getAttachment();
            if (adapter != null) {
                adapter.emit("message", message);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            log("websocket error: " + ex);
            if (conn != null && conn.getAttachment() != null) {
                ((Adapter) conn.getAttachment()).emit("error", "websocket", ex.getMessage());
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /** The websocket path of a connection travels in its query under this key. */
    private static final String PATH_KEY = "_path";

    private static class Adapter extends EngineIoWebSocket {
        private final WebSocket conn;
        private final Map<String, String> query;
        private final Map<String, List<String>> headers;

        Adapter(WebSocket conn, Map<String, String> query, Map<String, List<String>> headers) {
            this.conn = conn;
            this.query = query;
            this.headers = headers;
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public Map<String, List<String>> getConnectionHeaders() {
            return headers;
        }

        /**
         * A link that has just closed (its close not yet handled) takes nothing; the send that
         * reached it must not stop the others, or the answer to the member that asked.
         */
        @Override
        public void write(String message) {
            lastTraffic = System.currentTimeMillis();
            try {
                conn.send(message);
            } catch (WebsocketNotConnectedException e) {
                log("not sent, the link is closed: " + message);
            }
        }

        @Override
        public void write(byte[] message) {
            conn.send(message);
        }

        /** Ends the link at once: the engine.io client never answers a websocket close frame. */
        @Override
        public void close() {
            conn.closeConnection(1000, "");
        }
    }

    private void startServers(int httpPort, int socketPort) throws Exception {
        put("/gifts/android", new JSONObject("{\"rev\":1,\"cat_types\":[],\"gifts\":[]}"));
        put("/config/audio", new JSONObject().put("audio_room_types", new JSONArray()
                .put(new JSONObject().put("k", "sing").put("t", "Sing")).put(new JSONObject().put("k", "seek").put("t", "Seek"))
                .put(new JSONObject().put("k", "love").put("t", "Love")).put(new JSONObject().put("k", "chat").put("t", "Chat"))
                .put(new JSONObject().put("k", "merry").put("t", "Merry")).put(new JSONObject().put("k", "fate").put("t", "Fate"))));
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setCorsHandlingDisabled(true);
        engineIo = new EngineIoServer(options);
        engineIo.on("connection", args -> {
            EngineIoSocket socket = (EngineIoSocket) args[0];
            String path = socket.getInitialQuery().get(PATH_KEY);
            onConnection(socket, path == null ? "" : path);
        });
        ws = new WsServer(socketPort);
        ws.setDaemon(true);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("socket server did not start");
        }
        http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
        http.createContext("/", exchange -> {
            answering.incrementAndGet();
            try {
                handleHttp(exchange);
            } catch (Exception e) {
                log("HTTP error: " + e);
                exchange.close();
            } finally {
                lastTraffic = System.currentTimeMillis();
                answering.decrementAndGet();
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "BackendServer-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        uploads.start();
    }

    // ----------------------------------------------------------------- helpers

    public static boolean verbose = Boolean.getBoolean("backend.verbose");

    private static void log(String line) {
        if (verbose) {
            System.out.println("[BackendServer] " + line);
        }
    }

    private static JSONObject parseObject(String text) {
        try {
            return text == null || text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(key, value);
            } catch (Exception e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        BackendServer server = start(port, socketPort);
        System.out.println("Backend stand-in: " + server.baseUrl() + " (socket " + server.socketUrl() + ", uploads " + server.uploadHost() + ")");
        System.out.println("Type: push ROOM TYPE {json payload}");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split("\\s+", 4);
            if (parts.length >= 3 && parts[0].equals("push")) {
                server.push(parts[1].equals("-") ? "" : parts[1], parts[2], parts.length > 3 ? parseObject(parts[3]) : new JSONObject());
                System.out.println("pushed " + parts[2] + " to room " + parts[1]);
            }
        }
        // With no standard input (e.g. started in the background), keep serving.
        Thread.currentThread().join();
    }
}
