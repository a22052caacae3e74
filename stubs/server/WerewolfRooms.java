/*
 * Stand-in for the game server's werewolf rooms, part of the backend stand-in: the rooms it holds
 * (made with POST /stub/werewolf_room {room_id, title, password, type, owner_id, start_type,
 * min_pair_count, role_map, right (the room's rights: {state, detail}), members: [{id, name, position}]}), their seated members and observers.
 * On the room socket it answers "enter" with the room as the server's enter result (a listed member
 * gets its seat, anyone else watches, among the members off the seats), takes a seat for "up_seat" (the asked seat or the first free
 * one), makes the player of the seat a "down_seat" names a watcher, and turns prepare, unprepare and leave into the room messages every member gets; the
 * owner's "update_title" and "update_config" are kept and sent to every member; a gift
 * sent in the room ("send_gift_v1") is paid and shown through Gifts, a red packet ("send_packet") is
 * kept by RedPackets. It has no
 * game logic: a game's phases (start, roles, night, day, votes, game over) come as pushes; every
 * other request is relayed as BackendServer relays any room's.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class WerewolfRooms {

    static final int SEATS = 12;
    static final int OBSERVER_BASE = 100;

    private static final class Room {
        JSONObject config;
        String id;
        String title;
        String password;
        String ownerId;
        /** Seated members by zero-based seat. */
        final Map<Integer, JSONObject> seats = new ConcurrentHashMap<>();
        /** Observers by their (server) position. */
        final Map<Integer, JSONObject> observers = new ConcurrentHashMap<>();
        final Map<Object, String> memberOfSocket = new ConcurrentHashMap<>();
        /** The room's black list: the members kicked out, by id, in the order they were kicked. */
        final Map<String, JSONObject> blocked = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    }

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final Gifts gifts;
    private final RedPackets redPackets;

    WerewolfRooms(Gifts gifts, RedPackets redPackets) {
        this.gifts = gifts;
        this.redPackets = redPackets;
    }

    boolean holds(String roomId) {
        return roomId != null && rooms.containsKey(roomId);
    }

    /** POST /stub/werewolf_room: makes (or resets) a room. */
    JSONObject create(JSONObject body) throws Exception {
        Room room = new Room();
        room.id = body.optString("room_id");
        room.title = body.optString("title", "Werewolf room " + room.id);
        room.password = body.optString("password", "");
        room.ownerId = body.optString("owner_id", "");
        JSONObject config = new JSONObject();
        config.put("type", body.optString("type", "werewolf"));
        config.put("start_type", body.optString("start_type", "join"));
        config.put("min_pair_count", body.optInt("min_pair_count", 2));
        config.put("role_map", body.optJSONObject("role_map") == null ? new JSONObject() : body.getJSONObject("role_map"));
        config.put("has_sheriff", body.optBoolean("has_sheriff", true));
        config.put("can_cut_speaker", true);
        config.put("max_user", SEATS);
        config.put("level", 1);
        JSONObject roomInfo = new JSONObject();
        roomInfo.put("child_type", body.optString("child_type", ""));
        roomInfo.put("country_code", body.optString("country_code", ""));
        roomInfo.put("cover", new JSONObject().put("url", body.optString("cover", "")));
        roomInfo.put("owner_id", room.ownerId);
        roomInfo.put("enterable", 1);
        roomInfo.put("room_level", 1);
        roomInfo.put("background", new JSONObject().put("type", "default").put("purchased", new JSONArray()));
        roomInfo.put("right", body.has("right") ? body.getJSONObject("right") : new JSONObject().put("detail", new JSONObject().put("chat", 1)));
        config.put("room_info", roomInfo);
        room.config = config;
        JSONArray members = body.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject member = member(members.getJSONObject(i), room);
            room.seats.put(member.getInt("position"), member);
        }
        rooms.put(room.id, room);
        return new JSONObject().put("room_id", room.id);
    }

    /** What /server/get adds for a held room: its type and whether a password is asked. */
    void describe(String roomId, JSONObject serverGet) throws Exception {
        Room room = rooms.get(roomId);
        serverGet.put("type", room.config.getString("type"));
        serverGet.put("password_needed", !room.password.isEmpty());
        serverGet.put("display_room_id", room.id);
    }

    /**
     * A request of a socket in a held room, or null when it is not one of these (BackendServer then
     * relays it as it does for any room).
     */
    VoiceRooms.Answer onRequest(String roomId, Object socket, String type, JSONObject payload, VoiceRooms.Room out) throws Exception {
        Room room = rooms.get(roomId);
        if (room == null) {
            return null;
        }
        if (payload == null) {
            payload = new JSONObject();
        }
        String userId = room.memberOfSocket.get(socket);
        switch (type) {
            case "enter": {
                if (!room.password.isEmpty() && !room.password.equals(payload.optString("password"))) {
                    return new VoiceRooms.Answer(VoiceRooms.WRONG_PASSWORD, "Wrong password", new JSONObject());
                }
                JSONObject user = payload.optJSONObject("user");
                String id = user == null ? "" : user.optString("id");
                room.memberOfSocket.put(socket, id);
                Integer seat = seatOf(room, id);
                if (seat == null) {
                    int position = OBSERVER_BASE + room.observers.size();
                    JSONObject observer = member(new JSONObject(user == null ? "{}" : user.toString()).put("position", position).put("is_observer", true), room);
                    room.observers.put(position, observer);
                    return ok(enterResult(room, position, true));
                }
                return ok(enterResult(room, seat, false));
            }
            case "up_seat": {
                Integer observerKey = observerOf(room, userId);
                int seat = payload.has("dest_position") ? payload.optInt("dest_position") : freeSeat(room);
                if (observerKey == null || seat < 0 || seat >= SEATS || room.seats.containsKey(seat)) {
                    return new VoiceRooms.Answer(1001, "No free seat", new JSONObject());
                }
                JSONObject member = room.observers.remove(observerKey);
                member.put("position", seat);
                room.seats.put(seat, member);
                out.broadcast("up_seat", new JSONObject().put("user_id", userId).put("dest_position", seat).put("user", member));
                return ok(new JSONObject());
            }
            case "prepare":
            case "unprepare": {
                Integer seat = seatOf(room, userId);
                if (seat == null) {
                    return null;
                }
                room.seats.get(seat).put("prepared", type.equals("prepare"));
                out.broadcast(type, new JSONObject().put("position", seat));
                return ok(new JSONObject());
            }
            case "leave": {
                Integer seat = seatOf(room, userId);
                room.memberOfSocket.remove(socket);
                if (seat != null) {
                    room.seats.remove(seat);
                    out.broadcast("leave", new JSONObject().put("position", seat));
                } else {
                    Integer observerKey = observerOf(room, userId);
                    if (observerKey != null) {
                        room.observers.remove(observerKey);
                    }
                }
                return ok(new JSONObject());
            }
            case "kick_out": {
                // the owner's kick puts the member on the room's black list
                String id = payload.optString("id");
                Integer seat = seatOf(room, id);
                Integer observerKey = observerOf(room, id);
                JSONObject member = seat != null ? room.seats.remove(seat) : observerKey != null ? room.observers.remove(observerKey) : null;
                if (member == null) {
                    return new VoiceRooms.Answer(1001, "Not in the room", new JSONObject());
                }
                room.blocked.put(id, member);
                out.broadcast("kick_out", new JSONObject().put("position", seat != null ? seat : observerKey).put("display", true));
                return ok(new JSONObject());
            }
            case "down_seat": {
                // the owner makes a seated player (or a player himself) a watcher
                JSONObject member = room.seats.remove(payload.optInt("position", -1));
                if (member == null) {
                    return new VoiceRooms.Answer(1001, "No one on this seat", new JSONObject());
                }
                int position = OBSERVER_BASE + room.observers.size();
                room.observers.put(position, member.put("position", position).put("is_observer", true));
                out.broadcast("down_seat", new JSONObject().put("user_id", member.optString("id")).put("dest_position", position));
                return ok(new JSONObject());
            }
            case "unblock_user": {
                return room.blocked.remove(payload.optString("userId")) == null
                        ? new VoiceRooms.Answer(1001, "Not on the black list", new JSONObject()) : ok(new JSONObject());
            }
            case "update_title": {
                room.title = payload.optString("title", room.title);
                out.broadcast("update_title", new JSONObject().put("title", room.title));
                return ok(new JSONObject());
            }
            case "update_config": {
                // the owner's settings stay with the room; every member gets the room's config
                for (String key : new String[]{"min_level", "can_cut_speaker", "max_user", "start_type"}) {
                    if (payload.has(key)) {
                        room.config.put(key, payload.get(key));
                    }
                }
                if (payload.has("password")) {
                    room.password = payload.optString("password");
                }
                room.config.getJSONObject("room_info").put("password", room.password);
                out.broadcast("update_config", new JSONObject().put("config", room.config));
                return ok(new JSONObject());
            }
            case "send_gift_v1": {
                String peer = payload.optString("peer_id");
                return gifts.sendInRoom(roomId, userId, positionOf(room, userId), positionOf(room, peer), payload, out, null);
            }
            case "send_packet": {
                int position = positionOf(room, userId);
                return redPackets.send(roomId, position < OBSERVER_BASE ? room.seats.get(position) : room.observers.get(position), payload, out);
            }
            default:
                return null;
        }
    }

    /**
     * Quick match (/server/get without a room id, the level a game's type such as pre_simple): the
     * held room of that type with a free seat and no password, the fewest seated first, or "".
     */
    String match(String type) {
        Room best = null;
        for (Room room : rooms.values()) {
            if (room.config.optString("type").equals(type) && room.password.isEmpty() && room.seats.size() < SEATS
                    && (best == null || room.seats.size() < best.seats.size())) {
                best = room;
            }
        }
        return best == null ? "" : best.id;
    }

    /**
     * /room/observerList {page, limit, country_code}: a page of the rooms held that can be watched
     * (of the asked country when one is asked), by room id, as {rooms: [{room_id, level, title,
     * userCount, needPassword, limit_level, country_code, users: [{id, name, avatar, is_master, p}]}],
     * page, limit, pages, total}.
     */
    JSONObject observerList(Map<String, String> query) throws Exception {
        String country = query.getOrDefault("country_code", "");
        List<Room> held = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (country.isEmpty() || country.equals(room.config.getJSONObject("room_info").optString("country_code"))) {
                held.add(room);
            }
        }
        held.sort((a, b) -> a.id.compareTo(b.id));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JSONArray list = new JSONArray();
        for (Room room : held.subList(Math.min(held.size(), (page - 1) * limit), Math.min(held.size(), page * limit))) {
            JSONArray users = new JSONArray();
            for (JSONObject m : room.seats.values()) {
                users.put(new JSONObject().put("id", m.optString("id")).put("name", m.optString("name")).put("avatar", m.optString("avatar"))
                        .put("is_master", m.optBoolean("is_master")).put("p", m.optInt("position")));
            }
            list.put(new JSONObject().put("room_id", room.id).put("type", room.config.optString("type")).put("level", room.config.optString("type"))
                    .put("title", room.title).put("userCount", room.seats.size()).put("needPassword", !room.password.isEmpty())
                    .put("limit_level", room.config.optInt("min_level", 0)).put("start_time", 0)
                    .put("country_code", room.config.getJSONObject("room_info").optString("country_code")).put("users", users));
        }
        return new JSONObject().put("rooms", list).put("page", page).put("limit", limit)
                .put("pages", (held.size() + limit - 1) / limit).put("total", held.size());
    }

    /** GET /room/block/getblockinfo?room_id=&page=&page_size=: a page of the room's black list. */
    JSONObject blockInfo(Map<String, String> query) throws Exception {
        Room room = rooms.get(query.get("room_id"));
        List<JSONObject> all = room == null ? new ArrayList<>() : new ArrayList<>(room.blocked.values());
        int size = Integer.parseInt(query.getOrDefault("page_size", "50"));
        int from = Math.min(all.size(), (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * size);
        JSONArray users = new JSONArray();
        for (JSONObject member : all.subList(from, Math.min(all.size(), from + size))) {
            users.put(new JSONObject().put("id", member.optString("id")).put("uid", member.optString("id").replaceFirst("^u", ""))
                    .put("name", member.optString("name")).put("image", member.optString("avatar")).put("sex", member.optInt("sex")));
        }
        return new JSONObject().put("block_user_list", users).put("block_user_length", all.size());
    }

    /** A push into a held room that changes its members as the server would (join, observer_join, leave). */
    private static int positionOf(Room room, String id) {
        Integer seat = seatOf(room, id);
        return seat != null ? seat : observerOf(room, id) != null ? observerOf(room, id) : -1;
    }

    /** A push into a held room that changes its members as the server would (join, up_seat, leave). */
    void onPush(String roomId, String type, JSONObject payload) throws Exception {
        Room room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        if (type.equals("join") && payload.optJSONObject("user") != null) {
            JSONObject member = member(payload.getJSONObject("user"), room);
            room.seats.put(member.getInt("position"), member);
        } else if (type.equals("observer_join") && payload.optJSONObject("user") != null) {
            JSONObject member = member(payload.getJSONObject("user"), room);
            room.observers.put(member.getInt("position"), member);
        } else if (type.equals("leave")) {
            room.seats.remove(payload.optInt("position", -1));
        }
    }

    private static JSONObject member(JSONObject user, Room room) throws Exception {
        JSONObject member = new JSONObject();
        member.put("id", user.optString("id"));
        member.put("name", user.optString("name"));
        member.put("avatar", user.optString("avatar"));
        member.put("sex", user.optInt("sex"));
        member.put("position", user.optInt("position"));
        member.put("is_master", user.optString("id").equals(room.ownerId));
        member.put("prepared", user.optBoolean("prepared"));
        member.put("enter_time", String.valueOf(System.currentTimeMillis()));
        member.put("is_observer", user.optBoolean("is_observer"));
        return member;
    }

    private static JSONObject enterResult(Room room, int position, boolean observer) throws Exception {
        JSONObject users = new JSONObject();
        for (Map.Entry<Integer, JSONObject> e : room.seats.entrySet()) {
            users.put(String.valueOf(e.getKey()), e.getValue());
        }
        if (observer) {
            // the entering watcher is among the members too, at its own position off the seats
            users.put(String.valueOf(position), room.observers.get(position));
        }
        JSONObject observers = new JSONObject();
        for (Map.Entry<Integer, JSONObject> e : room.observers.entrySet()) {
            observers.put(String.valueOf(e.getKey()), e.getValue());
        }
        JSONObject info = new JSONObject();
        info.put("room_id", room.id);
        info.put("title", room.title);
        info.put("password", room.password);
        info.put("config", room.config);
        info.put("users", users);
        info.put("observers", observers);
        info.put("locked_positions", new JSONArray());
        return new JSONObject().put("position", position).put("is_observer", observer).put("room", info)
                .put("game_info", new JSONObject());
    }

    private static Integer seatOf(Room room, String id) {
        for (Map.Entry<Integer, JSONObject> e : room.seats.entrySet()) {
            if (e.getValue().optString("id").equals(id)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static Integer observerOf(Room room, String id) {
        for (Iterator<Map.Entry<Integer, JSONObject>> it = room.observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, JSONObject> e = it.next();
            if (e.getValue().optString("id").equals(id)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static int freeSeat(Room room) {
        for (int seat = 0; seat < SEATS; seat++) {
            if (!room.seats.containsKey(seat)) {
                return seat;
            }
        }
        return -1;
    }

    private static VoiceRooms.Answer ok(JSONObject payload) {
        return new VoiceRooms.Answer(1000, "", payload);
    }
}
