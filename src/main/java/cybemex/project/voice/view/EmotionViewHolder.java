package cybemex.project.voice.view;

import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

/**
 * Holds one item's image view and text view, both public fields set by callers.
 */
public class EmotionViewHolder extends BaseViewHolder {

    public ImageView mImageView;

    public TextView mTextView;
}
