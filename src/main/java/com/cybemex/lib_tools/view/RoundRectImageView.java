/*
 * Draws an image clipped to a rounded rectangle, with an optional fill behind it and an optional
 * stroked border, inside the largest square that fits within the padding. Each image setter turns
 * the current drawable into a Bitmap through refreshBitmap. setupShader then wraps that bitmap in
 * a BitmapShader, computes borderRect and drawableRect from the size, padding, border width and
 * radius, and fits the shader with a center-crop matrix, so onDraw only paints shapes that are
 * already computed. Changes to size, padding, border or radius go through setupShader, while
 * colour-only changes update a Paint and invalidate.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import logging.Logger2;

import com.cybemex.lib_tools.R;

public class RoundRectImageView extends LImageView {
    public static final String TAG = "RoundRectImageView";

    /**
     * Only CENTER_CROP is accepted: getScaleType always reports it, setScaleType rejects anything
     * else, and updateShaderMatrix does the cropping itself.
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Side length of the bitmap made for a ColorDrawable, which is a flat colour, so two pixels
     * per side are enough once the shader stretches them.
     */
    public static final int COLOR_DRAWABLE_DIMENSION = 2;

    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int DEFAULT_CIRCLE_BACKGROUND_COLOR = Color.TRANSPARENT;
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    public static final int DEFAULT_ROUND_RECT_RADIUS = 0;
    public static final boolean DEFAULT_BORDER_OVERLAY = false;

    /**
     * Area the bitmap and the background fill are painted into: borderRect, inset by the border
     * unless borderOverlay is set.
     */
    public final RectF drawableRect = new RectF();
    /**
     * Centre line of the border stroke, which is the content square inset by half the border
     * width; it stays empty until a setupShader call gets past its early returns.
     */
    public final RectF borderRect = new RectF();

    public final Matrix shaderMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();

    public int borderColor = DEFAULT_BORDER_COLOR;
    public int borderWidth = DEFAULT_BORDER_WIDTH;
    public int circleBackgroundColor = DEFAULT_CIRCLE_BACKGROUND_COLOR;
    public int roundRectRadius = DEFAULT_ROUND_RECT_RADIUS;
    public ColorFilter colorFilter;

    public Bitmap bitmap;
    public BitmapShader bitmapShader;
    public int bitmapWidth;
    public int bitmapHeight;

    public float imageCornerRadius;
    /**
     * Radius of the stroke's centre line, half a border width less than roundRectRadius so that
     * the stroke's outer edge has radius roundRectRadius.
     */
    public float borderCornerRadius;
    public boolean borderOverlay;
    public boolean disableCircularTransformation;

    /**
     * Both flags have no initializer, so values written while the superclass constructor runs
     * survive; until init sets this one, setupShader only records pendingSetup.
     */
    public boolean initialized;
    public boolean pendingSetup;

    public RoundRectImageView(Context context) {
        super(context);
        init();
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Absent rriv_* attributes keep the DEFAULT_* values. These assignments run after the
        // field initializers, so they override them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView,
                defStyle, 0);

        borderWidth = a.getDimensionPixelSize(R.styleable.RoundRectImageView_rriv_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(R.styleable.RoundRectImageView_rriv_border_color, DEFAULT_BORDER_COLOR);
        borderOverlay = a.getBoolean(R.styleable.RoundRectImageView_rriv_border_overlay, DEFAULT_BORDER_OVERLAY);
        circleBackgroundColor = a.getColor(R.styleable.RoundRectImageView_rriv_roundrect_background_color, DEFAULT_CIRCLE_BACKGROUND_COLOR);
        roundRectRadius = a.getDimensionPixelSize(R.styleable.RoundRectImageView_rriv_roundrect_radius, DEFAULT_ROUND_RECT_RADIUS);

        a.recycle();

        // init comes last so that a setup deferred during the superclass constructor is replayed
        // with the attribute values just read.
        init();
    }

    public final void applyColorFilter() {
        // bitmapPaint is final, but its initializer runs only after the superclass constructor
        // returns, so a call made from that constructor would find it null.
        if (bitmapPaint != null)
            bitmapPaint.setColorFilter(colorFilter);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCircleBackgroundColor() {
        return circleBackgroundColor;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public int getRoundRectRadius() {
        return roundRectRadius;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size. If that size is zero or negative, createBitmap
     * throws, and the stack trace is printed and null returned, so nothing is drawn.
     */
    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLOR_DRAWABLE_DIMENSION, COLOR_DRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets CENTER_CROP through super.setScaleType, because the override here changes nothing. It
     * then marks the view ready and runs any setupShader that came too early. Every constructor
     * path ends here.
     */
    public final void init() {
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundRectOutlineProvider());
        }

        // Set only if the superclass constructor called an overridden image or padding setter
        // while initialized was still false.
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    /**
     * Returns a copy of rect shrunk on each side by half the border width, rounded down by the
     * shift: a 100x100 square at the origin with borderWidth 5 gives 2,2 to 98,98.
     */
    public final RectF insetRectForBorder(RectF rect) {
        int border = borderWidth;
        RectF inset = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        inset.inset(border >> 1, border >> 1);
        return inset;
    }

    /**
     * Dropping the bitmap when the transformation is disabled makes onDraw fall back to plain
     * ImageView drawing.
     */
    public final void refreshBitmap() {
        if (disableCircularTransformation) {
            bitmap = null;
        } else {
            bitmap = getBitmapFromDrawable(getDrawable());
        }
        setupShader();
    }

    /**
     * Example: a 120x80 view with 10 px padding on every side leaves 100x60. The side is then 60
     * and the square runs from 30,10 to 90,70.
     */
    public final RectF calculateSquareRect() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int diameter = Math.min(availableWidth, availableHeight);
        float topLeftX = getPaddingLeft() + (availableWidth - diameter) / 2f;
        float topLeftY = getPaddingTop() + (availableHeight - diameter) / 2f;
        return new RectF(topLeftX, topLeftY, topLeftX + diameter, topLeftY + diameter);
    }

    /**
     * Rebuilds the shader, the three paints, borderRect, borderCornerRadius, drawableRect and the
     * shader matrix from the current bitmap, size, padding and attributes, then invalidates.
     */
    public final void setupShader() {
        Logger2.d("RoundRectImageView", "setup");
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // When both sizes are zero no square can be computed yet; onSizeChanged calls back once a
        // size is known.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // The old rectangles and shader are left as they are; invalidate is enough because onDraw
        // draws nothing without a bitmap.
        if (bitmap == null) {
            invalidate();
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleBackgroundColor);

        // Cached for updateShaderMatrix, which reads these fields rather than the bitmap.
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        RectF square = calculateSquareRect();
        borderRect.set(insetRectForBorder(square));
        // With roundRectRadius 20 and borderWidth 6 this is 17, so the 6 px stroke's outer edge
        // curves with radius 20.
        borderCornerRadius = roundRectRadius - borderWidth / 2.0f;

        drawableRect.set(borderRect);
        // With borderWidth 6, drawableRect ends up 5 px inside borderRect on each side, past the
        // stroke's inner edge at 3 px. With overlay set, or no border, the image spans borderRect
        // and the stroke covers its edge.
        if (!borderOverlay && borderWidth > 0) {
            drawableRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        // Picks up a colorFilter stored while bitmapPaint was still null, when setColorFilter
        // could not apply it.
        applyColorFilter();
        updateShaderMatrix();
        invalidate();
    }

    // Scales the bitmap to cover drawableRect and centers it (center-crop).
    public final void updateShaderMatrix() {
        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying. A 200x100 bitmap in a 50x50 rect gives
        // 10000 > 5000, so height decides: scale 0.5, and the scaled width of 100 overflows by 50,
        // giving dx -25.
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting truncates toward zero, so dx -25 becomes -24. The offset is then
        // taken from drawableRect's top-left corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        if (bitmap == null) {
            return;
        }
        Logger2.d("RoundRectImageView", "onDraw:" + bitmap);
        // Fill, image and border are painted in that order, so the border lies on top and the fill
        // shows through transparent image pixels.
        if (circleBackgroundColor != Color.TRANSPARENT) {
            canvas.drawRoundRect(drawableRect, roundRectRadius, roundRectRadius, fillPaint);
        }
        canvas.drawRoundRect(drawableRect, roundRectRadius, roundRectRadius, bitmapPaint);

        if (borderWidth > 0) {
            canvas.drawRoundRect(borderRect, borderCornerRadius, borderCornerRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger2.d("RoundRectImageView", "onSizeChanged");
        // A new size moves the content square, so every rectangle and the shader matrix must be
        // recomputed.
        setupShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only true is rejected; false is ignored and never reaches the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Colour-only setters update a paint and invalidate; setters that change geometry rerun
     * setupShader instead.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        setupShader();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        setupShader();
    }

    public void setCircleBackgroundColor(@ColorInt int circleBackgroundColor) {
        if (circleBackgroundColor == this.circleBackgroundColor) {
            return;
        }

        this.circleBackgroundColor = circleBackgroundColor;
        fillPaint.setColor(circleBackgroundColor);
        invalidate();
    }

    public void setCircleBackgroundColorResource(@ColorRes int circleBackgroundRes) {
        setCircleBackgroundColor(getContext().getResources().getColor(circleBackgroundRes));
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference, so a distinct but equivalent filter object is still applied.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        applyColorFilter();
        invalidate();
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        refreshBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter lets the superclass install the drawable first, so refreshBitmap's
        // getDrawable sees the new image.
        super.setImageBitmap(bm);
        refreshBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        refreshBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        refreshBitmap();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding moves the content square, so the geometry is recomputed as in onSizeChanged.
        super.setPadding(left, top, right, bottom);
        Logger2.d("RoundRectImageView", "onSizeChanged");
        setupShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        Logger2.d("RoundRectImageView", "onSizeChanged");
        setupShader();
    }

    public void setRoundRectRadius(int roundRectRadius) {
        if (roundRectRadius == this.roundRectRadius) {
            return;
        }

        this.roundRectRadius = roundRectRadius;
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP itself is accepted but does nothing, since init already set it on the
        // superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * Supplies a rounded-rectangle outline around borderRect for shadows; with the transformation
     * disabled it uses the background's outline.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class RoundRectOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            if (disableCircularTransformation) {
                ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
            } else {
                // Before the first setupShader, borderRect is empty, so the outline is empty too.
                // The corner radius used is roundRectRadius.
                Rect bounds = new Rect();
                // roundOut widens fractional edges to whole pixels, because the Outline takes an
                // integer Rect.
                borderRect.roundOut(bounds);
                outline.setRoundRect(bounds, roundRectRadius);
            }
        }

    }

}
