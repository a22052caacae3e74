package com.garteria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb, the thumb on the right and the track
 * coloured when checked, on the left and grey when not. A tap toggles it, and the
 * CompoundButton listener hears every change. Wrapped at 44x24dp unless its layout gives a size.
 */
public class SwitchButton extends CompoundButton {
    /** The listener setOnCheckChangeListener takes. */
    public interface OnCheckChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /** Lets a CompoundButton listener stand where an OnCheckChangeListener is asked for. */
    public static class OnCheckedChangeAdapter implements OnCheckChangeListener {
        private final CompoundButton.OnCheckedChangeListener listener;

        public OnCheckedChangeAdapter(CompoundButton.OnCheckedChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            if (listener != null) {
                listener.onCheckedChanged(view, isChecked);
            }
        }
    }

    private static final int TRACK_ON = Color.parseColor("#4CD964");
    private static final int TRACK_OFF = Color.parseColor("#BDBDBD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnCheckChangeListener checkChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        checkChangeListener = listener;
    }

    /** Same as setChecked: this switch has no slide animation to skip. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && checkChangeListener != null) {
            checkChangeListener.onCheckedChanged(this, checked);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(44 * density) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        paint.setColor(isChecked() ? TRACK_ON : TRACK_OFF);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = radius * 0.15f;
        float cx = isChecked() ? right - radius : left + radius;
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }
}
