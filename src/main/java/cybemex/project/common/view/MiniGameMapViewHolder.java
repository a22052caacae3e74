package cybemex.project.common.view;

import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseViewHolder2;

/**
 * Holds one image view and one text view as public fields for binding.
 */
public class MiniGameMapViewHolder  extends BaseViewHolder2 {
    public ImageView mImageView;
    public TextView mTextView;
}
