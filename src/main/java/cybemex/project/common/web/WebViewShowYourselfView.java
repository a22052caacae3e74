/*
 * Builds a shareable card with an image on top and a bottom bar holding text below it. Every size
 * is fixed at construction by multiplying the given image size, a 130dp bar height and a 14dp text
 * size by scale. init inflates the layout into this view, sizes the image, text and bottom bar,
 * and records the whole card's size in allWidth and allHeight for callers. setImage, setText and
 * updateType then fill in the content.
 */
package cybemex.project.common.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.DensityUtils;

import cybemex.project.common.share.ShareableView;

public class WebViewShowYourselfView extends ShareableView {

    //ui
    private ImageView mImageView;
    private TextView mTextView;
    private View mBottomView;

    //value
    private int allWidth;
    private int allHeight;

    private float scale = 1.0f;
    private final int imageWidth;
    private final int imageHeight;

    public WebViewShowYourselfView(@NonNull Context context, int imageWidth, int imageHeight, float scale) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.scale = scale;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.activity_web_showyourself_view, this);
        // For example, with a 1080×1920 image and a scale of 0.5, the image is 540×960. If
        // dp2px(130) gives 390, the bar is 195 tall, so allHeight is 1155 and allWidth is 540.
        int finalImageWidth = (int) (imageWidth * scale);
        int finalImageHeight = (int) (imageHeight * scale);
        int finalBottomHeight = (int) (DensityUtils.dp2px(130.0f) * scale);
        int finalTextSize = (int) (DensityUtils.dp2px(14.0f) * scale);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(finalImageWidth, finalImageHeight);
        setLayoutParams(layoutParams);

        mImageView = view.findViewById(R.id.imageview);
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(finalImageWidth, finalImageHeight));

        mTextView = view.findViewById(R.id.text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);

        mBottomView = view.findViewById(R.id.bottom_container);
        mBottomView.setLayoutParams(new LinearLayout.LayoutParams(finalImageWidth, finalBottomHeight));

        allWidth = finalImageWidth;
        // The total height covers the image plus the bottom bar, while the width is the image
        // width alone.
        allHeight = finalImageHeight + finalBottomHeight;
    }

    public int getAllHeight() {
        return allHeight;
    }

    public int getAllWidth() {
        return allWidth;
    }

    public void setImage(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        // FIT_XY stretches the bitmap to the scaled image size whatever its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setText(String text, @ColorInt int color) {
        mTextView.setText(text);
        // A color of 0 keeps the layout's existing text color, so fully transparent text cannot be
        // set through this method.
        if (color != 0) {
            mTextView.setTextColor(color);
        }
    }

    public void updateType(String contentType) {
        // Only "voice_rank" gets the first bottom background. Any other value, including null,
        // gets the second.
        if (TextUtils.equals(contentType, "voice_rank")) {
            mBottomView.setBackgroundResource(R.mipmap.ico_web_showyourself_1);
        } else {
            mBottomView.setBackgroundResource(R.mipmap.ico_web_showyourself_2);
        }
    }
}
