/*
 * Carries the media to share and an optional callback. `setCallback` returns the same request, so
 * it can be chained onto the constructor.
 */
package app.share3;

import com.cybemex.lib_share.ShareMedia;

public class ShareRequest {

    public ShareMedia media;
    public Runnable callback;

    public ShareRequest(ShareMedia media) {
        this.media = media;
    }

    public ShareRequest setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    public static class Text {

        public Text(String text) {
            this.text = text;
        }

        /**
         * The "" initializer runs before the constructor body, which then replaces it with the
         * given text.
         */
        public String text = "";

    }

    public static class ShareStyle {

    }

    public static class ShareResult {

    }
}
