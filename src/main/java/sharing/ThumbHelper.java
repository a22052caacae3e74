package sharing;

import android.graphics.Bitmap;


/**
 * Turns a share thumbnail into the bytes a WeChat message carries.
 */
public final class ThumbHelper {

    private ThumbHelper() {
    }

    /**
     * The bitmap as the thumbnail bytes share.ThumbnailCompressor makes; with recycle the bitmap
     * is recycled afterwards.
     */
    public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
        return share.ThumbnailCompressor.compress(bitmap, recycle);
    }
}
