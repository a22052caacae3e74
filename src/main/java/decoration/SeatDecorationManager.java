package decoration;

import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;

/**
 * The voice room's seat decorations (the guest decoration screen): the room's list of them (the
 * seat decoration manifest, for the room) and the one the room uses.
 */
public class SeatDecorationManager {

    public static final SeatDecorationManager instance = new SeatDecorationManager();

    public void fetchManifest(String roomId, boolean refresh, RequestCallback callback) {
        RequestTask.builder()
                .useGet(true)
                .url("/room/audio/seat/decorations?room_id=" + roomId)
                .cache(!refresh)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(callback)
                .build()
                .execute();
    }

    /** Sets the room's seat decoration (type); the callback gets the answer or the failure. */
    public void applyDecor(String roomId, String type, ResultCallback<String> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("room_id", roomId);
            body.put("type", type);
        } catch (JSONException e) {
            callback.onResult(null, e);
            return;
        }
        RequestTask.builder()
                .useGet(false)
                .url("/room/audio/seat/decoration")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(body)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callback.onResult(null, new ApiFailedException(code, msg));
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onResult(null, e);
                    }
                })
                .build()
                .execute();
    }
}
