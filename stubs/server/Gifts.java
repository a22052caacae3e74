/*
 * Part of the backend stand-in (see BackendServer): the users' money and what gifts cost. A gift's
 * price is what the gift manifest kept at /gifts/android lists for it ({gift_type, popular,
 * price: [{type: "dim" or "gold", count}]}); sending takes it from the sender's money, or is refused
 * with code 1008 (not enough money) and the money left as it was.
 *
 * - POST /stub/money {user_id, dim, gold}: sets a user's money; GET /stub/money?user_id=: reads it
 *   ({dim, gold}; a user never set has none).
 * - A room's "send_gift_v1" (sendInRoom, called by the room that holds the sender): paid the same
 *   way for the count sent (for each receiver of a gift to all seats); the room's chat gets the gift
 *   with the room's popularity (what all the gifts sent in it gave).
 * - A chat gift message (Chats: a cs_cp2p message of mType 101 with its GIFT_TYPE; sendToUser):
 *   paid by the sender and kept in the receiver's gift history.
 * - POST /feed/post/send_gift_v1, /feed/post/send_gift_card_v1 {post_id, gift_type, open_lock}: a
 *   gift to a square post, paid by the user of the x-access-token header and kept in the gift
 *   history of the post's author (POST /stub/post {post_id, user_id}: a post and its author); answers
 *   {post_id, gift_type, popular} with the post's popularity (what all the gifts sent to it gave).
 * - POST /gift/history {id, page}: the gifts user id received, newest first, 20 a page (page from
 *   0): {histories: [{type, from, name, image, send_count, time}], users: {from: {id, name, image}}}.
 *   The user info (Profiles) lists them by type, gift [{type, count}], with the manifest's
 *   categories (cat_types) as its gift_cat_meta.
 * - GET /effects/NAME: the effect files that manifests name (gift VAP/SVGA files, emotion GIFs):
 *   no art can be had here, so each is a plain placeholder made on request: for a .gif or .png an
 *   image of one solid colour (a one-frame GIF, a PNG: emotions, frames), for any other name a few
 *   bytes (the VAP and SVGA stand-ins only read them whole).
 * - GET /gifts/get_lock?id=, POST /gifts/set_lock {id, lock}: each user's gift lock (0 until set).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Gifts {
    private final Map<String, JSONObject> money = new ConcurrentHashMap<>();
    /** Each room's popularity: the sum of what the gifts sent in it gave. */
    private final Map<String, Long> popularity = new ConcurrentHashMap<>();
    /** Each post's popularity: the sum of what the gifts sent to it gave. */
    private final Map<String, Long> postPopularity = new ConcurrentHashMap<>();
    /** Each post's author, as POST /stub/post put it: the receiver of the gifts sent to the post. */
    private final Map<String, String> postAuthors = new ConcurrentHashMap<>();
    /** The gifts each user received from other users, newest first. */
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    /** Each user's gift lock (1 locked), as the user set it. */
    private final Map<String, Integer> locks = new ConcurrentHashMap<>();
    private final BackendServer server;
    private final Accounts accounts;

    public Gifts(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public boolean handles(String path) {
        return path.equals("/stub/money") || path.equals("/stub/post") || path.equals("/feed/post/send_gift_v1") || path.equals("/feed/post/send_gift_card_v1")
                || path.equals("/gift/history");
    }

    /** The placeholder effect file for a GET of /effects/NAME. */
    public byte[] effectFile(String path) throws java.io.IOException {
        String name = path.substring("/effects/".length());
        String format = name.substring(name.lastIndexOf('.') + 1);
        if (!format.equals("gif") && !format.equals("png")) {
            return ("effect " + name).getBytes(StandardCharsets.UTF_8);
        }
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, 0xFFC107);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /**
     * GET /gifts/get_lock?id= and POST /gifts/set_lock {id, lock}: each user's gift lock, kept here;
     * a user who never set one has lock 0.
     */
    Object lock(String path, JSONObject body, Map<String, String> query) throws Exception {
        String user = body.optString("id", query.getOrDefault("id", ""));
        if (path.equals("/gifts/set_lock")) {
            locks.put(user, body.optInt("lock"));
        }
        return new JSONObject().put("id", user).put("lock", locks.getOrDefault(user, 0));
    }

    public synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        if (path.equals("/stub/post")) {
            postAuthors.put(body.optString("post_id"), body.optString("user_id"));
            return body;
        }
        if (path.startsWith("/feed/post/")) {
            String giftType = body.optString("gift_type");
            String from = accounts.userOf(token).optString("id");
            long total = postPopularity.merge(body.optString("post_id"), (long) charge(from, giftType, 1), Long::sum);
            if (postAuthors.containsKey(body.optString("post_id"))) {
                keep(from, postAuthors.get(body.optString("post_id")), giftType);
            }
            return new JSONObject().put("post_id", body.optString("post_id")).put("gift_type", giftType).put("popular", total);
        }
        if (path.equals("/gift/history")) {
            return history(body.optString("id"), body.optInt("page"));
        }
        if (body.has("user_id")) {
            money.put(body.getString("user_id"), new JSONObject().put("dim", body.optLong("dim")).put("gold", body.optLong("gold")));
        }
        return moneyOf(body.has("user_id") ? body.getString("user_id") : query.get("user_id"));
    }

    private JSONObject moneyOf(String userId) throws Exception {
        JSONObject held = userId == null ? null : money.get(userId);
        return held != null ? held : new JSONObject().put("dim", 0).put("gold", 0);
    }

    /**
     * Takes count of the gift's price from the user's money and answers the gift's popularity (what
     * it adds to its receiver); an unknown gift is refused.
     */
    public synchronized int charge(String userId, String giftType, int count) throws Exception {
        JSONObject gift = giftOf(giftType);
        if (gift == null) {
            throw new Accounts.Refused(1001, "No such gift");
        }
        JSONObject wallet = moneyOf(userId);
        JSONArray prices = gift.optJSONArray("price");
        for (int i = 0; prices != null && i < prices.length(); i++) {
            JSONObject price = prices.getJSONObject(i);
            if (wallet.optLong(price.optString("type")) < (long) price.optInt("count") * count) {
                throw new Accounts.Refused(1008, "Not enough " + price.optString("type"));
            }
        }
        for (int i = 0; prices != null && i < prices.length(); i++) {
            JSONObject price = prices.getJSONObject(i);
            wallet.put(price.optString("type"), wallet.optLong(price.optString("type")) - (long) price.optInt("count") * count);
        }
        money.put(userId, wallet);
        return gift.optInt("popular", 1000) * count;
    }

    /** Adds delta diamonds to the user's money; taking more than it has is refused (1008), nothing taken. */
    public synchronized void addDim(String userId, long delta) throws Exception {
        JSONObject wallet = moneyOf(userId);
        if (wallet.optLong("dim") + delta < 0) {
            throw new Accounts.Refused(1008, "Not enough dim");
        }
        money.put(userId, wallet.put("dim", wallet.optLong("dim") + delta));
    }

    /** A chat gift message from one user to another: paid by the sender, kept for the receiver. */
    public synchronized void sendToUser(String from, String to, String giftType) throws Exception {
        charge(from, giftType, 1);
        keep(from, to, giftType);
    }

    /** Keeps one gift from one user in the receiver's gift history, newest first. */
    private void keep(String from, String to, String giftType) throws Exception {
        JSONObject gift = giftOf(giftType);
        received.computeIfAbsent(to, k -> new ArrayList<>()).add(0, new JSONObject().put("type", giftType).put("from", from)
                .put("name", gift.optString("name", giftType)).put("image", gift.optString("image")).put("send_count", 1)
                .put("time", System.currentTimeMillis()));
    }

    /** The gifts user id received, as the user info lists them: [{type, count}], one a gift type. */
    public synchronized JSONArray receivedCounts(String userId) throws Exception {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject gift : received.getOrDefault(userId, List.of())) {
            counts.merge(gift.getString("type"), gift.optInt("send_count", 1), Integer::sum);
        }
        JSONArray gifts = new JSONArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            gifts.put(new JSONObject().put("type", count.getKey()).put("count", count.getValue()));
        }
        return gifts;
    }

    /** The gift manifest's categories (cat_types), the tabs of a profile's gift tile. */
    public JSONArray categories() {
        Object manifest = server.get("/gifts/android");
        JSONArray categories = manifest instanceof JSONObject ? ((JSONObject) manifest).optJSONArray("cat_types") : null;
        return categories == null ? new JSONArray() : categories;
    }

    private JSONObject history(String userId, int page) throws Exception {
        List<JSONObject> gifts = received.getOrDefault(userId, List.of());
        JSONArray histories = new JSONArray();
        JSONObject users = new JSONObject();
        for (int i = page * 20; i >= 0 && i < Math.min(gifts.size(), page * 20 + 20); i++) {
            JSONObject gift = gifts.get(i);
            JSONObject sender = accounts.userById(gift.getString("from"));
            histories.put(gift);
            users.put(gift.getString("from"), new JSONObject().put("id", gift.getString("from"))
                    .put("name", sender == null ? "" : sender.optString("name")).put("image", sender == null ? "" : sender.optString("image")));
        }
        return new JSONObject().put("histories", histories).put("users", users);
    }

    private JSONObject giftOf(String giftType) throws Exception {
        JSONObject gift = null;
        Object manifest = server.get("/gifts/android");
        JSONArray gifts = manifest instanceof JSONObject ? ((JSONObject) manifest).optJSONArray("gifts") : null;
        for (int i = 0; gifts != null && i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).optString("gift_type").equals(giftType)) {
                gift = gifts.getJSONObject(i);
            }
        }
        return gift;
    }

    /**
     * A room socket's "send_gift_v1" {peer_id, gift_type, send_count (left out for 1)}: paid by the
     * sender for the count sent (from and to are the two users' positions in the room), for each
     * receiver of a gift to all seats (to_list, their positions, as the room gives it); the room's
     * chat then gets the gift as a chat message {message, position, display, uinfo (the sender, when
     * given), gift: {from, to, to_list, type, name, send_count, popular}}, popular the room's popularity now.
     */
    VoiceRooms.Answer sendInRoom(String roomId, String senderId, int from, int to, JSONObject payload, VoiceRooms.Room room,
                                 JSONObject sender) throws Exception {
        String giftType = payload.optString("gift_type");
        int count = payload.optInt("send_count", 1);
        JSONArray toList = payload.optJSONArray("to_list");
        int popular;
        try {
            popular = charge(senderId, giftType, count * (toList == null ? 1 : toList.length()));
        } catch (Accounts.Refused refused) {
            return new VoiceRooms.Answer(refused.code, refused.getMessage(), new JSONObject());
        }
        long total = popularity.merge(roomId, (long) popular, Long::sum);
        String name = giftOf(giftType).optString("name", giftType);
        JSONObject gift = new JSONObject().put("from", from).put("to", to).put("to_list", toList).put("type", giftType).put("name", name)
                .put("send_count", count).put("popular", total);
        room.broadcast("chat", new JSONObject().put("message", name).put("position", from).put("display", true)
                .put("uinfo", sender).put("gift", gift));
        return new VoiceRooms.Answer(1000, "", new JSONObject());
    }
}
