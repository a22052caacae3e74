/*
 * Button that draws an image to the left of its text and centres the image, gap and text together.
 * The two-argument constructor reads the image resource, size and gap from XML attributes,
 * defaulting to 15dp and 5dp, and clears padding. The one-argument constructor leaves all of them
 * at 0. Each onDraw decodes the bitmap, draws it, then shifts the canvas right so that super draws
 * the text after the image.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

/**
 * 带图文Button
 */
public class ImageTextButton extends LButton {

    /**
     * Left edge of the combined image and text, set by the last drawImage.
     */
    public int startX;
    public static final int DEFAULT_IMAGE_SIZE = 15;
    public static final int DEFAULT_IMAGE_TEXT_DISTANCE = 5;

    public ImageTextButton(Context context) {
        super(context);
    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        imageResId = ta.getResourceId(R.styleable.ImageTextButton_btn_image, 0);
        imageWidth = (int) ta.getDimension(R.styleable.ImageTextButton_btn_image_width, DensityUtils.dp2px(DEFAULT_IMAGE_SIZE));
        imageHeight = (int) ta.getDimension(R.styleable.ImageTextButton_btn_image_height, DensityUtils.dp2px(DEFAULT_IMAGE_SIZE));
        imageTextDistance = (int) ta.getDimension(R.styleable.ImageTextButton_btn_image_text_distance, DensityUtils.dp2px(DEFAULT_IMAGE_TEXT_DISTANCE));
        ta.recycle();
        setPadding(0,0,0,0);
    }
    public int imageResId;
    public int imageWidth;
    public int imageHeight;
    public int imageTextDistance;

    private Bitmap getRequestBitmap() {
        int defaultSize = DensityUtils.dp2px(DEFAULT_IMAGE_SIZE);
        // Both branches decode at full size, since inSampleSize is 1. The bitmap is scaled into
        // imageWidth×imageHeight only when it is drawn.
        if (imageWidth > 0 && imageHeight > 0 && imageWidth != defaultSize && imageHeight != defaultSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(getContext().getResources(), imageResId, options);
        } else {
            return BitmapFactory.decodeResource(getContext().getResources(), imageResId);
        }
    }


    public final void drawImage(Canvas canvas) {
        // The bitmap is decoded again on every draw. A null result leaves the plain text drawing.
        Bitmap bitmap = getRequestBitmap();
        if (bitmap == null) {
            return;
        }
        TextPaint textPaint = getPaint();
        float textWidth = textPaint.measureText(getText().toString());
        float totalWidth = imageWidth + textWidth + imageTextDistance;
        // Example: width 200, image 45, text 100, gap 15 gives a total of 160 and startX = 20.
        startX = (int) ((getMeasuredWidth() - totalWidth) / 2);
        // If the content is as wide as the button or wider, no image is drawn and the text is not
        // shifted.
        if(startX<=0){
            return;
        }
        Rect rect = new Rect();
        rect.left = startX;
        // >> 1 halves the spare height, which centres the image vertically.
        rect.top = (getMeasuredHeight() - imageHeight) >> 1;
        rect.right = rect.left + imageWidth;
        rect.bottom = rect.top + imageHeight;

        canvas.drawBitmap(bitmap, null, rect, null);
        float textx = (getMeasuredWidth() - textWidth) / 2;
        // The text normally sits centred at textx. Continuing the example, textx = 50 and the
        // image ends at 20 + 45 + 15 = 80, so the shift of 30 starts the text at 80.
        canvas.translate(Math.abs((rect.left + imageWidth + imageTextDistance - textx)), 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawImage runs first so that its canvas translation applies to the text drawn by super.
        drawImage(canvas);
        super.onDraw(canvas);
    }
}
