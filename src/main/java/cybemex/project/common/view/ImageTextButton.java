/*
 * A button that draws a resource image to the left of its text, centering image and text together
 * horizontally and the image vertically. The image id, size and gap come from XML attributes. The
 * bitmap is decoded on every draw, with power-of-two downsampling when a custom size is set.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.R;
import com.garteria.view.ScreenUtils;

public class ImageTextButton extends AppCompatButton{

    private static final int DEFAULT_IMAGE_SIZE = 30;
    private static final int DEFAULT_PADDING = 5;
    private int imageId;
    private int imageWidth;
    private int imageHeight;
    private int imageLeft;

    public ImageTextButton(Context context) {
        super(context);
    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);

        imageId = array.getResourceId(R.styleable.ImageTextButton_btn_image, 0);

        imageWidth = (int) array.getDimension(R.styleable.ImageTextButton_btn_image_width, ScreenUtils.dpToPx(DEFAULT_IMAGE_SIZE));
        imageHeight = (int) array.getDimension(R.styleable.ImageTextButton_btn_image_height, ScreenUtils.dpToPx(DEFAULT_IMAGE_SIZE));
        imageLeft = (int) array.getDimension(R.styleable.ImageTextButton_btn_image_text_distance, ScreenUtils.dpToPx(DEFAULT_PADDING));
        array.recycle();
    }

    /**
     * Doubles the sample size until the halved dimensions fit the request. For a 400 x 300 image
     * and a 100 x 100 request it goes to 2 (200 x 150), then 4 (100 x 75), and returns 4.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int exactSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        int tempWidth = width;
        int tempHeight = height;

        while (true) {
            if (tempWidth > reqWidth || tempHeight > reqHeight) {
                exactSampleSize <<= 1;
                tempWidth >>= 1;
                tempHeight >>= 1;
            } else {
                break;
            }
        }

        return exactSampleSize;
    }

    private void drawBitmap(Canvas canvas) {
        try {
            Bitmap bitmap = getRequestBitmap();
            if (bitmap == null) {
                return;
            }
            // Estimates content width as the image, the gap and one text size per character. For
            // example, 30 + 5 + 14 * 4 = 91, so in a 200 px button the image starts at 54.5.
            float str_legth = bitmap.getWidth() + imageLeft + getTextSize() *getText().length();
            float left = (getMeasuredWidth() - str_legth)/2;
            // Subtraction binds before the shift, so this is half of the free height.
            int top = getMeasuredHeight() - bitmap.getHeight() >> 1;
            canvas.drawBitmap(bitmap, left, top, new Paint());
            // Shifts the canvas so the text drawn afterwards by super.onDraw moves right. With a
            // 30 px image and a 5 px gap, that is 17 + 5 = 22.
            canvas.translate((bitmap.getWidth() + imageLeft >> 1) + imageLeft, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap getRequestBitmap() {
        int defaultSize = ScreenUtils.dpToPx(DEFAULT_IMAGE_SIZE);
        // Unset sizes, or sizes equal to the default, decode at full resolution. Only custom sizes
        // take the bounds-only pass and sampling.
        if (imageWidth <= 0 || imageHeight <= 0 || imageWidth == defaultSize || imageHeight == defaultSize) {
            return BitmapFactory.decodeResource(getContext().getResources(), imageId);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(getContext().getResources(), imageId, options);

        options.inSampleSize = calculateSampleSize(options, imageWidth, imageHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(getContext().getResources(), imageId, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn and the canvas shifted before the button draws its text.
        drawBitmap(canvas);
        super.onDraw(canvas);
    }
}
