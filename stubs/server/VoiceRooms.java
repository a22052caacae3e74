/*
 * Stand-in for the game server's voice (LantaRen) rooms, part of the backend stand-in: the rooms it
 * holds (made with POST /stub/voice_room {room_id, title, password, seats, apply, owner_id, owner_type, seat_d_s, members, right, vips (users' VIP info by id), type: "audio" unless given, e.g. fly_chess_ludo}), their
 * members and seats. On the room socket it answers "enter" with the room as the server's enter
 * result (or refuses a wrong password), and turns a member's seat, mic and leave requests into the
 * room messages every member gets (up_seat, down_seat, speak, unspeak, join, leave, kick_out). The
 * master's seat controls come back to every member as the app reads them: force_seat (a member brought
 * to a free seat), lock/unlock as "lock" with
 * the locked positions, drop_msg, change_user_state (limit, free, ""), request_free_mode (with its
 * duration) and the member's accept_free_mode/reject_free_mode, handover_master (the master leaves
 * the seat, the member named takes position 0). A seat in a room
 * that asks for applications is only applied for: the owner's accept comes as a push (force_seat).
 * A chat line goes to every member (the sender too) with the sender's seat and profile (a private
 * one, type temporary_msg, only to its sender and the members its to.users name); a like
 * (like_room) is counted and told to every member with the room's count. A room's "right" (as
 * /stub/voice_room gives it, e.g. {state, detail: {pk: 1}}) is its enter result's right; a red
 * packet sent in the room ("send_packet") is paid and handed on by RedPackets, a gift ("send_gift_v1", or to all seats
 * "send_gift_to_all_seat" {peer_ids}: one for each receiver) by Gifts. A member's
 * broadcast ("world_broadcast") takes one of the broadcasts left in its VIP info (vips), which GET
 * /vip/werewolf/vip_info/{user id} answers as {user_id, vipInfo} (an empty vipInfo for a user no room names). The
 * master's new name and room type ("update_title") stay with the room and go to every member, and a
 * song's end ("stop_sing") goes to every member (the singer too) with the singer's id and seat. A seated member's
 * emotion ("show_emoticon") goes to every member (the sender too) with the sender's seat, and so does
 * a small game ("show_game_emoticon") with its result (the sent score, a rolled dice or tossed coin). Rooms of
 * type "pair" are the lobby's rooms (game halls): /server/get without a room id gives the first of
 * them, /room/pair/all lists them, and "change_room" moves a member's connection into another one,
 * which is then told that room as a restore ("restore_room", restore_type "normal", its room_info).
 * A room's notice is kept by room: POST /room/setNotice {room_id, text} saves it, GET
 * /room/getNotice?room_id= answers {room_id, text} ("" until one is saved).
 * POST /room/audio/seat/decoration {room_id, type} dresses a room's seats (its room_info.seat_d_s)
 * and sends every member the room's config with it (update_config {config}, as the enter result's);
 * the list of decorations (/room/audio/seat/decorations) is plain data in the path store, and one it
 * marks not open (isEnable false) is refused (1001).
 * Members get an enter_time (ms, as text) when seeded or entering. /room/newludoList pages the Ludo
 * rooms held, waiting ("ready") or playing ("start": a room seeded with its game's start_time).
 * A spy room's words: "uc_get_words" answers its asker with uc_get_words_result {first, second}, the
 * next pair of the server's own (type system) or of the players' words the room holds (type custom,
 * POST /stub/spy_words {room_id, words: [{first, second}]}); the master's setup (uc_start_config,
 * uc_update_config with the words and switches as the room's config, uc_stop_config) goes to every
 * member, the master too.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class VoiceRooms {

    /** The server's answer to a request: its code (1000: done), message and payload. */
    static final class Answer {
        final int code;
        final String message;
        final JSONObject payload;

        Answer(int code, String message, JSONObject payload) {
            this.code = code;
            this.message = message;
            this.payload = payload;
        }
    }

    /** Sends a server message to the whole room (sender included). */
    interface Room {
        void broadcast(String type, JSONObject payload) throws Exception;
    }

    static final int WRONG_PASSWORD = 1013;

    private static final class VoiceRoom {
        String id;
        String title;
        String type;
        String password;
        String ownerId;
        int seats;
        boolean apply;
        JSONObject right;
        int msgDisType;
        JSONObject hig;
        // "purchased" for a room owned by its deed (a room with an owner type takes deeds); the
        // seat decoration (type) the room uses
        String ownerType;
        String seatDecor;
        // what its maker gave (/room/create_v2): the child type ("chat" unless given), country and cover
        String childType;
        String countryCode;
        String cover;
        /** The users' VIP info by user id (e.g. {"u100001": {"broadcast_count": 2}}), their member entry's vipInfo. */
        JSONObject vips;
        /** When its game started (ms), 0 while it waits for players: a Ludo room's status in its list. */
        long startTime;
        final Map<String, JSONObject> members = new ConcurrentHashMap<>();
        int likes;
        final Map<Object, String> memberOfSocket = new ConcurrentHashMap<>();
        /** The locked seats (positions from 0), as "lock" and "unlock" leave them. */
        final java.util.Set<Integer> locked = new java.util.concurrent.ConcurrentSkipListSet<>();
        /** The players' words ({first, second} pairs, POST /stub/spy_words) and the next pair uc_get_words gives of them and of SYSTEM_WORDS. */
        final java.util.List<JSONObject> playerWords = new java.util.concurrent.CopyOnWriteArrayList<>();
        int nextPlayerWords;
        int nextSystemWords;
        /** The spy game's setup: under way (uc_start_config) or done (uc_stop_config). */
        boolean configing;
        boolean configed;
    }

    /** The server's own word pairs for the spy game (the spy's word, the civilians' word). */
    private static final String[][] SYSTEM_WORDS = {{"Lemon", "Lime"}, {"Coffee", "Tea"}, {"Piano", "Guitar"}, {"Tiger", "Cat"}};

    /** Moves a connection from one room to another (BackendServer's room of the socket) and tells it the room it is now in (restore_room). */
    interface Mover {
        void move(Object socket, String fromRoom, String toRoom, JSONObject restore);
    }

    /** Sends a server message to one connection (a private message's sender and addressees). */
    interface Sender {
        void send(Object socket, String type, JSONObject payload);
    }

    private final Map<String, VoiceRoom> rooms = new ConcurrentHashMap<>();
    /** The server numbers the chat lines it relays and the room's notices it sends (msg_id, in the payload). */
    private final java.util.concurrent.atomic.AtomicLong chatIds = new java.util.concurrent.atomic.AtomicLong();
    private final Gifts gifts;
    private final RedPackets redPackets;
    Mover mover;
    Sender sender;

    VoiceRooms(Gifts gifts, RedPackets redPackets) {
        this.gifts = gifts;
        this.redPackets = redPackets;
    }

    boolean holds(String roomId) {
        return roomId != null && rooms.containsKey(roomId);
    }

    /** POST /stub/voice_room: makes (or resets) a room. */
    JSONObject create(JSONObject body) throws Exception {
        VoiceRoom room = new VoiceRoom();
        room.id = body.optString("room_id");
        room.title = body.optString("title", "Voice room " + room.id);
        room.type = body.optString("type", "audio");
        room.password = body.optString("password", "");
        room.ownerId = body.optString("owner_id", "");
        room.seats = body.optInt("seats", 8);
        room.apply = body.optBoolean("apply", false);
        room.right = body.optJSONObject("right");
        // the room's chat mode: 1 unfiltered (unless given), 2 filtered, 3 reviewed
        room.msgDisType = body.optInt("msg_dis_type", 1);
        // the room's game (e.g. a Sud game room's {config:{inGame, data:{gameType, higGame:{type, sudGameId}}}})
        room.hig = body.optJSONObject("hig");
        room.ownerType = body.optString("owner_type", "");
        room.seatDecor = body.optString("seat_d_s", "");
        room.childType = body.optString("child_type").isEmpty() ? "chat" : body.optString("child_type");
        room.countryCode = body.optString("country_code", "");
        room.cover = body.optString("cover", "");
        room.vips = body.optJSONObject("vips");
        room.startTime = body.optLong("start_time");
        // Members already in the room (other users), each {id, name, position[, uid]}.
        JSONArray members = body.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = new JSONObject(members.getJSONObject(i).toString());
            member.put("uid", member.optInt("uid", parseUid(member.optString("id"))));
            member.put("enter_time", String.valueOf(System.currentTimeMillis()));
            room.members.put(member.optString("id"), member);
        }
        rooms.put(room.id, room);
        return new JSONObject().put("room_id", room.id);
    }

    /** POST /stub/spy_words {room_id, words: [{first, second}]}: the players' words the room holds (added to those held). */
    JSONObject addPlayerWords(JSONObject body) throws Exception {
        VoiceRoom room = rooms.get(body.optString("room_id"));
        JSONArray words = body.optJSONArray("words");
        for (int i = 0; words != null && i < words.length(); i++) {
            room.playerWords.add(new JSONObject().put("first", words.getJSONObject(i).optString("first"))
                    .put("second", words.getJSONObject(i).optString("second")));
        }
        return new JSONObject().put("room_id", room.id).put("count", room.playerWords.size());
    }

    /**
     * /room/audio/seat/decoration: a POST {room_id, type} dresses the room's seats in that
     * decoration and sends every member the room's new config (update_config); either answers
     * {room_id, type} with the one the room uses. A decoration that the held list (seat_d_s of
     * /room/audio/seat/decorations) marks not open (isEnable false) is refused, the room's kept.
     */
    JSONObject seatDecoration(JSONObject body, Object decorations, Room out) throws Exception {
        VoiceRoom room = rooms.get(body.optString("room_id"));
        JSONArray list = decorations instanceof JSONObject ? ((JSONObject) decorations).optJSONArray("seat_d_s") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).optString("type").equals(body.optString("type")) && !list.getJSONObject(i).optBoolean("isEnable", true)) {
                throw new Accounts.Refused(1001, "Room level too low");
            }
        }
        if (body.has("type")) {
            room.seatDecor = body.optString("type");
            out.broadcast("update_config", updateConfig(room));
        }
        return new JSONObject().put("room_id", room.id).put("type", room.seatDecor);
    }

    /** The lobby's rooms (type "pair"), by room id. */
    private java.util.List<VoiceRoom> lobbyRooms() {
        java.util.List<VoiceRoom> list = new java.util.ArrayList<>();
        for (VoiceRoom room : rooms.values()) {
            if (room.type.equals("pair")) {
                list.add(room);
            }
        }
        list.sort((a, b) -> a.id.compareTo(b.id));
        return list;
    }

    /** The lobby room a user without a room id enters, or "" when none is held. */
    String lobbyRoom() {
        java.util.List<VoiceRoom> list = lobbyRooms();
        return list.isEmpty() ? "" : list.get(0).id;
    }

    /** GET /room/pair/all: the lobby's rooms, {rooms: [{room_id, title, cover}]}. */
    JSONObject lobbyRoomList() throws Exception {
        JSONArray list = new JSONArray();
        for (VoiceRoom room : lobbyRooms()) {
            list.put(new JSONObject().put("room_id", room.id).put("title", room.title).put("cover", new JSONObject().put("url", "")));
        }
        return new JSONObject().put("rooms", list);
    }

    /** What /server/get adds for a held room: its type and whether a password is asked. */
    void describe(String roomId, JSONObject serverGet) throws Exception {
        VoiceRoom room = rooms.get(roomId);
        serverGet.put("type", room.type);
        serverGet.put("password_needed", !room.password.isEmpty());
        serverGet.put("display_room_id", room.id);
    }

    /** The user's VIP info as the rooms' vips hold it (its member entry's vipInfo), or null when no room names the user. */
    JSONObject vipInfo(String userId) {
        for (VoiceRoom room : rooms.values()) {
            if (room.vips != null && room.vips.optJSONObject(userId) != null) {
                return room.vips.optJSONObject(userId);
            }
        }
        return null;
    }

    /**
     * A request of a socket in a held room, or null when it is not one of the voice room's requests
     * (BackendServer then relays it as it does for any room).
     */
    Answer onRequest(String roomId, Object socket, String type, JSONObject payload, Room out) throws Exception {
        VoiceRoom room = rooms.get(roomId);
        if (room == null) {
            return null;
        }
        if (payload == null) {
            payload = new JSONObject();
        }
        String userId = room.memberOfSocket.get(socket);
        JSONObject self = userId == null ? null : room.members.get(userId);
        switch (type) {
            case "enter": {
                if (!room.password.isEmpty() && !room.password.equals(payload.optString("password"))) {
                    return new Answer(WRONG_PASSWORD, "Wrong password", new JSONObject());
                }
                JSONObject user = payload.optJSONObject("user");
                JSONObject member = new JSONObject();
                member.put("id", user == null ? "" : user.optString("id"));
                member.put("uid", parseUid(member.getString("id")));
                member.put("name", user == null ? "" : user.optString("name"));
                member.put("avatar", user == null ? "" : user.optString("avatar"));
                member.put("sex", user == null ? 0 : user.optInt("sex"));
                member.put("position", offSeat(room));
                member.put("vipInfo", room.vips == null ? null : room.vips.optJSONObject(member.getString("id")));
                member.put("enter_time", String.valueOf(System.currentTimeMillis()));
                room.members.put(member.getString("id"), member);
                room.memberOfSocket.put(socket, member.getString("id"));
                out.broadcast("join", new JSONObject().put("user", member).put("position", member.getInt("position")).put("uc", room.members.size()));
                return ok(enterResult(room, member));
            }
            case "up_seat": {
                int position = payload.optInt("dest_position", payload.optInt("position", -1));
                if (self == null || position < 0 || position > room.seats || taken(room, position)) {
                    return new Answer(1001, "This seat is taken", new JSONObject());
                }
                if (room.apply && !room.ownerId.equals(self.getString("id"))) {
                    return new Answer(1002, "Apply for a seat: the host seats you", new JSONObject());
                }
                seat(room, self, position, out);
                return ok(new JSONObject());
            }
            case "apply_seat": {
                if (self == null) {
                    return null;
                }
                JSONObject apply = new JSONObject().put("user_id", self.getString("id")).put("name", self.optString("name"))
                        .put("avatar", self.optString("avatar")).put("dest_position", payload.optInt("dest_position", -1));
                out.broadcast("apply_seat", new JSONObject().put("applySeatList", new JSONArray().put(apply)));
                return ok(new JSONObject());
            }
            case "down_seat": {
                if (self == null || self.optInt("position", -1) < 0 || self.optInt("position") > room.seats) {
                    return null;
                }
                // the seat asked (the master downs another seat, or an empty one before locking it)
                JSONObject seated = payload.has("position") ? seatedAt(room, payload.optInt("position")) : self;
                if (seated == null) {
                    return ok(new JSONObject());
                }
                int last = seated.getInt("position");
                seated.put("position", offSeat(room));
                seated.put("speaking", false);
                out.broadcast("down_seat", new JSONObject().put("user_id", seated.getString("id")).put("last_position", last)
                        .put("dest_position", seated.getInt("position")).put("uinfo", seated));
                return ok(new JSONObject());
            }
            case "speak":
            case "unspeak": {
                if (self == null || self.optInt("position", -1) < 0 || self.optInt("position") > room.seats) {
                    return null;
                }
                self.put("speaking", type.equals("speak"));
                out.broadcast(type, new JSONObject().put("position", self.getInt("position")).put("user_id", self.getString("id")));
                return ok(new JSONObject());
            }
            case "chat": {
                if (self == null) {
                    return null;
                }
                JSONObject chat = new JSONObject(payload.toString()).put("position", self.optInt("position", -1)).put("uinfo", self)
                        .put("msg_id", chatIds.incrementAndGet());
                JSONObject to = payload.optJSONObject("to");
                if (payload.optString("type").equals("temporary_msg") && to != null) {
                    // a private message: to its sender and the members it names, not the room
                    java.util.Set<String> ids = new java.util.HashSet<>(java.util.List.of(userId));
                    for (int i = 0; to.optJSONArray("users") != null && i < to.getJSONArray("users").length(); i++) {
                        ids.add(to.getJSONArray("users").getJSONObject(i).optString("id"));
                    }
                    room.memberOfSocket.forEach((s, id) -> {
                        if (ids.contains(id)) {
                            sender.send(s, "chat", chat);
                        }
                    });
                    return ok(new JSONObject());
                }
                out.broadcast("chat", chat);
                return ok(new JSONObject());
            }
            case "show_emoticon": {
                // a seated member's emotion, shown on its seat to the whole room (the sender too)
                if (self == null || self.optInt("position", -1) < 0 || self.optInt("position") > room.seats) {
                    return null;
                }
                out.broadcast("show_emoticon", new JSONObject(payload.toString()).put("position", self.getInt("position")));
                return ok(new JSONObject());
            }
            case "show_game_emoticon": {
                // a seated member's small game from the tool window, shown to the whole room with the
                // sender's seat and its result: the score the sender gave (points), else the server's
                // draw (a dice's 1-6, a coin's side 1-2)
                if (self == null || self.optInt("position", -1) < 0 || self.optInt("position") > room.seats) {
                    return null;
                }
                JSONObject data = payload.has("data") ? new JSONObject(payload.getJSONObject("data").toString()) : new JSONObject();
                String mark = payload.optString("mark");
                if (!data.has("res") && ("dice".equals(mark) || "coins".equals(mark))) {
                    data.put("res", String.valueOf(1 + new Random().nextInt("dice".equals(mark) ? 6 : 2)));
                }
                data.put("code", 1000);
                out.broadcast("show_game_emoticon", new JSONObject().put("mark", mark).put("position", self.getInt("position")).put("data", data));
                return ok(new JSONObject());
            }
            case "kick_out": {
                JSONObject kicked = room.members.get(payload.optString("uid"));
                if (self == null || kicked == null) {
                    return null;
                }
                room.members.remove(kicked.getString("id"));
                room.memberOfSocket.values().remove(kicked.getString("id"));
                out.broadcast("kick_out", new JSONObject().put("user_id", kicked.getString("id")).put("position", kicked.optInt("position", -1))
                        .put("uinfo", kicked).put("uc", room.members.size()));
                return ok(new JSONObject());
            }
            case "lock":
            case "unlock": {
                // the master locks or unlocks a seat (position from 0): every member gets the locked seats
                if (self == null) {
                    return null;
                }
                java.util.Set<Integer> locked = room.locked;
                if (type.equals("lock")) {
                    locked.add(payload.optInt("position"));
                } else {
                    locked.remove(payload.optInt("position"));
                }
                out.broadcast("lock", new JSONObject().put("locked_positions", new JSONArray(locked)));
                return ok(new JSONObject());
            }
            case "force_seat": {
                // the master brings a member to a free seat (dest_position)
                JSONObject member = room.members.get(payload.optString("user_id"));
                int position = payload.optInt("dest_position", -1);
                if (self == null || member == null || position < 0 || position > room.seats || taken(room, position)) {
                    return new Answer(1001, "This seat is taken", new JSONObject());
                }
                int last = member.optInt("position", -1);
                member.put("position", position);
                out.broadcast("force_seat", new JSONObject().put("user_id", member.getString("id")).put("dest_position", position)
                        .put("last_position", last).put("uinfo", member));
                return ok(new JSONObject());
            }
            case "drop_msg": {
                // the master clears the room's messages (child_type: all, chat, system or gift)
                if (self == null) {
                    return null;
                }
                out.broadcast("drop_msg", new JSONObject().put("child_type", payload.optString("child_type", "all")).put("user_id", userId));
                return ok(new JSONObject());
            }
            case "change_user_state": {
                // the master bans a seat's mic ("limit"), frees it ("free") or clears its state ("")
                JSONObject seated = seatedAt(room, payload.optInt("position", -1));
                if (self == null || seated == null) {
                    return null;
                }
                seated.put("state", payload.optString("state"));
                out.broadcast("change_user_state", new JSONObject().put("position", seated.getInt("position")).put("msg_id", chatIds.incrementAndGet())
                        .put("user_id", seated.getString("id")).put("state", seated.getString("state")));
                return ok(new JSONObject());
            }
            case "request_free_mode": {
                // the master offers a seated member free speech; that member accepts (accept_free_mode) or rejects it
                JSONObject seated = seatedAt(room, payload.optInt("position", -1));
                if (self == null || seated == null) {
                    return null;
                }
                out.broadcast("request_free_mode", new JSONObject().put("position", seated.getInt("position"))
                        .put("user_id", seated.getString("id")).put("duration", 15000));
                return ok(new JSONObject());
            }
            case "accept_free_mode":
            case "reject_free_mode": {
                if (self == null || self.optInt("position", -1) < 0 || self.optInt("position") > room.seats) {
                    return null;
                }
                if (type.equals("accept_free_mode")) {
                    self.put("state", "free");
                }
                out.broadcast(type, new JSONObject().put("position", self.getInt("position")).put("user_id", userId)
                        .put("msg_id", chatIds.incrementAndGet()));
                return ok(new JSONObject());
            }
            case "handover_master": {
                // the master hands the master's seat to a member (on leaving, too): the master leaves
                // the seat, then every member is told the member at that position is the master
                JSONObject next = payload.has("user_id") ? room.members.get(payload.optString("user_id"))
                        : seatedAt(room, payload.optInt("position", -1));
                if (self == null || next == null || next == self) {
                    return null;
                }
                if (self.optInt("position", -1) == 0) {
                    self.put("position", offSeat(room));
                    self.put("speaking", false);
                    out.broadcast("down_seat", new JSONObject().put("user_id", userId).put("last_position", 0)
                            .put("dest_position", self.getInt("position")).put("uinfo", self));
                }
                int last = next.optInt("position", -1);
                next.put("position", 0);
                out.broadcast("handover_master", new JSONObject().put("position", last).put("user_id", next.getString("id"))
                        .put("msg_id", chatIds.incrementAndGet()));
                return ok(new JSONObject());
            }
            case "world_broadcast": {
                // a member's broadcast to every user of the app takes one of the broadcasts left in its VIP info;
                // with none left (or no VIP info) it is refused with a message and handed on to no one
                if (self == null) {
                    return null;
                }
                JSONObject vip = vipInfo(userId);
                if (vip == null || vip.optInt("broadcast_count") < 1) {
                    return new Answer(1001, "No broadcasts left", new JSONObject());
                }
                vip.put("broadcast_count", vip.optInt("broadcast_count") - 1);
                return ok(new JSONObject());
            }
            case "send_packet":
                return self == null ? null : redPackets.send(room.id, self, payload, out);
            case "send_gift_v1": {
                JSONObject peer = room.members.get(payload.optString("peer_id"));
                return self == null ? null : gifts.sendInRoom(room.id, userId, self.optInt("position", -1),
                        peer == null ? -1 : peer.optInt("position", -1), payload, out, self);
            }
            case "send_gift_to_all_seat": {
                // the gift for each member named (peer_ids), paid and shown as send_gift_v1's: one chat
                // gift with the receivers' positions (to_list), refused as a whole when not all are paid
                JSONArray peers = payload.optJSONArray("peer_ids");
                JSONArray toList = new JSONArray();
                for (int i = 0; peers != null && i < peers.length(); i++) {
                    JSONObject peer = room.members.get(peers.optString(i));
                    toList.put(peer == null ? -1 : peer.optInt("position", -1));
                }
                return self == null ? null : gifts.sendInRoom(room.id, userId, self.optInt("position", -1), -1,
                        payload.put("to_list", toList), out, self);
            }
            case "update_title": {
                // the master's new name and room type (child type) stay with the room; every member gets them
                if (self == null) {
                    return null;
                }
                room.title = payload.optString("title", room.title);
                room.childType = payload.optString("type", room.childType);
                out.broadcast("update_title", new JSONObject().put("title", room.title).put("type", room.childType));
                return ok(new JSONObject());
            }
            case "stop_sing": {
                // a song's end goes to every member (the singer too) with the singer's seat
                if (self == null) {
                    return null;
                }
                out.broadcast("stop_sing", new JSONObject().put("user_id", userId).put("position", self.optInt("position", -1)));
                return ok(new JSONObject());
            }
            case "like_room": {
                if (self == null) {
                    return null;
                }
                room.likes++;
                out.broadcast("like_room", new JSONObject().put("userId", userId).put("uinfo", self)
                        .put("count", room.likes).put("display", true));
                return ok(new JSONObject());
            }
            case "change_room": {
                VoiceRoom target = rooms.get(payload.optString("room_id"));
                if (self == null || target == null || target == room) {
                    return new Answer(1001, "No such room", new JSONObject());
                }
                room.members.remove(userId);
                room.memberOfSocket.remove(socket);
                out.broadcast("leave", new JSONObject().put("user_id", userId).put("position", self.optInt("position", -1))
                        .put("uinfo", self).put("uc", room.members.size()));
                self.put("position", offSeat(target));
                target.members.put(userId, self);
                target.memberOfSocket.put(socket, userId);
                JSONObject entered = enterResult(target, self);
                mover.move(socket, room.id, target.id, new JSONObject().put("restore_type", "normal").put("room_info", entered.get("room"))
                        .put("enter_time", entered.get("enter_time")).put("uc", entered.get("uc")));
                return ok(entered);
            }
            case "leave": {
                if (self == null) {
                    return null;
                }
                room.members.remove(userId);
                room.memberOfSocket.remove(socket);
                out.broadcast("leave", new JSONObject().put("user_id", userId).put("position", self.optInt("position", -1))
                        .put("uinfo", self).put("display", true).put("uc", room.members.size()));
                return ok(new JSONObject());
            }
            case "uc_get_words": {
                // the next pair of words, to the asker only: "custom" of the players' words the room
                // holds (refused while it holds none), else of the server's own pairs
                if (self == null) {
                    return null;
                }
                JSONObject words;
                if (payload.optString("type").equals("custom")) {
                    if (room.playerWords.isEmpty()) {
                        return new Answer(1001, "No players' words yet", new JSONObject());
                    }
                    words = room.playerWords.get(room.nextPlayerWords++ % room.playerWords.size());
                } else {
                    String[] pair = SYSTEM_WORDS[room.nextSystemWords++ % SYSTEM_WORDS.length];
                    words = new JSONObject().put("first", pair[0]).put("second", pair[1]);
                }
                sender.send(socket, "uc_get_words_result", new JSONObject().put("first", words.getString("first")).put("second", words.getString("second")));
                return ok(new JSONObject());
            }
            case "uc_start_config":
            case "uc_stop_config": {
                // the master's spy game setup is under way, or done: every member (the master too) is told
                if (self == null) {
                    return null;
                }
                room.configing = type.equals("uc_start_config");
                room.configed = !room.configing;
                out.broadcast(type, new JSONObject());
                return ok(new JSONObject());
            }
            case "uc_update_config": {
                // the master's words and switches: every member (the master too) gets them as the room's config
                if (self == null) {
                    return null;
                }
                JSONObject undercover = new JSONObject().put("more_undercover", payload.optBoolean("more_undercover"))
                        .put("has_ghost", payload.optBoolean("has_ghost")).put("can_guess", payload.optBoolean("can_guess"))
                        .put("configing", room.configing).put("configed", room.configed);
                out.broadcast(type, new JSONObject().put("first", payload.optString("first")).put("second", payload.optString("second"))
                        .put("config", new JSONObject().put("can_cut_speaker", payload.optBoolean("can_cut_speaker")).put("undercover", undercover)));
                return ok(new JSONObject());
            }
            default:
                return null;
        }
    }

    /** A push into a held room that changes its state as the server would (force_seat seats a member). */
    void onPush(String roomId, String type, JSONObject payload) throws Exception {
        VoiceRoom room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        JSONObject member = room.members.get(payload.optString("user_id"));
        if (type.equals("force_seat") || type.equals("up_seat")) {
            if (member != null) {
                member.put("position", payload.optInt("dest_position", -1));
            }
        } else if (type.equals("join") && payload.optJSONObject("user") != null) {
            JSONObject user = payload.getJSONObject("user");
            room.members.put(user.optString("id"), user);
        } else if (type.equals("leave")) {
            room.members.remove(payload.optString("user_id"));
        }
    }

    /** The socket went away without "leave": it is no longer a member. */
    void onClose(String roomId, Object socket) {
        VoiceRoom room = rooms.get(roomId);
        if (room != null) {
            String userId = room.memberOfSocket.remove(socket);
            if (userId != null) {
                room.members.remove(userId);
            }
        }
    }

    private static JSONObject seatedAt(VoiceRoom room, int position) {
        for (JSONObject m : room.members.values()) {
            if (m.optInt("position", -1) == position) {
                return m;
            }
        }
        return null;
    }

    /**
     * A member off the seats has a position of its own past them, as in the server's user list (keyed
     * by position): the app tells such members apart by it (a chat line's sender, a join past the seats).
     */
    private static int offSeat(VoiceRoom room) {
        int position = room.seats + 1;
        while (taken(room, position)) {
            position++;
        }
        return position;
    }

    private static boolean taken(VoiceRoom room, int position) {
        for (JSONObject m : room.members.values()) {
            if (m.optInt("position", -1) == position) {
                return true;
            }
        }
        return false;
    }

    private static void seat(VoiceRoom room, JSONObject member, int position, Room out) throws Exception {
        int last = member.optInt("position", -1);
        member.put("position", position);
        out.broadcast("up_seat", new JSONObject().put("user_id", member.getString("id")).put("dest_position", position)
                .put("last_position", last).put("uinfo", member));
    }

    private static JSONObject enterResult(VoiceRoom room, JSONObject self) throws Exception {
        // the room's users keyed by position, as the app reads them (MiniGameContext: users.get(position))
        JSONObject users = new JSONObject();
        for (JSONObject m : room.members.values()) {
            users.put(String.valueOf(m.optInt("position", -1)), m);
        }
        JSONObject roomInfo = new JSONObject()
                .put("room_id", room.id)
                .put("owner_id", room.ownerId)
                .put("owner_type", room.ownerType)
                .put("seat_d_s", room.seatDecor)
                .put("password", room.password)
                .put("child_type", room.childType)
                .put("upseat_limitation", room.apply ? 1 : 0)
                .put("sub_upseat_limit", room.apply ? 1 : 0)
                .put("right", new JSONObject(room.right == null ? "{}" : room.right.toString()).put("curr_time", System.currentTimeMillis()))
                .put("country_code", room.countryCode)
                .put("cover", new JSONObject().put("url", room.cover))
                .put("background", new JSONObject().put("url", ""));
        // a two-person private room (privacy_double) is a voice room: its config is an audio room's
        JSONObject config = new JSONObject()
                .put("type", room.type.equals("privacy_double") ? "audio" : room.type)
                .put("active_count", room.seats + 1)
                .put("msg_dis_type", room.msgDisType)
                .put("purchase_room", !room.ownerType.isEmpty())
                .put("room_info", roomInfo)
                .put("olive", new JSONObject().put("room_id", room.id).put("server_type", "gme").put("free_type", 1));
        JSONObject message = new JSONObject()
                .put("room_id", room.id)
                .put("type", room.type)
                .put("child_type", room.childType)
                .put("title", room.title)
                .put("password", room.password)
                .put("user_count", room.members.size())
                .put("users", users)
                .put("observers", new JSONObject())
                .put("locked_positions", new JSONArray(room.locked))
                .put("config", config);
        return new JSONObject()
                .put("hig", room.hig)
                .put("room", message)
                .put("position", self.optInt("position", -1))
                .put("enter_time", System.currentTimeMillis())
                .put("uc", room.members.size());
    }

    /** What update_config gives every member after a room's settings change: {config} as its enter result holds it. */
    private static JSONObject updateConfig(VoiceRoom room) throws Exception {
        return new JSONObject().put("config", enterResult(room, new JSONObject()).getJSONObject("room").get("config"));
    }

    private static Answer ok(JSONObject payload) {
        return new Answer(1000, "", payload);
    }

    private static int parseUid(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return Math.abs(id.hashCode() % 1000000);
        }
    }

    /**
     * Quick match (/server/get without a room id): the held room of this type with the fewest
     * members that has a free place (seats and the master seat), or "" when none is held.
     */
    String match(String type) {
        VoiceRoom best = null;
        for (VoiceRoom room : rooms.values()) {
            if (room.type.equals(type) && room.password.isEmpty() && room.members.size() <= room.seats
                    && (best == null || room.members.size() < best.members.size())) {
                best = room;
            }
        }
        return best == null ? "" : best.id;
    }

    /**
     * GET /room/newludoList?page=&limit=&childType=&statusType=: a page of the Ludo rooms held (of the
     * child type asked, if any), by room id; statusType "ready" the rooms waiting, "start" those
     * playing, else all; as {rooms: [{room_id, type, level, title, userCount, needPassword,
     * start_time, users: [{id, name, avatar}]}], page, limit, pages, total}.
     */
    JSONObject ludoList(Map<String, String> query) throws Exception {
        String childType = query.getOrDefault("childType", "");
        String status = query.getOrDefault("statusType", "all");
        java.util.List<VoiceRoom> held = new java.util.ArrayList<>();
        for (VoiceRoom room : rooms.values()) {
            if (room.type.equals("fly_chess_ludo") && (childType.isEmpty() || childType.equals(room.childType))
                    && (status.equals("ready") ? room.startTime == 0 : !status.equals("start") || room.startTime > 0)) {
                held.add(room);
            }
        }
        held.sort((a, b) -> a.id.compareTo(b.id));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JSONArray list = new JSONArray();
        for (VoiceRoom room : held.subList(Math.min(held.size(), (page - 1) * limit), Math.min(held.size(), page * limit))) {
            JSONArray users = new JSONArray();
            for (JSONObject m : room.members.values()) {
                users.put(new JSONObject().put("id", m.optString("id")).put("name", m.optString("name")).put("avatar", m.optString("avatar")));
            }
            list.put(new JSONObject().put("room_id", room.id).put("type", room.type).put("level", room.type).put("child_type", room.childType)
                    .put("title", room.title).put("owner_id", room.ownerId).put("userCount", room.members.size())
                    .put("needPassword", !room.password.isEmpty()).put("start_time", room.startTime).put("users", users));
        }
        return new JSONObject().put("rooms", list).put("page", page).put("limit", limit)
                .put("pages", (held.size() + limit - 1) / limit).put("total", held.size());
    }

    /** The rooms' notices, by room id. */
    private final Map<String, String> notices = new ConcurrentHashMap<>();

    boolean handlesNotice(String path) {
        return path.equals("/room/setNotice") || path.equals("/room/getNotice");
    }

    /** Saves (setNotice) or reads (getNotice) a room's notice; both answer the room's notice. */
    JSONObject notice(String path, JSONObject body, Map<String, String> query) throws Exception {
        boolean set = path.equals("/room/setNotice");
        String roomId = set ? body.optString("room_id") : String.valueOf(query.get("room_id"));
        if (set) {
            notices.put(roomId, body.optString("text"));
        }
        JSONObject answer = new JSONObject();
        answer.put("room_id", roomId);
        answer.put("text", notices.getOrDefault(roomId, ""));
        return answer;
    }
}
