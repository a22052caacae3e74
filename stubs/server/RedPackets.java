/*
 * Part of the backend stand-in (see BackendServer): the red packets sent in rooms, in memory.
 * - A room socket's "send_packet" {ammount, count, title, special_type[, packet_type: "msgkey",
 *   msgkey]} (handed on by the room that holds the sender): the diamonds are taken from the sender's
 *   money through Gifts (refused with 1008, money unchanged, when short) and the whole room gets
 *   "send_packet" {packet_id, title, name, avatar, msgkey, special_type}. Packets are p1, p2, ...
 * - POST /packet/grab?room_id=&packet_id=[&msgkey=]: the user of the x-access-token (or, for another
 *   user's request without one, the body's user_id) gets an equal share of what is left (the last
 *   packet all of it), added to its diamonds: {get, title, sender: {name, avatar}}; refused when it
 *   grabbed this packet already (1041), none is left (1042) or the password is wrong (1043).
 * - GET /packet/info?packet_id=: {count, left, sender: {name}, getters: [{id, name, image, count, robot}]}.
 * - GET /packet/all?room_id=&start_time=&page=&limit=: the room's packets sent since start_time,
 *   newest first: {page, pages, packages: [{_id, title, count, left, status, grabbed, sender, msgkey,
 *   special_type}]} (grabbed: by the asking user).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RedPackets {
    private final Accounts accounts;
    private final Gifts gifts;
    private final List<JSONObject> packets = new ArrayList<>();

    RedPackets(Accounts accounts, Gifts gifts) {
        this.accounts = accounts;
        this.gifts = gifts;
    }

    boolean handles(String path) {
        return path.startsWith("/packet/");
    }

    /** A room's "send_packet" from sender (its room member: id, name, avatar). */
    synchronized VoiceRooms.Answer send(String roomId, JSONObject sender, JSONObject payload, VoiceRooms.Room room) throws Exception {
        long amount = payload.optLong("ammount");
        int count = payload.optInt("count");
        try {
            gifts.addDim(sender.optString("id"), -amount);
        } catch (Accounts.Refused refused) {
            return new VoiceRooms.Answer(refused.code, refused.getMessage(), new JSONObject());
        }
        JSONObject packet = new JSONObject().put("_id", "p" + (packets.size() + 1)).put("room_id", roomId)
                .put("title", payload.optString("title")).put("count", count).put("left", count).put("rest", amount)
                .put("status", "new").put("msgkey", payload.optString("msgkey")).put("special_type", payload.optString("special_type"))
                .put("sender", new JSONObject().put("id", sender.optString("id")).put("name", sender.optString("name")).put("avatar", sender.optString("avatar")))
                .put("getters", new JSONArray()).put("time", System.currentTimeMillis());
        packets.add(packet);
        room.broadcast("send_packet", new JSONObject().put("packet_id", packet.getString("_id")).put("title", packet.getString("title"))
                .put("name", sender.optString("name")).put("avatar", sender.optString("avatar"))
                .put("msgkey", packet.getString("msgkey")).put("special_type", packet.getString("special_type")));
        return new VoiceRooms.Answer(1000, "", new JSONObject());
    }

    synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        JSONObject me = token == null ? null : accounts.userByToken(token);
        String myId = me != null ? me.optString("id") : body.optString("user_id", query.getOrDefault("user_id", ""));
        switch (path) {
            case "/packet/grab":
                return grab(packet(query.get("packet_id")), myId, query.get("msgkey"));
            case "/packet/info": {
                JSONObject packet = packet(query.get("packet_id"));
                return new JSONObject().put("count", packet.getInt("count")).put("left", packet.getInt("left"))
                        .put("sender", packet.getJSONObject("sender")).put("getters", packet.getJSONArray("getters"));
            }
            case "/packet/all": {
                long since = Long.parseLong(query.getOrDefault("start_time", "0"));
                int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                List<JSONObject> room = new ArrayList<>();
                for (int i = packets.size() - 1; i >= 0; i--) {
                    JSONObject packet = packets.get(i);
                    if (packet.getString("room_id").equals(query.get("room_id")) && packet.getLong("time") >= since) {
                        room.add(new JSONObject(packet.toString()).put("grabbed", getter(packet, myId) != null));
                    }
                }
                JSONArray shown = new JSONArray();
                for (int i = (page - 1) * limit; i < Math.min(room.size(), page * limit); i++) {
                    shown.put(room.get(i));
                }
                return new JSONObject().put("page", page).put("pages", (room.size() + limit - 1) / limit).put("packages", shown);
            }
            default:
                throw new Accounts.Refused(1001, "No such request");
        }
    }

    private JSONObject grab(JSONObject packet, String userId, String msgkey) throws Exception {
        if (getter(packet, userId) != null) {
            throw new Accounts.Refused(1041, "You have grabbed this red packet");
        }
        int left = packet.getInt("left");
        if (left == 0) {
            throw new Accounts.Refused(1042, "The red packet is gone");
        }
        if (!packet.getString("msgkey").isEmpty() && !packet.getString("msgkey").equals(msgkey)) {
            throw new Accounts.Refused(1043, "Wrong password");
        }
        long rest = packet.getLong("rest");
        long share = left == 1 ? rest : rest / left;
        packet.put("left", left - 1).put("rest", rest - share);
        JSONObject user = accounts.userById(userId);
        packet.getJSONArray("getters").put(new JSONObject().put("id", userId).put("count", share).put("robot", false)
                .put("name", user == null ? userId : user.optString("name")).put("image", user == null ? "" : user.optString("image")));
        gifts.addDim(userId, share);
        return new JSONObject().put("get", share).put("title", packet.getString("title")).put("sender", packet.getJSONObject("sender"));
    }

    private JSONObject packet(String id) throws Exception {
        for (JSONObject packet : packets) {
            if (packet.getString("_id").equals(id)) {
                return packet;
            }
        }
        throw new Accounts.Refused(1040, "No such red packet");
    }

    private static JSONObject getter(JSONObject packet, String userId) throws Exception {
        JSONArray getters = packet.getJSONArray("getters");
        for (int i = 0; i < getters.length(); i++) {
            if (getters.getJSONObject(i).optString("id").equals(userId)) {
                return getters.getJSONObject(i);
            }
        }
        return null;
    }
}
