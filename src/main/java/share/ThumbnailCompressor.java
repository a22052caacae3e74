package share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into the thumbnail bytes of a WeChat message, which must stay under 32 KB.
 */
public final class ThumbnailCompressor {

    public static final int MAX_THUMB_BYTES = 32 * 1024;

    private ThumbnailCompressor() {
    }

    /**
     * JPEG at falling quality until the bytes fit MAX_THUMB_BYTES (quality 10 is the floor). With
     * needRecycle the bitmap is recycled afterwards. A null bitmap gives null.
     */
    public static byte[] compress(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
