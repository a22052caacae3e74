/*
 * Stacks its children vertically inside a rounded rectangle and paints that rectangle, plus a
 * triangular arrow on one side, behind them. The arrow's side and end come from the eight ARROW_
 * constants, read from XML in the constructor or set later. onMeasure grows the size by the arrow
 * and corner radius, onLayout offsets the children to keep them off the arrow, and dispatchDraw
 * paints the shape before the superclass draws the children. The constructor reads no stroke
 * attributes, so stroke settings come only from the setters.
 */
package com.garteria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.sytarex.widget.R;

/**
 * arrow rectangle view group
 */
public class ArrowRectangleViewGroup extends ViewGroup {

    /**
     * In each constant the first word is the side of the rectangle that carries the arrow and the
     * second is the end of that side that arrowOffset is measured from.
     */
    public final static int ARROW_TOP_RIGHT = 1;
    public final static int ARROW_TOP_LEFT = 2;

    public final static int ARROW_LEFT_TOP = 3;
    public final static int ARROW_LEFT_BOTTOM = 4;

    public final static int ARROW_RIGHT_TOP = 5;
    public final static int ARROW_RIGHT_BOTTOM = 6;

    public final static int ARROW_BOTTOM_RIGHT = 7;
    public final static int ARROW_BOTTOM_LEFT = 8;

    /**
     * Sizes are in pixels: arrowWidth is the length of the arrow's base along the side, and
     * arrowHeight is how far its tip sticks out.
     */
    public int arrowWidth = 40;
    public int arrowHeight = 20;
    public int rectangleRadius = 18;
    public int backgroundColor = Color.WHITE;
    /**
     * Distance from the named end of the side to the nearer corner of the arrow's base.
     */
    public int arrowOffset = 0;
    /**
     * Has no default branch in any switch: a value outside 1 to 8 adds nothing in onMeasure,
     * positions no children, draws no rectangle and leaves the arrow path empty.
     */
    public int arrowDirection = ARROW_TOP_RIGHT;

    /**
     * The stroke setters neither invalidate nor request layout, so a change shows only at the next
     * redraw caused by something else.
     */
    public boolean needStroke = false;
    public int strokeWidth = 0;
    public int strokeColor = Color.WHITE;

    public ArrowRectangleViewGroup(Context context) {
        this(context, null);
    }

