package cybemex.project.common.bridge.gestureHandler;

import android.content.Context;

import com.facebook.react.ReactRootView;

/**
 * The React root view of react-native-gesture-handler: the root that JS pages render into, with
 * touches routed through the gesture handler library. That library's native handler is not part of
 * this project, so touches take the root view's own path.
 */
public class RNGestureHandlerEnabledRootView extends ReactRootView {

    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
