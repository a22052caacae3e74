package app.blacklist;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.LogicUtils;

/**
 * The users the current user put on the blacklist, as stored with
 * {@link LogicUtils#saveBlacklistData(String)}: a JSON array whose items are user ids or user
 * objects carrying an "id" (or "_id"/"uid"). The stored text is read on every look-up, so a
 * change saved elsewhere (or the clearing on logout) counts at once.
 */
public class BlacklistManager {

    private static final BlacklistManager INSTANCE = new BlacklistManager();

    public static BlacklistManager getInstance() {
        return INSTANCE;
    }

    private BlacklistManager() {
    }

    /**
     * True when the user with this id is on the blacklist. An empty id or an empty or unreadable
     * stored list gives false.
     */
    public boolean contains(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String data = LogicUtils.getBlacklistData();
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                String id = null;
                if (item instanceof JSONObject) {
                    JSONObject user = (JSONObject) item;
                    id = user.optString("id", user.optString("_id", user.optString("uid", null)));
                } else if (item != null) {
                    id = String.valueOf(item);
                }
                if (TextUtils.equals(userId, id)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
