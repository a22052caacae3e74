/*
 * Holds an image view and a text view as public fields for a view holder.
 */
package cybemex.project.common.view;

import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

public class MiniGameMapViewHolder  extends BaseViewHolder {
    public ImageView mImageView;
    public TextView mTextView;
}
