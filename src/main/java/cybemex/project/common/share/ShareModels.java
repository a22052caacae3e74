/*
 * Two small holders, each wrapping one public mutable string, a URL or a text, given at
 * construction.
 */
package cybemex.project.common.share;

public class ShareModels {

    public static class ShareUrlItem {
        public String url;

        public ShareUrlItem(String url) {
            this.url = url;
        }
    }

    public static class ShareTextItem {
        public String text;

        public ShareTextItem(String res) {
            this.text = res;
        }
    }
}
