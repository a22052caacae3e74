package bitmap;

import android.graphics.BitmapFactory;

/**
 * Picks how much to shrink an image while decoding it.
 */
public final class BitmapSampler {

    private BitmapSampler() {
    }

    /**
     * The largest power of two that keeps both sides of the decoded image at least as large as
     * the requested width and height (options must hold the bounds read with inJustDecodeBounds).
     * A requested size of 0 or less keeps the full size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
