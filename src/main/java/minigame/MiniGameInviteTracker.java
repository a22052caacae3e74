package minigame;

import com.cybemex.lib_common.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a mini game challenge the user sent from the lobby (the game, the server's uuid for it
 * and the audience, "all" or "friend") to the app's analytics.
 */
public class MiniGameInviteTracker {

    public static final MiniGameInviteTracker INSTANCE = new MiniGameInviteTracker();

    private MiniGameInviteTracker() {
    }

    public void reportInvite(String gameType, String gameName, String icon, String uuid, String audience) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("game_type", gameType).put("game_name", gameName).put("icon", icon)
                    .put("uuid", uuid).put("audience", audience);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.INSTANCE.trackEvent("mini_game_invite", properties);
    }
}
