/*
 * Wraps a Bitmap as an Android Drawable and exposes it through BitmapProvider. The drawable draws
 * the bitmap unscaled at the canvas origin and reports the bitmap's size as both its intrinsic and
 * minimum size. Both constructors end in the Bitmap one, which records width and height once and
 * sets up the shared Paint. Alpha, color filter and anti-aliasing all go through that Paint, so
 * they take effect on the next draw.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class BitmapDrawableWrapper extends Drawable implements BitmapProvider
{
    public Bitmap bitmap;
    public Paint paint;

    public int width;
    public int height;

    public BitmapDrawableWrapper(Resources resources, InputStream in)
    {
        this(BitmapFactory.decodeStream(in));
    }

    public BitmapDrawableWrapper(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        // A null bitmap, such as when decodeStream cannot decode the stream, leaves the drawable
        // with a 0 by 0 size.
        if (bitmap != null)
        {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        else
        {
            width = 0;
            height = 0;
        }
        paint = new Paint();
        paint.setDither(true);//防抖动
        paint.setFilterBitmap(true);//使用双线性过滤
    }

    @Override
    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public Paint getPaint()
    {
        return paint;
    }

    public void setAntiAlias(boolean antiAlias)
    {
        paint.setAntiAlias(antiAlias);
        invalidateSelf();
    }

    public void setBitmap(Bitmap bitmap)
    {
        // Only the reference changes here; width and height keep the values taken in the
        // constructor.
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Canvas throws when drawing a recycled bitmap, so both null and recycled bitmaps draw
        // nothing.
        if (bitmap != null && !bitmap.isRecycled())
        {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity()
    {
        // Always reported as translucent, whatever the bitmap's pixels or the alpha set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth()
    {
        //the Width,fit the bitmap.width
        return width;
    }

    @Override
    public int getIntrinsicHeight()
    {
        //the Height,fit the bitmap.height
        return height;
    }

    @Override
    public int getMinimumWidth()
    {
        //should return the bitmap.width.
        return width;
    }

    @Override
    public int getMinimumHeight()
    {
        //should return the bitmap.height.
        return height;
    }
}
