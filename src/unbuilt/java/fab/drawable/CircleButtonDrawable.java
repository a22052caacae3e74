/*
 * Paints a filled, antialiased circle with a drop shadow, taking its size, shadow and starting
 * color from CircleButtonProperties. The constructor configures the paint and sets square bounds
 * of the real pixel size. onBoundsChange then derives radius from the new bounds. draw uses that
 * radius as the circle's center coordinate and draws half the standard size as the circle's
 * radius.
 */
package fab.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.wangjie.rapidfloatingactionbutton.widget.CircleButtonProperties;

public class CircleButtonDrawable extends Drawable {

  public final Context context;
  public final CircleButtonProperties properties;
  public final Paint paint;

  public Paint getPaint() {
    return paint;
  }

  /**
   * Changes only the fill color; the shadow color set in the constructor stays, and the return
   * value allows chained calls.
   */
  public CircleButtonDrawable setColor(int color) {
    paint.setColor(color);
    return this;
  }

  public final int size;

  public CircleButtonDrawable(Context context, CircleButtonProperties properties,
                       int fillColor) {
    this.context = context;
    this.properties = properties;
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setDither(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);
    int shadowDx = properties.getShadowDx();
    int shadowDy = properties.getShadowDy();
    paint.setShadowLayer(properties.getShadowRadius(), shadowDx, shadowDy, properties.getShadowColor());

    size = properties.getRealSizePx(context);
    // setBounds calls onBoundsChange when the bounds differ from the current empty ones, which
    // computes radius before the first draw.
    setBounds(0, 0, size, size);

  }

  public final RectF rect = new RectF();
  public float radius;

  @Override
  public void draw(Canvas canvas) {

    int px = properties.getStandardSizePx(context);

    // Example: with 56 px bounds the radius is 28, so the center is at (28, 28); a standard size
    // of 48 draws radius 24, leaving 4 px on each side. Odd sizes round down, so 49 also gives 24.
    canvas.drawCircle(radius, radius, px / 2, paint);

  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    int width = bounds.right - bounds.left;
    int height = bounds.bottom - bounds.top;
    // Zero or negative width or height leaves rect and radius unchanged.
    if (width > 0 && height > 0) {
      rect.left = bounds.left;
      rect.right = bounds.right;
      rect.top = bounds.top;
      rect.bottom = bounds.bottom;
      // Example: a 60 x 50 bounds gives a radius of 25, the shorter half.
      radius = Math.min(width / 2f, height / 2f);
      invalidateSelf();
    }
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter cf) {

  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }


}
