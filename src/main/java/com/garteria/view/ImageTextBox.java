/*
 * Compound view that shows an image above or beside a text label. Both are inflated from a layout
 * into this LinearLayout and set through methods that forward to the two child views. The
 * attribute constructor also applies the image, text, size and colour from XML.
 */
package com.garteria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytarex.widget.R;

public class ImageTextBox extends LinearLayout {

    public TextView textView;
    public ImageView imageView;

    public ImageTextBox(Context context) {
        super(context);
        initViews(context);
    }

    public void setTextTopMargin(int topMargin) {
        // Replaces the label's layout params with wrap-content ones, so any other params set on it
        // earlier are lost.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        textView.setLayoutParams(params);
    }

    /**
     * Every constructor calls this first, because the setters rely on the two child fields it
     * fills.
     */
    public final void initViews(Context context) {
        inflate(context, R.layout.layout_image_text_box, this);
        this.imageView = findViewById(R.id.iv_image);
        this.textView = findViewById(R.id.tv_text);
    }

    public void setImage(int image) {
        this.imageView.setImageResource(image);
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    /**
     * Uses the TextView's default unit, scaled pixels.
     */
    public void setTextSize(float textSize) {
        this.textView.setTextSize(textSize);
    }

    public void setText(int text) {
        this.textView.setText(text);
    }

    public ImageTextBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextBox);
        int image = ta.getResourceId(R.styleable.ImageTextBox_it_image, 0);
        int text = ta.getResourceId(R.styleable.ImageTextBox_it_text, 0);
        // The default is 11 sp converted to pixels, since getDimension returns pixels.
        float textSize = ta.getDimension(R.styleable.ImageTextBox_it_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        int textColor = ta.getColor(R.styleable.ImageTextBox_it_text_color, Color.WHITE);
        setImage(image);
        // A missing text attribute yields 0 and leaves the label's inflated text untouched.
        if (text != 0) {
            setText(text);
        }
        // The pixel unit is used because textSize is already in pixels; the sp setter would scale
        // it a second time.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(textColor);
        ta.recycle();
    }

    /**
     * This constructor inflates the children but does not read the XML attributes.
     */
    public ImageTextBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
