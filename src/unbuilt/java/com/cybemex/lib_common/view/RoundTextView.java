/*
 * TextView whose background is a GradientDrawable built from XML attributes. The fill defaults to
 * opaque white and the corner radius to 0. A border, opaque black by default, is added only when
 * its width is greater than 0. setBackgroungColor later changes only the fill.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_common.R;

public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView,
                defStyleAttr, 0);
        // With no typed array, the view keeps its default background.
        if (a == null) {
            return;
        }
        int borderWidth = a.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0);
        int bordertColor = a.getColor(R.styleable.RoundTextView_rtvBorderColor, 0xFF000000);
        float radius = a.getDimension(R.styleable.RoundTextView_rtvRadius, 0);
        int bgColor = a.getColor(R.styleable.RoundTextView_rtvBgColor, 0xFFFFFFFF);

        a.recycle();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, bordertColor);
        }

        setBackground(drawable);
    }

    public void setBackgroungColor(@ColorInt int backgroundColor) {
        // The cast needs the background to still be a GradientDrawable, as the constructor set it.
        // Any other background makes the cast throw ClassCastException.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(backgroundColor);
    }
}
