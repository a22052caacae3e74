package cybemex.project.voice.view;

import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseViewHolder2;

/**
 * Holds the image and label views of one emotion cell.
 */
public class EmotionViewHolder extends BaseViewHolder2 {

    public ImageView mImageView;

    public TextView mTextView;
}
