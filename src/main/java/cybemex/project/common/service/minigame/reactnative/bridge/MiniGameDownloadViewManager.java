/*
 * Exposes MiniGameDownloadView to React Native. The checkGame prop parses a JSON string and hands
 * it to the view. The view's checkGameEvent bubbles to JavaScript as onCheckGameResult.
 */
package cybemex.project.common.service.minigame.reactnative.bridge;

import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniGameDownloadViewManager extends SimpleViewManager<MiniGameDownloadView> {

    private static final String TAG = "MiniGameDownloadView";

    @Override
    public String getName() {
        // JavaScript refers to this native view by this name, not by the class name.
        return "MiniGameDownloadMaskView";
    }

    @Override
    public MiniGameDownloadView createViewInstance(ThemedReactContext reactContext) {
        MiniGameDownloadView view = new MiniGameDownloadView(reactContext);
        return view;
    }

    @ReactProp(name = "checkGame")
    public void checkGame(MiniGameDownloadView view, String data) {
        Log.i(TAG, "checkGame: " + data);
        // Invalid JSON is only logged, so the view keeps whatever it was bound to before.
        try {
            JSONObject gameInfo = new JSONObject(data);
            view.setJSONObject(gameInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Maps the event name passed to receiveEvent in MiniGameDownloadView to the JavaScript
        // prop that receives it.
        return MapBuilder.<String, Object>builder()
                .put(
                        "checkGameEvent",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCheckGameResult")))
                .build();
    }
}
