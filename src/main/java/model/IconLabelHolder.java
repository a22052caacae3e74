/*
 * View holder that exposes one icon image and one text label.
 */
package model;

import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

public class IconLabelHolder extends BaseViewHolder {
    public ImageView icon;
    public TextView label;
}
