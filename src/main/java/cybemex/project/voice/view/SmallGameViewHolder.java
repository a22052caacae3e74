/*
 * Holds the icon and name views of one grid cell, filled by SmallGameViewPagerGroup.
 */
package cybemex.project.voice.view;

import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

public class SmallGameViewHolder extends BaseViewHolder {

    public ImageView mImageView;
    public TextView mTextView;

}
