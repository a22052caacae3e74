/*
 * Draws a custom button entirely in onDraw: a rounded, shadowed rectangle, a ripple circle
 * spreading from the last touch point, and either a centred icon bitmap or a text label. Styling
 * starts from resource defaults, which XML attributes then override. Touch events set state and
 * pressStartTime. onDraw turns the time elapsed since then into a ripple radius or fade, calling
 * postInvalidate until the 200 ms animation ends. ACTION_DOWN sets STATE_RELEASED, which grows the
 * ripple, ACTION_UP sets STATE_CANCELLED, which fades it, and STATE_PRESSED is the resting state.
 */
package com.garteria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sytarex.widget.R;

public class MaterialButton extends View {

    public final static String TAG = MaterialButton.class.getSimpleName();
    public final static int STATE_PRESSED = 1;
    public final static int STATE_RELEASED = 2;
    public final static int STATE_CANCELLED = 3;
    public final static int STATE_IDLE = 4;
    public final static long ANIMATION_DURATION = 200;

    public String text;
    public Bitmap icon;

    public int textSize;
    public int textColor;
    public int colorNormal;
    public int colorShadow;
    public int colorRipple;
    public int cornerRadius;

    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;

    /**
     * In the resting state onDraw uses radius 0 and no clip, so no ripple shows.
     */
    public int state = STATE_PRESSED;

    public long pressStartTime;
    /**
     * Radius reached by the grow animation, used as the starting radius of the fade.
     */
    public int rippleRadius;

    public Point touchPoint;
    public Path clipPath;
    public RectF bounds;
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MaterialButton(Context context) {
        this(context, null);
    }

    /**
     * Centres text horizontally through the paint's CENTER alignment; ascent is negative, so the
     * baseline is (height + |ascent|)/2 - paddingBottom. Example: height 100, ascent -30 and
     * paddingBottom 10 give 55.
     */
    public void drawLabel(Canvas canvas){
        Rect rect = new Rect();
        textPaint.getTextBounds(text,0,text.length(),rect);

        float y = (canvas.getHeight()-textPaint.ascent())/2 - paddingBottom;
        canvas.drawText(text,canvas.getWidth()/2,y,textPaint);
    }

    public final int resolveColor(int resId) {
        return getResources().getColor(resId);
    }

    public final int resolveDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public final Drawable resolveDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public final String resolveString(int resId) {
        return getResources().getString(resId);
    }

