package invite;

import com.cybemex.lib_common.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a lobby game invitation the user accepts (the invite, its game, the seat and the game's
 * room uuid) to the app's analytics.
 */
public class GameInviteTracker {

    public static final GameInviteTracker INSTANCE = new GameInviteTracker();

    private GameInviteTracker() {
    }

    public void track(String inviteId, String gameType, String position, String uuid) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("invite_id", inviteId).put("game_type", gameType).put("position", position).put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.INSTANCE.trackEvent("game_invite_accept", properties);
    }
}
