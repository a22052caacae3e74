/*
 * Derives one side of the image view from the other and aspectRatio (width over height): if only
 * the width is exact, the height becomes width / ratio, and if only the height is exact, the width
 * becomes height × ratio. Otherwise, or when the ratio is 0, the specs pass through unchanged.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * auto adapter image view
 */
public class AutoAdapterImageView extends AppCompatImageView {

    public float aspectRatio = 0.56f;

    public AutoAdapterImageView(Context context) {
        super(context);
    }

    public AutoAdapterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is removed before the ratio is applied and not added back, so the exact size
        // that results includes the padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();

        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && aspectRatio != 0) {
            // Adding 0.5 before the cast rounds: width 360 with no padding gives 360 / 0.56 + 0.5
            // = 643.4, so the height is 643.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / aspectRatio + 0.5f), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && aspectRatio != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * aspectRatio + 0.5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
