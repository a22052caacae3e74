/*
 * Part of the backend stand-in (see BackendServer): the chat service that the game's server runs on
 * the global socket (/connector), with the messages kept in memory. Nothing here talks to a real
 * chat service.
 *
 * A connection's user is the one its "enter" frame names (payload.user.id). Chat requests are frames
 * whose type starts with "cs_"; each is answered with a server message of the type + "_sr" carrying
 * r_id (the frame's msg_id):
 * - cs_cp2p / cs_cgrp / cs_cfb {tid, cd}: keeps the message (from its cd.data.attrs.USER_ID to tid)
 *   under a new doc_id, answers {r_id, doc_id}, and relays it as cs_cp2p_s / cs_cgrp_s / cs_cfb_s to
 *   the connections of its receiver (for a group: of every other user connected, with the group's id as gid);
 *   a gift message (cd.mType 101, attrs.GIFT_TYPE) is first paid by its sender (Gifts.sendToUser), and
 *   when the money is short only answered {r_id, err: {code: 1008, msg}};
 * - cs_gcds {tid, limit}: the last `limit` messages between the user and tid, oldest first (datas);
 * - any other cs_ request (enter, leave, ...): only the answer.
 * POST /stub/chat {from, to, text} sends a text message from one account to another, as that user's
 * app would (name, sex and head from the accounts); {from, gid, text} a line to a family's chat;
 * with voice (seconds) a voice message, its file served at GET /voice/NAME. GET /chat_system/p2p/list?skip=&limit= lists the
 * requesting user's (without a token: user_id's) private chats, newest first; POST /chat_system/p2p/remove_user_ids {user_ids:
 * [ids]} drops the user's chats with them.
 */
package server;