    public ArrowRectangleViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRectangleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs
                , R.styleable.ArrowRectangleViewGroup, defStyleAttr, 0);
        // Iterates only the attributes actually given, so every absent one keeps its field
        // default.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ArrowRectangleViewGroup_arrow_width) {
                arrowWidth = typedArray.getDimensionPixelSize(attr, arrowWidth);
            } else if (attr == R.styleable.ArrowRectangleViewGroup_arrow_height) {
                arrowHeight = typedArray.getDimensionPixelSize(attr, arrowHeight);
            } else if (attr == R.styleable.ArrowRectangleViewGroup_rectangle_radius) {
                rectangleRadius = typedArray.getDimensionPixelSize(attr, rectangleRadius);
            } else if (attr == R.styleable.ArrowRectangleViewGroup_background_color) {
                backgroundColor = typedArray.getColor(attr, backgroundColor);
            } else if (attr == R.styleable.ArrowRectangleViewGroup_arrow_offset) {
                arrowOffset = typedArray.getDimensionPixelSize(attr, arrowOffset);
            } else if (attr == R.styleable.ArrowRectangleViewGroup_arrow_direction) {
                arrowDirection = typedArray.getInt(attr, arrowDirection);
            }
        }
        // The TypedArray must be recycled once reading is done; it is not used after this.
        typedArray.recycle();
    }

    /**
     * onMeasure casts every child's params to MarginLayoutParams, so both default and XML-inflated
     * children are given that type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Width is the widest visible child plus its margins and height is the sum of heights plus
     * margins; the measure specs do not limit the result. For example, two 100 px children with
     * arrowHeight 20 and rectangleRadius 18 give a height of 238 for a top arrow, while a side
     * arrow adds 38 to the width and 18 to the height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = 0;
        int height = 0;

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild ignores the child's margins when working out its available space; they
            // are added only to the totals.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        switch (arrowDirection) {
            case ARROW_TOP_RIGHT:
            case ARROW_TOP_LEFT:
            case ARROW_BOTTOM_RIGHT:
            case ARROW_BOTTOM_LEFT:
                height += arrowHeight + rectangleRadius;
                break;
            case ARROW_LEFT_TOP:
            case ARROW_LEFT_BOTTOM:
            case ARROW_RIGHT_TOP:
            case ARROW_RIGHT_BOTTOM:
                width += (arrowHeight + rectangleRadius);
                height += rectangleRadius;
                break;
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's top is the starting margin plus its own height times its index, so children
        // line up one after another only when all share one height; children of 50 and 80 px put
        // the second top at marTop + 80.
        int count = getChildCount();
        switch (arrowDirection) {
            case ARROW_TOP_RIGHT:
            case ARROW_TOP_LEFT: {
                // Leaves room for the arrow above plus half the corner radius: with defaults, 18 /
                // 2 + 20 = 29.
                int marTop = rectangleRadius / 2 + arrowHeight;
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);
                    childView.layout(l, marTop + childView.getMeasuredHeight() * i, r,
                            marTop + childView.getMeasuredHeight() + childView.getMeasuredHeight() * i);
                }
            }
            break;
            case ARROW_BOTTOM_RIGHT:
            case ARROW_BOTTOM_LEFT: {
                int marTop = rectangleRadius / 2;
                // Turns b into this view's height minus the arrow and half the radius; each
                // child's bottom is clamped to it. With height 238 and defaults, b becomes 238 -
                // 29 = 209.
                b = b - t - (arrowHeight + rectangleRadius / 2);
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);
                    int tmp = marTop + childView.getMeasuredHeight() + childView.getMeasuredHeight() * i;
                    tmp = tmp >= b ? b : tmp;
                    childView.layout(l, marTop + childView.getMeasuredHeight() * i, r, tmp);
                }
            }
            break;
            case ARROW_LEFT_TOP:
            case ARROW_LEFT_BOTTOM: {
                int marTop = rectangleRadius / 2;
                // Side arrows shift the child edge on the arrow's side by the arrow height plus
                // half the radius, 29 px with defaults.
                int marLeft = arrowHeight + rectangleRadius / 2;
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);
                    childView.layout(l + marLeft, marTop + childView.getMeasuredHeight() * i,
                            r, marTop + childView.getMeasuredHeight() + childView.getMeasuredHeight() * i);
                }
            }
            break;
            case ARROW_RIGHT_TOP:
            case ARROW_RIGHT_BOTTOM: {
                int marTop = rectangleRadius / 2;
                int marLeft = arrowHeight + rectangleRadius / 2;
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);
                    childView.layout(l, marTop + childView.getMeasuredHeight() * i,
                            r - marLeft, marTop + childView.getMeasuredHeight() + childView.getMeasuredHeight() * i);
                }
            }
            break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A software layer gives the view its own offscreen bitmap, so the DST_OVER fill below
        // composites against this view's pixels only. It is set again on every draw pass.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paintFill = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(backgroundColor);
        // DST_OVER puts the rectangle beneath whatever this layer already holds, such as the
        // view's own background drawable.
        paintFill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        Paint paintSrc = new Paint();
        paintSrc.setAntiAlias(true);
        paintSrc.setStyle(Paint.Style.FILL);
        paintSrc.setColor(backgroundColor);
        // SRC_OVER draws the arrow on top of the rectangle, so where they touch the arrow covers
        // the rectangle's edge.
        paintSrc.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // Stays null unless needStroke is set; every later use is guarded by the same flag.
        Paint strokePaint = null;
        if (needStroke) {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setAntiAlias(true);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setStrokeWidth(strokeWidth);
        }

        switch (arrowDirection) {
            case ARROW_TOP_RIGHT:
            case ARROW_TOP_LEFT: {
                // Insets the rectangle by half the stroke width so a stroke centred on its edge
                // stays inside the view; integer division makes a stroke of 5 inset by 2. For a
                // top arrow the rectangle starts arrowHeight down to leave room for the arrow.
                RectF rect = new RectF(0 + strokeWidth / 2, arrowHeight + strokeWidth / 2,
                        getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
                canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, paintFill);
                if (needStroke) {
                    rect = new RectF(0 + strokeWidth / 2, arrowHeight + strokeWidth / 2,
                            getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
                    canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, strokePaint);
                }
            }
            break;
            case ARROW_BOTTOM_RIGHT:
            case ARROW_BOTTOM_LEFT: {
                // A bottom arrow shortens the rectangle by arrowHeight at the bottom instead.
                RectF rect = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2,
                        getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - arrowHeight - strokeWidth / 2);
                canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, paintFill);
                if (needStroke) {
                    rect = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2,
                            getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - arrowHeight - strokeWidth / 2);
                    canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, strokePaint);
                }

            }
            break;
            case ARROW_LEFT_TOP:
            case ARROW_LEFT_BOTTOM: {
                // A left arrow starts the rectangle arrowHeight in from the left; a right arrow
                // ends it arrowHeight short of the right edge.
                RectF rect = new RectF(arrowHeight + strokeWidth / 2, 0 + strokeWidth / 2,
                        getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
                canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, paintFill);
                if (needStroke) {
                    rect = new RectF(arrowHeight + strokeWidth / 2, 0 + strokeWidth / 2,
                            getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
                    canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, strokePaint);
                }
            }
            break;
            case ARROW_RIGHT_TOP:
            case ARROW_RIGHT_BOTTOM: {
                RectF rect = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2,
                        getMeasuredWidth() - arrowHeight - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
                canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, paintFill);
                if (needStroke) {
                    rect = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2,
                            getMeasuredWidth() - arrowHeight - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
                    canvas.drawRoundRect(rect, rectangleRadius, rectangleRadius, strokePaint);
                }
            }
            break;
        }

        // path is the triangle, with its base on the rectangle's edge and its tip pointing
        // outward; pathFill is a single segment along that base, later painted in the background
        // colour to hide the rectangle's outline where the arrow joins it.
        Path path = new Path();
        Path pathFill = new Path();
        int x, y;
        switch (arrowDirection) {
            case ARROW_TOP_RIGHT: {
                // Example: width 300, offset 20, arrowWidth 40, arrowHeight 20, no stroke gives a
                // base from x 280 to 240 at y 20 and the tip at (260, 0).
                x = getMeasuredWidth() - arrowOffset;
                y = 0 + arrowHeight + strokeWidth / 2;
                path.moveTo(x, y);
                path.lineTo(x - arrowWidth / 2, y - arrowHeight);
                path.lineTo(x - arrowWidth, y);
                path.close();
                // The cover segment runs along the base, shortened by strokeWidth at each end so
                // the arrow's own outline at the corners stays visible.
                pathFill.moveTo(x - strokeWidth, y);
                pathFill.lineTo((x - arrowWidth) + strokeWidth, y);
                pathFill.close();
                break;
            }
            case ARROW_TOP_LEFT: {
                x = 0 + arrowOffset;
                y = 0 + arrowHeight + strokeWidth / 2;
                path.moveTo(x, y);
                path.lineTo(x + arrowWidth / 2, y - arrowHeight);
                path.lineTo(x + arrowWidth, y);
                path.close();
                pathFill.moveTo(x + strokeWidth, y);
                pathFill.lineTo(x + arrowWidth - strokeWidth, y);
                pathFill.close();
            }
            break;
            case ARROW_LEFT_TOP: {
                x = 0 + arrowHeight + strokeWidth / 2;
                y = 0 + arrowOffset;
                path.moveTo(x, y);
                path.lineTo(x - arrowHeight, y + arrowWidth / 2);
                path.lineTo(x, y + arrowWidth);
                path.close();
                pathFill.moveTo(x, y + strokeWidth);
                pathFill.lineTo(x, y + arrowWidth - strokeWidth);
                pathFill.close();
            }
            break;
            case ARROW_LEFT_BOTTOM: {
                x = 0 + arrowHeight + strokeWidth / 2;
                y = getMeasuredHeight() - arrowOffset;
                path.moveTo(x, y);
                path.lineTo(x - arrowHeight, y - arrowWidth / 2);
                path.lineTo(x, y - arrowWidth);
                path.close();
                pathFill.moveTo(x, y - strokeWidth);
                pathFill.lineTo(x, y - arrowWidth + strokeWidth);
                pathFill.close();
            }
            break;
            case ARROW_RIGHT_TOP: {
                x = getMeasuredWidth() - arrowHeight - strokeWidth / 2;
                y = 0 + arrowOffset + strokeWidth / 2;
                path.moveTo(x, y);
                path.lineTo(x + arrowHeight, y + arrowWidth / 2);
                path.lineTo(x, y + arrowWidth);
                path.close();
                pathFill.moveTo(x, y + strokeWidth);
                pathFill.lineTo(x, y + arrowWidth - strokeWidth);
                pathFill.close();
            }
            break;
            case ARROW_RIGHT_BOTTOM: {
                x = getMeasuredWidth() - arrowHeight - strokeWidth / 2;
                y = getMeasuredHeight() - arrowOffset;
                path.moveTo(x, y);
                path.lineTo(x + arrowHeight, y - arrowWidth / 2);
                path.lineTo(x, y - arrowWidth);
                path.close();
                pathFill.moveTo(x, y - strokeWidth);
                pathFill.lineTo(x, y - arrowWidth + strokeWidth);
                pathFill.close();
            }
            break;
            case ARROW_BOTTOM_RIGHT: {
                x = (getMeasuredWidth() - arrowOffset - arrowWidth);
                // Example: height 238, arrowHeight 20, strokeWidth 4 gives y = 238 - 20 - 4 - 2 =
                // 212, with the tip at 232.
                y = getMeasuredHeight() - arrowHeight - strokeWidth - strokeWidth / 2;
                path.moveTo(x, y);
                path.lineTo(x + arrowWidth / 2, y + arrowHeight);
                path.lineTo(x + arrowWidth, y);
                path.close();
                // Here the segment is extended by strokeWidth at each end rather than shortened.
                pathFill.moveTo(x - strokeWidth, y);
                pathFill.lineTo(x + arrowWidth + strokeWidth, y);
                pathFill.close();
            }
            break;
            case ARROW_BOTTOM_LEFT: {
                x = 0 + arrowOffset;
                y = getMeasuredHeight() - arrowHeight - strokeWidth / 2;
                path.moveTo(x, y);
                path.lineTo(x + arrowWidth / 2, y + arrowHeight);
                path.lineTo(x + arrowWidth, y);
                path.close();
                pathFill.moveTo(x + strokeWidth, y);
                pathFill.lineTo(x + arrowWidth - strokeWidth, y);
                pathFill.close();
            }
            break;
        }
        // Order matters: fill the arrow, then outline it, then paint the base segment in the
        // background colour over the rectangle's outline, so one outline appears to run around
        // rectangle and arrow together.
        canvas.drawPath(path, paintSrc);
        if (needStroke) {
            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, strokePaint);
            Paint strokePaintLine = new Paint();
            strokePaintLine.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaintLine.setStrokeWidth(strokeWidth);
            strokePaintLine.setColor(backgroundColor);
            strokePaintLine.setAntiAlias(true);
            strokePaintLine.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawPath(pathFill, strokePaintLine);
        }
        // Children are drawn last, so they sit on top of the painted shape.
        super.dispatchDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        postInvalidate();
    }

    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
        requestLayout();
    }

    /**
     * Direction changes the measured size as well as the drawing, so a new layout pass is
     * requested.
     */
    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
        requestLayout();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Height changes both size and drawing, so it asks for a new layout and a redraw.
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        requestLayout();
        invalidate();
    }

    public void setNeedStroke(boolean needStroke) {
        this.needStroke = needStroke;
    }
}
