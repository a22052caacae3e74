/*
 * Exposes HeadDecorView.HeadDecorateImageView to React Native as the component named
 * HeadDecorView. The decoration string is forwarded to the view, and setAction strings become
 * pause or resume calls. Three bubbling events, loadSuccess, loadError and loadStart, reach
 * JavaScript as onLoadSuccess, onLoadError and onLoadStart.
 */
package cybemex.project.common.bridge.headdecorview;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.cybemex.lib_common.old.view.HeadDecorView;

import java.util.Map;

public class HeadDecorViewManager extends SimpleViewManager<HeadDecorView.HeadDecorateImageView> {

    public static final String RECAT_CLASS = "HeadDecorView";

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Each entry links a native event name to its bubbled JavaScript handler, so the view must
        // dispatch these exact names for the handlers to run.
        return MapBuilder.<String, Object>builder()
                .put("loadSuccess",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onLoadSuccess")))
                .put("loadError",
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onLoadError")))
                .put("loadStart",
                        MapBuilder.of("phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onLoadStart")))
                .build();
    }

    @Override
    public String getName() {
        return RECAT_CLASS;
    }

    @Override
    public HeadDecorView.HeadDecorateImageView createViewInstance(ThemedReactContext reactContext) {
        return new HeadDecorView.HeadDecorateImageView(reactContext);
    }

    @ReactProp(name = "setAction")
    public void setAction(HeadDecorView.HeadDecorateImageView root, String action) {
        // TextUtils.equals accepts null, so a missing action does nothing. Only the exact strings
        // "pause" and "resume" act, and any other value, such as "Pause", is ignored without
        // error.
        if (TextUtils.equals(action, "pause")) {
            root.pauseAnim();
        }
        if (TextUtils.equals(action, "resume")) {
            root.resumeAnim();
        }
    }

    @ReactProp(name = "setDecor")
    public void setDecor(HeadDecorView.HeadDecorateImageView root, String decor) {
        // The decor string is passed to the view unchanged, with no validation in this manager.
        root.setDecorAnim(decor);
    }
}
