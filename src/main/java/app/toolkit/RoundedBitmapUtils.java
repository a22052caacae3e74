/*
 * Rounds chosen corners of a bitmap. It draws an opaque mask on a transparent ARGB_8888 canvas,
 * then draws the source through that mask with SRC_IN. The CORNER_ bit flags select corners, and
 * the four draw helpers fill square patches over the corners that must stay sharp.
 */
package app.toolkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundedBitmapUtils {

    public static final int CORNER_NONE = 0;

    /**
     * Each corner is a separate bit so flags combine with |; CORNER_ALL is 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;

    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    public static final int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;

    public static void drawBottomLeftCorner(Canvas canvas, Paint paint, int cornerRadius, int width, int height) {
        // Fills a cornerRadius-sized square at this corner of the mask, which undoes the rounding
        // there; the other three helpers do the same at their own corners.
        canvas.drawRect(new Rect(0, height - cornerRadius, cornerRadius, height), paint);
    }

    public static void drawBottomRightCorner(Canvas canvas, Paint paint, int cornerRadius, int width, int height) {
        canvas.drawRect(new Rect(width - cornerRadius, height - cornerRadius, width, height), paint);
    }

    public static void drawTopLeftCorner(Canvas canvas, Paint paint, int cornerRadius, int width, int height) {
        canvas.drawRect(new Rect(0, 0, cornerRadius, cornerRadius), paint);
    }

    public static void drawTopRightCorner(Canvas canvas, Paint paint, int cornerRadius, int width, int height) {
        canvas.drawRect(new Rect(width - cornerRadius, 0, width, cornerRadius), paint);
    }

    /**
     * @param bitmap       The bitmap to be rounded.
     * @param cornerRadius The radius of the corner(s).
     * @param corner       Use one or more of the CORNER_XXX constants to select which corners you wish to round.
     * @return Bitmap of up to four rounded corners.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int cornerRadius, int corner) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            // Clears the canvas to fully transparent, so pixels outside the mask stay transparent
            // in the result.
            canvas.drawARGB(0, 0, 0, 0);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);

            final RectF rectF = new RectF(0f, 0f, (float) width, (float) height);
            // The mask color only needs to be opaque, because SRC_IN keeps the source's own colors
            // wherever the mask is drawn.
            canvas.drawRoundRect(rectF, (float) cornerRadius, (float) cornerRadius, paint);

            // Corners that should stay square are filled back in
            corner = corner ^ CORNER_ALL;

            if ((corner & CORNER_TOP_LEFT) != 0) {
                drawTopLeftCorner(canvas, paint, cornerRadius, width, height);
            }
            if ((corner & CORNER_TOP_RIGHT) != 0) {
                drawTopRightCorner(canvas, paint, cornerRadius, width, height);
            }
            if ((corner & CORNER_BOTTOM_LEFT) != 0) {
                drawBottomLeftCorner(canvas, paint, cornerRadius, width, height);
            }
            if ((corner & CORNER_BOTTOM_RIGHT) != 0) {
                drawBottomRightCorner(canvas, paint, cornerRadius, width, height);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            final Rect src = new Rect(0, 0, width, height);
            // Source and destination use the same rect, so the bitmap is copied at its own size
            // with no scaling.
            canvas.drawBitmap(bitmap, src, src, paint);
            return output;
        } catch (Exception e) {
            // Any exception, such as the NullPointerException from a null bitmap, returns the
            // input exactly as given.
            return bitmap;
        }
    }
}
