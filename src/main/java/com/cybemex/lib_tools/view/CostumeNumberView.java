/*
 * Draws a non-negative integer as a row of digit images, one drawable per digit taken from the
 * nv_num0 to nv_num9 attributes. The constructor reads those ids and the starting text from
 * attributes, then initPaint builds the bitmaps. setText replaces the text and rebuilds them.
 * onMeasure sizes the view from the bitmaps only when a dimension is AT_MOST, and onDraw places
 * them side by side from left to right.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cybemex.lib_tools.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义数字View
 */
public class CostumeNumberView extends View {
    /**
     * Defaults to "0" so a view without nv_number shows a single zero digit.
     */
    public String number = "0";
    public Paint paint;
    /**
     * One bitmap per character of number, with index 0 as the leftmost digit; empty when the text
     * is not a valid non-negative integer.
     */
    public Bitmap[] bitmaps;

    /**
     * Maps each digit 0 to 9 to its drawable id; a digit whose attribute is absent maps to 0.
     */
    public Map<Integer, Integer> numberResources = new HashMap<>();

    public CostumeNumberView(Context context) {
        this(context, null);
    }


    public CostumeNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CostumeNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CostumeNumberView);
        if (arr.hasValue(R.styleable.CostumeNumberView_nv_number)) {
            number = arr.getString(R.styleable.CostumeNumberView_nv_number);
        }

        numberResources.put(0, arr.getResourceId(R.styleable.CostumeNumberView_nv_num0, 0));
        numberResources.put(1, arr.getResourceId(R.styleable.CostumeNumberView_nv_num1, 0));
        numberResources.put(2, arr.getResourceId(R.styleable.CostumeNumberView_nv_num2, 0));
        numberResources.put(3, arr.getResourceId(R.styleable.CostumeNumberView_nv_num3, 0));
        numberResources.put(4, arr.getResourceId(R.styleable.CostumeNumberView_nv_num4, 0));
        numberResources.put(5, arr.getResourceId(R.styleable.CostumeNumberView_nv_num5, 0));
        numberResources.put(6, arr.getResourceId(R.styleable.CostumeNumberView_nv_num6, 0));
        numberResources.put(7, arr.getResourceId(R.styleable.CostumeNumberView_nv_num7, 0));
        numberResources.put(8, arr.getResourceId(R.styleable.CostumeNumberView_nv_num8, 0));
        numberResources.put(9, arr.getResourceId(R.styleable.CostumeNumberView_nv_num9, 0));

        // Recycled only after every value has been copied out, since the array must not be read
        // afterwards.
        arr.recycle();

        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        loadBitmaps();
    }

    public final void loadBitmaps() {
        int length = number.length();
        bitmaps = new Bitmap[length];
        try {
            // Text that is not a number, one too large for an int, or a negative one (the digit
            // images have no sign) is logged and shows no digits.
            int val = Integer.parseInt(number);
            if (val < 0) {
                throw new NumberFormatException(number);
            }
            // Fill digits from the last position backwards
            do {
                // Example: "407" fills slot 2 with 7, slot 1 with 0, slot 0 with 4; "007" fills
                // every slot too, its leading ones with 0. The do-while makes "0" still produce one
                // digit.
                bitmaps[--length] = BitmapFactory.decodeResource(getResources(), numberResources.get(val % 10));
                val = val / 10;
            } while (length > 0);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            bitmaps = new Bitmap[0];
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing starts at x = 0 and at the top padding, with each bitmap placed right after the
        // previous one's width.
        float left = 0;
        float top = getPaddingTop();
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, left, top, paint);
            left += bitmap.getWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int resultHeight = 0, resultWidth = 0;
        // Only AT_MOST uses the content size; EXACTLY and UNSPECIFIED keep the size from the spec.
        // Example: three 20 x 30 digits with 4 px padding on every side give 4 + 4 + 60 = 68 wide.
        if (widthMode == MeasureSpec.AT_MOST) {
            resultWidth += getPaddingStart() + getPaddingEnd();
            for (Bitmap bitmap : bitmaps) {
                resultWidth += bitmap.getWidth();
            }
            width = resultWidth;
        }

        // Height is the tallest digit plus vertical padding, so the same three digits give 4 + 4 +
        // 30 = 38.
        if (heightMode == MeasureSpec.AT_MOST) {
            resultHeight += getPaddingTop() + getPaddingBottom();
            int heightTmp = 0;
            for (Bitmap bitmap : bitmaps) {
                heightTmp = Math.max(bitmap.getHeight(), heightTmp);
            }
            resultHeight += heightTmp;
            height = resultHeight;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    /**
     * Text that does not parse as a non-negative integer leaves the view empty instead of
     * throwing.
     */
    public void setText(String text) {
        this.number = text;
        // The bitmaps are rebuilt, then the view is measured and drawn again for them.
        loadBitmaps();
        requestLayout();
        invalidate();
    }
}
