package cybemex.project.voice.musiccompany.api;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sing (ktv) requests of the voice room, sent on the room's socket.
 */
public enum MusicSocketHelper {
    INSTANCE;

    public void sendStopSing() {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("stop_sing", new JSONObject());
    }

    public void removeSongFromMenu(String musicId, String userId) {
        JSONObject body = new JSONObject();
        try {
            body.put("music_id", musicId);
            body.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("remove_song", body);
    }

    public void sendAuthorizeSing(String userId) {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("authorize_sing", body);
    }

    /**
     * The master turns the room's auto sing (the next song in the menu starts by itself) on or off.
     */
    public void sendAutoSing(boolean enable) {
        JSONObject body = new JSONObject();
        try {
            body.put("auto_sing", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("enable_auto_sing", body);
    }

    /**
     * The singer starts the song on stage; on failure the server's text is shown as a toast.
     */
    public void sendStartSing() {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("start_sing", new JSONObject(), null,
                (code, result) -> app.toolkit.ToastUtils.show(result));
    }
}
