/*
 * Exposes RNGifImageView to React Native as the component named by RECAT_CLASS. Each JavaScript
 * prop becomes one call on the view. The bubbling event firstFrameSuccess reaches JavaScript as
 * onFirstFrameSuccess.
 */
package cybemex.project.common.bridge.gif;

import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class RNGifImageViewManager extends SimpleViewManager<RNGifImageView> {

    public static final String RECAT_CLASS = "ReactGifImageView";

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Links the native event name to its JavaScript handler, so the view must emit exactly
        // "firstFrameSuccess" for onFirstFrameSuccess to fire.
        return MapBuilder.<String, Object>builder()
                .put("firstFrameSuccess",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onFirstFrameSuccess")))
                .build();
    }

    /**
     * Each load prop hands its raw string straight to the view, with no null or empty check here.
     */
    @ReactProp(name = "loadAssets")
    public void loadAssets(RNGifImageView root, String name) {
        root.loadAssets(name);
    }

    @ReactProp(name = "loadFile")
    public void loadFile(RNGifImageView root, String name) {
        root.loadFile(name);
    }

    @ReactProp(name = "loadUrl")
    public void loadUrl(RNGifImageView root, String url) {
        root.loadUrl(url);
    }

    /**
     * The string value is ignored, as in start and stop, so the prop only acts as a trigger. React
     * Native calls the setter when the prop is set or changes, so sending the same value again
     * does not repeat the call.
     */
    @ReactProp(name = "destroy")
    public void release(RNGifImageView root, String value) {
        root.release();
    }

    @ReactProp(name = "start")
    public void start(RNGifImageView root, String value) {
        root.start();
    }

    @ReactProp(name = "stop")
    public void stop(RNGifImageView root, String value) {
        root.stop();
    }

    @Override
    public RNGifImageView createViewInstance(ThemedReactContext reactContext) {
        return new RNGifImageView(reactContext);
    }

    @Override
    public String getName() {
        return RECAT_CLASS;
    }
}
