package cybemex.project.common.bridge.channel;

import cybemex.project.common.share.ShareBridgeData;

/**
 * Events that the React Native bridge posts on EventBus for the native screens.
 */
public class GlobalEvent {

    /**
     * React asked to share: the home screen opens the share page with this data.
     */
    public static class RNShareEvent {
        public final ShareBridgeData data;

        public RNShareEvent(ShareBridgeData data) {
            this.data = data;
        }
    }
}
