/*
 * Rounds each corner of a RelativeLayout with its own radius. Children are drawn into an offscreen
 * layer, the wedge between each square corner and its arc is erased with a DST_OUT fill, and the
 * layer is then composited. Radii come from layout attributes or the setters; the setters do not
 * invalidate, so a new value shows on the next redraw. A radius of 0 or less leaves that corner
 * square.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cybemex.lib_common.R;

public class CornerShapeLayout extends RelativeLayout {

    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomLeftRadius = 0;
    public float bottomRightRadius = 0;

    /**
     * DST_OUT removes destination pixels wherever this paint fills, so the corner paths become
     * transparent holes in the layer instead of being painted over.
     */
    public final Paint cornerPaint;
    /**
     * Has no xfermode, so the saved layer is composited over what lies underneath in the normal
     * way on restore.
     */
    public final Paint clearPaint;

    public CornerShapeLayout(Context context) {
        this(context, null);
    }

    public CornerShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerShapeLayout, defStyleAttr, 0);
        topLeftRadius = a.getDimensionPixelSize(R.styleable.CornerShapeLayout_leftTopRadius, 0);
        topRightRadius = a.getDimensionPixelSize(R.styleable.CornerShapeLayout_rightTopRadius, 0);
        bottomLeftRadius = a.getDimensionPixelSize(R.styleable.CornerShapeLayout_leftBottomRadius, 0);
        bottomRightRadius = a.getDimensionPixelSize(R.styleable.CornerShapeLayout_rightBottomRadius, 0);
        a.recycle();

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    /**
     * The layer has to be saved before the children draw so that the erasure reaches only this
     * view's content and not what is behind it; the corners are cut after the children, and
     * restore merges the result.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // 圆角前，所有绘制内容在 canvas 上绘制
        canvas.saveLayer(
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                clearPaint,
                Canvas.ALL_SAVE_FLAG
        );
        // 在 canvas 上绘制内容
        super.dispatchDraw(canvas);

        // ========================================================
        // 进行圆角
        // ========================================================
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // ========================================================

        // 合并所有绘制内容
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED, so wrap_content takes all the space offered; the children are then measured
        // against that exact size.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    /**
     * Example with radius 10 on a 100x50 view: the path runs (90,50) to (100,50) to (100,40), then
     * an arc of the oval (80,30)-(100,50) from 0 to 90 degrees clockwise ends back at (90,50),
     * enclosing only the wedge outside the rounded corner.
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int h = getHeight();
            int w = getWidth();

            Path path = new Path();
            path.moveTo(w - bottomRightRadius, h);
            path.lineTo(w, h);
            path.lineTo(w, h - bottomRightRadius);
            RectF oval = new RectF(
                    w - bottomRightRadius * 2,
                    h - bottomRightRadius * 2,
                    w,
                    h
            );
            path.arcTo(oval, 0, 90);
            path.close();

            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Same wedge at the bottom left: the edges meet at (0,h) and the arc sweeps 90 degrees from 90
     * to 180.
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int h = getHeight();
            final float startX = 0;
            final float startY = h;

            Path path = new Path();
            path.moveTo(startX, startY - bottomLeftRadius);
            path.lineTo(startX, startY);
            path.lineTo(startX + bottomLeftRadius, startY);
            RectF oval = new RectF(
                    startX,
                    startY - bottomLeftRadius * 2,
                    startX + bottomLeftRadius * 2,
                    startY
            );
            path.arcTo(oval, 90, 90);
            path.close();

            canvas.drawPath(path, this.cornerPaint);
        }
    }

    /**
     * At the top right, the negative sweep runs counter-clockwise from 0 to -90 degrees, closing
     * the wedge against the top edge.
     */
    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int w = getWidth();

            final float startX = w;
            final float startY = 0;

            Path path = new Path();
            path.moveTo(startX - topRightRadius, startY);
            path.lineTo(startX, startY);
            path.lineTo(startX, startY + topRightRadius);
            RectF oval = new RectF(
                    startX - topRightRadius * 2,
                    startY,
                    startX,
                    startY + topRightRadius * 2
            );
            path.arcTo(oval, 0, -90);
            path.close();

            canvas.drawPath(path, this.cornerPaint);
        }
    }

    /**
     * At the top left, the arc starts at -90 degrees and sweeps -90 to 180 degrees, joining the
     * top edge to the left edge.
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            final float startX = 0;
            final float startY = 0;

            Path path = new Path();
            path.moveTo(startX, startX + topLeftRadius);
            path.lineTo(startX, startY);
            path.lineTo(startX + topLeftRadius, startY);
            RectF oval = new RectF(
                    startX,
                    startY,
                    startX + topLeftRadius * 2,
                    startY + topLeftRadius * 2
            );
            path.arcTo(oval, -90, -90);
            path.close();

            canvas.drawPath(path, this.cornerPaint);
        }
    }

}
