/*
 * Part of the backend stand-in (see BackendServer): the users' money and what gifts cost. A gift's
 * price is what the gift manifest kept at /gifts/android lists for it ({gift_type, popular,
 * price: [{type: "dim" or "gold", count}]}); sending takes it from the sender's money, or is refused
 * with code 1008 (not enough money) and the money left as it was.
 *
 * - POST /stub/money {user_id, dim, gold}: sets a user's money; GET /stub/money?user_id=: reads it
 *   ({dim, gold}; a user never set has none).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Gifts {
    private final Map<String, JSONObject> money = new ConcurrentHashMap<>();
    private final BackendServer server;

    public Gifts(BackendServer server) {
        this.server = server;
    }

    public boolean handles(String path) {
        return path.equals("/stub/money");
    }

    public synchronized Object answer(JSONObject body, Map<String, String> query) throws Exception {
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
        JSONObject gift = null;
        Object manifest = server.get("/gifts/android");
        JSONArray gifts = manifest instanceof JSONObject ? ((JSONObject) manifest).optJSONArray("gifts") : null;
        for (int i = 0; gifts != null && i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).optString("gift_type").equals(giftType)) {
                gift = gifts.getJSONObject(i);
            }
        }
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
}