    public final TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] attrsResId) {
        return context.obtainStyledAttributes(attrs, attrsResId, 0, 0);
    }

    /**
     * Defaults come from resources first and attributes override them; only then are the paints
     * configured, so XML values reach the paints.
     */
    public final void init(Context context, AttributeSet attrs) {
        touchPoint = new Point();

        text = resolveString(R.string.button_text);
        textColor = resolveColor(R.color.color_FFFFFF);
        textSize = resolveDimen(R.dimen.text_size);
        cornerRadius = resolveDimen(R.dimen.corner_radius);
        colorNormal = resolveColor(R.color.color_00AA6E);
        colorShadow = resolveColor(R.color.color_A0D4D4D4);
        colorRipple = resolveColor(R.color.color_009057);
        paddingLeft = resolveDimen(R.dimen.padding_left);
        paddingRight = resolveDimen(R.dimen.padding_right);
        paddingTop = resolveDimen(R.dimen.padding_top);
        paddingBottom = resolveDimen(R.dimen.padding_bottom);

        if (attrs != null) readAttributes(context, attrs);

        backgroundPaint.setColor(colorNormal);
        // Resting shadow: blur 5, offset down by 80% of the bottom padding, so a padding of 10
        // gives 8.
        backgroundPaint.setShadowLayer(5, 0, Math.round(paddingBottom * 0.8), colorShadow);
        // A software layer is used so the paint's shadow layer is drawn around the rounded
        // rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, backgroundPaint);
        ripplePaint.setColor(colorRipple);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Reads text, text size and colour, the icon, the three colours, the corner radius and the
     * bottom and right paddings; the top and left paddings keep their resource values.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = obtainAttributes(context, attrs, R.styleable.MaterialButton);
        if (ta != null) {
            try {
                text = ta.getString(R.styleable.MaterialButton_text);
                if (text == null) text = resolveString(R.string.button_text);
                textSize = ta.getDimensionPixelSize(R.styleable.MaterialButton_text_size, resolveDimen(R.dimen.text_size));
                textColor = ta.getColor(R.styleable.MaterialButton_text_color, resolveColor(R.color.color_FFFFFF));
                Drawable icon = ta.getDrawable(R.styleable.MaterialButton_bt_icon);
                // The icon drawable must be a BitmapDrawable, since it is cast before its bitmap
                // is kept.
                if (icon != null) this.icon = ((BitmapDrawable) icon).getBitmap();
                colorNormal = ta.getColor(R.styleable.MaterialButton_color_normal, resolveColor(R.color.color_00AA6E));
                colorShadow = ta.getColor(R.styleable.MaterialButton_color_shadow, resolveColor(R.color.color_A0D4D4D4));
                colorRipple = ta.getColor(R.styleable.MaterialButton_color_ripple, resolveColor(R.color.color_009057));
                cornerRadius = ta.getDimensionPixelSize(R.styleable.MaterialButton_corner_radius, resolveDimen(R.dimen.corner_radius));

                paddingBottom = ta.getDimensionPixelSize(R.styleable.MaterialButton_padding_bottom, resolveDimen(R.dimen.padding_bottom));
                paddingRight = ta.getDimensionPixelSize(R.styleable.MaterialButton_padding_right, resolveDimen(R.dimen.padding_right));
            } finally {
                ta.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are computed on the first draw and cached; later size or padding changes do not
        // rebuild them. Example: width 200 with both paddings 10 gives left 10 and right 190.
        if (bounds == null) {
            bounds = new RectF();
            bounds.left = paddingLeft;
            bounds.top = paddingTop;
            bounds.right = getWidth() - paddingRight;
            bounds.bottom = getHeight() - paddingBottom;
        }
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

        canvas.save();
        // The ripple is clipped to the rounded shape only while it grows or fades; like the
        // bounds, the clip path is built once and reused.
        if (state == STATE_RELEASED || state == STATE_CANCELLED) {
            if (clipPath == null) {
                clipPath = new Path();
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
        }

        int r = 0;
        long dt = System.currentTimeMillis() - pressStartTime;
        switch (state) {
            case STATE_PRESSED: {
                r = 0;
            } break;
            case STATE_RELEASED: {
                ripplePaint.setAlpha(255);
                if (dt < ANIMATION_DURATION) {
                    // Grows from 0 to half the width over ANIMATION_DURATION using integer maths:
                    // width 300 at 100 ms gives 75. postInvalidate keeps frames coming until the
                    // end.
                    r = Math.round(dt * getWidth() / 2 / ANIMATION_DURATION);
                    postInvalidate();
                } else {
                    r = getWidth() / 2;
                }
                rippleRadius = r;
            } break;
            case STATE_CANCELLED: {
                if (dt < ANIMATION_DURATION) {
                    // Fades alpha from 255 to 0 while the radius keeps growing from rippleRadius:
                    // at 50 ms with width 300, alpha is 191 and the radius is rippleRadius + 37.
                    int alpha = (int) (255 * (ANIMATION_DURATION - dt) / ANIMATION_DURATION);
                    ripplePaint.setAlpha(alpha);
                    r = rippleRadius + Math.round(dt * getWidth() / 2 / ANIMATION_DURATION);
                    postInvalidate();
                } else {
                    // When the fade ends the state returns to resting and one more frame is
                    // requested.
                    ripplePaint.setAlpha(0);
                    state = STATE_PRESSED;
                    postInvalidate();
                }
            } break;
            case STATE_IDLE: {
                // A cancelled gesture hides the ripple at once instead of fading it.
                ripplePaint.setAlpha(0);
                state = STATE_PRESSED;
                postInvalidate();
            } break;
        }
        // With touch disabled the ripple is not drawn, but touch events still change the state and
        // the shadow.
        if (touchEnabled) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, r, ripplePaint);
        }
        // Restoring drops the clip so the icon or label is drawn unclipped.
        canvas.restore();

        if (icon != null) {
            // The icon is centred, then shifted by the padding difference; dx uses integer
            // division, so width 200 and an icon of 48 give 76.
            float dx = (getWidth() - icon.getWidth()) / 2;
            float dy = (getHeight() - icon.getHeight()) / 2 - paddingBottom + paddingTop;
            canvas.drawBitmap(icon, dx, dy, bitmapPaint);
        } else {
            drawLabel(canvas);
        }
    }

    public boolean touchEnabled = true;
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The base handler still runs, so a listener set with setOnClickListener can still fire,
        // and returning true keeps the whole gesture here.
        super.onTouchEvent(event);

        // Updated on every action, so the ripple centre follows the latest event, including the
        // finger-up position.
        touchPoint.set(Math.round(event.getX()), Math.round(event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                state = STATE_RELEASED;
                pressStartTime = System.currentTimeMillis();
                // While pressed the shadow grows to blur 10 with an offset of paddingTop + 4.
                backgroundPaint.setShadowLayer(10, 0, paddingTop+4, colorShadow);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                state = STATE_CANCELLED;
                pressStartTime = System.currentTimeMillis();
                backgroundPaint.setShadowLayer(5, 0, Math.round(paddingBottom * 0.8), colorShadow);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                state = STATE_IDLE;
                pressStartTime = System.currentTimeMillis();
                backgroundPaint.setShadowLayer(5, 0, Math.round(paddingBottom * 0.8), colorShadow);
                invalidate();
                break;
            }
        }
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.icon = bitmap;
        postInvalidate();
    }

    public void setColorNormal(int colorNormal) {
        this.colorNormal = colorNormal;
        backgroundPaint.setColor(this.colorNormal);
        postInvalidate();
    }

    public void setColorRipple(int colorRipple) {
        this.colorRipple = colorRipple;
        ripplePaint.setColor(this.colorRipple);
        postInvalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingTop = top;
        this.paddingBottom = bottom;
        this.paddingLeft = left;
        this.paddingRight = right;
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Changes only the paint; the textSize field keeps its earlier value.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        postInvalidate();
    }

    public void setmIsClickable(boolean mIsClickable) {
        this.touchEnabled = mIsClickable;
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
