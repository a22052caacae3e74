package app.share2;

import com.cybemex.lib_share.ShareMedia;

/**
 * One target in the share sheet: its icon, its label and where it shares to.
 */
public class ShareItem {

    private final int imageId;
    private final int stringId;
    private final ShareMedia shareMedia;

    public ShareItem(int imageId, int stringId, ShareMedia shareMedia) {
        this.imageId = imageId;
        this.stringId = stringId;
        this.shareMedia = shareMedia;
    }

    public int getImageId() {
        return imageId;
    }

    public int getStringId() {
        return stringId;
    }

    public ShareMedia getShareMedia() {
        return shareMedia;
    }

    @Override
    public String toString() {
        return "ShareItem{" +
                "imageId=" + imageId +
                ", stringId=" + stringId +
                ", shareMedia=" + shareMedia +
                '}';
    }
}