import io.socket.engineio.server.EngineIoSocket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Chats {

    private final BackendServer server;
    private final Map<EngineIoSocket, String> users = new ConcurrentHashMap<>();
    /** Messages of each private chat, keyed by its two user ids in order. */
    private final Map<String, List<JSONObject>> chats = new ConcurrentHashMap<>();
    /** The chats each user has removed from their list. */
    private final Map<String, Set<String>> removed = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    /** Voice messages' files by name. */
    private final Map<String, byte[]> voices = new ConcurrentHashMap<>();

    Chats(BackendServer server) {
        this.server = server;
    }

    boolean handles(String path, String type) {
        return path.startsWith("/connector") && (type.startsWith("cs_") || type.equals("enter"));
    }

    /** Handles a chat frame; false when the frame still goes the generic way (an enter). */
    boolean onFrame(EngineIoSocket socket, String type, JSONObject message) throws Exception {
        JSONObject payload = message.optJSONObject("payload");
        payload = payload == null ? new JSONObject() : payload;
        if (type.equals("enter")) {
            JSONObject user = payload.optJSONObject("user");
            if (user != null) {
                users.put(socket, user.optString("id"));
            }
            return false;
        }
        JSONObject answer = new JSONObject().put("r_id", message.optString("msg_id"));
        String user = users.get(socket);
        switch (type) {
            case "cs_cp2p":
            case "cs_cgrp":
            case "cs_cfb":
                JSONObject cd = payload.optJSONObject("cd");
                String from = cd == null ? user : attrs(cd).optString("USER_ID", user);
                if (cd != null && cd.optInt("mType") == 101) {
                    try {
                        server.gifts.sendToUser(from, payload.optString("tid"), attrs(cd).optString("GIFT_TYPE"));
                    } catch (Accounts.Refused refused) {
                        answer.put("err", new JSONObject().put("code", refused.code).put("msg", refused.getMessage()));
                        break;
                    }
                }
                JSONObject sent = keep(type.equals("cs_cgrp") ? 2 : 1, from, payload.optString("tid"), cd);
                answer.put("doc_id", sent.getString("_id"));
                relay(type + "_s", sent, socket);
                break;
            case "cs_gcds":
                List<JSONObject> list = chat(user, payload.optString("tid"));
                int limit = payload.optInt("limit", 30);
                answer.put("from", user).put("to", payload.optString("tid")).put("limit", limit)
                        .put("datas", new JSONArray(list.subList(Math.max(0, list.size() - limit), list.size())));
                break;
            default:
                break;
        }
        server.send(socket, type + "_sr", answer);
        return true;
    }

    /**
     * POST /stub/chat {from, to, text}: a text message that the account `from` sends to `to`; with
     * gid in place of to, a line to that family's chat; with voice (seconds), a voice message whose
     * file (a silent WAV of that length) the stand-in serves at /voice/ID.aac.
     */
    JSONObject sendText(Accounts accounts, JSONObject body) throws Exception {
        JSONObject sender = accounts.userById(body.optString("from"));
        if (sender == null) {
            throw new Accounts.Refused(1001, "no user " + body.optString("from"));
        }
        boolean family = body.has("gid");
        JSONObject attrs = new JSONObject().put("USER_ID", sender.getString("id"))
                .put("USER_NAME", sender.optString("name")).put("USER_SEX", String.valueOf(sender.optInt("sex")))
                .put("USER_ICON", sender.optString("image")).put("MSG_TYPE", family ? "FAMILY" : "SINGLE");
        JSONObject data = new JSONObject().put("text", body.optString("text")).put("attrs", attrs);
        int seconds = body.optInt("voice");
        if (seconds > 0) {
            String name = "stub-" + nextId.get() + ".aac";
            byte[] wav = silence(seconds);
            voices.put(name, wav);
            data.put("file", new JSONObject().put("url", server.baseUrl() + "/voice/" + name).put("oId", name)
                    .put("meta", new JSONObject().put("size", wav.length).put("format", "aac").put("length", seconds * 1000L)));
        }
        JSONObject cd = new JSONObject().put("mType", seconds > 0 ? -3 : -1).put("cMsgId", "stub-" + nextId.get()).put("data", data);
        JSONObject sent = keep(family ? 2 : 1, sender.getString("id"),
                family ? body.getString("gid") : accounts.userById(body.optString("to")).getString("id"), cd);
        relay(family ? "cs_cgrp_s" : "cs_cp2p_s", sent, null);
        return sent;
    }

    /** GET /voice/NAME: a voice message's file, null for none. */
    byte[] voiceFile(String path) {
        return voices.get(path.substring("/voice/".length()));
    }

    /** Seconds of silence as a WAV file (8 kHz, 8-bit mono), which a phone's player plays. */
    private static byte[] silence(int seconds) throws Exception {
        javax.sound.sampled.AudioFormat format = new javax.sound.sampled.AudioFormat(8000f, 8, 1, true, false);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(
                new java.io.ByteArrayInputStream(new byte[8000 * seconds]), format, 8000L * seconds),
                javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** The requesting user's private chats, newest first, as the chat list reads them. */
    JSONObject list(Accounts accounts, String user, int skip, int limit) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : chats.entrySet()) {
            String[] pair = e.getKey().split("\n");
            List<JSONObject> messages = e.getValue();
            if (messages.isEmpty() || !(pair[0].equals(user) || pair[1].equals(user))) {
                continue;
            }
            String other = pair[0].equals(user) ? pair[1] : pair[0];
            if (removed.getOrDefault(user, Set.of()).contains(other)) {
                continue;
            }
            JSONObject last = messages.get(messages.size() - 1);
            JSONObject account = accounts.userById(other);
            JSONObject ui = new JSONObject().put("id", other)
                    .put("name", account == null ? "" : account.optString("name"))
                    .put("image", account == null ? "" : account.optString("image"))
                    .put("sex", account == null ? 0 : account.optInt("sex"));
            found.add(new JSONObject().put("_id", e.getKey().replace('\n', '_')).put("ui", ui)
                    .put("last_msg_at", last.getString("created_at")).put("last_read_at", "")
                    .put("unread_count", 0)
                    .put("last_msg_text", last.getJSONObject("cov_data").getJSONObject("data").optString("text")));
        }
        found.sort((a, b) -> b.optString("last_msg_at").compareTo(a.optString("last_msg_at")));
        JSONArray datas = new JSONArray();
        for (int i = skip; i < Math.min(found.size(), skip + limit); i++) {
            datas.put(found.get(i));
        }
        return new JSONObject().put("datas", datas).put("total", found.size()).put("limit", limit).put("skip", skip);
    }

    /** Drops the user's chats with the given users from the user's list. */
    void remove(String user, JSONArray others) {
        Set<String> set = removed.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
        for (int i = 0; others != null && i < others.length(); i++) {
            set.add(others.optString(i));
        }
    }

    private JSONObject keep(int cType, String from, String to, JSONObject cd) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject message = new JSONObject().put("cType", cType).put("_id", "m" + nextId.getAndIncrement())
                .put("from_id", from).put("to_id", to).put("created_at", format.format(new Date()))
                .put("cov_data", cd == null ? new JSONObject() : cd);
        if (cType == 2) {
            message.put("gid", to);
        }
        if (cType == 1) {
            chat(from, to).add(message);
            removed.getOrDefault(from, new java.util.HashSet<>()).remove(to);
            removed.getOrDefault(to, new java.util.HashSet<>()).remove(from);
        }
        return message;
    }

    private List<JSONObject> chat(String a, String b) {
        String key = a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
        return chats.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    /** To the receiver's connections; a group message to every other user's. */
    private void relay(String type, JSONObject message, EngineIoSocket sender) {
        boolean group = message.optInt("cType") == 2;
        for (Map.Entry<EngineIoSocket, String> e : users.entrySet()) {
            if (e.getKey() != sender && (group || e.getValue().equals(message.optString("to_id")))) {
                server.send(e.getKey(), type, message);
            }
        }
    }

    void forget(EngineIoSocket socket) {
        users.remove(socket);
    }

    private static JSONObject attrs(JSONObject cd) {
        JSONObject data = cd.optJSONObject("data");
        JSONObject attrs = data == null ? null : data.optJSONObject("attrs");
        return attrs == null ? new JSONObject() : attrs;
    }
}
