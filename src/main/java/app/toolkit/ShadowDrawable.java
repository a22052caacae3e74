/*
 * Drawable that fills a rounded rect or a circle with a solid color or a horizontal gradient,
 * drawn over a Paint shadow layer. setBounds shrinks the drawable's area by the shadow radius and
 * shifts it against the shadow offset to leave room for the blur. draw paints the shadow shape and
 * then the fill on that inner area. Builder holds the defaults, and the static apply helpers build
 * an instance, switch the view to a software layer and set the drawable as its background.
 */
package app.toolkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * Background drawable that paints a rounded rect or circle with a shadow layer.
 */
public class ShadowDrawable extends Drawable {
    /**
     * Only SHAPE_RECT selects the rounded rect; draw treats any other value as a circle.
     */
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_OVAL = 2;

    /**
     * Kept by reference. One entry draws a solid color, more entries draw a gradient, and null
     * leaves the fill paint at its default.
     */
    public final int[] colors;
    public final int cornerRadius;
    public final Paint shadowPaint;
    public final int shape;
    public final int shadowDx;
    public final int shadowDy;
    public final int shadowRadius;
    /**
     * Assigned only in setBounds, so draw relies on setBounds having been called first.
     */
    public RectF bounds;

    public ShadowDrawable(int shape, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        shadowDx = dx;
        shadowDy = dy;
        shadowPaint = new Paint();
        // The shadow paint itself is transparent, so only its shadow layer shows; DST_ATOP
        // composites it against what is already on the canvas.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    public static void applyRectShadow(View target, int cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {
        // No fill color is set, so the Builder's transparent default leaves only the shadow
        // visible.
        ShadowDrawable drawable = new ShadowDrawable.Builder()
                .setRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy).build();
        // Hardware-accelerated drawing on older Android versions does not render Paint shadow
        // layers on shapes, so the view uses a software layer; each apply helper does the same.
        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, drawable);
    }

    public static void applyColorShadow(View target, int color, int cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {

        ShadowDrawable drawable = new ShadowDrawable.Builder()
                .setColor(color)
                .setRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy).build();

        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, drawable);
    }


    public static void applyShapedShadow(View target, int shape, int color, int cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {

        ShadowDrawable drawable = new ShadowDrawable.Builder()
                .setShape(shape)
                .setColor(color)
                .setRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy).build();

        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, drawable);
    }

    public static void setDrawableBackground(View target, Drawable drawable) {

        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, drawable);
    }


    public static void applyGradientShadow(View target, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int dx, int dy) {

        ShadowDrawable drawable = new ShadowDrawable.Builder()
                .setColors(colors)
                .setRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy).build();

        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, drawable);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {

        // A new fill paint is built on every draw, so setAlpha and setColorFilter, which change
        // only shadowPaint, never affect the fill.
        Paint paint2 = new Paint();
        if (colors != null) {
            if (colors.length == 1) {
                paint2.setColor(colors[0]);
            } else {
                // The gradient runs from the left edge to the right edge, and with null positions
                // the colors are spaced evenly across the width.
                Shader shader = new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP);
                paint2.setShader(shader);
            }
        }
        paint2.setAntiAlias(true);
        if (shape == SHAPE_RECT) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint2);
        } else {
            // The circle is inscribed in the inner bounds, using the smaller half-side as its
            // radius.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width() / 2f, bounds.height() / 2f), shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width() / 2f, bounds.height() / 2f), paint2);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,100,100 with shadowRadius 18, dx 0 and dy 4 give an inner rect of
        // 18,14,82,78. The rect moves up by 4, so the downward shadow still fits inside the outer
        // bounds.
        bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
    }

    public static class Builder {
        public int dx = 0;
        public int dy = 0;
        public int shape = SHAPE_RECT;
        /**
         * Defaults, in pixels as passed to Paint and Canvas: corner radius 12, shadow blur 18 and
         * no offset.
         */
        public int radius = 12;
        public int shadowColor = Color.parseColor("#4d000000");
        public int shadowRadius = 18;
        public int[] colors = new int[]{Color.TRANSPARENT};

        public Builder setColor(int color) {
            // Writes into index 0 of the current array. After setColors, this changes the caller's
            // array, and any further gradient colors in it are kept.
            colors[0] = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setDx(int dx) {
            this.dx = dx;
            return this;
        }

        public Builder setDy(int dy) {
            this.dy = dy;
            return this;
        }


        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }


        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, radius, shadowColor, shadowRadius, dx, dy);
        }
    }
}
