/*
 * Holder exposing one icon and one text view as public fields to be set when binding.
 */
package widget;

import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

public class ImageTextCardHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView text;
}
